/*
 * Builds the look of the one-key login authorization screen shown by the OneKeyLoginManager SDK.
 * getCJSConfig creates its own views in code: a vertical block with a location label and a hidden
 * location-permission tip, a full-width "other login method" text that opens phone-number
 * verification and closes the auth screen, and an inflated loading layout. It then passes them to
 * the ShanYanUIConfig builder along with colors, drawables, offsets, sizes and three
 * privacy-agreement entries. getScreenWidth supplies the pixel width used to size the login
 * button. Each call builds new views, so no view is shared between two configs.
 */
package com.telrilor.login.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.login2.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ConfigUtils {


    /**
     * The ids set below are the only way to find these views after the call returns, because the
     * method keeps no reference to them.
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        // 创建一个可以动态增加控件的布局（在此布局基础上增加控件）

        LinearLayout aboutLayout = new LinearLayout(context);
        // The container gets no id and no position of its own here, so where it appears is left to
        // addCustomView.
        aboutLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        aboutLayout.setOrientation(LinearLayout.VERTICAL);

        //地址
        Drawable leftDrawableLoc = context.getResources().getDrawable(R.drawable.lib_icon_basic_line_location_12);//左边图标资源
        // setCompoundDrawablesWithIntrinsicBounds sizes both icons from their intrinsic bounds, so
        // no setBounds call is needed.
        Drawable dropDrawable = context.getResources().getDrawable(R.drawable.lib_icon_basic_line_arrowdown_12);//右边图标资源
        TextView mTvLocation = new TextView(context);
        mTvLocation.setId(R.id.tv_address);
        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(leftDrawableLoc, null, dropDrawable, null);
        // This is a placeholder shown until other code replaces the text through the tv_address
        // id.
        mTvLocation.setText("正在定位中");
        mTvLocation.setTextColor(context.getResources().getColor(R.color.c666666));
        mTvLocation.setTextSize(16);
        FrameLayout.LayoutParams locationLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 12dp start margin lines the label up with the tip below, which uses the same 12dp.
        locationLayout.setMargins(DensityUtils.dp2px(context, 12), 0, 0, 0);
        mTvLocation.setLayoutParams(locationLayout);

        aboutLayout.addView(mTvLocation);

        //提示
        LinearLayout llTipLocation = new LinearLayout(context);
        llTipLocation.setId(R.id.ll_tip_location);
        LinearLayout.LayoutParams tipLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The -6dp top margin pulls the tip up so that it overlaps the bottom of the location
        // label.
        tipLayoutParam.setMargins(DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, -6), 0, 0);
        llTipLocation.setLayoutParams(tipLayoutParam);
        llTipLocation.setOrientation(LinearLayout.VERTICAL);
        // GONE keeps the tip from taking up any space until something makes it visible through
        // ll_tip_location.
        llTipLocation.setVisibility(View.GONE);

        ImageView imgTipTop = new ImageView(context);
        imgTipTop.setId(R.id.iv_tip_top);
        LinearLayout.LayoutParams paramTipTop = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        // The arrow is indented 15dp, against the bubble's 12dp, so it points at a spot just
        // inside the label's left icon.
        paramTipTop.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
        imgTipTop.setLayoutParams(paramTipTop);
        imgTipTop.setBackgroundResource(R.drawable.lib_userinfo_tiptop);
        // The arrow is added before the bubble, so in this vertical layout it sits on top and
        // points up at the label.
        llTipLocation.addView(imgTipTop);

        ConstraintLayout clTip = new ConstraintLayout(context);
        clTip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        clTip.setBackgroundResource(R.drawable.lib_userinfo_tiptop_bg);
        // With clipping off, children are not cut off at the padded edge of the bubble's
        // background.
        clTip.setClipChildren(false);
        clTip.setPadding(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8));

        TextView tvTip = new TextView(context);
        tvTip.setId(R.id.tv_tip_text);
        ConstraintLayout.LayoutParams tip = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Constraining top and bottom to the parent centres the text vertically, and the start
        // constraint pins it to the left of the bubble.
        tip.bottomToBottom = ConstraintSet.PARENT_ID;
        tip.startToStart = ConstraintSet.PARENT_ID;
        tip.topToTop = ConstraintSet.PARENT_ID;
        tvTip.setLayoutParams(tip);
        tvTip.setText("打开定位获取更多服务");
        tvTip.setTextColor(context.getResources().getColor(R.color.white));
        tvTip.setTextSize(12);
        clTip.addView(tvTip);

        TextView tvOpen = new TextView(context);
        tvOpen.setId(R.id.tv_open_permission);
        ConstraintLayout.LayoutParams openParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 22));
        openParams.bottomToBottom = ConstraintSet.PARENT_ID;
        // This chains the button after tvTip. It depends on tvTip.setId having run first, because
        // an unset id would make the constraint point at no view.
        openParams.startToEnd = tvTip.getId();
        openParams.topToTop = ConstraintSet.PARENT_ID;
        openParams.setMargins(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);
        tvOpen.setLayoutParams(openParams);
        tvOpen.setGravity(Gravity.CENTER);
        tvOpen.setText("去开启");
        tvOpen.setTextColor(context.getResources().getColor(R.color.white));
        tvOpen.setBackgroundResource(R.drawable.lib_maincolorbtn_shape);
        tvOpen.setTextSize(10);
        clTip.addView(tvOpen);

        ImageView imgCancel = new ImageView(context);
        imgCancel.setId(R.id.img_tip_cancel);
        ConstraintLayout.LayoutParams cancelParams = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 16));
        // The close icon is centred vertically on the button and sits right after it. This uses
        // tvOpen's id, which must be set before this point.
        cancelParams.bottomToBottom = tvOpen.getId();
        cancelParams.startToEnd = tvOpen.getId();
        cancelParams.topToTop = tvOpen.getId();
        imgCancel.setLayoutParams(cancelParams);
        imgCancel.setImageResource(R.drawable.lib_icon_basic_line_close_12);
        // Padding of 2dp inside the 16dp box leaves a 12dp area for the 12dp close icon.
        imgCancel.setPadding(DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 2));
        clTip.addView(imgCancel);
        llTipLocation.addView(clTip);
        // The order of the views in the block is label, then arrow, then bubble.
        aboutLayout.addView(llTipLocation);

        // This frame is handed to setRelativeCustomView below, which positions it on the auth
        // page.
        FrameLayout mFlCopyRight = new FrameLayout(context);
        mFlCopyRight.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView mTvOtherLoginWay = new TextView(context);
        mTvOtherLoginWay.setText("其他方式登录");
        mTvOtherLoginWay.setTextColor(context.getResources().getColor(R.color.c666666));
        mTvOtherLoginWay.setTextSize(16);
        mTvOtherLoginWay.setGravity(Gravity.CENTER);
        // The text spans the full width and is 40dp tall, so the whole row can be tapped.
        mTvOtherLoginWay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 40)));
        mFlCopyRight.addView(mTvOtherLoginWay);
        //其他方式登录
        mTvOtherLoginWay.setOnClickListener(new View.OnClickListener() {
            // Opens phone-number verification with FORCE_COMMON set and a GIOSourcePageInfo under
            // GIO_DATA, then closes the SDK auth activity so the user does not come back to it.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("FORCE_COMMON", true);
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("一键登录", "", "", "APP", "其他方式登录"));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                // This runs after the jump, so the verification page is already requested when the
                // auth screen is closed.
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        Drawable drawable = context.getResources().getDrawable(R.drawable.login2_shanyan_auth_bt);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.login2_shanyan_auth_no_bg);
        // The close icon is used as the nav return button, sized 32x32 in the builder.
        Drawable drawableNavBack = context.getResources().getDrawable(R.drawable.icon_close);
        Drawable drawableLogo = context.getResources().getDrawable(R.drawable.login2_login_logo);
        //加载自定义view布局
        final RelativeLayout loadingLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.login2_shanyan_dialog_layout, null);
        // The layout is inflated with a null parent, so its root loses its XML layout params. They
        // are set here to fill the parent, and GONE hides the layout until the SDK shows its
        // loading state.
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingLayout.setVisibility(View.GONE);
        // The vertical offsets stack the page: the logo spans 70 to 182, the number field 188 to
        // 238, and the button starts at 256. The button width is the screen width converted from
        // px to dp, minus 30. For example, 1080px at density 3 gives 360 - 30 = 330.
        // setPrivacyState(false) starts the agreement checkbox unchecked, and
        // setPrivacyCustomToastText supplies the message text.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setFullScreen(false)
                .setStatusBarColor(context.getResources().getColor(R.color.white))
                .setStatusBarHidden(false)
                .setLightColor(false)
                .setNavColor(context.getResources().getColor(R.color.white))
                .setNavText("")
                .setNavReturnBtnWidth(32)
                .setNavReturnBtnHeight(32)
                .setAuthBGImgPath(drawable1)
                .setNavReturnImgPath(drawableNavBack)
                .setNavReturnBtnOffsetRightX(8)
                .setLogoHidden(false)
                .setLogoImgPath(drawableLogo)
                .setLogoHeight(112)
                .setLogoWidth(70)
                .setLogoOffsetY(70)
                .setNumberColor(context.getResources().getColor(R.color.c333333))
                .setNumFieldOffsetY(188)
                .setNumberSize(20)
                .setNumFieldHeight(50)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(context.getResources().getColor(R.color.white))
                .setLogBtnImgPath(drawable)
                .setLogBtnTextSize(18)
                .setLogBtnTextBold(false)
                .setLogBtnHeight(45)
                .setLogBtnOffsetY(256)
                .setLogBtnWidth(QMUIDisplayHelper.px2dp(context, getScreenWidth(context)) - 30)
                .setAppPrivacyOne("示例商城用户协议", "https://m.shop.example/view/h5/article/1003025700000016.html?hideHeader=1")
                .setAppPrivacyTwo("隐私政策", "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1")
                .setAppPrivacyThree("来分享推客用户协议", "https://m.shop.example/view/h5/article/1711224578084864.html?hideHeader=1")
                .setAppPrivacyColor(context.getResources().getColor(R.color.c999999), context.getResources().getColor(R.color.mainColor))
                .setPrivacyText("注册登录代表同意", "、", "、", "和", "并使用本机号码登录")
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyOffsetBottomY(16)
                .setPrivacyOffsetX(41)
                .setPrivacyState(false)
                .setPrivacyCustomToastText(context.getString(R.string.login2_proxy_text))
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacySmhHidden(true)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyTextSize(12)
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.lib_img_unselected))
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.lib_img_selected))
                .setSloganHidden(true)
                .setCheckBoxHidden(false)
                .setCheckBoxWH(20, 20)
                .setRelativeCustomView(mFlCopyRight, false, 0, 23, 0, 0, new ShanYanCustomInterface() {
                    // The callback is empty because clicks are handled by the listener on
                    // mTvOtherLoginWay itself.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                .addCustomView(aboutLayout, false, false, null)
                .setLoadingView(loadingLayout)
                .build();
        return uiConfig;
    }

    /**
     * Returns the window width in pixels, which getCJSConfig converts to dp with px2dp before
     * subtracting the margin.
     */
    private static int getScreenWidth(Context context) {
        return RunningEnv.getWindowWidth(context);
    }


}
