/*
 * Sends JSON requests through one Volley queue shared by every instance, and turns each outcome
 * into a call on the JsonResponseCallback given to the constructor. sendRequest resolves the URL
 * and adds a JSON Content-Type header, postHttp builds and enqueues the request, and Volley's
 * listeners route results to handleSuccess or handleError. Failures reach the callback as a JSON
 * object with responseMessage and ResponseCode and an isSuccess of 0. Exceptions while building or
 * enqueuing are only logged and reported, so no callback follows them.
 */
package com.lanririo.bnwcollections.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpVolleyRequests {

	private final JsonResponseCallback callback;
	Context context;
	/**
	 * Static, so the queue built from the first instance's context serves all later instances; if
	 * building it throws, it stays null and the next constructor tries again.
	 */
	private static RequestQueue requestQueue;
	
	public HttpVolleyRequests(Context context, JsonResponseCallback resp) {
		this.callback = resp;
		this.context = context;
		
		try {
			if (requestQueue == null) {
				requestQueue= Volley.newRequestQueue(context);
			}
		} catch (Exception e) {
        	String ex="[Exception in HttpVolleyRequests:HttpVolleyRequests] \n[" + e.getLocalizedMessage() + "]";
        	AppState.errorReporter.reportError(ex);
			e.printStackTrace();
		}
		
	}

	/**
	 * Looks up the URL for EndpointID through ApiEndpoints, then delegates.
	 */
	public void sendRequest(int method, int EndpointID,  JSONObject jsonparameter, Map<String, String> headers, boolean cacheresponse, int maxRetries) {
		sendRequest(method,EndpointID,jsonparameter,headers,cacheresponse, maxRetries,ApiEndpoints.getEndpointUrl(EndpointID));
	}

	public void sendRequest(int method, int EndpointID,  JSONObject jsonparameter, Map<String, String> headers, boolean cacheresponse, int maxRetries,String url) {
		// Writes into the caller's map, so headers must be non-null and mutable; an existing
		// Content-Type entry is overwritten.
		headers.put("Content-Type", "application/json");
		postHttp(method,EndpointID,jsonparameter,headers,cacheresponse, maxRetries,url);
	}

	public void postHttp(final int method,final int EndpointID,  JSONObject jsonparameter,final Map<String, String> headers, boolean cacheresponse, int maxRetries,String url) {
		final String finalurl = url;
		Log.d("Volley", "URL: " + finalurl);
		try {
			
			// A null jsonparameter throws here; the catch reports it and no callback is made.
			Log.d("Volley", "Request: " + jsonparameter.toString());
			Log.d("Volley", "Request Header: " + headers.toString());
			
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(method,
					url, jsonparameter,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("Volley", "Response: " + response.toString());
							handleSuccess(response, EndpointID);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("Volley", "Response Error: " + error.toString());
							handleError(error, EndpointID);
						}
					}) {
				// Volley reads headers through this method, so the caller's map, including the
				// Content-Type added in sendRequest, is sent as it is.
				@Override
				public Map<String, String> getHeaders() {
					return headers;
				}
			};
			jsonObjReq.setShouldCache(cacheresponse);
			
			// The arguments are initial timeout in ms, retry count and backoff. With requestTimeoutSeconds 10,
			// the first timeout is 10000 ms. A multiplier of 1.0 makes Volley double it on each
			// retry: 20000 ms, then 40000 ms.
			jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * AppState.requestTimeoutSeconds, maxRetries,
					1.0F));
			// Tagging with the context lets RequestQueue.cancelAll(context) drop this caller's
			// pending requests.
			jsonObjReq.setTag(context);
			// If the shared queue was never created, this throws NullPointerException, which the
			// catch reports.
			requestQueue.add(jsonObjReq);
			
		} catch (Exception e) {
			String ex="[Exception in HttpVolleyRequests:postHttp] \n[" + e.getLocalizedMessage() + "]";
        	AppState.errorReporter.reportError(ex);
			e.printStackTrace();
		}
	}

	/**
	 * Builds a failure object from the HTTP status and body, then calls back with isSuccess 0. For
	 * example, a 503 whose body is {"Message":"Down"} yields responseMessage "Down" and
	 * ResponseCode -1. Without a response body, the error's class chooses a timeout, no-connection
	 * or generic message. A JSONException is only printed, with no callback.
	 */
	private void handleError(VolleyError error, int EndpointID) {
		try {
			JSONObject e= new JSONObject();
			if(error.networkResponse != null && error.networkResponse.data !=  null ) {
				String body = new String(error.networkResponse.data);
				switch (error.networkResponse.statusCode) {
					case 400:
						try {
							e = new JSONObject(new String(error.networkResponse.data));
						} catch (JSONException notJson) {
							// A body that is not a JSON object, e.g. HTML or plain text, leaves e
							// empty, so it is reported as Unknown Reason.
						}
						if (!e.has("responseMessage"))
							e.put("responseMessage","Unknown Reason");
						break;
					case 401:
					case 403:
					case 407:
						e.put("responseMessage","Your request was not authorized by back Office");
						break;
					case 404:
					case 405:
					case 406:
					case 501:
						e.put("responseMessage","This method is not yet implemented in back Office.");
						break;
					case 409:
						e.put("responseMessage","Email already exist");
						// Only this status sets its own ResponseCode; every other path gets -1
						// below.
						e.put("ResponseCode",409);
						break;
					case 500:
					case 502:
					case 503:
					case 504:
					case 505:
						String s = getStringField(body, "Message");
						if (s == null)
							e.put("responseMessage","This method is not yet implemented in back Office.");
						else
							e.put("responseMessage",s);
						break;
					default:
						// Unlisted statuses, such as 418, read MessageDetail instead of Message
						// from the body.
						String d = getStringField(body, "MessageDetail");
						if (d == null)
							e.put("responseMessage","This method is not yet implemented in back Office.");
						else
							e.put("responseMessage",d);
						break;
				}
				if (!e.has("ResponseCode")) e.put("ResponseCode",-1);
				this.callback.onResponse(EndpointID, e, 0);

			}else{
				// The class must match exactly, so a subclass of TimeoutError or NoConnectionError
				// gets the generic message.
				e.put("responseMessage",error.getClass().equals(TimeoutError.class) ? "Connection Timeout!!!" : error.getClass().equals(NoConnectionError.class) ? "Connection Could not be Established!!!" : "Unknown Error!!!");

				if (!e.has("responseMessage"))
					return;
				if (!e.has("ResponseCode")) e.put("ResponseCode",-1);
				this.callback
						.onResponse(EndpointID, e, 0);

			}
			
			
		} catch (JSONException e) {
			String ex="[Exception in HttpVolleyRequests:errorResponse] \n[" + e.getLocalizedMessage() + "]";
			e.printStackTrace();
		}
	}

	/**
	 * Forwards a successful HTTP response. The body must contain responseCode (lowercase, unlike
	 * the ResponseCode that handleError sets); otherwise it is tagged Unknown Reason and passed on
	 * with isSuccess 0. Each listed case passes an ID equal to EndpointID, so cases differ only in
	 * the success flag.
	 */
	private void handleSuccess(JSONObject response, int EndpointID) {
		try {
			
			if (!response.has("responseCode"))
			{
						response.put("responseMessage","Unknown Reason");
						this.callback
						.onResponse(EndpointID, response, 0);
				return;

			}
				
			// Known endpoints are reported as successful; anything else as a failure
			switch (EndpointID) {

			case ApiEndpoints.LATEST_PRODUCTS:
				this.callback.onResponse(ApiEndpoints.LATEST_PRODUCTS, response, 1);
				break;

			case ApiEndpoints.SALE_PRODUCTS:
				this.callback.onResponse(ApiEndpoints.SALE_PRODUCTS, response, 1);
				break;

			case ApiEndpoints.LOGIN:
				this.callback.onResponse(ApiEndpoints.LOGIN, response, 1);
				break;

			case ApiEndpoints.LOGOFF:
				this.callback.onResponse(ApiEndpoints.LOGOFF, response, 1);
				break;

			case ApiEndpoints.FORGET_PASSWORD:
				this.callback.onResponse(ApiEndpoints.FORGET_PASSWORD, response, 1);
				break;

			case ApiEndpoints.GET_PROFILE:
				this.callback.onResponse(ApiEndpoints.GET_PROFILE, response, 1);
				break;

			case ApiEndpoints.RESET_PASSWORD:
				this.callback.onResponse(ApiEndpoints.RESET_PASSWORD, response, 1);
				break;

			case ApiEndpoints.GET_COUNTRIES:
				this.callback.onResponse(ApiEndpoints.GET_COUNTRIES, response, 1);
				break;

			case ApiEndpoints.GET_CITIES:
				this.callback.onResponse(ApiEndpoints.GET_CITIES, response, 1);
				break;

			case ApiEndpoints.USER_SEARCH:
				this.callback.onResponse(ApiEndpoints.USER_SEARCH, response, 1);
				break;

			case ApiEndpoints.UPDATE_PROFILE:
				this.callback.onResponse(ApiEndpoints.UPDATE_PROFILE, response, 1);
				break;

			case ApiEndpoints.BLEED_HISTORY:
				this.callback.onResponse(ApiEndpoints.BLEED_HISTORY, response, 1);
				break;

			case 16:
				this.callback.onResponse(16, response, 1);
				break;

			case ApiEndpoints.USER_ORG:
				this.callback.onResponse(ApiEndpoints.USER_ORG, response, 1);
				break;

			case 20:
				this.callback.onResponse(20, response, 1);
				break;

			case 21:
				this.callback.onResponse(21, response, 1);
				break;

			case 22:
				this.callback.onResponse(22, response, 1);
				break;

			case 23:
				this.callback.onResponse(23, response, 1);
				break;

			case 25:
				this.callback.onResponse(25, response, 1);
				break;

			case ApiEndpoints.CHANGE_PASSWORD:
				this.callback.onResponse(ApiEndpoints.CHANGE_PASSWORD, response, 1);
				break;

			case 31:
				this.callback.onResponse(31, response, 1);
				break;

			case 32:
				this.callback.onResponse(32, response, 1);
				break;

			case 33:
				this.callback.onResponse(33, response, 1);
				break;
				
			// Although this endpoint is listed, it gets the original response with isSuccess 0.
			case ApiEndpoints.ERROR_REPORT:
				JSONObject res = new JSONObject();
				res.put("responseMessage","Unknown Response Received");
				this.callback.onResponse(EndpointID, response, 0);
			break;

			default:
				this.callback.onResponse(EndpointID, response, 0);
				break;
			}

			// Runs only after the callback returns, and not on the missing-responseCode path.
			Log.d("JSON Success", ApiEndpoints.getEndpointName(EndpointID));
		} catch (JSONException e) {
			String ex="[Exception in HttpVolleyRequests:successResponse] \n[" + e.getLocalizedMessage() + "]";
			e.printStackTrace();
		}

	}

	/**
	 * Parses body b as a JSON object and returns the string under the given key. A body that is
	 * not JSON, or that lacks the key, gives null, which callers replace with a default message.
	 */
	private String getStringField(String b, String string) {
		
		try {
			JSONObject j=new JSONObject(b);  
	        return j.getString(string);
		} catch (JSONException e) {
			String ex="[Exception in HttpVolleyRequests:trimMessage] \n[" + e.getLocalizedMessage() + "]";
			e.printStackTrace();
			return null;
		}
		
	}

	
}
