/*
 * Shows a paged list of favourited goods, with pull-to-refresh, load-more paging, sort and filter
 * choices, an editor mode for removing several items at once, and add-to-cart with a count badge.
 * Every load goes through the presenter's getGoods. The result comes back to onResponseGoods,
 * which replaces the rows on a refresh and appends them otherwise, or to onRequestGoodsError when
 * the request fails. pageNum is shared state: onRefresh resets it to 1 and each response advances
 * it. Removals go through cancelProductFavourites and return to showDeleteFavourites, which drops
 * the rows and then reloads from page 1 after a short delay. The cart badge starts from a cached
 * count and is later updated by EventBus messages.
 */
package com.telrilor.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.refresh.LyfRefreshFooter;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.widget.SquareTextView;
import com.telrilor.user.R;
import com.telrilor.user.activity.MineCollectionActivity;
import com.telrilor.user.adapter.CollectionGoodsAdapter;
import com.telrilor.user.bean.CollectionProducState;
import com.telrilor.user.bean.MineCollctionGoodsBean;
import com.telrilor.user.presenter.CollectionM;
import com.telrilor.user.presenter.CollectionP;
import com.telrilor.user.presenter.inteface.CollectionInterface;
import com.telrilor.user.views.ShopSelectLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object acts as the view for the presenter and as the listener for the filter bar, the
 * adapter's paging and item events, clicks and pull-down refresh, so all list state stays in these
 * fields.
 */
public class GoodsCollectionFragment extends CommonFragment<CollectionM, CollectionP> implements CollectionInterface.CollectionInterfaceV,
        ShopSelectLayout.ShopSelectedCallBack, BaseQuickAdapter.RequestLoadMoreListener, CollectionGoodsAdapter.CollectionItemCallBack, View.OnClickListener, OnRefreshListener {

    private final static String TAG = GoodsCollectionFragment.class.getName();
    private RecyclerView mRecyclerView;
    private CollectionGoodsAdapter mAdapter;
    /**
     * Holds the next page to request. onRefresh sets it to 1, and every response adds one, so
     * after the first page arrives it is 2.
     */
    private int pageNum = 1;//默认开始页数
    private int pageSize = 10;//默认每页数量
    /**
     * Set by onRefresh when a load-more request is still pending, so that its late response is
     * not appended to the reloaded list.
     */
    private boolean discardLoadMore = false;
    private boolean loadingMore = false;
    /**
     * These three sort and filter values are sent unchanged with every getGoods call and are
     * replaced together only in onSelectedCall.
     */
    private int timeSortType = 1;
    private boolean promotionSortType = false;
    private int stateSortType = CollectionProducState.ALL.state;// 商品的状态
    private SmartRefreshLayout mSmartRefreshLayout;
    private ShopSelectLayout mShopSelectLayout;
    private QMUIFrameLayout mFlAddCarRoot;
    private ImageView mIvAddCarIcon;
    private SquareTextView mAddCarNumber;
    private RelativeLayout mRlEditor;
    private CheckBox mCheckAll;
    private TextView mTvRemoveNumber;
    private ShopCartService shopCartService;

    @Override
    public int bindLayout() {
        return R.layout.fragment_goods_collection;
    }

    @Override
    public void initView(View view) {

        view.findViewById(R.id.mFlAddCar).setOnClickListener(this);
        mFlAddCarRoot = view.findViewById(R.id.mFlAddCarRoot);
        // The cart button shows only while the app reports a network connection; netWorkChange
        // keeps it in step after this.
        mFlAddCarRoot.setVisibility(Utils.getApp().isNetConnected ? View.VISIBLE : View.GONE);
        mIvAddCarIcon = view.findViewById(R.id.mIvAddCarIcon);
        mAddCarNumber = view.findViewById(R.id.mAddCarNumber);
        mRlEditor = view.findViewById(R.id.mRlEditor);
        mTvRemoveNumber = view.findViewById(R.id.mTvRemoveNumber);
        mTvRemoveNumber.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.mRecyclerViewGoods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, and the first response fills it through setNewData.
        mAdapter = new CollectionGoodsAdapter(null);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setCollectionItemCallBack(this);
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshFooter(new LyfRefreshFooter(getContext()));
        // Load-more is off in the refresh layout, so paging comes only from the adapter's
        // load-more listener and this layout handles pull-down refresh alone.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(this);

        mShopSelectLayout = view.findViewById(R.id.mShopSelectLayout);
        mShopSelectLayout.setCallBack(this);
        mShopSelectLayout.setFlAddCarRoot(mFlAddCarRoot);
        mCheckAll = view.findViewById(R.id.mCheckAll);
        mCheckAll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The badge is filled from the cached count before any cart event arrives, and the first
        // page is then fetched along the same path as a pull-down refresh.
        updateShopCount(ShopCartHelper.getMallShopCountCache());
        onRefresh(mSmartRefreshLayout);
    }

    private void updateShopCount(int shopCount) {
        // A count of 150 shows "99+". Zero or a negative count hides the badge with INVISIBLE,
        // which keeps its space in the layout.
        if (shopCount > 0) {
            mAddCarNumber.setVisibility(View.VISIBLE);
            mAddCarNumber.setText(shopCount > 99 ? "99+" : String.valueOf(shopCount));
        } else {
            mAddCarNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSelectedCall(boolean promotionSortType, int timeSortType, int stateSortType) {
        this.timeSortType = timeSortType;
        this.promotionSortType = promotionSortType;
        this.stateSortType = stateSortType;
        onRefresh(mSmartRefreshLayout);
    }

    @Override
    public void onLoadMoreRequested() {
        // enableLoadMore is false only between a removal and its delayed refresh, so no page is
        // appended while rows are being removed.
        if (enableLoadMore) {
            // pageNum was already advanced by the previous response, so this asks for the page
            // after the last one loaded. Passing false makes the response append rather than
            // replace.
            loadingMore = true;
            mPresenter.getGoods(false, "" + pageNum, "" + pageSize, timeSortType, promotionSortType, stateSortType);
        }else{
            Log.d(TAG,"onLoadMoreRequested enableLoadMore = false");
        }
    }

    @Override
    public void onDeleteItem(int position) {
        try {
            List<String> skuIds = new ArrayList<>();
            skuIds.add(mAdapter.getData().get(position).mpId);
            List<Integer> positionList = new ArrayList<>();
            positionList.add(position);
            mPresenter.cancelProductFavourites(skuIds, positionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickAddCar(View view, int position) {
        try {
            MineCollctionGoodsBean.ListBean item = mAdapter.getData().get(position);
            // The quantity is always 1, and productUrl is passed on as the image for the
            // fly-to-cart animation.
            addShopCartNum(view,item.mpId,1,item.productUrl,getAddCartGIOData(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the add-to-cart tracking data with quantity "1" and both prices turned into strings.
     * If construction throws, it returns null, and that null is passed on to addMallShopCart.
     */
    private AddCartGIOBean getAddCartGIOData(MineCollctionGoodsBean.ListBean item) {
        AddCartGIOBean addCartGIOBean = null;
        try {
            addCartGIOBean = new AddCartGIOBean("", item.smpId, item.mpId, "", item.productName, "1", item.linePrice + "", item.salePrice + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addCartGIOBean;
    }

    //添加购物车
    private void addShopCartNum(View view,String mpId,int count,String productUrl,AddCartGIOBean giobean) {
        // The cart request goes out first. The animation from the tapped view to the cart icon
        // runs only when the host is a BaseActivity.
        ShopCartHelper.addMallShopCart(requireContext(),mpId,count,null,null,giobean,null);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startBezierAnimal(view, mIvAddCarIcon, productUrl, false);
        }
    }

    @Override
    public void onCheckItem() {
        // After one item is toggled, the select-all box shows whether every item is now checked,
        // and the remove button's count is refreshed.
        boolean allCheck = mAdapter.isAllCheck();
        mCheckAll.setChecked(allCheck);
        setCancelNumberTextView();
    }

    @Override
    public void onArrivalRemindTips(MineCollctionGoodsBean.ListBean data,View view) {
        mPresenter.arrivalRemindTips(data,view);
    }

    @Override
    public void onPriceReductionTips(MineCollctionGoodsBean.ListBean data,View view) {
        mPresenter.priceReductionTips(data,view);
    }


    /**
     * Editor mode turns off both paging and pull-to-refresh, which keeps the rows and their
     * positions fixed while items are selected. It also hides the filter bar.
     */
    public void setEditorMode() {
        try {
            mAdapter.setEnableLoadMore(false);
            mSmartRefreshLayout.setEnableRefresh(false);
            if (mAdapter != null) {
                mAdapter.setEditorMode();
            }
            mRlEditor.setVisibility(View.VISIBLE);
            mTvRemoveNumber.setText(getResources().getString(R.string.cancel_collection));
            mShopSelectLayout.setVisibility(View.GONE);
            // The margin drops to 0 because the filter bar is hidden; setDefaultMode puts it back
            // to 40dp.
            setRecyclerViewMarginTop(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dp value is turned into pixels with the application context. The params must be
     * RelativeLayout params, and a failed cast is caught and logged.
     */
    private void setRecyclerViewMarginTop(float dp) {
        try {
            RelativeLayout.LayoutParams mRlParams = (RelativeLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
            mRlParams.topMargin = UIUtil.dip2px(BaseApplication.getInstance(), dp);
            mSmartRefreshLayout.setLayoutParams(mRlParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultMode() {
        try {
            if (mAdapter != null) {
                mAdapter.setDefaultMode();
            }
            // Clearing the box and pushing that false state through checkAllUpdate unchecks every
            // item when editor mode ends.
            mCheckAll.setChecked(false);
            mAdapter.checkAllUpdate(mCheckAll, mCheckAll.isChecked());
            mRlEditor.setVisibility(View.GONE);
            mAdapter.setEnableLoadMore(true);
            mSmartRefreshLayout.setEnableRefresh(true);
            mShopSelectLayout.setVisibility(View.VISIBLE);
            setRecyclerViewMarginTop(40);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.mTvRemoveNumber) {
            cancelMore();
        } else if (vId == R.id.mCheckAll) {
            // The click has already toggled the box, so isChecked is the new state to apply to
            // every item. The box is disabled and handed to the adapter together with that state.
            mCheckAll.setEnabled(false);
            mAdapter.checkAllUpdate(mCheckAll, mCheckAll.isChecked());
            setCancelNumberTextView();
        }else if (vId == R.id.mFlAddCar) {
            // Opens the shopping cart page and passes source-page tracking data under the key
            // "GIO_DATA".
            Bundle bundle = new Bundle();
            GIOSourcePageInfo sourcePageInfo = new GIOSourcePageInfo("收藏", "", "", "APP", "购物车icon");
            bundle.putParcelable("GIO_DATA", sourcePageInfo);
            JumpUtils.toActivity("lyf://shoppingcar", bundle);
        }
    }

    private void cancelMore() {
        try {
            // Checked items are collected in ascending index order. With nothing checked, the
            // presenter is still called with two empty lists.
            List<String> skuIds=new ArrayList<>();
            List<Integer> positionList=new ArrayList<>();
            List<MineCollctionGoodsBean.ListBean> listBeans = mAdapter.getData();
            for (int i = 0; i < listBeans.size(); i++) {
                MineCollctionGoodsBean.ListBean listBean = listBeans.get(i);
                if (listBean.checked) {
                    skuIds.add(listBean.mpId);
                    positionList.add(i);
                }
            }
            mPresenter.cancelProductFavourites(skuIds, positionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCancelNumberTextView() {
        // With three items checked, the label becomes the cancel text followed by "(3)"; with none
        // checked, there is no count.
        int checkNumber = mAdapter.getCheckNumber();
        if (checkNumber == 0) {
            mTvRemoveNumber.setText(getResources().getString(R.string.cancel_collection));
        } else {
            mTvRemoveNumber.setText(getResources().getString(R.string.cancel_collection) + "(" + checkNumber + ")");
        }
    }

    @Override
    public void onResponseGoods(boolean isRefresh, List<MineCollctionGoodsBean.ListBean> listBeans, boolean hasMore, int allTotal) {
        try {
            if (isRefresh) {
                mSmartRefreshLayout.finishRefresh(true);
                // Old rows are dropped before deciding between the empty view and new data.
                mAdapter.getData().clear();
                mAdapter.setNewData(null);
                // The empty view appears only when the page has no rows and there are no more
                // pages. An empty first page with hasMore true goes to the else branch.
                if ((listBeans == null || listBeans.size() == 0) &&
                        !hasMore) {
                    showEmptyView();
                } else {
                    // After the first page, pageNum is 2, ready for the next load-more request.
                    pageNum++;
                    mAdapter.setNewData(listBeans);
                    //上拉加载
                    mAdapter.loadMoreComplete();
                    //当下拉刷新的时候第一页数据为0，但是可以加载
                    if (listBeans != null && listBeans.size() == 0 && hasMore) {
                        // An empty first page that still has more pages requests page 2 at once,
                        // so the list is not left blank.
                        onLoadMoreRequested();
                    }
                }
            } else {
                loadingMore = false;
                if (discardLoadMore) {
                    discardLoadMore = false;
                    return;
                }
                // pageNum advances even on the last page, and the next refresh resets it to 1.
                pageNum++;
                if (!hasMore) {//最后一页了
                    //上拉加载完成，不再回调onLoadMoreRequested，并说明说明数据加载完毕，显示没有更多数据
                    if (listBeans != null && listBeans.size() > 0) {
                        mAdapter.addData(listBeans);
                    }
                    mAdapter.loadMoreEnd();
                    //第一页最后一页的情况，显示列表为空
                    if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() == 0) {
                        showEmptyView();
                    }
                } else {
                    if (listBeans != null && listBeans.size() > 0) {
                        mAdapter.addData(listBeans);
                    }
                    //这里的作用是设置当下拉菊花dismiss的时候，才显示正在加载
                    mAdapter.loadMoreComplete();
                }
            }
            // The activity's right-side text is shown only while rows exist. The cast to
            // BaseActivity is inside the try, so a failure is only logged.
            if (mAdapter.getData().size() > 0) {
                ((BaseActivity) getActivity()).setRightTextGone(View.VISIBLE);
            } else {
                ((BaseActivity) getActivity()).setRightTextGone(View.GONE);
            }

            // A total of 12 gives the collection title followed by "(12)"; with zero, the title
            // has no count.
            if (allTotal > 0) {
                ((BaseActivity) getActivity()).setTitleText(getResources().getString(R.string.mine_collection) + "(" + allTotal + ")");
            } else {
                ((BaseActivity) getActivity()).setTitleText(getResources().getString(R.string.mine_collection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty view's action opens the main page on its home tab. loadMoreEnd stops the paging
     * footer from asking for more.
     */
    private void showEmptyView() {
        ErrorLoadView emptyView = new ErrorLoadView(getContext());
        emptyView.setErrorText(getResources().getString(R.string.collection_is_null));
        emptyView.setActionText(getResources().getString(R.string.goto_look));
        emptyView.setErrorImage(R.drawable.lib_collection_is_null);
        emptyView.setOnActionListener(new ErrorLoadView.OnActionListener() {
            @Override
            public void onAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(CommonActivity.Index_Tag, "lyf://index_home");
                JumpUtils.toActivity("lyf://mainpage", bundle);
            }
        });
        mAdapter.setEmptyView(emptyView);
        mAdapter.loadMoreEnd();
    }

    /**
     * Cleared by showDeleteFavourites and set again in its delayed task; onLoadMoreRequested
     * checks it.
     */
    private boolean enableLoadMore = true;
    @Override
    public void onRequestGoodsError() {
        // Both loading indicators are stopped. The retry view replaces the list only when there
        // are no rows, so rows already loaded stay with the adapter's load-more failure footer.
        loadingMore = discardLoadMore = false;
        mAdapter.loadMoreFail();
        mSmartRefreshLayout.finishRefresh();
        if (mAdapter.getData() == null||mAdapter.getData().size() == 0) {
            View view = View.inflate(getContext(), R.layout.community_layout_empty, null);
            // Pushes the error content 101dp down from the top of the empty view.
            view.findViewById(R.id.root).setPadding(0, UIUtil.dip2px(getContext(), 101), 0, 0);
            ImageView imageView = view.findViewById(R.id.imageState);
            imageView.setImageResource(R.drawable.lib_net_error);
            TextView viewById = view.findViewById(R.id.tvTitle);
            viewById.setText(getResources().getString(R.string.net_error_2));
            TextView viewById2 = view.findViewById(R.id.tvTakePhoto);
            viewById2.setVisibility(View.VISIBLE);
            viewById2.setText("刷新一下");
            viewById2.setOnClickListener(v -> {
                // Retry runs initData again, which refreshes the badge from the cache and reloads
                // page 1.
                initData();
            });
            mAdapter.setEmptyView(view);
        }
    }


    @Override
    public void showDeleteFavourites(List<Integer> positionList) {
        try {
            enableLoadMore = false;
            //先删除数据
            if (positionList!=null){
                // Positions are removed from highest to lowest so that each removal leaves the
                // lower indices still valid. For [1, 3], row 3 goes first and then row 1; in
                // ascending order, the second removal would hit the row that was at 4.
                for (int i = positionList.size() - 1; i >= 0; i--) {
                    int deletePosition = positionList.get(i);
                    mAdapter.remove(deletePosition);
                }
            }
            //再重新拉取接口重置
            if (getActivity() instanceof MineCollectionActivity) {
                ((MineCollectionActivity) getActivity()).setDefaultMode();
            }
            // After 100 ms, load-more is allowed again and the list reloads from page 1, so the
            // positions match the server's data again.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableLoadMore = true;
                    onRefresh(mSmartRefreshLayout);
                }
            },100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // pageNum is reset before the request, so the first page is always fetched. The refresh
        // layout passed in is not used.
        pageNum=1;
        discardLoadMore = loadingMore;
        mPresenter.getGoods(true, "" + pageNum, "" + pageSize, timeSortType, promotionSortType, stateSortType);
    }


    @Override
    public void onNetStart(String netAction, String tag) {
        // Any network request from the presenter shows the loading indicator.
        showLoading();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MainPageTipEvent event) {
        try {
            if (!"lyf://index_shoppingCar".equals(event.url)) {
                return;
            }
            String msg = event.msg;
            if (!TextUtils.isEmpty(msg)) {
                updateShopCount(Integer.parseInt(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void netWorkChange(boolean connected) {
        super.netWorkChange(connected);
        // The check covers calls that arrive before initView has set the field.
        if (mFlAddCarRoot != null) {
            mFlAddCarRoot.setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }
}
