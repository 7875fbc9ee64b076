/*
 * Shows a web page inside this screen. onCreate binds the views through initViews, attaches a
 * WebView client that hides the progress bar when a page finishes and shows it again when a link
 * is followed, then loads the page with JavaScript on. The back arrow closes the activity.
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

public class AboutUsActivity extends AppCompatActivity {

    WebView webView;
    CustomTextView titleView;
    ProgressBar progressBar;
    ImageView backButton;

    public void initViews( )
    {
        //title_bar
        backButton = (ImageView)findViewById(R.id.back);
        webView=(WebView) findViewById(R.id.about_webview);
        progressBar = (ProgressBar)findViewById(R.id.about_progress);
        titleView = (CustomTextView) findViewById(R.id.title_name);

        titleView.setText("About us");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches only the inflated
        // layout; without it every lookup returns null and the title call fails.
        setContentView(R.layout.activity_about_us);
        this.initViews();

        webView.setWebViewClient(new aboutUsWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.loadUrl("https://www.shop.example/about-us?mobileblog=1");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private class aboutUsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this same view and returning true keeps navigation inside the
            // WebView instead of passing it to another app; the bar stays visible until the next
            // onPageFinished.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
    }

}
