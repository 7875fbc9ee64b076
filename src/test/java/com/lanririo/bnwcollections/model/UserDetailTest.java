/*
 * Checks UserDetail parsers when "data" is a string, not an object, and when a customer lacks
 * fields.
 */
package com.lanririo.bnwcollections.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @Test
    public void parsersOnAReplyThatLacksItsDataKeepWhatCameBeforeTheGap() throws Exception {
        JSONObject noData = new JSONObject("{\"status\":404,\"data\":\"No Data Found\"}");
        UserDetail nobody = UserDetail.parseCustomer(noData);
        // The two defaults differ: the customer id falls back to an empty string, but names stay
        // null.
        assertEquals("", nobody.getCustomerId());
        assertNull(nobody.getFirstName());
        assertNull(UserDetail.parseAddresses(noData).getAddressId());

        UserDetail partial = UserDetail.parseCustomer(new JSONObject(
                "{\"data\":{\"customer\":{\"firstname\":\"Ayesha\",\"lastname\":\"Khan\",\"customer_id\":\"1\"}}}"));
        assertEquals("1", partial.getCustomerId());
        assertEquals("Khan", partial.getLastName());
        // A missing email stays null while the fields read before it are kept.
        assertNull(partial.getEmail());
    }
}
