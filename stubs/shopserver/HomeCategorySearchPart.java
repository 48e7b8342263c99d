/*
 * Shop-server stand-in, part home-category-search: the home page's further screens, the category screens and search.
 * The part's helper registers its requests here (server.on) and seeds them from its section "home-category-search"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.classification.cloudstore.bean.CategoryBean;
import com.telrilor.merchant.bean.StoreInfo;
import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.library.commons.bean.pop.PopHomeBean;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeCategorySearchPart implements Part {

    private Store store;
    private JsonObject seed;

    /** Each user's searched words, newest first. */
    private final Map<String, List<String>> historyByUser = new LinkedHashMap<>();
    /** Users who have had their new-user coupons. */
    private final Set<String> newUserCouponsGiven = new HashSet<>();

    @Override
    public String section() {
        return "home-category-search";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        JsonObject seed = store.seed(section());
        this.store = store;
        this.seed = seed;
        cloudStorePanicBuy(server);
        giftShare(server);
        temporaryStore(server);
        server.on("GET /api/product/promotionDetail", call -> storePromotion(call.param("promotionId")));
        server.on("GET /search-app-api/v2/search/hot", call -> Store.list(seed, "hotWords"));
        // the promotion and coupon product lists and their searches (activity/promotion_coupon): a promotion's
        // products (seed "promotions"; the channel search hands a request with activityId here), a coupon's
        // (seed "couponRanges": its products, else the whole catalogue; the coupon itself is the wallet's)
        server.on("GET /search-app-api/v2/search/activity/detail", call -> {
            JsonObject promotion = promotion(call.param("activityId")), detail = new JsonObject();
            detail.addProperty("promotionId", promotion.get("activityId").getAsLong());
            for (String name : new String[]{"iconText", "activityName", "description"}) detail.addProperty(name, str(promotion, name));
            return detail;
        });
        server.on("GET /promotion-app-api/recommend/combination", call -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : Store.list(promotion(call.param("activityId")), "combinations")) {
                JsonObject combination = e.getAsJsonObject(), group = new JsonObject();
                JsonArray items = new JsonArray();
                BigDecimal crossed = BigDecimal.ZERO;
                for (JsonElement id : combination.getAsJsonArray("mpIds")) {
                    JsonObject product = store.products.get(id.getAsString()), item = new JsonObject();
                    item.addProperty("mpId", str(product, "id"));
                    item.addProperty("smpId", str(product, "id"));
                    item.addProperty("skuName", str(product, "name"));
                    item.addProperty("skuPic", str(product, "pic"));
                    item.addProperty("skuPrice", decimal(str(product, "price")));
                    item.addProperty("skuNum", 1);
                    items.add(item);
                    crossed = crossed.add(decimal(str(product, "price")));
                }
                group.add("combinationProductDTOS", items);
                group.addProperty("crossedPrice", crossed);
                group.addProperty("deliveryPrice", decimal(str(combination, "price")));
                groups.add(group);
            }
            return groups;
        });
        server.on("GET /search-app-api/v2/search/price/label", call -> Store.list(seed, "priceLabels"));
        server.on("GET /search-app-api/v1/coupon/search/*", call -> {
            JsonObject range = couponRange("encryptCouponId", call.rest);
            List<JsonObject> found = listed(range.has("mpIds") ? range.getAsJsonArray("mpIds") : null, call.param("keywords"),
                    call.param("minAmount"), call.param("maxAmount"), call);
            JsonArray items = new JsonArray();
            for (JsonObject product : page(found, call)) {
                JsonObject item = new JsonObject();
                item.addProperty("channelSkuUnitId", str(product, "id"));
                item.addProperty("smpId", str(product, "id"));
                item.addProperty("productName", str(product, "name"));
                item.addProperty("productDesc", str(product, "subtitle"));
                item.addProperty("productUrl", str(product, "pic"));
                item.addProperty("normalPrice", str(product, "price"));
                item.addProperty("skuLinePrice", str(product, "linePrice"));
                item.addProperty("isAddCart", product.get("stock").getAsInt() > 0);
                item.addProperty("productDetailType", "mall");
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("productList", items);
            answer.addProperty("pages", pages(found, call));
            return answer;
        });
        server.on("GET /search-app-api/v1/coupon/*", call -> {
            JsonObject range = couponRange("couponCode", call.rest), coupon = null, detail = new JsonObject();
            for (JsonElement e : Store.list(store.seed("user-wallet-pay-login"), "coupons")) {
                if (str(e.getAsJsonObject(), "couponCode").equals(call.rest)) coupon = e.getAsJsonObject();
            }
            detail.addProperty("encryptCouponId", str(range, "encryptCouponId"));
            detail.addProperty("couponDisCountDesc", str(coupon, "couponName"));
            detail.addProperty("couponEndTime", str(coupon, "endTime"));
            detail.addProperty("couponEndTimeStr", "有效期至" + str(coupon, "endTime"));
            detail.addProperty("couponDesc", str(coupon, "useRangeSubtitle") + "，" + str(coupon, "spendAmountStr"));
            return detail;
        });
        server.on("GET /search-app-api/v3/search/tab", call -> Store.list(seed, "searchTabs"));
        // the new-user coupon pop-up (asked after a new user's login): the seed's new-user coupons go into the user's
        // coupons (the wallet part's store) on the first ask; asked again, none and no pop-up
        server.on("GET /promotion-app-api/coupon/v1/register/receive", call -> newUserCoupons(server, seed, call.user()));
        // a word the user searches for is looked up here first: it is kept in the user's history
        server.on("GET /search-app-api/v2/search/jump", call -> {
            String keyword = call.param("keyword");
            Store.User user = call.userOrNull();
            if (user != null && keyword != null && !keyword.trim().isEmpty()) {
                List<String> history = historyByUser.computeIfAbsent(user.id, id -> new ArrayList<>());
                history.remove(keyword);
                history.add(0, keyword);
            }
            JsonObject jump = new JsonObject();
            jump.addProperty("isDirectJump", 0);
            return jump;
        });
        // the history of a channel (channelType: 188 the borrow-arrows search's, none the mall search's)
        server.on("GET /search-app-api/v1/search/history", call -> {
            List<String> history = historyByUser.getOrDefault(historyKey(call.user(), call.param("channelType")), new ArrayList<>());
            int size = call.intParam("pageSize", 50);
            return new ArrayList<>(history.subList(0, Math.min(size, history.size())));
        });
        server.on("DELETE /search-app-api/v1/search/history", call -> {
            String key = historyKey(call.user(), call.param("channelType"));
            // without a channel, all of the user's histories go
            historyByUser.keySet().removeIf(k -> k.equals(key) || call.param("channelType") == null && k.startsWith(key + ":"));
            return true;
        });
        // suggestions: the names of the products that hold what is typed
        server.on("GET /search-app-api/v2/search/suggest", call -> {
            String input = call.param("input");
            JsonArray words = new JsonArray();
            for (JsonObject product : store.products.values()) {
                String name = product.has("name") ? product.get("name").getAsString() : "";
                if (input != null && !input.isEmpty() && name.contains(input)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("suggestWord", name);
                    word.addProperty("businessType", "mail");
                    words.add(word);
                }
            }
            JsonObject suggest = new JsonObject();
            suggest.add("suggestWords", words);
            return suggest;
        });
        // the stores around the user (the start seed's shops in the city asked for), nearest first when a position is given, by pages
        server.on("GET /api/gathering/sidestore/getStoreListByCity", call -> {
            String city = call.param("city");
            String lat = call.param("latitude");
            String lon = call.param("longitude");
            boolean located = lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty();
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement e : Store.list(store.seed("start"), "stores")) {
                JsonObject shop = e.getAsJsonObject();
                if (city != null && !city.isEmpty() && !city.equals(areaName(store, str(shop, "cityCode")))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", shop.get("shopCode").getAsString());
                row.addProperty("storeCode", shop.get("shopCode").getAsString());
                row.addProperty("storeName", shop.get("shopName").getAsString());
                row.addProperty("phone", shop.get("shopTel").getAsString());
                row.addProperty("address", shop.get("shopAddress").getAsString());
                row.addProperty("gdLatitude", shop.get("latitude").getAsDouble());
                row.addProperty("gdLongitude", shop.get("longitude").getAsDouble());
                if (located) {
                    double dy = (shop.get("latitude").getAsDouble() - Double.parseDouble(lat)) * 111.0;
                    double dx = (shop.get("longitude").getAsDouble() - Double.parseDouble(lon)) * 111.0
                            * Math.cos(Math.toRadians(Double.parseDouble(lat)));
                    row.addProperty("distance", new BigDecimal(Math.sqrt(dx * dx + dy * dy)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km");
                    // in metres, a plain number (the map reads it so: beyond 10000 no walking route)
                    row.addProperty("distanceUnified", String.valueOf(Math.round(Math.sqrt(dx * dx + dy * dy) * 1000)));
                }
                row.addProperty("isWaimai", shop.get("canDelivery").getAsBoolean() ? 1 : 0);
                shops.add(row);
            }
            if (located) {
                shops.sort(Comparator.comparingDouble(row -> Double.parseDouble(str(row, "distance").replace("km", ""))));
            }
            int pageNum = call.intParam("pageNum", 1);
            int pageSize = call.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(shops.size(), pageNum * pageSize); i++) {
                list.add(shops.get(i));
            }
            JsonObject page = new JsonObject();
            page.addProperty("hasNextPage", pageNum * pageSize < shops.size());
            page.addProperty("size", list.size());
            page.add("list", list);
            return page;
        });
        // the borrow-arrows store's product list: the store's top categories, then a page of a category's products
        server.on("GET /cstore-app-api/floatWindow/category/v1/tree", call -> {
            StartPart.shop(store.seed("start"), call.param("storeCode"));
            List<CategoryBean> tree = new ArrayList<>();
            for (JsonObject c : store.categories) if (!c.has("parentId")) tree.add(StartPart.category(c, new ArrayList<>()));
            return tree;
        });
        server.on("GET /cstore-app-api/floatWindow/category/v1/tree/product", call -> {
            StartPart.shop(store.seed("start"), call.param("storeCode"));
            return StartPart.productPage(store, call, String.valueOf(call.param("frontCategoryId")));
        });
        // the pop page (PopHomeFragment): its store, its floors from the seed, a page of the tab's category's products
        JsonObject pop = seed.getAsJsonObject("popHome");
        server.on("GET /index-app-api/v1/app-pop/storey", call -> ShopServer.GSON.fromJson(pop, PopHomeBean.class));
        server.on("GET /index-app-api/v1/store", call -> {
            if (!"app-pop".equals(call.param("origin"))) throw new Call.Refusal("-1", "店铺不存在");
            return ShopServer.GSON.fromJson(pop.get("storeInfo"), com.telrilor.library.commons.bean.pop.StoreInfo.class);
        });
        server.on("GET /index-app-api/v1/app-pop/recommend", call -> {
            List<JsonObject> found = store.productsOf(String.valueOf(call.param("tabCode")));
            int pageSize = call.intParam("pageSize", 20);
            int pageNum = call.intParam("pageNum", 1);
            BottomData page = new BottomData();
            page.pageNum = pageNum;
            page.pageSize = pageSize;
            page.total = found.size();
            page.pages = (found.size() + pageSize - 1) / pageSize;
            page.list = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(found.size(), pageNum * pageSize); i++) {
                page.list.add(StartPart.homeProduct(found.get(i)));
            }
            return page;
        });
        // search results: the catalogue's products whose name or subtitle holds the word, filtered by price and sorted
        // (the tab's businessType: cstore the cloud stores, o2o the takeout stores that sell the word, groupon the products
        // with a group price, community the products as same-city rows)
        server.on("GET /search-app-api/v3/search/product", call -> {
            if ("cstore".equals(call.param("businessType"))) {
                // the borrow-arrows search (searchSource 7) keeps its word in the user's history of channel 188
                String keyword = call.param("keyword");
                if ("7".equals(call.param("searchSource")) && call.userOrNull() != null && keyword != null && !keyword.trim().isEmpty()) {
                    List<String> history = historyByUser.computeIfAbsent(historyKey(call.userOrNull(), "188"), id -> new ArrayList<>());
                    history.remove(keyword);
                    history.add(0, keyword);
                }
                return server.part(CartProductPart.class).borrowArrowsStores(call);
            }
            if (!"o2o".equals(call.param("businessType"))) return searchProducts(store, seed, call);
            JsonObject result = new JsonObject();
            result.add("storeList", server.part(TakeoutPart.class).storesSelling(call.param("keyword"), null, call.param("lon"), call.param("lat")));
            return result;
        });
        // a CMS page: its floors from the seed; a ranking floor lists its category's products
        server.on("GET /cms/page/getModuleListById", call -> cmsPage(store, seed, call.param("pageId")));
        // panic buying: the seed's time slots (hours from now); a slot's products are catalogue products at its price
        server.on("GET /promotion-app-api/promotion/secondkill/v2/rushTimeList", call -> rushTimes(seed));
        server.on("POST /promotion-app-api/promotion/secondkill/v2/rushProductList", call -> {
            JsonArray lists = new JsonArray();
            for (JsonElement id : call.body().getAsJsonArray("promotionIdList")) {
                lists.add(rushProducts(store, seed, id.getAsString(), call.userOrNull()));
            }
            return lists;
        });
        server.on("POST /promotion-app-api/promotion/secondkill/v2/saveNotice", call -> notice(call, true));
        // the mall's categories (ClassificationActivity): the catalogue's tree, a sub-category's products
        server.on("GET /product-app-api/api/v3/classify/category", call -> {
            JsonArray tree = new JsonArray();
            for (JsonObject c : store.categories) {
                if (c.has("parentId")) {
                    continue;
                }
                JsonObject one = new JsonObject();
                one.addProperty("frontCategoryId", str(c, "id"));
                one.addProperty("frontCategoryName", str(c, "name"));
                one.addProperty("icon", str(c, "pic"));
                JsonArray children = new JsonArray();
                for (JsonObject child : store.categories) {
                    if (str(child, "parentId").equals(str(c, "id"))) {
                        JsonObject two = new JsonObject();
                        two.addProperty("frontCategoryId", str(child, "id"));
                        two.addProperty("frontCategoryName", str(child, "name"));
                        two.addProperty("icon", str(child, "pic"));
                        two.addProperty("leafType", 1);
                        children.add(two);
                    }
                }
                one.add("children", children);
                tree.add(one);
            }
            return tree;
        });
        server.on("GET /product-app-api/api/v2/classify/products", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject product : store.productsOf(call.param("leafId"))) {
                JsonObject goods = new JsonObject();
                goods.addProperty("channelSkuUnitId", str(product, "id"));
                goods.addProperty("channelSkuName", str(product, "name"));
                goods.addProperty("skuMasterGraphUrl", str(product, "pic"));
                goods.addProperty("salePrice", str(product, "price"));
                goods.addProperty("linePrice", str(product, "linePrice"));
                goods.addProperty("volume", seed.getAsJsonObject("sales").has(str(product, "id")) ? seed.getAsJsonObject("sales").get(str(product, "id")).getAsInt() : 0);
                list.add(goods);
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("isLastPage", true);
            page.add("list", list);
            return page;
        });
        // the cloud store's pre-sale: a page of the seed's preSale products
        server.on("GET /cstore-app-api/index/v1/presale/products", call -> {
            List<JsonElement> ids = new ArrayList<>();
            Store.list(seed, "preSale").forEach(ids::add);
            int size = call.intParam("pageSize", 20), from = (call.intParam("pageNum", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (JsonElement id : ids.subList(Math.min(from, ids.size()), Math.min(from + size, ids.size()))) {
                JsonObject product = store.products.get(id.getAsString()), bean = new JsonObject();
                bean.addProperty("mpId", str(product, "id"));
                bean.addProperty("smpId", str(product, "id"));
                bean.addProperty("skuName", str(product, "name"));
                bean.addProperty("subtitle", str(product, "subtitle"));
                bean.addProperty("salePrice", str(product, "price"));
                bean.addProperty("linePrice", str(product, "linePrice"));
                bean.addProperty("skuPicUrl", str(product, "pic"));
                page.add(bean);
            }
            return page;
        });
        server.on("POST /promotion-app-api/promotion/secondkill/v2/cancelNotice", call -> notice(call, false));
        // stores: their summary with the user's follow, their home page, their products and the direct-supply ones
        server.on("GET /merchant-app-api/v1/merchant/*", call -> storeInfo(store, merchant(seed, call.rest.replace("/summary", "")), call.userOrNull()));
        server.on("POST /merchant-app-api/v1/merchant/*", call -> follow(merchant(seed, call.rest.replace("/favourite", "")), call.user(), true));
        server.on("DELETE /merchant-app-api/v1/merchant/*", call -> follow(merchant(seed, call.rest.replace("/favourite", "")), call.user(), false));
        server.on("GET /cms/page/getMerIndexPage", call -> str(merchant(seed, call.param("merchantId")), "homeUrl"));
        server.on("GET /api/search/searchList", call -> storeProducts(store, seed, call, "products"));
        server.on("GET /search-app-api/v2/search/channel/directSupply/products", call -> storeProducts(store, seed, call, "directSupply"));
        // the top list: the catalogue's products by sales (rank type 1) or newest first (any other type)
        server.on("GET /index-app-api/v1/app/rankProduct/*", call -> {
            JsonObject sales = seed.getAsJsonObject("sales");
            List<JsonObject> ranked = new ArrayList<>(store.products.values());
            if ("1".equals(call.rest)) {
                ranked.sort(Comparator.comparingInt((JsonObject p) -> sales.has(str(p, "id")) ? sales.get(str(p, "id")).getAsInt() : 0).reversed());
            } else {
                ranked.sort(Comparator.comparing((JsonObject p) -> str(p, "id")).reversed());
            }
            List<TopBean> top = new ArrayList<>();
            for (JsonObject product : ranked.subList(0, Math.min(5, ranked.size()))) {
                TopBean bean = new TopBean();
                bean.mpId = str(product, "id");
                bean.skuName = str(product, "name");
                bean.subtitle = str(product, "subtitle");
                bean.skuPicUrl = str(product, "pic");
                // the row's current price, and the struck one it was
                bean.promotionPrice = str(product, "price");
                bean.price = str(product, "linePrice");
                top.add(bean);
            }
            return top;
        });
        server.on("GET /api/search/auto", call -> {
            String keyword = call.param("keyword");
            JsonArray words = new JsonArray();
            for (JsonObject product : store.products.values()) {
                if (keyword != null && !keyword.isEmpty() && str(product, "name").contains(keyword)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("keyword", str(product, "name"));
                    words.add(word);
                }
            }
            return words;
        });
        // the new-user zone: the seed's newBorn products, for the mall (nationwide) and for a cloud store
        server.on("GET /index-app-api/index/v1/newUser/page/products", call -> newBornProducts(store, seed, null));
        server.on("GET /cstore-app-api/index/newUser/v4/page/products", call -> newBornProducts(store, seed, call.param("storeCode")));
        // the happy gas station: the seed's articles, newest first, and each user's followed subjects
        server.on("POST /api/gasstation/article/list", call -> {
            Store.User user = call.userOrNull();
            List<JsonObject> all = new ArrayList<>();
            Store.list(seed, "gasArticles").forEach(a -> all.add(a.getAsJsonObject()));
            int limit = call.intParam("limit", 10), from = (call.intParam("page", 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (JsonObject article : all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))) {
                JsonObject bean = article.deepCopy();
                bean.addProperty("isUserAttention", user != null && attentionsByUser.getOrDefault(user.id, new ArrayList<>()).contains(str(article, "subjectId")) ? 1 : 0);
                bean.add("articleTotal", articleTotal(article));
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("totalCount", all.size());
            data.addProperty("refreshMillis", System.currentTimeMillis());
            return data;
        });
        server.on("GET /api/gasstation/article/*", call -> articleTotal(gasArticle(seed, call.rest.replace("/total", ""))));
        server.on("POST /api/gasstation/article/*", call -> gasArticle(seed, call.rest.replace("/share", "")) != null);
        server.on("POST /api/gasstation/subject/*", call -> {
            String subjectId = call.rest.replace("/attention", "");
            List<String> followed = attentionsByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>());
            boolean follow = !followed.remove(subjectId);
            if (follow) followed.add(subjectId);
            JsonObject attention = new JsonObject();
            attention.addProperty("subjectId", subjectId);
            attention.addProperty("succ", follow ? 1 : 0);
            attention.addProperty("msg", follow ? "关注成功" : "已取消关注");
            return attention;
        });
        // food consultants: the seed's consultants; their evaluations (seeded ones and each user's own) kept here
        Store.list(seed, "foodEvaluations").forEach(e -> evaluations.add(e.getAsJsonObject().deepCopy()));
        server.on("POST /comment-app-api/v1/consultant/list", call -> {
            List<JsonObject> all = new ArrayList<>();
            Store.list(seed, "foodConsultants").forEach(c -> all.add(consultant(c.getAsJsonObject(), call.userOrNull())));
            int size = call.intParam("pageSize", 10), from = (call.intParam("pageNo", 1) - 1) * size;
            JsonObject page = new JsonObject();
            JsonArray list = new JsonArray();
            all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())).forEach(list::add);
            page.add("list", list);
            page.addProperty("total", all.size());
            return page;
        });
        server.on("GET /comment-app-api/v1/consultant/*", call -> consultant(foodConsultant(seed, call.rest.replace("/info", "")), call.userOrNull()));
        server.on("GET /comment-app-api/food/consultant/evaluate/home", call -> evaluationPage(call));
        server.on("GET /comment-app-api/food/consultant/evaluate", call -> evaluationPage(call));
        server.on("GET /comment-app-api/food/consultant/evaluate/is/evaluate", call -> {
            Store.User user = call.userOrNull();
            return evaluations.stream().anyMatch(e -> str(e, "empNo").equals(call.param("empNo")) && user != null && str(e, "userId").equals(user.id)) ? 1 : 0;
        });
        server.on("GET /comment-app-api/food/consultant/evaluate/*", call -> {
            // one evaluation with the consultant it is of, as the user's own evaluation page shows him
            JsonObject view = evaluationView(evaluation(call.rest), call.userOrNull()), emp = foodConsultant(seed, str(view, "empNo"));
            view.addProperty("empName", str(emp, "name"));
            view.addProperty("empPic", str(emp, "headImg"));
            view.addProperty("empPosition", str(emp, "position"));
            view.addProperty("empStoreName", str(emp, "storeName"));
            return view;
        });
        server.on("POST /comment-app-api/food/consultant/evaluate", call -> {
            Store.User user = call.user();
            JsonObject body = call.body();
            foodConsultant(seed, str(body, "empNo"));
            JsonObject e = new JsonObject();
            e.addProperty("id", String.valueOf(evaluations.stream().mapToInt(x -> Integer.parseInt(str(x, "id"))).max().orElse(0) + 1));
            e.addProperty("empNo", str(body, "empNo"));
            e.addProperty("userId", user.id);
            e.addProperty("nickname", user.nickName);
            e.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            writeEvaluation(e, body);
            evaluations.add(0, e);
            return Integer.parseInt(str(e, "id"));
        });
        server.on("PUT /comment-app-api/food/consultant/evaluate/*", call -> {
            writeEvaluation(ownEvaluation(call), call.body());
            return Integer.parseInt(call.rest);
        });
        server.on("DELETE /comment-app-api/food/consultant/evaluate/*", call -> {
            evaluations.remove(ownEvaluation(call));
            return call.rest;
        });
        // the search page's recommended products (SearchKey2Activity's list under the history and hot words)
        server.on("GET /search-app-api/v2/search/recommend", call -> searchRecommend(call));
    }

    /**
     * The cloud-store panic buying (lyf://csseckill): a known store's time slots and products are the seed's
     * panic-buying slots ("panicBuy"), the running slot's on top; reminders are the user's as on the mall's form.
     */
    private void cloudStorePanicBuy(ShopServer server) {
        server.on("GET /cstore-app-api/page/seckill/v1/timeInterval/*", call -> {
            StartPart.shop(store.seed("start"), call.rest);
            JsonObject times = rushTimes(seed);
            times.add("scheduleResDTOS", times.get("rushSaleTimeList"));
            return times;
        });
        server.on("GET /cstore-app-api/page/seckill/v1/flash/sale/*", call -> {
            StartPart.shop(store.seed("start"), call.rest.replace("/items", ""));
            JsonArray running = rushTimes(seed).getAsJsonArray("flashSaleTimeList");
            return running.size() == 0 ? null : cloudStoreRush(running.get(0).getAsJsonObject(), call.userOrNull());
        });
        server.on("GET /cstore-app-api/page/seckill/v1/items/*", call -> {
            StartPart.shop(store.seed("start"), call.rest);
            for (JsonElement time : rushTimes(seed).getAsJsonArray("rushSaleTimeList")) {
                if (str(time.getAsJsonObject(), "promotionId").equals(call.param("promotionId"))) return cloudStoreRush(time.getAsJsonObject(), call.userOrNull());
            }
            throw new Call.Refusal("-1", "活动不存在");
        });
        server.on("POST /cstore-app-api/page/seckill/v1/saveNotice", call -> cloudStoreNotice(call, true));
        server.on("POST /cstore-app-api/page/seckill/v1/cancelNotice", call -> cloudStoreNotice(call, false));
    }

    /** A slot's products as the cloud-store form reads them (secondKillItemDTOS) with the slot's times. */
    private JsonObject cloudStoreRush(JsonObject time, Store.User user) {
        JsonObject list = rushProducts(store, seed, str(time, "promotionId"), user);
        for (JsonElement item : user == null ? new JsonArray() : list.getAsJsonArray("productInfoList")) {
            shownRush.computeIfAbsent(user.id, id -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(str(item.getAsJsonObject(), "mpId"));
        }
        list.add("secondKillItemDTOS", list.remove("productInfoList"));
        list.add("startTime", time.get("startTime"));
        list.add("endTime", time.get("endTime"));
        return list;
    }

    /** A reminder of a store's product: the store must be known; kept as the mall form's, by promotion and product. */
    private boolean cloudStoreNotice(Call call, boolean on) {
        JsonObject body = call.body();
        StartPart.shop(store.seed("start"), str(body, "storeCode"));
        String key = str(body, "promotionId") + ":" + str(body, "smpId");
        List<String> notices = noticesByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>());
        notices.remove(key);
        if (on) notices.add(key);
        return true;
    }

    /** Each user who has acknowledged the transfer warning; the gifts handed on, by their code. */
    private final Set<String> transferWarned = new HashSet<>();
    private final Map<String, JsonObject> giftsByCode = new LinkedHashMap<>();

    /**
     * Gift share (activity/giftsay, from the wallet's 伊点卡): the transfer warning, the share cover of one of the
     * user's giftable cards (the wallet's cards: unused, isPresent 1, a type) and handing it on: it leaves the
     * giver's unused cards and balance, and a gift code with its link comes back; an unverified user gets 998.
     */
    private void giftShare(ShopServer server) {
        UserWalletPayLoginPart wallets = server.part(UserWalletPayLoginPart.class);
        server.on("POST /pmz-api-application/my/wallet/checkTransferWarn", call -> {
            TransferWarn warn = new TransferWarn();
            warn.setNeeded(!transferWarned.contains(call.user().id));
            return warn;
        });
        server.on("POST /pmz-api-application/my/wallet/ackTransferWarn", call -> transferWarned.add(call.user().id));
        server.on("POST /pmz-api-application/my/wallet/queryPresentYcard", call -> {
            giftable(wallets.wallet(call.user()), call.param("cardCode"));
            JsonObject cover = new JsonObject();
            cover.addProperty("pictureUrl", str(seed, "giftCover"));
            return cover;
        });
        server.on("POST /pmz-api-application/my/wallet/giftsay/shareCard", call -> {
            Store.User user = call.user();
            UserWalletPayLoginPart.Wallet wallet = wallets.wallet(user);
            JsonObject gift = new JsonObject(), share = new JsonObject();
            synchronized (wallets) {
                JsonObject card = giftable(wallet, call.param("cardCode"));
                if (wallet.authStatus != 2) throw new Call.Refusal("998", "请先完成实名认证");
                card.addProperty("status", 3);
                wallet.eCard = wallet.eCard.subtract(card.get("balance").getAsBigDecimal());
                String code = "GIFT" + (100001 + giftsByCode.size());
                for (String name : new String[]{"giftText", "giftAudioUrl", "giftImgUrl"}) gift.addProperty(name, call.param(name));
                gift.addProperty("from", user.id);
                gift.add("card", card);
                giftsByCode.put(code, gift);
                share.addProperty("giftCode", code);
                share.addProperty("cardNo", str(card, "cardCode"));
                share.addProperty("title", str(card, "cardName"));
                share.addProperty("shareDialogTitle", "送TA一张" + str(card, "cardName"));
                share.addProperty("content", call.param("giftText"));
                share.addProperty("sharePicUrl", call.param("giftImgUrl"));
                share.addProperty("linkUrl", server.store().server + "/giftsay/receive.html?giftCode=" + code);
            }
            return share;
        });
    }

    /** One of the user's cards that may be given, else refused. */
    private static JsonObject giftable(UserWalletPayLoginPart.Wallet wallet, String cardCode) {
        for (JsonObject card : wallet.ecards) {
            if (str(card, "cardCode").equals(cardCode) && card.get("status").getAsInt() == 1
                    && card.has("isPresent") && card.get("isPresent").getAsInt() == 1 && card.get("type").getAsInt() != 0) return card;
        }
        throw new Call.Refusal("-1", "该卡不可转赠");
    }

    /**
     * The temporary store (lyf://csskill, activity/singleStore): a cloud store's short-dated products at their
     * seckill price (seed "temporaryProducts" by store code, products of the catalogue), a page at a time.
     */
    private void temporaryStore(ShopServer server) {
        server.on("GET /cstore-seckill-app-api/shop-seckill/product/v1/page", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : Store.list(seed.getAsJsonObject("temporaryProducts"), call.param("storeCode"))) {
                JsonObject offer = e.getAsJsonObject(), product = store.products.get(str(offer, "mpId")), item = new JsonObject();
                for (String name : new String[]{"mpId", "smpId", "skuId"}) item.addProperty(name, str(product, "id"));
                item.addProperty("skuName", str(product, "name"));
                item.addProperty("skuPicUrl", str(product, "pic"));
                item.addProperty("linePrice", decimal(str(product, "price")));
                item.addProperty("salePrice", decimal(str(offer, "salePrice")));
                item.addProperty("expirationDate", str(offer, "expirationDate"));
                found.add(item);
            }
            List<JsonObject> shown = page(found, call);
            for (JsonObject item : call.userOrNull() == null ? List.<JsonObject>of() : shown) {
                shownOffers.computeIfAbsent(call.userOrNull().id, id -> new java.util.concurrent.ConcurrentHashMap<>()).put(str(item, "mpId"), str(item, "salePrice"));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", ShopServer.GSON.toJsonTree(shown));
            return answer;
        });
    }

    /** A store's promotion as its old product list shows it (merchant.productactivity): the seed's promotion and its description. */
    private JsonObject storePromotion(String promotionId) {
        JsonObject promotion = promotion(promotionId), detail = new JsonObject();
        detail.addProperty("id", promotion.get("activityId").getAsLong());
        detail.addProperty("description", str(promotion, "description"));
        return detail;
    }

    private static JsonArray newBornProducts(Store store, JsonObject seed, String storeCode) {
        JsonArray list = new JsonArray();
        for (JsonElement id : Store.list(seed, "newBorn")) {
            JsonObject product = store.product(id.getAsString()), bean = new JsonObject();
            bean.addProperty("mpId", str(product, "id"));
            bean.addProperty("smpId", str(product, "id"));
            bean.addProperty("skuName", str(product, "name"));
            bean.addProperty("subtitle", str(product, "subtitle"));
            bean.addProperty("salePrice", str(product, "price"));
            bean.addProperty("linePrice", str(product, "linePrice"));
            bean.addProperty("skuPicUrl", str(product, "pic"));
            bean.addProperty("channelCode", storeCode == null ? "mall" : storeCode);
            list.add(bean);
        }
        return list;
    }

    /** Each user's followed gas-station subjects. */
    private final Map<String, List<String>> attentionsByUser = new LinkedHashMap<>();

    private static JsonObject gasArticle(JsonObject seed, String id) {
        for (JsonElement a : Store.list(seed, "gasArticles")) {
            if (str(a.getAsJsonObject(), "id").equals(id)) return a.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "文章不存在");
    }

    private static JsonObject articleTotal(JsonObject article) {
        JsonObject total = new JsonObject();
        total.addProperty("likeCount", str(article, "likeCount"));
        total.addProperty("commentCount", str(article, "commentCount"));
        return total;
    }

    /** The food consultants' evaluations, newest first. */
    private final List<JsonObject> evaluations = new ArrayList<>();

    private static JsonObject foodConsultant(JsonObject seed, String empNo) {
        for (JsonElement c : Store.list(seed, "foodConsultants")) {
            if (str(c.getAsJsonObject(), "empNo").equals(empNo)) return c.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "食品顾问不存在");
    }

    /** A consultant with the mean score of its evaluations and its newest one. */
    private JsonObject consultant(JsonObject seeded, Store.User user) {
        JsonObject c = seeded.deepCopy();
        List<JsonObject> own = new ArrayList<>();
        evaluations.stream().filter(e -> str(e, "empNo").equals(str(seeded, "empNo"))).forEach(own::add);
        c.addProperty("isHasScore", !own.isEmpty());
        c.addProperty("score", String.format("%.1f", own.stream().mapToDouble(e -> e.get("score").getAsDouble()).average().orElse(0)));
        if (!own.isEmpty()) c.add("latestEvaluate", evaluationView(own.get(0), user));
        return c;
    }

    private JsonObject evaluation(String id) {
        return evaluations.stream().filter(e -> str(e, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Call.Refusal("-1", "评价不存在"));
    }

    /** The user's own evaluation named by the path; another's is refused. */
    private JsonObject ownEvaluation(Call call) {
        JsonObject e = evaluation(call.rest);
        if (!str(e, "userId").equals(call.user().id)) throw new Call.Refusal("-1", "只能修改自己的评价");
        return e;
    }

    private static void writeEvaluation(JsonObject e, JsonObject body) {
        e.addProperty("content", str(body, "content"));
        e.addProperty("score", Float.parseFloat(str(body, "score")));
        e.add("attachList", body.has("attachList") ? body.get("attachList") : new JsonArray());
    }

    private JsonObject evaluationView(JsonObject e, Store.User user) {
        JsonObject view = e.deepCopy();
        view.addProperty("isMyEvaluate", user != null && str(e, "userId").equals(user.id) ? 1 : 0);
        return view;
    }

    private JsonObject evaluationPage(Call call) {
        List<JsonObject> own = new ArrayList<>();
        evaluations.stream().filter(e -> str(e, "empNo").equals(call.param("empNo"))).forEach(own::add);
        int size = call.intParam("pageSize", 10), from = (call.intParam("pageNum", 1) - 1) * size;
        JsonArray list = new JsonArray();
        own.subList(Math.min(from, own.size()), Math.min(from + size, own.size())).forEach(e -> list.add(evaluationView(e, call.userOrNull())));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", own.size());
        return page;
    }

    /** Each store's followers (user ids). */
    private final Map<String, List<String>> followersByStore = new LinkedHashMap<>();

    private static JsonObject merchant(JsonObject seed, String merchantId) {
        for (JsonElement e : Store.list(seed, "merchants")) {
            if (str(e.getAsJsonObject(), "merchantId").equals(merchantId)) return e.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "店铺不存在");
    }

    private StoreInfo storeInfo(Store store, JsonObject merchant, Store.User user) {
        List<String> followers = followersByStore.getOrDefault(str(merchant, "merchantId"), new ArrayList<>());
        StoreInfo info = new StoreInfo();
        info.merchantId = str(merchant, "merchantId");
        info.name = str(merchant, "name");
        info.image = str(merchant, "image");
        info.point = str(merchant, "point");
        info.skuNumber = String.valueOf(Store.list(merchant, "products").size());
        info.newestSkuNum = String.valueOf(Math.min(2, Store.list(merchant, "products").size()));
        info.markedNumber = String.valueOf(followers.size());
        info.isMarked = user != null && followers.contains(user.id);
        return info;
    }

    private boolean follow(JsonObject merchant, Store.User user, boolean follow) {
        List<String> followers = followersByStore.computeIfAbsent(str(merchant, "merchantId"), id -> new ArrayList<>());
        followers.remove(user.id);
        if (follow) followers.add(user.id);
        return follow;
    }

    /** A page of a store's products (or its direct-supply ones) that hold the keyword, sorted by price when asked. */
    private JsonObject storeProducts(Store store, JsonObject seed, Call call, String list) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        // the filter's price range comes as "least,most"
        String[] range = call.param("priceRange") == null ? new String[0] : call.param("priceRange").split(",");
        BigDecimal least = range.length == 2 ? decimal(range[0]) : null, most = range.length == 2 ? decimal(range[1]) : null;
        List<JsonObject> found = new ArrayList<>();
        // a store's promotion (merchant.productactivity) lists the promotion's products
        String promotionId = call.param("promotionIds");
        // with no store named (the product pick of a video post), the whole catalogue
        JsonArray all = new JsonArray();
        store.products.keySet().forEach(all::add);
        String merchantId = call.param("merchantId");
        for (JsonElement id : promotionId != null ? Store.list(promotion(promotionId), "mpIds") : merchantId == null ? all : Store.list(merchant(seed, merchantId), list)) {
            JsonObject product = store.products.get(id.getAsString());
            if (product == null || !(str(product, "name") + str(product, "subtitle")).contains(keyword)) continue;
            BigDecimal price = decimal(str(product, "price"));
            if (least != null && most != null && (price.compareTo(least) < 0 || price.compareTo(most) > 0)) continue;
            found.add(product);
        }
        String sort = call.param("sortType");
        JsonObject sales = seed.getAsJsonObject("sales");
        if (sort != null && sort.startsWith("price")) {
            Comparator<JsonObject> byPrice = Comparator.comparing(p -> decimal(str(p, "price")));
            found.sort(sort.endsWith("desc") ? byPrice.reversed() : byPrice);
        } else if ("volume4sale_desc".equals(sort)) {
            found.sort(Comparator.comparingInt((JsonObject p) -> sales.has(str(p, "id")) ? sales.get(str(p, "id")).getAsInt() : 0).reversed());
        }
        JsonArray products = new JsonArray();
        for (JsonObject product : page(found, call)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("mpId", str(product, "id"));
            bean.addProperty("name", str(product, "name"));
            bean.addProperty("picUrl", str(product, "pic"));
            bean.addProperty("price", str(product, "price"));
            bean.addProperty("mpSalesVolume", sales.has(str(product, "id")) ? sales.get(str(product, "id")).getAsString() : "0");
            bean.addProperty("stockStatus", product.has("stock") && product.get("stock").getAsInt() > 0 ? "1" : "0");
            products.add(bean);
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", found.size());
        page.add("productList", products);
        page.add("sortByList", Store.list(seed, "storeSorts"));
        return page;
    }

    /** Sort codes of the result page's sort bar: sales first (21, 23), newest first (12, 32), else the catalogue's order. */
    static final String SORT_SALES = "21", SORT_SALES_COLLAGE = "23", SORT_NEW = "12", SORT_NEW_COLLAGE = "32";

    private synchronized JsonObject newUserCoupons(ShopServer server, JsonObject seed, Store.User user) {
        JsonObject pop = seed.getAsJsonObject("newUserCoupons").deepCopy();
        JsonArray given = new JsonArray();
        if (newUserCouponsGiven.add(user.id)) {
            List<JsonObject> coupons = server.part(UserWalletPayLoginPart.class).coupons(user);
            for (JsonElement e : Store.list(pop, "coupons")) {
                JsonObject coupon = e.getAsJsonObject().deepCopy(), dto = new JsonObject();
                coupon.addProperty("mobile", user.mobile);
                coupon.addProperty("state", 0);
                coupons.add(0, coupon);
                dto.addProperty("couponName", str(coupon, "couponName"));
                dto.addProperty("spendAmountStr", str(coupon, "spendAmountStr"));
                dto.addProperty("discountType", coupon.get("discountType").getAsInt());
                dto.addProperty("couponDisCount", str(coupon, "couponDiscount"));
                dto.addProperty("useRangeSubtitle", str(coupon, "useRangeSubtitle"));
                dto.addProperty("validToTime", str(coupon, "endTime"));
                given.add(dto);
            }
        }
        pop.remove("coupons");
        pop.addProperty("popConfig", given.size() > 0 ? 1 : 0);
        pop.add("couponDTOList", given);
        return pop;
    }

    private Object searchProducts(Store store, JsonObject seed, Call call) {
        String keyword = call.param("keyword");
        keyword = keyword == null ? "" : keyword.replace("%2B", "+").trim();
        BigDecimal min = decimal(call.param("minPrice"));
        BigDecimal max = decimal(call.param("maxPrice"));
        JsonObject sales = seed.has("sales") ? seed.getAsJsonObject("sales") : new JsonObject();
        boolean groupon = "groupon".equals(call.param("businessType")), sameCity = "community".equals(call.param("businessType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : store.products.values()) {
            String text = str(product, "name") + " " + str(product, "subtitle");
            BigDecimal price = decimal(str(product, "price"));
            if (!keyword.isEmpty() && !text.contains(keyword)) continue;
            if (min != null && (price == null || price.compareTo(min) < 0)) continue;
            if (max != null && (price == null || price.compareTo(max) > 0)) continue;
            if (groupon && !product.has("groupPrice")) continue;
            found.add(product);
        }
        String sort = call.param("sortType");
        if (SORT_SALES.equals(sort) || SORT_SALES_COLLAGE.equals(sort)) {
            found.sort(Comparator.comparingInt((JsonObject p) -> sales.has(str(p, "id")) ? sales.get(str(p, "id")).getAsInt() : 0).reversed());
        } else if (SORT_NEW.equals(sort) || SORT_NEW_COLLAGE.equals(sort)) {
            found.sort(Comparator.comparing((JsonObject p) -> str(p, "id")).reversed());
        }
        int size = call.intParam("pageSize", 20);
        int from = Math.min(found.size(), (Math.max(call.intParam("pageNo", 1), 1) - 1) * size);
        List<JsonObject> page = found.subList(from, Math.min(found.size(), from + size));
        JsonArray items = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject product : page) {
            JsonObject item = new JsonObject();
            item.addProperty("smpId", str(product, "id"));
            item.addProperty("channelSkuUnitId", str(product, "id"));
            item.addProperty("channelSkuName", str(product, "name"));
            item.addProperty("subtitle", str(product, "subtitle"));
            item.addProperty("salePrice", str(product, "price"));
            item.addProperty("promotionPrice", str(product, "price"));
            item.addProperty("skuUrl", str(product, "pic"));
            item.addProperty("stockStatus", product.has("stock") && product.get("stock").getAsInt() > 0 ? "1" : "3");
            item.addProperty("saleNum", sales.has(str(product, "id")) ? sales.get(str(product, "id")).getAsString() : "0");
            if (groupon) {
                // a collage row: the group price, the groups made (the seed's sales), a group going on (status 1)
                item.addProperty("itemType", 3);
                item.addProperty("grouponProductPrice", str(product, "groupPrice"));
                item.addProperty("grouponCompleteCount", item.get("saleNum").getAsString());
                item.addProperty("status", "1");
            } else if (sameCity) item.addProperty("itemType", 5);
            items.add(item);
            JsonObject one = new JsonObject();
            one.addProperty("channelType", "115");
            one.add("goodsInfo", item);
            all.add(one);
        }
        JsonObject result = new JsonObject();
        result.add(groupon ? "grouponList" : "itemList", items);
        result.add("itemAllList", all);
        result.add("allList", items);
        result.addProperty("isMainDataIsEmpty", items.size() == 0);
        return result;
    }

    private Object cmsPage(Store store, JsonObject seed, String pageId) {
        for (JsonElement e : Store.list(seed, "cmsPages")) {
            JsonObject page = e.getAsJsonObject();
            if (!str(page, "pageId").equals(pageId)) continue;
            JsonArray floors = new JsonArray();
            long moduleId = 1;
            for (JsonElement f : Store.list(page, "floors")) {
                JsonObject given = f.getAsJsonObject();
                JsonObject staticData = new JsonObject();
                JsonArray images = new JsonArray();
                for (JsonElement i : Store.list(given, "images")) {
                    JsonObject image = i.getAsJsonObject().deepCopy();
                    image.add("link", link(str(image, "link")));
                    images.add(image);
                }
                staticData.add("images", images);
                JsonArray channels = new JsonArray();
                for (JsonElement c : Store.list(given, "channels")) {
                    JsonObject channel = c.getAsJsonObject().deepCopy();
                    channel.add("link", link(str(channel, "link")));
                    channels.add(channel);
                }
                staticData.add("channels", channels);
                if (given.has("categoryId")) {
                    JsonArray listObj = new JsonArray();
                    for (JsonObject product : store.productsOf(str(given, "categoryId"))) {
                        JsonObject vo = new JsonObject();
                        vo.addProperty("mpId", str(product, "id"));
                        vo.addProperty("mpName", str(product, "name"));
                        vo.addProperty("price", str(product, "price"));
                        vo.addProperty("picUrl", str(product, "pic"));
                        vo.addProperty("linkUrl", "lyf://productdetail?body={\"mpId\":\"" + str(product, "id") + "\"}");
                        listObj.add(vo);
                    }
                    JsonObject resultBean = new JsonObject();
                    resultBean.add("listObj", listObj);
                    resultBean.addProperty("total", listObj.size());
                    staticData.add("resultBean", resultBean);
                }
                JsonObject floor = new JsonObject();
                floor.addProperty("templateCode", str(given, "templateCode"));
                floor.addProperty("moduleId", moduleId++);
                floor.add("staticData", staticData);
                floors.add(floor);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("name", str(page, "title"));
            pageInfo.addProperty("bgColor", "#FFFFFF");
            JsonObject bean = new JsonObject();
            bean.addProperty("title", str(page, "title"));
            bean.add("dataList", floors);
            bean.add("pageInfo", pageInfo);
            return bean;
        }
        throw new Call.Refusal("-1", "页面不存在");
    }

    /** Each user's panic-buying reminders, as "promotionId:mpId". */
    private final Map<String, List<String>> noticesByUser = new LinkedHashMap<>();
    /** user id: the products the cloud-store panic-buying lists showed the user */
    private final Map<String, Set<String>> shownRush = new java.util.concurrent.ConcurrentHashMap<>();
    /** user id: the temporary store's offers its list showed the user (product id, offer price) */
    private final Map<String, Map<String, String>> shownOffers = new java.util.concurrent.ConcurrentHashMap<>();

    private static JsonObject rushTimes(JsonObject seed) {
        long now = System.currentTimeMillis();
        JsonArray running = new JsonArray(), all = new JsonArray();
        for (JsonElement e : Store.list(seed, "panicBuy")) {
            JsonObject slot = e.getAsJsonObject();
            long start = now + slot.get("startHours").getAsLong() * 3600_000L;
            JsonObject time = new JsonObject();
            time.addProperty("promotionId", slot.get("promotionId").getAsLong());
            time.addProperty("startTime", start);
            time.addProperty("endTime", start + slot.get("hours").getAsLong() * 3600_000L);
            time.addProperty("status", start <= now ? 0 : 1);
            time.addProperty("statusStr", start <= now ? "抢购中" : "即将开始");
            time.addProperty("timeStr", new java.text.SimpleDateFormat("HH:00").format(new java.util.Date(start)));
            all.add(time);
            if (start <= now && running.size() == 0) {
                running.add(time);
            }
        }
        JsonObject times = new JsonObject();
        times.addProperty("currentTime", now);
        times.add("flashSaleTimeList", running);
        times.add("rushSaleTimeList", all);
        return times;
    }

    /**
     * The running slot's item (its flash price and limit for each person) of a product a cloud-store panic-buying
     * list showed the user (the add of its 马上抢), while some is left to grab, else null.
     */
    JsonObject flashItem(Store.User user, String mpId) {
        if (!shownRush.getOrDefault(user.id, Set.of()).contains(mpId)) return null;
        for (JsonElement running : rushTimes(seed).getAsJsonArray("flashSaleTimeList")) {
            for (JsonElement e : Store.list(seed, "panicBuy")) {
                if (!str(e.getAsJsonObject(), "promotionId").equals(str(running.getAsJsonObject(), "promotionId"))) continue;
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    if (str(item, "mpId").equals(mpId) && item.get("saleStock").getAsInt() < item.get("allStock").getAsInt()) return item;
                }
            }
        }
        return null;
    }

    /** The offer price a temporary store's list showed the user for a product, else null. */
    String offerPrice(Store.User user, String mpId) {
        return shownOffers.getOrDefault(user.id, Map.of()).get(mpId);
    }

    private JsonObject rushProducts(Store store, JsonObject seed, String promotionId, Store.User user) {
        JsonObject list = new JsonObject();
        JsonArray items = new JsonArray();
        List<String> notices = user == null ? new ArrayList<>() : noticesByUser.getOrDefault(user.id, new ArrayList<>());
        for (JsonElement e : Store.list(seed, "panicBuy")) {
            JsonObject slot = e.getAsJsonObject();
            if (!str(slot, "promotionId").equals(promotionId)) {
                continue;
            }
            list.addProperty("promotionId", slot.get("promotionId").getAsLong());
            for (JsonElement i : slot.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject(), product = store.products.get(str(item, "mpId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("mpId", str(product, "id"));
                bean.addProperty("smpId", str(product, "id"));
                bean.addProperty("skuName", str(product, "name"));
                bean.addProperty("productTitle", str(product, "subtitle"));
                bean.addProperty("picUrl", str(product, "pic"));
                bean.addProperty("skuPrice", str(product, "price"));
                bean.addProperty("promotionPrice", str(item, "price"));
                bean.addProperty("allStock", item.get("allStock").getAsInt());
                bean.addProperty("saleStock", item.get("saleStock").getAsInt());
                // 0: sold out (the holders' "去看看"), else some left to grab
                bean.addProperty("lackOfStock", item.get("saleStock").getAsInt() < item.get("allStock").getAsInt() ? 1 : 0);
                bean.addProperty("stockNum", product.get("stock").getAsInt());
                bean.addProperty("buyType", 1);
                bean.addProperty("individualStr", "每人限购" + str(item, "limit") + "件");
                bean.addProperty("noticeStatus", notices.contains(promotionId + ":" + str(product, "id")) ? 1 : 0);
                items.add(bean);
            }
        }
        list.add("productInfoList", items);
        return list;
    }

    private boolean notice(Call call, boolean on) {
        JsonObject body = call.body();
        String key = str(body, "promotionId") + ":" + str(body, "mpId");
        List<String> notices = noticesByUser.computeIfAbsent(call.user().id, id -> new ArrayList<>());
        notices.remove(key);
        if (on) {
            notices.add(key);
        }
        return true;
    }

    private JsonObject promotion(String activityId) {
        for (JsonElement e : Store.list(seed, "promotions")) {
            if (str(e.getAsJsonObject(), "activityId").equals(activityId)) return e.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "活动不存在");
    }

    private JsonObject couponRange(String key, String value) {
        for (JsonElement e : Store.list(seed, "couponRanges")) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "优惠券不存在");
    }

    /** A promotion's products (the channel search's request with an activityId): keyword, price range, sort, page. */
    Object promotionProducts(Call call) {
        List<JsonObject> found = listed(promotion(call.param("activityId")).getAsJsonArray("mpIds"), call.param("keyword"),
                call.param("minPrice"), call.param("maxPrice"), call);
        JsonArray items = new JsonArray();
        for (JsonObject product : page(found, call)) {
            JsonObject item = new JsonObject();
            item.addProperty("channelSkuUnitId", str(product, "id"));
            item.addProperty("smpId", str(product, "id"));
            item.addProperty("channelSkuName", str(product, "name"));
            item.addProperty("channelSkuAbbreviation", str(product, "subtitle"));
            item.addProperty("skuUrl", str(product, "pic"));
            item.addProperty("normalPrice", str(product, "price"));
            item.addProperty("skuLinePrice", str(product, "linePrice"));
            item.addProperty("isAddCart", product.get("stock").getAsInt() > 0);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("itemList", items);
        answer.addProperty("totalPage", pages(found, call));
        return answer;
    }

    /** The products named (all when null) that hold the word, within the price range, in the sort asked
     * (21 sales, 13/14 price up/down, else as listed). */
    private List<JsonObject> listed(JsonArray mpIds, String keyword, String minPrice, String maxPrice, Call call) {
        BigDecimal min = decimal(minPrice), max = decimal(maxPrice);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : store.products.values()) {
            BigDecimal price = decimal(str(product, "price"));
            if (mpIds != null && !mpIds.contains(product.get("id"))) continue;
            if (keyword != null && !(str(product, "name") + " " + str(product, "subtitle")).contains(keyword.trim())) continue;
            if ((min != null && price.compareTo(min) < 0) || (max != null && price.compareTo(max) > 0)) continue;
            found.add(product);
        }
        JsonObject sales = seed.getAsJsonObject("sales");
        String sort = String.valueOf(call.param("sortType"));
        if (SORT_SALES.equals(sort)) {
            found.sort(Comparator.comparingInt((JsonObject p) -> sales.has(str(p, "id")) ? sales.get(str(p, "id")).getAsInt() : 0).reversed());
        } else if ("13".equals(sort) || "14".equals(sort)) {
            Comparator<JsonObject> byPrice = Comparator.comparing(p -> decimal(str(p, "price")));
            found.sort("14".equals(sort) ? byPrice.reversed() : byPrice);
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> found, Call call) {
        int size = call.intParam("pageSize", 20), from = Math.min(found.size(), (Math.max(call.intParam("pageNo", 1), 1) - 1) * size);
        return found.subList(from, Math.min(found.size(), from + size));
    }

    private static int pages(List<JsonObject> found, Call call) {
        int size = call.intParam("pageSize", 20);
        return Math.max(1, (found.size() + size - 1) / size);
    }

    private static JsonObject link(String url) {
        JsonObject link = new JsonObject();
        link.addProperty("appData", url);
        link.addProperty("data", url);
        return link;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal decimal(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The name of an area (the address part's area tree: a city's code gives its name), "" when unknown. */
    private static String areaName(Store store, String code) {
        for (JsonElement e : Store.list(store.seed("order-address-invoice"), "areas")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }

    /**
     * The search page's recommendations for a business type (the app asks "mail"): the catalogue's products in stock,
     * best sellers first (the seed's "sales"), as the page's rows read them; another business type has none here.
     */
    private JsonObject searchRecommend(Call call) {
        JsonObject sales = seed.has("sales") ? seed.getAsJsonObject("sales") : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : store.products.values()) {
            if ("mail".equals(call.param("businessType")) && (!product.has("stock") || product.get("stock").getAsInt() > 0)) found.add(product);
        }
        found.sort(Comparator.comparingInt((JsonObject p) -> sales.has(str(p, "id")) ? sales.get(str(p, "id")).getAsInt() : 0).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject product : found.subList(0, Math.min(found.size(), call.intParam("pageSize", 10)))) {
            JsonObject item = new JsonObject();
            item.addProperty("channelSkuUnitId", str(product, "id"));
            item.addProperty("channelSkuName", str(product, "name"));
            item.addProperty("skuUrl", str(product, "pic"));
            item.addProperty("skuSalePrice", str(product, "price"));
            item.addProperty("normalPrice", str(product, "price"));
            item.addProperty("skuLinePrice", str(product, "linePrice"));
            item.addProperty("saleNum", sales.has(str(product, "id")) ? sales.get(str(product, "id")).getAsString() : "0");
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("itemList", items);
        result.addProperty("totalCount", found.size());
        return result;
    }

    /** A user's search history of a channel (the mall search's has none): its key in historyByUser. */
    private static String historyKey(Store.User user, String channelType) {
        return channelType == null ? user.id : user.id + ":" + channelType;
    }
}
