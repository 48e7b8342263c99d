/*
 * Shows search results for one keyword as swipeable tabs, with a MagicIndicator title bar over a
 * ViewPager of fragments obtained through ARouter. The flow runs initView (reads the keyword) to
 * initData (asks the presenter for tabs), then the searchTab callback, getDefaultTitle,
 * dealFragment and finally setTabFragment. titleList and fragmenList are shared state that must
 * stay index-aligned, because the title bar and the pager both read them by position. The screen
 * also hands address-picker results to the take-out or cloud-store fragment, and reports search
 * outcomes to Search2GIOUtils.
 */
package com.telrilor.search2.searchResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.event.EventBusBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.view.widget.MViewPager;
import com.telrilor.library.view.widget.SimpleNewPagerBoldTitleView;
import com.telrilor.search2.R;
import com.telrilor.search2.bean.SearchTabBean;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.searchResult.fragment.CloudStoreSearchFragment;
import com.telrilor.search2.searchResult.fragment.TakeOutFragment;
import com.telrilor.search2.searchResult.request.SearchResult;
import com.telrilor.search2.searchResult.request.SearchResultM;
import com.telrilor.search2.searchResult.request.SearchResultP;
import com.telrilor.search2.tools.Search2GIOUtils;
import com.telrilor.search2.tools.SearchTypeEnum;
import com.telrilor.search2.tools.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the SearchResult contract: the inherited mPresenter fetches data and
 * calls back into searchTab and searchGIO.
 */
public class SearchNewResultActivity extends CommonActivity<SearchResultM, SearchResultP> implements SearchResult.SearchResultV {
    private TextView tv_search;//搜索
    /**
     * Has its spaces removed in initView, then is passed unchanged to every tab fragment, to
     * saveIMHistory and to TakeOutFragment.setAddress.
     */
    private String keyWord; //搜索关键字
    private MagicIndicator indicator;
    private MViewPager mViewPager;
    private CommonNavigator commonNavigator7;//指示器
    /**
     * Holds one entry per tab, and entry i belongs with fragmenList entry i; dealFragment removes
     * titles whose fragment cannot be built, so the two lists never drift apart.
     */
    private ArrayList<Ad> titleList = new ArrayList<>();//标题集合
    private List<Fragment> fragmenList = new ArrayList<>();//fragment集合
    /**
     * Stays null unless the intent carries "searchType_var"; searchGIO passes it on as it is, null
     * included.
     */
    private String mSearchTypeVar;
    /**
     * Latches to true after the first chat-tab history save, so the presenter is asked at most
     * once per activity instance.
     */
    private boolean saveIMHistory = false;


    @Override
    public int bindLayout() {
        return R.layout.search2_activity_new_search_result;
    }


    @Override
    public void initView(Activity context) {
        // replaceAll(" ", "") removes only the plain U+0020 space, wherever it occurs: " a b "
        // becomes "ab", while tabs and full-width spaces stay.
        keyWord = getIntent().getStringExtra(Constants.merchant.keyword);
        if (keyWord != null) {
            keyWord = keyWord.replaceAll(" ", "");
        }
        if (getIntent().hasExtra("searchType_var")) {
            mSearchTypeVar = getIntent().getStringExtra("searchType_var");
        }
        ImageView ivBack = (ImageView) context.findViewById(R.id.ivBack);
        tv_search = (TextView) context.findViewById(R.id.tv_search);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (MViewPager) findViewById(R.id.mViewPager);
        ivBack.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // A null or empty keyword shows as an empty search box instead of the text "null".
        String searchStr = "";
        if (!TextUtils.isEmpty(keyWord)) {
            searchStr = keyWord;
        }
        tv_search.setText(searchStr);
    }

    @Override
    public void initData(Context context) {
        // Tabs arrive later through searchTab; no pager or indicator exists until that callback
        // runs.
        mPresenter.getSearchTab();
    }

    /**
     * Turns the server tab list into titleList, keeping only tabs whose getTabKey() maps to a
     * non-empty route in Utils.getRouterMap(). It then builds the fragments and the tab UI, and
     * returns titleList even when an exception stopped the work partway.
     */
    public ArrayList<Ad> getDefaultTitle(List<SearchTabBean> bean) {
        try {
            // Cleared first, so a repeated searchTab callback rebuilds the tabs instead of
            // appending duplicates.
            titleList.clear();
            if (bean != null && !bean.isEmpty()) {
                for (SearchTabBean searchTabBean : bean) {
                    if (!TextUtils.isEmpty(Utils.getRouterMap().get(searchTabBean.getTabKey()))) {
                        titleList.add(new Ad(searchTabBean.getTabName(), Utils.getRouterMap().get(searchTabBean.getTabKey())));
                    }
                }
            }
            if (titleList.isEmpty()) {
                titleList.add(new Ad(getResources().getString(R.string.search2_all), "lyf://searchall"));
                titleList.add(new Ad(getResources().getString(R.string.search2_commodity), "lyf://searchproduct"));
                titleList.add(new Ad(getResources().getString(R.string.search2_cloud_store), "lyf://searchcloudstore"));
                titleList.add(new Ad(getResources().getString(R.string.search2_collage), "lyf://searchcollage"));
                titleList.add(new Ad(getResources().getString(R.string.search2_samecity), "lyf://searchsamecity"));
                titleList.add(new Ad(getResources().getString(R.string.search2_boring), "lyf://searchsearchchat"));
            }
            // The order matters: dealFragment may shrink titleList, and setTabFragment sizes the
            // title views and both adapters from the pruned list.
            dealFragment();
            setTabFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return titleList;
    }

    public void dealFragment() {
        try {
            fragmenList.clear();
            Iterator<Ad> iterator = titleList.iterator();
            while (iterator.hasNext()) {
                Ad titleData = iterator.next();
                if (!TextUtils.isEmpty(titleData.linkUrl) && titleData.linkUrl.startsWith("lyf://")) {
                    try {
                        // A null result or a non-Fragment target throws here or at setArguments,
                        // and the catch below removes the title. The add comes last, so nothing is
                        // left half-added.
                        Fragment fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute(titleData.linkUrl)).navigation();
                        Bundle bundle = new Bundle();
                        bundle.putString("search_keyWord", keyWord);
                        // Every fragment gets the same fixed search_source value "1" with the
                        // keyword.
                        bundle.putString("search_source", "1");
                        fragment.setArguments(bundle);
                        fragmenList.add(fragment);
                    } catch (Exception e) {
                        iterator.remove();
                        e.printStackTrace();
                    }
                } else {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the title views ahead of time so their natural widths can be summed and used to pick
     * the padding. The adapter later returns these same instances by index, and the pager is wired
     * to the prebuilt fragments.
     */
    private void setTabFragment() {
        try {
            commonNavigator7 = new CommonNavigator(this);
            // Keeps one page on each side of the current one alive while swiping.
            mViewPager.setOffscreenPageLimit(1);
            final List<SimpleNewPagerBoldTitleView> simplePagerBoldTitleViews = new ArrayList<>();
            int tabWidth = 0;
            for (int i = 0; i < titleList.size(); i++) {
                try {
                    SimpleNewPagerBoldTitleView simpleNewPagerBoldTitleView = new SimpleNewPagerBoldTitleView(this, 0);
                    simpleNewPagerBoldTitleView.setNormalColor(getResources().getColor(R.color.c666666));
                    simpleNewPagerBoldTitleView.setTextSize(14);
                    simpleNewPagerBoldTitleView.setSelectedColor(getResources().getColor(R.color.c333333));
                    simpleNewPagerBoldTitleView.setText(titleList.get(i).name);
                    simplePagerBoldTitleViews.add(simpleNewPagerBoldTitleView);
                    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth reports the
                    // text's natural width before any layout pass.
                    simpleNewPagerBoldTitleView.measure(0, 0);
                    int tab1 = simpleNewPagerBoldTitleView.getMeasuredWidth();
                    tabWidth += tab1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Returns the prebuilt view for this index instead of inflating a new one;
                    // tapping it jumps the pager to the same index.
                    SimpleNewPagerBoldTitleView simplePagerBoldTitleView = simplePagerBoldTitleViews.get(index);
                    simplePagerBoldTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mViewPager.setCurrentItem(index);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return simplePagerBoldTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    try {
                        // MODE_EXACTLY draws a fixed 12dp underline with 2dp height and radius,
                        // whatever the tab's width.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(DensityUtils.dip2px(context, 2f));
                        indicator.setLineWidth(DensityUtils.dip2px(context, 12f));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0D));
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        indicator.setColors(getResources().getColor(R.color.mainColor));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return indicator;
                }
            };
            commonNavigator7.setAdapter(commonNavigatorAdapter);
            // The summed tab width is compared with the full window width from RunningEnv.
            int totalWidth = RunningEnv.getWindowWidth(this);
            //判断TAB是否超出屏幕宽度，是则滑动，否则居中
            if (tabWidth < totalWidth) {
                // Splits the leftover space evenly into left and right padding. Example: window
                // 1080px, tabs 600px, 6 tabs gives 480 / 6 / 2 = 40px on each side. With no title
                // views the float division gives Infinity, but the padding loop then has nothing
                // to visit.
                int amentityWidth = (int) (((float) (totalWidth - tabWidth)) / simplePagerBoldTitleViews.size() / 2);
                // Padding never drops below 5dp, even when the tabs nearly fill the screen.
                if (amentityWidth < DensityUtils.dip2px(this, 5)) {
                    amentityWidth = DensityUtils.dip2px(this, 5);
                }
                for (int i = 0; i < simplePagerBoldTitleViews.size(); i++) {
                    simplePagerBoldTitleViews.get(i).setPadding(amentityWidth, 0, amentityWidth, 0);
                }
                commonNavigator7.setAdjustMode(false);
            } else {
                for (int i = 0; i < simplePagerBoldTitleViews.size(); i++) {
                    simplePagerBoldTitleViews.get(i).setPadding(DensityUtils.dip2px(this, 10), 0, DensityUtils.dip2px(this, 10), 0);
                }
                commonNavigator7.setAdjustMode(false);
            }
            indicator.setNavigator(commonNavigator7);
            // Besides forwarding scroll events to the indicator, this listener maps each newly
            // selected page back to its title to decide whether to save chat history.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);
                    try {
                        // Relies on titleList and the pager sharing indexes; an out-of-range
                        // position is caught and logged.
                        Ad currentTitles = titleList.get(position);
                        saveIMHistory(currentTitles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }
            });
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED,
            // while neighbours kept by the offscreen limit stay STARTED.
            FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return titleList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    // Returns the prebuilt fragment for the position, or null if fragmenList is
                    // shorter than titleList.
                    Fragment fragment = null;
                    try {
                        fragment = fragmenList.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fragment;
                }
            };
            mViewPager.setAdapter(fragmentPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveIMHistory(Ad bean) {
        if (TextUtils.equals(bean.linkUrl, "lyf://searchsearchchat") && !saveIMHistory) {
            saveIMHistory = true;
            mPresenter.saveIMHistory(keyWord);
        }
    }


    /**
     * Both the back arrow and the search text close this screen, so tapping the query returns to
     * the previous page to edit it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v.getId() == R.id.ivBack) {
                finish();
                // overridePendingTransition(0, 0) closes the screen with no exit animation.
                overridePendingTransition(0, 0);
            } else if (v.getId() == R.id.tv_search) {
                finish();
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the goods-exposure map whenever the screen leaves the foreground.
        GoodsExposureUtils.INSTANCE.removeGoodMap();
    }

    /**
     * 地址变更
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 delivers a picked address to TakeOutFragment (with the keyword), and 1001
        // delivers one to CloudStoreSearchFragment (address only). A missing intent, a missing
        // "select_address" extra or a non-OK result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == 1000) {
                if (data == null) {
                    return;
                }
                AddressBean addresBean = data.getParcelableExtra("select_address");
                if (addresBean == null) {
                    return;
                }

                // Prefers the fragment already in the pager. If none exists, a fresh instance is
                // taken from the router and given the address.
                Fragment fragment = null;
                if (fragmenList != null && !fragmenList.isEmpty()) {
                    for (Fragment f : fragmenList) {
                        if (f instanceof TakeOutFragment) {
                            fragment = f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute("lyf://searchtakeout")).navigation();
                }
                // The instanceof check also covers a null or unexpected result from the router,
                // which is simply skipped.
                if (fragment instanceof TakeOutFragment) {
                    TakeOutFragment currentFragment = (TakeOutFragment) fragment;
                    currentFragment.setAddress(addresBean, keyWord);
                }
            } else if (resultCode == RESULT_OK && requestCode == 1001) {
                if (data == null) {
                    return;
                }
                AddressBean addresBean = data.getParcelableExtra("select_address");
                if (addresBean == null) {
                    return;
                }
                // Same lookup as the request-1000 branch, but matched on CloudStoreSearchFragment
                // and its route.
                Fragment fragment = null;
                if (fragmenList != null && !fragmenList.isEmpty()) {
                    for (Fragment f : fragmenList) {
                        if (f instanceof CloudStoreSearchFragment) {
                            fragment = f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute("lyf://searchcloudstore")).navigation();
                }
                if (fragment instanceof CloudStoreSearchFragment) {
                    CloudStoreSearchFragment currentFragment = (CloudStoreSearchFragment) fragment;
                    currentFragment.setAddress(addresBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setBuyNow(boolean isBuyNow, ConfirmOrderBean bean) {

    }

    @Override
    public void searchTabListData(SearchResultBean responseBean, boolean isRefresh, boolean isHaveMore) {

    }

    @Override
    public void searchTab(List<SearchTabBean> tabBeans, boolean isSucc) {
        // isSucc is not checked: a failed request still builds tabs, and a null list falls back to
        // the default titles.
        getDefaultTitle(tabBeans);
    }

    /**
     * Maps the search type to the label sent to analytics, and any unmatched type (including null)
     * counts as "全部". isSucc becomes "是" or "否", and the label, key, mSearchTypeVar and that flag
     * go to Search2GIOUtils.shopSearchSuccess.
     */
    @Override
    public void searchGIO(String searchType, String key, boolean isSucc) {//搜索主页面内搜索埋点
        String searchTypeStr = "";
        if (TextUtils.equals(SearchTypeEnum.MAIL.type, searchType)) {//商品
            searchTypeStr = "商品";
        } else if (TextUtils.equals(SearchTypeEnum.O2O.type, searchType)) {//O2O
            searchTypeStr = "30分钟达";
        } else if (TextUtils.equals(SearchTypeEnum.GROUPON.type, searchType)) {//拼团
            searchTypeStr = "拼团";
        } else if (TextUtils.equals(SearchTypeEnum.COMMUNITY.type, searchType)) {//同城
            searchTypeStr = "同城";
        } else if (TextUtils.equals(SearchTypeEnum.IM.type, searchType)) {//聊聊
            searchTypeStr = "聊聊";
        } else {//全部
            searchTypeStr = "全部";
        }

        String isSuccStr = "";

        if (!isSucc) {
            isSuccStr = "否";
        } else {
            isSuccStr = "是";
        }

        Search2GIOUtils.shopSearchSuccess(searchTypeStr, key, mSearchTypeVar, isSuccStr);
    }


    /**
     * Runs on the main thread. Only events of type 1 are handled, reported as a chat (IM) search
     * that uses the event's string as the keyword and its boolean as the success flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventBusBean bean) {
        try {
            if (bean.getType() == 1) {
                searchGIO(SearchTypeEnum.IM.type, bean.getStrValue(), bean.isBooleanValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
