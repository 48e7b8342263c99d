/*
 * Shop-server stand-in, part takeout: takeout: stores, menus, takeout orders and after-sales.
 * The part's helper registers its requests here (server.on) and seeds them from its section "takeout"
 * of seed.json; see README ("### shop-server").
 * Stores and their menus come from the seed; each user's (or, before login, the guest's) takeout cart
 * per store, the search history, the orders with their states and the after-sales requests live here.
 * The rules the screens show: a cart line can't pass the product's stock, a delivery order below the
 * store's minimum or without an address isn't taken (self-collection has neither rule nor delivery fee),
 * a coupon must be claimed once and reach its threshold, a time card can't be used more times than held,
 * an order can be cancelled while it is unpaid or paid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean;
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean;
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean;
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;
import com.telrilor.takeout2.order.beans.SendDayBean;
import com.telrilor.takeout2.order.beans.SendTimeBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.initorder.ExpectTime;
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean;
import com.telrilor.takeout2.order.beans.initorder.SubmitBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;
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
        /** 1 delivery, 2 self-collection (no delivery fee, fetched with a pick code) */
        int orderType = 1;
        String mobile;
        String couponCode;
        BigDecimal couponAmount = BigDecimal.ZERO;
        /** the deductions of the time cards chosen: card order number to count */
        Map<String, Integer> cards = new LinkedHashMap<>();
        BigDecimal cardAmount = BigDecimal.ZERO;
        String expectReceiveTime;
        String pickCode;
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
    /** the cloud-store orders (seeded per user) by order code, and their after-sales by reverse number */
    private final Map<String, JsonObject> cloudOrders = new LinkedHashMap<>();
    private final Map<String, JsonObject> reverses = new LinkedHashMap<>();
    /** the store coupons each user claimed (coupon batch ids), used up by an order */
    private final Map<String, List<String>> claimed = new LinkedHashMap<>();
    /** the store coupons each user used on an order: claimed once, they can't be claimed again */
    private final Map<String, List<String>> usedCoupons = new LinkedHashMap<>();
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
        for (Map.Entry<String, JsonElement> mine : seed.getAsJsonObject("cloudOrders").entrySet()) {
            for (JsonElement e : mine.getValue().getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                order.addProperty("owner", mine.getKey());
                cloudOrders.put(order.get("orderCode").getAsString(), order);
            }
        }
        for (JsonElement e : Store.list(seed, "products")) products.put(e.getAsJsonObject().get("channelSkuUnitId").getAsString(), e.getAsJsonObject());
        // the seeded takeout orders of a user (a paid delivery order, an unpaid self-collection one)
        for (JsonElement e : Store.list(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.orderNo = o.get("orderNo").getAsString();
            order.storeCode = o.get("storeCode").getAsString();
            for (Map.Entry<String, JsonElement> line : o.getAsJsonObject("lines").entrySet()) order.lines.put(line.getKey(), line.getValue().getAsInt());
            order.productAmount = amountOf(order.lines);
            order.orderType = o.get("orderType").getAsInt();
            order.deliveryFee = order.orderType == 2 ? BigDecimal.ZERO : stores.get(order.storeCode).get("cartFreight").getAsBigDecimal();
            order.mobile = o.get("mobile").getAsString();
            JsonElement address = seed.getAsJsonObject("addresses").get(order.mobile);
            order.address = order.orderType == 2 || address == null ? null : address.getAsJsonObject();
            order.status = o.get("status").getAsInt();
            order.createTime = o.get("createTime").getAsString();
            order.pickCode = o.has("pickCode") ? o.get("pickCode").getAsString() : null;
            order.expectReceiveTime = o.has("expectReceiveTime") ? o.get("expectReceiveTime").getAsString() : null;
            order.track.add(new String[]{order.createTime, "订单已提交，等待支付"});
            if (order.status == 2) order.track.add(new String[]{order.createTime, "订单已支付，门店备货中"});
            orders.put(order.orderNo, order);
        }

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
        // the user's addresses as the store chooser reads them (the default one places the stores)
        server.on("GET /o2o-store-app-api/v1/address", call -> {
            JsonElement seeded = seed.getAsJsonObject("addresses").get(call.user().mobile);
            JsonObject answer = new JsonObject();
            if (seeded != null) {
                JsonObject a = seeded.getAsJsonObject(), address = new JsonObject();
                address.addProperty("id", a.get("id").getAsString());
                address.addProperty("consignee", a.get("userName").getAsString());
                address.addProperty("phone", a.get("mobile").getAsString());
                address.addProperty("areaName", a.get("areaName").getAsString());
                address.addProperty("detail", a.get("detailAddress").getAsString());
                address.addProperty("showAddress", a.get("areaName").getAsString() + a.get("detailAddress").getAsString());
                address.addProperty("roomNumber", "");
                address.addProperty("isDefault", a.get("defaultIs").getAsInt());
                address.addProperty("latitude", a.get("latitude").getAsDouble());
                address.addProperty("longitude", a.get("longitude").getAsDouble());
                answer.add("defaultAddress", address);
                JsonArray within = new JsonArray();
                within.add(address);
                answer.add("withinAddressList", within);
            }
            return ShopServer.GSON.fromJson(answer, SelectAddressBean.class);
        });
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
            List<String> mine = claimed.computeIfAbsent(call.user().id, k -> new ArrayList<>());
            coupon(call.rest);
            if (mine.contains(call.rest) || usedCoupons.getOrDefault(call.user().id, List.of()).contains(call.rest)) throw new Call.Refusal("-1", "您已领取过该优惠券");
            mine.add(call.rest);
            return true;
        });
        server.on("GET /o2o-promotion-app-api/v1/store/*", call -> {
            // the coupons the user claimed show as claimed (useStatus 1)
            Store.User user = call.userOrNull();
            JsonArray coupons = seed.getAsJsonArray("coupons").deepCopy();
            for (JsonElement c : coupons) {
                String id = c.getAsJsonObject().get("couponBatchId").getAsString();
                boolean mine = user != null && (claimed.getOrDefault(user.id, List.of()).contains(id) || usedCoupons.getOrDefault(user.id, List.of()).contains(id));
                c.getAsJsonObject().addProperty("useStatus", mine ? 1 : 0);
            }
            JsonObject promotion = new JsonObject();
            promotion.add("couponList", coupons);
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
            if (keywords != null && !keywords.isEmpty()) remember(call, keywords);
            List<TakeOut2ProductBean> result = new ArrayList<>();
            for (JsonObject p : found(call.param("storeCode"), keywords)) result.add(ShopServer.GSON.fromJson(product(p), TakeOut2ProductBean.class));
            return result;
        });
        server.on("GET /o2o-product-app-api/v3/o2o/search/suggest", call -> {
            // the store's own products first; a word it doesn't sell is suggested from the nearest other store
            String storeCode = call.param("storeCode"), keyword = call.param("keyword");
            JsonArray words = new JsonArray();
            JsonObject suggest = new JsonObject();
            List<JsonObject> found = found(storeCode, keyword);
            String from = storeCode;
            if (found.isEmpty()) {
                for (String other : stores.keySet()) {
                    if (other.equals(storeCode) || found(other, keyword).isEmpty()) continue;
                    found = found(other, keyword);
                    from = other;
                    suggest.addProperty("tipsWord", "本店暂无该商品，为您推荐" + stores.get(other).get("storeName").getAsString() + "的商品");
                    suggest.addProperty("tipsIcon", stores.get(other).get("storeLogo").getAsString());
                    break;
                }
            }
            JsonObject s = storeInfo(store(from), number(call.param("lon")), number(call.param("lat")));
            for (JsonObject p : found) {
                JsonObject word = new JsonObject();
                word.addProperty("channelSkuUnitId", p.get("channelSkuUnitId").getAsString());
                word.addProperty("suggestWord", p.get("name").getAsString());
                word.addProperty("iconUrl", p.get("picUrl").getAsString());
                word.addProperty("storeCode", from);
                word.addProperty("storeName", s.get("storeName").getAsString());
                word.addProperty("distance", s.get("awayFromStr").getAsString());
                word.addProperty("isOtherStore", from.equals(storeCode) ? "0" : "1");
                words.add(word);
            }
            suggest.add("suggestWordList", words);
            return ShopServer.GSON.fromJson(suggest, SuggestDataBean.class);
        });
        server.on("GET /o2o-product-app-api/v3/o2o/search/product", call -> {
            // isOtherSearch 0: the store's products, a page at a time, and the word kept in the history;
            // 1: the other stores that sell the word, with their products
            String keyword = call.param("keyword");
            boolean other = "1".equals(call.param("isOtherSearch"));
            if (!other && keyword != null && !keyword.trim().isEmpty()) remember(call, keyword.trim());
            List<JsonObject> found = other ? new ArrayList<>() : found(call.param("storeCode"), keyword);
            JsonArray recommended = other ? storesSelling(keyword, call.param("storeCode"), call.param("lon"), call.param("lat")) : new JsonArray();
            int size = (int) Math.max(1, number(call.param("pageSize")) == 0 ? found.size() : number(call.param("pageSize")));
            int page = (int) Math.max(1, number(call.param("pageNo")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject p = found.get(i), item = new JsonObject();
                item.addProperty("channelSkuUnitId", p.get("channelSkuUnitId").getAsString());
                item.addProperty("channelSkuName", p.get("name").getAsString());
                item.addProperty("channelSkuAbbreviation", p.get("name").getAsString());
                item.addProperty("subTitle", p.get("subTitle").getAsString());
                item.addProperty("skuSalePrice", p.get("linePrice").getAsString());
                item.addProperty("price", p.get("price").getAsString());
                item.addProperty("promotionPrice", p.get("price").getAsString());
                item.addProperty("skuUrl", p.get("picUrl").getAsString());
                item.addProperty("stockNum", p.get("stockNum").getAsInt());
                item.addProperty("totalStatus", p.get("stockNum").getAsInt() > 0 ? 0 : 1);
                item.addProperty("currentMonthSalesVolume", p.get("currentMonthSalesVolume").getAsString());
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("productList", list);
            if (other) result.add("storeList", recommended);
            result.addProperty("hasNextPage", page * size < found.size());
            return ShopServer.GSON.fromJson(result, SearchResultBean.class);
        });
        server.on("GET /o2o-product-app-api/v3/o2o/search/history", call -> {
            synchronized (this) {
                return new ArrayList<>(history(call));
            }
        });
        server.on("DELETE /o2o-product-app-api/v3/o2o/search/history", call -> {
            synchronized (this) {
                history(call).clear();
            }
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
            order.orderType = "2".equals(text(body, "orderType")) ? 2 : 1;
            BigDecimal minimum = s.get("sendCost").getAsBigDecimal();
            if (order.orderType == 1 && order.productAmount.compareTo(minimum) < 0) {
                throw new Call.Refusal("-1", "未达到起送价¥" + minimum.stripTrailingZeros().toPlainString() + "，请再选购些商品");
            }
            order.deliveryFee = order.orderType == 2 ? BigDecimal.ZERO : s.get("cartFreight").getAsBigDecimal();
            JsonElement address = seed.getAsJsonObject("addresses").get(user.mobile);
            order.address = address == null ? null : address.getAsJsonObject();
            order.mobile = text(body, "addressMobile") != null ? text(body, "addressMobile") : user.mobile;
            if (order.orderType == 2) {
                String start = text(body, "expectReceiveDateStart"), end = text(body, "expectReceiveDateEnd");
                if (start == null) {
                    // no time chosen yet: the store's first pick-up time
                    SendTimeBean first = expectTimes(s, true).pickedUpExpectReceiveDateDTOS.get(0).timeSelectionsDTOList.get(0);
                    start = first.dateStartTimeStr;
                    end = first.dateEndTimeStr;
                }
                order.expectReceiveTime = start + "-" + end.substring(end.length() - 5);
            } else {
                order.expectReceiveTime = text(body, "expectReceiveTime");
            }
            String couponCode = text(body, "couponCode");
            if (couponCode != null && !"nonuse".equals(couponCode)) {
                JsonObject coupon = coupon(couponCode);
                String why = unusable(user, coupon, order.productAmount);
                if (why != null) throw new Call.Refusal("-1", why);
                order.couponCode = couponCode;
                order.couponAmount = coupon.get("couponDiscount").getAsBigDecimal();
            }
            for (JsonElement e : Store.list(body, "productCouponSelectionList")) {
                JsonObject pick = e.getAsJsonObject();
                if (pick.get("selectedNum").getAsInt() > 0) order.cards.put(pick.get("cardOrderNo").getAsString(), pick.get("selectedNum").getAsInt());
            }
            order.cardAmount = cardAmount(order.cards, order.lines);
            confirming.put(order.orderNo, order);
            return confirmation(order, s, user);
        });
        // the coupons of an order: the user's claimed ones, usable first, the chosen one selected
        server.on("GET /o2o-order-app-api/v1/o2o/order/coupon/*", call -> {
            Store.User user = call.user();
            Order order = confirming.get(call.rest);
            if (order == null) throw new Call.Refusal("-1", "订单已失效，请重新下单");
            List<CouponBeanTakeout> usable = new ArrayList<>(), unusable = new ArrayList<>();
            for (String id : claimed.getOrDefault(user.id, new ArrayList<>())) {
                JsonObject c = coupon(id);
                CouponBeanTakeout bean = new CouponBeanTakeout();
                bean.couponCode = id;
                bean.couponName = c.get("couponName").getAsString();
                bean.couponDiscount = c.get("couponDiscount").getAsString();
                bean.couponSavedAmount = c.get("couponDiscount").getAsString();
                bean.discountPrice = c.get("couponDiscount").getAsString();
                bean.startTime = c.get("startTimeStr").getAsString();
                bean.endTime = c.get("endTimeStr").getAsString();
                bean.reasonOfNotAvailable = unusable(user, c, order.productAmount);
                bean.couponFlag = bean.reasonOfNotAvailable == null ? 1 : 2;
                bean.selected = id.equals(order.couponCode) ? 1 : 0;
                (bean.reasonOfNotAvailable == null ? usable : unusable).add(bean);
            }
            usable.addAll(unusable);
            return usable;
        });
        // the time cards chosen for an order: what they take off
        server.on("POST /o2o-order-app-api/v1/o2o/order/calculate/*", call -> {
            call.user();
            Order order = confirming.get(call.rest);
            if (order == null) throw new Call.Refusal("-1", "订单已失效，请重新下单");
            Map<String, Integer> cards = new LinkedHashMap<>();
            for (JsonElement e : Store.list(call.body(), "productCouponSelectionList")) {
                JsonObject pick = e.getAsJsonObject();
                cards.put(pick.get("cardOrderNo").getAsString(), pick.get("selectedNum").getAsInt());
            }
            return cardAmount(cards, order.lines).toPlainString();
        });
        // the times to choose: delivery within the store's hours, pick-up likewise, today and tomorrow
        server.on("GET /o2o-order-app-api/v1/o2o/order/expect/time/pickup/*", call -> expectTimes(store(call.rest), true));
        server.on("GET /o2o-order-app-api/v1/o2o/order/expect/time/*", call -> expectTimes(store(call.rest), false));
        server.on("POST /o2o-order-app-api/v1/o2o/order/submit/*", call -> {
            call.user();
            Order order = confirming.get(call.rest);
            if (order == null) throw new Call.Refusal("-1", "订单已失效，请重新下单");
            if (order.orderType == 1 && order.address == null) throw new Call.Refusal("-1", "请选择收货地址");
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                if (p.get("stockNum").getAsInt() < line.getValue()) throw new Call.Refusal("-1", p.get("name").getAsString() + "库存不足");
            }
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                p.addProperty("stockNum", p.get("stockNum").getAsInt() - line.getValue());
            }
            confirming.remove(order.orderNo);
            if (order.couponCode != null) {
                claimed.get(call.user().id).remove(order.couponCode);
                usedCoupons.computeIfAbsent(call.user().id, k -> new ArrayList<>()).add(order.couponCode);
            }
            if (order.orderType == 2) order.pickCode = String.valueOf(100000 + orders.size() * 7919 % 900000);
            order.createTime = now();
            order.track.add(new String[]{order.createTime, "订单已提交，等待支付"});
            orders.put(order.orderNo, order);
            cart(call, order.storeCode).clear();
            SubmitBean submit = new SubmitBean();
            submit.orderNo = order.orderNo;
            submit.orderTotalAmount = total(order).toPlainString();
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
        // a cloud-store order (delivery or self-collection) and its after-sales: what can still be
        // returned, the reasons, the refund it comes to, applying, the progress, revoking
        server.on("GET /cstore-trade-app-api/order", call -> cloudDetail(cloudOrder(call, call.param("orderCode"))));
        server.on("GET /order-app-api/v2/after-sale/orderTakingAfterSaleProduct", call -> {
            JsonObject order = cloudOrder(call, call.param("orderNo"));
            JsonObject bean = new JsonObject();
            JsonArray lines = new JsonArray();
            int total = 0;
            for (JsonElement e : Store.list(order, "goodsList")) {
                JsonObject g = e.getAsJsonObject(), line = new JsonObject();
                int left = g.get("num").getAsInt() - returned(order, g.get("smpId").getAsString());
                line.addProperty("afterSaleCount", left);
                line.addProperty("totalCount", g.get("num").getAsInt());
                line.addProperty("currentNum", left);
                line.addProperty("originalNum", left);
                line.addProperty("amount", g.get("actualPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(left)).toPlainString());
                line.addProperty("smpId", g.get("smpId").getAsString());
                line.addProperty("orderLineId", g.get("smpId").getAsString());
                line.addProperty("productName", g.get("skuName").getAsString());
                line.addProperty("productPic", g.get("skuPicPath").getAsString());
                if (left > 0) lines.add(line);
                total += left;
            }
            bean.add("afterSaleProductList", lines);
            bean.addProperty("orderNo", order.get("orderCode").getAsString());
            bean.addProperty("productTotalCount", total);
            bean.addProperty("rules", seed.get("afterSaleRules").getAsString());
            bean.add("reverseType", seed.get("reverseTypes"));
            bean.addProperty("reverse", openReverse(order) == null);
            bean.add("reverseOrderNos", reverseNos(order));
            return ShopServer.GSON.fromJson(bean, OrderTakingAfterSaleProductBean.class);
        });
        server.on("GET /order-app-api/v2/after-sale/orderTakingAfterSaleReason", call -> {
            cloudOrder(call, call.param("orderNo"));
            return seed.getAsJsonObject("afterSaleReasons").get(call.param("reverseType"));
        });
        server.on("POST /order-app-api/v2/after-sale/calculateRefundAmount", call -> {
            JsonObject body = call.body();
            return ShopServer.GSON.fromJson(refund(cloudOrder(call, body.get("orderCode").getAsString()), Store.list(body, "returnSoItemList")), DeliveryFeeBean.class);
        });
        server.on("POST /order-app-api/v2/after-sale/applyReturnProduct", call -> {
            JsonObject body = call.body();
            JsonObject order = cloudOrder(call, body.get("orderCode").getAsString());
            if (openReverse(order) != null) throw new Call.Refusal("-1", "您有正在进行中的售后单~");
            int type = body.get("type").getAsInt();
            String reason = null;
            // any reason offered counts
            for (Map.Entry<String, JsonElement> reasons : seed.getAsJsonObject("afterSaleReasons").entrySet()) {
                for (JsonElement e : reasons.getValue().getAsJsonArray()) {
                    if (e.getAsJsonObject().get("returnReasonId").getAsString().equals(text(body, "returnReasonId"))) reason = e.getAsJsonObject().get("returnReason").getAsString();
                }
            }
            if (reason == null) throw new Call.Refusal("-1", "请选择退货原因");
            JsonArray items = Store.list(body, "returnSoItemList");
            JsonObject amounts = refund(order, items);
            if (amounts.get("proCount").getAsInt() == 0) throw new Call.Refusal("-1", "请选择售后商品");
            JsonObject reverse = new JsonObject();
            String reverseNo = "RV" + store.newId();
            reverse.addProperty("reverseNo", reverseNo);
            reverse.addProperty("orderCode", order.get("orderCode").getAsString());
            reverse.addProperty("type", type);
            reverse.addProperty("reason", reason);
            reverse.addProperty("remark", text(body, "returnRemark"));
            reverse.addProperty("returnAmount", amounts.get("totalAmount").getAsString());
            reverse.addProperty("status", "商家处理中");
            reverse.add("items", items);
            JsonArray process = new JsonArray();
            process.add(event("提交申请", now()));
            process.add(event("商家处理中", ""));
            reverse.add("process", process);
            reverses.put(reverseNo, reverse);
            JsonObject result = new JsonObject();
            result.addProperty("operationCode", "0");
            result.addProperty("operationMessage", "提交成功");
            result.addProperty("orderAfterSalesId", reverseNo);
            return ShopServer.GSON.fromJson(result, ReturnProductReSult.class);
        });
        server.on("GET /order-app-api/v2/after-sale/orderTakingAfterSaleDetail", call -> {
            JsonObject reverse = reverse(call, call.param("reverseCode"));
            JsonObject order = cloudOrders.get(reverse.get("orderCode").getAsString());
            JsonObject bean = new JsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement e : reverse.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject(), g = goods(order, item.get("orderLineId").getAsString()), p = new JsonObject();
                p.addProperty("afterSaleCount", item.get("returnNum").getAsInt());
                p.addProperty("totalCount", g.get("num").getAsInt());
                p.addProperty("amount", g.get("actualPrice").getAsBigDecimal().multiply(item.get("returnNum").getAsBigDecimal()).toPlainString());
                p.addProperty("smpId", g.get("smpId").getAsString());
                p.addProperty("orderLineId", g.get("smpId").getAsString());
                p.addProperty("productName", g.get("skuName").getAsString());
                p.addProperty("productPic", g.get("skuPicPath").getAsString());
                products.add(p);
            }
            bean.add("afterSaleProducts", products);
            JsonArray values = new JsonArray();
            values.add(keyValue("售后单号", reverse.get("reverseNo").getAsString(), true));
            values.add(keyValue("售后类型", reverse.get("type").getAsInt() == 1 ? "仅退款" : "退货退款", false));
            values.add(keyValue("售后原因", reverse.get("reason").getAsString(), false));
            bean.add("commonKeyValues", values);
            bean.add("refundProcess", reverse.get("process"));
            bean.addProperty("returnAccount", "原路退回");
            bean.addProperty("returnAmount", reverse.get("returnAmount").getAsString());
            bean.addProperty("returnStatus", "已撤销".equals(reverse.get("status").getAsString()) ? 2 : 1);
            bean.addProperty("reverseNo", reverse.get("reverseNo").getAsString());
            bean.addProperty("reverseStatus", reverse.get("status").getAsString());
            bean.addProperty("ownerPhone", order.getAsJsonObject("store").get("tel").getAsString());
            bean.addProperty("revoke", "商家处理中".equals(reverse.get("status").getAsString()));
            bean.addProperty("rules", seed.get("afterSaleRules").getAsString());
            return ShopServer.GSON.fromJson(bean, AfterSaleDetailBean.class);
        });
        server.on("POST /order-app-api/v1/after-sale/cancel", call -> {
            JsonObject reverse = reverse(call, call.param("returnCode"));
            if (!"商家处理中".equals(reverse.get("status").getAsString())) throw new Call.Refusal("-1", "该售后单不能撤销");
            reverse.addProperty("status", "已撤销");
            reverse.getAsJsonArray("process").add(event("已撤销申请", now()));
            return "";
        });
    }

    private JsonObject cloudOrder(Call call, String orderCode) {
        JsonObject order = orderCode == null ? null : cloudOrders.get(orderCode);
        if (order == null || !order.get("owner").getAsString().equals(call.user().mobile)) throw new Call.Refusal("-1", "订单不存在");
        return order;
    }

    private JsonObject reverse(Call call, String reverseNo) {
        JsonObject reverse = reverseNo == null ? null : reverses.get(reverseNo);
        if (reverse == null) throw new Call.Refusal("-1", "售后单不存在");
        cloudOrder(call, reverse.get("orderCode").getAsString());
        return reverse;
    }

    private static JsonObject goods(JsonObject order, String smpId) {
        for (JsonElement e : Store.list(order, "goodsList")) if (e.getAsJsonObject().get("smpId").getAsString().equals(smpId)) return e.getAsJsonObject();
        throw new Call.Refusal("-1", "商品不存在");
    }

    /** The after-sale of the order still in progress, or null. */
    private JsonObject openReverse(JsonObject order) {
        for (JsonObject r : reverses.values()) {
            if (r.get("orderCode").equals(order.get("orderCode")) && "商家处理中".equals(r.get("status").getAsString())) return r;
        }
        return null;
    }

    /** How many of a line the after-sales not revoked take back. */
    private int returned(JsonObject order, String smpId) {
        int n = 0;
        for (JsonObject r : reverses.values()) {
            if (!r.get("orderCode").equals(order.get("orderCode")) || "已撤销".equals(r.get("status").getAsString())) continue;
            for (JsonElement e : r.getAsJsonArray("items")) if (e.getAsJsonObject().get("orderLineId").getAsString().equals(smpId)) n += e.getAsJsonObject().get("returnNum").getAsInt();
        }
        return n;
    }

    private JsonArray reverseNos(JsonObject order) {
        JsonArray nos = new JsonArray();
        int i = 1;
        for (JsonObject r : reverses.values()) {
            if (!r.get("orderCode").equals(order.get("orderCode"))) continue;
            JsonObject no = new JsonObject();
            no.addProperty("reverseNo", r.get("reverseNo").getAsString());
            no.addProperty("title", "售后单" + i++);
            nos.add(no);
        }
        return nos;
    }

    /**
     * What returning these lines refunds: the products at the price paid, and the delivery fee once all is returned.
     * The form (AfterSalesActivity) shows proTotalAmount as the refund, with the fee it includes below it.
     */
    private JsonObject refund(JsonObject order, JsonArray items) {
        BigDecimal products = BigDecimal.ZERO;
        int count = 0, left = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject(), g = goods(order, item.get("orderLineId").getAsString());
            int num = item.get("returnNum").getAsInt(), may = g.get("num").getAsInt() - returned(order, g.get("smpId").getAsString());
            if (num > may) throw new Call.Refusal("-1", g.get("skuName").getAsString() + "最多可退" + may + "件");
            products = products.add(g.get("actualPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(num)));
            count += num;
        }
        for (JsonElement e : Store.list(order, "goodsList")) left += e.getAsJsonObject().get("num").getAsInt() - returned(order, e.getAsJsonObject().get("smpId").getAsString());
        BigDecimal fee = count > 0 && count == left ? order.get("deliveryFee").getAsBigDecimal() : BigDecimal.ZERO;
        JsonObject amounts = new JsonObject();
        amounts.addProperty("proCount", count);
        amounts.addProperty("proTotalAmount", products.add(fee).toPlainString());
        amounts.addProperty("deliveryFee", fee.toPlainString());
        amounts.addProperty("totalAmount", products.add(fee).toPlainString());
        return amounts;
    }

    private static JsonObject event(String name, String time) {
        JsonObject event = new JsonObject();
        event.addProperty("eventName", name);
        event.addProperty("eventTime", time);
        return event;
    }

    private static JsonObject keyValue(String name, String value, boolean copy) {
        JsonObject kv = new JsonObject();
        kv.addProperty("paramName", name);
        kv.addProperty("paramValue", value);
        kv.addProperty("isCopy", copy);
        return kv;
    }

    /** A cloud-store order as its detail screens read it, with the after-sale buttons its state allows. */
    private CloudStoreOrderDetailBean cloudDetail(JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.remove("owner");
        int count = 0;
        for (JsonElement e : Store.list(order, "goodsList")) count += e.getAsJsonObject().get("num").getAsInt();
        bean.addProperty("totalCount", count);
        JsonObject open = openReverse(order);
        JsonArray nos = reverseNos(order);
        bean.addProperty("reverse", nos.size() > 0);
        bean.add("reverseOrderNos", nos);
        JsonArray buttons = new JsonArray();
        JsonObject button = new JsonObject();
        button.addProperty("type", 3);
        button.addProperty("highlight", 1);
        button.addProperty("name", open == null ? "申请售后" : "售后进度");
        buttons.add(button);
        bean.add("labList", buttons);
        if (nos.size() > 0) {
            JsonObject last = reverses.get(nos.get(nos.size() - 1).getAsJsonObject().get("reverseNo").getAsString());
            JsonObject afterSale = new JsonObject();
            afterSale.addProperty("reverseCode", last.get("reverseNo").getAsString());
            afterSale.addProperty("returnAmount", last.get("returnAmount").getAsString());
            afterSale.addProperty("returnStatus", last.get("status").getAsString());
            afterSale.addProperty("afterSaleResult", last.get("status").getAsString());
            afterSale.addProperty("complete", open == null);
            bean.add("afterSale", afterSale);
        }
        JsonArray cards = new JsonArray();
        cards.add(card("订单编号", order.get("orderCode").getAsString()));
        cards.add(card("下单时间", order.get("createTime").getAsString()));
        cards.add(card("配送方式", order.get("deliveryTypeName").getAsString()));
        bean.add("orderCardList", cards);
        return ShopServer.GSON.fromJson(bean, CloudStoreOrderDetailBean.class);
    }

    private static JsonObject card(String name, String value) {
        JsonObject card = new JsonObject();
        card.addProperty("name", name);
        card.addProperty("value", value);
        return card;
    }

    /** The stores (but the one excepted) that sell the word, each with its products, as the store lists of the searches read them. */
    JsonArray storesSelling(String keyword, String exceptStore, String lon, String lat) {
        JsonArray recommended = new JsonArray();
        for (String code : stores.keySet()) {
            if (code.equals(exceptStore) || found(code, keyword).isEmpty()) continue;
            JsonObject s = storeInfo(store(code), number(lon), number(lat)), r = new JsonObject();
            r.addProperty("storeCode", code);
            r.addProperty("storeName", s.get("storeName").getAsString());
            r.addProperty("storeImageUrl", s.get("storeLogo").getAsString());
            r.addProperty("businessTimeStr", s.get("businessTime").getAsString());
            r.addProperty("businessStatus", 1);
            r.addProperty("distance", s.get("awayFromStr").getAsString());
            r.add("promotionList", s.get("labels"));
            JsonArray goods = new JsonArray();
            for (JsonObject p : found(code, keyword)) {
                JsonObject g = new JsonObject();
                g.addProperty("channelSkuUnitId", p.get("channelSkuUnitId").getAsString());
                g.addProperty("channelSkuName", p.get("name").getAsString());
                g.addProperty("skuSalePrice", p.get("linePrice").getAsString());
                g.addProperty("promotionPrice", p.get("price").getAsString());
                g.addProperty("skuUrl", p.get("picUrl").getAsString());
                g.addProperty("saleNum", p.get("currentMonthSalesVolume").getAsString());
                goods.add(g);
            }
            r.add("productList", goods);
            recommended.add(r);
        }
        return recommended;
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
            if (p.get("name").getAsString().replace(" ", "").contains(keywords.replace(" ", ""))) found.add(p);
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

    /** Puts the word first in the caller's history of the store, in one step for the requests read at the same time (a page 2 of the same search). */
    private synchronized void remember(Call call, String word) {
        List<String> history = history(call);
        history.remove(word);
        history.add(0, word);
    }

    private synchronized List<String> history(Call call) {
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

    private OrderInitBean confirmation(Order order, JsonObject s, Store.User user) {
        JsonObject bean = new JsonObject();
        BigDecimal discount = order.couponAmount.add(order.cardAmount);
        bean.addProperty("orderNoOut", order.orderNo);
        bean.addProperty("storeName", s.get("storeName").getAsString());
        bean.addProperty("orderAmount", order.productAmount.toPlainString());
        bean.addProperty("deliveryFee", order.deliveryFee.toPlainString());
        bean.addProperty("totalDeliveryFeeAmount", order.deliveryFee.toPlainString());
        bean.addProperty("freightDiscountAmount", "0");
        bean.addProperty("couponAmount", order.couponAmount.toPlainString());
        bean.addProperty("discountAmount", discount.toPlainString());
        bean.addProperty("totalDiscountAmount", discount.toPlainString());
        bean.addProperty("savedAmount", discount.toPlainString());
        bean.addProperty("totalAmount", total(order).toPlainString());
        bean.addProperty("orderTotalAmount", total(order).toPlainString());
        int usable = 0;
        for (String id : claimed.getOrDefault(user.id, new ArrayList<>())) if (unusable(user, coupon(id), order.productAmount) == null) usable++;
        bean.addProperty("availableCouponNum", usable);
        bean.addProperty("availableNum", usable);
        // the delivery fee description: the store's fee, nothing off
        JsonArray shippings = new JsonArray();
        if (order.orderType == 1) {
            JsonObject fee = new JsonObject();
            fee.addProperty("name", "基础配送费");
            fee.addProperty("linePromotion", "0");
            fee.addProperty("promotion", order.deliveryFee.toPlainString());
            shippings.add(fee);
        }
        bean.add("shippings", shippings);
        // the stores also hand orders over at the counter: the page offers both ways
        bean.addProperty("pickTurnOff", 1);
        bean.addProperty("showExpectReceiveTime", 1);
        bean.addProperty("dateTimeDesc", order.expectReceiveTime == null ? "立即送出" : order.expectReceiveTime);
        bean.addProperty("expectReceiveTime", order.expectReceiveTime == null ? "尽快送达" : order.expectReceiveTime);
        bean.addProperty("distance", s.has("awayFromStr") ? s.get("awayFromStr").getAsString() : "");
        int count = 0;
        for (int n : order.lines.values()) count += n;
        bean.add("productList", lines(order));
        bean.addProperty("totalNum", String.valueOf(count));
        bean.addProperty("totalProductNum", count);
        if (order.orderType == 2) {
            // self-collection: the store's address to fetch it at and the phone it is fetched with
            JsonObject pickUp = new JsonObject();
            pickUp.addProperty("detailAddress", s.get("storeAddress").getAsString());
            pickUp.addProperty("mobile", order.mobile);
            bean.add("userAddressDTO", pickUp);
        } else if (order.address != null) bean.add("userAddressDTO", order.address);
        JsonArray cards = new JsonArray();
        for (JsonElement e : Store.list(seed.getAsJsonObject("timeCards"), user.mobile)) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.addProperty("selectedNum", order.cards.getOrDefault(card.get("cardOrderNo").getAsString(), 0));
            cards.add(card);
        }
        bean.addProperty("showProductDiscountCoupon", cards.size() > 0 ? 1 : 0);
        bean.addProperty("productDiscountCouponNum", cards.size());
        bean.addProperty("useProductCoupon", order.cards.isEmpty() ? 0 : 1);
        JsonObject timeCards = new JsonObject();
        timeCards.addProperty("maxNum", cards.size());
        timeCards.add("productDiscountCouponDTOS", cards);
        bean.add("productDiscountCouponListDTO", timeCards);
        JsonObject geo = new JsonObject();
        geo.addProperty("lat", s.get("latitude").getAsDouble());
        geo.addProperty("lon", s.get("longitude").getAsDouble());
        bean.add("geoPoint", geo);
        return ShopServer.GSON.fromJson(bean, OrderInitBean.class);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private JsonObject coupon(String couponBatchId) {
        for (JsonElement e : Store.list(seed, "coupons")) {
            if (e.getAsJsonObject().get("couponBatchId").getAsString().equals(couponBatchId)) return e.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "优惠券不存在");
    }

    /** Why the user can't take this coupon off an order of that amount, or null when it can. */
    private String unusable(Store.User user, JsonObject coupon, BigDecimal amount) {
        if (!claimed.getOrDefault(user.id, new ArrayList<>()).contains(coupon.get("couponBatchId").getAsString())) return "未领取该优惠券";
        BigDecimal threshold = coupon.get("threshold").getAsBigDecimal();
        if (amount.compareTo(threshold) < 0) return "还差¥" + threshold.subtract(amount).toPlainString() + "可用";
        return null;
    }

    /** What the chosen time cards take off; no card beyond the number the user holds, nor beyond the order's pieces of its products. */
    private BigDecimal cardAmount(Map<String, Integer> picks, Map<String, Integer> lines) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> pick : picks.entrySet()) {
            JsonObject card = null;
            for (Map.Entry<String, JsonElement> holder : seed.getAsJsonObject("timeCards").entrySet()) {
                for (JsonElement e : holder.getValue().getAsJsonArray()) {
                    if (e.getAsJsonObject().get("cardOrderNo").getAsString().equals(pick.getKey())) card = e.getAsJsonObject();
                }
            }
            if (card == null) throw new Call.Refusal("-1", "次卡不存在");
            int pieces = 0;
            for (JsonElement sku : card.getAsJsonArray("skuCodes")) pieces += lines.getOrDefault(sku.getAsString(), 0);
            int most = Math.min(card.get("availableNum").getAsInt(), pieces);
            if (pick.getValue() > most) throw new Call.Refusal("-1", card.get("discountCouponName").getAsString() + "最多可用" + most + "张");
            amount = amount.add(card.get("discountAmount").getAsBigDecimal().multiply(BigDecimal.valueOf(pick.getValue())));
        }
        return amount;
    }

    /** what the order comes to: products and delivery, less the coupon and the time cards (the cashier asks it) */
    static BigDecimal total(Order order) {
        return order.productAmount.add(order.deliveryFee).subtract(order.couponAmount).subtract(order.cardAmount).max(BigDecimal.ZERO);
    }

    /** Today's hours still to come and tomorrow's, within the store's business time, an hour a slot. */
    private ExpectTime expectTimes(JsonObject s, boolean pickUp) {
        String[] hours = s.get("businessTime").getAsString().split("-");
        int open = Integer.parseInt(hours[0].substring(0, 2)), close = Integer.parseInt(hours[1].substring(0, 2));
        java.util.Calendar day = java.util.Calendar.getInstance(Locale.CHINA);
        int now = day.get(java.util.Calendar.HOUR_OF_DAY) + 1;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<SendDayBean> days = new ArrayList<>();
        for (int d = 0; d < 2; d++) {
            SendDayBean sendDay = new SendDayBean();
            sendDay.dateStr = date.format(day.getTime());
            sendDay.dateDesc = d == 0 ? "今天" : "明天";
            sendDay.timeSelectionsDTOList = new ArrayList<>();
            for (int h = d == 0 ? Math.max(open, now) : open; h < close; h++) {
                SendTimeBean slot = new SendTimeBean();
                slot.startTimeStr = String.format(Locale.ROOT, "%02d:00", h);
                slot.endTimeStr = String.format(Locale.ROOT, "%02d:00", h + 1);
                slot.timeDesc = slot.startTimeStr + "-" + slot.endTimeStr;
                slot.dateStartTimeStr = sendDay.dateStr + " " + slot.startTimeStr;
                slot.dateEndTimeStr = sendDay.dateStr + " " + slot.endTimeStr;
                slot.dateTimeStr = sendDay.dateDesc + " " + slot.timeDesc;
                sendDay.timeSelectionsDTOList.add(slot);
            }
            if (!sendDay.timeSelectionsDTOList.isEmpty()) days.add(sendDay);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        ExpectTime times = new ExpectTime();
        if (pickUp) times.pickedUpExpectReceiveDateDTOS = days;
        else times.expectReceiveDateDTOList = days;
        return times;
    }

    /** An order as its detail screen reads it, with the buttons its state allows. */
    private OrderDetailsTakeout detail(Order order) {
        JsonObject s = store(order.storeCode);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("storeCode", order.storeCode);
        bean.addProperty("storeName", s.get("storeName").getAsString());
        boolean pickUp = order.orderType == 2;
        bean.addProperty("orderStatus", pickUp && order.status != 1 ? (order.status == 5 ? 0 : 3) : order.status);
        bean.addProperty("orderStatusDescription", order.status == 5 ? "已取消" : order.status == 2 ? (pickUp ? "待取货" : "待配送") : "待支付");
        bean.addProperty("orderCreateTime", order.createTime);
        bean.addProperty("orderAmount", order.productAmount.add(order.deliveryFee).toPlainString());
        bean.addProperty("couponAmount", order.couponAmount.add(order.cardAmount).toPlainString());
        bean.addProperty("promotionSavedAmount", "0");
        bean.addProperty("orderTotalAmount", total(order).toPlainString());
        bean.addProperty("deliveryFee", order.deliveryFee.toPlainString());
        bean.addProperty("expectReceiveTime", order.expectReceiveTime == null ? "尽快送达" : order.expectReceiveTime);
        bean.addProperty("dateTimeDesc", order.expectReceiveTime == null ? "尽快送达" : order.expectReceiveTime);
        bean.addProperty("deliveryType", String.valueOf(order.orderType));
        bean.addProperty("totalProductNum", order.lines.values().stream().mapToInt(Integer::intValue).sum());
        if (order.orderType == 2) {
            bean.addProperty("pickCode", order.pickCode);
            bean.addProperty("phone", order.mobile);
            bean.addProperty("deliveryAddress", s.get("storeAddress").getAsString());
            String[] hours = s.get("businessTime").getAsString().split("-");
            bean.addProperty("businessStartTime", hours[0]);
            bean.addProperty("businessEndTime", hours[1]);
        }
        bean.addProperty("latitude", s.get("latitude").getAsDouble());
        bean.addProperty("longitude", s.get("longitude").getAsDouble());
        if (order.orderType == 1 && order.address != null) {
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
            buttons.add(button("取消订单", pickUp ? "1" : "3"));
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
