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
 * The older order list and detail (MyorderActivity's tabs, OrderDetailActivity; snapdragon/service, form
 * posts in the PHP session): order.list (getOrderList: the session user's orders of the order part, in its
 * order, a page of psize from pno 0; ispaid, isshipped, issign, isassess "false" or isrefund "true" pick one
 * tab) and order.detail (getOrderDetail without payinfoonly, see OlderAppPart: one of the user's own orders,
 * another is refused). Each order in the older form: its pay, ship, delivery and evaluation states from the
 * order's state, what the older pay screen paid of it, its refund from the order part's after-sales.
 * The older likes (MyLikeActivity): member.favorite (the user's favourites, shared with the current
 * code) and member.footprints (the products whose detail the user opened, the latest first). The flash
 * sale (QiangGouActivity, the home block): qianggou.index, the day's slots of the seed with their state
 * by the time now, a slot's products with what the orders bought of them.
 * product.promotion on the same address (SecKillActivity's pmtid ttlbuy, ProductListActivity's ptid): the
 * promotion of seed section older-app "promotions" (start and end as hh:mm of today) with its products from the
 * catalogue at its price.
 * JifenActivity's lottery (slag/service getLottery, getPrize, older envelope, in the older login's
 * session): one free draw a day, the others up to the day's limit each cost points (the user's point
 * history of OlderAppPart, which a draw and a points prize change); the prize is drawn at random.
 * GaodeMapActivity's shop.list (fireflight/service/shopList): the stores of seed "shops" by name, or
 * all of them nearest first from the jwd sent. ShengXianActivity's custom.home (slag/service/customHome,
 * custom_channel fresh or hitao): the channel's blocks of seed "customHomes", each of its sections
 * filled with the catalogue's products of its category and what the orders bought of them.
 * The wallet's coupon list (CardcouponsActivity's 优惠券): coupon.list, the user's coupons of the wallet part by their state.
 * RankActivity's theme (slag/service/homeRecomDetail, home.recomdetail with theme_id): a theme of seed "recomThemes"
 * of older-app, its products as product.list rows with their brief and what the orders bought, the most bought first.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.entity.php.ProductListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OlderKnotPart implements Part {

    private static final Gson GSON = new Gson();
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
        server.on("POST /snapdragon/service/getOrderList", call -> OlderAppPart.answer(() -> orderList(server, call)));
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
        server.on("POST /hound/service/getGoodsList", call -> OlderAppPart.answer(() ->
                "product.promotion".equals(call.param("method")) ? promotion(call) : productList(server, call)));
        server.on("POST /slag/service/getLottery", call -> OlderAppPart.answer(() -> {
            Store.User user = OlderAppPart.sessionUser(call);
            JsonObject lottery = lottery(call);
            JsonObject state = chances(call, user, lottery);
            state.addProperty("cost", lottery.get("cost").getAsString());
            state.addProperty("point", String.valueOf(points(call, user)));
            state.add("userPrize", lottery.get("prizes").deepCopy());
            return state;
        }));
        server.on("POST /slag/service/getPrize", call -> OlderAppPart.answer(() -> draw(call)));
        server.on("POST /fireflight/service/shopList", call -> OlderAppPart.answer(() -> shops(call)));
        server.on("POST /slag/service/customHome", call -> OlderAppPart.answer(() -> customHome(server, call)));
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
        server.on("POST /slag/service/homeRecomDetail", call -> OlderAppPart.answer(() -> recomTheme(server, call)));
    }

    /** home.recomdetail: a theme of seed "recomThemes" (older-app) with its products, the most bought first. */
    private static JsonObject recomTheme(ShopServer server, Call call) {
        if (!"home.recomdetail".equals(call.param("method"))) throw new Call.Refusal("1", "不支持的请求");
        for (JsonElement e : Store.list(call.store.seed("older-app"), "recomThemes")) {
            JsonObject theme = e.getAsJsonObject();
            if (!theme.get("theme_id").getAsString().equals(call.param("theme_id"))) continue;
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : theme.getAsJsonArray("products")) products.add(OlderAppPart.product(call.store, id.getAsString()));
            products.sort(Comparator.comparing((JsonObject p) -> bought(server, p.get("id").getAsString())).reversed());
            Store.User user = viewer(call);
            JsonArray items = new JsonArray();
            for (JsonObject p : products) {
                JsonObject row = listRow(server, user, p);
                row.addProperty("desc", OlderAppPart.text(p.get("subtitle")));
                row.addProperty("buy_count", String.valueOf(bought(server, p.get("id").getAsString())));
                items.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("title", theme.get("title").getAsString());
            answer.addProperty("desc", theme.get("desc").getAsString());
            answer.addProperty("total", String.valueOf(items.size()));
            answer.add("items", items);
            return answer;
        }
        throw new Call.Refusal("1", "专题不存在");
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
            rows.add(listRow(server, user, p));
        }
        return rows;
    }

    /** A product as a product.list row: its prices, name, brief, picture, whether the user likes it and its fans. */
    private static JsonObject listRow(ShopServer server, Store.User user, JsonObject p) {
        String id = p.get("id").getAsString();
        JsonObject row = prices(p);
        row.addProperty("name", p.get("name").getAsString());
        row.addProperty("brief", OlderAppPart.text(p.get("subtitle")));
        row.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
        row.addProperty("isfav", liked(server, user, id) ? "1" : "0");
        row.addProperty("favnumber", fans(server, id));
        return row;
    }

    /** order.list: the session user's orders in the older form, the tab's filter applied, a page. */
    private static JsonArray orderList(ShopServer server, Call call) {
        Store.User user = OlderAppPart.sessionUser(call);
        List<OrderDetailBean.OrderDetailData> found = new ArrayList<>();
        for (OrderAddressInvoicePart.Order order : server.part(OrderAddressInvoicePart.class).orders) {
            if (!order.userId.equals(user.id)) continue;
            OrderDetailBean.OrderDetailData row = olderOrder(server, order);
            boolean unpaid = row.pay_status != 1 && !row.iscancel;
            if ("false".equals(call.param("ispaid")) && !unpaid
                    || "false".equals(call.param("isshipped")) && (unpaid || row.iscancel || row.ship_status != 0)
                    || "false".equals(call.param("issign")) && (row.ship_status != 1 || row.logi_status == 1)
                    || "false".equals(call.param("isassess")) && (row.logi_status != 1 || row.ass_status != 0)
                    || "true".equals(call.param("isrefund")) && "0".equals(row.isrefund)) continue;
            found.add(row);
        }
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        return GSON.toJsonTree(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))).getAsJsonArray();
    }

    /** order.detail: one of the session user's own orders (OlderAppPart answers the pay screen's payinfoonly). */
    JsonElement orderDetail(ShopServer server, OrderAddressInvoicePart.Order order) {
        return GSON.toJsonTree(olderOrder(server, order));
    }

    /** An order of the order part as the older screens read it. */
    private static OrderDetailBean.OrderDetailData olderOrder(ShopServer server, OrderAddressInvoicePart.Order order) {
        BigDecimal payed = server.part(OlderAppPart.class).payed.getOrDefault(order.code, BigDecimal.ZERO);
        int status = order.status;
        OrderDetailBean.OrderDetailData o = new OrderDetailBean.OrderDetailData();
        o.order_id = order.code;
        o.supplier_id = "1";
        o.supplier_name = "自营商城";
        o.orderstatus = OrderAddressInvoicePart.STATUS_NAMES.get(status);
        o.iscancel = status == OrderAddressInvoicePart.CANCELLED;
        o.pay_status = status == OrderAddressInvoicePart.UNPAID ? (payed.signum() > 0 ? 3 : 0) : o.iscancel ? 0 : 1;
        // a cancelled order is closed (7): neither paid nor cancelled again
        o.ship_status = o.iscancel ? 7 : status == OrderAddressInvoicePart.UNPAID || status == OrderAddressInvoicePart.TO_SHIP ? 0 : 1;
        o.logi_status = status == OrderAddressInvoicePart.TO_EVALUATE || status == OrderAddressInvoicePart.DONE ? 1 : 0;
        o.ass_status = status == OrderAddressInvoicePart.DONE || order.evaluation != null ? 1 : 0;
        o.isrefund = "0";
        o.refund_status = "-1";
        for (JsonObject a : server.part(OrderAddressInvoicePart.class).afterSales) {
            if (!a.get("orderCode").getAsString().equals(order.code)) continue;
            boolean asked = "处理中".equals(a.get("status").getAsString());
            o.isrefund = asked ? "1" : "2";
            o.refund_status = asked ? "0" : "2";
            break;
        }
        o.total_amount = OrderAddressInvoicePart.money(order.amount);
        o.cost_freight = "0.00";
        o.payed = OrderAddressInvoicePart.money(o.pay_status == 1 ? order.amount : payed);
        JsonObject payment = server.store().seed("older-app").getAsJsonArray("payments").get(0).getAsJsonObject();
        o.payment = payment.get("payment").getAsString();
        o.paymethod = payment.get("name").getAsString();
        o.createtime = order.createTime;
        o.need_ship = order.address != null;
        if (order.address != null) {
            o.ship_name = OlderAppPart.text(order.address.get("consignee"));
            o.ship_mobile = OlderAppPart.text(order.address.get("phone"));
            o.ship_addr = OlderAppPart.text(order.address.get("showAddress"));
        }
        o.products = new ArrayList<>();
        for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
            JsonObject p = server.store().product(line.getKey());
            ProductListBean product = new ProductListBean();
            product.product_id = line.getKey();
            product.name = p.get("name").getAsString();
            product.imgSmallurl = OlderAppPart.text(p.get("pic"));
            product.price = p.get("price").getAsString();
            product.nums = String.valueOf(line.getValue());
            product.amount = OrderAddressInvoicePart.money(p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(line.getValue())));
            o.products.add(product);
        }
        return o;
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

    /** product.promotion: the promotion's products (catalogue rows, at the promotion's price), as both lists read them. */
    private static JsonArray promotion(Call call) {
        for (JsonElement e : Store.list(call.store.seed("older-app"), "promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (!promotion.get("pmtid").getAsString().equals(call.param("pmtid"))) continue;
            JsonArray rows = new JsonArray();
            for (JsonElement i : promotion.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject p = OlderAppPart.product(call.store, item.get("sku_id").getAsString());
                JsonObject row = prices(p);
                row.addProperty("name", p.get("name").getAsString());
                row.addProperty("brief", OlderAppPart.text(p.get("subtitle")));
                row.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
                row.addProperty("img", OlderAppPart.text(p.get("pic")));
                row.addProperty("tprice", item.get("tprice").getAsString());
                row.addProperty("price", item.get("tprice").getAsString());
                row.addProperty("mktprice", p.get("price").getAsString());
                row.addProperty("stime", today(promotion.get("stime").getAsString()));
                row.addProperty("etime", today(promotion.get("etime").getAsString()));
                rows.add(row);
            }
            return rows;
        }
        throw new Call.Refusal("1", "活动不存在");
    }

    /** draws made: user id and day -> count */
    private final Map<String, Integer> draws = new LinkedHashMap<>();

    private static JsonObject lottery(Call call) {
        String key = OlderAppPart.text(OlderAppPart.body(call).get("lottery_key"));
        JsonObject lottery = call.store.seed("older-app").getAsJsonObject("lottery");
        if (key == null || !lottery.has(key)) throw new Call.Refusal("1", "活动不存在");
        return lottery.getAsJsonObject(key);
    }

    private String today(Store.User user) {
        return user.id + "@" + java.time.LocalDate.now();
    }

    /** lotteryChance: the day's free draw if not made yet, and the draws the user's points can still buy within the day's limit. */
    private JsonObject chances(Call call, Store.User user, JsonObject lottery) {
        int made = draws.getOrDefault(today(user), 0);
        int left = Math.max(lottery.get("maxTimes").getAsInt() - made, 0);
        int free = made == 0 && left > 0 ? 1 : 0;
        int buy = Math.min(left - free, points(call, user) / lottery.get("cost").getAsInt());
        JsonObject chance = new JsonObject();
        chance.addProperty("freeTimes", String.valueOf(free));
        chance.addProperty("enableBuyTimes", String.valueOf(Math.max(buy, 0)));
        chance.addProperty("maxTimesInfo", lottery.get("maxTimesInfo").getAsString());
        JsonObject state = new JsonObject();
        state.add("lotteryChance", chance);
        return state;
    }

    /** getPrize: one draw (free, or paid with points), a prize at random; a points prize is added to the history. */
    private JsonObject draw(Call call) {
        Store.User user = OlderAppPart.sessionUser(call);
        JsonObject lottery = lottery(call);
        JsonObject chance = chances(call, user, lottery).getAsJsonObject("lotteryChance");
        boolean free = "1".equals(chance.get("freeTimes").getAsString());
        if (!free && "0".equals(chance.get("enableBuyTimes").getAsString())) {
            throw new Call.Refusal("1", draws.getOrDefault(today(user), 0) >= lottery.get("maxTimes").getAsInt() ? "您今日的抽奖次数已用完" : "积分不足");
        }
        draws.merge(today(user), 1, Integer::sum);
        String drawId = "LT" + call.store.newId();
        if (!free) addPoints(call, user, "积分抽奖", drawId, "-" + lottery.get("cost").getAsString());
        JsonArray prizes = lottery.getAsJsonArray("prizes");
        JsonObject prize = prizes.get(new java.util.Random().nextInt(prizes.size())).getAsJsonObject().deepCopy();
        if ("1".equals(prize.get("prizeType").getAsString())) addPoints(call, user, "抽奖奖励", drawId, "+" + prize.get("point").getAsString());
        prize.addProperty("objectId", drawId);
        prize.add("lotteryChance", chances(call, user, lottery).get("lotteryChance"));
        return prize;
    }

    /** The user's points: the sum of the point history's changes. */
    private static int points(Call call, Store.User user) {
        int points = 0;
        for (JsonElement e : Store.list(call.store.seed("older-app"), "points")) {
            JsonObject point = e.getAsJsonObject();
            if (user.mobile.equals(OlderAppPart.text(point.get("mobile")))) points += Integer.parseInt(point.get("change_point").getAsString().replace("+", ""));
        }
        return points;
    }

    private static void addPoints(Call call, Store.User user, String why, String related, String change) {
        JsonObject point = new JsonObject();
        point.addProperty("mobile", user.mobile);
        point.addProperty("orgname", why);
        point.addProperty("related_id", related);
        point.addProperty("amount", "0.00");
        point.addProperty("change_point", change);
        point.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        call.store.seed("older-app").getAsJsonArray("points").add(point);
    }

    /** shop.list: the stores whose name holds the name sent, or all of them nearest first from jwd ("longitude,latitude"). */
    private static JsonArray shops(Call call) {
        if (!"shop.list".equals(call.param("method"))) throw new Call.Refusal("1", "不支持的请求");
        String name = call.param("name"), from = call.param("jwd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Store.list(call.store.seed("older-app"), "shops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            if (name != null && !shop.get("name").getAsString().contains(name) && !shop.get("addr").getAsString().contains(name)) continue;
            if ("1".equals(call.param("mdzt")) && !"1".equals(OlderAppPart.text(shop.get("mdzt")))) continue;
            if (from != null && from.contains(",")) shop.addProperty("distance", String.valueOf(Math.round(distance(from, shop.get("jwd").getAsString()))));
            found.add(shop);
        }
        if (from != null && from.contains(",")) found.sort(Comparator.comparing(s -> Long.parseLong(s.get("distance").getAsString())));
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        return rows;
    }

    /** custom.home: the channel's banners and blocks, and its sections with the products of their categories. */
    private static JsonObject customHome(ShopServer server, Call call) {
        String channel = call.param("custom_channel");
        JsonObject homes = call.store.seed("older-app").getAsJsonObject("customHomes");
        if (!"custom.home".equals(call.param("method")) || channel == null || !homes.has(channel)) throw new Call.Refusal("1", "频道不存在");
        JsonObject home = homes.getAsJsonObject(channel).deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement e : home.remove("sections").getAsJsonArray()) {
            JsonObject section = e.getAsJsonObject();
            JsonArray products = new JsonArray();
            for (JsonObject p : call.store.productsOf(section.remove("categoryId").getAsString())) {
                JsonObject row = prices(p);
                row.addProperty("bn", p.get("id").getAsString());
                row.addProperty("name", p.get("name").getAsString());
                row.addProperty("imgSmallurl", OlderAppPart.text(p.get("pic")));
                row.addProperty("buy_count", String.valueOf(bought(server, p.get("id").getAsString())));
                products.add(row);
            }
            section.add("items", products);
            items.add(section);
        }
        home.add("items", items);
        return home;
    }

    /** Metres between two "longitude,latitude" points (haversine). */
    private static double distance(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(p[1])), lat2 = Math.toRadians(Double.parseDouble(q[1]));
        double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(q[0]) - Double.parseDouble(p[0]));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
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
            rows.add(listRow(server, user, p));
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
