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
 * The circle of friends and the discovery page (all posts, newest first, a page of ten going on from the
 * last post of the page before), a person's posts and profile; a post published (text and/or pictures,
 * an empty one refused) or deleted by its author, a comment deleted by its writer. Follows between people
 * (a person's focus and fans, follow and unfollow, following back all fans) and the short videos (the
 * recommended and the followed ones, a person's, one by id; a like, a share, a comment) with their authors' figures;
 * a short video published (its cover and video put under upload credentials), seen by its author alone while under review.
 * The customer-service policy: the user's service id, the agent groups and the user's data.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommunityMediaPart implements Part {

    /** the reports made: what was reported (post or video id), by whom, why */
    public final List<JsonObject> reports = new ArrayList<>();
    /** the posts by feedId, newest last: authorId, content, images, createTime, likes and comments */
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** the time of each user's last message pull: what came before it is read */
    private final Map<String, Long> messagesReadAt = new HashMap<>();
    /** whom each person follows, by id */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** the short videos by videoId: authorId, title, cover, url, size, likes (user ids), shares, watches */
    public final Map<String, JsonObject> videos = new LinkedHashMap<>();
    /** who may comment on each person's posts (the comment permission screen's ucl): 0 all, 1 friends, 2 nobody */
    private final Map<String, Integer> commentLimits = new HashMap<>();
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
        for (JsonElement e : Store.list(seed, "follows")) follows.computeIfAbsent(e.getAsJsonArray().get(0).getAsString(), k -> new LinkedHashSet<>()).add(e.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : Store.list(seed, "videos")) videos.put(e.getAsJsonObject().get("videoId").getAsString(), e.getAsJsonObject().deepCopy());

        // the circle of friends and the discovery page: everyone's posts; a person's own (others, my)
        server.on("POST /sc-sns/v4/feed/timeline/home/square", call -> page(null, call));
        server.on("POST /sc-sns/v4/feed/home", call -> page(null, call));
        server.on("POST /sc-sns/v4/feed/home/others", call -> page(call.param("userId"), call));
        server.on("POST /sc-sns/v4/feed/home/my", call -> page(call.user().id, call));
        server.on("POST /sns/lyf/user/info", call -> userInfo(call.param("userId")));
        server.on("POST /sns/lyf/user/updateulc", call -> {
            commentLimits.put(call.user().id, call.body().get("ucl").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("result", true);
            answer.addProperty("msg", "设置成功");
            return answer;
        });
        server.on("POST /sns/v3/post/publish/addPost", call -> publish(call.user(), call.body()));
        server.on("POST /sns/feed/admin/remove/*", call -> removePost(call.user(), call.rest));
        // a published post's pictures, sent after it (a form of the feed id and one file part a picture): the post must be
        // the user's; stored when every picture the post named came
        server.on("POST /sns/v3/post/postFileUpload", call -> {
            java.util.regex.Matcher feedId = java.util.regex.Pattern.compile("name=\"feedId\"[^\n]*\n(?:[^\r\n]+\r?\n)*\r?\n([^\r\n]*)").matcher(call.bodyText);
            if (!feedId.find()) throw new Call.Refusal("-1", "缺少动态");
            JsonObject post = post(feedId.group(1));
            if (!call.user().id.equals(post.get("authorId").getAsString())) throw new Call.Refusal("-1", "只能上传自己的动态");
            int files = call.bodyText.split("filename=\"", -1).length - 1;
            boolean stored = files > 0 && files == post.getAsJsonArray("images").size();
            JsonObject answer = new JsonObject();
            answer.addProperty("postUpdateStatus", stored);
            answer.addProperty("fileUploadStatus", stored);
            return answer;
        });
        server.on("GET /api/article/activity/appActivitList", call -> {
            JsonObject none = new JsonObject();
            none.add("list", new JsonArray());
            return none;
        });

        // follows: a person's focus (type 1) or fans (type 2); follow or unfollow; the fans not followed back
        server.on("GET /video-app-api/v1/user/list", call -> followList(call));
        server.on("POST /video-app-api/v1/user/follow", call -> String.valueOf(follow(call.user().id, call.param("authorId"), "follow".equals(call.param("action")))));
        server.on("GET /video-app-api/v1/user/unfollowNum", call -> notFollowedBack(call.user().id).size());
        server.on("POST /video-app-api/v1/user/batchFollow", call -> {
            String me = call.user().id;
            for (String fan : notFollowedBack(me)) follow(me, fan, true);
            return true;
        });
        server.on("GET /video-app-api/v1/user/home", call -> authorInfo(call.param("authorId"), call.userOrNull()));
        // a member's author figures by the member's id (an author's id is the member's here)
        server.on("GET /video-app-api/v1/user/info", call -> authorInfo(call.param("userId"), call.userOrNull()));

        // short videos
        server.on("GET /video-app-api/v2/video", call -> videoPage(call, "follow".equals(call.param("type")), null));
        server.on("GET /video-app-api/v1/video", call -> videoPage(call, false, null));
        server.on("GET /video-app-api/v2/video/live", call -> videoPage(call, false, "live"));
        // a person's videos: those published (type 1) or those liked (type 2)
        server.on("GET /video-app-api/v1/user/video", call -> {
            String person = call.param("authorId") != null ? call.param("authorId") : call.user().id;
            return "2".equals(call.param("type")) ? videoPage(call, false, "liked:" + person) : videoPage(call, false, person);
        });
        server.on("GET /video-app-api/v1/video/*", call -> {
            if ("share".equals(call.rest)) {
                JsonObject v = video(call.param("videoId"));
                v.addProperty("shares", v.has("shares") ? v.get("shares").getAsLong() + 1 : 1);
                return "ok";
            }
            if ("product".equals(call.rest)) return new JsonObject();
            return videoItem(video(call.rest), call.userOrNull());
        });
        // a watch of a video (how long, how much of it) counts one more watch
        server.on("POST /video-app-api/v1/video/watch", call -> {
            JsonObject v = video(call.param("videoId"));
            synchronized (this) {
                v.addProperty("watches", v.has("watches") ? v.get("watches").getAsLong() + 1 : 1);
            }
            return "ok";
        });
        server.on("POST /video-app-api/v1/video/digg", call -> {
            Store.User user = call.user();
            JsonArray likes = video(call.param("videoId")).getAsJsonArray("likes");
            likes.remove(new com.google.gson.JsonPrimitive(user.id));
            if ("digg".equals(call.param("action"))) likes.add(user.id);
            return "ok";
        });
        // a comment on a short video (or a reply among its comments): kept with the video and published at once (status 2)
        server.on("POST /video-app-api/v1/video/comment", call -> {
            Store.User user = call.user();
            JsonObject v = video(call.param("videoId"));
            String content = call.param("commentContent");
            if (content == null || content.trim().isEmpty()) throw new Call.Refusal("-1", "请输入评论内容！");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", store.newId());
            comment.addProperty("userId", user.id);
            comment.addProperty("content", content.trim());
            comment.addProperty("replyToUserId", call.param("replyToUserId"));
            comment.addProperty("createTime", System.currentTimeMillis());
            synchronized (this) {
                if (!v.has("comments")) v.add("comments", new JsonArray());
                v.getAsJsonArray("comments").add(comment);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("commentId", comment.get("commentId").getAsString());
            answer.addProperty("isAuthor", user.id.equals(v.get("authorId").getAsString()) ? 1 : 0);
            answer.addProperty("status", 2);
            return answer;
        });

        // a short video published: a credential a file (1 the cover, 2 the video), the file put under it, then the video
        server.on("GET /video-app-api/v1/file/auth", call -> {
            String code = call.param("fileType") + "-" + call.user().id + "-" + store.newId();
            store.uploadCodes.add(code);
            return code;
        });
        // the file server, for every part's upload codes: a video's (2-...) under /video/, the others under /img/
        server.on("PUT /file/v2/authUpload", call -> {
            String code = call.param("authCode"), name = call.param("fileName");
            if (code == null || !store.uploadCodes.remove(code)) throw new Call.Refusal("-1", "上传凭证无效");
            if (call.bodyText.isEmpty()) throw new Call.Refusal("-1", "文件为空");
            JsonObject file = new JsonObject();
            file.addProperty("originalFileName", name);
            file.addProperty("url", store.server + (code.startsWith("2-") ? "/video/" : "/img/") + store.newId() + "-" + name);
            return file;
        });
        server.on("POST /video-app-api/v1/video", call -> {
            Store.User user = call.user();
            String url = call.param("videoUrl"), cover = call.param("coverImageUrl");
            if (url == null || url.isEmpty() || cover == null || cover.isEmpty()) throw new Call.Refusal("-1", "视频或封面未上传");
            JsonObject v = new JsonObject();
            v.addProperty("videoId", store.newId());
            v.addProperty("authorId", user.id);
            v.addProperty("title", call.param("videoAbstract") == null ? "" : call.param("videoAbstract"));
            v.addProperty("cover", cover);
            v.addProperty("url", url);
            v.add("likes", new JsonArray());
            // a new video waits for review (status 0): only its author sees it
            v.addProperty("status", "0");
            synchronized (this) {
                videos.put(v.get("videoId").getAsString(), v);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", 0);
            return result;
        });

        // a post's detail (info/ID); a like (ID/action/up/1) or its undoing (.../2); a comment (ID/action/comment)
        server.on("POST /sns/v2/feed/*", call -> {
            String[] path = call.rest.split("/");
            if ("removeByFeedCommentId".equals(call.rest)) return removeComment(post(call.param("feedId")), call.user(), call.param("feedCommentId"));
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

        // the customer-service policy (QIYuBeanData): the user's service id, the agent group of each source type
        // (groupIdList[i].type{i+1}) and the user's data shown to the agent
        server.on("POST /customer/user/getInfo.do", call -> {
            Store.User user = call.user();
            JsonObject policy = new JsonObject();
            policy.addProperty("uid", user.id);
            JsonArray groups = new JsonArray();
            JsonArray seeded = seed.getAsJsonArray("customerServiceGroups");
            for (int i = 0; i < seeded.size(); i++) {
                JsonObject group = new JsonObject();
                group.add("type" + (i + 1), seeded.get(i));
                groups.add(group);
            }
            policy.add("groupIdList", groups);
            JsonArray data = new JsonArray();
            String[][] entries = {{"real_name", user.nickName}, {"mobile_phone", user.mobile}, {"avatar", user.headPicUrl}};
            for (String[] entry : entries) {
                JsonObject item = new JsonObject();
                item.addProperty("key", entry[0]);
                item.addProperty("value", entry[1]);
                item.addProperty("hide", false);
                data.add(item);
            }
            policy.add("data", data);
            return policy;
        });
    }

    /** A page of ten posts (a person's, or everyone's when userId is null), newest first, after the post feedId. */
    private synchronized JsonObject page(String userId, Call call) {
        Store.User viewer = call.userOrNull();
        List<JsonObject> all = new ArrayList<>(posts.values());
        java.util.Collections.reverse(all);
        String after = call.param("feedId");
        boolean started = after == null || after.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonObject post : all) {
            if (!started) {
                started = after.equals(post.get("feedId").getAsString());
                continue;
            }
            if (userId != null && !userId.equals(post.get("authorId").getAsString())) continue;
            if (list.size() < 10) list.add(ShopServer.GSON.toJsonTree(feed(post, viewer)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", list.size());
        page.add("list", list);
        return page;
    }

    private JsonObject userInfo(String userId) {
        JsonObject who = userId == null ? null : person(userId);
        if (who == null) throw new Call.Refusal("-1", "用户不存在");
        JsonObject info = new JsonObject();
        info.addProperty("userId", userId);
        info.addProperty("nickname", who.get("nickName").getAsString());
        info.addProperty("avatarUrl", who.get("avatarUrl").getAsString());
        info.addProperty("userCommentStatus", commentLimits.getOrDefault(userId, 1));
        return info;
    }

    /** A post of text and pictures (their places on the phone); an empty one is refused. */
    private synchronized JsonObject publish(Store.User user, JsonObject body) {
        String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString().trim() : "";
        JsonArray files = Store.list(body, "imagesUrl");
        if (content.isEmpty() && files.size() == 0) throw new Call.Refusal("-1", "请输入内容");
        String feedId = store.newId();
        JsonObject post = new JsonObject();
        post.addProperty("feedId", feedId);
        post.addProperty("authorId", user.id);
        post.addProperty("content", content);
        post.addProperty("createTime", System.currentTimeMillis());
        JsonArray images = new JsonArray();
        for (int i = 0; i < files.size(); i++) images.add(store.server + "/img/post-" + feedId + "-" + (i + 1) + ".png");
        post.add("images", images);
        post.add("likes", new JsonArray());
        post.add("comments", new JsonArray());
        posts.put(feedId, post);
        JsonObject feedInfo = new JsonObject();
        feedInfo.addProperty("id", feedId);
        feedInfo.addProperty("content", content);
        feedInfo.addProperty("userId", user.id);
        JsonObject answer = new JsonObject();
        answer.add("feedInfo", feedInfo);
        answer.addProperty("snsPostType", files.size() == 0 ? "TEXT" : "VIDEO".equals(files.get(0).getAsJsonObject().has("type") ? files.get(0).getAsJsonObject().get("type").getAsString() : "") ? "VIDEO" : "IMAGE");
        answer.add("imagesUrl", files);
        return answer;
    }

    private synchronized JsonObject removePost(Store.User user, String feedId) {
        JsonObject post = post(feedId);
        if (!user.id.equals(post.get("authorId").getAsString())) throw new Call.Refusal("-1", "只能删除自己的动态");
        posts.remove(feedId);
        JsonObject result = new JsonObject();
        result.addProperty("status", "0");
        return result;
    }

    private synchronized CommentResult removeComment(JsonObject post, Store.User user, String commentId) {
        JsonArray comments = post.getAsJsonArray("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if (!c.get("id").getAsString().equals(commentId)) continue;
            if (!user.id.equals(c.get("userId").getAsString())) throw new Call.Refusal("-1", "只能删除自己的评论");
            comments.remove(i);
        }
        CommentResult result = new CommentResult();
        result.code = "0";
        result.data = feed(post, user);
        return result;
    }

    /** 0 none, 1 the viewer follows the other, 2 both follow each other, 3 only the other follows the viewer. */
    private synchronized int relation(String viewer, String other) {
        boolean mine = follows.getOrDefault(viewer, Set.of()).contains(other);
        boolean theirs = follows.getOrDefault(other, Set.of()).contains(viewer);
        return mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0;
    }

    /** Follows (or stops following) a person; the relation after it. */
    private synchronized int follow(String me, String other, boolean follow) {
        if (other == null || person(other) == null) throw new Call.Refusal("-1", "用户不存在");
        if (me.equals(other)) throw new Call.Refusal("-1", "不能关注自己");
        if (follow) follows.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other);
        else follows.getOrDefault(me, new LinkedHashSet<>()).remove(other);
        return relation(me, other);
    }

    private synchronized List<String> fans(String id) {
        List<String> fans = new ArrayList<>();
        follows.forEach((from, to) -> {
            if (to.contains(id)) fans.add(from);
        });
        return fans;
    }

    private synchronized List<String> notFollowedBack(String me) {
        List<String> list = new ArrayList<>();
        for (String fan : fans(me)) if (!follows.getOrDefault(me, Set.of()).contains(fan)) list.add(fan);
        return list;
    }

    /** A person's focus (type 1) or fans (type 2), ten a page after lastId, with the viewer's relation to each. */
    private synchronized JsonObject followList(Call call) {
        Store.User viewer = call.userOrNull();
        String authorId = call.param("authorId") != null && !call.param("authorId").isEmpty() ? call.param("authorId") : call.user().id;
        List<String> ids = "2".equals(call.param("type")) ? fans(authorId) : new ArrayList<>(follows.getOrDefault(authorId, Set.of()));
        String lastId = call.param("lastId");
        int from = lastId == null ? 0 : ids.indexOf(lastId) + 1;
        int size = call.intParam("pageSize", 10);
        JsonArray list = new JsonArray();
        for (String id : ids.subList(Math.min(from, ids.size()), Math.min(from + size, ids.size()))) {
            JsonObject who = person(id);
            if (who == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("userId", id);
            row.addProperty("authorId", id);
            row.addProperty("nickName", who.get("nickName").getAsString());
            row.addProperty("headImage", who.get("avatarUrl").getAsString());
            row.addProperty("fansCount", fans(id).size());
            row.addProperty("relationStatus", viewer == null ? 0 : relation(viewer.id, id));
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    private synchronized JsonObject authorInfo(String authorId, Store.User viewer) {
        if (authorId == null || authorId.isEmpty()) {
            if (viewer == null) throw new Call.Refusal(Call.NOT_LOGGED_IN, "登录已失效，请重新登录");
            authorId = viewer.id;
        }
        JsonObject who = person(authorId);
        if (who == null) throw new Call.Refusal("-1", "用户不存在");
        JsonObject info = new JsonObject();
        info.addProperty("authorId", authorId);
        info.addProperty("userId", authorId);
        info.addProperty("authorName", who.get("nickName").getAsString());
        info.addProperty("authorHeadImage", who.get("avatarUrl").getAsString());
        info.addProperty("isSelf", viewer != null && viewer.id.equals(authorId) ? 1 : 0);
        info.addProperty("followStatus", viewer == null ? 0 : relation(viewer.id, authorId));
        info.addProperty("totalFansCount", fans(authorId).size());
        info.addProperty("totalFollowCount", follows.getOrDefault(authorId, Set.of()).size());
        long diggs = 0;
        int count = 0;
        for (JsonObject v : videos.values()) {
            if (!authorId.equals(v.get("authorId").getAsString())) continue;
            count++;
            diggs += v.getAsJsonArray("likes").size();
        }
        info.addProperty("videoCount", count);
        info.addProperty("totalDiggCount", diggs);
        return info;
    }

    private JsonObject video(String videoId) {
        JsonObject v = videoId == null ? null : videos.get(videoId);
        if (v == null) throw new Call.Refusal("-1", "视频不存在或已删除");
        return v;
    }

    /** A video as the app's VideoItem, with the viewer's like and follow of its author. */
    private synchronized JsonObject videoItem(JsonObject v, Store.User viewer) {
        String authorId = v.get("authorId").getAsString();
        JsonObject who = person(authorId);
        JsonObject author = new JsonObject();
        author.addProperty("authorId", authorId);
        author.addProperty("authorName", who == null ? "" : who.get("nickName").getAsString());
        author.addProperty("authorHeadImage", who == null ? "" : who.get("avatarUrl").getAsString());
        author.addProperty("followStatus", viewer == null ? 0 : relation(viewer.id, authorId));
        JsonObject info = new JsonObject();
        info.addProperty("videoId", v.get("videoId").getAsString());
        info.addProperty("coverImageUrl", v.get("cover").getAsString());
        info.addProperty("videoUrl", v.get("url").getAsString());
        info.addProperty("videoWidth", 720);
        info.addProperty("videoHeight", 1280);
        JsonObject stats = new JsonObject();
        JsonArray likes = v.getAsJsonArray("likes");
        stats.addProperty("diggCount", likes.size());
        stats.addProperty("isLike", viewer != null && likes.contains(new com.google.gson.JsonPrimitive(viewer.id)) ? 1 : 0);
        stats.addProperty("shareCount", v.has("shares") ? v.get("shares").getAsLong() : 0);
        stats.addProperty("watchCount", v.has("watches") ? v.get("watches").getAsLong() : 0);
        stats.addProperty("commentCount", v.has("comments") ? v.getAsJsonArray("comments").size() : 0);
        JsonObject item = new JsonObject();
        item.addProperty("id", v.get("videoId").getAsString());
        item.addProperty("title", v.get("title").getAsString());
        item.addProperty("videoAbstract", v.get("title").getAsString());
        item.addProperty("isVideoAuthor", viewer != null && viewer.id.equals(authorId) ? 1 : 0);
        item.addProperty("type", 0);
        item.addProperty("status", v.has("status") ? v.get("status").getAsString() : "1");
        // "0": a video published in the app itself (the play list shows its comment input for these)
        item.addProperty("videoSource", "0");
        item.add("authorInfo", author);
        item.add("videoInfo", info);
        item.add("videoStatisticsInfo", stats);
        return item;
    }

    /** A page of ten videos after lastId: everyone's, the followed authors' (follow), one author's, those a person liked ("liked:ID"), or the live ones (none here). */
    private synchronized JsonObject videoPage(Call call, boolean followed, String authorId) {
        Store.User viewer = call.userOrNull();
        if (followed && viewer == null) throw new Call.Refusal(Call.NOT_LOGGED_IN, "登录已失效，请重新登录");
        String lastId = call.param("lastId");
        boolean started = lastId == null || lastId.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonObject v : "live".equals(authorId) ? List.<JsonObject>of() : videos.values()) {
            if (!started) {
                started = lastId.equals(v.get("videoId").getAsString());
                continue;
            }
            String author = v.get("authorId").getAsString();
            if (followed && !follows.getOrDefault(viewer.id, Set.of()).contains(author)) continue;
            if (authorId != null && authorId.startsWith("liked:")) {
                if (!v.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(authorId.substring(6)))) continue;
            } else if (authorId != null && !authorId.equals(author)) continue;
            if (v.has("status") && (viewer == null || !viewer.id.equals(author))) continue;
            if (list.size() < 10) list.add(videoItem(v, viewer));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.add("videoList", list);
        return page;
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
        // the IM users (the IM part's "nimUsers"): the profile page of a chat's friend
        for (JsonElement e : Store.list(store.seed("im"), "nimUsers")) {
            if (!id.equals(e.getAsJsonObject().get("accid").getAsString())) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("nickName", e.getAsJsonObject().get("name").getAsString());
            p.addProperty("avatarUrl", store.server + "/img/head-" + id + ".png");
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
