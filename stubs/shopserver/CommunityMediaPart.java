/*
 * Shop-server stand-in, part community-media: community posts, follows, comments and media uploads.
 * The part's helper registers its requests here (server.on) and seeds them from its section "community-media"
 * of seed.json; see README ("### shop-server").
 * Now: reports of posts (and of IM chats, which the same screen sends) and of short videos, with the
 * reasons a video can be reported for; each report is kept with its reporter. A scanned code (scan screen)
 * is told apart: an e-card number (scene 4), a catalogue product (its id, or mpId= in a link), an app
 * link, a web link, else unknown. The posts (seeded, each with its likes and comments) and the people who
 * wrote them; a user's message list ("赞和评论") is what others did to that user's posts, unread until a pull
 * after it. A post's detail (its pictures, likes and comments, whether the user liked it); a like or its
 * undoing and a comment (or a reply) change the post, and show in its author's message list.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.discovery.bean.CommUser;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageItem;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.Source;
import com.telrilor.library.commons.discovery.bean.UpUserBean;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.DetailResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.commons.zxing.ScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityMediaPart implements Part {

    /** the reports made: what was reported (post or video id), by whom, why */
    public final List<JsonObject> reports = new ArrayList<>();
    /** the posts by feedId, newest last: authorId, content, images, createTime, likes and comments */
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** the time of each user's last message pull: what came before it is read */
    private final Map<String, Long> messagesReadAt = new HashMap<>();
    private JsonObject seed;
    private Store store;

    @Override
    public String section() {
        return "community-media";
    }

    @Override
    public void register(ShopServer server) {
        store = server.store();
        seed = store.seed(section());
        for (JsonElement e : Store.list(seed, "posts")) posts.put(e.getAsJsonObject().get("feedId").getAsString(), e.getAsJsonObject().deepCopy());

        // a post's detail (info/ID); a like (ID/action/up/1) or its undoing (.../2); a comment (ID/action/comment)
        server.on("POST /sns/v2/feed/*", call -> {
            String[] path = call.rest.split("/");
            if (path.length == 2 && "info".equals(path[0])) {
                DetailResult result = new DetailResult();
                result.data = feed(post(path[1]), call.userOrNull());
                return result;
            }
            JsonObject post = post(path[0]);
            Store.User user = call.user();
            if (path.length == 4 && "up".equals(path[2])) return like(post, user, "1".equals(path[3]));
            if (path.length == 3 && "comment".equals(path[2])) return comment(post, user, call.param("content"), call.param("replyUserId"));
            throw new Call.Refusal("-1", "unknown action " + call.rest);
        });
        server.on("POST /sns/feed/message/list", call -> messages(call.user(), call.body().has("readTime") ? call.body().get("readTime").getAsLong() : System.currentTimeMillis()));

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

    /** The likes and comments of others on the user's posts, newest first; those since the last pull unread. */
    private synchronized MessageListBean messages(Store.User user, long readTime) {
        long readBefore = messagesReadAt.getOrDefault(user.id, 0L);
        messagesReadAt.put(user.id, readTime);
        MessageListBean bean = new MessageListBean();
        bean.list = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            if (!user.id.equals(post.get("authorId").getAsString())) continue;
            for (JsonElement e : Store.list(post, "likes")) bean.list.add(message(post, e.getAsJsonObject(), "3", null, readBefore));
            for (JsonElement e : Store.list(post, "comments")) bean.list.add(message(post, e.getAsJsonObject(), "1", e.getAsJsonObject().get("content").getAsString(), readBefore));
        }
        bean.list.removeIf(m -> m == null || m.operateUser == null);
        bean.list.sort((a, b) -> Long.compare(Long.parseLong(b.createTime), Long.parseLong(a.createTime)));
        return bean;
    }

    private MessageListBean.PullMessage message(JsonObject post, JsonObject action, String type, String text, long readBefore) {
        MessageListBean.PullMessage m = new MessageListBean.PullMessage();
        String by = action.get("userId").getAsString();
        if (by.equals(post.get("authorId").getAsString())) return null;
        long time = action.get("createTime").getAsLong();
        m.id = post.get("feedId").getAsString() + "-" + type + "-" + time;
        m.createTime = String.valueOf(time);
        m.hasRead = time < readBefore ? "1" : "0";
        m.operateType = type;
        m.operateContent = text;
        m.postFeedId = post.get("feedId").getAsString();
        m.postContent = post.get("content").getAsString();
        JsonArray images = Store.list(post, "images");
        m.postImgUrl = images.size() > 0 ? images.get(0).getAsString() : null;
        JsonObject who = person(by);
        if (who != null) {
            m.operateUser = new MessageListBean.PullMessage.User();
            m.operateUser.nickName = who.get("nickName").getAsString();
            m.operateUser.avatarUrl = who.get("avatarUrl").getAsString();
        }
        return m;
    }

    /** A community member: a seeded person or a user of the store (id, nickName, avatarUrl); null if none. */
    JsonObject person(String id) {
        for (JsonElement e : Store.list(seed, "people")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        for (Store.User u : store.usersByMobile.values()) {
            if (!id.equals(u.id)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", u.id);
            p.addProperty("nickName", u.nickName);
            p.addProperty("avatarUrl", u.headPicUrl);
            return p;
        }
        return null;
    }

    private JsonObject post(String feedId) {
        JsonObject post = posts.get(feedId);
        if (post == null) throw new Call.Refusal("-1", "动态不存在或已删除");
        return post;
    }

    private synchronized PraiseResult like(JsonObject post, Store.User user, boolean like) {
        JsonArray likes = post.getAsJsonArray("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (user.id.equals(likes.get(i).getAsJsonObject().get("userId").getAsString())) likes.remove(i);
        }
        if (like) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", user.id);
            l.addProperty("createTime", System.currentTimeMillis());
            likes.add(l);
        }
        return new PraiseResult();
    }

    /** A comment (or a reply to replyUserId); an empty one is refused as the screens refuse it. */
    private synchronized CommentResult comment(JsonObject post, Store.User user, String content, String replyUserId) {
        if (content == null || content.trim().isEmpty()) throw new Call.Refusal("-1", "请输入评论内容！");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("userId", user.id);
        c.addProperty("content", content);
        c.addProperty("createTime", System.currentTimeMillis());
        if (replyUserId != null && !replyUserId.isEmpty() && person(replyUserId) != null) c.addProperty("toUserId", replyUserId);
        post.getAsJsonArray("comments").add(c);
        CommentResult result = new CommentResult();
        result.code = "0";
        result.data = feed(post, user);
        return result;
    }

    /** A post as the app's FriendMessage, for the user viewing it (null when none is logged in). */
    private synchronized FriendMessage feed(JsonObject post, Store.User viewer) {
        FriendMessage m = new FriendMessage();
        m.feedId = post.get("feedId").getAsString();
        m.postId = m.feedId;
        m.post = new FriendMessageItem();
        m.post.content = post.get("content").getAsString();
        m.post.sourceCreateTime = post.get("createTime").getAsLong();
        JsonObject author = person(post.get("authorId").getAsString());
        m.post.userContext = new CommunityUser();
        m.post.userContext.id = author.get("id").getAsString();
        m.post.userContext.nickname = author.get("nickName").getAsString();
        m.post.userContext.avatarUrl = author.get("avatarUrl").getAsString();
        m.post.source = new Source();
        m.post.source.image = new ArrayList<>();
        for (JsonElement e : Store.list(post, "images")) {
            ImageBean image = new ImageBean();
            image.sourceUrl = e.getAsString();
            image.width = "600";
            image.height = "600";
            m.post.source.image.add(image);
        }
        m.upUserList = new ArrayList<>();
        for (JsonElement e : Store.list(post, "likes")) {
            String by = e.getAsJsonObject().get("userId").getAsString();
            JsonObject who = person(by);
            if (who == null) continue;
            UpUserBean up = new UpUserBean();
            up.opsUserId = by;
            up.feedId = m.feedId;
            up.nickname = who.get("nickName").getAsString();
            up.createTime = e.getAsJsonObject().get("createTime").getAsLong();
            m.upUserList.add(up);
            if (viewer != null && viewer.id.equals(by)) m.post.upFlag = 1;
        }
        m.commentList = new ArrayList<>();
        for (JsonElement e : Store.list(post, "comments")) {
            JsonObject c = e.getAsJsonObject();
            FeedCommentVO vo = new FeedCommentVO();
            vo.commentId = c.get("id").getAsString();
            vo.feedId = m.feedId;
            vo.content = c.get("content").getAsString();
            vo.createTime = c.get("createTime").getAsString();
            vo.user = commUser(c.get("userId").getAsString());
            if (c.has("toUserId")) vo.toUser = commUser(c.get("toUserId").getAsString());
            if (vo.user != null) m.commentList.add(vo);
        }
        m.post.upCt = String.valueOf(m.upUserList.size());
        m.post.commentCt = String.valueOf(m.commentList.size());
        m.upstarsCount = m.post.upCt;
        return m;
    }

    private CommUser commUser(String id) {
        JsonObject who = person(id);
        if (who == null) return null;
        CommUser u = new CommUser();
        u.userId = id;
        u.nickName = who.get("nickName").getAsString();
        u.avatarUrl = who.get("avatarUrl").getAsString();
        return u;
    }
}
