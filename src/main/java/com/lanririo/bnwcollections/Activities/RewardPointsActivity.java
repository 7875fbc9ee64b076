/*
 * Shows the store's reward points page in an in-app WebView with JavaScript enabled, keeps a
 * progress bar visible while a page loads, and has a back button that closes the screen.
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

public class RewardPointsActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    ImageView backButton;
    CustomTextView titleView;

    public void initViews(){
        progressBar=(ProgressBar)findViewById(R.id.reward_progress);
        webView=(WebView) findViewById(R.id.reward_webview);
        backButton=(ImageView)findViewById(R.id.back);
        titleView=(CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Reward Points");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_point);
        initViews();
        webView.setWebViewClient(new PageLoadClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.store.example/store-reward-points-pakistan?mobileblog=1");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
        // Hides the bar after each page finishes, including the first page loaded in onCreate.
        progressBar.setVisibility(View.GONE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link tapped inside the page loads in this same WebView rather than leaving the
            // app. Returning true tells the WebView the app has handled the URL, and the progress
            // bar is shown again until onPageFinished hides it.
            view.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
