/*
 * Handles login state: after a login it saves the user and starts IM, navigation and
 * employee-config refreshes, broadcasts login events and runs the registered login callbacks. On
 * expiry or logout it clears account, IM, analytics, cart and WebView state and broadcasts a
 * logged-out event. Callbacks are stored in a lazily built map keyed by event key; the default key
 * is one-shot, while named keys persist across logins. initIsEmployee sets the employee flag from
 * the server's global config and then posts a MainPageControlEvent so the main page can redraw.
 */
package com.telrilor.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autotrack.GrowingAutotracker;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GloablConfigBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageControlEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.service.UserLoginService;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.event.WebViewEvent;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.login.LogoutHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebStorage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserLoginServiceImpl implements UserLoginService {

    private Context context;
    /**
     * Built on first registration, so it may still be null when loginSuccess runs.
     */
    private HashMap<String, LoginSuccessCallBack> loginSuccessCallBackMap;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void initGlobalConfig() {
        initIsEmployee();
    }

    @Override
    public void initUserInfo() {
        GlobalUser.INSTANCE.initUserInfo();
    }

    @Override
    public void loginSuccess(UserBean bean, boolean isNewUser) {
        // All steps share one try block; if one throws, the remaining steps, including the
        // callbacks, are skipped and the exception is only printed.
        try {
            // The user is saved before anything else, so the services and listeners called below
            // read the new login.
            GlobalUser.INSTANCE.updateUser(bean);//登入成功后保存用户信息到本地

            IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            imChatService.imLogin(null);

            NavigatorNetIconService navigatorNetIconService = (NavigatorNetIconService) ARouter.getInstance().build("/app/NavigatorNetIconServiceImpl").navigation();
            navigatorNetIconService.getRecommendState();

            WebViewEvent webViewEvent = new WebViewEvent();
            webViewEvent.flag = 1001;
            EventBus.getDefault().post(webViewEvent);
            EventBus.getDefault().post(new LoginEvent(true, isNewUser));

            initIsEmployee();
            // Every stored callback runs, and then only the default key oneCallBack is removed;
            // anonymous registrations fire once, while named ones fire again on later logins.
            if (loginSuccessCallBackMap != null) {
                Iterator iterator = loginSuccessCallBackMap.values().iterator();
                while (iterator.hasNext()) {
                    ((LoginSuccessCallBack)iterator.next()).loginSuccess();
                }
                loginSuccessCallBackMap.remove("oneCallBack");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addLoginSuccessCallBack(String eventKey,LoginSuccessCallBack loginSuccessCallBack) {
        if (loginSuccessCallBackMap == null) {
            loginSuccessCallBackMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(eventKey))
            eventKey = "oneCallBack";
        loginSuccessCallBackMap.put(eventKey, loginSuccessCallBack);
    }

    @Override
    public boolean removeLoginSuccessCallBack(String eventKey) {
        if (loginSuccessCallBackMap == null) return false;

        LoginSuccessCallBack loginSuccessCallBack = loginSuccessCallBackMap.remove(eventKey);
        return loginSuccessCallBack != null;

    }

    @Override
    public void userInfoExpire(String expireMessage) {
        // Does nothing unless GlobalUser reports a logged-in user.
        try {
            if (!GlobalUser.INSTANCE.isLogin())
                return;
            if (!TextUtils.isEmpty(expireMessage)) {
                ToastLibUtils.show(expireMessage);
            } else {
                ToastLibUtils.show("登录过期,请重新登录");
            }
            AccountLoginHelper.LoginOut();
            Bundle bundle = new Bundle();
            // Opens phone verification with a source record whose only filled field is APP.
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);

            IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            imChatService.imLogout();

            EventBus.getDefault().post(new LoginEvent(false, false));
            clearWebViewData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginOut() {
        try {
            PreferencesUtils.remove("spShareCodeKey");

            AccountLoginHelper.LoginOut();

            LogoutHelper.logout();
            GrowingAutotracker.get().cleanLoginUserId();

            IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            imChatService.imLogout();

            ShopCartService shopCartService = (ShopCartService) ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation();
            // Re-queries the cart count now that the account is logged out.
            shopCartService.queryCartCount(null);

            ServiceExtToolKt.getQiyuPolicyServiceTool().logOut();

            clearWebViewData();

            EventBus.getDefault().post(new MainPageControlEvent());
            WebViewEvent webViewEvent = new WebViewEvent();
            webViewEvent.flag = 1001;
            EventBus.getDefault().post(webViewEvent);
            EventBus.getDefault().post(new LoginEvent(false, false));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all web storage and removes session cookies, with cookie acceptance left on. flush
     * writes the cookie store so the removal takes effect.
     */
    public void clearWebViewData() {

        try {
            WebStorage.getInstance().deleteAllData();

            CookieManager instance = CookieManager.getInstance();

            instance.setAcceptCookie(true);
            instance.removeSessionCookies(null);
            instance.flush();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only when a login token exists, and has no effect without one.
     */
    private void initIsEmployee() {
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())) {
            Map<String, String> param = new HashMap<>();
            param.put("token", GlobalUser.INSTANCE.getLoginUt());
            param.put("terminal", "Android");
            RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class).getConfig(param), true, new RxObservableListener<BaseResponse<List<GloablConfigBean>>>(null) {
                @Override
                public void onNext(BaseResponse<List<GloablConfigBean>> globalConfigBeanBaseResponse) {
                    super.onNext(globalConfigBeanBaseResponse);
                    if ("0".equals(globalConfigBeanBaseResponse.code) && globalConfigBeanBaseResponse.data != null) {

                        List<GloablConfigBean> gloablConfigBeanList = globalConfigBeanBaseResponse.data;

                        // Only entries of type "4" are read; status "1" sets the flag, and any
                        // other status clears it. With several such entries the last one wins, and
                        // with none the flag keeps its old value.
                        for (int i = 0; i < gloablConfigBeanList.size(); i++) {
                            if ("4".equals(gloablConfigBeanList.get(i).type)) {
                                if ("1".equals(gloablConfigBeanList.get(i).status)) {
                                    GlobalUser.INSTANCE.getUserInfo().isInEmployee = true;
                                } else {
                                    GlobalUser.INSTANCE.getUserInfo().isInEmployee = false;
                                }
                            }
                        }
                        // Posted on every response with code "0" and data, even when no type "4"
                        // entry changed the flag.
                        EventBus.getDefault().post(new MainPageControlEvent());
                    }
                }

                // On a network error the flag stays as it was and no event is posted.
                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                }
            });
        }

    }

}
