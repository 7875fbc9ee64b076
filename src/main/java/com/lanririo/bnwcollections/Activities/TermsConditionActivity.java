/*
 * Shows the terms page in a WebView with JavaScript on and keeps every followed link inside that
 * view, hiding a progress bar when a page finishes; the back arrow closes the screen. initViews
 * must run before onCreate touches the web view or the button.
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

public class TermsConditionActivity extends AppCompatActivity {

    ProgressBar progressBar;

    public void initViews(){
        progressBar = (ProgressBar)findViewById(R.id.terms_progress);
        webView = (WebView) findViewById(R.id.terms_webview);
        backButton  = (ImageView) findViewById(R.id.back);
        titleView = (CustomTextView)findViewById(R.id.title_name);
        titleView.setText("Terms & Conditions");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        initViews();
        // The client is set before loadUrl so that link clicks stay in this WebView.
        webView.setWebViewClient(new TermsWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings ws = webView.getSettings();
        // Sets the default size for monospace text to 12.
        ws.setDefaultFixedFontSize(12);
        // A direct loadUrl does not pass through shouldOverrideUrlLoading, so the bar's state for
        // this first load comes from the layout.
        webView.loadUrl("https://www.shop.example/terms-and-conditions?mobileblog=1");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    WebView webView;
    ImageView backButton;
    CustomTextView titleView;

    private class TermsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Loading the URL here and returning true keeps it in this view; each followed link
            // shows the bar until onPageFinished hides it.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            progressBar.setVisibility(View.GONE);
        }
    }
}
