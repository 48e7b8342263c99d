/*
 * Shop-server stand-in, part older-app: the older app code's (com/telrilor/app) API, answered in
 * its own envelope (lyfframework's HttpResponse: status "0" and data, or another status and msg).
 * Accounts are the shared store's, so an account registered here logs in on the current login
 * screens, and the other way round. runabout/service: validSMSSecruite (may a code be sent
 * without a picture check: yes), mobileVerifyCode (the code goes to the log), modifyPwd (sets
 * the password of a mobile with its SMS code, registering a new mobile: the register and
 * forgotten-password flows end here) and login (by password, or by SMS code with bussinessType "6").
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.lyfframework.network.response.HttpResponse;

import java.util.Random;

public class OlderAppPart implements Part {

    private final Random random = new Random();

    @Override
    public String section() {
        return "older-app";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        server.on("POST /runabout/service/validSMSSecruite", call -> answer(() -> {
            mobile(body(call).get("mobile"));
            JsonObject valid = new JsonObject();
            valid.addProperty("is_secruite", true);
            return valid;
        }));
        server.on("POST /runabout/service/mobileVerifyCode", call -> answer(() -> {
            String mobile = mobile(body(call).get("mobile"));
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(mobile, code);
            ShopServer.log("SMS code for " + mobile + " (type " + text(body(call).get("bussinessType")) + "): " + code);
            return new JsonObject();
        }));
        server.on("POST /runabout/service/modifyPwd", call -> answer(() -> {
            JsonObject body = body(call);
            String mobile = mobile(body.get("mobile"));
            useCode(store, mobile, text(body.get("verifyCode")));
            String pwd = text(body.get("pwd"));
            if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new Call.Refusal("1", "请输入正确的密码");
            Store.User user = store.usersByMobile.get(mobile);
            if (user == null) user = store.register(mobile, pwd);
            user.password = pwd;
            return loginEntity(store, user);
        }));
        server.on("POST /runabout/service/login", call -> answer(() -> {
            JsonObject body = body(call);
            String account = text(body.get("account"));
            Store.User user = store.usersByMobile.get(account);
            if ("6".equals(text(body.get("bussinessType")))) {
                useCode(store, mobile(body.get("account")), text(body.get("verifyCode")));
                if (user == null) user = store.register(account, null);
            } else if (user == null || user.password == null || !user.password.equals(text(body.get("pwd")))) {
                throw new Call.Refusal("1", "账号或密码错误");
            }
            return loginEntity(store, user);
        }));
    }

    private interface Answer {
        JsonElement data();
    }

    /** The envelope of the older API: the data, or the refusal's status and text. */
    private static HttpResponse answer(Answer answer) {
        HttpResponse response = new HttpResponse();
        response.servertime = String.valueOf(System.currentTimeMillis());
        try {
            response.data = answer.data();
            response.status = "0";
            response.msg = "成功";
        } catch (Call.Refusal refusal) {
            response.status = refusal.code;
            response.msg = refusal.getMessage();
        }
        return response;
    }

    /** The request's BaseEntity body (its head carries the sign). */
    private static JsonObject body(Call call) {
        JsonElement body = call.body().get("body");
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String mobile(JsonElement e) {
        String mobile = text(e);
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Call.Refusal("1", "请输入正确的手机号码");
        return mobile;
    }

    private static void useCode(Store store, String mobile, String code) {
        if (code == null || !code.equals(store.smsCodes.get(mobile))) throw new Call.Refusal("1", "验证码错误");
        store.smsCodes.remove(mobile);
    }

    /** LoginEntity as the older screens parse it (LoginHelper.updateUserInfo). */
    private static JsonObject loginEntity(Store store, Store.User user) {
        JsonObject entity = new JsonObject();
        entity.addProperty("login_name", user.mobile);
        entity.addProperty("mobile", user.mobile);
        entity.addProperty("uname", user.nickName);
        entity.addProperty("avatarUrl", user.headPicUrl);
        entity.addProperty("member_id", user.id);
        return entity;
    }
}
