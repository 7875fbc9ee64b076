/*
 * Stand-in for the shop's server API (the OpenCart "customapi" routes the app reaches through
 * ApiEndpoints.siteUrl + "index.php?route=customapi/<route>"), which can't be had here.
 * It serves the catalogue in stubs/stubshop/catalog.json (path overridable with -Dstubshop.catalog)
 * and keeps customers, addresses, carts, wishlists, reviews and orders in memory while it runs.
 * Replies carry "status" and "data" as the app's parsers read them, and no "responseCode".
 * Images are plain generated PNGs at http://127.0.0.1:<port>/image/<name>.png.
 * A JazzCash order stays unpaid here: only a test's call to markPaid(orderId) marks it paid.
 */
package stubshop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Unlike a live shop, each StubShop answers only from its own memory: the catalogue file is read
 * once when it starts, every change made by requests lives in these maps and lists and is gone at
 * stop, and two shops running side by side share nothing except markPaid, which looks up the order
 * id in every running shop.
 */
public class StubShop {
    private static final List<StubShop> RUNNING = new CopyOnWriteArrayList<>();
    private static final String LOGIN_WARNING = "Warning: No match for E-Mail Address and/or Password.";
    private static final String EMAIL_TAKEN = "Warning: E-Mail Address is already registered!";
    private static boolean verbose;

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    // The catalogue, as read from the data file.
    private final JsonObject catalog, settings;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, Integer> parentOf = new HashMap<>();
    private final Set<Integer> filterIds = new LinkedHashSet<>();

    // What changes while it runs.
    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final List<Line> cart = new ArrayList<>();
    private final Map<Integer, Set<Integer>> wishlists = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Integer> sold = new HashMap<>();
    private int nextCustomer = 1, nextAddress = 1, nextCart = 1, nextOrder = 1001;

    static class Customer {
        int id;
        String firstname, lastname, email, telephone, passwordHash, dateAdded, code = "";
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
    }

    static class Line {
        int cartId, productId, quantity;
        String owner;
        Map<Integer, List<Integer>> options;
    }

    static class Order {
        int id, statusId, total;
        String owner, paymentCode, paymentTitle, shippingTitle, coupon = "", dateAdded;
        boolean confirmed;
        JsonObject customer, paymentAddress, shippingAddress;
        JsonArray products, totals;
        List<Integer> cartIds = new ArrayList<>();
    }

    /** Starts a shop on 127.0.0.1; port 0 takes any free port. */
    public static StubShop start(int port) throws IOException {
        StubShop shop = new StubShop(port);
        RUNNING.add(shop);
        return shop;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The siteUrl that points the app at this shop, e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        RUNNING.remove(this);
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the payment gateway's word that a (JazzCash) order is paid. False if no such order. */
    public static boolean markPaid(int orderId) {
        boolean found = false;
        for (StubShop shop : RUNNING) {
            synchronized (shop) {
                Order o = shop.orders.get(orderId);
                if (o != null) {
                    if (o.statusId == 0) o.statusId = 1;
                    found = true;
                }
            }
        }
        return found;
    }

    public static void main(String[] args) throws IOException {
        verbose = true;
        StubShop shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub shop (stand-in for the shop's server API) running at " + shop.baseUrl());
        System.out.println("Try: curl '" + shop.baseUrl() + "index.php?route=customapi/catalog/getCategories'");
    }

    private StubShop(int port) throws IOException {
        String path = System.getProperty("stubshop.catalog", "stubs/stubshop/catalog.json");
        catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = catalog.getAsJsonObject("settings");
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement s : c.getAsJsonArray("children"))
                parentOf.put(s.getAsJsonObject().get("id").getAsInt(), c.get("id").getAsInt());
        }
        for (JsonElement e : catalog.getAsJsonArray("filter_groups"))
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("filters"))
                filterIds.add(f.getAsJsonObject().get("id").getAsInt());
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("id").getAsInt(), p);
            if (p.has("sold")) sold.put(p.get("id").getAsInt(), p.get("sold").getAsInt());
        }
        for (JsonElement e : catalog.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            Customer cu = new Customer();
            cu.id = c.get("customer_id").getAsInt();
            cu.firstname = c.get("firstname").getAsString();
            cu.lastname = c.get("lastname").getAsString();
            cu.email = c.get("email").getAsString();
            cu.telephone = c.get("telephone").getAsString();
            cu.passwordHash = hash(c.get("password").getAsString());
            cu.dateAdded = c.get("date_added").getAsString();
            JsonObject a = c.getAsJsonObject("address").deepCopy();
            a.addProperty("firstname", cu.firstname);
            a.addProperty("lastname", cu.lastname);
            cu.addresses.put(a.get("address_id").getAsInt(), a);
            nextAddress = Math.max(nextAddress, a.get("address_id").getAsInt() + 1);
            customers.put(cu.id, cu);
            nextCustomer = Math.max(nextCustomer, cu.id + 1);
        }
        for (JsonElement e : catalog.getAsJsonArray("reviews")) reviews.add(e.getAsJsonObject());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubshop");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/image/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(7, path.length() - 4)));
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String route = query.getOrDefault("route", "").trim();
            if (!path.equals("/index.php") && !path.equals("/")) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!route.startsWith("customapi/")) {
                String html = page(route, query);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "<html><body>Not found</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            String raw = read(ex.getRequestBody());
            if (!raw.trim().isEmpty()) {
                JsonElement b = JsonParser.parseString(raw);
                if (b.isJsonObject()) body = b.getAsJsonObject();
            }
            JsonObject reply;
            synchronized (this) {
                reply = api(route.substring("customapi/".length()), new Req(query, body));
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + route + " " + body.toString().replaceAll("\"(password|confirm)\":\"[^\"]*\"", "\"$1\":\"***\"")
                    + " -> " + (reply == null ? "404" : reply.get("status")));
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", (reply == null ? noData() : reply).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("Message", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (!type.equals("image/png")) ex.getResponseHeaders().set("Cache-Control", "no-store"); // Volley then keeps no stale copy
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(URLDecoder.decode(pair, "UTF-8"), "");
            else q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** A request's parameters: the POST body's JSON keys first, then the URL's query parameters. */
    static class Req {
        final Map<String, String> query;
        final JsonObject body;

        Req(Map<String, String> query, JsonObject body) {
            this.query = query;
            this.body = body;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(key);
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v.trim();
        }

        int i(String key, int def) {
            return toInt(s(key), def);
        }
    }

    static int toInt(String v, int def) {
        try {
            return v == null ? def : (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private byte[] png(String name) throws IOException {
        byte[] cached = pngs.get(name);
        if (cached != null) return cached;
        boolean wide = name.startsWith("banner") || name.startsWith("slide");
        BufferedImage img = new BufferedImage(wide ? 800 : name.startsWith("popup") ? 600 : 400, wide ? 320 : name.startsWith("popup") ? 800 : 400, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pngs.put(name, out.toByteArray());
        return out.toByteArray();
    }

    private String img(String name) {
        return base + "image/" + name + ".png";
    }

    /** Plain pages for the shop's own web routes the app opens: the JazzCash page and a product page. */
    private synchronized String page(String route, Map<String, String> q) {
        String head = "<html><head><meta charset=\"utf-8\"><title>Stub shop</title></head><body>"
                + "<p><i>Stand-in page: the shop's website can't be had here.</i></p>";
        if (route.equals("account/account/jazzcash")) {
            Order o = orders.get(toInt(q.get("order_id"), -1));
            return head + "<h1>JazzCash payment</h1>" + (o == null ? "<p>No such order.</p>"
                    : "<p>Order #" + o.id + ", total Rs. " + o.total + ": " + statusName(o.statusId) + ".</p>"
                    + (o.statusId == 0 ? "<p>No payment can be made on this stand-in; the order stays unpaid.</p>" : "")) + "</body></html>";
        }
        if (route.equals("product/product")) {
            JsonObject p = products.get(toInt(q.get("product_id"), -1));
            return p == null ? null : head + "<h1>" + esc(str(p, "name")) + "</h1><p>Rs. " + unitBase(p) + "</p>"
                    + "<img src=\"" + img("product-" + str(p, "id")) + "\" width=\"200\"></body></html>";
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- routes

    private JsonObject api(String route, Req r) {
        switch (route) {
            case "home/getLatestProducts": {
                List<JsonObject> l = new ArrayList<>(products.values());
                l.sort((a, b) -> str(b, "date_added").compareTo(str(a, "date_added")));
                return productList(l, r.i("limit", settings.get("home_limit").getAsInt()));
            }
            case "home/getSaleProducts": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : products.values()) if (p.has("special")) l.add(p);
                return productList(l, r.i("limit", settings.get("home_limit").getAsInt()));
            }
            case "home/getBestSellerProducts": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : products.values()) if (sold.getOrDefault(id(p), 0) > 0) l.add(p);
                l.sort((a, b) -> sold.get(id(b)) - sold.get(id(a)));
                return productList(l, r.i("limit", settings.get("home_limit").getAsInt()));
            }
            case "home/getFeaturedProducts": {
                List<JsonObject> l = new ArrayList<>();
                JsonArray ids = catalog.getAsJsonObject("featured").getAsJsonArray(r.s("featured_id", ""));
                if (ids != null) for (JsonElement e : ids) l.add(products.get(e.getAsInt()));
                return productList(l, r.i("limit", 100));
            }
            case "home/gethomebanners": {
                JsonArray out = new JsonArray();
                JsonArray list = catalog.getAsJsonObject("banners").getAsJsonArray(r.s("banner_id", ""));
                if (list != null) for (JsonElement e : list) {
                    JsonObject b = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("title", str(b, "title"));
                    o.addProperty("link", str(b, "link"));
                    o.addProperty("image", img(str(b, "image")));
                    out.add(o);
                }
                return ok(obj("banners", out));
            }
            case "home/getpopupdata": {
                JsonObject p = catalog.getAsJsonObject("popups").getAsJsonObject(r.s("popup_id", ""));
                JsonObject o = new JsonObject();
                o.addProperty("multipopup_bgimage", p == null ? "" : img(str(p, "image")));
                o.addProperty("multipopup_redirectlink_bg", p == null ? "" : base + str(p, "link"));
                return ok(obj("banners", o));
            }
            case "home/getrelatedproduct": {
                JsonObject p = products.get(r.i("product_id", -1));
                if (p == null) return noData();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject q : products.values())
                    if (q != p && !Collections.disjoint(cats(q), cats(p))) l.add(q);
                return productList(l, settings.get("related_limit").getAsInt());
            }
            case "home/submitreview": {
                JsonObject p = products.get(r.i("product_id", -1));
                int rating = r.i("rating", 0);
                if (p == null) return noData();
                if (rating < 1 || rating > 5) return warning("Warning: Please select a review rating!");
                Customer c = customers.get(r.i("customer_id", -1));
                String author = r.s("author", "");
                if (author.isEmpty()) author = c != null ? c.firstname + " " + c.lastname : "Guest";
                JsonObject rv = new JsonObject();
                rv.addProperty("product_id", id(p));
                rv.addProperty("author", author);
                rv.addProperty("rating", rating);
                rv.addProperty("text", r.s("text", ""));
                rv.addProperty("date_added", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                reviews.add(rv);
                return ok(obj("success", "Thank you for your review."));
            }
            case "home/getreviews": {
                int pid = r.i("product_id", -1);
                JsonArray out = new JsonArray();
                for (int k = reviews.size() - 1; k >= 0; k--) {
                    JsonObject rv = reviews.get(k);
                    if (rv.get("product_id").getAsInt() != pid) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("author", str(rv, "author"));
                    o.addProperty("rating", str(rv, "rating"));
                    o.addProperty("text", str(rv, "text"));
                    o.addProperty("date_added", str(rv, "date_added"));
                    out.add(o);
                }
                JsonObject d = obj("review", out);
                d.addProperty("review_total", out.size());
                d.addProperty("rating", rating(pid));
                return ok(d);
            }
            case "home/addwishlist": {
                Customer c = customers.get(r.i("customer_id", -1));
                JsonObject p = products.get(r.i("product_id", -1));
                if (c == null || p == null) return noData();
                wishlists.computeIfAbsent(c.id, k -> new LinkedHashSet<>()).add(id(p));
                return ok(obj("success", "Success: You have added " + str(p, "name") + " to your wish list!"));
            }
            case "home/getwishlist": {
                JsonArray out = new JsonArray();
                for (int pid : wishlists.getOrDefault(r.i("customer_id", -1), Collections.emptySet())) out.add(listItem(products.get(pid)));
                return ok(obj("product", out));
            }
            case "home/delWishlist": {
                Set<Integer> w = wishlists.get(r.i("customer_id", -1));
                if (w == null || !w.remove(r.i("product_id", -1))) return noData();
                return ok(obj("success", "Success: You have modified your wish list!"));
            }
            case "home/getCartproducts": {
                String owner = r.s("customer_id", "");
                JsonArray out = new JsonArray();
                int sub = 0;
                for (Line l : cart) if (l.owner.equals(owner)) {
                    out.add(lineJson(l));
                    sub += unitPrice(l) * l.quantity;
                }
                JsonObject d = obj("result", out);
                d.addProperty("sub_total", sub);
                return ok(d);
            }
            case "home/cartupdate": {
                Line l = line(r.i("cart_id", -1));
                if (l == null || !l.owner.equals(r.s("customer_id", ""))) return noData();
                int qty = r.i("quantity", 0);
                if (qty > 0) l.quantity = qty;
                else cart.remove(l);
                return ok(obj("success", "Success: You have modified your shopping cart!"));
            }
            case "home/delCartproducts": {
                Line l = line(r.i("cart_id", -1));
                if (l == null) return noData();
                cart.remove(l);
                return ok(obj("success", "Success: You have modified your shopping cart!"));
            }
            case "catalog/getCategories": {
                JsonArray out = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject o = categoryJson(c);
                    JsonArray subs = new JsonArray();
                    for (JsonElement s : c.getAsJsonArray("children")) subs.add(categoryJson(s.getAsJsonObject()));
                    o.add("subcategories", subs);
                    out.add(o);
                }
                return ok(obj("categories", out));
            }
            case "catalog/getProducts": {
                String category = r.s("category_id");
                int cid = toInt(category, -1);
                String search = r.s("search", "").toLowerCase(Locale.ROOT);
                Set<Integer> filters = new LinkedHashSet<>();
                for (String f : r.s("filter", "").split(",")) if (filterIds.contains(toInt(f, -1))) filters.add(toInt(f, -1));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : products.values()) {
                    if (category != null && !inCategory(p, cid)) continue;
                    if (!search.isEmpty() && !str(p, "name").toLowerCase(Locale.ROOT).contains(search)) continue;
                    if (!filters.isEmpty() && Collections.disjoint(ints(p, "filters"), filters)) continue;
                    l.add(p);
                }
                int limit = Math.max(1, r.i("limit", 20)), page = Math.max(1, r.i("page", 1));
                int from = Math.min(l.size(), (page - 1) * limit);
                if (from >= l.size()) return noData();
                JsonArray out = new JsonArray();
                for (JsonObject p : l.subList(from, Math.min(l.size(), from + limit))) out.add(listItem(p));
                JsonObject d = obj("products", out);
                d.addProperty("total_products", l.size());
                return ok(d);
            }
            case "catalog/getProduct": {
                JsonObject p = products.get(r.i("product_id", -1));
                return p == null ? noData() : ok(detail(p));
            }
            case "catalog/getFilters": {
                int cid = r.i("category_id", -1);
                Set<Integer> used = new LinkedHashSet<>();
                for (JsonObject p : products.values()) if (inCategory(p, cid)) used.addAll(ints(p, "filters"));
                JsonArray groups = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("filter_groups")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonArray fs = new JsonArray();
                    for (JsonElement f : g.getAsJsonArray("filters"))
                        if (used.contains(f.getAsJsonObject().get("id").getAsInt())) {
                            JsonObject o = new JsonObject();
                            o.addProperty("filter_id", str(f.getAsJsonObject(), "id"));
                            o.addProperty("name", str(f.getAsJsonObject(), "name"));
                            fs.add(o);
                        }
                    if (fs.size() == 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("filter_group_id", str(g, "id"));
                    o.addProperty("name", str(g, "name"));
                    o.add("filter", fs);
                    groups.add(o);
                }
                return ok(obj("products", obj("filter_groups", groups)));
            }
            case "catalog/editCustomer": {
                Customer c = customers.get(r.i("customer_id", -1));
                if (c == null) return noData();
                String email = r.s("email", c.email);
                Customer other = byEmail(email);
                if (other != null && other != c) return warning(obj("account", EMAIL_TAKEN));
                String password = r.s("password");
                if (password != null && (password.length() < 4 || password.length() > 20))
                    return warning(obj("password", "Password must be between 4 and 20 characters!"));
                c.firstname = r.s("firstname", c.firstname);
                c.lastname = r.s("lastname", c.lastname);
                c.email = email;
                c.telephone = r.s("telephone", c.telephone);
                if (password != null) c.passwordHash = hash(password);
                JsonObject d = obj("success", "Success: Your account has been successfully updated.");
                d.add("customer", customerJson(c));
                return ok(d);
            }
            case "catalog/forgotpassword": {
                Customer c = byEmail(r.s("email", ""));
                if (c == null) return warning("Warning: The E-Mail Address was not found in our records, please try again!");
                // No mail is sent here, although the reply below says one was. The new reset code
                // is only stored on the customer, and customerJson hands it back as "code" on the
                // next login or account edit.
                c.code = UUID.randomUUID().toString().replace("-", "");
                return ok(obj("success", "An email with a confirmation link has been sent your email address."));
            }
            case "customer/register": {
                JsonObject w = new JsonObject();
                String first = r.s("firstname", ""), last = r.s("lastname", ""), email = r.s("email", ""), tel = r.s("telephone", "");
                String password = r.s("password", ""), address = r.s("address_1", ""), city = r.s("city", "");
                if (byEmail(email) != null) w.addProperty("account", EMAIL_TAKEN);
                if (first.isEmpty() || first.length() > 32) w.addProperty("firstname", "First Name must be between 1 and 32 characters!");
                if (last.isEmpty() || last.length() > 32) w.addProperty("lastname", "Last Name must be between 1 and 32 characters!");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) w.addProperty("email", "E-Mail Address does not appear to be valid!");
                if (tel.length() < 3 || tel.length() > 32) w.addProperty("telephone", "Telephone must be between 3 and 32 characters!");
                if (password.length() < 4 || password.length() > 20) w.addProperty("password", "Password must be between 4 and 20 characters!");
                else if (!password.equals(r.s("confirm", ""))) w.addProperty("confirm", "Password confirmation does not match password!");
                if (address.length() < 3) w.addProperty("address_1", "Address must be between 3 and 128 characters!");
                if (city.length() < 2) w.addProperty("city", "City must be between 2 and 128 characters!");
                if (w.size() > 0) return warning(w);
                Customer c = new Customer();
                c.id = nextCustomer++;
                c.firstname = first;
                c.lastname = last;
                c.email = email;
                c.telephone = tel;
                c.passwordHash = hash(password);
                c.dateAdded = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                JsonObject a = new JsonObject();
                a.addProperty("address_id", nextAddress++);
                a.addProperty("firstname", first);
                a.addProperty("lastname", last);
                a.addProperty("address_1", address);
                a.addProperty("city", city);
                a.addProperty("postcode", r.s("postcode", ""));
                a.addProperty("country_id", r.s("country_id", ""));
                a.addProperty("zone_id", r.s("zone_id", ""));
                c.addresses.put(a.get("address_id").getAsInt(), a);
                customers.put(c.id, c);
                JsonObject d = obj("success", "Your Account Has Been Created!");
                d.addProperty("customer_id", String.valueOf(c.id));
                return ok(d);
            }
            case "customer/login": {
                Customer c = byEmail(r.s("email", ""));
                if (c == null || !c.passwordHash.equals(hash(r.s("password", "")))) return fail(401, new JsonPrimitive(LOGIN_WARNING));
                return ok(obj("customer", customerJson(c)));
            }
            case "customer/getOrders": {
                String owner = r.s("customer_id", "");
                JsonArray out = new JsonArray();
                List<Order> list = new ArrayList<>(orders.values());
                Collections.reverse(list);
                for (Order o : list) if (o.owner.equals(owner) && o.statusId > 0) {
                    JsonObject j = new JsonObject();
                    j.addProperty("order_id", String.valueOf(o.id));
                    j.addProperty("name", str(o.customer, "firstname") + " " + str(o.customer, "lastname"));
                    j.addProperty("status", statusName(o.statusId));
                    j.addProperty("date_added", o.dateAdded);
                    j.addProperty("products", o.products.size());
                    j.addProperty("total", o.total);
                    out.add(j);
                }
                return ok(obj("orders", out));
            }
            case "customer/getOrder": {
                Order o = orders.get(r.i("order_id", -1));
                return o == null ? noData() : ok(obj("order", orderJson(o)));
            }
            case "customer/getAddresses": {
                Customer c = customers.get(r.i("customer_id", -1));
                JsonArray out = new JsonArray();
                if (c != null) for (JsonObject a : c.addresses.values()) out.add(addressJson(a));
                return ok(obj("address", out));
            }
            case "customer/updateAddress": {
                Customer c = customers.get(r.i("customer_id", -1));
                JsonObject a = c == null ? null : c.addresses.get(r.i("address_id", -1));
                if (a == null) return warning(obj("address_id", "Warning: No such address for this customer!"));
                for (String k : new String[]{"firstname", "lastname", "address_1", "address_2", "city", "postcode", "country_id", "zone_id"})
                    if (r.s(k) != null) a.addProperty(k, r.s(k, ""));
                JsonObject d = obj("success", "Your address has been successfully updated");
                d.add("address", addressJson(a));
                return ok(d);
            }
            case "checkout/cart": {
                String owner = r.s("customer_id", "");
                JsonArray items = r.body.has("products") && r.body.get("products").isJsonArray() ? r.body.getAsJsonArray("products") : null;
                if (items == null) {
                    items = new JsonArray();
                    items.add(r.body);
                }
                List<Line> add = new ArrayList<>();
                for (JsonElement e : items) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject p = products.get(toInt(jstr(it, "product_id"), -1));
                    int qty = toInt(jstr(it, "quantity"), 1);
                    if (p == null) return noData();
                    if (qty < 1) return warning("Warning: Quantity must be at least 1!");
                    if (p.get("quantity").getAsInt() <= 0) return warning("Warning: " + str(p, "name") + " is out of stock!");
                    Map<Integer, List<Integer>> chosen = new LinkedHashMap<>();
                    JsonObject missing = new JsonObject();
                    JsonObject given = optionObject(it.get("option"));
                    for (JsonObject po : options(p)) {
                        List<Integer> valid = new ArrayList<>();
                        JsonElement v = given.get(str(po, "id"));
                        List<Integer> asked = new ArrayList<>();
                        if (v != null && v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) asked.add(toInt(x.getAsString(), -1));
                        else if (v != null && v.isJsonPrimitive()) asked.add(toInt(v.getAsString(), -1));
                        for (JsonElement pv : po.getAsJsonArray("values"))
                            if (asked.contains(pv.getAsJsonObject().get("id").getAsInt())) valid.add(pv.getAsJsonObject().get("id").getAsInt());
                        if (str(po, "type").equals("radio") && valid.size() > 1) valid = new ArrayList<>(valid.subList(0, 1));
                        if (po.get("required").getAsBoolean() && valid.isEmpty()) missing.addProperty(str(po, "id"), str(po, "name") + " required!");
                        if (!valid.isEmpty()) chosen.put(po.get("id").getAsInt(), valid);
                    }
                    if (missing.size() > 0) return warning(obj("option", missing));
                    Line l = new Line();
                    l.owner = owner;
                    l.productId = id(p);
                    l.quantity = qty;
                    l.options = chosen;
                    add.add(l);
                }
                for (Line l : add) {
                    Line same = null;
                    for (Line c : cart)
                        if (c.owner.equals(l.owner) && c.productId == l.productId && c.options.equals(l.options)) same = c;
                    if (same != null) same.quantity += l.quantity;
                    else {
                        l.cartId = nextCart++;
                        cart.add(l);
                    }
                }
                int count = 0;
                for (Line c : cart) if (c.owner.equals(owner)) count += c.quantity;
                JsonObject d = obj("success", "Success: You have added " + str(products.get(add.get(0).productId), "name") + " to your shopping cart!");
                d.addProperty("total", count);
                return ok(d);
            }
            case "checkout/applyCoupon": {
                JsonObject c = coupon(r.s("coupon", ""));
                if (c == null) return noData();
                JsonObject d = new JsonObject();
                for (String k : new String[]{"coupon_id", "code", "name", "type", "date_start", "date_end", "uses_total"}) d.add(k, c.get(k));
                d.addProperty("discount", String.valueOf(discount(c, subTotal(r.s("customer_id", "")))));
                d.addProperty("total", str(c, "total"));
                return ok(d);
            }
            case "checkout/placeOrder":
                return placeOrder(r);
            case "checkout/confirmOrder": {
                Order o = orders.get(r.i("order_id", -1));
                if (o == null) return noData();
                if (!o.paymentCode.equals("jazzcash") && o.statusId == 0 && "1".equals(r.s("payment_status", ""))) o.statusId = 1;
                if (o.statusId > 0 && !o.confirmed) { // the order goes through: the cart empties and the sale counts
                    o.confirmed = true;
                    cart.removeIf(l -> o.cartIds.contains(l.cartId));
                    for (JsonElement e : o.products) {
                        JsonObject p = e.getAsJsonObject();
                        sold.merge(p.get("product_id").getAsInt(), p.get("quantity").getAsInt(), Integer::sum);
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("order_id", o.id);
                d.addProperty("order_status_id", o.statusId);
                d.addProperty("status", statusName(o.statusId));
                return ok(d);
            }
        }
        return null;
    }

    private JsonObject placeOrder(Req r) {
        String owner = r.s("customer_id", "");
        List<Line> lines = new ArrayList<>();
        for (Line l : cart) if (l.owner.equals(owner)) lines.add(l);
        if (lines.isEmpty()) return fail(400, new JsonPrimitive("No Products Found"));
        JsonObject pm = r.body.has("payment_method") && r.body.get("payment_method").isJsonObject() ? r.body.getAsJsonObject("payment_method") : new JsonObject();
        String code = pm.has("code") ? pm.get("code").getAsString() : "";
        if (!code.equals("cod") && !code.equals("bank_transfer") && !code.equals("jazzcash"))
            return warning("Warning: Payment method required!");
        int sub = subTotal(owner);
        int discount = 0;
        String couponCode = r.s("coupon", "");
        if (!couponCode.isEmpty()) {
            JsonObject c = coupon(couponCode);
            if (c == null || sub < c.get("total").getAsInt())
                return warning("Warning: Coupon is either invalid, expired or reached its usage limit!");
            discount = discount(c, sub);
        }
        if (code.equals("cod") && sub > settings.get("cod_limit").getAsInt())
            return warning("Warning: Cash on delivery is not offered for orders above Rs. " + settings.get("cod_limit").getAsInt() + "!");
        Order o = new Order();
        o.id = nextOrder++;
        o.owner = owner;
        o.paymentCode = code;
        o.paymentTitle = pm.has("title") ? pm.get("title").getAsString() : code;
        JsonObject sm = r.body.has("shipping_method") && r.body.get("shipping_method").isJsonObject() ? r.body.getAsJsonObject("shipping_method") : new JsonObject();
        o.shippingTitle = sm.has("title") ? sm.get("title").getAsString() : "Flat Shipping";
        o.paymentAddress = r.body.has("payment_address") && r.body.get("payment_address").isJsonObject() ? r.body.getAsJsonObject("payment_address") : new JsonObject();
        o.shippingAddress = r.body.has("shipping_address") && r.body.get("shipping_address").isJsonObject() ? r.body.getAsJsonObject("shipping_address") : new JsonObject();
        Customer c = customers.get(toInt(owner, -1));
        o.customer = new JsonObject();
        o.customer.addProperty("customer_id", c == null ? 0 : c.id);
        o.customer.addProperty("firstname", c == null ? jstr(o.paymentAddress, "firstname") : c.firstname);
        o.customer.addProperty("lastname", c == null ? jstr(o.paymentAddress, "lastname") : c.lastname);
        o.customer.addProperty("email", c == null ? jstr(o.paymentAddress, "email") : c.email);
        o.customer.addProperty("telephone", c == null ? jstr(o.paymentAddress, "telephone") : c.telephone);
        o.products = new JsonArray();
        for (Line l : lines) {
            o.products.add(lineJson(l));
            o.cartIds.add(l.cartId);
        }
        o.totals = new JsonArray();
        if (discount > 0) { // the app reads the sub-total at index 1 when a coupon is used
            o.coupon = couponCode;
            o.totals.add(total("coupon", "Coupon (" + couponCode + ")", -discount));
        }
        o.totals.add(total("sub_total", "Sub-Total", sub));
        int shipping = settings.get("shipping_cost").getAsInt();
        o.totals.add(total("shipping", o.shippingTitle, shipping));
        int fee = code.equals("cod") ? settings.get("cod_fee").getAsInt() : 0;
        if (code.equals("cod")) o.totals.add(total("cod_fee", "Cash Handling Fee", fee));
        o.total = sub - discount + shipping + fee;
        o.totals.add(total("total", "Total", o.total));
        o.dateAdded = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        orders.put(o.id, o);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", o.id);
        info.addProperty("order_status_id", o.statusId);
        info.addProperty("total", o.total);
        info.add("totals", o.totals);
        info.addProperty("payment_method", o.paymentTitle);
        info.addProperty("payment_code", o.paymentCode);
        return ok(obj("order_info", info));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data);
        return o;
    }

    private static JsonObject noData() {
        return fail(404, new JsonPrimitive("No Data Found"));
    }

    private static JsonObject warning(String text) {
        return fail(400, obj("warning", text));
    }

    private static JsonObject warning(JsonObject fields) {
        return fail(400, obj("warning", fields));
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject total(String code, String title, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String jstr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int id(JsonObject p) {
        return p.get("id").getAsInt();
    }

    private static Set<Integer> ints(JsonObject o, String key) {
        Set<Integer> s = new LinkedHashSet<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) s.add(e.getAsInt());
        return s;
    }

    private static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Customer byEmail(String email) {
        for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    private Line line(int cartId) {
        for (Line l : cart) if (l.cartId == cartId) return l;
        return null;
    }

    /** A product's own categories plus their parents. */
    private Set<Integer> cats(JsonObject p) {
        Set<Integer> s = new LinkedHashSet<>();
        for (int c : ints(p, "categories")) {
            s.add(c);
            if (parentOf.containsKey(c)) s.add(parentOf.get(c));
        }
        return s;
    }

    private boolean inCategory(JsonObject p, int cid) {
        return cats(p).contains(cid);
    }

    private static List<JsonObject> options(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        if (p.has("options")) for (JsonElement e : p.getAsJsonArray("options")) l.add(e.getAsJsonObject());
        return l;
    }

    /** The cart request's "option": an object of option id to value id(s), or that object as a string ("{}"). */
    private static JsonObject optionObject(JsonElement e) {
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        if (e != null && e.isJsonPrimitive()) {
            try {
                JsonElement parsed = JsonParser.parseString(e.getAsString());
                if (parsed.isJsonObject()) return parsed.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        return new JsonObject();
    }

    private static int unitBase(JsonObject p) {
        return (p.has("special") ? p.get("special") : p.get("price")).getAsInt();
    }

    private int unitPrice(Line l) {
        JsonObject p = products.get(l.productId);
        int price = unitBase(p);
        for (JsonObject po : options(p))
            for (JsonElement v : po.getAsJsonArray("values"))
                if (l.options.getOrDefault(po.get("id").getAsInt(), Collections.emptyList()).contains(v.getAsJsonObject().get("id").getAsInt()))
                    price += v.getAsJsonObject().get("price").getAsInt();
        return price;
    }

    private int subTotal(String owner) {
        int sub = 0;
        for (Line l : cart) if (l.owner.equals(owner)) sub += unitPrice(l) * l.quantity;
        return sub;
    }

    private int rating(int pid) {
        int sum = 0, n = 0;
        for (JsonObject rv : reviews) if (rv.get("product_id").getAsInt() == pid) {
            sum += rv.get("rating").getAsInt();
            n++;
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    private int reviewCount(int pid) {
        int n = 0;
        for (JsonObject rv : reviews) if (rv.get("product_id").getAsInt() == pid) n++;
        return n;
    }

    private static String stockStatus(JsonObject p) {
        return p.get("quantity").getAsInt() > 0 ? "In Stock" : "Out Of Stock";
    }

    private JsonObject productList(List<JsonObject> list, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list.subList(0, Math.min(list.size(), Math.max(0, limit)))) out.add(listItem(p));
        return ok(obj("products", out));
    }

    /** A product as the list parsers read it; "special" is "" when there is none. */
    private JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", str(p, "id"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("model", str(p, "model"));
        o.addProperty("price", str(p, "price"));
        o.addProperty("special", p.has("special") ? str(p, "special") : "");
        o.addProperty("image", img("product-" + str(p, "id")));
        o.addProperty("stock_status", stockStatus(p));
        o.addProperty("rating", rating(id(p)));
        o.addProperty("reviews", reviewCount(id(p)));
        return o;
    }

    /** A product as parseProductDetail reads it; "special" is "false" when there is none. */
    private JsonObject detail(JsonObject p) {
        JsonObject o = listItem(p);
        o.addProperty("special", p.has("special") ? str(p, "special") : "false");
        o.addProperty("description", str(p, "description"));
        o.add("manufacturer", p.has("brand") ? p.get("brand") : JsonNull.INSTANCE);
        o.addProperty("quantity", p.get("quantity").getAsInt());
        o.addProperty("reward", str(p, "reward"));
        o.addProperty("delivery_status", p.get("quantity").getAsInt() > 0 ? str(settings, "delivery_status") : "Out Of Stock");
        JsonArray opts = new JsonArray();
        for (JsonObject po : options(p)) {
            JsonObject j = new JsonObject();
            j.addProperty("product_option_id", str(po, "id"));
            j.addProperty("option_id", str(po, "option_id"));
            j.addProperty("name", str(po, "name"));
            j.addProperty("type", str(po, "type"));
            j.addProperty("required", po.get("required").getAsBoolean() ? "1" : "0");
            JsonArray values = new JsonArray();
            for (JsonElement e : po.getAsJsonArray("values")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject jv = new JsonObject();
                jv.addProperty("product_option_value_id", str(v, "id"));
                jv.addProperty("option_value_id", str(v, "option_value_id"));
                jv.addProperty("name", str(v, "name"));
                jv.addProperty("price", v.get("price").getAsInt() == 0 ? "false" : str(v, "price"));
                jv.addProperty("price_prefix", "+");
                values.add(jv);
            }
            j.add("product_option_value", values);
            opts.add(j);
        }
        o.add("options", opts);
        JsonArray images = new JsonArray();
        for (int k = 1; k <= (p.has("images") ? p.get("images").getAsInt() : 0); k++) {
            JsonObject im = new JsonObject();
            im.addProperty("thumb", img("product-" + str(p, "id") + "-" + k));
            im.addProperty("popup", img("product-" + str(p, "id") + "-" + k));
            images.add(im);
        }
        o.add("images", images);
        return o;
    }

    private JsonObject lineJson(Line l) {
        JsonObject p = products.get(l.productId);
        JsonObject o = new JsonObject();
        o.addProperty("cart_id", String.valueOf(l.cartId));
        o.addProperty("product_id", String.valueOf(l.productId));
        o.addProperty("name", str(p, "name"));
        o.addProperty("model", str(p, "model"));
        o.addProperty("image", img("product-" + l.productId));
        o.addProperty("quantity", String.valueOf(l.quantity));
        o.addProperty("stock_status", stockStatus(p));
        o.addProperty("price", String.valueOf(unitPrice(l)));
        o.addProperty("total", String.valueOf(unitPrice(l) * l.quantity));
        JsonArray opts = new JsonArray();
        for (JsonObject po : options(p))
            for (JsonElement e : po.getAsJsonArray("values")) {
                JsonObject v = e.getAsJsonObject();
                if (!l.options.getOrDefault(po.get("id").getAsInt(), Collections.emptyList()).contains(v.get("id").getAsInt())) continue;
                JsonObject j = new JsonObject();
                j.addProperty("product_option_id", str(po, "id"));
                j.addProperty("product_option_value_id", str(v, "id"));
                j.addProperty("option_id", str(po, "option_id"));
                j.addProperty("option_value_id", str(v, "option_value_id"));
                j.addProperty("name", str(po, "name"));
                j.addProperty("value", str(v, "name"));
                j.addProperty("type", str(po, "type"));
                j.addProperty("price", str(v, "price"));
                opts.add(j);
            }
        o.add("option", opts);
        return o;
    }

    private JsonObject categoryJson(JsonObject c) {
        int cid = c.get("id").getAsInt();
        int n = 0;
        for (JsonObject p : products.values()) if (inCategory(p, cid)) n++;
        JsonObject o = new JsonObject();
        o.addProperty("category_id", String.valueOf(cid));
        o.addProperty("name", str(c, "name"));
        o.addProperty("image", img(str(c, "image")));
        o.addProperty("total_product", String.valueOf(n));
        return o;
    }

    private JsonObject customerJson(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("firstname", c.firstname);
        o.addProperty("lastname", c.lastname);
        o.addProperty("customer_id", String.valueOf(c.id));
        o.addProperty("customer_group_id", "1");
        o.addProperty("store_id", "0");
        o.addProperty("language_id", "1");
        o.addProperty("email", c.email);
        o.addProperty("telephone", c.telephone);
        o.addProperty("fax", "");
        o.addProperty("cart", "");
        o.addProperty("wishlist", "");
        o.addProperty("newsletter", "0");
        o.addProperty("address_id", c.addresses.isEmpty() ? "0" : String.valueOf(c.addresses.keySet().iterator().next()));
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("status", "1");
        o.addProperty("safe", "0");
        o.addProperty("token", "");
        o.addProperty("code", c.code);
        o.addProperty("date_added", c.dateAdded);
        return o;
    }

    private static JsonObject addressJson(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"address_id", "firstname", "lastname", "address_1", "address_2", "city", "postcode", "country_id", "zone_id"})
            o.addProperty(k, a.has(k) ? a.get(k).getAsString() : "");
        return o;
    }

    private JsonObject coupon(String code) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (JsonElement e : catalog.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "code").equalsIgnoreCase(code.trim())) continue;
            if (today.compareTo(str(c, "date_start")) < 0 || today.compareTo(str(c, "date_end")) > 0) return null;
            int uses = 0;
            for (Order o : orders.values()) if (o.confirmed && o.coupon.equalsIgnoreCase(str(c, "code"))) uses++;
            int limit = c.get("uses_total").getAsInt();
            return limit > 0 && uses >= limit ? null : c;
        }
        return null;
    }

    /** What the coupon takes off a sub-total, in whole rupees: a percentage (P) or a fixed amount (F). */
    private static int discount(JsonObject c, int sub) {
        int d = str(c, "type").equals("P") ? Math.round(sub * c.get("discount").getAsFloat() / 100f) : c.get("discount").getAsInt();
        return Math.min(d, sub);
    }

    private static String statusName(int id) {
        switch (id) {
            case 0: return "Awaiting Payment";
            case 1: return "Pending";
            case 2: return "Processing";
            case 5: return "Complete";
            case 10: return "Failed";
            default: return "Status " + id;
        }
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.id);
        j.addProperty("order_status_id", o.statusId);
        j.addProperty("status", statusName(o.statusId));
        j.addProperty("date_added", o.dateAdded);
        for (Map.Entry<String, JsonElement> e : o.customer.entrySet()) j.add(e.getKey(), e.getValue());
        j.addProperty("payment_method", o.paymentTitle);
        j.addProperty("payment_code", o.paymentCode);
        j.addProperty("shipping_method", o.shippingTitle);
        j.addProperty("coupon", o.coupon);
        j.add("payment_address", o.paymentAddress);
        j.add("shipping_address", o.shippingAddress);
        j.add("products", o.products);
        j.add("totals", o.totals);
        j.addProperty("total", o.total);
        return j;
    }
}
