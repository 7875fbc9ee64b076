/*
 * Logs error text at error level under the AppExceptions tag. It builds a HttpVolleyRequests
 * client with itself as the callback, and its onResponse ignores any reply.
 */
package com.lanririo.bnwcollections.classes;

import android.content.Context;
import android.util.Log;

import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ErrorReporter implements JsonResponseCallback {
    Context context;
    HttpVolleyRequests apiClient;

    public ErrorReporter(Context mContext) {
        context = mContext;
        apiClient = new HttpVolleyRequests(mContext, this);
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonObject, int isSuccess) {

    }

    /**
     * The body also goes under the key error in a JSON object and is logged a second time under
     * another tag.
     */
    public void reportError(String body) {

        Log.e("AppExceptions", body);
        Map<String, String> params = new HashMap<>();
        params.put("error", body);
        JSONObject postObject = new JSONObject(params);

        Log.e("cancel send report", body);

    }
}
