/*
 * Shows the store's FAQ web page inside the app with JavaScript enabled. FaqWebViewClient keeps
 * each followed link inside the same WebView and drives the progress bar. The bar is shown when a
 * link starts loading and hidden when any page finishes.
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

public class FaqsActivity extends AppCompatActivity {
    CustomTextView titleView;
    ImageView backButton;
    WebView webView;
    ProgressBar progressBar;

    public void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.faq_progress);
        webView = (WebView) findViewById(R.id.faq_webview);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("FAQ's");
    }

    private class FaqWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);

        bindViews();

        // The client is set before loadUrl, so the first page's finish also hides the bar.
        webView.setWebViewClient(new FaqWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.store.example/faqs?mobileblog=1");

        backButton.setOnClickListener(view -> finish());
    }
}
