/*
 * Holds the app's process-wide state as public static fields. These cover the logged-in user and
 * address details, product and banner lists, cart and paging counters, request settings and the
 * SharedPreferences file names that PreferenceStore uses. Nothing here is per-instance, so code
 * that writes a field changes what every other screen sees. The values last only as long as the
 * process.
 */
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

public class AppState {
    public static String userEmail;
    public static String userPhone;
    public static String userName;
    public static String userPostcode;
    public static String userOrgName;
    public static String paymentMethod;
    public static String customerAddressId;
    public static UserDetail customerAddress;
    public static int pageIndex = 1;
    public static String userCountry, userTelephone, userState, userCity, userLastName, userAddress;
    public static UserDetail loginUser;
    public static ErrorReporter errorReporter;
    /**
     * cartItems and wishItems hold plain Object, so readers have to cast each element back to
     * whatever type was stored.
     */
    public static ArrayList<Object> cartItems = new ArrayList<>();
    public static ArrayList<Object> wishItems = new ArrayList<>();

    /**
     * Parses value as a double and formats it with no fraction digits, so it rounds in
     * DecimalFormat's default half-even mode and groups thousands with the default locale's
     * separators. For example, "2500.75" gives "2,501" in an English locale. A non-numeric string
     * throws NumberFormatException, and null throws NullPointerException.
     */
    public static String formatPrice(String value) {
        DecimalFormat format = new DecimalFormat("#,###,###");
        double number = Double.parseDouble(value);
        return format.format(number);
    }

    public static ArrayList<Product> saleProducts = new ArrayList<>();
    public static ArrayList<Product> latestProducts = new ArrayList<>();
    public static ArrayList<Banner> banners = new ArrayList<>();
    public static ArrayList<Banner> horizontalBanners = new ArrayList<>();
    public static ArrayList<Banner> sliderBanners = new ArrayList<>();
    public static ArrayList<Product> featuredProducts = new ArrayList<>();
    public static ArrayList<Product> sliderPageProducts = new ArrayList<>();
    public static ArrayList<Product> bestSellers = new ArrayList<>();
    public static ArrayList<Product> searchResults = new ArrayList<>();
    public static ArrayList<Category> categories = new ArrayList<>();
    public static ArrayList<Product> products = new ArrayList<>();
    public static ArrayList<String> wishlistProductIds = new ArrayList<>();
    public static Product selectedProduct = new Product();
    public static ArrayList<String> productImageUrls = new ArrayList<>();
    public static ArrayList<ProductOption> productOptions = new ArrayList<>();
    public static ArrayList<ProductOption> productOptionValues = new ArrayList<>();
    public static PlaceOrder placedOrder = new PlaceOrder();
    public static ArrayList<Product> pagedProducts = new ArrayList<>();
    public static ArrayList<FilterGroup> filterGroups = new ArrayList<>();
    public static ArrayList<FilterGroup> pendingReviews = new ArrayList<>();
    public static ArrayList<Filter2> filters = new ArrayList<>();
    public static ArrayList<Product> foundProducts = new ArrayList<>();
    public static ArrayList<Product> cartProducts = new ArrayList<>();
    public static ArrayList<Order> customerOrders = new ArrayList<>();

    public static ArrayList<Product> wishlistProducts = new ArrayList<>();
    public static ArrayList<Product> relatedProducts = new ArrayList<>();
    public static int cartTotal = 0;
    public static int selectedRadioValueId = 0;
    /**
     * Starts as an empty JSONArray, not null, so it can be appended to or serialized before any
     * checkbox is picked.
     */
    public static JSONArray selectedCheckboxValueIds = new JSONArray();
    public static int cartLineCount = 0;
    public static int pageCount = 0;
    public static int retryCount = 0;
    public static Boolean showDealsBadge = true;
    public static String deviceToken = "";
    public static Boolean isLoadingNextPage = false;
    public static HashMap<String, String> headerMap = new HashMap<>();
    /**
     * Each request's first timeout, in seconds.
     */
    public static int requestTimeoutSeconds = 10;
    /**
     * These are the file names PreferenceStore passes to getSharedPreferences. loginPrefsName
     * holds both the saved login user and the guest uuid, under separate keys.
     */
    public static String categoryPrefsName = "category";
    public static String loginPrefsName = "Login";
    public static String subCategoryPrefsName = "SubCategory";
    public static String sessionPrefsName = "session";

    /**
     * Both callbacks are empty, so binding with this connection changes no state when the service
     * connects or disconnects.
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Starts empty; the shown code neither adds to nor clears it.
     */
    public static ArrayList<JsonResponseCallback> listeners = new ArrayList<>();
    public static boolean isBusy = false;
    public static String couponDiscount = "";
}
