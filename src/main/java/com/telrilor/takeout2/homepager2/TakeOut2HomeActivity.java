/*
 * Runs the takeout home screen. It gets a position either from intent coordinates or from a device
 * location fix, and checks location permission and the location service first. It then asks the
 * presenter for a store, by store code or by coordinates. Once a store arrives, it sets up the
 * shared cart manager and requests promotions, hot products and front categories. The first
 * category then drives paged product requests into the list container. The fields storeCode,
 * longitude/latitude, shopInfo, pages and mCategoryBeanList are shared by these callbacks.
 * shopInfo must be set by showStoreInfo before any product request, because the request helpers
 * return early while it is null.
 */
package com.telrilor.takeout2.homepager2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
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
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.bean.RequestSeachBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.homepager2.adapter.TakeOut2HotProductsAdapter;
import com.telrilor.takeout2.homepager2.helper.StoreStatusHelper;
import com.telrilor.takeout2.homepager2.mvp.HomePagerContract;
import com.telrilor.takeout2.homepager2.mvp.HomePagerM;
import com.telrilor.takeout2.homepager2.mvp.HomePagerP;
import com.telrilor.takeout2.homepager2.view.TakeOut2NewListContainer;
import com.telrilor.takeout2.store.TakeOut2StoreDetailsDialog;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartView;
import com.telrilor.takeout2.view.cartview.TakeOut2ShopCartViewManager;
import com.telrilor.takeout2.view.widget.CustomCouponView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖2.0首页
 */
public class TakeOut2HomeActivity extends
        CommonActivity<HomePagerM, HomePagerP>
        implements
        HomePagerContract.HomePagerV,
        BaseQuickAdapter.OnItemClickListener,
        AppBarLayout.OnOffsetChangedListener,
        TakeOut2ShopCartViewManager.OnProductCountChangeListener,
        TakeOut2AddProductFromLastStorePopWindow.OnClickGoBackLastStoreListener,
        TakeOut2NewListContainer.OnClickBackStoreListener,
        GlobalLocationListener,
        TakeOut2NewListContainer.OnCategoryItemClickListener {
    /**
     * Used as the log tag for the render timing printed at the end of showStorePromotion.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * onActivityResult compares against this code. The location-settings screen is started with
     * the literal 10001, which equals this value, so returning from that screen reruns initData.
     */
    private final int RC_GPS_REQUEST = 10001;
    /**
     * Returning to this activity with this request code also reruns initData in onActivityResult.
     */
    private final int RC_SETTING_PERMISSION = 10002;
    private Toolbar toolbar;
    private CoordinatorLayout cdl_content;
    private AppBarLayout appBar;
    private ImageView mIvShare;
    private TextView tvSearch;
    private TextView tvStoreStatus;
    private TextView mStoreName;
    private ImageView imgSearch;
    private RoundConstraintLayout rcl_hot_wrap;
    private TakeOut2ShopCartView takeOut2ShopCartView;
    private TakeOut2NewListContainer mTakeOut2ListContainer;
    private ImageView mIvBack, mMoreBtn;
    /**
     * When non-empty, getStoreInfo asks for this exact store; when empty, it asks for the store
     * nearest the coordinates. clickGoBack replaces it with lastStoreCode.
     */
    private String storeCode;
    /**
     * longitude/latitude are the coordinates used for store lookup, sharing and search. They come
     * from the intent or a location fix. getLocation resets them to 0, and initData treats any
     * value of 0 or below as "no position".
     */
    private double longitude;
    private double latitude;
    /**
     * Set only from a successful device fix in onGlobalLocationChanged, never from the intent, and
     * passed to the cart manager alongside the lookup coordinates.
     */
    private double currentLongitude;
    private double currentLatitude;
    private QMUIFloatLayout qfl_coupon;
    private QMUIFloatLayout qfl_benefit;
    private TextView tvFeeRules;//服务费
    private ImageView homeBanner;//banner
    private TextView tv_safeguard_one;//保障1
    private TextView tv_safeguard_two;//保障2
    private TextView tv_safeguard_three;//保障3
    private View v_safeguard_space_one;//保障1与保障2之间的分割线
    private View v_safeguard_space_two;//保障2与保障3之间的分割线
    private TextView tvShopDistance;
    private RoundConstraintLayout rcl_store_info;
    private StoreStatusHelper mStatusHelper;//门店状态
    private TakeOut2HotProductsAdapter mHotTopAdapter;//热销商品
    private RecyclerView rcvHotTop;
    private RecyclerView rcvMoreShop;
    private TextView tvHotTitle;//热销标题
    private ImageView ivHotTitle;//热销标题背景
    private View viewShopName;
    private String orderCode;
    private ArrayList<String> skuUnitIdarrayList;//商品id集合
    private View viewNoProductBg;
    private PopInfoBean mPopInfoBean;
    private TakeOut2StoreDetailsDialog takeOut2StoreDetailsDialog;
    private StorePromotionBean storePromotion;
    private TakeOut2StoreInfoBean shopInfo;
    private View mRootView;
    private ViewStub vs_error_view;
    private ViewStub vs_product_error;
    private ErrorLoadView error_view;
    private ConstraintLayout title_bar_error;
    private ErrorLoadView elv_product;
    /**
     * The toolbar fade in onOffsetChanged runs only while this is 0.
     */
    private int titleBarStatus = 0;//标题栏状态

    private NestedScrollView nsv_first;
    private ConstraintLayout no_scroll_view_loading;
    private ImageView iv_first_loading;
    /**
     * Set when the user is sent to the app's permission settings, so onStart can reload once they
     * come back.
     */
    private boolean settingPermission = false;
    /**
     * Passed as the third argument of every getProductByFrontCategoryId call.
     */
    private final int PAGESIZE = 10;

    /**
     * Next page number for paged product requests. Category switches reset it to 1, setProduct
     * increments it after each successful response, and it goes back to 1 when a category has no
     * next page.
     */
    private int pages = 1;
    private ImageView img_back_loading;
    private ImageView img_share_loading;
    private ImageView img_search_loading;
    private String searchType;
    private String keyWord;
    private boolean isNoStore;
    /**
     * Gates onClickBackStore so only one last-store request is in flight. showLastStoreCarInfoBean
     * sets it back to true when any response arrives.
     */
    private boolean isCanClickLastStoreBtn;
    /**
     * Filled only from onNewIntent. When non-empty, initData asks for the cart of that earlier
     * store.
     */
    private String lastStoreCode;
    private TakeOut2AddProductFromLastStorePopWindow takeOut2AddProductFromLastStorePopWindow;
    private List<CategoryBean> mCategoryBeanList;
    /**
     * When this list holds items, showErrorLayout hides the full-screen error layout instead of
     * showing it.
     */
    private List<TakeOut2CategoryWithProductBean> mProductBeans;
    private int dip3;
    private int dip4;
    /**
     * Set when initData starts a lookup from known coordinates, so the next successful
     * showStoreInfo shows the "store updated" toast once and clears it.
     */
    private boolean isUpdateStore;//判断是否进行了门店切换
    private TakeOutTipNoStoreDialog takeOutTipNoStoreDialog;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_home_layout_new;
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    /**
     * onStart also runs when the user comes back from the system permission page opened by
     * toSelfSetting. The flag turns that one return into a full reload, and it is cleared so later
     * onStart calls, such as after backgrounding, do not reload again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (settingPermission) {
            initData(this);
            settingPermission = false;
        }
    }

    @Override
    public void initView(Activity activity) {
        // 加购贝塞尔动画时长
        bezierAnimalTime = 500;

        //窗口的宽
        int windowWidth = RunningEnv.getWindowWidth(this);

        // dip3 and dip4 are the vertical and horizontal paddings of each benefit tag built in
        // showStorePromotion. They are converted once here rather than for each tag.
        dip3 = DensityUtils.dip2px(this, 3);
        dip4 = DensityUtils.dip2px(this, 4);
        viewNoProductBg = activity.findViewById(R.id.viewNoProductBg);

        mRootView = activity.findViewById(R.id.root_view);

        nsv_first = activity.findViewById(R.id.nsv_first);
        no_scroll_view_loading = activity.findViewById(R.id.no_scroll_view_loading);
        iv_first_loading = activity.findViewById(R.id.iv_first_loading);
        homeBanner = activity.findViewById(R.id.iv_shop_banner);
        ivHotTitle = activity.findViewById(R.id.iv_title);
        rcl_store_info = activity.findViewById(R.id.rcl_store_info);
        mIvBack = activity.findViewById(R.id.img_back);
        tvFeeRules = activity.findViewById(R.id.tvFeeRules);
        img_back_loading = activity.findViewById(R.id.img_back_loading);
        img_share_loading = activity.findViewById(R.id.img_share_loading);
        img_search_loading = activity.findViewById(R.id.img_search_loading);
        cdl_content = activity.findViewById(R.id.cdl_content);
        mMoreBtn = activity.findViewById(R.id.iv_more);
        mIvShare = activity.findViewById(R.id.img_share);
        tvSearch = activity.findViewById(R.id.tv_search);
        tvStoreStatus = activity.findViewById(R.id.tv_store_status);
        mStoreName = activity.findViewById(R.id.shop_name);
        tvShopDistance = activity.findViewById(R.id.shop_distance_text);
        imgSearch = activity.findViewById(R.id.img_search);
        toolbar = activity.findViewById(R.id.toolbar);
        appBar = activity.findViewById(R.id.app_bar);
        rcl_hot_wrap = activity.findViewById(R.id.rcl_hot_wrap);
        tvHotTitle = activity.findViewById(R.id.tvHotTitle);
        takeOut2ShopCartView = activity.findViewById(R.id.scv_view);
        mTakeOut2ListContainer = activity.findViewById(R.id.product_area_list);
        rcvHotTop = activity.findViewById(R.id.hot_products_list);
        rcvHotTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvMoreShop = activity.findViewById(R.id.rcv_more_shop);
        qfl_coupon = activity.findViewById(R.id.qfl_coupon);
        qfl_benefit = activity.findViewById(R.id.qfl_benefit);
        tv_safeguard_one = activity.findViewById(R.id.tv_safeguard_one);
        viewShopName = activity.findViewById(R.id.viewShopName);
        // Each of the three guarantee labels is capped at a third of the window width minus 24dp.
        // For example, a 1080px window at density 3 gives (1080 - 72) / 3 = 336px per label, so
        // all three fit on one row.
        int dip2px = DensityUtils.dip2px(this, 24);
        ConstraintLayout.LayoutParams tv_safeguard_oneLayoutParams = (ConstraintLayout.LayoutParams) tv_safeguard_one.getLayoutParams();
        tv_safeguard_oneLayoutParams.matchConstraintMaxWidth = (windowWidth - dip2px) / 3;
        tv_safeguard_one.setLayoutParams(tv_safeguard_oneLayoutParams);

        // The view lookup is folded into the expression, so tv_safeguard_two is assigned here
        // before its layout params are read.
        ConstraintLayout.LayoutParams tv_safeguard_twoLayoutParams = (ConstraintLayout.LayoutParams) (tv_safeguard_two = activity.findViewById(R.id.tv_safeguard_two)).getLayoutParams();
        tv_safeguard_twoLayoutParams.matchConstraintMaxWidth = (windowWidth - dip2px) / 3;
        tv_safeguard_two.setLayoutParams(tv_safeguard_twoLayoutParams);

        ConstraintLayout.LayoutParams tv_safeguard_threeLayoutParams = (ConstraintLayout.LayoutParams) (tv_safeguard_three = activity.findViewById(R.id.tv_safeguard_three)).getLayoutParams();
        tv_safeguard_threeLayoutParams.matchConstraintMaxWidth = (windowWidth - dip2px) / 3;
        tv_safeguard_three.setLayoutParams(tv_safeguard_threeLayoutParams);

        v_safeguard_space_one = activity.findViewById(R.id.v_safeguard_space_one);
        v_safeguard_space_two = activity.findViewById(R.id.v_safeguard_space_two);

        ViewGroup.LayoutParams layoutParams = homeBanner.getLayoutParams();
        // The banner height is two fifths of the window width, for example 1080px wide gives 432px
        // tall.
        layoutParams.height = (int) (windowWidth / 5f * 2);
        homeBanner.setLayoutParams(layoutParams);

        // The status bar was made translucent in setStatusBar, so the toolbar and the loading
        // layout are padded down by its height to keep their content below it.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        toolbar.setPadding(0, statusbarHeight, 0, 0);
        no_scroll_view_loading.setPadding(0, statusbarHeight, 0, 0);
        takeOut2ShopCartView.setDotSchemaType(dotschema);
        // The list container reports add and minus taps back to this activity's editShopCarAdd and
        // editShopCarMinus methods.
        mTakeOut2ListContainer.setAddClick(this);

        // One proxy instance is shared by all these views, and the ids they carry are the ones
        // handled in onClick.
        ViewClickProxy viewClickProxy = new ViewClickProxy(this);
        mIvShare.setOnClickListener(viewClickProxy);
        tvFeeRules.setOnClickListener(viewClickProxy);
        imgSearch.setOnClickListener(viewClickProxy);
        mIvBack.setOnClickListener(viewClickProxy);
        img_back_loading.setOnClickListener(viewClickProxy);
        img_share_loading.setOnClickListener(viewClickProxy);
        img_search_loading.setOnClickListener(viewClickProxy);
        tvShopDistance.setOnClickListener(viewClickProxy);
        mMoreBtn.setOnClickListener(viewClickProxy);
        tvSearch.setOnClickListener(viewClickProxy);
        qfl_coupon.setOnClickListener(viewClickProxy);
        qfl_benefit.setOnClickListener(viewClickProxy);
        homeBanner.setOnClickListener(viewClickProxy);
        viewShopName.setOnClickListener(viewClickProxy);

        //热销列表
        mHotTopAdapter = new TakeOut2HotProductsAdapter(null);
        mHotTopAdapter.setEditShopCarListener(this);
        mHotTopAdapter.setOnItemClickListener(new AdapterItemClickProxy(this));
        mHotTopAdapter.bindToRecyclerView(rcvHotTop);

        //更多门店列表
        rcvMoreShop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Every app bar scroll step goes to onOffsetChanged, which drives toolbar alpha, the
        // search style and nested scrolling of the product list.
        appBar.addOnOffsetChangedListener(this);

        // Missing coordinate extras default to 0, which makes initData fall back to device
        // location. searchType and lastStoreCode are read only in onNewIntent, not here.
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("STORECODE");
        longitude = intent.getDoubleExtra("LONGITUDE", 0d);
        latitude = intent.getDoubleExtra("LATITUDE", 0d);
        orderCode = intent.getStringExtra("ORDERCODE");
        skuUnitIdarrayList = intent.getStringArrayListExtra("SkuUnitIdarrayList");
        keyWord = intent.getStringExtra("select_keyword");

        // Needed for onMessageEvent to receive login events. It is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);

        mTakeOut2ListContainer.setOnClickBackStoreListener(this);
        mTakeOut2ListContainer.setOnCategoryItemClickListener(this);

        // The page-view analytics event is wrapped so a failure there cannot stop the screen from
        // opening.
        try {
            nativePageView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The app bar is expanded without animation so the reloaded store starts at the top.
        appBar.setExpanded(true, false);
        // Every extra is read again and overwrites the old value. An intent without coordinates
        // therefore sets them to 0 and forces relocation, and one without ORDERCODE clears any
        // pending buy-again.
        storeCode = intent.getStringExtra("STORECODE");
        longitude = intent.getDoubleExtra("LONGITUDE", 0d);
        latitude = intent.getDoubleExtra("LATITUDE", 0d);
        orderCode = intent.getStringExtra("ORDERCODE");
        searchType = intent.getStringExtra("take_out_search_type");
        skuUnitIdarrayList = intent.getStringArrayListExtra("SkuUnitIdarrayList");
        keyWord = intent.getStringExtra("select_keyword");
        lastStoreCode = intent.getStringExtra("LAST_STORE_CODE");
        initData(this);
    }

    @Override
    public void initData(Context context) {
        // Both coordinates must be positive to skip locating. For example, 121.4/31.2 goes to
        // getStoreInfo, while a latitude of 0 (the missing-extra default) goes to getLocation.
        boolean refreshData = (longitude > 0) && (latitude > 0);
        if (refreshData) {
            isUpdateStore = true;
            getStoreInfo(longitude, latitude);
        } else {
            getLocation();
        }

        // This runs independently of the store lookup, so the last-store cart is requested even
        // while locating is still under way.
        if (!TextUtils.isEmpty(lastStoreCode)) {
            mPresenter.lastStoreCode(storeCode, lastStoreCode);
        }
    }

    /**
     * 门店状态
     */
    private void setStoreStatus(int i, long timeDifference, String closingTips) {
        try {
            if (mStatusHelper == null) {
                mStatusHelper = new StoreStatusHelper(tvStoreStatus);
            } else {
                mStatusHelper.releaseTime();
            }
            if (i == 0) {
                rcl_store_info.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                rcl_store_info.setBackgroundColor(getResources().getColor(R.color.mainColor));
            }
            mStatusHelper.setStatus(i, timeDifference, closingTips);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求定位数据-----首先判断是否有权限 在判断是否开启定位
     */
    private void getLocation() {
        try {
            // The content and error layouts are hidden and the loading placeholder shown until a
            // fix or a failure arrives.
            cdl_content.setVisibility(View.GONE);
            showErrorLayout(false);

            nsv_first.setVisibility(View.VISIBLE);
            no_scroll_view_loading.setVisibility(View.VISIBLE);
            iv_first_loading.setImageResource(R.drawable.takeout2_first_in_bg);
            // Resetting to 0 means a retry via initData cannot reuse stale coordinates before this
            // fix completes.
            longitude = 0;
            latitude = 0;

            // Either coarse or fine location is enough to continue. Without both, the permission
            // variant (type 0) of the error screen is shown.
            boolean hasPermision = checkPermissionsIsGranted("android.permission.ACCESS_COARSE_LOCATION") || checkPermissionsIsGranted("android.permission.ACCESS_FINE_LOCATION");
            if (!hasPermision) {
                showLocationPermission(0);
                return;
            }

            // With permission but the system location service off, the location-service variant
            // (type 1) is shown instead of starting a fix.
            boolean gpsEnable = LocationManager.isLocServiceEnable();
            if (!gpsEnable) {
                showLocationPermission(1);
                return;
            }

            // The fix is delivered to onGlobalLocationChanged. The listener is removed only in
            // onDestroy.
            GlobalLocationManager.getInstance().addGlobalLocationListener(this);
            GlobalLocationManager.getInstance().startLocationByGD();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 定位失败
     *
     * @param type 0:权限问题 ,1:GPS问题 ,2:定位失败
     */
    private void showLocationPermission(int type) {
        try {
            nsv_first.setVisibility(View.GONE);
            no_scroll_view_loading.setVisibility(View.GONE);

            /**
             * 先清除动图
             */
            Glide.with(this).clear(iv_first_loading);
            iv_first_loading.setImageResource(0);

            cdl_content.setVisibility(View.GONE);
            takeOut2ShopCartView.setVisibility(View.GONE);
            // Must come before the error_view setters below: the first call inflates the stub and
            // assigns error_view, which is still null before that.
            showErrorLayout(true);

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
            error_view.setOnActionListener(view -> {
                try {
                    if (view == error_view.getTvRefresh()) {
                        if (type == 0) {
                            requestLocationPermission();
                        } else if (type == 2) {
                            initData(this);
                        } else {
                            // The request code 10001 equals RC_GPS_REQUEST, so onActivityResult
                            // reruns initData when the user comes back from settings.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10001);
                        }
                    } else if (view == error_view.getTvRefreshOther()) {
                        JumpUtils.toActivity("lyf://otochoosesstore");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * On grant it restarts getLocation from the permission check. On denial it opens the app
     * settings only when the system says no rationale should be shown, which is the case after a
     * permanent denial; otherwise it does nothing.
     */
    private void requestLocationPermission() {
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
                    boolean b = permission.granted;
                    if (b) {
                        getLocation();
                    } else {
                        boolean shouldShow = permission.shouldShowRequestPermissionRationale;
                        if (!shouldShow) {
                            toSelfSetting(R.string.string_location_content);
                        }
                    }
                }
                , "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * The flag is set only after the settings page was opened without throwing, so onStart reloads
     * only after a real trip to settings.
     */
    public void toSelfSetting(int permissionTipsId) {
        try {
            PhoneUtils.gotoPermissionSetting(this, permissionTipsId);
            settingPermission = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求门店信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void getStoreInfo(double longitude, double latitude) {
        try {
            /**
             * 先显示加载布局 请求成功后再隐藏
             */
            nsv_first.setVisibility(View.VISIBLE);
            no_scroll_view_loading.setVisibility(View.VISIBLE);
            iv_first_loading.setImageResource(R.drawable.takeout2_first_in_bg);
            cdl_content.setVisibility(View.GONE);
            takeOut2ShopCartView.setVisibility(View.GONE);
            showErrorLayout(false);

            isNoStore = false;
            if (TextUtils.isEmpty(storeCode)) {
                mPresenter.getStoreInfoByLocation(longitude, latitude);
                mPresenter.getStorePopupInfo(longitude, latitude);
            } else {
                mPresenter.getStoreInfoById(storeCode, longitude, latitude);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {

            int id = v.getId();
            if (id == R.id.img_back
                    || id == R.id.img_back_error
                    || id == R.id.img_back_loading) {
                this.finish();
                //分享
            } else if (id == R.id.img_share
                    || id == R.id.img_share_loading
                    || id == R.id.img_share_error) {
                try {
                    // The app scheme is URL-encoded because it goes in as the value of a query
                    // parameter on the H5 share page.
                    String encode = URLEncoder.encode("lyf://otohome", "utf-8");
                    String shareUrl = HttpConfig.H5URL + "/update.html?appschemekey=" + encode;
                    ShareBean shareBean = new ShareBean();
                    // The title falls back to a fixed text while no store is loaded.
                    shareBean.title = shopInfo != null ? shopInfo.getStoreName() : "好味坊外卖";
                    shareBean.url = shareUrl;
                    shareBean.subTitle = "好味坊外卖";
                    // Picture priority: the store's share picture, then its signboard picture,
                    // then this default.
                    String picUrl = "https://cdn.example/files/file-system/image/share_default.jpeg";
                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getSharePictureUrl())) {
                        picUrl = shopInfo.getSharePictureUrl();
                    } else if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getSignboardPic())) {
                        picUrl = shopInfo.getSignboardPic();
                    }
                    shareBean.picUrl = picUrl;
                    shareBean.isMiniProgram = true;
                    shareBean.content = "好味坊外卖";
                    shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                    // The mini-program path carries the current store code, which is empty when no
                    // store is loaded, and the current lookup coordinates.
                    shareBean.miniProgramPage = "/src/pages/takeOut/index/index?storeCode=" + (shopInfo != null ? shopInfo.getStoreCode() : "") + "&longitude=" + longitude + "&latitude=" + latitude;

                    // The share service is looked up through ARouter; if nothing is registered at
                    // that path, the tap does nothing.
                    ShareService shareService = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
                    if (shareService == null) {
                        return;
                    }
                    shareService.showShare(TakeOut2HomeActivity.this, shareBean, new ShareCallBack());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //搜索页
            } else if (id == R.id.img_search
                    || id == R.id.tv_search
                    || id == R.id.img_search_loading
                    || id == R.id.img_search_error) {
                // Coordinates are passed as strings so the search page can look up products for
                // the same location.
                Bundle mBundle = new Bundle();
                mBundle.putString("SEARCH_LON", String.valueOf(longitude));
                mBundle.putString("SEARCH_LAT", String.valueOf(latitude));
                JumpUtils.toActivity("lyf://otosearchgood", mBundle);
            } else if (id == R.id.viewShopName) {
                // The current store code is passed, when known, to the store chooser.
                Bundle bundle = new Bundle();
                if (shopInfo != null) {
                    bundle.putString("STORECODE", shopInfo.getStoreCode());
                }
                JumpUtils.toActivity("lyf://otochoosesstore", bundle);
            } else if (id == R.id.iv_more || id == R.id.qfl_coupon || id == R.id.qfl_benefit || id == R.id.tvFeeRules) {
                //门店详情 优惠券列表
                showStoreDialog();
            } else if (id == R.id.iv_shop_banner) {
                //跳转门店配置的链接
                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getAppJumpLink())) {
                    JumpUtils.toActivity(shopInfo.getAppJumpLink());
                }
            } else if (id == R.id.shop_distance_text) {
                //导航
                if (shopInfo == null) {
                    return;
                }
                // The store's coordinates are passed as strings, latitude first, matching the
                // evokeNavigation parameter order.
                evokeNavigation(shopInfo.getStoreAddress(), shopInfo.getLatitude(), shopInfo.getLongitude());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 调起导航
     *
     * @param shopAddres 门店地址
     * @param latitude   门店维度
     * @param longitude  门店经度
     */
    public void evokeNavigation(String shopAddres, String latitude, String longitude) {
        try {
            if (isFinishing()) {
                return;
            }
            tvShopDistance.post(() -> {
                try {
                    new SelectMapPopWindow(TakeOut2HomeActivity.this, AppUtils.avilibleList(), latitude, longitude, shopAddres)
                            .showAtLocation(tvShopDistance, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastLibUtils.show("您还未安装导航!");
        }
    }

    /**
     * 跳转到门店详情Dialog
     */
    private void showStoreDialog() {
        try {
            if (shopInfo == null) {
                return;
            }
            if (takeOut2StoreDetailsDialog == null) {
                takeOut2StoreDetailsDialog = new TakeOut2StoreDetailsDialog(this);
            }
            if (shopInfo != null) {
                takeOut2StoreDetailsDialog.setShopInfo(shopInfo);
            }
            if (storePromotion != null) {
                takeOut2StoreDetailsDialog.setPromotionInfo(storePromotion);
            }
            if (!takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Only taps from the hot products adapter are handled; the tapped item's channel SKU
            // unit id opens the product detail page.
            if (adapter instanceof TakeOut2HotProductsAdapter) {
                TakeOut2HotProductBean.ProductListBean bean = (TakeOut2HotProductBean.ProductListBean) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_ID", bean.getChannelSkuUnitId());
                JumpUtils.toActivity("lyf://otoproductdetail", bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mStatusHelper != null) {
                mStatusHelper.releaseTime();
            }
            // Releases the listeners and cart view that showStoreInfo registered with the shared
            // singletons. Without this, those singletons would keep calling into a destroyed
            // activity.
            GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
            TakeOut2ShopCartViewManager.getInstance().removeOnProductCountChangeListener(this);
            TakeOut2ShopCartViewManager.getInstance().removeShopCartView(takeOut2ShopCartView);
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 1刷新按钮 2选择其他
     *
     * @param shopInfo 门店数据
     * @param status   0:成功，1：网络异常，2：无门店
     */
    @Override
    public void showStoreInfo(TakeOut2StoreInfoBean shopInfo, int status) {
        try {
            nsv_first.setVisibility(View.GONE);
            no_scroll_view_loading.setVisibility(View.GONE);
            // The loading image is cleared for any failure; on success it stays until setProduct
            // or setFrontCategory clears it.
            if (status != 0) {
                iv_first_loading.setImageResource(0);
            }
            //网络错误
            if (status == 1) {
                cdl_content.setVisibility(View.GONE);
                showErrorLayout(true);
                takeOut2ShopCartView.setVisibility(View.GONE);
                error_view.setOtherActionVisibility(View.GONE);
                error_view.setActionText("刷新一下");
                error_view.setActionColor(getResources().getColor(R.color.white));
                error_view.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
                error_view.setErrorText("网络被外星人偷走了～");
                error_view.setErrorImage(R.drawable.lib_net_error);
                error_view.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View view) {
                        // The retry reuses stored coordinates when both are positive and otherwise
                        // starts over from the location check.
                        if ((longitude > 0) && (latitude > 0)) {
                            getStoreInfo(longitude, latitude);
                        } else {
                            initData(TakeOut2HomeActivity.this);
                        }
                    }
                });
            } else if (status == 2) {
                //无门店
                isNoStore = true;
                // The popup info may arrive before or after this callback. This covers the case
                // where it came first, and showStorePopupInfo covers the other order.
                if (mPopInfoBean != null) {
                    showImageTipDialog();
                }
                cdl_content.setVisibility(View.GONE);
                takeOut2ShopCartView.setVisibility(View.GONE);
                showErrorLayout(true);
                error_view.setOtherActionVisibility(View.GONE);
                error_view.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
                error_view.setActionColor(getResources().getColor(R.color.white));
                error_view.setActionText("换个地址试试");
                error_view.setErrorText("附近暂无门店");
                error_view.setErrorImage(R.drawable.lib_def_no_store);
                error_view.setOnActionListener(view -> {
                    // Any open no-store dialog is dismissed before the chooser opens so it is not
                    // left behind the new page.
                    if (takeOutTipNoStoreDialog != null) {
                        takeOutTipNoStoreDialog.dismiss();
                    }
                    JumpUtils.startActivity(TakeOut2HomeActivity.this, "lyf://otochoosesstore", null);
                });
            } else {
                if (shopInfo == null) {
                    iv_first_loading.setImageResource(0);
                    this.shopInfo = null;
                } else {
                    showErrorLayout(false);
                    cdl_content.setVisibility(View.VISIBLE);
                    takeOut2ShopCartView.setVisibility(View.VISIBLE);
                    this.shopInfo = shopInfo;
                    // The cart manager is initialised with the store and both coordinate pairs
                    // before this activity registers as listener and cart view.
                    TakeOut2ShopCartViewManager.getInstance().init(shopInfo, longitude, latitude, currentLongitude, currentLatitude);
                    TakeOut2ShopCartViewManager.getInstance().addOnProductCountChangeListener(this);
                    TakeOut2ShopCartViewManager.getInstance().addShopCartView(takeOut2ShopCartView);
                    // A pending order code triggers buy-again instead of a plain cart fetch. It is
                    // cleared afterwards so a later reload of the store fetches the normal cart
                    // and does not reorder.
                    if (!TextUtils.isEmpty(orderCode)) {
                        TakeOut2ShopCartViewManager.getInstance().buyAgain(orderCode, new TakeOut2ShopCartViewManager.BuyAgainCallBack() {
                            @Override
                            public void setOnBuyAgain(boolean code) {
                            }
                        });
                        orderCode = null;
                    } else {
                        TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                    }
                    displayShopInfo();
                    // This local storeCode shadows the field and holds the code of the store that
                    // was actually returned.
                    String storeCode = shopInfo.getStoreCode();
                    // Promotion, hot products and categories are requested one after another
                    // without waiting; each has its own show callback below.
                    if (mPresenter != null && !TextUtils.isEmpty(storeCode)) {
                        mPresenter.getStorePromotion(storeCode);
                        mPresenter.getHotProductList(storeCode);
                        mTakeOut2ListContainer.removeBuyAgainItem(mRootView);
                        // The boolean tells the presenter whether a SKU filter list is present;
                        // the list itself, the keyword and the search type are passed as they are.
                        mPresenter.getFrontCategory(storeCode, skuUnitIdarrayList != null && skuUnitIdarrayList.size() >
                                0, skuUnitIdarrayList, keyWord, searchType);
                    }

                    if (isUpdateStore) {
                        ToastLibUtils.showCustom(getApplicationContext(), R.drawable.icon_toast_check, "门店已更新");
                        isUpdateStore = false;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示门店信息
     */
    private void displayShopInfo() {
        try {
            if (shopInfo == null) {
                return;
            }
            // getRangeResult is passed as the sale status to both product lists.
            if (mTakeOut2ListContainer != null) {
                mTakeOut2ListContainer.setSaleStatus(shopInfo.getRangeResult());
            }
            if (mHotTopAdapter != null) {
                mHotTopAdapter.setSaleStatus(shopInfo.getRangeResult());
            }
            // The fee rules label is shown only when the store has a template name, which is
            // formatted into the fee_reles string.
            if (!TextUtils.isEmpty(shopInfo.getTemplateName())) {
                tvFeeRules.setVisibility(View.VISIBLE);
                tvFeeRules.setText(getResources().getString(R.string.fee_reles, shopInfo.getTemplateName()));
            } else {
                tvFeeRules.setVisibility(View.GONE);
            }
            mStoreName.setText(shopInfo.getStoreName());
            tvShopDistance.setText(shopInfo.getAwayFromStr());
            if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getSignboardPic())) {
                GlideUtil.loadNoReplace(this, shopInfo.getSignboardPic(), homeBanner);
            } else {
                GlideUtil.load(this, R.drawable.lib_replactimage, homeBanner);
            }
            //门店营业状态
            int businessStatus = shopInfo.getBusinessStatus();
            int isappearbusinessTime = shopInfo.getIsappearbusinessTime();
            if (businessStatus == 0) {
                setStoreStatus(1, 0, shopInfo.getClosingTips());
            } else if (businessStatus == 1) {
                if (isappearbusinessTime == 1) {
                    setStoreStatus(2, shopInfo.getTimeDifference(), shopInfo.getClosingTips());
                } else {
                    setStoreStatus(0, 0, shopInfo.getClosingTips());
                }
            } else if (businessStatus == 2) {
                setStoreStatus(1, 0, shopInfo.getClosingTips());
            }

            List<TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean> productGuaranteeDTOS = shopInfo.getProductGuaranteeDTOS();
            // All guarantee labels and dividers are hidden first, so a store with fewer guarantees
            // does not keep labels from the store shown before.
            if (tv_safeguard_one.getVisibility() != View.GONE) {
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
            if (productGuaranteeDTOS != null && productGuaranteeDTOS.size() > 0) {
                // At most three guarantees are shown. An item that is null or has a null
                // description leaves its slot hidden, and the divider before the second and third
                // label appears together with that label.
                int size = Math.min(productGuaranteeDTOS.size(), 3);
                for (int i = 0; i < size; i++) {
                    TakeOut2StoreInfoBean.ProductGuaranteeDTOSBean productGuaranteeDTOSBean = productGuaranteeDTOS.get(i);
                    if (productGuaranteeDTOSBean != null) {
                        String description = productGuaranteeDTOSBean.getDescription();
                        if (description != null) {
                            if (i == 0) {
                                tv_safeguard_one.setVisibility(View.VISIBLE);
                                tv_safeguard_one.setText(description);
                                // Old icons are cleared here because the icon for this slot is
                                // loaded later, or not at all when it has no URL.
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
                                // The index is copied into a local so the asynchronous callback
                                // targets the slot that started the load.
                                int index = i;
                                GlideUtil.loadTarget(this, productGuaranteeDTOSBean.getIconUrl(), new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                        // The icon is drawn 12dp square. setCompoundDrawables
                                        // draws using the bounds already on the drawable, so
                                        // without setBounds the icon would have no size.
                                        int drawPadding = DensityUtils.dip2px(TakeOut2HomeActivity.this, 12);
                                        //必须加
                                        resource.setBounds(0, 0, drawPadding, drawPadding);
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
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示门店优惠券等数据
     *
     * @param storePromotion 数据
     */
    @Override
    public void showStorePromotion(StorePromotionBean storePromotion, boolean isSuccess) {
        try {
            long start = System.currentTimeMillis();
            if (mMoreBtn.getVisibility() != View.VISIBLE) {
                mMoreBtn.setVisibility(View.VISIBLE);
            }
            this.storePromotion = storePromotion;
            if (qfl_benefit.getVisibility() != View.GONE) {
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

            // The cart manager receives the promotion description so the cart can display it.
            TakeOut2ShopCartViewManager.getInstance().setPromotionDesc(this.storePromotion.getPromotionDesc());

            //显示优惠券--最多显示4个
            List<StorePromotionBean.CouponListBean> couponList = this.storePromotion.getCouponList();
            int totalCountCoupon = couponList == null ? 0 : couponList.size();
            // At most four coupons are shown; null entries are skipped. A coupon can be received
            // when its useStatus is 0.
            for (int i = 0; i < Math.min(totalCountCoupon, 4); i++) {
                StorePromotionBean.CouponListBean couponListBean = couponList.get(i);
                if (couponListBean == null) {
                    continue;
                }
                CustomCouponView customCouponView = new CustomCouponView(this);
                customCouponView.setCanReceive(couponListBean.getUseStatus() == 0);
                // Discount type 2 shows the trimmed value with a discount unit and no split
                // decimals. Every other type shows a yen-prefixed amount with split decimals.
                if (couponListBean.getDiscountType() == 2) {//打折券
                    customCouponView.setDecimalsSplit(false);
                    customCouponView.setAmount(StringUtils.trimPrice(couponListBean.getCouponDiscount()));
                    customCouponView.showDisCountUnit(true);
                } else {//减免券
                    customCouponView.setDecimalsSplit(true);
                    customCouponView.setAmount("¥" + StringUtils.trimPrice(couponListBean.getCouponDiscount()));
                    customCouponView.showDisCountUnit(false);
                }
                customCouponView.setHint(couponListBean.getCouponName());
                qfl_coupon.addView(customCouponView);
            }

            //显示优惠活动文案--只显示8个
            List<String> promotionActiveMsg = this.storePromotion.getPromotionActiveMsg();
            int totalCountPromotion = promotionActiveMsg == null ? 0 : promotionActiveMsg.size();
            int mainColor = getResources().getColor(R.color.mainColor);
            // At most eight benefit texts are shown, each as a small tag in the main color using
            // the paddings prepared in initView.
            for (int i = 0; i < Math.min(totalCountPromotion, 8); i++) {
                String promotionActiveTitle = promotionActiveMsg.get(i);
                TextView titleTv = new TextView(this);
                titleTv.setText(promotionActiveTitle);
                titleTv.setGravity(Gravity.CENTER);
                titleTv.setTextSize(10);
                titleTv.setIncludeFontPadding(false);
                titleTv.setTextColor(mainColor);
                titleTv.setBackgroundResource(R.drawable.takeout2_bg_take_out_benefit);
                titleTv.setPadding(dip4, dip3, dip4, dip3);
                qfl_benefit.addView(titleTv);
            }
            if (qfl_benefit.getChildCount() > 0 && qfl_benefit.getVisibility() != View.VISIBLE) {
                qfl_benefit.setVisibility(View.VISIBLE);
            }
            if (qfl_coupon.getChildCount() > 0 && qfl_coupon.getVisibility() != View.VISIBLE) {
                qfl_coupon.setVisibility(View.VISIBLE);
            }
            // An open store details dialog gets the new data so it does not keep showing old
            // coupons.
            if (takeOut2StoreDetailsDialog != null && takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.setPromotionInfo(this.storePromotion);
            }
            long end = System.currentTimeMillis();
            LogUtilsLib.e(TAG, (end - start) + "ms");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showStorePopupInfo(PopInfoBean popinfoBean, boolean isSuccess) {
        // A failed popup request is ignored and keeps any earlier popup info.
        if (isSuccess) {
            try {
                mPopInfoBean = popinfoBean;
                if (isNoStore && mPopInfoBean != null) {
                    showImageTipDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void receiveCoupon(StorePromotionBean.CouponListBean couponListBean) {
        if (couponListBean == null) {
            return;
        }
        try {
            if (takeOut2StoreDetailsDialog != null && takeOut2StoreDetailsDialog.isShowing()) {
                takeOut2StoreDetailsDialog.notifyCoupon(couponListBean);
            }
            if (storePromotion == null || storePromotion.getCouponList() == null || storePromotion.getCouponList().size() == 0) {
                return;
            }
            List<StorePromotionBean.CouponListBean> couponList = this.storePromotion.getCouponList();
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i) == couponListBean && qfl_coupon.getChildCount() > i) {
                    ((CustomCouponView) qfl_coupon.getChildAt(i)).setCanReceive(couponListBean.getUseStatus() == 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void showHotProductList(TakeOut2HotProductBean takeOut2HotProductBean) {
        try {
            // A missing or empty list clears the adapter, background and title and hides the whole
            // hot block.
            if (takeOut2HotProductBean == null || takeOut2HotProductBean.getProductList() == null || takeOut2HotProductBean.getProductList().size() == 0) {
                rcl_hot_wrap.setBackgroundResource(0);
                tvHotTitle.setText("");
                mHotTopAdapter.setNewData(null);
                if (rcl_hot_wrap.getVisibility() != View.GONE) {
                    rcl_hot_wrap.setVisibility(View.GONE);
                }
                return;
            }
            rcl_hot_wrap.setBackgroundResource(R.drawable.takeout2_hot_bg);
            tvHotTitle.setText("新鲜零食 就要好味坊");
            if (rcl_hot_wrap.getVisibility() != View.VISIBLE) {
                rcl_hot_wrap.setVisibility(View.VISIBLE);
            }
            List<TakeOut2HotProductBean.ProductListBean> productList = takeOut2HotProductBean.getProductList();
            if (!TextUtils.isEmpty(takeOut2HotProductBean.getTitle())) {
                // getTitle is loaded as an image into the title background; an empty value leaves
                // the previous image.
                GlideUtil.loadNoReplace(this, takeOut2HotProductBean.getTitle(), ivHotTitle);
            }
            mHotTopAdapter.setNewData(productList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showLastStoreCarInfoBean(boolean isSuccess, LastStoreCarInfoBean lastStoreCarInfoBean) {
        try {

            // Any response re-enables the back-to-last-store button, even an empty one.
            isCanClickLastStoreBtn = true;
            if (lastStoreCarInfoBean == null || lastStoreCarInfoBean.getProductList() == null || lastStoreCarInfoBean.getProductList().size() <= 0) {
                mTakeOut2ListContainer.showGoBackStoreBtn(false);
                return;
            }
            // The popup is created once and not reshown while open. When it shows, the container
            // also shows its go-back-to-store button.
            if (takeOut2AddProductFromLastStorePopWindow == null) {
                takeOut2AddProductFromLastStorePopWindow = new TakeOut2AddProductFromLastStorePopWindow(this);
            }
            if (takeOut2AddProductFromLastStorePopWindow.isShowing()) {
                return;
            }
            takeOut2AddProductFromLastStorePopWindow.setLastStoreListener(this);
            takeOut2AddProductFromLastStorePopWindow.initData(lastStoreCarInfoBean.getProductList(), true);
            takeOut2AddProductFromLastStorePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            mTakeOut2ListContainer.showGoBackStoreBtn(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // Fully expanded (offset 0) turns on pull-to-refresh and turns off nested scrolling of
            // the product list. Fully collapsed lets the product list scroll itself. Anything in
            // between keeps it off.
            if (verticalOffset == 0) {
                mTakeOut2ListContainer.setShowEnableRefreshNoDelayed(true);
                mTakeOut2ListContainer.setProductNestedScrollingEnabled(false);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                mTakeOut2ListContainer.setProductNestedScrollingEnabled(true);
            } else {
                mTakeOut2ListContainer.setProductNestedScrollingEnabled(false);
            }

            float offsetAbs = Math.abs(verticalOffset);
            // The toolbar goes opaque over a fixed 300px of scroll. For example, an offset of -150
            // gives a ratio of 0.5 and alpha 127, and -300 or more gives full white.
            float radioH = (offsetAbs / 300f);

            if (titleBarStatus == 0) {
                Drawable background = toolbar.getBackground();
                if (radioH >= 1) {
                    // The alpha is compared first so the background is not reset on every scroll
                    // step when it would not change.
                    if (background instanceof ColorDrawable) {
                        ColorDrawable drawable = (ColorDrawable) background;
                        int alpha = drawable.getAlpha();
                        if (alpha != 255) {
                            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    } else {
                        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    if (background instanceof ColorDrawable) {
                        ColorDrawable drawable = (ColorDrawable) background;
                        int alpha = drawable.getAlpha();
                        int newAlpha = (int) (255 * radioH);
                        if (alpha != newAlpha) {
                            toolbar.setBackgroundColor(Color.argb((int) (255 * radioH), 255, 255, 255));
                        }
                    } else {
                        toolbar.setBackgroundColor(Color.argb((int) (255 * radioH), 255, 255, 255));
                    }
                    // Dark mode is set here for any ratio below 1. For ratios above 0.5, the light
                    // mode call further down runs afterwards and takes effect.
                    QMUIStatusBarHelper.setStatusBarDarkMode(this);
                }
            }

            // Past half the fade, the full search bar replaces the search icon. Its alpha follows
            // the ratio on every offset change, capped at 1.
            if (radioH > 0.5) {
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                if (tvSearch.getVisibility() != View.VISIBLE) {
                    tvSearch.setVisibility(View.VISIBLE);
                }
                tvSearch.setAlpha(Math.min(radioH, 1f));
                if (imgSearch.getVisibility() != View.GONE) {
                    imgSearch.setVisibility(View.GONE);
                }
            } else {
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                if (imgSearch.getVisibility() != View.VISIBLE) {
                    imgSearch.setVisibility(View.VISIBLE);
                }
                if (tvSearch.getVisibility() != View.GONE) {
                    tvSearch.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 领取优惠券
     */
    public void receiveCouponFromDialog(StorePromotionBean.CouponListBean bean) {
        if (mPresenter != null) {
            mPresenter.receiveCoupon(bean);
        }
    }

    /**
     * 加入购物车
     */
    @Override
    public void editShopCarAdd(String channelSkuUnitId, String imageUrl, View item, ShoppingCountView shoppingCountView) {
        // The tapped view's screen position and size are captured before the asynchronous add,
        // because the view may scroll or be reused by the time the add succeeds.
        try {

            // Without a source view, the item is added with no animation.
            if (item == null) {
                TakeOut2ShopCartViewManager.getInstance().addCart(channelSkuUnitId, 1, shoppingCountView);
                return;
            }
            final int[] start_location = new int[2];
            item.getLocationOnScreen(start_location);
            final int startW = item.getWidth();
            final int startH = item.getHeight();

            TakeOut2ShopCartViewManager.getInstance().addCart(channelSkuUnitId, 1, shoppingCountView, new TakeOut2ShopCartViewManager.OnAddCartSuccessListener() {
                @Override
                public void addCartSuccess(boolean isAddSuccess) {
                    //成功加入购物车，动画开始
                    if (TextUtils.isEmpty(imageUrl) || !isAddSuccess || isFinishing()) {
                        return;
                    }
                    startBezierAnimal(start_location, startW, startH, takeOut2ShopCartView.getShopCartView(), imageUrl, new BaseActivity.UpdateValueListener() {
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
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void editShopCarAdd(String channelSkuUnitId, String imageUrl, ShoppingCountView shoppingCountView) {

    }


    /**
     * 移除购物车
     */
    @Override
    public void editShopCarMinus(String channelSkuUnitId, ShoppingCountView shoppingCountView) {
        // Removes one unit and lets the cart manager update the given counter view.
        TakeOut2ShopCartViewManager.getInstance().minusCart(channelSkuUnitId, 1, shoppingCountView);
    }


    /**
     * 直接移除购物车
     */
    @Override
    public void editShopCarMinus(String channelSkuUnitId, int count) {
        // Removes the given count in one call, with no counter view to update.
        TakeOut2ShopCartViewManager.getInstance().minusCart(channelSkuUnitId, count);
    }

    @Override
    public void productCountChange(boolean isShow) {
        if (mTakeOut2ListContainer != null) {
            mTakeOut2ListContainer.notifyProductCount();
        }
        if (mHotTopAdapter != null) {
            mHotTopAdapter.notifyDataSetChanged();
        }
        if (takeOut2ShopCartView != null && isShow) {
            takeOut2ShopCartView.forceShow();
        }
    }

    @Override
    public void productTypeChange() {
        if (mTakeOut2ListContainer != null) {
            mTakeOut2ListContainer.notifyProductTypeCount();
        }
    }

    @Override
    public void showHaveBuyBeanList(List<HaveBuyBean> list, boolean isSuccess) {

    }

    @Override
    public void addCartSuccess(boolean isSuccess) {
        // Hides the loading indicator that onNetStart showed for the cart request.
        hideLoading();
    }

    @Override
    public void minusCartSuccess(boolean isSuccess) {
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, because the settings screens opened from here return no
        // result. initData simply checks position and permissions again.
        if (requestCode == RC_GPS_REQUEST) {
            initData(this);
        }

        if (requestCode == RC_SETTING_PERMISSION) {
            initData(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent eventMessage) {
        try {
            // After login the page scrolls to the top, refetches the cart, and reloads promotions
            // and categories for the current store. Logout events are ignored.
            if (eventMessage.isLogin) {
                appBar.setExpanded(true, false);
                TakeOut2ShopCartViewManager.getInstance().getCartInfo(false);
                if (shopInfo != null) {
                    mPresenter.getStorePromotion(shopInfo.getStoreCode());
                    mPresenter.getFrontCategory(shopInfo.getStoreCode(), skuUnitIdarrayList != null &&
                            skuUnitIdarrayList.size() > 0, skuUnitIdarrayList, keyWord, searchType);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String requestType) {
        super.onNetStart(url, requestType);
        // Every network request that starts shows the loading indicator. The cart callbacks and
        // onCategoryItem hide it again.
        showLoading();
    }

    /**
     * 请求成功后 就不显示错误布局了
     * <p>
     * 显示错误布局
     */
    private void showErrorLayout(boolean isShow) {
        try {
            // Once products are loaded, the error layout is only ever hidden.
            if (mProductBeans != null && mProductBeans.size() > 0) {
                if (vs_error_view != null) {
                    error_view.setVisibility(View.GONE);
                    title_bar_error.setVisibility(View.GONE);
                }
                return;
            }
            // vs_error_view being non-null marks that the stub was already inflated; hiding before
            // the first inflation does nothing.
            if (!isShow) {//隐藏
                if (vs_error_view != null) {
                    error_view.setVisibility(View.GONE);
                    title_bar_error.setVisibility(View.GONE);
                }
            } else {//显示
                // First show: the stub is inflated and its title bar buttons are wired to onClick.
                // The title bar is padded below the status bar, like the main toolbar. The
                // inflated views start visible, so only later shows set visibility.
                if (vs_error_view == null) {
                    vs_error_view = findViewById(R.id.vs_error_view);
                    vs_error_view.inflate();
                    error_view = findViewById(R.id.error_view);
                    title_bar_error = findViewById(R.id.title_bar_error);
                    ImageView imgBackError = findViewById(R.id.img_back_error);
                    ImageView imgShareError = findViewById(R.id.img_share_error);
                    ImageView imgSearchError = findViewById(R.id.img_search_error);
                    imgBackError.setOnClickListener(this);
                    imgSearchError.setOnClickListener(this);
                    imgShareError.setOnClickListener(this);
                    int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
                    title_bar_error.setPadding(0, statusbarHeight, 0, 0);
                } else {
                    title_bar_error.setVisibility(View.VISIBLE);
                    error_view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The product-area error uses the same lazy stub pattern. errorType 0 shows the network image
     * and retries the category request; 1 shows the no-store image and opens store selection. The
     * text and listener are replaced on every show; when hiding, the text arguments are not used.
     */
    private void showProductError(boolean isShow, String errorText, String actionText,
                                  int errorType) {
        if (!isShow) {
            viewNoProductBg.setVisibility(View.GONE);
            if (vs_product_error != null && elv_product.getVisibility() != View.GONE) {
                elv_product.setVisibility(View.GONE);
            }
        } else {
            viewNoProductBg.setVisibility(View.VISIBLE);
            if (vs_product_error == null) {
                vs_product_error = findViewById(R.id.vs_product_error);
                vs_product_error.inflate();
                elv_product = findViewById(R.id.elv_product);
                elv_product.setActionBackground(R.drawable.takeout2_home_error_btn_bg);
                elv_product.setActionColor(getResources().getColor(R.color.white));
            } else {
                if (elv_product.getVisibility() != View.VISIBLE) {
                    elv_product.setVisibility(View.VISIBLE);
                }
            }
            // 每次显示都按当前错误类型刷新文案和点击事件
            elv_product.setErrorText(errorText);
            elv_product.setActionText(actionText);
            elv_product.setErrorImage(errorType == 0 ? R.drawable.lib_net_error : R.drawable.lib_def_no_store);
            elv_product.setOnActionListener(view1 -> {
                if (errorType == 0) {
                    if (shopInfo == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(shopInfo.getStoreCode())) {
                        mPresenter.getFrontCategory(shopInfo.getStoreCode(), skuUnitIdarrayList != null &&
                                skuUnitIdarrayList.size() > 0, skuUnitIdarrayList, keyWord, searchType);
                    }
                } else if (errorType == 1) {
                    Bundle bundle = new Bundle();
                    if (shopInfo != null) {
                        bundle.putString("STORECODE", shopInfo.getStoreCode());
                    }
                    JumpUtils.toActivity("lyf://otochoosesstore", bundle);
                }
            });
        }
    }

    /**
     * Sends a page-view analytics event with the previous page id and this page's dotschema, or an
     * empty string when that is null.
     */
    private void nativePageView() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("prePageId_var", GrowingIOUtils.getLastPageId());
        attrs.put("pageId_var", dotschema == null ? "" : dotschema);
        attrs.put("pageName_var", "外卖");
        GrowingIOUtils.growingOne("nativePageView", attrs);
    }

    /**
     * @param mapLocation 定位信息 经纬度
     */
    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // A null result counts as a failed fix (type 2). errorCode 12 is shown as the
        // location-service screen (type 1). Any other non-zero code is also treated as a failed
        // fix.
        try {
            if (mapLocation == null) {
                showLocationPermission(2);
                return;
            }
            if (mapLocation.errorCode == 0) {
                // A successful fix sets both the lookup and the current coordinate pairs before
                // the store request.
                longitude = mapLocation.lon;
                latitude = mapLocation.lan;
                currentLongitude = mapLocation.lon;
                currentLatitude = mapLocation.lan;
                getStoreInfo(mapLocation.lon, mapLocation.lan);
            } else if (mapLocation.errorCode == 12) {
                showLocationPermission(1);
            } else {
                showLocationPermission(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示无门店图片
     */
    private void showImageTipDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            // The dialog needs both a picture and a jump link, and shows only while the no-store
            // state is active. The isAdded check stops a second show when both popup and store
            // callbacks trigger it.
            if (mPopInfoBean != null && !TextUtils.isEmpty(mPopInfoBean.getStorePictureUrl()) && !TextUtils.isEmpty(mPopInfoBean.getStoreAppJumpLink()) && isNoStore) {
                if (takeOutTipNoStoreDialog == null) {
                    takeOutTipNoStoreDialog = TakeOutTipNoStoreDialog.build();
                }
                if (takeOutTipNoStoreDialog.isAdded()) {
                    return;
                }
                takeOutTipNoStoreDialog.setPopInfoBean(mPopInfoBean.getStorePictureUrl(), mPopInfoBean.getStoreAppJumpLink()).show(getSupportFragmentManager(), "TakeOutTipNoStoreDialog");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void clickGoBack() {
        // Switches to the earlier store and clears lastStoreCode so initData does not request the
        // last-store cart again. The SKU filter is dropped so the full catalogue loads.
        storeCode = lastStoreCode;
        lastStoreCode = "";
        skuUnitIdarrayList=null;
        initData(this);
    }

    /**
     * 去上次门店
     */
    @Override
    public void onClickBackStore() {
        // A tap is ignored while a last-store request is pending or when there is no earlier
        // store.
        if (!TextUtils.isEmpty(lastStoreCode) && isCanClickLastStoreBtn) {
            isCanClickLastStoreBtn = false;
            mPresenter.lastStoreCode(storeCode, lastStoreCode);
        }
    }

    /**
     * 前台分类
     *
     * @param categoryBeans 数据
     */
    @Override
    public void setFrontCategory(boolean isSuccess, List<CategoryBean> categoryBeans) {
        try {
            // On failure the list is cleared and the network-type product error is shown; on
            // success any earlier product error is hidden.
            if (!isSuccess) {
                iv_first_loading.setImageResource(0);
                mTakeOut2ListContainer.clearAllData();
                showProductError(true, "获取商品列表失败,请刷新重试", "刷新", 0);
                return;
            } else {
                showProductError(false, "获取商品列表失败,请刷新重试", "刷新", 0);
            }
            // A missing or empty list, or a null first entry, is treated as sold out: the cart
            // view is hidden and the error offers another store.
            if (categoryBeans == null || categoryBeans.size() == 0 || categoryBeans.get(0) == null) {
                takeOut2ShopCartView.setVisibility(View.GONE);
                mTakeOut2ListContainer.clearAllData();
                showProductError(true, "当前门店外卖商品已售罄～", "选择其他门店", 1);
                return;//直接Return
            } else {
                takeOut2ShopCartView.setVisibility(View.VISIBLE);
            }
            showProductError(false, "当前门店外卖商品已售罄～", "选择其他门店", 1);
            // Category data resets paging to page 1 before the first category is loaded.
            pages = 1;
            mCategoryBeanList = categoryBeans;
            mTakeOut2ListContainer.initLeftCategory(mCategoryBeanList);
            CategoryBean categoryBean = categoryBeans.get(0);
            // The category type picks the loader: 1 is paged products, 2 is the bought list, and 3
            // is the search result for the same SKU filter, keyword and search type.
            if (categoryBean.getType() == 1) {
                getProductByFrontCategoryId(categoryBean.getFrontCategoryId(), pages, PAGESIZE,
                        categoryBean.getFrontCategoryName(), 0, true);
            } else if (categoryBean.getType() == 2) {
                getBoughtData(categoryBean.getFrontCategoryName());
            } else if (categoryBean.getType() == 3) {
                getSearchResult(categoryBean.getFrontCategoryName(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getSearchResult(String frontCategoryName, int index) {
        try {
            RequestSeachBean requestSeachBean = new RequestSeachBean();
            // The SKU filter is attached only when non-empty. Without a loaded store, the request
            // goes out with no store code.
            if (skuUnitIdarrayList != null && skuUnitIdarrayList.size() > 0) {
                requestSeachBean.setChannelSkuUnitIds(skuUnitIdarrayList);
            }
            if (shopInfo != null) {
                requestSeachBean.setStoreCode(shopInfo.getStoreCode());
            }
            mPresenter.getSearchResult(requestSeachBean, frontCategoryName, index, keyWord, searchType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 我的常买的商品数据
     *
     * @param categoryName 名称
     */
    private void getBoughtData(String categoryName) {
        try {
            // No request is made without a loaded store code.
            if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getStoreCode())) {
                mPresenter.getBoughts(shopInfo.getStoreCode(), categoryName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 商品信息
     *
     * @param bean               数据
     * @param frontCategoryName: 前台分类名称
     * @param position:          下标
     */
    @Override
    public void setProduct(boolean isSuccess, ProductBean bean,
                           String frontCategoryName, int position, boolean isAdd) {//商品数据
        try {
            // Refresh and the loading image end for success and failure alike; a failure also
            // marks load-more as failed.
            mTakeOut2ListContainer.setFinishRefresh();
            iv_first_loading.setImageResource(0);
            if (!isSuccess) {
                mTakeOut2ListContainer.setLoadMoreFail();
                return;
            }
            // The page counter advances after every successful response, even one with an empty
            // list.
            pages++;
            if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                return;
            }
            // With no next page, paging resets and position moves to the next category. For
            // example, category 0 ending on its last page gives pages = 1 and position = 1 for the
            // container.
            if (!bean.isHasNextPage()) {
                pages = 1;
                position++;
            }
            mTakeOut2ListContainer.initRightProduct(bean.getList(), isAdd, position,
                    frontCategoryName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据前台分类~不同分类数据加载
     *
     * @param frontCategoryId   分类的id
     * @param isAdd             是否继续添加数据
     * @param frontCategoryName 商品分类名称
     * @param position          当前分类下标
     */
    public void getProductByFrontCategoryId(String frontCategoryId, int pageIndex, int index, String frontCategoryName, int position, boolean isAdd) {
        try {
            // No request goes out until showStoreInfo has set a store with a code.
            if (shopInfo == null || TextUtils.isEmpty(shopInfo.getStoreCode())) {
                return;
            }
            mPresenter.getProduct(frontCategoryId, pageIndex, index,
                    shopInfo.getStoreCode(), frontCategoryName, position, isAdd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 点击左侧分类
     *
     * @param index 下标
     */
    @Override
    public void onCategoryItem(int index) {
        try {
            // Before the tapped category is requested from page 1, the loader is hidden and the
            // presenter's onDestroy is called.
            hideLoading();
            mPresenter.onDestroy();
            CategoryBean categoryBean = mCategoryBeanList.get(index);
            pages = 1;
            if (categoryBean.getType() == 1) {
                getProductByFrontCategoryId(mCategoryBeanList.get(index).getFrontCategoryId(), pages, PAGESIZE,
                        mCategoryBeanList.get(index).getFrontCategoryName(), index, true);
            } else if (categoryBean.getType() == 2) {
                getBoughtData(categoryBean.getFrontCategoryName());
            } else if (categoryBean.getType() == 3) {
                getSearchResult(categoryBean.getFrontCategoryName(), index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 预加载
     */
    @Override
    public void productLoadMore(int index, boolean isAdd) {
        try {
            // An index equal to the category count means every category has been loaded, so
            // load-more is marked complete.
            if (index == mCategoryBeanList.size()) {
                //加载全部
                mTakeOut2ListContainer.setLoadMoreComplete();
                return;
            }
            if (index >= 0 && index <= mCategoryBeanList.size() - 1) {
                CategoryBean categoryBean = mCategoryBeanList.get(index);
                if (categoryBean.getType() == 1) {
                    // When adding, the request starts at page 1; otherwise it continues from the
                    // current page. Type-2 categories get no request here.
                    getProductByFrontCategoryId(mCategoryBeanList.get(index).getFrontCategoryId(), isAdd ? 1 : pages, PAGESIZE,
                            mCategoryBeanList.get(index).getFrontCategoryName(), index, isAdd);
                } else if (categoryBean.getType() == 3) {
                    getSearchResult(categoryBean.getFrontCategoryName(), index);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 预拉取
     */
    @Override
    public void productFetchMore(int index) {
        try {
            mPresenter.onDestroy();
            if (index >= 0 && index <= mCategoryBeanList.size() - 1) {
                CategoryBean categoryBean = mCategoryBeanList.get(index);
                pages = 1;
                if (categoryBean.getType() == 1) {
                    getProductByFrontCategoryId(categoryBean.getFrontCategoryId(), pages, PAGESIZE, categoryBean.getFrontCategoryName(), index, true);
                } else if (categoryBean.getType() == 2) {
                    getBoughtData(categoryBean.getFrontCategoryName());
                } else if (categoryBean.getType() == 3) {
                    getSearchResult(categoryBean.getFrontCategoryName(), index);
                }
            }
            // Fetching the first category turns off pull-to-refresh without the delay used in
            // onOffsetChanged.
            if (index == 0) {
                mTakeOut2ListContainer.setShowEnableRefresh(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showBuyList(BuyBean buyBean, boolean isSuccess) {
        try {
            mTakeOut2ListContainer.setFinishRefresh();
            // Refresh ends first; a failed or empty bought list changes nothing else.
            if (!isSuccess || buyBean == null || buyBean.getProductList() == null || buyBean.getProductList().size() == 0) {
                return;
            }
            if (shopInfo != null) {
                // Without a loaded store, the bought list is shown with sale status false.
                mTakeOut2ListContainer.setBugData(buyBean, mRootView, shopInfo.getRangeResult());
            } else {
                mTakeOut2ListContainer.setBugData(buyBean, mRootView, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
