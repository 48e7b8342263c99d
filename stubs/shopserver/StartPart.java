/*
 * Shop-server stand-in, part start: the requests of the start and the library layer: the splash ad,
 * the home page (Home6Fragment) with its blocks and recommended products, the category tab, the
 * cart tab, the mine tab, the web tab's page, message counts, the update check, tracking and the
 * library's shop-cart helper. Blocks come from the "start" section of seed.json, products from the
 * catalogue, carts from the store.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.bean.SplashAdBean;
import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.user.bean.AppVersionInfo;

import java.util.ArrayList;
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
            AppVersionInfo info = new AppVersionInfo();
            info.setVersionCode(latest.get("versionCode").getAsString());
            info.setDescription(latest.get("description").getAsString());
            info.setPlatformId(1);
            info.setIsLatestVersion(call.rest.startsWith(info.getVersionCode() + "/") ? 1 : 0);
            return info;
        });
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
        bean.skuLinePrice = p.get("linePrice").getAsString();
        bean.unitName = p.get("unit").getAsString();
        return bean;
    }
}
