/*
 * Shows the gas station article list with pull-to-refresh and paging, acting as the presenter's
 * view and as the adapter's click callback. initData puts the cached first page on screen, then
 * asks the presenter for a fresh one. viewShowPost merges each page into the adapter and may chain
 * more load-more requests. Clicking an article opens its link, and on return the fragment
 * refreshes that article's counts and the list. Attention results update every article of the same
 * subject.
 */
package com.telrilor.hapgasstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telrilor.hapgasstation.adapter.GasAdapter;
import com.telrilor.hapgasstation.model.Attention;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.hapgasstation.model.GasData;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.WebViewEvent;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/hapgasstation/HappyGasStationFragment")
public class HappyGasStationFragment extends CommonFragment<GasStationM, GasStationP> implements GasStation.GasStationV,GasListClickCallBack {

    private GasAdapter gasAdapter;
    private ImageView common_back_iv;
    private RelativeLayout common_title_rl;

    RecyclerView recycler_view;
    SmartRefreshLayout swipe_refresh;
    private View loadErrorView;
    GasBean gasBean;
    List<GasBean> friendCircleBeans = new ArrayList<>();
    /**
     * Position of the last clicked article; it stays -1 until the first click and is never reset,
     * so every resume after a click triggers a refresh.
     */
    int position = -1;
    /**
     * Cleared when a later page comes back empty and set again on pull-to-refresh; it gates the
     * automatic load more in viewShowPost.
     */
    private boolean enableLoadMore = true;

    @Override
    public int bindLayout() {
        return R.layout.hapgasstation_fragment_main;
    }

    @Override
    public void initView(View view) {
        dotschema= "lyf://godstation";
        common_back_iv = view.findViewById(R.id.common_back_iv);

        TextView common_content_tv = view.findViewById(R.id.common_content_tv);
        common_content_tv.setText("幸福家园");
        common_content_tv.getPaint().setFakeBoldText(true);

        common_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);

        gasAdapter = new GasAdapter(friendCircleBeans, getActivity(),this);
        recycler_view.setAdapter(gasAdapter);

        swipe_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreGasStation();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshGasStation(true);
                // Removes the end-of-list footer and turns load more back on, undoing what an
                // empty later page did.
                gasAdapter.removeAllFooterView();
                swipe_refresh.setEnableLoadMore(true);
                enableLoadMore = true;
            }
        });
        if (mainPageUserPadding != 1){
            if (common_back_iv!=null){
                common_back_iv.setVisibility(View.VISIBLE);
            }
        }

        common_title_rl = view.findViewById(R.id.common_title_rl);
        // 双击标题栏回到顶部
        common_title_rl.setOnClickListener(new View.OnClickListener() {
            // Time of the previous title click; because it starts at 0, the first click never
            // counts as a double click.
            long lasttime = 0;
            @Override
            public void onClick(View view) {
                long l = System.currentTimeMillis();
                // Two clicks less than 300 ms apart, such as at 1000 and 1250 ms, scroll to the
                // top, but only when the list has items.
                if (Math.abs(l - lasttime) < 300) {
                    if (gasAdapter != null && gasAdapter.getData() != null && gasAdapter.getData().size() > 0) {
                        recycler_view.smoothScrollToPosition(0);
                    }
                }
                lasttime = l;
            }
        });
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                boolean isHideTitle = bundle.getBoolean("isHideTitle");
                // A host can pass isHideTitle in the arguments to hide the title bar; without
                // arguments the layout's default stays.
                if (isHideTitle) {
                    common_title_rl.setVisibility(View.GONE);
                } else {
                    common_title_rl.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public void initData() {
        // The cached first page written by the presenter is shown at once, so the screen isn't
        // blank while the refresh runs.
        GasData GasBean = (GasData) CacheUtils.getInstance().getSerializable("key_gas_pager_bean",null );
        if (GasBean != null ) {
            if (GasBean.list != null && GasBean.list.size() > 0) {
                gasAdapter.setNewData(GasBean.list);
            }
        }
        mPresenter.refreshGasStation(true);
    }

    @Override
    public void viewShowPost(boolean success, int pageNo, List<GasBean> gasBeans) {
        if (success) {
            if (pageNo == 1) {
                if (gasBeans == null || gasBeans.isEmpty()) {
                    // An empty first page leaves whatever is already shown, such as cached items,
                    // and shows the empty view only when nothing is listed.
                    if (gasAdapter.getData() == null || gasAdapter.getData().size() == 0) {
                        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.hapgasstation_include_empty_page,null);
                        gasAdapter.setEmptyView(emptyView);
                    }
                } else {
                    gasAdapter.setNewData(gasBeans);
                }
                swipe_refresh.finishRefresh();
            } else {
                swipe_refresh.finishLoadMore();
                gasAdapter.addData(gasBeans);
                gasAdapter.notifyDataSetChanged();
                // An empty later page marks the end of the list: load more is switched off and a
                // footer is shown until the next pull-to-refresh.
                if (gasBeans == null || gasBeans.size()==0) {
                    swipe_refresh.setEnableLoadMore(false);
                    enableLoadMore = false;
                    gasAdapter.setFooterView(getView(R.layout.hapgasstation_main_rv_footer));
                }
            }
            if (enableLoadMore ) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                // Keeps loading while fewer than 80 items lie past the last visible row; with 20
                // items and row 5 the last visible, 5 >= -60, so the next page is requested at
                // once.
                if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 80) {
                    mPresenter.loadMoreGasStation();
                }
            }
        } else {
            // On failure the error view replaces the empty view, and its retry reruns initData,
            // which reloads the cache and refreshes from page 1.
            loadErrorView = LoadErrorHelper.getLoadErrorView(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            gasAdapter.setEmptyView(loadErrorView);
            if (pageNo == 1) {
                swipe_refresh.finishRefresh();
            } else {
                swipe_refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onNetStart(String tag,String msg) {
        super.onNetStart(tag,msg);
        // Only requests the presenter tags "init" show the loading screen, and only while the list
        // is empty, so cached items aren't covered.
        if ("init".equals(tag)){
            if (gasAdapter != null && gasAdapter.getData() != null && gasAdapter.getData().size()==0){
                showLoading();
            }
        }
    }

    @Override
    public void netWorkChange(boolean availableNow) {
        // When connectivity returns and the list is still empty, the whole load starts again.
        if ( gasAdapter != null && availableNow){
            if (gasAdapter.getData().isEmpty()){
                initData();
            }
        }
    }

    @Override
    public void viewShowPostItem(int position, int id, GasBean.ArticleTotalBean gasBean) {
        try {
            // The id check skips the update if a refresh has put another article at this position,
            // and the catch covers positions no longer in the list.
            if (gasAdapter.getData().get(position).id == id){
                (gasAdapter.getData().get(position)).articleTotal = gasBean;
                gasAdapter.notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void articleAttentionResult(boolean succ, String errorMsg, Attention attention) {
        if (succ){
            try {
                for (GasBean gasBean1 : gasAdapter.getData()){
                   // Every article sharing the subject gets the attention flag from the response.
                   if (gasBean1.subjectId.equals(attention.subjectId)){
                       gasBean1.isUserAttention = attention.succ;
                   }
                }
                gasAdapter.notifyDataSetChanged();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void positionClick(int position, GasBean gasBean) {
        //记录点击次数
        JumpUtils.toWebActivity(getActivity(),gasBean.linkUrl);
        // Remembered so onResume can refresh this article's counts after returning from the opened
        // link.
        this.position = position;
        this.gasBean = gasBean;
        mPresenter.updateCountById(position,gasBean.id);
    }

    @Override
    public void attentionClick(String subjectId) {
        // The event with flag 1001 is posted at once, before the attention request answers.
        mPresenter.articleAttention(subjectId);
        WebViewEvent event = new WebViewEvent();
        event.flag = 1001;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (position != -1 && gasBean != null){
            mPresenter.updateCountById(position,gasBean.id);
            // Refreshes without the wait dialog, so the list updates behind the items already
            // shown.
            mPresenter.refreshGasStation(false);
        }
    }

    private View getView(int layoutR) {
        // When a root is given, inflate attaches the layout to a new RelativeLayout and returns
        // that wrapper, which becomes the footer.
        return LayoutInflater.from(getContext()).inflate(layoutR, new RelativeLayout(getContext()));
    }


}
