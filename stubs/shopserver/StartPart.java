/*
 * Shop-server stand-in, part start: the requests of the start and the library layer: the splash ad,
 * the home page (Home6Fragment) with its blocks and recommended products, the category tab, the
 * cart tab, the mine tab, the web tab's page, message counts, the update check, tracking and the
 * library's shop-cart helper. Blocks come from the "start" section of seed.json, products from the
 * catalogue, carts from the store.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrilor.bean.SplashAdBean;
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean;
import com.telrilor.classification.cloudstore.bean.CategoryBean;
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean;
import com.telrilor.classification.cloudstore.bean.ProductBean;
import com.telrilor.classification.mainclassification2.beans.CloudStorePromotion;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean;
import com.telrilor.library.cloud_store.CloudStoreByCode;
import com.telrilor.library.commons.bean.addCart.AddCartResultBean;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.AssetsSummary;
import com.telrilor.user.bean.MyOrderBean;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.UserMyAppNewBean2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartPart implements Part {

    @Override
    public String section() {
        return "start";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        JsonObject seed = store.seed(section());
        server.on("GET /advert-app-api/bootScreen/v1/startScreen", call -> ShopServer.GSON.fromJson(seed.get("splashAd"), SplashAdBean.class));
        server.on("GET /index-app-api/v1/app/storey", call -> ShopServer.GSON.fromJson(seed.get("home"), Home6Top.class));
        // the recommended products under the home page's tabs (TabBean.routeUrl), a page of the catalogue
        server.on("GET /index-app-api/v1/app/recommend", call -> {
            List<JsonObject> all = new ArrayList<>(store.products.values());
            int pageSize = call.intParam("pageSize", 20);
            int pageNum = call.intParam("pageNum", 1);
            BottomData page = new BottomData();
            page.pageNum = pageNum;
            page.pageSize = pageSize;
            page.total = all.size();
            page.pages = (all.size() + pageSize - 1) / pageSize;
            page.list = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNum * pageSize); i++) {
                page.list.add(homeProduct(all.get(i)));
            }
            return page;
        });
        // the advert slots asked for (adCode, comma-separated), from the seed's adverts
        server.on("GET /advert-app-api/advert/dolphin/list", call -> {
            JsonObject slots = new JsonObject();
            for (String code : String.valueOf(call.param("adCode")).split(",")) {
                JsonElement ads = seed.getAsJsonObject("adverts").get(code);
                if (ads != null) slots.add(code, ads);
            }
            return ShopServer.GSON.fromJson(slots, FuncBean.class);
        });
        server.on("GET /search-app-api/index/search/hint/list", call -> ShopServer.GSON.fromJson(seed.get("searchHint"), SearchHintData.class));
        // the update check: the client's version against the latest one
        server.on("GET /advert-app-api/app/version/v1/*", call -> {
            JsonObject latest = seed.getAsJsonObject("latestVersion");
            com.telrilor.update.UpdateVersionServiceImpl.VersionInfo info = new com.telrilor.update.UpdateVersionServiceImpl.VersionInfo();
            info.setVersionCode(latest.get("versionCode").getAsString());
            // the new package's address and whether it must be taken
            info.pageUrl = latest.has("pageUrl") ? latest.get("pageUrl").getAsString() : null;
            info.forceUpdate = latest.has("forceUpdate") && latest.get("forceUpdate").getAsBoolean();
            info.setDescription(latest.get("description").getAsString());
            info.setPlatformId(1);
            info.setIsLatestVersion(call.rest.startsWith(info.getVersionCode() + "/") ? 1 : 0);
            return info;
        });

        // the category tab: the store nearest to the user, its categories, banners and products
        server.on("GET /cstore-app-api/store/v2/nearStore", call -> {
            double lat = Double.parseDouble(String.valueOf(call.param("latitude")));
            double lon = Double.parseDouble(String.valueOf(call.param("longitude")));
            JsonObject nearest = null;
            for (JsonElement e : Store.list(seed, "stores")) {
                JsonObject shop = e.getAsJsonObject();
                if (nearest == null || distance(shop, lat, lon) < distance(nearest, lat, lon)) nearest = shop;
            }
            return near(nearest, lat, lon);
        });
        // the store chooser (lyf://csselectstore): the stores near a place (nearest first), else those of a city
        server.on("GET /cstore-app-api/store/v2/store/list", call -> {
            String lat = call.param("latitude"), lon = call.param("longitude");
            List<CloudStoreItemBean> list = new ArrayList<>();
            for (JsonElement e : Store.list(seed, "stores")) {
                JsonObject shop = e.getAsJsonObject();
                if (lat != null && lon != null) list.add(near(shop, Double.parseDouble(lat), Double.parseDouble(lon)));
                else if (shop.get("cityCode").getAsString().equals(call.param("cityCode"))) list.add(ShopServer.GSON.fromJson(shop, CloudStoreItemBean.class));
            }
            list.sort((a, b) -> Integer.compare(a.distance, b.distance));
            CloudStoreBean page = new CloudStoreBean();
            page.list = list;
            page.total = list.size();
            page.totalPage = 1;
            return page;
        });
        // changing the store: every store here sells the whole catalogue, so no product of the cart fails and it stays as it is
        server.on("GET /cstore-trade-app-api/cart/change/failure", call -> null);
        server.on("POST /cstore-trade-app-api/cart/sync", call -> null);
        server.on("GET /cstore-app-api/store/v1/*", call -> {
            JsonObject shop = shop(seed, call.rest);
            CloudStoreByCode bean = new CloudStoreByCode();
            bean.storeCode = shop.get("shopCode").getAsString();
            bean.storeName = shop.get("shopName").getAsString();
            bean.address = shop.get("shopAddress").getAsString();
            bean.cityCode = shop.get("cityCode").getAsString();
            bean.latitude = shop.get("latitude").getAsDouble();
            bean.longitude = shop.get("longitude").getAsDouble();
            bean.channelCode = shop.get("channelCode").getAsString();
            bean.shopLogUrl = shop.get("shopLogUrl").getAsString();
            bean.businessStart = shop.get("businessStart").getAsString();
            bean.businessEnd = shop.get("businessEnd").getAsString();
            bean.businessHoursStart = bean.businessStart;
            bean.businessHoursEnd = bean.businessEnd;
            bean.status = 1;
            return bean;
        });
        server.on("GET /cstore-app-api/category/v2/tree", call -> {
            shop(seed, call.param("storeCode"));
            List<CategoryBean> tree = new ArrayList<>();
            for (JsonObject c : store.categories) {
                if (c.has("parentId")) continue;
                List<CategoryBean> children = new ArrayList<>();
                for (JsonObject child : store.categories) {
                    if (child.has("parentId") && child.get("parentId").equals(c.get("id"))) children.add(category(child, null));
                }
                tree.add(category(c, children));
            }
            return tree;
        });
        server.on("GET /cstore-app-api/category/v1/banner", call -> {
            List<CategoryBannerBean> banners = new ArrayList<>();
            for (JsonElement e : Store.list(seed, "categoryBanners")) banners.add(ShopServer.GSON.fromJson(e, CategoryBannerBean.class));
            return banners;
        });
        server.on("GET /cstore-app-api/category/v1/detail", call -> new CloudStorePromotion(null));
        server.on("GET /cstore-app-api/category/v2/tree/product", call -> {
            shop(seed, call.param("storeCode"));
            return productPage(store, call, String.valueOf(call.param("categoryId")));
        });

        // the tracking posts (DotServiceImpl, at the setting telrilor.tracker): taken and logged
        server.on("POST /tracker/post", call -> {
            ShopServer.log("tracking: " + call.body());
            return null;
        });

        // the mine tab: the logged-in user's header and the entries (applications) under it
        server.on("GET /user-app-api/v1/my/info", call -> {
            Store.User user = call.user();
            MineUserInfoBeanType info = new MineUserInfoBeanType();
            info.userId = user.id;
            info.mobile = user.mobile;
            info.nickName = user.nickName;
            info.headPickUrl = user.headPicUrl;
            info.email = user.email;
            info.gender = user.gender;
            info.birthday = user.birthday;
            // the member card the screen files the user under (member_id): the user's id
            info.vipInfo = info.new VipInfo();
            info.vipInfo.cardNo = user.id;
            return info;
        });
        // the counts of the user's orders by state, from the orders part
        server.on("GET /order-app-api/v2/order/summary", call -> {
            Store.User user = call.user();
            MyOrderBean counts = new MyOrderBean();
            for (OrderAddressInvoicePart.Order o : server.part(OrderAddressInvoicePart.class).orders) {
                if (!o.userId.equals(user.id)) continue;
                if (o.status == OrderAddressInvoicePart.UNPAID) counts.unpay++;
                if (o.status == OrderAddressInvoicePart.TO_SHIP) counts.undelivery++;
                if (o.status == OrderAddressInvoicePart.TO_RECEIVE) counts.unreceive++;
                if (o.status == OrderAddressInvoicePart.TO_EVALUATE) counts.unEvaluate++;
            }
            return counts;
        });
        // the user's assets: the balances and points of the wallet part
        server.on("GET /user-app-api/v1/my/assetsSummary", call -> {
            Store.User user = call.userOrNull();
            if (user == null) return Collections.emptyList();
            // the wallet as the wallet part keeps it once opened, else as it is seeded there
            UserWalletPayLoginPart.Wallet open = server.part(UserWalletPayLoginPart.class).wallets.get(user.id);
            JsonObject wallet = new JsonObject();
            for (JsonElement e : Store.list(store.seed("user-wallet-pay-login"), "wallets")) {
                if (e.getAsJsonObject().get("mobile").getAsString().equals(user.mobile)) wallet = e.getAsJsonObject();
            }
            String yCard = open != null ? open.yCard.toPlainString() : wallet.has("yCard") ? wallet.get("yCard").getAsString() : "0";
            String eCard = open != null ? open.eCard.toPlainString() : wallet.has("eCard") ? wallet.get("eCard").getAsString() : "0";
            String point = open != null ? open.point.toPlainString() : wallet.has("point") ? wallet.get("point").getAsString() : "0";
            return List.of(new AssetsSummary(yCard, "悠点卡", "lyf://youdiancardrecharge", "yCard"),
                    new AssetsSummary(eCard, "伊点卡", "lyf://ecardlist", "eCard"),
                    new AssetsSummary(point, "积分", "lyf://integralvc", "point"));
        });
        // what the store doesn't keep: no small cards, paid membership, food consultants, growth tasks or newest-order card
        server.on("GET /user-app-api/v1/my/cardSummary", call -> Collections.emptyList());
        server.on("POST /comment-app-api/v1/consultant/list/ten", call -> Collections.emptyList());
        server.on("GET /paid-member-app-api/v1/channelPage/blackVipModule", call -> null);
        server.on("GET /user-task-app-api/v1/user/task/growth", call -> null);
        server.on("POST /api/my/order/findRecentOrders", call -> null);
        server.on("GET /user-app-api/v1/applications", call -> ShopServer.GSON.fromJson(seed.get("mineEntries"),
                new TypeToken<List<UserMyAppNewBean2>>() { }.getType()));

        // the mall cart of the logged-in user: the cart tab and the library's shop-cart helper; one line (mpId,
        // num) or several at once ("skus", a JSON list of {mpId, num}, as buy-again hands them), all or none
        server.on("POST /api/cart/addItem", call -> {
            Store.User user = call.user();
            JsonArray skus = call.param("skus") == null ? new JsonArray() : ShopServer.GSON.fromJson(call.param("skus"), JsonArray.class);
            if (skus.size() == 0) {
                JsonObject one = new JsonObject();
                one.addProperty("mpId", String.valueOf(call.param("mpId")));
                one.addProperty("num", call.intParam("num", 1));
                skus.add(one);
            }
            for (JsonElement sku : skus) {
                JsonObject product = store.product(sku.getAsJsonObject().get("mpId").getAsString());
                if (product == null) throw new Call.Refusal("-1", "商品不存在");
                int num = sku.getAsJsonObject().get("num").getAsInt();
                Store.CartLine line = user.cart.get(product.get("id").getAsString());
                if ((line == null ? 0 : line.num) + num > product.get("stock").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            }
            for (JsonElement sku : skus) store.addToCart(user, sku.getAsJsonObject().get("mpId").getAsString(), sku.getAsJsonObject().get("num").getAsInt());
            return new AddCartResultBean(null, store.cartCount(user));
        });
        server.on("* /api/cart/count", call -> store.cartCount(call.user()));
        server.on("POST /api/cart/list", call -> cart(store, call.user()));
        // a new count for a line (num)
        server.on("GET /api/cart/editItemNum", call -> {
            Store.User user = call.user();
            Store.CartLine line = user.cart.get(call.param("mpId"));
            if (line == null) throw new Call.Refusal("-1", "购物车中没有该商品");
            int num = call.intParam("num", line.num);
            if (num > store.product(line.productId).get("stock").getAsInt()) throw new Call.Refusal("-1", "库存不足");
            line.num = Math.max(1, num);
            return null;
        });
        // lines checked or not: checkStr "mpId-status-itemType-objectId", several joined by commas
        server.on("GET /api/cart/editItemCheck", call -> {
            Store.User user = call.user();
            for (String entry : String.valueOf(call.param("checkStr")).split(",")) {
                String[] fields = entry.split("-");
                Store.CartLine line = user.cart.get(fields[0]);
                if (line != null && fields.length > 1) line.checked = "1".equals(fields[1]);
            }
            return null;
        });
        // the products recommended under the cart: the catalogue's, less those in it (mpIds)
        server.on("GET /api/read/product/recommendProductList", call -> {
            List<String> inCart = List.of(String.valueOf(call.param("mpIds")).split(","));
            JsonArray list = new JsonArray();
            for (JsonObject p : store.products.values()) {
                if (inCart.contains(p.get("id").getAsString()) || list.size() >= call.intParam("pageSize", 20)) continue;
                JsonObject item = new JsonObject();
                item.add("mpId", p.get("id"));
                item.add("productId", p.get("id"));
                item.add("mpName", p.get("name"));
                item.add("srcImgUrl", p.get("pic"));
                item.add("salePrice", p.get("price"));
                item.add("sourcePrice", p.get("linePrice"));
                // the cart's row prints these (PriceAreaView: VIP, sale and line price)
                item.add("normalPrice", p.get("price"));
                item.add("skuLinePrice", p.get("linePrice"));
                item.add("categoryId", p.get("categoryId"));
                list.add(item);
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalNum", list.size());
            page.add("dataList", list);
            return ShopServer.GSON.fromJson(page, RecommendBean.class);
        });
    }

    /**
     * The user's mall cart as ShopCartBean: one merchant group, the lines in the order added. An empty
     * cart has no summary, which the cart screen (ShopCartP) shows as its empty state.
     */
    static ShopCartBean cart(Store store, Store.User user) {
        ShopCartBean cart = new ShopCartBean();
        ShopCartBean.ProductGroups group = new ShopCartBean.ProductGroups();
        group.productList = new ArrayList<>();
        double amount = 0;
        for (Store.CartLine line : user.cart.values()) {
            JsonObject p = store.product(line.productId);
            ShopCartBean.ProductList item = new ShopCartBean.ProductList();
            item.mpId = line.productId;
            item.smpId = line.productId;
            item.name = p.get("name").getAsString();
            item.picUrl = p.get("pic").getAsString();
            item.price = Double.parseDouble(line.price != null ? line.price : p.get("price").getAsString());
            item.originalPrice = p.get("linePrice").getAsDouble();
            item.num = line.num;
            item.checked = line.checked ? 1 : 0;
            item.stockNum = p.get("stock").getAsInt();
            item.canSaleNum = item.stockNum;
            item.lackOfStock = line.num > item.stockNum ? 1 : 0;
            item.merchantId = "1";
            group.productList.add(item);
            if (line.checked) amount += item.price * line.num;
        }
        group.giftProductList = Collections.emptyList();
        ShopCartBean.MerchantList merchant = new ShopCartBean.MerchantList();
        merchant.merchantId = "1";
        merchant.merchantName = "伊仔自营";
        merchant.productGroups = Collections.singletonList(group);
        cart.merchantList = user.cart.isEmpty() ? Collections.emptyList() : Collections.singletonList(merchant);
        cart.failureProducts = Collections.emptyList();
        if (user.cart.isEmpty()) return cart;
        cart.summary = new ShopCartBean.Summary();
        cart.summary.totalNum = store.cartCount(user);
        cart.summary.amount = Math.round(amount * 100) / 100.0;
        cart.summary.beforeAmount = cart.summary.amount;
        return cart;
    }

    /** A page (pageNum, pageSize) of a category's products as a cloud store lists them, with the user's cart count. */
    static CloudStoreProductBean productPage(Store store, Call call, String categoryId) {
        List<JsonObject> found = store.productsOf(categoryId);
        int pageSize = call.intParam("pageSize", 20);
        int pageNum = call.intParam("pageNum", 1);
        List<ProductBean> list = new ArrayList<>();
        // the sold count (volume), as the seed's "sales" of the category part keeps it
        JsonObject sales = store.seed("home-category-search").getAsJsonObject("sales");
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(found.size(), pageNum * pageSize); i++) {
            JsonObject p = found.get(i);
            String id = p.get("id").getAsString();
            ProductBean bean = new ProductBean(id, id, p.get("name").getAsString(), p.get("pic").getAsString(), null, null,
                    null, p.get("subtitle").getAsString(), p.get("price").getAsString(), p.get("linePrice").getAsString(),
                    null, p.get("categoryId").getAsString(), 0, 3, null, "", "", 1, 0, null,
                    sales != null && sales.has(id) ? sales.get(id).getAsLong() : 0L, null, null);
            Store.User user = call.userOrNull();
            Store.CartLine line = user == null ? null : user.cart.get(id);
            bean.setCartQuantity(line == null ? null : String.valueOf(line.num));
            list.add(bean);
        }
        return new CloudStoreProductBean(list, found.size(), (found.size() + pageSize - 1) / pageSize);
    }

    static JsonObject shop(JsonObject seed, String shopCode) {
        for (JsonElement e : Store.list(seed, "stores")) {
            if (e.getAsJsonObject().get("shopCode").getAsString().equals(shopCode)) return e.getAsJsonObject();
        }
        throw new Call.Refusal("-1", "门店不存在");
    }

    /** A store with its distance from a point. */
    static CloudStoreItemBean near(JsonObject shop, double lat, double lon) {
        CloudStoreItemBean bean = ShopServer.GSON.fromJson(shop, CloudStoreItemBean.class);
        bean.distance = (int) distance(shop, lat, lon);
        bean.shopDistance = bean.distance < 1000 ? bean.distance + "m" : String.format("%.1fkm", bean.distance / 1000.0);
        return bean;
    }

    /** Metres between a store and a point (equirectangular, enough within a city). */
    private static double distance(JsonObject shop, double lat, double lon) {
        double dLat = Math.toRadians(shop.get("latitude").getAsDouble() - lat);
        double dLon = Math.toRadians(shop.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    static CategoryBean category(JsonObject c, List<CategoryBean> children) {
        return new CategoryBean("1", c.get("id").getAsString(), children == null ? "2" : "1", c.get("name").getAsString(),
                0, c.get("pic").getAsString(), children);
    }

    /** A catalogue product as the home page's product cell reads it. */
    static Home5BottomBean homeProduct(JsonObject p) {
        Home5BottomBean bean = new Home5BottomBean();
        bean.typeCode = "product";
        bean.mpId = p.get("id").getAsString();
        bean.skuName = p.get("name").getAsString();
        bean.subtitle = p.get("subtitle").getAsString();
        bean.pic = p.get("pic").getAsString();
        bean.price = p.get("price").getAsString();
        bean.normalPrice = bean.price;
        bean.skuLinePrice = p.get("linePrice").getAsString();
        bean.unitName = p.get("unit").getAsString();
        return bean;
    }
}
