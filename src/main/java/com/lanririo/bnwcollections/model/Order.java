/*
 * Parses a user's order list from a JSON reply into Order objects with id, date and status, all
 * kept as the strings sent. parseOrders walks data.orders in order. A JSONException is reported
 * through AppState.errorReporter, and the orders read before it are returned.
 */
package com.lanririo.bnwcollections.model;

import java.util.ArrayList;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {
    private String orderId;
    private String dateAdded;
    private String status;

    /**
     * Returns an empty list, never null, when data or orders is missing.
     */
    public static ArrayList<Order> parseOrders(JSONObject response) {
        ArrayList<Order> orders = new ArrayList<Order>();

        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray orderObjs = data.getJSONArray("orders");

            for (int i = 0; i < orderObjs.length(); i++) {
                JSONObject obj = orderObjs.getJSONObject(i);
                Order order = new Order();

                order.setDateAdded(obj.getString("date_added"));
                order.setOrderId(obj.getString("order_id"));
                order.setStatus(obj.getString("status"));

                orders.add(order);
            }
        } catch (JSONException e) {
            String mesg = "[Exception in Order Detail:getUserOrder] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return orders;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
