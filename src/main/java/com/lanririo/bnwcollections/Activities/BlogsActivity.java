/*
 * Shows the blog page in a WebView, with a progress bar and a back arrow that closes the screen.
 * initViews binds the views and sets the title once the layout is set. The client hides the bar
 * when a page finishes and shows it while a followed link loads in the same view.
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

public class BlogsActivity extends AppCompatActivity {
    ImageView backButton;
    CustomTextView titleView;
    WebView webView;
    ProgressBar progressBar;

    public void initViews( )
    {

        progressBar = (ProgressBar)findViewById(R.id.blog_progress);
        webView = (WebView) findViewById(R.id.blog_webview);
        backButton = (ImageView)findViewById(R.id.back);
        titleView = (CustomTextView) findViewById(R.id.title_name);

        titleView.setText("Blogs");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogs);

        this.initViews();

        webView=(WebView) findViewById(R.id.blog_webview);
        webView.setWebViewClient(new blogWebViewClient());

        // The progress bar stays visible until the first onPageFinished. No JavaScript setting is
        // changed here, so the WebView default, with JavaScript off, applies.
        webView.loadUrl("https://www.shop.example/photography-blog-pakistan?mobileblog=1");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class blogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here keeps followed links in this view.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
