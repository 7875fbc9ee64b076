/*
 * Shows AppState.selectedProduct's description, reduced to escaped plain text, as one justified
 * paragraph in a WebView with JavaScript and zoom controls turned on. onCreateView configures and
 * loads the view once, and DescriptionWebViewClient keeps any link followed in the page inside the
 * same WebView.
 */
package com.lanririo.bnwcollections.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;

public class DescriptionFragment extends Fragment {

    private Handler handler = new Handler();

    WebView webView;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View currentView = inflater.inflate(R.layout.fragment_description, container, false);
        webView = (WebView) currentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DescriptionWebViewClient());
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDefaultFontSize(12);
        // Page scripts see this object under the name Android.
        webView.addJavascriptInterface(new JavascriptBridge(), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // Html.fromHtml reduces the description to plain text, dropping its tags, and htmlEncode
        // escapes the result again. For example, "a &amp; b" becomes "a & b" and then "a &amp; b",
        // so it shows as text.
        String data = "<html><body><p align=\"justify\">"
                + TextUtils.htmlEncode(Html.fromHtml(AppState.selectedProduct.getDescription()).toString()) +
                "</p></body></html>";
        // The markup is loaded as UTF-8 HTML with no base or history URL.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        return currentView;
    }

    /**
     * It declares no methods, so nothing can be called through the Android object.
     */
    final class JavascriptBridge {
    }

    public class DescriptionWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning false keeps navigation inside this view instead
            // of handing it to another app.
            view.loadUrl(url);
            return false;
        }
    }
}
