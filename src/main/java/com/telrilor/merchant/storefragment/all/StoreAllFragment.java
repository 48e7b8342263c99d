/*
 * Shows a merchant's products with paging, sorting, a price filter and a grid/list switch, and
 * adapts to its host screen through the "Key_Type" argument. initData reads the arguments and
 * fires the first search. After that, every sort or filter change resets pageNo to 1 and calls
 * getList, which always sends the full set of current filter fields. The presenter answers in
 * initSearchList, which either replaces or extends productList via setHasProductView or, on an
 * empty first page of a "Search" screen, shows recommendations. The cart button tracks EventBus
 * events from initView until onDestroy.
 */
package com.telrilor.merchant.storefragment.all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageControlEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.flow.FlowTagLayout;
import com.telrilor.merchant.R;
import com.telrilor.merchant.adapter.FlowAdapter;
import com.telrilor.merchant.adapter.ProductItemAdapter;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.SearchKeyWord;
import com.telrilor.merchant.productactivity.ProductPromotionActivity;
import com.telrilor.merchant.search.SearchResultActivity;
import com.telrilor.merchant.store.MerchantActivity;
import com.telrilor.merchant.view.PopUpWindowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreAllFragment extends CommonFragment<StoreAllM, StoreAllP> implements StoreAll.StoreAllV, View.OnClickListener {

    private TextView tvSale;
    /**
     * Filter attributes copied from the first response that has products and handed to the filter
     * popup. Once it is non-empty, later responses never overwrite it.
     */
    protected LinkedList<MerchantInfo.AttributeResult> attributeResult;
    private SmartRefreshLayout refreshLayout;
    private TextView tvFilter;
    private View rlSort;
    private RadioButton rbMultiple;
    private LinearLayout llNothing;
    private PopUpWindowUtils utils;
    private FlowTagLayout flRe;
    private RelativeLayout rlRecommend;
    private TextView tvRecommend;
    private ImageView ivShowType, fabCart;
    private GridLayoutManager gridLayoutManager;
    protected LinearLayoutManager linearLayoutManager;
    private String merchantId = "";
    /**
     * One-based page index. Load-more increments it, and any new query resets it to 1. The
     * response handlers use pageNo == 1 to choose between replacing and appending.
     */
    protected int pageNo = 1;
    private String brandIds = "";
    private String navCategoryIds = "";
    private String key = "";
    private String searchType = "";
    private String flowArea = "";
    /**
     * mFragmentType selects the host behaviour: "New" fixes filterType and hides the sort bar, and
     * "Search" enables the zero-result view and skips cart counting. "Activies" talks to
     * ProductPromotionActivity, and any other value is cast to MerchantActivity.
     */
    private String filterType, mFragmentType, sourcePage = "";
    private String promotionIds = "";
    private String sortType = "";
    private String shoppingGuideJson = "";
    /**
     * Price range string from the filter popup. Empty means no filter, and the filter label's
     * selected state mirrors that.
     */
    private String priceAnger = "";
    protected String navCategoryNames;
    private RecyclerView recyclerView;
    /**
     * Passed to the sort popup as its selection argument; this class never changes it.
     */
    protected int multipleRes = -1;
    private MerchantInfo mData;
    protected List<MerchantInfo.SortBean> multipleList = new ArrayList<>();
    /**
     * Either GRID_TYPE or LIST_TYPE; it chooses both the layout manager and the item layout the
     * adapter is built with.
     */
    protected int showType = GRID_TYPE;
    private ProductItemAdapter adapter;
    /**
     * Backing list shared by every adapter instance created here. It is cleared and refilled in
     * place, and adapters are rebuilt around it, so reassigning it would detach the adapter from
     * later pages.
     */
    protected List<MerchantInfo.ProductBean> productList = new ArrayList<>();
    public static final int GRID_TYPE = 100, LIST_TYPE = 101;

    @Override
    public int bindLayout() {
        return R.layout.merchant_store_all_fragment;
    }

    @Override
    public void initView(final View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        rlSort = rootView.findViewById(R.id.rl_sort);
        flRe = rootView.findViewById(R.id.flow_re);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // Both managers are created once and swapped when the display type is toggled. The grid
        // uses two columns.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rlRecommend = rootView.findViewById(R.id.rl_recommend);
        tvRecommend = rootView.findViewById(R.id.tv_recommend);

        if (showType == GRID_TYPE) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // At this point flowArea and sourcePage are still empty defaults, so initData builds the
        // adapter again once the arguments are read.
        adapter = new ProductItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
        // The quantity sent is always "1", whatever num the adapter reports. The product bean is
        // converted into tracking data before the presenter call.
        adapter.setAddBuyCart((v, mpCode, num, addCartGIOBean) -> mPresenter.addCart(v, mpCode, "1", getAddCartGIOData(addCartGIOBean)));
        recyclerView.setAdapter(adapter);
        ivShowType = rootView.findViewById(R.id.iv_showtype);
        ivShowType.setOnClickListener(this);
        ViewGroup rootContent = rootView.findViewById(R.id.content);
        //设置 hover 对象
        HoverView.getInstance().showFlag(getActivity(), recyclerView, rootContent);
        rbMultiple = rootView.findViewById(R.id.rb_multiple);
        rbMultiple.setOnClickListener(this);
        tvFilter = rootView.findViewById(R.id.rb_filter);
        tvFilter.setOnClickListener(this);
        tvSale = rootView.findViewById(R.id.rb_sales);
        tvSale.setOnClickListener(this);
        llNothing = rootView.findViewById(R.id.ll_nothing);

        // Increments the page before requesting, so the response is appended to productList.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            getList();
        });
        // Resets to page 1 so the response replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            getList();
        });
        initPopUpWindow();

        //购物车
        fabCart = rootView.findViewById(R.id.fab_cart);
        fabCart.setOnClickListener(this);
        // Registers for MainPageControlEvent; onDestroy unregisters only if still registered.
        EventBus.getDefault().register(this);
    }

    /**
     * 购物车
     *
     * @param addCartGIOBean
     * @return
     */
    private AddCartGIOBean getAddCartGIOData(MerchantInfo.ProductBean addCartGIOBean) {
        // Null mpId, name or promotionPrice become empty strings, and price is turned into text by
        // concatenation. If the product bean itself is null the first getter throws, the exception
        // is caught and null is returned as the tracking data.
        try {
            return new AddCartGIOBean("",
                    "",
                    addCartGIOBean.getMpId() == null ? "" : addCartGIOBean.getMpId(),
                    "",
                    addCartGIOBean.getName() == null ? "" : addCartGIOBean.getName(),
                    "1",
                    addCartGIOBean.getPrice() + "",
                    addCartGIOBean.getPromotionPrice() == null ? "" : addCartGIOBean.getPromotionPrice()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initPopUpWindow() {
        utils = new PopUpWindowUtils(getActivity());
        // Confirming the filter closes the popup, stores the range and marks the label selected
        // only for a non-empty range, then reloads from page 1.
        utils.setFilterSureListener(price -> {
            utils.dismissPop();
            priceAnger = price;
            tvFilter.setSelected(!TextUtils.isEmpty(price));
            pageNo = 1;
            getList();
        });
    }

    @Override
    public void initData() {
        // A key missing from the arguments yields null and replaces the empty default. Without
        // arguments every field keeps its default and filterType stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            merchantId = arguments.getString("MERCHANTID");
            mFragmentType = arguments.getString("Key_Type");
            key = arguments.getString(Constants.merchant.keyword);
            searchType = arguments.getString("searchType_var");
            flowArea = arguments.getString("SOURCEAREA");
            sourcePage = arguments.getString("SOURCEPAGE");
            // Rebuilt so items receive the flowArea and sourcePage just read. This needs
            // recyclerView, so initView must have run first.
            adapter = new ProductItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
            adapter.setAddBuyCart((v, mpCode, num, addCartGIOBean) -> mPresenter.addCart(v, mpCode, "1", getAddCartGIOData(addCartGIOBean)));
            recyclerView.setAdapter(adapter);
            navCategoryNames = arguments.getString("NAVCATEGORYNAMES");
            navCategoryIds = arguments.getString("NAVCATEGORYIDS");
            promotionIds = arguments.getString("PROMOTIONID");

        }
        // A "New" screen always requests with filterType "IS_NEW" and hides the sort bar, so the
        // user cannot change the order.
        if ("New".equals(mFragmentType)) {
            filterType = "IS_NEW";
            rlSort.setVisibility(View.GONE);
        }
        // The loading indicator shown here is hidden again in initSearchList.
        showLoading();
        getList();

        fabCartStatus();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MainPageControlEvent event) {
        fabCartStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart icon turns red whenever the cached mall cart count is positive, rechecked each
        // time the fragment resumes.
        if (ShopCartHelper.getMallShopCountCache() > 0)
            fabCart.setImageResource(R.drawable.lib_icon_cart_red);
        else
            fabCart.setImageResource(R.drawable.lib_icon_cart);
    }

    /**
     * Result arrives asynchronously in initSearchList.
     */
    private void getList() {
        mPresenter.getSearchList(merchantId, filterType, pageNo, brandIds, navCategoryIds, key, promotionIds, sortType, shoppingGuideJson, priceAnger, searchType, flowArea);
    }

    /**
     * 搜索结果页面
     *
     * @param text
     */
    public void refreshList(String text) {
        // Same request as getList, but with a new keyword and a loading indicator. All other
        // filters and the sort order are kept.
        pageNo = 1;
        key = text;
        showLoading();
        mPresenter.getSearchList(merchantId, filterType, pageNo, brandIds, navCategoryIds, key, promotionIds, sortType, shoppingGuideJson, priceAnger, searchType, flowArea);
    }


    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.rb_multiple) {
                // Sort options only arrive with the first result that has products. Before that,
                // tapping the button just leaves it unchecked.
                if (multipleList == null || multipleList.isEmpty()) {
                    rbMultiple.setChecked(false);
                } else {
                    rbMultiple.setChecked(true);
                    utils.showMultiplePop(rbMultiple, multipleList, multipleRes, null);
                    // The listener is set again on each open. Choosing a sort clears the sales
                    // highlight, resets to page 1 and reloads before closing the popup.
                    utils.setMutipleListener(sort -> {
                        sortType = sort;
                        rbMultiple.setChecked(false);
                        tvSale.setSelected(false);
                        pageNo = 1;
                        getList();
                        utils.dismissPop();
                    });
                }
            } else if (v.getId() == R.id.rb_filter) {
                // attributeResult is still null if no page with products has loaded yet; the popup
                // receives it as is.
                utils.showFilterPop(tvFilter, attributeResult, priceAnger);
            } else if (v.getId() == R.id.rb_sales) {
                // Tapping sales while it is already selected does nothing. Otherwise it sets the
                // sales sort, deselects the sort button and marks the first sort option selected
                // again. It also restores the default label before reloading page 1.
                if (!tvSale.isSelected()) {
                    pageNo = 1;
                    sortType = "volume4sale_desc";
                    tvSale.setSelected(true);
                    rbMultiple.setSelected(false);
                    reFreshSortList(multipleList);
                    rbMultiple.setText("综合");
                    getList();
                }
            } else if (v.getId() == R.id.iv_showtype) {
                if (showType == GRID_TYPE) {
                    showType = LIST_TYPE;
                    ivShowType.setImageResource(R.drawable.merchant_icon_list);
                    recyclerView.setLayoutManager(linearLayoutManager);
                } else {
                    showType = GRID_TYPE;
                    ivShowType.setImageResource(R.drawable.merchant_icon_grid);
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                // A fresh adapter is needed because showType is fixed at construction. It wraps
                // the same productList, so the loaded items stay.
                adapter = new ProductItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
                adapter.setAddBuyCart((view, mpCode, num, addCartGIOBean) -> mPresenter.addCart(view, mpCode, "1", getAddCartGIOData(addCartGIOBean)));
                recyclerView.setAdapter(adapter);
            } else if (R.id.fab_cart == v.getId()) {
                Bundle extras = new Bundle();
                // Source-page tracking data passed to the shopping cart route.
                extras.putParcelable("GIO_DATA", new GIOSourcePageInfo("店铺详情", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://shoppingcar", extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSearchKeyResultList(boolean status, List<SearchKeyWord> list) {

    }

    @Override
    public void initSearchList(boolean status, MerchantInfo result) {
        // Loading and both refresh animations are stopped first, even when the result is null.
        try {
            hideLoading();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (result == null) {
                if (pageNo > 1) {
                    pageNo--;
                }
                return;
            }
            mData = result;
            // A page with products goes to setHasProductView. An empty first page shows the empty
            // view, while an empty later page disables load-more. For example, if page 3 comes
            // back empty, load-more stops; a pull-to-refresh then loads page 1, and a non-empty
            // result turns load-more back on.
            if (result.getProductList() != null && !result.getProductList().isEmpty()) {
                llNothing.setVisibility(View.GONE);
                setHasProductView();
            } else {
                if (pageNo == 1) {
                    productList.clear();
                    adapter.notifyDataSetChanged();
                    llNothing.setVisibility(View.VISIBLE);
                    //搜索页面的处理
                    if ("Search".equals(mFragmentType)) {
                        initSearchView(result);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableAutoLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initSearchView(MerchantInfo result) {
        try {
            //零结果推荐
            if (result.getZeroRecommendWord() == null || result.getZeroRecommendResult() == null || result.getZeroRecommendResult().isEmpty()) {
                rlRecommend.setVisibility(View.GONE);
            } else {
                // Showing the recommendation block hides the generic empty view in its place.
                llNothing.setVisibility(View.GONE);
                rlRecommend.setVisibility(View.VISIBLE);
                String text = result.getZeroRecommendWord();
                if (text == null || text.isEmpty()) {
                    tvRecommend.setVisibility(View.GONE);
                } else {
                    // The recommended word is wrapped between two string resources before styling.
                    text = getString(R.string.noshear_product_recommend) + text + getString(R.string.please_change_key);
                    tvRecommend.setText(UiUtils.getStick(getContext(), text));
                }
            }
            //可能感兴趣
            if (result.getMaybeInterestedKeywords() == null || result.getMaybeInterestedKeywords().isEmpty()) {
                flRe.setVisibility(View.GONE);
            } else {
                FlowAdapter flowAdapter;
                flRe.setVisibility(View.VISIBLE);
                flowAdapter = new FlowAdapter();
                flRe.setAdapter(flowAdapter);
                flowAdapter.clearAndAddAll(result.getMaybeInterestedKeywords());
                // Tapping a tag replaces the keyword and writes it into the host
                // SearchResultActivity's search box. It then hides the recommendation and reloads
                // page 1. The cast holds because this view is only built for "Search" screens.
                flRe.setOnTagClickListener((parent, view, position) -> {
                    key = result.getMaybeInterestedKeywords().get(position);
                    ((SearchResultActivity) getActivity()).setSearchText(key);
                    rlRecommend.setVisibility(View.GONE);
                    pageNo = 1;
                    getList();
                });
            }
            //相关商品
            if (result.getZeroRecommendResult() == null || result.getZeroRecommendResult().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                llNothing.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llNothing.setVisibility(View.GONE);
                productList.clear();
                productList.addAll(result.getZeroRecommendResult());
                adapter = new ProductItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
                adapter.setAddBuyCart((view, mpCode, num, addCartGIOBean) -> mPresenter.addCart(view, mpCode, "1", getAddCartGIOData(addCartGIOBean)));
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addSuccessful() {
        // The cart icon turns red on every successful add. "Search" screens stop here, while other
        // hosts have their cart count increased.
        fabCart.setImageResource(R.drawable.lib_icon_cart_red);
        if ("Search".equals(mFragmentType)) return;
        if ("Activies".equals(mFragmentType)) {
            if (getActivity() != null)
                ((ProductPromotionActivity) getActivity()).addCartNum();
        } else {
            MerchantActivity activity = (MerchantActivity) getActivity();
            if (activity != null)
                activity.addCartNum();
        }
    }

    /**
     * Marks only the first option selected, changes the list in place and returns the same list. A
     * null or empty list is returned unchanged. For example, three options become selected,
     * unselected, unselected.
     */
    public List<MerchantInfo.SortBean> reFreshSortList(List<MerchantInfo.SortBean> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == 0);
        }
        return list;
    }

    /**
     * 设置商品列表
     */
    private void setHasProductView() {
        try {
            // Sort options are taken from the response only while none are held yet, with the
            // first one preselected.
            if (multipleList == null || multipleList.isEmpty()) {
                multipleList = mData.getSortByList();
                if (multipleList != null && !multipleList.isEmpty()) {
                    multipleList.get(0).setSelected(true);
                }
            }
            if (attributeResult == null || attributeResult.isEmpty()) {
                attributeResult = mData.getAttributeResult();
            }
            // Page 1 replaces the list and later pages append to it. notifyDataSetChanged then
            // redraws all items.
            if (pageNo == 1) {
                productList.clear();
            }
            productList.addAll(mData.getProductList());
            adapter.notifyDataSetChanged();
            if (mData.getProductList().isEmpty()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                // Turning both load-more modes back on undoes the disable set after an empty later
                // page.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableAutoLoadMore(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change asks the host activity to refresh its cart count, except on
        // "Search" screens.
        if ("Search".equals(mFragmentType)) return;
        if ("Activies".equals(mFragmentType)) {
            if (getActivity() instanceof ProductPromotionActivity)
                ((ProductPromotionActivity) getActivity()).getCartNum();
        } else if (getActivity() instanceof MerchantActivity) {
            ((MerchantActivity) getActivity()).getCartNum();
        }
    }

    /**
     * The cart button is shown only when a user is signed in and marked isInEmployee; otherwise it
     * is hidden.
     */
    private void fabCartStatus() {
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        if (userInfo != null && userInfo.isInEmployee) {
            fabCart.setVisibility(View.VISIBLE);
        } else {
            fabCart.setVisibility(View.GONE);
        }
    }
}
