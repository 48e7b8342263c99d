/*
 * Shop-server stand-in, part community-media: community posts, follows, comments and media uploads.
 * The part's helper registers its requests here (server.on) and seeds them from its section "community-media"
 * of seed.json; see README ("### shop-server").
 * Now: reports of posts (and of IM chats, which the same screen sends) and of short videos, with the
 * reasons a video can be reported for; each report is kept with its reporter. A scanned code (scan screen)
 * is told apart: an e-card number (scene 4), a catalogue product (its id, or mpId= in a link), an app
 * link, a web link, else unknown.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.commons.zxing.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class CommunityMediaPart implements Part {

    /** the reports made: what was reported (post or video id), by whom, why */
    public final List<JsonObject> reports = new ArrayList<>();
    private JsonObject seed;

    @Override
    public String section() {
        return "community-media";
    }

    @Override
    public void register(ShopServer server) {
        seed = server.store().seed(section());

        // a post (or an IM chat) reported: the reporter must be logged in and say why
        server.on("POST /sns/regulation/admin/add", call -> report(call, "post", call.param("postId"), call.param("regulateContent")));
        server.on("POST /im/report", call -> report(call, "im", call.param("postId"), call.param("regulateContent")));

        // short videos: the reasons to choose from, then the report
        server.on("GET /video-app-api/v1/video/report/reason", call -> {
            List<ReportVideoBean> reasons = new ArrayList<>();
            for (JsonElement e : Store.list(seed, "videoReportReasons")) reasons.add(ShopServer.GSON.fromJson(e, ReportVideoBean.class));
            return reasons;
        });
        server.on("POST /video-app-api/v1/video/report", call -> {
            report(call, "video", call.param("videoId"), call.param("reportReason"));
            return "ok";
        });

        server.on("POST /advert-app-api/scan/new/scanCodeLyf", call -> scan(server.store(), call.param("code"), call.param("scene")));
    }

    private ScanResult scan(Store store, String code, String scene) {
        if (code == null || code.trim().isEmpty()) throw new Call.Refusal("-1", "无法识别的二维码");
        code = code.trim();
        ScanResult result = new ScanResult();
        int at = code.indexOf("mpId=");
        String mpId = at < 0 ? code : code.substring(at + 5).split("&")[0];
        if ("4".equals(scene)) {
            result.type = 4;
            result.codeStr = code;
        } else if (store.product(mpId) != null) {
            result.type = 3;
            result.mpId = mpId;
        } else if (code.startsWith("lyf://")) {
            result.type = 5;
            result.appUrl = code;
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            result.type = 2;
        } else {
            result.type = -1;
            result.message = "无法识别的二维码";
            result.codeStr = code;
        }
        return result;
    }

    private ReportResult report(Call call, String kind, String id, String reason) {
        Store.User user = call.user();
        if (id == null || id.isEmpty()) throw new Call.Refusal("-1", "举报对象不存在");
        if (reason == null || reason.trim().isEmpty()) throw new Call.Refusal("-1", "请输入举报说明");
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("id", id);
        r.addProperty("reason", reason);
        r.addProperty("type", call.param("regulateType"));
        r.addProperty("reporter", user.id);
        synchronized (reports) {
            reports.add(r);
        }
        ReportResult result = new ReportResult();
        result.result = true;
        result.msg = "举报成功";
        return result;
    }
}
