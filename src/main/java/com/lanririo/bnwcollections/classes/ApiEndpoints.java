package com.lanririo.bnwcollections.classes;

/**
 * The request codes of the shop API's endpoints, with the label and the URL of each.
 */
public class ApiEndpoints {
    /**
     * Paths are appended directly after this, so it must keep its trailing slash. The setting
     * bnw.siteUrl (a system property) points it at another server, such as the stub shop.
     */
    public static final String siteUrl = System.getProperty("bnw.siteUrl", "https://www.storefront.example/");
    /**
     * Ends in the route= query parameter, and the route path is glued on with no separator. For
     * PRODUCTS the request goes to siteUrl followed by
     * index.php?route=customapi/catalog/getProducts.
     */
    public static final String apiRoot = "index.php?route=customapi";
    /**
     * Every named constant here is a case label in getEndpointUrl, so two constants sharing a
     * value would stop the class from compiling; keep new values unique.
     */
    public static final int LOGIN = 2;
    public static final int LOGOFF = 3;
    public static final int REFRESH_TOKEN = 4;
    public static final int FORGET_PASSWORD = 5;
    public static final int GET_PROFILE = 6;
    public static final int RESET_PASSWORD = 7;
    public static final int GET_USER_ROW = 8;
    public static final int GET_COUNTRIES = 9;
    public static final int GET_CITIES = 10;
    public static final int USER_SEARCH = 11;
    public static final int BLEED_HISTORY = 15;

    public static final int USER_ORG = 18;
    /**
     * The only negative code; both methods handle it, as the label ERROR and the sendErrorReport
     * path.
     */
    public static final int ERROR_REPORT = -1;
    public static final int CATEGORIES = 34;
    public static final int PRODUCTS = 35;
    public static final int PRODUCT_DETAIL = 36;
    public static final int REGISTER_USER = 37;
    public static final int LOGIN_USER = 38;
    public static final int GET_ALL_PRODUCTS = 39;
    public static final int ADD_TO_CART = 40;
    public static final int GET_FEATURED_PRODUCTS = 41;
    public static final int POST_REVIEW = 42;
    public static final int ADD_TO_WISHLIST = 43;
    public static final int GET_REVIEW = 44;
    public static final int GET_CART = 45;
    public static final int SEARCH_PRODUCT = 46;
    public static final int GET_ORDER = 47;
    public static final int GET_WISHLIST = 48;
    public static final int DELETE_WISHLIST = 49;
    public static final int DELETE_CART = 50;
    public static final int UPDATE_CART = 51;
    public static final int EDIT_CUSTOMER = 52;
    public static final int GET_HORIZONTAL_BANNER = 53;
    public static final int GET_VERTICAL_BANNER = 54;
    public static final int GET_MAIN_SLIDER = 55;
    public static final int PASSWORD_FORGOT = 56;
    public static final int GET_CUSTOMER_ADDRESS = 57;
    public static final int UPDATE_CUSTOMER_ADDRESS = 58;
    public static final int GET_RELATED_PRODUCTS = 59;
    public static final int GET_AVAILABLE_FILTERS = 60;
    public static final int GET_POPUP_DATA = 61;

    public static final int PLACE_ORDER = 62;
    public static final int CONFIRM_ORDER = 64;
    public static final int APPLY_COUPON = 65;

    /**
     * LATEST_PRODUCTS and SALE_PRODUCTS take 0 and 1, below LOGIN, while UPDATE_PROFILE (13) and
     * CHANGE_PASSWORD (30) sit in gaps of the main run. A new code must avoid all of these values
     * and also the bare numbers used in the switches.
     */
    public static final int LATEST_PRODUCTS = 0;
    public static final int SALE_PRODUCTS = 1;
    public static final int CHANGE_PASSWORD = 30;
    public static final int UPDATE_PROFILE = 13;

    public static String getEndpointName(int endpoint) {
        String url = "http://";

        switch (endpoint) {
            case BLEED_HISTORY:
                url = "Bleed History";
                break;
            case DELETE_CART:
                url = "DELETE CART";
                break;
            case DELETE_WISHLIST:
                url = "DELETE WISHLIST";
                break;
            case GET_ORDER:
                url = "GET ORDER";
                break;
            case SEARCH_PRODUCT:
                url = "SEARCH PRODUCT";
                break;
            case GET_ALL_PRODUCTS:
                url = "GET ALL PRODUCTS";
                break;
            case GET_WISHLIST:
                url = "GET WISHLIST";
                break;
            case GET_CART:
                url = "GET CART";
                break;
            case ADD_TO_CART:
                url = "ADD TO CART";
                break;
            case GET_REVIEW:
                url = "GET A REVIEW";
                break;
            case ADD_TO_WISHLIST:
                url = "ADD TO WISHLIST";
                break;
            case POST_REVIEW:
                url = "POST A REVIEW";
                break;
            case GET_VERTICAL_BANNER:
                url = "GET VERRTICAL BANNER";
                break;
            case GET_HORIZONTAL_BANNER:
                url = "GET HORIZONTAL BANNER";
                break;
            case GET_MAIN_SLIDER:
                url = "GET MAIN SLIDER";
                break;
            case CHANGE_PASSWORD:
                url = "changepassword";
                break;
            case LATEST_PRODUCTS:
                url = "LatestProducts";
                break;
            case GET_FEATURED_PRODUCTS:
                url = "GET FEATURED PRODUCT";
                break;
            case SALE_PRODUCTS:
                url = "SaleProducts";
                break;
            case LOGIN_USER:
                url = "LOGIN USER";
                break;
            case LOGIN:
                url = "Login";
                break;
            case LOGOFF:
                url = "Logoff";
                break;
            case REFRESH_TOKEN:
                url = "refreshToken";
                break;
            case REGISTER_USER:
                url = "REGISTER USER";
                break;
            case GET_PROFILE:
                url = "Get Profile";
                break;
            case RESET_PASSWORD:
                url = "Reset Password";
                break;
            case GET_COUNTRIES:
                url = "Get Countries";
                break;
            case GET_CITIES:
                url = "Get Cities";
                break;
            case USER_SEARCH:
                url = "Search";
                break;
            // Cases 16, 17 and 19 to 28 use bare numbers with no named constant, so a caller has
            // to pass the literal value to reach them. The same numbers appear in getEndpointUrl.
            case 16:
                url = "Organizations";
                break;
            case 17:
                url = "Join Organization";
                break;
            case USER_ORG:
                url = "My Organization";
                break;
            case 19:
                url = "Create Organization";
                break;
            case 20:
                url = "Pending Requests";
                break;
            case 21:
                url = "Change Admin";
                break;
            case 22:
                url = "Updtae Organization Info";
                break;
            case 23:
                url = "Organization Users List";
                break;
            case 24:
                url = "Remove User from Organization";
                break;
            case 25:
                url = "Add member to the organization";
                break;
            // Codes 25 and 26 return the same label, so the label alone cannot tell which request
            // was made.
            case 26:
                url = "Add member to the organization";
                break;
            case 27:
                url = "Update profile of member";
                break;
            case 28:
                url = "Leave the Organization";
                break;
            // 31 to 33 are bare numbers as well, with a label here and a path in getEndpointUrl.
            case 31:
                url = "Bleed Feed";
                break;
            case 32:
                url = "Get Pictorial";
                break;
            case 33:
                url = "Create Pictorial";
                break;
            case CATEGORIES:
                url = "Categories";
                break;
            case ERROR_REPORT:
                url = "ERROR";
                break;
            case PRODUCTS:
                url = "Products";
                break;
            case PRODUCT_DETAIL:
                url = "Product Detail";
                break;
            case PASSWORD_FORGOT:
                url = "FORGET PASSWORD";
                break;
            case GET_CUSTOMER_ADDRESS:
                url = "GET CUSTOMER ADDRESS";
                break;

        }
        return url;
    }

    /**
     * Builds the full URL for a request code by joining siteUrl, apiRoot and a fixed route path.
     * siteUrl is read once when the class loads, so every URL returned here points at the same
     * server for the life of the process.
     */
    public static String getEndpointUrl(int endpoint) {
        // Fallback for codes with no case, such as 66. It uses a hard-coded http host instead of
        // siteUrl, so setting bnw.siteUrl does not move these.
        String url = "http://www.storefront.example/" + apiRoot;

        // Every named constant in this class has a case here. The bare numbers 12, 14, 16, 17, 19
        // to 29, 31 to 33 and 63 are reachable only by their literal value.
        switch (endpoint) {


            case ERROR_REPORT:       // Error Report
                url = siteUrl + apiRoot + "/api/sendErrorReport";
                break;
            case LATEST_PRODUCTS:
                url = siteUrl + apiRoot + "/home/getLatestProducts";
                break;
            case SALE_PRODUCTS:
                url = siteUrl + apiRoot + "/home/getSaleProducts";
                break;
            case LOGIN:         // LOGIN
                url = siteUrl + apiRoot + "/api/users/login";
                break;
            case LOGOFF:
                url = siteUrl + apiRoot + "/api/users/logout";
                break;
            case REFRESH_TOKEN:
                url = siteUrl + apiRoot + "/api/users/refreshtoken";
                break;
            case FORGET_PASSWORD:
                url = siteUrl + apiRoot + "/api/users/forgotpassword";
                break;
            case GET_PROFILE:
                url = siteUrl + apiRoot + "/api/users/profile";
                break;
            case RESET_PASSWORD:
                url = siteUrl + apiRoot + "/api/users/resetpassword";
                break;
            // This path and several others (GET_COUNTRIES, GET_CITIES, USER_SEARCH, 17, 28) end
            // with a slash. Whatever a caller appends therefore becomes the next route segment,
            // and adding another slash would give a double one.
            case GET_USER_ROW:
                url = siteUrl + apiRoot + "/images/users/";
                break;
            case GET_COUNTRIES:
                url = siteUrl + apiRoot + "/api/getcountries/";
                break;
            case GET_CITIES:
                url = siteUrl + apiRoot + "/api/getcities/";
                break;
            case USER_SEARCH:
                url = siteUrl + apiRoot + "/api/search/";
                break;
            case 12:
                url = siteUrl + apiRoot + "/home/getBestSellerProducts";
                break;
            case UPDATE_PROFILE:
                url = siteUrl + apiRoot + "/api/users/update";
                break;
            case 14:
                url = siteUrl + apiRoot + "/api/reportuser";
                break;
            case BLEED_HISTORY:
                url = siteUrl + apiRoot + "/api/users/bleedhistory";
                break;
            case 16:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 17:
                url = siteUrl + apiRoot + "/api/organizations/";
                break;
            case USER_ORG:
                url = siteUrl + apiRoot + "/api/users/viewUserOrg";
                break;
            case 19:
                url = siteUrl + apiRoot + "/api/organizations/create";
                break;
            // Codes 20 to 27 return the same organizations path as 16, so only the code, not the
            // URL, tells them apart.
            case 20:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 21:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 22:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 23:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 24:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 25:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 26:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 27:
                url = siteUrl + apiRoot + "/api/organizations";
                break;
            case 28:
                url = siteUrl + apiRoot + "/api/users/leaveorg/";
                break;
            case 29:
                url = siteUrl + apiRoot + "/api/users/uploadfile";
                break;
            case CHANGE_PASSWORD:
                url = siteUrl + apiRoot + "/api/users/changepassword";
                break;


            case 31:
                url = siteUrl + apiRoot + "/api/users/bleed/feed";
                break;
            case 32:
                url = siteUrl + apiRoot + "/api/pictorial";
                break;
            case 33:
                url = siteUrl + apiRoot + "/api/users/create/pictorial";
                break;
            case CATEGORIES:
                url = siteUrl + apiRoot + "/catalog/getCategories";
                break;
            // PRODUCTS, GET_ALL_PRODUCTS and SEARCH_PRODUCT all resolve to /catalog/getProducts;
            // whatever separates them is not in the URL.
            case PRODUCTS:
                url = siteUrl + apiRoot + "/catalog/getProducts";
                break;
            case PRODUCT_DETAIL:
                url = siteUrl + apiRoot + "/catalog/getProduct";
                break;

            // REGISTER_USER and LOGIN_USER use the /customer routes, while LOGIN and LOGOFF use
            // /api/users. The pairs go to different paths despite their similar names.
            case REGISTER_USER:
                url = siteUrl + apiRoot + "/customer/register";
                break;
            case LOGIN_USER:
                url = siteUrl + apiRoot + "/customer/login";
                break;
            case GET_ALL_PRODUCTS:
                url = siteUrl + apiRoot + "/catalog/getProducts";
                break;
            case ADD_TO_CART:
                url = siteUrl + apiRoot + "/checkout/cart";
                break;
            case GET_FEATURED_PRODUCTS:
                url = siteUrl + apiRoot + "/home/getFeaturedProducts";
                break;
            case GET_RELATED_PRODUCTS:
                url = siteUrl + apiRoot + "/home/getrelatedproduct";
                break;
            case POST_REVIEW:
                url = siteUrl + apiRoot + "/home/submitreview";
                break;
            case ADD_TO_WISHLIST:
                url = siteUrl + apiRoot + "/home/addwishlist";
                break;
            case GET_REVIEW:
                url = siteUrl + apiRoot + "/home/getreviews";
                break;
            case GET_CART:
                url = siteUrl + apiRoot + "/home/getCartproducts";
                break;
            case SEARCH_PRODUCT:
                url = siteUrl + apiRoot + "/catalog/getProducts";
                break;

            case GET_ORDER:
                url = siteUrl + apiRoot + "/customer/getOrders";
                break;

            case GET_WISHLIST:
                url = siteUrl + apiRoot + "/home/getwishlist";
                break;

            case DELETE_WISHLIST:
                url = siteUrl + apiRoot + "/home/delWishlist";
                break;


            case DELETE_CART:
                url = siteUrl + apiRoot + "/home/delCartproducts";
                break;

            case UPDATE_CART:
                // UPDATE_CART, EDIT_CUSTOMER and the later codes have a URL here but no label in
                // getEndpointName.
                url = siteUrl + apiRoot + "/home/cartupdate";
                break;


            case EDIT_CUSTOMER:
                url = siteUrl + apiRoot + "/catalog/editCustomer";
                break;

            // GET_HORIZONTAL_BANNER, GET_VERTICAL_BANNER and GET_MAIN_SLIDER share the
            // gethomebanners path, so one URL serves all three codes.
            case GET_HORIZONTAL_BANNER:
                url = siteUrl + apiRoot + "/home/gethomebanners";
                break;
            case GET_VERTICAL_BANNER:
                url = siteUrl + apiRoot + "/home/gethomebanners";
                break;


            case GET_MAIN_SLIDER:
                url = siteUrl + apiRoot + "/home/gethomebanners";
                break;

            // PASSWORD_FORGOT goes to /catalog/forgotpassword, not to the
            // /api/users/forgotpassword path of FORGET_PASSWORD, so the two codes are not
            // interchangeable.
            case PASSWORD_FORGOT:
                url = siteUrl + apiRoot + "/catalog/forgotpassword";
                break;


            case GET_CUSTOMER_ADDRESS:
                url = siteUrl + apiRoot + "/customer/getAddresses";
                break;

            case UPDATE_CUSTOMER_ADDRESS:
                url = siteUrl + apiRoot + "/customer/updateAddress";
                break;
            case GET_AVAILABLE_FILTERS:
                url = siteUrl + apiRoot + "/catalog/getFilters";
                break;
            case GET_POPUP_DATA:
                url = siteUrl + apiRoot + "/home/getpopupdata";
                break;
            case PLACE_ORDER:
                url = siteUrl + apiRoot + "/checkout/placeOrder";
                break;
            // 63 has no named constant and sits between PLACE_ORDER and CONFIRM_ORDER. It uses
            // getOrder, while GET_ORDER uses getOrders.
            case 63:
                url = siteUrl + apiRoot + "/customer/getOrder";
                break;
            case CONFIRM_ORDER:
                url = siteUrl + apiRoot + "/checkout/confirmOrder";
                break;
            case APPLY_COUPON:
                url = siteUrl + apiRoot + "/checkout/applyCoupon";
                break;


        }

        // Never null: either a matched route or the fallback set at the top of the method.
        return url;
    }
}
