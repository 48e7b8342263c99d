/*
 * Shop-server stand-in, part im: the IM app server's requests (Common.AdapterPath, "<server>/im/"),
 * answered in that server's own form, outside the shop's envelope: the IM accounts it creates
 * ("register": {"code":200}, or 414 when the account exists), refreshes ("updateAccount": 414 for an
 * account it never created), the user profiles it keeps ("addUser") and whether a phone is in the
 * organisation's address book ("searchMemberInnerAddressbook", the phones of the seed's "orgPhones").
 * It also stands for the IM cloud the NIM SDK logs in to: "nim/roaming" hands an account the IM
 * users' profiles (the seed's "nimUsers"), its friends ("nimFriends") and the one-to-one messages
 * left for it ("nimMessages"), each message once.
 * Beside these: each account's favourites (add, list newest first, delete), the remarks a user keeps on
 * a friend ("friendRemark"/"friendRemarkSave"), deleting a friend (both sides' friend lists), the
 * feature switches by version ("querySwitch"), the send limits by phone ("queryPrivilegedUser"), the
 * user's modules in the shop's envelope ("appModule": the employee module open for organisation
 * phones) and recommended friends (IM users not yet friends, "newRecommend_friend"); the system messages
 * left for an account ("getMsgList"), the chat's recognise/filter word lists by version, the organisation
 * members among the user's friends, the sticker store's packages split into the account's downloaded ones
 * and the others, and how many of the task centre's tasks the account has not completed; the task centre's
 * list with each task done or not for the token's user ("searchUserTask") and a task done ("completeOneTask").
 * A team's settings kept by its id: who may @all ("searchAtGroupAllUserRole"/"AtGroupAllUserRole", is_at
 * 1 on, 2 off), the hand-set icon flag ("updateManualIconFlag") and, in the shop's envelope, the join
 * restriction ("/lyf-im/team/...JoinGroupLimitEmpRole", offered to organisation phones only).
 * See README ("### shop-server").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImPart implements Part {
    /** IM account id -> its name and token as registered, then its profile */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Set<String> orgPhones = new HashSet<>();
    private JsonArray nimUsers = new JsonArray();
    private JsonObject nimFriends = new JsonObject();
    /** messages not yet handed to their receiver */
    private final List<JsonObject> nimMessages = new ArrayList<>();
    /** the favourites ("收藏") kept, each record with the id its client gave it, by the owner's account */
    private final Map<String, JsonObject> collections = new LinkedHashMap<>();
    /** red packet id -> the ids of the users who took it */
    private final Map<String, List<String>> redPacketReceivers = new LinkedHashMap<>();
    /** "userId#friendsId" -> the remarks one user keeps on a friend (the "ex" object: special care, phones...) */
    private final Map<String, JsonObject> remarks = new LinkedHashMap<>();
    /** team id -> its settings (is_at, manualIcon, limitType, extLimitType) */
    private final Map<String, JsonObject> teamSettings = new LinkedHashMap<>();

    @Override
    public String section() {
        return "im";
    }

    /** 任务中心的任务（seed 的 tasks），各标上这个账号是否已完成：complete_status 1 完成，0 未完成 */
    private static JsonObject userTasks(JsonObject seed, String account) {
        JsonArray list = new JsonArray();
        for (JsonElement t : Store.list(seed, "tasks")) {
            JsonObject task = t.getAsJsonObject().deepCopy();
            boolean done = Store.list(task, "completedBy").contains(new JsonPrimitive(account));
            task.remove("completedBy");
            task.addProperty("complete_status", done ? 1 : 0);
            list.add(task);
        }
        JsonObject answer = new JsonObject();
        answer.add("taskList", list);
        return answer;
    }

    /** 账号完成了一项任务：记进这项任务的 completedBy（已记的不重复）；没有这项任务时 code 404 */
    private static JsonObject completeTask(JsonObject seed, String account, String taskId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 404);
        for (JsonElement t : Store.list(seed, "tasks")) {
            JsonObject task = t.getAsJsonObject();
            if (task.get("id").getAsString().equals(taskId) && account != null) {
                JsonArray completedBy = Store.list(task, "completedBy");
                if (!completedBy.contains(new JsonPrimitive(account))) {
                    completedBy.add(account);
                }
                task.add("completedBy", completedBy);
                answer.addProperty("code", 200);
            }
        }
        return answer;
    }

    @Override
    public void register(ShopServer server) {
        for (JsonElement phone : Store.list(server.store().seed(section()), "orgPhones")) {
            orgPhones.add(phone.getAsString());
        }
        JsonObject seed = server.store().seed(section());
        nimUsers = Store.list(seed, "nimUsers");
        if (seed.has("nimFriends")) {
            nimFriends = seed.getAsJsonObject("nimFriends");
        }
        for (JsonElement message : Store.list(seed, "nimMessages")) {
            nimMessages.add(message.getAsJsonObject());
        }
        for (JsonElement record : Store.list(seed, "collections")) {
            collections.put(record.getAsJsonObject().get("id").getAsString(), record.getAsJsonObject().deepCopy());
        }
        server.on("POST /im/searchUserTask", call -> {
            Store.User user = server.store().userByToken(call.param("token"));
            if (user == null) {
                throw new Call.Refusal("-1", "登录已失效，请重新登录");
            }
            return new ShopServer.Raw(userTasks(seed, user.id));
        });
        server.on("POST /im/completeOneTask", call -> new ShopServer.Raw(completeTask(seed, call.param("user_id"), call.param("task_id"))));
        server.on("GET /im/nim/roaming", call -> {
            String accid = call.param("accid");
            JsonObject answer = new JsonObject();
            answer.add("users", nimUsers);
            answer.add("friends", nimFriends.has(accid) ? nimFriends.get(accid) : new JsonArray());
            JsonArray messages = new JsonArray();
            long time = System.currentTimeMillis() - 60 * 60 * 1000L;
            synchronized (nimMessages) {
                for (Iterator<JsonObject> it = nimMessages.iterator(); it.hasNext(); ) {
                    JsonObject message = it.next();
                    if (message.get("to").getAsString().equals(accid)) {
                        JsonObject delivered = message.deepCopy();
                        delivered.addProperty("time", time += 60 * 1000L);
                        messages.add(delivered);
                        it.remove();
                    }
                }
            }
            answer.add("messages", messages);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/register", call -> {
            String accid = call.param("accid");
            if (accid == null || accid.isEmpty()) {
                return code(414, "accid is empty");
            }
            synchronized (accounts) {
                if (accounts.containsKey(accid)) {
                    return code(414, "already register");
                }
                accounts.put(accid, call.body().deepCopy());
            }
            return code(200, null);
        });
        server.on("POST /im/updateAccount", call -> {
            synchronized (accounts) {
                return accounts.containsKey(call.param("accid")) ? code(200, null) : code(414, "account not exist");
            }
        });
        server.on("POST /im/addUser", call -> {
            synchronized (accounts) {
                JsonObject account = accounts.computeIfAbsent(call.param("userId"), k -> new JsonObject());
                call.body().entrySet().forEach(e -> account.add(e.getKey(), e.getValue()));
            }
            return status("1");
        });
        registerCollections(server);
        registerTeamSettings(server);
        // 功能开关：客户端带着它已有的版本来，版本不同才给出整张开关表（status "1"）
        server.on("POST /im/querySwitch", call -> {
            JsonObject switches = seed.has("switches") ? seed.getAsJsonObject("switches") : new JsonObject();
            String version = switches.has("version") ? switches.get("version").getAsString() : "";
            JsonObject answer = new JsonObject();
            answer.addProperty("version", version);
            boolean changed = !version.equals(call.param("version"));
            answer.addProperty("status", changed ? "1" : "0");
            if (changed) {
                answer.add("switchData", Store.list(switches, "switchData"));
            }
            return new ShopServer.Raw(answer);
        });
        // 发文件、视频的上限：特许的手机号有自己的上限，其余用一般的
        server.on("POST /im/queryPrivilegedUser", call -> {
            JsonObject limits = seed.has("sendLimits") ? seed.getAsJsonObject("sendLimits") : new JsonObject();
            String mobile = call.param("mobile");
            JsonObject result = limits.has(mobile == null ? "" : mobile) ? limits.getAsJsonObject(mobile) : limits.getAsJsonObject("default");
            JsonObject answer = new JsonObject();
            answer.add("result", result == null ? new JsonObject() : result.deepCopy());
            return new ShopServer.Raw(answer);
        });
        // 红包：发送的上限（seed 的 redPacketConfig）；“内部员工红包”只给组织通讯录里的手机号；
        // 红包记录是钱包里这个用户的红包交易（钱包部分的 /redPacket/send 记下的）
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/config", call -> {
            return seed.has("redPacketConfig") ? seed.getAsJsonObject("redPacketConfig").deepCopy() : new JsonObject();
        });
        server.on("GET /lyf-im/team/internalStaffConfig", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("showButton", orgPhones.contains(call.user().mobile) ? 1 : 0);
            return answer;
        });
        // 红包的领取：红包是钱包里发送人的红包交易（钱包部分的 /redPacket/send 记下、付过的）；
        // 一对一的红包一个，领的人（不是发的人）得全部金额，记进他的钱包余额
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/receive/status", call -> {
            String id = call.param("redPacketId");
            Store.User owner = redPacketOwner(server, id);
            List<String> got = redPacketReceivers.computeIfAbsent(id, k -> new ArrayList<>());
            JsonObject status = new JsonObject();
            status.addProperty("isMin", owner == call.user() ? 1 : 0);
            status.addProperty("status", got.isEmpty() ? 0 : 2);
            status.addProperty("selfReceived", got.contains(call.user().id) ? 1 : 0);
            return status;
        });
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/detail", call -> {
            String id = call.param("redPacketId");
            Store.User owner = redPacketOwner(server, id);
            JsonObject detail = new JsonObject();
            detail.addProperty("headUrl", owner.headPicUrl);
            detail.addProperty("nickName", owner.nickName);
            detail.addProperty("title", redPacketTitle(server, owner, id));
            detail.addProperty("type", "common");
            detail.addProperty("number", "1");
            detail.addProperty("amount", redPacketAmount(server, owner, id).toPlainString());
            boolean got = redPacketReceivers.getOrDefault(id, new ArrayList<>()).contains(call.user().id);
            detail.addProperty("receivedAmt", got ? redPacketAmount(server, owner, id).toPlainString() : "0");
            return detail;
        });
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/receiveList", call -> {
            String id = call.param("redPacketId");
            Store.User owner = redPacketOwner(server, id);
            JsonArray list = new JsonArray();
            for (String userId : redPacketReceivers.getOrDefault(id, new ArrayList<>())) {
                Store.User user = userById(server, userId);
                JsonObject info = new JsonObject();
                info.addProperty("headUrl", user.headPicUrl);
                info.addProperty("nickName", user.nickName);
                info.addProperty("subAmount", redPacketAmount(server, owner, id).toPlainString());
                list.add(info);
            }
            JsonObject received = new JsonObject();
            received.addProperty("receivedCount", list.size());
            received.addProperty("receivedAmt", list.size() == 0 ? 0 : redPacketAmount(server, owner, id).doubleValue());
            received.add("list", list);
            return received;
        });
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/receive", call -> {
            String id = call.param("redPacketId");
            Store.User owner = redPacketOwner(server, id);
            List<String> got = redPacketReceivers.computeIfAbsent(id, k -> new ArrayList<>());
            if (owner == call.user()) {
                throw new Call.Refusal("402", "自己发的红包不能领取");
            } else if (!got.isEmpty()) {
                throw new Call.Refusal("203", "红包已被领完");
            }
            got.add(call.user().id);
            UserWalletPayLoginPart wallets = server.part(UserWalletPayLoginPart.class);
            UserWalletPayLoginPart.Wallet wallet = wallets.wallets.get(call.user().id);
            if (wallet != null) {
                wallet.balance = wallet.balance.add(redPacketAmount(server, owner, id));
            }
            return null;
        });
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/record", call -> {
            Store.User user = call.user();
            UserWalletPayLoginPart.Wallet wallet = server.part(UserWalletPayLoginPart.class).wallets.get(user.id);
            JsonArray records = new JsonArray();
            if (wallet != null) {
                synchronized (wallet.trans) {
                    for (com.telrilor.wallet.record.bean.PayRecordBean.RecordDetail t : wallet.trans) {
                        if (!UserWalletPayLoginPart.RED_PACKET.equals(t.tranType)) {
                            continue;
                        }
                        JsonObject r = new JsonObject();
                        r.addProperty("amount", t.ordAmt);
                        r.addProperty("tranTime", t.tranDateTime);
                        r.addProperty("nickName", user.nickName);
                        records.add(r);
                    }
                }
            }
            return records;
        });
        // 用户可用的模块（商城的信封）；type 4 是“内部员工”：手机号在组织通讯录里才开
        server.on("GET /im/appModule", call -> {
            Store.User user = call.user();
            JsonArray modules = new JsonArray();
            for (JsonElement m : Store.list(seed, "appModules")) {
                JsonObject module = m.getAsJsonObject().deepCopy();
                if ("4".equals(module.get("type").getAsString())) {
                    module.addProperty("status", orgPhones.contains(user.mobile) ? "1" : "0");
                }
                modules.add(module);
            }
            return modules;
        });
        // 推荐好友：IM 用户里还不是这个账号好友的（自己除外）
        server.on("POST /im/newRecommend_friend", call -> {
            String userId = call.param("userId");
            Set<String> friends = new HashSet<>();
            if (userId != null && nimFriends.has(userId)) {
                for (JsonElement f : nimFriends.getAsJsonArray(userId)) {
                    friends.add(f.getAsString());
                }
            }
            JsonArray strangers = new JsonArray();
            for (JsonElement u : nimUsers) {
                JsonObject user = u.getAsJsonObject();
                String accid = user.get("accid").getAsString();
                if (!accid.equals(userId) && !friends.contains(accid)) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("accid", accid);
                    friend.addProperty("name", user.get("name").getAsString());
                    friend.addProperty("mobile", user.has("mobile") ? user.get("mobile").getAsString() : "");
                    friend.addProperty("itemType", 2);
                    strangers.add(friend);
                }
            }
            JsonObject answer = new JsonObject();
            // the recommended-friend list reads the second kind
            answer.add("resultTypeOne", new JsonArray());
            answer.add("resultTypeTwo", strangers);
            answer.add("resultTypeThree", new JsonArray());
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/friendRemark", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("userId", call.param("userId"));
            answer.addProperty("friendsId", call.param("friendsId"));
            synchronized (remarks) {
                JsonObject ex = remarks.get(call.param("userId") + "#" + call.param("friendsId"));
                answer.add("ex", ex == null ? new JsonObject() : ex.deepCopy());
            }
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/friendRemarkSave", call -> {
            String userId = call.param("userId");
            String friendsId = call.param("friendsId");
            if (userId == null || friendsId == null) {
                return code(414, "userId or friendsId is empty");
            }
            JsonObject ex;
            try {
                ex = com.google.gson.JsonParser.parseString(call.param("ex")).getAsJsonObject();
            } catch (RuntimeException e) {
                return code(414, "ex is not a JSON object");
            }
            synchronized (remarks) {
                remarks.put(userId + "#" + friendsId, ex);
            }
            return code(200, null);
        });
        // 删除好友：双方的好友关系（登录时漫游的 nimFriends）去掉这一条，备注也不再留
        server.on("POST /im/deleteFriend", call -> {
            String from = call.param("sysFriendInfoFormid");
            String to = call.param("sysFriendInfoToId");
            synchronized (remarks) {
                unfriend(from, to);
                unfriend(to, from);
                remarks.remove(from + "#" + to);
            }
            return code(200, null);
        });
        // 系统消息（好友、入群申请）：发给这个账号的，按 seed 的 sysMessages
        server.on("POST /im/getMsgList", call -> {
            String to = call.param("sysFriendInfoToId");
            JsonArray list = new JsonArray();
            for (JsonElement m : Store.list(seed, "sysMessages")) {
                if (m.getAsJsonObject().get("sysFriendInfoToId").getAsString().equals(to)) {
                    list.add(m.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", to == null ? 414 : 200);
            answer.add("list", list);
            return new ShopServer.Raw(answer);
        });
        // 识别词和过滤词：客户端带着它已有的版本来，版本不同才给出两张表
        server.on("POST /im/getRecognizeFilter", call -> {
            JsonObject lists = seed.has("recognizeFilter") ? seed.getAsJsonObject("recognizeFilter") : new JsonObject();
            String version = lists.has("version") ? lists.get("version").getAsString() : "";
            JsonObject answer = new JsonObject();
            answer.addProperty("version", version);
            if (version.equals(call.param("version"))) {
                answer.addProperty("code", "0");
            } else {
                answer.addProperty("code", "1");
                answer.add("recognizeData", Store.list(lists, "recognizeData"));
                answer.add("filterData", Store.list(lists, "filterData"));
            }
            return new ShopServer.Raw(answer);
        });
        // 组织成员里是这个账号好友的（登录时漫游的 nimFriends）
        server.on("POST /im/searchMembersAndFriend", call -> {
            String userId = call.param("userid");
            Set<String> friends = new HashSet<>();
            if (userId != null && nimFriends.has(userId)) {
                for (JsonElement f : nimFriends.getAsJsonArray(userId)) {
                    friends.add(f.getAsString());
                }
            }
            JsonArray data = new JsonArray();
            for (JsonElement m : Store.list(seed, "orgMembers")) {
                if (friends.contains(m.getAsJsonObject().get("userid").getAsString())) {
                    data.add(m.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return new ShopServer.Raw(answer);
        });
        // 表情商店：这个账号已下载的表情包和其余的（seed 的 emoticonPackages、emoticonDownloads）
        server.on("POST /im/queryEmoticonPackageList", call -> {
            String account = call.param("id");
            JsonObject downloads = seed.has("emoticonDownloads") ? seed.getAsJsonObject("emoticonDownloads") : new JsonObject();
            Set<String> mine = new HashSet<>();
            if (account != null && downloads.has(account)) {
                for (JsonElement g : downloads.getAsJsonArray(account)) {
                    mine.add(g.getAsString());
                }
            }
            JsonArray downLoad = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement p : Store.list(seed, "emoticonPackages")) {
                JsonObject pack = p.getAsJsonObject().deepCopy();
                boolean downloaded = mine.contains(pack.get("gid").getAsString());
                pack.addProperty("isDownload", downloaded ? 1 : 0);
                (downloaded ? downLoad : others).add(pack);
            }
            JsonObject result = new JsonObject();
            result.add("downLoadPackage", downLoad);
            result.add("othersPackage", others);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("result", result);
            return new ShopServer.Raw(answer);
        });
        // 任务中心：这个账号还没完成的任务数（seed 的 tasks，各带完成了它的账号）
        server.on("POST /im/userTaskisComplete", call -> {
            String account = call.param("user_id");
            int notComplete = 0;
            for (JsonElement t : Store.list(seed, "tasks")) {
                boolean done = false;
                for (JsonElement a : Store.list(t.getAsJsonObject(), "completedBy")) {
                    done |= a.getAsString().equals(account);
                }
                notComplete += done ? 0 : 1;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("notcomplete", notComplete);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/searchMemberInnerAddressbook", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("isview", orgPhones.contains(call.param("phone")) ? 1 : 0);
            return new ShopServer.Raw(answer);
        });
        registerScanLogin(server);
        registerLabels(server);
        registerOrganisation(server);
        registerFrozenFriends(server);
        registerFriendRequests(server);
    }

    private JsonObject teamSettings(String teamId) {
        if (teamId == null || teamId.isEmpty()) {
            throw new Call.Refusal("-1", "群号为空");
        }
        return teamSettings.computeIfAbsent(teamId, k -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("is_at", 2);
            settings.addProperty("limitType", 0);
            settings.addProperty("extLimitType", 0);
            return settings;
        });
    }

    /** A team's settings; the join restriction only for organisation phones (others get visible false). */
    private void registerTeamSettings(ShopServer server) {
        server.on("POST /im/searchAtGroupAllUserRole", call -> {
            JsonObject answer = new JsonObject();
            synchronized (teamSettings) {
                answer.add("is_at", teamSettings(call.param("group_id")).get("is_at"));
            }
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/AtGroupAllUserRole", call -> {
            int isAt = call.intParam("is_at", 0);
            if (isAt != 1 && isAt != 2) {
                return code(414, "is_at must be 1 or 2");
            }
            synchronized (teamSettings) {
                teamSettings(call.param("group_id")).addProperty("is_at", isAt);
            }
            return code(200, null);
        });
        server.on("POST /im/updateManualIconFlag", call -> {
            synchronized (teamSettings) {
                teamSettings(call.param("groupId")).addProperty("manualIcon", true);
            }
            return code(200, null);
        });
        server.on("POST /lyf-im/team/readJoinGroupLimitEmpRole", call -> {
            JsonObject answer = new JsonObject();
            synchronized (teamSettings) {
                JsonObject settings = teamSettings(call.param("groupId"));
                answer.add("limitType", settings.get("limitType"));
                answer.add("extLimitType", settings.get("extLimitType"));
            }
            answer.addProperty("visible", orgPhones.contains(call.user().mobile));
            return answer;
        });
        server.on("POST /lyf-im/team/joinGroupLimitEmpRole", call -> {
            if (!orgPhones.contains(call.user().mobile)) {
                throw new Call.Refusal("-1", "只有内部员工可以设置群限制");
            }
            int limitType = call.intParam("actType", 0);
            synchronized (teamSettings) {
                JsonObject settings = teamSettings(call.param("groupId"));
                settings.addProperty("limitType", limitType);
                settings.addProperty("extLimitType", limitType == 1 ? call.intParam("extLimitType", 0) : 0);
            }
            return true;
        });
        server.on("POST /lyf-im/team/clearGroupUserByLimitEmpRole", call -> {
            synchronized (teamSettings) {
                if (teamSettings(call.param("groupId")).get("limitType").getAsInt() != 1) {
                    throw new Call.Refusal("-1", "未开启群限制");
                }
            }
            return true;
        });
    }

    /** The favourites: a record of the same id replaces the older one; the newest comes first. */
    private void registerCollections(ShopServer server) {
        server.on("POST /im/addMessageCollection", call -> {
            for (JsonElement item : Store.list(call.body(), "list")) {
                JsonObject record = item.getAsJsonObject();
                if (!record.has("id") || !record.has("account") || record.get("account").getAsString().isEmpty()) {
                    return code(414, "id or account is empty");
                }
                synchronized (collections) {
                    collections.remove(record.get("id").getAsString());
                    collections.put(record.get("id").getAsString(), record.deepCopy());
                }
            }
            return code(200, null);
        });
        server.on("POST /im/queryMessageCollection", call -> {
            String userId = call.param("userId");
            JsonArray list = new JsonArray();
            synchronized (collections) {
                for (JsonObject record : collections.values()) {
                    if (record.get("account").getAsString().equals(userId)) {
                        list.add(record);
                    }
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("list", newestFirst);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/deleteMessageCollection", call -> {
            synchronized (collections) {
                return collections.remove(call.param("id")) != null ? code(200, null) : code(414, "not found");
            }
        });
    }

    private void unfriend(String account, String friend) {
        if (account != null && nimFriends.has(account)) {
            JsonArray left = new JsonArray();
            for (JsonElement f : nimFriends.getAsJsonArray(account)) {
                if (!f.getAsString().equals(friend)) {
                    left.add(f);
                }
            }
            nimFriends.add(account, left);
        }
    }

    private static ShopServer.Raw code(int code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (desc != null) {
            answer.addProperty("desc", desc);
        }
        return new ShopServer.Raw(answer);
    }

    private static ShopServer.Raw status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return new ShopServer.Raw(answer);
    }

    /** the user whose wallet holds the paid red packet of this id */
    private static Store.User redPacketOwner(ShopServer server, String id) {
        for (Map.Entry<String, UserWalletPayLoginPart.Wallet> entry : server.part(UserWalletPayLoginPart.class).wallets.entrySet()) {
            synchronized (entry.getValue().trans) {
                for (com.telrilor.wallet.record.bean.PayRecordBean.RecordDetail t : entry.getValue().trans) {
                    if (t.orderNo.equals(id) && UserWalletPayLoginPart.RED_PACKET.equals(t.tranType)
                            && UserWalletPayLoginPart.DONE.equals(t.tranSts)) {
                        return userById(server, entry.getKey());
                    }
                }
            }
        }
        throw new Call.Refusal("-1", "红包不存在");
    }

    private static java.math.BigDecimal redPacketAmount(ShopServer server, Store.User owner, String id) {
        for (com.telrilor.wallet.record.bean.PayRecordBean.RecordDetail t : server.part(UserWalletPayLoginPart.class).wallets.get(owner.id).trans) {
            if (t.orderNo.equals(id)) {
                return new java.math.BigDecimal(t.ordAmt).abs();
            }
        }
        return java.math.BigDecimal.ZERO;
    }

    /** the title (the message) the red packet was sent with, kept by the wallet's transaction */
    private static String redPacketTitle(ShopServer server, Store.User owner, String id) {
        for (com.telrilor.wallet.record.bean.PayRecordBean.RecordDetail t : server.part(UserWalletPayLoginPart.class).wallets.get(owner.id).trans) {
            if (t.orderNo.equals(id)) {
                return t.title;
            }
        }
        return "";
    }

    /** the phone of an IM account: a seeded IM user's, else the shop user's of that id */
    String mobileOf(ShopServer server, String accid) {
        for (JsonElement u : nimUsers) {
            if (u.getAsJsonObject().get("accid").getAsString().equals(accid)) {
                return u.getAsJsonObject().get("mobile").getAsString();
            }
        }
        for (Store.User user : server.store().usersByMobile.values()) {
            if (user.id.equals(accid)) {
                return user.mobile;
            }
        }
        return null;
    }

    private static Store.User userById(ShopServer server, String id) {
        for (Store.User user : server.store().usersByMobile.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        throw new Call.Refusal("-1", "用户不存在");
    }

    /** the desktop clients' login tickets (seed "loginTickets"): sign -> its channel, who scanned it and who confirmed it */
    private final Map<String, JsonObject> loginTickets = new LinkedHashMap<>();

    /**
     * Scan login: the app tells a ticket's scan (type "1") and its confirm (type "2") for its IM account;
     * a ticket that is unknown or already confirmed, or a request without an account, is refused (status 404).
     */
    private void registerScanLogin(ShopServer server) {
        for (JsonElement ticket : Store.list(server.store().seed(section()), "loginTickets")) {
            loginTickets.put(ticket.getAsJsonObject().get("sign").getAsString(), ticket.getAsJsonObject().deepCopy());
        }
        server.on("POST /im/clientLoginRequest", call -> {
            String userId = call.param("userid");
            synchronized (loginTickets) {
                JsonObject ticket = loginTickets.get(String.valueOf(call.param("sign")));
                if (ticket == null || ticket.has("confirmedBy") || userId == null || userId.isEmpty()) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("status", "404");
                    refused.addProperty("msg", "二维码已失效");
                    return new ShopServer.Raw(refused);
                }
                ticket.addProperty("2".equals(call.param("type")) ? "confirmedBy" : "scannedBy", userId);
            }
            return status("200");
        });
    }

    /** each user's labels ("我的分组", seed "userGroups"): owner id -> its labels (groupId, groupName, friends: [{userId}]) */
    private final Map<String, JsonArray> userGroups = new LinkedHashMap<>();
    private int lastGroupId = 100;

    private JsonArray labelsOf(Call call) {
        Store.User user = call.store.userByToken(call.header("token"));
        if (user == null) {
            throw new Call.Refusal("-1", "登录已失效，请重新登录");
        }
        return userGroups.computeIfAbsent(user.id, k -> new JsonArray());
    }

    private static JsonObject label(JsonArray labels, String key, String value) {
        for (JsonElement l : labels) {
            if (l.getAsJsonObject().get(key).getAsString().equals(value)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** sets the label's members, and its count */
    private static void members(JsonObject label, List<String> friends) {
        JsonArray list = new JsonArray();
        for (String friend : friends) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", friend);
            list.add(f);
        }
        label.add("friends", list);
        label.addProperty("count", list.size());
    }

    private static boolean hasMember(JsonObject label, String friend) {
        for (JsonElement f : label.getAsJsonArray("friends")) {
            if (f.getAsJsonObject().get("userId").getAsString().equals(friend)) {
                return true;
            }
        }
        return false;
    }

    private static ShopServer.Raw labelStatus(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return new ShopServer.Raw(answer);
    }

    /**
     * Labels: the list with their members, the labels one friend is in, a label made or changed (a name and
     * members needed; a name the user has already is refused), a friend's labels set by name (new names become
     * labels) and a label deleted.
     */
    private void registerLabels(ShopServer server) {
        JsonObject seeded = server.store().seed(section()).getAsJsonObject("userGroups");
        if (seeded != null) {
            seeded.entrySet().forEach(e -> userGroups.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy()));
        }
        server.on("GET /im/friends_with_user_group", call -> {
            JsonObject data = new JsonObject();
            synchronized (userGroups) {
                JsonArray labels = labelsOf(call).deepCopy();
                for (JsonElement l : labels) {
                    // the members' names, as the list row shows them under the label
                    StringBuilder names = new StringBuilder();
                    for (JsonElement f : l.getAsJsonObject().getAsJsonArray("friends")) {
                        for (JsonElement u : nimUsers) {
                            if (u.getAsJsonObject().get("accid").equals(f.getAsJsonObject().get("userId"))) {
                                names.append(names.length() == 0 ? "" : "、").append(u.getAsJsonObject().get("name").getAsString());
                            }
                        }
                    }
                    l.getAsJsonObject().addProperty("sub_title", names.toString());
                }
                data.add("friendsUserGrouped", labels);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("data", data);
            return new ShopServer.Raw(answer);
        });
        server.on("GET /im/person_groups/*", call -> {
            JsonArray names = new JsonArray();
            synchronized (userGroups) {
                for (JsonElement l : labelsOf(call)) {
                    if (hasMember(l.getAsJsonObject(), call.rest)) {
                        names.add(l.getAsJsonObject().get("groupName"));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("data", names);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im//user/group", call -> {
            String name = call.param("userGroupName") == null ? "" : call.param("userGroupName").trim();
            String groupId = call.param("group_id");
            String guests = call.param("guest_user_id");
            if (name.isEmpty()) {
                return labelStatus(400, "请输入标签名称");
            }
            if (guests == null || guests.isEmpty()) {
                return labelStatus(400, "请添加标签成员");
            }
            synchronized (userGroups) {
                JsonArray labels = labelsOf(call);
                JsonObject same = label(labels, "groupName", name);
                JsonObject label = groupId == null || groupId.isEmpty() ? null : label(labels, "groupId", groupId);
                if (groupId != null && !groupId.isEmpty() && label == null) {
                    return labelStatus(404, "标签不存在");
                }
                if (same != null && same != label) {
                    return labelStatus(400, "标签名称已存在");
                }
                if (label == null) {
                    label = new JsonObject();
                    label.addProperty("groupId", String.valueOf(++lastGroupId));
                    labels.add(label);
                }
                label.addProperty("groupName", name);
                members(label, java.util.Arrays.asList(guests.split(",")));
            }
            return labelStatus(200, "保存成功");
        });
        server.on("POST /im/addGroupToFriend/*", call -> {
            String friend = call.rest.substring(call.rest.indexOf('/') + 1);
            List<String> names = new ArrayList<>();
            for (JsonElement n : Store.list(call.body(), "groups")) {
                names.add(n.getAsString());
            }
            synchronized (userGroups) {
                JsonArray labels = labelsOf(call);
                for (String name : names) {
                    if (label(labels, "groupName", name) == null) {
                        JsonObject label = new JsonObject();
                        label.addProperty("groupId", String.valueOf(++lastGroupId));
                        label.addProperty("groupName", name);
                        members(label, new ArrayList<>());
                        labels.add(label);
                    }
                }
                for (JsonElement l : labels) {
                    JsonObject label = l.getAsJsonObject();
                    List<String> friends = new ArrayList<>();
                    for (JsonElement f : label.getAsJsonArray("friends")) {
                        if (!f.getAsJsonObject().get("userId").getAsString().equals(friend)) {
                            friends.add(f.getAsJsonObject().get("userId").getAsString());
                        }
                    }
                    if (names.contains(label.get("groupName").getAsString())) {
                        friends.add(friend);
                    }
                    members(label, friends);
                }
            }
            return labelStatus(200, "保存成功");
        });
        server.on("DELETE /im/deleteUserGroupById/*", call -> {
            synchronized (userGroups) {
                JsonArray labels = labelsOf(call);
                JsonObject label = label(labels, "groupId", call.rest);
                if (label == null) {
                    return labelStatus(404, "标签不存在");
                }
                labels.remove(label);
            }
            return labelStatus(200, "删除成功");
        });
    }

    /**
     * The organisation's address book for an organisation phone: the seed's "orgCompany" with its "orgMembers"
     * grouped by department (company, departments, members); other users get no company.
     */
    private void registerOrganisation(ShopServer server) {
        JsonObject seed = server.store().seed(section());
        server.on("POST /im/searchInnerAddressbook", call -> {
            Store.User user = call.store.userByToken(call.header("token"));
            JsonArray companies = new JsonArray();
            if (user != null && orgPhones.contains(user.mobile)) {
                Map<String, JsonArray> departments = new LinkedHashMap<>();
                for (JsonElement m : Store.list(seed, "orgMembers")) {
                    JsonObject member = m.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("id", member.get("userid"));
                    row.add("imUserId", member.get("userid"));
                    row.add("ename", member.get("username"));
                    row.add("phone", member.get("phone"));
                    row.add("department_name", member.get("department_name"));
                    for (String field : new String[]{"position_name", "pernr", "short_code", "email", "position_level", "position"}) {
                        row.add(field, member.get(field));
                    }
                    row.addProperty("isIM", 1);
                    departments.computeIfAbsent(member.get("department_name").getAsString(), k -> new JsonArray()).add(row);
                }
                JsonArray departmentList = new JsonArray();
                departments.forEach((name, members) -> {
                    JsonObject department = new JsonObject();
                    department.addProperty("department_name", name);
                    department.add("membersList", members);
                    departmentList.add(department);
                });
                JsonObject company = new JsonObject();
                company.add("company_name", seed.get("orgCompany"));
                company.add("departmentList", departmentList);
                company.add("membersList", new JsonArray());
                companies.add(company);
            }
            JsonObject bloc = new JsonObject();
            bloc.add("companyList", companies);
            JsonArray blocList = new JsonArray();
            blocList.add(bloc);
            JsonObject answer = new JsonObject();
            answer.add("blocList", blocList);
            return new ShopServer.Raw(answer);
        });
    }

    /** "from#to": the users one account put on its black list, as the IM server is told ("frozenFriend") */
    public final Set<String> frozenFriends = new HashSet<>();

    /** The black list told to the IM server: frozenFriend adds the pair, doFrozenFriend takes it off (404 when it was not on). */
    private void registerFrozenFriends(ShopServer server) {
        server.on("POST /im/frozenFriend", call -> {
            synchronized (frozenFriends) {
                frozenFriends.add(call.param("sysFriendInfoFormid") + "#" + call.param("sysFriendInfoToId"));
            }
            return code(200, null);
        });
        server.on("POST /im/doFrozenFriend", call -> {
            synchronized (frozenFriends) {
                return frozenFriends.remove(call.param("sysFriendInfoFormid") + "#" + call.param("sysFriendInfoToId")) ? code(200, null) : code(404, "not frozen");
            }
        });
    }

    /** "account#date" -> the friend requests the account sent that day */
    private final Map<String, Integer> addCounts = new LinkedHashMap<>();

    private void befriend(String account, String friend) {
        JsonArray friends = nimFriends.has(account) ? nimFriends.getAsJsonArray(account) : new JsonArray();
        if (!friends.contains(new JsonPrimitive(friend))) {
            friends.add(friend);
        }
        nimFriends.add(account, friends);
    }

    /**
     * A friend added (type 3, a direct add: both sides' friend lists) and a friend-request notice (type 11: left
     * for the receiver among the system messages "getMsgList" hands out).
     */
    private void registerFriendRequests(ShopServer server) {
        JsonObject seed = server.store().seed(section());
        server.on("POST /im/addFriend", call -> {
            String from = call.param("sysFriendInfoFormid");
            String to = call.param("sysFriendInfoToId");
            if (from == null || to == null || from.isEmpty() || to.isEmpty() || from.equals(to)) {
                return code(414, "account is empty");
            }
            synchronized (remarks) {
                befriend(from, to);
                befriend(to, from);
            }
            return code(200, null);
        });
        // 每天可发的加好友申请：seed 的 addFriendDailyLimit，到了上限 code "-1"
        server.on("POST /im/countAddTime", call -> {
            String key = call.param("activeUserID") + "#" + java.time.LocalDate.now();
            int limit = seed.has("addFriendDailyLimit") ? seed.get("addFriendDailyLimit").getAsInt() : 0;
            JsonObject answer = new JsonObject();
            synchronized (addCounts) {
                int sent = addCounts.getOrDefault(key, 0);
                if (sent >= limit) {
                    JsonObject data = new JsonObject();
                    data.addProperty("title", "添加好友");
                    answer.addProperty("code", "-1");
                    answer.addProperty("message", "今天的好友申请已达" + limit + "次，请明天再试");
                    answer.add("data", data);
                    return new ShopServer.Raw(answer);
                }
                addCounts.put(key, sent + 1);
            }
            answer.addProperty("code", "200");
            return new ShopServer.Raw(answer);
        });
        server.on("POST /im/sendMsg", call -> {
            JsonElement data = call.body().get("data");
            if (call.intParam("type", 0) != 11 || data == null || !data.isJsonObject() || !data.getAsJsonObject().has("sysFriendInfoToId")) {
                return code(414, "no notice");
            }
            synchronized (seed) {
                JsonArray messages = Store.list(seed, "sysMessages");
                messages.add(data.deepCopy());
                seed.add("sysMessages", messages);
            }
            return code(200, null);
        });
    }
}
