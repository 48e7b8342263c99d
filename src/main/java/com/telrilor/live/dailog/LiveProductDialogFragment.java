/*
 * Shows the live-stream product showcase as a bottom sheet four fifths of the screen tall: a
 * sub-venue banner, a horizontal coupon strip, a collapsing app bar, and one ProductListView per
 * goods group, switched by a tab view. show() reads the stream number, share code, store code and
 * product count from the arguments before the window is built. setWindowAttributes then runs
 * initView, which also requests the sub-venue, and initData, which requests the coupons and groups
 * when a user is logged in. All requests are added to the shared RxManager, which is cleared in
 * onDestroy, and load or network failures appear in the error panel through productStatusListener.
 */
package com.telrilor.live.dailog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.bean.SubVenueBean;
import com.telrilor.live.dailog.adapter.ProductCouponAdapter;
import com.telrilor.live.dailog.listener.ProductSearchListener;
import com.telrilor.live.dailog.listener.ProductStatusListener;
import com.telrilor.live.dailog.views.AppBarStateChangeListener;
import com.telrilor.live.dailog.views.ProductListView;
import com.telrilor.live.dailog.views.ProductLiveTabView;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every ProductListView created here gets this fragment as its search listener, so a search from
 * any group opens LiveSearchProductDialogFragment.
 */
public class LiveProductDialogFragment extends LiveBaseDialogFragment implements ProductSearchListener {

    private ConstraintLayout cl_top;
    private ImageView image_top;
    private RxManager rxManager;
    private TextView noProductText, mtvError, mtvRefresh;
    private View mclError;
    private ConstraintLayout cl_tab;
    private TextView tv_discount;
    private View clMain, vBottomBg, vCouponRetract;
    private RoundAngleImageView mRoundAngleImageView;
    private RoundConstraintLayout vCoupon;
    private AppBarLayout appMain;
    private ImageView ivClose;
    private TextView mtv_expand;
    private RecyclerView rvCoupon;

    private TextView productNum;
    private RelativeLayout rlContent;
    private ProductListView shopListView;
    private boolean waitingLogin;
    private String number, shareCode, storeCode, pNum;

    private List<LiveCouponBean> couponBeans = new ArrayList<>();
    private ProductCouponAdapter couponAdapter;
    private ProductNumListener numListener;


    private ProductLiveTabView tabView;
    private LiveSearchProductDialogFragment mLiveSearchProductDialogFragment;
    private List<ProductListView> contents = new ArrayList<>();

    private UserBean accountInfo;

    /**
     * Returns true when no account is logged in, and stores the fetched account in accountInfo as
     * a side effect.
     */
    public boolean checkLogin() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        return accountInfo == null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_product_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // 设置Window的相关属性
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);  //添加动画
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = display.getHeight() * 4 / 5;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Must be set before initView, because initView calls subVenue, which adds its request to
        // rxManager.
        rxManager = RxManager.getInstance();
        initView();
        initData();

    }


    /**
     * Set only when the sub-venue request returns code "0" with data; the banner click and
     * setMainRadius both read it.
     */
    private SubVenueBean mSubVenueBean;

    private void initView() {
        cl_top = (ConstraintLayout) findViewById(R.id.cl_top);
        image_top = (ImageView) findViewById(R.id.image_top);
        noProductText = (TextView) findViewById(R.id.no_product);
        mtvError = (TextView) findViewById(R.id.mtv_error);
        mtvRefresh = (TextView) findViewById(R.id.mtv_refresh);
        mclError = findViewById(R.id.mcl_error);
        cl_tab = (ConstraintLayout) findViewById(R.id.cl_tab);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        clMain = findViewById(R.id.cl_main);
        mRoundAngleImageView = (RoundAngleImageView) findViewById(R.id.mRoundAngleImageView);
        vCoupon = (RoundConstraintLayout) findViewById(R.id.v_coupon);
        vCouponRetract = findViewById(R.id.v_coupon_retract);
        appMain = (AppBarLayout) findViewById(R.id.app_main);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mtv_expand = (TextView) findViewById(R.id.mtv_expand);
        rvCoupon = (RecyclerView) findViewById(R.id.rv_coupon);
        productNum = (TextView) findViewById(R.id.product_num);
        // Tapping the total label and tapping the close icon both dismiss the dialog.
        productNum.setOnClickListener(v -> {
            dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        mtv_expand.setOnClickListener(v -> {
            //展开
            appMain.setExpanded(true);
        });

        // Prefers appJumpUrl over jumpUrl. Does nothing before sub-venue data arrives or when both
        // URLs are empty.
        image_top.setOnClickListener(v -> {
            if (mSubVenueBean != null) {
                if (!TextUtils.isEmpty(mSubVenueBean.appJumpUrl) || !TextUtils.isEmpty(mSubVenueBean.jumpUrl)) {
                    JumpUtils.toActivity(!TextUtils.isEmpty(mSubVenueBean.appJumpUrl) ? mSubVenueBean.appJumpUrl : mSubVenueBean.jumpUrl);
                }
            }
        });

        // Its response handler only touches views bound above this line, so the later lookups
        // cannot affect it.
        subVenue();
        tabView = (ProductLiveTabView) findViewById(R.id.tab_view);
        vBottomBg = findViewById(R.id.v_bottom_bg);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        // The collapsed state shows the retract strip and switches the main background. Every
        // other state restores the rounded background and hides the strip, and vBottomBg stays
        // fully opaque in both.
        appMain.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                LogUtilsLib.d("滑动状态", state.name() + i);
                if (state == State.COLLAPSED) {
                    // 折叠状态
                    vBottomBg.setAlpha(1);
                    clMain.setBackgroundResource(R.drawable.live_share_coupon_top_bg);
                    vCouponRetract.setVisibility(View.VISIBLE);

                } else {
                    //非折叠状态
                    clMain.setBackgroundResource(R.drawable.live_product_dialog_shape_2);
                    vCouponRetract.setVisibility(View.GONE);
                    vBottomBg.setAlpha(1);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCoupon.setLayoutManager(layoutManager);
        couponAdapter = new ProductCouponAdapter(getContext(), couponBeans);
        // Receiving a coupon reloads the whole coupon list from the server.
        couponAdapter.setReceiveListener(() -> getCoupons());
        rvCoupon.setAdapter(couponAdapter);


        // This calls the private tab switcher show(int), not the DialogFragment
        // show(FragmentManager, String).
        tabView.setOnCheckedListener(index -> {
            show(index);
        });
        // Placeholder count until updateTotal runs in initData.
        productNum.setText("全部商品" + 0);

        // When logged out, the refresh button opens phone-number verification instead of
        // reloading.
        mtvRefresh.setOnClickListener(v -> {
            if (checkLogin()) {
                //手机号登录
                JumpUtils.toActivity("lyf://phonenumberverify");
                return;
            }

            initData();
        });


        // When logged out, the error panel becomes a login prompt. When logged in with no network,
        // the network-error state is shown, but initData still sends its requests.
        if (checkLogin()) {
            //去登录
            mtvError.setText("登陆后可查看商品橱窗");
            mtvRefresh.setText("立即登陆");
            mclError.setVisibility(View.VISIBLE);

        } else {
            //已登录但没网
            if (!Utils.getApp().isNetConnected) {
                if (productStatusListener != null) {
                    productStatusListener.onNetError();
                }
            }
        }


    }

    /**
     * 搜索
     */
    @Override
    public void onProductSearch(int position) {
        // Only one search dialog is kept: an earlier one is dismissed before a new one replaces
        // it.
        if (mLiveSearchProductDialogFragment != null) {
            mLiveSearchProductDialogFragment.dismiss();
        }
        mLiveSearchProductDialogFragment = new LiveSearchProductDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LiveConstants.LIVE_NUMBER, number);
        bundle.putString(LiveConstants.LIVE_SHARE_CODE, shareCode);
        bundle.putString(LiveConstants.LIVE_PRODUCT_NUM, pNum);
        bundle.putString(LiveConstants.LIVE_STORE_CODE, storeCode);
        // The caller's int is forwarded to the search dialog under LIVE_SERVICETYPE.
        bundle.putInt(LiveConstants.LIVE_SERVICETYPE, position);

        mLiveSearchProductDialogFragment.setArguments(bundle);
        if (getActivity() != null) {
            mLiveSearchProductDialogFragment.show(getActivity().getSupportFragmentManager(), "LiveSearchProductDialogFragment");
        }
    }


    /**
     * 直播下商品橱窗上方的子会场信息接口
     */
    public void subVenue() {
        // Code "0" with data shows the banner and sets the coupon card's radius to 0. Any other
        // result, including an exception while binding, hides the banner and gives the card a 16dp
        // radius.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).subVenue(number), new RxObservableListener<BaseResponse<SubVenueBean>>(null) {

            @Override
            public void onNext(BaseResponse<SubVenueBean> t) {
                super.onNext(t);
                try {
                    if ("0".equals(t.code)) {
                        if (t.data != null) {
                            mSubVenueBean = t.data;
                            vCoupon.setRadius(DensityUtils.dip2px(getContext(), 0));
                            cl_top.setVisibility(View.VISIBLE);
                            tv_discount.setText(t.data.title);
                            GlideUtil.loadNoReplace(getContext(), t.data.pic, image_top);
                        } else {
                            vCoupon.setRadius(DensityUtils.dip2px(getContext(), 16), 3);
                            cl_top.setVisibility(View.GONE);

                        }
                    } else {
                        vCoupon.setRadius(DensityUtils.dip2px(getContext(), 16), 3);
                        cl_top.setVisibility(View.GONE);
                    }
                    // Runs after mSubVenueBean is set so the main background takes the banner into
                    // account; it is skipped if binding throws.
                    setMainRadius();
                } catch (Exception e) {
                    e.printStackTrace();
                    vCoupon.setRadius(DensityUtils.dip2px(getContext(), 16), 3);
                    cl_top.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initData() {
        // When logged out nothing loads; onResume and the refresh button also check login before
        // loading.
        if (checkLogin()) {
            //去登录
            waitingLogin = true;
            return;
        }
        // pNum is the product count read from the arguments in show().
        updateTotal(pNum);
        getCoupons();
        getGoodsGroups();
    }


    /**
     * Passed to each ProductListView, and also called from initView for the offline case.
     */
    private ProductStatusListener productStatusListener = new ProductStatusListener() {
        @Override
        public void onError() {
            // setBounds is required because setCompoundDrawables draws nothing for a drawable
            // without bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_no_shop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mtvError.setCompoundDrawables(null, drawable, null, null);
            mtvError.setText("橱窗努力加载中，可手动刷新");
            mclError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNetError() {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_no_network);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mtvError.setCompoundDrawables(null, drawable, null, null);
            mtvError.setText("手机网络不太顺畅，请检查网络状态");
            mclError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            mclError.setVisibility(View.GONE);
        }
    };


    /**
     * 初始化分组
     *
     * @param groups
     */
    private void initCate(List<GoodsGroup> groups) {
        // Rebuilds the list views from scratch. The first group with isDefault == 1 is chosen,
        // else index 0; for example, isDefault values [0,1,1] select index 1.
        contents.clear();
        int checkIndex = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isDefault == 1) {
                checkIndex = i;
                break;
            }
        }
        if (checkIndex == -1) {
            checkIndex = 0;
        }
        //回填默认选中的选中状态
        GoodsGroup checkedGroup;
        // Has the same effect as marking groups.get(checkIndex) selected; with an empty list
        // nothing is marked.
        for (int i = 0; i < groups.size(); i++) {
            if (i == checkIndex) {
                checkedGroup = groups.get(i);
                checkedGroup.isSelected = true;
                break;
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            // Builds one view per group, all sharing rxManager and productStatusListener. All are
            // created up front, but only the shown one is attached to rlContent.
            ProductListView productListView = new ProductListView(mContext, number, shareCode, groups.get(i).serviceType, storeCode, productStatusListener, rxManager, false);
            productListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            productListView.setRoductSearchListener(this);
            contents.add(productListView);
        }
        // With no groups checkIndex stays 0, and show(0) then returns early because contents is
        // empty.
        if (!contents.isEmpty()) {
            noProductText.setVisibility(View.GONE);
            appMain.setExpanded(true);
        } else {
            noProductText.setVisibility(View.VISIBLE);
        }
        // Must come before show(), which reads the chosen group back from tabView.getGroups().
        tabView.setGroups(groups);
        show(checkIndex);

    }


    /**
     * 初始化优惠券列表
     *
     * @param datas
     */
    private void initCoupon(List<LiveCouponBean> datas) {
        //设置新数据
        couponBeans.clear();
        if (datas != null) {
            couponBeans.addAll(datas);
        }
        AppBarLayout.LayoutParams cl = (AppBarLayout.LayoutParams) cl_tab.getLayoutParams();

        // With coupons present, a -15dp top margin pulls the tab bar up over the coupon card.
        if (!couponBeans.isEmpty()) {
            //如果有优惠券
            cl.topMargin = DensityUtils.dip2px(getContext(), -15);
            vCoupon.setVisibility(View.VISIBLE);
            // More than two coupons get a 97dp strip; one or two coupons get a 68dp strip.
            if (datas.size() > 2) {
                updateCouponHeight(DensityUtils.dp2px(getContext(), 97));
            } else {
                updateCouponHeight(DensityUtils.dp2px(getContext(), 68));
            }
            vBottomBg.setAlpha(1);

        } else {
            //如果没有优惠券
            cl.topMargin = DensityUtils.dip2px(getContext(), -0);
            vCoupon.setVisibility(View.GONE);
            vBottomBg.setAlpha(1);

        }
        // setMainRadius reads couponBeans, so it runs after the list is refilled.
        setMainRadius();
        cl_tab.setLayoutParams(cl);
        couponAdapter.notifyDataSetChanged();

    }

    private void setMainRadius() {
        // The main panel uses the no-radius background only when there are no coupons and a
        // sub-venue banner exists.
        if (couponBeans.size() == 0 && mSubVenueBean != null) {
            clMain.setBackgroundResource(R.drawable.live_product_dialog_no_radius_shape);
        } else {
            clMain.setBackgroundResource(R.drawable.live_product_dialog_shape_2);
        }
    }


    private void updateBottomBgTopMargin(int margin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomBg.getLayoutParams();
        layoutParams.topMargin = margin;
        if (margin == 0) {
            ConstraintLayout.LayoutParams layoutParamsGoTop = (ConstraintLayout.LayoutParams) tabView.getLayoutParams();
            layoutParamsGoTop.topMargin = margin;

        } else {
            ConstraintLayout.LayoutParams layoutParamsGoTop = (ConstraintLayout.LayoutParams) tabView.getLayoutParams();
            layoutParamsGoTop.topMargin = DensityUtils.dp2px(getContext(), 0);
        }
    }

    /**
     * The cast requires rvCoupon's parent in the layout to be a LinearLayout.
     */
    private void updateCouponHeight(int h) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvCoupon.getLayoutParams();
        layoutParams.height = h;
        rvCoupon.setLayoutParams(layoutParams);
    }


    /**
     * 展示指定的子视图
     *
     * @param index
     */
    private void show(int index) {
        // The container is always cleared first, so an empty contents list or a negative index
        // leaves it blank. The index must also be valid for both contents and the tab view's
        // groups.
        rlContent.removeAllViews();
        if (contents.isEmpty() || index < 0) {
            return;
        }
        GoodsGroup groupBean = tabView.getGroups().get(index);
        // Reports the 1-based tab position: tab index 2 is sent as position 3.
        appYZBgouwujiafenl(groupBean.serviceName, (index + 1));
        shopListView = contents.get(index);
        rlContent.addView(contents.get(index));
        contents.get(index).show();
    }

    /**
     * Sends the tab-click event through GrowingIOUtils.growingOne under the key
     * APPYZBgouwujiafenl. Any exception is caught and printed so that tracking does not stop tab
     * switching.
     */
    private void appYZBgouwujiafenl(String flowName, int position) {
        try {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("flowArea_var", "APP伊直播购物架分类Icon");
            parameters.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            parameters.put("skuId_var", "");
            parameters.put("goodsAmount_var", "");
            parameters.put("productTotlePrice_var", "");
            parameters.put("position_var", position + "");
            parameters.put("flowName_var", flowName);
            parameters.put("pageId_var", "");
            parameters.put("productIdN_var", "");
            GrowingIOUtils.growingOne("APPYZBgouwujiafenl", parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Arguments must be set before show(), because these fields feed the requests made in
            // setWindowAttributes. Any exception here, including missing arguments, is caught, and
            // the dialog is then not shown.
            number = getArguments().getString(LiveConstants.LIVE_NUMBER);
            shareCode = getArguments().getString(LiveConstants.LIVE_SHARE_CODE);
            storeCode = getArguments().getString(LiveConstants.LIVE_STORE_CODE);
            pNum = getArguments().getString(LiveConstants.LIVE_PRODUCT_NUM);

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume while logged in, loads the goods that waited for the login, or else
        // calls getCloudCarData on shopListView if it is set.
        if (checkLogin()) {
            return;
        }
        if (waitingLogin) {
            waitingLogin = false;
            initData();
            return;
        }
        if (shopListView != null) {
            shopListView.getCloudCarData();
        }
    }

    public void setNumListener(ProductNumListener numListener) {
        this.numListener = numListener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the RxManager that every request in this fragment was added to.
        if (rxManager != null) {
            rxManager.clear();
        }

    }

    public void updateTotal(String pNum) {
        // A null pNum or the text "null" becomes "0", so neither the label nor the listener gets
        // null.
        if (pNum == null || "null".equals(pNum)) {
            pNum = "0";
        }
        productNum.setText("全部商品" + pNum);
        if (numListener != null) {
            // The listener gets the normalized count. To receive the first count from initData, it
            // must be set before the dialog is shown.
            numListener.onNum(pNum);
        }
    }


    /**
     * 获取优惠券
     */
    public void getCoupons() {
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveCoupons(number), new RxObservableListener<BaseResponse<List<LiveCouponBean>>>(null) {

            @Override
            public void onNext(BaseResponse<List<LiveCouponBean>> t) {
                super.onNext(t);
                try {
                    // A non-zero code shows the server message. Exceptions while binding are
                    // swallowed, leaving the coupon list as it was.
                    if ("0".equals(t.code)) {
                        initCoupon(t.getData());

                    } else {
                        ToastLibUtils.show(t.getAllMessage());
                    }
                } catch (Exception e) {

                }
            }


        });

    }


    /**
     * 商品分组列表查询
     */
    public void getGoodsGroups() {
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveNumberServiceType(number), new RxObservableListener<BaseResponse<List<GoodsGroup>>>(null) {

            @Override
            public void onNext(BaseResponse<List<GoodsGroup>> t) {
                super.onNext(t);
                // Drops responses that arrive after the fragment is detached, when its views and
                // mContext can no longer be used.
                if (!isAdded()) {
                    return;
                }

                if ("0".equals(t.code)) {
                    initCate(t.getData());
                } else {
                    ToastLibUtils.show(t.getAllMessage());
                }

            }


        });

    }


    /**
     * Receives the normalized product count from updateTotal.
     */
    public interface ProductNumListener {
        void onNum(String num);
    }

    protected boolean canCancel() {
        return false;
    }
}
