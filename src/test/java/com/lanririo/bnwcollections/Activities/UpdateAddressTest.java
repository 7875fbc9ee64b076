/*
 * Checks the address update screen against the stub shop. A newly registered, logged-in customer's
 * stored address is shown, an empty new address is refused with a toast, and a filled one is sent
 * and saved. The final check reads the shop's address list directly rather than the app's state.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.ShopSupport.shop;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.model.UserDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class UpdateAddressTest {

    @Test
    public void sendsTheNewAddressForTheLoadedAddressId() throws Exception {
        ShopSupport.startShop();
        String email = "omar" + System.nanoTime() + "@bnw.example";
        // The body uses unquoted keys and single quotes, which org.json accepts; ShopSupport.shop
        // re-serialises it as standard JSON before sending. The email is unique per run.
        shop("customer/register", "{firstname:'Omar',lastname:'Sheikh',email:'" + email + "',telephone:'923001112233',"
                + "password:'pass1234',confirm:'pass1234',address_1:'7 Jail Road',city:'Lahore'}");
        UserDetail user = UserDetail.parseCustomer(shop("customer/login", "{email:'" + email + "',password:'pass1234'}"));
        PreferenceStore.saveLoginUser(RuntimeEnvironment.getApplication(), user);

        UpdateAddress activity = Robolectric.buildActivity(UpdateAddress.class).setup().visible().get();
        TextView oldAddress = activity.findViewById(R.id.old_address);
        // The old address arrives from the shop after the screen opens, so wait until it shows the
        // registered address_1.
        ShopSupport.await("the stored address", () -> oldAddress.getText().toString().equals("7 Jail Road"));
        // With the new-address field still empty, the tap only shows the toast.
        activity.findViewById(R.id.update_add_btn).performClick();
        assertEquals("Enter new address", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.new_address)).setText("9 Mall Road");
        activity.findViewById(R.id.update_add_btn).performClick();
        // The activity finishes once the shop has replied to the update, so finishing marks it
        // done.
        ShopSupport.await("the shop's reply", activity::isFinishing);

        // The customer's first stored address must now carry the new address_1.
        JSONObject address = shop("customer/getAddresses", "{customer_id:" + user.getCustomerId() + "}")
                .getJSONObject("data").getJSONArray("address").getJSONObject(0);
        assertEquals("9 Mall Road", address.getString("address_1"));
    }

}
