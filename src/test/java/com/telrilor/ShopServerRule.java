package com.telrilor;

import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.bean.result.LoginResponseResult;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.utils.LoginDataChangeHelper;
import com.telrilor.lyfframework.network.Retrofit;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the shop-server stand-in in this process for a test (or the start command): seeded afresh
 * before, stopped after, at the address of the setting telrilor.server (the build reserves a free
 * port), so the app's requests reach it. -Dshopserver=off leaves it out. login() logs a user in
 * through the app's own login (LoginModel) and keeps the answer as its login screen does.
 */
public class ShopServerRule extends ExternalResource {

    /** A user of seed.json's "accounts" section. */
    public static final String SEEDED_MOBILE = "13800000001";
    public static final String SEEDED_PASSWORD = "abc123456";

    public ShopServer server;
    private boolean loggedIn;

    @Override
    protected void before() throws Throwable {
        // ARouter keeps the application of its first init for the whole JVM, and Robolectric makes a new
        // one for each test: a navigation without a context must start its screen from this test's application
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        if ("off".equals(System.getProperty("shopserver"))) return;
        String address = System.getProperty("telrilor.server");
        server = ShopServer.start(address == null ? 0 : Math.max(URI.create(address).getPort(), 0));
        if (address == null) {
            System.setProperty("telrilor.server", server.base());
            System.setProperty("telrilor.tracker", server.base() + "/tracker/post");
            System.setProperty("paylib.server", server.base() + "/allscore/");
        }
    }

    @Override
    protected void after() {
        // the login of one test is not the next test's: the app keeps its user in a static
        if (loggedIn) com.telrilor.library.commons.bean.user.GlobalUser.INSTANCE.loginOut();
        if (server != null) server.stop();
    }

    /** Lets the main looper run, in steps of 0.1 s for up to 5 s, until done holds (a request answered). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Logs in with a mobile and password (a new mobile is registered first) through the app's own
     * login: LoginModel.accountLogin, whose answer LoginDataChangeHelper saves as the login screen
     * does; returns the token.
     */
    public String login(String mobile, String password) throws Exception {
        loggedIn = true;
        if (!server.store().usersByMobile.containsKey(mobile)) server.store().register(mobile, password);
        VerificationParams params = new VerificationParams();
        params.setAccount(mobile);
        params.setPassword(password);
        BaseResponse<LoginResponseResult> answer = new LoginModel().accountLogin(params).blockingFirst();
        LoginDataChangeHelper.loginSuccess(answer.getData().getLoginResult());
        return AccountLoginHelper.getToken();
    }

    /**
     * Logs the seeded user in the older app's way (com.telrilor.app's Runabout.login), which starts
     * the PHP session the older screens' form posts carry.
     */
    public void olderLogin() throws Exception {
        CommonBody body = new CommonBody();
        body.account = SEEDED_MOBILE;
        body.pwd = SEEDED_PASSWORD;
        BaseEntity<CommonBody> entity = new BaseEntity<>();
        entity.setBody(body);
        Object[] result = new Object[1];
        new Retrofit().create(Runabout.class).login(entity)
                .onSuccess(t -> result[0] = t).onFailure(e -> result[0] = e).execute();
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(result[0]);
    }

    /** The form of an older protocol's post: name, value, name, value... */
    public static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }
}
