/*
 * Bottom dialog for searching a live room's products. show() copies the room identifiers from the
 * arguments. setWindowAttributes then sizes the window, gets the RxManager instance, binds views,
 * builds one ProductListView from those identifiers, and places it in rlContent. Searches are
 * delegated to that list view. It reports load results back through productStatusListener, which
 * toggles the shared error panel. A missing account turns the same panel into a login prompt.
 * Coupons are requested through LiveApiService when the coupon adapter asks, and they are kept in
 * one list shared with that adapter. rxManager is cleared in onDestroy.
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
import android.widget.EditText;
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
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.dailog.adapter.ProductCouponAdapter;
import com.telrilor.live.dailog.listener.ProductStatusListener;
import com.telrilor.live.dailog.views.ProductListView;
import com.telrilor.live.dailog.views.ProductTabView;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索直播间商品
 */
public class LiveSearchProductDialogFragment extends LiveBaseDialogFragment {
    private AppBarLayout appMain;
    private ImageView ivClose;

    private RecyclerView rvCoupon;
    private View vCoupon;
    private ProductTabView tabView;
    private RelativeLayout rlContent;
    private View clMain;
    private View vBottomBg;
    private ProductListView listView;
    private ProductListView shopListView;
    private TextView noProductText;
    private TextView productNum;
    private String number;
    private String pNum;
    private int serviceType;
    private String shareCode, storeCode;
    private ProductCouponAdapter couponAdapter;
    /**
     * The same list instance is given to couponAdapter, so initCoupon must refill it in place
     * rather than replace it.
     */
    private List<LiveCouponBean> couponBeans = new ArrayList<>();
    /**
     * Holds the ProductListView pages that show(int) can place into rlContent. Indexes passed to
     * show must stay within its size.
     */
    private List<ProductListView> contents = new ArrayList<>();
    private UserBean accountInfo;
    private ImageView image_back;
    private TextView tv_search;
    private EditText et_keyword;
    /**
     * 登录提示
     */
    private View mclError;
    private TextView mtvError;
    private TextView mtvRefresh;

    private ProductNumListener numListener;
    private RxManager rxManager;
    /**
     * Passed to the product list view to report load results. The two error branches set a top
     * drawable and text, then reveal mclError, and success hides the panel.
     */
    private ProductStatusListener productStatusListener = new ProductStatusListener() {
        @Override
        public void onError() {
            Drawable nodata = ContextCompat.getDrawable(getContext(), R.drawable.live_no_shop);
            // setCompoundDrawables draws nothing unless bounds are set, so bounds come from the
            // drawable's minimum size.
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            mtvError.setCompoundDrawables(null, nodata, null, null);
            mtvError.setText("橱窗努力加载中，可手动刷新");
            mclError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNetError() {
            Drawable nonet = ContextCompat.getDrawable(getContext(), R.drawable.live_no_network);
            nonet.setBounds(0, 0, nonet.getMinimumWidth(), nonet.getMinimumHeight());
            mtvError.setCompoundDrawables(null, nonet, null, null);
            mtvError.setText("手机网络不太顺畅，请检查网络状态");
            mclError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            mclError.setVisibility(View.GONE);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.live_search_product_dialog;
    }
    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);

        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is four fifths of the display height, so a 2000px-tall display gives a 1600px
        // dialog.
        lp.height = d.getHeight() * 4 / 5;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // rxManager must be assigned before setLiveView, which passes it into the ProductListView.
        rxManager = RxManager.getInstance();
        initView();
        setLiveView();
        initData();
    }

    private void setLiveView() {
        // Built from fields read from the arguments, which are read again here so they are set
        // even when the fragment is recreated without show(FragmentManager, String).
        if (getArguments() != null) {
            number = getArguments().getString(LiveConstants.LIVE_NUMBER);
            serviceType = getArguments().getInt(LiveConstants.LIVE_SERVICETYPE);
            shareCode = getArguments().getString(LiveConstants.LIVE_SHARE_CODE);
            storeCode = getArguments().getString(LiveConstants.LIVE_STORE_CODE);
            pNum = getArguments().getString(LiveConstants.LIVE_PRODUCT_NUM);
        }
        listView = new ProductListView(mContext, number, shareCode, serviceType, storeCode, productStatusListener, rxManager, true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams);
        contents.add(listView);
        // Calls the private show(int), not the fragment's show, and places the page at index 0.
        show(0);
    }

    public boolean checkLogin() {
        // Returns true when no account info is stored, meaning the user is not logged in. It also
        // caches the result in accountInfo.
        accountInfo = AccountLoginHelper.getAccountInfo();
        return accountInfo == null;
    }

    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        noProductText = (TextView) findViewById(R.id.no_product);
        mtvError = (TextView) findViewById(R.id.mtv_error);
        mtvRefresh = (TextView) findViewById(R.id.mtv_refresh);
        mclError = findViewById(R.id.mcl_error);
        clMain = findViewById(R.id.cl_main);
        vCoupon = findViewById(R.id.v_coupon);
        appMain = (AppBarLayout) findViewById(R.id.app_main);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rvCoupon = (RecyclerView) findViewById(R.id.rv_coupon);
        productNum = (TextView) findViewById(R.id.product_num);
        productNum.setOnClickListener(v -> dismiss());
        ivClose.setOnClickListener(v -> dismiss());
        image_back.setOnClickListener(v -> dismiss());
        tv_search.setOnClickListener(v -> {
            // Checks the raw text without trimming, so a query of only spaces is still passed to
            // startSearch.
            if (TextUtils.isEmpty(et_keyword.getText().toString())) {
                ToastLibUtils.show("请输入搜索内容");
            } else {
                listView.startSearch(et_keyword.getText().toString());
            }
        });
        tabView = (ProductTabView) findViewById(R.id.tab_view);
        vBottomBg = findViewById(R.id.v_bottom_bg);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCoupon.setLayoutManager(layoutManager);
        couponAdapter = new ProductCouponAdapter(getContext(), couponBeans);
        // A receive action in the coupon list triggers a fresh coupon request, whose result
        // rebuilds the list through initCoupon.
        couponAdapter.setReceiveListener(() -> {
            //领券
            getCoupons();
        });
        rvCoupon.setAdapter(couponAdapter);

        //设置默认的商品数量0件
        productNum.setText("全部商品0");
        //设置登录
        mtvRefresh.setOnClickListener(v -> {
            //跳登录
            if (checkLogin()) {
                // Only opens the verification route when not logged in. When logged in, this click
                // runs the search in the box again.
                JumpUtils.toActivity("lyf://phonenumberverify");
            } else {
                listView.startSearch(et_keyword.getText().toString());
            }
        });
        //检测网络和登录
        if (checkLogin()) {
            // When not logged in, the panel is a login prompt and the network check is skipped.
            // When logged in but offline, the no-network state is shown instead.
            mtvError.setText("登陆后可查看商品橱窗");
            mtvRefresh.setText("立即登陆");
            mclError.setVisibility(View.VISIBLE);
        } else {
            if (!Utils.getApp().isNetConnected) {
                if (productStatusListener != null) {
                    productStatusListener.onNetError();
                }
            }
        }
    }

    private void initData() {
        // Returns immediately when not logged in.
        if (checkLogin()) {
            return;
        }
    }



    private void initCate(List<GoodsGroup> groups) {
        contents.clear();
        for (int i = 0; i < groups.size(); i++) {
        }
        // If contents ends up empty, the app bar is hidden and the no-product text is shown.
        // Otherwise the app bar is expanded. The tab view receives the groups either way.
        if (contents.size() > 0) {
            noProductText.setVisibility(View.GONE);
            appMain.setExpanded(true);
        } else {
            appMain.setVisibility(View.GONE);
            noProductText.setVisibility(View.VISIBLE);
        }
        tabView.setGroups(groups);
    }

    private void initCoupon(List<LiveCouponBean> couponBeans) {
        this.couponBeans.clear();
        // A null argument leaves the shared list empty, which leads to the no-coupon layout below.
        if (couponBeans != null) {
            this.couponBeans.addAll(couponBeans);
        }

        if (this.couponBeans.size() > 0) {
            updateBottomBgTopMargin(DensityUtils.dp2px(mContext, 10));
            vCoupon.setVisibility(View.VISIBLE);
            //1行2行
            if (couponBeans.size() > 2) {
                updateCouponHeight(DensityUtils.dp2px(mContext, 97));
            } else {
                updateCouponHeight(DensityUtils.dp2px(mContext, 68));
            }
            vBottomBg.setAlpha(1);
        } else {
            updateBottomBgTopMargin(0);
            vCoupon.setVisibility(View.GONE);
            vBottomBg.setAlpha(1);
        }
        // A full refresh is needed because the shared list was cleared and refilled in place.
        couponAdapter.notifyDataSetChanged();

    }

    private void updateBottomBgTopMargin(int topMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomBg.getLayoutParams();
        layoutParams.topMargin = topMargin;
        vBottomBg.setLayoutParams(layoutParams);

        // A zero margin also zeroes the tab view's top margin. Any other value gives the tab view
        // a fixed 10dp, whatever topMargin was passed.
        if (topMargin == 0) {
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams1.topMargin = topMargin;
            tabView.setLayoutParams(layoutParams1);
        } else {
            //防止tabview的topMargin被赋值为0
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams1.topMargin = DensityUtils.dp2px(mContext, 10);
            tabView.setLayoutParams(layoutParams1);
        }
    }

    private void updateCouponHeight(int height) {
        // The cast requires rvCoupon's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvCoupon.getLayoutParams();
        layoutParams.height = height;
        rvCoupon.setLayoutParams(layoutParams);
    }

    private void show(int position) {
        // Always empties rlContent first, so at most one page is shown. With no pages, or a
        // negative position, it stays empty.
        rlContent.removeAllViews();
        if (contents.size() != 0 && position >= 0) {
            rlContent.addView(contents.get(position));
            contents.get(position).show();
        }
    }

    private void appYZBgouwujiafenl(String productfenlei_var, int position) {
        // Any failure while building or sending the tracking event is printed and swallowed, so
        // tracking never breaks the caller. The position is sent as a string, so 3 becomes "3".
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flowArea_var", "APP伊直播购物架分类Icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", "");
            map.put("position_var", position + "");
            map.put("flowName_var", productfenlei_var);
            map.put("pageId_var", "");
            map.put("productIdN_var", "");
            GrowingIOUtils.growingOne("APPYZBgouwujiafenl", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Arguments are copied before super.show so the fields are set when the view setup
            // runs. Missing arguments leave them null or 0.
            if (getArguments() != null) {
                number = getArguments().getString(LiveConstants.LIVE_NUMBER);
                serviceType = getArguments().getInt(LiveConstants.LIVE_SERVICETYPE);
                shareCode = getArguments().getString(LiveConstants.LIVE_SHARE_CODE);
                storeCode = getArguments().getString(LiveConstants.LIVE_STORE_CODE);
                pNum = getArguments().getString(LiveConstants.LIVE_PRODUCT_NUM);
            }
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception from reading arguments or showing is printed and not rethrown, so a
            // failed show returns quietly.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData is called only when account info is present.
        if (checkLogin()) {//登录之后，再加载
            return;
        } else {
            initData();
        }
    }

    public void setNumListener(ProductNumListener numListener) {
        this.numListener = numListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    public interface ProductNumListener {
        void onNum(String num);
    }

    public void updateTotal(String total) {
        // Both a null value and the literal text "null" become "0", so "12" shows "全部商品12" and
        // null shows "全部商品0". The listener receives the same normalized value.
        if (total == null || "null".equals(total)) total = "0";
        productNum.setText("全部商品" + total);
        if (numListener != null)
            numListener.onNum(total);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
    //领券请求

    public void getCoupons() {
        // Uses the live number from the arguments and is registered with rxManager, which is
        // cleared in onDestroy.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveCoupons(number),
                new RxObservableListener<BaseResponse<List<LiveCouponBean>>>(null) {
                    @Override
                    public void onNext(BaseResponse<List<LiveCouponBean>> response) {
                        super.onNext(response);
                        try {
                            // Only code "0" counts as success. Any other code shows the server
                            // message, and exceptions while handling the response are ignored.
                            if ("0".equals(response.code)) {
                                initCoupon(response.getData());
                            } else {
                                ToastLibUtils.show(response.getAllMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                });
    }
}
