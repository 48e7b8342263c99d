/*
 * Confirms or ends a desktop-client login for the current IM account. The static launchers set the
 * shared mStatus (0 awaiting confirmation, 1 a desktop client already online) and pass channel and
 * sign, which initData reads before setting the labels. The main button either posts a type "2"
 * confirmation to the adapter server, or kicks the other client and then asks the server to delete
 * its sign. An observer registered in initData and removed in onDestroy keeps the latest list of
 * other online clients, which logout depends on.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanLoginActivity extends CommonActivity {

    /**
     * Tracks whether clientsObserver is registered, so registering and unregistering each reach
     * the SDK only once.
     */
    private boolean currenRegister = false;

    public final static String Key_channel = "Key_channel";
    public final static String Key_Sign = "Key_Sign";
    public final static String Key_type = "Key_type";

    /**
     * Static, so a type set by start2 persists into later launches through start, which leaves it
     * unchanged. While it is empty, every initData sends a type "1" login request.
     */
    private static String mLoginType = "";


    /**
     * Static and shared by every instance; initData and onClick read it to choose between confirm
     * and logout.
     */
    public static int mStatus = 0;  //0 未登录状态 1 已登录状态

    private TextView tvName, btUnLogin;

    private Button btnLogin;

    private List<OnlineClient> mOnlineClients;

    private String channel, sign;

    /**
     * Both start and start2 mark the screen as awaiting confirmation. FLAG_ACTIVITY_NEW_TASK lets
     * them be called from a non-activity context.
     */
    public static void start(Context context, String channel, String sign) {
        mStatus = 0;
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Key_channel, channel);
        intent.putExtra(Key_Sign, sign);
        context.startActivity(intent);
    }

    public static void start2(Context context, String channel, String sign,String type) {
        mStatus = 0;
        mLoginType = type;
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Key_channel, channel);
        intent.putExtra(Key_Sign, sign);
        context.startActivity(intent);
    }


    /**
     * For an already logged-in desktop client. initData labels type 64 as Mac and 4 as Windows;
     * other values leave the name text unchanged.
     */
    public static void startHasLogined(Context context, int type) {
        mStatus = 1;
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra(Key_type, type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_scan_login_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("");
        btnLogin = activity.findViewById(R.id.btn_login);
        tvName = activity.findViewById(R.id.tv_name);
        btUnLogin = activity.findViewById(R.id.bt_unlogin);
        btnLogin.setOnClickListener(this);
        btUnLogin.setOnClickListener(this);

    }


    /**
     * Skips the SDK call when the requested state already matches, so the observer is never
     * registered twice or removed when it was never added.
     */
    private void registerOnLoginStateChangeListener(boolean register) {
        if (currenRegister == register) {
            return;
        }
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        currenRegister = register;
    }

    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // Only the last reported list is kept; logou kicks its first entry.
            mOnlineClients = onlineClients;
        }
    };

    @Override
    public void initData(Context context) {
        channel = getIntent().getStringExtra(Key_channel);
        sign = getIntent().getStringExtra(Key_Sign);
        // channel and sign must be read before initData, because both the label and the login
        // request use them.
        initData();
        //登录（退出）监听
        registerOnLoginStateChangeListener(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes channel and sign from the new intent before rebuilding the labels; the
        // observer stays registered from the first initData.
        super.onNewIntent(intent);
        channel = intent.getStringExtra(Key_channel);
        sign = intent.getStringExtra(Key_Sign);
        initData();
    }


    private void initData() {

        // The response to this type "1" request is ignored, because only type "2" closes the
        // screen.
        if (TextUtils.isEmpty(mLoginType)) {
            login("1");
        }
        if (mStatus == 0) {
            btUnLogin.setVisibility(View.VISIBLE);
            // For example, a channel of "Mac" shows "Mac端 确认登录".
            tvName.setText(channel + "端 确认登录");
        } else {
            btUnLogin.setVisibility(View.GONE);
            int type = getIntent().getIntExtra(Key_type, 0);
            if (type == 64) {
                tvName.setText("Mac端 已登录");
            } else if (type == 4) {
                tvName.setText("Windows端 已登录");
            }
            btnLogin.setText("退出登录");
        }

    }


    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            // The same button confirms the login as type "2" while mStatus is 0, and logs the
            // desktop client out while it is 1.
            if (mStatus == 0) {
                login("2");
            } else {
                logou();
            }
        } else if (v == btUnLogin) {
            finish();
        }
    }

    private void logou() {
        // At least one reported online client is needed; otherwise nothing is kicked and a network
        // error toast is shown. The sign is deleted on the server only after the kick succeeds,
        // and kick failures show the same toast.
        if (mOnlineClients != null && !mOnlineClients.isEmpty()) {
            NIMClient.getService(AuthService.class).kickOtherClient(mOnlineClients.get(0)).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    LogoutN();
                }

                @Override
                public void onFailed(int code) {
                    ToastUtil.showToast(ScanLoginActivity.this, "网络异常，请稍后重试");
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showToast(ScanLoginActivity.this, "网络异常，请稍后重试");
                }
            });
        } else {
            ToastUtil.showToast(this, "网络异常，请稍后重试");
        }

    }

    private void LogoutN() {
        Map<String, String> map = new HashMap();
        map.put("userid", NimUIKit.getAccount());
        // The screen closes only when the JSON response has status "200"; other responses, parse
        // errors and send failures leave it open, the last two with the network toast.
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "deleteSign", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response) && response.contains("status")) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if ("200".equals(jsonObject.getString("status"))) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ScanLoginActivity.this, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onSendFail(String response) {
                ToastUtil.showToast(ScanLoginActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    private void login(final String type) {
        Map<String, String> map = new HashMap();
        map.put("userid", NimUIKit.getAccount());
        map.put("type", type);
        UserBean user = GlobalUser.INSTANCE.getUserInfo();
        // The avatar URL is added only for a user whose getLoginUserId and getUt values are both
        // non-empty.
        if(user!=null&&!TextUtils.isEmpty(user.getLoginUserId())&&!TextUtils.isEmpty(user.getUt())) {
            map.put("headIconUrl", user.headPicUrl);
        }
        map.put("sign", sign);
        OKhttpHelper.send(ScanLoginActivity.this, GsonUtils.GsonString(map), Common.AdapterPath + "clientLoginRequest", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {

                try {
                    // Only the type "2" confirmation closes the screen, and only when the JSON
                    // status is "200"; send failures are ignored.
                    if (android.text.TextUtils.equals("2", type)) {
                        if (!TextUtils.isEmpty(response) && response.contains("status")) {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            if ("200".equals(jsonObject.getString("status"))) {
                                finish();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String response) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initData; the flag makes this a no-op if registration
        // never happened.
        registerOnLoginStateChangeListener(false);
    }
}
