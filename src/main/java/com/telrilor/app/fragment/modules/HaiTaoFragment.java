/*
 * Shows a channel home screen in a fragment, taking the channel flag and background colour from
 * its arguments. A LoadingPage fetches custom.home data and builds a pull-to-refresh list with
 * four header frames (carousel, recoms, pmts, mini recoms) above the item rows. The header frames
 * and the row list are fields created in onCreate and reused; each load clears and refills them,
 * so a refresh replaces content instead of adding to it. A category bar is kept in step with
 * scrolling, and tapping a category either follows its jump URL or scrolls the list to that
 * category's row. Views are bound in onViewCreated before initData runs from onActivityCreated,
 * and onDestroyView detaches the frames so the next view can take them.
 */
package com.telrilor.app.fragment.modules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.MessageCenterActivity;
import com.telrilor.app.activity.other.SearchActivty;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.haitao.HaiTaoAdapter;
import com.telrilor.app.view.adapter.haitao.HaiTaoMiniRecomHolder;
import com.telrilor.app.view.adapter.haitao.HaiTaoPmtHolder;
import com.telrilor.app.view.adapter.haitao.HaiTaoRecomHolder;
import com.telrilor.app.view.adapter.haitao.HaiTaocategorysAdapter;
import com.telrilor.app.view.holder.HaiTaoCarouselHolder;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.views.clickshow.ClickShowImageView;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HaiTaoFragment extends BaseFragment {
    @Bind(R.id.common_img_horizontal_number_1)
    ClickShowImageView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    ClickShowImageView mCommonImgHorizontalNumber2;
    /**
     * Kept as a field so onFragmentHidden and onFragmentShowed can stop and start its autoplay;
     * replaced each time initBanner builds a carousel.
     */
    private HaiTaoCarouselHolder mHaiTaoCarouselHolder;
    /**
     * The header frames, in list order, are this one (carousel), threeFrameLayout (recoms),
     * foreFrameLayout (pmts) and fiveFrameLayout (mini recoms). They are created once in onCreate
     * and outlive each view, so the init methods only swap their child.
     */
    FrameLayout twoFrameLayout;
    FrameLayout threeFrameLayout;
    FrameLayout foreFrameLayout;
    @Bind(R.id.common_refresh_recyclerView_1)
    RefreshRecyclerView categorys;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout ll_category;
    HaiTaocategorysAdapter haiTaocategorysAdapter;
    /**
     * Set to 1 when the category bar is shown (more than one category) and 0 when it is hidden;
     * the scroll listener syncs the bar only when it is 1.
     */
    int visible;
    FrameLayout fiveFrameLayout;
    RefreshRecyclerView mRefreshRecyClerView;
    HaiTaoAdapter mHaiTaoAdapter;
    /**
     * Shared row list for the adapter; both loads clear and refill this same list object rather
     * than assigning a new one.
     */
    List<HaiTaoEntity.DataEntity.ItemsEntity> mItemsEntities;
    /**
     * Hex colour without the leading #, e.g. "FF6600"; passed to the holders and adapters and used
     * as the top frame's background.
     */
    String mBgColour;
    /**
     * "1" shows the top search row and requests the hitao channel, and "0" requests fresh. Any
     * other value, including null, hides the row and sends no channel.
     */
    String mIsHaitao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists so the same objects survive view re-creation; getActivity()
        // is available because onCreate runs after the fragment is attached.
        mItemsEntities = new ArrayList<>();
        twoFrameLayout = new FrameLayout(getActivity());
        threeFrameLayout = new FrameLayout(getActivity());
        foreFrameLayout = new FrameLayout(getActivity());
        fiveFrameLayout = new FrameLayout(getActivity());
        Bundle bundle = getArguments();
        // Without arguments both strings stay null: the search row is hidden, no background colour
        // is set and no channel parameter is sent.
        if (bundle != null) {
            mBgColour = bundle.getString("bgColour");
            mIsHaitao = bundle.getString("isHaitao");
        }
    }

    /**
     * The two keys written here are the ones onCreate reads back, so they must stay in step.
     */
    public static Fragment newInstance(String bgColour, String isHaitao) {
        Bundle bundle = new Bundle();
        bundle.putString("bgColour", bgColour);
        bundle.putString("isHaitao", isHaitao);
        HaiTaoFragment fragment = new HaiTaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from container are applied and nothing is
        // attached here; the returned view is attached by the fragment manager.
        return View.inflate(getContext(), R.layout.fragment_haitao, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding runs first so the @Bind fields are set before the visibility and colour code
        // below uses them.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        if ("1".equals(mIsHaitao)) {
            mCommonRllayoutHorizontalNumber1.setVisibility(View.VISIBLE);
        } else {
            mCommonRllayoutHorizontalNumber1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBgColour)){
            // With mBgColour "FF6600" this parses "#FF6600"; a value that is not valid hex makes
            // parseColor throw IllegalArgumentException.
            mCommonFllayoutHorizontalNumber1.setBackgroundColor(Color.parseColor("#" + mBgColour));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mCommonFllayoutHorizontalNumber1 is already bound when
        // initData adds the loading page to it.
        initData();
    }

    private void initData() {
        // load() fills haiTaoEntity and the shared row list, and createLoadedView builds the list
        // from them. haiTaoEntity belongs to this page, so the category bar and scroll syncing
        // always read first-load data, not refresh results.
        LoadingPage loadingPage = new LoadingPage(getActivity()){
            HaiTaoEntity haiTaoEntity;
            @Override
            public View createLoadedView() {
                View inflate = View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
                // A new list view is inflated each time this page builds its content;
                // mRefreshRecyClerView always points at the latest one, which category clicks
                // scroll.
                mRefreshRecyClerView = (RefreshRecyclerView) inflate.findViewById(R.id.id_recyclerview);
                initCategroysTitle(haiTaoEntity);
                // Passes the same DataEntity as data, as the pmts source and as the mini recoms
                // source; since data is haiTaoEntity.data, initHead also builds the carousel.
                initHead(haiTaoEntity.data,haiTaoEntity.data.pmts,haiTaoEntity.data);
                // The adapter and its scroll listener are created once per view. Later passes reuse
                // the same header frames and just refresh the rows.
                if (mHaiTaoAdapter == null) {
                    mHaiTaoAdapter = new HaiTaoAdapter(getActivity(), mBgColour);
                    mHaiTaoAdapter.setData(mItemsEntities);
                    // Headers are added in frame order, and pull-down calls loadMoreData, which
                    // refetches all home data and replaces the rows rather than appending.
                    RecyclerViewManager
                            .with(mHaiTaoAdapter, new LinearLayoutManager(getActivity()))
                            .setMode(RecyclerMode.TOP)
                            .addHeaderView(twoFrameLayout)
                            .addHeaderView(threeFrameLayout)
                            .addHeaderView(foreFrameLayout)
                            .addHeaderView(fiveFrameLayout)
                            .setOnPullDownListener(()->{
                                loadMoreData();
                            })
                            .into(mRefreshRecyClerView, getActivity());
                    // Syncs the category bar to the main list: the first visible row decides which
                    // category is marked selected.
                    mRefreshRecyClerView.mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // The cast holds because the main list was set up with a
                            // LinearLayoutManager above.
                            LinearLayoutManager contentLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            final int firstVisibleItemPosition = contentLayoutManager.findFirstVisibleItemPosition();
                            if (visible == 1) {
                                //分类栏联动选中
                                LinearLayoutManager guidLayoutManager = (LinearLayoutManager) categorys.mRecyclerView.getLayoutManager();
                                // Positions 0 to 3 are the header frames, so row position p maps
                                // to category p - 4. For example, first visible position 6 scrolls
                                // the bar to category 2 and selects only it. While a header is at
                                // the top, every category is deselected.
                                if (firstVisibleItemPosition >= 4) {
                                    guidLayoutManager.scrollToPositionWithOffset(
                                            firstVisibleItemPosition - 4, 0);
                                    // Rows and categories are paired by index; when p - 4 is at or
                                    // past the category count, no index matches and all categories
                                    // end up deselected.
                                    for (int j = 0; j < haiTaoEntity.data.categorys.size(); j++) {
                                        if (j == firstVisibleItemPosition - 4) {
                                            haiTaoEntity.data.categorys.get(j).isSelect = true;
                                        } else {
                                            haiTaoEntity.data.categorys.get(j).isSelect = false;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < haiTaoEntity.data.categorys.size(); j++) {
                                        haiTaoEntity.data.categorys.get(j).isSelect = false;
                                    }
                                }
                                if (haiTaocategorysAdapter != null) {
                                    haiTaocategorysAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } else {
                    mHaiTaoAdapter.setData(mItemsEntities);
                    mHaiTaoAdapter.notifyDataSetChanged();
                }
                return inflate;
            }

            // Pull-down refresh runs a second LoadingPage that fetches again, rewrites the header
            // frames and rows in place, then calls onRefreshCompleted. It returns null as its view
            // and is not added to any parent here; it only runs the fetch.
            void loadMoreData() {
                LoadingPage loadingPage = new LoadingPage(getActivity()){
                    HaiTaoEntity haiTaoEntityLoad;
                    @Override
                    public View createLoadedView() {
                        // The header is only rebuilt when haiTaoEntityLoad is non-null, which only
                        // happens when the response was not empty. The banner is rebuilt from this
                        // refreshed data.
                        if (haiTaoEntityLoad != null) {
                            initBanner(haiTaoEntityLoad);
                            initHead(haiTaoEntityLoad.data,haiTaoEntityLoad.data.pmts,haiTaoEntityLoad.data);
                        }
                        // Rows are reset even after an empty response; mItemsEntities then still
                        // holds the previous rows, so the list shows the same items.
                        mHaiTaoAdapter.setData(mItemsEntities);
                        mHaiTaoAdapter.notifyDataSetChanged();
                        mRefreshRecyClerView.onRefreshCompleted();
                        return null;
                    }

                    @Override
                    public LoadResult load() {
                        // Same request as the first load except isSavaData is false, and SUCCEED
                        // is returned even for an empty response, so this page never reports an
                        // error.
                        String json = "";
                        Map<String, String> map = new ConcurrentHashMap<>();
                        map.put("method", "custom.home");

                        if (!TextUtils.isEmpty(mIsHaitao) && "1".equals(mIsHaitao)) {
                            map.put("custom_channel", "hitao");
                        } else if ("0".equals(mIsHaitao)) {
                            map.put("custom_channel", "fresh");
                        }
                        StringProtocol stringProtocol = new StringProtocol(getActivity());
                        stringProtocol.HOST = SlagPhp.customHome;
                        stringProtocol.isSavaData = false;
                        json = stringProtocol.load("custom.home+hitao" + mIsHaitao, map);
                        if (!TextUtils.isEmpty(json)) {
                            haiTaoEntityLoad = GsonUtils.json2Bean(json, HaiTaoEntity.class);
                            mItemsEntities.clear();
                            mItemsEntities.addAll(haiTaoEntityLoad.data.items);
                        }
                        return LoadResult.SUCCEED;
                    }
                };
                loadingPage.show();
            }

            void initHead(HaiTaoEntity.DataEntity data,HaiTaoEntity.DataEntity.PmtsEntity pmts,HaiTaoEntity.DataEntity miniRecoms) {
                // The carousel is built here only for the first-load entity. The refresh path
                // passes haiTaoEntityLoad.data, fails this identity check and builds its carousel
                // itself just before.
                if (haiTaoEntity != null && data == haiTaoEntity.data) {
                    initBanner(haiTaoEntity);
                }
                // The recoms frame is filled only when exactly three recoms arrive; with any other
                // count the frame keeps its previous child, or stays empty on first load.
                if(data!=null && data.recoms!=null && data.recoms.size() == 3) {
                    initRecoms(data);
                }
                // Called for every pass, so the pmts frame gets a fresh holder even when pmts is
                // null.
                initPmt(pmts);
                // Mini recoms are skipped when the list is missing or empty, leaving the frame's
                // previous child in place.
                if(miniRecoms!=null && miniRecoms.mini_recoms!=null && miniRecoms.mini_recoms.size() > 0){
                    initMiniRecoms(miniRecoms);
                }
            }

            // An empty response returns ERROR before haiTaoEntity is set; a non-empty one is
            // parsed and its items replace the shared rows.
            @Override
            public LoadResult load() {
                String json = "";
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "custom.home");

                // Only flag "1" (hitao) and flag "0" (fresh) add custom_channel; null or any other
                // value sends only the method.
                if (!TextUtils.isEmpty(mIsHaitao) && "1".equals(mIsHaitao)) {
                    map.put("custom_channel", "hitao");
                } else if ("0".equals(mIsHaitao)) {
                    map.put("custom_channel", "fresh");
                }
                StringProtocol stringProtocol = new StringProtocol(getActivity());
                stringProtocol.HOST = SlagPhp.customHome;
                // The first load sets isSavaData to true, while the pull-down refresh sets it to
                // false.
                stringProtocol.isSavaData = true;
                // The key joins the method name and the flag, e.g. "custom.home+hitao1" for flag
                // "1", or "custom.home+hitaonull" when no flag was given.
                json = stringProtocol.load("custom.home+hitao" + mIsHaitao, map);
                if (TextUtils.isEmpty(json)) {
                    return LoadResult.ERROR;
                } else {
                    haiTaoEntity = GsonUtils.json2Bean(json, HaiTaoEntity.class);
                    mItemsEntities.clear();
                    mItemsEntities.addAll(haiTaoEntity.data.items);
                }
                return LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
        // The loading page replaces whatever the top frame held, so running initData again does
        // not stack pages.
        mCommonFllayoutHorizontalNumber1.removeAllViews();
        mCommonFllayoutHorizontalNumber1.addView(loadingPage);
    }

    /**
     * initMiniRecoms, initPmt, initRecoms and initBanner each build a new holder from the given
     * data and make its root view the frame's only child, so repeated loads replace rather than
     * accumulate.
     */
    void initMiniRecoms(HaiTaoEntity.DataEntity miniRecoms) {
        HaiTaoMiniRecomHolder haiTaoMiniRecomHolder = new HaiTaoMiniRecomHolder(getActivity(),mBgColour);
        haiTaoMiniRecomHolder.setData(miniRecoms);
        fiveFrameLayout.removeAllViews();
        fiveFrameLayout.addView(haiTaoMiniRecomHolder.getRootView());
    }

    void initPmt(HaiTaoEntity.DataEntity.PmtsEntity pmts) {
        HaiTaoPmtHolder haiTaoPmtHolder = new HaiTaoPmtHolder(getActivity(),mBgColour);
        haiTaoPmtHolder.setData(pmts);
        foreFrameLayout.removeAllViews();
        foreFrameLayout.addView(haiTaoPmtHolder.getRootView());
    }

    void initRecoms(HaiTaoEntity.DataEntity haiTaoEntity) {
        HaiTaoRecomHolder haiTaoRecomHolder = new HaiTaoRecomHolder(getActivity(),mBgColour);
        haiTaoRecomHolder.setData(haiTaoEntity);
        threeFrameLayout.removeAllViews();
        threeFrameLayout.addView(haiTaoRecomHolder.getRootView());
    }

    void initBanner(HaiTaoEntity haiTaoEntity) {
        // A null entity or null data leaves the old carousel and mHaiTaoCarouselHolder in place.
        if (haiTaoEntity != null && haiTaoEntity.data != null) {
            mHaiTaoCarouselHolder = new HaiTaoCarouselHolder(getActivity());
            mHaiTaoCarouselHolder.setData(haiTaoEntity.data);
            mHaiTaoCarouselHolder.refreshView();
            twoFrameLayout.removeAllViews();
            twoFrameLayout.addView(mHaiTaoCarouselHolder.getRootView());
        }
    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        // Both visibility hooks guard against a carousel that has not been built yet, or one
        // without an autoplay runnable.
        if (mHaiTaoCarouselHolder != null && mHaiTaoCarouselHolder.getAutoPlayRunnable() != null) {
            mHaiTaoCarouselHolder.getAutoPlayRunnable().stop();
        }
    }

    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        if (mHaiTaoCarouselHolder != null && mHaiTaoCarouselHolder.getAutoPlayRunnable() != null) {
            mHaiTaoCarouselHolder.getAutoPlayRunnable().start();
        }
    }

    void initCategroysTitle(HaiTaoEntity haiTaoEntity) {
        // The adapter is replaced on each call. More than four categories give a horizontally
        // scrolling list, two to four give a grid, and zero or one hide the bar.
        haiTaocategorysAdapter = new HaiTaocategorysAdapter(getActivity(), haiTaoEntity.data.categorys, mBgColour);
        if (haiTaoEntity.data.categorys.size() > 4) {
            visible = 1;
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerViewManager
                    .with(haiTaocategorysAdapter, manager)
                    .setMode(RecyclerMode.NONE)
                    .setOnItemClickListener((viewholder, position) -> {
                        onCategoryClick(haiTaoEntity, viewholder, position);
                    })
                    .into(categorys, getActivity());
        } else if (haiTaoEntity.data.categorys.size() > 1 && haiTaoEntity.data.categorys.size() <= 4) {
            visible = 1;
            // One grid column per category, so three categories give three equal columns on a
            // single row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), haiTaoEntity.data.categorys.size());
            RecyclerViewManager
                    .with(haiTaocategorysAdapter, gridLayoutManager)
                    .setMode(RecyclerMode.NONE)
                    .setOnItemClickListener((viewholder, position) -> {
                        onCategoryClickGrid(haiTaoEntity, viewholder, position);
                    })
                    .into(categorys, getActivity());
        } else if (haiTaoEntity.data.categorys.size() <= 1) {
            visible = 0;
            ll_category.setVisibility(View.GONE);
        }
    }

    /**
     * A category with a jump_url hands it to HomeJumpUtils.dealUrl and leaves the selection as it
     * was. One without a jump_url marks only itself selected and scrolls the main list to its row;
     * e.g. category 1 goes to position 5.
     */
    void onCategoryClick(HaiTaoEntity entity, RecyclerView.ViewHolder viewholder, int position) {
        if(entity != null && entity.data != null && entity.data.categorys != null && !TextUtils.isEmpty(entity.data.categorys.get(position).jump_url)) {
            HomeJumpUtils.dealUrl(getActivity(), entity.data.categorys.get(position).jump_url);
        }else if(entity != null && entity.data != null && entity.data.categorys != null && TextUtils.isEmpty(entity.data.categorys.get(position).jump_url)) {

            for (int j = 0; j < entity.data.categorys.size(); j++) {
                if (j == position) {
                    entity.data.categorys.get(j).isSelect = true;
                } else {
                    entity.data.categorys.get(j).isSelect = false;
                }
            }
            if (haiTaocategorysAdapter != null) {
                haiTaocategorysAdapter.notifyDataSetChanged();
            }
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRefreshRecyClerView.mRecyclerView.getLayoutManager());
            layoutManager.scrollToPositionWithOffset(position + 4,0);//跳过四个头部视图
        }
    }

    /**
     * Click handler for the grid layout; it takes the same steps as onCategoryClick.
     */
    void onCategoryClickGrid(HaiTaoEntity entity, RecyclerView.ViewHolder viewholder, int position) {
        if(entity != null && entity.data != null && entity.data.categorys != null && !TextUtils.isEmpty(entity.data.categorys.get(position).jump_url)) {
            HomeJumpUtils.dealUrl(getActivity(), entity.data.categorys.get(position).jump_url);
        }else if(entity != null && entity.data != null && entity.data.categorys != null && TextUtils.isEmpty(entity.data.categorys.get(position).jump_url)) {

            for (int j = 0; j < entity.data.categorys.size(); j++) {
                if (j == position) {
                    entity.data.categorys.get(j).isSelect = true;
                } else {
                    entity.data.categorys.get(j).isSelect = false;
                }
            }
            if (haiTaocategorysAdapter != null) {
                haiTaocategorysAdapter.notifyDataSetChanged();
            }
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRefreshRecyClerView.mRecyclerView.getLayoutManager());
            layoutManager.scrollToPositionWithOffset(position + 4,0);//跳过四个头部视图
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields through the generated ViewBinder.
        ButterKnife.unbind(this);
        // The next view gets a new list: its adapter is built again and takes the header frames,
        // which leave the old list here.
        mHaiTaoAdapter = null;
        for (View frame : new View[]{twoFrameLayout, threeFrameLayout, foreFrameLayout, fiveFrameLayout}) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so each frame is removed from the old list before the next view adds it as a header.
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
        }
    }

    @OnClick(R.id.common_img_horizontal_number_1)
    public void search(){
        startActivity(new Intent(getActivity(), SearchActivty.class));
    }
    @OnClick(R.id.common_img_horizontal_number_2)
    public void searchCenter(){
        // When needLogin returns false the method ends without opening the message center; only a
        // true result continues.
        if(!LoginHelper.needLogin(getActivity())){
            return;
        }
        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
    }
}
