/*
 * Shows a ranking list in a pull-to-refresh RecyclerView, fetching entries through its presenter
 * by ranking type and adding products to the cart when a row asks. The host must call setTitle
 * before the view is built, because initView hands the title and subtitle to the adapter and
 * initData sends the type. initView fills the list with seven placeholder rows of type 2 plus a
 * trailing type 3 row, so the screen has content before the first response. showTob replaces them
 * with fetched data, marks the first row as top and appends the same trailer. addCat adds one
 * unit, builds analytics data and asks TopBanActivity to animate.
 */
package com.telrilor.activity.top;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.R;
import com.telrilor.activity.top.adapter.TopAdapter;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.activity.top.mvp.Top;
import com.telrilor.activity.top.mvp.TopM;
import com.telrilor.activity.top.mvp.TopMP;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopFragment extends CommonFragment<TopM, TopMP> implements Top.TopV,OnTopAddCartListener{

    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView coordinator11;
    private TopAdapter adapter;
    private ArrayList<TopBean> data;
    private String title;
    private String titleTOPSubtitle;
    private int titleTOPType;

    {
        // Created before any view exists, so initView can append the placeholders to it.
        data = new ArrayList<>();
    }

    public void setTitle(String title, String titleTOPSubtitle, int rankingType) {
        this.title = title;
        this.titleTOPSubtitle = titleTOPSubtitle;
        this.titleTOPType = rankingType;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_top_fragment;
    }

    @Override
    public void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        coordinator11 = rootView.findViewById(R.id.coordinator11);
        LyfRefreshHeaderV2 top_header = rootView.findViewById(R.id.lyf_rh);
        top_header.setWhite(true);
        coordinator11.setLayoutManager(new LinearLayoutManager(getContext()));
        // Seven type 2 placeholders fill the list until the first response arrives.
        for (int i = 0; i < 7; i++) {
            data.add(new TopBean(2));
        }
        data.get(0).isTop = true;
        // A trailing type 3 row is always appended, here and after each successful load.
        data.add(new TopBean(3));
        adapter = new TopAdapter(data);
        adapter.setTitle(title, titleTOPSubtitle);
        // Row add-cart taps come back to addCat.
        adapter.onTopAddCartListener = this;
        coordinator11.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the same ranking type.
                initData();
            }
        });
        // Load-more is off because each request returns the whole list.
        swipeRefreshLayout.setEnableLoadMore(false);
        gioOnPageLoad();
    }

    @Override
    public void initData() {
        // The type is sent as a string, for example 1 becomes "1".
        mPresenter.getTop( String.valueOf(titleTOPType) );
    }

    @Override
    public void netWorkChange(boolean isConnect) {
        super.netWorkChange(isConnect);
        if (isConnect) {
            try {
                // On reconnect, reloads only if the list is empty or its first row has type 2, as
                // the initView placeholders do.
                if (adapter.getData().size() == 0) {
                    initData();
                }else {
                    if (adapter.getData().get(0).type == 2) {
                        initData();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetStart(String netId, String msg) {
        super.onNetStart(netId, msg);
        showLoading();
    }

    @Override
    public void showTob(boolean isSuccess, List<TopBean> data, String msg) {
        try {
            if (isSuccess) {
                // A successful but null or empty result leaves the current rows in place,
                // placeholders included.
                if (data != null && data.size() != 0) {
                    // The received list is changed in place before it is handed to the adapter.
                    data.get(0).isTop = true;
                    data.add(new TopBean(3));
                    adapter.setNewData(data);
                }
            } else {
                // On failure the message is shown and an error view is set as the empty view; its
                // action retries the same request.
                ToastLibUtils.show(msg);
                ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        initData();
                    }
                });
                adapter.setEmptyView(errorLoadView);
            }
            // Stops the refresh indicator on both success and failure.
            swipeRefreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void addCat(View view, TopBean data) {
        // Skips the add when the fragment is detached or the row is null.
        if (getActivity() == null){
            return ;
        }
        if (data == null){
            return;
        }
        // Always adds a quantity of 1 for the row's mpId.
        ShopCartHelper.addMallShopCart(requireContext(), data.mpId, 1, null,null,getAddCartGIOData(data),null);
        // The animation runs only when the host is TopBanActivity.
        if (getActivity() instanceof TopBanActivity){
            ((TopBanActivity) getActivity()).startBezierAnimal(view, data.skuPicUrl);
        }
    }

    private AddCartGIOBean getAddCartGIOData(TopBean data) {
        AddCartGIOBean addCartGIOBean = null;
        try {
            // Null fields become empty strings and the quantity is "1"; if construction throws,
            // null is returned.
            addCartGIOBean = new AddCartGIOBean("",  "",  data.mpId == null ? "" : data.mpId,  "",  data.skuName == null ? "" : data.skuName,  "1",  data.price == null ? "" : data.price,  data.promotionPrice == null ? "" : data.promotionPrice);
        }catch (Exception e){
            e.printStackTrace();
        }
        return addCartGIOBean;
    }

    private void gioOnPageLoad() {
        Map<String, Object> data_BUY_PRODUCT = new HashMap<>();
        // If setTitle was never called, the concatenation yields "APPnull加载页".
        data_BUY_PRODUCT.put("flowArea_var", "APP"+title+"加载页");
        data_BUY_PRODUCT.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        data_BUY_PRODUCT.put("skuId_var","");
        data_BUY_PRODUCT.put("goodsAmount_var","");
        data_BUY_PRODUCT.put("productTotlePrice_var","" );
        // Added last, so source page keys override same-named keys above.
        data_BUY_PRODUCT.putAll(ActivityUtilsKt.getGioSourcePageData(this));
        GrowingIOUtils.growingOne("APPJZTH",data_BUY_PRODUCT);
    }
}
