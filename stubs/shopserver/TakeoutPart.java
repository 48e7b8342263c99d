/*
 * Shop-server stand-in, part takeout: takeout: stores, menus, takeout orders and after-sales.
 * The part's helper registers its requests here (server.on) and seeds them from its section "takeout"
 * of seed.json; see README ("### shop-server").
 * Stores and their menus come from the seed; each user's (or, before login, the guest's) takeout cart
 * per store, the search history, the orders with their states and the after-sales requests live here.
 * The rules the screens show: a cart line can't pass the product's stock, an order below the store's
 * minimum or without an address isn't taken, an order can be cancelled while it is unpaid or paid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;
import com.telrilor.takeout2.store.bean.NearStoreBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TakeoutPart implements Part {

    /** An order of a store: its lines (sku to count), amounts, address and state. */
    static class Order {
        String orderNo;
        String storeCode;
        Map<String, Integer> lines = new LinkedHashMap<>();
        BigDecimal productAmount;
        BigDecimal deliveryFee;
        JsonObject address;
        /** 1 unpaid, 2 paid, 5 cancelled */
        int status = 1;
        String createTime;
        List<String[]> track = new ArrayList<>();
    }

    private JsonObject seed;
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** user (or "guest") and store to the cart: sku to count, in the order added */
    private final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    private final Map<String, List<String>> histories = new LinkedHashMap<>();
    /** the confirmations handed out (orderNoOut) and the orders made */
    private final Map<String, Order> confirming = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private Store store;

    @Override
    public String section() {
        return "takeout";
    }

    @Override
    public void register(ShopServer server) {
        store = server.store();
        seed = store.seed(section());
        for (JsonElement e : Store.list(seed, "stores")) stores.put(e.getAsJsonObject().get("storeCode").getAsString(), e.getAsJsonObject());
        for (JsonElement e : Store.list(seed, "products")) products.put(e.getAsJsonObject().get("channelSkuUnitId").getAsString(), e.getAsJsonObject());

        // stores to choose: nearest first, optionally of one label
        server.on("GET /o2o-store-app-api/v1/store/list", call -> {
            double lon = number(call.param("longitude")), lat = number(call.param("latitude"));
            String label = call.param("storeLabel");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject s : stores.values()) {
                if (label == null || label.isEmpty() || Store.list(s, "labels").toString().contains("\"" + label + "\"")) near.add(storeInfo(s, lon, lat));
            }
            near.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            JsonObject page = new JsonObject();
            page.addProperty("totalNum", near.size());
            page.addProperty("isHaveNext", 0);
            page.add("dataList", ShopServer.GSON.toJsonTree(near));
            return ShopServer.GSON.fromJson(page, NearStoreBean.class);
        });
        server.on("GET /o2o-store-app-api/v1/store/screen/label", call -> {
            LinkedHashSet<String> labels = new LinkedHashSet<>();
            for (JsonObject s : stores.values()) for (JsonElement l : Store.list(s, "labels")) labels.add(l.getAsString());
            return new ArrayList<>(labels);
        });
        server.on("GET /o2o-store-app-api/v1/store/popupInfo", call -> new PopInfoBean());
        // the store nearest to the place, or one store by its code
        server.on("GET /o2o-store-app-api/v1/store", call -> {
            double lon = number(call.param("longitude")), lat = number(call.param("latitude"));
            JsonObject nearest = null;
            for (JsonObject s : stores.values()) {
                JsonObject info = storeInfo(s, lon, lat);
                if (nearest == null || info.get("distance").getAsDouble() < nearest.get("distance").getAsDouble()) nearest = info;
            }
            return ShopServer.GSON.fromJson(nearest, TakeOut2StoreInfoBean.class);
        });
        server.on("GET /o2o-store-app-api/v1/store/*", call ->
                ShopServer.GSON.fromJson(storeInfo(store(call.rest), number(call.param("longitude")), number(call.param("latitude"))), TakeOut2StoreInfoBean.class));

        // a store's menu: the hot products, the product detail, the categories with their products
        server.on("GET /o2o-product-app-api/v2/store/product/special/*", call -> {
            JsonObject hot = new JsonObject();
            hot.addProperty("title", seed.get("hotTitle").getAsString());
            JsonArray list = new JsonArray();
            for (JsonObject p : menu(store(call.rest).get("storeCode").getAsString())) if (p.has("hot")) list.add(product(p));
            hot.add("productList", list);
            return ShopServer.GSON.fromJson(hot, TakeOut2HotProductBean.class);
        });
        server.on("GET /o2o-product-app-api/v2/store/product/info/*", call -> {
            String[] skuStore = call.rest.split("/");
            JsonObject p = product(skuStore[0]);
            JsonObject detail = product(p);
            detail.addProperty("skuName", p.get("name").getAsString());
            detail.add("pics", pictures(p));
            detail.addProperty("skuDetailDesc", "<p>" + p.get("subTitle").getAsString() + "</p>");
            detail.add("securityVOList", store(skuStore.length > 1 ? skuStore[1] : p.get("storeCodes").getAsJsonArray().get(0).getAsString()).get("productGuaranteeDTOS"));
            return ShopServer.GSON.fromJson(detail, ProductDetailsBean.class);
        });
        server.on("GET /o2o-product-app-api/v2/store/product/*", call -> {
            String storeCode = store(call.rest).get("storeCode").getAsString();
            List<TakeOut2CategoryWithProductBean> menu = new ArrayList<>();
            for (JsonElement c : Store.list(seed, "categories")) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonObject p : menu(storeCode)) {
                    if (p.get("categoryId").getAsString().equals(category.get("categoryId").getAsString())) list.add(product(p));
                }
                if (list.size() == 0) continue;
                category.add("productList", list);
                menu.add(ShopServer.GSON.fromJson(category, TakeOut2CategoryWithProductBean.class));
            }
            return menu;
        });
        server.on("GET /o2o-promotion-app-api/v1/store/coupon/*", call -> {
            call.user();
            return true;
        });
        server.on("GET /o2o-promotion-app-api/v1/store/*", call -> {
            JsonObject promotion = new JsonObject();
            promotion.add("couponList", seed.get("coupons"));
            promotion.add("promotionList", seed.get("promotions"));
            return ShopServer.GSON.fromJson(promotion, StorePromotionBean.class);
        });

        // the takeout cart of a store: read, add (POST), take away (PUT), clear (DELETE)
        server.on("* /o2o-cart-app-api/v1/o2o/*", call -> {
            String storeCode = store(call.rest.split("/")[0]).get("storeCode").getAsString();
            Map<String, Integer> cart = cart(call, storeCode);
            if ("DELETE".equals(call.method)) {
                cart.clear();
                return true;
            }
            if ("POST".equals(call.method) || "PUT".equals(call.method)) {
                int sign = "POST".equals(call.method) ? 1 : -1;
                JsonObject body = call.body();
                List<JsonObject> lines = new ArrayList<>();
                if (body.has("product") && body.get("product").isJsonObject()) lines.add(body.getAsJsonObject("product"));
                for (JsonElement e : Store.list(body, "productList")) lines.add(e.getAsJsonObject());
                for (JsonObject line : lines) {
                    String sku = line.get("channelSkuUnitId").getAsString();
                    int stock = product(sku).get("stockNum").getAsInt();
                    int num = cart.getOrDefault(sku, 0) + sign * Math.max(1, line.has("num") ? line.get("num").getAsInt() : 1);
                    if (num > stock) throw new Call.Refusal("-1", "库存不足，最多可买" + stock + "件");
                    if (num <= 0) cart.remove(sku);
                    else cart.put(sku, num);
                }
                return true;
            }
            return ShopServer.GSON.fromJson(cartOf(storeCode, cart), TakeOut2ShopCartBean.class);
        });

        // search in a store: suggestions, results, history
        server.on("GET /o2o-product-app-api/v2/search/suggest", call -> {
            List<TakeOutTipBean> tips = new ArrayList<>();
            for (JsonObject p : found(call.param("storeCode"), call.param("keywords"))) {
                TakeOutTipBean tip = new TakeOutTipBean();
                tip.setName(p.get("name").getAsString());
                tips.add(tip);
            }
            return tips;
        });
        server.on("GET /o2o-product-app-api/v2/search/product", call -> {
            String keywords = call.param("keywords");
            if (keywords != null && !keywords.isEmpty()) {
                List<String> history = history(call);
                history.remove(keywords);
                history.add(0, keywords);
            }
            List<TakeOut2ProductBean> result = new ArrayList<>();
            for (JsonObject p : found(call.param("storeCode"), keywords)) result.add(ShopServer.GSON.fromJson(product(p), TakeOut2ProductBean.class));
            return result;
        });
        server.on("GET /o2o-product-app-api/v3/o2o/search/history", call -> history(call));
        server.on("DELETE /o2o-product-app-api/v3/o2o/search/history", call -> {
            history(call).clear();
            return "";
        });

        // confirming an order: the cart of the store at its prices, the address, the delivery fee
        server.on("POST /o2o-order-app-api/v1/o2o/order/init", call -> {
            Store.User user = call.user();
            JsonObject body = call.body();
            JsonObject s = store(body.get("storeCode").getAsString());
            Map<String, Integer> cart = cart(call, s.get("storeCode").getAsString());
            if (cart.isEmpty()) throw new Call.Refusal("-1", "购物车里还没有商品");
            Order order = new Order();
            order.orderNo = "TO" + store.newId();
            order.storeCode = s.get("storeCode").getAsString();
            order.lines.putAll(cart);
            order.productAmount = amountOf(cart);
            BigDecimal minimum = s.get("sendCost").getAsBigDecimal();
            if (order.productAmount.compareTo(minimum) < 0) {
                throw new Call.Refusal("-1", "未达到起送价¥" + minimum.stripTrailingZeros().toPlainString() + "，请再选购些商品");
            }
            order.deliveryFee = s.get("cartFreight").getAsBigDecimal();
            JsonElement address = seed.getAsJsonObject("addresses").get(user.mobile);
            order.address = address == null ? null : address.getAsJsonObject();
            confirming.put(order.orderNo, order);
            return confirmation(order, s);
        });
        server.on("GET /o2o-order-app-api/v1/o2o/order/coupon/*", call -> new ArrayList<>());
        server.on("POST /o2o-order-app-api/v1/o2o/order/submit/*", call -> {
            call.user();
            Order order = confirming.get(call.rest);
            if (order == null) throw new Call.Refusal("-1", "订单已失效，请重新下单");
            if (order.address == null) throw new Call.Refusal("-1", "请选择收货地址");
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                if (p.get("stockNum").getAsInt() < line.getValue()) throw new Call.Refusal("-1", p.get("name").getAsString() + "库存不足");
            }
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                p.addProperty("stockNum", p.get("stockNum").getAsInt() - line.getValue());
            }
            confirming.remove(order.orderNo);
            order.createTime = now();
            order.track.add(new String[]{order.createTime, "订单已提交，等待支付"});
            orders.put(order.orderNo, order);
            cart(call, order.storeCode).clear();
            SubmitBean submit = new SubmitBean();
            submit.orderNo = order.orderNo;
            submit.orderTotalAmount = order.productAmount.add(order.deliveryFee).toPlainString();
            return submit;
        });

        // an order: its detail, its track, cancelling it with a reason
        server.on("GET /o2o-order-app-api/v1/o2o/order/info/*", call -> detail(order(call.rest)));
        server.on("GET /o2o-order-app-api/v1/o2o/order/track/*", call -> {
            List<TrackInfoBean> track = new ArrayList<>();
            for (String[] step : order(call.rest).track) {
                TrackInfoBean bean = new TrackInfoBean();
                bean.setTime(step[0]);
                bean.setDescription(step[1]);
                track.add(bean);
            }
            return track;
        });
        server.on("GET /o2o-order-app-api/v1/o2o/order/afterSaleDetails", call -> {
            JsonObject reasons = new JsonObject();
            reasons.add("orderAfterSalesCauseVOs", seed.get("cancelReasons"));
            return ShopServer.GSON.fromJson(reasons, TakeOutCancleReasonBean.class);
        });
        server.on("POST /o2o-order-app-api/v1/o2o/order/cancel/*", call -> {
            Order order = order(call.rest);
            if (order.status == 5) throw new Call.Refusal("-1", "订单已取消");
            order.status = 5;
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                p.addProperty("stockNum", p.get("stockNum").getAsInt() + line.getValue());
            }
            String reason = call.param("applyReason");
            order.track.add(new String[]{now(), "订单已取消" + (reason == null ? "" : "：" + reason)});
            return true;
        });
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject store(String storeCode) {
        JsonObject s = stores.get(storeCode);
        if (s == null) throw new Call.Refusal("-1", "门店不存在");
        return s;
    }

    private JsonObject product(String sku) {
        JsonObject p = products.get(sku);
        if (p == null) throw new Call.Refusal("-1", "商品不存在");
        return p;
    }

    private Order order(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) throw new Call.Refusal("-1", "订单不存在");
        return order;
    }

    /** The store as the lists and the takeout home read it, with its distance from the place (m). */
    private JsonObject storeInfo(JsonObject s, double lon, double lat) {
        JsonObject info = s.deepCopy();
        double d = lon == 0 && lat == 0 ? 0 : distance(lat, lon, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
        info.addProperty("distance", d);
        info.addProperty("awayFromStr", d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000));
        return info;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double rad = Math.PI / 180, a = Math.sin((lat2 - lat1) * rad / 2), b = Math.sin((lon2 - lon1) * rad / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b));
    }

    private List<JsonObject> menu(String storeCode) {
        List<JsonObject> menu = new ArrayList<>();
        for (JsonObject p : products.values()) if (p.get("storeCodes").toString().contains("\"" + storeCode + "\"")) menu.add(p);
        return menu;
    }

    private List<JsonObject> found(String storeCode, String keywords) {
        List<JsonObject> found = new ArrayList<>();
        if (keywords == null || keywords.trim().isEmpty()) return found;
        for (JsonObject p : menu(store(storeCode).get("storeCode").getAsString())) {
            if (p.get("name").getAsString().contains(keywords.trim())) found.add(p);
        }
        return found;
    }

    /** A product as the menu and the search read it: totalStatus 0 on sale, 1 sold out. */
    private static JsonObject product(JsonObject p) {
        JsonObject product = p.deepCopy();
        product.addProperty("totalStatus", p.get("stockNum").getAsInt() > 0 ? 0 : 1);
        product.remove("storeCodes");
        return product;
    }

    private static JsonArray pictures(JsonObject p) {
        JsonArray pics = new JsonArray();
        pics.add(p.get("picUrl").getAsString());
        return pics;
    }

    private Map<String, Integer> cart(Call call, String storeCode) {
        Store.User user = call.userOrNull();
        return carts.computeIfAbsent((user == null ? "guest" : user.id) + "@" + storeCode, k -> new LinkedHashMap<>());
    }

    private List<String> history(Call call) {
        Store.User user = call.userOrNull();
        return histories.computeIfAbsent((user == null ? "guest" : user.id) + "@" + call.param("storeCode"), k -> new ArrayList<>());
    }

    private BigDecimal amountOf(Map<String, Integer> lines) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            amount = amount.add(product(line.getKey()).get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(line.getValue())));
        }
        return amount;
    }

    /** The cart as the cart bar reads it: its lines in one package, the totals and the count of each category. */
    private JsonObject cartOf(String storeCode, Map<String, Integer> cart) {
        JsonObject result = new JsonObject();
        JsonArray lines = new JsonArray();
        Map<String, Integer> perCategory = new LinkedHashMap<>();
        BigDecimal before = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            JsonObject p = product(e.getKey());
            JsonObject line = new JsonObject();
            line.addProperty("showType", 0);
            line.addProperty("channelSkuUnitId", e.getKey());
            line.addProperty("name", p.get("name").getAsString());
            line.addProperty("picUrl", p.get("picUrl").getAsString());
            line.addProperty("price", p.get("price").getAsDouble());
            line.addProperty("originalPrice", p.get("linePrice").getAsDouble());
            line.addProperty("num", e.getValue());
            lines.add(line);
            count += e.getValue();
            before = before.add(p.get("linePrice").getAsBigDecimal().multiply(BigDecimal.valueOf(e.getValue())));
            perCategory.merge(p.get("categoryId").getAsString(), e.getValue(), Integer::sum);
        }
        if (count == 0) return result;
        JsonObject pack = new JsonObject();
        pack.add("productGroups", lines);
        JsonArray packs = new JsonArray();
        packs.add(pack);
        result.add("cartPackageList", packs);
        JsonArray categories = new JsonArray();
        perCategory.forEach((id, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("frontCategoryId", id);
            c.addProperty("selectProductCount", n);
            categories.add(c);
        });
        result.add("cartCategoryInfoList", categories);
        JsonObject s = store(storeCode);
        JsonObject summary = new JsonObject();
        summary.addProperty("amountAll", amountOf(cart).doubleValue());
        summary.addProperty("amount", amountOf(cart).doubleValue());
        summary.addProperty("beforeAmount", before.doubleValue());
        summary.addProperty("sendCost", s.get("sendCost").getAsDouble());
        summary.addProperty("totalDeliveryFee", s.get("cartFreight").getAsDouble());
        summary.addProperty("totalNum", count);
        summary.addProperty("checkAndUncheckNum", count);
        result.add("summary", summary);
        return result;
    }

    private OrderInitBean confirmation(Order order, JsonObject s) {
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNoOut", order.orderNo);
        bean.addProperty("storeName", s.get("storeName").getAsString());
        bean.addProperty("orderAmount", order.productAmount.toPlainString());
        bean.addProperty("deliveryFee", order.deliveryFee.toPlainString());
        bean.addProperty("totalDeliveryFeeAmount", order.deliveryFee.toPlainString());
        bean.addProperty("freightDiscountAmount", "0");
        bean.addProperty("discountAmount", "0");
        bean.addProperty("totalDiscountAmount", "0");
        bean.addProperty("totalAmount", order.productAmount.add(order.deliveryFee).toPlainString());
        bean.addProperty("orderTotalAmount", order.productAmount.add(order.deliveryFee).toPlainString());
        bean.addProperty("showExpectReceiveTime", 1);
        bean.addProperty("dateTimeDesc", "立即送出");
        bean.addProperty("expectReceiveTime", "尽快送达");
        bean.addProperty("distance", s.has("awayFromStr") ? s.get("awayFromStr").getAsString() : "");
        int count = 0;
        for (int n : order.lines.values()) count += n;
        bean.add("productList", lines(order));
        bean.addProperty("totalNum", String.valueOf(count));
        bean.addProperty("totalProductNum", count);
        if (order.address != null) bean.add("userAddressDTO", order.address);
        JsonObject geo = new JsonObject();
        geo.addProperty("lat", s.get("latitude").getAsDouble());
        geo.addProperty("lon", s.get("longitude").getAsDouble());
        bean.add("geoPoint", geo);
        return ShopServer.GSON.fromJson(bean, OrderInitBean.class);
    }

    /** An order as its detail screen reads it, with the buttons its state allows. */
    private OrderDetailsTakeout detail(Order order) {
        JsonObject s = store(order.storeCode);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("storeCode", order.storeCode);
        bean.addProperty("storeName", s.get("storeName").getAsString());
        bean.addProperty("orderStatus", order.status);
        bean.addProperty("orderStatusDescription", order.status == 5 ? "已取消" : order.status == 2 ? "待配送" : "待支付");
        bean.addProperty("orderCreateTime", order.createTime);
        bean.addProperty("orderAmount", order.productAmount.add(order.deliveryFee).toPlainString());
        bean.addProperty("orderTotalAmount", order.productAmount.add(order.deliveryFee).toPlainString());
        bean.addProperty("deliveryFee", order.deliveryFee.toPlainString());
        bean.addProperty("expectReceiveTime", "尽快送达");
        bean.addProperty("deliveryType", "1");
        bean.addProperty("latitude", s.get("latitude").getAsDouble());
        bean.addProperty("longitude", s.get("longitude").getAsDouble());
        if (order.address != null) {
            bean.addProperty("consigneeName", order.address.get("userName").getAsString());
            bean.addProperty("phone", order.address.get("mobile").getAsString());
            bean.addProperty("deliveryAddress", order.address.get("areaName").getAsString() + order.address.get("detailAddress").getAsString());
        }
        bean.add("productList", lines(order));
        JsonArray buttons = new JsonArray();
        if (order.status == 1) {
            buttons.add(button("取消订单", "1"));
            buttons.add(button("去支付", "2"));
        } else if (order.status == 2) {
            buttons.add(button("取消订单", "3"));
        }
        buttons.add(button("再来一单", "6"));
        bean.add("buttonList", buttons);
        return ShopServer.GSON.fromJson(bean, OrderDetailsTakeout.class);
    }

    private static JsonObject button(String name, String type) {
        JsonObject button = new JsonObject();
        button.addProperty("buttonName", name);
        button.addProperty("buttonType", type);
        return button;
    }

    /** The order's products as the confirmation and the detail list them. */
    private JsonArray lines(Order order) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
            JsonObject p = product(line.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("smpId", line.getKey());
            item.addProperty("productName", p.get("name").getAsString());
            item.addProperty("imgUrl", p.get("picUrl").getAsString());
            item.addProperty("skuPrice", p.get("price").getAsString());
            item.addProperty("skuQuantity", line.getValue());
            products.add(item);
        }
        return products;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
