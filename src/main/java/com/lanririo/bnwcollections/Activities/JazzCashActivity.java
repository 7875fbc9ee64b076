/*
 * Opens the payment web page for AppState.placedOrder and, every five seconds, asks the server for
 * that order's status under request id 63. A java.util.Timer fires on its own thread, so each tick
 * is posted through mainHandler to run checkOrderStatus on the main thread. When the status comes
 * back as 1 or 10, onResponse reports it with setPaymentStatus, cancels the timer and opens the
 * thank-you or tab screen. onDestroy cancels the timer in every case.
 */
package com.lanririo.bnwcollections.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * Shows the payment page for the current order and polls its status until it reaches 1 or 10, then
 * moves to the matching screen. Closing the page first stops the polling.
 */
public class JazzCashActivity extends AppCompatActivity implements JsonResponseCallback {

    WebView webView;
    ProgressBar progressBar;
    HttpVolleyRequests apiClient;
    /**
     * Created by startPolling. It is cancelled when the status reaches 1 or 10 and again in
     * onDestroy, and cancelling a Timer a second time has no effect.
     */
    private Timer pollTimer;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main thread's looper and posted ticks run there.
     */
    private Handler mainHandler = new Handler();
    private TimerTask pollTask;
    ImageView backButton;
    CustomTextView titleView;

    /**
     * The first tick comes after 1 ms. Timer.schedule with a period is fixed-delay, so a late tick
     * pushes the later ones back. The task itself only posts a Runnable, keeping network calls and
     * view work off the timer thread.
     */
    private void startPolling() {
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkOrderStatus();
                    }
                });
            }
        };
        pollTimer.schedule(pollTask, 1, 5000); // every 5 sec
    }
    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Any status other than 1 or 10 leaves the timer running, so the next tick asks again. A
        // missing data, order or order_status_id key throws JSONException, which is printed and
        // likewise keeps polling.
        if(requestId==63){
            try {
                JSONObject data = response.getJSONObject("data");
                JSONObject order = data.getJSONObject("order");
                int paymentState = order.getInt("order_status_id");
                if (paymentState==1){
                    setPaymentStatus(String.valueOf(paymentState));
                    // The timer is cancelled before the next screen starts, so no further status
                    // request is scheduled once the outcome is known. purge drops the cancelled
                    // task from the timer's queue.
                    pollTimer.cancel();
                    pollTimer.purge();
                    startActivity(new Intent(getApplicationContext(),ThankuActivity.class));
                    finish();
                }else if (paymentState==10){
                    setPaymentStatus(String.valueOf(paymentState));
                    pollTimer.cancel();
                    pollTimer.purge();
                    startActivity(new Intent(getApplicationContext(), Tab_Activity.class));
                    finish();
                    Toast.makeText(getApplicationContext(),"Failure",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Sends the final status as text, "1" or "10", together with the order id to CONFIRM_ORDER on
     * the shared client.
     */
    public void setPaymentStatus(String status){
        apiClient.sendRequest(Request.Method.POST,ApiEndpoints.CONFIRM_ORDER,buildPaymentJson(status), AppState.headerMap,true,10);
    }
    /**
     * Reads the order id from AppState.placedOrder. A JSONException is only printed, so a partly
     * filled object can still be sent.
     */
    public JSONObject buildPaymentJson(String status){
        JSONObject json = new JSONObject();
        try {
            json.put("order_id",AppState.placedOrder.getOrderId());
            json.put("payment_status",status);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    public void checkOrderStatus(){
        JSONObject emptyJson = new JSONObject();
        // The order id is joined with "&", so the endpoint URL for 63 already carries a query
        // string. AppState.placedOrder must hold the order before this screen starts.
        String endPoint = ApiEndpoints.getEndpointUrl(63) + "&order_id=" + AppState.placedOrder.getOrderId();
        // The request has a GET method and an empty body. postHttp takes the complete URL as its
        // last argument, which is how the order id reaches the query.
        apiClient.postHttp(Request.Method.GET, 63, emptyJson, AppState.headerMap, true, 10, endPoint);
    }

    public void bindViews(){
        webView = (WebView)findViewById(R.id.jazzCash_webView);
        progressBar = (ProgressBar)findViewById(R.id.jazzCash_progress);
        backButton = (ImageView)findViewById(R.id.back);
        titleView = (CustomTextView)findViewById(R.id.title_name);
        titleView.setText("Jazz Cash Payment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jazz_cash);
        bindViews();
        // Created before startPolling, so the first tick finds apiClient set.
        apiClient = new HttpVolleyRequests(getApplicationContext(),this);
        webView.setWebViewClient(new PaymentWebClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFixedFontSize(12);
        webSettings.setJavaScriptEnabled(true);
        // The page URL carries the same order id that checkOrderStatus polls.
        webView.loadUrl("https://www.store.example/index.php?route=account/account/jazzcash&order_id=" + AppState.placedOrder.getOrderId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startPolling();
    }

    @Override
    protected void onDestroy() {
        // Leaving the page before status 1 or 10 stops the polling and drops a tick already
        // posted, so no later screen opens from this finished page.
        pollTimer.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Keeps every link inside this WebView by loading it here and returning true. The bar shows on
     * each such navigation and hides when any page finishes. The first page, loaded directly by
     * onCreate, does not pass through shouldOverrideUrlLoading.
     */
    private class PaymentWebClient extends WebViewClient {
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
