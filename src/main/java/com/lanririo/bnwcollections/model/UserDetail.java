/*
 * Holds a customer's profile and one address, filled by two static parsers from JSON responses.
 * parseCustomer reads fields from data.customer and parseAddresses from the data.address array.
 * Each returns a new object even when parsing fails. On a JSONException the parser stops at the
 * failing key, sends a message to AppState.errorReporter and returns what it set so far, leaving
 * later fields null.
 */
package com.lanririo.bnwcollections.model;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetail {

    private String customerGroupId;
    /**
     * customerId starts as "" rather than null, so getCustomerId on an object that never got a
     * customer_id returns an empty string.
     */
    private String customerId="";
    private String firstName;
    private String lastName;
    private String telephone;
    private String address1;
    private String city;
    private String countryId;
    private String zoneId;
    private String addressId;
    private String postcode;
    private String storeId;
    private String languageId;
    private String fax;
    private String cart;
    private String wishlist;
    private String newsletter;
    private String ip;
    private String status;
    private String safe;
    private String token;
    private String code;
    private String dateAdded;
    private String email;

    /**
     * Fields are set in order, so a missing key stops the rest: if "fax" is absent, firstname
     * through telephone are set and fax through date_added stay null.
     */
    public static UserDetail parseCustomer(JSONObject response) {
        UserDetail user = new UserDetail();
        try {
            // If data or customer is missing, nothing is set and the result has only the ""
            // customerId.
            JSONObject object = response.getJSONObject("data").getJSONObject("customer");
            user.setFirstName(object.getString("firstname"));
            user.setLastName(object.getString("lastname"));
            user.setCustomerId(object.getString("customer_id"));
            user.setCustomerGroupId(object.getString("customer_group_id"));
            user.setStoreId(object.getString("store_id"));
            user.setLanguageId(object.getString("language_id"));
            user.setEmail(object.getString("email"));
            user.setTelephone(object.getString("telephone"));
            user.setFax(object.getString("fax"));
            user.setCart(object.getString("cart"));
            user.setWishlist(object.getString("wishlist"));
            user.setNewsletter(object.getString("newsletter"));
            user.setAddressId(object.getString("address_id"));
            user.setIp(object.getString("ip"));
            user.setStatus(object.getString("status"));
            user.setSafe(object.getString("safe"));
            user.setToken(object.getString("token"));
            user.setCode(object.getString("code"));
            user.setDateAdded(object.getString("date_added"));
        } catch (JSONException e) {
            // The report carries the exception's localized message, and the stack trace also goes
            // to standard error.
            String msg = "[Exception in User Detail:getUserDetail] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(msg);
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Every element writes the same fields, so the result keeps only the last address: with three
     * addresses the third wins, and an empty array leaves all address fields null.
     */
    public static UserDetail parseAddresses(JSONObject response) {
        UserDetail udetail = new UserDetail();
        try {
            JSONArray array = response.getJSONObject("data").getJSONArray("address");
            for (int i = 0; i < array.length(); i++) {
                // A key missing in a later element stops the loop mid-entry and mixes entries: if
                // the second lacks "city", its address_id and address_1 sit with the first entry's
                // city, country, zone and postcode.
                JSONObject obj = array.getJSONObject(i);
                udetail.setAddressId(obj.getString("address_id"));
                udetail.setAddress1(obj.getString("address_1"));
                udetail.setCity(obj.getString("city"));
                udetail.setCountryId(obj.getString("country_id"));
                udetail.setZoneId(obj.getString("zone_id"));
                udetail.setPostcode(obj.getString("postcode"));

            }

        } catch (JSONException e) {
            String msg = "[Exception in User Detail:getuserAddress] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(msg);
            e.printStackTrace();
        }
        return udetail;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * customerGroupId, storeId, languageId and fax through dateAdded have setters but no getters
     * here; in this class only parseCustomer writes them.
     */
    public void setCustomerGroupId(String customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setStoreId(String store_id) {
        this.storeId = store_id;
    }

    public void setLanguageId(String language_id) {
        this.languageId = language_id;
    }


    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }


    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public void setNewsletter(String newletter) {
        this.newsletter = newletter;
    }

    /**
     * Both parsers set addressId, each on its own new object.
     */
    public void setAddressId(String address_id) {

        this.addressId = address_id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDateAdded(String date_added) {
        this.dateAdded = date_added;
    }

    /**
     * parseAddresses is this class's only caller of setPostcode.
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }


}
