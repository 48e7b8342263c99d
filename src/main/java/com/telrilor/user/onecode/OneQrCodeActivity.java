/*
 * Shows a logged-in member's payment code as a QR image and a barcode, together with wallet
 * amounts, the chosen default payment card and shortcuts to other payment apps, and follows the
 * payment that happens after the code is scanned. The presenter (mPresenter) reports back through
 * the view callbacks: show() draws the codes and the member-tier header, showWalletStatus() and
 * showCardList() fill the card row, and setWalletView() and queryBalance() fill the amounts. Two
 * singletons run alongside it. OfflineOrderPayManager polls for an order and drives the in-pay
 * dialog, and MemberCodeStatusCheck watches the code currently shown and triggers a silent reload.
 * The no-sense pay state is held in isOpenYunshanfu and updated only by the NoSensePayService
 * callbacks at the end of the class.
 */
package com.telrilor.user.onecode;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.commons.bean.wallet.WalletStatusBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.nosense.IsOpenNoSensePayCallBack;
import com.telrilor.library.commons.nosense.NoSensePayService;
import com.telrilor.library.commons.nosense.OpenNoSensePayCallBack;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.dialog.CustuomProgressDialog;
import com.telrilor.user.R;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.QrCodePayType;
import com.telrilor.user.onecode.bean.CommonTokenBean;
import com.telrilor.user.onecode.bean.WalletSettingBean;
import com.telrilor.user.utils.SystemUtils;
import com.telrilor.user.utils.WalletUtils;
import com.out.UPAuthStart;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing CancelAdapt keeps the AutoSize library from rescaling this screen, so the dp sizes
 * used for the codes here go through the normal system density.
 */
public class OneQrCodeActivity extends CommonActivity<OneCodeInterfaceM, OneCodeInterfaceP> implements OneCodeInterface.OneCodeInterfaceV, IsOpenNoSensePayCallBack, OpenNoSensePayCallBack, CancelAdapt {
    /**
     * Used only as the log tag when the auth result map is printed in onActivityResult.
     */
    private static final String TAG = "OneQrCodeActivity";
    private RelativeLayout rl_youhuiquan;
    private TextView tv_youhuiquan;
    private TextView tv_card_change;
    private LinearLayout rl_mingxi_youdianka;
    private LinearLayout rl_mingxi_yidianka;
    private LinearLayout rl_mingxi_yue;
    private LinearLayout rl_mingxi_jifen;
    private TextView tv_phone_number_des;
    private TextView tv_vip_des;
    private TextView tv_phone_number;
    private TextView tv_member_number;
    private TextView mTvVipTips3;
    /**
     * Holds the last successful token response and stays null until the first good show() call.
     * That null state decides whether a failed load swaps the code area for the error view, and
     * the title-bar click and the background load read this field.
     */
    private CommonTokenBean commonTokenBean;
    private ImageView shape_code;
    private ImageView qr_code;
    private View loadErrorView;
    private LinearLayout ll_refresh_code;
    private LinearLayout code_root_replace;
    /**
     * Created while the activity is constructed, so its runnables run on the UI thread. onDestroy
     * removes every pending post, so the delayed page jump and the delayed error toast cannot fire
     * after the screen is gone.
     */
    private final Handler handler = new Handler();
    private View view_line_pop_base;
    private LinearLayout ll_bottom_shap, ll_code_content, iv_card_select;
    private LinearLayout ll_monery_bg;
    private View line_2;
    private View line_3;
    private TextView tv_jifen, tv_yue, tv_yedianka, tv_youdianka, tv_storage_yedianka;
    private ImageView iv_level_icon, iv_level_icon2, iv_level_icon4;
    private TextView tv_level_text;
    private View line_as_1, line_as_2, line_as_3, line_as_5, line_as_6,bg_level_3;
    /**
     * Latest wallet figures from setWalletView. The points and wallet-home jumps read point from
     * it and send "0" while it is still null.
     */
    private MyWalletBean myWalletBean;
    //支付方式 云闪付
    private ImageView iv_yunshanfu;
    private TextView tv_yunshanfu;
    private TextView tv_yunshanfu_tag;

    private Group group_yunshanfu;

    private Group group_yinlian;

    private LinearLayout onecode_title_1, onecode_title_2, onecode_title_4;
    private RelativeLayout onecode_title_3;
    private ImageView mIvLMLogo;
    private ImageView mIvBgImg;

    /**
     * Promo text of the pay type whose payType is "1". It is set by showQrCodePayTypeConfig and
     * shown by setYunShanFuTag only while no-sense pay is open.
     */
    String yunShanFuPayDetail;

    /**
     * Built lazily on the first inPay callback and then reused. dismissInPayDialog also runs in
     * onDestroy, so the dialog does not outlive its window.
     */
    private CustuomProgressDialog custuomProgressDialog;

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent and sets the library's light mode. The network hooks
        // below later switch it to dark mode whenever the "getcode" request starts, fails or
        // finishes.
        QMUIStatusBarHelper.translucent(OneQrCodeActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(OneQrCodeActivity.this);
        //设置虚拟按键背景为黑色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.user_activity_one_code2;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super and never setIntent, so getIntent() keeps returning the first launch
        // intent. The Key_Pay_* extras of a newer intent are never read.
        super.onNewIntent(intent);

    }

    /**
     * Side of the square QR bitmap in pixels, set at the top of initView before any code can be
     * drawn. For example, 147dp at density 3.0 gives 441px.
     */
    private int width147dp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The secure flag and full brightness are applied before super.onCreate, so the window
        // already carries them when the base class sets up the content.
        setSecure();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Activity mActivity) {
        try {
            // Computed first because refreshInfo uses it for the QR size, and refreshInfo can only
            // run after the presenter answers.
            width147dp = DensityUtils.dip2px(this, 147);

            // A logged-out user is sent to phone verification with page-source data and this
            // screen closes. The early return skips every view lookup, the EventBus registration
            // and the pay-mode jump, which is why onDestroy checks isRegistered before
            // unregistering.
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("会员码", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                finish();
                return;
            }
            initTitleBar();
            // mark is the dimming overlay that showCardListSelect shows while the card picker is
            // open.
            mark = findViewById(R.id.mark);

            mLLContent = findViewById(R.id.mLLContent);
            // Top padding equal to the status-bar height keeps the content below the translucent
            // status bar set in setStatusBar.
            mLLContent.setPadding(0, StatusBarUtil.getStatusBarHeight(OneQrCodeActivity.this), 0, 0);
            mIvLMLogo = findViewById(R.id.mIvLMLogo);

            onecode_title_1 = findViewById(R.id.onecode_title_1);
            onecode_title_2 = findViewById(R.id.onecode_title_2);
            onecode_title_3 = findViewById(R.id.onecode_title_3);
            onecode_title_4 = findViewById(R.id.onecode_title_4);

            tv_member_number = findViewById(R.id.tv_member_number);

            bg_level_3 = findViewById(R.id.bg_level_3);

            mIvBgImg = findViewById(R.id.mIvBgImg);

            iv_select_logo = findViewById(R.id.iv_select_logo);

            tv_select_cardname = findViewById(R.id.tv_select_cardname);

            tv_youhuiquan = findViewById(R.id.tv_youhuiquan);
            ll_bottom_shap = findViewById(R.id.ll_bottom_shap);
            ll_code_content = findViewById(R.id.ll_code_content);
            iv_card_select = findViewById(R.id.iv_card_select);
            ll_monery_bg = findViewById(R.id.ll_monery_bg);
            line_2 = findViewById(R.id.line_2);
            line_3 = findViewById(R.id.line_3);

            rl_youhuiquan = findViewById(R.id.rl_youhuiquan);
            rl_mingxi_youdianka = findViewById(R.id.rl_mingxi_youdianka);
            rl_mingxi_yidianka = findViewById(R.id.rl_mingxi_yidianka);
            rl_mingxi_yue = findViewById(R.id.rl_mingxi_yue);
            rl_mingxi_jifen = findViewById(R.id.rl_mingxi_jifen);
            tv_card_change = findViewById(R.id.tv_card_change);
            tv_phone_number_des = findViewById(R.id.tv_phone_number_des);
            tv_vip_des = findViewById(R.id.tv_vip_des);

            tv_phone_number = findViewById(R.id.tv_phone_number);
            mTvVipTips3 = findViewById(R.id.mTvVipTips3);


            ll_refresh_code = findViewById(R.id.ll_refresh_code);
            code_root_replace = findViewById(R.id.code_root_replace);

            view_line_pop_base = findViewById(R.id.view_line_pop_base);

            tv_jifen = findViewById(R.id.tv_jifen);
            tv_yue = findViewById(R.id.tv_yue);
            tv_yedianka = findViewById(R.id.tv_yedianka);
            tv_storage_yedianka = findViewById(R.id.tv_storage_yedianka);
            tv_youdianka = findViewById(R.id.tv_youdianka);
            iv_level_icon = findViewById(R.id.iv_level_icon);
            iv_level_icon2 = findViewById(R.id.iv_level_icon2);
            iv_level_icon4 = findViewById(R.id.iv_level_icon4);
            tv_level_text = findViewById(R.id.tv_level_text);
            line_as_1 = findViewById(R.id.line_as_1);
            line_as_2 = findViewById(R.id.line_as_2);
            line_as_3 = findViewById(R.id.line_as_3);
            line_as_5 = findViewById(R.id.line_as_5);
            line_as_6 = findViewById(R.id.line_as_6);
            // Only in debug builds, tapping the plain-member level icon opens wallet home with a
            // points value of "0".
            if (HttpConfig.isDebug) {
                iv_level_icon.setOnClickListener(v -> {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Key_JiFen", "0");
                    JumpUtils.toActivity("lyf://wallethome", bundle1);
                });
            }
            // All of these route to onClick(View) below. That method matches the wallet rows by
            // reference and the payment-app icons and labels by id, so each app's icon and label
            // act the same.
            tv_card_change.setOnClickListener(this);
            rl_youhuiquan.setOnClickListener(this);
            rl_mingxi_youdianka.setOnClickListener(this);
            rl_mingxi_yidianka.setOnClickListener(this);
            rl_mingxi_yue.setOnClickListener(this);
            rl_mingxi_jifen.setOnClickListener(this);
            ll_refresh_code.setOnClickListener(this);

            ImageView iv_zhifubao = findViewById(R.id.iv_zhifubao);
            TextView tv_zhifubao = findViewById(R.id.tv_zhifubao);
            iv_zhifubao.setOnClickListener(this);
            tv_zhifubao.setOnClickListener(this);

            ImageView iv_weixin = findViewById(R.id.iv_weixin);
            TextView tv_weixin = findViewById(R.id.tv_weixin);
            iv_weixin.setOnClickListener(this);
            tv_weixin.setOnClickListener(this);

            iv_yunshanfu = findViewById(R.id.iv_yunshanfu);
            tv_yunshanfu = findViewById(R.id.tv_yunshanfu);
            tv_yunshanfu_tag = findViewById(R.id.tv_yunshanfu_tag);

            iv_yunshanfu.setOnClickListener(this);
            tv_yunshanfu.setOnClickListener(this);

            ImageView iv_yinlian = findViewById(R.id.iv_yinlian);
            TextView tv_yinlian = findViewById(R.id.tv_yinlian);
            iv_yinlian.setOnClickListener(this);
            tv_yinlian.setOnClickListener(this);

            group_yunshanfu = findViewById(R.id.group_yunshanfu);
            group_yinlian = findViewById(R.id.group_yinlian);

            shape_code = findViewById(R.id.iv_shape_code);
            qr_code = findViewById(R.id.iv_qr_code);
            // These placeholder drawables stay until refreshInfo replaces them with bitmaps
            // generated from the token string.
            shape_code.setImageResource(R.drawable.user_onecode_barcode);
            qr_code.setImageResource(R.drawable.user_onecode_qrcode);

            int keyCode = getIntent().getIntExtra("Key_Pay_Mode", -1);
            if (keyCode == 1) {
                handler.postDelayed(() -> {
                    //支付url
                    String url = getIntent().getStringExtra("Key_Pay_Url");
                    //订单号
                    orderNo = getIntent().getStringExtra("Key_Pay_OrderNo");
                    String outerOrderNo = getIntent().getStringExtra("Key_Pay_OutOrderNo");

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Key_Pay_OrderNo", orderNo);
                    bundle1.putString("Key_Pay_OutOrderNo", outerOrderNo);
                    bundle1.putString("IntentKey_url", url);

                    JumpUtils.startActivityForResult(OneQrCodeActivity.this, 1002, "lyf://redpacketweb", bundle1);

                }, 1000);
            }
            // Registered only after the full setup has run. It is unregistered in onDestroy, but
            // only if registration actually happened.
            EventBus.getDefault().register(this);
            gioOnLoadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. The
     * brightness override sets this window alone to full brightness, which helps a scanner read
     * the codes, and it ends when the window goes away.
     */
    private void setSecure() {
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //亮度调到最高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL; //100%
        getWindow().setAttributes(lp);
    }

    private void initTitleBar() {
        setTitleStyleWhite();
        setTitleText("会员付款码");
        setRightText(getString(R.string.my_collection));
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);
        // The right text opens the digital-assets page only when the token has a non-empty
        // jumpUrl, so before the first token the tap does nothing. show() makes the text visible
        // only in its digital-assets branch.
        setRightTextClick(view -> {
            if (commonTokenBean != null && commonTokenBean.digitalAssets != null && !TextUtils.isEmpty(commonTokenBean.digitalAssets.jumpUrl)) {
                JumpUtils.toWebActivity(OneQrCodeActivity.this, commonTokenBean.digitalAssets.jumpUrl);
            }
        });
    }


    private View mark;
    private LinearLayout mLLContent;

    /**
     * Switches between the warm palette (isGold true) and the white/grey palette. Both branches
     * set the same backgrounds, so switching either way fully replaces the previous look. show()
     * passes true when any of the paid, platinum, vvip or digital-assets flags is set.
     */
    public void changeViewColor(boolean isGold) {
        if (isGold) {
            int bgColor = getResources().getColor(R.color.FFEED6);
            ll_code_content.setBackgroundColor(bgColor);
            bg_level_3.setBackgroundColor(bgColor);
            iv_card_select.setBackgroundColor(bgColor);
            bgColor = getResources().getColor(R.color.FFF4E2);
            int line_bg = getResources().getColor(R.color.F2D2B5);
            ll_monery_bg.setBackgroundColor(bgColor);
            ll_bottom_shap.setBackgroundResource(R.drawable.user_onecode_shap_bg_bottom2);
            line_2.setBackgroundResource(R.drawable.user_onecode_line_heijin);
            line_3.setBackgroundColor(line_bg);
            view_line_pop_base.setBackgroundColor(line_bg);
            line_as_1.setBackgroundColor(line_bg);
            line_as_2.setBackgroundColor(line_bg);
            line_as_3.setBackgroundColor(line_bg);
            line_as_5.setBackgroundColor(line_bg);
            line_as_6.setBackgroundColor(line_bg);
        } else {
            // The local bgColor is reused for three colours in turn: white, then base_F5F5F5
            // for the money area, then line_color for the separators.
            int bgColor = getResources().getColor(R.color.white);
            ll_code_content.setBackgroundColor(bgColor);
            bg_level_3.setBackgroundColor(bgColor);
            iv_card_select.setBackgroundColor(bgColor);

            bgColor = getResources().getColor(R.color.base_F5F5F5);
            ll_monery_bg.setBackgroundColor(bgColor);

            ll_bottom_shap.setBackgroundResource(R.drawable.user_onecode_shap_bg_bottom);
            line_2.setBackgroundResource(R.drawable.user_onecode_line);

            bgColor = getResources().getColor(R.color.line_color);
            line_3.setBackgroundColor(bgColor);
            int mp_color_d = getResources().getColor(R.color.mp_color_d);
            view_line_pop_base.setBackgroundColor(mp_color_d);

            line_as_1.setBackgroundColor(bgColor);
            line_as_2.setBackgroundColor(bgColor);
            line_as_3.setBackgroundColor(bgColor);
            line_as_5.setBackgroundColor(bgColor);
            line_as_6.setBackgroundColor(bgColor);

        }
    }


    @Override
    public void initData(Context mContext) {
        // The pay-type request fills the payment entry list through showQrCodePayTypeConfig. The
        // order poll is bound to this activity and started once per creation, and onDestroy
        // releases it.
        mPresenter.getQrCodePayTypeConfig();

        OfflineOrderPayManager.INSTANCE.setActivity(this);
        OfflineOrderPayManager.INSTANCE.startOrderLoop();
        // Every outcome but inPay closes the in-pay dialog. Success shows a toast whose text
        // depends on isSmartPay, and failure also offers the card picker so another default card
        // can be chosen.
        OfflineOrderPayManager.INSTANCE.setOfflineOrderPayCallBack(new OfflineOrderPayCallBack() {

            @Override
            public void inPay() {
                showInPay();
            }

            @Override
            public void queryOrderStatusTimeout() {
                dismissInPayDialog();
            }

            @Override
            public void paySuccess(boolean isSmartPay) {
                dismissInPayDialog();
                ToastLibUtils.showCustom(OneQrCodeActivity.this, R.drawable.icon_toast_check, isSmartPay ? "免密支付成功" : "支付成功");
            }

            @Override
            public void payFail() {
                dismissInPayDialog();
                showPayFail();
            }
        });
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so every pay callback and
     * onDestroy can call it without checks.
     */
    private void dismissInPayDialog() {
        if (custuomProgressDialog != null && custuomProgressDialog.isShowing()) {
            custuomProgressDialog.dismiss();
        }
    }

    /**
     * Returns early while the dialog is showing, so repeated inPay callbacks do not stack dialogs.
     * The dialog ignores outside taps and swallows the back key, so only a pay callback or
     * onDestroy closes it.
     */
    private void showInPay() {
        if (custuomProgressDialog != null && custuomProgressDialog.isShowing()) return;
        if (custuomProgressDialog == null) {
            custuomProgressDialog = CustuomProgressDialog.getInstance(this, "支付中", R.drawable.lib_wallet_yizai_icon, false);
            custuomProgressDialog.setCanceledOnTouchOutside(false);
            custuomProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }
        custuomProgressDialog.show();
    }

    private void showPayFail() {
        // A new dialog is built for each failure. Its positive button opens the card picker and
        // the negative button just closes it.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("支付提示");
        commonDialog.setMessage("支付失败，请选择其他支付方式");
        commonDialog.setPositive("切换方式");
        commonDialog.setNegtive("我再想想");
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                showCardListSelect();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with true on every resume, the same flag the error view's retry uses; the
        // code-status loop and the refresh button pass false. The no-sense pay state is queried
        // only for a logged-in user, and the answer arrives in isOpenNoSensePay.
        mPresenter.loadBaseInfo(true);
        if (GlobalUser.INSTANCE.isLogin()) {
            NoSensePayService noSensePayService = (NoSensePayService) ARouter.getInstance().build("/user/NoSensePayServiceImpl").navigation();
            noSensePayService.isOpenNoSensePay(this);
        }


    }

    /**
     * Replaced by a new popup each time showCardListSelect runs. It is kept in a field so
     * showCardList can refresh a picker that is still open.
     */
    private CardSelectPopWindow cardSelectPopWindow;
    private ImageView iv_select_logo;
    private TextView tv_select_cardname;
    /**
     * Last list from a successful showCardList. It stays null until then, and while it is null the
     * change button does nothing for an opened wallet.
     */
    private List<WalletCardListBean> cardListBeans;

    private void refreshInfo(String str) {
        // A null or empty token string returns before touching the images or the loop, so the
        // codes already on screen stay.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // 前景黑色，背景为透明白色
            qr_code.setImageBitmap(ImageUtils.createQRImage(str, width147dp, width147dp, Color.BLACK, 0x00FFFFFF));
            //屏幕宽度减去80dp
            int width = RunningEnv.getWindowWidth(this) - DensityUtils.dip2px(this, 80);

            shape_code.setImageBitmap(ImageUtils.createStripImage(str, width, DensityUtils.dip2px(this, 72), Color.BLACK, 0x00FFFFFF));
            // Starts watching the code just drawn; when the check fires it reloads base info with
            // false. onPause cancels this loop and onDestroy releases it, so it only runs again
            // once refreshInfo gets a non-empty code.
            MemberCodeStatusCheck.INSTANCE.startOrderLoop(str, () -> {
                mPresenter.loadBaseInfo(false);
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // The checks run in order. A click on a view not listed here gets only the base-class
        // handling.
        super.onClick(view);
        if (rl_youhuiquan == view) {
            JumpUtils.toActivity("lyf://coupon");
        } else if (rl_mingxi_youdianka == view) {
            // needLogin returns true when the user must log in first, and in that case nothing
            // else happens for the tap.
            if (JumpUtils.needLogin()) return;
            JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/activity/bank/recharge2");
        } else if (rl_mingxi_yidianka == view) {
            // isFastClick drops a quick repeat tap, so one gesture cannot open the e-card page
            // twice.
            if (SystemUtils.isFastClick()) return;
            if (JumpUtils.needLogin()) return;
            RouterUtil.navigation(this, "/user/activity/wallet/MineWalletECardActivity");
        } else if (rl_mingxi_yue == view) {
            if (JumpUtils.needLogin()) return;
            // The balance row does not jump directly. walletUserInfo receives the presenter's
            // answer and picks wallet home or wallet verification.
            mPresenter.walletUserInfo();
        } else if (rl_mingxi_jifen == view) {
            if (JumpUtils.needLogin()) return;
            Bundle bundle = new Bundle();
            bundle.putInt("wallet_ybean_jifen", 1);
            // The points balance goes to the next page as a string and is "0" until setWalletView
            // has run.
            bundle.putString("wallet_ybean_jifen_balance", myWalletBean == null ? "0" : myWalletBean.point);
            RouterUtil.navigation(this, "/user/activity/wallet/MineWalletYBeanOrIntegralActivity", bundle);
        } else if (ll_refresh_code == view) {
            mPresenter.loadBaseInfo(false);
        } else if (tv_card_change == view) {
            // walletStatus is null until showWalletStatus runs. An opened wallet needs the card
            // list loaded before the picker can open, and an unopened one goes to wallet
            // verification.
            if (walletStatus == null) return;
            if (walletStatus.getOpened()) {
                if (cardListBeans == null) return;
                showCardListSelect();
            } else {
                JumpUtils.toActivity("lyf://verfiwallet");
            }
        } else if (view.getId() == R.id.iv_zhifubao || view.getId() == R.id.tv_zhifubao) {
            try {
                // Opens whichever app handles the alipayqr URI. If none is installed,
                // startActivity throws ActivityNotFoundException, which the catch turns into an
                // install prompt.
                Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                ToastLibUtils.show("请安装支付宝");
            }
        } else if (view.getId() == R.id.iv_weixin || view.getId() == R.id.tv_weixin) {
            try {
                Intent intent = new Intent();
                // Launches the launcher activity of the com.tencent.mm package explicitly in a new
                // task. If the package is missing, startActivity throws and a toast asks the user
                // to install it.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (Exception e) {
                ToastLibUtils.show("请安装微信");
            }
        } else if (view.getId() == R.id.iv_yunshanfu || view.getId() == R.id.tv_yunshanfu) {
            // A logged-out tap goes to verification and records the entry's current label as the
            // source. A logged-in tap follows isOpenYunshanfu: closed opens the enable dialog,
            // open asks to confirm closing.
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("会员码", "", "", "APP", tv_yunshanfu.getText().toString()));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            if(!isOpenYunshanfu){
                showOpenNoSensePayDialog();
            }else{
                showCloseNoSensePayDialog();
            }

        } else if (view.getId() == R.id.iv_yinlian || view.getId() == R.id.tv_yinlian) {
            // This entry is reachable only when show() made group_yinlian visible, which needs the
            // token's yinlian field to be "1".
            if (GlobalUser.INSTANCE.isLogin()) {
                JumpUtils.toWebActivity(this, HttpConfig.H5URL + "/my/my-paycode.html");
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("会员码", "", "", "APP", "银联"));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            }
        }
    }

    private void showCardListSelect() {
        // After the user picks a card, the picker closes and the label updates at once. Then
        // setDefaultPay sends payType, adding cardNo only when it is non-empty, and showDefaultPay
        // reloads the list when the server confirms.
        cardSelectPopWindow = new CardSelectPopWindow(this, cardListBeans, new Function1<WalletCardListBean, Unit>() {
            @Override
            public Unit invoke(WalletCardListBean bean) {
                if (cardSelectPopWindow != null) {
                    cardSelectPopWindow.dismiss();
                }
                setSelectCard(bean);
                HashMap<String, String> map = new HashMap<>();
                map.put("payType", bean.getPayType());
                if (!TextUtils.isEmpty(bean.getCardNo())) {
                    map.put("cardNo", bean.getCardNo());
                }
                mPresenter.setDefaultPay(map);
                return Unit.INSTANCE;
            }
        });
        // The overlay is shown after the popup opens and hidden from its dismiss listener, so
        // every way of closing the picker also clears the dimming.
        cardSelectPopWindow.setOnDismissListener(() -> mark.setVisibility(View.GONE));
        cardSelectPopWindow.showAtLocation((View) findViewById(R.id.mainfragment_root_view), Gravity.BOTTOM, 0, 0);

        mark.setVisibility(View.VISIBLE);
    }

    @Override
    public void walletUserInfo(WalletUserInfoBean walletUserInfoBean) {
        try {
            // An opened wallet goes to wallet home with the current points, or "0" before wallet
            // data arrives. Otherwise the user is sent to wallet verification.
            if (walletUserInfoBean.isOpened()) {
                Bundle bundle = new Bundle();
                bundle.putString("Key_JiFen", myWalletBean == null ? "0" : myWalletBean.point);
                JumpUtils.toActivity("lyf://wallethome", bundle);
            } else {
                JumpUtils.toActivity("lyf://verfiwallet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示支付方式
     */
    @Override
    public void showQrCodePayTypeConfig(boolean isSuccess, List<QrCodePayType> qrCodePayTypeList) {
        try {
            // Hidden first, so a failed request or an empty list leaves the entry hidden. Only the
            // first entry with payType "1" is used, and its logo and name replace the layout's
            // defaults only when they are non-empty.
            group_yunshanfu.setVisibility(View.GONE);
            if (isSuccess) {
                for (QrCodePayType qrCodePayType : qrCodePayTypeList) {
                    if ("1".equals(qrCodePayType.getPayType())) {
                        group_yunshanfu.setVisibility(View.VISIBLE);

                        yunShanFuPayDetail = qrCodePayType.getPayDetail();
                        setYunShanFuTag();

                        if (!TextUtils.isEmpty(qrCodePayType.getPayLogo())) {
                            GlideUtil.load(this, qrCodePayType.getPayLogo(), iv_yunshanfu);
                        }

                        if (!TextUtils.isEmpty(qrCodePayType.getPayTypeName())) {
                            tv_yunshanfu.setText(qrCodePayType.getPayTypeName());
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showDefaultPay(boolean isSuccess, boolean result) {
        // Both flags must be true. The card list is then fetched again, so the label and any open
        // picker show the server's new default.
        if (isSuccess && result) {
            mPresenter.getCardListAndBalance();
        } else {
            ToastLibUtils.show("设置失败");
        }
    }


    public void setYunShanFuTag(){
        // Three cases. Open with a detail text shows that text, not open shows the fixed enable
        // prompt whatever the detail is, and open without detail hides the tag. It runs from both
        // the config and the state callbacks because either may arrive first, and the later one
        // fixes the tag.
        if (!TextUtils.isEmpty(yunShanFuPayDetail)&&isOpenYunshanfu) {
            tv_yunshanfu_tag.setVisibility(View.VISIBLE);
            tv_yunshanfu_tag.setText(yunShanFuPayDetail);
        } else if (!isOpenYunshanfu){
            tv_yunshanfu_tag.setVisibility(View.VISIBLE);
            tv_yunshanfu_tag.setText("开通享优惠");
        }else{
            tv_yunshanfu_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(boolean result, String msg, CommonTokenBean commonToken) {
        try {
            // Responses that arrive while the activity is finishing are dropped before any view is
            // touched.
            if (isFinishing()) return;

            // A failure always shows the message. The error view replaces the code area only if no
            // token was ever loaded, so a failed refresh keeps the last good codes on screen.
            if (!result || commonToken == null) {
                ToastLibUtils.show(msg);
                if (commonTokenBean == null) {
                    updateLoadError(msg, true);
                }
                return;
            }

            refreshInfo(commonToken.st);
            // This assignment must stay above the tier branches, which read commonTokenBean for
            // logos and icons, and above setBackGround at the end.
            this.commonTokenBean = commonToken;

            changeViewColor(commonToken.isPaidMember == 1
                    || commonToken.isPlatinumPaidMember == 1
                    || commonToken.vvip
                    || commonToken.hasDigitalAssets);

            mTvVipTips3.setVisibility(View.GONE);
            int iconSize = DensityUtils.dip2px(this, 14);
            // Tier priority is digital assets, then vvip, then platinum, then paid, then plain,
            // and only one of the four title views is shown. Example: a token with vvip true and
            // isPaidMember 1 shows title 2 with the vvip icon, and the gold palette is chosen
            // above.
            if (commonToken.hasDigitalAssets) {
                onecode_title_1.setVisibility(View.GONE);
                onecode_title_2.setVisibility(View.GONE);
                onecode_title_3.setVisibility(View.VISIBLE);
                onecode_title_4.setVisibility(View.GONE);
                setRightTextGone(View.VISIBLE);
                // Logo source order: the token's own logo, then digitalAssets.logo. If both are
                // empty, the image view keeps whatever it had.
                if (commonTokenBean != null && !TextUtils.isEmpty(commonTokenBean.logo)) {
                    GlideUtil.loadNoOptions(OneQrCodeActivity.this, commonTokenBean.logo, mIvLMLogo);
                } else if (!TextUtils.isEmpty(commonTokenBean.digitalAssets.logo)) {
                    GlideUtil.loadNoOptions(OneQrCodeActivity.this, commonTokenBean.digitalAssets.logo, mIvLMLogo);
                }

                //展示
                mTvVipTips3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    mTvVipTips3.setText(commonToken.discountTip);
                }

            } else if (commonToken.vvip) {
                onecode_title_1.setVisibility(View.GONE);
                onecode_title_2.setVisibility(View.VISIBLE);
                onecode_title_3.setVisibility(View.GONE);
                onecode_title_4.setVisibility(View.GONE);
                setRightTextGone(View.GONE);

                // The vvip icon is 18dp high, while the platinum icon below uses the shared 14dp
                // iconSize. Neither gets a top margin.
                setIvLevelIcon(iv_level_icon2, R.drawable.user_payment_icon_collection_vvip, DensityUtils.dip2px(this, 18), 0);
                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    tv_vip_des.setText(commonToken.discountTip);
                }

                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    tv_level_text.setText(commonToken.identityTip);
                } else {
                    tv_level_text.setText(String.format("尊享会员账号 %s", getPhoneNumber()));
                }

            } else if (commonToken.isPlatinumPaidMember == 1) {
                onecode_title_1.setVisibility(View.GONE);
                onecode_title_2.setVisibility(View.VISIBLE);
                onecode_title_3.setVisibility(View.GONE);
                onecode_title_4.setVisibility(View.GONE);

                setRightTextGone(View.GONE);

                setIvLevelIcon(iv_level_icon2, R.drawable.lib_members_golden, iconSize, 0);

                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    tv_vip_des.setText(commonToken.discountTip);
                }

                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    tv_level_text.setText(commonToken.identityTip);
                } else {
                    tv_level_text.setText(String.format("铂金会员账号 %s", getPhoneNumber()));
                }

            } else if (commonToken.isPaidMember == 1) {

                onecode_title_1.setVisibility(View.GONE);
                onecode_title_2.setVisibility(View.GONE);
                onecode_title_3.setVisibility(View.GONE);
                onecode_title_4.setVisibility(View.VISIBLE);

                setRightTextGone(View.GONE);

                GlideUtil.loadNoReplace(OneQrCodeActivity.this, commonTokenBean.paidMemberIcon, iv_level_icon4);
                tv_phone_number.setText(String.format("%s", getPhoneNumber()));

            } else {
                GlideUtil.loadNoReplace(OneQrCodeActivity.this, commonTokenBean.vipIcon, iv_level_icon);
                onecode_title_1.setVisibility(View.VISIBLE);
                onecode_title_2.setVisibility(View.GONE);
                onecode_title_3.setVisibility(View.GONE);
                onecode_title_4.setVisibility(View.GONE);

                setRightTextGone(View.GONE);


                if (!TextUtils.isEmpty(commonToken.discountTip)) {
                    tv_phone_number_des.setText(commonToken.identityTip);
                } else {
                    tv_phone_number_des.setText(String.format("会员账号 %s", getPhoneNumber()));
                }
            }
            // Shows the masked login mobile, for example 13812345678 becomes 138****5678.
            tv_member_number.setText(getPhoneNumber().toString());

            // Puts the code area back in place of an error view that an earlier failed load may
            // have shown.
            updateLoadError("", false);

            if ("1".equals(commonToken.yinlian)) {
                group_yinlian.setVisibility(View.VISIBLE);
            } else {
                group_yinlian.setVisibility(View.GONE);
            }


            tv_select_cardname.setAlpha(1);

            // The global user flags are only raised to true from the token and never cleared here.
            if (!GlobalUser.INSTANCE.getUserInfo().isPaidMember() && commonToken.isPaidMember == 1) {
                GlobalUser.INSTANCE.setPaidMember(true);
            }
            if (!GlobalUser.INSTANCE.getUserInfo().isPtPaidMember() && commonToken.isPlatinumPaidMember == 1) {
                GlobalUser.INSTANCE.setPtPaidMember(true);
            }

            // Runs last, once commonTokenBean holds this response, because setBackGround reads its
            // backGround URL.
            setBackGround();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCardList(boolean result, List<WalletCardListBean> cardListBeans) {
        // A failed result is ignored, and the previous list and label stay as they were.
        if (result) {
            try {
                this.cardListBeans = cardListBeans;
                // The default card is the first item whose isDefault is "1", falling back to the
                // first item. Example: for items with isDefault "0","1","1" the second is chosen;
                // for "0","0" the first is chosen. An empty or null list only replaces the stored
                // list.
                if (cardListBeans != null && cardListBeans.size() != 0) {
                    WalletCardListBean bean = null;
                    for (WalletCardListBean item : cardListBeans) {
                        if ("1".equals(item.getIsDefault())) {
                            bean = item;
                            break;
                        }
                    }
                    if (bean == null) {
                        bean = cardListBeans.get(0);
                    }
                    // Only the chosen bean is marked selected here. An open picker is given the
                    // new list before the label is updated.
                    bean.setSelected(true);
                    if (cardSelectPopWindow != null && cardSelectPopWindow.isShowing()) {
                        cardSelectPopWindow.refreshData(cardListBeans);
                    }
                    setSelectCard(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setSelectCard(WalletCardListBean bean) {
        tv_select_cardname.setTextColor(getResources().getColor(R.color.black));

        // Pay type "02" shows the bank name with the last card digits. "01" shows the balance text
        // and greys it when the balance is below 0.001, so "0.00" is grey and "12.50" stays black.
        // Other pay types leave the old text and logo and only reset the colour to black.
        if ("02".equals(bean.getPayType())) {
            GlideUtil.load(this, bean.getBankLogoUrl(), iv_select_logo);
            tv_select_cardname.setText(bean.getBankName() + "(" + bean.getLastCardNo() + ")");
        } else if ("01".equals(bean.getPayType())) {
            double balance = Double.parseDouble(bean.getBalance());
            if (balance < 0.001) {
                tv_select_cardname.setTextColor(getResources().getColor(R.color.gray_6));
            }
            tv_select_cardname.setText("余额（剩余¥" + bean.getBalance() + "）");
            GlideUtil.load(this, bean.getBankLogoUrl(), iv_select_logo);
        }
    }

    private WalletStatusBean walletStatus;

    @Override
    public void showWalletStatus(boolean result, WalletStatusBean walletStatus) {
        // The status is stored even when the request failed, and the change button is always made
        // visible. Only a successful, opened status loads the card list; every other case shows
        // the not-opened text and the enable button.
        this.walletStatus = walletStatus;
        tv_card_change.setVisibility(View.VISIBLE);
        if (result && walletStatus.getOpened()) {
            mPresenter.getCardListAndBalance();
            tv_card_change.setText("更换");
        } else {
            tv_select_cardname.setText("您还没有开通来伊份支付");
            tv_card_change.setText("去开通");
        }
    }


    private StringBuffer getPhoneNumber() {
        // StringBuffer.replace puts four asterisks over characters 3 to 6. An end past the length
        // is clamped, so a 5-character number keeps its first three characters plus the mask.
        StringBuffer stringBuffer = new StringBuffer(GlobalUser.INSTANCE.getLoginMobile());
        stringBuffer.replace(3, 7, "****");
        return stringBuffer;
    }

    /**
     * 设置等级ICON
     */
    private void setIvLevelIcon(ImageView imageView, @DrawableRes int resid, int iconSize, int topMargin) {

        // The height is fixed to iconSize and the width wraps the drawable. topMargin is applied
        // only for RelativeLayout and LinearLayout params, and other param types keep their
        // margin. A view with no layout params throws inside the try and keeps its old size.
        try {
            imageView.setImageResource(resid);
            ViewGroup.LayoutParams layout = imageView.getLayoutParams();
            if (layout instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rLayout = ((RelativeLayout.LayoutParams) layout);
                rLayout.height = iconSize;
                rLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                rLayout.topMargin = topMargin;
                imageView.setLayoutParams(rLayout);
            } else if (layout instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lLayout = ((LinearLayout.LayoutParams) layout);
                lLayout.height = iconSize;
                lLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lLayout.topMargin = topMargin;
                imageView.setLayoutParams(lLayout);
            } else {
                layout.height = iconSize;
                layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIvLevelIconWithUrl(ImageView imageView, String url, int iconSize, int topMargin) {

        // Sizes the view the same way as setIvLevelIcon, then loads the image from the URL instead
        // of a drawable resource.
        try {
            ViewGroup.LayoutParams layout = imageView.getLayoutParams();
            if (layout instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rLayout = ((RelativeLayout.LayoutParams) layout);
                rLayout.height = iconSize;
                rLayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                rLayout.topMargin = topMargin;
                imageView.setLayoutParams(rLayout);
            } else if (layout instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lLayout = ((LinearLayout.LayoutParams) layout);
                lLayout.height = iconSize;
                lLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lLayout.topMargin = topMargin;
                imageView.setLayoutParams(lLayout);
            } else {
                layout.height = iconSize;
                layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(layout);
            }

            GlideUtil.load(this, url, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void changePayPwd(BaseResponse<WalletSettingBean> bean) {
        try {
            // Response code "0" opens the form page from the data. Any other code only shows the
            // server message.
            if ("0".equals(bean.getCode())) {
                JumpUtils.toWebActivity(this, bean.data.getFormPage(), true, "");
            } else {
                ToastLibUtils.show(bean.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWalletView(MyWalletBean myWalletBean) {
        try {
            // Stored before formatting, so the points jumps see the newest data even if a later
            // formatting call throws.
            this.myWalletBean = myWalletBean;
            String disposedData = WalletUtils.disposeData(myWalletBean.point, WalletUtils.DOUBLETYPE);
            tv_jifen.setText(disposedData);
            String pureBalance = WalletUtils.disposeData(myWalletBean.yCardBalance, WalletUtils.DOUBLETYPE);
            tv_youdianka.setText(pureBalance);
            pureBalance = WalletUtils.disposeData(myWalletBean.eCardPureBalance, WalletUtils.DOUBLETYPE);
            tv_yedianka.setText(pureBalance);
            pureBalance = WalletUtils.disposeData(myWalletBean.walECardBalance, WalletUtils.DOUBLETYPE);
            tv_storage_yedianka.setText(pureBalance);
            // The coupon count is formatted as an integer, while points and card balances use the
            // decimal format.
            pureBalance = WalletUtils.disposeData(myWalletBean.coupon, WalletUtils.INTETYPE);
            tv_youhuiquan.setText(pureBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryBalance(String queryBalance) {
        try {
            // A null or empty balance, or one already equal to the "- -" placeholder, shows the
            // placeholder. Anything else is formatted as a decimal.
            String useClearValue = "- -";
            if (!TextUtils.isEmpty(queryBalance) && !useClearValue.equals(queryBalance)) {
                queryBalance = WalletUtils.disposeData(queryBalance, WalletUtils.DOUBLETYPE);
            } else {
                queryBalance = useClearValue;
            }
            tv_yue.setText(queryBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLoadError(String errorMsg, boolean isShow) {
        try {
            if (loadErrorView == null) {
                // Built once and then cached, so its message comes from the first failure. Its
                // retry reloads with true.
                loadErrorView = LoadErrorHelper.getLoadErrorView(this, "" + errorMsg, view -> mPresenter.loadBaseInfo(true));
            }
            if (loadErrorView == null) return;
            // The FrameLayout holds either the code area or the error view. When the code area has
            // been removed, its parent is null and the container is found through the error view
            // instead.
            FrameLayout parent = (FrameLayout) code_root_replace.getParent();
            if (parent == null) {
                parent = (FrameLayout) loadErrorView.getParent();
            }
            if (parent != null) {
                // Clearing the container before adding keeps exactly one child. Showing the same
                // view twice in a row removes it and adds it back.
                parent.removeAllViews();
                if (isShow) {
                    parent.addView(loadErrorView);
                } else {
                    parent.addView(code_root_replace);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNetStart(String url, String codetype) {
        super.onNetStart(url, codetype);
        // Only the "getcode" request toggles the loading indicator and the dark status bar. Other
        // URLs only reach the base class on start.
        if ("getcode".equals(url)) {
            showLoading();
            QMUIStatusBarHelper.setStatusBarDarkMode(OneQrCodeActivity.this);
        }
    }

    @Override
    public void onNetError(String url, String codetype) {
        // Unlike onNetStart this does not call super, and it only hides the loader for "getcode".
        if ("getcode".equals(url)) {
            hideLoading();
            QMUIStatusBarHelper.setStatusBarDarkMode(OneQrCodeActivity.this);
        }
    }

    @Override
    public void onNetFinish(String url, String codetype) {
        // Same handling as onNetError, so the loader closes whether the code request fails or
        // completes.
        if ("getcode".equals(url)) {
            hideLoading();
            QMUIStatusBarHelper.setStatusBarDarkMode(OneQrCodeActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered only if initView got as far as registering, since a logged-out start
        // returns earlier.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (handler != null) {
            // Removes the delayed pay-page jump and the delayed auth error toast, if either is
            // still pending.
            handler.removeCallbacksAndMessages(null);
        }
        dismissInPayDialog();
        // Releases both singletons, which also drops the pay callback that points at this
        // activity.
        OfflineOrderPayManager.INSTANCE.release();
        MemberCodeStatusCheck.INSTANCE.release();
    }

    /**
     * Set only by the delayed pay-mode runnable in initView.
     */
    private String orderNo = "";

    /**
     * False until isOpenNoSensePay answers, so the tag shows the enable prompt and a tap offers to
     * open until the real state arrives.
     */
    private boolean isOpenYunshanfu = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returned data is parsed as an auth result whatever the request code was, and a null
        // result map is ignored.
        if (data == null) return;
        HashMap<?, ?> resultMap = UPAuthStart.UPAuthActivityResult(data);
        if (resultMap != null) {
            LogUtilsLib.i(TAG, resultMap.toString());
            String status_code = (String) resultMap.get("status_code");
            // Status "00" forwards the authcode to OpenNoSensePay, with the outcome delivered to
            // openNoSensePay. Status "02" shows the returned errormsg one second later. Any other
            // status does nothing.
            if ("00".equals(status_code)) {
                String authcode = (String) resultMap.get("authcode");
                NoSensePayService noSensePayService = (NoSensePayService) ARouter.getInstance().build("/user/NoSensePayServiceImpl").navigation();
                noSensePayService.OpenNoSensePay(authcode, this);
            } else if ("02".equals(status_code)) {
                handler.postDelayed(() -> {
                    try {
                        String errormsg = (String) resultMap.get("errormsg");
                        ToastLibUtils.show(errormsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);

            }
        }
    }

    /**
     * No dialog is built if the activity is finishing. The confirm button starts the SDK flow with
     * this activity, and onActivityResult parses whatever auth data comes back.
     */
    private void showOpenNoSensePayDialog() {
        try {
            if (isFinishing()) return;
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("开通提示");
            commonDialog.setMessage("打开云闪付，开通无感支付享优惠");
            commonDialog.setMessageSize(14);
            commonDialog.setPositive("打开");
            commonDialog.setNegtive("取消");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    NoSensePayService noSensePayService = (NoSensePayService) ARouter.getInstance().build("/user/NoSensePayServiceImpl").navigation();
                    noSensePayService.OpenNoSensePaySDK(OneQrCodeActivity.this);
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The buttons are reversed from the enable dialog: the positive button keeps the current state
     * and the negative button calls closeNoSensePay.
     */
    private void showCloseNoSensePayDialog() {
        try {
            if (isFinishing()) return;
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("关闭提示");
            commonDialog.setMessage("确定要关闭无感支付吗");
            commonDialog.setMessageSize(14);
            commonDialog.setPositive("再想想");
            commonDialog.setNegtive("确定");
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                    NoSensePayService noSensePayService = (NoSensePayService) ARouter.getInstance().build("/user/NoSensePayServiceImpl").navigation();
                    noSensePayService.closeNoSensePay(OneQrCodeActivity.this);
                }
            });
            commonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void isOpenNoSensePay(boolean result, boolean isOpen, String msg) {
        // On failure the message is shown and the flag is left as it was. On success the flag and
        // the tag follow the reported state.
        if (!result) {
            ToastLibUtils.show(msg);
            return;
        }
        isOpenYunshanfu = isOpen;
        setYunShanFuTag();

    }

    @Override
    public void openNoSensePay(boolean result, boolean isOpen, String msg) {
        // The success toast appears only when the service reports isOpen true. The flag then
        // follows isOpen, so a successful call that reports false turns the tag back into the
        // enable prompt.
        if (!result) {
            ToastLibUtils.show(msg);
            return;
        }
        if (isOpen) {
            ToastLibUtils.show("已开通无感支付，\n使用无感支付次次享优惠");
        }
        isOpenYunshanfu = isOpen;
        setYunShanFuTag();
    }

    @Override
    public void closeNoSensePay(boolean result, boolean isOpen, String msg) {
        // The toast depends on the returned isOpen, but on any successful result the flag is set
        // to false and the tag switches back to the enable prompt.
        if (!result) {
            ToastLibUtils.show(msg);
            return;
        }
        if (isOpen) {
            ToastLibUtils.show("已关闭无感支付");
        }
        isOpenYunshanfu = false;

        setYunShanFuTag();

    }

    private void setBackGround() {
        // Called only at the end of show(), after commonTokenBean was assigned, so the field is
        // not null here.
        GlideUtil.loadNoOptions(OneQrCodeActivity.this, commonTokenBean.backGround, mIvBgImg);

    }

    private void gioOnLoadPage() {
        // Sends one page-load analytics event with the previous page id and this intent's
        // page-source data. Any error in building it is only printed.
        try {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("flowArea_var", "APP会员码页加载");
            maps.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            maps.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZhuiyuanma", maps);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
       // Stops the code-status loop while the screen is hidden. It starts again only when
       // refreshInfo next draws a non-empty code.
       MemberCodeStatusCheck.INSTANCE.cancelStatusLoop();
    }
}
