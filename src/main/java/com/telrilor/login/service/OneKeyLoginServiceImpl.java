/*
 * Wraps the ShanYan one-key login SDK for the app. It tracks SDK initialization state, preloads
 * carrier info, opens the SDK authorization page and exchanges the returned token for an app
 * session through the backend, falling back to the phone-number verification page on any failure.
 * init(Context) must run first, since oneKeyLoginInit does nothing while the stored context is
 * null. A lifecycle listener registered during initialization adds an address label and location
 * prompts to the SDK page, ties it to GlobalLocationManager, and clears that wiring when the page
 * is destroyed. A shared lastTime timestamp throttles repeated open requests.
 */
package com.telrilor.login.service;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.OneKeyLoginService;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.listener.OneKeyLoginCallBackListener;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.LoginAPIService;
import com.telrilor.login.LoginActivity;
import com.telrilor.login.bean.result.LoginResponseResult;
import com.telrilor.login.utils.ConfigUtils;
import com.telrilor.login.utils.LoginDataChangeHelper;
import com.telrilor.login2.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OneKeyLoginServiceImpl implements OneKeyLoginService {

    private final String TAG = OneKeyLoginServiceImpl.class.getSimpleName();

    // 0 未初始化, 1 初始化中, 2 初始化成功, 3 初始化失败
    private volatile int initState = 0;

    /**
     * Starts SDK initialization only from state 0 or 3, so a failed init can be retried, while an
     * init in progress (1) or finished (2) returns early. It also returns early when init(Context)
     * has not yet stored a context. State moves to 1 before the asynchronous SDK call and to 2 or
     * 3 in its callback, where only result code 1022 counts as success. The check-and-set runs
     * under the method lock, but the callback writes the volatile field later, outside it. The
     * listener may be null.
     */
    @Override
    public synchronized void oneKeyLoginInit(String appId, InitCallBackListener listener) {
        if (context == null) {
            return;
        }

        if (initState == 1
                || initState == 2) {
            return;
        }

        try {
            // Set before calling the SDK, so a second call arriving before the callback sees state
            // 1 and returns.
            initState = 1;

            OneKeyLoginManager.getInstance().setDebug(false);
            //初始化SDK
            OneKeyLoginManager.getInstance().init(context, appId, (i, s) -> {
                if (i == 1022) {
                    initState = 2;
                    if (listener != null) {
                        listener.initState(true, s);
                    }
                    LogUtilsLib.i(TAG, s);
                } else {
                    initState = 3;
                    if (listener != null) {
                        listener.initState(false, s);
                    }
                    LogUtilsLib.i(TAG, s);
                }
            });


            // Registered on each init attempt that reaches this point. It fires for the SDK's
            // authorization activity, and each custom view looked up below may be missing from
            // that activity's layout.
            OneKeyLoginManager.getInstance().setLoginActivityStatusListener(new LoginActivityStatusListener() {
                @Override
                public void onActivityCreated(Activity activity) {
                    // Any of these lookups can return null; each later use is guarded by a null
                    // check.
                    TextView tvAddress = activity.findViewById(R.id.tv_address);
                    TextView tvTipText = activity.findViewById(R.id.tv_tip_text);
                    TextView tvOpenPermission = activity.findViewById(R.id.tv_open_permission);
                    ImageView imgCancel = activity.findViewById(R.id.img_tip_cancel);
                    LinearLayout llTipLocation = activity.findViewById(R.id.ll_tip_location);

                    if (tvAddress != null) {
                        tvAddress.setOnClickListener(view -> {
                            // Opens the location picker with request code 1001; this class never
                            // reads that result itself.
                            JumpUtils.startActivityForResult(activity, 1001, "lyf://locationselect", new Bundle());
                        });

                        // Static callback: when fired, copies the current GlobalLocation area into
                        // the label and leaves the label unchanged if the area is empty.
                        OneKeyLoginCallBackListener.setLocationListener(() -> {
                            String area = GlobalLocation.getInstance().getArea();
                            if (!TextUtils.isEmpty(area)) {
                                tvAddress.setText(area);
                            }
                        });
                    }

                    // The start hook needs the address label and the tip views, so it is installed
                    // only when all five were found.
                    if (tvAddress != null && llTipLocation != null && tvTipText != null && tvOpenPermission != null && imgCancel != null) {
                        OneKeyLoginCallBackListener.setOneKeyLoginPageOnStartListener(() -> {
                            // The flag starts true and is set true again before the user is sent
                            // to system settings. Location is therefore checked on the page's
                            // first start and again after returning from settings, not on every
                            // start.
                            if (isisSettingLocationServer) {
                                isisSettingLocationServer = false;
                                startLocation(activity, tvAddress, tvOpenPermission, imgCancel, llTipLocation);
                            }
                        });
                    }

                    // Kept in a field so onActivityDestroyed can unregister this same instance. A
                    // non-null location shows the GlobalLocation area, or the location's city when
                    // the area is empty; a null location shows a failure text.
                    globalLocationListener = new GlobalLocationListener() {
                        @Override
                        public void onGlobalLocationChanged(MapLocation aMapLocation) {
                            if (tvAddress == null) return;

                            if (aMapLocation != null) {
                                String area = GlobalLocation.getInstance().getArea();
                                if (!TextUtils.isEmpty(area)) {
                                    tvAddress.setText(area);
                                } else {
                                    tvAddress.setText(aMapLocation.city);
                                }
                            } else {
                                tvAddress.setText("定位失败");
                            }
                        }
                    };

                    GlobalLocationManager.getInstance().addGlobalLocationListener(globalLocationListener);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clears the static callbacks and resets the hint flags, so the next
                    // authorization page shows both hints again and checks location on its first
                    // start.
                    OneKeyLoginCallBackListener.clearLocationListener();
                    OneKeyLoginCallBackListener.clearOneKeyLoginPageOnStartListener();
                    isCancelShowLocationPermissionHint = false;
                    isCancelShowLocationServerHint = false;
                    isisSettingLocationServer = true;

                    if(globalLocationListener != null){
                        GlobalLocationManager.getInstance().removeGlobalLocationListener(globalLocationListener);
                    }
                    globalLocationListener = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Preloads carrier info; every result code is only logged, so callers cannot tell success from
     * failure. tryGetPhoneInfoAgainOnError calls it only once the state is 2.
     */
    @Override
    public synchronized void oneKeyLoginGetPhoneInfo() {
        try {
            //获取运营商信息 - 预加载
            OneKeyLoginManager.getInstance().getPhoneInfo((i, s) -> {
                if (i == 1022) {
                    LogUtilsLib.i(TAG, s);
                } else {
                    LogUtilsLib.i(TAG, s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for the currently open authorization page; null when no page is open.
     */
    private GlobalLocationListener globalLocationListener;
    /**
     * Retry path: in state 2 it preloads directly, and in state 0 or 3 it reinitializes and
     * preloads from the init callback only on success. In state 1 nothing happens, because an init
     * is already in flight. The nested synchronized call is allowed because Java monitors are
     * reentrant.
     */
    @Override
    public synchronized void tryGetPhoneInfoAgainOnError() {
        try {
            if (getInitState() == 2) {
                oneKeyLoginGetPhoneInfo();
                return;
            }

            if (getInitState() == 3 ||
                    getInitState() == 0) {
                oneKeyLoginInit("YOUR_APP_ID", (s, s1) -> {
                    if (s) {
                        oneKeyLoginGetPhoneInfo();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops calls made within 800 ms of lastTime. Example: with lastTime 10000, a call at 10700
     * gives 700 ≤ 800 and is ignored, while a call at 10900 proceeds. The theme config is applied
     * before every open. SDK callbacks also refresh lastTime, so the window restarts after a
     * failure, a back press or a received token.
     */
    @Override
    public synchronized void openOneKeyLogin() {

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= MIN_INTERVAL) {
            return;
        }

        try {
            lastTime = System.currentTimeMillis();

            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                    ConfigUtils.getCJSConfig(context), null);
            openLoginActivity(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same throttle and theme step as the no-argument overload, but reports to the listener
     * whether the page opened.
     */
    @Override
    public void openOneKeyLogin(OpenStatusListener listener) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= MIN_INTERVAL) {
            return;
        }

        try {
            lastTime = System.currentTimeMillis();

            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                    ConfigUtils.getCJSConfig(context), null);
            openLoginActivity(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized int getInitState() {
        return initState;
    }

    /**
     * True only after the init callback reported code 1022.
     */
    @Override
    public synchronized boolean getCanKeyLoginState() {
        return initState == 2;
    }

    /**
     * Scans the app's live activities and returns true if either the SDK page or the app's own
     * LoginActivity is present. Returns false if the scan throws.
     */
    @Override
    public boolean isOpenLoginPage() {
        try {
            for (Activity activity : BaseApplication.getInstance().getActivityList()) {
                if (activity instanceof ShanYanOneKeyActivity || activity instanceof LoginActivity) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上下文
     */
    private Context context;

    /**
     * Stores the application context rather than the one passed in; a null argument throws a
     * NullPointerException here.
     */
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Minimum gap in milliseconds between accepted open requests, measured against lastTime.
     */
    private static final long MIN_INTERVAL = 800;
    /**
     * Time of the last accepted open or SDK event. Starting at zero lets the first call through,
     * since any current time is far past 800.
     */
    private long lastTime = 0;

    /**
     * 打开一键登录页面
     */
    private void openLoginActivity(OpenStatusListener listener) {

        try {

            // reference.get() returns null when the no-argument overload passed null, which skips
            // the status report.
            WeakReference<OpenStatusListener> reference = new WeakReference<>(listener);
            OneKeyLoginManager.getInstance().openLoginAuth(false, (_code, _result) -> {
                try {
                    if (1000 == _code) {
                        //此时自动打开了拉起授权页面
                        if (reference.get() != null) {
                            listener.getOpenStatus(true);
                        }
                        LogUtilsLib.e(TAG, "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                    } else {
                        if (reference.get() != null) {
                            listener.getOpenStatus(false);
                        }
                        // Restarting the throttle window here stops an immediate repeat call from
                        // reopening the SDK page while the fallback page launches.
                        lastTime = System.currentTimeMillis();
                        LogUtilsLib.i(TAG, "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                        selfLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int _code, String _result) {
                    try {
                        // Hides the SDK loading indicator before branching; loginWithToken shows
                        // it again while its request is in flight.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        if (_code == 1000) {
                            LogUtilsLib.e(TAG, "用户点击登录获取token成功： _code==" + _code);
                            try {
                                // Only the token field of the JSON result is used. An empty token
                                // or unparsable JSON sends the user to selfLogin and closes the
                                // SDK page.
                                JSONObject jsonObject = new JSONObject(_result);
                                String token = jsonObject.optString("token");
                                if (!TextUtils.isEmpty(token)) {
                                    lastTime = System.currentTimeMillis();
                                    loginWithToken(token);
                                } else {
                                    selfLogin();
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                selfLogin();
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                                return;
                            }

                            // Reached only after a non-empty token was handed to loginWithToken.
                            // The empty-token branch and a parse failure return before this,
                            // and the server response is not awaited.
                            try {
                                gioLogin("本机号码一键登录");
                                gioLoginSuccess("本机号码一键登录");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (_code == 1011) {
                            //用户点击授权页返回事件
                            lastTime = System.currentTimeMillis();
                            LogUtilsLib.i(TAG, "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                        } else {
                            //获取token失败
                            lastTime = System.currentTimeMillis();
                            LogUtilsLib.e(TAG, "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                            // Token failure: tell the user, open the app's own login, close the
                            // SDK page, then record the failure reason.
                            ToastLibUtils.show("一键登录验证未成功，需要您重新登录!");
                            selfLogin();
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            try {
                                gioLoginFail("本机号码一键登录", "一键登录验证未成功，需要您重新登录!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过token登录
     */
    private void loginWithToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        try {
            // Loading stays visible until onNext or onNetError hides it.
            OneKeyLoginManager.getInstance().setLoadingVisibility(true);

            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("token", token);
            Map<String, String> headersMap = new HashMap<>();
            if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
                headersMap.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
            }
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getCityCode())) {
                headersMap.put("areacode", GlobalLocation.getInstance().getCityCode());
            }
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLon())) {
                headersMap.put("longitude", GlobalLocation.getInstance().getLon());
            }
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLan())) {
                headersMap.put("latitude", GlobalLocation.getInstance().getLan());
            }

            // A new RxManager is created per request and not kept anywhere in this class.
            RxManager rxManager = new RxManager();
            rxManager.addObserver(OpenV2RetrofitManager.getApiService(LoginAPIService.class).oneKeyLogin(headersMap, bodyMap),
                    new RxObservableListener<BaseResponse<LoginResponseResult>>(null) {
                @Override
                public void onNext(BaseResponse<LoginResponseResult> responseResultBaseResponse) {
                    super.onNext(responseResultBaseResponse);
                    try {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        if (responseResultBaseResponse == null) {
                            ToastLibUtils.show("登录失败");
                            return;
                        }

                        LoginResponseResult result = responseResultBaseResponse.getData();

                        if ("0".equals(responseResultBaseResponse.getCode())
                                && result != null && result.getLoginResult() != null) {
                            LoginDataChangeHelper.loginSuccess(result.getLoginResult());
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        } else if ("7002".equals(responseResultBaseResponse.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("LOGOUT_TIPS_EXPIRE", responseResultBaseResponse.msg);
                            JumpUtils.toActivity("lyf://logouttip", bundle);
                        } else {
                            if (!TextUtils.isEmpty(responseResultBaseResponse.getAllMessage())) {
                                ToastLibUtils.show(responseResultBaseResponse.getAllMessage());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用自己的登录
     */
    private void selfLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FORCE_COMMON", true);
        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("一键登录", "", "", "APP", ""));
        JumpUtils.toActivity("lyf://phonenumberverify", bundle);
    }

    /**
     * 一键登录GIO埋点
     */
    private void gioLogin(String type) {
        Map<String, String> hMap = new HashMap<>();
        hMap.put("account_type", type);
        GrowingIOUtils.growingOne("Login", hMap);
    }

    /**
     * Sends the "loginsuc" event when a token is obtained, before the server login completes.
     */
    private void gioLoginSuccess(String type) {
        Map<String, String> hMap = new HashMap<>();
        hMap.put("account_type", type);
        GrowingIOUtils.growingOne("loginsuc", hMap);
    }

    /**
     * Sends the "loginfail" event with the account type and the shown reason.
     */
    private void gioLoginFail(String type, String reason) {
        Map<String, String> hMap = new HashMap<>();
        hMap.put("account_type", type);
        hMap.put("loginfail_Reasons", reason);
        GrowingIOUtils.growingOne("loginfail", hMap);
    }

    /**
     * Set when the user dismisses the matching tip with the cancel icon; that tip stays hidden
     * until the page is destroyed.
     */
    private boolean isCancelShowLocationPermissionHint;
    private boolean isCancelShowLocationServerHint;
    /**
     * True when location should be rechecked on the page's next start; cleared as soon as that
     * check runs.
     */
    private boolean isisSettingLocationServer = true;

    /**
     * Both coarse and fine permissions must be granted. If they are and the location service is
     * on, it shows a locating text, hides the tip and starts locating; the result arrives through
     * globalLocationListener. Service off shows tip type 1, and missing permission shows tip type
     * 0.
     */
    private void startLocation(Activity activity, TextView tvAddress, TextView tvOpenPermission, ImageView imgCancel, LinearLayout llTipLocation) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if(rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            if(!LocationManager.isLocServiceEnable()) {
                showLocationOpenTip(1,activity,tvAddress,tvOpenPermission,imgCancel,llTipLocation);

            }else{
                tvAddress.setText("定位中...");
                llTipLocation.setVisibility(View.GONE);
                GlobalLocationManager.getInstance().startLocationByGD();
            }
        }else{
            showLocationOpenTip(0,activity,tvAddress,tvOpenPermission,imgCancel,llTipLocation);
        }
    }

    /**
     * type 0 means permission is missing and 1 means the location service is off. The tip button
     * either requests permission in place or opens system location settings after arming the
     * recheck flag. The cancel icon hides the tip and records the dismissal for that type. When
     * the tip is shown, the label text set first is replaced by the longer message.
     */
    private void showLocationOpenTip(int type, Activity activity, TextView tvAddress,
                                     TextView tvOpenPermission, ImageView imgCancel,
                                     LinearLayout llTipLocation) {
        tvAddress.setText(type == 0 ? "定位权限未授权" : "定位服务未开启");
        tvOpenPermission.setOnClickListener((view)->{
            if(type == 0){
                showPermissionDialog(activity, tvAddress,tvOpenPermission,imgCancel,llTipLocation);
            }else{
                isisSettingLocationServer = true;
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        imgCancel.setOnClickListener((view)->{
            llTipLocation.setVisibility(View.GONE);
            if(type == 0){
                isCancelShowLocationPermissionHint = true;
            }else{
                isCancelShowLocationServerHint = true;
            }
        });

        if(type == 0 && !isCancelShowLocationPermissionHint){
            llTipLocation.setVisibility(View.VISIBLE);
            tvAddress.setText("定位权限尚未开启");
        }else if(type == 1 && !isCancelShowLocationServerHint){
            llTipLocation.setVisibility(View.VISIBLE);
            tvAddress.setText("定位服务尚未开启");
        }else{
            llTipLocation.setVisibility(View.GONE);
        }
    }


    /**
     * Forwards to requestPermission; the two-argument overload below is the one that draws the
     * banner.
     */
    private void showPermissionDialog(Activity activity, TextView tvAddress,
                                      TextView tvOpenPermission, ImageView imgCancel, LinearLayout llTipLocation) {


        requestPermission(activity, tvAddress,tvOpenPermission,imgCancel,llTipLocation);
    }

    /**
     * 请求权限
     */
    private void requestPermission(Activity activity, TextView tvAddress, TextView tvOpenPermission, ImageView imgCancel, LinearLayout llTipLocation) {
        showPermissionDialog(activity, R.string.string_location_content);
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((permission) -> {

                    hidePermissionDialog(activity);

                    if (permission.granted) {
                        startLocation(activity,tvAddress,tvOpenPermission,imgCancel,llTipLocation);
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        isisSettingLocationServer = true;
                        PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content);
                    }
                });
    }


    /**
     * Inflates the library banner, sets its text and adds it to the decor FrameLayout with 12 dp
     * side margins. It then slides the banner down from minus its measured height to 0 over 300
     * ms; for example, a 200 px measure starts it at -200.
     */
    private void showPermissionDialog(Activity activity, int contentId) {
        FrameLayout decorViewGroup = (FrameLayout) activity.getWindow().getDecorView();

        View permissionView = View.inflate(activity, com.telrilor.library.R.layout.lib_common_request_view, null);
        if (permissionView == null) {
            return;
        }

        TextView contentTv = permissionView.findViewById(com.telrilor.library.R.id.tv_permission_sub_title);
        if (contentTv != null) {
            contentTv.setText(contentId);
        }

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // Offsets the banner by the status bar height so it sits below the status bar.
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(activity);
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(activity, 12);
        layoutParams.rightMargin = QMUIDisplayHelper.dp2px(activity, 12);

        permissionView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int viewHeight = permissionView.getMeasuredHeight();

        decorViewGroup.addView(permissionView, layoutParams);

        ObjectAnimator animator = ObjectAnimator.ofFloat(permissionView, "TranslationY", -viewHeight, 0.0f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Looks the view up by id in the decor view and removes it only when found; otherwise does
     * nothing.
     */
    private void hidePermissionDialog(Activity activity) {
        FrameLayout decorViewGroup = (FrameLayout) activity.getWindow().getDecorView();
        View permissionView = decorViewGroup.findViewById(com.telrilor.library.R.id.rc_permission_sub_title);
        if (permissionView != null)
            decorViewGroup.removeView(permissionView);
    }

}
