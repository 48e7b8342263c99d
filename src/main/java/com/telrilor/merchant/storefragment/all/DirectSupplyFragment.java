/*
 * Shows a paged, sortable, filterable product list for a merchant, new-arrivals, search or
 * promotion screen, with the mode taken from the "Key_Type" argument. initView wires the views,
 * both layout managers, the pop-up and the refresh listeners, and initData reads the arguments and
 * makes the first request through getList. The presenter answers through initSearchList, which
 * either appends to productList via setHasProductView or shows the empty and recommendation views.
 * pageNo, sortType, priceAnger, key and the other filter fields are shared state: each click
 * handler edits them, resets pageNo to 1 and calls getList again.
 */
package com.telrilor.merchant.storefragment.all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.telrilor.merchant.adapter.ProductDirectSupplyItemAdapter;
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

/**
 * Acts as the view side of StoreAll: the presenter calls back into initSearchList,
 * setSearchKeyResultList and addSuccessful, and this class handles its own sort, filter, layout
 * and cart clicks.
 */
public class DirectSupplyFragment extends CommonFragment<StoreAllM, StoreAllP> implements
        StoreAll.StoreAllV, View.OnClickListener {


    private SmartRefreshLayout refreshLayout;
    protected LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ImageView ivShowType;
    private TextView tvFilter, tvSale;
    private RadioButton rbMultiple;
    private LinearLayout llNothing;
    private PopUpWindowUtils utils;
    private View rlSort;
    private FlowTagLayout flRe;
    private RelativeLayout rlRecommend;
    private TextView tvRecommend;

    /**
     * Starts empty and keeps that value when the fragment has no arguments bundle.
     */
    private String merchantId = "";

    /**
     * One-based page index sent with every request; load-more increments it, and every new query
     * or filter change sets it back to 1.
     */
    protected int pageNo = 1;
    private String brandIds = "";
    private String navCategoryIds = "";
    protected String navCategoryNames;
    private String key = "";
    private String searchType = "";
    private String flowArea = "";
    private String sourcePage = "";
    private String promotionIds = "";
    /**
     * Sort key sent to the presenter; it starts as "10" until the sort pop-up supplies a key or
     * the sales tab sets "volume4sale_desc".
     */
    private String sortType = "10";
    private String shoppingGuideJson = "";
    /**
     * Price filter text from the filter pop-up; an empty value means no price filter and leaves
     * tvFilter unselected.
     */
    private String priceAnger = "";
    /**
     * Passed unchanged to showMultiplePop; this class never writes to it.
     */
    protected int multipleRes = -1;

    /**
     * True when the last loaded page held fewer than 20 products; it controls the footer and the
     * full-width last grid cell.
     */
    private Boolean isShowMore = false;
    /**
     * Sort options, filled once from the first response that carries products and then reused
     * across pages.
     */
    protected List<MerchantInfo.SortBean> multipleList = new ArrayList<>();

    /**
     * Page count derived in initSearchList by ceiling division of the total count by 10.
     */
    private int totalPage;
    private MerchantInfo mData;
    private ProductDirectSupplyItemAdapter adapter;

    public static final int GRID_TYPE = 100;
    public static final int LIST_TYPE = 101;
    /**
     * Current layout mode, GRID_TYPE or LIST_TYPE, passed to every adapter built here.
     */
    protected int showType = GRID_TYPE;
    /**
     * Backing list handed to each adapter; it is changed in place, so notifyDataSetChanged is
     * enough to show new pages.
     */
    protected List<MerchantInfo.ProductBean> productList = new ArrayList<>();

    /**
     * Key_Type 标记该fragment被用在哪个主页面上
     */
    private String mFragmentType; //新品页面"New",搜索页面"Search",店铺活动页面"Activies"
    /**
     * Set to "IS_NEW" only in "New" mode and stays null otherwise; it is sent as the filter type
     * of each request.
     */
    private String filterType;
    protected LinkedList<MerchantInfo.AttributeResult> attributeResult;

    private ImageView fabCart;


    @Override
    public int bindLayout() {
        return R.layout.merchant_store_all_fragment;
    }

    /**
     * Must run before initData, which calls setAdapter on the recyclerView looked up here.
     */
    @Override
    public void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        rlSort = view.findViewById(R.id.rl_sort);
        flRe = (FlowTagLayout) view.findViewById(R.id.flow_re);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Gives the last adapter position both of the 2 grid spans while isShowMore is set, so the
        // footer fills the row; for example, with getItemCount() of 7, position 6 returns 2 and
        // the others return 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field each time it is called, so it always follows whichever
                // adapter is currently assigned.
                if (position == (adapter.getItemCount() - 1) && isShowMore) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        rlRecommend = (RelativeLayout) view.findViewById(R.id.rl_recommend);
        tvRecommend = (TextView) view.findViewById(R.id.tv_recommend);

        if (showType == GRID_TYPE) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // Built before the arguments are read, so flowArea and sourcePage are still their empty
        // defaults; initData replaces this adapter once they are known.
        adapter = new ProductDirectSupplyItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
        adapter.setAddBuyCart((view1, id, position, bean) ->
                mPresenter.addCart(view1, id, "1", getAddCartGIOData(bean)));
        recyclerView.setAdapter(adapter);
        ivShowType = (ImageView) view.findViewById(R.id.iv_showtype);
        ivShowType.setOnClickListener(this);
        //悬浮的回到顶部按钮
        HoverView.getInstance().showFlag(getActivity(), recyclerView, (ViewGroup) view.findViewById(R.id.content));

        rbMultiple = (RadioButton) view.findViewById(R.id.rb_multiple);
        rbMultiple.setOnClickListener(this);

        tvFilter = (TextView) view.findViewById(R.id.rb_filter);
        tvFilter.setOnClickListener(this);

        tvSale = (TextView) view.findViewById(R.id.rb_sales);
        tvSale.setOnClickListener(this);

        llNothing = (LinearLayout) view.findViewById(R.id.ll_nothing);

        // Load-more asks for the next page; setHasProductView then appends it because pageNo is
        // above 1.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            getList();
        });
        // Pull-to-refresh restarts at page 1 and drops the footer; the list itself is cleared only
        // when the page-1 response arrives.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNo = 1;
            getList();
            adapter.removeFootView();
        });
        initPopUpWindow();

        fabCart = (ImageView) view.findViewById(R.id.fab_cart);
        fabCart.setOnClickListener(this);
        // Subscribes for MainPageControlEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the add-to-cart analytics bean from the product, replacing null id, name and
     * promotion price with empty strings and turning the price into text; it returns null if
     * building the bean throws.
     */
    private AddCartGIOBean getAddCartGIOData(MerchantInfo.ProductBean bean) {
        try {
            return new AddCartGIOBean("", "",
                    bean.getMpId() == null ? "" : bean.getMpId(),
                    "", bean.getName() == null ? "" : bean.getName(), "1", bean.getPrice() + "",
                    bean.getPromotionPrice() == null ? "" : bean.getPromotionPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initPopUpWindow() {
        utils = new PopUpWindowUtils(getActivity());
        //筛选结果确认回调
        utils.setFilterSureListener(begPrice -> {
            utils.dismissPop();
            priceAnger = begPrice;
            if (TextUtils.isEmpty(begPrice)) {
                tvFilter.setSelected(false);
            } else {
                tvFilter.setSelected(true);
            }
            pageNo = 1;
            getList();
        });
    }

    @Override
    public void initData() {
        // Arguments that are absent come back as null and overwrite the empty defaults; with no
        // bundle at all, the defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            merchantId = bundle.getString("MERCHANTID");
            mFragmentType = bundle.getString("Key_Type");
            key = bundle.getString(Constants.merchant.keyword);
            searchType = bundle.getString("searchType_var");
            //来源渠道
            flowArea = bundle.getString("SOURCEAREA");
            //来源页面
            sourcePage = bundle.getString("SOURCEPAGE");

            // Rebuilds the adapter so that it carries the source area and page that were just
            // read.
            adapter = new ProductDirectSupplyItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
            adapter.setAddBuyCart((view, id, position, bean) ->
                    mPresenter.addCart(view, id, "1", getAddCartGIOData(bean)));
            recyclerView.setAdapter(adapter);

            navCategoryNames = bundle.getString("NAVCATEGORYNAMES");
            navCategoryIds = bundle.getString("NAVCATEGORYIDS");

            promotionIds = bundle.getString("PROMOTIONID");

        }
        if ("New".equals(mFragmentType)) {
            filterType = "IS_NEW";
            // The sort bar is hidden in "New" mode.
            rlSort.setVisibility(View.GONE);
        } else if ("Search".equals(mFragmentType)) {

        }

        // Issues the first request with the arguments just read, then shows or hides the cart
        // button for the current user.
        getList();
        fabCartStatus();
    }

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
        // Shows the red cart icon whenever the cached cart count is above zero.
        if (ShopCartHelper.getMallShopCountCache() > 0) {
            fabCart.setImageResource(R.drawable.lib_icon_cart_red);
        } else {
            fabCart.setImageResource(R.drawable.lib_icon_cart);
        }
    }

    /**
     * Sends the whole query state in one call; every filter change goes through here, so a new
     * filter field must be added both here and in refreshList.
     */
    private void getList() {
        mPresenter.getDirectSupplySearchList(merchantId, filterType, pageNo,
                brandIds, navCategoryIds, key, promotionIds, sortType,
                shoppingGuideJson, priceAnger, searchType, flowArea);
    }

    /**
     * Searches a new keyword from page 1 while keeping the current sort, filter and category
     * fields.
     */
    public void refreshList(String keyword) {
        pageNo = 1;
        key = keyword;
        mPresenter.getDirectSupplySearchList(merchantId, filterType, pageNo, brandIds, navCategoryIds,
                key, promotionIds, sortType, shoppingGuideJson, priceAnger, searchType, flowArea);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.rb_multiple) {
                // The sort pop-up opens only once sort options have arrived; before that, the
                // radio button is unchecked again.
                if (multipleList != null && multipleList.size() > 0) {
                    rbMultiple.setChecked(true);
                    utils.showMultiplePop(rbMultiple, multipleList, multipleRes, null);
                    // The listener is installed each time the pop-up opens; a chosen sort clears
                    // the sales tab and reloads from page 1.
                    utils.setMutipleListener(sort_Type -> {
                        sortType = sort_Type;
                        rbMultiple.setChecked(false);
                        tvSale.setSelected(false);
                        pageNo = 1;
                        getList();
                        utils.dismissPop();
                    });
                } else {
                    rbMultiple.setChecked(false);
                }
            } else if (view.getId() == R.id.rb_filter) {
                utils.showFilterPop(tvFilter, attributeResult, priceAnger);
            } else if (view.getId() == R.id.rb_sales) {
                // Tapping the sales tab while it is already selected does nothing.
                if (!tvSale.isSelected()) {
                    pageNo = 1;
                    sortType = "volume4sale_desc";
                    tvSale.setSelected(true);
                    rbMultiple.setSelected(false);
                    // Marks the first sort option selected again and restores the "综合" label, so
                    // the sort pop-up no longer shows an earlier choice.
                    reFreshSortList(multipleList);
                    rbMultiple.setText("综合");
                    getList();
                }
            } else if (view.getId() == R.id.iv_showtype) {
                // Switches between grid and list layout managers and updates the toggle icon.
                if (showType == GRID_TYPE) {
                    showType = LIST_TYPE;
                    ivShowType.setImageResource(R.drawable.merchant_icon_list);
                    recyclerView.setLayoutManager(linearLayoutManager);
                } else {
                    showType = GRID_TYPE;
                    ivShowType.setImageResource(R.drawable.merchant_icon_grid);
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                // Builds a new adapter for the new layout mode over the same productList, then
                // puts the footer back according to isShowMore.
                adapter = new ProductDirectSupplyItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
                adapter.setAddBuyCart((view1, id, position, bean) ->
                        mPresenter.addCart(view1, id, "1", getAddCartGIOData(bean)));
                if (isShowMore) {
                    adapter.addFooter(true);
                    adapter.addFootView(LayoutInflater.from(getContext()).inflate(R.layout.lib_common_footer_view, null));
                } else {
                    adapter.addFooter(false);
                }
                // Installs the same rule as initView: the last cell takes both spans when the
                // footer is shown.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == (adapter.getItemCount() - 1) && isShowMore) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (R.id.fab_cart == view.getId()) {
                Bundle bundle = new Bundle();
                // Passes the page source to the cart screen opened through the router.
                GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("店铺详情", "", "", "APP", "");
                bundle.putParcelable("GIO_DATA", gioSourcePageInfo);
                JumpUtils.toActivity("lyf://shoppingcar", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initSearchList(boolean isSuccess, MerchantInfo searchList) {
        try {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (searchList == null) {
                if (pageNo > 1) {
                    pageNo--;
                }
                return;
            }
            this.mData = searchList;
            // Ceiling division by 10: a total count of 25 gives 3 pages and 20 gives 2.
            totalPage = (searchList.getTotalCount() % 10) == 0 ? searchList.getTotalCount() / 10 : (searchList.getTotalCount() / 10) + 1;
            if (searchList.getProductList() != null && searchList.getProductList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llNothing.setVisibility(View.GONE);
                setHasProductView();
            } else {
                // An empty first page shows the empty view and, in "Search" mode, the
                // recommendations; an empty later page means the end of the list, so auto
                // load-more is turned off.
                if (pageNo == 1) {
                    productList.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                    llNothing.setVisibility(View.VISIBLE);
                    if ("Search".equals(mFragmentType)) {
                        initSearchView(searchList);
                    }
                } else {
                    refreshLayout.setEnableAutoLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSearchKeyResultList(boolean isSuccess, List<SearchKeyWord> searchKeyWordBeans) {

    }

    /**
     * Fills three areas for an empty search: the zero-result hint, the "maybe interested" keyword
     * tags and the recommended products.
     */
    private void initSearchView(MerchantInfo searchList) {
        try {
            //结果推荐
            if (searchList.getZeroRecommendWord() != null && searchList.getZeroRecommendResult() != null && searchList.getZeroRecommendResult().size() > 0) {
                llNothing.setVisibility(View.GONE);
                rlRecommend.setVisibility(View.VISIBLE);
                String word = searchList.getZeroRecommendWord();
                if (word != null && word.length() > 0) {
                    // Puts the recommended word between the two string resources before styling it
                    // with UiUtils.getStick.
                    String words = getString(R.string.noshear_product_recommend) + word + getString(R.string.please_change_key);
                    tvRecommend.setText(UiUtils.getStick(getContext(), words));
                } else {
                    tvRecommend.setVisibility(View.GONE);
                }
            } else {
                rlRecommend.setVisibility(View.GONE);
            }

            //下方关键词推荐
            if (searchList.getMaybeInterestedKeywords() != null && searchList.getMaybeInterestedKeywords().size() > 0) {
                flRe.setVisibility(View.VISIBLE);
                FlowAdapter adapter = new FlowAdapter();
                flRe.setAdapter(adapter);
                adapter.clearAndAddAll(searchList.getMaybeInterestedKeywords());

                // Tapping a tag makes it the keyword, shows it in the host SearchResultActivity's
                // search box, hides the hint and reloads page 1.
                flRe.setOnTagClickListener((parent, view, position) -> {
                    key = searchList.getMaybeInterestedKeywords().get(position);
                    ((SearchResultActivity) getActivity()).setSearchText(key);
                    rlRecommend.setVisibility(View.GONE);
                    pageNo = 1;
                    getList();
                });
            } else {
                flRe.setVisibility(View.GONE);
            }

            //下方为推荐的商品
            if (searchList.getZeroRecommendResult() != null && searchList.getZeroRecommendResult().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llNothing.setVisibility(View.GONE);
                // productList now refers to the recommended products list, so later page loads
                // clear and add into that list.
                productList = searchList.getZeroRecommendResult();

                adapter = new ProductDirectSupplyItemAdapter(getActivity(), productList, showType, flowArea, sourcePage);
                adapter.setAddBuyCart((view, id, position, bean) ->
                        mPresenter.addCart(view, id, "1", getAddCartGIOData(bean)));
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                llNothing.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addSuccessful() {
        fabCart.setImageResource(R.drawable.lib_icon_cart_red);
        if ("Search".equals(mFragmentType)) {

        } else if ("Activies".equals(mFragmentType)) {
            if (getActivity() != null) {
                ((ProductPromotionActivity) getActivity()).addCartNum();
            }
        } else {
            MerchantActivity merchantActivity = (MerchantActivity) getActivity();
            if (merchantActivity != null) {
                merchantActivity.addCartNum();
            }
        }
    }


    //刷新排序的列表数据
    public List<MerchantInfo.SortBean> reFreshSortList(List<MerchantInfo.SortBean> multipleList) {
        if (multipleList != null && multipleList.size() > 0) {
            for (int i = 0; i < multipleList.size(); i++) {
                if (i == 0) {
                    multipleList.get(i).setSelected(true);
                } else {
                    multipleList.get(i).setSelected(false);
                }
            }
        }
        return multipleList;
    }

    /**
     * Called only when the response holds at least one product, and reads the response from mData.
     */
    private void setHasProductView() {
        try {
            if (multipleList == null || multipleList.size() == 0) {
                // Sort options and filter attributes are taken only while empty, so later pages do
                // not replace them.
                multipleList = mData.getSortByList();
                if (multipleList != null && multipleList.size() > 0) {
                    multipleList.get(0).setSelected(true);
                }
            }
            if (attributeResult == null || attributeResult.size() == 0) {
                attributeResult = mData.getAttributeResult();
            }
            // Page 1 replaces the list and later pages append to it.
            if (pageNo == 1) {
                productList.clear();
            }
            productList.addAll(mData.getProductList());
            // A page of fewer than 20 products adds the footer: 12 results show it, while 20
            // results remove it and leave load-more available.
            if (mData.getProductList().size() < 20) {
                isShowMore = true;
                adapter.addFooter(true);
                adapter.addFootView(LayoutInflater.from(getContext()).inflate(R.layout.lib_common_footer_view, null));
            } else {
                isShowMore = false;
                adapter.addFooter(false);
            }
            adapter.notifyDataSetChanged();
            if (mData.getProductList().size() == 0) {
                refreshLayout.setEnableLoadMore(false);
            } else {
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
        if (getActivity() == null) {
            return;
        }
        if ("Search".equals(mFragmentType)) {

        } else if ("Activies".equals(mFragmentType)) {
            ((ProductPromotionActivity) getActivity()).getCartNum();
        } else {
            ((MerchantActivity) getActivity()).getCartNum();
        }
    }

    private void fabCartStatus() {
        // The cart button is visible only for a logged-in user whose isInEmployee flag is set.
        UserBean userBean = GlobalUser.INSTANCE.getUserInfo();
        if (userBean!=null && userBean.isInEmployee){
            fabCart.setVisibility(View.VISIBLE);
        }else{
            fabCart.setVisibility(View.GONE);
        }
    }
}
