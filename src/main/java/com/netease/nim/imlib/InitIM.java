/*
 * Configures and starts the NetEase IM SDK and handles custom notifications that drive the payment
 * and scan-login flows. Callers chain the setters to fill Common's static paths and keys, then
 * call config, which stores the application context and passes the app key and login info to
 * NIMClient. initIm comes after that: it registers the mix-push handler, starts the SDK and waits
 * for the main-process init result. Only then does it wire the push vendors, NimInitManager, the
 * UI kit, red-dot tracking, the custom-notification observer and the phone-state receiver. IMCache
 * reads its context from this shared singleton.
 */
package com.netease.nim.imlib;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.wallet.WalletRefreshBean;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.avchat.receiver.IncomingCallReceiver;
import com.netease.nim.imlib.chatroom.ChatRoomSessionHelper;
import com.netease.nim.imlib.contact.ContactHelper;
import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.main.util.ScanUtil;
import com.netease.nim.imlib.mixpush.LyfMixPushMessageHandler;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InitIM {
    private static final String TAG = "InitIM";
    private Context mContext;
    private static InitIM instance;

    public Context getContext() {
        return mContext;
    }

    private InitIM() {
    }

    /**
     * A double-checked lock creates the single instance on the first call.
     */
    public static InitIM getInstance() {
        if (instance == null) {
            synchronized (InitIM.class) {
                if (instance == null) {
                    instance = new InitIM();
                }
            }
        }
        return instance;
    }

    public InitIM setRedPacketUrl(String RedPacketPath, String XCoClient, String secret) {
        // A "/" is always appended, so "a/b" becomes "a/b/" and "a/b/" becomes "a/b//".
        Common.RedPacketPath = RedPacketPath + "/";
        Common.XCoClient = XCoClient;
        Common.Secret = secret;
        return this;
    }

    public InitIM setIMPath(String IMPath) {
        // No separator is inserted here, so "base/" yields "base/im/" while "base" yields
        // "baseim/"; BasePath keeps the value unchanged.
        Common.AdapterPath = IMPath + "im/";
        Common.BasePath = IMPath;
        return this;
    }

    public InitIM setAppKeySecret(String appkey, String appSecret) {
        // These must be set before config, which reads Common.appkey when it builds the SDK
        // options.
        Common.appkey = appkey;
        Common.appSecret = appSecret;
        return this;
    }

    public void initIm() {
        NIMPushClient.registerMixPushMessageHandler(new LyfMixPushMessageHandler());
        NIMClient.initSDK();
        // 这里,在没有初始化之前,sdk会监听这个状态.
        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(isMainProcessInit -> {
            // A null or false result means main-process init did not complete, so none of the
            // setup below runs.
            if (isMainProcessInit == null || !isMainProcessInit) {
                return;
            }
            //在这里进行初始化操作就行了
            initOfflinePushSDK();
            NimInitManager.getInstance().init(true);
            initUIKit();
            // 初始化消息提醒
            IMRedDotManager.getInstance().init();
            // 注册自定义通知监听
            setCustomMessagesListener();
            // 电话锁。
            IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // This uses mContext, so config must have run before this callback fires or the call
            // throws a NullPointerException.
            mContext.registerReceiver(new IncomingCallReceiver(), phoneStateFilter);
        }, true);
    }

    private void initOfflinePushSDK() {
        // Both vendors share one try block, so an exception from the Honor init also skips the
        // OPPO init. Either failure is only logged, and the rest of the init callback continues.
        try {
            // 初始化荣耀
            HonorPushClient.getInstance().init(mContext, true);
            // 初始化OPPO
            HeytapPushManager.init(mContext, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
     * SDK为纯异步架构，可在应用 Application 对 SDK 进行初始化。
     */
    public void config(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        // createLoginInfo runs here, so the login state at config time decides whether login info
        // is passed; Common.appkey must already be set by this point.
        NIMClient.config(context, createLoginInfo(), NimSDKOptionConfig.getSDKOptions(context, Common.appkey));
    }

    /**
     * Packs the pay fields into a Bundle and opens the pay-dialog route. Mode is 1 for a
     * successful pay notice and 2 for a closed one; in the closed case all three strings are null.
     */
    private void showPayDialog(String orderNo, String outOderNo, String url, int mode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("Key_Pay_Url", url);
        mBundle.putString("Key_Pay_OrderNo", orderNo);
        mBundle.putString("Key_Pay_OutOrderNo", outOderNo);
        mBundle.putInt("Key_Pay_Mode", mode);
        JumpUtils.toActivity("lyf://paydialog", mBundle);
    }

    private LoginInfo createLoginInfo() {
        // Null is returned when the user is not logged in or has an empty member id, so config
        // then passes no login info.
        if (!GlobalUser.INSTANCE.isLogin()) {
            return null;
        }
        String account = GlobalUser.INSTANCE.getMemberId();
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // 账号同时作为token使用
        return new LoginInfo(account, account);
    }

    public static void initUIKit() {
        // 初始化
        NimUIKit.init();
        // 会话窗口的定制
        SessionHelper.init();

        // 聊天室聊天窗口的定制
        ChatRoomSessionHelper.init();

        // 通讯录列表定制
        ContactHelper.init();
    }

    public void setCustomMessagesListener() {
        // Registers commandObserver; the true flag subscribes rather than unsubscribes.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
    }

    /**
     * 自定义消息的观察者。
     */
    Observer<CustomNotification> commandObserver = customNotification -> {
        // 消息的内容就是我们定义的消息json格式。
        String content = customNotification.getContent();
        if (Constants.im.openLlog)
            Log.d(TAG, "content :" + content);
        try {
            JSONObject obj = new JSONObject(content);
            JSONObject data;
            String id = obj.optString("id");
            // Every id except "4" is dropped while the app is in the background, so only
            // scan-login notices are handled when the app is not in front.
            if (!"4".equals(id)) {
                // 是否在前台
                if (!Utils.isForegroundApp(mContext)) {
                    return;
                }
            }
            if ("2".equals(id)) {
                // A missing ut reads as "", so a notice for another login session, or one without
                // a ut, is ignored unless the stored login ut equals it.
                if (!obj.optString("ut").equals(GlobalUser.INSTANCE.getLoginUt())) {
                    return;
                }
                // "data" is read as a string and parsed again, so it may arrive either as a nested
                // object or as its JSON text.
                data = new JSONObject(obj.optString("data"));
                String code = data.optString("code");
                // Codes other than "0" and "2" fall through with no action.
                if ("0".equals(code)) {
                    // 成功
                    data = new JSONObject(data.optString("data"));
                    String payUrl = data.optString("payUrl");
                    String orderNo = data.optString("orderNo");
                    String outOrderNo = data.optString("outOrderNo");
                    // 当前页面在付款码页面
                    if (Utils.isForeground(mContext, "com.telrilor.user.onecode.OneQrCodeActivity")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("IntentKey_url", payUrl);
                        mBundle.putString("Key_Pay_OrderNo", orderNo);
                        mBundle.putString("Key_Pay_OutOrderNo", outOrderNo);
                        JumpUtils.toActivity("lyf://redpacketweb", mBundle);
                    } else {
                        showPayDialog(orderNo, outOrderNo, payUrl, 1);
                    }
                } else if ("2".equals(code)) {
                    // 被关闭
                    if (Utils.isForeground(mContext, "com.telrilor.user.onecode.OneQrCodeActivity")) {
                        // When the payment-code screen is in front, a wallet refresh event is
                        // posted instead of showing the mode-2 dialog.
                        EventBus.getDefault().post(new WalletRefreshBean());
                    } else {
                        showPayDialog(null, null, null, 2);
                    }
                }
            } else if ("4".equals(id)) {
                // 扫描登录
                ScanUtil.scanLogin(mContext, content);
            }
        } catch (Exception e) {
            // Malformed JSON or a nested value that will not parse ends handling here, and only
            // the stack trace is logged.
            e.printStackTrace();
        }
    };
}
