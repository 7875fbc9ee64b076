/*
 * Opens each information entry of the account screen and checks the page it starts. For every
 * entry it checks the activity class, the title, the address loaded in its WebView, and that back
 * closes it. AccountFragment is hosted in a bare FragmentActivity, so its entries can be tapped
 * without the app's tab screen, and webView searches the opened window for the WebView to read.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.fragments.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void eachAccountEntryOpensItsPageInAWebView() {
        // setup() runs the host through create, start and resume, and commitNow adds the fragment
        // at once, so its views exist before the first click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AccountFragment.newInstance()).commitNow();
        // Each row holds the entry's view id, the activity it starts, the page title and the end
        // of the URL that page loads.
        Object[][] pages = {
                {R.id.about_us, AboutUsActivity.class, "About us", "/about-us?mobileblog=1"},
                {R.id.privacy_policy, PrivacyPolicyActivity.class, "Privacy Policy", "/privacy-policy?mobileblog=1"},
                {R.id.faqs, FaqsActivity.class, "FAQ's", "/faqs?mobileblog=1"},
                {R.id.termscondition, TermsConditionActivity.class, "Terms & Conditions", "/terms-and-conditions?mobileblog=1"},
                {R.id.blogs, BlogsActivity.class, "Blogs", "/photography-blog-pakistan?mobileblog=1"},
                {R.id.fir, FirActivity.class, "Sample Store FIR", "/report-lost-stolen-camera-equipments-pakistan?mobileblog=1"},
                {R.id.pricebeat, PriceBeatPolicyActivity.class, "Price Beat Policy", "/price-beat-policy-in-pakistan?mobileblog=1"},
                {R.id.reward_points, RewardPointsActivity.class, "Reward Points", "/store-reward-points-pakistan?mobileblog=1"},
        };
        for (Object[] page : pages) {
            host.findViewById((Integer) page[0]).performClick();
            Intent intent = ShopSupport.awaitStarted("the info page");
            assertEquals(((Class<?>) page[1]).getName(), intent.getComponent().getClassName());
            // The started intent is launched so the page's own title, WebView and back button can
            // be checked.
            Activity activity = ShopSupport.launch(intent);
            assertEquals(page[2], ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
            String url = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(page[1] + " loaded " + url, url.startsWith("https://www.") && url.endsWith((String) page[3]));
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if the tree
     * has none; a view that is not a ViewGroup fails the loop test and is skipped.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
