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

    private static ShopServer.Raw refusal(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", msg);
        return new ShopServer.Raw(answer);
    }
}
