/*
 * Shows a store web page in an in-app WebView with JavaScript enabled. FirWebViewClient routes
 * each clicked link back into the same view. It shows the progress bar as a link starts and hides
 * it when a page finishes.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;

public class FirActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    ImageView backButton;
    CustomTextView titleView;

    public void bindViews() {
        webView = (WebView) findViewById(R.id.fir_webview);
        progressBar = (ProgressBar) findViewById(R.id.fir_progress);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Sample Store FIR");
    }

    private class FirWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL means the WebView itself, not another app,
            // handles the link.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fir);

        bindViews();

        // Set before the first loadUrl, so the opening page's completion hides the bar as well.
        webView.setWebViewClient(new FirWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.store.example/report-lost-stolen-camera-equipments-pakistan?mobileblog=1");

        backButton.setOnClickListener(view -> finish());

    }
}
