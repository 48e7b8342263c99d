/*
 * Shop-server stand-in, part order-address-invoice: the checkout (from the cart's checked lines or a
 * buy-now), orders and their states (unpaid, to ship, to receive, to evaluate, done, cancelled),
 * addresses with the area tree, invoice titles and invoices, evaluations. Seeded from the section
 * "order-address-invoice" of seed.json; see README ("### shop-server").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderAddressInvoicePart implements Part {

    /** The order states of the app's order list (the mine tab opens the tabs 1, 3, 5 and 7; 10 is all). */
    static final int UNPAID = 1, TO_SHIP = 3, TO_RECEIVE = 5, TO_EVALUATE = 7, DONE = 8, CANCELLED = 9, ALL = 10, AFTER_SALE = 11;
    /** The detail screen numbers the states its own way: 2 paid, 3 shipped, 4 received, 8 evaluated, 10 cancelled. */
    static final Map<Integer, Integer> DETAIL_STATUS = Map.of(UNPAID, 1, TO_SHIP, 2, TO_RECEIVE, 3, TO_EVALUATE, 4, DONE, 8, CANCELLED, 10);
    static final Map<Integer, String> STATUS_NAMES = new LinkedHashMap<>();

    static {
        STATUS_NAMES.put(ALL, "全部");
        STATUS_NAMES.put(UNPAID, "待付款");
        STATUS_NAMES.put(TO_SHIP, "待发货");
        STATUS_NAMES.put(TO_RECEIVE, "待收货");
        STATUS_NAMES.put(TO_EVALUATE, "待评价");
        STATUS_NAMES.put(DONE, "已完成");
        STATUS_NAMES.put(CANCELLED, "已取消");
    }

    /** One order: its lines are product id to count. */
    public static class Order {
        public String code;
        public String userId;
        public int status;
        public final Map<String, Integer> lines = new LinkedHashMap<>();
        public JsonObject address;
        public String couponId;
        public BigDecimal discount = BigDecimal.ZERO;
        public BigDecimal amount;
        public String createTime;
        public String cancelReason;
        public int reminded;
        public String invoiceNo;
        public JsonObject evaluation;
    }

    /** A user's checkout in progress: what is being bought, to which address, with which coupon. */
    static class Checkout {
        final Map<String, Integer> lines = new LinkedHashMap<>();
        boolean fromCart;
        String receiverId;
        String couponId;
        String transportCouponId;
        JsonObject invoice;
    }

    private Store store;
    private JsonObject seed;
    private String base;
    private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    private final Map<String, Checkout> checkouts = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    private final Map<String, List<JsonObject>> invoiceTitles = new LinkedHashMap<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> afterSales = new ArrayList<>();

    @Override
    public String section() {
        return "order-address-invoice";
    }

    @Override
    public void register(ShopServer server) {
        store = server.store();
        base = server.base();
        seed = store.seed(section());
        for (JsonElement e : Store.list(seed, "addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            addresses.computeIfAbsent(a.remove("userId").getAsString(), k -> new ArrayList<>()).add(a);
        }
        for (JsonElement e : Store.list(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.code = o.get("orderCode").getAsString();
            order.userId = o.get("userId").getAsString();
            order.status = o.get("orderStatus").getAsInt();
            order.createTime = o.get("createTime").getAsString();
            for (Map.Entry<String, JsonElement> line : o.getAsJsonObject("lines").entrySet()) {
                order.lines.put(line.getKey(), line.getValue().getAsInt());
            }
            order.address = addressOf(order.userId, o.get("addressId").getAsString());
            order.amount = productAmount(order.lines).add(deliveryFee(productAmount(order.lines)));
            if (o.has("cancelReason")) order.cancelReason = o.get("cancelReason").getAsString();
            orders.add(order);
        }
        for (JsonElement e : Store.list(seed, "afterSales")) afterSales.add(e.getAsJsonObject());
        for (JsonElement e : Store.list(seed, "invoices")) {
            Store.User owner = new Store.User();
            owner.id = e.getAsJsonObject().get("userId").getAsString();
            List<String> codes = new ArrayList<>();
            Store.list(e.getAsJsonObject(), "orders").forEach(c -> codes.add(c.getAsString()));
            openInvoice(owner, codes, e.getAsJsonObject());
        }
        for (JsonElement e : Store.list(seed, "invoiceTitles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            invoiceTitles.computeIfAbsent(t.remove("userId").getAsString(), k -> new ArrayList<>()).add(t);
        }
        registerAddresses(server);
        registerCheckout(server);
        registerOrders(server);
        registerInvoices(server);
        registerEvaluations(server);
    }

    // ---- addresses

    public List<JsonObject> addressesOf(Store.User user) {
        return addresses.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    private JsonObject addressOf(String userId, String id) {
        for (JsonObject a : addresses.getOrDefault(userId, List.of())) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    private JsonObject area(String code) {
        for (JsonElement e : Store.list(seed, "areas")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Fills an address from the app's AddressRequest: the area code gives province, city and district. */
    private JsonObject saveAddress(Store.User user, JsonObject request, JsonObject address) {
        String consignee = text(request, "consignee");
        String phone = text(request, "phone");
        if (consignee.isEmpty()) throw new Call.Refusal("-1", "收货人不能为空");
        if (!phone.matches("1\\d{10}")) throw new Call.Refusal("-1", "请填写正确的手机号");
        JsonObject district = area(text(request, "areaCode"));
        if (district == null) throw new Call.Refusal("-1", "请选择所在地区");
        if (text(request, "detail").isEmpty()) throw new Call.Refusal("-1", "请填写详细地址");
        JsonObject city = area(district.get("parent").getAsString());
        JsonObject province = area(city.get("parent").getAsString());
        address.addProperty("consignee", consignee);
        address.addProperty("phone", phone);
        address.addProperty("sex", request.has("sex") ? request.get("sex").getAsInt() : 0);
        address.addProperty("provinceCode", province.get("code").getAsString());
        address.addProperty("provinceName", province.get("name").getAsString());
        address.addProperty("cityCode", city.get("code").getAsString());
        address.addProperty("cityName", city.get("name").getAsString());
        address.addProperty("areaCode", district.get("code").getAsString());
        address.addProperty("areaName", district.get("name").getAsString());
        address.addProperty("detail", text(request, "detail"));
        address.addProperty("detailShortName", text(request, "detailShortName"));
        address.addProperty("roomNumber", text(request, "roomNumber"));
        address.addProperty("label", text(request, "label"));
        // the place chosen on the map (0 when none), which the edit form reads back
        address.addProperty("latitude", text(request, "latitude").isEmpty() ? 0 : Double.parseDouble(text(request, "latitude")));
        address.addProperty("longitude", text(request, "longitude").isEmpty() ? 0 : Double.parseDouble(text(request, "longitude")));
        address.addProperty("showAddress", province.get("name").getAsString() + city.get("name").getAsString()
                + district.get("name").getAsString() + text(request, "detail") + text(request, "roomNumber"));
        List<JsonObject> list = addressesOf(user);
        boolean isDefault = list.isEmpty() || list.size() == 1 && list.contains(address)
                || request.has("isDefault") && request.get("isDefault").getAsInt() == 1;
        if (!list.contains(address)) list.add(address);
        if (isDefault) makeDefault(list, address);
        else address.addProperty("isDefault", 0);
        return address;
    }

    private static void makeDefault(List<JsonObject> list, JsonObject address) {
        for (JsonObject a : list) a.addProperty("isDefault", a == address ? 1 : 0);
        list.remove(address);
        list.add(0, address);
    }

    private void registerAddresses(ShopServer server) {
        server.on("GET /address-app-api/v2/address", call -> {
            List<JsonObject> list = addressesOf(call.user());
            int size = call.intParam("pageSize", 40);
            int from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * size;
            return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
        });
        server.on("POST /address-app-api/v2/address", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", store.newId());
            return saveAddress(call.user(), call.body(), address).get("id").getAsString();
        });
        server.on("PUT /address-app-api/v2/address", call -> {
            JsonObject address = addressOf(call.user().id, call.param("id"));
            if (address == null) throw new Call.Refusal("-1", "地址不存在");
            saveAddress(call.user(), call.body(), address);
            return null;
        });
        server.on("DELETE /address-app-api/v2/address/*", call -> {
            List<JsonObject> list = addressesOf(call.user());
            JsonObject address = addressOf(call.user().id, call.rest);
            if (address == null) throw new Call.Refusal("-1", "地址不存在");
            list.remove(address);
            if (address.get("isDefault").getAsInt() == 1 && !list.isEmpty()) makeDefault(list, list.get(0));
            return null;
        });
        server.on("PUT /address-app-api/v2/address/default/*", call -> {
            JsonObject address = addressOf(call.user().id, call.rest);
            if (address == null) throw new Call.Refusal("-1", "地址不存在");
            makeDefault(addressesOf(call.user()), address);
            return null;
        });
        server.on("GET /address-app-api/v2/address/*", call -> {
            if (call.rest.equals("labels")) return Store.list(seed, "addressLabels");
            if (call.rest.equals("consignees")) return new JsonArray();
            if (call.rest.equals("tips")) return new JsonObject();
            JsonObject address = addressOf(call.user().id, call.rest);
            if (address == null) throw new Call.Refusal("-1", "地址不存在");
            return address;
        });
        // the area tree: the provinces under "0", each area's children under its code
        server.on("GET /address-app-api/v1/areas/*", call -> {
            JsonArray children = new JsonArray();
            // the area picker starts from the country's code (100000): its children are the provinces
            String parent = call.rest.isEmpty() || call.rest.equals("100000") ? "0" : call.rest;
            for (JsonElement e : Store.list(seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("parent").getAsString().equals(parent)) {
                    JsonObject child = new JsonObject();
                    child.addProperty("code", a.get("code").getAsString());
                    child.addProperty("name", a.get("name").getAsString());
                    children.add(child);
                }
            }
            return children;
        });
        server.on("GET /address-app-api/v1/areas/city/name", call -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : Store.list(seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject parent = area(a.get("parent").getAsString());
                if (parent != null && "0".equals(parent.get("parent").getAsString())) {
                    JsonObject city = new JsonObject();
                    city.addProperty("code", a.get("code").getAsString());
                    city.addProperty("name", a.get("name").getAsString());
                    cities.add(city);
                }
            }
            return cities;
        });
        // the older province list: the user's addresses, the provinces grouped by their letter, an area's children
        server.on("POST /ouser-web/address/getAllAddressForm.do", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : addressesOf(call.user())) {
                JsonObject older = new JsonObject();
                for (String name : new String[]{"provinceCode", "provinceName", "cityCode", "cityName"}) older.addProperty(name, text(a, name));
                older.addProperty("regionCode", text(a, "areaCode"));
                older.addProperty("regionName", text(a, "areaName"));
                older.addProperty("detailAddress", text(a, "detail") + text(a, "roomNumber"));
                list.add(older);
            }
            return list;
        });
        server.on("GET /api/location/areaGroupList", call -> {
            Map<String, JsonObject> groups = new java.util.TreeMap<>();
            for (JsonElement e : Store.list(seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (!"0".equals(a.get("parent").getAsString())) continue;
                JsonObject group = groups.computeIfAbsent(a.get("letter").getAsString(), k -> new JsonObject());
                group.addProperty("key", a.get("letter").getAsString());
                if (!group.has("list")) group.add("list", new JsonArray());
                JsonObject province = new JsonObject();
                province.addProperty("areaCode", a.get("code").getAsString());
                province.addProperty("areaName", a.get("name").getAsString());
                group.getAsJsonArray("list").add(province);
            }
            return new ArrayList<>(groups.values());
        });
        server.on("GET /api/location/list/*", call -> {
            JsonArray children = new JsonArray();
            for (JsonElement e : Store.list(seed, "areas")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("parent").getAsString().equals(call.rest)) continue;
                JsonObject child = new JsonObject();
                child.addProperty("code", a.get("code").getAsString());
                child.addProperty("name", a.get("name").getAsString());
                children.add(child);
            }
            return children;
        });
        // renting an umbrella: the page's title and the seeded stores of the city asked for (all without one)
        server.on("GET /charity-love-app-api/lease/v1/title", call -> "附近可借伞门店");
        server.on("POST /charity-love-app-api/lease/v1/nearStorePage", call -> {
            String city = text(call.body(), "cityCode");
            JsonArray stores = new JsonArray();
            for (JsonElement e : Store.list(seed, "umbrellaStores")) {
                JsonObject a = area(e.getAsJsonObject().get("areaCode").getAsString());
                if (city.isEmpty() || "null".equals(city) || (a != null && city.equals(a.get("parent").getAsString()))) stores.add(e);
            }
            return stores;
        });
        // the POI search on the map stand-in: the seeded places of the chosen city whose name or address holds the word
        // (the app encodes the word itself before the request encodes it again), a page at a time
        server.on("GET /address-app-api/v1/amap/address/search", call -> {
            String word = java.net.URLDecoder.decode(String.valueOf(call.param("keywords")), java.nio.charset.StandardCharsets.UTF_8);
            int size = call.intParam("pageSize", 25), skip = (call.intParam("pageNo", 1) - 1) * size;
            JsonArray pois = new JsonArray();
            for (JsonElement e : Store.list(seed, "pois")) {
                JsonObject p = e.getAsJsonObject();
                if (call.param("cityCode") != null && !call.param("cityCode").equals(text(p, "cityCode"))) continue;
                if (!word.equals("null") && !text(p, "name").contains(word) && !text(p, "detailAddress").contains(word)) continue;
                if (skip-- <= 0 && pois.size() < size) pois.add(p);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", pois);
            return answer;
        });
    }

    // ---- checkout

    private BigDecimal price(String productId) {
        JsonObject p = store.product(productId);
        return p == null ? BigDecimal.ZERO : new BigDecimal(p.get("price").getAsString());
    }

    private BigDecimal productAmount(Map<String, Integer> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            sum = sum.add(price(line.getKey()).multiply(BigDecimal.valueOf(line.getValue())));
        }
        return sum;
    }

    /** A coupon of the seed's "coupons" or (off the delivery fee) "transportCoupons". */
    private JsonObject coupon(String list, String id) {
        for (JsonElement e : Store.list(seed, list)) {
            if (e.getAsJsonObject().get("couponId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A coupon applies when the goods reach its threshold; it takes its value off. */
    static BigDecimal discount(JsonObject coupon, BigDecimal goods) {
        if (coupon == null || goods.compareTo(new BigDecimal(coupon.get("useLimit").getAsString())) < 0) return BigDecimal.ZERO;
        return new BigDecimal(coupon.get("couponValue").getAsString()).min(goods);
    }

    /** Delivery is free from 99.00 of goods, else 10.00. */
    static BigDecimal deliveryFee(BigDecimal goods) {
        return goods.compareTo(new BigDecimal("99")) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN;
    }

    private Checkout checkout(Store.User user) {
        Checkout checkout = checkouts.get(user.id);
        if (checkout == null || checkout.lines.isEmpty()) throw new Call.Refusal("-1", "请选择要结算的商品");
        return checkout;
    }

    /** The confirm page's ConfirmOrderBean for the user's checkout. */
    private JsonObject confirmOrder(Store.User user, Checkout checkout) {
        JsonObject bean = new JsonObject();
        JsonObject address = checkout.receiverId == null ? null : addressOf(user.id, checkout.receiverId);
        if (address == null && !addressesOf(user).isEmpty()) {
            address = addressesOf(user).get(0);
            checkout.receiverId = address.get("id").getAsString();
        }
        if (address != null) {
            JsonObject receiver = new JsonObject();
            receiver.addProperty("receiverId", address.get("id").getAsString());
            receiver.addProperty("name", address.get("consignee").getAsString());
            receiver.addProperty("mobile", address.get("phone").getAsString());
            receiver.addProperty("cityName", address.get("provinceName").getAsString() + address.get("cityName").getAsString());
            receiver.addProperty("areaName", address.get("areaName").getAsString());
            receiver.addProperty("detailAddress", address.get("detail").getAsString() + text(address, "roomNumber"));
            receiver.addProperty("isDefault", address.get("isDefault").getAsInt());
            bean.add("receiver", receiver);
        }
        bean.addProperty("receiverStatus", address == null ? 1 : 0);
        JsonArray products = new JsonArray();
        int count = 0;
        for (Map.Entry<String, Integer> line : checkout.lines.entrySet()) {
            JsonObject p = store.product(line.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("mpId", line.getKey());
            item.addProperty("name", p.get("name").getAsString());
            item.addProperty("picUrl", p.get("pic").getAsString());
            item.addProperty("price", p.get("price").getAsString());
            item.addProperty("originalPrice", p.get("linePrice").getAsString());
            item.addProperty("num", line.getValue());
            products.add(item);
            count += line.getValue();
        }
        BigDecimal goods = productAmount(checkout.lines);
        BigDecimal off = discount(coupon("coupons", checkout.couponId), goods);
        BigDecimal fee = deliveryFee(goods);
        BigDecimal shippingOff = discount(coupon("transportCoupons", checkout.transportCouponId), fee);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", "1");
        merchant.addProperty("merchantName", "自营商城");
        merchant.addProperty("totalNum", count);
        merchant.addProperty("amount", money(goods));
        merchant.add("productList", products);
        JsonArray merchants = new JsonArray();
        merchants.add(merchant);
        bean.add("merchantList", merchants);
        JsonObject allCoupon = new JsonObject();
        int usable = 0;
        for (JsonElement e : Store.list(seed, "coupons")) if (discount(e.getAsJsonObject(), goods).signum() > 0) usable++;
        allCoupon.addProperty("availableQuantity", usable);
        allCoupon.addProperty("preferentialPrice", money(off));
        allCoupon.add("orderCoupons", new JsonArray());
        allCoupon.addProperty("availableShippingFeeQuantity", fee.signum() > 0 ? Store.list(seed, "transportCoupons").size() : 0);
        allCoupon.addProperty("preferentialShippingFeePrice", money(shippingOff));
        bean.add("allCoupon", allCoupon);
        bean.addProperty("totalNum", count);
        bean.addProperty("productAmount", money(goods));
        bean.addProperty("couponAmount", money(off));
        bean.addProperty("deliveryFeeTotal", money(fee));
        bean.addProperty("totalDeliveryFee", money(fee));
        bean.addProperty("deliveryAmountV2", money(fee));
        bean.addProperty("shippingFeeCouponAmount", money(shippingOff));
        bean.addProperty("amount", money(goods.subtract(off).add(fee).subtract(shippingOff)));
        return bean;
    }

    private void registerCheckout(ShopServer server) {
        // from the cart: its checked lines
        server.on("POST /api/checkout/initOrder", call -> {
            Store.User user = call.user();
            Checkout checkout = new Checkout();
            checkout.fromCart = true;
            for (Store.CartLine line : user.cart.values()) if (line.checked) checkout.lines.put(line.productId, line.num);
            if (checkout.lines.isEmpty()) throw new Call.Refusal("-1", "请选择要结算的商品");
            checkouts.put(user.id, checkout);
            return confirmOrder(user, checkout);
        });
        server.on("POST /api/checkout/quickPurchase", call -> {
            Store.User user = call.user();
            JsonObject p = store.product(call.param("mpId"));
            if (p == null) throw new Call.Refusal("-1", "商品不存在");
            int num = Math.max(1, call.intParam("num", 1));
            if (num > p.get("stock").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            Checkout checkout = new Checkout();
            checkout.lines.put(call.param("mpId"), num);
            checkouts.put(user.id, checkout);
            return confirmOrder(user, checkout);
        });
        server.on("POST /api/checkout/showOrder", call -> confirmOrder(call.user(), checkout(call.user())));
        server.on("POST /api/checkout/saveReceiver", call -> {
            Store.User user = call.user();
            if (addressOf(user.id, call.param("receiverId")) == null) throw new Call.Refusal("-1", "地址不存在");
            checkout(user).receiverId = call.param("receiverId");
            return null;
        });
        server.on("GET /api/checkout/getCoupons", call -> {
            Checkout checkout = checkout(call.user());
            // couponType 4: the transport coupons, which take their value off the delivery fee
            boolean transport = "4".equals(call.param("couponType"));
            BigDecimal goods = transport ? deliveryFee(productAmount(checkout.lines)) : productAmount(checkout.lines);
            JsonArray coupons = new JsonArray();
            for (JsonElement e : Store.list(seed, transport ? "transportCoupons" : "coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (discount(c, goods).signum() == 0) continue;
                c.addProperty("selected", c.get("couponId").getAsString().equals(transport ? checkout.transportCouponId : checkout.couponId) ? 1 : 0);
                coupons.add(c);
            }
            JsonObject answer = new JsonObject();
            answer.add("coupons", coupons);
            return answer;
        });
        server.on("POST /api/checkout/saveCoupon", call -> {
            Checkout checkout = checkout(call.user());
            String id = call.param("couponId");
            if ("4".equals(call.param("couponType"))) {
                if (id != null && discount(coupon("transportCoupons", id), deliveryFee(productAmount(checkout.lines))).signum() == 0) throw new Call.Refusal("-1", "该运费券不可用");
                checkout.transportCouponId = id;
            } else if (id == null || "0".equals(call.param("selected"))) {
                checkout.couponId = null;
            } else if (discount(coupon("coupons", id), productAmount(checkout.lines)).signum() == 0) {
                throw new Call.Refusal("-1", "该优惠券不可用");
            } else {
                checkout.couponId = id;
            }
            return null;
        });
        server.on("POST /api/checkout/saveOrderInvoice", call -> {
            Checkout checkout = checkout(call.user());
            checkout.invoice = new JsonObject();
            for (Map.Entry<String, String> e : call.query.entrySet()) checkout.invoice.addProperty(e.getKey(), e.getValue());
            return null;
        });
        server.on("POST /api/checkout/submitOrder", call -> {
            Store.User user = call.user();
            Checkout checkout = checkout(user);
            JsonObject address = checkout.receiverId == null ? null : addressOf(user.id, checkout.receiverId);
            if (address == null) throw new Call.Refusal("-1", "请添加收货地址！");
            for (Map.Entry<String, Integer> line : checkout.lines.entrySet()) {
                JsonObject p = store.product(line.getKey());
                if (line.getValue() > p.get("stock").getAsInt()) throw new Call.Refusal("-1", p.get("name").getAsString() + "库存不足");
            }
            Order order = new Order();
            order.code = "SO" + store.newId();
            order.userId = user.id;
            order.status = UNPAID;
            order.lines.putAll(checkout.lines);
            order.address = address.deepCopy();
            order.couponId = checkout.couponId;
            BigDecimal goods = productAmount(order.lines);
            order.discount = discount(coupon("coupons", order.couponId), goods);
            order.amount = goods.subtract(order.discount).add(deliveryFee(goods)).subtract(discount(coupon("transportCoupons", checkout.transportCouponId), deliveryFee(goods)));
            order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = store.product(line.getKey());
                p.addProperty("stock", p.get("stock").getAsInt() - line.getValue());
                if (checkout.fromCart) user.cart.remove(line.getKey());
            }
            orders.add(0, order);
            checkouts.remove(user.id);
            JsonObject submitted = new JsonObject();
            submitted.addProperty("orderCode", order.code);
            submitted.addProperty("userId", user.id);
            submitted.addProperty("amount", money(order.amount));
            submitted.addProperty("isPaid", 0);
            return submitted;
        });
    }

    // ---- orders

    Order order(Store.User user, String code) {
        for (Order o : orders) if (o.code.equals(code) && o.userId.equals(user.id)) return o;
        throw new Call.Refusal("-1", "订单不存在");
    }

    /** A link as JumpUtils reads it: its extras in a JSON body (keys upper-cased into the bundle). */
    private static String link(String page, String key, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        return page + "?body=" + body;
    }

    private static JsonObject button(String name, String routing, String url) {
        JsonObject b = new JsonObject();
        b.addProperty("operationName", name);
        b.addProperty("routing", routing);
        b.addProperty("url", url);
        return b;
    }

    private JsonArray productPics(Order order) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
            JsonObject p = store.product(line.getKey());
            JsonObject pic = new JsonObject();
            pic.addProperty("mpId", line.getKey());
            pic.addProperty("productCname", p.get("name").getAsString());
            pic.addProperty("productPicPath", p.get("pic").getAsString());
            pic.addProperty("num", String.valueOf(line.getValue()));
            list.add(pic);
        }
        return list;
    }

    /** The lines of an order that can be bought again (in stock for their count) or, with {@code available} false, the others. */
    private JsonArray againLines(Order order, boolean available) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
            JsonObject p = store.product(line.getKey());
            if ((p.get("stock").getAsInt() >= line.getValue()) != available) continue;
            JsonObject item = new JsonObject();
            item.addProperty("mpId", line.getKey());
            item.addProperty("skuCode", line.getKey());
            item.addProperty("name", p.get("name").getAsString());
            item.addProperty("skuName", p.get("name").getAsString());
            item.addProperty("picUrl", p.get("pic").getAsString());
            item.addProperty("num", line.getValue());
            list.add(item);
        }
        return list;
    }

    private JsonObject listItem(Order order) {
        return listItem(order, false);
    }

    /** A row of the order list; in the after-sale tab its one button applies for an after-sale (the H5 page the detail opens too). */
    private JsonObject listItem(Order order, boolean afterSaleTab) {
        JsonObject item = new JsonObject();
        item.addProperty("orderCode", order.code);
        item.addProperty("orderStatus", order.status);
        item.addProperty("orderStatusName", STATUS_NAMES.get(order.status));
        item.addProperty("paymentAmount", money(order.amount));
        item.addProperty("merchantId", "1");
        item.addProperty("merchantName", "自营商城");
        item.addProperty("addressId", order.address.get("id").getAsString());
        item.add("productList", productPics(order));
        int count = 0;
        for (int n : order.lines.values()) count += n;
        item.addProperty("totalCount", count);
        item.addProperty("orderDetailRouting", link("lyf://orderdetail", "orderCode", order.code));
        JsonArray buttons = new JsonArray();
        if (afterSaleTab) {
            buttons.add(button("申请售后", "applyForSale", base + "/my/aftersale.html?orderCode=" + order.code));
        } else if (order.status == UNPAID) {
            buttons.add(button("立即支付", "payOrder", ""));
            buttons.add(button("取消订单", "cancelOrder", link("lyf://cancelorder", "orderNo", order.code)));
        } else if (order.status == TO_SHIP) {
            buttons.add(button("提醒发货", "remindDelivery", ""));
        } else if (order.status == TO_RECEIVE) {
            buttons.add(button("确认收货", "receiveComfirm", ""));
            buttons.add(button("查看物流", "checkLogistics", link("lyf://transport", "orderCode", order.code)));
        } else if (order.status == TO_EVALUATE || order.status == DONE) {
            buttons.add(button(order.evaluation == null ? "评价晒单" : "查看评价", "evaluateOrder", ""));
            buttons.add(button("删除订单", "deleteOrder", ""));
            buttons.add(button("再次购买", "bugAgain", ""));
        } else if (order.status == CANCELLED) {
            buttons.add(button("删除订单", "deleteOrder", ""));
            buttons.add(button("再次购买", "bugAgain", ""));
        }
        item.add("operationButtonList", buttons);
        return item;
    }

    private JsonObject orderPage(List<Order> found, Call call) {
        int size = call.intParam("pageSize", 10);
        int page = Math.max(1, call.intParam("pageNo", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(listItem(found.get(i), call.intParam("orderStatus", ALL) == AFTER_SALE));
        JsonObject answer = new JsonObject();
        answer.add("orderList", list);
        answer.addProperty("totalCount", found.size());
        return answer;
    }

    /** An order of the list under a status tab: 10 is every order, 11 (the after-sale tab) the received ones, another status its own. */
    static boolean inTab(int status, int tab) {
        return tab == ALL || status == tab || tab == AFTER_SALE && (status == TO_RECEIVE || status == TO_EVALUATE || status == DONE);
    }

    private void registerOrders(ShopServer server) {
        server.on("GET /order-app-api/v2/order/businesstype", call -> {
            JsonObject type = new JsonObject();
            type.addProperty("typeName", "全部订单");
            type.addProperty("typeCode", "0");
            JsonArray statuses = new JsonArray();
            for (int code : new int[]{ALL, UNPAID, TO_SHIP, TO_RECEIVE, TO_EVALUATE}) {
                JsonObject s = new JsonObject();
                s.addProperty("statusCode", code);
                s.addProperty("statusName", STATUS_NAMES.get(code));
                statuses.add(s);
            }
            type.add("orderStatus", statuses);
            type.add("channels", new JsonArray());
            JsonArray types = new JsonArray();
            types.add(type);
            com.telrilor.invoice_center.bean.BaseResponseList<Object> answer = new com.telrilor.invoice_center.bean.BaseResponseList<>();
            answer.code = "0";
            answer.data = types;
            return answer;
        });
        server.on("GET /order-app-api/v2/order", call -> {
            Store.User user = call.user();
            int tab = call.intParam("orderStatus", ALL);
            List<Order> found = new ArrayList<>();
            for (Order o : orders) if (o.userId.equals(user.id) && inTab(o.status, tab)) found.add(o);
            return orderPage(found, call);
        });
        server.on("GET /order-app-api/v2/order/search", call -> {
            Store.User user = call.user();
            String word = String.valueOf(call.param("keyWord"));
            List<Order> found = new ArrayList<>();
            for (Order o : orders) {
                if (!o.userId.equals(user.id)) continue;
                boolean hit = o.code.contains(word);
                for (String id : o.lines.keySet()) hit |= store.product(id).get("name").getAsString().contains(word);
                if (hit) found.add(o);
            }
            return orderPage(found, call);
        });
        server.on("POST /api/my/order/detail", call -> {
            Order order = order(call.user(), call.param("orderCode"));
            JsonObject detail = new JsonObject();
            detail.addProperty("orderCode", order.code);
            detail.addProperty("orderStatus", DETAIL_STATUS.get(order.status));
            // the invoice entry: 1 an invoice can be opened, 3 it is opened (look at it)
            JsonObject invoice = new JsonObject();
            invoice.addProperty("operateStatus", order.invoiceNo == null ? 1 : 3);
            invoice.addProperty("invoiceType", "1");
            invoice.addProperty("invoiceMode", "2");
            detail.add("invoice", invoice);
            detail.addProperty("isSupportEInvoice", "0");
            detail.add("invoiceContentList", Store.list(seed, "invoiceContents"));
            detail.addProperty("orderStatusName", STATUS_NAMES.get(order.status));
            detail.addProperty("orderCreateTimeStr", order.createTime);
            BigDecimal goods = productAmount(order.lines);
            detail.addProperty("productAmount", money(goods));
            detail.addProperty("amount", money(order.amount));
            detail.addProperty("paymentAmount", money(order.amount));
            // the coupon row shows only for an order a coupon paid part of
            if (order.discount.signum() > 0) detail.addProperty("orderPaidByCoupon", money(order.discount));
            // the delivery fee the order was charged (after any transport coupon): what its amount holds beyond the goods
            BigDecimal fee = order.amount.subtract(goods).add(order.discount);
            detail.addProperty("orderDeliveryFeeAccounting", money(fee));
            detail.addProperty("deliveryModeName", "快递配送");
            detail.addProperty("payMethod", "在线支付");
            detail.addProperty("merchantId", "1");
            detail.addProperty("merchantName", "自营商城");
            detail.addProperty("orderCanceOperateTypeContext", order.cancelReason);
            JsonObject receiver = new JsonObject();
            receiver.addProperty("receiverName", order.address.get("consignee").getAsString());
            receiver.addProperty("receiverPhone", order.address.get("phone").getAsString());
            receiver.addProperty("location", order.address.get("showAddress").getAsString());
            detail.add("receiver", receiver);
            JsonArray products = new JsonArray();
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = store.product(line.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("mpId", line.getKey());
                item.addProperty("name", p.get("name").getAsString());
                item.addProperty("picUrl", p.get("pic").getAsString());
                item.addProperty("price", p.get("price").getAsString());
                item.addProperty("num", String.valueOf(line.getValue()));
                products.add(item);
            }
            JsonObject pack = new JsonObject();
            pack.add("productList", products);
            JsonArray packs = new JsonArray();
            packs.add(pack);
            JsonObject child = new JsonObject();
            child.addProperty("merchantId", "1");
            child.addProperty("merchantName", "自营商城");
            child.add("packageList", packs);
            child.addProperty("deliveryModeName", "快递配送");
            child.addProperty("orderDeliveryFeeAccounting", money(fee));
            JsonArray children = new JsonArray();
            children.add(child);
            detail.add("childOrderList", children);
            return detail;
        });
        server.on("GET /order-app-api/v1/after-sale/afterSalesCauseList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("orderAfterSalesCauseVOs", Store.list(seed, "cancelReasons"));
            return answer;
        });
        server.on("POST /order-app-api/v1/order/cancel", call -> {
            Order order = order(call.user(), call.param("orderCode"));
            if (order.status != UNPAID && order.status != TO_SHIP) throw new Call.Refusal("-1", "订单当前状态不可取消");
            String reason = null;
            for (JsonElement e : Store.list(seed, "cancelReasons")) {
                if (e.getAsJsonObject().get("key").getAsString().equals(call.param("cancelReasonId"))) reason = e.getAsJsonObject().get("value").getAsString();
            }
            if (reason == null) throw new Call.Refusal("-1", "请选择取消原因");
            order.status = CANCELLED;
            order.cancelReason = reason + (call.param("cancelRemark") == null ? "" : "：" + call.param("cancelRemark"));
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = store.product(line.getKey());
                p.addProperty("stock", p.get("stock").getAsInt() + line.getValue());
            }
            return true;
        });
        server.on("POST /api/my/order/confirmReceived", call -> {
            Order order = order(call.user(), call.param("orderCode"));
            if (order.status != TO_RECEIVE) throw new Call.Refusal("-1", "订单当前状态不可确认收货");
            order.status = TO_EVALUATE;
            return null;
        });
        server.on("POST /api/my/order/delete", call -> {
            Order order = order(call.user(), call.param("orderCode"));
            if (order.status != CANCELLED && order.status != TO_EVALUATE && order.status != DONE) throw new Call.Refusal("-1", "订单当前状态不可删除");
            orders.remove(order);
            return null;
        });
        // reminding twice gives the second answer's text: the warehouse was told already
        server.on("POST /order-app-api/v2/order/remindDelivery", call -> {
            Order order = order(call.user(), call.param("orderCode"));
            JsonObject answer = new JsonObject();
            if (order.status != TO_SHIP) throw new Call.Refusal("-1", "订单当前状态无需提醒发货");
            answer.addProperty("remindCode", order.reminded++ == 0 ? 0 : 1);
            answer.addProperty("copyWriting", order.reminded == 1 ? "已提醒仓库尽快发货" : "已经提醒过了，仓库正在加紧处理");
            return answer;
        });
        server.on("GET /order-app-api/v2/order/*", call -> {
            String[] parts = call.rest.split("/");
            Order order = order(call.user(), parts[0]);
            if (parts.length > 1 && parts[1].equals("delivery")) {
                JsonObject pack = new JsonObject();
                pack.addProperty("packageCode", order.code + "-1");
                pack.addProperty("deliveryCompanyName", "顺丰速运");
                pack.addProperty("deliveryStatus", order.status == TO_RECEIVE ? 1 : order.status > TO_RECEIVE ? 2 : 0);
                pack.add("productList", productPics(order));
                pack.addProperty("totalCount", order.lines.values().stream().mapToInt(Integer::intValue).sum());
                JsonObject track = new JsonObject();
                track.addProperty("eventName", order.status >= TO_RECEIVE ? "快件已从仓库发出" : "仓库正在备货");
                track.addProperty("createTimeStr", order.createTime);
                // the package's tracking page (the carrier's H5 page), which a tap on the package opens
                track.addProperty("trackRouteUrl", base + "/my/logistics.html?packageCode=" + order.code + "-1");
                pack.add("trackInfo", track);
                JsonArray deliveries = new JsonArray();
                deliveries.add(pack);
                JsonObject answer = new JsonObject();
                answer.add("deliveryList", deliveries);
                return answer;
            }
            // "products": buy again (BuyAgainPopWindow), the lines in stock and those that are not
            if (parts.length > 1 && parts[1].equals("products")) {
                JsonObject answer = new JsonObject();
                answer.add("availableProductList", againLines(order, true));
                answer.add("invalidProductList", againLines(order, false));
                return answer;
            }
            throw new Call.Refusal("-1", "不支持的请求");
        });
        // the red-packet share of a paid order (order detail, pay success): no red-packet activity runs here
        server.on("GET /promotion-app-api/v2/redActivity/shareRedPacket/*", call -> {
            call.user();
            return new com.telrilor.library.commons.bean.lib.ShareRedPacketBean();
        });
        // buy again from the order detail: the lines whose products are in stock for their count
        server.on("GET /api/my/order/getOrderStockState", call -> {
            JsonObject answer = new JsonObject();
            answer.add("availableProductList", againLines(order(call.user(), call.param("orderCode")), true));
            return answer;
        });
        // after-sale: cancelled orders are the reverse list (queryType 2), the ones that can be returned the other tab
        // after-sales: the ones in hand (queryType 1) or the finished ones (2, the records), each row to its order's detail
        server.on("GET /order-app-api/v2/reverse", call -> {
            Store.User user = call.user();
            boolean records = call.intParam("queryType", 1) == 2;
            JsonArray list = new JsonArray();
            for (JsonObject a : afterSales) {
                Order o = order(user, a.get("orderCode").getAsString());
                if (records == "处理中".equals(text(a, "status"))) continue;
                Order returned = new Order();
                for (Map.Entry<String, JsonElement> line : a.getAsJsonObject("lines").entrySet()) returned.lines.put(line.getKey(), line.getValue().getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("orderCode", o.code);
                item.addProperty("merchantName", "自营商城");
                item.addProperty("tradeStatusName", text(a, "status"));
                item.addProperty("applyReturnAmount", text(a, "amount"));
                item.add("afterSalesProductList", productPics(returned));
                item.addProperty("totalCount", returned.lines.values().stream().mapToInt(Integer::intValue).sum());
                JsonObject track = new JsonObject();
                track.addProperty("eventName", text(a, "event"));
                track.addProperty("createTimeStr", text(a, "time"));
                item.add("trackInfo", track);
                item.addProperty("reverseDetailRouting", link("lyf://orderdetail", "orderCode", o.code));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", list.size());
            answer.add("list", list);
            return answer;
        });
    }

    // ---- invoices

    private List<JsonObject> titlesOf(Store.User user) {
        return invoiceTitles.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    private JsonObject title(Store.User user, String id) {
        for (JsonObject t : titlesOf(user)) if (t.get("id").getAsString().equals(id)) return t;
        throw new Call.Refusal("-1", "发票抬头不存在");
    }

    /** A title (type 1 a person, 2 a company): a company needs its tax number (15 to 20 letters and digits). */
    private JsonObject saveTitle(JsonObject request, JsonObject title) {
        String name = text(request, "invoiceTitleContent");
        if (name.isEmpty()) throw new Call.Refusal("-1", "请输入发票抬头");
        boolean company = "2".equals(text(request, "invoiceTitleType"));
        if (company && !text(request, "taxpayerIdentificationCode").matches("[0-9A-Za-z]{15,20}")) throw new Call.Refusal("-1", "请输入正确的税号");
        for (Map.Entry<String, JsonElement> e : request.entrySet()) title.add(e.getKey(), e.getValue());
        return title;
    }

    private void registerInvoices(ShopServer server) {
        server.on("POST /invoice-app-api/v1/api/invoice/title/findList", call -> {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            titlesOf(call.user()).forEach(list::add);
            answer.add("list", list);
            answer.addProperty("total", list.size());
            answer.addProperty("totalPage", 1);
            return answer;
        });
        server.on("POST /invoice-app-api/v1/api/invoice/title/add", call -> {
            JsonObject title = new JsonObject();
            title.addProperty("id", Integer.parseInt(store.newId()));
            titlesOf(call.user()).add(saveTitle(call.body(), title));
            return "";
        });
        server.on("POST /invoice-app-api/v1/api/invoice/title/modify", call -> {
            saveTitle(call.body(), title(call.user(), call.param("id")));
            return "";
        });
        server.on("POST /invoice-app-api/v1/api/invoice/title/remove", call -> {
            titlesOf(call.user()).remove(title(call.user(), call.param("id")));
            return "";
        });
        server.on("GET /invoice-app-api/v1/api/invoice/title/get", call -> title(call.user(), call.param("id")));
        server.on("POST /invoice-app-api/v1/api/invoice/title/queryCloudTitle", call -> {
            JsonArray found = new JsonArray();
            String word = String.valueOf(call.param("enterpriseName"));
            for (JsonElement e : Store.list(seed, "cloudTitles")) {
                if (e.getAsJsonObject().get("enterpriseName").getAsString().contains(word)) found.add(e);
            }
            return found;
        });
        server.on("POST /invoice-app-api/v1/api/app/invoice/tips", call -> Store.list(seed, "invoiceTips").size() > 0
                ? Store.list(seed, "invoiceTips").get(0) : new JsonObject());
        // the orders that can have an invoice: paid ones, each with its invoice once opened
        server.on("POST /invoice-app-api/v1/api/app/invoice/order/findList", call -> {
            Store.User user = call.user();
            JsonArray list = new JsonArray();
            for (Order o : orders) {
                if (!o.userId.equals(user.id) || o.status == UNPAID || o.status == CANCELLED) continue;
                list.add(invoiceOrder(o));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", list.size());
            answer.addProperty("totalPage", 1);
            return answer;
        });
        // an order's invoice card (the cloud-store order detail): its invoice once opened, with the link to it
        server.on("POST /invoice-app-api/v1/api/app/invoice/order/getInvoice", call -> {
            com.telrilor.library.commons.bean.order.InvoiceStatusBean status = new com.telrilor.library.commons.bean.order.InvoiceStatusBean();
            status.orderNo = text(call.body(), "orderNo");
            status.buyerId = call.user().id;
            status.isVisible = 1;
            status.mainTitle = "发票";
            status.subTitle = "未开票";
            for (Order o : orders) {
                if (!o.code.equals(status.orderNo) || !o.userId.equals(call.user().id) || o.invoiceNo == null) continue;
                JsonObject invoice = invoice(call.user(), o.invoiceNo);
                status.mainTitle = text(invoice, "invoiceTypeName");
                status.subTitle = text(invoice, "invoiceStatusName");
                status.invoiceAmount = text(invoice, "applyInvoiceAmount");
                status.appInvoiceUrl = "lyf://invoicedetail?body={\"INVOICENO\":\"" + o.invoiceNo + "\"}";
            }
            return status;
        });
        server.on("POST /invoice-app-api/v1/api/app/invoice/apply/orderAmtCount", call -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (String code : codes(call.body())) sum = sum.add(order(call.user(), code).amount);
            return money(sum);
        });
        server.on("POST /invoice-app-api/v1/api/app/invoice/apply/orderLimit", call -> "");
        server.on("POST /invoice-app-api/v1/api/app/invoice/apply/create", call -> {
            Store.User user = call.user();
            List<String> codes = codes(call.body());
            if (codes.isEmpty()) throw new Call.Refusal("-1", "请选择要开票的订单");
            JsonObject base = call.body().has("invoiceBaseInfoDTO") ? call.body().getAsJsonObject("invoiceBaseInfoDTO") : new JsonObject();
            return openInvoice(user, codes, base);
        });
        // the order detail's invoice screen (InvoiceActivity): the user's company title, opening the order's invoice, changing it
        server.on("POST /api/my/showVATInvoice", call -> {
            for (JsonObject t : titlesOf(call.user())) {
                if (!"2".equals(text(t, "invoiceTitleType"))) continue;
                JsonObject info = new JsonObject();
                info.addProperty("id", text(t, "id"));
                info.addProperty("unitName", text(t, "invoiceTitleContent"));
                info.addProperty("taxpayerIdentificationCode", text(t, "taxpayerIdentificationCode"));
                info.addProperty("userId", call.user().id);
                return info;
            }
            return null;
        });
        server.on("POST /api//my/invoice/resume", call -> {
            JsonObject base = new JsonObject();
            base.addProperty("invoiceTitle", "null".equals(call.param("invoiceTitleContent")) ? "" : call.param("invoiceTitleContent"));
            base.addProperty("invoiceTitleType", call.param("invoiceTitleType"));
            base.addProperty("taxpayerIdentificationCode", call.param("taxpayerIdentificationCode"));
            base.addProperty("emilAddress", call.param("takerEmail"));
            return openInvoice(call.user(), List.of(String.valueOf(call.param("orderCode"))), base);
        });
        server.on("POST /api/my/invoice/updateInvoiceInfo", call -> {
            JsonObject invoice = invoice(call.user(), order(call.user(), call.param("orderCode")).invoiceNo);
            if (call.param("invoiceTitleContent") == null || call.param("invoiceTitleContent").isBlank()) throw new Call.Refusal("-1", "请输入发票抬头");
            invoice.addProperty("invoiceTitle", call.param("invoiceTitleContent"));
            invoice.addProperty("taxpayerIdentificationCode", call.param("taxpayerIdentificationCode"));
            return null;
        });
        server.on("POST /invoice-app-api/v1/api/invoice/record/findPage", call -> {
            JsonArray list = new JsonArray();
            int size = call.intParam("pageSize", 10), from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * size, total = 0;
            // invoiceStatus 1 lists all; 2 (submitted) and 3 (invoicing) list those not yet issued (1, 3, 5, 10 are issued)
            boolean unissued = "2".equals(call.param("invoiceStatus")) || "3".equals(call.param("invoiceStatus"));
            for (JsonObject i : invoices) {
                if (unissued && java.util.Arrays.asList(1, 3, 5, 10).contains(i.get("invoiceStatus").getAsInt())) continue;
                if (i.get("userId").getAsString().equals(call.user().id) && total++ >= from && list.size() < size) list.add(i);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", total);
            answer.addProperty("totalPage", (total + size - 1) / size);
            return answer;
        });
        server.on("GET /invoice-app-api/v1/api/invoice/record/getByInvoiceNo", call -> invoice(call.user(), call.param("invoiceNo")));
        server.on("POST /invoice-app-api/v1/api/invoice/record/findOrderPageByInvoiceNo", call -> {
            JsonArray list = new JsonArray();
            for (Order o : orders) {
                if (o.userId.equals(call.user().id) && call.param("invoiceNo") != null && call.param("invoiceNo").equals(o.invoiceNo)) list.add(invoiceOrder(o));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", list.size());
            return answer;
        });
        server.on("POST /invoice-app-api/v1/api/app/invoice/apply/sendEmail", call -> {
            invoice(call.user(), call.param("invoiceNo"));
            if (!text(call.body(), "email").contains("@")) throw new Call.Refusal("-1", "请输入正确的邮箱");
            return "";
        });
        server.on("POST /invoice-app-api/v1/invoice/reapply/checkReapplyInvoice", call -> {
            // an invoice is changed once: a second change waits for the first (reapplyStatus 1)
            boolean asked = invoice(call.user(), call.param("originalSeqInvoiceNo")).has("reapplyStatus");
            JsonObject answer = new JsonObject();
            answer.addProperty("reapplyCode", asked ? 1 : 0);
            answer.addProperty("reason", asked ? "该发票已提交换开申请" : "可换开发票");
            return answer;
        });
        server.on("POST /invoice-app-api/v1/invoice/reapply/reapplyInvoice", call -> {
            JsonObject invoice = invoice(call.user(), call.param("originalSeqInvoiceNo"));
            for (Map.Entry<String, JsonElement> e : call.body().entrySet()) {
                if (!e.getKey().equals("originalSeqInvoiceNo")) invoice.add(e.getKey(), e.getValue());
            }
            invoice.addProperty("reapplyStatus", 1);
            return "";
        });
    }

    /** Opens one invoice for orders of the user that have none yet; an invoice needs its title. */
    private String openInvoice(Store.User user, List<String> codes, JsonObject base) {
        if (text(base, "invoiceTitle").isEmpty()) throw new Call.Refusal("-1", "请输入发票抬头");
        String invoiceNo = "FP" + store.newId();
        BigDecimal sum = BigDecimal.ZERO;
        for (String code : codes) {
            Order order = order(user, code);
            if (order.invoiceNo != null) throw new Call.Refusal("-1", "订单" + code + "已开票");
            sum = sum.add(order.amount);
        }
        for (String code : codes) order(user, code).invoiceNo = invoiceNo;
        JsonObject invoice = base.deepCopy();
        invoice.addProperty("userId", user.id);
        invoice.addProperty("invoiceNo", invoiceNo);
        invoice.addProperty("seqInvoiceNo", invoiceNo);
        invoice.addProperty("invoiceNum", invoiceNo);
        invoice.addProperty("applyInvoiceAmount", money(sum));
        invoice.addProperty("orderNum", codes.size());
        invoice.addProperty("invoiceStatus", 1);
        invoice.addProperty("invoiceUrl", this.base + "/img/invoice-" + invoiceNo + ".png");
        invoice.addProperty("invoiceStatusName", "已开票");
        invoice.addProperty("invoiceTitleTypeName", "2".equals(text(base, "invoiceTitleType")) ? "企业单位" : "个人/非企业单位");
        invoice.addProperty("invoiceTypeName", "2".equals(text(base, "invoiceType")) ? "增值税专用发票" : "电子普通发票");
        invoice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        invoices.add(0, invoice);
        return invoiceNo;
    }

    private JsonObject invoice(Store.User user, String invoiceNo) {
        for (JsonObject i : invoices) {
            if (i.get("userId").getAsString().equals(user.id) && i.get("invoiceNo").getAsString().equals(invoiceNo)) return i;
        }
        throw new Call.Refusal("-1", "发票不存在");
    }


    /** An order of the invoice centre (InvoiceListBean.ListBean); one that has its invoice can't be chosen again. */
    private JsonObject invoiceOrder(Order o) {
        JsonObject item = new JsonObject();
        item.addProperty("orderNo", o.code);
        item.addProperty("orderOutNo", o.code);
        item.addProperty("actualAmount", o.amount.doubleValue());
        item.addProperty("orderTime", o.createTime);
        item.addProperty("createTime", o.createTime);
        item.addProperty("storeName", "自营商城");
        item.addProperty("channelName", "商城");
        item.addProperty("typeName", "商城订单");
        JsonObject check = new JsonObject();
        check.addProperty("orderNo", o.code);
        check.addProperty("canInvoiceStatus", o.invoiceNo == null ? 1 : 0);
        check.addProperty("invoiceAmount", o.amount.doubleValue());
        check.addProperty("mainTitle", o.invoiceNo == null ? "可开票" : "已开票");
        check.addProperty("reason", o.invoiceNo == null ? null : "发票号 " + o.invoiceNo);
        item.add("checkOrderInvoiceDTO", check);
        return item;
    }

    /** The order numbers an invoice request names (invoiceApplyOrderDTO or orderList, of {orderNo}). */
    private static List<String> codes(JsonObject body) {
        List<String> codes = new ArrayList<>();
        for (String key : new String[]{"invoiceApplyOrderDTO", "orderList"}) {
            JsonElement e = body.get(key);
            if (e != null && e.isJsonObject()) codes.add(text(e.getAsJsonObject(), "orderNo"));
            if (e == null || !e.isJsonArray()) continue;
            for (JsonElement c : e.getAsJsonArray()) {
                codes.add(c.isJsonObject() ? text(c.getAsJsonObject(), "orderNo") : c.getAsString());
            }
        }
        return codes;
    }

    // ---- evaluations

    private void registerEvaluations(ShopServer server) {
        server.on("GET /comment-app-api/comment/order/v1/label/list", call -> Store.list(seed, "evaluateLabels"));
        server.on("PUT /comment-app-api/comment/order/v1/submit", call -> {
            Store.User user = call.user();
            JsonObject request = call.body();
            String code = text(request, "commentCode");
            Order order = order(user, code);
            if (order.status != TO_EVALUATE) throw new Call.Refusal("-1", "订单当前状态不可评价");
            JsonArray contents = request.has("commentContentDTOS") ? request.getAsJsonArray("commentContentDTOS") : new JsonArray();
            for (JsonElement e : contents) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("score") || c.get("score").getAsFloat() < 1) throw new Call.Refusal("-1", "请为商品打分");
            }
            order.evaluation = request;
            order.status = DONE;
            return true;
        });
        server.on("GET /comment-app-api/comment/activity/get/link", call -> new JsonObject());
        server.on("GET /comment-app-api/comment/order/v1/*", call -> {
            String[] parts = call.rest.split("/");
            Order order = order(call.user(), parts[0]);
            String status = order.evaluation != null ? "2" : order.status == TO_EVALUATE ? "1" : "0";
            if (parts.length > 1 && parts[1].equals("check")) return "1".equals(status);
            return evaluation(call.user(), order, status);
        });
    }

    /** InitEvaluateBean: one product dimension a line, with what was sent once the order is evaluated. */
    private JsonObject evaluation(Store.User user, Order order, String status) {
        JsonObject bean = new JsonObject();
        bean.addProperty("commentCode", order.code);
        bean.addProperty("commentStatus", status);
        bean.addProperty("userName", user.nickName);
        bean.addProperty("userImg", user.headPicUrl);
        bean.addProperty("isAnonymous", order.evaluation == null ? 0 : order.evaluation.has("isAnonymous") ? order.evaluation.get("isAnonymous").getAsInt() : 0);
        JsonArray sent = order.evaluation == null ? new JsonArray() : order.evaluation.getAsJsonArray("commentContentDTOS");
        JsonArray products = new JsonArray();
        for (String id : order.lines.keySet()) {
            JsonObject p = store.product(id);
            JsonObject item = new JsonObject();
            item.addProperty("contentCode", order.code + "-" + id);
            item.addProperty("dimensionCode", "product");
            item.addProperty("skuCode", id);
            item.addProperty("skuName", p.get("name").getAsString());
            item.addProperty("skuPicUrl", p.get("pic").getAsString());
            item.addProperty("uniqueBusinessCode", id);
            item.addProperty("score", 0f);
            for (JsonElement e : sent) {
                JsonObject c = e.getAsJsonObject();
                if ((order.code + "-" + id).equals(text(c, "contentCode"))) {
                    item.addProperty("score", c.get("score").getAsFloat());
                    item.addProperty("content", text(c, "content"));
                    JsonArray annexes = new JsonArray();
                    if (c.has("commentContentAnnexDTOS") && c.get("commentContentAnnexDTOS").isJsonArray()) {
                        annexes = c.getAsJsonArray("commentContentAnnexDTOS");
                    }
                    item.add("commentContentAnnexResDTOS", annexes);
                }
            }
            products.add(item);
        }
        bean.add("productCommentContentDetailDTOS", products);
        bean.addProperty("productShowName", "商品评价");
        bean.addProperty("warmReminder", "评价内容审核后展示");
        return bean;
    }

    // ---- helpers

    static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
