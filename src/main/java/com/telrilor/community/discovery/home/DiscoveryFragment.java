/*
 * Shows a two-column staggered feed of posts under an optional header that holds a banner carousel
 * and a horizontal activity list, with the presenter (mPresenter) calling back into viewShowPost,
 * setAdData and setActivityList. initData first reads a cached FriendMessageBean on an io thread
 * and shows it only if the adapter is still empty, and marks isFromCache. It then calls
 * initDataRef without waiting, which requests page one, ads and activities at the same time.
 * Pull-to-refresh reruns initDataRef, and both load-more and the idle-scroll prefetch in
 * checkLoadMore call loadMorePostList. The header is inflated once, by whichever of the ad or
 * activity callbacks first has data, and both share it.
 */
package com.telrilor.community.discovery.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrilor.community.R;
import com.telrilor.community.discovery.home.adapter.DiscoveryCommunityAdapter;
import com.telrilor.community.discovery.home.adapter.DiscoveryCommunityHotAdapter;
import com.telrilor.community.event.StarEvent;
import com.telrilor.community.publish.PublishNewsActivity;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.HotBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.telrilor.library.view.banner.Transformer;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the view contract for the presenter and CommCallBack so the adapter's item actions
 * (like, comment, delete, report) come back here, though only favorite does anything.
 */
public class DiscoveryFragment extends CommonFragment<DiscoveryM, DiscoveryP> implements Discovery.DiscoveryV, CommCallBack {
    private SmartRefreshLayout swipe_refresh;
    private RecyclerView recycler_view;
    private DiscoveryCommunityAdapter mFriendCircleAdapter;
    private List<FriendMessage> beanList = new ArrayList<>();
    /**
     * True while the rows on screen came from the cache; a non-empty network page clears it, and
     * netWorkChange reloads when it is still set.
     */
    public boolean isFromCache = false;


    @Override
    public int bindLayout() {
        return R.layout.community_fragment_discovery;
    }

    @Override
    public void initView(View view) {
        // These sizes must be set here, before any setAdData callback, because the banner
        // indicator dots read them for their widths.
        dp14 = DensityUtils.dp2px(view.getContext(), 14);
        dp10 = DensityUtils.dp2px(view.getContext(), 10);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        recycler_view = view.findViewById(R.id.recycler_view);
        iv_sendpost = view.findViewById(R.id.iv_sendpost);
        dotschema = "lyf://discoverhome";
        // Two vertical columns; the override logs any exception thrown during child layout instead
        // of letting it crash the screen.
        StaggeredGridLayoutManager linearLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recycler_view.setLayoutManager(linearLayoutManager1);
        mFriendCircleAdapter = new DiscoveryCommunityAdapter(beanList, getContext());
        mFriendCircleAdapter.setCommunityCallBack(this);
        mFriendCircleAdapter.setActivity(getActivity());
        // midDp is the outer gutter only: the left column gets it on its left, the right column on
        // its right, so the two columns touch in the middle and have no top gap.
        int midDp = DensityUtils.dip2px(view.getContext(), 10);
        RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Any failure here, such as a view with no adapter position, is caught and leaves
                // outRect unchanged.
                try {
                    final int position = parent.getChildAdapterPosition(view);
                    int itemViewType = mFriendCircleAdapter.getItemViewType(position);
                    // 空布局、头部和底部不设置间距
                    if (itemViewType == 1365
                            || itemViewType == 273
                            || itemViewType == 819) {

                    } else {
                        // The cast holds because the recycler uses the StaggeredGridLayoutManager
                        // set above.
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        //头部和底部是占据整行的，普通内容占据一行的一半
                        int spanIndex = layoutParams.getSpanIndex();
                        //这里是两列的处理
                        if (spanIndex == 0) {
                            // Example with midDp 10dp: a card in span 0 gets left 10dp and right
                            // 0, a card in span 1 gets left 0 and right 10dp.
                            outRect.left = midDp;
                            outRect.right = 0;
                        } else {
                            outRect.left = 0;
                            outRect.right = midDp;
                        }
                        outRect.top = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recycler_view.addItemDecoration(mItemDecoration);
        recycler_view.setAdapter(mFriendCircleAdapter);
        // Refresh reloads page one plus ads and activities; load-more asks the presenter for the
        // next page only.
        swipe_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMorePostList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRef();
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final FragmentActivity activity = getActivity();
                // Glide.with throws for a destroyed activity, so the guard keeps scroll events
                // after the screen closes from crashing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Image loads are paused while the finger drags and resumed once the list
                        // settles or stops, and the prefetch check runs only when scrolling has
                        // stopped.
                        Glide.with(activity).resumeRequests();
                        checkLoadMore();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Glide.with(activity).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(activity).resumeRequests();
                    }
                }
            }
            boolean isSlidingToLast = false;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判读是不是向下滑动

                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        // The button is shown only when the arguments carry isShowSendPost true, and its click
        // listener is attached only when arguments exist; any failure here is ignored.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                boolean isShowSendPost = bundle.getBoolean("isShowSendPost", false);
                if (isShowSendPost) {
                    iv_sendpost.setVisibility(View.VISIBLE);
                } else {
                    iv_sendpost.setVisibility(View.GONE);
                }
                iv_sendpost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When JumpUtils.needLogin() reports true the click stops here and the
                        // publish screen is not opened.
                        if (JumpUtils.needLogin()) {
                            return;
                        }
                        PublishNewsActivity.start(null, null, getActivity());
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prefetches the next page early: it takes the largest last-visible position across both
     * columns and loads more once it is within 70 of the item count. Example: with 100 items and a
     * last visible position of 31, 31 >= 30, so a load starts. With fewer than 70 items every call
     * loads more, and it is also called after each appended page.
     */
    public void checkLoadMore() {
        try {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recycler_view.getLayoutManager();
            // The array size 2 matches the two spans of the layout manager.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
            int findPostions = findPosition(lastPositions, false);
            //如果最后一个可见位置 >= 总数据量-70,则执行加载更多（预加载）
            int itemCount = layoutManager.getItemCount();
            if (findPostions >= itemCount - 70) {
                mPresenter.loadMorePostList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String name, String message) {
        super.onNetStart(name, message);
        if ("init".equals(name)) {
        }
    }

    /**
     * Returns the largest value in array, or the smallest when findMin is true, starting from
     * array[0], so array must not be empty.
     */
    private int findPosition(int[] array, boolean findMin) {
        int pos = array[0];

        for (int value : array) {
            if (findMin ? value < pos : value > pos) {
                pos = value;
            }
        }
        return pos;
    }

    /**
     * Unlike initDataRef, this reloads only page one of the posts and leaves the ads and activity
     * list as they are; a null presenter makes it a no-op apart from re-enabling load-more.
     */
    public void refreshPost() {
        swipe_refresh.setEnableLoadMore(true);
        if (mPresenter != null)
            mPresenter.refreshPostList(true);
    }

    @Override
    public void netWorkChange(boolean netWorkState) {
        if (netWorkState) {
            if (beanList == null || beanList.size() == 0 || isFromCache)
                initDataRef();
        }
    }

    /**
     * The header fields stay null until initHeaderView runs, which is why the empty-data branches
     * below null-check them.
     */
    private View headView;
    private FrameLayout fl_title;
    private Banner banner_slider;
    private LinearLayout indicator;
    /**
     * Index of the previously selected banner page, used to reset its dot on the next page change.
     */
    private int lastPosition = 0;
    private int dp14;
    private int dp10;
    private RecyclerView recycler_view1;
    private TextView tv_activity_title;
    /**
     * One dot per banner page, rebuilt on every setAdData call and indexed by page.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private TextView tv_hot_title;


    /**
     * Idempotent: the null check on headView means the header is built and attached to the adapter
     * only once, whichever of setAdData or setActivityList gets data first.
     */
    private void initHeaderView() {
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_header_main, null);
            fl_title = headView.findViewById(R.id.fl_title);
            banner_slider = headView.findViewById(R.id.banner_slider);
            indicator = headView.findViewById(R.id.indicator);
            tv_hot_title = headView.findViewById(R.id.tv_hot_title);
            recycler_view1 = headView.findViewById(R.id.recycler_view);
            tv_activity_title = headView.findViewById(R.id.tv_activity_title);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view1.setLayoutManager(layoutManager);
            mFriendCircleAdapter.setHeaderView(headView);
            // Scrolls to the top so the newly attached header is on screen rather than above the
            // current position.
            recycler_view.scrollToPosition(0);
        }
    }

    @Override
    public void initData() {
        try {
            showLoading();
            // The cache is read on an io thread and applied on the main thread; any read or cast
            // failure emits null so onNext still runs and hides the loading view.
            Observable.create(new ObservableOnSubscribe<FriendMessageBean>() {
                @Override
                public void subscribe(ObservableEmitter<FriendMessageBean> emitterJson) throws Exception {
                    try {
                        FriendMessageBean mFriendMessageBean = (FriendMessageBean) CacheUtils.getInstance().getSerializable("key_discovery_pager_bean", null);
                        emitterJson.onNext(mFriendMessageBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitterJson.onNext(null);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FriendMessageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(FriendMessageBean messageBean) {
                            hideLoading();
                            try {
                                if (mFriendCircleAdapter != null) {
                                    List<FriendMessage> data = mFriendCircleAdapter.getData();
                                    // The cached list is used only if the adapter is still empty,
                                    // because the network page requested just below may arrive
                                    // first and must not be overwritten by older data.
                                    if (data == null || data.size() == 0) {
                                        // A missing cache or a count of 0 leaves the list empty
                                        // and isFromCache false.
                                        if (messageBean != null && messageBean.count > 0) {
                                            mFriendCircleAdapter.setNewData(messageBean.list);
                                            isFromCache = true;
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after subscribing, not after the cache read, so network and cache results can
        // arrive in either order.
        initDataRef();
    }

    private void initDataRef() {
        try {
            // Load-more is re-enabled and any end-of-list footer from an earlier run is removed,
            // so a full reload can page again.
            swipe_refresh.setEnableLoadMore(true);
            mPresenter.refreshPostList(true);
            mPresenter.getAdData();
            mPresenter.getActivityList();
            if (footview != null) {
                mFriendCircleAdapter.removeFooterView(footview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus subscriber: copies upFlag onto the first row whose feedId matches postId and
     * redraws the list, even when no row matched; a missing activity or post throws and is caught.
     */
    @Subscribe
    public void freshPost(StarEvent starEvent) {
        try {
            if (getActivity().isFinishing())
                return;
            if (mFriendCircleAdapter != null) {
                List<FriendMessage> friendMessageList = mFriendCircleAdapter.getData();
                for (FriendMessage bean : friendMessageList) {
                    if (starEvent.postId.equals(bean.feedId)) {
                        bean.post.upFlag = starEvent.upFlag;
                        break;
                    }
                }
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View footview;
    private View iv_sendpost;
    private View loadErrorView;

    /**
     * Handles a page result: success with rows appends (page 1 first clears existing rows, cached
     * ones too), success with no rows marks the end (page over 1) or shows the empty view (page
     * 1), and failure shows a retry view only when nothing is displayed.
     */
    @Override
    public void viewShowPost(boolean success, int page, List<FriendMessage> r) {
        try {
            // Both indicators are finished because the same callback answers refresh and load-more
            // and only one of them is running.
            swipe_refresh.finishRefresh();
            swipe_refresh.finishLoadMore();
            if (success) {
                if (r != null && r.size() != 0) {
                    isFromCache = false;
                    if (page == 1) {
                        mFriendCircleAdapter.getData().clear();
                        swipe_refresh.setEnableLoadMore(true);
                    }
                    // Existing size is taken before addData so the notify range starts at the
                    // first new row; checkLoadMore then may chain the next page right away.
                    int size = mFriendCircleAdapter.getData().size();
                    mFriendCircleAdapter.addData(r);
                    mFriendCircleAdapter.notifyItemRangeChanged(size, r.size());
                    checkLoadMore();
                } else {
                    if (page > 1) {
                        // An empty page after the first means there is no more data: a footer is
                        // added and load-more is switched off, and footview is kept so initDataRef
                        // can remove it later.
                        footview = LayoutInflater.from(getContext()).inflate(R.layout.lib_main_rv_footer, null);
                        mFriendCircleAdapter.setFooterView(footview);
                        swipe_refresh.setEnableLoadMore(false);
                    } else {
                        try {
                            // An empty first page clears whatever was shown, cached rows included,
                            // before the empty-data view is set.
                            List<FriendMessage> beanList1 = mFriendCircleAdapter.getData();
                            beanList1.clear();
                            mFriendCircleAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        View addEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_home_view_empty_data, null);
                        mFriendCircleAdapter.setEmptyView(addEmptyView);
                    }
                }
            } else {
                // On failure rows already shown, such as cached ones, stay in place; only an empty
                // list gets the error view, whose click reruns the full initDataRef.
                List<FriendMessage> beanList1 = mFriendCircleAdapter.getData();
                if (beanList1 == null || beanList1.size() == 0) {
                    loadErrorView = LoadErrorHelper.getLoadErrorView(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDataRef();
                        }
                    });
                    mFriendCircleAdapter.setEmptyView(loadErrorView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the banner carousel and its dots when discoverbanner has entries; otherwise it hides
     * the banner frame and hot title if the header exists, and an exception also hides the frame.
     */
    @Override
    public void setAdData(FuncBean mAdData) {
        try {
            if (mAdData != null && mAdData.discoverbanner != null && mAdData.discoverbanner.size() > 0) {
                initHeaderView();
                // With a single banner there is nothing to rotate, so autoplay is off and the dots
                // are hidden; otherwise pages change every 5000 ms.
                boolean b = mAdData.discoverbanner.size() != 1;
                banner_slider.setAutoPlay(b)
                        .setDelayTime(5000)
                        .setPages(mAdData.discoverbanner, new CustomViewHolder2())
                        .setCurrentPage(0)
                        .setBannerStyle(0)
                        .setBannerAnimation(Transformer.Scale)
                        .start();
                // Dots are rebuilt from scratch each call so their count always matches the
                // current banner list.
                indicatorImages.clear();
                if (mAdData.discoverbanner.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.removeAllViews();
                    for (int j = 0; j < mAdData.discoverbanner.size(); j++) {
                        ImageView imagePoint = new ImageView(getContext());
                        imagePoint.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.
                                LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each dot is 2dp tall with 2dp margins on both sides; only the first
                        // starts with the orange background.
                        params.leftMargin = DensityUtils.dp2px(getContext(), 2);
                        params.rightMargin = DensityUtils.dp2px(getContext(), 2);
                        params.height = DensityUtils.dp2px(getContext(), 2);
                        if (j == 0) {
                            imagePoint.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                            params.width = dp10;
                        } else {
                            imagePoint.setBackgroundResource(R.drawable.lib_home4_index_banner_white);
                            params.width = dp14;
                        }
                        indicatorImages.add(imagePoint);
                        indicator.addView(imagePoint, params);
                    }

                    // Resets the previous dot to white and highlights the new one, then stores i
                    // as lastPosition for the next change.
                    banner_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int i) {
                            //重置上一个选中页面的指示点
                            int count = mAdData.discoverbanner.size();
                            // The (index + count) % count wrap maps a page index back into the dot
                            // list; example with 3 banners: page 4 gives (4 + 3) % 3 = 1.
                            ImageView lastIndicator = indicatorImages.get((lastPosition + count) % count);
                            lastIndicator.setImageResource(R.drawable.lib_home4_index_banner_white);
                            ViewGroup.LayoutParams layoutParams = lastIndicator.getLayoutParams();
                            layoutParams.width = dp10;
                            lastIndicator.setLayoutParams(layoutParams);
                            //为当前选中的页面设置指示点
                            ImageView nowIndictor = indicatorImages.get((i + count) % count);
                            nowIndictor.setImageResource(R.drawable.lib_home4_index_banner_orange);
                            ViewGroup.LayoutParams nowlayoutParams = nowIndictor.getLayoutParams();
                            nowlayoutParams.width = dp14;
                            nowIndictor.setLayoutParams(nowlayoutParams);
                            lastPosition = i;
                        }

                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    indicator.setVisibility(View.VISIBLE);
                }
                // The activity title is shown together with the banner frame, even when no
                // activity list has arrived.
                fl_title.setVisibility(View.VISIBLE);
                tv_activity_title.setVisibility(View.VISIBLE);
            } else {
                // Null checks are needed because the header may never have been inflated if no
                // callback had data yet.
                if (fl_title != null) {
                    fl_title.setVisibility(View.GONE);
                }
                if (tv_hot_title != null) {
                    tv_hot_title.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fl_title != null) {
                fl_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each non-empty list installs a fresh hot adapter on the header's horizontal recycler; an
     * empty or null list hides the hot title and the list.
     */
    @Override
    public void setActivityList(List<HotBean> hotBeans) {
        try {
            // Skipped when the fragment is detached or its activity is finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            if (hotBeans != null && hotBeans.size() != 0) {
                initHeaderView();
                DiscoveryCommunityHotAdapter mDiscoveryCommunityHotAdapter = new DiscoveryCommunityHotAdapter(hotBeans, getContext());
                mDiscoveryCommunityHotAdapter.setActivity(getActivity());
                recycler_view1.setAdapter(mDiscoveryCommunityHotAdapter);
                tv_activity_title.setVisibility(View.VISIBLE);
                tv_hot_title.setVisibility(View.VISIBLE);
                recycler_view1.setVisibility(View.VISIBLE);
            } else {
                if (tv_hot_title != null) {
                    tv_hot_title.setVisibility(View.GONE);
                }
                if (recycler_view1 != null) {
                    recycler_view1.setVisibility(View.GONE);
                }
                if (tv_activity_title != null) {
                    // fl_title is never null here because initHeaderView sets it together with
                    // tv_activity_title; the title stays visible while the banner frame is shown.
                    if (fl_title.getVisibility() != View.VISIBLE) {
                        tv_activity_title.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing in this screen.
     */
    @Override
    public void deleteComments(int pos, String postId, String commentId) {

    }

    /**
     * Banner page holder: createView inflates a rounded, shadowed card and keeps its image view in
     * a field, and onBind loads the image into that field and wires its click.
     */
    public static class CustomViewHolder2 implements BannerViewHolder<Ad> {
        private QMUILinearLayout cardview;
        private ImageView iv_activity_top;

        @Override
        public View createView(Context context) {
            //创建view
            View view = LayoutInflater.from(context).inflate(R.layout.discovery_item_top_banner, null);
            try {
                iv_activity_top = view.findViewById(R.id.iv_activity_top);
                cardview = view.findViewById(R.id.cardview);
                // Card corners use a 5dp radius and an 8dp shadow at 0.28 alpha.
                int cardRadius = DensityUtils.dip2px(context, 5);
                int cardShadow = DensityUtils.dip2px(context, 8);
                if (cardview != null) {
                    cardview.setRadiusAndShadow(cardRadius, cardShadow, 0.28f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public void onBind(Context context, int position, Ad data) {
            //绑定数据
            GlideUtil.load(context, data.imageUrl, iv_activity_top);
            iv_activity_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An app route in appUrl is preferred; linkUrl is used only when appUrl is
                        // empty.
                        if (!TextUtils.isEmpty(data.appUrl)) {
                            JumpUtils.toActivity(data.appUrl);
                        } else {
                            JumpUtils.toActivity(data.linkUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Toggles a like: a row with upFlag 0 sends "1", any other value sends "2". The request uses
     * the row's feedId, not the postId argument, and stops early when JumpUtils.needLogin()
     * reports true.
     */
    @Override
    public void favorite(int pos, final String postId) {
        if (JumpUtils.needLogin()) {
            return;
        }
        // pos indexes the adapter's data list directly, so it must be a data index within that
        // list.
        FriendMessage bean = mFriendCircleAdapter.getData().get(pos);
        int upFlag = bean.post.upFlag;
        mPresenter.star(bean.feedId, upFlag == 0 ? "1" : "2");
    }

    /**
     * Does nothing in this screen.
     */
    @Override
    public void comment(int pos, String content, String postId, String replyId, String userName) {

    }

    /**
     * Does nothing in this screen.
     */
    @Override
    public void isExpandPostContent(int pos, boolean isExpand) {

    }


    /**
     * Does nothing in this screen.
     */
    @Override
    public void showDeleteDialog(int pos, FriendMessage bean) {
    }

    /**
     * Does nothing in this screen.
     */
    @Override
    public void reportPost(int pos, FriendMessage bean) {
    }
}
