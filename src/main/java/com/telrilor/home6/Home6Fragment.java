/*
 * Drives the app's home page: a pull-to-refresh nested scroll layout with a list of top floors
 * above a tabbed recommendation feed. Views are bound once in initView, then initData asks the
 * presenter for the page, ad data and the unread message count. The presenter answers through the
 * show* and set* view callbacks, which fill the adapters, toolbar and popups. Scroll, location,
 * login and back-to-top events feed back into the same state: totalDy, isExistBullBg, lastCityCode
 * and the per-tab adapter map. Listeners registered in initView are released in onDestroyView and
 * onDestroy.
 */
package com.telrilor.home6;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.interfaces.FragmentScrollCallback;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedBottomAreaBehavior;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedScrollLayout;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopAreaBehavior;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopDelegateLayout;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopRecyclerView;
import com.telrilor.home5.bottom.Home5BottomAdapter;
import com.telrilor.home5.bottom.Home5ContinuousBottomView;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.scroll.BannerScrollVisibleListener;
import com.telrilor.home5.scroll.ScrollVisibleListener;
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.SearchBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.top.bean.floor.TopLocationBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.coupon.NewUserCouponBean;
import com.telrilor.home6.mvp.Home6FragmentInterface;
import com.telrilor.home6.mvp.Home6FragmentInterfaceM;
import com.telrilor.home6.mvp.Home6FragmentInterfaceP;
import com.telrilor.home6.top.Home6TopAdapter;
import com.telrilor.home6.view.NewUserCouponPopWindow;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHint;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageScrollEvent;
import com.telrilor.library.commons.productdetails.productspec.ActionCallback;
import com.telrilor.library.commons.productdetails.productspec.NewSpecPopWindow;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.refresh.LyfRefreshHeaderV5;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.Home5FlowFrameLayout;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.guide.UserGuideImageView;
import com.telrilor.library.view.widget.BadgeCartView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for scrolling, refresh, add-to-cart, tab
 * loading, clicks, location changes and section visibility. All of those callbacks share the
 * fields declared below.
 */
public class Home6Fragment extends CommonFragment<Home6FragmentInterfaceM, Home6FragmentInterfaceP> implements HomeContinuousNestedScrollLayout.OnScrollListener, OnRefreshListener, ClickAddCart, Home5ContinuousBottomView.ShouldLoadDataListener, Home6FragmentInterface.Home6FragmentInterfaceV, View.OnClickListener, ScrollVisibleListener, GlobalLocationListener, BannerScrollVisibleListener {
    private static final String TAG = "Home6Fragment";
    private SmartRefreshLayout swipeRefreshLayout;
    private HomeContinuousNestedTopRecyclerView mTopRecyclerView;
    private Home5ContinuousBottomView mBottomView;
    private HomeContinuousNestedScrollLayout mCoordinatorLayout;
    private Home6TopAdapter topAdapter;
    private List<Home6TopDataBean> topList = new ArrayList<>();
    private Home5FlowFrameLayout suspend_layout;
    private View toolbarBgExtend;
    private FrameLayout fl_login;
    private View toolbarSearchRoot;
    /*状态栏高度*/
    private int statusbarHeight;
    private LyfRefreshHeaderV5 lyfRefreshHeader;

    /*base main color*/
    private int mainColor;
    private TextView tv_refresh;
    private RelativeLayout error;
    //must scroll scrollSlownessY for top view
    private double mustScrolTop = RunningEnv.getScreenHeight();

    private FragmentScrollCallback fragmentScrollCallback;

    /**
     * Optional. Every use checks for null, so the fragment works without a callback.
     */
    public void setFragmentScrollCallback(FragmentScrollCallback fragmentScrollCallback) {
        this.fragmentScrollCallback = fragmentScrollCallback;
    }

    private NewSpecPopWindow specPopWindow;
    /**
     * Quantity last chosen in the spec popup, kept across popups so the next one opens with the
     * same number.
     */
    private int selectNum = 1;
    private String searchWords;

    private String homeversion;
    private String hometime;
    /**
     * Reused list of search hints. showSearchHint clears and refills it and hands the same
     * instance to the search floor.
     */
    private final List<SearchHint> searchHints = new ArrayList<>();
    /**
     * City code the page was last loaded for. onGlobalLocationChanged compares new codes against
     * it to decide whether to reload.
     */
    private String lastCityCode;

    /**
     * Public but never read here. The first-launch guide works through user_guide and the
     * adapter's guide callback instead.
     */
    public GuideCallback guideCallback;
    private UserGuideImageView user_guide;

    /**
     * Filled by showAiEntrance from the first AI entry and opened when iv_lyf_ai is tapped.
     */
    private String ai_url;//AI 助手链接

    @Override
    public int bindLayout() {
        return R.layout.home6_homefragment;
    }

    private RelativeLayout rlBullBg;//弹幕背景
    private ImageView ivBullBg;
    private ImageView ivLocationIcon;//首页定位图标
    private View searchBg;
    private ImageView iv_lyf_ai;
    private LinearLayout ll_tip_location;//开启定位提示
    private TextView tv_tip_text;
    private TextView btn_open_permission;
    private ImageView iv_tip_cancel;
    /**
     * Toolbar entries bound in initViewToolbarSearch. showHeaderInfo may replace the click
     * handlers of the message and member entries with route jumps.
     */
    private ViewGroup cl_search, cl_message, cl_member;//首页搜索、消息、会员码
    private ImageView image_home_search, image_home_message, image_home_member;//首页搜索、消息、会员码图标
    private TextView search_address, text_home_search, text_home_message, text_home_member;//首页地址和搜索文字
    private View view_message_dot;//消息红点

    /**
     * These two flags last for the fragment instance. Once the user closes a tip it stays hidden
     * on later resumes until the fragment is recreated.
     */
    private boolean isCancelShowLocationPermissionHint;//是否取消展示定位权限提示
    private boolean isCancelShowLocationServerHint;//是否取消展示定位服务提示

    @Override
    public void initView(View view) {
        // The whole setup runs in one try block. If any line throws, every step after it is
        // skipped and only a stack trace is printed.
        try {
            // Starts as the baseline city so that the first location callback reloads only if the
            // city actually differs.
            lastCityCode = GlobalLocation.getInstance().getCityCode();
            mainColor = getResources().getColor(R.color.base_F5F5F5);
            searchBg = view.findViewById(R.id.search_background);
            ivLocationIcon = view.findViewById(R.id.iv_location_icon);
            ivBullBg = view.findViewById(R.id.iv_bullBg);
            rlBullBg = view.findViewById(R.id.rl_bullBg);
            rl_root = view.findViewById(R.id.rl_root);
            iv_lyf_ai = view.findViewById(R.id.iv_lyf_ai);
            ll_tip_location = view.findViewById(R.id.ll_tip_location);
            tv_tip_text = view.findViewById(R.id.tv_tip_text);
            btn_open_permission = view.findViewById(R.id.btn_open_permission);
            iv_tip_cancel = view.findViewById(R.id.iv_tip_cancel);
            suspend_layout = view.findViewById(R.id.suspend_layout);
            error = view.findViewById(R.id.error);
            tv_refresh = error.findViewById(R.id.tv_refresh);
            mCoordinatorLayout = view.findViewById(R.id.coordinator11);
            swipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout);
            // Lets the refresh header be pulled to 1.8 times its height. The header's move
            // listener relies on that range when it shifts the banner background.
            swipeRefreshLayout.setHeaderMaxDragRate(1.8f);
            toolbarSearchRoot = view.findViewById(R.id.toolbar_search_root);
            toolbarBgExtend = view.findViewById(R.id.toolbar_bg_extend);
            fl_login = view.findViewById(R.id.fl_login);

            statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
            // Adds top padding of the status bar height plus 6dp so the search row sits below the
            // status bar. For example, a 72px status bar at 3x density gives 72 + 18 = 90px.
            toolbarSearchRoot.setPadding(0, statusbarHeight + DensityUtils.dip2px(getActivity(), 6), 0, 0);

            initViewToolbarSearch(view.findViewById(R.id.toolbar_search));


            HomeContinuousNestedTopDelegateLayout topInnerView = new HomeContinuousNestedTopDelegateLayout(getContext());
            // Overrides the top list's scroll hook to add every vertical delta to totalDy.
            // onScroll adds that sum to the layout offset to get the page's real scroll distance.
            mTopRecyclerView = new HomeContinuousNestedTopRecyclerView(getContext()) {
                @Override
                public void onScrolled(int dx, int dy) {
                    totalDy += dy;
                    super.onScrolled(dx, dy);
                }
            };
            // With item animations off, notifyItemChanged on floors such as search hints or
            // new-user data redraws in place without a fade.
            mTopRecyclerView.setItemAnimator(null);
            mTopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            topInnerView.setDelegateView(mTopRecyclerView);

            CoordinatorLayout.LayoutParams topViewLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top and bottom areas get matching custom behaviors. The nested layout relies on
            // them to pass a scroll from the floor list into the recommendation feed.
            topViewLayoutParams.setBehavior(new HomeContinuousNestedTopAreaBehavior(getContext()));

            //top delegate layout
            mCoordinatorLayout.setTopAreaView(topInnerView, topViewLayoutParams);

            //bottom delegate view
            mBottomView = new Home5ContinuousBottomView(getContext());
            // The bottom view needs a sticky background before it is attached, since its tab
            // header may stick as soon as scrolling begins.
            mBottomView.setStickyBackgroundResource(R.drawable.home9_flow_header_bg);

            CoordinatorLayout.LayoutParams bottomViewLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomViewLayoutParams.setBehavior(new HomeContinuousNestedBottomAreaBehavior());
            mCoordinatorLayout.setBottomAreaView(mBottomView, bottomViewLayoutParams);


            // These registrations route nested scroll, login taps, tab data requests and
            // pull-to-refresh back into this fragment's overridden methods.
            mCoordinatorLayout.addOnScrollListener(this);
            fl_login.setOnClickListener(this);
            mBottomView.setShouldLoadDataListener(this);
            swipeRefreshLayout.setOnRefreshListener(this);

            // Load-more is disabled on the refresh layout because paging is handled per tab by
            // Home5BottomAdapter in shouldLoadData.
            swipeRefreshLayout.setEnableLoadMore(false);
            tv_refresh.setOnClickListener(this);
            iv_lyf_ai.setOnClickListener(this);

            try {
                // The guide stub is inflated only while the stored flag is 0. The guide callback
                // below sets it to 1 once the highlight is shown, so the guide appears on one
                // launch only.
                int version_1 = PreferencesUtils.getInt("show_user_guide_version", 0);
                if (version_1 == 0) {
                    // Any failure in the guide setup is swallowed locally, so the rest of initView
                    // still runs without a guide.
                    ViewStub ll_guide = (ViewStub) view.findViewById(R.id.vs_guide);
                    View guide = ll_guide.inflate();
                    user_guide = (UserGuideImageView) guide.findViewById(R.id.user_guide);
                }
            } catch (Exception e) {
            }


            // The adapter is built and wired only on first creation. If the fragment keeps its
            // adapter while its view is rebuilt, the existing adapter is attached to the new list
            // and refreshed.
            if (topAdapter == null) {
                topAdapter = new Home6TopAdapter(getActivity(), topList);
                topAdapter.setScrollVisibleListener(this);
                topAdapter.setBannerScrollVisibleListener(this);
                topAdapter.setClickAddCart(this);
                mTopRecyclerView.setAdapter(topAdapter);
                // The adapter supplies the view to highlight. The offsets pull the tip 55dp left
                // and 20dp up and move the arrow 5dp right.
                topAdapter.setOnGuideCallBackListener(guideView -> {
                    if (user_guide != null) {
                        PreferencesUtils.putInt("show_user_guide_version", 1);
                        user_guide.setTipViewMoveX(guideView, -DensityUtils.dip2px(getContext(), 55));
                        user_guide.setTipViewMoveY(guideView, -DensityUtils.dip2px(getContext(), 20));
                        user_guide.setArrowUpLeftMoveX(DensityUtils.dip2px(getContext(), 5));
                        user_guide.setHighLightView(guideView);
                    }
                });
            } else {
                mTopRecyclerView.setAdapter(topAdapter);
                try {
                    topAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            lyfRefreshHeader = new LyfRefreshHeaderV5(getContext());
            // On first run isExistBullBg is still false, so the header starts dark.
            // setBullyScreenData switches it once header data arrives.
            lyfRefreshHeader.setWhite(isExistBullBg);
            // While the header is pulled down, the banner background follows the pull offset. With
            // a banner, a 120px pull moves rlBullBg down 120px. updateTranslationY adds the same
            // offset back through currentOffset.
            lyfRefreshHeader.setOnMoveingListener((isHeader, headerPercent, offset, headerHeight, maxHeaderHeight) -> {
                LogUtilsLib.e(TAG, "offset:" + offset);
                if (isExistBullBg) {
                    rlBullBg.setTranslationY(offset);
                }
            });

            swipeRefreshLayout.setRefreshHeader(lyfRefreshHeader);


            // Page version and time come from the fragment arguments. The presenter receives them
            // on every page, tab and new-user request.
            homeversion = getArguments().getString("HOMEVERSION");
            hometime = getArguments().getString("HOMETIME");

            // An empty or missing version is replaced by a fixed default, so requests never carry
            // an empty version.
            if (TextUtils.isEmpty(homeversion)) {
                homeversion = "9.2.30";
            }

            // Added here and removed in onDestroyView, so location updates only arrive while the
            // view exists.
            GlobalLocationManager.getInstance().addGlobalLocationListener(this);

            gioOnLoadPage();


            nativePageView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the page, refreshes the message dot and requests ad data. It is called at start, on
     * refresh, from the error retry button, on reconnect with no floors, and after login or a city
     * change.
     */
    @Override
    public void initData() {
        try {
            String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;

            String coarsdLocation = Manifest.permission.ACCESS_COARSE_LOCATION;

            // The city code is sent only when both location permissions are granted and the
            // location service is on. Otherwise an empty code asks for the page without a city.
            if (checkPermissionsIsGranted(fineLocation, coarsdLocation) && LocationManager.isLocServiceEnable()) {
                mPresenter.getAppUnionPage(homeversion, hometime, lastCityCode);
            } else {
                mPresenter.getAppUnionPage(homeversion, hometime, "");
            }

            setImMessageDot();
            mPresenter.getAdData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows placeholder text in the address field, then either uses the stored area or starts a
     * location request. Missing permission or a disabled service leads to the matching tip. A
     * successful location arrives later through onGlobalLocationChanged.
     */
    private void updateLocation() {
        if (getActivity() == null) {
            return;
        }
        // Hidden first so that a tip from an earlier check does not remain once location is
        // available.
        ll_tip_location.setVisibility(View.GONE);
        setLocationText("定位获取中...");

        // When the location type is 1, the stored area is shown right away and no new location
        // request is made.
        if (GlobalLocation.getInstance().getLocationType() == 1) {
            updateArea();
            return;
        }
        String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
        // Both permissions must be granted before locating starts. Without permission status 0 is
        // shown, without the service status 1.
        if (checkPermissionsIsGranted(fineLocation) && checkPermissionsIsGranted(coarseLocation)) {
            if (LocationManager.isLocServiceEnable()) {
                GlobalLocationManager.getInstance().startLocationByGD();
            } else {
                showLocationOpenTip(1);
            }
        } else {
            showLocationOpenTip(0);
        }
    }

    /**
     * locationStatus 0 means the permission is missing, 1 means the location service is off. The
     * value sets the address text, the tip text, what the button does, and which cancel flag the
     * close icon sets.
     */
    private void showLocationOpenTip(int locationStatus) {
        setLocationText(locationStatus == 0 ? "定位权限未授权" : "定位服务未开启");
        // Handlers are set again on each call, so a tap always acts on the most recent status.
        btn_open_permission.setOnClickListener(v -> {
            if (locationStatus == 0) {
                showPermissionDialog();
            } else {
                Intent setLocation = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(setLocation);
            }
        });
        iv_tip_cancel.setOnClickListener(v -> {
            ll_tip_location.setVisibility(View.GONE);
            if (locationStatus == 0) {
                isCancelShowLocationPermissionHint = true;
            } else {
                isCancelShowLocationServerHint = true;
            }
        });
        // A tip appears only if the user has not closed that same kind of tip. Closing the
        // permission tip does not hide the service tip.
        if (locationStatus == 0 && !isCancelShowLocationPermissionHint) {
            ll_tip_location.setVisibility(View.VISIBLE);
            tv_tip_text.setText("定位权限尚未开启");
        } else if (locationStatus == 1 && !isCancelShowLocationServerHint) {
            ll_tip_location.setVisibility(View.VISIBLE);
            tv_tip_text.setText("定位服务尚未开启");
            try {
                topAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_tip_location.setVisibility(View.GONE);
        }
    }

    /**
     * Each resume shows the login entry only when logged out, returns the floating widget to its
     * resting state, checks location again, and refreshes the message dot and the impression
     * event.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (GlobalUser.INSTANCE.isLogin()) {
            fl_login.setVisibility(View.GONE);
        } else {
            fl_login.setVisibility(View.VISIBLE);
        }
        suspend_layout.changeFlow(false);
        updateLocation();
        setImMessageDot();
        gioHomeTract();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the goods exposure record, so products are counted as exposed again when
        // the page is shown later.
        if (hidden) {
            GoodsExposureUtils.INSTANCE.removeGoodMap();
        } else {
            gioHomeTract();
        }
        setImMessageDot();

    }

    /**
     * Requests both location permissions one at a time. A grant runs updateLocation again. A
     * permanent denial, where no rationale can be shown, sends the user to the app's permission
     * settings instead.
     */
    public void showPermissionDialog() {
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            if (permission.granted) {
                //权限申请成功
                updateLocation();
            } else {
                if (permission.shouldShowRequestPermissionRationale) {
                } else {
                    PhoneUtils.gotoPermissionSetting(getActivity(), R.string.string_location_content);
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * The dot starts hidden and is shown only when the routed chat service reports a count other
     * than "0". If routing or the call throws, the dot stays hidden.
     */
    private void setImMessageDot() {
        try {
            String api = "/app/IMChatServiceImpl";
            view_message_dot.setVisibility(View.GONE);
            IMChatService service = (IMChatService) ARouter.getInstance().build(api).navigation();
            String number = service.getUnreadCount();
            if (!"0".equals(number)) {
                view_message_dot.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the home page impression event with fixed parameters. It is called on resume and
     * whenever the fragment is shown again.
     */
    private void gioHomeTract() {
        Map<String, String> map = new HashMap<>();
        map.put("functionName_var", "首页加载");
        map.put("flowName_var", "首页加载");
        map.put("app_name", "示例社区购app");
        GrowingIOUtils.growingOne("home_page_impression", map);
    }

    @Override
    public void onNetStart(String apiName, String msg) {
        super.onNetStart(apiName, msg);
        // Only the request named "gethome" shows the loading indicator. Other requests start
        // without it.
        if ("gethome".equals(apiName)) {
            showLoading();
        }
    }

    private View rl_root;

    /**
     * Binds the toolbar children from the included toolbar layout. Tapping the address, search,
     * message or member entry leads to onClick.
     */
    private void initViewToolbarSearch(View view_toolbar) {
        search_address = view_toolbar.findViewById(R.id.address_name);
        cl_search = view_toolbar.findViewById(R.id.cl_search);
        cl_message = view_toolbar.findViewById(R.id.cl_message);
        cl_member = view_toolbar.findViewById(R.id.cl_member);
        image_home_message = view_toolbar.findViewById(R.id.image_home_message);
        image_home_member = view_toolbar.findViewById(R.id.image_home_member);
        image_home_search = view_toolbar.findViewById(R.id.image_home_search);
        text_home_message = view_toolbar.findViewById(R.id.text_home_message);
        text_home_member = view_toolbar.findViewById(R.id.text_home_member);
        text_home_search = view_toolbar.findViewById(R.id.text_home_search);
        view_message_dot = view_toolbar.findViewById(R.id.view_message_dot);
        search_address.setOnClickListener(this);
        cl_search.setOnClickListener(this);
        cl_message.setOnClickListener(this);
        cl_member.setOnClickListener(this);
    }

    /**
     * 默认（无霸屏背景）时的搜索栏样式
     */
    public void normalSearchStyle() {
        // Returns early when detached, because resolving colors and setting the status bar mode
        // both need the activity.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        search_address.setTextColor(ContextCompat.getColor(activity, R.color.c333333));
        search_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_select_shop_down, 0);
        image_home_search.setImageResource(R.drawable.home6_top_bar_search_b);
        text_home_search.setTextColor(ContextCompat.getColor(getContext(), R.color.c333333));
        // Dark text on the light toolbar calls for light-mode status bar icons, which become dark.
        // bullScreenSearchStyle switches to dark mode to match white text.
        QMUIStatusBarHelper.setStatusBarLightMode(requireActivity());
    }

    /**
     * 有霸屏背景时的白色搜索栏样式
     */
    public void bullScreenSearchStyle() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        search_address.setTextColor(ContextCompat.getColor(activity, R.color.white));
        search_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_select_shop_down_white, 0);
        image_home_search.setImageResource(R.drawable.home6_top_bar_search_w);
        text_home_search.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The message and member entries reach this method only while
        // showHeaderInfo has not put a route jump on them.
        if (v == tv_refresh) {
            initData();
        } else if (v == search_address) {
            Bundle bundle = new Bundle();
            GIOSourcePageInfo sourcePageInfo = new GIOSourcePageInfo("首页", "", "", "APP", "地址选择");
            bundle.putParcelable("GIO_DATA", sourcePageInfo);
            // Request code 1001 must match the check in onActivityResult, which reloads the page
            // for the chosen city.
            JumpUtils.startActivityForResult(getActivity(), 1001, "lyf://locationselect", bundle);
            gioAddressClick();
        } else if (v == cl_message) {
            JumpUtils.toActivity("lyf://imchat");
        } else if (v == cl_member) {
            // needLogin returns true when the user must log in first, and the member code page
            // then does not open. The AI entry uses the same gate.
            if (JumpUtils.needLogin()) return;
            JumpUtils.toActivity("lyf://membershipcode");
        } else if (v == cl_search) {
            Bundle bundle = new Bundle();
            bundle.putString("search_type", "home_enter_search");
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", "搜索框"));
            JumpUtils.toActivity("lyf://search", bundle);
            clickSearchView("搜索", "");
        } else if (v == fl_login) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", "登录"));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        } else if (v == iv_lyf_ai) {//AI 助手
            if (JumpUtils.needLogin()) return;
            JumpUtils.toWebActivity(getContext(), ai_url, false, "");
        }


    }

    /**
     * Receives the nested layout's scroll state. The top area position plus totalDy gives the
     * effective page scroll, which sets the search entry visibility, the background shift and
     * whether pull-to-refresh is allowed.
     */
    @Override
    public void onScroll(int topCurrent, int topRange, int offsetCurrent, int offsetRange, int bottomCurrent, int bottomRange) {
        try {
            LogUtilsLib.e(TAG, "topCurrent:" + topCurrent + " topRange:" + topRange + " offsetCurrent:" + offsetCurrent + " offsetRange:" + offsetRange + " bottomCurrent:" + bottomCurrent + " bottomRange:" + bottomRange);

            // topCurrent of 0 means the floor list is back at its start, so the accumulated delta
            // is cleared. Rounding drift in totalDy therefore cannot carry past the top.
            if (0 == topCurrent) {
                totalDy = 0;
            }
            setSearchItemVisibility(offsetCurrent + totalDy);
            updateTranslationY(offsetCurrent + totalDy);
            // Pull-to-refresh is enabled only when both the top area and the offset are zero. A
            // pull anywhere lower on the page scrolls content instead.
            swipeRefreshLayout.setEnableRefresh(topCurrent == 0 && offsetCurrent == 0);

            if (null != fragmentScrollCallback)
                fragmentScrollCallback.isMustShowTop(bottomCurrent >= mustScrolTop);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The compact search entry appears only after 32dp of scrolling. At 3x density that is 96px,
     * so a scroll of 95px keeps it hidden and 96px shows it.
     */
    private void setSearchItemVisibility(int offsetCurrent) {
        int dp = DensityUtils.dp2px(getActivity(), 32);
        if (offsetCurrent >= dp) {
            cl_search.setVisibility(View.VISIBLE);
        } else {
            cl_search.setVisibility(View.GONE);
        }
    }

    private void updateTranslationY(int y) {
        try {
            // Moves the decorative background up by the same distance the content scrolled, so it
            // appears attached to the content.
            searchBg.setTranslationY(-y);
            if (isExistBullBg) {
                // With a banner, its translation combines the current pull offset of the refresh
                // header with the scroll, so both a pull and a scroll move it.
                rlBullBg.setTranslationY(lyfRefreshHeader.currentOffset - y);
            } else {
                if (y > 0) {
                    // Fades the toolbar in over the first 44dp of scrolling. At 3x density 44dp is
                    // 132px, so y = 66 gives alpha 0.5 and y of 132 or more gives full mainColor.
                    float percent = Math.min((y * 1.0f / DensityUtils.dip2px(getActivity(), 44)), 1.0f);
                    if (percent > 0.0f) {
                        int bgToolbarColor = ColorUtils.getColorWithAlpha(percent, mainColor);

                        toolbarSearchRoot.setBackgroundColor(bgToolbarColor);
                        toolbarBgExtend.setBackgroundColor(bgToolbarColor);
                    }
                } else {
                    // At zero or negative scroll, both toolbar layers go back to transparent. The
                    // gradient branch only runs for a positive percent.
                    toolbarSearchRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    toolbarBgExtend.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only when the request code from the address click comes back with result code
        // 10086. The shown area is refreshed and the page is reloaded for the newly chosen city
        // code.
        if (requestCode == 1001 && resultCode == 10086) {

            try {
                updateArea();
                mPresenter.getAppUnionPage(homeversion, hometime, GlobalLocation.getInstance().getCityCode());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the most specific place known: the area if present, otherwise the city, otherwise the
     * province. If all are empty, the previous text, such as the locating placeholder, stays.
     */
    private void updateArea() {
        try {
            String area = GlobalLocation.getInstance().getArea();
            if (!TextUtils.isEmpty(area)) {
                setLocationText(area);
            } else if (!TextUtils.isEmpty(GlobalLocation.getInstance().getCity())) {
                setLocationText(GlobalLocation.getInstance().getCity());
            } else if (!TextUtils.isEmpty(GlobalLocation.getInstance().getProvince())) {
                setLocationText(GlobalLocation.getInstance().getProvince());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLocationText(String str) {
        try {
            search_address.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChange(int newState, boolean isFling) {

        // Passes the new state to the floating widget first, then to every registered section
        // listener so their exposure tracking follows the scroll.
        dealScroll(newState);
        //向所有的分流展示监听设置滑动状态切换
        for (Map.Entry<String, ScrollVisibleToUserChanged> entry : scrollListenerMap.entrySet()) {
            ScrollVisibleToUserChanged value = entry.getValue();
            if (value != null) {
                value.onScrollStateChange(newState);
            }
        }
    }

    /**
     * Applies only while the floating widget is visible. Any scrolling calls changeFlow(true) and
     * cancels a pending restore. Going idle schedules changeFlow(false) after 1600 ms.
     */
    private void dealScroll(int newState) {
        try {
            if (suspend_layout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The runnable goes through the base fragment's handler. removeCallbacks in the
                // other branch stops an earlier idle timer from firing while scrolling has
                // resumed.
                getHandler().postDelayed(runnable, 1600);
            } else {
                getHandler().removeCallbacks(runnable);
                suspend_layout.changeFlow(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the floating widget back into its resting state after the idle delay set in dealScroll.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            suspend_layout.changeFlow(false);
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();

        //更新手动定位类型
        GlobalLocation.getInstance().setLocationType();
        updateLocation();

        if (null != fragmentScrollCallback) fragmentScrollCallback.isMustShowTop(false);
    }

    /**
     * Maps each tab's unique value to its adapter. showRecommendLoadMore uses this map to send
     * results for a tab to the right adapter.
     */
    private HashMap<Integer, Home5BottomAdapter> viewHashMapAdapter = new HashMap<>();

    @Override
    public void shouldLoadData(RecyclerView recyclerView, int itemPosition, TabBean tabBean, Home5BottomAdapter adapter) {
        if (recyclerView == null) {
            return;
        }
        try {
            // The position is written into the tab bean so the presenter's later requests for this
            // tab carry it.
            tabBean.position = itemPosition;
            int _unique = tabBean.getUnique();
            // A later call with the same unique value replaces the earlier adapter, so results
            // always reach the latest list for that tab.
            viewHashMapAdapter.put(_unique, adapter);
            adapter.clickAddCart = this;
            adapter.setLoadMoreView(new LoadMoreAndFooterView());
            adapter.setEnableLoadMore(true);
            // Next-page loading starts when 20 items remain before the end of the list. The loaded
            // callback sets this value again after every page.
            adapter.setPreLoadNumber(20);
            adapter.setOnLoadMoreListener(() -> mPresenter.loadMoreRecommend(tabBean), recyclerView);
            mPresenter.getRecommendInit(tabBean, homeversion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sum of vertical deltas from the top list's onScrolled. It is cleared in onScroll whenever
     * topCurrent is 0.
     */
    private int totalDy = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToTopClick(MainPageScrollEvent event) {
        if (event.type == MainPageScrollEvent.BACK_TO_TOP) {
            if (null == mCoordinatorLayout) return;
            scFunctionClick("返回顶部");
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // 刷新页面数据
        reLoadData(true);

        getNewUserCoupon(event.isLogin, event.isRegister);
        setImMessageDot();
        if (GlobalUser.INSTANCE.isLogin()) {
            fl_login.setVisibility(View.GONE);
        } else {
            fl_login.setVisibility(View.VISIBLE);
        }
    }

    private void getNewUserCoupon(boolean isLogin, boolean isRegister) {
        // The coupon is requested only when the event reports both a login and a new registration,
        // so an ordinary login does not ask for it.
        if (isLogin && isRegister) {
            try {
                mPresenter.getNewUserCoupon(GlobalUser.INSTANCE.getLoginUt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void reLoadData(boolean reInit) {
        try {
            // Scrolls to the top at once, and reloads 200 ms later through a posted runnable, so
            // the reload runs after the scroll request has been handled.
            mCoordinatorLayout.scrollToTop();
            mCoordinatorLayout.postDelayed(() -> {

                try {
                    if (reInit) {
                        initData();
                    }
                    if (null != topAdapter)
                        try {
                            topAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, 200);
            // Runs right away, not in the delayed block, so the host's back-to-top control is
            // reset before the reload finishes.
            if (null != fragmentScrollCallback) fragmentScrollCallback.isMustShowTop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void scrollToTop() {
        try {
            // isAdded guards against a late event after detach. Any running fling is stopped
            // first, otherwise it would keep moving the page after the jump.
            if (isAdded()) {
                mCoordinatorLayout.stopScroll();
                mCoordinatorLayout.scrollToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set when the user closes the floating widget. From then on showFlowView keeps it hidden for
     * this fragment instance.
     */
    boolean isHideFlow = false;

    @Override
    public void showFlowView(PicBean picBean) {
        try {
            // Shows the widget only when it has not been closed, the bean is present and it has a
            // picture URL. In every other case it is hidden.
            if (!isHideFlow && picBean != null && !TextUtils.isEmpty(picBean.picUrl)) {
                suspend_layout.setVisibility(View.VISIBLE);
                GlideUtil.load(suspend_layout.getContext(), picBean.picUrl, suspend_layout.imageView);
                suspend_layout.setOnSuspendClickListener(new Home5FlowFrameLayout.OnSuspendClickListener() {
                    @Override
                    public void performClick() {
                        try {
                            // The jump happens only with a non-empty link. The click is tracked in
                            // either case, with an empty link recorded as "".
                            if (!TextUtils.isEmpty(picBean.linkUrl)) {
                                JumpLink.Jump(picBean);
                            }
                            gioFlowClick(picBean.title, picBean.linkUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void cancelFlow() {
                        if (suspend_layout != null) {
                            suspend_layout.setVisibility(View.GONE);
                        }
                        isHideFlow = true;
                    }
                });

            } else {
                if (null != suspend_layout) suspend_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置是否有弹幕
     *
     * @param bean 访问bean-存储属性
     */
    private void setBullyScreenData(PicBean bean) {
        if (!isExistBullBg || null == bean) {
            lyfRefreshHeader.setWhite(false);
            //无弹幕状态
            ivBullBg.setImageResource(0);
            rlBullBg.setVisibility(View.GONE);
            //设置默认shadow背景，否则不要求显示任何背景。
            ViewGroup.LayoutParams params = searchBg.getLayoutParams();
            // Without a banner, the background shrinks to a 150dp square with the default shadow
            // drawable, and the toolbar layers are cleared.
            params.width = DensityUtils.dip2px(getActivity(), 150);
            params.height = DensityUtils.dip2px(getActivity(), 150);
            searchBg.setLayoutParams(params);
            searchBg.setBackgroundResource(R.drawable.home_normal_bg);
            toolbarSearchRoot.setBackgroundColor(0);
            toolbarBgExtend.setBackgroundColor(0);

            ivLocationIcon.setImageResource(R.drawable.home_location_start_icon);

            //正常状态
            normalSearchStyle();

        } else {
            //计算宽度比
            int windowWidth = RunningEnv.getWindowWidth(getActivity());

            lyfRefreshHeader.setWhite(true);
            //弹幕区域：rl_bullBg>iv_bullBg
            rlBullBg.setVisibility(View.VISIBLE);

            int heightTotal = 0;

            ViewGroup.LayoutParams flowImgParams = rlBullBg.getLayoutParams();
            flowImgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (bean.getHeight() > 0 && bean.getWidth() > 0) {
                //按照头图比例重设置
                heightTotal = (int) (windowWidth * bean.getHeight() * 1.0 / bean.getWidth() * 1.0) + DensityUtils.dip2px(getActivity(), 37);
            } else {
                //设置默认比例：280:375
                heightTotal = (int) (windowWidth * 280.f / 375.f) + DensityUtils.dip2px(getActivity(), 37);
            }
            flowImgParams.height = heightTotal;

            rlBullBg.setLayoutParams(flowImgParams);


            ViewGroup.LayoutParams bgFlowParams = ivBullBg.getLayoutParams();
            bgFlowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ivBullBg.setLayoutParams(bgFlowParams);
            GlideUtil.loadNoReplace(getActivity(), bean.picUrl, ivBullBg);

            //重设置资源背景
            ViewGroup.LayoutParams params = searchBg.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The scrolling background takes the same height as the banner, so the two stay
            // aligned when updateTranslationY shifts them.
            params.height = heightTotal;
            searchBg.setLayoutParams(params);
            searchBg.setBackgroundResource(0);
            // Invalid or missing banner colors fall back to white. The same color fills the search
            // background and both toolbar layers.
            int bgColor = ColorUtils.getColorByStr(bean.bgColor, Color.WHITE);
            searchBg.setBackgroundResource(0);
            searchBg.setBackgroundColor(bgColor);

            ivLocationIcon.setImageResource(R.drawable.home_location_start_icon_white);


            toolbarSearchRoot.setBackgroundColor(bgColor);
            toolbarBgExtend.setBackgroundColor(bgColor);

            //白色弹幕
            bullScreenSearchStyle();
        }

    }

    private boolean isExistBullBg;//是否有弹幕

    /**
     * 展示顶部搜索栏、消息和会员码入口
     *
     * @param bean                搜索栏数据
     * @param bubbleColorsBean    颜色bean
     * @param isExistBullScreenBg 是否有弹幕标识
     * @param picBean             弹幕背景图
     */
    @Override
    public void showHeaderInfo(SearchBean bean, TopLocationBean bubbleColorsBean, boolean isExistBullScreenBg, PicBean picBean) {
        if (bean == null) {
            return;
        }
        try {
            searchWords = bean.searchWords;
            if (null != picBean) {
                // The banner bean takes its background color from the color bean, because
                // setBullyScreenData reads it from bean.bgColor.
                picBean.bgColor = bubbleColorsBean.getBgColor();
            }
            //字体默认配色：bubbleColorsBean.getFontColor()
            String defaultColor = bubbleColorsBean.getFontColor();

            // Must be assigned before setBullyScreenData, which branches on this field.
            this.isExistBullBg = isExistBullScreenBg;
            //初始化弹幕背景
            setBullyScreenData(picBean);

            //消息的数据
            TopLocationBean.TypeItem messager = bubbleColorsBean.getMessage();
            //会员的数据
            TopLocationBean.TypeItem member = bubbleColorsBean.getMember();

            if (null != messager) {
                GlideUtil.loadNoReplace(getContext(), messager.getIcon(), image_home_message);
                text_home_message.setText(messager.getTitle());
                // The server font color wins. If it cannot be parsed, white is used on a banner
                // and dark grey otherwise, matching the icon style chosen for each case.
                text_home_message.setTextColor(ColorUtils.getColorByStr(defaultColor, isExistBullScreenBg ? Color.WHITE : 0xFF333333));
                // Only a route starting with the app's own scheme or with http/https replaces the
                // default click. Otherwise the tap still reaches onClick.
                if (isValidRoute(messager.getRoute())) {//新数据时，给消息增加路由跳转
                    cl_message.setOnClickListener(v -> JumpUtils.toActivity(messager.getRoute()));
                }
            } else {
                text_home_message.setText("消息");
                if (isExistBullScreenBg) {
                    image_home_message.setImageResource(R.drawable.home6_top_bar_message_w);
                    text_home_message.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    image_home_message.setImageResource(R.drawable.home6_top_bar_message_b);
                    text_home_message.setTextColor(ContextCompat.getColor(getContext(), R.color.c333333));
                }
            }
            if (null != member) {
                GlideUtil.loadNoReplace(getContext(), member.getIcon(), image_home_member);
                text_home_member.setText(member.getTitle());
                text_home_member.setTextColor(ColorUtils.getColorByStr(defaultColor, !isExistBullScreenBg ? 0xFF333333 : Color.WHITE));
                if (isValidRoute(member.getRoute())) {
                    cl_member.setOnClickListener(v -> JumpUtils.toActivity(member.getRoute()));
                }
            } else {
                text_home_member.setText("会员码");
                if (isExistBullScreenBg) {
                    image_home_member.setImageResource(R.drawable.home6_top_bar_member_w);
                    text_home_member.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    image_home_member.setImageResource(R.drawable.home6_top_bar_member_b);
                    text_home_member.setTextColor(ContextCompat.getColor(getContext(), R.color.c333333));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isValidRoute(String route) {
        if (TextUtils.isEmpty(route)) return false;
        route = route.trim();
        return route.startsWith("lyf://") || route.startsWith("http://") || route.startsWith("https://");
    }

    /**
     * 展示楼层数据
     *
     * @param success 是否成功
     * @param data    数据
     */
    @Override
    public void showFloor(boolean success, List<Home6TopDataBean> data) {
        // Shows the content again and replaces the floors. The first "newUserV2" floor starts a
        // request for its coupons and products, which later arrives in showNewUser.
        try {
            error.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            try {
                topAdapter.setNewData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < data.size(); i++) {
                Home6TopDataBean topDataBean = data.get(i);
                if ("newUserV2".equals(topDataBean.moduleCode)) {
                    //首页新人数据，合计商品-优惠券
                    mPresenter.getNewUserCouponsAndProducts("newUserV2", "newUserV2", homeversion);
                    break;
                }
            }
            // Called on every success, so a pull-to-refresh that started this load stops spinning.
            swipeRefreshLayout.finishRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showAiEntrance(boolean success, FuncBean funcBean) {
        // The entry is shown only when the request succeeded and at least one AI item exists. The
        // first item supplies both the link and the icon.
        if (success && funcBean != null && funcBean.AIzhushou_home != null && funcBean.AIzhushou_home.size() > 0) {
            iv_lyf_ai.setVisibility(View.VISIBLE);
            ai_url = funcBean.AIzhushou_home.get(0).linkUrl;
            GlideUtil.load(getActivity(), funcBean.AIzhushou_home.get(0).imageUrl, iv_lyf_ai);
        } else {
            iv_lyf_ai.setVisibility(View.GONE);
        }
    }


    @Override
    public void showNewUser(Home6TopDataBean home6TopDataBean) {

        try {
            int size = topAdapter.getData().size();
            for (int j = 0; j < size; j++) {
                Home6TopDataBean topDataBean = topAdapter.getData().get(j);
                if (topDataBean != null && "newUserV2".equals(topDataBean.moduleCode)) {
                    if (home6TopDataBean == null) {
                        try {
                            topAdapter.remove(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Home6NewBornProdBean prod = home6TopDataBean.prod;
                    Home6NewBornCouponBean coupon = home6TopDataBean.coupon;
                    // Removal needs both sides to be empty. With no products but one coupon, the
                    // floor stays and shows the coupon.
                    if ((prod == null || prod.getNewUserProductStoreyDTOS() == null || prod.getNewUserProductStoreyDTOS().size() == 0) &&
                            (coupon == null || coupon.getCouponList() == null || coupon.getCouponList().size() == 0)) {
                        try {
                            topAdapter.remove(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        topDataBean.prod = home6TopDataBean.prod;
                        topDataBean.coupon = home6TopDataBean.coupon;
                        try {
                            topAdapter.notifyItemChanged(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Returns after the first matching floor, so any later "newUserV2" entries are
                    // left as they are.
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void netWorkChange(boolean connect) {
        super.netWorkChange(connect);
        if (connect) {
            try {
                // On reconnect the page reloads only when no floors are loaded yet. Existing
                // content is kept rather than reloaded.
                if (topAdapter != null && topAdapter.getData().size() == 0) {
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showFloorError(String failedMsg) {
        try {
            // The full error view replaces the page only when nothing is loaded. With floors
            // already shown, only the message appears and the old content stays.
            if (null != topAdapter && topAdapter.getData().isEmpty()) {
                error.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            ToastLibUtils.show(failedMsg);
            swipeRefreshLayout.finishRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showRecommendTab(boolean success, List<TabBean> beanList) {
        try {
            // The presenter initialises its tab state first, then the bottom view builds its tab
            // titles from the list.
            mPresenter.initTab();
            mBottomView.notifyTimeTitle(beanList, success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示推荐商品
     *
     * @param success    是否成功
     * @param pageNumber 当前页数
     * @param unique     唯一值
     * @param data       data
     */
    @Override
    public void showRecommendLoadMore(boolean success, int pageNumber, int unique, List<Home5BottomBean> data, String failedMsg) {
        try {
            LogUtilsLib.d(TAG, "showRecommendLoadMore pageNumber：" + pageNumber + " unique：" + unique + " recommend size " + (data != null ? data.size() : 0));
            if (success) {
                // Looks up the adapter registered in shouldLoadData. Page 1 replaces the list,
                // later pages append to it.
                Home5BottomAdapter adapter = viewHashMapAdapter.get(unique);
                if (pageNumber == 1) {
                    if (data == null || data.size() == 0) {
                        if (adapter != null) {
                            View emptyView = new View(getContext());
                            // An empty first page puts a 250dp blank view in place, so the empty
                            // tab still has room to scroll under the sticky header.
                            emptyView.setMinimumHeight(DensityUtils.dip2px(getActivity(), 250));
                            adapter.setEmptyView(emptyView);
                            adapter.setNewData(data);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.setNewData(data);
                            mBottomView.setLoadTracker();
                        }
                    }
                } else {
                    if (data == null || data.size() == 0) {
                        // An empty later page marks the end of the list, so the adapter stops
                        // asking for more pages.
                        adapter.loadMoreEnd();
                        return;
                    }
                    if (adapter != null) {
                        adapter.addData(data);
                    }
                    adapter.loadMoreComplete();
                }
                // Sets the 20-item preload threshold again after each page.
                adapter.setPreLoadNumber(20);
            } else {
                ToastLibUtils.show(failedMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBuyNow(boolean success, ConfirmOrderBean confirmOrderBean) {
        // Hides the loading indicator that buyNow showed, whether or not the order succeeded.
        hideLoading();
        if (success) {
            Bundle bundle = new Bundle();
            if (null != confirmOrderBean) {
                // Without an order bean the confirm page still opens, with only the tracking data
                // in the bundle.
                bundle.putSerializable("key_order_buy_now", confirmOrderBean);
            }
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://orderconfirm", bundle);
        }
    }


    @Override
    public void showSearchHint(boolean success, SearchHintData data) {
        try {
            // Cleared first so that hints from an earlier response never mix with the new ones.
            searchHints.clear();
            if (success && data != null && data.getResult() != null && data.getResult().size() != 0) {
                searchHints.addAll(data.getResult());

                List<String> keywords = new ArrayList<>(searchHints.size());
                for (SearchHint datum : searchHints) {
                    keywords.add(datum.getContent());
                }
                // An extra guard: if the hint list produced no keywords, the default tip text is
                // used.
                if (keywords.isEmpty()) {
                    keywords.add(getResources().getString(R.string.search2_tips_keywords));
                }
                // A missing server duration falls back to 5, which is stored on the search floor
                // with the keywords.
                double duration = data.getSearchHintDuration() == null ? 5d : data.getSearchHintDuration();
                loopFor:
                for (Home6TopDataBean topDataBean : topAdapter.getData()) {
                    if (topDataBean.moduleCode.equals("general_search")) {
                        topDataBean.searchTipList = keywords;
                        topDataBean.searchHintData = searchHints;
                        topDataBean.homeSearchHintDuration = duration;
                        // Redraws the row at the floor's sortPosition rather than at its index in
                        // the loop, so sortPosition must match the adapter position.
                        topAdapter.notifyItemChanged(topDataBean.sortPosition);
                        break loopFor;
                    }
                }
            } else if (getActivity() != null) {
                // On failure, or when no hints come back, the floor shows a single keyword: the
                // header's search words if present, otherwise the default tip. The searchWords
                // case is also added to the hint list as an entry.
                String keyword = getString(R.string.search2_tips_keywords);
                if (!TextUtils.isEmpty(searchWords)) {
                    keyword = searchWords;
                    searchHints.add(new SearchHint(0, "0", null, null, 0, keyword));
                }
                loopFor:
                for (Home6TopDataBean topDataBean : topAdapter.getData()) {
                    if (topDataBean.moduleCode.equals("general_search")) {
                        topDataBean.searchTipList = Collections.singletonList(keyword);
                        topDataBean.searchHintData = searchHints;
                        topAdapter.notifyItemChanged(topDataBean.sortPosition);
                        break loopFor;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void popNewUserCoupon(NewUserCouponBean.NewUserCouponBean_2 newUserCouponBean) {
        showNewUserCouponPop(newUserCouponBean);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Passes the visibility change on to every registered section listener.
        onHomeFragmentToHide(isVisibleToUser, invokeInResumeOrPause);
    }

    public void onHomeFragmentToHide(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        try {
            for (Map.Entry<String, ScrollVisibleToUserChanged> entry : scrollListenerMap.entrySet()) {
                ScrollVisibleToUserChanged value = entry.getValue();
                if (value != null) {
                    value.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增滑动分流观测
     *
     * @param sectionName 区域名称
     * @param listener    监听
     */
    @Override
    public void setSetScrollVisibleListener(String sectionName, ScrollVisibleToUserChanged listener) {
        // Registers one listener per section name. A listener already under that name is removed
        // and destroyed first. Passing null only unregisters and destroys the old one.
        if (null == this.scrollListenerMap) return;
        ScrollVisibleToUserChanged changed = this.scrollListenerMap.remove(sectionName);
        if (null != changed) {
            changed.onDestroy();
        }
        if (null != listener)
            this.scrollListenerMap.put(sectionName, listener);
    }

    //仅在 RESUMED 且未被隐藏时视为对用户可见
    @Override
    public boolean getVisibleToUser() {

        boolean fragmentVisible = false;
        try {
            // getViewLifecycleOwner throws when the fragment has no view. That case is caught and
            // reported as not visible.
            fragmentVisible = getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentVisible && !isHideFragment;
    }

    /**
     * Section name to listener map. It feeds onScrollStateChange, visibility changes and
     * onDestroy.
     */
    private HashMap<String, ScrollVisibleToUserChanged> scrollListenerMap = new HashMap<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Destroys every section listener when the fragment itself is destroyed. Entries are
            // not removed from the map.
            for (Map.Entry<String, ScrollVisibleToUserChanged> entry : scrollListenerMap.entrySet()) {
                ScrollVisibleToUserChanged value = entry.getValue();
                if (value != null) {
                    value.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加入购物车
     *
     * @param view    view
     * @param spuCode spuCode
     * @param obj     AddCartGIOBean
     */
    @Override
    public void addCart(View view, String spuCode, AddCartGIOBean obj) {
        try {
            ShopCartHelper.addMallShopCart(requireContext(), spuCode, 1, null, null, obj,
                    ((success, msg, needAnim) -> {
                        if (success) {
                            if (view instanceof BadgeCartView && needAnim) {
                                ((BadgeCartView) view).startBadgeAnim(isFinished -> {
                                    if (!isFinished)
                                        ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "加入购物车成功");
                                    return Unit.INSTANCE;
                                });
                            } else {
                                ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "添加购物车成功");
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * buy now
     *
     * @param id  id
     * @param num num
     */
    @Override
    public void buyNow(String id, int num) {
        if (mPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        showLoading();
        mPresenter.buyNow(id, num);
    }

    @Override
    public void specifications(String spuCode) {
        showSpecPop(1, spuCode);
    }

    public void showSpecPop(int type, String spuCode) {
        try {
            // Only one spec popup at a time. A tap while one is open is ignored.
            if (null != specPopWindow && specPopWindow.isShowing()) {
                return;
            }

            specPopWindow = new NewSpecPopWindow(getActivity(), spuCode);
            // Opens with the quantity remembered from the last popup. dismiss stores the chosen
            // number again when it reports a product id.
            specPopWindow.inputNumber(selectNum);
            specPopWindow.setActionCallback(new ActionCallback() {
                @Override
                public void addShopCart(int type, String id, int num, String skuId, String cardAmount, String activityName, String sellerId) {
                    try {
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }
                        // Only type 1, immediate purchase, is handled here, and it requires login
                        // first. Other types return without action.
                        if (type == 1) {
                            //立即购买
                            if (JumpUtils.needLogin())
                                return;

                            buyNow(id, num);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void dismiss(String id, String sid, int num) {
                    try {
                        if (!TextUtils.isEmpty(id)) {
                            selectNum = num;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabItem(String tabName, int selectNum) {
                }
            });
            specPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private NewUserCouponPopWindow newUserCouponPopWindow;

    public void showNewUserCouponPop(NewUserCouponBean.NewUserCouponBean_2 coupons) {
        if (coupons == null) {
            return;
        }
        try {
            // A popConfig of 0 turns the popup off. A null popConfig still lets it show.
            if (coupons.getPopConfig() != null && coupons.getPopConfig() == 0) {
                return;
            }
            // Skipped when there is neither a picture nor any coupon, since the popup would have
            // nothing to display.
            if (TextUtils.isEmpty(coupons.getAppPopPic()) && (coupons.getCouponDTOList() == null || coupons.getCouponDTOList().isEmpty())) {
                return;
            }

            if (null != newUserCouponPopWindow && newUserCouponPopWindow.isShowing()) {
                return;
            }
            newUserCouponPopWindow = new NewUserCouponPopWindow(getActivity(), coupons);
            // The popup takes five sixths of the screen width. On a 1080px screen that is 1080 -
            // 180 = 900px, centred on the root view.
            newUserCouponPopWindow.setWidth(RunningEnv.getScreenWidth() - RunningEnv.getScreenWidth() / 6);
            newUserCouponPopWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 滑动到指定顶部的功能点按钮Function
     *
     * @param functionName 页面标题
     */
    private void scFunctionClick(String functionName) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("functionName_var", functionName);// 功能名称
            map.put("pagePitName_var", functionName);// 页面标题
            GrowingIOUtils.growingOne("hpFunctionClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页浮窗
     */
    private void gioFlowClick(String flowName, String flowId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flowArea_var", "APP首页浮窗");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("flowName_var", flowName == null ? "" : flowName);
            map.put("pageId_var", flowId == null ? "" : flowId);
            map.put("productId_var", "");
            GrowingIOUtils.growingOne("APPSYfuchuang", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * APP首页切换地址
     */
    private void gioAddressClick() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flowArea_var", "APP首页切换地址");
            map.put("functionName_var", "APP首页切换地址");
            GrowingIOUtils.growingOne("APPSYqiehuandiz", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP首页搜索
     */
    private void clickSearchView(String functionName, String flowName) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flowArea_var", "APP首页搜索框");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", functionName);
            map.put("flowName_var", flowName == null ? "" : flowName);
            GrowingIOUtils.growingOne("APPSYsousuok", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面浏览埋点
     */
    private void nativePageView() {
        Map<String, String> pageMap = new HashMap<>();
        // Reports the page view with the previous page id. The page id comes from dotschema, with
        // "" when it is null.
        pageMap.put("prePageId_var", GrowingIOUtils.getLastPageId());
        pageMap.put("pageId_var", dotschema == null ? "" : dotschema);
        pageMap.put("pageName_var", "商城");
        GrowingIOUtils.growingOne("nativePageView", pageMap);
    }

    @Override
    public void onGlobalLocationChanged(MapLocation loc) {

        try {
            // 定位结果变化时刷新地址，城市变化则重新加载
            updateArea();
            String newCityCode = GlobalLocation.getInstance().getCityCode();
            if (null != newCityCode && !newCityCode.equals(lastCityCode)) {
                reLoadData(true);
            }
            // Assigned even when the new code is null, so a later valid code after a null counts
            // as a change and reloads.
            lastCityCode = newCityCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initView, so location callbacks never touch views of a
        // destroyed layout.
        super.onDestroyView();
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap at its intrinsic size. A drawable with no
     * intrinsic size makes createBitmap throw, which is caught, and null is returned.
     */
    private Drawable copyDrawable(Drawable org) {
        if (org == null) return null;
        try {
            Bitmap bm = Bitmap.createBitmap(org.getIntrinsicWidth(), org.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            org.draw(canvas);
            //返回原图的拷贝图片
            return new BitmapDrawable(null, bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns the whole root grey with saturation 0, or back to normal colours with 1. It does this
     * by setting a color-matrix paint on the root's hardware layer.
     */
    private void setBlackWhite(boolean on) {
        /**
         * Canvas画布底层也是一个Bitmap，所以直接对Paint进行颜色Filter也是可以的。
         * hardware加速的View直接对应的是底层的FrameBuffer，所以这种情况对paint的颜色Filter是不生效的。
         */
        if (rl_root != null) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(on ? 0 : 1);//0位灰白色彩
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            rl_root.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * 首页加载埋点上报
     */
    private void gioOnLoadPage() {
        try {
            if (getActivity() == null) {
                return;
            }
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("flowArea_var", "APP首页加载");
            paramMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            paramMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZshouyejiaz", paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void selectBannerPositon(int position) {
    }
}
