/*
 * Shows the store's privacy policy page in a WebView with JavaScript enabled and a fixed font size
 * of 12. Tapped links stay inside the view, with the progress bar shown while they load. bindViews
 * must follow setContentView, and the back icon finishes the screen.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;

public class PrivacyPolicyActivity extends AppCompatActivity {

    ProgressBar progressBar;
    WebView webView;
    ImageView backButton;
    CustomTextView titleView;

    public void bindViews(){
        webView = (WebView)findViewById(R.id.privacy_webview);
        progressBar = (ProgressBar)findViewById(R.id.privacy_progress);
        backButton = (ImageView)findViewById(R.id.back);
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Privacy Policy");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        bindViews();
        webView.setWebViewClient(new PrivacyWebClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFixedFontSize(12);
        webView.loadUrl("https://www.store.example/privacy-policy?mobileblog=1");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Returning true after loading the URL here keeps navigation in this WebView. The first page,
     * loaded by onCreate, does not pass through this method, so the bar appears only for later
     * navigations. onPageFinished hides it after every page.
     */
    private class PrivacyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            progressBar.setVisibility(View.GONE);
        }
    }}
