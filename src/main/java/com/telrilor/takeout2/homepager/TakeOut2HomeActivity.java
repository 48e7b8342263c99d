/*
 * Runs the delivery home screen. It finds coordinates either from the intent or from a fresh
 * location fix, then asks the presenter for the matching store. After the store loads, it requests
 * promotions, hot products and the product list, and their callbacks fill the banner, coupon and
 * benefit chips, the horizontal hot list and the category list. Loading, location-error, no-store
 * and network-error states are shown by switching visibility between the loading scroll view, the
 * main CoordinatorLayout and lazily inflated error stubs. Cart changes go through the shared
 * TakeOut2ShopCartViewManager singleton, which this screen joins after a store loads and leaves in
 * onDestroy.
 */
package com.telrilor.takeout2.homepager;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.AdapterItemClickProxy;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.library.view.dialog.TakeOutTipNoStoreDialog;
import com.telrilor.library.view.popup.SelectMapPopWindow;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.homepager.adapter.TakeOut2HotProductsAdapter;
import com.telrilor.takeout2.homepager.helper.StoreStatusHelper;
import com.telrilor.takeout2.homepager.mvp.HomePagerContract;
import com.telrilor.takeout2.homepager.mvp.HomePagerM;
import com.telrilor.takeout2.homepager.mvp.HomePagerP;
import com.telrilor.takeout2.store.TakeOut2StoreDetailsDialog;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartView;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.telrilor.takeout2.view.evaluator.HeightEvaluator;
import com.telrilor.takeout2.view.evaluator.MarginTopEvaluator;
import com.telrilor.takeout2.view.widget.CustomCouponView;
import com.telrilor.takeout2.view.widget.TakeOut2ListContainer;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TakeOut2HomeActivity
 * 外卖二期首页
 */
public class TakeOut2HomeActivity extends CommonActivity<HomePagerM, HomePagerP> implements HomePagerContract.HomePagerV,
        BaseQuickAdapter.OnItemClickListener, AppBarLayout.OnOffsetChangedListener, TakeOut2ShopCartViewManager.OnProductCountChangeListener, TakeOut2AddProductFromLastStorePopWindow.OnClickGoBackLastStoreListener, TakeOut2ListContainer.OnClickBackStoreListener, GlobalLocationListener {
    /**
     * Used as the log tag for the rendering-time line written at the end of showStorePromotion.
     */
    private final String TAG = this.getClass().getSimpleName();//TAG
    /**
     * Request code used when opening the system location-source settings from the location error
     * view; onActivityResult restarts initData when that screen returns.
     */
    private final int RC_GPS_REQUEST = 10001;//gps
    /**
     * onActivityResult also restarts initData when a result arrives with this request code.
     */
    private final int RC_SETTING_PERMISSION = 10002;//权限跳转

    //根视图
    private View mRootView;
    //加载中的滑动视图
    private NestedScrollView nsv_first;
    //加载中视图
    private ConstraintLayout no_scroll_view_loading;
    //加载背景图
    private ImageView iv_first_loading;
    //门店图片
    private ImageView homeBanner;
    //热门推荐标题图片
    private ImageView ivHotTitle;
    //门店视图
    private RoundConstraintLayout rcl_store_info;
    //返回按钮
    private ImageView mIvBack, img_back_loading, img_share_loading, img_search_loading;
    //购物车
    private TakeOut2ShopCartView takeOut2ShopCartView;
    //商品列表
    private TakeOut2ListContainer mTakeOut2ListContainer;
    //CoordinatorLayout
    private CoordinatorLayout cdl_content;
    //更多按钮
    private ImageView mMoreBtn;
    //分享
    private ImageView mIvShare;
    //搜索
    private TextView tvSearch, mStoreName, tvShopDistance, shop_distance_text;
    /**
     * Icon-only search button shown while the app bar is mostly expanded; onOffsetChanged swaps it
     * for the text search field tvSearch once the collapse passes half of 300px.
     */
    private ImageView imgSearch;
    //状态
    private TextView tvStoreStatus;
    /**
     * Transparent tap target over the store name; onClick opens the store chooser and passes it
     * the current store code.
     */
    private View viewShopName;
    //Toolbar
    private Toolbar toolbar;
    //app bar layout
    private AppBarLayout appBar;
    //热门推荐包裹
    private RoundConstraintLayout rcl_hot_wrap;
    //热门商品
    private RecyclerView rcvHotTop;
    //热门商品适配器
    private TakeOut2HotProductsAdapter mHotTopAdapter;
    //更多门店推荐
    private RecyclerView rcvMoreShop;
    //开通费用说明
    private TextView tvFeeRules;
    //优惠券
    private QMUIFloatLayout qfl_coupon;
    //优惠信息
    private QMUIFloatLayout qfl_benefit;
    //三个保障服务信息
    private TextView tv_safeguard_one, tv_safeguard_two, tv_safeguard_three;
    //保障item中间的区域分割
    private View v_safeguard_space_one, v_safeguard_space_two;
    //当前纬度
    private double currentLatitude;
    //当前经度
    private double currentLongitude;
    //纬度
    private double latitude;
    //经度
    private double longitude;
    //门店编号
    private String storeCode;
    //订单编号
    private String orderCode;
    //门店信息
    private TakeOut2StoreInfoBean shopInfo;
    //商品类型
    private List<TakeOut2CategoryWithProductBean> mProductBeans;
    //门店弹框
    private TakeOut2StoreDetailsDialog takeOut2StoreDetailsDialog;
    //dialog
    private TakeOutTipNoStoreDialog takeOutTipNoStoreDialog;
    //保存skuUnitId
    private ArrayList<String> skuUnitIdarrayList;
    //门店活动信息
    private StorePromotionBean storePromotion;
    //加载错误
    private ViewStub vs_error_view;
    /**
     * Assigned only when showErrorLayout(true) inflates vs_error_view, so a non-null vs_error_view
     * is the marker that this view and title_bar_error exist.
     */
    private ErrorLoadView error_view;
    /**
     * Error-state title bar whose back, share and search buttons are wired to this activity's
     * onClick when the stub is inflated.
     */
    private ConstraintLayout title_bar_error;
    //搜索关键字
    private String keyWord;
    //标题栏状态
    private int titleBarStatus = 0;
    //是否没门店
    private boolean isNoStore;
    //是否更新门店
    private boolean isUpdateStore;
    //是否可以点击回到上一个门店按钮
    private boolean isCanClickLastStoreBtn;
    //搜索类型
    private String searchType;
    //上一个门店ID
    private String lastStoreCode;
    //门店弹框
    private PopInfoBean mPopInfoBean;
    //门店状态帮助类
    private StoreStatusHelper mStatusHelper;
    //是否是设置页面返回
    private boolean settingPermission = false;
    //防止没商品请求失败后 多增加一个错误提示：
    private ViewStub vs_product_error;
    /**
     * Inflated on the first failed product load by showProductError; its refresh action requests
     * the product list again for the store currently in shopInfo.
     */
    private ErrorLoadView elv_product;
    //间距
    private int dip3, dip4;


    @Override
    public int bindLayout() {
        return R.layout.takeout2_home_layout;
    }

    /**
     * Makes the status bar translucent so content draws beneath it; because of this, initView and
     * showErrorLayout pad the toolbar, loading view and error title bar by the status-bar height.
     */
    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // toSelfSetting sets this flag before leaving for the app permission settings. On the next
        // onStart the load restarts once and the flag is cleared, so ordinary restarts do not
        // reload.
        if (settingPermission) {
            initData(this);
            settingPermission = false;
        }
    }

    @Override
    public void initView(@NonNull Activity activity) {
        //贝塞尔动画时间
        bezierAnimalTime = 500;
        //屏幕宽度
        int screenWidth = RunningEnv.getWindowWidth(this);
        // dip3 and dip4 are converted once here and later used as the vertical and horizontal
        // padding of every benefit tag built in showStorePromotion.
        dip3 = DensityUtils.dip2px(this, 3);
        dip4 = DensityUtils.dip2px(this, 4);
        //根视图
        mRootView = activity.findViewById(R.id.root_view);
        //滑动视图
        nsv_first = activity.findViewById(R.id.nsv_first);
        //加载中视图
        no_scroll_view_loading = activity.findViewById(R.id.no_scroll_view_loading);
        //加载背景图
        iv_first_loading = (activity).findViewById(R.id.iv_first_loading);
        //门店图片
        homeBanner = activity.findViewById(R.id.iv_shop_banner);
        //热门推荐标题图片
        ivHotTitle = activity.findViewById(R.id.iv_title);
        //门店视图
        rcl_store_info = activity.findViewById(R.id.rcl_store_info);
        //返回按钮
        mIvBack = activity.findViewById(R.id.img_back);
        //费用规则
        tvFeeRules = activity.findViewById(R.id.tvFeeRules);
        //加载时的返回按钮
        img_back_loading = activity.findViewById(R.id.img_back_loading);
        //加载时的分享按钮
        img_share_loading = activity.findViewById(R.id.img_share_loading);
        //加载时的搜索按钮
        img_search_loading = activity.findViewById(R.id.img_search_loading);
        //CoordinatorLayout
        cdl_content = activity.findViewById(R.id.cdl_content);
        //更多按钮
        mMoreBtn = activity.findViewById(R.id.iv_more);
        //分享按钮
        mIvShare = activity.findViewById(R.id.img_share);
        //搜索
        tvSearch = activity.findViewById(R.id.tv_search);
        //状态
        tvStoreStatus = activity.findViewById(R.id.tv_store_status);
        //门店名称
        mStoreName = activity.findViewById(R.id.shop_name);
        //显示门店详情
        viewShopName = activity.findViewById(R.id.viewShopName);
        //门店距离
        tvShopDistance = activity.findViewById(R.id.shop_distance_text);
        //搜索
        imgSearch = activity.findViewById(R.id.img_search);
        //toolbar
        toolbar = activity.findViewById(R.id.toolbar);
        //app bar
        appBar = activity.findViewById(R.id.app_bar);
        //购物车
        takeOut2ShopCartView = activity.findViewById(R.id.scv_view);
        //商品列表
        mTakeOut2ListContainer = activity.findViewById(R.id.product_area_list);
        //热门商品
        rcvHotTop = activity.findViewById(R.id.hot_products_list);
        // Hot products scroll horizontally; the adapter is bound to this RecyclerView further down
        // in this method.
        rcvHotTop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //热门商品包裹的布局
        rcl_hot_wrap = activity.findViewById(R.id.rcl_hot_wrap);
        //更多门店信息
        rcvMoreShop = activity.findViewById(R.id.rcv_more_shop);
        //优惠券
        qfl_coupon = activity.findViewById(R.id.qfl_coupon);
        //优惠信息
        qfl_benefit = activity.findViewById(R.id.qfl_benefit);
        tv_safeguard_one = activity.findViewById(R.id.tv_safeguard_one);
        shop_distance_text = activity.findViewById(R.id.shop_distance_text);
        // Each of the three guarantee labels is capped at a third of the screen width minus 24dp.
        // For example, a 1080px screen at density 3 gives (1080 - 72) / 3 = 336px, so three labels
        // and their separators fit on one row.
        int padMargin = DensityUtils.dip2px(this, 24);
        ConstraintLayout.LayoutParams p1 = (ConstraintLayout.LayoutParams) tv_safeguard_one.getLayoutParams();
        p1.matchConstraintMaxWidth = (screenWidth - padMargin) / 3;
        tv_safeguard_one.setLayoutParams(p1);
        //保障服务
        tv_safeguard_two = activity.findViewById(R.id.tv_safeguard_two);
        ConstraintLayout.LayoutParams p2 = (ConstraintLayout.LayoutParams) tv_safeguard_two.getLayoutParams();
        p2.matchConstraintMaxWidth = (screenWidth - padMargin) / 3;
        tv_safeguard_two.setLayoutParams(p2);
        //保障服务
        tv_safeguard_three = activity.findViewById(R.id.tv_safeguard_three);
        ConstraintLayout.LayoutParams p3 = (ConstraintLayout.LayoutParams) tv_safeguard_three.getLayoutParams();
        p3.matchConstraintMaxWidth = (screenWidth - padMargin) / 3;
        tv_safeguard_three.setLayoutParams(p3);
        //保障服务中间的分割
        v_safeguard_space_one = activity.findViewById(R.id.v_safeguard_space_one);
        v_safeguard_space_two = activity.findViewById(R.id.v_safeguard_space_two);
        //顶部图片的高度
        ViewGroup.LayoutParams p = homeBanner.getLayoutParams();
        // The banner keeps a 5:2 width-to-height ratio; on a 1080px-wide screen its height becomes
        // 1080 / 5 * 2 = 432px.
        p.height = (int) (screenWidth / 5.0f * 2);
        homeBanner.setLayoutParams(p);
        //状态栏高度
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        // The status bar is translucent, so the toolbar and the loading view are pushed down by
        // its height to keep their buttons from sitting under it.
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        no_scroll_view_loading.setPadding(0, statusBarHeight, 0, 0);
        //购物车埋点
        takeOut2ShopCartView.setDotSchemaType(dotschema);
        // The product list container reports its add and minus taps back to this activity's
        // editShopCarAdd and editShopCarMinus methods.
        mTakeOut2ListContainer.setAddClick(this);
        // A single ViewClickProxy wraps this activity for all header, banner and promotion views.
        // Their clicks arrive in onClick, which dispatches on the view id.
        ViewClickProxy viewClickProxy = new ViewClickProxy(this);
        shop_distance_text.setOnClickListener(viewClickProxy);
        viewShopName.setOnClickListener(viewClickProxy);
        mIvShare.setOnClickListener(viewClickProxy);
        tvFeeRules.setOnClickListener(viewClickProxy);
        imgSearch.setOnClickListener(viewClickProxy);
        mIvBack.setOnClickListener(viewClickProxy);
        img_back_loading.setOnClickListener(viewClickProxy);
        img_share_loading.setOnClickListener(viewClickProxy);
        img_search_loading.setOnClickListener(viewClickProxy);
        mMoreBtn.setOnClickListener(viewClickProxy);
        tvSearch.setOnClickListener(viewClickProxy);
        qfl_coupon.setOnClickListener(viewClickProxy);
        qfl_benefit.setOnClickListener(viewClickProxy);
        homeBanner.setOnClickListener(viewClickProxy);
        //热门商品适配器
        mHotTopAdapter = new TakeOut2HotProductsAdapter(null);
        // The hot list uses the same cart callbacks as the main list, and its item taps reach
        // onItemClick through an AdapterItemClickProxy. It starts with no data until
        // showHotProductList fills it.
        mHotTopAdapter.setEditShopCarListener(this);
        mHotTopAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
        mHotTopAdapter.bindToRecyclerView(rcvHotTop);

        //更多门店信息
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The more-shops list also scrolls horizontally; nothing in this class gives it an
        // adapter.
        rcvMoreShop.setLayoutManager(manager);
        //添加监听回掉，当控件滚动的时候，我们改变toolbar透明度
        appBar.addOnOffsetChangedListener(this);
        // Launch extras are a store code, coordinates (0 when absent), an order code for
        // buy-again, preselected sku unit ids and a search keyword. searchType and LAST_STORE_CODE
        // are read only in onNewIntent.
        Intent intent = getIntent();
        //门店id
        storeCode = intent.getStringExtra("STORECODE");
        //经纬度
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        //订单编号
        orderCode = intent.getStringExtra("ORDERCODE");
        //指定商品
        skuUnitIdarrayList = intent.getStringArrayListExtra("SkuUnitIdarrayList");
        //关键词
        keyWord = intent.getStringExtra("select_keyword");
        /** 注册事件的总线 */
        EventBus.getDefault().register(this);
        // The EventBus registration above is paired with the unregister in onDestroy. The
        // back-to-store listener lets the product list call onClickBackStore.
        mTakeOut2ListContainer.setOnClickBackStoreListener(this);
        // The page-view analytics call is wrapped so that an exception there cannot abort view
        // setup.
        try {
            nativePageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance. The app bar is snapped open without animation, every
        // extra is overwritten (absent ones become null or 0), and initData loads the new store
        // from scratch.
        super.onNewIntent(intent);
        //展开顶部标题栏
        appBar.setExpanded(true, false);
        //门店id
        storeCode = intent.getStringExtra("STORECODE");
        //经纬度
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        //订单编号
        orderCode = intent.getStringExtra("ORDERCODE");
        //搜索类型
        searchType = intent.getStringExtra("take_out_search_type");
        skuUnitIdarrayList = intent.getStringArrayListExtra("SkuUnitIdarrayList");
        keyWord = intent.getStringExtra("select_keyword");
        // Setting lastStoreCode here is what makes initData also ask the presenter for the
        // previous store's cart items.
        lastStoreCode = intent.getStringExtra("LAST_STORE_CODE");
        //获取数据
        initData(this);
    }

    /**
     * Coordinates count as given only when both are strictly positive; in that case the store is
     * requested directly. Otherwise, for example with longitude 121.4 and latitude 0, the screen
     * falls back to getLocation, which resets both to 0 and waits for a fix. The previous-store
     * request runs alongside either path whenever lastStoreCode is set.
     */
    @Override
    public void initData(@NonNull Context context) {
        //默认有经纬度
        if (longitude > 0 && latitude > 0) {
            // Marks that a success toast should follow the store load; showStoreInfo shows it once
            // and clears the flag.
            isUpdateStore = true;
            //请求门店
            getStoreInfo(longitude, latitude);
        } else {
            //获取定位
            getLocation();
        }

        //有上一个门店
        if (!TextUtils.isEmpty(lastStoreCode)) {
            //获取上一个门店的商品
            mPresenter.lastStoreCode(storeCode, lastStoreCode);
        }
    }

    /**
     * 设置门店状态
     *
     * @param status 1,闭店(不可以下单) 2:即将打烊
     * @param time   打烊时间差
     * @param desc   配送时间段描述信息
     */
    private void setStoreStatus(int status, long time, String desc) {
        // Creates the helper lazily, bound to tvStoreStatus. On reuse it first calls releaseTime,
        // so the earlier status does not keep acting after the new one is set.
        try {
            if (mStatusHelper == null) {
                mStatusHelper = new StoreStatusHelper(tvStoreStatus);
            } else {
                mStatusHelper.releaseTime();
            }
            // Status 0 (open, no hours shown) gets a white card; any other status gets the main
            // colour as a highlight.
            if (status == 0) {
                rcl_store_info.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                rcl_store_info.setBackgroundColor(getResources().getColor(R.color.mainColor));
            }
            mStatusHelper.setStatus(status, time, desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        // Puts the screen into its loading state and resets both coordinates to 0, so a failed fix
        // cannot reuse old values. Then it checks permission and the location service before it
        // starts a fix.
        try {

            //隐藏商品列表
            cdl_content.setVisibility(View.GONE);
            //隐藏加载错误
            showErrorLayout(false);
            //显示加载按钮
            nsv_first.setVisibility(View.VISIBLE);
            no_scroll_view_loading.setVisibility(View.VISIBLE);
            //显示加载动画
            iv_first_loading.setImageResource(R.drawable.takeout2_first_in_bg);
            //重置经纬度
            longitude = latitude = 0;
            // The prompt appears only when both coarse and fine location are denied; holding
            // either one is enough to try locating.
            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationPermission(0);
                //没权限
                return;
            }
            //没其定位服务
            if (!LocationManager.isLocServiceEnable()) {
                //开通定位
                showLocationPermission(1);
                // Without the location service the error view offers to open the system settings
                // instead of asking for permission again.
                return;
            }
            //位置监听管理器
            GlobalLocationManager.getInstance().addGlobalLocationListener(this);
            //定位
            GlobalLocationManager.getInstance().startLocationByGD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示错误的view
     *
     * @param type 0 没打开权限 1 没有定位服务 2 定位失败
     */
    private void showLocationPermission(int type) {
        // Hides the loading and main content, clears any pending Glide load on the loading image,
        // and shows the shared error view. Its texts and buttons are then set up for the given
        // type.
        try {
            nsv_first.setVisibility(View.GONE);
            no_scroll_view_loading.setVisibility(View.GONE);
            Glide.with(this).clear(iv_first_loading);
            iv_first_loading.setImageResource(0);
            cdl_content.setVisibility(View.GONE);
            takeOut2ShopCartView.setVisibility(View.GONE);
            //早加载错误的view
            showErrorLayout(true);
            // The secondary action always opens manual store selection, so the user can continue
            // without a location fix in any of the three cases.
            error_view.setOtherActionText("手动定位");
            error_view.setOtherActionVisibility(View.VISIBLE);
            if (type == 0) {
                error_view.setErrorText(getString(R.string.string_location_content));
                error_view.setActionText("开启定位");
            } else if (type == 1) {
                error_view.setErrorText("您未开通定位服务，外卖功能无法正常使用");
                error_view.setActionText("开启服务");
                error_view.setOtherActionVisibility(View.VISIBLE);
            } else if (type == 2) {
                error_view.setErrorText("定位失败，请重试");
                error_view.setActionText("重新定位");
            }
            error_view.setErrorImage(R.drawable.lib_def_nolocation);
            error_view.setActionBackground(R.drawable.takeout2_home_error_btn_bg_right);
            error_view.setActionColor(getResources().getColor(R.color.white));
            error_view.setOtherActionBackground(R.drawable.takeout2_home_error_btn_bg_left);
            error_view.setOtherActionColor(getResources().getColor(R.color.mainColor));
            // The main action depends on type. Type 0 requests permission again, type 2 retries
            // through initData, and type 1 opens the location-source settings, whose result
            // restarts loading through onActivityResult.
            error_view.setOnActionListener(v -> {
                try {
                    if (v == error_view.getTvRefresh()) {
                        if (type == 0) {
                            //去授权
                            requestLocationPermission();
                        } else if (type == 2) {
                            initData(this);
                        } else {
                            //去定位服务
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST);
                        }
                    } else if (v == error_view.getTvRefreshOther()) {
                        //手动定位
                        JumpUtils.toActivity("lyf://otochoosesstore");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请定位区权限
     */
    private void requestLocationPermission() {
        // If permission is granted, location starts again. If it is denied with "don't ask again",
        // the user is sent to the app settings. A denial that can still be asked again does
        // nothing, so the error view stays on screen.
        requestRxPermissionsEach(R.string.string_location_content,
                val -> {
                    if (val.granted) {
                        // 用户已经同意该权限
                        getLocation();
                    } else if (!val.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        toSelfSetting(R.string.string_location_content);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 跳转到 设置 授权
     *
     * @param key 权限说明文字资源
     */
    public void toSelfSetting(int key) {
        try {
            // The flag is set only after the settings jump succeeds, so onStart reloads only when
            // the user actually left for settings.
            PhoneUtils.gotoPermissionSetting(this, key);
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前门店信息
     *
     * @param lon 经度
     * @param lat 纬度
     */
    private void getStoreInfo(double lon, double lat) {
        // Shows the loading state and hides the cart and the content while the request runs; the
        // presenter answers in showStoreInfo.
        try {
            nsv_first.setVisibility(View.VISIBLE);
            no_scroll_view_loading.setVisibility(View.VISIBLE);
            iv_first_loading.setImageResource(R.drawable.takeout2_first_in_bg);
            cdl_content.setVisibility(View.GONE);
            takeOut2ShopCartView.setVisibility(View.GONE);
            //隐藏加载错误
            showErrorLayout(false);
            // Without a store code the store is looked up by coordinates, and the popup info used
            // by the no-store dialog is fetched in parallel. With a code, the store is looked up
            // by id and the coordinates are passed along.
            isNoStore = false;
            if (TextUtils.isEmpty(storeCode)) {
                //经纬度请求
                mPresenter.getStoreInfoByLocation(lon, lat);
                mPresenter.getStorePopupInfo(lon, lat);
            } else {
                //经纬度和门店ID请求
                mPresenter.getStoreInfoById(storeCode, lon, lat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the id checks below cover the normal, loading and
        // error variants of the back, share and search buttons.
        super.onClick(v);
        try {
            int id = v.getId();
            if (id == R.id.img_back || id == R.id.img_back_error || id == R.id.img_back_loading) {
                finish();
            } else if (id == R.id.img_share || id == R.id.img_share_loading || id == R.id.img_share_error) {
                try {
                    // The share link is an H5 page that carries the URL-encoded app scheme as a
                    // query parameter.
                    String desUrl = HttpConfig.H5URL + "/update.html?appschemekey=" + URLEncoder.encode("lyf://otohome", "utf-8");
                    ShareBean shareBean = new ShareBean();
                    shareBean.title = shopInfo != null ? shopInfo.getStoreName() : "优选外卖";
                    shareBean.url = desUrl;
                    shareBean.subTitle = "优选外卖";
                    // The picture falls back in order: the store's share picture, then its
                    // signboard picture, then a fixed default when there is no store or both are
                    // empty.
                    shareBean.picUrl = shopInfo != null && !TextUtils.isEmpty(shopInfo.getSharePictureUrl()) ? shopInfo.getSharePictureUrl() : shopInfo != null && !TextUtils.isEmpty(shopInfo.getSignboardPic()) ? shopInfo.getSignboardPic() : "https://static.takeout.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg";
                    // 是否是为小程序
                    shareBean.isMiniProgram = true;
                    //内容
                    shareBean.content = "优选外卖";
                    shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                    // The mini-program path carries the store code (empty when no store is loaded)
                    // and the activity's longitude and latitude fields, which are 0 before any
                    // location is known.
                    shareBean.miniProgramPage = "/src/pages/takeOut/index/index?" + "storeCode=" + (shopInfo != null ? shopInfo.getStoreCode() : "") + "&longitude=" + longitude + "&latitude=" + latitude;
                    // The share service is looked up through ARouter; if it cannot be resolved,
                    // the tap is ignored without feedback.
                    ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                    if (shareService == null) {
                        return;
                    }
                    shareService.showShare(this, shareBean, new ShareCallBack());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.viewShopName) {
                //门店名称
                Bundle bundle = new Bundle();
                if (shopInfo != null) {
                    bundle.putString("STORECODE", shopInfo.getStoreCode());
                }
                // The store chooser receives the current store code only when a store is loaded;
                // otherwise it opens with an empty bundle.
                JumpUtils.toActivity("lyf://otochoosesstore", bundle);
            } else if (id == R.id.iv_more || id == R.id.qfl_coupon || id == R.id.qfl_benefit || id == R.id.tvFeeRules) {
                //弹出门店信息弹出框
                showStoreDialog();
            } else if (id == R.id.img_search || id == R.id.tv_search || id == R.id.img_search_loading || id == R.id.img_search_error) {
                //搜索
                Bundle bundle = new Bundle();
                // Coordinates are passed to the search screen as strings; they are 0 if no
                // location has been set.
                bundle.putString("SEARCH_LON", String.valueOf(longitude));
                bundle.putString("SEARCH_LAT", String.valueOf(latitude));
                JumpUtils.toActivity("lyf://otosearchgood", bundle);
            } else if (id == R.id.iv_shop_banner) {
                // The banner is tappable only when the loaded store has a jump link; otherwise the
                // tap does nothing.
                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getAppJumpLink())) {
                    JumpUtils.toActivity(shopInfo.getAppJumpLink());
                }
            } else if (id == R.id.shop_distance_text) {
                if (shopInfo == null) {
                    return;
                }
                // Opens the map picker for the store's own address and coordinates, not the user's
                // position.
                evokeNavigation(shopInfo.getStoreAddress(), shopInfo.getLatitude(), shopInfo.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出框  底部操作列表
     */
    public void evokeNavigation(String storeAddress, String latitude, String longitude) {
        try {
            if (isFinishing()) {
                return;
            }
            // The popup is shown from a post on the distance text, so it runs after the current
            // input event and is anchored to a view that is attached. Errors inside the post are
            // caught there; the toast covers only failures while scheduling it.
            shop_distance_text.post(() -> {
                try {
                    // The map choices come from AppUtils.avilibleList(), and the popup is shown at
                    // the bottom of the screen.
                    SelectMapPopWindow selectMapPopWindow = new SelectMapPopWindow(TakeOut2HomeActivity.this, AppUtils.avilibleList(), latitude, longitude, storeAddress);
                    selectMapPopWindow.showAtLocation(shop_distance_text, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("您还未安装导航!");
        }

    }

    /**
     * 弹出门店详情弹出框
     */
    private void showStoreDialog() {
        // The store dialog is created once and reused. Each opening refreshes it with the latest
        // store and promotion data, and nothing happens until a store has loaded.
        try {
            if (shopInfo == null) {
                return;
            }
            if (takeOut2StoreDetailsDialog == null) {
                takeOut2StoreDetailsDialog = new TakeOut2StoreDetailsDialog(TakeOut2HomeActivity.this);
            }
            if (shopInfo != null) {
                takeOut2StoreDetailsDialog.setShopInfo(shopInfo);
            }
            if (storePromotion != null) {
                takeOut2StoreDetailsDialog.setPromotionInfo(storePromotion);
            }
            // The isShowing check keeps repeated taps on more, coupons, benefits or fee rules from
            // showing the dialog twice.
            if (!takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Only hot-list items are handled here; a tap opens product detail keyed by the item's
            // channel sku unit id.
            if (adapter instanceof TakeOut2HotProductsAdapter) {
                //热门推荐商品
                TakeOut2HotProductBean.ProductListBean data = (TakeOut2HotProductBean.ProductListBean) adapter.getData().get(position);
                if (data == null) {
                    return;
                }
                //商品详情
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_ID", data.getChannelSkuUnitId());
                JumpUtils.toActivity("lyf://otoproductdetail", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The teardown undoes every registration made in initView, getLocation and showStoreInfo:
        // the status timer, the global location listener, the cart listener and view, and
        // EventBus.
        super.onDestroy();
        try {
            if (mStatusHelper != null) {
                mStatusHelper.releaseTime();
            }
            //移除位置帮助类
            GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
            //移除购物车
            TakeOut2ShopCartViewManager.getInstance().removeOnProductCountChangeListener(this);
            //移除
            TakeOut2ShopCartViewManager.getInstance().removeShopCartView(takeOut2ShopCartView);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStoreInfo(TakeOut2StoreInfoBean storeInfo, int status) {
        // Status 1 means the request failed, status 2 means no store serves this location, and any
        // other value means success with storeInfo. The loading view is hidden first in every
        // case.
        try {
            //隐藏加载动画
            nsv_first.setVisibility(View.GONE);
            no_scroll_view_loading.setVisibility(View.GONE);
            iv_first_loading.setImageResource(0);
            //网络失败
            if (status == 1) {
                //隐藏主内容
                cdl_content.setVisibility(View.GONE);
                //显示错误提示
                showErrorLayout(true);
                takeOut2ShopCartView.setVisibility(View.GONE);
                //加载错误
                error_view.setOtherActionVisibility(View.GONE);
                error_view.setActionText("刷新一下");
                error_view.setActionColor(getResources().getColor(R.color.white));
                error_view.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
                error_view.setErrorText("网络被外星人偷走了～");
                error_view.setErrorImage(R.drawable.lib_net_error);
                error_view.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        // Retry goes straight to the store request when coordinates are known;
                        // otherwise it restarts from location lookup.
                        if (longitude > 0 && latitude > 0) {
                            getStoreInfo(longitude, latitude);
                        } else {
                            initData(TakeOut2HomeActivity.this);
                        }
                    }
                });
                //没有开通
            } else if (status == 2) {
                //标记没门店
                isNoStore = true;
                //mPopInfoBean
                if (mPopInfoBean != null) {
                    //显示门店不存在弹框
                    showImageTipDialog();
                }
                //隐藏主内容
                cdl_content.setVisibility(View.GONE);
                takeOut2ShopCartView.setVisibility(View.GONE);
                //显示错误提示
                showErrorLayout(true);
                //加载错误
                error_view.setOtherActionVisibility(View.GONE);
                error_view.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
                error_view.setActionColor(getResources().getColor(R.color.white));
                error_view.setActionText("换个地址试试");
                error_view.setErrorText("附近暂无门店");
                error_view.setErrorImage(R.drawable.lib_def_no_store);
                // The action closes the no-store dialog if it exists, then opens store selection.
                error_view.setOnActionListener(v -> {
                    //门店不存在，关闭弹框
                    if (takeOutTipNoStoreDialog != null) {
                        takeOutTipNoStoreDialog.dismiss();
                    }
                    //去选门店
                    JumpUtils.startActivity(TakeOut2HomeActivity.this, "lyf://otochoosesstore", null);
                });
            } else {
                // A successful status with a null store leaves the content hidden and only clears
                // shopInfo.
                if (storeInfo == null) {
                    shopInfo = null;
                    return;
                }
                //显示商品列表
                showErrorLayout(false);
                cdl_content.setVisibility(View.VISIBLE);
                takeOut2ShopCartView.setVisibility(View.VISIBLE);
                shopInfo = storeInfo;
                //设置店铺信息
                TakeOut2ShopCartViewManager.getInstance().init(storeInfo, longitude, latitude, currentLongitude, currentLatitude);
                //注册购物车
                TakeOut2ShopCartViewManager.getInstance().addOnProductCountChangeListener(this);
                //注册购物车view
                TakeOut2ShopCartViewManager.getInstance().addShopCartView(takeOut2ShopCartView);
                // A buy-again order is replayed only once: orderCode is cleared afterwards, so
                // later reloads just fetch the normal cart.
                if (!TextUtils.isEmpty(orderCode)) {
                    //获取再次购买的数据
                    TakeOut2ShopCartViewManager.getInstance().buyAgain(orderCode, new TakeOut2ShopCartViewManager.BuyAgainCallBack() {
                        @Override
                        public void setOnBuyAgain(boolean isCallBack) {

                        }
                    });
                    orderCode = null;
                } else {
                    //初始化购物数据
                    TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                }
                //显示基本信息
                displayShopInfo();
                // This local variable shadows the storeCode field; the three follow-up requests
                // use the code of the store that was actually returned, which can differ from the
                // one requested.
                String storeCode = storeInfo.getStoreCode();
                if (mPresenter != null && !TextUtils.isEmpty(storeCode)) {
                    //获取活动
                    mPresenter.getStorePromotion(storeCode);
                    //获取热门推荐
                    mPresenter.getHotProductList(storeCode);
                    //获取商品列表
                    mPresenter.getProductList(storeCode, skuUnitIdarrayList, keyWord, searchType);
                }
                // isUpdateStore is set only when initData started from given coordinates, so the
                // toast appears once per such load and not after a location-based lookup.
                if (isUpdateStore) {
                    ToastLibUtils.showCustom(getApplicationContext(), R.drawable.icon_toast_check, "门店已更新");
                    isUpdateStore = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示门店基本信息
     */
    private void displayShopInfo() {
        // Fills the header from shopInfo and pushes its range result to both product lists, so
        // out-of-range stores show items as not for sale.
        try {
            if (shopInfo == null) {
                return;
            }
            //商品列表
            if (mTakeOut2ListContainer != null) {
                mTakeOut2ListContainer.setSaleStatus(shopInfo.getRangeResult());
            }
            if (mHotTopAdapter != null) {
                mHotTopAdapter.setSaleStatus(shopInfo.getRangeResult());
            }
            //显示具体费用说明,如果为空，则隐藏文字
            if (!TextUtils.isEmpty(shopInfo.getTemplateName())) {
                // The fee text is shown only when the store has a template name; otherwise it is
                // hidden.
                tvFeeRules.setVisibility(View.VISIBLE);
                tvFeeRules.setText(getResources().getString(R.string.fee_reles, shopInfo.getTemplateName()));
            } else {
                tvFeeRules.setVisibility(View.GONE);
            }
            mStoreName.setText(shopInfo.getStoreName());
            tvShopDistance.setText(shopInfo.getAwayFromStr());
            // An empty signboard URL loads a local placeholder instead of leaving the previous
            // store's image in place.
            if (!TextUtils.isEmpty(shopInfo.getSignboardPic())) {
                GlideUtil.loadNoReplace(TakeOut2HomeActivity.this, shopInfo.getSignboardPic(), homeBanner);
            } else {
                GlideUtil.load(TakeOut2HomeActivity.this, R.drawable.lib_replactimage, homeBanner);
            }
            //营业状态-营业时间显示
            int businessStatus = shopInfo.getBusinessStatus();
            // Business status 0 and 2 map to status 1. Status 1 with isappearbusinessTime equal to
            // 1 maps to status 2 with the time difference, and status 1 otherwise maps to status
            // 0. Any other value leaves the previous status shown.
            int isappearbusinessTime = shopInfo.getIsappearbusinessTime();
            if (businessStatus == 0) {
                //闭店 一直显示~已打烊
                setStoreStatus(1, 0, shopInfo.getClosingTips());
            } else if (businessStatus == 1) {
                if (isappearbusinessTime == 1) {
                    //营业中   显示营业时间
                    setStoreStatus(2, shopInfo.getTimeDifference(), shopInfo.getClosingTips());
                } else {
                    //营业中   不显示营业时间
                    setStoreStatus(0, 0, shopInfo.getClosingTips());
                }
            } else if (businessStatus == 2) {
                //  关店预约 不显示营业时间
                setStoreStatus(1, 0, shopInfo.getClosingTips());
            }

            //更新商品保障
            List<TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean> productGuaranteeDTOS = shopInfo.getProductGuaranteeDTOS();
            //初始化
            if (tv_safeguard_one.getVisibility() != View.GONE) {
                // All three labels and both separators are hidden before they are refilled, so a
                // store with fewer guarantees does not keep the previous store's extra labels.
                tv_safeguard_one.setVisibility(View.GONE);
            }
            if (tv_safeguard_two.getVisibility() != View.GONE) {
                tv_safeguard_two.setVisibility(View.GONE);
            }
            if (tv_safeguard_three.getVisibility() != View.GONE) {
                tv_safeguard_three.setVisibility(View.GONE);
            }
            if (v_safeguard_space_one.getVisibility() != View.GONE) {
                v_safeguard_space_one.setVisibility(View.GONE);
            }
            if (v_safeguard_space_two.getVisibility() != View.GONE) {
                v_safeguard_space_two.setVisibility(View.GONE);
            }
            //设置显示
            if (productGuaranteeDTOS != null && productGuaranteeDTOS.size() > 0) {
                // At most three guarantees are shown. Entries that are null or have no description
                // are skipped, which leaves their slot hidden. The separator before slot 2 or 3 is
                // shown together with that slot.
                int count = Math.min(productGuaranteeDTOS.size(), 3);
                for (int i = 0; i < count; i++) {
                    TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean productGuaranteeDTOSBean = productGuaranteeDTOS.get(i);
                    if (productGuaranteeDTOSBean == null) {
                        continue;
                    }
                    String description = productGuaranteeDTOSBean.getDescription();
                    if (description == null) {
                        continue;
                    }
                    if (i == 0) {
                        tv_safeguard_one.setVisibility(View.VISIBLE);
                        tv_safeguard_one.setText(description);
                        // The old icon is cleared at once; an icon from a previous store would
                        // otherwise stay until the new one loads, or forever when the new URL is
                        // empty.
                        tv_safeguard_one.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else if (i == 1) {
                        v_safeguard_space_one.setVisibility(View.VISIBLE);
                        tv_safeguard_two.setVisibility(View.VISIBLE);
                        tv_safeguard_two.setText(description);
                        tv_safeguard_two.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else if (i == 2) {
                        v_safeguard_space_two.setVisibility(View.VISIBLE);
                        tv_safeguard_three.setVisibility(View.VISIBLE);
                        tv_safeguard_three.setText(description);
                        tv_safeguard_three.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    if (!TextUtils.isEmpty(productGuaranteeDTOSBean.getIconUrl())) {
                            // The loop index is copied into a final local so the async Glide
                            // callback puts the icon into the label of the slot that requested it.
                            final int index = i;
                        GlideUtil.loadTarget(TakeOut2HomeActivity.this, productGuaranteeDTOSBean.getIconUrl(), new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // The drawable is scaled to a 12dp square before being
                                        // set, because setCompoundDrawables uses the bounds as
                                        // given.
                                        final int width = DensityUtils.dip2px(TakeOut2HomeActivity.this, 12);
                                        resource.setBounds(0, 0, width, width);
                                        if (index == 0) {
                                            tv_safeguard_one.setCompoundDrawables(resource, null, null, null);
                                        } else if (index == 1) {
                                            tv_safeguard_two.setCompoundDrawables(resource, null, null, null);
                                        } else if (index == 2) {
                                            tv_safeguard_three.setCompoundDrawables(resource, null, null, null);
                                        }
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStorePromotion(StorePromotionBean storePromotion, boolean isSuccess) {
        try {
            // The start time is used only for the elapsed-milliseconds log at the end.
            long time = System.currentTimeMillis();
            // The more button is shown as soon as any promotion answer arrives, even an empty one.
            if (mMoreBtn.getVisibility() != View.VISIBLE) {
                mMoreBtn.setVisibility(View.VISIBLE);
            }
            this.storePromotion = storePromotion;
            //显示门店优惠活动信息
            if (qfl_benefit.getVisibility() != View.GONE) {
                // Both rows are hidden and emptied first so repeated calls, for example after
                // login, do not stack duplicate chips. A null promotion then leaves both rows
                // hidden.
                qfl_benefit.setVisibility(View.GONE);
            }
            if (qfl_coupon.getVisibility() != View.GONE) {
                qfl_coupon.setVisibility(View.GONE);
            }
            if (qfl_benefit.getChildCount() > 0) {
                qfl_benefit.removeAllViews();
            }
            if (qfl_coupon.getChildCount() > 0) {
                qfl_coupon.removeAllViews();
            }
            if (this.storePromotion == null) {
                return;
            }
            //设置门店描述信息，如果没有活动信息，则显示此信息
            TakeOut2ShopCartViewManager.getInstance().setPromotionDesc(storePromotion.getPromotionDesc());
            //代金券
            List<StorePromotionBean.CouponListBean> couponListBeans = this.storePromotion.getCouponList();
            // Up to four coupons become chips, and null entries are skipped. A use status of 0
            // marks a coupon that can still be received.
            int couponCount = couponListBeans == null ? 0 : couponListBeans.size();
            for (int i = 0; i < Math.min(couponCount, 4); i++) {
                StorePromotionBean.CouponListBean bean = couponListBeans.get(i);
                if (bean == null) {
                    continue;
                }
                CustomCouponView couponView = new CustomCouponView(this);
                couponView.setCanReceive(bean.getUseStatus() == 0);
                // Discount type 2 is shown as a plain number with the discount unit. Any other
                // type gets a "¥" prefix, decimal splitting and no unit; both go through
                // StringUtils.trimPrice.
                if (bean.getDiscountType() == 2) {
                    //折扣
                    couponView.setDecimalsSplit(false);
                    couponView.setAmount(StringUtils.trimPrice(bean.getCouponDiscount()));
                    couponView.showDisCountUnit(true);
                } else {
                    couponView.setDecimalsSplit(true);
                    couponView.setAmount("¥" + StringUtils.trimPrice(bean.getCouponDiscount()));
                    couponView.showDisCountUnit(false);
                }
                couponView.setHint(bean.getCouponName());
                qfl_coupon.addView(couponView);
            }

            //更新优惠信息
            List<String> promotionActiveMsgBeans = this.storePromotion.getPromotionActiveMsg();
            // Up to eight benefit messages become small text tags in the main colour, padded 4dp
            // horizontally and 3dp vertically.
            int benefitCount = promotionActiveMsgBeans == null ? 0 : promotionActiveMsgBeans.size();
            int color = getResources().getColor(R.color.mainColor);
            for (int j = 0; j < Math.min(benefitCount, 8); j++) {
                String benefitBean = promotionActiveMsgBeans.get(j);
                TextView textView = new TextView(this);
                textView.setText(benefitBean);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(color);
                textView.setBackgroundResource(R.drawable.takeout2_bg_take_out_benefit);
                textView.setPadding(dip4, dip3, dip4, dip3);
                qfl_benefit.addView(textView);
            }
            // A row is shown only if at least one child was added.
            if (qfl_benefit.getChildCount() > 0 && qfl_benefit.getVisibility() != View.VISIBLE) {
                qfl_benefit.setVisibility(View.VISIBLE);
            }
            if (qfl_coupon.getChildCount() > 0 && qfl_coupon.getVisibility() != View.VISIBLE) {
                qfl_coupon.setVisibility(View.VISIBLE);
            }
            // An open store dialog is refreshed in place so it matches the chips.
            if (takeOut2StoreDetailsDialog != null && takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.setPromotionInfo(storePromotion);
            }
            LogUtilsLib.e(TAG, (System.currentTimeMillis() - time) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStorePopupInfo(PopInfoBean popInfoBean, boolean isSuccess) {
        // Failed popup requests are ignored, so mPopInfoBean keeps its earlier value.
        if (isSuccess) {
            try {
                // Store info and popup info arrive independently; whichever arrives second
                // triggers the no-store dialog, since both paths check isNoStore and mPopInfoBean.
                this.mPopInfoBean = popInfoBean;
                //附近没有门店
                if (isNoStore && mPopInfoBean != null) {
                    //显示门店不存在弹框
                    showImageTipDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void receiveCoupon(StorePromotionBean.CouponListBean couponListBean) {
        // Called after the presenter has received a coupon. It updates the open dialog and then
        // the matching chip.
        if (couponListBean == null) {
            return;
        }
        try {
            if (takeOut2StoreDetailsDialog != null && takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.notifyCoupon(couponListBean);
            }
            if (storePromotion == null) {
                return;
            }
            if (storePromotion.getCouponList() == null || storePromotion.getCouponList().size() == 0) {
                return;
            }
            List<StorePromotionBean.CouponListBean> couponList = storePromotion.getCouponList();
            // Coupons are matched by reference, and chip i is assumed to belong to list entry i.
            // The child-count check skips coupons past the chips that were drawn.
            for (int i = 0; i < couponList.size(); i += 1) {
                StorePromotionBean.CouponListBean bean = couponList.get(i);
                if (bean == couponListBean) {
                    if (qfl_coupon.getChildCount() > i) {
                        ((CustomCouponView) qfl_coupon.getChildAt(i)).setCanReceive(bean.getUseStatus() == 0);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHotProductList(TakeOut2HotProductBean hotProductBean) {
        // A null result, a missing list or an empty list clears the adapter and hides the whole
        // hot section.
        try {
            //是否显示热门商品
            if (hotProductBean == null || hotProductBean.getProductList() == null || hotProductBean.getProductList().size() == 0) {
                //适配器设置空数据
                mHotTopAdapter.setNewData(null);
                //隐藏热门商品view
                if (rcl_hot_wrap.getVisibility() != View.GONE) {
                    rcl_hot_wrap.setVisibility(View.GONE);
                }
                return;
            }
            List<TakeOut2HotProductBean.ProductListBean> productListBeans = hotProductBean.getProductList();
            // The title is an image URL loaded into the section's title image, and it is loaded
            // only when present.
            if (!TextUtils.isEmpty(hotProductBean.getTitle())) {
                GlideUtil.loadNoReplace(TakeOut2HomeActivity.this, hotProductBean.getTitle(), ivHotTitle);
            }
            //设置新数据
            mHotTopAdapter.setNewData(productListBeans);
            //显示热门商品view
            if (rcl_hot_wrap.getVisibility() != View.VISIBLE) {
                rcl_hot_wrap.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProductList(List<TakeOut2CategoryWithProductBean> categoryWithProductBeans, boolean success) {
        try {
            //商品列表
            if (!success) {
                // The product error view reflects only this result; the list is still rebuilt
                // below with whatever data came back.
                showProductError(true);
            } else {
                showProductError(false);
            }
            // mProductBeans also controls showErrorLayout: while it holds items and the content is
            // shown, the full-page error view is kept hidden.
            mProductBeans = categoryWithProductBeans;
            if (shopInfo != null) {
                // Without a loaded store, the sale status passed to the list is false.
                mTakeOut2ListContainer.initData(mProductBeans, mRootView, shopInfo.getRangeResult());
            } else {
                mTakeOut2ListContainer.initData(mProductBeans, mRootView, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLastStoreCarInfoBean(boolean isSuccess, LastStoreCarInfoBean carInfoBeans) {
        try {
            // The go-back button becomes clickable again on every answer, so onClickBackStore can
            // retry after a failure.
            isCanClickLastStoreBtn = true;
            // With no items from the previous store, the go-back button is hidden and no popup is
            // shown.
            if (carInfoBeans == null || carInfoBeans.getProductList() == null || carInfoBeans.getProductList().size() <= 0) {
                mTakeOut2ListContainer.showGoBackStoreBtn(false);
                return;
            }
            //本地没有 并且原门店不为空 ，就显示回原门店按钮
            if (takeOut2AddProductFromLastStorePopWindow == null) {
                // The popup is created once and reused; if it is already showing, the new data is
                // ignored.
                takeOut2AddProductFromLastStorePopWindow = new TakeOut2AddProductFromLastStorePopWindow(this);
            }
            if (takeOut2AddProductFromLastStorePopWindow.isShowing()) {
                return;
            }
            takeOut2AddProductFromLastStorePopWindow.setLastStoreListener(this);
            takeOut2AddProductFromLastStorePopWindow.initData(carInfoBeans.getProductList(), true);
            takeOut2AddProductFromLastStorePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            mTakeOut2ListContainer.showGoBackStoreBtn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上一个门店商品弹框
    private TakeOut2AddProductFromLastStorePopWindow takeOut2AddProductFromLastStorePopWindow;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An app-bar offset of 0 means fully expanded; collapsing makes it negative, so the
        // absolute value grows with the collapse.
        try {
            //verticalOffset的值范围　0～titleBottomLayout的高度
            verticalOffset = Math.abs(verticalOffset);
            //当ACTION_UP时verticalOffset的值只能是　0或者titleBottomLayout的高度
            //所以这里的300就是某一个固定的值　来让toolbar随着verticalOffset的变化而透明度发生变化
            //0～AppBarLayout的高度-toolbar的高度，透明度从0.0增加到1.0
            float percent = (float) verticalOffset / 300;
            //渐变
            if (titleBarStatus == 0) {
                // The toolbar fades only while titleBarStatus is 0. For example, an offset of -150
                // gives 150 / 300 = 0.5 and alpha (int)(255 * 0.5) = 127, and -300 or more gives
                // fully opaque white. The alpha check avoids setting the same colour again.
                Drawable drawable = toolbar.getBackground();
                if (percent >= 1) {
                    //大于1或者等于1的时候直接设置一个不透明的颜色就可以了
                    if (drawable instanceof ColorDrawable) {
                        if (drawable.getAlpha() != 255) {
                            //透明度
                            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    } else {
                        //透明度
                        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    if (drawable instanceof ColorDrawable) {
                        if (drawable.getAlpha() != (int) (255 * percent)) {
                            toolbar.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
                        }
                    } else {
                        toolbar.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
                    }
                    // The status bar is switched to dark mode while the toolbar is partly
                    // transparent.
                    QMUIStatusBarHelper.setStatusBarDarkMode(this);
                }
            }
            //状态栏
            if (percent > 0.5f) {
                // Past half of 300px (offset beyond -150) the status bar turns light and the text
                // search field replaces the icon; at or below half, the icon returns.
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                //显示白色的
                if (tvSearch.getVisibility() != View.VISIBLE) {
                    tvSearch.setVisibility(View.VISIBLE);
                }
                // The alpha follows the percent on every offset change, capped at 1.
                tvSearch.setAlpha(Math.min(percent, 1f));
                if (imgSearch.getVisibility() != View.GONE) {
                    imgSearch.setVisibility(View.GONE);
                }
            } else {
                //状态栏
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                //显示灰色搜
                if (imgSearch.getVisibility() != View.VISIBLE) {
                    imgSearch.setVisibility(View.VISIBLE);
                }
                if (tvSearch.getVisibility() != View.GONE) {
                    tvSearch.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从弹框领取卷
     *
     * @param couponListBean
     */
    public void receiveCouponFromDialog(StorePromotionBean.CouponListBean couponListBean) {
        // Coupon claims from the store dialog go through the presenter, which answers in
        // receiveCoupon.
        if (mPresenter != null) {
            mPresenter.receiveCoupon(couponListBean);
        }
    }

    /**
     * 显示Toolbar的父布局
     */
    private void showTopLayout(View pid) {
        // Setting titleBarStatus to 1 turns off the scroll-driven fade in onOffsetChanged, because
        // the toolbar is given a solid main colour here.
        if (toolbar == null || pid == null) {
            return;
        }
        //已显示
        titleBarStatus = 1;
        toolbar.post(() -> {
            // The work is posted so the toolbar has been measured. pid then grows from 0 to the
            // toolbar height plus 115dp, while the banner's top margin moves from 0 to -40dp at a
            // fixed 148dp height; both run together for 500 with deceleration.
            int toolBarHeight = toolbar.getMeasuredHeight();
            //设置标题栏为完全颜色
            toolbar.setBackgroundColor(getResources().getColor(R.color.mainColor));
            //自定义属性动画Evaluator------高度管理器
            HeightEvaluator heightEvaluator = new HeightEvaluator(pid);
            //上边距管理器
            MarginTopEvaluator marginTopEvaluator = new MarginTopEvaluator(homeBanner);
            //初始化高度
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            //最大高度
            ViewGroup.LayoutParams maxp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolBarHeight + DensityUtils.dip2px(this, 115));
            //门店位置布局间距
            LinearLayout.LayoutParams marginTopP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 148));
            marginTopP.topMargin = 0;
            LinearLayout.LayoutParams marginTopPMax = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 148));
            marginTopPMax.topMargin = -DensityUtils.dip2px(this, 40);
            //高度属性动画
            ObjectAnimator objectAnimator = ObjectAnimator.ofObject(pid, "layoutParams", heightEvaluator, p, maxp);
            //间距属性动画
            ObjectAnimator marginTopObjectAnimator = ObjectAnimator.ofObject(homeBanner, "layoutParams", marginTopEvaluator, marginTopP, marginTopPMax);
            //动画集合
            AnimatorSet animatorSet = new AnimatorSet();
            //动画绑定
            animatorSet.playTogether(objectAnimator, marginTopObjectAnimator);
            //减速
            animatorSet.setInterpolator(new DecelerateInterpolator());
            //500毫秒
            animatorSet.setDuration(500);
            //开始
            animatorSet.start();
        });
    }

    @Override
    public void editShopCarAdd(String skuUnitId, String imgUrl, View targetView, ShoppingCountView shoppingCarView) {
        try {
            // Without a source view the item is added with no fly-to-cart animation.
            if (targetView == null) {
                TakeOut2ShopCartViewManager.getInstance().addCart(skuUnitId, 1, shoppingCarView);
                return;
            }
            // The source view's screen position and size are captured before the async add, so the
            // animation starts where the item was when tapped.
            int[] ints = new int[2];
            targetView.getLocationOnScreen(ints);
            int width = targetView.getWidth();
            int height = targetView.getHeight();
            TakeOut2ShopCartViewManager.getInstance().addCart(skuUnitId, 1, shoppingCarView, new TakeOut2ShopCartViewManager.OnAddCartSuccessListener() {
                @Override
                public void addCartSuccess(boolean isSuccess) {
                    // The curve animation runs only when the add succeeded, an image URL exists
                    // and the activity is not finishing. When it ends, the cart icon plays its own
                    // animation.
                    if (!TextUtils.isEmpty(imgUrl) && isSuccess && !isFinishing()) {
                        startBezierAnimal(ints, width, height, takeOut2ShopCartView.getShopCartView(), imgUrl, new BaseActivity.UpdateValueListener() {
                            @Override
                            public void update(float value) {

                            }

                            @Override
                            public void onAnimationEnd() {
                                if (takeOut2ShopCartView != null) {
                                    takeOut2ShopCartView.startCartAnimator();
                                }
                            }
                        }, true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void editShopCarMinus(String storeCommodityId, ShoppingCountView shoppingCountView) {
        // Minus from a list row removes one unit and lets the manager update the given counter.
        TakeOut2ShopCartViewManager.getInstance().minusCart(storeCommodityId, 1, shoppingCountView);
    }

    @Override
    public void editShopCarMinus(String storeCommodityId,int count) {
        TakeOut2ShopCartViewManager.getInstance().minusCart(storeCommodityId, count);
    }


    /**
     * The cart manager calls this after any count change; both lists redraw their counters. When
     * isTask is true the cart bar is also forced into view.
     */
    @Override
    public void productCountChange(boolean isTask) {
        //数量变化
        if (mTakeOut2ListContainer != null) {
            mTakeOut2ListContainer.notifyProductCount();
        }
        if (mHotTopAdapter != null) {
            mHotTopAdapter.notifyDataSetChanged();
        }
        if (takeOut2ShopCartView != null && isTask) {
            takeOut2ShopCartView.forceShow();
        }
    }

    @Override
    public void productTypeChange() {
        //选择后回调
        if (mTakeOut2ListContainer != null) {
            mTakeOut2ListContainer.notifyProductTypeCount();
        }
    }

    @Override
    public void addCartSuccess(boolean result) {
        // The loading shown by onNetStart is hidden when the cart add or minus result returns.
        hideLoading();
    }

    @Override
    public void minusCartSuccess(boolean result) {
        hideLoading();
    }

    @Override
    public void editShopCarAdd(String skuUnitId, String imgUrl, ShoppingCountView shoppingCountView) {

    }

    @Override
    public void showFrontCategoryList(List<FrontCategoryBean> frontCategoryBeans, boolean isSuccess) {

    }

    @Override
    public void showFrontCategoryProductsList(List<FrontCategoryProductBean> beans, int page, String keWord, int total, boolean isLastPage, boolean isHaveNextPage, boolean isSuccess) {

    }

    @Override
    public void showHaveBuyBeanList(List<HaveBuyBean> beans, boolean isSuccess) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes lead back to the full load, so a location service or permission
        // turned on in settings is used at once.
        super.onActivityResult(requestCode, resultCode, data);
        //定位服务设置返回
        if (requestCode == RC_GPS_REQUEST) {
            //重新定位
            initData(this);
        }
        if (requestCode == RC_SETTING_PERMISSION) {
            //重新定位
            initData(this);
        }
    }

    /**
     * 登录状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        // Runs on the main thread. After login, the cart, promotions and product list are fetched
        // again, because coupons and cart contents depend on the user; the app bar is reset to
        // expanded.
        try {
            //登录成功
            if (loginEvent.isLogin) {
                //展开标题栏
                appBar.setExpanded(true, false);
                //购物车数据
                TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                //优惠信息
                if (shopInfo != null) {
                    //获取活动数据
                    mPresenter.getStorePromotion(shopInfo.getStoreCode());
                    //优惠、购物车同步数据
                    mPresenter.getProductList(shopInfo.getStoreCode(), skuUnitIdarrayList, keyWord, searchType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String api, String message) {
        super.onNetStart(api, message);
        // Every network request started through the base class shows the loading indicator.
        showLoading();
    }

    /**
     * 是否显示错误加载view
     *
     * @param isShow
     */
    private void showErrorLayout(boolean isShow) {
        // While the product list holds items and the content is shown, the error view is hidden
        // whatever isShow says, so a later failure cannot cover content that has already loaded.
        try {
            //如果有列表数据 不需要显示
            if (mProductBeans != null && mProductBeans.size() > 0 && cdl_content.getVisibility() == View.VISIBLE) {
                if (vs_error_view != null) {
                    error_view.setVisibility(View.GONE);
                    //标题栏加载失败的
                    title_bar_error.setVisibility(View.GONE);
                }
                return;
            }
            if (!isShow) {
                if (vs_error_view != null) {
                    error_view.setVisibility(View.GONE);
                    //标题栏加载失败的
                    title_bar_error.setVisibility(View.GONE);
                }
                return;
            }
            // The first request to show inflates the stub and wires its title-bar buttons to this
            // activity's onClick. It also pads the error title bar by the status-bar height, as
            // done for the toolbar. Later requests just make the existing views visible.
            if (vs_error_view == null) {
                vs_error_view = findViewById(R.id.vs_error_view);
                vs_error_view.inflate();
                error_view = findViewById(R.id.error_view);
                //标题栏加载失败的
                title_bar_error = findViewById(R.id.title_bar_error);
                //标题栏加载失败的返回按钮
                ImageView img_back_error = findViewById(R.id.img_back_error);
                //标题栏加载失败的分享按钮
                ImageView img_share_error = findViewById(R.id.img_share_error);
                //标题栏加载时搜索
                ImageView img_search_error = findViewById(R.id.img_search_error);
                img_back_error.setOnClickListener(this);
                img_search_error.setOnClickListener(this);
                img_share_error.setOnClickListener(this);
                int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
                title_bar_error.setPadding(0, statusbarHeight, 0, 0);
            } else {
                //标题栏加载失败的
                title_bar_error.setVisibility(View.VISIBLE);
                error_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProductError(boolean isShow) {
        // Hiding is needed only if the stub has been inflated before.
        if (!isShow) {
            if (vs_product_error != null) {
                if (elv_product.getVisibility() != View.GONE) {
                    elv_product.setVisibility(View.GONE);
                }
            }
            return;
        }
        //初始化并设置显示
        if (vs_product_error == null) {
            // The stub is inflated on the first failure and set up once. Its refresh requests the
            // list for the loaded store with the same skus, keyword and search type, and does
            // nothing if no store is loaded.
            vs_product_error = findViewById(R.id.vs_product_error);
            vs_product_error.inflate();
            elv_product = findViewById(R.id.elv_product);
            elv_product.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
            elv_product.setActionColor(getResources().getColor(R.color.white));
            elv_product.setErrorText("获取商品列表失败,请刷新重试");
            elv_product.setActionText("刷新");
            elv_product.setOnActionListener(v -> {
                //刷新
                if (shopInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(shopInfo.getStoreCode())) {
                    mPresenter.getProductList(shopInfo.getStoreCode(), skuUnitIdarrayList, keyWord, searchType);
                }
            });
        } else {
            if (elv_product.getVisibility() != View.VISIBLE) {
                elv_product.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * native 页面浏览埋点
     */
    private void nativePageView() {
        // The page-view event records the previous page id, this page's dotschema (or an empty
        // string when null) and a fixed page name.
        Map map = new HashMap<>();
        //来源页
        map.put("prePageId_var", GrowingIOUtils.getLastPageId());
        //页面ID
        map.put("pageId_var", dotschema == null ? "" : dotschema);
        //页面名称
        map.put("pageName_var", "外卖");
        GrowingIOUtils.growingOne("nativePageView", map);
    }


    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // A null location or an error code other than 0 or 12 shows the retry view (type 2), and
        // code 12 shows the location-service view (type 1). Code 0 stores the fix as both the
        // search coordinates and the user's own position, then requests the store.
        try {
            //获取定位信息
            if (mapLocation == null) {
                //定位失败
                showLocationPermission(2);
                return;
            }
            //定位成功
            if (mapLocation.errorCode == 0) {
                //更新经度
                longitude = mapLocation.lon;
                //更新纬度
                latitude = mapLocation.lan;
                //当前经度
                currentLongitude = mapLocation.lon;
                //当前纬度
                currentLatitude = mapLocation.lan;
                //获取门店
                getStoreInfo(mapLocation.lon, mapLocation.lan);
            } else if (mapLocation.errorCode == 12) {
                //未开通定位服务
                showLocationPermission(1);
            } else {
                //不是没开通授权就是定位失败
                showLocationPermission(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示门店不存在弹框
     */
    private void showImageTipDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            // The dialog needs both a picture URL and a jump link, and it is shown only while no
            // store was found.
            if (mPopInfoBean == null || TextUtils.isEmpty(mPopInfoBean.getStorePictureUrl()) || TextUtils.isEmpty(mPopInfoBean.getStoreAppJumpLink())) {
                return;
            }
            if (!isNoStore) {
                return;
            }
            if (takeOutTipNoStoreDialog == null) {
                takeOutTipNoStoreDialog = TakeOutTipNoStoreDialog.build();
            }
            // The isAdded check keeps a second trigger from showing the fragment twice, since both
            // store info and popup info can call this.
            if (!takeOutTipNoStoreDialog.isAdded()) {
                takeOutTipNoStoreDialog.setPopInfoBean(mPopInfoBean.getStorePictureUrl(), mPopInfoBean.getStoreAppJumpLink()).show(getSupportFragmentManager(), "TakeOutTipNoStoreDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击了前往上一家门店按钮
     */
    @Override
    public void clickGoBack() {
        // The previous store becomes the current one and lastStoreCode is cleared, so the reload
        // does not ask for the previous store's items again.
        storeCode = lastStoreCode;
        lastStoreCode = "";
        //获取数据
        initData(this);
    }

    /**
     * 点击了前往上一家门店按钮
     */
    @Override
    public void onClickBackStore() {
        //没有上一个门店
        if (TextUtils.isEmpty(lastStoreCode)) {
            // This does nothing when there is no previous store.
            return;
        }
        //防止重复点击
        if (!isCanClickLastStoreBtn) {
            return;
        }
        // The flag blocks repeated taps until showLastStoreCarInfoBean answers and sets it back to
        // true.
        isCanClickLastStoreBtn = false;
        //获取上一个门店的商品
        mPresenter.lastStoreCode(storeCode, lastStoreCode);
    }
}
