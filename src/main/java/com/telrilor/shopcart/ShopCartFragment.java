/*
 * Shows the shopping cart: the presenter (mPresenter) loads cart data and calls back
 * initProductData, initSummary, initShopCartBean, initRecommendData and showHeijin, which fill the
 * grid adapter, the bottom totals bar, the discount-detail panel and the membership tip. Row
 * actions arrive through ShopCartInterface, bottom-bar clicks arrive through onClick, and both
 * mostly forward to the presenter, which answers with more view callbacks. The field data holds
 * the latest cart rows and is scanned for checked products when deleting or moving them to
 * favorites. The bottom bar switches between checkout mode and edit mode through editFlag and
 * changeEdit. Scrolling reports recommended-product exposures and page loads to analytics.
 */
package com.telrilor.shopcart;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.refresh.LyfRefreshHeaderV5;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.basepopupwindow.CouponWindow;
import com.telrilor.library.view.basepopupwindow.PropertyWindow;
import com.telrilor.library.view.dialog.BlackDialog;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.dialog.ShippingRulesDialog;
import com.telrilor.shopcart.adapter.LyfShopCartAdapter;
import com.telrilor.shopcart.adapter.ShopCartInterface;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;
import com.telrilor.shopcart.beans.ShopCartConstants;
import com.telrilor.shopcart.beans.ShopData;
import com.telrilor.shopcart.dialog.ShopCarMemberCheckFragment;
import com.telrilor.shopcart.holder.ProductView;
import com.telrilor.shopcart.popwindow.OnItemCheckStateListener;
import com.telrilor.shopcart.popwindow.ShopCarDiscountDetailView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, the adapter's row callback, the receiver of the spec window's
 * result and the edit-mode controller, all backed by one presenter instance.
 */
public class ShopCartFragment extends CommonFragment<ShopCartM, ShopCartP> implements View.OnClickListener,
        ShopCart.ShopCartView, ShopCartInterface, PropertyWindow.PropertyBack, ShopCarEditInterface {

    /**
     * Keeps the most recent delete-confirmation dialog created in onClick.
     */
    public CustomDialog dialog;

    private ViewGroup shopfragment_root_view;

    /**
     * Holds the delete prompt text loaded just before the dialog is built.
     */
    public String str;

    /**
     * Holds the product whose spec window or deletion is in progress. getProductStandard and
     * deleteProduct set it, and showPropertyWindow and PropertyCallBack read it.
     */
    public ShopCartBean.ProductList product;
    /**
     * Holds the cart rows. initProductData replaces it with each load, and
     * getMpidsCheckedAll(data) walks it to find checked products.
     */
    public List<ShopData> data = new ArrayList<>();
    /**
     * Holds the row index passed to the last deleteProduct call.
     */
    public int postion = 0;
    public RecyclerView shop_recycleview;
    public LyfShopCartAdapter adapter;
    /**
     * When true after changeEdit has run, the edit bar (delete, move to favorites) is visible and
     * the checkout button is hidden. When false, normal checkout mode is shown.
     */
    public boolean editFlag = true;
    public TextView btn_shopcart_topay, btn_deleteselect;
    public TextView btn_shopcart_move_attention;

    public Button btn_shopcart_share;

    public LinearLayout linear_bottom_bar, linear_bottom_ber, linear_edit_bottom;
    private TextView tv_allselect;
    public ImageView img_allselect, image_tips, iv_arrow;
    public AmountTextView tv_shopcart_Zprice;
    public TextView tv_total, tv_favorable_price, tv_favorable_details;
    public View view_tips;

    public LinearLayout ll_heijinopen_tip, vip_open;
    public TextView tv_open_paid_text, vip_open_amount;
    public ImageView vip_titleicon, vip_detail;


    protected int type = -1;
    public PropertyWindow popwindow;
    private SmartRefreshLayout refreshLayout;
    /**
     * Only the first onResume passes true to refresh. Later resumes reload with the loading
     * argument false.
     */
    private boolean isFirstLoad = true;
    /**
     * Holds the shipping-rule text and CMS path saved by initSummary, which the shipping-rules
     * dialog shows on a later click.
     */
    private String mShippingRules;
    private String mShippingCmsPath;
    private LyfRefreshHeaderV5 mLyfRefreshHeaderV5;

    private ShopCarDiscountDetailView shopCarDiscountDetailView;
    /**
     * Holds the last cart bean from the presenter. showFavorableDetail fills the discount panel
     * from it.
     */
    private ShopCartBean shopCartBean;

    //单品维度曝光埋点 防止重复曝光
    private Set<String> currentlyExposedIds = new HashSet<>();

    @Override
    public int bindLayout() {
        return R.layout.shopcart_fragment;
    }

    /**
     * Binds the views, wires pull-to-refresh, the discount panel and the grid, and then sends the
     * native page-view event. Bottom-bar buttons other than move-to-favorites get their listeners
     * later, in initProductData.
     */
    @Override
    public void initView(View view) {
        shopfragment_root_view = view.findViewById(R.id.shopfragment_root_view);
        shopCarDiscountDetailView = view.findViewById(R.id.ddcpw_details);

        // nativePageView reads this page id at the end of initView, so it must be set before that
        // call.
        dotschema = "lyf://shoppingcar";
        btn_shopcart_topay = view.findViewById(R.id.btn_shopcart_topay);
        shop_recycleview = view.findViewById(R.id.shop_recycleview);
        btn_shopcart_share = view.findViewById(R.id.btn_shopcart_share);
        btn_shopcart_move_attention = view.findViewById(R.id.btn_shopcart_move_attention);
        linear_bottom_bar = view.findViewById(R.id.linear_bottom_bar);
        tv_shopcart_Zprice = view.findViewById(R.id.tv_shopcart_Zprice);
        tv_total = view.findViewById(R.id.tv_total);
        linear_edit_bottom = view.findViewById(R.id.linear_edit_bottom);
        linear_bottom_ber = view.findViewById(R.id.linear_bottom_ber);
        img_allselect = view.findViewById(R.id.img_allselect);
        tv_allselect = view.findViewById(R.id.tv_allselect);
        btn_deleteselect = view.findViewById(R.id.btn_deleteselect);

        tv_favorable_price = view.findViewById(R.id.tv_favorable_price);
        image_tips = view.findViewById(R.id.image_tips);
        view_tips = view.findViewById(R.id.view_tips);

        tv_favorable_details = view.findViewById(R.id.tv_favorable_details);
        iv_arrow = view.findViewById(R.id.iv_arrow);

        tv_favorable_details.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);

        mLyfRefreshHeaderV5 = new LyfRefreshHeaderV5(getContext());
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // A pull gesture reloads the cart with the loading flag true. Load-more is off because the
        // whole cart arrives in one response.
        refreshLayout.setRefreshHeader(mLyfRefreshHeaderV5);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener((layout) -> refresh(true));

        // Checking an item inside the discount panel goes to the presenter just like a row check.
        // Showing or hiding the panel flips the arrow icon and asks the parent fragment to toggle
        // its mark, but only when the parent is an AllShopCarFragment.
        shopCarDiscountDetailView.setOnItemCheckStateListener(new OnItemCheckStateListener() {
            @Override
            public void onItemCheckStateChange(ShopCartBean.ProductList productList) {
                mPresenter.checkedItem(productList);
            }

            @Override
            public void onShow() {
                iv_arrow.setImageResource(R.drawable.search2_selected_icon_down);
                Fragment parentFragment = getParentFragment();
                if(parentFragment instanceof AllShopCarFragment){
                    ((AllShopCarFragment) parentFragment).showMark(true);
                }
            }

            @Override
            public void onDismiss() {
                Fragment parentFragment = getParentFragment();
                if(parentFragment instanceof AllShopCarFragment){
                    ((AllShopCarFragment) parentFragment).showMark(false);
                }
                iv_arrow.setImageResource(R.drawable.search2_selected_icon_up);
            }
        });

        btn_shopcart_move_attention.setOnClickListener(this);
        view_tips.setOnClickListener(this);
        // The adapter starts on the current data list. initProductData later swaps in each loaded
        // list with setNewData.
        adapter = new LyfShopCartAdapter(data, this);
        // Two spans per row: recommended items of type 8 take one span each, so two sit side by
        // side, and every other type takes both spans.
        GridLayoutManager gridlayout = new GridLayoutManager(getActivity(), 2);
        shop_recycleview.setLayoutManager(gridlayout);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            int itemViewType;
            try {
                itemViewType = adapter.getData().get(position).getItemType();
            } catch (Exception e) {
                e.printStackTrace();
                itemViewType = 0;
            }
            // 推荐商品占半行
            if (itemViewType == ShopCartConstants.ITEM_RECOMMEND_UPDATE) {
                return 1;
            }
            return 2;
        });
        shop_recycleview.setLayoutManager(gridlayout);
        shop_recycleview.setAdapter(adapter);
        //黑金
        dealheijin(view);
        // Every scroll step re-checks which recommended items are visible enough to count as
        // exposed.
        shop_recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trackVisibleCells();
            }

        });
        // A failure in the page-view event is only logged, so view setup still completes.
        try {
            //原生页面曝光埋点
            nativePageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the membership tip views and hides the tip until showHeijin decides whether it
     * applies.
     */
    private void dealheijin(View view) {
        vip_open_amount = view.findViewById(R.id.vip_open_amount);
        tv_open_paid_text = view.findViewById(R.id.tv_open_paid_text);
        vip_titleicon = view.findViewById(R.id.vip_titleicon);
        vip_detail = view.findViewById(R.id.vip_detail);
        vip_open = view.findViewById(R.id.vip_open);
        ll_heijinopen_tip = view.findViewById(R.id.ll_heijinopen_tip);
        ll_heijinopen_tip.setVisibility(View.GONE);
    }

    @Override
    public void showHeijin(boolean passableIs, int homePic, String contentPic, String amount, String name, String url) {
        if (passableIs) {
            ll_heijinopen_tip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(contentPic)) {
                GlideUtil.load(getContext(), contentPic, vip_titleicon);
            }

            if (!TextUtils.isEmpty(name)) {
                tv_open_paid_text.setText(name);
                vip_open_amount.setVisibility(View.GONE);
                vip_detail.setVisibility(View.GONE);
            } else {
                tv_open_paid_text.setText("开通黑金会员预计可省");
                vip_open_amount.setVisibility(View.VISIBLE);
                vip_open_amount.setText("¥" + String.format("%s", amount));
                vip_detail.setVisibility(View.VISIBLE);
                vip_detail.setOnClickListener((v) -> new BlackDialog(getActivity()).setData(amount, contentPic).show());
            }

            if (TextUtils.isEmpty(url)) {
                vip_open.setOnClickListener((v) -> JumpUtils.toActivity(HttpConfig.H5URL + "/hj/index?tracecode=f72675f3a39e467aaf6ea023b52353a1"));
            } else {
                vip_open.setOnClickListener(v -> JumpUtils.toActivity(url));
            }

        } else {
            ll_heijinopen_tip.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        editFlag = true;
        changeEdit();
        refresh(isFirstLoad);
        isFirstLoad = false;
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (!hide && mPresenter != null) {
            resetEditFlag();
            refresh(true);
        }
        if (hide) {
            //界面隐藏，清除曝光数据
            GoodsExposureUtils.INSTANCE.removeGoodMap();
        }
    }

    /**
     * Finds recommended items that are at least 30% visible and reports only those not reported in
     * the previous pass. Any exception is logged and the pass is skipped.
     */
    private void trackVisibleCells() {
        try {
            RecyclerView recyclerView = shop_recycleview;
            // GridLayoutManager extends LinearLayoutManager, so the first and last visible
            // positions are available through this cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (layoutManager == null) {
                return;
            }

            Rect rv = new Rect();
            // The list's on-screen rectangle is the window that each item's visible part is
            // measured against.
            recyclerView.getGlobalVisibleRect(rv);

            List<String> newExposureSkuIds = new ArrayList<>();
            Set<String> currentVisibleSkuIds = new HashSet<>();

            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // NO_POSITION means nothing is laid out yet, so there is nothing to report.
            if (firstVisiblePosition == RecyclerView.NO_POSITION)
                return;

            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                // Positions in the visible range whose holder isn't bound yet are skipped this
                // pass.
                if (holder == null)
                    continue;

                View itemView = holder.itemView;
                int visibleHeight = 0;

                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);

                // Only the vertical overlap counts. Items whose rectangles don't intersect the
                // list keep a visible height of 0.
                if (Rect.intersects(rv, itemRect)) {
                    int top = Math.max(rv.top, itemRect.top);
                    int bottom = Math.min(rv.bottom, itemRect.bottom);
                    visibleHeight = bottom - top;
                }

                int itemHeight = itemView.getHeight();
                // Example: an item 200 px tall with 60 px inside the list gives 60 / 200 = 0.3,
                // which meets the threshold. An item with zero height gets ratio 0 and is never
                // reported.
                float visibilityRatio = itemHeight > 0 ? visibleHeight / (float) itemHeight : 0;

                String skuId = getSkuIdAtPosition(i);

                if (skuId != null && visibilityRatio >= 0.3) {
                    currentVisibleSkuIds.add(skuId);
                    // The check runs against the set from the previous pass, so an item that stays
                    // visible is not reported again. One that scrolled out is dropped by retainAll
                    // below and is reported again when it returns.
                    if (!currentlyExposedIds.contains(skuId)) {
                        newExposureSkuIds.add(skuId);
                    }
                }
            }

            // 更新已曝光集合
            currentlyExposedIds.retainAll(currentVisibleSkuIds); // 清除不再可见的项
            currentlyExposedIds.addAll(newExposureSkuIds);       // 添加新曝光的项

            // 批量上报曝光
            if (!newExposureSkuIds.isEmpty()) {
                // The new ids are sent as one comma-joined batch, e.g. "101,205", under the fixed
                // cart_recommend area and goods_show action.
                String products = String.join(",", newExposureSkuIds);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint(
                        "cart_recommend",
                        products,
                        "goods_show",
                        ""
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the mpId only for recommended items (type 8) that have recommend data and a
     * non-empty mpId. Cart rows, out-of-range positions and failures all give null, so only
     * recommendations are ever reported.
     */
    private String getSkuIdAtPosition(int position) {
        try {
            if (position >= adapter.getData().size() || adapter.getData().get(position) == null ||
                    adapter.getData().get(position).getItemType() != ShopCartConstants.ITEM_RECOMMEND_UPDATE ||
                    adapter.getData().get(position).getRecommedData() == null ||
                    TextUtils.isEmpty(adapter.getData().get(position).getRecommedData().getMpId())) {
                return null;
            }
            return adapter.getData().get(position).getRecommedData().getMpId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void netWorkChange(boolean connected) {
        super.netWorkChange(connected);
        if (connected) {
            try {
                if (adapter != null && adapter.getData().isEmpty()) {
                    refresh(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void editShow(boolean flag) {
        if (flag) {
            linear_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            linear_bottom_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same "mpId-itemType-objectId" token the list version builds, for one product. For
     * example, mpId 100, itemType 1 and objectId 7 give "100-1-7" once the trailing comma is cut,
     * so addFavorite takes either form.
     */
    public static String getMpidsCheckedAll(ShopCartBean.ProductList list) {
        StringBuilder mpids = new StringBuilder();
        String mpId = list.getMpId() + "-" + list.getItemType() + "-" + list.getObjectId() + ",";
        mpids.append(mpId);
        String result = mpids.toString();
        if ("".equals(result)) {
            return null;
        }
        return result.substring(0, result.length() - 1);
    }

    @Override
    public void initRecommendData(List<ShopData> pcl) {
        try {
            adapter.addData(pcl);
            shop_recycleview.post(this::trackVisibleCells);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initShopCartBean(ShopCartBean shopCartBean) {
        this.shopCartBean = shopCartBean;
        //如果弹窗还在显示，需要更新当前弹窗数据
        if(shopCarDiscountDetailView != null && shopCarDiscountDetailView.isShowing()){
            shopCarDiscountDetailView.refreshData(shopCartBean);
        }
    }

    @Override
    public void initSummary(ShopCartBean.Summary summary, String mShippingRules, List<ShopCartBean.ShippingRulesBean> shippingRules, String mShippingCmsPath, boolean isFirstPageLoad) {
        try {
            if (!isAdded())return;
            if (tv_shopcart_Zprice == null) return;
            if (summary != null) {
                tv_shopcart_Zprice.setText(UiUtils.getMoneyNoSymbol(summary.getAmount()));
                if (summary.getTotalNum() > 0) {
                    image_tips.setVisibility(View.VISIBLE);
                    tv_favorable_price.setVisibility(View.VISIBLE);

                    // The item count goes out on EventBus to any subscriber, and a count of "0" is
                    // posted whenever the cart total is empty.
                    EventBus.getDefault().post(new MainPageTipEvent(1, String.valueOf(summary.getTotalNum()), "lyf://index_shoppingCar", false));
                    // Counts above 999 are capped in the label. A totalNum of 1200 shows the
                    // settle text followed by "(999+)", while 12 shows "(12)".
                    btn_shopcart_topay.setText(getString(R.string.to_settle_accounts) + "(" + (summary.getTotalNum() > 999 ? "999+" : summary.getTotalNum()) + ")");
                    btn_shopcart_topay.setClickable(true);
                } else {
                    image_tips.setVisibility(View.GONE);
                    tv_favorable_price.setVisibility(View.GONE);

                    EventBus.getDefault().post(new MainPageTipEvent(0, "0", "lyf://index_shoppingCar", false));
                    btn_shopcart_topay.setClickable(false);
                    btn_shopcart_topay.setText(getString(R.string.to_settle_accounts));
                }
                // The rules text and CMS path are saved for the shipping-rules dialog that
                // view_tips opens.
                this.mShippingRules = parseShippingRulesWithGson(shippingRules);
                this.mShippingCmsPath = mShippingCmsPath;
                tv_favorable_price.setText(String.format("%s", mShippingRules));
                // The discount line and its arrow appear only for a positive discount, which is
                // formatted through UiUtils.getMoney.
                if (summary.discount > 0) {
                    tv_favorable_details.setVisibility(View.VISIBLE);
                    tv_favorable_details.setText(String.format("优惠%s 明细", UiUtils.getMoney(summary.discount)));
                    iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    tv_favorable_details.setVisibility(View.GONE);
                    iv_arrow.setVisibility(View.GONE);
                }
                //如果是第一次请求，同时获取到汇总数据的情况下，发送埋点
                if (isFirstPageLoad) {
                    gioOnPageLoad(String.valueOf(summary.totalNum), String.valueOf(summary.amount));
                }
            } else {
                // A missing summary shows a zero total and disables checkout and select-all.
                EventBus.getDefault().post(new MainPageTipEvent(0, "0", "lyf://index_shoppingCar", false));
                tv_shopcart_Zprice.setText(UiUtils.getMoneyNoSymbol(0.0));
                btn_shopcart_topay.setClickable(false);
                img_allselect.setClickable(false);
                tv_allselect.setClickable(false);
                if (isFirstPageLoad) {
                    gioOnPageLoad(String.valueOf(0), String.valueOf(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Within each rule, its lines are joined with newlines, and the rules are appended in list
     * order. A single rule with lines ["x", "y"] gives "x\ny".
     */
    public String parseShippingRulesWithGson(List<ShopCartBean.ShippingRulesBean> shippingRules) {
        StringBuilder mShippingRulesBuider = new StringBuilder();
        for(ShopCartBean.ShippingRulesBean rules : shippingRules){
            mShippingRulesBuider.append(TextUtils.join("\n", rules.lines));
        }
        return mShippingRulesBuider.toString();
    }

    @Override
    public boolean changeEdit() {
        if (editFlag) {
            editFlag = false;
            linear_edit_bottom.setVisibility(View.GONE);
            linear_bottom_ber.setVisibility(View.VISIBLE);
            btn_shopcart_topay.setVisibility(View.VISIBLE);
        } else {
            editFlag = true;
            linear_edit_bottom.setVisibility(View.VISIBLE);
            linear_bottom_ber.setVisibility(View.GONE);
            btn_shopcart_topay.setVisibility(View.GONE);
        }
        return editFlag;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.img_allselect || v.getId() == R.id.tv_allselect) {
                // Select-all goes to the presenter with a null buy type, and the discount panel is
                // closed because its contents would be stale.
                mPresenter.selectAll(null);
                if(shopCarDiscountDetailView != null && shopCarDiscountDetailView.isShowing())
                    shopCarDiscountDetailView.dismiss();
            } else if (v.getId() == R.id.btn_shopcart_topay) {//结算
                // Checkout goes ahead only when JumpUtils.needLogin() returns false. The member
                // check result comes back to showCheckDialog.
                if (!JumpUtils.needLogin()) {
                    mPresenter.paidMemberCheck();
                }
            } else if (v.getId() == R.id.btn_deleteselect) {
                // The checked ids are captured at click time and kept final, so the dialog
                // callback deletes exactly what was checked when the button was pressed.
                final String mpids = getMpidsCheckedAll(data);
                if (mpids != null) {
                    str = getContext().getString(R.string.delect_product);
                    dialog = new CustomDialog(getContext(), str);
                    dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                        @Override
                        public void confirm(boolean flag) {
                            // Deletion runs only when the dialog reports false.
                            if (!flag) {
                                mPresenter.deleteSelected(mpids, data);
                            }
                        }
                    });
                    // The dialog is not shown once the activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                } else {
                    ToastLibUtils.show(getString(R.string.choose_delect_product));
                }
            } else if (v.getId() == R.id.btn_shopcart_move_attention) {//移到关注
                if (!JumpUtils.needLogin()) {
                    String mpids = getMpidsCheckedAll(data);
                    if (mpids != null) {
                        mPresenter.addFavorite(mpids);
                    } else {
                        ToastLibUtils.show(getString(R.string.please_choose_product));
                    }
                }
            } else if (v.getId() == R.id.view_tips) {
                // Shows the rules and CMS path saved by the last initSummary.
                new ShippingRulesDialog(getActivity()).setData(mShippingCmsPath, mShippingRules, true).show();
            } else if (v.getId() == R.id.tv_favorable_details || v.getId() == R.id.iv_arrow) {
                showFavorableDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the discount panel. When closed, it opens and fills from the last cart bean. When
     * open, it is dismissed.
     */
    private void showFavorableDetail() {
        //没有显示执行显示逻辑
        if(shopCarDiscountDetailView == null || !shopCarDiscountDetailView.isShowing()){
            if(shopCarDiscountDetailView != null){
                shopCarDiscountDetailView.show();
                shopCarDiscountDetailView.initData(shopCartBean);
            }
            return;
        }
        //显示则关闭明细弹窗
        shopCarDiscountDetailView.dismiss();
    }

    /**
     * Walks each row's merchant, then its product groups, then their products, and collects those
     * with checked == 1 as "mpId-itemType-objectId" tokens. Two checked products give
     * "100-1-7,200-1-8". It returns null when the list is null, empty or has nothing checked.
     */
    public static String getMpidsCheckedAll(List<ShopData> datas) {
        StringBuilder mpids = new StringBuilder();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getMerchantList() != null) {
                    List<ShopCartBean.ProductGroups> productGroups = datas.get(i).getMerchantList().getProductGroups();
                    if (productGroups != null && productGroups.size() > 0) {
                        for (ShopCartBean.ProductGroups pgs : productGroups) {
                            if (pgs.getProductList() != null && pgs.getProductList().size() > 0) {
                                for (ShopCartBean.ProductList pl : pgs.getProductList()) {
                                    // 选中状态
                                    if (pl.getChecked() == 1) {
                                        String mpId = pl.getMpId() + "-" + pl.getItemType() + "-" + pl.getObjectId() + ",";
                                        mpids.append(mpId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String result = mpids.toString();
        if ("".equals(result)) {
            return null;
        }
        return result.substring(0, result.length() - 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initProductData(List<ShopData> datas, int selectall) {
        refreshLayout.finishRefresh();

        this.data = datas;

        linear_bottom_bar.setVisibility(View.VISIBLE);
        img_allselect.setOnClickListener(this);
        tv_allselect.setOnClickListener(this);
        // Checkout clicks go through a ViewClickProxy wrapping this fragment before reaching
        // onClick.
        btn_shopcart_topay.setOnClickListener(new ViewClickProxy(this));
        btn_deleteselect.setOnClickListener(this);
        adapter.setNewData(datas);
        if (selectall == 1) {
            img_allselect.setImageResource(R.drawable.lib_new_common_selected_true);
        } else {
            img_allselect.setImageResource(R.drawable.lib_new_common_selected_false);
        }
    }

    @Override
    public void getProductStandard(ShopCartBean.ProductList productList) {
        product = productList;
        mPresenter.getProperty(productList.getMpId());
    }

    @Override
    public void addToShopCart(ProductBean pb, int num) {

    }

    @Override
    public void buyNow(ProductBean productBean, int num) {

    }

    @Override
    public void editShopCartNum(ProductView tv_num, ShopCartBean.ProductList productList, int num, String proMpId, String objectId, int itemType) {
        mPresenter.editShopcartNum(productList, num, itemType);
    }

    @Override
    public void checkedItem(ShopCartBean.ProductList productList) {
        mPresenter.checkedItem(productList);
    }


    @Override
    public void deleteProduct(ShopCartBean.ProductList pro, int position) {

        product = pro;
        postion = position;

        mPresenter.deleteProduct(pro, position);
    }

    @Override
    public void clearFailProduct(ShopCartBean.ProductList productList) {
        mPresenter.clearFailProduct();
    }

    @Override
    public void checkedAll(String buyType) {
        mPresenter.selectAll(buyType);
    }

    @Override
    public void refresh(boolean loading) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.shopCartData(loading);
    }


    @Override
    public void getTicket(String groupId) {
        mPresenter.getCouponBean(groupId);
    }

    @Override
    public void getCoupon(List<CouponBean> data) {
        CouponWindow couponwindow = new CouponWindow(getContext(), data);
        couponwindow.showAtLocation(shopfragment_root_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showCheckDialog(ShopCarMemberCheck bean, boolean isSuccess, String errMsg) {
        try {
            if (isSuccess) {
                if (bean.isAccess()) {
                    mPresenter.toConfirmorder();
                } else {
                    ShopCarMemberCheckFragment.newInstance(bean).
                            show(getChildFragmentManager(), "ShopCarMemberCheckFragment");
                }
            } else {
                ToastLibUtils.show(errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showShopCarError(String msg) {
        ToastLibUtils.show(msg);
    }

    @Override
    public void showPropertyWindow(PropertyBean propertyBean) {
        if (popwindow != null && popwindow.isShowing()) {
            return;
        }

        if (propertyBean != null && propertyBean.getSerialProducts() != null && propertyBean.getSerialProducts().size() > 0) {
            popwindow = new PropertyWindow(getContext(), propertyBean, product.getNum(), R.layout.layout_flowitem);
        } else {
            popwindow = new PropertyWindow(getContext(), product.getPicUrl(), product.getPrice(),
                    "" + product.getName(), product.getNum(), product.getStockNum(), R.layout.layout_flowitem);
        }
        popwindow.setPropertyBack(this);
        popwindow.showAtLocation(shopfragment_root_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void skipIntent(String MPID) {
        Bundle bundle = new Bundle();
        bundle.putString("MPID", MPID + "");
        bundle.putString("SOURCEPAGE", "购物车");
        bundle.putString("SOURCEAREA", "购物车");
        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("购物车", "", "", "APP", ""));
        JumpUtils.toActivity("lyf://productdetail", bundle);
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void toPassable(String promoteId, String channelCode) {
        Bundle mybundle = new Bundle();
        mybundle.putString("PROMOTIONID", promoteId);
        mybundle.putString("CHANNELCODE", channelCode);
        JumpUtils.toActivity("lyf://productactivity", mybundle);
    }

    @Override
    public void deleteGif(long lastId) {
        mPresenter.UpdateGift(lastId, "");
    }

    @Override
    public void addFavorite(ShopCartBean.ProductList productList) {
        if (!JumpUtils.needLogin()) {
            String mpid = getMpidsCheckedAll(productList);
            if (mpid != null) {
                mPresenter.addFavorite(mpid);
            } else {
                ToastLibUtils.show(getString(R.string.please_choose_product));
            }
        }
    }

    @Override
    public void changeGif(ShopCartBean.Promotion promotion, int position, ShopCartBean.GiftProductList gift, boolean giftChanged) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOP_CAR_PROMOTION_FlAG", giftChanged);
        bundle.putSerializable("SHOP_CAR_PROMOTION", promotion);
        bundle.putSerializable("SHOP_CAR_PROMOTION_PRODUCT", gift);
        JumpUtils.toActivity("lyf://changegif", bundle);
    }


    @Override
    public void PropertyCallBack(ProductBean pb, int num) {
        if (pb != null) {
            if (product.getNum() != num || !product.getMpId().equals(pb.mpId)) {
                mPresenter.UpdateProduct(product.getMpId(), pb.mpId + "", num);
            }
        } else {
            if (product.getNum() != num) {
                mPresenter.UpdateProduct(product.getMpId(), product.getMpId(), num);
            }
        }
    }

    @Override
    public void onNetStart(String tag, String name) {
        super.onNetStart(tag, name);
        try {
            if ("shopCartDataRefresh".equals(tag)) {
                showLoading();
            } else if ("shopCartDataNothing".equals(tag)) {

            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String tag, String name) {
        super.onNetError(tag, name);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNetFinish(String tag, String name) {
        super.onNetFinish(tag, name);
        refreshLayout.finishRefresh();
    }

    /**
     * App原生的页面曝光埋点
     */
    private void nativePageView() {
        // Sends the previous page id and this page's dotschema, using "" if it is null, with the
        // cart page name.
        Map<String, Object> varMap = new HashMap<>();
        varMap.put("prePageId_var", GrowingIOUtils.getLastPageId());
        varMap.put("pageId_var", dotschema == null ? "" : dotschema);
        varMap.put("pageName_var", "购物车");
        GrowingIOUtils.growingOne("nativePageView", varMap);
    }

    /**
     * 埋点-首次加载页面
     *
     * @param appPcs        购物车总件数
     * @param payableAmount 购物车总金额
     */
    private void gioOnPageLoad(String appPcs, String payableAmount) {
        // The count and amount arrive already converted to strings, "0" and "0" for an empty
        // summary. After this event, the funnel event below is sent with the same values.
        HashMap<String, Object> gioVarMap = new HashMap<>();
        gioVarMap.put("flowArea_var", "全国送");
        gioVarMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        gioVarMap.put("goodsAmount_var", appPcs);
        gioVarMap.put("skuId_var", "");
        gioVarMap.put("productTotlePrice_var", payableAmount);
        gioVarMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
        GrowingIOUtils.growingOne("APPGWCyewuiehuan", gioVarMap);

        //加车完整的漏斗埋点
        gioOnLoadPage(appPcs, payableAmount);
    }

    private void gioOnLoadPage(String appPcs, String payableAmount) {
        // Sends the same fields under the funnel event name. A failure is only logged.
        try {
            HashMap<String, Object> gioVarMap = new HashMap<>();
            //固定值
            gioVarMap.put("flowArea_var", "APP购物车全国送加载");
            gioVarMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioVarMap.put("goodsAmount_var", appPcs);
            gioVarMap.put("skuId_var", "");
            gioVarMap.put("productTotlePrice_var", payableAmount);
            gioVarMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));

            GrowingIOUtils.growingOne("APPJZgouwuchequanguos", gioVarMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetEditFlag() {
        // Forces checkout mode, because the toggle turns true into false.
        editFlag = true;
        changeEdit();
    }

    @Override
    public void dismissDiscountDetail() {
        if(shopCarDiscountDetailView != null && shopCarDiscountDetailView.isShowing()){
            shopCarDiscountDetailView.dismiss();
        }
    }
}
