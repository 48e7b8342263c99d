/*
 * Hosts the login screen, which swaps an SMS-code or password login fragment into a container and
 * offers WeChat, QQ and one-key login icons, the one-key icon shown only when the one-key service
 * reports it can run. The third-party and one-key icons refuse to act until the privacy checkbox
 * is ticked, except one-key login, which skips that check. A location banner runs alongside: the
 * first onStart checks location permission and then the location service, prompts the user to
 * enable whichever is missing, and otherwise starts a location fix whose result arrives through
 * onGlobalLocationChanged. Most user actions also send an analytics event, and every such call
 * swallows its own exceptions so tracking never interrupts login.
 */
package com.telrilor.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.OneKeyLoginService;
import com.telrilor.library.commons.service.ThirdPartyLoginService;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login2.R;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt so the AutoSize library skips screen-size adaptation here, and
 * GlobalLocationListener so the location manager can push fixes into the address label.
 */
public class LoginActivity extends BaseLoginActivity<LoginModel, LoginPresenter> implements CancelAdapt, GlobalLocationListener {

    private ImageView iv_back;
    private ImageView iv_weichat_login;
    private ImageView iv_qq_login;
    private ImageView iv_onekey_login;
    private TextView tv_privacy_title;
    private TextView address_name;
    private LinearLayout ll_tip_location;
    private TextView btn_open_permission;
    /**
     * Set when the user closes the permission banner with its cancel icon, so later permission
     * failures keep the banner hidden for the rest of this activity's life.
     */
    private boolean isCancelShowLocationPermissionHint;
    /**
     * Same as the permission flag, but for the banner saying the location service is off.
     */
    private boolean isCancelShowLocationServerHint;
    private ImageView iv_tip_cancel;
    /**
     * Starts true so the first onStart runs the location check; it is set true again whenever the
     * user is sent to system settings, so returning to this screen re-checks location once.
     */
    private boolean isisSettingLocationServer = true;

    private ThirdPartyLoginService thirdPartyLoginService;
    /**
     * Cached once in initView and reused by changeLoginType; the null check there keeps an
     * existing reference.
     */
    private FragmentManager supportFragmentManager;
    private OneKeyLoginService oneKeyLoginService;
    private CheckBox cb_privacy;

    /**
     * Accepted values of changeLoginType; any other value loads no fragment and leaves the
     * container as it was.
     */
    public final static int SMS_LOGIN = 1;
    public final static int PWD_LOGIN = 2;

    @Override
    public int bindLayout() {
        return R.layout.login2_login_home_activity;
    }

    @Override
    public void initView(Activity activity) {

        // Both services are looked up through ARouter by route path and cast; the rest of the
        // class calls them without null checks, so these routes must resolve.
        thirdPartyLoginService = (ThirdPartyLoginService) ARouter.getInstance().build("/login2/ThirdPartyServiceImpl").navigation();
        oneKeyLoginService = (OneKeyLoginService) ARouter.getInstance().build("/login2/OneKeyServiceImpl").navigation();

        if (supportFragmentManager == null) {
            supportFragmentManager = getSupportFragmentManager();
        }

        cb_privacy = activity.findViewById(R.id.cb_privacy);
        iv_back = activity.findViewById(R.id.iv_back);
        iv_weichat_login = activity.findViewById(R.id.iv_weichat_login);
        iv_qq_login = activity.findViewById(R.id.iv_qq_login);
        iv_onekey_login = activity.findViewById(R.id.iv_onekey_login);
        tv_privacy_title = activity.findViewById(R.id.tv_privacy_title);
        address_name = activity.findViewById(R.id.address_name);
        ll_tip_location = activity.findViewById(R.id.ll_tip_location);
        btn_open_permission = activity.findViewById(R.id.btn_open_permission);
        iv_tip_cancel = activity.findViewById(R.id.iv_tip_cancel);

        // The three login icons share one ViewClickProxy wrapping this activity, while back and
        // address are wired to the activity directly; onClick tells them apart by view identity.
        ViewClickProxy viewClickProxy = new ViewClickProxy(this);
        iv_weichat_login.setOnClickListener(viewClickProxy);
        iv_qq_login.setOnClickListener(viewClickProxy);
        iv_onekey_login.setOnClickListener(viewClickProxy);
        iv_back.setOnClickListener(this);
        address_name.setOnClickListener(this);

        // 短信验证码登录
        changeLoginType(SMS_LOGIN);

        // 一键登录
        if (oneKeyLoginService.getCanKeyLoginState()) {
            iv_onekey_login.setVisibility(View.VISIBLE);
        } else {
            iv_onekey_login.setVisibility(View.GONE);
        }

        // 显示隐私协议
        setSpannableText();

        // Only ticking the box is tracked; unticking sends nothing. checkPrivacy reads the box
        // state directly rather than relying on this listener.
        cb_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gioAgreeClick();
                }
            }
        });

        gioOnPageLoad();

        // 定位
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag before startLocation means returning from an unrelated screen does not
        // restart location; only paths that set it again trigger a new check.
        if (isisSettingLocationServer) {
            isisSettingLocationServer = false;
            startLocation();
        }
    }

    @Override
    public Resources getResources() {
        // Applies a fresh default Configuration, which sets the font scale to 1, on every call, so
        // the user's system font-size setting does not change text sizes on this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    public void setSpannableText() {
        try {
            // The span offsets below are character indices into this exact string (36 characters):
            // 12 to 19 covers the first agreement name, 20 to 26 the privacy agreement and 27 to
            // 36 the last agreement; any edit to the text must move these offsets.
            SpannableString spannable = new SpannableString("我已认真阅读、理解并同意示例店用户协议、用户隐私协议、示例圈推客用户协议");

            // Each clickable span opens its agreement page in the in-app web screen and draws in
            // the main colour without an underline.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        JumpUtils.toWebActivity(LoginActivity.this, "https://m.shop.example/view/h5/article/1003025700000016.html?hideHeader=1");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 12, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        JumpUtils.toWebActivity(LoginActivity.this, "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        JumpUtils.toWebActivity(LoginActivity.this, "https://m.shop.example/view/h5/article/1711224578084864.html?hideHeader=1");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 27, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is needed for ClickableSpan clicks to reach onClick, and the
            // transparent highlight hides the tap highlight on the pressed span.
            tv_privacy_title.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy_title.setHighlightColor(Color.TRANSPARENT);
            tv_privacy_title.setText(spannable);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void changeLoginType(int loginType) {

        Fragment fragment = null;

        try {
            if (loginType == SMS_LOGIN) {
                gioLoginTypeClick("短信登录");
                // The fragment comes from ARouter by path; if the route does not resolve, fragment
                // stays null and the method returns without touching the container.
                fragment = (Fragment) ARouter.getInstance().build("/login2/SMSLoginFragment").navigation();
            } else if (loginType == PWD_LOGIN) {
                gioLoginTypeClick("密码登录");
                fragment = (Fragment) ARouter.getInstance().build("/login2/PWDLoginFragment").navigation();
            }

            if (fragment == null) {
                return;
            }

            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // the activity state is saved, and executePendingTransactions makes the swap take
            // effect before this method returns.
            fragmentTransaction.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == iv_back) {
            gioBackClick();
            finish();
        } else if (v == iv_weichat_login) {
            // Third-party login is blocked, with a toast from checkPrivacy, until the agreement
            // box is ticked.
            if (!checkPrivacy()) {
                return;
            }
            thirdPartyLoginService.login(this, Wechat.NAME, "微信");
            gioOtherLoginClick("微信");
        } else if (v == iv_qq_login) {
            if (!checkPrivacy()) {
                return;
            }
            thirdPartyLoginService.login(this, QQ.NAME, "QQ");
            gioOtherLoginClick("QQ");
        } else if (v == iv_onekey_login) {
            gioOtherLoginClick("一键登录");
            // When one-key login is available, a loading indicator stays up until the service
            // calls back: success closes the login flow via exitLogin, failure shows a toast. When
            // it is not available, the service is asked to retry fetching phone info and the same
            // failure toast shows at once.
            if (oneKeyLoginService.getCanKeyLoginState()) {
                showLoading();
                oneKeyLoginService.openOneKeyLogin(success -> {
                    try {
                        hideLoading();
                        if (success) {
                            exitLogin();
                        } else {
                            ToastLibUtils.show("启动一键登录失败");
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                oneKeyLoginService.tryGetPhoneInfoAgainOnError();
                ToastLibUtils.show("启动一键登录失败");
            }
        } else if (v == address_name) {
            // Request code 1001 is matched in onActivityResult to refresh the address label after
            // the user picks a location.
            JumpUtils.startActivityForResult(this, 1001, "lyf://locationselect", new Bundle());
        }
    }

    @Override
    public void onNetStart(String api, String tag) {
        super.onNetStart(api, tag);

        // Any network request started by the presenter shows the loading indicator.
        showLoading();
    }

    @Override
    public void sendSMSCodeSuccess() {
        super.sendSMSCodeSuccess();
        Bundle bundle = new Bundle();
        // Opens the verification-code screen with verification type 0 and an analytics source
        // record saying the user came from the login page's get-code action.
        bundle.putInt("verification_type", 0);
        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("登录", "", "", "APP", "获取验证码"));
        JumpUtils.toActivity("lyf://verificaltion", bundle);
    }

    /**
     * Returns false when the checkbox has not been bound yet (before initView) or is unticked;
     * only the unticked case shows a toast.
     */
    public boolean checkPrivacy() {
        if (cb_privacy == null) {
            return false;
        }

        boolean isChecked = cb_privacy.isChecked();

        if (!isChecked) {
            ToastLibUtils.show(R.string.login2_proxy_text);
        }

        return isChecked;
    }

    /**
     * Each analytics helper builds a map with a flowArea_var entry, adds the current page's source
     * data, and sends one named event; a failure only prints a stack trace.
     */
    private void gioOnPageLoad() {
        try {
            Map hashMap = new HashMap();
            hashMap.put("flowArea_var", "APP加载登录页");
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZdengluy", hashMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 其他登录
    private void gioOtherLoginClick(String serviceName) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("flowArea_var", "APP其他登录ICON");
            hashMap.put("flowName_var", serviceName);
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLqitadengl", hashMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 同意协议
    private void gioAgreeClick() {
        try {
            Map hashMap = new HashMap();
            hashMap.put("flowArea_var", "APP同意协议ICON");
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLtongyixiey", hashMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 返回
    private void gioBackClick() {
        try {
            Map hashMap = new HashMap();
            hashMap.put("flowArea_var", "APP返回ICON");
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLfanhui", hashMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 登录类型切换
    private void gioLoginTypeClick(String loginType) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("flowArea_var", "APP登录类型切换ICON");
            hashMap.put("flowName_var", loginType);
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLqiehuanleix", hashMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only acts when request 1001 returns result code 10086; the area is read from the shared
        // GlobalLocation rather than from the returned Intent, and an empty area leaves the label
        // unchanged.
        if (requestCode == 1001 && resultCode == 10086) {
            try {
                String str = GlobalLocation.getInstance().getArea();
                if (!TextUtils.isEmpty(str)) {
                    address_name.setText(str);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order: permission first, then the device location service; the first one
     * missing shows its banner and stops. Only when both pass does it show the in-progress text,
     * hide the banner and start the fix.
     */
    private void startLocation() {
        boolean isGranted = checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isGranted) {
            showLocationOpenTip(0);
            return;
        }
        boolean isOpen = LocationManager.isLocServiceEnable();// 判断定位服务是否开启
        if (!isOpen) {
            showLocationOpenTip(1);
            return;
        }
        //开始定位
        address_name.setText("定位中...");
        ll_tip_location.setVisibility(View.GONE);
        GlobalLocationManager.getInstance().startLocationByGD();
    }

    /**
     * flag 0 means permission is missing, 1 means the location service is off. Both listeners are
     * rebound on each call, so the banner's buttons always act on the latest failure.
     */
    private void showLocationOpenTip(int flag) {//0 定位权限  1定位服务
        address_name.setText(flag == 0 ? "定位权限未授权" : "定位服务未开启");
        btn_open_permission.setOnClickListener(view -> {
            if (flag == 0) {
                requestPermission();
            } else {
                // Setting the flag makes the next onStart, after the user comes back from location
                // settings, run startLocation again.
                isisSettingLocationServer = true;
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        iv_tip_cancel.setOnClickListener(view -> {
            ll_tip_location.setVisibility(View.GONE);
            if (flag == 0) {
                isCancelShowLocationPermissionHint = true;
            } else {
                isCancelShowLocationServerHint = true;
            }
        });
        // When the user has already closed the banner for this kind of failure, it stays hidden
        // and the label keeps the shorter text set at the start of this method.
        if (flag == 0 && !isCancelShowLocationPermissionHint) {
            ll_tip_location.setVisibility(View.VISIBLE);
            address_name.setText("定位权限尚未开启");
        } else if (flag == 1 && !isCancelShowLocationServerHint) {
            ll_tip_location.setVisibility(View.VISIBLE);
            address_name.setText("定位服务尚未开启");
        } else {
            ll_tip_location.setVisibility(View.GONE);
        }
    }

    private void requestPermission() {
        String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // A granted result retries startLocation. A denial where the system no longer offers a
        // rationale, meaning the user chose not to be asked again, sends the user to the app's
        // permission settings and flags a re-check on the next onStart.
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            if (permission.granted) {
                startLocation();
            } else {
                if (!permission.shouldShowRequestPermissionRationale) {
                    isisSettingLocationServer = true;
                    PhoneUtils.gotoPermissionSetting(LoginActivity.this, R.string.string_location_content);
                }
            }
        }, PERMISSIONS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the listener added in initView so the location manager does not keep calling
        // into a destroyed activity.
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
    }

    @Override
    public void onGlobalLocationChanged(MapLocation aMapLocation) {
        try {
            // A null location shows the failure text. Otherwise the label shows the area stored in
            // GlobalLocation, not a field of the passed location, and an empty area leaves the
            // in-progress text in place.
            if (aMapLocation != null) {
                String str = GlobalLocation.getInstance().getArea();
                if (!TextUtils.isEmpty(str)) {
                    address_name.setText(str);
                }
            } else {
                address_name.setText("定位失败");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
    }
}
