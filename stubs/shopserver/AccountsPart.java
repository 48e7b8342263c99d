/*
 * Shop-server stand-in, part accounts: register and log in by mobile with a password or an SMS code
 * (no SMS can be sent: the code is written to the server's log), set and reset the password, log
 * out, and the token the app sends back ("ut"). LoginAPIService's requests; VerificationParams
 * sends account, mobile and password AES-encrypted (AESUtil).
 */
package shopserver;

import com.google.gson.JsonObject;
import com.telrilor.library.utils.AESUtil;

import java.util.Random;

public class AccountsPart implements Part {

    private final Random random = new Random();

    @Override
    public String section() {
        return "accounts";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        server.on("POST /user-app-api/sms/captcha", call -> {
            String mobile = mobile(call.param("mobile"));
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(mobile, code);
            ShopServer.log("SMS code for " + mobile + ": " + code);
            return new JsonObject();
        });
        server.on("POST /user-app-api/sms/captcha/check", call -> {
            checkCode(store, mobile(call.param("mobile")), call.param("captchaCode"), false);
            return null;
        });
        server.on("POST /user-app-api/sms/login", call -> {
            String mobile = mobile(call.param("mobile"));
            checkCode(store, mobile, call.param("captchaCode"), true);
            Store.User user = store.usersByMobile.get(mobile);
            boolean known = user != null;
            if (!known) user = store.register(mobile, null);
            return loginResult(store, user, !known);
        });
        server.on("POST /user-app-api/account/login", call -> {
            Store.User user = store.usersByMobile.get(plain(call.param("account")));
            if (user == null || user.password == null || !user.password.equals(plain(call.param("password")))) {
                throw new Call.Refusal("-1", "账号或密码错误");
            }
            return loginResult(store, user, false);
        });
        // reset (forgotten) with an SMS code; set or change when logged in
        server.on("POST /user-app-api/password", call -> {
            String mobile = mobile(call.param("mobile"));
            checkCode(store, mobile, call.param("captchaCode"), true);
            Store.User user = store.usersByMobile.get(mobile);
            if (user == null) throw new Call.Refusal("-1", "该手机号未注册");
            user.password = newPassword(call);
            return "";
        });
        server.on("PUT /user-app-api/password", call -> {
            call.user().password = newPassword(call);
            return "";
        });
        server.on("DELETE /user-app-api/logout", call -> {
            store.dropToken(call.token());
            return null;
        });
    }

    private static String newPassword(Call call) {
        String password = plain(call.param("password"));
        String confirm = call.param("confirmPassword");
        if (password == null || password.length() < 6) throw new Call.Refusal("-1", "密码至少6位");
        if (confirm != null && !password.equals(plain(confirm))) throw new Call.Refusal("-1", "两次输入的密码不一致");
        return password;
    }

    private static void checkCode(Store store, String mobile, String code, boolean use) {
        if (code == null || !code.equals(store.smsCodes.get(mobile))) throw new Call.Refusal("-1", "验证码错误");
        if (use) store.smsCodes.remove(mobile);
    }

    /** A field as VerificationParams sends it (encrypted), or given plain. */
    static String plain(String value) {
        if (value == null || value.isEmpty()) return value;
        String decrypted = AESUtil.decrypt(value);
        return decrypted == null || decrypted.isEmpty() ? value : decrypted;
    }

    private static String mobile(String value) {
        String mobile = plain(value);
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Call.Refusal("-1", "请输入正确的手机号");
        return mobile;
    }

    /** LoginResponseResult with its LoginResult; register: true for a user this login registered (the app's isNewUser), false for a known one. */
    private static JsonObject loginResult(Store store, Store.User user, boolean register) {
        JsonObject result = new JsonObject();
        result.addProperty("id", user.id);
        result.addProperty("username", user.mobile);
        result.addProperty("mobile", user.mobile);
        result.addProperty("nickName", user.nickName);
        result.addProperty("headPickUrl", user.headPicUrl);
        result.addProperty("ut", store.issueToken(user));
        result.addProperty("register", register);
        result.addProperty("needBindMobile", false);
        JsonObject answer = new JsonObject();
        answer.add("loginResult", result);
        return answer;
    }
}
