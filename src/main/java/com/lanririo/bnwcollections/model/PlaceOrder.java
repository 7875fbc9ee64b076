/*
 * Parses the reply to a placed order into one PlaceOrder holding the grand total, the order id and
 * the list of total lines. The class serves both roles: the top object fills total, orderId and
 * totals, while each line in totals fills code, title and value. parsePlaceOrder reads
 * data.order_info and builds the lines first. It sets the three top fields only after all lines
 * and both top keys have been read.
 */
package com.lanririo.bnwcollections.model;

import java.util.ArrayList;
import java.util.List;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrder {
    private String total;
    /**
     * Read with getInt, which on Android also accepts a numeric string such as "57" and throws on
     * a non-numeric one.
     */
    private int orderId;
    private String value;
    private String code;
    private String title;
    /**
     * Starts as an empty list, so getTotals returns that list rather than null when parsing fails.
     */
    private List<PlaceOrder> totals = new ArrayList<PlaceOrder>();

    /**
     * On a JSON error, total stays null, orderId 0 and totals keeps its empty list. An orderId of 0
     * marks such a result.
     */
    public static PlaceOrder parsePlaceOrder(JSONObject response) {
        PlaceOrder placeOrder = new PlaceOrder();
        try {
            JSONObject data = response.getJSONObject("data");
            JSONObject orderInfo = data.getJSONObject("order_info");
            JSONArray ordersArr = orderInfo.getJSONArray("totals");
            List<PlaceOrder> orderTotals = new ArrayList<PlaceOrder>();

            for (int i = 0; i < ordersArr.length(); i++) {
                PlaceOrder order = new PlaceOrder();

                String code = ordersArr.getJSONObject(i).getString("code");
                String title = ordersArr.getJSONObject(i).getString("title");
                // Kept as the shop's text, so a value of 12.99 keeps its cents.
                String value = ordersArr.getJSONObject(i).getString("value");

                order.setCode(code);
                order.setTitle(title);
                order.setValue(value);

                orderTotals.add(order);
            }

            // These reads come after the loop, so a line that fails also leaves total and orderId
            // unset.
            String total = orderInfo.getString("total");
            int orderId = orderInfo.getInt("order_id");

            placeOrder.setTotal(total);
            placeOrder.setOrderId(orderId);
            placeOrder.setTotals(orderTotals);

        } catch (JSONException e) {
            String mesg = "[Exception in PlaceOrder:getPlaceOrder] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return placeOrder;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotals(List<PlaceOrder> totals) {
        this.totals = totals;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<PlaceOrder> getTotals() {
        return totals;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
