/*
 * Builds the home screen, which holds a banner slider, four image banners, a featured-products
 * grid and a tabbed pager of product lists, all fed from lists kept in AppState. onCreateView
 * inflates the layout, binds views and fills the pager. onViewCreated then calls loadHomeData,
 * which sends a network request for each AppState list still empty and draws straight from those
 * already filled. Replies come back through onResponse, which stores the parsed lists in AppState
 * and fills the matching views, so a later visit reuses them without a request. Taps on banners
 * and slides turn their link text into an id and open a product, category or page screen.
 */
package com.lanririo.bnwcollections.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.bnwcollections.Activities.AllProductActivity;
import com.lanririo.bnwcollections.Activities.ProductDetailActivity;
import com.lanririo.bnwcollections.Activities.SliderActivity;
import com.lanririo.bnwcollections.Activities.SpecialDealsActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.HomeGridAdapter;
import com.lanririo.bnwcollections.adapters.ProductListAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.TextSliderView;
import com.lanririo.bnwcollections.helpers.CustomViewPager;
import com.lanririo.bnwcollections.model.Banner;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;
import com.squareup.picasso.Picasso;
import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * Acts as its own page-change listener, network callback and slider click listener, so the pager,
 * HttpVolleyRequests and each slide all call back into this one object.
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener, JsonResponseCallback,
        com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {

    /**
     * Created in onViewCreated with this fragment as the callback, and null before then.
     */
    HttpVolleyRequests apiRequest;
    GridLayoutManager gridLayoutManager;
    SliderLayout sliderLayout;
    HashMap<String, String> sliderImages = new HashMap<>();

    HomePagerAdapter pagerAdapter;

    TabLayout tabLayout;
    CustomViewPager viewPager;
    ProgressBar progressBar;
    View specialDealLayout;

    ScrollView scrollView;
    RelativeLayout homeRelativeView;
    ImageView specialDealsButton;
    ImageView crossDealsButton;
    LinearLayout homeSearch;

    ImageView bannerThree;
    ImageView bannerFour;
    ImageView bannerOne;
    ImageView bannerTwo;

    LinearLayout internetErrorLayout;
    Button retryButton;

    RecyclerView recyclerView;
    ProductListAdapter popularAdapter;

    GridView gridView;
    /**
     * Kept so that onDestroyView can unregister the same listener instance it added.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Holds pages in two parallel lists. addPage appends to both, so index n gives the nth
     * fragment and its tab title, and getPageTitle depends on the lists staying the same length.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        void addPage(Fragment product, String title) {
            this.fragments.add(product);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The adapter must exist before bindViews runs, because bindViews attaches it to
        // viewPager.
        this.pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        bindViews(view);
        setupViewPager(viewPager);
        // Runs after setupViewPager so the tabs are built from titles already added, and
        // applyTabFont in onViewCreated later styles these tab views.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Visibility first follows the flag alone, and the check below then also requires sale
        // products to exist.
        if (AppState.showDealsBadge) {
            specialDealLayout.setVisibility(View.VISIBLE);
        } else {
            specialDealLayout.setVisibility(View.GONE);
        }
        specialDealsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent starter = new Intent(getActivity(), SpecialDealsActivity.class);
                startActivity(starter);
            }
        });
        // Stays hidden once closed, and while saleProducts is empty.
        if (AppState.saleProducts.size() == 0 || !AppState.showDealsBadge) {
            specialDealLayout.setVisibility(View.GONE);
        } else {
            specialDealLayout.setVisibility(View.VISIBLE);
        }

        // Slide the special-deals badge aside while the page is scrolled; removed in onDestroyView
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                ObjectAnimator animator;
                // Any scroll away from the top starts a fresh 200 ms slide to 115 px right. For
                // example, scrollY 40 moves the badge out and scrollY 0 brings it back to 0. The
                // callback fires on each scroll step, so a new animation starts each time.
                if (scrollView.getScrollY() != 0) {
                    animator = ObjectAnimator.ofFloat(specialDealLayout, "translationX", 115);
                    animator.setDuration(200);
                    animator.start();
                } else {
                    animator = ObjectAnimator.ofFloat(specialDealLayout, "translationX", 0);
                    animator.setDuration(200);
                    animator.start();
                }
            }
        });

        crossDealsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in AppState, so each later HomeFragment in the same process also
                // keeps the badge hidden.
                AppState.showDealsBadge = false;
                specialDealLayout.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Tab order sets the page index: Latest is 0 and Best Seller is 1. Special (2) exists only
     * when saleProducts is non-empty, giving 2 or 3 pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.pagerAdapter.addPage(new LatestProductsFragment(), "Latest");
        this.pagerAdapter.addPage(new BestSellerFragment(), "Best Seller");
        if (AppState.saleProducts.size() != 0)
            this.pagerAdapter.addPage(new ProductListFragment(), "Special");
        // bindViews already attached the adapter while it was empty. Setting it again here makes
        // the pager read the page count after the pages were added.
        viewPager.setAdapter(this.pagerAdapter);
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Hidden on whichever reply arrives first, even if other requests sent by loadHomeData are
        // still pending. Ids not tested below get only this step.
        this.progressBar.setVisibility(View.GONE);
        try {
            // Each id is tested by its own if. getInt throws JSONException when a reply has
            // neither data nor ResponseCode, and the catch below only prints it, leaving the error
            // layout hidden.
            if (requestId == ApiEndpoints.GET_FEATURED_PRODUCTS) {
                // A reply carrying its list is taken as success (HttpVolleyRequests reports 0 for
                // these ids). Otherwise the error layout appears only when ResponseCode is -1.
                if (response.has("data")) {
                    AppState.featuredProducts = Product.parseProducts(response);
                    // Two columns. Nested scrolling is off so the grid moves with the enclosing
                    // ScrollView rather than scrolling by itself.
                    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    popularAdapter = new ProductListAdapter(getActivity(), AppState.featuredProducts);
                    recyclerView.setAdapter(popularAdapter);
                    popularAdapter.notifyDataSetChanged();
                    this.homeRelativeView.setVisibility(View.VISIBLE);
                } else {
                    if (response.getInt("ResponseCode") == -1) {
                        internetErrorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Internet Connection Error", Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (requestId == ApiEndpoints.GET_HORIZONTAL_BANNER) {
                if (response.has("data")) {
                    // Storing the list in AppState makes loadHomeData skip this request next time.
                    // Slots are filled by index; a slot with no banner in the reply stays empty.
                    AppState.horizontalBanners = Banner.parseBanners(response);
                    if (AppState.horizontalBanners.size() > 0)
                        Picasso.with(getActivity()).load(AppState.horizontalBanners.get(0).getImage())
                                .placeholder(R.drawable.logo_bnw).into(bannerThree);
                    if (AppState.horizontalBanners.size() > 1)
                        Picasso.with(getActivity()).load(AppState.horizontalBanners.get(1).getImage())
                                .placeholder(R.drawable.logo_bnw).into(bannerFour);
                } else {
                    if (response.getInt("ResponseCode") == -1) {
                        internetErrorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Internet Connection Error", Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (requestId == ApiEndpoints.GET_VERTICAL_BANNER) {
                if (response.has("data")) {
                    // Entries 0 and 1, where the reply has them, fill bannerOne and bannerTwo.
                    AppState.banners = Banner.parseBanners(response);
                    if (AppState.banners.size() > 0)
                        Picasso.with(getActivity()).load(AppState.banners.get(0).getImage())
                                .placeholder(R.drawable.logo_bnw).into(bannerOne);
                    if (AppState.banners.size() > 1)
                        Picasso.with(getActivity()).load(AppState.banners.get(1).getImage())
                                .placeholder(R.drawable.logo_bnw).into(bannerTwo);
                } else {
                    if (response.getInt("ResponseCode") == -1) {
                        internetErrorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Internet Connection Error", Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (requestId == ApiEndpoints.GET_MAIN_SLIDER) {
                if (response.has("data")) {
                    // loadSliderBanners rebuilds every slide from the stored list together with
                    // the links it already holds.
                    AppState.sliderBanners = Banner.parseBanners(response);
                    loadSliderBanners();
                } else {
                    if (response.getInt("ResponseCode") == -1) {
                        internetErrorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Internet Connection Error", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so the listener, which reaches scrollView and
        // specialDealLayout, stops firing once this view is gone.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be built before loadHomeData, which sends every request through it.
        this.apiRequest = new HttpVolleyRequests(getActivity(), this);
        loadHomeData();

        bannerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is read when tapped; a slot whose banner hasn't come opens nothing. Example:
                // "category_id:12" gives id "12". The two checks are independent, not else-if.
                if (AppState.horizontalBanners.size() < 2) return;
                if (AppState.horizontalBanners.get(1).getLink().contains("category_id")) {
                    // replace strips only the exact text "category_id:". A link that holds
                    // "category_id" without the colon is passed whole as the id.
                    String id = AppState.horizontalBanners.get(1).getLink().replace("category_id:", "");
                    Intent starter = new Intent(getActivity(), AllProductActivity.class);
                    starter.putExtra("category_id", id);
                    startActivity(starter);
                }

                if (AppState.horizontalBanners.get(1).getLink().contains("product_id")) {
                    String id = AppState.horizontalBanners.get(1).getLink().replace("product_id:", "");
                    Intent starter = new Intent(getActivity(), ProductDetailActivity.class);
                    starter.putExtra("product_id", id);
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(starter);
                }

            }
        });
        // Same link handling as bannerFour, for horizontal banner 0. The size check makes a tap
        // before any banner has loaded do nothing.
        bannerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppState.horizontalBanners.size() < 1) return;
                if (AppState.horizontalBanners.get(0).getLink().contains("category_id")) {
                    String id = AppState.horizontalBanners.get(0).getLink().replace("category_id:", "");
                    Intent starter = new Intent(getActivity(), AllProductActivity.class);
                    starter.putExtra("category_id", id);
                    startActivity(starter);
                }

                if (AppState.horizontalBanners.get(0).getLink().contains("product_id")) {
                    String id = AppState.horizontalBanners.get(0).getLink().replace("product_id:", "");
                    Intent starter = new Intent(getActivity(), ProductDetailActivity.class);
                    starter.putExtra("product_id", id);
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(starter);
                }

            }
        });
        // bannerOne reads entry 0 of AppState.banners and bannerTwo reads entry 1. Each is guarded
        // by a size check against the list as it stands when tapped.
        bannerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppState.banners.size() < 1) return;
                if (AppState.banners.get(0).getLink().contains("category_id")) {
                    String id = AppState.banners.get(0).getLink().replace("category_id:", "");
                    Intent starter = new Intent(getActivity(), AllProductActivity.class);
                    starter.putExtra("category_id", id);
                    startActivity(starter);
                }

                if (AppState.banners.get(0).getLink().contains("product_id")) {
                    // For example, "product_id:31" becomes "31" and is sent to
                    // ProductDetailActivity under the same key.
                    String id = AppState.banners.get(0).getLink().replace("product_id:", "");
                    Intent starter = new Intent(getActivity(), ProductDetailActivity.class);
                    starter.putExtra("product_id", id);
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(starter);
                }

            }
        });
        bannerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppState.banners.size() < 2) return;
                if (AppState.banners.get(1).getLink().contains("category_id")) {
                    String id = AppState.banners.get(1).getLink().replace("category_id:", "");
                    Intent starter = new Intent(getActivity(), AllProductActivity.class);
                    starter.putExtra("category_id", id);
                    startActivity(starter);
                }

                if (AppState.banners.get(1).getLink().contains("product_id")) {
                    String id = AppState.banners.get(1).getLink().replace("product_id:", "");
                    Intent starter = new Intent(getActivity(), ProductDetailActivity.class);
                    starter.putExtra("product_id", id);
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(starter);
                }

            }
        });
        // Runs after onCreateView has built the tabs through setupWithViewPager, so their
        // TextViews exist to be styled.
        applyTabFont();
        // The first colour is for unselected tab text (black) and the second is for the selected
        // tab.
        tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#FAAA15"));
        this.gridView.setAdapter(new HomeGridAdapter(getActivity()));
        // The tap casts the host to Tab_Activity, so any other host makes it throw. It switches
        // that activity's pager to page 3 rather than starting a new screen.
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Tab_Activity) getActivity()).getViewPager().setCurrentItem(3);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the error first. loadHomeData then re-sends only the requests whose
                // AppState lists are still empty, and a new failure shows the layout again through
                // onResponse.
                internetErrorLayout.setVisibility(View.GONE);
                loadHomeData();
            }
        });
    }

    private void applyTabFont() {
        // The TabLayout's first child is the strip holding one ViewGroup per tab, and each
        // TextView inside a tab gets the font. Tabs added after this call keep the default font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {

            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {

                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // The typeface is loaded from assets again for each tab TextView found.
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                            "font/helveticaneuelight.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    // The slide's "extra" holds a link such as "category_id:..", "product_id:..", "product_id=.." or "page_id:.."
    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
        // String.valueOf turns a missing extra into "null", which matches no branch, so the tap
        // does nothing. The checks run in order, so a link holding both category_id and product_id
        // opens the category screen.
        String category_id = String.valueOf(slider.getBundle().get("extra"));
        String id;
        Intent starter;

        if (category_id.contains("category_id")) {
            id = category_id.replace("category_id:", "");
            starter = new Intent(getActivity(), AllProductActivity.class);
            starter.putExtra("category_id", id);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);

        } else if (category_id.contains("product_id:")) {
            id = category_id.replace("product_id:", "");
            starter = new Intent(getActivity(), ProductDetailActivity.class);
            starter.putExtra("product_id", id);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
        } else if (category_id.contains("product_id=")) {
            id = category_id.replace("product_id=", "");
            starter = new Intent(getActivity(), ProductDetailActivity.class);
            starter.putExtra("product_id", id);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
        } else if (category_id.contains("page_id:")) {
            // For example, "page_id:9" opens SliderActivity with page_id "9".
            id = category_id.replace("page_id:", "");
            starter = new Intent(getActivity(), SliderActivity.class);
            starter.putExtra("page_id", id);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
        }
    }

    /**
     * Keyed by link. Banners sharing a link collapse into one slide, and the last image wins.
     * HashMap order decides slide order, not list order. The map is a field, so entries from
     * earlier calls are included too; the slider is emptied first, so each shows once.
     */
    public void loadSliderBanners() {
        sliderLayout.removeAllSliders();
        for (int i = 0; i < AppState.sliderBanners.size(); i++) {
            String link = AppState.sliderBanners.get(i).getLink();
            sliderImages.put(link, AppState.sliderBanners.get(i).getImage());
        }
        for (String name : sliderImages.keySet()) {
            TextSliderView sliderView = new TextSliderView(getActivity());
            sliderView
                    .image(sliderImages.get(name))
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // The bundle stores the link under "extra", the key that onSliderClick reads back when
            // this slide is tapped.
            sliderView.bundle(new Bundle());
            Bundle bundle = sliderView.getBundle();
            bundle.putString("extra", name);

            sliderLayout.addSlider(sliderView);
        }
        // Sets the slider's cycle duration to 4000 ms.
        sliderLayout.setDuration(4000);
    }

    /**
     * Looks up every view field from the inflated layout and wires the pager. It must run before
     * any other method here touches those fields.
     */
    public void bindViews(View view) {
        this.crossDealsButton = (ImageView) view.findViewById(R.id.cross_deals);
        this.specialDealLayout = view.findViewById(R.id.special_deal_layout);
        this.scrollView = (ScrollView) view.findViewById(R.id.home_scrollview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.home_progressbar);
        this.homeRelativeView = (RelativeLayout) view.findViewById(R.id.home_relative_view);
        this.specialDealsButton = (ImageView) view.findViewById(R.id.special_deals_btn);

        bannerThree = (ImageView) view.findViewById(R.id.bannerThree_img);
        bannerFour = (ImageView) view.findViewById(R.id.bannerFour_img);
        bannerOne = (ImageView) view.findViewById(R.id.bannerOne_img);
        bannerTwo = (ImageView) view.findViewById(R.id.bannerTwo_img);
        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
        this.gridView = (GridView) view.findViewById(R.id.grid_view);
        internetErrorLayout = (LinearLayout) view.findViewById(R.id.internetError);
        retryButton = (Button) view.findViewById(R.id.btn_no_internet);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        this.viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        // Keeps two pages on each side of the current one alive, which with at most three tabs
        // keeps all of them alive.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Registers this fragment, whose three page-change callbacks do nothing.
        this.viewPager.addOnPageChangeListener(this);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.popular_recycle_view);
        this.homeSearch = (LinearLayout) view.findViewById(R.id.home_search);
    }

    /**
     * Each AppState list is checked on its own. An empty one triggers a request whose reply
     * reaches onResponse, and a filled one is drawn at once. A reply whose data parses to no items
     * stores an empty list, so the next call requests it again.
     */
    private void loadHomeData() {
        // setupViewPager and the badge check have already run by now, so sale products fetched
        // from here do not add the Special tab or show the badge in this view.
        if (AppState.bestSellers.size() == 0) {
            // The spinner is shown only for the first four requests. The vertical banner and
            // slider requests leave it as it is.
            this.progressBar.setVisibility(View.VISIBLE);
            apiRequest.sendRequest(Request.Method.GET, 12, new JSONObject(), AppState.headerMap, true, 10);
        }
        if (AppState.latestProducts.size() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.apiRequest.sendRequest(Request.Method.GET, ApiEndpoints.LATEST_PRODUCTS, new JSONObject(), AppState.headerMap, true, 10);
        }
        if (AppState.saleProducts.size() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.apiRequest.sendRequest(Request.Method.GET, ApiEndpoints.SALE_PRODUCTS, new JSONObject(), AppState.headerMap, true, 10);
        }
        if (AppState.featuredProducts.size() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            // The last argument is a full URL: the endpoint's own URL with one query parameter
            // appended.
            this.apiRequest.sendRequest(Request.Method.GET, ApiEndpoints.GET_FEATURED_PRODUCTS, new JSONObject(), AppState.headerMap, true, 10,
                    ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_FEATURED_PRODUCTS) + "&featured_id=43");
        } else {
            // Cached path, using the same two-column grid setup as the featured reply in
            // onResponse.
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            popularAdapter = new ProductListAdapter(getActivity(), AppState.featuredProducts);
            recyclerView.setAdapter(popularAdapter);
            popularAdapter.notifyDataSetChanged();
        }
        if (AppState.horizontalBanners.size() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.apiRequest
                    .sendRequest(Request.Method.GET, ApiEndpoints.GET_HORIZONTAL_BANNER, new JSONObject(), AppState.headerMap, true, 10,
                            ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_HORIZONTAL_BANNER) + "&banner_id=56");
        } else {
            // Index 0 is valid because the list is non-empty in this branch, but index 1 still
            // needs its own check.
            Picasso.with(getActivity()).load(AppState.horizontalBanners.get(0).getImage())
                    .placeholder(R.drawable.logo_bnw).into(bannerThree);
            if (AppState.horizontalBanners.size() > 1)
                Picasso.with(getActivity()).load(AppState.horizontalBanners.get(1).getImage())
                        .placeholder(R.drawable.logo_bnw).into(bannerFour);
        }

        if (AppState.banners.size() == 0) {
            this.apiRequest
                    .sendRequest(Request.Method.GET, ApiEndpoints.GET_VERTICAL_BANNER, new JSONObject(), AppState.headerMap, true,
                            10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_VERTICAL_BANNER) + "&banner_id=54");
        } else {
            Picasso.with(getActivity()).load(AppState.banners.get(0).getImage())
                    .placeholder(R.drawable.logo_bnw).into(bannerOne);
            if (AppState.banners.size() > 1)
                Picasso.with(getActivity()).load(AppState.banners.get(1).getImage())
                        .placeholder(R.drawable.logo_bnw).into(bannerTwo);
        }

        // Cached slider banners are redrawn through loadSliderBanners instead of being requested
        // again.
        if (AppState.sliderBanners.size() == 0) {
            apiRequest
                    .sendRequest(Request.Method.GET, ApiEndpoints.GET_MAIN_SLIDER, new JSONObject(), AppState.headerMap, true, 10,
                            ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_MAIN_SLIDER) + "&banner_id=55");
        } else {
            loadSliderBanners();
        }
    }
}
