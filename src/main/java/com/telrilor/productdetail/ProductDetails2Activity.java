/*
 * Hosts the product detail screen: it adds the detail fragment to fl_content, takes its callbacks,
 * and drives the bottom bar, recommendation panel, group-buy strip, notice banner, error overlay
 * and share sheet around it. Intent extras read in initView are passed on to the fragment and also
 * kept in fields for analytics and share codes. productInfo, set by showProductDetailsBottomBar,
 * is the shared state most click handlers read, so most actions return early until the fragment
 * has delivered it. EventBus registration from onCreate to onDestroy keeps the cart badge current.
 * A result from a nested detail screen (request 10000) is passed back up the chain.
 */
package com.telrilor.productdetail;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.commons.shopcart.ShopCartCallback;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.productdetail.detail.ProductDetails2Fragment;
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.evaluate.EvaluateFragment;
import com.telrilor.productdetail.recommend.ProductDetails2RecommendSameAdapter;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the fragment's callback target, as the click listener for every bottom-bar view through
 * onClick, and as the item-click listener for the recommendation list.
 */
public class ProductDetails2Activity extends CommonActivity implements ProductDetailsFragmentCallBack, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created once in initView through the router and never replaced. Most methods still
     * null-check it before delegating.
     */
    private ProductDetails2Fragment productDetails2Fragment;

    private ImageView iv_down;
    /**
     * Non-null only after jumpEvaluate has run. onBackPressed uses it, together with isAdded(), to
     * decide whether back closes the evaluation layer or the whole screen.
     */
    private EvaluateFragment evaluateFragment;
    private CheckedTextView tv_like_eat;
    private TextView tv_customer_service;
    private TextView tv_sale_out, btn_1, btn_2;
    private TextView tv_shop_car, tv_tab_msg;
    private RecyclerView rlv_same_product;
    private View masking;
    private TextView tv_sale_recommend;
    private ErrorLoadView errorLoadView;
    private ConstraintLayout cl_recommend;
    private ShopCartService shopCartService;
    private ConstraintLayout cl_groupbooking;
    private ConstraintLayout activity_root;
    /**
     * Starts as the MPID extra and is overwritten with productInfo.mpId each time the bottom bar
     * is applied. initBottomStatus does nothing while it is empty, and the share-earn poster link
     * is built from it.
     */
    private String mpid;
    private View v_line2;
    private ImageView imageTransaction;
    private TextView tvNotice;
    private ImageView imageClose;
    private View viewClose;
    /**
     * Set by showNotice on every call, including calls that hide the banner. A banner tap opens it
     * only when it is non-empty.
     */
    private String jumpLink;
    private AmountTextView tv_group_buy_price;
    /**
     * When true, the bottom bar is reduced to one synthetic button of type 100, and tapping it
     * returns this product to the caller through setResult.
     */
    private boolean isSelect;
    private LinearLayout mLlShareBottomBut;
    private LinearLayout mLlShareBottomPrice;
    private LinearLayout mLlShareEarn;
    private AmountTextView mTvShareEarnPrice;
    private AmountTextView mTvBuyReadyMoneyPrice;
    private TextView mTvShareEarn;
    private LinearLayout mLlBuyReadyMoney;
    private String sourcePage;
    private String sourceArea;
    private String sourcePosition;
    /**
     * True only when the ISFROMSHARE extra is the exact string "true". It hides the normal cart,
     * like and buy controls in favour of the share bar, and the later bar updates re-check it so
     * those controls stay hidden.
     */
    private boolean isFromShare;
    /**
     * Share code received through the SHARECODE extra. It is written to local storage before
     * buy-now and after each successful add-to-cart.
     */
    private String otherUserShareCode;
    public boolean isYQZUser;//当前用户是否是异其赚用户
    public double YQZRebate;//当前用户推广商品的返利金额
    /**
     * Cleared on every showProductDetailsBottomBar call and set again through setShareCode. It is
     * appended to the share URL, the schema and the mini-program path, and is sent as yqz_id in
     * add-cart analytics.
     */
    private String shareCode;
    private String miniShortLink;
    private String yqzUrl;
    private FragmentManager supportFragmentManager;
    private String aiSessionId;
    private String goodsChannel;
    /**
     * Latest product data from the fragment. It is assigned even when the bar is not shown, and it
     * stays null until the first bottom-bar callback.
     */
    private BaseInfo productInfo;
    private String roomId;
    /**
     * Remind button type last passed to setTipRemind. onResume reads it to decide which reminder
     * to retry after the user returns from the system notification settings.
     */
    private int mButtonType;
    /**
     * Set when the notification-settings screen was launched from the dialog. onResume clears it
     * only once notifications are enabled, so each later resume retries until the user turns them
     * on.
     */
    private boolean isJumptosetNotification;

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_product_activity;
    }

    @Override
    public void initView(Activity context) {
        // Looked up by router path. Only its null check in addShopCart() depends on it; the actual
        // cart calls go through ShopCartHelper.
        shopCartService = (ShopCartService) ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation();
        Intent intent = getIntent();
        mpid = intent.getStringExtra("MPID");
        roomId = intent.getStringExtra("ROOMID");
        aiSessionId = intent.getStringExtra("SESSIONID");
        isSelect = intent.getBooleanExtra("Key_is_select", false);
        String product_pic = intent.getStringExtra("product_pic");
        this.sourcePage = intent.getStringExtra("SOURCEPAGE");
        this.sourceArea = intent.getStringExtra("SOURCEAREA");
        // The extra arrives as a string. TextUtils.equals is case-sensitive, so "TRUE", "1" or a
        // missing extra all leave the flag false.
        String isFromShare = intent.getStringExtra("ISFROMSHARE");
        if (TextUtils.equals("true", isFromShare)) {
            this.isFromShare = true;
        }
        this.sourcePosition = intent.getStringExtra("SOURCEPOSITION");
        goodsChannel = intent.getStringExtra("GOODSCHANNEL");
        otherUserShareCode = intent.getStringExtra("SHARECODE");
        supportFragmentManager = getSupportFragmentManager();
        // The fragment gets the same extras in its arguments, except that ISFROMSHARE goes in as
        // the parsed boolean. ROOMID and SHARECODE are not forwarded.
        productDetails2Fragment = (ProductDetails2Fragment) ARouter.getInstance().build("/productdetail2/ProductDetails2Fragment").navigation();
        Bundle bundle = new Bundle();
        bundle.putString("MPID", mpid);
        bundle.putString("SESSIONID", aiSessionId);
        bundle.putBoolean("Key_is_select", isSelect);
        bundle.putString("product_pic", product_pic);
        bundle.putBoolean("ISFROMSHARE", this.isFromShare);
        bundle.putString("SOURCEPAGE", this.sourcePage);
        bundle.putString("SOURCEAREA", this.sourceArea);
        bundle.putString("SOURCEPOSITION", this.sourcePosition);
        bundle.putString("GOODSCHANNEL", goodsChannel);
        productDetails2Fragment.setArguments(bundle);
        supportFragmentManager.beginTransaction().add(R.id.fl_content, productDetails2Fragment).commitAllowingStateLoss();
        // 待commit()的事务设置后，必须调用executePendingTransactions()立即提交
        supportFragmentManager.executePendingTransactions();
        // The callback is attached after the synchronous commit, so the fragment is already in the
        // container when it gets its callback target.
        productDetails2Fragment.setProductDetailsFragmentCallBack(this);//回调
        tv_sale_out = findViewById(R.id.tv_sale_out);
        imageTransaction = findViewById(R.id.imageTransaction);
        tvNotice = findViewById(R.id.tvNotice);
        imageClose = findViewById(R.id.imageClose);
        viewClose = findViewById(R.id.viewClose);
        cl_groupbooking = findViewById(R.id.cl_groupbooking);
        activity_root = findViewById(R.id.activity_root);
        tv_group_buy_price = findViewById(R.id.tv_group_buy_price);
        tv_customer_service = findViewById(R.id.tv_customer_service);
        tv_like_eat = findViewById(R.id.tv_like_eat);
        tv_shop_car = findViewById(R.id.tv_shop_car);
        tv_tab_msg = findViewById(R.id.tv_tab_msg);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        mLlShareBottomBut = findViewById(R.id.mLlShareBottomBut);
        mLlShareEarn = findViewById(R.id.mLlShareEarn);
        mTvShareEarnPrice = findViewById(R.id.mTvShareEarnPrice);
        // Both share-bar containers route their clicks into onClick, which dispatches on view id.
        mLlShareEarn.setOnClickListener(this);
        mLlBuyReadyMoney = findViewById(R.id.mLlBuyReadyMoney);
        mLlBuyReadyMoney.setOnClickListener(this);
        mTvShareEarn = findViewById(R.id.mTvShareEarn);
        mLlShareBottomPrice = findViewById(R.id.mLlShareBottomPrice);
        mTvBuyReadyMoneyPrice = findViewById(R.id.mTvBuyReadyMoneyPrice);
        rlv_same_product = findViewById(R.id.rlv_same_product);
        masking = findViewById(R.id.masking);
        tv_sale_recommend = findViewById(R.id.tv_sale_recommend);
        cl_recommend = findViewById(R.id.cl_recommend);
        iv_down = findViewById(R.id.iv_down);
        v_line2 = findViewById(R.id.v_line2);


        tv_sale_recommend.setOnClickListener(this);
        masking.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
        tv_like_eat.setOnClickListener(this);
        tv_shop_car.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        imageTransaction.setOnClickListener(this);
        // Horizontal, non-reversed list for the similar-product panel. Its adapter is created
        // lazily in showProductDetailsSimilarRecommend.
        rlv_same_product.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Share mode hides buy buttons, like, cart icon and badge up front.
        // showProductDetailsBottomBar and showCartCount check isFromShare again so later data
        // cannot reveal them.
        if (this.isFromShare) {
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            tv_like_eat.setVisibility(View.GONE);
            tv_shop_car.setVisibility(View.GONE);
            tv_tab_msg.setVisibility(View.GONE);
            mLlShareBottomBut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch runs inside one try, so an exception in any handler is only printed and the
        // tap has no further effect.
        super.onClick(v);
        try {
            int id = v.getId();
            if (id == R.id.tv_sale_recommend) {
                showOrHideRecommend();
            } else if (id == R.id.masking) {
                showOrHideRecommend();
            } else if (id == R.id.tv_customer_service) {//客服
                // Customer service needs only the fragment. Tracking is skipped when product data
                // has not arrived yet, and the position label is "1".
                if (productDetails2Fragment != null) {
                    if (productInfo != null) {
                        gioActionClick(productInfo.isGlobal ? "APP伊国际商详客服" : "APP商城商详客服", productInfo.isGlobal ? "APPYGJshangxiangkefu" : "APPSCshangxiangkefu", "1");
                    }
                    productDetails2Fragment.getMerchantId();
                    // Fields are put one at a time inside the try. If something fails part way,
                    // for example because productInfo is null, the fields already added remain and
                    // the card is still sent by the next block.
                    JSONObject cardInfo = null;
                    try {
                        cardInfo = new JSONObject();
                        cardInfo.put("type", "goods");
                        cardInfo.put("title", productInfo.name);
                        cardInfo.put("desc", productInfo.subName);
                        // Only the first image is used. With a null or empty list the card simply
                        // has no img_url key.
                        if (productInfo.images != null && !productInfo.images.isEmpty()) {
                            cardInfo.put("img_url", productInfo.images.get(0));
                        }
                        // For example, mpId 123 gives H5URL + "/mall/detail?mpId=123". This path
                        // is used even for global items.
                        String dataSource = "/mall/detail?mpId=" + productInfo.mpId;
                        String url = HttpConfig.H5URL + dataSource;
                        cardInfo.put("jump_url", url);
                        BaseInfo.PriceActivityBean priceActivityBean = productInfo.priceActivity;
                        // The activity price takes precedence over the regular price. When neither
                        // exists the card has no price key, and every price goes through
                        // StringUtils.trimPrice.
                        if (priceActivityBean != null) {
                            cardInfo.put("price", StringUtils.trimPrice(productInfo.priceActivity.salePrice));
                        } else if (productInfo.price != null) {
                            cardInfo.put("price", StringUtils.trimPrice(productInfo.price.salePrice));
                        }
                        cardInfo.put("ID", StringUtils.trimPrice(productInfo.skuCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The card JSON is passed as a single string under card_info to the
                        // customer-service tool.
                        Map<String, String> queryMap = new HashMap<>();
                        queryMap.put("card_info", cardInfo.toString());
                        ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(queryMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == R.id.tv_like_eat) {
                // The like tap is tracked before the login check, so taps from logged-out users
                // are recorded too, with position label "2".
                if (productInfo != null) {
                    gioActionClick("APP商城商详我喜欢", productInfo.isGlobal ? "APPYGJshangxianglike" : "APPSCshangxianglike", "2");
                }
                // A logged-out user is sent to phone verification with page-source data attached,
                // and nothing is collected.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle pageJoinBundle = new Bundle();
                    pageJoinBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://phonenumberverify", pageJoinBundle);
                    return;
                }
                if (productDetails2Fragment != null) {
                    // The fragment is asked for the inverse of the current checked state. This
                    // handler does not toggle the view itself; the checkmark changes only when
                    // changeFavouriteStatus is called.
                    productDetails2Fragment.collect(!tv_like_eat.isChecked());
                }
            } else if (id == R.id.tv_shop_car) {
                if (productInfo != null) {
                    gioActionClick("APP商城商详购物车Icon", productInfo.isGlobal ? "APPYGJshangxianggouwuche" : "APPSCshangxianggouwuche", null);
                }
                // The cart icon opens the cart page whether or not the user is logged in. The
                // tracking position is null.
                Bundle pageJoinBundle = new Bundle();
                pageJoinBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "购物车"));
                JumpUtils.toActivity("lyf://shoppingcar", pageJoinBundle);
            } else if (id == R.id.btn_1 || id == R.id.btn_2) {
                // Tags are attached in showProductDetailsBottomBar. A null tag, set when no
                // buttons are shown, fails the instanceof check and the tap is ignored.
                Object tag = v.getTag();
                if (tag instanceof BaseInfo.BootBarBean.OperateButtonListBean) {
                    BaseInfo.BootBarBean.OperateButtonListBean operateButtonListBean = (BaseInfo.BootBarBean.OperateButtonListBean) tag;
                    // Grayed-out buttons stay clickable but stop here, whatever their type.
                    if (!operateButtonListBean.available) {//设置不可用的兼容
                        return;
                    }
                    // Button types handled below: 1 adds to cart, 2 buys now, 3 and 5 set arrival
                    // or presale reminders, 4 and 6 cancel them, 7 shows a server message, and 100
                    // is the local selection button.
                    if (operateButtonListBean.buttonType == 1) {//加入购物车
                        //GIO add cart click
                        if (productInfo != null) {
                            gioActionClick(productInfo.isGlobal ? "APP伊国际商详加购" : "APP商城商详加购", productInfo.isGlobal ? "APPYGJshangxiangjiagou" : "APPSCshangxiangjiagou", "4");
                            // gioAddCarClick sends an extra event only when the launching intent
                            // carried event_name_var.
                            gioAddCarClick();
                        }
                        addShopCart();
                    } else if (operateButtonListBean.buttonType == 2) {//立即购买
                        buyNow(v);
                    } else if (operateButtonListBean.buttonType == 100) {//选好了
                        if (productInfo == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("MPID", productInfo.mpId);
                        intent.putExtra("product_name", productInfo.name);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (operateButtonListBean.buttonType == 3) {//到货提醒
                        // All four reminder types require login. The logged-out branches differ
                        // only in the source label passed to phone verification.
                        if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(operateButtonListBean.buttonType);
                        } else {
                            Bundle phoneNumberBundle = new Bundle();
                            phoneNumberBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "到货提醒"));
                            JumpUtils.toActivity("lyf://phonenumberverify", phoneNumberBundle);
                        }
                    } else if (operateButtonListBean.buttonType == 4) {//取消提醒
                        if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(operateButtonListBean.buttonType);
                        } else {
                            Bundle phoneNumberBundle = new Bundle();
                            phoneNumberBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "已设提醒"));
                            JumpUtils.toActivity("lyf://phonenumberverify", phoneNumberBundle);
                        }
                    } else if (operateButtonListBean.buttonType == 5) {//预售提醒
                        if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(operateButtonListBean.buttonType);
                        } else {
                            Bundle phoneNumberBundle = new Bundle();
                            phoneNumberBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "开售提醒"));
                            JumpUtils.toActivity("lyf://phonenumberverify", phoneNumberBundle);
                        }
                    } else if (operateButtonListBean.buttonType == 6) {//取消预售提醒
                        if (GlobalUser.INSTANCE.isLogin()) {
                            setTipRemind(operateButtonListBean.buttonType);
                        } else {
                            Bundle phoneNumberBundle = new Bundle();
                            phoneNumberBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "已设提醒"));
                            JumpUtils.toActivity("lyf://phonenumberverify", phoneNumberBundle);
                        }
                    } else if (operateButtonListBean.buttonType == 7) {//暂停售卖提示
                        // A paused-sale button with an empty message does nothing on tap.
                        if (!TextUtils.isEmpty(operateButtonListBean.message)) {
                            ToastLibUtils.show(operateButtonListBean.message);
                        }
                    }
                }
            } else if (id == R.id.mLlShareEarn) {
                // The poster page opens only when JumpUtils.needLogin() returns false. Its URL is
                // H5_YQZ_URL + "/batchposter/index?id=" + mpid.
                boolean empty = JumpUtils.needLogin();
                if (!empty) {
                    JumpUtils.toWebActivity(ProductDetails2Activity.this, HttpConfig.H5_YQZ_URL + "/batchposter/index?id=" + mpid);
                }
            } else if (id == R.id.viewClose) {
                // Closing the notice hides every notice view, both for image banners and for text
                // banners.
                imageClose.setVisibility(View.GONE);
                imageTransaction.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                imageClose.setVisibility(View.GONE);
                viewClose.setVisibility(View.GONE);
            } else if (id == R.id.imageTransaction) {
                // An image or text banner is tappable only when showNotice supplied a non-empty
                // link.
                if (!TextUtils.isEmpty(jumpLink)) {
                    JumpUtils.toWebActivity(this, jumpLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is checked again on each resume, because the user may have changed it in
        // system settings while away.
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        if (isJumptosetNotification && isOpened) {
            // Only the set-reminder types 3 and 5 are retried; the flag is cleared for any type
            // once notifications are on.
            if (mButtonType == 3) {
                productDetails2Fragment.arrivalRemindTips(productInfo.mpId);
            } else if (mButtonType == 5) {
                productDetails2Fragment.presaleRemindTips(productInfo.mpId);
            }
            isJumptosetNotification = false;
        }
    }

    //设置到货提醒和预售提醒
    private void setTipRemind(int type) {
        try {
            // The type is stored before any check, so onResume still knows it if this call ends up
            // opening the settings dialog.
            mButtonType = type;
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            boolean isOpened = manager.areNotificationsEnabled();
            // Without both the fragment and product data the tap does nothing.
            if (productDetails2Fragment != null && productInfo != null) {
                // Setting a reminder (3 or 5) requires notifications to be enabled, otherwise the
                // dialog is shown. Cancelling (4 or 6) never checks permission. Any other type
                // goes straight to the dialog.
                if (type == 3) {
                    if (isOpened) {
                        productDetails2Fragment.arrivalRemindTips(productInfo.mpId);
                    } else {
                        showNotification();
                    }
                } else if (type == 4) {
                    productDetails2Fragment.cancleRemindTips(productInfo.mpId);
                } else if (type == 5) {
                    if (isOpened) {
                        productDetails2Fragment.presaleRemindTips(productInfo.mpId);
                    } else {
                        showNotification();
                    }
                } else if (type == 6) {
                    productDetails2Fragment.canclePresaleRemindTips(productInfo.mpId);
                } else {
                    showNotification();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //引导用户去系统设置开启通知
    private void showNotification() {
        try {
            // The dialog can close only through its buttons, because touch-outside and the dismiss
            // option are both turned off.
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("开启APP通知")
                    .setMessage("开启来伊份APP通知，您就可以收到商品开抢提醒啦～")
                    .setMessageColor(R.color.base_000000)
                    .setPositive("开启")
                    .setNegtive("取消")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            try {
                                // First tries the app notification-settings screen. If starting it
                                // throws, for example when no activity handles the action, the
                                // catch opens the app details screen instead.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApplication.getInstance().getPackageName());
                                intent.putExtra("android.intent.extra.CHANNEL_ID", BaseApplication.getInstance().getApplicationInfo().uid);
                                intent.putExtra("app_package", BaseApplication.getInstance().getPackageName());
                                intent.putExtra("app_uid", BaseApplication.getInstance().getApplicationInfo().uid);
                                startActivity(intent);
                                // The flag is set only after startActivity returns normally, in
                                // this branch or in the fallback, so onResume retries only after
                                // an actual trip to settings.
                                isJumptosetNotification = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null));
                                startActivity(intent);
                                isJumptosetNotification = true;
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            commonDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouch(false)
                    .setCanceledDimiss(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buy-now order matters: login first, then fragment and product data, then saving the
     * referrer's share code so it is stored before any order starts.
     */
    private void buyNow(View view) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle pageJoinBundle = new Bundle();
            pageJoinBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", "立即购买"));
            JumpUtils.toActivity("lyf://phonenumberverify", pageJoinBundle);
            return;
        }
        if (productDetails2Fragment == null || productInfo == null) {
            return;
        }
        //保存分享码
        saveShareCodeToLocal(otherUserShareCode);
        // Products with specifications open the spec popup in mode 1. Others are bought directly
        // with quantity 1, passing the tapped view to the fragment.
        if (productInfo.skuSpecificationDTO != null && productInfo.skuSpecificationDTO.isSpecification) {
            productDetails2Fragment.showSpecPop(1, productInfo.mpId);
        } else {
            productDetails2Fragment.buyNow(productInfo.mpId, 1, view);
        }
    }

    /**
     * Requires the fragment, the cart service and product data, and does nothing silently if any
     * is missing.
     */
    private void addShopCart() {
        if (productDetails2Fragment == null) {
            return;
        }
        //商品加入购物车
        if (shopCartService != null) {
            if (productInfo != null) {
                // Spec products open the popup in mode 2. Others are added with quantity 1 and the
                // fly-to-cart animation.
                if (productInfo.skuSpecificationDTO != null && productInfo.skuSpecificationDTO.isSpecification) {
                    productDetails2Fragment.showSpecPop(2, productInfo.mpId);
                } else {
                    addShopCart(productInfo.mpId, 1, getAddCartGIOData(productInfo), true);
                }
            }
        }
    }

    /**
     * Builds the add-cart analytics bean. When showLinePrice is false the line price falls back to
     * the sale price, so salePrice "9.9" gives "9.9" for both. Without a price object both stay
     * empty. Quantity is always "1", and any exception returns null.
     */
    private AddCartGIOBean getAddCartGIOData(BaseInfo productCollectionBean) {
        try {
            String linePrice = "";
            String salePrice = "";
            if (productCollectionBean.price != null) {
                linePrice = productCollectionBean.price.showLinePrice ? productCollectionBean.price.linePrice : productCollectionBean.price.salePrice;
                salePrice = productCollectionBean.price.salePrice;
            }
            return new AddCartGIOBean(
                    "",
                    "",
                    productCollectionBean.mpId == null ? "" : productCollectionBean.mpId,
                    productCollectionBean.skuCode == null ? "" : productCollectionBean.skuCode,
                    productCollectionBean.name == null ? "" : productCollectionBean.name,
                    "1",
                    linePrice,
                    salePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The animation runs from the fragment's image view to the cart icon, and only when the
     * fragment reports a non-empty image URL. Otherwise success is silent.
     */
    private void startAddCartAnimal() {
        if (productDetails2Fragment != null && !TextUtils.isEmpty(productDetails2Fragment.getImageUlr())) {
            startBezierAnimal(productDetails2Fragment.getImageView(), tv_shop_car, productDetails2Fragment.getImageUlr(), true);
        }
    }

    /**
     * A translationY of exactly 0 means the panel is collapsed, so it opens; any other value,
     * including mid-animation, closes it. Any running arrow animation is cleared first.
     */
    private void showOrHideRecommend() {
        try {
            iv_down.clearAnimation();
            if (cl_recommend.getTranslationY() == 0) {
                showSameRecommend();
            } else {
                hideSameRecommend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSameRecommend() {
        if (cl_recommend.getTranslationY() != 0) {
            // Slides from -234dp back to 0 over 300 ms while the arrow rotates from 90 to -90. At
            // density 3, dip2px(-234) gives about -702 px. The mask is hidden immediately rather
            // than at the end.
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(cl_recommend, "translationY", DensityUtils.dip2px(this, -234), 0);
            animatorHide.setDuration(300);
            animatorHide.start(); // 开始播放动画
            ObjectAnimator animatorRotationHide = ObjectAnimator.ofFloat(iv_down, "rotation", 90, -90);
            animatorRotationHide.setDuration(300);
            animatorRotationHide.start(); // 开始播放动画
            masking.setVisibility(View.GONE);
        }
    }

    private void showSameRecommend() {
        // Opens only from a non-negative offset. The mask becomes visible at once, and a tap on it
        // runs showOrHideRecommend to close the panel.
        if (cl_recommend.getTranslationY() >= 0) {
            ObjectAnimator animatorShow = ObjectAnimator.ofFloat(cl_recommend, "translationY", 0, DensityUtils.dip2px(this, -234));
            animatorShow.setDuration(300);
            animatorShow.start(); // 开始播放动画
            ObjectAnimator animatorRotationShow = ObjectAnimator.ofFloat(iv_down, "rotation", -90, 90);
            animatorRotationShow.setDuration(300);
            animatorRotationShow.start(); // 开始播放动画
            masking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cached mall cart count on the badge. It returns without change while mpid is
     * empty.
     */
    public void initBottomStatus() {
        try {
            if (TextUtils.isEmpty(mpid)) {
                return;
            }
            showCartCount(ShopCartHelper.getMallShopCountCache());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 hides the badge. Otherwise it is visible unless in share mode, and counts over
     * 99 show "99+" (150 gives "99+", 42 gives "42").
     */
    private void showCartCount(int count) {
        try {
            if (count == 0) {
                tv_tab_msg.setVisibility(View.GONE);
            } else {
                if (isFromShare) {
                    tv_tab_msg.setVisibility(View.GONE);
                } else {
                    tv_tab_msg.setVisibility(View.VISIBLE);
                }
                tv_tab_msg.setText(count > 99 ? "99+" : String.valueOf(count));
                // A page-load event is sent only for non-zero counts, and only once the fragment
                // is attached.
                if (productDetails2Fragment != null && productDetails2Fragment.isAdded()) {
                    productDetails2Fragment.gioPageLoad();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean setStatusBar() {
        // Draws under a translucent status bar and switches the status-bar icons to light mode.
        QMUIStatusBarHelper.translucent(this);//设置透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }


    @Override
    public void jumpEvaluate(String mpid, String skuCode, String skuType, String name, int evaluateTag) {
        evaluateFragment = (EvaluateFragment) ARouter.getInstance().build("/productdetail2/ProductDetails2EvaluateFragment").navigation();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle = new Bundle();
        bundle.putString("MPID", mpid);
        bundle.putString("sukCode", skuCode);
        bundle.putString("unitCode", name);
        bundle.putString("channel", skuType.split("_")[1]);
        bundle.putInt("EVALUATE_TAG", evaluateTag);
        evaluateFragment.setArguments(bundle);
        // Committed and then executed at once, so evaluateFragment.isAdded() is already true for a
        // back press that follows.
        beginTransaction.add(R.id.fl_content, evaluateFragment).commitAllowingStateLoss();
        supportFragmentManager.executePendingTransactions();
    }

    @Override
    public void initData(Context activity) {
    }

    /**
     * While evaluations are open, back removes only that layer, unless the fragment reports its
     * image state, in which case default back handling runs. Any exception falls back to default
     * back.
     */
    @Override
    public void onBackPressed() {
        try {
            if (null != evaluateFragment && evaluateFragment.isAdded()) {
                if (evaluateFragment.getImageDisPlayState()) {//判断是否显示大图
                    super.onBackPressed();
                } else {
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    beginTransaction.remove(evaluateFragment).commitAllowingStateLoss();
                    supportFragmentManager.executePendingTransactions();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber added in onCreate. The isRegistered check makes this a no-op
        // if registration never happened.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The panel shows only for isShow with a non-empty list. Items are copied into this activity's
     * own list, so the adapter keeps a single backing list. Status 1 and 2 set the headline text,
     * and other statuses leave the previous text.
     */
    public void showProductDetailsSimilarRecommend(boolean isShow, List<RecommendBean> recommendBeans) {
        try {
            if (isShow && recommendBeans != null && recommendBeans.size() > 0) {
                v_line2.setVisibility(View.VISIBLE);
                cl_recommend.setVisibility(View.VISIBLE);
                this.recommendBeans.clear();
                this.recommendBeans.addAll(recommendBeans);
                if (productInfo != null && productInfo.status == 1) {
                    tv_sale_recommend.setText("该商品已下架了，为您推荐相似商品");
                } else if (productInfo != null && productInfo.status == 2) {
                    tv_sale_recommend.setText("该商品已售罄了，为您推荐相似商品");
                }
                // The adapter is built once. Later calls only notify it, and clicks go through
                // AdapterItemClickProxy to onItemClick.
                if (productDetails2RecommendSameAdapter != null) {
                    productDetails2RecommendSameAdapter.notifyDataSetChanged();
                } else {
                    productDetails2RecommendSameAdapter = new ProductDetails2RecommendSameAdapter(this.recommendBeans);
                    rlv_same_product.setAdapter(productDetails2RecommendSameAdapter);
                    productDetails2RecommendSameAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
                }
                // Auto-expands the panel on the first non-empty result only. After that it is
                // user-toggled.
                if (autoExpan) {
                    showSameRecommend();
                    autoExpan = false;
                }
            } else {
                v_line2.setVisibility(View.GONE);
                cl_recommend.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backing list shared with the adapter. onItemClick indexes into it with the adapter position.
     */
    private ArrayList<RecommendBean> recommendBeans = new ArrayList<>();
    private ProductDetails2RecommendSameAdapter productDetails2RecommendSameAdapter;
    /**
     * True until the first non-empty recommendation list has opened the panel once.
     */
    private boolean autoExpan = true;

    /**
     * A null bean hides the strip just as isShow false does. The price is formatted as "¥ %s", so
     * "19.9" gives "¥ 19.9". The listener is replaced on every call and captures the current bean.
     */
    public void showProductDetailsGroupBuy(boolean isShow, BaseInfo.GrouponBean grouponBean) {
        try {
            if (isShow && grouponBean != null) {
                cl_groupbooking.setVisibility(View.VISIBLE);
                tv_group_buy_price.setText(String.format("¥ %s", grouponBean.groupPrice));
                cl_groupbooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(grouponBean.linkUrl)) {
                            JumpUtils.toWebActivity(ProductDetails2Activity.this, grouponBean.linkUrl);
                        }
                    }
                });
            } else {
                cl_groupbooking.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示底部按钮
    public void showProductDetailsBottomBar(boolean isShow, BaseInfo response) {
        //每次设置底部按钮的时候需要将分享的shareCode清空
        shareCode = null;
        // The short link is cleared together with the share code, so a share started before the
        // new values arrive carries neither.
        miniShortLink = null;
        // productInfo is replaced before the isShow check, so click handlers always see the newest
        // data even when the bar is not drawn.
        productInfo = response;
        if (!isShow) {
            return;
        }
        try {
            // Without bootBar the bar keeps whatever state the previous call left.
            if (response.bootBar == null) {
                return;
            }
            // Selection mode hides service, like and cart, and shows a single orange button tagged
            // with a new available type-100 bean. The button stays hidden in share mode.
            if (isSelect) {
                tv_customer_service.setVisibility(View.GONE);
                tv_like_eat.setVisibility(View.GONE);
                tv_shop_car.setVisibility(View.GONE);
                if (!isFromShare) {
                    btn_1.setVisibility(View.VISIBLE);
                }
                btn_2.setVisibility(View.GONE);
                btn_1.setText("选好了");
                btn_1.setTextColor(getResources().getColor(R.color.WHITE));
                btn_1.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                BaseInfo.BootBarBean.OperateButtonListBean operateButtonListBean = new BaseInfo.BootBarBean.OperateButtonListBean();
                operateButtonListBean.available = true;
                operateButtonListBean.buttonType = 100;//选好了
                btn_1.setTag(operateButtonListBean);
                return;
            }
            // The out-of-area text is shown only when delivery info exists, the item is not in the
            // sale area and skuType is not 10.
            if (productInfo.delivery != null && !productInfo.delivery.isInSaleArea && productInfo.skuType != 10) {
                tv_sale_out.setText(productInfo.delivery.providerText);
                tv_sale_out.setVisibility(View.VISIBLE);
            } else {
                tv_sale_out.setVisibility(View.GONE);
            }
            // Refreshes the badge using the mpid held before this call, which on the first call is
            // the one from the intent.
            initBottomStatus();
            mpid = productInfo.mpId;
            BaseInfo.BootBarBean bootBar = productInfo.bootBar;
            // In share mode the cart icon stays hidden even when the server allows it.
            if (bootBar.showCart) {//显示购物车
                if (isFromShare) {
                    tv_shop_car.setVisibility(View.GONE);
                } else {
                    tv_shop_car.setVisibility(View.VISIBLE);
                }
            } else {
                tv_shop_car.setVisibility(View.GONE);
            }
            if (bootBar.showCustomer) {//是否显示客服
                tv_customer_service.setVisibility(View.VISIBLE);
            } else {
                tv_customer_service.setVisibility(View.GONE);
            }
            if (bootBar.showFavourite) {//是否显示喜欢
                if (isFromShare) {
                    tv_like_eat.setVisibility(View.GONE);
                } else {
                    tv_like_eat.setVisibility(View.VISIBLE);
                }
            } else {
                tv_like_eat.setVisibility(View.GONE);
            }
            // A null button list leaves both buttons and their tags from the previous call.
            if (bootBar.operateButtonList == null) {
                return;
            }
            // Clearing the tags also disables tap handling, because onClick ignores views without
            // a bean tag.
            if (bootBar.operateButtonList.size() == 0) {//不显示底部按钮
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.GONE);
                btn_1.setTag(null);
                btn_2.setTag(null);
            } else if (bootBar.operateButtonList.size() == 1) {//只显示一个按钮
                BaseInfo.BootBarBean.OperateButtonListBean operateButtonListBean = bootBar.operateButtonList.get(0);
                btn_1.setText(operateButtonListBean.buttonText);
                if (!isFromShare) {
                    btn_1.setVisibility(View.VISIBLE);
                }
                btn_2.setVisibility(View.GONE);
                btn_1.setTag(operateButtonListBean);
                btn_2.setTag(null);
                if (!operateButtonListBean.available) {//不可用的颜色设置
                    btn_1.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg);
                    return;
                }
                // Arrival and cancel-arrival share the main-color style. Presale set, presale
                // cancel and paused sale each have their own colors.
                if (operateButtonListBean.buttonType == 3 || operateButtonListBean.buttonType == 4) {//到货提醒//已经设提醒
                    btn_1.setTextColor(getResources().getColor(R.color.mainColor));
                    btn_1.setBackgroundResource(R.drawable.productdetail2_btn_maincolor_fill_btn_bg);
                } else if (operateButtonListBean.buttonType == 5) {//售前提醒
                    btn_1.setTextColor(getResources().getColor(R.color.base_333333));
                    btn_1.setBackgroundResource(R.drawable.presale_remind_round_bg_shape);
                } else if (operateButtonListBean.buttonType == 6) {//取消售前提醒
                    btn_1.setTextColor(getResources().getColor(R.color.color_FFD80B));
                    btn_1.setBackgroundResource(R.drawable.presale_cancle_remind_round_bg_shape);
                } else if (operateButtonListBean.buttonType == 7) {//暂停售卖
                    btn_1.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg);
                } else {
                    // Remaining types are styled by operateButtonColorBg with a list size of 1,
                    // which makes add-to-cart orange when it is alone.
                    operateButtonColorBg(btn_1, operateButtonListBean.buttonType, 1);
                }
            } else {//显示两个按钮
                BaseInfo.BootBarBean.OperateButtonListBean operateButtonListBean1 = bootBar.operateButtonList.get(0);
                BaseInfo.BootBarBean.OperateButtonListBean operateButtonListBean2 = bootBar.operateButtonList.get(1);
                btn_1.setText(operateButtonListBean1.buttonText);
                btn_2.setText(operateButtonListBean2.buttonText);
                if (!isFromShare) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_2.setVisibility(View.VISIBLE);
                } else {
                    setShowBuyBackButton();
                }
                btn_1.setTag(operateButtonListBean1);
                btn_2.setTag(operateButtonListBean2);
                if (!operateButtonListBean1.available) {
                    btn_1.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg);
                } else {
                    operateButtonColorBg(btn_1, operateButtonListBean1.buttonType, bootBar.operateButtonList.size());
                }
                if (!operateButtonListBean2.available) {
                    btn_2.setTextColor(getResources().getColor(R.color.white));
                    btn_2.setBackgroundResource(R.drawable.productdetail2_btn_gray_fill_btn_bg);
                } else {
                    operateButtonColorBg(btn_2, operateButtonListBean2.buttonType, bootBar.operateButtonList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only types 1 and 2 are styled. Any other type keeps the text color and background left from
     * earlier calls.
     */
    private void operateButtonColorBg(TextView tv, int type, int operateButtonListSize) {
        try {
            switch (type) {
                case 1://加入购物车
                    tv.setTextColor(getResources().getColor(R.color.white));
                    // Add-to-cart is orange when it is the only button and black when it sits
                    // beside another, for example next to an orange buy-now.
                    if (operateButtonListSize == 1) {
                        tv.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                    } else {
                        tv.setBackgroundResource(R.drawable.productdetail2_gradient_black_fill_btn_bg);
                    }
                    break;
                case 2://立即购买
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter == productDetails2RecommendSameAdapter) {
                RecommendBean recommendBean = recommendBeans.get(position);
                if (recommendBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", recommendBean.mpId);
                    bundle.putString("SOURCEPAGE", "商详");
                    bundle.putString("SOURCEAREA", "商详");
                    bundle.putBoolean("Key_is_select", isSelect);
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("商品详情", "", "", "APP", ""));
                    JumpUtils.startActivityForResult(this, 10000, "lyf://productdetail", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员参与活动信息
     *
     * @param isYQZUser 是否参与了活动
     * @param rebate    该商品的可赚金额
     */
    public void setYQZUser(boolean isYQZUser, double rebate) {
        // The rebate also decides the add-cart analytics label: the first label only when the user
        // qualifies and the rebate is above 0.
        this.isYQZUser = isYQZUser;
        this.YQZRebate = rebate;
    }

    /**
     * Sets share code.
     *
     * @param shareCode the share code
     */
    public void setShareCode(String shareCode, String wxQrCode) {
        // Read by goToShare() and the add-cart analytics. It is reset on each bottom-bar update.
        this.shareCode = shareCode;
        this.yqzUrl = wxQrCode;
    }

    /**
     * 设置小程序端的短链
     *
     * @param miniShortLink
     */
    public void setMiniShortLink(String miniShortLink) {
        this.miniShortLink = miniShortLink;
    }

    /**
     * 自己User手动分享
     */
    public void goToShare() {
        // Uses isYQZUser as the poster permission and the current yqzUrl and shareCode.
        if (productInfo == null) {
            return;
        }
        goToShare(isYQZUser, yqzUrl, shareCode);
    }

    /**
     * 分享商品，可带上海报的地址
     *
     * @param posterUrl
     */
    public void goToShare(boolean canSharePoster, String posterUrl, String shareCode) {
        if (productInfo == null) {
            return;
        }
        try {
            // Price preference is presale, then activity, then regular, with "0" if none exists.
            String price = "0";
            if (productInfo.preSaleActivity != null) {
                price = String.valueOf(productInfo.preSaleActivity.getPreSalePrice());
            } else if (productInfo.priceActivity != null) {
                price = String.valueOf(productInfo.priceActivity.salePrice);
            } else if (productInfo.price != null) {
                price = String.valueOf(productInfo.price.salePrice);
            }
            ShareBean shareBean = new ShareBean();
            shareBean.title = productInfo.name;
            shareBean.price = price;
            // For example, a non-global mpId 123 with share code "abc" gives H5URL +
            // "/mall/detail?mpId=123&shareCode=abc". Global items use the cross-border detail path
            // instead.
            StringBuilder urlBuilder = new StringBuilder(HttpConfig.H5URL);
            if (productInfo.isGlobal) {
                urlBuilder.append("/activity/crossBorder/detail?mpId=");
                urlBuilder.append(productInfo.mpId);
            } else {
                urlBuilder.append("/mall/detail?mpId=");
                urlBuilder.append(productInfo.mpId);
            }
            if (!TextUtils.isEmpty(shareCode)) {
                urlBuilder.append("&shareCode=");
                urlBuilder.append(shareCode);
            }
            shareBean.url = urlBuilder.toString();
            shareBean.mpId = productInfo.mpId;
            shareBean.subTitle = productInfo.subName;
            shareBean.picUrl = productInfo.images == null || productInfo.images.size() == 0 ? "" : productInfo.images.get(0);
            shareBean.isMiniProgram = true;
            // The poster channel is offered only when allowed, a poster URL exists and the item is
            // not global. Otherwise the default channel set is used.
            if (canSharePoster && !TextUtils.isEmpty(posterUrl) && !productInfo.isGlobal) {
                shareBean.channel = ShareBean.getCustemerChannel(new String[]{"YiQiZhuan"});
                shareBean.posterUrl = posterUrl;
            } else {
                shareBean.channel = ShareBean.getCustemerChannel(null);
            }

            // With no subtitle the share text falls back to a fixed slogan.
            if (productInfo == null || TextUtils.isEmpty(productInfo.subName)) {
                shareBean.content = "全球好品质,健康好生活,我要来伊份!";
            } else {
                shareBean.content = productInfo.subName;
            }

            // The app schema carries a JSON body such as {"mpId":"123","shareCode":"abc"}, with
            // shareCode left out when empty.
            JSONObject socket = new JSONObject();
            socket.put("mpId", productInfo.mpId);
            if (!TextUtils.isEmpty(shareCode)) {
                socket.put("shareCode", shareCode);
            }
            shareBean._schema = "lyf://productdetail?body=" + socket;
            shareBean.originalId = "<MINI_PROGRAM_ORIGINAL_ID>";
            // The mini-program path mirrors the H5 URL, for example
            // "packageE/pages/detail/detail?mpId=123&shareCode=abc".
            StringBuilder builder = new StringBuilder("packageE/pages/detail/detail?mpId=");
            builder.append(productInfo.mpId);
            if (!TextUtils.isEmpty(shareCode)) {
                builder.append("&shareCode=");
                builder.append(shareCode);
            }
            shareBean.miniProgramPage = builder.toString();
            shareBean._local_type = 2;
            shareBean._productPrice = new ShareBean.ProductPrice(price);

            // When a short link was delivered, the share switches to short-link mode with the link
            // appended to the jump URL.
            if (!TextUtils.isEmpty(miniShortLink)) {
                shareBean.isShareShortLink = true;
                shareBean.linkUrl = "https://servicewechat.com/wxascheme/jump_wxa?url=" + miniShortLink;
            }

            ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            // The base callback handles the result first. A toast with the returned message
            // appears only on success.
            shareService.showShare(this, shareBean, new ShareCallBackImpl() {
                @Override
                public void shareResult(String channel, boolean success, String msg) {
                    super.shareResult(channel, success, msg);
                    if (success) {
                        ToastLibUtils.show(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getYqzUrl() {
        return yqzUrl;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getMiniShortLink() {
        return miniShortLink;
    }

    /**
     * The overlay is created lazily once and reused. Its retry action refreshes the fragment only
     * while the overlay is attached and the fragment is added.
     */
    public void showErrorLayout(boolean isShow) {
        try {
            if (isShow) {
                if (errorLoadView == null) {
                    errorLoadView = new ErrorLoadView(this);
                    errorLoadView.setBackgroundColor(getResources().getColor(R.color.base_F5F5F5));
                    errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            if (errorLoadView.isAttachedToWindow()) {
                                if (productDetails2Fragment != null && productDetails2Fragment.isAdded()) {
                                    productDetails2Fragment.refData();
                                }
                            }
                        }
                    });
                }
                // -1 for both sizes is MATCH_PARENT, so the overlay covers the root. Showing it
                // again while it already has a parent makes addView throw, which is caught and
                // printed.
                activity_root.addView(errorLoadView, -1, -1);
            } else {
                // Hiding when the overlay was never created or is not attached does nothing.
                if (errorLoadView == null || !errorLoadView.isAttachedToWindow()) {
                    return;
                }
                activity_root.removeView(errorLoadView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only place that sets the like checkmark. The like tap itself only asks the
     * fragment.
     */
    public void changeFavouriteStatus(boolean isFavourite) {
        tv_like_eat.setChecked(isFavourite);
    }

    public boolean getFavouriteStatus() {
        return tv_like_eat.isChecked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MainPageTipEvent event) {
        try {
            String type_var = event.url;
            if (!"lyf://index_shoppingCar".equals(type_var)) {
                return;
            }
            String dotNumber_var = event.msg;
            if (!TextUtils.isEmpty(dotNumber_var)) {//添加购物车，更新底部购物车角标
                showCartCount(Integer.parseInt(dotNumber_var));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated onCreate cannot register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Adds to cart without a spec check and handles only success; failure is silent. Null sources
     * become empty strings in the analytics, and sourcePosition fills both position fields.
     */
    public void addShopCart(String mpid, int goodsAmount, AddCartGIOBean addCartGIOData, boolean showAddCartAnimal) {
        ShopCartHelper.addMallShopCartWithOutSpec(mpid, goodsAmount, null, null, addCartGIOData, new ShopCartCallback() {
            @Override
            public void onResult(boolean isSuccess, int productCount, boolean clearAll) {
                if (isSuccess) {
                    try {
                        // If productInfo is null here, the exception is caught and printed, but
                        // the animation or toast below still runs.
                        productAddCart(
                                sourcePage == null ? "" : sourcePage,
                                sourceArea == null ? "" : sourceArea,
                                sourcePosition == null ? "" : sourcePosition,
                                sourcePosition == null ? "" : sourcePosition,
                                isYQZUser && YQZRebate > 0 ? "伊起转" : "非伊起转",
                                shareCode == null ? "" : shareCode,
                                goodsChannel == null ? "" : goodsChannel,
                                productInfo.mpId, productInfo.skuCode, productInfo.name, String.valueOf(goodsAmount));

                        if (!TextUtils.isEmpty(otherUserShareCode)) {
                            ShareCodeUtils.updateLocalShareCode(!TextUtils.equals("短视频", sourcePage), otherUserShareCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Callers choose between the fly-to-cart animation and a plain toast.
                    // addShopCart() passes true.
                    if (showAddCartAnimal) {
                        startAddCartAnimal();
                    } else {
                        ToastLibUtils.show("添加购物车成功");
                    }
                }
            }
        });
    }

    public void addShopCartCheckSpec(String mpid, int goodsAmount, AddCartGIOBean addCartGIOData, View animateView) {
        // Same analytics as addShopCart, with different feedback. The plain toast shows unless
        // animateView is a BadgeCartView and clearAll is true. In that case the badge animates and
        // the toast appears only if the animation was not cancelled.
        ShopCartHelper.addMallShopCart(this, mpid, goodsAmount, null, null, addCartGIOData, (isSuccess, productCount, clearAll) -> {
            if (isSuccess) {
                if (animateView == null || !(animateView instanceof BadgeCartView) || !clearAll) {
                    ToastLibUtils.showCustom(BaseApplication.getInstance(),
                            R.drawable.icon_toast_check, "添加购物车成功");
                } else
                    ((BadgeCartView) animateView).startBadgeAnim(cancel -> {
                        //动画被打断时不提示
                        if (!cancel)
                            ToastLibUtils.showCustom(BaseApplication.getInstance(),
                                    R.drawable.icon_toast_check, "加入购物车成功");
                        // The listener is a Kotlin function type, so the Java lambda must return
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
                    });

                try {
                    productAddCart(
                            sourcePage == null ? "" : sourcePage,
                            sourceArea == null ? "" : sourceArea,
                            sourcePosition == null ? "" : sourcePosition,
                            sourcePosition == null ? "" : sourcePosition,
                            isYQZUser && YQZRebate > 0 ? "伊起转" : "非伊起转",
                            shareCode == null ? "" : shareCode,
                            goodsChannel == null ? "" : goodsChannel,
                            productInfo.mpId, productInfo.skuCode, productInfo.name, String.valueOf(goodsAmount));

                    if (!TextUtils.isEmpty(otherUserShareCode)) {
                        ShareCodeUtils.updateLocalShareCode(!TextUtils.equals("短视频", sourcePage), otherUserShareCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showNotice(String content, long type, String url, String jumpLink) {
        try {
            this.jumpLink = jumpLink;
            // Type 1 with a URL shows an image banner and otherwise falls through to the text
            // banner. The image path does not touch tvNotice, which keeps any earlier state.
            if (type == 1 && !TextUtils.isEmpty(url)) {
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                viewClose.setVisibility(View.VISIBLE);
                                imageClose.setVisibility(View.VISIBLE);
                                imageTransaction.setVisibility(View.VISIBLE);
                                int intrinsicWidth = RunningEnv.getDisplayMetrics().widthPixels;
                                int imageHeight = resource.getHeight();
                                int imageWidth = resource.getWidth();
                                // Keeps the image's aspect ratio at full screen width. For
                                // example, a 1080 px screen and a 750x200 image give 1080*200/750
                                // = 288 px. The integer division truncates.
                                int intrinsicHeight = intrinsicWidth * imageHeight / imageWidth;
                                ViewGroup.LayoutParams layoutParams = imageTransaction.getLayoutParams();
                                layoutParams.width = intrinsicWidth;
                                layoutParams.height = intrinsicHeight;
                                imageTransaction.setLayoutParams(layoutParams);
                                imageTransaction.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            } else if (!TextUtils.isEmpty(content)) {
                imageClose.setVisibility(View.VISIBLE);
                imageTransaction.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = imageTransaction.getLayoutParams();
                int width = RunningEnv.getDisplayMetrics().widthPixels;
                layoutParams.width = width;
                // The text banner uses a fixed 375:48 ratio. A 1080 px screen gives 51840/375 =
                // 138 px after truncation.
                layoutParams.height = width * 48 / 375;
                imageTransaction.setLayoutParams(layoutParams);
                tvNotice.setVisibility(View.VISIBLE);
                viewClose.setVisibility(View.VISIBLE);
                tvNotice.setText(content);
            } else {
                // No image and no text hides every notice view, while jumpLink was still replaced
                // above.
                imageClose.setVisibility(View.GONE);
                imageTransaction.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                viewClose.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection confirmed in a nested detail screen opened with request 10000 is passed on
        // unchanged and this screen closes, so the result travels back to the first caller.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Sends one productAddCart event through GrowingIOUtils. Each argument goes under the key of
     * the same name, and callers have already replaced nulls with empty strings.
     */
    private void productAddCart(String sourcePage_var, String sourceArea_var, String sourcePosition_var, String sourcePositionId_var, String yqz_yn, String yqz_id, String goods_channel, String productId_var, String skuId_var, String productName_var, String goodsAmount_var) {
        Map<String, String> map = new HashMap<>();
        map.put("sourcePage_var", sourcePage_var);
        map.put("sourceArea_var", sourceArea_var);
        map.put("sourcePosition_var", sourcePosition_var);
        map.put("sourcePositionId_var", sourcePositionId_var);
        map.put("yqz_yn", yqz_yn);
        map.put("yqz_id", yqz_id);
        map.put("goods_channel", goods_channel);
        map.put("productId_var", productId_var);
        map.put("skuId_var", skuId_var);
        map.put("productName_var", productName_var);
        map.put("goodsAmount_var", goodsAmount_var);
        GrowingIOUtils.growingOne("productAddCart", map);
    }

    public void showBottomButtonByShare() {
        // Acts only in share mode. "" + YQZRebate prints the double as Java formats it, so 2.5
        // gives "2.5" and 3 gives "3.0".
        if (isFromShare) {
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            mLlShareBottomBut.setVisibility(View.VISIBLE);
            mTvShareEarnPrice.setText("" + YQZRebate);
            mTvBuyReadyMoneyPrice.setText("" + YQZRebate);
            setShareBottomButtonUI();
        }
    }

    private void saveShareCodeToLocal(String code) {
        // An empty code is ignored. The first argument is false only when sourcePage equals the
        // short-video label.
        if (!TextUtils.isEmpty(code)) {
            ShareCodeUtils.updateLocalShareCode(!TextUtils.equals("短视频", sourcePage), code);
        }
    }

    private void setShowBuyBackButton() {
        if (isFromShare) {
            setShareBottomButtonUI();
        }
    }

    private void setShareBottomButtonUI() {
        try {
            // The rebate goes through trimPrice and is shown at 16sp, and the price and buy-ready
            // parts are hidden so only the share button remains.
            mTvShareEarn.setText("分享(赚" + StringUtils.trimPrice(YQZRebate) + "元)");
            mTvShareEarn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mLlShareBottomPrice.setVisibility(View.GONE);
            mLlBuyReadyMoney.setVisibility(View.GONE);
            mLlShareEarn.setBackgroundResource(R.drawable.maincolor_round_bg_shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearRoomId() {
        roomId = null;
    }

    public String getShopCarCount() {
        // Returns "0" whenever the badge is hidden, including in share mode. Otherwise it returns
        // the badge text, which may be "99+".
        return tv_tab_msg.getVisibility() != View.VISIBLE ? "0" : tv_tab_msg.getText().toString();
    }

    public void gioActionClick(String eventString, String proposeClickIdString, String floorSort) {
        try {
            if (productInfo == null) {
                return;
            }
            BaseInfo.PriceActivityBean priceActivity = productInfo.priceActivity;
            BaseInfo.PriceBean price = productInfo.price;
            // The activity price wins over the regular price, and it is empty when neither exists.
            // A non-empty value is normalized with getDoubleForDouble before sending.
            String productTotalPrice = priceActivity != null ? priceActivity.salePrice : price != null ? price.salePrice : "";
            if (!TextUtils.isEmpty(productTotalPrice)) {
                productTotalPrice = StringUtils.getDoubleForDouble(productTotalPrice);
            }
            Map<String, String> map = new HashMap<>();
            map.put("flowArea_var", eventString);
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", productInfo.skuCode);
            map.put("productId_var", productInfo.mpId);
            map.put("productName_var", productInfo.name);
            map.put("goodsAmount_var", getShopCarCount());
            map.put("pageId_var", "");
            // floorSort can be null, as the cart-icon tap passes, in which case the map holds a
            // null value.
            map.put("position_var", floorSort);
            map.put("productTotlePrice_var", productTotalPrice);
            map.put("campaignName_var", "");
            // The event name is the click id argument, while eventString goes in as the
            // flowArea_var property.
            GrowingIOUtils.growingOne(proposeClickIdString, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gioAddCarClick() {
        try {
            Intent intent = getIntent();
            // The event is sent only when the launching intent names it through event_name_var.
            // Its properties come from the intent extras, with missing ones sent as empty strings.
            String event_name_var = intent.getStringExtra("event_name_var");
            if (TextUtils.isEmpty(event_name_var)) {
                return;
            }
            String activate_attr = intent.getStringExtra("activate_attr");
            String city_var = intent.getStringExtra("city_var");
            String province_var = intent.getStringExtra("province_var");
            String sku_code_var = intent.getStringExtra("sku_code_var");
            String sale_price_var = intent.getStringExtra("sale_price_var");
            String line_price_var = intent.getStringExtra("line_price_var");
            Map<String, String> map = new HashMap<>();
            map.put("activate_attr", activate_attr == null ? "" : activate_attr);
            map.put("city_var", city_var == null ? "" : city_var);
            map.put("province_var", province_var == null ? "" : province_var);
            map.put("sku_code_var", sku_code_var == null ? "" : sku_code_var);
            map.put("sale_price_var", sale_price_var == null ? "" : sale_price_var);
            map.put("line_price_var", line_price_var == null ? "" : line_price_var);
            GrowingIOUtils.growingOne(event_name_var, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
