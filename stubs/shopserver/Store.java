/*
 * Shop-server stand-in: the state in memory, seeded from seed.json beside it. It holds what several
 * parts share: the accounts with their tokens and SMS codes, the catalogue (categories and products)
 * and each user's cart. A part keeps the rest of its state itself and reads its own seed section.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class User {
        public String id;
        public String mobile;
        public String password;
        public String nickName;
        public String headPicUrl;
        /** the personal data page's fields (gender: 1 男, 2 女, 0 保密) */
        public String email, gender, birthday;
        /** productId to count, in the order added */
        public final Map<String, CartLine> cart = new LinkedHashMap<>();
    }

    public static class CartLine {
        public final String productId;
        public int num;
        public boolean checked = true;
        /** the running flash price it was grabbed at (or a temporary store's offer price), else null (the catalogue price) */
        public String price;

        CartLine(String productId) {
            this.productId = productId;
        }
    }

    private final JsonObject seed;
    /** The server's own address, for the images and pages of what it makes. */
    public final String server;
    private final AtomicLong ids = new AtomicLong(20000);
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new LinkedHashMap<>();
    private final Map<String, Long> loginTimes = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<String, JsonObject> products = new LinkedHashMap<>();
    public final List<JsonObject> categories = new ArrayList<>();
    /** the file server's upload credentials handed out and not yet used (each takes one file) */
    public final java.util.Set<String> uploadCodes = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Loads seed.json's text, "{server}" standing for the server's own address (images, pages). */
    Store(String seedText, String server) {
        this.server = server;
        seed = JsonParser.parseString(seedText.replace("{server}", server)).getAsJsonObject();
        for (JsonElement e : list(seed("accounts"), "users")) {
            User user = new User();
            JsonObject u = e.getAsJsonObject();
            user.id = u.get("id").getAsString();
            user.mobile = u.get("mobile").getAsString();
            user.password = u.get("password").getAsString();
            user.nickName = u.get("nickName").getAsString();
            user.headPicUrl = server + "/img/head-" + user.id + ".png";
            usersByMobile.put(user.mobile, user);
        }
        for (JsonElement e : list(seed("catalogue"), "products")) {
            products.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : list(seed("catalogue"), "categories")) categories.add(e.getAsJsonObject());
    }

    /** A part's section of seed.json (empty when absent). */
    public JsonObject seed(String section) {
        JsonElement e = seed.get(section);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray list(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized User register(String mobile, String password) {
        User user = new User();
        user.id = newId();
        user.mobile = mobile;
        user.password = password;
        user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.headPicUrl = server + "/img/head-" + user.id + ".png";
        usersByMobile.put(mobile, user);
        return user;
    }

    /** Issues a new token for the user. */
    public synchronized String issueToken(User user) {
        String ut = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(ut, user);
        loginTimes.put(ut, System.currentTimeMillis());
        return ut;
    }

    public synchronized void dropToken(String ut) {
        if (ut != null) usersByToken.remove(ut);
    }

    /** The user's tokens (a device each) with the time each was issued, oldest first. */
    public synchronized Map<String, Long> tokensOf(User user) {
        Map<String, Long> tokens = new LinkedHashMap<>();
        for (Map.Entry<String, User> e : usersByToken.entrySet()) {
            if (e.getValue() == user) tokens.put(e.getKey(), loginTimes.get(e.getKey()));
        }
        return tokens;
    }

    public synchronized User userByToken(String ut) {
        return ut == null ? null : usersByToken.get(ut);
    }

    public JsonObject product(String id) {
        return id == null ? null : products.get(id);
    }

    /** The products of a category, or of its sub-categories. */
    public List<JsonObject> productsOf(String categoryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products.values()) {
            String c = p.get("categoryId").getAsString();
            if (c.equals(categoryId) || categoryId.equals(parentOf(c))) found.add(p);
        }
        return found;
    }

    private String parentOf(String categoryId) {
        for (JsonObject c : categories) {
            if (c.get("id").getAsString().equals(categoryId) && c.has("parentId")) return c.get("parentId").getAsString();
        }
        return null;
    }

    /** Adds num of a product to the user's cart (a line's count never falls below 1). */
    public synchronized CartLine addToCart(User user, String productId, int num) {
        CartLine line = user.cart.computeIfAbsent(productId, CartLine::new);
        line.num = Math.max(1, line.num + num);
        return line;
    }

    public synchronized int cartCount(User user) {
        int count = 0;
        for (CartLine line : user.cart.values()) count += line.num;
        return count;
    }
}
