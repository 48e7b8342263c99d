/*
 * Shop-server stand-in, part cart-product: the product pages (detail with media, price, promotions and
 * delivery, recommendations, specs with stock, evaluations and their list, favourites) and the cart
 * screen's requests beside StartPart's list, count and select: delete, clear the invalid lines, the
 * gift choice, the member check. Products and their stock come from the catalogue; images, promotions, specs, gifts and
 * evaluations from the "cart-product" section of seed.json; carts are the store's (Store.User.cart).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.commons.bean.addCart.AddCartResultBean;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.productdetail.bean.StaffDiscountBean;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartProductPart implements Part {

    private ShopServer server;
    private Store store;
    private JsonObject seed;
    /** user id, then product id: the gifts chosen for that cart line */
    private final Map<String, Map<String, List<String>>> gifts = new LinkedHashMap<>();
    /** device session: the cloud-store cart of a guest who has not logged in */
    private final Map<String, Store.User> sessionCarts = new LinkedHashMap<>();
    /** user id: the products the user keeps as favourites */
    final Map<String, List<String>> favourites = new LinkedHashMap<>();
    /** user id: the cloud-store product coupons (batch ids) the user claimed */
    private final Map<String, List<String>> claimed = new LinkedHashMap<>();
    /** token: the cloud-store product the caller last opened (the page a spec pop-up opens over) */
    private final Map<String, String> lastCloudProduct = new java.util.concurrent.ConcurrentHashMap<>();
    /** user id: the cloud-store order's way as the confirm page last chose it (0 delivered, 1 collected) */
    private final Map<String, Integer> deliveryWays = new LinkedHashMap<>();
    /** user id and way: the time chosen for that way ("yyyyMMddHHmmss-yyyyMMddHHmmss") */
    private final Map<String, String> receiveTimes = new LinkedHashMap<>();
    /** user id: the person who collects the order (name and mobile) */
    private final Map<String, String[]> pickupPersons = new LinkedHashMap<>();

    @Override
    public String section() {
        return "cart-product";
    }

    @Override
    public void register(ShopServer server) {
        this.server = server;
        store = server.store();
        seed = store.seed(section());
        server.on("GET /product-app-api/v2/product/*", call -> baseInfo(product(call.rest)));
        server.on("GET /product-app-api/v1/product/recommend", call -> recommend(call.param("mpId")));
        server.on("GET /product-app-api/v1/specification/product", call -> specProduct(call.param("valueIds")));
        // "{ruleId}/specification": the rule's properties with the chosen values (valueIds) selected
        server.on("GET /product-app-api/v1/rule/*", call -> ruleValues(call.rest.split("/")[0], call.param("valueIds")));
        server.on("* /product-app-api/v1/product/*", call -> {
            String[] parts = call.rest.split("/");
            JsonObject p = product(parts[0]);
            String what = parts.length > 1 ? parts[1] : "";
            switch (what) {
                case "specification":
                    return spec(p);
                case "similarRecommend":
                    return recommend(parts[0]);
                case "favourite":
                    List<String> mine = favourites.computeIfAbsent(call.user().id, k -> new ArrayList<>());
                    if ("POST".equals(call.method) && !mine.contains(parts[0])) mine.add(parts[0]);
                    if ("DELETE".equals(call.method)) mine.remove(parts[0]);
                    return "GET".equals(call.method) ? mine.contains(parts[0]) : Boolean.TRUE;
                default:
                    return null;
            }
        });
        // no AI summary, live room or commission here: the page falls back to the plain summary and hides the rest
        server.on("GET /comment-app-api/v1/product-ai-review/summary", call -> null);
        server.on("GET /broadcast-audience-app-api/product/live", call -> null);
        server.on("GET /miniapp-bff/miniapp/app/product/commission/rules", call -> null);
        server.on("GET /comment-app-api/comment/product/v1/summary", call -> evaluateSummary(call.param("skuCode")));
        server.on("GET /comment-app-api/comment/product/v1/label", call -> evaluateSummary(call.param("skuCode")));
        server.on("GET /comment-app-api/comment/product/v1/page", call -> evaluatePage(call.param("skuCode"),
                call.intParam("pageNo", 1), call.intParam("pageSize", 10)));

        // the e-card page (EcardDetailActivity): the card (seed "ecards"), its amount for a count within
        // stock and the purchase limit, with the platform price line; no staff or member welfare here
        server.on("GET /api/product/baseInfo", call -> {
            JsonObject card = ecard(call.param("mpId"));
            ProductBean bean = ShopServer.GSON.fromJson(card, ProductBean.class);
            bean.mpId = call.param("mpId");
            bean.managementState = 1;
            return List.of(bean);
        });
        server.on("GET /pmz-api-application/my/wallet/checkIsVip", call -> 0);
        server.on("GET /pmz-api-application/my/wallet/cartENum2", call -> {
            JsonObject card = ecard(call.param("mpId"));
            int num = call.intParam("num", 1);
            if (num > card.get("stockNum").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            if (num > card.get("eCardMaxNum").getAsInt()) throw new Call.Refusal("-1", "超出限购数量");
            java.math.BigDecimal price = card.get("price").getAsBigDecimal();
            StaffDiscountBean bean = new StaffDiscountBean();
            bean.mpId = Long.parseLong(call.param("mpId"));
            bean.name = card.get("name").getAsString();
            bean.totalNum = num;
            bean.originalPrice = price.doubleValue();
            bean.productAmount = price.multiply(java.math.BigDecimal.valueOf(num)).doubleValue();
            bean.amount = bean.productAmount;
            StaffDiscountBean.EcardProductListBean platform = new StaffDiscountBean.EcardProductListBean();
            platform.type = "promotion";
            platform.promotionText = "平台原价";
            platform.realPrice = String.valueOf(bean.amount);
            platform.originalPrice = platform.realPrice;
            platform.isRecommend = 1;
            platform.isAvailable = 1;
            bean.ecardProductList = List.of(platform);
            return bean;
        });
        // 立即购买: an order of the cards within stock and the limit, at the platform price, which the cashier takes in
        server.on("GET /pmz-api-application/my/wallet/eCardShop", call -> {
            Store.User user = call.user();
            JsonObject card = ecard(call.param("mpId"));
            int num = call.intParam("num", 1);
            if (num > card.get("stockNum").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            if (num > card.get("eCardMaxNum").getAsInt()) throw new Call.Refusal("-1", "超出限购数量");
            java.math.BigDecimal amount = card.get("price").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(num));
            card.addProperty("stockNum", card.get("stockNum").getAsInt() - num);
            SubmitOrderBean bean = new SubmitOrderBean();
            bean.orderCode = "EC" + store.newId();
            bean.userId = user.id;
            bean.amount = amount.toPlainString();
            server.part(UserWalletPayLoginPart.class).payable(bean.orderCode, user.id, amount);
            return bean;
        });

        // the cloud store's product page (CloudStoreProductDetailsActivity) and its spec pop-up: every store
        // sells the whole catalogue, so a store's product is the catalogue's, with the same seed extras
        server.on("GET /cstore-app-api/product/detail/bannerAndCouponList", call -> {
            JsonObject o = new JsonObject();
            JsonArray names = new JsonArray();
            for (JsonElement c : Store.list(info(call.param("smpId")), "coupons")) names.add(c.getAsJsonObject().get("couponName"));
            o.add("couponList", names);
            o.add("bannerList", new JsonArray());
            return o;
        });
        // the coupon dialog: the product's coupons, each claimed once by a user
        server.on("GET /cstore-app-api/product/detail/productCouponList", call -> {
            List<String> mine = claimed.getOrDefault(call.user().id, List.of());
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.list(info(call.param("smpId")), "coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("encryptionBatchId", c.get("batchId").getAsString());
                c.addProperty("useRangeStr", "云店商品可用");
                c.addProperty("showStatus", mine.contains(c.get("batchId").getAsString()) ? 2 : 1);
                c.addProperty("showStatusDesc", mine.contains(c.get("batchId").getAsString()) ? "已领取" : "立即领取");
                list.add(c);
            }
            return list;
        });
        server.on("GET /cstore-app-api/product/detail/receiveCoupon", call -> {
            List<String> mine = claimed.computeIfAbsent(call.user().id, k -> new ArrayList<>());
            String batch = call.param("encryptionBatchId");
            if (mine.contains(batch)) throw new Call.Refusal("-1", "您已领取过该优惠券");
            mine.add(batch);
            return true;
        });
        server.on("GET /cstore-app-api/product/*", call -> {
            lastCloudProduct.put(String.valueOf(call.token()), call.rest);
            return cloudInfo(product(call.rest), call.param("storeCode"), call.intParam("selectedNum", 1));
        });
        // "{smpId}/specification": the family's table as the cloud store's pop-up reads it
        server.on("GET /cstore-app-api/v1/product/*", call -> {
            JsonObject spec = ShopServer.GSON.toJsonTree(spec(product(call.rest.split("/")[0]))).getAsJsonObject();
            // the values the pop-up chose (valueIds) stand selected, else the product's own
            String valueIds = call.param("valueIds");
            List<String> chosen = valueIds == null || valueIds.isEmpty() ? List.of() : List.of(valueIds.split(","));
            for (JsonElement property : chosen.isEmpty() ? new JsonArray() : Store.list(spec, "specificationRulePropertyDTOList")) {
                for (JsonElement v : Store.list(property.getAsJsonObject(), "values")) {
                    v.getAsJsonObject().addProperty("isSelected", chosen.contains(v.getAsJsonObject().get("id").getAsString()));
                }
            }
            for (JsonElement e : Store.list(spec, "specificationProductDTOList")) {
                JsonObject sp = e.getAsJsonObject();
                sp.addProperty("smpId", sp.get("mpId").getAsString());
                sp.addProperty("salePrice", product(sp.get("mpId").getAsString()).get("price").getAsString());
                sp.addProperty("stockDesc", "库存" + sp.get("stockNum").getAsInt() + "件");
            }
            return spec;
        });
        server.on("GET /cstore-app-api/v1/specification/product", call -> {
            String valueIds = call.param("valueIds");
            // the spec pop-up's first ask names no value yet: the caller's last opened product, as it stands
            String last = lastCloudProduct.get(String.valueOf(call.token()));
            if ((valueIds == null || valueIds.isEmpty()) && last != null && specFamily(last) != null) {
                for (JsonElement e : Store.list(specFamily(last), "specificationProductDTOList")) {
                    if (e.getAsJsonObject().get("mpId").getAsString().equals(last)) valueIds = e.getAsJsonObject().get("rulePropertyValueIds").getAsString();
                }
            }
            JsonObject bean = ShopServer.GSON.toJsonTree(specProduct(valueIds)).getAsJsonObject();
            bean.addProperty("smpId", bean.get("mpId").getAsString());
            return bean;
        });

        // the cloud store's search (CloudStoreSearchResultActivity): the catalogue products that hold the
        // keyword, within the price range asked, by price when so sorted, with the user's count in the cart
        server.on("GET /search-app-api/v2/search/channel/product", call -> {
            if (call.param("activityId") != null) return server.part(HomeCategorySearchPart.class).promotionProducts(call);
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            java.math.BigDecimal min = new java.math.BigDecimal(call.param("minPrice") == null ? "0" : call.param("minPrice"));
            java.math.BigDecimal max = new java.math.BigDecimal(call.param("maxPrice") == null ? String.valueOf(Integer.MAX_VALUE) : call.param("maxPrice"));
            Store.User owner = cartOwner(call);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : store.products.values()) {
                java.math.BigDecimal price = p.get("price").getAsBigDecimal();
                if ((p.get("name").getAsString() + p.get("subtitle").getAsString()).contains(keyword) && price.compareTo(min) >= 0 && price.compareTo(max) <= 0) found.add(p);
            }
            String sort = String.valueOf(call.param("sortType"));
            if (sort.startsWith("price")) {
                java.util.Comparator<JsonObject> byPrice = java.util.Comparator.comparing(p -> p.get("price").getAsBigDecimal());
                found.sort(sort.endsWith("desc") ? byPrice.reversed() : byPrice);
            }
            int pageNo = call.intParam("pageNo", 1), pageSize = call.intParam("pageSize", 10);
            JsonArray items = new JsonArray();
            for (JsonObject p : found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize))) {
                JsonObject item = new JsonObject();
                item.addProperty("smpId", p.get("id").getAsString());
                item.addProperty("channelSkuName", p.get("name").getAsString());
                item.addProperty("skuUrl", p.get("pic").getAsString());
                item.addProperty("skuSalePrice", p.get("price").getAsDouble());
                item.addProperty("normalPrice", p.get("price").getAsString());
                item.addProperty("linePrice", p.get("linePrice").getAsString());
                item.addProperty("stockStatus", p.get("stock").getAsInt() > 0 ? "1" : "0");
                Store.CartLine line = owner.cart.get(p.get("id").getAsString());
                item.addProperty("cartQuantity", String.valueOf(line == null ? 0 : line.num));
                // a combo's badge opens the combo screen (combineType 5)
                if (comboItems(p.get("id").getAsString()).size() > 0) item.addProperty("combineType", 5);
                items.add(item);
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalCount", found.size());
            page.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
            page.addProperty("isHasNextPage", pageNo * pageSize < found.size());
            page.add("itemList", items);
            page.add("sortByList", ShopServer.GSON.fromJson("[{\"sortTypeCode\": \"\", \"sortTypeDesc\": \"综合\"}, {\"sortTypeCode\": \"price_asc\", \"sortTypeDesc\": \"价格从低到高\"}, {\"sortTypeCode\": \"price_desc\", \"sortTypeDesc\": \"价格从高到低\"}]", JsonArray.class));
            return page;
        });

        // the cloud store's cart (CloudStoreShopCartFragment, the store's product lists): a logged-in user's
        // is the store's cart of the user, as the category tab counts it; without login the device's
        // session keeps one
        server.on("POST /cstore-trade-app-api/cart/item", call -> {
            Store.User owner = cartOwner(call);
            JsonObject p = product(call.param("smpId"));
            int num = call.intParam("num", 1);
            Store.CartLine line = owner.cart.get(p.get("id").getAsString());
            if ((line == null ? 0 : line.num) + num > p.get("stock").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            // a combo comes with its chosen children (the combo screen's groups)
            if (comboItems(p.get("id").getAsString()).size() > 0) comboPrice(p.get("id").getAsString(), Store.list(call.body(), "suCartSkuDTOs"), "comboSkuItemId", "smpId", num);
            // a grab from the store's running panic-buying slot goes in at its flash price, within the slot's limit for each
            // person; an add from a temporary store's offer list at the offer's price; any other at the product's own price
            HomeCategorySearchPart lists = server.part(HomeCategorySearchPart.class);
            JsonObject flash = lists.flashItem(owner, p.get("id").getAsString());
            int limit = flash == null ? Integer.MAX_VALUE : flash.get("limit").getAsInt();
            if ((line == null ? 0 : line.num) + num > limit) throw new Call.Refusal("-1", "每人限购" + limit + "件");
            store.addToCart(owner, p.get("id").getAsString(), num).price = flash != null ? flash.get("price").getAsString() : lists.offerPrice(owner, p.get("id").getAsString());
            return new AddCartResultBean(null, store.cartCount(owner));
        });
        server.on("GET /cstore-trade-app-api/cart/items", call -> cart(cartOwner(call)));
        server.on("GET /cstore-trade-app-api/cart/summary", call -> {
            ShopCartBean cart = StartPart.cart(store, cartOwner(call));
            JsonObject summary = new JsonObject();
            summary.addProperty("totalNum", cart.summary == null ? 0 : cart.summary.totalNum);
            summary.addProperty("amount", cart.summary == null ? "0" : String.valueOf(cart.summary.amount));
            return summary;
        });
        server.on("PUT /cstore-trade-app-api/cart/*", call -> {
            Store.User owner = cartOwner(call);
            if (call.rest.equals("items/select")) {
                for (JsonElement id : call.body().getAsJsonArray("smpIds")) {
                    Store.CartLine line = owner.cart.get(id.getAsString());
                    if (line != null) line.checked = call.body().get("selected").getAsBoolean();
                }
                return true;
            }
            // "{smpId}/quantity": the line's new count, within stock
            Store.CartLine line = owner.cart.get(call.rest.split("/")[0]);
            if (line == null) throw new Call.Refusal("-1", "购物车中没有该商品");
            int num = call.intParam("num", line.num);
            if (num > stock(line.productId)) throw new Call.Refusal("-1", "库存不足");
            line.num = Math.max(1, num);
            return true;
        });
        server.on("DELETE /cstore-trade-app-api/cart/items", call -> {
            Store.User owner = cartOwner(call);
            for (JsonElement id : call.body().getAsJsonArray("smpIds")) owner.cart.remove(id.getAsString());
            return true;
        });

        // the cloud store's confirm order (CloudStoreConfirmOrderActivity): the checked lines of the user's
        // cart, delivered (deliveryWay 0) or collected in the store (1); the submit makes the order of the
        // order part (which the cashier takes in by its code) and takes the stock and the lines
        server.on("* /cstore-trade-app-api/order/preOrder", call -> {
            // the refresh (GET) sends no way: the one chosen last (order/delivery) holds
            if (call.param("deliveryWay") != null) deliveryWays.put(call.user().id, call.intParam("deliveryWay", 0));
            return preOrder(call.user(), deliveryWays.getOrDefault(call.user().id, 0), call);
        });
        server.on("PUT /cstore-trade-app-api/order/delivery", call -> {
            deliveryWays.put(call.user().id, call.intParam("deliveryWay", 0));
            return null;
        });
        server.on("PUT /cstore-trade-app-api/order/expectReceiveTime", call -> {
            receiveTimes.put(call.user().id + "/" + call.intParam("deliveryWay", 0), call.param("expectReceiveTime"));
            return null;
        });
        server.on("PUT /cstore-trade-app-api/order/pickupPerson", call -> {
            pickupPersons.put(call.user().id, new String[]{call.param("name"), call.param("mobile")});
            return null;
        });
        server.on("GET /cstore-trade-app-api/order/deliveryTime", call -> {
            JsonArray days = new JsonArray();
            String[] names = {"今天", "明天"};
            for (int d = 0; d < 2; d++) {
                String day = java.time.LocalDate.now().plusDays(d).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                JsonObject o = new JsonObject();
                o.addProperty("day", day);
                o.addProperty("desc", names[d]);
                JsonArray times = new JsonArray();
                for (int h = 10; h < 22; h += 4) {
                    JsonObject t = new JsonObject();
                    t.addProperty("desc", String.format("%02d:00-%02d:00", h, h + 4));
                    t.addProperty("time", String.format("%s%02d0000-%s%02d0000", day, h, day, h + 4));
                    times.add(t);
                }
                o.add("timeList", times);
                days.add(o);
            }
            return days;
        });
        server.on("PUT /cstore-trade-app-api/order/*", call -> {
            call.user();
            return null;
        });
        server.on("GET /cstore-trade-app-api/order/coupons", call -> ShopServer.GSON.fromJson("{\"availableCoupons\": [], \"unavailableCoupons\": []}", JsonObject.class));
        server.on("GET /cstore-trade-app-api/order/shippingCoupons", call -> ShopServer.GSON.fromJson("{\"availableCoupons\": [], \"unavailableCoupons\": []}", JsonObject.class));
        server.on("GET /cstore-trade-app-api/order/cards", call -> ShopServer.GSON.fromJson("{\"maxNum\": 0, \"cards\": []}", JsonObject.class));
        // the combo screen's price: each chosen child at its price in the combo, times the count, with the add-ons chosen
        server.on("POST /cstore-app-api/breakfast/v1/getPrice", call -> {
            JsonObject body = call.body();
            JsonObject p = product(body.get("comboSkuCode").getAsString());
            int num = body.get("num").getAsInt();
            if (num > p.get("stock").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            java.math.BigDecimal total = comboPrice(p.get("id").getAsString(), Store.list(body, "childSkuCodes"), "itemId", "childSkuCode", num).multiply(java.math.BigDecimal.valueOf(num));
            for (JsonElement e : Store.list(body, "skuTakePrices")) total = total.add(e.getAsBigDecimal());
            return total.stripTrailingZeros().toPlainString();
        });
        // the breakfast add-ons offered beside the order: this catalogue has none
        server.on("GET /cstore-app-api/breakfast/v1/simple/skus", call -> ShopServer.GSON.fromJson("{\"list\": []}", JsonObject.class));
        server.on("POST /cstore-trade-app-api/order", call -> {
            Store.User user = call.user();
            int way = call.intParam("deliveryWay", 0);
            CStoreConfirmOrderBean pre = preOrder(user, way, call);
            OrderAddressInvoicePart orderPart = server.part(OrderAddressInvoicePart.class);
            OrderAddressInvoicePart.Order order = new OrderAddressInvoicePart.Order();
            order.code = "CS" + store.newId();
            order.userId = user.id;
            order.status = OrderAddressInvoicePart.UNPAID;
            for (Store.CartLine line : checked(user)) {
                JsonObject p = product(line.productId);
                if (line.num > p.get("stock").getAsInt()) throw new Call.Refusal("-1", p.get("name").getAsString() + "库存不足");
                order.lines.put(line.productId, line.num);
            }
            for (Map.Entry<String, Integer> line : order.lines.entrySet()) {
                JsonObject p = product(line.getKey());
                p.addProperty("stock", p.get("stock").getAsInt() - line.getValue());
                user.cart.remove(line.getKey());
            }
            List<JsonObject> addresses = orderPart.addressesOf(user);
            order.address = way == 0 && !addresses.isEmpty() ? addresses.get(0).deepCopy() : null;
            CStoreConfirmOrderBean.OrdersBean.AddressBean pickup = pre.orders.get(0).address;
            if (way == 1 && pickup != null) {
                // collected: the person who collects it, at the store
                order.address = new JsonObject();
                order.address.addProperty("id", "0");
                order.address.addProperty("consignee", pickup.userName);
                order.address.addProperty("phone", pickup.userMobile);
                order.address.addProperty("showAddress", pickup.addressName + " " + pickup.detailAddress);
            }
            order.amount = java.math.BigDecimal.valueOf(pre.totalAmount);
            order.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
            orderPart.orders.add(0, order);
            receiveTimes.remove(user.id + "/" + way);
            CStoreSubmitOrderBean bean = new CStoreSubmitOrderBean();
            bean.needPay = true;
            bean.orderCode = order.code;
            return bean;
        });

        // the cloud-store pay success page's red-envelope share (its pop-up): the seed's campaign for a paid
        // order of the user, none while the order is unpaid
        server.on("GET /promotion-app-api/fission/redEnvelope/v2/fissionRedEnvelopeShareShow", call -> {
            OrderAddressInvoicePart.Order order = server.part(OrderAddressInvoicePart.class).order(call.user(), call.param("orderCode"));
            if (order.status == OrderAddressInvoicePart.UNPAID || !seed.has("fissionRedEnvelope")) return null;
            JsonObject share = seed.getAsJsonObject("fissionRedEnvelope").deepCopy();
            share.addProperty("orderCode", order.code);
            return share;
        });

        // the cart screen (ShopCartP): each request changes the store's cart of the logged-in user (the list,
        // count change and select are StartPart's)
        server.on("GET /api/cart/removeItem", call -> {
            call.user().cart.remove(call.param("mpId"));
            return null;
        });
        server.on("GET /api/cart/removeItemBatch", call -> {
            Store.User user = call.user();
            for (String id : String.valueOf(call.param("mpIds")).split(",")) user.cart.remove(id.trim());
            return null;
        });
        // the list is StartPart's cart, with the shipping rules and each gift promotion's lines in a group
        // of their own that carries the promotion's gifts (those the user chose checked)
        server.on("POST /api/cart/list", call -> cart(call.user()));
        // the invalid lines: products no longer in the catalogue or out of stock
        server.on("POST /api/cart/clearFailure", call -> {
            call.user().cart.values().removeIf(line -> product(line.productId, false) == null || stock(line.productId) == 0);
            return null;
        });
        // the gifts of a promotion (ChangeGifActivity): mpIds, the checked gifts (none: no gift), for the
        // promotion's lines in the cart
        server.on("GET /api/cart/updateGift", call -> {
            Store.User user = call.user();
            JsonObject promotion = giftPromotion(call.param("promotionId"));
            if (promotion == null) throw new Call.Refusal("-1", "活动不存在");
            List<String> offered = new ArrayList<>();
            for (JsonElement g : Store.list(promotion, "gifts")) offered.add(g.getAsString());
            List<String> chosen = new ArrayList<>();
            for (String id : String.valueOf(call.param("mpIds")).split(",")) {
                if (id.isEmpty()) continue;
                if (!offered.contains(id)) throw new Call.Refusal("-1", "赠品不在活动中");
                chosen.add(id);
            }
            Map<String, List<String>> mine = gifts.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
            for (JsonElement p : Store.list(promotion, "products")) {
                if (user.cart.containsKey(p.getAsString())) mine.put(p.getAsString(), chosen);
            }
            return null;
        });
        // no paid-membership products in this catalogue: every cart passes the member check
        server.on("GET /cart-app-api/v1/cart/paidMemberCheck", call -> {
            call.user();
            return ShopServer.GSON.fromJson("{\"access\":true}", ShopCarMemberCheck.class);
        });
    }

    private ShopCartBean cart(Store.User user) {
        ShopCartBean cart = StartPart.cart(store, user);
        cart.shippingRules = ShopServer.GSON.fromJson(seed.get("shippingRules"), new TypeToken<List<ShopCartBean.ShippingRulesBean>>() { }.getType());
        if (cart.merchantList.isEmpty()) return cart;
        // the delivery fee of the checked lines, as the order part charges it
        java.math.BigDecimal fee = OrderAddressInvoicePart.deliveryFee(java.math.BigDecimal.valueOf(cart.summary.amount));
        cart.freeShippingRule = fee.signum() == 0 ? "已满99元，免运费" : "运费" + fee + "元，满99元免运费";
        ShopCartBean.ProductGroups plain = cart.merchantList.get(0).productGroups.get(0);
        List<ShopCartBean.ProductGroups> groups = new ArrayList<>();
        for (JsonElement e : Store.list(seed, "giftPromotions")) {
            JsonObject promotion = e.getAsJsonObject();
            ShopCartBean.ProductGroups group = new ShopCartBean.ProductGroups();
            group.productList = new ArrayList<>();
            for (JsonElement p : Store.list(promotion, "products")) {
                plain.productList.removeIf(line -> line.mpId.equals(p.getAsString()) && group.productList.add(line));
            }
            if (group.productList.isEmpty()) continue;
            group.promotion = new ShopCartBean.Promotion();
            group.promotion.promotionId = promotion.get("id").getAsLong();
            group.promotion.promotionType = 1005;
            group.promotion.displayName = promotion.get("name").getAsString();
            group.promotion.isReachCondition = 1;
            ShopCartBean.GiftProductList gifts = new ShopCartBean.GiftProductList();
            gifts.canSelectedGiftsNum = 1;
            gifts.giftProducts = new ArrayList<>();
            List<String> chosen = giftsOf(user, group.productList.get(0).mpId);
            for (JsonElement g : Store.list(promotion, "gifts")) {
                JsonObject p = product(g.getAsString());
                ShopCartBean.GiftProducts gift = new ShopCartBean.GiftProducts();
                gift.mpId = g.getAsString();
                gift.smpId = gift.mpId;
                gift.giftName = p.get("name").getAsString();
                gift.picUrl = p.get("pic").getAsString();
                gift.originalPrice = p.get("price").getAsDouble();
                gift.checked = chosen.contains(gift.mpId) ? 1 : 0;
                gift.checkNum = 1;
                gift.canSaleNum = p.get("stock").getAsInt();
                gifts.giftProducts.add(gift);
            }
            group.giftProductList = new ArrayList<>(List.of(gifts));
            groups.add(group);
        }
        if (!plain.productList.isEmpty()) groups.add(plain);
        cart.merchantList.get(0).productGroups = groups;
        return cart;
    }

    private static List<Store.CartLine> checked(Store.User user) {
        List<Store.CartLine> lines = new ArrayList<>();
        for (Store.CartLine line : user.cart.values()) if (line.checked) lines.add(line);
        return lines;
    }

    /**
     * The pre-order of the user's checked cart lines, one valid order (type 0) that may be delivered
     * (its pre-order of type 3, with the delivery fee) or collected (type 0, none); the totals are
     * those of the way asked for (0 delivered, 1 collected), whose pre-order comes first; a collected
     * order's address is the store's, with the person who collects it.
     */
    private CStoreConfirmOrderBean preOrder(Store.User user, int deliveryWay, Call call) {
        String storeCode = call.param("storeCode");
        List<Store.CartLine> lines = checked(user);
        if (lines.isEmpty()) throw new Call.Refusal("-1", "请先勾选商品");
        List<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean> items = new ArrayList<>();
        java.math.BigDecimal goods = java.math.BigDecimal.ZERO;
        int quantity = 0;
        for (Store.CartLine line : lines) {
            JsonObject p = product(line.productId);
            CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean item = new CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean();
            item.smpId = line.productId;
            item.skuCode = line.productId;
            item.name = p.get("name").getAsString();
            item.picture = p.get("pic").getAsString();
            item.saleUnitCode = p.get("unit").getAsString();
            item.quantity = line.num;
            java.math.BigDecimal amount = new java.math.BigDecimal(line.price != null ? line.price : p.get("price").getAsString()).multiply(java.math.BigDecimal.valueOf(line.num));
            item.salesAmount = amount.doubleValue();
            item.originAmount = amount.doubleValue();
            items.add(item);
            quantity += line.num;
            goods = goods.add(amount);
        }
        java.math.BigDecimal deliveryFee = OrderAddressInvoicePart.deliveryFee(goods);
        CStoreConfirmOrderBean.OrdersBean order = new CStoreConfirmOrderBean.OrdersBean();
        order.type = 0;
        // 2: both ways
        order.toStoreType = 2;
        order.preOrders = new ArrayList<>();
        for (int type : deliveryWay == 1 ? new int[]{0, 3} : new int[]{3, 0}) {
            CStoreConfirmOrderBean.OrdersBean.PreOrdersBean pre = new CStoreConfirmOrderBean.OrdersBean.PreOrdersBean();
            pre.type = type;
            pre.items = items;
            pre.totalQuantity = quantity;
            pre.deliveryAmount = type == 3 ? deliveryFee.doubleValue() : 0;
            String time = receiveTimes.get(user.id + "/" + (type == 3 ? 0 : 1));
            pre.arriveTimeText = time != null ? timeText(time) : type == 3 ? "预计1小时内送达" : null;
            order.preOrders.add(pre);
        }
        java.math.BigDecimal fee = deliveryWay == 0 ? deliveryFee : java.math.BigDecimal.ZERO;
        order.amount = goods.add(fee).doubleValue();
        List<JsonObject> addresses = server.part(OrderAddressInvoicePart.class).addressesOf(user);
        if (!addresses.isEmpty()) {
            JsonObject a = addresses.get(0);
            CStoreConfirmOrderBean.OrdersBean.AddressBean address = new CStoreConfirmOrderBean.OrdersBean.AddressBean();
            address.addressId = a.get("id").getAsInt();
            address.userName = a.get("consignee").getAsString();
            address.userMobile = a.get("phone").getAsString();
            address.provinceName = a.get("provinceName").getAsString();
            address.cityName = a.get("cityName").getAsString();
            address.areaName = a.get("areaName").getAsString();
            address.addressName = a.get("showAddress").getAsString();
            address.detailAddress = a.get("detail").getAsString() + a.get("roomNumber").getAsString();
            address.defaultX = true;
            order.address = address;
        }
        JsonObject shop = null;
        for (JsonElement e : Store.list(store.seed("start"), "stores")) if (e.getAsJsonObject().get("shopCode").getAsString().equals(storeCode)) shop = e.getAsJsonObject();
        // the store's distance as the store chooser gives it: from the place the request names (0, 0: none), else from the user's address
        double lat = call.param("latitude") == null ? 0 : Double.parseDouble(call.param("latitude"));
        double lon = call.param("longitude") == null ? 0 : Double.parseDouble(call.param("longitude"));
        if (lat == 0 && lon == 0 && !addresses.isEmpty()) {
            lat = addresses.get(0).get("latitude").getAsDouble();
            lon = addresses.get(0).get("longitude").getAsDouble();
        }
        for (CStoreConfirmOrderBean.OrdersBean.PreOrdersBean pre : order.preOrders) pre.distance = shop == null || lat == 0 && lon == 0 ? null : StartPart.near(shop, lat, lon).shopDistance;
        if (deliveryWay == 1 && shop != null) {
            CStoreConfirmOrderBean.OrdersBean.AddressBean address = new CStoreConfirmOrderBean.OrdersBean.AddressBean();
            String[] person = pickupPersons.get(user.id);
            address.userName = person != null ? person[0] : order.address != null ? order.address.userName : user.nickName;
            address.userMobile = person != null ? person[1] : user.mobile;
            address.addressName = shop.get("shopName").getAsString();
            address.detailAddress = shop.get("shopAddress").getAsString();
            address.latitude = shop.get("latitude").getAsDouble();
            address.longitude = shop.get("longitude").getAsDouble();
            order.address = address;
        }
        CStoreConfirmOrderBean bean = new CStoreConfirmOrderBean();
        bean.orders = new ArrayList<>(List.of(order));
        bean.totalProductAmount = goods.doubleValue();
        bean.totalDeliveryFeeAmount = fee.doubleValue();
        bean.deliveryFee = fee.doubleValue();
        bean.totalAmount = order.amount;
        bean.shippingRules = ShopServer.GSON.fromJson(seed.get("shippingRules"), new TypeToken<List<CStoreConfirmOrderBean.ShippingRuleBean>>() { }.getType());
        return bean;
    }

    /** A chosen time as the confirm page shows it: "yyyyMMddHHmmss-yyyyMMddHHmmss" as 今天 10:00-14:00. */
    private static String timeText(String time) {
        java.time.LocalDate day = java.time.LocalDate.parse(time.substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), day);
        String name = days == 0 ? "今天" : days == 1 ? "明天" : day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
        return name + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + "-" + time.substring(23, 25) + ":" + time.substring(25, 27);
    }

    private Store.User cartOwner(Call call) {
        Store.User user = call.userOrNull();
        if (user != null) return user;
        return sessionCarts.computeIfAbsent(String.valueOf(call.param("sessionId")), session -> {
            Store.User guest = new Store.User();
            guest.id = "session-" + session;
            return guest;
        });
    }

    /** The gifts chosen for a cart line (empty: none). */
    public List<String> giftsOf(Store.User user, String productId) {
        Map<String, List<String>> mine = gifts.get(user.id);
        return mine == null || !mine.containsKey(productId) ? List.of() : mine.get(productId);
    }

    public int stock(String productId) {
        JsonObject p = product(productId, false);
        return p == null ? 0 : p.get("stock").getAsInt();
    }

    private JsonObject ecard(String id) {
        JsonObject cards = seed.getAsJsonObject("ecards");
        if (id == null || cards == null || !cards.has(id)) throw new Call.Refusal("-1", "商品不存在或已下架");
        return cards.getAsJsonObject(id);
    }

    private JsonObject giftPromotion(String id) {
        for (JsonElement e : Store.list(seed, "giftPromotions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject product(String id) {
        return product(id, true);
    }

    private JsonObject product(String id, boolean refuse) {
        JsonObject p = store.product(id);
        if (p == null && refuse) throw new Call.Refusal("-1", "商品不存在或已下架");
        return p;
    }

    /** The part's seed entry of a product (its images, promotions, specs...), empty when none. */
    private JsonObject extra(String id) {
        JsonObject products = seed.getAsJsonObject("products");
        JsonElement e = products == null ? null : products.get(id);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The first store (seed "merchants" of the category part) that lists the product, else the first store. */
    private String sellerOf(String id) {
        JsonArray merchants = Store.list(store.seed("home-category-search"), "merchants");
        for (JsonElement m : merchants) {
            for (JsonElement p : Store.list(m.getAsJsonObject(), "products")) if (p.getAsString().equals(id)) return m.getAsJsonObject().get("merchantId").getAsString();
        }
        return merchants.size() == 0 ? "1" : merchants.get(0).getAsJsonObject().get("merchantId").getAsString();
    }

    /** The product's seed "info" (its promotions, coupons...), empty when none. */
    private JsonObject info(String id) {
        JsonObject extra = extra(id);
        return extra.has("info") ? extra.getAsJsonObject("info") : new JsonObject();
    }

    private BaseInfo baseInfo(JsonObject p) {
        String id = p.get("id").getAsString();
        JsonObject extra = extra(id);
        BaseInfo info = ShopServer.GSON.fromJson(extra.has("info") ? extra.get("info") : new JsonObject(), BaseInfo.class);
        info.mpId = id;
        info.skuCode = id;
        // the seller card: the store of the category part that sells the product (its merchant requests are that part's)
        info.merchantId = sellerOf(id);
        // "type_channel": the page asks the evaluation summary for the channel after the '_'
        info.channelCode = "1_110001";
        info.name = p.get("name").getAsString();
        info.subName = p.get("subtitle").getAsString();
        info.saleUnitCode = p.get("unit").getAsString();
        info.images = new ArrayList<>();
        info.images.add(p.get("pic").getAsString());
        for (JsonElement e : Store.list(extra, "images")) info.images.add(e.getAsString());
        info.price = new BaseInfo.PriceBean();
        info.price.salePrice = p.get("price").getAsString();
        info.price.normalPrice = info.price.salePrice;
        info.price.linePrice = p.get("linePrice").getAsString();
        info.price.skuLinePrice = info.price.linePrice;
        info.price.showLinePrice = true;
        int stock = p.get("stock").getAsInt();
        // the page's status: 0 on sale, 2 sold out (1 is off the shelf, 3 not found)
        info.status = stock > 0 ? 0 : 2;
        info.stockDesc = stock > 0 ? (stock < 10 ? "仅剩" + stock + "件" : "有货") : "已售罄";
        // the sold count, as the category lists show it (the seed's "sales")
        JsonObject sales = store.seed("home-category-search").getAsJsonObject("sales");
        info.soldNum = sales != null && sales.has(id) ? sales.get(id).getAsInt() : 0;
        info.detail = "<p>" + info.name + "：" + info.subName + "</p>";
        // a product of a spec family opens the spec pop-up from its buttons
        info.skuSpecificationDTO = new BaseInfo.SkuSpecificationDTOBean();
        JsonObject family = specFamily(id);
        info.skuSpecificationDTO.isSpecification = family != null && !family.has("alone");
        info.skuSpecificationDTO.skuCurrentSpecificationDTO = new BaseInfo.SkuSpecificationDTOBean.SkuCurrentSpecificationDTOBean();
        info.skuSpecificationDTO.skuCurrentSpecificationDTO.selectedNum = 1;
        for (JsonElement e : Store.list(family == null ? new JsonObject() : family, "specificationProductDTOList")) {
            JsonObject sp = e.getAsJsonObject();
            if (sp.get("mpId").getAsString().equals(id)) {
                info.skuSpecificationDTO.skuCurrentSpecificationDTO.rulePropertyValueNames = sp.get("rulePropertyValueNames").getAsString();
            }
        }
        // the bottom bar: cart, favourite and add to cart with buy now (arrival reminder when sold out)
        info.bootBar = new BaseInfo.BootBarBean();
        info.bootBar.showCart = true;
        info.bootBar.showFavourite = true;
        info.bootBar.operateButtonList = new ArrayList<>();
        if (stock > 0) {
            info.bootBar.operateButtonList.add(button(1, "加入购物车"));
            info.bootBar.operateButtonList.add(button(2, "立即购买"));
        } else {
            info.bootBar.operateButtonList.add(button(3, "到货提醒"));
        }
        return info;
    }

    /** The cloud store's page of a product: the mall page's info in the cloud store's shape. */
    private JsonObject cloudInfo(JsonObject p, String storeCode, int selectedNum) {
        BaseInfo mall = baseInfo(p);
        JsonObject o = new JsonObject();
        o.addProperty("smpId", mall.mpId);
        o.addProperty("skuCode", mall.skuCode);
        o.addProperty("skuId", mall.mpId);
        o.addProperty("storeCode", storeCode);
        o.addProperty("channelCode", mall.channelCode);
        o.addProperty("saleUnitCode", mall.saleUnitCode);
        o.addProperty("name", mall.name);
        o.addProperty("subName", mall.subName);
        o.addProperty("detail", mall.detail);
        o.addProperty("stockDesc", mall.stockDesc);
        o.addProperty("soldNum", mall.soldNum);
        // 0 on sale, 1 sold out
        o.addProperty("status", p.get("stock").getAsInt() > 0 ? 0 : 1);
        o.add("images", ShopServer.GSON.toJsonTree(mall.images));
        o.add("price", ShopServer.GSON.toJsonTree(mall.price));
        o.add("promotion", ShopServer.GSON.toJsonTree(mall.promotion));
        JsonObject spec = new JsonObject();
        spec.addProperty("isSpecification", mall.skuSpecificationDTO.isSpecification);
        JsonObject current = new JsonObject();
        current.addProperty("rulePropertyValueNames", mall.skuSpecificationDTO.skuCurrentSpecificationDTO.rulePropertyValueNames);
        current.addProperty("selectedNum", selectedNum);
        JsonArray values = new JsonArray();
        JsonObject family = specFamily(mall.mpId);
        for (JsonElement e : Store.list(family == null ? new JsonObject() : family, "specificationProductDTOList")) {
            JsonObject sp = e.getAsJsonObject();
            if (sp.get("mpId").getAsString().equals(mall.mpId)) values.add(sp.get("rulePropertyValueIds"));
        }
        current.add("selectedValueList", values);
        spec.add("currentSpecification", current);
        o.add("skuSpecificationDTO", spec);
        JsonObject bar = ShopServer.GSON.toJsonTree(mall.bootBar).getAsJsonObject();
        bar.addProperty("showBackToIndex", true);
        o.add("bootBar", bar);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("canDelivery", true);
        delivery.addProperty("hasAvailableAddress", false);
        delivery.addProperty("notInAreaMsg", "门店配送，请选择收货地址");
        o.add("deliveryInfo", delivery);
        JsonArray combo = comboItems(mall.mpId);
        if (combo.size() > 0) {
            // a combo (套餐): its page is the combo screen, which chooses the children of each group
            o.addProperty("combineType", 5);
            o.add("comboSkuItems", combo);
        }
        return o;
    }

    /**
     * The borrow-arrows page's stores (CSBorrowArrowsActivity, the v3 search with businessType cstore): the
     * stores within 20 km of the chosen place, nearest first, each with the catalogue's first products (for a searched
     * word, the first whose name holds it; no store when none does).
     */
    Object borrowArrowsStores(Call call) {
        double lat = Double.parseDouble(call.param("lat")), lon = Double.parseDouble(call.param("lon"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : Store.list(store.seed("start"), "stores")) {
            JsonObject shop = e.getAsJsonObject();
            double dLat = Math.toRadians(shop.get("latitude").getAsDouble() - lat);
            double dLon = Math.toRadians(shop.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            int metres = (int) (6371000 * Math.sqrt(dLat * dLat + dLon * dLon));
            if (metres > 20000) continue;
            JsonObject one = new JsonObject();
            one.addProperty("storeCode", shop.get("shopCode").getAsString());
            one.addProperty("storeName", shop.get("shopName").getAsString());
            one.addProperty("storeImageUrl", shop.get("shopLogUrl").getAsString());
            one.addProperty("businessTimeStr", shop.get("shopBusinessTime").getAsString());
            one.addProperty("businessStatus", shop.get("status").getAsInt());
            one.addProperty("metres", metres);
            one.addProperty("distance", metres < 1000 ? metres + "m" : String.format("%.1fkm", metres / 1000.0));
            // a searched word keeps the products whose name holds it, and the stores that have one
            String word = call.param("keyword") == null ? "" : call.param("keyword").trim();
            List<JsonObject> selling = new ArrayList<>();
            for (JsonObject p : store.products.values()) if (p.get("name").getAsString().contains(word)) selling.add(p);
            if (selling.isEmpty()) continue;
            JsonArray products = new JsonArray();
            for (JsonObject p : selling.subList(0, Math.min(3, selling.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("channelSkuUnitId", p.get("id").getAsString());
                item.addProperty("channelSkuName", p.get("name").getAsString());
                item.addProperty("skuSalePrice", p.get("price").getAsString());
                item.addProperty("skuUrl", p.get("pic").getAsString());
                item.addProperty("stockStatus", p.get("stock").getAsInt() > 0 ? "1" : "0");
                products.add(item);
            }
            one.add("productList", products);
            near.add(one);
        }
        near.sort(java.util.Comparator.comparingInt(o -> o.get("metres").getAsInt()));
        near.forEach(o -> o.remove("metres"));
        JsonObject bean = new JsonObject();
        bean.add("storeList", ShopServer.GSON.toJsonTree(near));
        return bean;
    }

    /** A combo's groups (seed "combos"): each child a catalogue product at its price in the combo, status 1 when sold out. */
    private JsonArray comboItems(String id) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.list(seed.has("combos") ? seed.getAsJsonObject("combos") : new JsonObject(), id)) {
            JsonObject group = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("itemId", group.get("itemId"));
            item.add("itemName", group.get("itemName"));
            item.add("chooseNum", group.get("chooseNum"));
            JsonArray children = new JsonArray();
            for (Map.Entry<String, JsonElement> c : group.getAsJsonObject("children").entrySet()) {
                JsonObject p = product(c.getKey());
                JsonObject child = new JsonObject();
                child.addProperty("smpId", c.getKey());
                child.addProperty("skuId", c.getKey());
                child.addProperty("childSkuCode", c.getKey());
                child.addProperty("childSkuName", p.get("name").getAsString());
                child.addProperty("saleUnitCode", p.get("unit").getAsString());
                child.addProperty("skuPicUrl", p.get("pic").getAsString());
                child.add("price", c.getValue());
                child.addProperty("salePrice", p.get("price").getAsString());
                child.addProperty("status", p.get("stock").getAsInt() > 0 ? 0 : 1);
                children.add(child);
            }
            item.add("childComboSkus", children);
            items.add(item);
        }
        return items;
    }

    /**
     * One combo at its chosen children's prices; a child outside its group or a group not filled is
     * refused ("请选择餐品"), and so is a child without stock for the count.
     */
    private java.math.BigDecimal comboPrice(String id, JsonArray choices, String itemKey, String childKey, int count) {
        java.math.BigDecimal price = java.math.BigDecimal.ZERO;
        for (JsonElement e : Store.list(seed.has("combos") ? seed.getAsJsonObject("combos") : new JsonObject(), id)) {
            JsonObject group = e.getAsJsonObject();
            JsonObject children = group.getAsJsonObject("children");
            int chosen = 0;
            for (JsonElement c : choices) {
                JsonObject choice = c.getAsJsonObject();
                if (choice.get(itemKey).getAsInt() != group.get("itemId").getAsInt()) continue;
                String child = choice.get(childKey).getAsString();
                int n = choice.get("num").getAsInt();
                if (!children.has(child)) throw new Call.Refusal("-1", "请选择餐品");
                JsonObject p = product(child);
                if (p.get("stock").getAsInt() < n * count) throw new Call.Refusal("-1", p.get("name").getAsString() + "库存不足");
                chosen += n;
                price = price.add(children.get(child).getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(n)));
            }
            if (chosen != group.get("chooseNum").getAsInt()) throw new Call.Refusal("-1", "请选择餐品");
        }
        return price;
    }

    private static BaseInfo.BootBarBean.OperateButtonListBean button(int type, String text) {
        BaseInfo.BootBarBean.OperateButtonListBean button = new BaseInfo.BootBarBean.OperateButtonListBean();
        button.available = true;
        button.buttonType = type;
        button.buttonText = text;
        return button;
    }

    private List<RecommendBean> recommend(String exceptId) {
        List<RecommendBean> list = new ArrayList<>();
        for (JsonObject p : store.products.values()) {
            if (p.get("id").getAsString().equals(exceptId)) continue;
            RecommendBean bean = new RecommendBean();
            bean.mpId = p.get("id").getAsString();
            bean.name = p.get("name").getAsString();
            bean.subName = p.get("subtitle").getAsString();
            bean.image = p.get("pic").getAsString();
            bean.salePrice = p.get("price").getAsString();
            bean.normalPrice = bean.salePrice;
            bean.skuLinePrice = p.get("linePrice").getAsString();
            list.add(bean);
        }
        return list;
    }

    /**
     * The spec table of a product's family (seed: specs, each with its properties and the products that
     * stand for each combination of values); a product of no family has a table of itself alone.
     */
    private NewSpecBean spec(JsonObject p) {
        String id = p.get("id").getAsString();
        JsonObject spec = specFamily(id).deepCopy();
        // the values of the product asked for stand selected
        List<String> selected = new ArrayList<>();
        for (JsonElement e : Store.list(spec, "specificationProductDTOList")) {
            JsonObject sp = e.getAsJsonObject();
            if (sp.get("mpId").getAsString().equals(id)) selected = List.of(sp.get("rulePropertyValueIds").getAsString().split(","));
        }
        for (JsonElement property : Store.list(spec, "specificationRulePropertyDTOList")) {
            for (JsonElement v : Store.list(property.getAsJsonObject(), "values")) {
                v.getAsJsonObject().addProperty("isSelected", selected.contains(v.getAsJsonObject().get("id").getAsString()));
            }
        }
        for (JsonElement e : Store.list(spec, "specificationProductDTOList")) {
            JsonObject sp = e.getAsJsonObject();
            JsonObject member = product(sp.get("mpId").getAsString());
            sp.addProperty("stockNum", member.get("stock").getAsInt());
            sp.addProperty("maxNum", member.get("stock").getAsInt());
            sp.addProperty("mainPictureUrl", member.get("pic").getAsString());
            sp.addProperty("channelSkuName", member.get("name").getAsString());
        }
        return ShopServer.GSON.fromJson(spec, NewSpecBean.class);
    }

    /**
     * The seed's family of a product; a product of none stands alone in a family of its own, its one
     * value ("9" and its id) named by the product.
     */
    private JsonObject specFamily(String id) {
        for (JsonElement e : Store.list(seed, "specs")) {
            for (JsonElement sp : Store.list(e.getAsJsonObject(), "specificationProductDTOList")) {
                if (sp.getAsJsonObject().get("mpId").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        JsonObject p = product(id, false);
        if (p == null) return null;
        String name = p.get("name").getAsString();
        return ShopServer.GSON.fromJson("{\"ruleId\": \"" + id + "\", \"alone\": true, \"specificationRulePropertyDTOList\": [{\"propertyId\": \"9\", \"propertyName\": \"规格\", "
                + "\"values\": [{\"id\": \"9" + id + "\", \"valueName\": \"" + name + "\", \"canSelect\": true}]}], "
                + "\"specificationProductDTOList\": [{\"mpId\": \"" + id + "\", \"rulePropertyValueIds\": \"9" + id + "\", \"rulePropertyValueNames\": \"" + name + "\"}]}", JsonObject.class);
    }

    /**
     * The properties of a rule (a seed family by its ruleId; a product alone by its id) with the chosen
     * values selected; a value can be chosen when a product of the family has it with the other choices.
     */
    private List<NewSpecBean.SpecificationRulePropertyDTOListDTO> ruleValues(String ruleId, String valueIds) {
        JsonObject family = null;
        for (JsonElement e : Store.list(seed, "specs")) if (e.getAsJsonObject().get("ruleId").getAsString().equals(ruleId)) family = e.getAsJsonObject().deepCopy();
        if (family == null) family = specFamily(ruleId);
        if (family == null) throw new Call.Refusal("-1", "该规格商品不存在");
        List<String> chosen = valueIds == null || valueIds.isEmpty() ? List.of() : List.of(valueIds.split(","));
        for (JsonElement property : Store.list(family, "specificationRulePropertyDTOList")) {
            List<String> others = new ArrayList<>(chosen);
            for (JsonElement v : Store.list(property.getAsJsonObject(), "values")) others.remove(v.getAsJsonObject().get("id").getAsString());
            for (JsonElement v : Store.list(property.getAsJsonObject(), "values")) {
                String id = v.getAsJsonObject().get("id").getAsString();
                boolean can = false;
                for (JsonElement sp : Store.list(family, "specificationProductDTOList")) {
                    List<String> have = List.of(sp.getAsJsonObject().get("rulePropertyValueIds").getAsString().split(","));
                    can |= have.contains(id) && have.containsAll(others);
                }
                v.getAsJsonObject().addProperty("isSelected", chosen.contains(id));
                v.getAsJsonObject().addProperty("canSelect", can);
            }
        }
        return ShopServer.GSON.fromJson(family.get("specificationRulePropertyDTOList"), new TypeToken<List<NewSpecBean.SpecificationRulePropertyDTOListDTO>>() { }.getType());
    }

    /** The product that stands for the chosen values (valueIds, comma-separated, in any order). */
    private SpecProductBean specProduct(String valueIds) {
        List<String> wanted = List.of(String.valueOf(valueIds).split(","));
        List<JsonElement> families = new ArrayList<>();
        for (JsonElement e : Store.list(seed, "specs")) families.add(e);
        if (wanted.size() == 1 && wanted.get(0).startsWith("9")) families.add(specFamily(wanted.get(0).substring(1)));
        for (JsonElement e : families) {
            if (e == null) continue;
            for (JsonElement sp : Store.list(e.getAsJsonObject(), "specificationProductDTOList")) {
                JsonObject o = sp.getAsJsonObject();
                List<String> have = List.of(o.get("rulePropertyValueIds").getAsString().split(","));
                if (have.size() == wanted.size() && have.containsAll(wanted)) {
                    JsonObject p = product(o.get("mpId").getAsString());
                    SpecProductBean bean = new SpecProductBean();
                    bean.setMpId(p.get("id").getAsString());
                    bean.setRulePropertyValueIds(o.get("rulePropertyValueIds").getAsString());
                    bean.setRulePropertyValueNames(o.get("rulePropertyValueNames").getAsString());
                    bean.setChannelSkuName(p.get("name").getAsString());
                    bean.setMainPictureUrl(p.get("pic").getAsString());
                    bean.setStockNum(p.get("stock").getAsInt());
                    bean.setStockDesc(p.get("stock").getAsInt() > 0 ? "库存" + p.get("stock").getAsInt() + "件" : "已售罄");
                    bean.setStockDescColor(p.get("stock").getAsInt() > 0 ? "#666666" : "#FF4D4F");
                    bean.setMaxNum(p.get("stock").getAsInt());
                    bean.setSalePrice(Double.parseDouble(p.get("price").getAsString()));
                    bean.normalPrice = p.get("price").getAsString();
                    bean.skuLinePrice = p.get("linePrice").getAsString();
                    return bean;
                }
            }
        }
        throw new Call.Refusal("-1", valueIds == null || valueIds.isEmpty() ? "请选择规格" : "该规格商品不存在");
    }

    private JsonArray evaluations(String skuCode) {
        JsonObject all = seed.getAsJsonObject("evaluations");
        JsonElement e = all == null || skuCode == null ? null : all.get(skuCode);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The count, the share of good ones (score 4 and up, in percent) and the first two evaluations. */
    private EvaluateSummaryBean evaluateSummary(String skuCode) {
        JsonArray list = evaluations(skuCode);
        EvaluateSummaryBean bean = new EvaluateSummaryBean();
        bean.commentNums = list.size();
        bean.showCommentNums = String.valueOf(list.size());
        int good = 0;
        bean.commentViewContentResDTOS = new ArrayList<>();
        for (JsonElement e : list) {
            EvaluateSummaryBean.CommentViewContentResDTOS one = ShopServer.GSON.fromJson(e, EvaluateSummaryBean.CommentViewContentResDTOS.class);
            if (one.score >= 4) good++;
            if (bean.commentViewContentResDTOS.size() < 2) bean.commentViewContentResDTOS.add(one);
        }
        bean.favorableRating = list.size() == 0 ? 0 : Math.round(good * 1000.0 / list.size()) / 10.0;
        EvaluateSummaryBean.CommentSummaryDTOS allTag = new EvaluateSummaryBean.CommentSummaryDTOS();
        allTag.type = 0;
        allTag.desc = "全部";
        allTag.number = String.valueOf(list.size());
        bean.commentSummaryDTOS = new ArrayList<>(List.of(allTag));
        return bean;
    }

    private EvaluateResponse evaluatePage(String skuCode, int pageNum, int pageSize) {
        JsonArray list = evaluations(skuCode);
        JsonObject page = new JsonObject();
        page.addProperty("total", list.size());
        page.addProperty("totalNumber", list.size());
        page.addProperty("totalPage", (list.size() + pageSize - 1) / pageSize);
        JsonArray items = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(list.size(), pageNum * pageSize); i++) {
            // no black-card members among the seed's reviewers
            JsonObject one = list.get(i).getAsJsonObject().deepCopy();
            one.addProperty("blackVip", false);
            items.add(one);
        }
        page.add("list", items);
        return ShopServer.GSON.fromJson(page, EvaluateResponse.class);
    }
}
