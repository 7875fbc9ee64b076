/*
 * Runs the app's main screen: a view pager of five fragments driven by a tab strip whose tabs use
 * custom icon-and-label views, tinted when selected. onCreate wires the views, then
 * updateLoginState checks connectivity and either sends the popup, wishlist and cart requests or
 * swaps in the offline layout. Replies come back through onResponse, which fills shared AppState
 * lists, may schedule a delayed broadcast and may show an image popup. An optional "value" intent
 * extra picks the starting page, and the back key must be pressed twice within two seconds to
 * leave.
 */
package com.lanririo.bnwcollections.Activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.NetworkChecker;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.fragments.AccountFragment;
import com.lanririo.bnwcollections.fragments.CartFragment;
import com.lanririo.bnwcollections.fragments.CategoryFragment;
import com.lanririo.bnwcollections.fragments.HomeFragment;
import com.lanririo.bnwcollections.fragments.SearchFragment;
import com.lanririo.bnwcollections.model.Banner;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.helpers.CustomViewPager;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import org.json.JSONObject;
import com.android.volley.Request;

/**
 * Hosts five tabs over one view pager and handles the popup (61), wishlist (48) and
 * cart (45) responses sent by updateLoginState.
 */
public class Tab_Activity extends AppCompatActivity implements JsonResponseCallback {


    /**
     * Set from the "value" intent extra in onCreate and null when no such extra is sent, which
     * onResponse treats as the signal to highlight the first tab.
     */
    String targetPage = "";
    TabLayout tabLayout;
    /**
     * True for two seconds after a first back press; onBackPressed sets and clears it.
     */
    boolean backPressedOnce = false;
    /**
     * Resolved from colorAccent in onCreate and used to tint the selected tab's icon.
     */
    int accentColor;
    /**
     * Shown when online and swapped with noInternetLayout by updateLoginState.
     */
    LinearLayout contentLayout;
    /**
     * Icons in page order: createTabView reads tabIcons[i] and tabTitles[i] with the same index,
     * so both arrays and getItem must stay aligned.
     */
    private int[] tabIcons = {
            R.drawable.home,
            R.drawable.category,
            R.drawable.cart,
            R.drawable.search,
            R.drawable.profile
    };



    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Runs on every reply, so with no start page each response re-applies the first tab's
        // highlight.
        if(targetPage == null) {
            highlightTab(0);
        }
        if(requestId == ApiEndpoints.GET_CART) {
            AppState.cartProducts = Product.parseCartItems(response);
            // schedule the notification broadcast 15 seconds from now
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // An implicit broadcast: it reaches any receiver whose filter matches this action
            // together with the DEFAULT category.
            Intent broadcastIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
            broadcastIntent.addCategory("android.intent.category.DEFAULT");
            // A fixed request code with FLAG_UPDATE_CURRENT reuses one pending broadcast, so
            // a later cart reply replaces the alarm rather than adding another.
            PendingIntent direction = PendingIntent.getBroadcast(this, 100, broadcastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The trigger is wall-clock now plus 15 seconds; if now is 1,000,000 ms, the alarm
            // fires at 1,015,000 ms.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, 15);
            // Scheduled only when the cart just parsed has lines (AppState.cartLineCount counts them).
            if(alarmManager!=null && AppState.cartLineCount!=0){
                // RTC_WAKEUP reads the time as wall-clock and wakes the device if it sleeps;
                // setExact asks for delivery at that moment rather than in a batch.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), direction);
            }
        }
        // Replaces the shared list, then appends each wish-listed product id to
        // AppState.wishlistProductIds.
        if(requestId == ApiEndpoints.GET_WISHLIST) {
            AppState.wishlistProducts = Product.parseProductList(response);
            for(int i = 0; i<AppState.wishlistProducts.size(); i++) {
                AppState.wishlistProductIds.add(AppState.wishlistProducts.get(i).getProductId());
            }
        }

        if(requestId == ApiEndpoints.GET_POPUP_DATA) {
            Banner popupImage = Banner.parseMultiPopupBanner(response);
            // Only a non-null, non-empty image URL opens the popup; the link itself may be null,
            // which showPopup handles.
            if(popupImage.getImage() != null && !popupImage.getImage().equals("")) {
                showPopup(popupImage.getLink(), popupImage.getImage());
            }
        }
    }


    /**
     * Tapping the image hands the link to whatever app handles ACTION_VIEW for it, if any does.
     */
    public void showPopup(final String link, String imgLink) {
        final Dialog popup = new Dialog(Tab_Activity.this);
        popup.setContentView(R.layout.custom_notification);
        ImageView popUpImg = (ImageView) popup.findViewById(R.id.popup_img);
        // Picasso loads the image asynchronously, so the dialog can appear before the picture
        // arrives.
        Picasso.with(Tab_Activity.this)
                .load(imgLink)
                .into(popUpImg);
        popUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // A null link is turned into an empty string before parsing, so the intent always
                // carries a URI.
                i.setData(Uri.parse(link == null ? "" : link));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app opens this link (an empty one included), so the popup stays open.
                }
            }
        });
        popup.show();
    }

    /**
     * Tints the tab at this position with the accent: the TabLayout's first child is the strip
     * holding one view per tab, and each custom view from createTabView holds the label and icon
     * ids looked up here. Position must be 0 to 4 and the custom views must already be attached,
     * or the lookups come back null.
     */
    public void highlightTab(int position) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        View selectedTab = vg.getChildAt(position);
        CustomTextView selectedTabText = (CustomTextView) selectedTab.findViewById(R.id.tab_home_txt);
        ImageView selectedImage = (ImageView) selectedTab.findViewById(R.id.tab_home_img);
        // SRC_IN keeps the icon's shape (its alpha) and replaces the colour of every visible pixel
        // with the accent.
        selectedImage.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        selectedTabText.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Needs session, contentLayout and noInternetLayout assigned first, as onCreate does. Online,
     * it builds a fresh client whose replies go to onResponse and requests the popup. It then
     * requests the wishlist and cart for a stored user, or only the cart for a guest, and shows
     * the content. Offline, it only swaps the layouts.
     */
    public void updateLoginState() {
        if (session.isConnected()){
            apiClient = new HttpVolleyRequests(getApplicationContext(), this);
            apiClient.sendRequest(Request.Method.GET,
                    ApiEndpoints.GET_POPUP_DATA,
                    new JSONObject(),
                    AppState.headerMap,
                    true, 10,
                    ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_POPUP_DATA) + "&popup_id=58");
            // A guest gets no wishlist request, so the wishlist in AppState is not refreshed on
            // that path.
            if(PreferenceStore.loadLoginUser(this)!=null) {
                apiClient.sendRequest(Request.Method.GET,
                        ApiEndpoints.GET_WISHLIST,
                        new JSONObject(),
                        AppState.headerMap,
                        true, 10,
                        ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_WISHLIST) + "&customer_id=" + PreferenceStore.loadLoginUser(getApplicationContext()).getCustomerId());
                apiClient.sendRequest(Request.Method.GET,
                        ApiEndpoints.GET_CART,
                        new JSONObject(),
                        AppState.headerMap,
                        true, 10,
                        ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART)+ "&customer_id=" + PreferenceStore.loadLoginUser(this).getCustomerId());

            }
            else {
                // Without a stored user the cart URL carries AppState.deviceToken as its
                // customer_id.
                apiClient.sendRequest(Request.Method.GET,
                        ApiEndpoints.GET_CART,
                        new JSONObject(),
                        AppState.headerMap,
                        true, 10,
                        ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART)+ "&customer_id=" + AppState.deviceToken);
            }
            noInternetLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        else{
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the pager up once and caches it in the field, so repeat calls return the same view.
     */
    public CustomViewPager getViewPager() {
        if (viewPager == null) {
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        }
        return viewPager;
    }

    // the first press only warns; a second press within two seconds leaves
    @Override
    public void onBackPressed() {
        // When the flag is still set this press leaves; the second if then sees true and skips the
        // toast, so one press never both warns and exits.
        if (backPressedOnce) {
            super.onBackPressed();
        }
        if (!backPressedOnce) {
            this.backPressedOnce = true;
            Toast.makeText(Tab_Activity.this, "press again to quit", Toast.LENGTH_SHORT).show();
            // A Handler made here is bound to the main thread's looper, so the reset runs on the
            // UI thread. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and
            // 2500 ms warn twice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }

            }, 2000);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the one inside getViewPager.
        setContentView(R.layout.activity_tab);

        viewPager = getViewPager();

        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.menu_tabs);
        contentLayout = (LinearLayout) findViewById(R.id.tab_linear_layout);
        noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet_layout);
        noInternetButton = (CardView) findViewById(R.id.btn_no_internet);
        session = new NetworkChecker(this);
        // Called only after session and both layouts are assigned, since it reads all three.
        updateLoginState();
        accentColor = android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorAccent);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be attached after it, as the loop below does.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), android.R.color.black), accentColor);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.createTabView(i));
        }
        // Retry reruns updateLoginState only once a connection is found; otherwise a snackbar
        // reports it, where -1 is Snackbar.LENGTH_SHORT.
        noInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isConnected()) {
                    updateLoginState();
                }
                else {
                    snackbar = Snackbar.make(v, "No internet", -1);
                    snackbar.show();
                }
            }
        });

        // getStringExtra returns null when the intent has no "value" extra; that skips all page
        // selection below and makes onResponse highlight the first tab.
        targetPage = getIntent().getStringExtra("value");
        if(targetPage != null) {
            // Each branch moves the pager and highlights the tab by hand, because the custom tab
            // listener is attached only at the end of onCreate. Index 2 is the CartFragment page.
            if(targetPage.equals("product_detail")) {
                viewPager = getViewPager();
                viewPager.setCurrentItem(2);
                highlightTab(2);
            }
            else {
                // With a stored user, an extra equal to its customer id opens page 4, the
                // AccountFragment page, and this test runs before the "cart" test.
                if(PreferenceStore.loadLoginUser(this)!=null) {
                    if(targetPage.equals(PreferenceStore.loadLoginUser(this).getCustomerId())) {
                        viewPager = getViewPager();
                        viewPager.setCurrentItem(4);
                        highlightTab(4);
                    }
                    else if(targetPage.equals("cart")) {
                        viewPager = getViewPager();
                        viewPager.setCurrentItem(3);
                        highlightTab(3);
                    }
                }
                else {
                    // A guest can only be sent to page 3 this way; any other value leaves the
                    // pager on its first page.
                    if(targetPage.equals("cart")) {
                        viewPager = getViewPager();
                        viewPager.setCurrentItem(3);
                        highlightTab(3);
                    }
                }
            }
        }
        // Keeps the tints in step with selection: a selected or reselected tab gets the accent,
        // and an unselected one gets the custom_tab colour.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabL) {
                highlightTab(tabL.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabD) {
                // Same lookup as highlightTab: the strip first, then the tab's custom view by
                // position.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View unselectedTab = vg.getChildAt(tabD.getPosition());
                int accentGray = android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.custom_tab);
                CustomTextView unselectedTabText = (CustomTextView) unselectedTab.findViewById(R.id.tab_home_txt);
                ImageView unselectedImage = (ImageView) unselectedTab.findViewById(R.id.tab_home_img);
                unselectedImage.setColorFilter(accentGray, PorterDuff.Mode.SRC_IN);
                unselectedTabText.setTextColor(getResources().getColor(R.color.custom_tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                highlightTab(tab.getPosition());
            }
        });
    }

    /**
     * Assigned in onCreate; updateLoginState reads session and the layouts and replaces apiClient
     * on each online call.
     */
    CustomViewPager viewPager;
    NetworkChecker session;
    RelativeLayout noInternetLayout;
    CardView noInternetButton;
    HttpVolleyRequests apiClient;
    Snackbar snackbar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies the five pages and their labels; FragmentPagerAdapter calls getItem only for
     * positions it has not already built, and keeps those fragments in the FragmentManager.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        final int tabCount=5;
        private Context context;
        private String[] tabTitles = new String[]{"Home", "Category", "Cart", "Search", "Account"};

        TabPagerAdapter(FragmentManager fm, Context context){
            super(fm);
            this.context=context;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position){
            // The plain Fragment is returned only for a position outside 0 to 4, which getCount
            // never allows.
            android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
            switch(position){
                case 0:
                    fragment=HomeFragment.newInstance();
                    break;
                case 1:
                    fragment=CategoryFragment.newInstance();
                    break;
                case 2:
                    fragment=CartFragment.newInstance();
                    break;
                case 3:
                    fragment=SearchFragment.newInstance();
                    break;
                case 4:
                    fragment=AccountFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by setupWithViewPager for each tab's text.
            return tabTitles[position];
        }

        View createTabView(int i){
            // Inflated with no parent, so the root layout params from the XML are dropped and the
            // TabLayout applies its own.
            View v= LayoutInflater.from(context)
                    .inflate(R.layout.custom_tab_lyout, null);
            CustomTextView textView = (CustomTextView) v.findViewById(R.id.tab_home_txt);
            textView.setText(tabTitles[i]);
            ImageView imageView = (ImageView) v.findViewById(R.id.tab_home_img);
            // tabIcons belongs to the enclosing activity, which this inner class reads directly.
            imageView.setImageResource(tabIcons[i]);
            return v;
        }
    }


}
