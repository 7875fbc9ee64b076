package com.lanririo.bnwcollections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import stubshop.StubShop;

/**
 * What the tests share: the stub shop on the port that bnw.siteUrl names (set by the build),
 * waiting for its replies on the main looper, and starting the activity the app asked for.
 */
public final class ShopSupport {
    private static StubShop shop;

    private ShopSupport() {
    }

    public static StubShop startShop() {
        if (shop == null) {
            try {
                shop = StubShop.start(Integer.getInteger("stubshop.port", 18089));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shop;
    }

    /** Asks the shop directly (not through the app) with a JSON body, for set-up and checks. */
    public static JSONObject shop(String route, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bnw.siteUrl") + "index.php?route=customapi/" + route).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(new JSONObject(body).toString().getBytes("UTF-8"));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return new JSONObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, as Volley delivers replies there. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The intent the app last started, once one was started. */
    public static Intent awaitStarted(String what) {
        final Intent[] started = new Intent[1];
        await(what, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts and shows the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
