/*
 * Shop-server stand-in, part older-app (the pay screens of com/telrilor/app): the pay library's
 * gateway (com/seldaro/paylib's LibHttpClient, at the setting paylib.server = <server>/allscore/).
 * A payment service is not rebuilt: "index" opens the library's cashier (its PayActivity) for a
 * payment the older pay screen prepared through order.pay with allscorepay (merchant "older-shop",
 * see OlderAppPart), and each later step (bankList, sendValidCode, pay) answers that nothing can be
 * paid here, so the order stays unpaid. The answers are the gateway's own form ({code, result} or
 * {code, msg}), outside the shop's envelope.
 * The older product detail (GoodDetailActivity, hound/service in the older envelope, body goods_id):
 * getOPGoodsInfoByGoodsId (the shared catalogue's product; each read counts as a view),
 * getOPGoodsDynamicInfoByGoodsId (price, stock, what the order part's orders bought of it, the shared
 * favourites) and getOPGoodsRecommendInfoByGoodsId (its evaluations and the other products of its
 * category). An unknown product is refused. ProductListActivity's product.list (hound/service/getGoodsList,
 * a form post): the catalogue's products of a category or by name, sorted by sales or by price in a range.
 * The older likes (MyLikeActivity): member.favorite (the user's favourites, shared with the current
 * code) and member.footprints (the products whose detail the user opened, the latest first). The flash
 * sale (QiangGouActivity, the home block): qianggou.index, the day's slots of the seed with their state
 * by the time now, a slot's products with what the orders bought of them. The wallet's coupon list
 * (CardcouponsActivity's 优惠券): coupon.list, the user's coupons of the wallet part by their state.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OlderKnotPart implements Part {

    /** product id: how often its detail was read */
    private final Map<String, Integer> views = new LinkedHashMap<>();
    /** user id: the products whose detail the user opened, the latest first (美味足迹) */
    private final Map<String, List<String>> footprints = new LinkedHashMap<>();

    @Override
    public String section() {
        return "older-knot";
    }

    @Override
    public void register(ShopServer server) {
        server.on("POST /allscore/index", call -> {
            String merchant = call.param("merchantId");
            String order = call.param("orderId");
            if (!"older-shop".equals(merchant) || order == null || order.isEmpty()) {
                return refusal("商户或订单不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("merchantId", merchant);
            result.addProperty("merchantName", "示例商城");
            result.addProperty("orderId", order);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.add("result", result);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /allscore/*", call -> refusal("此处不能用银行卡支付，订单未支付"));
        server.on("POST /hound/service/getOPGoodsInfoByGoodsId", call -> OlderAppPart.answer(() -> {
            JsonObject p = goods(call);
            String id = p.get("id").getAsString();
            views.merge(id, 1, Integer::sum);
            footprint(viewer(call), id);
            JsonObject info = prices(p);
            info.addProperty("name", p.get("name").getAsString());
            info.addProperty("brief", OlderAppPart.text(p.get("subtitle")));
            info.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
            info.addProperty("sharetitle", p.get("name").getAsString());
            info.addProperty("is_point", "0");
            for (String size : new String[] {"imgSmallurls", "imgBigurls"}) {
                JsonArray urls = new JsonArray();
                JsonObject url = new JsonObject();
                url.addProperty("url", OlderAppPart.text(p.get("pic")));
                urls.add(url);
                info.add(size, urls);
            }
            return info;
        }));
        server.on("POST /hound/service/getOPGoodsDynamicInfoByGoodsId", call -> OlderAppPart.answer(() -> {
            JsonObject p = goods(call);
            String id = p.get("id").getAsString();
            JsonObject dynamic = prices(p);
            dynamic.addProperty("buy_count", String.valueOf(bought(server, id)));
            dynamic.addProperty("view_count", String.valueOf(views.getOrDefault(id, 0)));
            boolean mine = liked(server, viewer(call), id);
            dynamic.addProperty("isfav", mine ? "1" : "0");
            // the screen adds the user's own like to the count it shows
            dynamic.addProperty("favnumber", String.valueOf(mine ? fans(server, id) - 1 : fans(server, id)));
            for (String list : new String[] {"pmttime", "pmt", "pmtgroup", "pmtorder"}) dynamic.add(list, new JsonArray());
            return dynamic;
        }));
        server.on("POST /hound/service/getGoodsList", call -> OlderAppPart.answer(() -> productList(server, call)));
        server.on("POST /hound/service/getOPGoodsRecommendInfoByGoodsId", call -> OlderAppPart.answer(() -> {
            JsonObject p = goods(call);
            JsonObject recommend = new JsonObject();
            recommend.add("assess", OlderAppPart.comments(call.store, p.get("id").getAsString(), 0, 1));
            JsonArray others = new JsonArray();
            for (JsonObject other : call.store.products.values()) {
                if (other != p && other.get("categoryId").equals(p.get("categoryId"))) {
                    JsonObject row = prices(other);
                    row.addProperty("name", other.get("name").getAsString());
                    row.addProperty("imgSmallurl", OlderAppPart.text(other.get("pic")));
                    others.add(row);
                }
            }
            recommend.add("recommends", others);
            return recommend;
        }));
        server.on("POST /hound/service/getQianggouData", call -> OlderAppPart.answer(() -> flashSale(server, call)));
        server.on("POST /runabout/service/queryMemberFavorite", call -> OlderAppPart.answer(() -> {
            Store.User user = OlderAppPart.sessionUser(call);
            return likes(server, call, user, server.part(UserWalletPayLoginPart.class).favourites(user));
        }));
        server.on("POST /runabout/service/queryMemberFootPrints", call -> OlderAppPart.answer(() -> {
            Store.User user = OlderAppPart.sessionUser(call);
            return likes(server, call, user, footprints(user));
        }));
        server.on("POST /runabout/service/queryPageMemberCoupon", call -> OlderAppPart.answer(() -> memberCoupons(server, call)));
    }

    /** product.list: the catalogue's products of a category (with its sub-categories) or by name, by sales or in a price range, a page. */
    private static JsonArray productList(ShopServer server, Call call) {
        if (!"product.list".equals(call.param("method"))) throw new Call.Refusal("1", "不支持的请求");
        List<JsonObject> found = new ArrayList<>();
        String category = call.param("cateid"), name = call.param("name");
        for (JsonObject p : category != null && !category.isEmpty() ? call.store.productsOf(category) : new ArrayList<>(call.store.products.values())) {
            if (name == null || p.get("name").getAsString().contains(name)) found.add(p);
        }
        if ("price".equals(call.param("orderby"))) {
            found.removeIf(p -> outside(p.get("price").getAsBigDecimal(), call.param("bprice"), call.param("eprice")));
            found.sort(Comparator.comparing(p -> p.get("price").getAsBigDecimal()));
        } else if ("buy_count".equals(call.param("orderby"))) {
            found.sort(Comparator.comparing((JsonObject p) -> bought(server, p.get("id").getAsString())).reversed());
        }
        Store.User user = viewer(call);
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        JsonArray rows = new JsonArray();
        for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            String id = p.get("id").getAsString();
            JsonObject row = prices(p);
            row.addProperty("name", p.get("name").getAsString());
            row.addProperty("brief", OlderAppPart.text(p.get("subtitle")));
            row.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
            row.addProperty("isfav", liked(server, user, id) ? "1" : "0");
            row.addProperty("favnumber", fans(server, id));
            rows.add(row);
        }
        return rows;
    }

    private static boolean outside(BigDecimal price, String from, String to) {
        return from != null && !from.isEmpty() && price.compareTo(new BigDecimal(from)) < 0
                || to != null && !to.isEmpty() && price.compareTo(new BigDecimal(to)) > 0;
    }

    /** How many of the product the order part's orders hold. */
    private static int bought(ShopServer server, String id) {
        int bought = 0;
        for (OrderAddressInvoicePart.Order order : server.part(OrderAddressInvoicePart.class).orders) {
            bought += order.lines.getOrDefault(id, 0);
        }
        return bought;
    }

    /** How many users have the product among the shared favourites. */
    private static int fans(ShopServer server, String id) {
        int fans = 0;
        for (List<String> favourites : server.part(CartProductPart.class).favourites.values()) {
            if (favourites.contains(id)) fans++;
        }
        return fans;
    }

    private static boolean liked(ShopServer server, Store.User user, String id) {
        return user != null && server.part(CartProductPart.class).favourites.getOrDefault(user.id, List.of()).contains(id);
    }

    private static JsonObject goods(Call call) {
        return OlderAppPart.product(call.store, OlderAppPart.text(OlderAppPart.body(call).get("goods_id")));
    }

    /** What the detail, its dynamic part and a recommendation share: ids, prices, stock. */
    private static JsonObject prices(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("product_id", p.get("id").getAsString());
        row.addProperty("sku_id", p.get("id").getAsString());
        row.addProperty("price", p.get("price").getAsString());
        row.addProperty("mktprice", OlderAppPart.text(p.get("linePrice")));
        row.addProperty("store", p.get("stock").getAsInt());
        row.addProperty("is_virtual", "0");
        row.addProperty("marketable", "true");
        return row;
    }

    /** The session's user, or null when nobody is logged in (the detail is open to all). */
    private static Store.User viewer(Call call) {
        try {
            return OlderAppPart.sessionUser(call);
        } catch (Call.Refusal notLoggedIn) {
            return null;
        }
    }

    private static ShopServer.Raw refusal(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", msg);
        return new ShopServer.Raw(answer);
    }

    private synchronized void footprint(Store.User user, String id) {
        if (user == null) return;
        List<String> mine = footprints(user);
        mine.remove(id);
        mine.add(0, id);
    }

    private synchronized List<String> footprints(Store.User user) {
        return footprints.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    /** member.favorite and member.footprints: a page (pno from 0) of the given products as product.list rows. */
    private static JsonArray likes(ShopServer server, Call call, Store.User user, List<String> ids) {
        String method = call.param("method");
        if (!"member.favorite".equals(method) && !"member.footprints".equals(method)) throw new Call.Refusal("1", "不支持的请求");
        List<String> mine = new ArrayList<>(ids);
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        JsonArray rows = new JsonArray();
        for (String id : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JsonObject p = call.store.product(id);
            if (p == null) continue;
            JsonObject row = prices(p);
            row.addProperty("name", p.get("name").getAsString());
            row.addProperty("brief", OlderAppPart.text(p.get("subtitle")));
            row.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
            row.addProperty("isfav", liked(server, user, id) ? "1" : "0");
            row.addProperty("favnumber", fans(server, id));
            rows.add(row);
        }
        return rows;
    }

    /**
     * qianggou.index, the flash sale of the day's slots (seed "qianggou" of older-app, start and end
     * as hh:mm of today): with timeid that slot's products; with type "index" the running slot for
     * the home page; else the slots, each ended (1), running (2) or to come (3) by the time now.
     */
    private static JsonObject flashSale(ShopServer server, Call call) {
        if (!"qianggou.index".equals(call.param("method"))) throw new Call.Refusal("1", "不支持的请求");
        long now = System.currentTimeMillis() / 1000;
        String timeid = call.param("timeid");
        JsonArray slots = new JsonArray();
        for (JsonElement e : Store.list(call.store.seed("older-app"), "qianggou")) {
            JsonObject seed = e.getAsJsonObject();
            long start = today(seed.get("start").getAsString()), end = today(seed.get("end").getAsString());
            String status = now >= end ? "1" : now >= start ? "2" : "3";
            JsonObject slot = new JsonObject();
            slot.addProperty("timeID", seed.get("timeID").getAsString());
            slot.addProperty("intro", seed.get("intro").getAsString());
            slot.addProperty("desc", "1".equals(status) ? "已结束" : "2".equals(status) ? "抢购中" : "即将开抢");
            slot.addProperty("status", status);
            slot.addProperty("stimestamp", start);
            slot.addProperty("etimestamp", end);
            slots.add(slot);
            boolean home = timeid == null && "index".equals(call.param("type")) && "2".equals(status);
            if (home || seed.get("timeID").getAsString().equals(timeid)) {
                JsonObject data = new JsonObject();
                data.add("currentShopList", flashProducts(server, call, seed, status));
                if (home) {
                    JsonObject index = new JsonObject();
                    index.addProperty("etime", String.valueOf(end));
                    index.addProperty("intro", seed.get("intro").getAsString());
                    data.add("indexScroll", index);
                }
                return data;
            }
        }
        if (timeid != null) throw new Call.Refusal("1", "抢购场次不存在");
        JsonObject data = new JsonObject();
        if ("index".equals(call.param("type"))) {
            data.add("currentShopList", new JsonArray());
        } else {
            data.add("timeScroll", slots);
        }
        return data;
    }

    /** A slot's products: the flash price and count of the seed, the catalogue's price and what the orders bought of it. */
    private static JsonArray flashProducts(ShopServer server, Call call, JsonObject seed, String status) {
        Store.User user = viewer(call);
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject sale = e.getAsJsonObject();
            String id = sale.get("product_id").getAsString();
            JsonObject p = OlderAppPart.product(call.store, id);
            int stock = sale.get("stock").getAsInt(), sold = Math.min(bought(server, id), stock);
            JsonObject row = new JsonObject();
            row.addProperty("id", seed.get("timeID").getAsString() + "-" + id);
            row.addProperty("product_id", id);
            row.addProperty("sku_id", id);
            row.addProperty("goodsName", p.get("name").getAsString());
            row.addProperty("img", OlderAppPart.text(p.get("pic")));
            row.addProperty("tprice", sale.get("price").getAsString());
            row.addProperty("mkprice", p.get("price").getAsString());
            row.addProperty("intro", "限量" + stock + "件");
            row.addProperty("qiang", "已抢" + sold + "件");
            row.addProperty("tstore", stock);
            row.addProperty("soldoutnum", sold);
            row.addProperty("isSaleID", Integer.parseInt(status));
            row.addProperty("isSale", "1".equals(status) ? "已结束" : "2".equals(status) ? (sold < stock ? "马上抢" : "已抢光") : "提醒我");
            row.addProperty("isfav", liked(server, user, id) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** Today's hh:mm (24:00 the day's end) in seconds. */
    private static long today(String hhmm) {
        String[] parts = hhmm.split(":");
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
                + Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L;
    }

    /**
     * coupon.list (the wallet's 优惠券 tabs): the user's coupons of the wallet part, usable on the first
     * tab, used (usedonly) or expired (overdueonly); none is given away here (presentedonly), a page.
     */
    private static JsonArray memberCoupons(ShopServer server, Call call) {
        if (!"coupon.list".equals(call.param("method"))) throw new Call.Refusal("1", "不支持的请求");
        int state = "1".equals(call.param("usedonly")) ? 1 : "1".equals(call.param("overdueonly")) ? 2 : "1".equals(call.param("presentedonly")) ? -1 : 0;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : server.part(UserWalletPayLoginPart.class).coupons(OlderAppPart.sessionUser(call))) {
            if (c.get("state").getAsInt() == state) mine.add(c);
        }
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        JsonArray rows = new JsonArray();
        for (JsonObject c : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("cardno", c.get("couponCode").getAsString());
            row.addProperty("amount", c.get("couponDiscount").getAsString());
            row.addProperty("mengkan", OlderAppPart.text(c.get("spendAmountStr")));
            row.addProperty("intro", c.get("couponName").getAsString());
            row.addProperty("use_range", OlderAppPart.text(c.get("useRangeSubtitle")));
            row.addProperty("validtimedesc", c.get("startTime").getAsString() + "-" + c.get("endTime").getAsString());
            row.addProperty("is_useable", state == 0 ? 1 : 0);
            row.addProperty("isshare", "0");
            rows.add(row);
        }
        return rows;
    }
}
