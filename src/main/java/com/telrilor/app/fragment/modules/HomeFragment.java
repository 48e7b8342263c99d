/*
 * Builds a home screen as one pull-to-refresh, two-column recommend grid whose header is eight
 * FrameLayouts plus a heading view, each frame filled on its own by a LoadingPage section:
 * carousel, icon grid, hot titles, timing banners, flash-sale countdown, zones with fixed banner,
 * ranking and recommend list. onCreate creates the frames and starts every section load,
 * onActivityCreated shows the main LoadingPage that fetches the first grid page and builds the
 * grid, and refrash reruns every section on pull-down. Each section's load() writes a field that
 * its createLoadedView() then reads. A home-init request saves its raw JSON in preferences, which
 * the city picker and the location match read back later. Permission results are routed by request
 * code 1 (startup location), 2 (city picker) and 3 (QR scanner), and the scanner's result returns
 * through onActivityResult with code 9999.
 */
package com.telrilor.app.fragment.modules;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.amap.LocationManager;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.HotPointActivity;
import com.telrilor.app.activity.other.MessageCenterActivity;
import com.telrilor.app.activity.other.RankActivity;
import com.telrilor.app.activity.other.SearchActivty;
import com.telrilor.app.activity.product.QiangGouActivity;
import com.telrilor.app.api.HoundPhp;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.api.Slag;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.php.ChoseCityBeen;
import com.telrilor.app.entity.php.HomeHotBeen;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.HomeRankingBeen;
import com.telrilor.app.entity.php.HomeRecomlistBean;
import com.telrilor.app.entity.php.HomeRecommendBeen;
import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.entity.php.QiangGouIndexBeen;
import com.telrilor.app.utils.ErcodeDealUtils;
import com.telrilor.app.utils.HomeInitCache;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.UpdataManager;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.CityChoseProtocol;
import com.telrilor.app.utils.protocol.Home3Protocol;
import com.telrilor.app.utils.protocol.HomeHotProtocol;
import com.telrilor.app.utils.protocol.HomeRankingProtocol;
import com.telrilor.app.utils.protocol.HomeRecomlistProtocol;
import com.telrilor.app.utils.protocol.HomeRecommendProtocol;
import com.telrilor.app.utils.protocol.QiangGouIndexProtocol;
import com.telrilor.app.view.CityPopupWindow;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.home.HomeRecomListAdapter;
import com.telrilor.app.view.adapter.home.QianggouAdapter;
import com.telrilor.app.view.adapter.home.RankingAdapter;
import com.telrilor.app.view.adapter.home.RecommendAdapter;
import com.telrilor.app.view.adapter.home.TiMingBannerAdapter;
import com.telrilor.app.view.adapter.home.ZhuangQuAdapter;
import com.telrilor.app.view.holder.FixHolder;
import com.telrilor.app.view.holder.HomeCarouselHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.app.view.textswitcher.AdvTextSwitcher;
import com.telrilor.app.view.textswitcher.Switcher;
import com.telrilor.lyfframework.base.BaseActivity;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.permission.PermissionListener;
import com.telrilor.lyfframework.permission.PermissionsDispatcher;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.listener.OnBothRefreshListener;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.library.config.HttpConfig;
import com.melnykov.fab.FloatingActionButton;
import com.umaman.telrilor.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements PermissionListener {

    public static String HOME_INIT_CRASH = "HOME_INIT";


    @Bind(R.id.tv_city)
    TextView mTvCity;

    @Bind(R.id.tv_searchkey)
    TextView mTvSearchkey;

    @Bind(R.id.ll_root)
    RelativeLayout mLlRoot;

    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    @Bind(R.id.fab)
    FloatingActionButton mActionButton;

    /**
     * Header frames, created in onCreate before any data arrives, so each section can fill its
     * frame whenever its load finishes while createLoadedView fixes the header order.
     */
    FrameLayout mOneFrameLayout;
    FrameLayout mTwoFrameLayout;

    FrameLayout mFirFrameLayout;
    FrameLayout mForFrameLayout;
    FrameLayout mSixFrameLayout;
    FrameLayout mEigFrameLayout;
    FrameLayout mTreFrameLayout;

    /**
     * Written by initHotTitle's load and read by its createLoadedView to fill the marquee.
     */
    HomeHotBeen homeHotBeen;

    private CityPopupWindow pop;

    /**
     * Written by initHomeSetting's load; its data feeds the icon grid, carousel, zones, fixed
     * banner and timing banners.
     */
    HomeSettingBean mHomeSettingBean;


    BaseActivity mActivity;

    /**
     * Rotates the hot-title marquee every 5000 ms; a new one is created each time the hot titles
     * are rebuilt.
     */
    Switcher mSwitcher;

    /**
     * Main page in mFlContent; its load and createLoadedView delegate to this fragment's methods
     * of the same names.
     */
    LoadingPage mLoadingPage;

    private GridLayoutManager mGridLayoutManager;

    private FrameLayout mSevFrameLayout;

    /**
     * Written by initQiangGou's load; the countdown start time and the horizontal shop list come
     * from it.
     */
    QiangGouIndexBeen qiangGouIndexBeen;

    /**
     * Milliseconds left in the current flash sale, counted down by AutoPlayRunnable in steps of
     * 1000.
     */
    int mQiangGouTime;

    /**
     * Countdown label, rebound every time the flash-sale section is rebuilt, so AutoPlayRunnable
     * updates the newest view.
     */
    TextView mTvQiangGouTime;

    AutoPlayRunnable mAutoPlayRunnable;

    HomeRankingBeen homeRankingBeen;

    /**
     * Created once in createLoadedView; its null check decides whether the grid still needs
     * setting up.
     */
    RecommendAdapter recommendAdapter;

    /**
     * Zero-based page index for the recommend grid. onLoadMore increments it, and a pull-down
     * refresh resets it to 0.
     */
    int pno = 0;

    /**
     * Handed to every protocol's isSavaData; false at startup, and pull-down sets it to false
     * again before reloading.
     */
    boolean readCache = false;

    private HomeRecommendBeen homeRecommendBeen;

    /**
     * Pull-to-refresh grid, inflated once in createLoadedView and reused afterwards.
     */
    RefreshRecyclerView mMIdRecyclerview;

    /**
     * Same list instance as the one given to recommendAdapter, so it is changed in place with
     * clear and addAll and is assigned only in onCreate.
     */
    List<HomeRecommendBeen.Item> mItemList;

    private HomeRecomlistBean mRecomlistBean;

    /**
     * Name and code of the list entry that locationCity last matched against the located city.
     */
    private String locationCityCode;
    private String locationCityName;
    /**
     * Set true when the home-init request succeeds and false when it fails; the city picker opens
     * only while it is true.
     */
    private boolean city;

    /**
     * Latest carousel holder; onFragmentHidden and onFragmentShowed stop and start its autoplay.
     */
    private HomeCarouselHolder mHomeCarouselHolder;
    /**
     * Icon-grid view, inflated again on each initHomeSetting call and filled by initGridView.
     */
    View mEightIcon;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for its mWeakHandler, which schedules the delayed pull-down reload and the
        // load-more UI calls.
        mActivity = (BaseActivity) getActivity();

        // The location client is set up here so that onStart can start it and the startup
        // permission grant can request a fix.
        LocationManager.getInstance().initLoaction(getActivity());

        // All eight frames must exist before the section loads below run, since each section's
        // createLoadedView clears and fills one of them.
        mOneFrameLayout = new FrameLayout(getActivity());
        mTwoFrameLayout = new FrameLayout(getActivity());
        mTreFrameLayout = new FrameLayout(getActivity());
        mForFrameLayout = new FrameLayout(getActivity());
        mFirFrameLayout = new FrameLayout(getActivity());
        mSixFrameLayout = new FrameLayout(getActivity());
        mSevFrameLayout = new FrameLayout(getActivity());
        mEigFrameLayout = new FrameLayout(getActivity());

        // Section loads start before any view exists and with readCache false; they write only
        // into their own header frames, so the grid need not be built yet.
        initHomeInit();
        initHomeSetting(readCache);
        initHotTitle(readCache);
        initQiangGou();
        initHomeRecomList(readCache);
        initPageRanking(readCache);
        // Created before onActivityCreated, where the main page's load first fills it.
        mItemList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container.
        final View view = View.inflate(getActivity(), R.layout.fragment_home,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fields are bound before the base onViewCreated runs, so mFlContent and the others are
        // set when onActivityCreated uses them.
        ButterKnife.bind(this,view);
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The anonymous page routes its two callbacks back to this fragment, so the first grid
        // page and the grid itself come from load() and createLoadedView() below.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                return HomeFragment.this.createLoadedView();
            }

            @Override
            public LoadResult load() {
                return HomeFragment.this.load();
            }
        };
        mLoadingPage.show();
        // mFlContent is cleared first so it holds the main page as its only child.
        mFlContent.removeAllViews();
        mFlContent.addView(mLoadingPage);

        // Startup permission batch under request code 1; onPermissionsGranted acts on this code
        // only when fine location is among the granted permissions.
        String[] requestPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE
                ,Manifest.permission.READ_LOGS ,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS
        };
        checkPermissions(1, requestPermissions);
    }

    /**
     * Requests recommend page pno with 20 items per page. When items come back, mItemList's
     * contents are replaced in place so the adapter sharing that list shows them after the next
     * notify.
     */
    private LoadingPage.LoadResult load() {
        LogUtils.i("homeliefbaseload");
        Map<String,String> map = new ConcurrentHashMap<>();
        map.put("method","product.recommend");
        map.put("psize","20");
        map.put("pno",pno + "");
        HomeRecommendProtocol protocol = new HomeRecommendProtocol(getActivity());
        protocol.HOST = SlagPhp.productRecom;
        protocol.isSavaData = readCache;
        // The key includes the page, so the startup request uses "homeRecommend0".
        homeRecommendBeen = protocol.load("homeRecommend" +pno,map);
        LoadingPage.LoadResult result;
        if(homeRecommendBeen != null  && homeRecommendBeen.data != null && homeRecommendBeen.data.size() != 0) {
            mItemList.clear();
            mItemList.addAll(homeRecommendBeen.data);
            result = LoadingPage.LoadResult.SUCCEED;
        }else  {
            result = LoadingPage.LoadResult.SUCCEED;
        }

        return result;
    }

    private View createLoadedView() {
        // The RefreshRecyclerView is inflated and set up once, through the branch below, then
        // reused on later calls.
        if (mMIdRecyclerview == null) {
            mMIdRecyclerview = (RefreshRecyclerView) View.inflate(getActivity(), R.layout.refresh_recyclerview, null);
        } else if (mMIdRecyclerview.getParent() != null) {
            ((ViewGroup) mMIdRecyclerview.getParent()).removeView(mMIdRecyclerview);
        }
        // The adapter, grid manager, headers and refresh listener are set up only on the first
        // call; later calls, such as after a pull-down reload, skip to the else branch to end the
        // refresh indicator and redraw.
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter(getActivity(), mItemList);
            // Two columns, so the 20 items of one page fill ten rows below the header.
            mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

            // Header views sit above the grid items in this order: carousel, icon grid, hot
            // titles, timing banners, flash sale, zones with fixed banner, ranking, recommend
            // list, then the recommend heading. This order, not the order in which loads finish,
            // decides their positions.
            RecyclerViewManager.with(recommendAdapter, mGridLayoutManager)
                    .addHeaderView(mOneFrameLayout)
                    .addHeaderView(mTwoFrameLayout)
                    .addHeaderView(mEigFrameLayout)
                    .addHeaderView(mTreFrameLayout)
                    .addHeaderView(mForFrameLayout)
                    .addHeaderView(mFirFrameLayout)
                    .addHeaderView(mSixFrameLayout)
                    .addHeaderView(mSevFrameLayout)
                    .addHeaderView(View.inflate(getActivity(), R.layout.layout_recycler_recommend_head,null))
                    .setMode(RecyclerMode.BOTH)
                    .setOnBothRefreshListener(new OnBothRefreshListener() {
                        @Override
                        public void onPullDown() {
                            // Drops the marquee switcher reference; initHotTitle creates a new one
                            // when the hot titles reload.
                            if (mSwitcher != null) {
                                mSwitcher = null;
                            }
                            // After a 2000 ms delay the screen reloads from page 0 without cache:
                            // mItemList is emptied, mLoadingPage.show reruns load() for page 0,
                            // and refrash reruns every header section.
                            mActivity.mWeakHandler.postDelayed(() ->{
                                mItemList.clear();
                                pno = 0;
                                mLoadingPage.show();
                                readCache = false;
                                refrash(readCache);
                                mMIdRecyclerview.onRefreshCompleted();
                                recommendAdapter.notifyDataSetChanged();
                            }
                                    ,2000);
                        }

                        @Override
                        public void onLoadMore() {
                            // A fresh page object per load-more call; it only fetches and appends,
                            // it does not show a view.
                            LoadingPage loadingPage  = new LoadingPage(getActivity()) {
                                @Override
                                public View createLoadedView() {
                                    // Returns null so nothing is placed on screen; the grid is
                                    // only told that its list grew.
                                    mMIdRecyclerview.onRefreshCompleted();
                                    recommendAdapter.notifyDataSetChanged();
                                    return null;
                                }

                                @Override
                                public LoadResult load() {
                                    // pno is raised before the request, so after the startup page
                                    // 0 the first load-more asks for pno 1.
                                    pno++;
                                    Map<String,String> map = new ConcurrentHashMap<>();
                                    map.put("method","product.recommend");
                                    map.put("psize","20");
                                    map.put("pno",pno + "");
                                    HomeRecommendProtocol protocol = new HomeRecommendProtocol(getActivity());
                                    protocol.HOST = SlagPhp.productRecom;
                                    protocol.isSavaData = readCache;
                                    // The key carries the page number, e.g. "product.recommend1"
                                    // for the first load-more.
                                    HomeRecommendBeen load = protocol.load("product.recommend" + pno,map);
                                    LoadingPage.LoadResult result;
                                    if(load != null  && load.data != null && load.data.size() != 0) {
                                        // New items are appended to the shared list, unlike the
                                        // fragment's own load(), which replaces its contents.
                                        mItemList.addAll(load.data);
                                        result = LoadResult.SUCCEED;
                                    }else  {
                                        // The refresh indicator and the no-more-data toast go
                                        // through the activity's handler rather than being called
                                        // here directly.
                                        mActivity.mWeakHandler.post(() ->{
                                            mMIdRecyclerview.onRefreshCompleted();
                                            UIUtils.showToastSafe("无更多数据");
                                        });
                                        result = LoadResult.EMPTY;
                                    }


                                    return result;
                                }


                            };

                            loadingPage.show();
                        }
                    })
                    .into(mMIdRecyclerview, getActivity());
            // Ties the floating button to the grid's inner RecyclerView, the same view goTop
            // scrolls.
            mActionButton.attachToRecyclerView(mMIdRecyclerview.mRecyclerView);

        } else {
            // Reached on later calls: the grid already exists, so only the refresh indicator is
            // ended and the shared list redrawn.
            mMIdRecyclerview.onRefreshCompleted();
            recommendAdapter.notifyDataSetChanged();
        }
        return mMIdRecyclerview;
    }

    /**
     * Reruns all six section loads with the given cache flag; pull-down passes false.
     */
    public void refrash(boolean readCache){
        initHomeInit();
        initQiangGou();
        initHotTitle(readCache);
        initHomeSetting(readCache);
        initHomeRecomList(readCache);
        initPageRanking(readCache);
    }

    private void initQiangGou() {
        // One countdown runnable is kept for the fragment's life, so stop and start from hide and
        // show act on the same instance as the one each rebuild starts.
        if (mAutoPlayRunnable == null) {
            mAutoPlayRunnable = new AutoPlayRunnable();
        }
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                View view = View.inflate(getActivity(), R.layout.home_qianggou_layout,null);

                TextView tv1 = (TextView)view.findViewById(R.id.common_tv_horizontal_number_1);
                mTvQiangGouTime = (TextView)view.findViewById(R.id.common_tv_horizontal_number_2);
                // etime and servertime are read as second counts and turned into milliseconds. For
                // example, an etime 1000 s after servertime gives 1000000 ms, split into 0 hours,
                // 16 minutes and 40 seconds.
                mQiangGouTime =  (int) (new Timestamp(Long.valueOf(qiangGouIndexBeen.data.indexScroll.etime)).getTime() * 1000
                        - new Timestamp(Long.valueOf(qiangGouIndexBeen.servertime)).getTime() * 1000);
                // Hours are shown in full. For example, 13 h remaining shows as "13".
                String HH = StringUtils.int2int(mQiangGouTime /1000/ 60 /60);
                // Minutes and seconds wrap at 60, so they stay in 0..59 while the hour part grows
                // without limit.
                String mm = StringUtils.int2int(mQiangGouTime /1000/ 60 % 60);
                String ss = StringUtils.int2int(mQiangGouTime /1000 % 60);
                mTvQiangGouTime.setText("剩余 " + HH + ":" + mm + ":" + ss);

                LogUtils.i("autoplay" + mTvQiangGouTime.toString());
                // start does nothing while the countdown is already running, so rebuilding the
                // section does not add a second ticker.
                mAutoPlayRunnable.start();
                // Tapping the section header opens the flash-sale activity and records a
                // "qianggouitemView" event.
                view.findViewById(R.id.common_lllayout_horizontal_number_1).setOnClickListener((v)->{
                    SystemUtils.umCount(getActivity(),"qianggouitemView");
                    startActivity(new Intent(getActivity(),QiangGouActivity.class));
                });
                RefreshRecyclerView recyclerView = (RefreshRecyclerView) view.findViewById(R.id.rcv_view);
                // The intro replaces the layout's default text only when it is non-empty.
                if(!TextUtils.isEmpty(qiangGouIndexBeen.data.indexScroll.intro)) {
                    tv1.setText(qiangGouIndexBeen.data.indexScroll.intro);
                }

                QianggouAdapter qianggouAdapter = new QianggouAdapter(getActivity(),qiangGouIndexBeen.data.currentShopList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // A horizontal list with no refresh mode; every item opens the same flash-sale
                // activity whatever its position.
                RecyclerViewManager.with(qianggouAdapter, linearLayoutManager).
                        setMode(RecyclerMode.NONE).setOnItemClickListener((holder,position) ->{
                    SystemUtils.umCount(getActivity(),"qianggouitemView");

                    startActivity(new Intent(getActivity(),QiangGouActivity.class));
                }).into(recyclerView,getActivity());
                
                // The frame is cleared first, so a rebuild after the countdown ends replaces the
                // old flash-sale view.
                mForFrameLayout.removeAllViews();
                mForFrameLayout.addView(view);
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String,String> map = new ConcurrentHashMap<>();
                map.put("method","qianggou.index");
                map.put("type","index");
                QiangGouIndexProtocol protocol = new QiangGouIndexProtocol(getActivity());
                protocol.HOST = HoundPhp.getQianggouData;
                // Unlike the other sections, this load never sets isSavaData and takes no cache
                // flag.
                qiangGouIndexBeen = protocol.load("qianggou.index,type",map);
                // A missing data field or an empty shop list gives EMPTY, and the section is not
                // built.
                return qiangGouIndexBeen != null && qiangGouIndexBeen.data != null && qiangGouIndexBeen.data.currentShopList != null && qiangGouIndexBeen.data.currentShopList.size() !=0 ?
                        LoadResult.SUCCEED:LoadResult.EMPTY;
            }
        };
        loadingPage.show();
    }



    @Override
    protected void onFragmentHidden() {
        // Both autoplay timers are stopped while hidden, and onFragmentShowed restarts them.
        super.onFragmentHidden();

        if(mHomeCarouselHolder != null && mHomeCarouselHolder.getAutoPlayRunnable() !=null) {
            mHomeCarouselHolder.getAutoPlayRunnable().stop();
        }
        if(mAutoPlayRunnable != null) {
            mAutoPlayRunnable.stop();
        }
    }

    private void initHotTitle(boolean readCache) {
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                // The frame is cleared first, so a pull-down reload replaces the previous
                // hot-title view.
                mEigFrameLayout.removeAllViews();
                View view = null;
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hot, null);
                // A tap anywhere on the section opens HotPointActivity and records a "layoutHot"
                // event.
                view.setOnClickListener((v) -> {
                    SystemUtils.umCount(getActivity(),"layoutHot");
                    Intent intent =new Intent(getActivity(), HotPointActivity.class);
                    startActivity(intent);
                });
                final AdvTextSwitcher mMMarqueeTextView = (AdvTextSwitcher) view.findViewById(R.id.advTextSwitcher);

                ArrayList<String> objects = new ArrayList<>();
                objects.clear();
                // Titles are collected in the response's order for the marquee; load() returns
                // SUCCEED only with at least one item.
                for (int i = 0; i < homeHotBeen.data.items.size(); i++) {
                    objects.add(homeHotBeen.data.items.get(i).title);
                }
                mMMarqueeTextView.setTexts(objects.toArray(new String[objects.size()]));
                // A new switcher rotates the titles every 5000 ms and replaces the mSwitcher
                // reference.
                mSwitcher = new Switcher(getActivity(), mMMarqueeTextView, 5000);
                mSwitcher.start();
                // Tapping any title opens the same HotPointActivity; the position is not used.
                mMMarqueeTextView.setCallback((position) -> {
                    Intent intent =new Intent(getActivity(), HotPointActivity.class);
                    startActivity(intent);
                });
                mEigFrameLayout.addView(view);
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "home.lyfhot");
                map.put("is_home", "1");
                HomeHotProtocol homehotProtocol = new HomeHotProtocol(getActivity());
                homehotProtocol.HOST = SlagPhp.homeLyfHot;
                homehotProtocol.isSavaData = readCache;
                // Whether isSavaData is set comes from the readCache argument, not the field.
                homeHotBeen = homehotProtocol.load("home.lyfhot+is_home", map);
                // A null items list returns ERROR.
                return homeHotBeen != null && homeHotBeen.data != null && homeHotBeen.data.items != null && homeHotBeen.data.items.size() != 0 ?
                        LoadResult.SUCCEED : LoadResult.ERROR;
            }
        };
        loadingPage.show();

    }

    private void initHomeSetting(boolean readCache) {
        // The icon view is inflated again on each call, so a reload builds the grid on a fresh
        // view.
        mEightIcon = View.inflate(getActivity(),R.layout.layout_icon,null);

        // Both lists are created per call and captured by the page below, which fills them once
        // data arrives.
        MyListView lv_zhuangqu = new MyListView(getActivity());
        ;//专区的
        MyListView lv_tiMingbanner = new MyListView(getActivity());
        ;//定时banner
        // One set of params with weight 1 is shared by every icon, so with weightSum equal to the
        // icon count each icon gets an equal width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                mTwoFrameLayout.removeAllViews();
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) mEightIcon.findViewById(R.id.img);
                // The grid background image is loaded only when a non-empty URL is present.
                if(mHomeSettingBean !=null && mHomeSettingBean.data != null && mHomeSettingBean.data.icons != null
                        && !TextUtils.isEmpty(mHomeSettingBean.data.icons.iconbgimage)){

                  FrescoUtils.displayUrl(simpleDraweeView,mHomeSettingBean.data.icons.iconbgimage);
                }
                // The grid is filled before the view is added to its frame.
                initGridView();
                mTwoFrameLayout.addView(mEightIcon);

                mOneFrameLayout.removeAllViews();
                // load() succeeds only with non-null data, so the carousel view built here is not
                // null.
                mOneFrameLayout.addView(initHomeCarouselView());

                // This layout hosts the zones list and the fixed banner, placed together in
                // mFirFrameLayout.
                View inflate = View.inflate(getActivity(), R.layout.fragment_home_setting3, null);

                FrameLayout mFl_zhuangqu = (FrameLayout) inflate.findViewById(R.id.fl_zhuangqu);

                fixZhuangQu(lv_zhuangqu, mFl_zhuangqu);

                FrameLayout mFl_fixbanner = (FrameLayout) inflate.findViewById(R.id.fl_fixbanner);

                fixFix(mFl_fixbanner);

                mTreFrameLayout.removeAllViews();
                // A null timing_banners list adds nothing.
                if (   mHomeSettingBean != null && mHomeSettingBean.data != null && mHomeSettingBean.data.timing_banners != null && mHomeSettingBean.data.timing_banners.size() !=0) {
                    mTreFrameLayout.addView(fixtiMingBanner(lv_tiMingbanner, mHomeSettingBean.data.timing_banners));
                }

                mFirFrameLayout.removeAllViews();
                mFirFrameLayout.addView(inflate);
                return null;
            }

            // Builds the two icon rows. With 5 top icons, weightSum is 5 and each icon's weight of
            // 1 gives it one fifth of the row.
            private void initGridView() {
                LinearLayout llTop = (LinearLayout) mEightIcon.findViewById(R.id.common_lllayout_vertical_number_1);
                llTop.setWeightSum(mHomeSettingBean.data.icons.iconAreaTop.size());

                LinearLayout llBotton = (LinearLayout) mEightIcon.findViewById(R.id.common_lllayout_vertical_number_2);
                llBotton.setWeightSum(mHomeSettingBean.data.icons.iconAreaBottom.size());

                llTop.removeAllViews();
                for (int i = 0; i < mHomeSettingBean.data.icons.iconAreaTop.size(); i++) {
                    View top = View.inflate(getActivity(), R.layout.home_icon_item, null);
                    // The index is copied to an effectively final local so the click lambda can
                    // capture it.
                    int finalI = i;
                    top.setOnClickListener((v) -> {
                        // The icon link is appended to the H5 base address before HomeJumpUtils
                        // handles it.
                        HomeJumpUtils.dealUrl(getActivity(),HttpConfig.H5URL+mHomeSettingBean.data.icons.iconAreaTop.get(finalI).link);
                        // The top and bottom rows report the same event name for the same index,
                        // e.g. the third icon in either row sends "icon2".
                        SystemUtils.umCount(getActivity(),"icon"+ finalI);
                    });
                    top.setLayoutParams(layoutParams);
                    SimpleDraweeView imageView = (SimpleDraweeView) top.findViewById(R.id.common_simpledraweeview_1);
                    TextView textView = (TextView) top.findViewById(R.id.textIcon);
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaTop.get(i).img)){
                        ViewUtils.bindView(imageView,mHomeSettingBean.data.icons.iconAreaTop.get(i).img);
                    }
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaTop.get(i).name)){
                        textView.setText(mHomeSettingBean.data.icons.iconAreaTop.get(i).name);
                    }
                    // A link containing "taxFree" is saved under that preference key; when several
                    // match, the last one in row order is kept.
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaTop.get(i).link)){
                        String url = mHomeSettingBean.data.icons.iconAreaTop.get(i).link;
                        if(url.contains("taxFree")){
                            PreferenceUtils.edit().putString("taxFree",url).apply();
                        }
                    }
                    llTop.addView(top);
                }

                llBotton.removeAllViews();
                for (int i = 0; i < mHomeSettingBean.data.icons.iconAreaBottom.size(); i++) {
                    View top = View.inflate(getActivity(), R.layout.home_icon_item, null);

                    int finalI = i;
                    top.setOnClickListener((v) -> {
                        HomeJumpUtils.dealUrl(getActivity(),HttpConfig.H5URL+mHomeSettingBean.data.icons.iconAreaBottom.get(finalI).link);
                        SystemUtils.umCount(getActivity(),"icon"+ finalI);
                    });
                    top.setLayoutParams(layoutParams);
                    SimpleDraweeView imageView = (SimpleDraweeView) top.findViewById(R.id.common_simpledraweeview_1);
                    TextView textView = (TextView) top.findViewById(R.id.textIcon);
                    ;
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaBottom.get(i).img)){
                        ViewUtils.bindView(imageView,mHomeSettingBean.data.icons.iconAreaBottom.get(i).img);

                    }
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaBottom.get(i).name)){

                        textView.setText(mHomeSettingBean.data.icons.iconAreaBottom.get(i).name);
                    }
                    if(!TextUtils.isEmpty(mHomeSettingBean.data.icons.iconAreaBottom.get(i).link)){
                        // Bottom-row links are URL-decoded before the "taxFree" check and the
                        // save; top-row links are checked and saved as they are.
                        String url = URLDecoder.decode( mHomeSettingBean.data.icons.iconAreaBottom.get(i).link);
                        if(url.contains("taxFree")){
                            PreferenceUtils.edit().putString("taxFree",url).apply();
                        }
                    }
                    llBotton.addView(top);
                }
            }

            @Override
            public LoadResult load() {
                Map<String,String> map = new ConcurrentHashMap<>();
                map.put("method","home.setting3");
                Home3Protocol home3Protocol = new Home3Protocol(getActivity());
                home3Protocol.HOST = SlagPhp.homeInit3;
                home3Protocol.isSavaData = readCache;
                // Whether isSavaData is set comes from the readCache argument.
                mHomeSettingBean = home3Protocol.load("homeSetting3method", map);
                // A non-null response with a data field counts as success.
                return mHomeSettingBean == null || mHomeSettingBean.data == null ?LoadResult.ERROR:LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * Builds a new carousel holder from the settings data and returns its root view, or null when
     * there is no data.
     */
    final View initHomeCarouselView() {
        View rootView = null;
        if(mHomeSettingBean != null && mHomeSettingBean.data != null){
           // The new holder replaces the stored reference, so hide and show control only the
           // latest carousel's autoplay.
           mHomeCarouselHolder = new HomeCarouselHolder(getActivity());
           mHomeCarouselHolder.setData(mHomeSettingBean.data);
           mHomeCarouselHolder.refreshView();
            rootView = mHomeCarouselHolder.getRootView();
        }
        return rootView;
    }

    @Nullable
    final MyListView fixtiMingBanner(MyListView lv_tiMingbanner, List<HomeSettingBean.DataEntity.TimingBannersEntity> timing_banners) {
        if(timing_banners.size() == 0 ) {
            lv_tiMingbanner = null;
        }else {
            lv_tiMingbanner.setAdapter(new TiMingBannerAdapter(getActivity(), lv_tiMingbanner, timing_banners));
        }
        return lv_tiMingbanner;
    }

    final void  fixZhuangQu(MyListView lv_zhuangqu, FrameLayout mFl_zhuangqu) {
        // Reads mHomeSettingBean.data.zhuanqu directly, so it runs only from the settings page
        // once load() has seen non-null data.
        lv_zhuangqu.setAdapter(new ZhuangQuAdapter(getActivity(), lv_zhuangqu, mHomeSettingBean.data.zhuanqu));
        mFl_zhuangqu.removeAllViews();
        mFl_zhuangqu.addView(lv_zhuangqu);
    }

   final void fixFix(FrameLayout mFl_fixbanner) {
       // When there are no fixed banners the frame is left unchanged; otherwise its old content is
       // replaced by a new FixHolder view.
       if(mHomeSettingBean == null || mHomeSettingBean.data == null || mHomeSettingBean.data.fixed_banners.size() ==0) {

       }else {

        mFl_fixbanner.removeAllViews();
        FixHolder mFixHolder = new FixHolder(getActivity());
        mFixHolder.setData(mHomeSettingBean.data);
        mFl_fixbanner.addView(mFixHolder.getRootView());
       }
    }

    private void initHomeRecomList(boolean readCache) {
        LogUtils.i("homeliefinitHomeRecomList");
        // Fills mSevFrameLayout with the recommend list; load() returns EMPTY for no items, and
        // the frame keeps whatever it held before.
        LoadingPage mLoadingPageHomeRecomlist = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                MyListView myListView = new MyListView(getActivity());
                myListView.setAdapter(new HomeRecomListAdapter(getActivity(), myListView, mRecomlistBean.data));
                mSevFrameLayout.removeAllViews();
                mSevFrameLayout.addView(myListView);
                return null;
            }

            @Override
            public LoadResult load() {
                LogUtils.i("life----推荐 load");
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "home.recomlist");
                HomeRecomlistProtocol protocol = new HomeRecomlistProtocol(getActivity());
                protocol.HOST = SlagPhp.homeRecomList;
                protocol.isSavaData = readCache;
                // The isSavaData setting comes from the readCache argument.
                mRecomlistBean = protocol.load("home.recomlist", map);
                return mRecomlistBean != null && mRecomlistBean.data != null && mRecomlistBean.data.size() != 0 ?
                        LoadResult.SUCCEED : LoadResult.EMPTY;
            }
        };
        mLoadingPageHomeRecomlist.show();
    }

    private void initPageRanking(boolean readCache) {
        LogUtils.i("homeliefinitPageRanking");
        LoadingPage loadingPageRanking = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                // Builds the ranking section: title, description, item list and a header that
                // opens the full ranking.
                View view = View.inflate(getActivity(), R.layout.layout_recycler_ranking_my, null);
                if(homeRankingBeen.data.items != null){
                    TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                    tv1.setText(homeRankingBeen.data.title);
                    TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                    tv2.setText(homeRankingBeen.data.desc);
                    MyListView mRecyclerView = (MyListView) view.findViewById(R.id.list_view);
                    mRecyclerView.setAdapter(new RankingAdapter(getActivity(), mRecyclerView, homeRankingBeen.data.items));
                    mRecyclerView.setOnItemClickListener((parent,view1,position,id) -> {
                        SystemUtils.umCount(mActivity,"RankingitemView" + position);
                        // The tapped row's product id is appended to the jump address, and the
                        // event name carries the row position.
                        HomeJumpUtils.dealUrl(mActivity,"H5_URL?lyflgi=n&m=pd&pid=" + homeRankingBeen.data.items.get(position).product_id);
                    });
                }

                view.findViewById(R.id.common_lllayout_horizontal_number_1).setOnClickListener((v) -> {
                    Intent intent =new Intent(getActivity(), RankActivity.class);
                    intent.putExtra("title",homeRankingBeen.data.title);
                    // Started with request code 0, which onActivityResult does not handle.
                    startActivityForResult(intent,0);
                });
                mSixFrameLayout.removeAllViews();
                mSixFrameLayout.addView(view);
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String,String> map = new ConcurrentHashMap<String, String>();
                map.put("method","product.ranking");
                // A single page 0 of up to 1000 items, flagged as the home view.
                map.put("psize","1000");
                map.put("pno","0");
                map.put("is_home","1");
                HomeRankingProtocol protocol = new HomeRankingProtocol(getActivity());
                protocol.HOST = SlagPhp.homeRanking;
                protocol.isSavaData = readCache;
                homeRankingBeen = protocol.load("product.ranking" + "initPageRanking", map);
                return homeRankingBeen != null && homeRankingBeen.data != null && homeRankingBeen.data.items != null && homeRankingBeen.data.items.size() !=0 ?
                        LoadResult.SUCCEED:LoadResult.EMPTY;
            }
        };
        loadingPageRanking.show();
    }

    private void initHomeInit() {

        // The request is sent with an empty entity.
        final BaseEntity baseEntity = new BaseEntity();
        new Retrofit().create(Slag.class).configInit(baseEntity).
                onSuccess(s -> {

                    // The raw JSON is saved under "home_init_crash"; locationCity and the city
                    // picker parse it back from there.
                    PreferenceUtils.edit().putString("home_init_crash", s).apply();
                    HomeInitEntity homeInitEntity = GsonUtils.fromJson(s, HomeInitEntity.class);
                    if (homeInitEntity != null) {


                        // The notice image is cached only when a notice is present.
                        if (homeInitEntity.lyfnotice != null) {
                            FrescoUtils.gotoCacheImg(homeInitEntity.lyfnotice.imgurl);
                        }

                        // Marks the city list as loaded, which the city-picker branch of
                        // onPermissionsGranted checks before opening.
                        city = true;
                        mTvSearchkey.setText(homeInitEntity.initsearch);
                        // Applies the saved or server-selected city to the label and preferences.
                        initCity(homeInitEntity);

                        // 缓存
                        HomeInitCache.saveCache(getActivity(), homeInitEntity);

                        // 版本更新
                        UpdataManager.getInstance(getActivity()).init((v) ->{

                        }, true);
                    }


                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                // Leaves the city list marked unavailable; the next picker tap retries the init
                // instead of opening.
                city = false;
            }
        }).execute();
    }

    @OnClick(R.id.ll_message)
    public void JumpMessage(){
        SystemUtils.umCount(getActivity(),"message");
        // The message center opens only when LoginHelper.needLogin returns true.
        if(LoginHelper.needLogin(getActivity())){
            startActivity( new Intent(getActivity(),MessageCenterActivity.class));
        }


    }

    @OnClick(R.id.fab)
    public void goTop(){
        // The grid exists only after the main page's createLoadedView, so a tap before then does
        // nothing.
        if(mMIdRecyclerview != null) {
            mMIdRecyclerview.mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @OnClick(R.id.rl_search)
    public void JumpSearch(){
        startActivity(new Intent(getActivity(), SearchActivty.class));
    }

    @OnClick(R.id.ll_erwei)
    public void showErWei(){
        String[] requestPermissions = new String[]{Manifest.permission.CAMERA};
        // Request code 3; once granted, onPermissionsGranted opens the QR scanner.
        checkPermissions(3, requestPermissions);

    }

    @OnClick(R.id.ll_city)
    public void showCity() {
        String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 2; once granted, onPermissionsGranted opens the city picker.
        checkPermissions(2, requestPermissions);
    }

    /**
     * Shows the saved city. The server's selected city and code are used when none is saved.
     */
    private void initCity(HomeInitEntity mHomeInitEntity) {
        String choseCity = PreferenceUtils.getString("chose_city", "");
        if (TextUtils.isEmpty(choseCity)) {
            if (mHomeInitEntity != null && mHomeInitEntity.selected_cityname != null) {
                // An empty server name shows the default city label, but the empty value is what
                // gets saved, so the next call takes this branch again.
                mTvCity.setText(TextUtils.isEmpty(mHomeInitEntity.selected_cityname) ? "上海" : mHomeInitEntity.selected_cityname);
                PreferenceUtils.edit().putString("chose_city", mHomeInitEntity.selected_cityname).apply();
            }
        } else {
            mTvCity.setText(choseCity);
        }

        // A city code is saved only when none is stored yet, so a code picked earlier is kept.
        String cityCode = PreferenceUtils.getString("chose_city_code", "");
        if (TextUtils.isEmpty(cityCode) && mHomeInitEntity != null && mHomeInitEntity.selected_city != null) {
            if (mHomeInitEntity.selected_city != null) {
                PreferenceUtils.edit().putString("chose_city_code", mHomeInitEntity.selected_city).apply();
            }
        }
    }

    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        // The label is refreshed from the saved city each time the fragment is shown, falling back
        // to the default city name.
        String choseCity = PreferenceUtils.getString("chose_city", "上海");
        mTvCity.setText(choseCity);
        // Restarts the carousel and countdown timers that onFragmentHidden stopped.
        if(mHomeCarouselHolder != null && mHomeCarouselHolder.getAutoPlayRunnable() !=null){
            mHomeCarouselHolder.getAutoPlayRunnable().start();
        }
        if(mAutoPlayRunnable != null) {
            mAutoPlayRunnable.start();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields.
        ButterKnife.unbind(this);
    }

    public void showCityRemind(String locationCityName, String locationCityCode) {
        new SweetAlertDialog(getActivity(), 3)
                .setTitleText("定位省市和您选择省市不符")
                .setContentText("是否要切换到您所在的省市?")
                .setCancelText("其他省市")
                .setConfirmText("是,切换!")
                .showCancelButton(true)
                .setCancelClickListener((sDialog) -> {
                    // "Other city" goes through the same permission check as tapping the city
                    // label.
                    showCity();
                    sDialog.dismiss();
                })
                .setConfirmClickListener((sDialog) -> {
                    // The city-selection request runs on an io thread and its result is delivered
                    // on the main thread.
                    Observable.create(new Observable.OnSubscribe<ChoseCityBeen>() {

                        @Override
                        public void call(Subscriber<? super ChoseCityBeen> subscriber) {
                            Map<String,String> map = new ConcurrentHashMap<>();
                            map.put("method","city.selected");
                            map.put("code",locationCityCode);
                            CityChoseProtocol cityChoseProtocol = new CityChoseProtocol(getActivity());
                            cityChoseProtocol.HOST = RunaboutPhp.selectRegions;
                            subscriber.onNext(cityChoseProtocol.load("city.selected", map));
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe((choseCityBeen) -> {
                                // Once a value comes back, whatever its contents, the dialog turns
                                // into a notice with one button and no listeners.
                                sDialog.setTitleText("已切换到当前所在省市" + locationCityName)
                                        .setContentText("点击城市可再次切换哦，亲！！")
                                        .setConfirmText("OK")
                                        .showCancelButton(false)
                                        .setCancelClickListener(null)
                                        .setConfirmClickListener(null)
                                        .changeAlertType(2);
                                // The label and both saved keys change together, so initCity and
                                // onFragmentShowed show the located city from then on.
                                mTvCity.setText(locationCityName);
                                PreferenceUtils.edit().putString("chose_city", locationCityName).apply();
                                PreferenceUtils.edit().putString("chose_city_code", locationCityCode).apply();

                            });

                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location runs only while the fragment is started; onStop stops it.
        LocationManager.getInstance().mLocationclient.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocationManager.getInstance().mLocationclient.stopLocation();

    }

    private void locationCity(AMapLocation aMapLocation) {
        // The city list comes from the JSON saved by initHomeInit; before the first success the
        // saved string is empty and no city is matched.
        HomeInitEntity mHomeInitEntity = GsonUtils.fromJson(PreferenceUtils.getString("home_init_crash", ""), HomeInitEntity.class);
        if (aMapLocation != null && mHomeInitEntity != null && mHomeInitEntity.citys != null) {
            // Groups are scanned from index 1 on, and each city in a group is tested against the
            // located city.
            for (int i = 1; i < mHomeInitEntity.citys.size(); i++) {
                for (int j = 0; j < mHomeInitEntity.citys.get(i).citys.size(); j++) {
                    boolean contains = false;
                    if(aMapLocation.getCity() != null) {
                       // A match means the located city name contains the listed name, so a
                       // located name that adds a suffix to a listed name still matches.
                       contains = aMapLocation.getCity().contains(mHomeInitEntity.citys.get(i).citys.get(j).name);
                    }
                    if (contains) {

                        locationCityName = mHomeInitEntity.citys.get(i).citys.get(j).name;
                        locationCityCode = mHomeInitEntity.citys.get(i).citys.get(j).code;
                        String choseCity = PreferenceUtils.getString("chose_city", "上海");
                        // Only a city different from the chosen one, or from the default name when
                        // none is chosen, can lead to a prompt.
                        if (!locationCityName.equals(choseCity)) {

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date(aMapLocation.getTime());
                            String curLocationTime = df.format(date);
                            // The fix time, formatted to the second, is compared with the last one
                            // prompted for, so the same fix never prompts twice.
                            String string = PreferenceUtils.getString("last_location_time", "");
                            if (!string.equals(curLocationTime)) {
                                PreferenceUtils.edit().putString("last_location_time", curLocationTime).apply();

                                showCityRemind(locationCityName, locationCityCode);
                            }
                        }
                    }
                }
            }
        }
        // Location is stopped after any callback, matched or not, so one fix is handled per start.
        LocationManager.getInstance().mLocationclient.stopLocation();
    }

    private void checkPermissions(int requestCode, String[] requestPermissions) {
        // Results come back to onPermissionsGranted, onPermissionsDenied or
        // onShowRequestPermissionRationale with the same request code.
        PermissionsDispatcher.checkPermissionsByFragment(this,requestCode,this,requestPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the dispatcher, which calls this fragment's listener methods.
        PermissionsDispatcher.onRequestPermissionsResultByFragment(this,requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {

        if (requestCode == 1) {
            if (permissions != null && permissions.length>0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                        // A fix is requested only when fine location is among the granted
                        // permissions; the match runs in locationCity.
                        LocationManager.getInstance().requestLocation(new LocationManager.LocationListener() {

                            @Override
                            public void onFindLocation(AMapLocation aMapLocation) {
                                locationCity(aMapLocation);
                                LogUtils.e(aMapLocation.getLatitude()+"---"+aMapLocation.getLongitude());
                            }

                            @Override
                            public void onFindLocationFail(int errorCode) {
                                // With no fix the label falls back to the default city name.
                                mTvCity.setText("上海");
                            }
                        });
                    }
                }
            }
        }

        if (requestCode == 2) {
            // The picker is built from the JSON saved by initHomeInit, parsed again on each tap.
            HomeInitEntity mHomeInitEntity = GsonUtils.fromJson(PreferenceUtils.getString("home_init_crash", ""), HomeInitEntity.class);
            if (permissions != null && permissions.length>0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                        SystemUtils.umCount(getActivity(),"city");
                        // Before the city list has loaded, the init is retried and the user is
                        // asked to tap again, and the picker is not shown.
                        if (!city) {
                            initHomeInit();
                            UIUtils.showToastSafe("城市列表获取中,请稍后点击");
                            return;
                        }
                        pop = new CityPopupWindow(getActivity(), (cityName,isFlash) -> {
                            if(!TextUtils.isEmpty(cityName) && "1".equals(isFlash)){


                            }
                            // The label shows the picked name; the isFlash check above has no
                            // effect.
                            mTvCity.setText(cityName);
                        } , mHomeInitEntity);


                        // The popup drops below the root layout, moved up by 50 dp.
                        pop.showAsDropDown(mLlRoot, 0, -UIUtils.dip2px(50));
                    }
                }
            }
        }

        if(requestCode == 3) {
            // Unlike codes 1 and 2, this branch does not check which permissions were granted
            // before opening the scanner.
            SystemUtils.umCount(getActivity(),"erwei");
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            // Code 9999 is the one onActivityResult reads the scan result for.
            startActivityForResult(intent, 9999);
        }



    }

    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
        // Location is checked for codes 1 and 2, and camera for code 3, each with its own toast.
        if (requestCode == 1 || requestCode == 2) {
            if (permissions != null && permissions.length>0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                       Toast.makeText(getActivity(),"请打开来伊份的定位权限,才能使用等位功能",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        if(requestCode == 3) {
            if (permissions != null && permissions.length>0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])) {
                        Toast.makeText(getActivity(),"请打开来伊份的拍照权限,才能使用扫一扫功能",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions) {

    }

    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean isShowRationale, String... permissions) {
        // The permissions are requested again whenever any are listed, whatever isShowRationale
        // says.
        if (permissions != null && permissions.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this,requestCode,permissions);
        }
    }

    /**
     * One-second countdown for the flash-sale label, run on the main handler through UIUtils.
     * start and stop change a flag so repeat calls do nothing, and run reposts itself until less
     * than one second is left, then reloads the flash-sale section.
     */
    class AutoPlayRunnable implements Runnable {
        private int AUTO_PLAY_INTERVAL = 1000;
        private boolean mShouldAutoPlay = false;

        public AutoPlayRunnable() {

        }

        /**
         * Posts the first tick only when not already running, so calling it on every rebuild and
         * every show keeps a single ticker.
         */
        public void start() {
            if (!mShouldAutoPlay) {
                mShouldAutoPlay = true;

                UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }

        /**
         * Removes the pending tick and clears the flag so a tick already running stops.
         */
        public void stop() {
            if (mShouldAutoPlay) {
                UIUtils.removeCallbacks(this);
                mShouldAutoPlay = false;
            }
        }

        @Override
        public void run() {
            if (mShouldAutoPlay) {
                // Any pending copy is removed before reposting, so at most one tick waits at a
                // time.
                UIUtils.removeCallbacks(this);
                mQiangGouTime = mQiangGouTime - 1000;
                // With 2500 ms left, one tick gives 1500 and shows 0 hours, 0 minutes, 1 second;
                // the next gives 500, which stops the ticker and calls initQiangGou.
                if(mQiangGouTime >= 1000) {
                    String HH = StringUtils.int2int(mQiangGouTime /1000/ 60 /60);
                    String mm = StringUtils.int2int(mQiangGouTime /1000/ 60 % 60);
                    String ss = StringUtils.int2int(mQiangGouTime /1000 % 60);
                    mTvQiangGouTime.setText("剩余 " + HH + ":" + mm + ":" + ss);

                    UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
                }else {
                    mShouldAutoPlay = false;
                    // The reload fetches the next sale, and its createLoadedView starts this
                    // ticker again.
                    initQiangGou();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scanner's code 9999 with returned data is handled; other codes, such as the
        // ranking's 0, are ignored.
        if (requestCode == 9999 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("result");
            if(!TextUtils.isEmpty(result)) {
                // A non-empty scan result is handed to ErcodeDealUtils with the host activity's
                // parent.
                ErcodeDealUtils.dealReuslt(getActivity().getParent(),result);
                // The result is removed from the extras after it is handled.
                bundle.remove("result");
                bundle.clear();
            }
        }
    }
}
