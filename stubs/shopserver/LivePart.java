/*
 * Shop-server stand-in, part live: the live square's labels and rooms (by label, hot, from stores,
 * the one pushed to the top) and its banners; a room (its info, likes, the rooms to swipe to, its
 * products, coupons to claim, gifts to buy, the lucky draw, report, the anchor's profile and follow,
 * the finished room's data); the anchor's side (apply and its review, going live, the room's
 * products, coupons and draws, muting viewers, closing, the live data). Everything is seeded from the
 * "live" section of seed.json; a room's fields are those of the app's LiveHotBean and LiveRoomBean.
 * Rules the screens show: a coupon is claimed once, a report needs its type, a title is needed to go
 * live, only the room's anchor closes it or mutes in it.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.live.bean.GiftItem;
import com.telrilor.live.bean.GiftOrder;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LiveDataV2Bean;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveEstoppelBean;
import com.telrilor.live.bean.LiveFaceValidateBean;
import com.telrilor.live.bean.LiveFinishBean;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LivePersonalCouponsBean;
import com.telrilor.live.bean.LivePersonalProductsBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportResultBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiveRoomProductBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.bean.LianMaiAnchorData;
import com.telrilor.live.bean.LianMaiFansData;
import com.telrilor.live.bean.LmPkStatusData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LivePart implements Part {

    private JsonObject seed;
    private Store store;
    /** the rooms by number (the seeded ones and those the anchors open) */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** a room's likers, a user's followed anchors, a user's claimed coupons */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>(), follows = new LinkedHashMap<>(), claims = new LinkedHashMap<>();
    /** the anchors by mobile: their apply and review state and their number */
    private final Map<String, JsonObject> anchors = new LinkedHashMap<>();
    /** a room's products, coupons and lucky draws; an anchor's muted viewers */
    private final Map<String, JsonArray> products = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), draws = new LinkedHashMap<>(), muted = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** a viewer's choice to see only the products in stock */
    private final Map<String, Integer> inStockOnly = new LinkedHashMap<>();

    @Override
    public String section() {
        return "live";
    }

    @Override
    public void register(ShopServer server) {
        seed = server.store().seed(section());
        store = server.store();
        // the other anchors' own user accounts
        for (JsonElement e : Store.list(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (!store.usersByMobile.containsKey(u.get("mobile").getAsString())) store.register(u.get("mobile").getAsString(), u.get("password").getAsString()).nickName = u.get("nickName").getAsString();
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) rooms.put(e.getAsJsonObject().get("number").getAsString(), e.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("anchors").entrySet()) anchors.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("products").entrySet()) products.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("coupons").entrySet()) coupons.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("draws").entrySet()) draws.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        server.on("GET /broadcast-audience-app-api/api/v2/label/info", call -> {
            LiveBaseListBean<LiveLabelInfoBean> labels = new LiveBaseListBean<>();
            labels.rows = Arrays.asList(ShopServer.GSON.fromJson(seed.get("labels"), LiveLabelInfoBean[].class));
            labels.total = labels.rows.size();
            return labels;
        });
        // a label's rooms, a page at a time
        server.on("GET /broadcast-audience-app-api/room/label/*", call -> {
            List<LiveHotBean> ofLabel = new ArrayList<>();
            for (JsonObject room : rooms.values()) {
                // a room still in editing (14) is its anchor's alone
                if (call.rest.equals(text(room, "labelId")) && !"14".equals(room.get("status").getAsString())) {
                    ofLabel.add(ShopServer.GSON.fromJson(room, LiveHotBean.class));
                }
            }
            LiveBaseListBean<LiveHotBean> page = new LiveBaseListBean<>();
            page.rows = page(ofLabel, call);
            page.total = ofLabel.size();
            return page;
        });
        server.on("GET /broadcast-audience-app-api/room/liveHot", call -> page(Arrays.asList(ShopServer.GSON.fromJson(ShopServer.GSON.toJsonTree(rooms.values()), LiveHotBean[].class)), call));
        server.on("GET /broadcast-audience-app-api/room/storeHot", call -> page(Arrays.asList(ShopServer.GSON.fromJson(ShopServer.GSON.toJsonTree(rooms.values()), LiveHotBean[].class)), call));
        // the first room that is live or about to be, at the top of the square
        server.on("GET /broadcast-audience-app-api/room/mainPush", call -> {
            for (JsonObject room : rooms.values()) {
                String status = room.get("status").getAsString();
                if ("16".equals(status) || "15".equals(status)) {
                    return ShopServer.GSON.fromJson(room, LiveTopLiverInfoBean.class);
                }
            }
            return null;
        });
        server.on("GET /broadcast-audience-app-api/banner", call -> Arrays.asList(ShopServer.GSON.fromJson(seed.get("banners"), LiveBannerBean[].class)));
        registerRoom(server);
        registerAnchor(server);
        registerLinkMic(server);
    }

    /** The viewer's side of a room. */
    private void registerRoom(ShopServer server) {
        // a room's sub-venue banner over its products: none here
        server.on("GET /broadcast-audience-app-api/room/v2/subVenue/*", call -> {
            room(call.rest);
            return null;
        });
        // a viewer's choice to see only the products in stock (0 or 1)
        server.on("GET /broadcast-audience-app-api/api/v1/product/stockStatusSet/getTypeByUserId", call -> inStockOnly.getOrDefault(call.user().id, 0));
        server.on("POST /broadcast-audience-app-api/api/v1/product/stockStatusSet/save", call -> {
            inStockOnly.put(call.user().id, "1".equals(call.param("stockStatusSet")) ? 1 : 0);
            return null;
        });
        server.on("POST /broadcast-audience-app-api/room/v2/extend/*", call -> {
            JsonObject room = room(call.rest), extend = new JsonObject();
            extend.addProperty("number", room.get("number").getAsString());
            extend.addProperty("type", room.get("type").getAsInt());
            extend.addProperty("status", room.get("status").getAsString());
            extend.addProperty("streamStatus", "16".equals(room.get("status").getAsString()) ? "1" : "0");
            extend.addProperty("productNum", String.valueOf(products.getOrDefault(call.rest, new JsonArray()).size()));
            extend.addProperty("isComment", "1");
            extend.addProperty("isLike", liked(call, call.rest) ? "1" : "0");
            return ShopServer.GSON.fromJson(extend, LiveRoomExtendBean.class);
        });
        // the rooms live now or about to be, which the short video page shows above its list
        server.on("POST /broadcast-audience-app-api/room/v2/recommend", call -> {
            List<com.telrilor.library.commons.bean.video.RecommendLiveBean> recommended = new ArrayList<>();
            for (JsonObject room : rooms.values()) {
                int status = room.get("status").getAsInt();
                if (status == 16 || status == 15) recommended.add(new com.telrilor.library.commons.bean.video.RecommendLiveBean(
                        status, room.get("pic").getAsString(), room.get("number").getAsString(), room.get("anchorName").getAsString()));
            }
            return recommended;
        });
        server.on("POST /broadcast-audience-app-api/room/v2/*", call -> info(call, room(call.rest)));
        server.on("GET /broadcast-audience-app-api/liveInfo/slidingList/*", call -> {
            List<LiveRoomBean> list = new ArrayList<>();
            for (JsonObject room : rooms.values()) if (!"17".equals(room.get("status").getAsString()) && !"14".equals(room.get("status").getAsString())) list.add(info(call, room));
            return list;
        });
        // likes (one a user; the count is the seeded one and the likers since), the watch count
        server.on("GET /broadcast-audience-app-api/room/shareCode/*", call -> "LS" + room(call.rest).get("number").getAsString());
        server.on("GET /broadcast-audience-app-api/room/*", call -> {
            String[] parts = call.rest.split("/");
            String number = room(parts[0]).get("number").getAsString(), what = parts.length > 1 ? parts[1] : "";
            if ("like".equals(what)) likes.computeIfAbsent(number, k -> new HashSet<>()).add(call.user().id);
            else if ("liveCount".equals(what)) return "";
            else if (!"likeNum".equals(what)) throw new Call.Refusal("-1", "未知请求");
            return likeNum(number);
        });

        // the room's products by service type, and its coupons to claim
        server.on("GET /broadcast-audience-app-api/live/*", call -> {
            room(call.rest.split("/")[0]);
            if (!call.rest.endsWith("/product/findServiceType/V2")) throw new Call.Refusal("-1", "未知请求");
            return Arrays.asList(ShopServer.GSON.fromJson(seed.get("serviceTypes"), GoodsGroup[].class));
        });
        server.on("GET /broadcast-audience-app-api/api/v1/product/activity/v2/list", call -> new ArrayList<>());
        server.on("POST /broadcast-audience-app-api/live/*", call -> {
            if (!call.rest.endsWith("/product/V4")) throw new Call.Refusal("-1", "未知请求");
            String number = room(call.rest.split("/")[0]).get("number").getAsString(), type = call.param("serviceType"), key = call.param("searchContent");
            JsonArray rows = new JsonArray();
            for (JsonElement e : products.getOrDefault(number, new JsonArray())) {
                JsonObject p = e.getAsJsonObject();
                if (type != null && !type.equals(p.get("serviceType").getAsString())) continue;
                if (key != null && !p.get("productName").getAsString().contains(key)) continue;
                if ("1".equals(call.param("stockStatusSet")) && p.get("stockStatus").getAsInt() != 1) continue;
                rows.add(p);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return ShopServer.GSON.fromJson(page, LiveRoomProductBean.class);
        });
        server.on("GET /broadcast-audience-app-api/coupon/v2/*", call -> {
            Store.User user = call.userOrNull();
            List<LiveCouponBean> list = new ArrayList<>();
            for (JsonElement e : coupons.getOrDefault(call.rest, new JsonArray())) {
                JsonObject c = e.getAsJsonObject().deepCopy(), button = new JsonObject();
                boolean claimed = user != null && claims.getOrDefault(user.id, new HashSet<>()).contains(c.get("couponId").getAsString());
                button.addProperty("name", claimed ? "已领取" : "立即领取");
                button.addProperty("isDisable", claimed ? 1 : 0);
                button.addProperty("type", claimed ? 2 : 1);
                c.add("button", button);
                list.add(ShopServer.GSON.fromJson(c, LiveCouponBean.class));
            }
            return list;
        });
        server.on("POST /broadcast-audience-app-api/liveCouponRecord/v2", call -> {
            String couponId = call.param("couponId");
            boolean known = false;
            for (JsonArray list : coupons.values()) for (JsonElement e : list) known |= e.getAsJsonObject().get("couponId").getAsString().equals(couponId);
            if (!known) throw new Call.Refusal("-1", "优惠券不存在");
            if (!claims.computeIfAbsent(call.user().id, k -> new HashSet<>()).add(couponId)) throw new Call.Refusal("-1", "您已领取过该优惠券");
            return "领取成功";
        });

        // gifts, the lucky draw, reporting
        server.on("GET /broadcast-audience-app-api/api/v1/live/gift/findList", call -> Arrays.asList(ShopServer.GSON.fromJson(seed.get("gifts"), GiftItem[].class)));
        server.on("POST /broadcast-audience-app-api/api/v1/live/gift/buy", call -> {
            call.user();
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("giftCode").getAsString().equals(call.param("code"))) {
                    JsonObject order = new JsonObject();
                    order.addProperty("orderNo", "GO" + store.newId());
                    order.addProperty("actualAmount", g.get("price").getAsString());
                    return ShopServer.GSON.fromJson(order, GiftOrder.class);
                }
            }
            throw new Call.Refusal("-1", "礼物不存在");
        });
        server.on("GET /broadcast-audience-app-api/draw/*", call -> {
            for (JsonArray list : draws.values()) {
                for (JsonElement e : list) {
                    JsonObject d = e.getAsJsonObject();
                    if (!d.get("number").getAsString().equals(call.rest)) continue;
                    JsonObject record = new JsonObject();
                    record.addProperty("number", d.get("number").getAsString());
                    record.addProperty("prizeName", d.get("prizeName").getAsString());
                    record.addProperty("prizeType", d.get("prizeType").getAsString());
                    record.addProperty("remark", d.get("remark").getAsString());
                    record.addProperty("drawUser", d.has("winner") ? d.get("winner").getAsString() : "");
                    return ShopServer.GSON.fromJson(record, LiveDrawRecordBean.class);
                }
            }
            throw new Call.Refusal("-1", "抽奖不存在");
        });
        server.on("GET /broadcast-audience-app-api/user/liveDrawRecord", call -> seed.get("winners"));
        server.on("GET /broadcast-audience-app-api/room/reportType", call -> Arrays.asList(ShopServer.GSON.fromJson(seed.get("reportTypes"), LiveReporBean[].class)));
        server.on("POST /broadcast-audience-app-api/room/report", call -> {
            call.user();
            JsonObject body = call.body();
            String type = body.has("type") && !body.get("type").isJsonNull() ? body.get("type").getAsString() : "";
            if (type.isEmpty()) throw new Call.Refusal("-1", "请选择举报类型");
            room(body.get("liveNumber").getAsString());
            JsonObject report = body.deepCopy();
            report.addProperty("id", store.newId());
            report.addProperty("status", "0");
            report.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
            reports.add(report);
            return ShopServer.GSON.fromJson(report, LiveReportResultBean.class);
        });

        // the anchor's profile and following him
        server.on("POST /broadcast-audience-app-api/anchor/*", call -> follow(call, call.rest.split("/")[0]));
        // the square's 关注 tab: the rooms of the anchors the user follows (not those in editing), a page at a time
        server.on("GET /broadcast-audience-app-api/user/follow", call -> {
            Set<String> mine = follows.getOrDefault(call.user().id, new HashSet<>());
            List<com.telrilor.live.bean.LiveFocusBean> followed = new ArrayList<>();
            for (JsonObject room : rooms.values()) {
                if (mine.contains(anchorOf(room)) && !"14".equals(room.get("status").getAsString())) followed.add(ShopServer.GSON.fromJson(room, com.telrilor.live.bean.LiveFocusBean.class));
            }
            return page(followed, call);
        });
        server.on("GET /broadcast-audience-app-api/anchor/*", call -> {
            String[] parts = call.rest.split("/");
            if (parts.length > 1 && "recode".equals(parts[1])) {
                JsonArray list = new JsonArray();
                for (JsonObject room : rooms.values()) if (anchorOf(room).equals(anchorByNumber(parts[0]).get("number").getAsString()) && !"14".equals(room.get("status").getAsString())) list.add(recode(room));
                return list;
            }
            JsonObject anchor = anchorByNumber(parts[0]), bean = new JsonObject();
            bean.addProperty("number", anchor.get("number").getAsString());
            bean.addProperty("name", anchor.get("nickName").getAsString());
            bean.addProperty("pic", anchor.get("pic").getAsString());
            bean.addProperty("followNum", String.valueOf(followers(anchor.get("number").getAsString())));
            Store.User user = call.userOrNull();
            bean.addProperty("isFollow", user != null && follows.getOrDefault(user.id, new HashSet<>()).contains(anchor.get("number").getAsString()) ? "1" : "0");
            JsonArray list = new JsonArray();
            int likesOfAll = 0;
            for (JsonObject room : rooms.values()) {
                if (!anchorOf(room).equals(anchor.get("number").getAsString()) || "14".equals(room.get("status").getAsString())) continue; // rooms in editing are his alone
                list.add(recode(room));
                likesOfAll += Integer.parseInt(likeNum(room.get("number").getAsString()));
            }
            bean.add("liveInfoResponseList", list);
            bean.addProperty("times", String.valueOf(list.size()));
            bean.addProperty("likeNums", String.valueOf(likesOfAll));
            return ShopServer.GSON.fromJson(bean, LiverInfoBean.class);
        });

        // a finished room's summary
        server.on("GET /broadcast-audience-app-api/liveInfo/getOffData/*", call -> {
            JsonObject room = room(call.rest), bean = new JsonObject();
            bean.addProperty("number", room.get("number").getAsString());
            bean.addProperty("status", room.get("status").getAsString());
            bean.addProperty("anchorNumber", anchorOf(room));
            bean.addProperty("anchorName", room.get("anchorName").getAsString());
            bean.addProperty("anchorPic", room.get("anchorPic").getAsString());
            bean.addProperty("videoNum", room.get("videoNum").getAsString());
            bean.addProperty("likeNum", likeNum(call.rest));
            bean.addProperty("isPlayback", room.has("videoUrl") ? "1" : "0");
            bean.addProperty("duration", room.has("duration") ? room.get("duration").getAsString() : "00:00:00");
            JsonArray list = products.getOrDefault(call.rest, new JsonArray());
            bean.add("list", list);
            bean.addProperty("total", String.valueOf(list.size()));
            return ShopServer.GSON.fromJson(bean, LiveFinishBean.class);
        });
    }

    /** The anchor's side: apply and review, going live, the room's goods, coupons, draws, muting, closing, data. */
    private void registerAnchor(ShopServer server) {
        server.on("GET /broadcast-grapher-app-api/api/v2/anchor/Info", call -> {
            JsonObject anchor = anchors.get(call.user().mobile);
            if (anchor == null) return null;
            // the anchor's rooms, their likes and his followers
            JsonObject info = anchor.deepCopy();
            int liveNum = 0, likesOfAll = 0;
            for (JsonObject room : rooms.values()) {
                if (!anchorOf(room).equals(anchor.get("number").getAsString())) continue;
                liveNum++;
                likesOfAll += Integer.parseInt(likeNum(room.get("number").getAsString()));
            }
            info.addProperty("liveNum", String.valueOf(liveNum));
            info.addProperty("likeNum", String.valueOf(likesOfAll));
            info.addProperty("fansNumber", String.valueOf(followers(anchor.get("number").getAsString())));
            info.addProperty("id", call.user().id);
            return ShopServer.GSON.fromJson(info, LiveAnchorUserInfo.class);
        });
        // before going live: the user (by id) is an approved anchor whose account is not stopped
        server.on("GET /broadcast-grapher-app-api/room/anchor/status/*", call -> {
            JsonObject anchor = anchor(call);
            if (!call.user().id.equals(call.rest) || !"1".equals(text(anchor, "status"))) throw new Call.Refusal("-1", "主播状态异常，不能开播");
            return text(anchor, "status");
        });
        // revoking an application under review, or applying after a refusal, starts again from nothing
        server.on("DELETE /broadcast-grapher-app-api/api/v2/anchor/Info", call -> {
            JsonObject anchor = anchors.get(call.user().mobile);
            if (anchor == null || "1".equals(anchor.get("auditStatus").getAsString())) throw new Call.Refusal("-1", "当前状态不能重新申请");
            anchors.remove(call.user().mobile);
            return "";
        });
        // face proving: the order for the face service (which this host doesn't have), then the saved application waits for review
        server.on("POST /broadcast-grapher-app-api/auth/room/user/identity", call -> {
            Store.User user = call.user();
            JsonObject body = call.body();
            if (text(body, "name").isEmpty() || text(body, "cardNo").isEmpty()) throw new Call.Refusal("-1", "请输入姓名和身份证号");
            JsonObject face = new JsonObject();
            face.addProperty("faceId", "F" + store.newId());
            face.addProperty("userid", user.id);
            face.addProperty("nonce", Long.toHexString(System.nanoTime()));
            face.addProperty("orderNo", "FO" + store.newId());
            face.addProperty("sign", "unsigned");
            return ShopServer.GSON.fromJson(face, LiveFaceValidateBean.class);
        });
        server.on("POST /broadcast-grapher-app-api/api/v2/anchor/saveAnchorInfo", call -> {
            Store.User user = call.user();
            JsonObject body = call.body(), anchor = new JsonObject();
            if (text(body, "name").isEmpty() || text(body, "identityCode").isEmpty()) throw new Call.Refusal("-1", "请输入姓名和身份证号");
            anchor.addProperty("name", text(body, "name"));
            anchor.addProperty("identityCode", text(body, "identityCode"));
            anchor.addProperty("nickName", user.mobile);
            anchor.addProperty("number", "A" + store.newId());
            anchor.addProperty("auditStatus", "0");
            anchors.put(user.mobile, anchor);
            return "";
        });
        server.on("POST /broadcast-grapher-app-api/store/query", call -> seed.get("liveStores"));

        // going live: planning a room, starting at once, the room as the camera reads it, closing it
        // a planned room: released it waits to go live (15), saved it stays in editing (14); the planning
        // screen's release sends status 0 (its button is off by then), its save 1
        server.on("POST /broadcast-grapher-app-api/room/save", call -> openRoom(call, "0".equals(call.param("status")) ? "15" : "14"));
        server.on("POST /broadcast-grapher-app-api/live/edit", call -> {
            JsonObject room = myRoom(call, call.param("number"));
            if (text(call.body(), "title").trim().isEmpty()) throw new Call.Refusal("-1", "请输入直播标题");
            plan(room, call.body());
            room.addProperty("status", "0".equals(call.param("status")) ? "15" : "14");
            return info(call, room);
        });
        // the planned room as its editor reads it, with its products
        server.on("GET /broadcast-grapher-app-api/live/info/*", call -> {
            JsonObject room = myRoom(call, call.rest).deepCopy();
            room.add("list", products.getOrDefault(room.get("number").getAsString(), new JsonArray()));
            return ShopServer.GSON.fromJson(room, LiveBroadcastBean.class);
        });
        // the signature an upload to the video cloud carries: the anchor and the time it was given
        server.on("GET /broadcast-grapher-app-api/auth/room/app/sign", call -> anchor(call).get("number").getAsString() + "-" + System.currentTimeMillis());
        server.on("POST /broadcast-grapher-app-api/room/immediately/start", call -> openRoom(call, "16"));
        // a room's cover: an upload code for the anchor (each takes one file), then the file put to the file server (CommunityMediaPart)
        server.on("GET /broadcast-grapher-app-api/api/v1/file/authCode", call -> {
            String code = "UP" + store.newId();
            anchor(call);
            store.uploadCodes.add(code);
            return code;
        });
        server.on("GET /broadcast-grapher-app-api/room/info/*", call -> info(call, myRoom(call, call.rest)));
        server.on("POST /broadcast-grapher-app-api/room/liveStart/roomNum/anchorNum", call -> {
            myRoom(call, call.param("number")).addProperty("status", "16");
            return true;
        });
        // the anchor stops pushing his live room's stream (a pause) or takes it up again
        server.on("POST /broadcast-grapher-app-api/room/stream/stop", call -> stream(call, false));
        server.on("POST /broadcast-grapher-app-api/room/stream/recovery", call -> stream(call, true));
        server.on("GET /broadcast-grapher-app-api/room/anchor/type/*", call -> {
            JsonObject anchor = anchor(call);
            JsonArray rows = new JsonArray();
            for (JsonObject room : rooms.values()) {
                if (!anchorOf(room).equals(anchor.get("number").getAsString())) continue;
                JsonObject row = anchor.deepCopy();
                row.addProperty("number", room.get("number").getAsString());
                row.addProperty("title", room.get("title").getAsString());
                // the tabs: 1 waiting (planned or in editing), 2 under review, 3 ended (closed, against the rules, expired)
                String type = call.param("type"), status = room.get("status").getAsString();
                String audit = text(room, "auditStatus").isEmpty() ? "1" : text(room, "auditStatus");
                if ("1".equals(type) && !(audit.equals("1") && (status.equals("14") || status.equals("15")))) continue;
                if ("2".equals(type) && !audit.equals("0")) continue;
                if ("3".equals(type) && !(audit.equals("1") && status.compareTo("17") >= 0)) continue;
                row.addProperty("auditStatus", audit);
                row.addProperty("status", status);
                row.addProperty("squareCover", room.get("squareCover").getAsString());
                row.addProperty("startTime", shownTime(room));
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return ShopServer.GSON.fromJson(page, LiveAnchorParentInfo.class);
        });
        server.on("GET /broadcast-grapher-app-api/room/liveData/*", call -> {
            JsonObject room = myRoom(call, call.rest.split("/")[0]), data = new JsonObject(), info = new JsonObject();
            if (!call.rest.endsWith("/V2")) {
                // the figures the camera screen shows as the anchor ends the live: his fans and the room's likes
                info.addProperty("fansNum", String.valueOf(followers(anchorOf(room))));
                info.addProperty("likeNum", likeNum(room.get("number").getAsString()));
                data.add("liveData", info);
                return ShopServer.GSON.fromJson(data, LiveDataBean.class);
            }
            info.addProperty("number", room.get("number").getAsString());
            info.addProperty("title", room.get("title").getAsString());
            info.addProperty("squareCover", room.get("squareCover").getAsString());
            info.addProperty("status", Integer.parseInt(room.get("status").getAsString()));
            info.addProperty("startTime", shownTime(room));
            data.add("liveInfo", info);
            JsonArray values = new JsonArray();
            values.add(nameValue("观看人数", room.get("videoNum").getAsString()));
            values.add(nameValue("点赞数", likeNum(room.get("number").getAsString())));
            values.add(nameValue("商品数", String.valueOf(products.getOrDefault(room.get("number").getAsString(), new JsonArray()).size())));
            data.add("liveDataList", values);
            data.add("productList", products.getOrDefault(room.get("number").getAsString(), new JsonArray()));
            return ShopServer.GSON.fromJson(data, LiveDataV2Bean.class);
        });

        // the room's products: the anchor's choice from the catalogue, saved and removed
        server.on("GET /broadcast-grapher-app-api/product/findServiceType", call -> Arrays.asList(ShopServer.GSON.fromJson(seed.get("serviceTypes"), GoodsGroup[].class)));
        // the catalogue's top categories that hold products of the service type an anchor may add
        server.on("GET /broadcast-grapher-app-api/category/v1/tree/serviceType", call -> {
            anchor(call);
            JsonArray cates = new JsonArray();
            for (JsonObject c : store.categories) {
                if (c.has("parentId")) continue;
                for (JsonElement e : seed.getAsJsonArray("choosableProducts")) {
                    if (!ofType(call, e.getAsJsonObject()) || !inCategory(e.getAsJsonObject(), c.get("id").getAsString())) continue;
                    JsonObject cate = new JsonObject();
                    cate.addProperty("categoryId", c.get("id").getAsString());
                    cate.addProperty("categoryName", c.get("name").getAsString());
                    cates.add(cate);
                    break;
                }
            }
            return Arrays.asList(ShopServer.GSON.fromJson(cates, LiveGoodsCate[].class));
        });
        server.on("POST /broadcast-grapher-app-api/api/v2/product/info/v2", call -> choosable(call));
        server.on("POST /broadcast-grapher-app-api/api/v2/product/info", call -> choosable(call));
        server.on("POST /broadcast-grapher-app-api/api/v2/product/batchSave/*", call -> {
            JsonArray list = products.computeIfAbsent(myRoom(call, call.rest).get("number").getAsString(), k -> new JsonArray());
            for (JsonElement e : call.body().getAsJsonArray()) {
                JsonObject chosen = e.getAsJsonObject();
                if (!contains(list, "number", chosen.get("number").getAsString())) list.add(chosen);
            }
            return true;
        });
        server.on("POST /broadcast-grapher-app-api/api/v2/product/info/del/*", call -> {
            JsonArray list = products.getOrDefault(myRoom(call, call.rest).get("number").getAsString(), new JsonArray());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("number").getAsString().equals(call.param("number"))) list.remove(i);
            }
            return true;
        });
        server.on("GET /broadcast-grapher-app-api/api/v2/product/info/*", call -> products.getOrDefault(myRoom(call, call.rest).get("number").getAsString(), new JsonArray()));

        // the room's coupons and lucky draws the anchor creates
        server.on("POST /broadcast-grapher-app-api/coupon/*", call -> {
            String number = myRoom(call, call.rest).get("number").getAsString();
            JsonObject body = call.body();
            if (text(body, "name").trim().isEmpty()) throw new Call.Refusal("-1", "请填写活动名称");
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponId", "LC" + store.newId());
            coupon.addProperty("name", text(body, "name"));
            coupon.addProperty("couponName", text(body, "couponName").isEmpty() ? text(body, "name") : text(body, "couponName"));
            coupon.addProperty("couponDiscount", text(body, "couponDiscount").isEmpty() ? "0" : text(body, "couponDiscount"));
            coupon.addProperty("couponDesc", text(body, "remark"));
            coupon.addProperty("discountType", 2);
            coupons.computeIfAbsent(number, k -> new JsonArray()).add(coupon);
            return "";
        });
        // pushing a coupon to the room's viewers marks it pushed (isTop "1"); the row's number is its couponId
        server.on("POST /broadcast-grapher-app-api/coupon/push", call -> {
            for (JsonArray list : coupons.values()) for (JsonElement e : list) {
                if (e.getAsJsonObject().get("couponId").getAsString().equals(text(call.body(), "number"))) e.getAsJsonObject().addProperty("isTop", "1");
            }
            return "";
        });
        server.on("GET /broadcast-grapher-app-api/coupon/list/*", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : coupons.getOrDefault(myRoom(call, call.rest).get("number").getAsString(), new JsonArray())) {
                JsonObject c = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("couponId", c.get("couponId").getAsString());
                row.addProperty("couponName", c.get("couponName").getAsString());
                row.addProperty("name", c.has("name") ? c.get("name").getAsString() : c.get("couponName").getAsString());
                row.addProperty("couponDiscount", (int) Double.parseDouble(c.get("couponDiscount").getAsString()));
                row.addProperty("number", c.get("couponId").getAsString());
                row.addProperty("isTop", c.has("isTop") ? c.get("isTop").getAsString() : "0");
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return ShopServer.GSON.fromJson(page, LivePersonalCouponsBean.class);
        });
        server.on("POST /broadcast-grapher-app-api/api/v2/liveLuckDraw/*", call -> {
            String number = myRoom(call, call.rest).get("number").getAsString();
            JsonObject draw = call.body().deepCopy();
            if (text(draw, "prizeName").trim().isEmpty()) throw new Call.Refusal("-1", "请填写奖品名称");
            draw.addProperty("number", "D" + store.newId());
            draw.addProperty("status", "0");
            if (!draw.has("prizeType")) draw.addProperty("prizeType", "1");
            if (!draw.has("remark")) draw.addProperty("remark", "");
            draws.computeIfAbsent(number, k -> new JsonArray()).add(draw);
            return draw.get("number").getAsString();
        });
        server.on("GET /broadcast-grapher-app-api/api/v2/liveLuckDraw/*", call -> {
            JsonArray rows = draws.getOrDefault(myRoom(call, call.rest).get("number").getAsString(), new JsonArray());
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return ShopServer.GSON.fromJson(page, LivePrizeDrawParentBean.class);
        });

        // muting viewers in the anchor's rooms
        server.on("GET /broadcast-grapher-app-api/room/estoppel/*", call -> {
            JsonArray list = muted.computeIfAbsent(anchor(call).get("number").getAsString(), k -> new JsonArray());
            JsonObject viewer = new JsonObject();
            viewer.addProperty("uid", Integer.parseInt(call.param("uid")));
            viewer.addProperty("name", call.param("name") == null ? "" : call.param("name"));
            viewer.addProperty("number", call.param("number") == null ? "" : call.param("number"));
            if (!contains(list, "uid", call.param("uid"))) list.add(viewer);
            return "";
        });
        server.on("GET /broadcast-grapher-app-api/room/anchorNum/*", call -> {
            JsonArray list = muted.getOrDefault(anchor(call).get("number").getAsString(), new JsonArray());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("uid").getAsString().equals(call.param("uid"))) list.remove(i);
            }
            return "";
        });
        // the rest under room/: a room's likes, closing it (only its anchor), an anchor's muted viewers
        server.on("GET /broadcast-grapher-app-api/room/*", call -> {
            String[] parts = call.rest.split("/");
            String what = parts.length > 1 ? parts[1] : "";
            if ("likeNum".equals(what)) return likeNum(parts[0]);
            if ("close".equals(what)) {
                myRoom(call, parts[0]).addProperty("status", "17");
                return 1;
            }
            if ("estoppel".equals(what)) {
                return Arrays.asList(ShopServer.GSON.fromJson(muted.getOrDefault(anchor(call).get("number").getAsString(), new JsonArray()), LiveEstoppelBean[].class));
            }
            throw new Call.Refusal("-1", "未知请求");
        });
    }

    /** a PK between two live rooms by its id: both rooms, their scores, its end */
    private final Map<String, JsonObject> pks = new LinkedHashMap<>();

    /** Link-mic and PK: the anchors and fans to invite, a PK started, scored and read back. */
    private void registerLinkMic(ShopServer server) {
        // the other approved anchors: those live now with their room, then the rest as recommended
        server.on("POST /broadcast-grapher-app-api/room/connectMic/anchor", call -> {
            String me = anchor(call).get("number").getAsString();
            JsonArray live = new JsonArray(), recommend = new JsonArray();
            for (Map.Entry<String, JsonObject> e : anchors.entrySet()) {
                JsonObject anchor = e.getValue();
                Store.User user = store.usersByMobile.get(e.getKey());
                if (anchor.get("number").getAsString().equals(me) || !"1".equals(text(anchor, "auditStatus"))) continue;
                if (!matches(call, user == null ? "" : user.id, text(anchor, "nickName"))) continue;
                JsonObject row = hudong(user == null ? "" : user.id, text(anchor, "nickName"), text(anchor, "pic"));
                for (JsonObject room : rooms.values()) {
                    if (!anchorOf(room).equals(anchor.get("number").getAsString()) || !"16".equals(room.get("status").getAsString())) continue;
                    row.addProperty("liveNumber", room.get("number").getAsString());
                    row.addProperty("title", room.get("title").getAsString());
                }
                (row.has("liveNumber") ? live : recommend).add(row);
            }
            JsonObject data = new JsonObject();
            data.add("liveAnchorList", live);
            data.add("recommendAnchorList", recommend);
            return ShopServer.GSON.fromJson(data, LianMaiAnchorData.class);
        });
        // the anchor's followers, then the users who liked his rooms without following him as recommended
        server.on("POST /broadcast-grapher-app-api/room/connectMic/fans", call -> {
            String me = anchor(call).get("number").getAsString();
            JsonArray fans = new JsonArray(), recommend = new JsonArray();
            Set<String> likers = new HashSet<>();
            for (JsonObject room : rooms.values()) if (anchorOf(room).equals(me)) likers.addAll(likes.getOrDefault(room.get("number").getAsString(), new HashSet<>()));
            for (Store.User user : store.usersByMobile.values()) {
                if (user.mobile.equals(call.user().mobile) || !matches(call, user.id, user.nickName)) continue;
                if (follows.getOrDefault(user.id, new HashSet<>()).contains(me)) fans.add(hudong(user.id, user.nickName, user.headPicUrl));
                else if (likers.contains(user.id)) recommend.add(hudong(user.id, user.nickName, user.headPicUrl));
            }
            JsonObject data = new JsonObject();
            data.add("liveFansList", fans);
            data.add("recommendFansList", recommend);
            return ShopServer.GSON.fromJson(data, LianMaiFansData.class);
        });
        // a PK between the anchor's live room and another live room: five minutes, both at nought
        server.on("POST /broadcast-grapher-app-api/api/v2/anchor/pk", call -> {
            JsonObject mine = myRoom(call, call.param("number")), other = room(call.param("otherNumber"));
            if (!"16".equals(mine.get("status").getAsString()) || !"16".equals(other.get("status").getAsString())) throw new Call.Refusal("-1", "对方不在直播中");
            JsonObject pk = new JsonObject();
            String id = String.valueOf(store.newId());
            pk.addProperty("pkId", id);
            pk.addProperty("number", mine.get("number").getAsString());
            pk.addProperty("pkNumber", other.get("number").getAsString());
            pk.addProperty("numberNum", "0");
            pk.addProperty("pkNumberNum", "0");
            pk.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 5 * 60_000));
            pks.put(id, pk);
            return id;
        });
        // a viewer's point for one side, while the PK runs
        server.on("POST /broadcast-audience-app-api/pk/result", call -> {
            JsonObject pk = pks.get(call.param("pkId"));
            if (pk == null) throw new Call.Refusal("-1", "PK不存在");
            if (System.currentTimeMillis() > Long.parseLong(pk.get("endTime").getAsString())) throw new Call.Refusal("-1", "PK已结束");
            String side = pk.get("number").getAsString().equals(call.param("number")) ? "numberNum" : "pkNumberNum";
            pk.addProperty(side, String.valueOf(Integer.parseInt(pk.get(side).getAsString()) + 1));
            return pk.get(side).getAsString();
        });
        // the PK's state: scores, time left, and once it ends the winner (or 平局)
        server.on("GET /broadcast-grapher-app-api/api/v2/anchor/quertPkInfo/*", call -> {
            JsonObject pk = pks.get(call.rest);
            if (pk == null) throw new Call.Refusal("-1", "PK不存在");
            JsonObject state = pk.deepCopy();
            long left = Math.max(0, Long.parseLong(pk.get("endTime").getAsString()) - System.currentTimeMillis()) / 1000;
            int a = Integer.parseInt(pk.get("numberNum").getAsString()), b = Integer.parseInt(pk.get("pkNumberNum").getAsString());
            state.addProperty("surplusTime", String.valueOf(left));
            state.addProperty("type", left > 0 ? "1" : "5");
            state.addProperty("status", left > 0 ? "2" : "1");
            if (left == 0) state.addProperty("pkResult", a == b ? "平局" : a > b ? pk.get("number").getAsString() : pk.get("pkNumber").getAsString());
            return ShopServer.GSON.fromJson(state, LmPkStatusData.class);
        });
    }

    private int stream(Call call, boolean pushing) {
        JsonObject room = myRoom(call, call.param("number"));
        if (!"16".equals(room.get("status").getAsString())) throw new Call.Refusal("-1", "直播未开始");
        room.addProperty("pushing", pushing);
        return 1;
    }

    /** A search by uid (a number) or by a part of the nick name; none without a word. */
    private static boolean matches(Call call, String uid, String nickName) {
        if (call.param("uid") != null) return call.param("uid").equals(uid);
        return call.param("nickName") == null || nickName != null && nickName.contains(call.param("nickName"));
    }

    private static JsonObject hudong(String uid, String nickName, String photo) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("nickName", nickName);
        row.addProperty("handPhoto", photo);
        return row;
    }

    private JsonObject room(String number) {
        JsonObject room = number == null ? null : rooms.get(number);
        if (room == null) throw new Call.Refusal("-1", "直播间不存在");
        return room;
    }

    /** The logged-in user's anchor record, approved. */
    private JsonObject anchor(Call call) {
        JsonObject anchor = anchors.get(call.user().mobile);
        if (anchor == null || !"1".equals(anchor.get("auditStatus").getAsString())) throw new Call.Refusal("-1", "您还不是主播");
        return anchor;
    }

    /** One of the logged-in anchor's own rooms. */
    private JsonObject myRoom(Call call, String number) {
        JsonObject room = room(number);
        if (!anchorOf(room).equals(anchor(call).get("number").getAsString())) throw new Call.Refusal("-1", "不是您的直播间");
        return room;
    }

    private JsonObject anchorByNumber(String number) {
        for (JsonObject anchor : anchors.values()) if (anchor.get("number").getAsString().equals(number)) return anchor;
        throw new Call.Refusal("-1", "主播不存在");
    }

    private static String anchorOf(JsonObject room) {
        return room.get("anchorNumber").getAsString();
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static boolean contains(JsonArray list, String field, String value) {
        for (JsonElement e : list) if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) return true;
        return false;
    }

    private boolean liked(Call call, String number) {
        Store.User user = call.userOrNull();
        return user != null && likes.getOrDefault(number, new HashSet<>()).contains(user.id);
    }

    private String likeNum(String number) {
        return String.valueOf(Integer.parseInt(room(number).get("likeNum").getAsString()) + likes.getOrDefault(number, new HashSet<>()).size());
    }

    private int followers(String anchorNumber) {
        int n = 0;
        for (Set<String> followed : follows.values()) if (followed.contains(anchorNumber)) n++;
        return n;
    }

    /** Follows the anchor, or stops following one already followed; answers the followers. */
    private Object follow(Call call, String anchorNumber) {
        anchorByNumber(anchorNumber);
        Set<String> mine = follows.computeIfAbsent(call.user().id, k -> new HashSet<>());
        if (!mine.remove(anchorNumber)) mine.add(anchorNumber);
        return String.valueOf(followers(anchorNumber));
    }

    /** A room as the room screens read it: the square's fields, its chat room, likes and follow. */
    private LiveRoomBean info(Call call, JsonObject room) {
        JsonObject bean = room.deepCopy();
        String number = room.get("number").getAsString();
        bean.addProperty("chatId", number);
        bean.addProperty("likeNum", likeNum(number));
        bean.addProperty("isLike", liked(call, number) ? "1" : "0");
        Store.User user = call.userOrNull();
        bean.addProperty("isFollow", user != null && follows.getOrDefault(user.id, new HashSet<>()).contains(anchorOf(room)) ? "1" : "0");
        bean.addProperty("followNum", String.valueOf(followers(anchorOf(room))));
        bean.addProperty("isComment", "1");
        bean.addProperty("isBanned", user != null && contains(muted.getOrDefault(anchorOf(room), new JsonArray()), "uid", user.id) ? "1" : "0");
        bean.addProperty("productNum", String.valueOf(products.getOrDefault(number, new JsonArray()).size()));
        bean.addProperty("streamStatus", "16".equals(room.get("status").getAsString()) ? "1" : "0");
        bean.addProperty("pullAddress", "rtmp://localhost/live/" + number);
        bean.addProperty("pushAddress", "rtmp://localhost/live/" + number);
        bean.addProperty("shareCode", "LS" + number);
        bean.addProperty("liveMode", 2);
        bean.addProperty("timeStamp", System.currentTimeMillis());
        if (room.has("videoUrl")) bean.addProperty("videoAddress", room.get("videoUrl").getAsString());
        return ShopServer.GSON.fromJson(bean, LiveRoomBean.class);
    }

    private static JsonObject recode(JsonObject room) {
        JsonObject r = new JsonObject();
        for (String field : new String[]{"number", "title", "status", "videoNum", "productNum", "squareCover", "homeCover", "startTime"}) {
            if (room.has(field)) r.add(field, room.get(field));
        }
        return r;
    }

    /** The room's start time as the anchor's pages print it: a time kept in milliseconds as its date and time. */
    private static String shownTime(JsonObject room) {
        String time = room.get("startTime").getAsString();
        return time.matches("\\d+") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(time))) : time;
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject nv = new JsonObject();
        nv.addProperty("name", name);
        nv.addProperty("value", value);
        return nv;
    }

    /** A new room of the logged-in anchor: planned (15) or live at once (16); a title is needed. */
    private LiveRoomBean openRoom(Call call, String status) {
        JsonObject anchor = anchor(call), body = call.body();
        String title = text(body, "title").trim();
        if (title.isEmpty()) throw new Call.Refusal("-1", "请输入直播标题");
        JsonObject room = new JsonObject();
        String number = "L" + store.newId();
        room.addProperty("number", number);
        room.addProperty("labelId", text(body, "labelId").isEmpty() ? "1" : text(body, "labelId"));
        room.addProperty("type", 0);
        room.addProperty("sort", 0);
        room.addProperty("status", status);
        room.addProperty("name", anchor.get("nickName").getAsString());
        room.addProperty("anchorName", anchor.get("nickName").getAsString());
        room.addProperty("anchorNumber", anchor.get("number").getAsString());
        room.addProperty("title", title);
        room.addProperty("anchorPic", anchor.get("pic").getAsString());
        room.addProperty("pic", anchor.get("pic").getAsString());
        String cover = text(body, "homeCover");
        room.addProperty("squareCover", cover);
        room.addProperty("homeCover", cover);
        room.addProperty("videoNum", "0");
        room.addProperty("productNum", "0");
        room.addProperty("likeNum", "0");
        room.addProperty("startTime", text(body, "startTime").isEmpty() ? String.valueOf(System.currentTimeMillis()) : text(body, "startTime"));
        plan(room, body);
        rooms.put(number, room);
        return info(call, room);
    }

    /** What a plan sets of its room: the title, covers, video, time, label, store, nature and products. */
    private void plan(JsonObject room, JsonObject body) {
        for (String name : new String[]{"title", "homeCover", "squareCover", "videoAddress", "startTime", "labelId", "storeName",
                "storeNumber", "liveSite", "lat", "lng", "isHide", "type", "isMic", "employeeNumber"}) {
            if (body.has(name) && !body.get(name).isJsonNull()) room.add(name, body.get(name));
        }
        if (body.has("list") && body.get("list").isJsonArray()) products.put(room.get("number").getAsString(), body.getAsJsonArray("list"));
    }

    /** The catalogue's products the anchor can add to a room, by service type and search word. */
    private LivePersonalProductsBean choosable(Call call) {
        anchor(call);
        String key = call.param("searchContent") != null ? call.param("searchContent") : call.param("keyword");
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("choosableProducts")) {
            JsonObject p = e.getAsJsonObject();
            String cate = call.param("frontCategoryTreeCode");
            if (!ofType(call, p) || cate != null && !cate.isEmpty() && !inCategory(p, cate)) continue;
            if (key == null || key.isEmpty() || p.get("name").getAsString().contains(key)) rows.add(p);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("rows", rows);
        return ShopServer.GSON.fromJson(page, LivePersonalProductsBean.class);
    }

    /** Whether the product is of the service type asked for (any when none is asked). */
    private static boolean ofType(Call call, JsonObject product) {
        String type = call.param("serviceType");
        return type == null || type.isEmpty() || type.equals(text(product, "serviceType"));
    }

    /** Whether the catalogue puts the product in the category or in one of its children. */
    private boolean inCategory(JsonObject product, String categoryId) {
        JsonObject p = store.products.get(product.get("number").getAsString());
        if (p == null) return false;
        String own = p.get("categoryId").getAsString();
        for (JsonObject c : store.categories) {
            if (c.get("id").getAsString().equals(own)) return own.equals(categoryId) || categoryId.equals(text(c, "parentId"));
        }
        return own.equals(categoryId);
    }

    /** The page of the list that pageNum and pageSize ask for (10 a page unless told). */
    private static <T> List<T> page(List<T> all, Call call) {
        int size = call.intParam("pageSize", 10);
        int from = Math.max(call.intParam("pageNum", 1) - 1, 0) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
