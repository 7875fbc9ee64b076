/*
 * Follows the launcher's LoadingActivity to the intent it starts, launches that activity, and
 * waits until the four home lists in AppState are filled before capturing it. show pumps the
 * looper once, prints the visible text tree through print, and renders the decor view into an ARGB
 * bitmap written as PNG. print walks the visible views depth first.
 */
package com.lanririo.bnwcollections;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.LoadingActivity;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app from its launcher under Robolectric against the stub
 * shop, printing what each screen it reaches shows and saving a PNG of it under target/screens.
 * Left out of the test run; started by name with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        // startShop returns the running shop, and its base URL is printed so the run can be
        // followed.
        System.out.println("Stub shop at " + ShopSupport.startShop().baseUrl());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().visible().get();
        show(loading, "1-loading");
        // The loading screen starts the next activity itself; launch builds and shows it from the
        // recorded intent.
        Activity tabs = ShopSupport.launch(ShopSupport.awaitStarted("the main tabs"));
        ShopSupport.await("the home screen's products and banners", () -> AppState.featuredProducts.size() > 0
                && AppState.sliderBanners.size() > 0 && AppState.banners.size() > 0 && AppState.horizontalBanners.size() > 0);
        // The images load on Picasso's threads and show on later frames: let time pass for them.
        for (int i = 0; i < 60; i++) {
            // Advancing the looper clock delivers posted frames, while the real sleep gives the
            // image threads time to work; 60 rounds of 50 ms give about three seconds of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        show(tabs, "2-tabs-home");
    }

    private static void show(Activity activity, String name) throws Exception {
        // Awaiting an already true condition pumps the main looper once, so pending layout and
        // posted work run before the capture.
        ShopSupport.await("the screen to settle", () -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root, "  ");
        // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero width or
        // height from a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use; its result is ignored when the folder
        // already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints text only for non-empty text views. A recycler view with an adapter also prints
        // its adapter's item count, and its laid-out rows are still visited as children below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            // Children print at the same indent, so the output is a flat list in depth-first
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
