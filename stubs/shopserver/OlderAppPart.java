/*
 * Shop-server stand-in, part older-app: the older app code's (com/telrilor/app) API, answered in
 * its own envelope (lyfframework's HttpResponse: status "0" and data, or another status and msg).
 * Accounts are the shared store's, so an account registered here logs in on the current login
 * screens, and the other way round. runabout/service: validSMSSecruite (may a code be sent
 * without a picture check: yes), mobileVerifyCode (the code goes to the log), modifyPwd (sets
 * the password of a mobile with its SMS code, registering a new mobile: the register and
 * forgotten-password flows end here) and login (by password, or by SMS code with bussinessType "6").
 * The older login also starts a PHP session: its cookie (PHPSESSID, the shared store's token) is what
 * the PHP API's form posts (BaseProtocol) carry. The PHP API (envelope BaseBean: status 0 with data, or
 * another status with msg): member.detailaddr (the user's details and addresses), member.detail with
 * ucardonly (the member card and its balance), cart.add (the shared cart), order.confirmorder (the checked
 * lines of that cart as the self-run supplier's order, its coupon, the default address and the pay ways), order.create (from
 * the confirm: those lines leave the cart for an order; with a sku_id: an order of one
 * product at once, in the order part's list), order.detail with payinfoonly and order.pay (the pay
 * screen: what is paid and still to pay, the pay ways; a prepaid card (ycard, number and triple-DES
 * password) or the member card pays from its balance, the pay SDKs get a prepared payment that their
 * stand-ins never pay), ycard.detail (a card's balance), member.addfav and member.delfav (the shared
 * favourites); the older screens' lists: assess.detail (the product part's evaluations), score.history,
 * order.coupon with cart.add/cart.remove of a coupon, refund.init/apply/detail (the order part's
 * after-sales), home.lyfhot and its detail, the red envelopes sent and opened, share.init; consignee.list
 * (memberAddrsList: the addresses of member.detailaddr), product.hotsearch (the search part's hot words) and
 * the older update check (getAppVersion: the older app's latest version of seed "appVersion").
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.lyfframework.network.response.HttpResponse;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class OlderAppPart implements Part {

    private static final Gson GSON = new Gson();
    private final Random random = new Random();
    /** order code: what the older pay screen has paid of it so far */
    final Map<String, BigDecimal> payed = new LinkedHashMap<>();
    /** order code: the pay way its order confirm chose */
    private final Map<String, String> payMethods = new LinkedHashMap<>();
    /** prepaid card number: its balance; user id: the member card's balance */
    private final Map<String, BigDecimal> ycards = new LinkedHashMap<>();
    private final Map<String, BigDecimal> ucards = new LinkedHashMap<>();
    /** order coupon number: the user it is bound to; user id: supplier: the coupon applied to that supplier's order */
    private final Map<String, String> couponOwners = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> appliedCoupons = new LinkedHashMap<>();
    private JsonObject seed;
    private Store store;

    @Override
    public String section() {
        return "older-app";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        this.store = store;
        seed = store.seed(section());
        for (JsonElement e : Store.list(seed, "ycards")) {
            ycards.put(e.getAsJsonObject().get("cardno").getAsString(), e.getAsJsonObject().get("deposit").getAsBigDecimal());
        }
        registerPhp(server, store);
        registerScreens(server, store);
        server.on("POST /runabout/service/validSMSSecruite", call -> answer(() -> {
            mobile(body(call).get("mobile"));
            JsonObject valid = new JsonObject();
            valid.addProperty("is_secruite", true);
            return valid;
        }));
        server.on("POST /runabout/service/mobileVerifyCode", call -> answer(() -> {
            String mobile = mobile(body(call).get("mobile"));
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(mobile, code);
            ShopServer.log("SMS code for " + mobile + " (type " + text(body(call).get("bussinessType")) + "): " + code);
            return new JsonObject();
        }));
        server.on("POST /runabout/service/modifyPwd", call -> answer(() -> {
            JsonObject body = body(call);
            String mobile = mobile(body.get("mobile"));
            useCode(store, mobile, text(body.get("verifyCode")));
            String pwd = text(body.get("pwd"));
            if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new Call.Refusal("1", "请输入正确的密码");
            Store.User user = store.usersByMobile.get(mobile);
            if (user == null) user = store.register(mobile, pwd);
            user.password = pwd;
            return loginEntity(call, store, user);
        }));
        server.on("POST /runabout/service/login", call -> answer(() -> {
            JsonObject body = body(call);
            String account = text(body.get("account"));
            Store.User user = store.usersByMobile.get(account);
            if ("6".equals(text(body.get("bussinessType")))) {
                useCode(store, mobile(body.get("account")), text(body.get("verifyCode")));
                if (user == null) user = store.register(account, null);
            } else if (user == null || user.password == null || !user.password.equals(text(body.get("pwd")))) {
                throw new Call.Refusal("1", "账号或密码错误");
            }
            return loginEntity(call, store, user);
        }));
    }

    // ---- the PHP API (form posts, BaseProtocol)

    private void registerPhp(ShopServer server, Store store) {
        server.on("POST /runabout/service/memberDetailAddr", call -> answer(() -> memberDetailAddr(server, sessionUser(call))));
        server.on("POST /runabout/service/memberAddrsList", call -> answer(() -> addresses(server, sessionUser(call))));
        server.on("POST /slag/service/productHotsearch", call -> answer(() -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : Store.list(store.seed("home-category-search"), "hotWords")) words.add(e.getAsJsonObject().get("hotWord"));
            return words;
        }));
        server.on("POST /slag/service/getAppVersion", call -> answer(() -> seed.get("appVersion")));
        server.on("POST /runabout/service/memberDetail", call -> answer(() -> {
            Store.User user = sessionUser(call);
            JsonObject ucard = new JsonObject();
            ucard.addProperty("ucardno", ucardNo(user));
            ucard.addProperty("deposit", ucard(user));
            return ucard;
        }));
        server.on("POST /runabout/service/ycardQuery", call -> answer(() -> {
            String cardno = ycard(call);
            JsonObject card = new JsonObject();
            card.addProperty("deposit", ycards.get(cardno).toPlainString());
            return card;
        }));
        server.on("POST /runabout/service/queryPageYcard", call -> answer(() -> myYcards(sessionUser(call), call)));
        server.on("POST /runabout/service/addFav", call -> answer(() -> favourite(server, call, true)));
        server.on("POST /runabout/service/cancelFav", call -> answer(() -> favourite(server, call, false)));
        server.on("POST /fireflight/service/cartAdd", call -> answer(() -> {
            Store.User user = sessionUser(call);
            if ("coupon".equals(call.param("type"))) return addCoupon(user, call);
            JsonObject p = product(store, call.param("sku_id"));
            int num = number(call);
            Store.CartLine line = user.cart.get(call.param("sku_id"));
            if ((line == null ? 0 : line.num) + num > p.get("stock").getAsInt()) throw new Call.Refusal("1", "库存不足");
            store.addToCart(user, call.param("sku_id"), num);
            JsonObject cart = new JsonObject();
            cart.addProperty("cart_num", store.cartCount(user));
            return cart;
        }));
        server.on("POST /fireflight/service/orderConfirmorder", call -> answer(() -> confirmOrder(server, sessionUser(call))));
        server.on("POST /snapdragon/service/orderCreate", call -> answer(() -> {
            Store.User user = sessionUser(call);
            if (call.param("sku_id") == null) return cartOrder(server, user, call);
            JsonObject p = product(store, call.param("sku_id"));
            int num = number(call);
            if (num > p.get("stock").getAsInt()) throw new Call.Refusal("1", p.get("name").getAsString() + "库存不足");
            OrderAddressInvoicePart orders = server.part(OrderAddressInvoicePart.class);
            OrderAddressInvoicePart.Order order = new OrderAddressInvoicePart.Order();
            order.code = "SO" + store.newId();
            order.userId = user.id;
            order.status = OrderAddressInvoicePart.UNPAID;
            order.lines.put(p.get("id").getAsString(), num);
            List<JsonObject> addresses = orders.addressesOf(user);
            order.address = addresses.isEmpty() ? null : addresses.get(0).deepCopy();
            order.amount = p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
            order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            p.addProperty("stock", p.get("stock").getAsInt() - num);
            orders.orders.add(0, order);
            JsonObject created = new JsonObject();
            created.addProperty("order_id", order.code);
            return created;
        }));
        server.on("POST /snapdragon/service/getOrderDetail", call -> answer(() -> "payinfoonly".equals(call.param("fields"))
                ? payInfo(order(server, call.param("order_id"))) : server.part(OlderKnotPart.class).orderDetail(server, ownOrder(server, call))));
        server.on("POST /menasor/service/getPayList", call -> answer(() -> {
            // a recharge ("virtual") is paid by neither the member card itself nor a friend
            JsonArray payments = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("payments")) {
                String payment = e.getAsJsonObject().get("payment").getAsString();
                if (!"virtual".equals(call.param("ordertype")) || !payment.equals("ucardpay") && !payment.equals("friendpay")) payments.add(e.deepCopy());
            }
            return payments;
        }));
        server.on("POST /menasor/service/orderPay", call -> answer(() -> pay(server, call)));
    }

    // ---- the older screens' lists: comments, points, order coupons, refunds, hot points

    private void registerScreens(ShopServer server, Store store) {
        server.on("POST /hound/service/commentList", call -> answer(() -> comments(store, call)));
        server.on("POST /runabout/service/pointDetailedList", call -> answer(() -> {
            // score.history: the user's point changes, newest first; with dtline (yyyy-MM-01) that month's only
            Store.User user = sessionUser(call);
            String dtline = call.param("dtline");
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : Store.list(seed, "points")) {
                JsonObject point = e.getAsJsonObject();
                if (user.mobile.equals(text(point.get("mobile"))) && (dtline == null || point.get("addtime").getAsString().startsWith(dtline.substring(0, 7)))) {
                    JsonObject row = point.deepCopy();
                    row.remove("mobile");
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> b.get("addtime").getAsString().compareTo(a.get("addtime").getAsString()));
            JsonArray rows = new JsonArray();
            mine.forEach(rows::add);
            return rows;
        }));
        server.on("POST /fireflight/service/orderCoupon", call -> answer(() -> orderCoupons(sessionUser(call), call.param("supplier_id"))));
        server.on("POST /fireflight/service/cartRemove", call -> answer(() -> {
            Store.User user = sessionUser(call);
            if (!"coupon".equals(call.param("type"))) throw new Call.Refusal("1", "不支持的请求");
            String cardno = coupon(user, call).get("cardno").getAsString();
            appliedCoupons.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).remove(call.param("supplier_id"), cardno);
            return orderCoupons(user, call.param("supplier_id"));
        }));
        server.on("POST /snapdragon/service/refundInit", call -> answer(() -> {
            OrderAddressInvoicePart.Order order = paidOrder(server, call);
            JsonObject info = new JsonObject();
            info.addProperty("final_amount", order.amount.toPlainString());
            info.addProperty("cost_freight", "0.00");
            JsonObject refund = new JsonObject();
            refund.add("order_info", info);
            refund.add("reason", seed.getAsJsonObject("refundReasons").deepCopy());
            return refund;
        }));
        server.on("POST /slag/service/refundApply", call -> answer(() -> {
            // refund.apply: one refund an order, for what was paid, with one of the reasons of its kind
            OrderAddressInvoicePart.Order order = paidOrder(server, call);
            OrderAddressInvoicePart orders = server.part(OrderAddressInvoicePart.class);
            for (JsonObject a : orders.afterSales) {
                if (a.get("orderCode").getAsString().equals(order.code)) throw new Call.Refusal("1", "该订单已申请退款");
            }
            boolean goods = "1".equals(call.param("service_id"));
            String reason = call.param("reason");
            if (!Store.list(seed.getAsJsonObject("refundReasons"), goods ? "money_goods" : "only_money").contains(new com.google.gson.JsonPrimitive(String.valueOf(reason)))) {
                throw new Call.Refusal("1", "请选择退款/退货原因");
            }
            if (call.param("mobile") == null || !call.param("mobile").matches("1\\d{10}")) throw new Call.Refusal("1", "请输入正确的手机号码");
            JsonObject refund = new JsonObject();
            refund.addProperty("reverseCode", "RS" + store.newId());
            refund.addProperty("orderCode", order.code);
            refund.addProperty("status", "处理中");
            refund.addProperty("amount", order.amount.toPlainString());
            JsonObject lines = new JsonObject();
            order.lines.forEach(lines::addProperty);
            refund.add("lines", lines);
            String explain = call.param("explain");
            refund.addProperty("event", (goods ? "退款退货" : "仅退款") + "：" + reason + (explain == null || explain.isEmpty() ? "" : "，" + explain) + "，商家审核中");
            refund.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            orders.afterSales.add(0, refund);
            return new JsonObject();
        }));
        server.on("POST /slag/service/refundDetail", call -> answer(() -> {
            // refund.detail: the order's refunds, the newest as the head
            OrderAddressInvoicePart.Order order = ownOrder(server, call);
            JsonArray logs = new JsonArray();
            for (JsonObject a : server.part(OrderAddressInvoicePart.class).afterSales) {
                if (!a.get("orderCode").getAsString().equals(order.code)) continue;
                JsonObject log = new JsonObject();
                log.addProperty("datetime", a.get("time").getAsString());
                log.addProperty("title", a.get("status").getAsString() + " ￥" + a.get("amount").getAsString());
                log.addProperty("content", a.get("event").getAsString());
                logs.add(log);
            }
            if (logs.size() == 0) throw new Call.Refusal("1", "该订单没有退款");
            JsonObject detail = new JsonObject();
            detail.add("detail", logs.get(0).deepCopy());
            detail.add("actionlogs", logs);
            return detail;
        }));
        server.on("POST /slag/service/homeLyfHot", call -> answer(() -> {
            // home.lyfhot: the hot points (with is_home 1 those for the home page), a page of psize
            List<JsonObject> hot = new java.util.ArrayList<>();
            for (JsonElement e : Store.list(seed, "hotPoints")) {
                if (!"1".equals(call.param("is_home")) || "1".equals(text(e.getAsJsonObject().get("is_home")))) hot.add(e.getAsJsonObject());
            }
            int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(hot.size(), from + size); i++) {
                JsonObject item = hot.get(i).deepCopy();
                item.remove("content");
                items.add(item);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(hot.size()));
            page.add("items", items);
            return page;
        }));
        server.on("POST /runabout/service/redpacketSendList", call -> answer(() -> redPackets(store, sessionUser(call), true, call)));
        server.on("POST /runabout/service/redpacketReceiveList", call -> answer(() -> redPackets(store, sessionUser(call), false, call)));
        server.on("POST /runabout/service/redpacketSendDetail", call -> answer(() -> redPacketClaims(store, sessionUser(call), call.param("red_id"))));
        server.on("POST /runabout/service/redpacketReceiveDetail", call -> answer(() -> redPacketClaims(store, sessionUser(call), call.param("red_id"))));
        server.on("POST /slag/service/shareInit", call -> answer(() -> {
            // share.init: what a share of its sharetype (the app: its download page) says
            JsonObject shares = seed.getAsJsonObject("shares");
            String type = String.valueOf(call.param("sharetype"));
            if (!shares.has(type)) throw new Call.Refusal("1", "不支持的分享");
            return shares.get(type).deepCopy();
        }));
        server.on("POST /slag/service/lyfHotDetail", call -> answer(() -> {
            for (JsonElement e : Store.list(seed, "hotPoints")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().equals(call.param("id"))) {
                    item.addProperty("read_num", item.get("read_num").getAsInt() + 1);
                    return item.deepCopy();
                }
            }
            throw new Call.Refusal("1", "热点不存在");
        }));
    }

    /** redpacket.sendred / getred: the envelopes the user sent (each with how many of its parts are opened) or opened, with the sums, a page of psize. */
    private JsonObject redPackets(Store store, Store.User user, boolean sent, Call call) {
        JsonArray rows = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        int best = 0;
        for (JsonElement e : Store.list(seed, "redPackets")) {
            JsonObject packet = e.getAsJsonObject();
            JsonArray claims = packet.getAsJsonArray("claims");
            JsonObject row = new JsonObject(), mine = null;
            BigDecimal top = BigDecimal.ZERO;
            for (JsonElement c : claims) {
                top = top.max(c.getAsJsonObject().get("amount").getAsBigDecimal());
                if (user.mobile.equals(c.getAsJsonObject().get("mobile").getAsString())) mine = c.getAsJsonObject();
            }
            if (sent ? !user.mobile.equals(packet.get("mobile").getAsString()) : mine == null) continue;
            Store.User sender = store.usersByMobile.get(packet.get("mobile").getAsString());
            row.addProperty("red_id", packet.get("id").getAsString());
            row.addProperty("login_name", sender == null ? packet.get("mobile").getAsString() : sender.nickName);
            row.addProperty("type", packet.get("type").getAsInt());
            if (sent) {
                row.addProperty("sub_amount", packet.get("amount").getAsString());
                row.addProperty("send_time", packet.get("time").getAsString());
                row.addProperty("red_status", claims.size() < packet.get("number").getAsInt() ? "领取中" : "已领完");
                row.addProperty("send_num", String.valueOf(claims.size()));
                row.addProperty("number", packet.get("number").getAsString());
                sum = sum.add(packet.get("amount").getAsBigDecimal());
            } else {
                row.addProperty("sub_amount", mine.get("amount").getAsString());
                row.addProperty("send_time", mine.get("time").getAsString());
                sum = sum.add(mine.get("amount").getAsBigDecimal());
                if (claims.size() > 1 && mine.get("amount").getAsBigDecimal().compareTo(top) == 0) best++;
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", user.nickName);
        data.addProperty(sent ? "totalamount" : "getamount", sum.toPlainString());
        data.addProperty(sent ? "totalnum" : "getnum", String.valueOf(rows.size()));
        data.addProperty("bestred", String.valueOf(best));
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        data.add(sent ? "sendred" : "getred", page);
        return data;
    }

    /** One envelope (its sender's or an opener's): who opened it, what each got and when. */
    private JsonArray redPacketClaims(Store store, Store.User user, String id) {
        for (JsonElement e : Store.list(seed, "redPackets")) {
            JsonObject packet = e.getAsJsonObject();
            if (!packet.get("id").getAsString().equals(id)) continue;
            JsonArray claims = new JsonArray();
            boolean mine = user.mobile.equals(packet.get("mobile").getAsString());
            for (JsonElement c : packet.getAsJsonArray("claims")) {
                String mobile = c.getAsJsonObject().get("mobile").getAsString();
                mine |= user.mobile.equals(mobile);
                Store.User opener = store.usersByMobile.get(mobile);
                JsonObject row = new JsonObject();
                row.addProperty("login_name", opener == null ? mobile.substring(0, 3) + "****" + mobile.substring(7) : opener.nickName);
                row.addProperty("sub_amount", c.getAsJsonObject().get("amount").getAsString());
                row.addProperty("send_time", c.getAsJsonObject().get("time").getAsString());
                claims.add(row);
            }
            if (mine) return claims;
        }
        throw new Call.Refusal("1", "红包不存在");
    }

    /** assess.detail: a product's evaluations (the product part's), a page of psize, with their averages. */
    private static JsonObject comments(Store store, Call call) {
        return comments(store, call.param("product_id"), call.intParam("pno", 0), call.intParam("psize", 20));
    }

    /** The product's evaluations (the product part's), a page of them and their average score. */
    static JsonObject comments(Store store, String productId, int pno, int size) {
        JsonObject all = store.seed("cart-product").getAsJsonObject("evaluations");
        String id = product(store, productId).get("id").getAsString();
        JsonArray list = all != null && all.has(id) ? all.getAsJsonArray(id) : new JsonArray();
        double sum = 0;
        for (JsonElement e : list) sum += e.getAsJsonObject().get("score").getAsDouble();
        String average = list.size() == 0 ? "0" : String.format(Locale.US, "%.1f", sum / list.size());
        int from = pno * size;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject e = list.get(i).getAsJsonObject(), row = new JsonObject();
            row.addProperty("product_id", id);
            row.addProperty("name", text(e.get("userName")));
            row.addProperty("ass_content", text(e.get("content")));
            row.addProperty("composite", e.get("score").getAsString());
            try {
                row.addProperty("ass_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text(e.get("commentTime"))).getTime() / 1000);
            } catch (java.text.ParseException ex) {
                throw new IllegalStateException(ex);
            }
            content.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(list.size()));
        for (String score : new String[] {"composite", "quality", "serve", "logispeed"}) data.addProperty(score, average);
        data.add("content", content);
        return data;
    }

    /** order.coupon: the user's order coupons, each marked when it is applied to the supplier's order, and what they take off. */
    private JsonObject orderCoupons(Store.User user, String supplier) {
        String applied = appliedCoupons.getOrDefault(user.id, Map.of()).get(supplier);
        JsonArray coupons = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : Store.list(seed, "orderCoupons")) {
            JsonObject c = e.getAsJsonObject();
            String cardno = c.get("cardno").getAsString();
            if (!user.id.equals(couponOwners.computeIfAbsent(cardno, k -> ownerOf(c)))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("cardno", cardno);
            row.addProperty("pwd", Des3Tool.desEncrypt(c.get("pwd").getAsString()));
            row.addProperty("intro", c.get("intro").getAsString());
            row.addProperty("dtlinebind", c.get("dtlinebind").getAsString());
            row.addProperty("cart", cardno.equals(applied));
            if (cardno.equals(applied)) amount = amount.add(c.get("amount").getAsBigDecimal());
            coupons.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("coupons", coupons);
        data.addProperty("couponAmount", amount.signum() == 0 ? "" : amount.setScale(2).toPlainString());
        return data;
    }

    /** order.confirmorder: the checked lines of the user's cart as one supplier's order, its coupon, the default address and the pay ways. */
    private JsonElement confirmOrder(ShopServer server, Store.User user) {
        OrderInitEntity.DataEntity.SuppliersEntity supplier = new OrderInitEntity.DataEntity.SuppliersEntity();
        supplier.supplier_id = "1";
        supplier.supplier_name = "自营商城";
        supplier.items = new OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity();
        supplier.items.product = new java.util.ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        int number = 0;
        for (Store.CartLine line : user.cart.values()) {
            if (!line.checked) continue;
            JsonObject p = product(store, line.productId);
            OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity row = new OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity();
            row.product_id = row.sku_id = line.productId;
            row.name = p.get("name").getAsString();
            row.price = p.get("price").getAsString();
            row.mktprice = text(p.get("linePrice"));
            row.imgSmallurl = text(p.get("pic"));
            row.number = String.valueOf(line.num);
            row.supplier_id = supplier.supplier_id;
            row.is_virtual = "0";
            BigDecimal total = p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(line.num));
            row.total_amount = total.toPlainString();
            supplier.items.product.add(row);
            amount = amount.add(total);
            number += line.num;
        }
        if (number == 0) throw new Call.Refusal("1", "请选择商品");
        JsonObject coupons = orderCoupons(user, supplier.supplier_id);
        String coupon = text(coupons.get("couponAmount"));
        supplier.couponAmount = coupon == null || coupon.isEmpty() ? "0" : coupon;
        supplier.coupon_num = coupons.getAsJsonArray("coupons").size();
        supplier.number = supplier.total_number = String.valueOf(number);
        supplier.productAmount = amount.toPlainString();
        supplier.total_amount = amount.subtract(new BigDecimal(supplier.couponAmount)).max(BigDecimal.ZERO).doubleValue();
        OrderInitEntity.DataEntity data = new OrderInitEntity.DataEntity();
        data.suppliers = List.of(supplier);
        data.number = data.total_number = supplier.number;
        data.productAmount = supplier.productAmount;
        data.couponAmount = supplier.couponAmount;
        data.total_amount = supplier.total_amount;
        data.pointNumber = "0";
        data.area_error = "0";
        data.defaultAddress = GSON.fromJson(memberDetailAddr(server, user).get("default_area"), AddressListBean.AddressBean.class);
        data.paymentList = new java.util.ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("payments")) data.paymentList.add(GSON.fromJson(e, PaymentBean.class));
        data.defaultPayment = data.paymentList.get(0);
        data.memberInfo = new OrderInitEntity.DataEntity.MemberInfoEntity();
        data.memberInfo.username = user.nickName;
        data.memberInfo.mobile = user.mobile;
        data.memberInfo.shengfenzheng = data.memberInfo.zhengjianleixin = data.memberInfo.email = "";
        return GSON.toJsonTree(data);
    }

    /** order.create from the order confirm (no sku_id): the checked lines of the user's cart to the address chosen, less the coupon applied; they leave the cart. */
    private JsonObject cartOrder(ShopServer server, Store.User user, Call call) {
        OrderAddressInvoicePart orders = server.part(OrderAddressInvoicePart.class);
        OrderAddressInvoicePart.Order order = new OrderAddressInvoicePart.Order();
        BigDecimal amount = BigDecimal.ZERO;
        for (Store.CartLine line : user.cart.values()) {
            if (!line.checked) continue;
            JsonObject p = product(store, line.productId);
            if (line.num > p.get("stock").getAsInt()) throw new Call.Refusal("1", p.get("name").getAsString() + "库存不足");
            order.lines.put(line.productId, line.num);
            amount = amount.add(p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(line.num)));
        }
        if (order.lines.isEmpty()) throw new Call.Refusal("1", "请选择商品");
        for (JsonObject a : orders.addressesOf(user)) {
            if (a.get("id").getAsString().equals(call.param("addressID"))) order.address = a.deepCopy();
        }
        if (order.address == null && !"storeReceive".equals(call.param("shipping"))) throw new Call.Refusal("1", "请选择配送地址");
        String coupon = text(orderCoupons(user, "1").get("couponAmount"));
        order.discount = coupon == null || coupon.isEmpty() ? BigDecimal.ZERO : new BigDecimal(coupon);
        order.amount = amount.subtract(order.discount).max(BigDecimal.ZERO);
        order.code = "SO" + store.newId();
        order.userId = user.id;
        order.status = OrderAddressInvoicePart.UNPAID;
        order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
            JsonObject p = store.product(line.getKey());
            p.addProperty("stock", p.get("stock").getAsInt() - line.getValue());
            user.cart.remove(line.getKey());
        }
        if (appliedCoupons.containsKey(user.id)) appliedCoupons.get(user.id).remove("1");
        if (call.param("payMethod") != null) payMethods.put(order.code, call.param("payMethod"));
        orders.orders.add(0, order);
        JsonObject created = new JsonObject();
        created.addProperty("order_id", order.code);
        return created;
    }

    private String ownerOf(JsonObject coupon) {
        Store.User owner = coupon.has("mobile") ? store.usersByMobile.get(coupon.get("mobile").getAsString()) : null;
        return owner == null ? "" : owner.id;
    }

    /** The order coupon of the request (cardNO, and cardPWD as the app encrypts it). */
    private JsonObject coupon(Store.User user, Call call) {
        for (JsonElement e : Store.list(seed, "orderCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cardno").getAsString().equals(call.param("cardNO")) && Des3Tool.desEncrypt(c.get("pwd").getAsString()).equals(call.param("cardPWD"))) return c;
        }
        throw new Call.Refusal("1", "优惠券号或密码错误");
    }

    /** cart.add with type coupon: binds the coupon to the user (once) and applies it to the supplier's order. */
    private JsonObject addCoupon(Store.User user, Call call) {
        JsonObject coupon = coupon(user, call);
        String cardno = coupon.get("cardno").getAsString();
        String owner = couponOwners.computeIfAbsent(cardno, k -> ownerOf(coupon));
        if (!owner.isEmpty() && !owner.equals(user.id)) throw new Call.Refusal("1", "该优惠券已被绑定");
        couponOwners.put(cardno, user.id);
        appliedCoupons.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(call.param("supplier_id"), cardno);
        return orderCoupons(user, call.param("supplier_id"));
    }

    /** The session user's own order of order_id. */
    private static OrderAddressInvoicePart.Order ownOrder(ShopServer server, Call call) {
        OrderAddressInvoicePart.Order order = order(server, call.param("order_id"));
        if (!order.userId.equals(sessionUser(call).id)) throw new Call.Refusal("1", "订单不存在");
        return order;
    }

    private static OrderAddressInvoicePart.Order paidOrder(ShopServer server, Call call) {
        OrderAddressInvoicePart.Order order = ownOrder(server, call);
        if (order.status == OrderAddressInvoicePart.UNPAID || order.status == OrderAddressInvoicePart.CANCELLED) throw new Call.Refusal("1", "订单未支付，不能退款");
        return order;
    }

    /** The user of the PHP session (the older login's cookie); none: refused as not logged in. */
    static Store.User sessionUser(Call call) {
        String cookies = call.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("PHPSESSID") && call.store.userByToken(pair[1]) != null) {
                    return call.store.userByToken(pair[1]);
                }
            }
        }
        throw new Call.Refusal("10003", "未登录,请登录");
    }

    static JsonObject product(Store store, String id) {
        JsonObject p = store.product(id);
        if (p == null) throw new Call.Refusal("1", "商品不存在或已下架");
        return p;
    }

    private static int number(Call call) {
        int num = call.intParam("number", 0);
        if (num < 1) throw new Call.Refusal("1", "请选择商品数量");
        return num;
    }

    private static OrderAddressInvoicePart.Order order(ShopServer server, String code) {
        for (OrderAddressInvoicePart.Order order : server.part(OrderAddressInvoicePart.class).orders) {
            if (order.code.equals(code)) return order;
        }
        throw new Call.Refusal("1", "订单不存在");
    }

    private BigDecimal topay(OrderAddressInvoicePart.Order order) {
        return order.status == OrderAddressInvoicePart.UNPAID ? order.amount.subtract(payed.getOrDefault(order.code, BigDecimal.ZERO)) : BigDecimal.ZERO;
    }

    /** order.detail with payinfoonly: the amounts, the pay way the order has now and the others. */
    private JsonObject payInfo(OrderAddressInvoicePart.Order order) {
        JsonArray payments = seed.getAsJsonArray("payments");
        JsonObject way = payments.get(0).getAsJsonObject();
        for (JsonElement e : payments) {
            if (e.getAsJsonObject().get("payment").getAsString().equals(payMethods.get(order.code))) way = e.getAsJsonObject();
        }
        JsonObject info = new JsonObject();
        info.addProperty("order_id", order.code);
        info.addProperty("total_amount", order.amount.toPlainString());
        info.addProperty("topay", topay(order).toPlainString());
        info.addProperty("payed", payed.getOrDefault(order.code, BigDecimal.ZERO).toPlainString());
        info.addProperty("payment", way.get("payment").getAsString());
        info.addProperty("paymethod", way.get("name").getAsString());
        info.add("paymentList", payments.deepCopy());
        JsonObject share = seed.getAsJsonObject("friendpay").deepCopy();
        share.addProperty("linkUrl", share.get("linkUrl").getAsString() + order.code);
        info.add("share", share);
        return info;
    }

    /**
     * order.pay, and paycenter.recharge (the member card's recharge, by paymethod and amount): a card
     * pays what its balance covers (an order is paid once nothing is left to pay); a pay SDK gets the
     * payment prepared for it, which its stand-in never completes.
     */
    private JsonObject pay(ShopServer server, Call call) {
        boolean recharge = "paycenter.recharge".equals(call.param("method"));
        OrderAddressInvoicePart.Order order = recharge ? null : order(server, call.param("orderid"));
        BigDecimal topay;
        try {
            topay = recharge ? new BigDecimal(call.param("amount")) : topay(order);
        } catch (RuntimeException e) {
            throw new Call.Refusal("1", "请输入充值金额");
        }
        if (topay.signum() <= 0) throw new Call.Refusal("1", recharge ? "请输入充值金额" : "订单已支付");
        String payment = String.valueOf(call.param(recharge ? "paymethod" : "payment"));
        String bill = recharge ? "RC" + server.store().newId() : order.code;
        JsonObject prepared = new JsonObject();
        switch (payment) {
            case "ycardpay":
            case "ucardpay": {
                boolean ycard = payment.equals("ycardpay");
                if (recharge && !ycard) throw new Call.Refusal("1", "会员卡不能为自己充值");
                String key = ycard ? ycard(call) : sessionUser(call).id;
                BigDecimal balance = ycard ? ycards.get(key) : BigDecimal.valueOf(ucard(sessionUser(call)));
                if (balance.signum() <= 0 || recharge && balance.compareTo(topay) < 0) throw new Call.Refusal("1", "卡内余额不足");
                BigDecimal paid = balance.min(topay);
                (ycard ? ycards : ucards).put(key, balance.subtract(paid));
                if (recharge) {
                    Store.User user = sessionUser(call);
                    ucards.put(user.id, BigDecimal.valueOf(ucard(user)).add(paid));
                } else {
                    payed.merge(order.code, paid, BigDecimal::add);
                    if (topay(order).signum() == 0) order.status = OrderAddressInvoicePart.TO_SHIP;
                }
                BigDecimal left = recharge ? BigDecimal.ZERO : topay(order);
                prepared.addProperty("balance", balance.subtract(paid).toPlainString());
                prepared.addProperty("toPay", left.toPlainString());
                prepared.addProperty("order_pay_status", left.signum() == 0 ? "1" : "0");
                prepared.addProperty("payed", (recharge ? paid : payed.get(order.code)).toPlainString());
                return prepared;
            }
            case "alipay":
                prepared.addProperty("partnerId", "older-shop");
                prepared.addProperty("amount", topay.toPlainString());
                prepared.addProperty("externalPayBillID", bill);
                prepared.addProperty("requestParams", "out_trade_no=" + bill + "&total_fee=" + topay.toPlainString());
                return prepared;
            case "wxpay":
                prepared.addProperty("appid", "older-shop");
                prepared.addProperty("partnerid", "older-shop");
                prepared.addProperty("prepayid", "wx" + bill);
                prepared.addProperty("noncestr", Long.toHexString(random.nextLong()));
                prepared.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return prepared;
            case "allscorepay":
                prepared.addProperty("merchantID", "older-shop");
                prepared.addProperty("orderID", bill);
                prepared.addProperty("Amt", topay.toPlainString());
                prepared.addProperty("subject", "订单" + bill);
                prepared.addProperty("outAcctID", recharge ? sessionUser(call).id : order.userId);
                prepared.addProperty("sysId", "older-shop");
                prepared.addProperty("callBackUrl", server.store().server + "/allscore/notify/" + bill);
                prepared.addProperty("goodsUrl", server.store().server + "/allscore/goods/" + bill);
                return prepared;
            case "chinapaymobile":
                prepared.addProperty("ChrCode", bill);
                prepared.addProperty("TransId", "T" + bill);
                return prepared;
            case "ccbpay":
                prepared.addProperty("requestUrl", server.store().server + "/ccbpay/" + bill + ".html");
                return prepared;
            default:
                throw new Call.Refusal("1", "不支持的支付方式");
        }
    }

    /** The prepaid card of the request: its number and its password as the app encrypts it (ThreeDes). */
    private String ycard(Call call) {
        String cardno = call.param("ycardno");
        for (JsonElement e : Store.list(seed, "ycards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("cardno").getAsString().equals(cardno)
                    && Des3Tool.desEncrypt(card.get("pwd").getAsString()).equals(call.param("ycardpwd"))) {
                return cardno;
            }
        }
        throw new Call.Refusal("1", "卡号或密码错误");
    }

    /** ycard.list: the user's own prepaid cards with their balances, in a price range and order, a page of psize. */
    private JsonArray myYcards(Store.User user, Call call) {
        // the first tab names a balance range; the others ask for the used (empty), given-away (none here) or expired cards
        String min = call.param("minprice"), max = call.param("maxprice"), today = java.time.LocalDate.now().toString();
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : Store.list(seed, "ycards")) {
            JsonObject card = e.getAsJsonObject();
            BigDecimal balance = ycards.get(card.get("cardno").getAsString());
            if (!user.mobile.equals(text(card.get("mobile"))) || min != null && balance.compareTo(new BigDecimal(min)) < 0
                    || max != null && balance.compareTo(new BigDecimal(max)) > 0 || "1".equals(call.param("usedonly")) && balance.signum() > 0
                    || "1".equals(call.param("presentedonly")) || "1".equals(call.param("overdueonly")) && text(card.get("validtimedesc")).compareTo(today) >= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("cardno", card.get("cardno").getAsString());
            row.addProperty("pwd", Des3Tool.desEncrypt(card.get("pwd").getAsString()));
            row.addProperty("amount", balance.toPlainString());
            row.addProperty("validtimedesc", text(card.get("validtimedesc")));
            row.addProperty("is_useable", balance.signum() > 0 ? 1 : 0);
            row.addProperty("isshare", "0");
            mine.add(row);
        }
        mine.sort((a, b) -> a.get("amount").getAsBigDecimal().compareTo(b.get("amount").getAsBigDecimal()) * ("desc".equals(call.param("orderby")) ? -1 : 1));
        int size = call.intParam("psize", 20), from = call.intParam("pno", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) page.add(mine.get(i));
        return page;
    }

    private String ucardNo(Store.User user) {
        return "U" + user.mobile;
    }

    private double ucard(Store.User user) {
        return ucards.computeIfAbsent(user.id, k -> seed.get("ucardDeposit").getAsBigDecimal()).doubleValue();
    }

    private static JsonObject favourite(ShopServer server, Call call, boolean add) {
        String id = product(call.store, call.param("product_id")).get("id").getAsString();
        List<String> mine = server.part(CartProductPart.class).favourites.computeIfAbsent(sessionUser(call).id, k -> new java.util.ArrayList<>());
        mine.remove(id);
        if (add) mine.add(id);
        return new JsonObject();
    }

    /** member.detailaddr: the user, the member card and the addresses (the default one apart). */
    private JsonObject memberDetailAddr(ShopServer server, Store.User user) {
        JsonObject detail = new JsonObject();
        detail.addProperty("name", user.nickName);
        detail.addProperty("member_id", user.id);
        detail.addProperty("mobile", user.mobile);
        detail.addProperty("ucardno", ucardNo(user));
        detail.addProperty("deposit", String.valueOf(ucard(user)));
        detail.addProperty("point", "0");
        JsonArray areas = addresses(server, user);
        for (JsonElement e : areas) {
            JsonObject area = e.getAsJsonObject();
            if (!detail.has("default_area") && "1".equals(field(area, "isdefault"))) detail.add("default_area", area);
        }
        if (!detail.has("default_area")) {
            // no address yet: the default area is empty, as the login helper reads its text
            JsonObject none = new JsonObject();
            none.addProperty("area", "");
            detail.add("default_area", none);
        }
        detail.add("area", areas);
        return detail;
    }

    /** consignee.list: the user's addresses (the address part's) in the older form. */
    private JsonArray addresses(ShopServer server, Store.User user) {
        JsonArray areas = new JsonArray();
        for (JsonObject a : server.part(OrderAddressInvoicePart.class).addressesOf(user)) {
            JsonObject area = new JsonObject();
            area.addProperty("area", field(a, "provinceName") + " " + field(a, "cityName") + " " + field(a, "areaName"));
            area.addProperty("addr_id", field(a, "id"));
            area.addProperty("name", field(a, "consignee"));
            area.addProperty("isdefault", field(a, "isDefault"));
            area.addProperty("addr", field(a, "detail") + field(a, "roomNumber"));
            area.addProperty("mobile", field(a, "phone"));
            area.addProperty("member_id", user.id);
            area.addProperty("areaid", field(a, "areaCode"));
            areas.add(area);
        }
        return areas;
    }

    private static String field(JsonObject o, String name) {
        String value = text(o.get(name));
        return value == null ? "" : value;
    }

    interface Answer {
        JsonElement data();
    }

    /** The envelope of the older API: the data, or the refusal's status and text. */
    static HttpResponse answer(Answer answer) {
        HttpResponse response = new HttpResponse();
        response.servertime = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            response.data = answer.data();
            response.status = "0";
            response.msg = "成功";
        } catch (Call.Refusal refusal) {
            response.status = refusal.code;
            response.msg = refusal.getMessage();
        }
        return response;
    }

    /** The request's BaseEntity body (its head carries the sign). */
    static JsonObject body(Call call) {
        JsonElement body = call.body().get("body");
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String mobile(JsonElement e) {
        String mobile = text(e);
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Call.Refusal("1", "请输入正确的手机号码");
        return mobile;
    }

    private static void useCode(Store store, String mobile, String code) {
        if (code == null || !code.equals(store.smsCodes.get(mobile))) throw new Call.Refusal("1", "验证码错误");
        store.smsCodes.remove(mobile);
    }

    /** LoginEntity as the older screens parse it (LoginHelper.updateUserInfo); the PHP session starts. */
    private static JsonObject loginEntity(Call call, Store store, Store.User user) {
        call.exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + store.issueToken(user) + "; Path=/");
        JsonObject entity = new JsonObject();
        entity.addProperty("login_name", user.mobile);
        entity.addProperty("mobile", user.mobile);
        entity.addProperty("uname", user.nickName);
        entity.addProperty("avatarUrl", user.headPicUrl);
        entity.addProperty("member_id", user.id);
        return entity;
    }
}
