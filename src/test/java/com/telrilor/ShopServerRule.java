package com.telrilor;

import com.telrilor.library.commons.bean.user.LoginUserInfoBean;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.AESUtil;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.net.URI;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import shopserver.ShopServer;

/**
 * Runs the shop-server stand-in in this process for a test (or the start command): seeded afresh
 * before, stopped after, at the address of the setting telrilor.server (the build reserves a free
 * port), so the app's requests reach it. -Dshopserver=off leaves it out. login() logs a user in
 * with the app's login request and keeps the answer the way the app does after its login screen.
 */
public class ShopServerRule extends ExternalResource {

    /** A user of seed.json's "accounts" section. */
    public static final String SEEDED_MOBILE = "13800000001";
    public static final String SEEDED_PASSWORD = "abc123456";

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        if ("off".equals(System.getProperty("shopserver"))) return;
        String address = System.getProperty("telrilor.server");
        server = ShopServer.start(address == null ? 0 : Math.max(URI.create(address).getPort(), 0));
        if (address == null) System.setProperty("telrilor.server", server.base());
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
    }

    /**
     * Logs in with a mobile and password (a new mobile is registered first): sends the request of
     * LoginAPIService.accountPwdLogin (its body as VerificationParams encrypts it) and saves the
     * user and token as LoginDataChangeHelper does; returns the token. The login part's helper
     * points this at LoginModel once com/telrilor/login compiles.
     */
    public String login(String mobile, String password) throws Exception {
        if (!server.store().usersByMobile.containsKey(mobile)) server.store().register(mobile, password);
        JsonObject params = new JsonObject();
        params.addProperty("account", AESUtil.encrypt(mobile));
        params.addProperty("password", AESUtil.encrypt(password));
        Request request = new Request.Builder().url(server.base() + "/user-app-api/account/login")
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = ShopServer.GSON.fromJson(response.body().string(), JsonObject.class);
            JsonObject result = answer.getAsJsonObject("data").getAsJsonObject("loginResult");
            LoginUserInfoBean info = new LoginUserInfoBean();
            info.ut = result.get("ut").getAsString();
            LoginUserInfoBean.UserInfoDetailBean detail = new LoginUserInfoBean.UserInfoDetailBean();
            detail.id = result.get("id").getAsString();
            detail.mobile = result.get("mobile").getAsString();
            detail.nickname = result.get("nickName").getAsString();
            info.data = detail;
            AccountLoginHelper.saveUserInfo(info);
            AccountLoginHelper.saveToken(info.ut);
            return info.ut;
        }
    }
}
