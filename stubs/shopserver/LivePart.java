/*
 * Shop-server stand-in, part live: the live square's labels and rooms (by label, hot, from stores,
 * the one pushed to the top) and its banners. Labels, rooms and banners come from the "live" section of seed.json; a room's fields are those of the app's LiveHotBean.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivePart implements Part {

    @Override
    public String section() {
        return "live";
    }

    @Override
    public void register(ShopServer server) {
        JsonObject seed = server.store().seed(section());
        List<LiveHotBean> rooms = Arrays.asList(ShopServer.GSON.fromJson(seed.get("rooms"), LiveHotBean[].class));
        server.on("GET /broadcast-audience-app-api/api/v2/label/info", call -> {
            LiveBaseListBean<LiveLabelInfoBean> labels = new LiveBaseListBean<>();
            labels.rows = Arrays.asList(ShopServer.GSON.fromJson(seed.get("labels"), LiveLabelInfoBean[].class));
            labels.total = labels.rows.size();
            return labels;
        });
        // a label's rooms, a page at a time
        server.on("GET /broadcast-audience-app-api/room/label/*", call -> {
            List<LiveHotBean> ofLabel = new ArrayList<>();
            for (JsonElement room : seed.getAsJsonArray("rooms")) {
                if (call.rest.equals(room.getAsJsonObject().get("labelId").getAsString())) {
                    ofLabel.add(ShopServer.GSON.fromJson(room, LiveHotBean.class));
                }
            }
            LiveBaseListBean<LiveHotBean> page = new LiveBaseListBean<>();
            page.rows = page(ofLabel, call);
            page.total = ofLabel.size();
            return page;
        });
        server.on("GET /broadcast-audience-app-api/room/liveHot", call -> page(rooms, call));
        server.on("GET /broadcast-audience-app-api/room/storeHot", call -> page(rooms, call));
        // the first room that is live or about to be, at the top of the square
        server.on("GET /broadcast-audience-app-api/room/mainPush", call -> {
            for (JsonElement room : seed.getAsJsonArray("rooms")) {
                String status = room.getAsJsonObject().get("status").getAsString();
                if ("16".equals(status) || "15".equals(status)) {
                    return ShopServer.GSON.fromJson(room, LiveTopLiverInfoBean.class);
                }
            }
            return null;
        });
        server.on("GET /broadcast-audience-app-api/banner", call -> Arrays.asList(ShopServer.GSON.fromJson(seed.get("banners"), LiveBannerBean[].class)));
    }

    /** The page of the list that pageNum and pageSize ask for (10 a page unless told). */
    private static <T> List<T> page(List<T> all, Call call) {
        int size = call.intParam("pageSize", 10);
        int from = Math.max(call.intParam("pageNum", 1) - 1, 0) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
