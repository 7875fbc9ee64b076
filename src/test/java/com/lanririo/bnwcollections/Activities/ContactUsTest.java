/*
 * Opens the contact screen and checks the single marker and the camera on its map, the e-mail
 * chooser, and the two numbers offered for a call. The map arrives through getMapAsync and is read
 * afterwards with reflection, since the test has no other way to see what the app placed on it.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void mapMarksTheShopAndTheCardsOfferEmailAndTwoNumbers() throws Exception {
        ContactUs activity = Robolectric.buildActivity(ContactUs.class).setup().visible().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        ShopSupport.await("the map", () -> map[0] != null);
        // The map stand-in keeps what the app put on it in package-private fields, their only trace.
        List<?> markers = (List<?>) field(map[0], "markers");
        assertEquals(1, markers.size());
        MarkerOptions marker = (MarkerOptions) markers.get(0);
        assertEquals("Sample Store", marker.getTitle());
        assertEquals(24.852445, marker.getPosition().latitude, 1e-9);
        assertEquals(67.005569, marker.getPosition().longitude, 1e-9);
        // The camera centres on the marker at zoom 16.
        assertEquals(marker.getPosition(), field(map[0], "target"));
        assertEquals(16f, (Float) field(map[0], "zoom"), 0f);

        activity.findViewById(R.id.email_contact).performClick();
        // The chooser wraps the real request: a SENDTO intent with a mailto address in
        // EXTRA_INTENT.
        Intent chooser = ShopSupport.awaitStarted("the e-mail chooser");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("info@store.example", email.getData().getSchemeSpecificPart());

        String[] numbers = {"tel:00000000001", "tel:00000000002"};
        int[] views = {R.id.number1, R.id.number2};
        // Picking a number closes the dialog, so each pass taps call_contact again to reopen it
        // before choosing the next number.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.call_contact).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Choose contact number", shadowOf(dialog).getTitle());
            dialog.findViewById(views[i]).performClick();
            Intent dial = ShopSupport.awaitStarted("the dialer");
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses, and throws
     * NoSuchFieldException if the name is absent; setAccessible allows reading fields that are not
     * public.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
