package com.netease.nim.imlib.contact;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;

/**
 * The IM account calls of the IM app server (Common.AdapterPath): creating the user's IM account
 * ("register": account id, nickname and token) and refreshing it ("updateAccount"). The server
 * answers {"code":200} on success, or another code and its "desc" (414 when the account exists
 * already); a call that gets no answer reports code -1.
 */
public class ContactHttpClient {
    private static final ContactHttpClient INSTANCE = new ContactHttpClient();

    public interface ContactHttpCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    public static ContactHttpClient getInstance() {
        return INSTANCE;
    }

    public void register(String account, String nickName, String token, ContactHttpCallback<Void> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("accid", account);
        body.addProperty("name", nickName);
        body.addProperty("token", token);
        post("register", body, callback);
    }

    public void updateAccounyt(String account, ContactHttpCallback<Void> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("accid", account);
        post("updateAccount", body, callback);
    }

    private void post(String path, JsonObject body, ContactHttpCallback<Void> callback) {
        OKhttpHelper.send(NimUIKit.getContext(), body.toString(), Common.AdapterPath + path, false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                int code;
                String desc = null;
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    code = answer.get("code").getAsInt();
                    if (answer.has("desc")) {
                        desc = answer.get("desc").getAsString();
                    }
                } catch (RuntimeException e) {
                    code = -1;
                    desc = e.getMessage();
                }
                if (code == 200) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(code, desc);
                }
            }

            @Override
            public void onSendFail(String error) {
                callback.onFailed(-1, error);
            }
        });
    }
}
