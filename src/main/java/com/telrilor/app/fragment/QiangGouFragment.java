/*
 * Shows one flash-sale time slot as a pull-to-refresh product list under a header that holds the
 * slot's intro, its description and a countdown. A LoadingPage made in onCreateView drives the
 * first load. Its load fetches and parses the slot's items through StringProtocol, and its
 * createLoadedView builds the header, starts a countdown and attaches the adapter. The adapter,
 * the pull-down refresh, item clicks and GoodFavEvent updates all work on one shared item list, so
 * that list is refilled in place and never replaced. The countdown timers stop when the fragment
 * is hidden, are rebuilt when it is shown, and are cancelled in onDestroy.
 */
package com.telrilor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.entity.php.QiangGouEntity;
import com.telrilor.app.entity.php.QiangGouItemEntity;
import com.telrilor.app.event.GoodFavEvent;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.TimeSeckillCount;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.qianggou.QiangGouAdapter;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;
import com.telrilor.lyfframework.recyclerview.listener.OnPullDownListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QiangGouFragment extends BaseFragment {

    /**
     * Countdown to the slot's end, started only when the slot status is "2".
     */
    private TimeSeckillCount mCount;
    /**
     * Countdown to the slot's start, started only when the slot status is "3".
     */
    private TimeSeckillCount mCount1;

    /**
     * Sets no arguments, but onCreate reads "timeScroll" and "i" from getArguments(), so the
     * caller must set a Bundle carrying both before the fragment is created.
     */
    public static Fragment newInstance() {
        return new QiangGouFragment();
    }

    /**
     * Last parsed response; createLoadedView reads its servertime to size the countdowns, so a
     * load must have filled it first.
     */
    private QiangGouItemEntity qiangGouItemEntity;
    /**
     * The slot this page shows: its timeID goes into the request, its status picks the countdown,
     * and its intro and desc fill the header.
     */
    private QiangGouEntity.QiangGouData.timeScroll timeScroll;


    private LoadingPage mLoadingPage;

    private RefreshRecyclerView mMRefreshView;

    /**
     * The one list instance the adapter holds; loads clear and refill it so the adapter's
     * reference stays valid.
     */
    private List<QiangGouItemEntity.DataEntity.CurrentShopListEntity> mCurrentShopListEntities;
    private QiangGouAdapter mQiangGouAdapter;
    private View mTitle;
    /**
     * Header container given to the list; it wraps mTitle so the title view can be detached and
     * re-added on each createLoadedView.
     */
    private FrameLayout mFrameLayout;
    /**
     * Page number for the request and the load key; it stays at its default 0 in this class.
     */
    private int pno;
    /**
     * Value of argument "i"; it is used only in the key passed to StringProtocol.load.
     */
    private int position;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are read with no null checks, so getArguments() must be non-null and hold
        // a "timeScroll" Parcelable.
        timeScroll = getArguments().getParcelable("timeScroll");
        position = getArguments().getInt("i");
        // The title and list views are inflated once per fragment instance rather than per
        // onCreateView, so they outlive a recreated view.
        mTitle = View.inflate(getActivity(), R.layout.fragment_qianggou_title, null);
        mMRefreshView = (RefreshRecyclerView) View.inflate(getActivity(), R.layout.refresh_recyclerview, null)
                .findViewById(R.id.id_recyclerview);
        mCurrentShopListEntities = new ArrayList<QiangGouItemEntity.DataEntity.CurrentShopListEntity>();
        mFrameLayout = new FrameLayout(getActivity());
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The LoadingPage is the root view; it calls back into load for the result and into
        // createLoadedView for the content.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return QiangGouFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return QiangGouFragment.this.load();
            }
        };

        return mLoadingPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // show starts the first load; the header texts set below do not depend on its result.
        mLoadingPage.show();
        TextView mTv1 = (TextView) mTitle.findViewById(R.id.common_tv_horizontal_number_1);
        TextView mTv2 = (TextView) mTitle.findViewById(R.id.common_tv_horizontal_number_2);
        TextView view = (TextView) mTitle.findViewById(R.id.common_tv_horizontal_number_3);
        mTv1.setText(timeScroll.intro);
        mTv2.setText(timeScroll.desc);

    }

    /**
     * Hook the LoadingPage calls; the pull-down refresh calls getLoadResult directly instead.
     */
    protected LoadingPage.LoadResult load() {
        return getLoadResult();
    }

    @NonNull
    private LoadingPage.LoadResult getLoadResult() {
        LoadingPage.LoadResult loadResult;
        // Request parameters: method qianggou.index, 20 items per page, page pno, and the slot's
        // timeID.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("method", "qianggou.index");
        map.put("psize", "20");
        map.put("pno", pno + "");
        map.put("timeid", timeScroll.timeID);
        StringProtocol stringProtocol = new StringProtocol(getActivity());
        stringProtocol.HOST = HoundPhp.getQianggouData;
        // The key is built by string concatenation, because timeID is a String: timeID "5",
        // position 2 and pno 0 give "520".
        String been = stringProtocol.load(timeScroll.timeID+position + pno, map);
        // A null or empty response gives ERROR, and so does a response GsonUtils cannot turn into
        // a QiangGouItemEntity.
        if (!TextUtils.isEmpty(been)) {
            qiangGouItemEntity = GsonUtils.json2Bean(been, QiangGouItemEntity.class);
            if (qiangGouItemEntity == null) {
                loadResult = LoadingPage.LoadResult.ERROR;
            } else {
                // Only a non-empty currentShopList gives SUCCEED; a missing data block or an empty
                // list gives EMPTY and leaves the previous items in place.
                if (qiangGouItemEntity.data != null && qiangGouItemEntity.data.currentShopList != null
                        && qiangGouItemEntity.data.currentShopList.size() != 0) {
                    //这是请求数据 拿去更新列表的数据
                    if (mCurrentShopListEntities!=null) {
                        // Cleared and refilled in place, so the adapter, which holds this same
                        // list, shows the new items on its next notify.
                        mCurrentShopListEntities.clear();
                        mCurrentShopListEntities.addAll(qiangGouItemEntity.data.currentShopList);
                    }
                    loadResult = LoadingPage.LoadResult.SUCCEED;
                } else {
                    loadResult = LoadingPage.LoadResult.EMPTY;
                }
            }
        } else {
            loadResult = LoadingPage.LoadResult.ERROR;
        }
        return loadResult;
    }
    /**
     * Mirrors a favourite change made elsewhere onto matching product_ids of the list the adapter
     * shows. Until a successful load has made the adapter, there is nothing shown to change.
     */
    public void onEventMainThread(GoodFavEvent event) {
        // Both the good id and the fav value must be non-empty; every item with a matching
        // product_id is updated, so duplicates all change together.
        if(event!=null&&mQiangGouAdapter!=null&&!TextUtils.isEmpty(event.getGood_id())&&!TextUtils.isEmpty(event.getIsFav())){
            for(int i=0; i<mCurrentShopListEntities.size();i++){
                if (event.getGood_id().equals(mCurrentShopListEntities.get(i).product_id)) {
                    mCurrentShopListEntities.get(i).isfav=event.getIsFav();
                }
            }
            // Called once after the loop, even when no item matched.
            mQiangGouAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 根据抢购状态设置标题和倒计时 并显示商品列表
     */
    protected View createLoadedView() {


        TextView mTv5 = (TextView) mTitle.findViewById(R.id.common_tv_horizontal_number_5);
        final TextView mTv4 = (TextView) mTitle.findViewById(R.id.common_tv_horizontal_number_4);
        // Status "1" gets the ended text ("活动已结束") and hides the timer view.
        if ("1".equals(timeScroll.status)){
            mTv5.setText("活动已结束");
            mTv4.setVisibility(View.GONE);
        }
        if ("2".equals(timeScroll.status)) {
            //距离结束时间
            mTv5.setText("距结束倒计时");
            mTv4.setVisibility(View.VISIBLE);
            // The countdown length is the slot end minus the server time, times 1000, so both are
            // taken as seconds. For example, etimestamp 1000 and servertime 940 give 60000 ms,
            // ticking every 1000 ms; basing it on servertime keeps it in step with the server
            // clock.
            mCount = new TimeSeckillCount(getContext(), (timeScroll.etimestamp-qiangGouItemEntity.servertime)*1000L, 1000L, new TimeSeckillCount.getTime() {
                @Override
                public void getMillisUntilFinished(String millisUntilFinished) {
                    mTv4.setText(millisUntilFinished);
                }

                @Override
                public void finish() {
                    // When the countdown runs out, the timer view is hidden; the page is not
                    // reloaded.
                    mTv4.setVisibility(View.GONE);
                }
            });
            mCount.start();
        }else{
            mTv4.setVisibility(View.VISIBLE);
        }
        if ("3".equals(timeScroll.status)) {
            //距离开始时间
            mTv5.setText("距开始倒计时");
            mTv4.setVisibility(View.VISIBLE);
            // Same arithmetic against the start time: stimestamp 1300 and servertime 1000 give
            // 300000 ms.
            mCount1 = new TimeSeckillCount(getContext(), (timeScroll.stimestamp-qiangGouItemEntity.servertime)*1000L, 1000L, new TimeSeckillCount.getTime() {
                @Override
                public void getMillisUntilFinished(String millisUntilFinished) {
                    mTv4.setText(millisUntilFinished);
                }

                @Override
                public void finish() {
                    mTv4.setVisibility(View.GONE);
                }
            });
            mCount1.start();
        }
        // mTitle is detached and re-added so that repeated calls never give it a second parent.
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mTitle);
        // 适配器数据设置
        if (mQiangGouAdapter == null) {
            // Adapter and RecyclerViewManager setup run only on the first call; later calls just
            // notify, since the RecyclerView and the list persist from onCreate.
            mQiangGouAdapter = new QiangGouAdapter(getActivity(), mCurrentShopListEntities, timeScroll);
            // 进行数据的添加与显示
            RecyclerViewManager
                    .with(mQiangGouAdapter, new LinearLayoutManager(getActivity()))
                    .addHeaderView(mFrameLayout)
                    .setMode(RecyclerMode.TOP)
                    .setOnPullDownListener(new OnPullDownListener() {
                        @Override
                        public void onPullDown() {
                            // A pull-down runs a separate LoadingPage whose load refills the
                            // shared list through getLoadResult; when it builds its loaded view,
                            // it notifies the adapter and ends the refresh indicator, returning
                            // null because no new view is needed.
                            final LoadingPage loadingPage = new LoadingPage(getActivity()) {
                                @Override
                                public View createLoadedView() {
                                    // 刷新列表数据
                                    mQiangGouAdapter.notifyDataSetChanged();
                                    // 通知控件刷新完成
                                    mMRefreshView.onRefreshCompleted();
                                    return null;
                                }

                                @Override
                                public LoadResult load() {
                                    return getLoadResult();
                                }
                            };
                            loadingPage.show();

                        }
                    })
                    .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final RecyclerView.ViewHolder holder, int position) {
                            Intent intent=new Intent(getActivity(),GoodDetailActivity.class);
                            // The click position indexes the shared list to get the product_id
                            // that is sent as "goods_id".
                            intent.putExtra("goods_id",mCurrentShopListEntities.get(position).product_id);
                            startActivity(intent);
                        }
                    })
                    .into(mMRefreshView, getActivity());

        } else {  //不为空 就去刷新适配器
            mQiangGouAdapter.notifyDataSetChanged();  //刷新

        }
        return mMRefreshView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Timers are cancelled so that their callbacks stop writing to the title views.
        if (mCount != null) {
            mCount.cancel();
            mCount = null;
        }
        if (mCount1 != null) {
            mCount1.cancel();
            mCount1 = null;
        }
        if (mCurrentShopListEntities!=null){
            mCurrentShopListEntities.clear();
            mCurrentShopListEntities=null;
        }
        // With the adapter nulled, onEventMainThread's adapter check skips any late favourite
        // events.
        if (mQiangGouAdapter!=null){
            mQiangGouAdapter=null;
        }
    }
    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        // Timers stop while hidden. onFragmentShowed starts them again with the time left.
        if (mCount!=null)mCount.cancel();
        if (mCount1!=null)mCount1.cancel();
    }

    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        if (mCount!=null){
            // The old timer is cancelled before it is replaced, so only one instance ticks.
            mCount.cancel();
            mCount = mCount.rest();
            mCount.start();
        }
        if (mCount1!=null){
            mCount1.cancel();
            mCount1 = mCount1.rest();
            mCount1.start();
        }
    }
}
