package com.lanririo.bnwcollections.classes;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.model.Banner;
import com.lanririo.bnwcollections.model.Category;
import com.lanririo.bnwcollections.model.Filter2;
import com.lanririo.bnwcollections.model.FilterGroup;
import com.lanririo.bnwcollections.model.Order;
import com.lanririo.bnwcollections.model.PlaceOrder;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.model.ProductOption;
import com.lanririo.bnwcollections.model.UserDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Process-wide static state shared by all screens. It is lost when the process dies, so anything
 * that must survive a restart goes through PreferenceStore.
 */
public class AppState {
    public static String userEmail;
    public static String userPhone;
    public static String userName;
    public static String userOrgCode;
    public static String userOrgName;
    public static String pendingEmail;
    public static String pendingToken;
    public static UserDetail pendingUser;
    public static int pageIndex = 1;
    public static String userCountry, userCity, userState, userZip, userLastName, userAddress;
    public static UserDetail loginUser;
    public static ErrorReporter errorReporter;
    public static ArrayList<Object> cartItems = new ArrayList<>();
    public static ArrayList<Object> wishItems = new ArrayList<>();

    /**
     * The pattern has no fraction digits, so values are rounded half-even to whole numbers with
     * comma grouping. For example, "1234.4" gives "1,234" and "2500.5" gives "2,500".
     */
    public static String formatPrice(String value) {
        DecimalFormat format = new DecimalFormat("#,###,###");
        // Non-numeric input throws NumberFormatException, and null throws NullPointerException.
        double number = Double.parseDouble(value);
        return format.format(number);
    }

    public static ArrayList<Product> latestProducts = new ArrayList<>();
    public static ArrayList<Product> saleProducts = new ArrayList<>();
    public static ArrayList<Banner> banners = new ArrayList<>();
    public static ArrayList<Banner> horizontalBanners = new ArrayList<>();
    public static ArrayList<Banner> sliderBanners = new ArrayList<>();
    public static ArrayList<Product> featuredProducts = new ArrayList<>();
    public static ArrayList<Product> bestSellers = new ArrayList<>();
    public static ArrayList<Product> relatedProducts = new ArrayList<>();
    public static ArrayList<Product> searchResults = new ArrayList<>();
    public static ArrayList<Category> categories = new ArrayList<>();
    public static ArrayList<Product> products = new ArrayList<>();
    public static ArrayList<String> selectedSizes = new ArrayList<>();
    public static Product selectedProduct = new Product();
    public static ArrayList<String> recentSearches = new ArrayList<>();
    public static ArrayList<ProductOption> addresses = new ArrayList<>();
    public static ArrayList<ProductOption> savedAddresses = new ArrayList<>();
    public static PlaceOrder userProfile = new PlaceOrder();
    public static ArrayList<Product> orders = new ArrayList<>();
    public static ArrayList<FilterGroup> reviews = new ArrayList<>();
    public static ArrayList<FilterGroup> pendingReviews = new ArrayList<>();
    public static ArrayList<Filter2> filters = new ArrayList<>();
    public static ArrayList<Product> wishlist = new ArrayList<>();
    public static ArrayList<Product> cartProducts = new ArrayList<>();
    public static ArrayList<Order> popupData = new ArrayList<>();

    public static ArrayList<Product> recommendedProducts = new ArrayList<>();
    public static ArrayList<Product> cartList = new ArrayList<>();
    public static int loadedCount = 0;
    public static int totalCount = 0;
    public static JSONArray jsonCache = new JSONArray();
    public static int pageNumber = 0;
    public static int pageSize = 0;
    public static int retryCount = 0;
    public static Boolean isFirstLaunch = true;
    public static String deviceToken = "";
    public static Boolean isRefreshing = false;
    public static HashMap<String, String> headerMap = new HashMap<>();
    /**
     * The page size used when requesting lists.
     */
    public static int pageLimit = 10;
    /**
     * These names are the SharedPreferences file names used by PreferenceStore. Changing one
     * orphans data already saved under the old name.
     */
    public static String categoryPrefsName = "category";
    public static String loginPrefsName = "Login";
    public static String subCategoryPrefsName = "SubCategory";
    public static String sessionPrefsName = "session";

    /**
     * Both callbacks are empty, so binding with this connection changes no state here.
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public static ArrayList<JsonResponseCallback> listeners = new ArrayList<>();
    public static boolean isBusy = false;
    public static String pendingQuery = "";
}
