package com.lanririo.bnwcollections.callbacks;

import org.json.JSONObject;

public interface JsonResponseCallback {
	/**
	 * requestId is the endpoint ID. isSuccess is 1 on success and 0 on any failure.
	 */
	public void onResponse(int requestId, JSONObject response, int isSuccess);
}
