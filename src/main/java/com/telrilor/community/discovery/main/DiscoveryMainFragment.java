/*
 * Shows a row of tabs over a ViewPager, each tab hosting a child fragment chosen by its link, with
 * a sound toggle, a slide hint and a profile button. initView runs getDefaultTitle, then
 * dealFragment, then updateTabView, in that order. The first fills titleList, the second builds a
 * fragment per link into fragmentHashMap, and the third binds the indicator and pager adapter that
 * read both. Every later handler finds the current child by taking the pager's current index into
 * titleList and using that entry's linkUrl as the fragmentHashMap key. Tab switches also drive the
 * profile icon, the sound button and the immersion percentage reported to
 * OnImmersedChangeListener.
 */
package com.telrilor.community.discovery.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.discovery.home.DiscoveryFragment;
import com.telrilor.community.home.CircleFriendsFragment;
import com.telrilor.community.video.BaseVideoFragment;
import com.telrilor.community.video.utils.VideoGioUtils;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.commons.web.TitleWebViewFragment;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.view.video.SlideVideoView;
import com.telrilor.library.view.video.TipVoiceControlPop;
import com.telrilor.library.view.widget.MViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 视频列表
 */

public class DiscoveryMainFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Tab title texts; getDefaultTitle uses the recommend, live, video and attention ones as the
     * names of its four default tabs.
     */
    public static final String Index_community_discovery = "社区";
    public static final String Index_community_attention = "关注";
    public static final String Index_community_circle = "朋友圈";
    public static final String Index_hapgas = "幸福家园";
    public static final String Index_community_recommend = "推荐";
    public static final String Index_community_video = "视频";
    public static final String Index_community_live = "直播";
    /**
     * Filled lazily by getDotService; read it through that method, never directly, because it may
     * still be null.
     */
    private DotService dotService;
    /**
     * Ordered tab list; position i here is page i of the pager and title i of the indicator, so
     * every list change must be followed by rebuilding both adapters.
     */
    private ArrayList<Ad> titleList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private LinearLayout ll_indicator;
    private MViewPager vp_often_content;
    private ImageView iv_sendpost;
    private ImageView imgMine;
    private FragmentPagerAdapter fragmentPagerAdapter;

    private UbtPageData ubtPageData;
    /**
     * Child fragments keyed by the tab's linkUrl, not by position; two tabs with the same link
     * would share one entry.
     */
    private HashMap<String, Fragment> fragmentHashMap = new HashMap<>();
    /**
     * Pixel sizes computed once in initView and reused by the tab views, the indicator line and
     * the divider drawable.
     */
    private int dip_8;
    private int dip_6;
    private int dip_4;
    private int dip_20;

    private ImageView mBtnVoiceControl;
    private ImageView mIvBack;
    protected SlideVideoView slideVideoView;
    /**
     * Set false by showSlideView and true by hideSlideView.
     */
    private boolean isHideSlideView = true;
    /**
     * Stays true until the live tab is selected while its fragment is not full screen;
     * onPageSelected reads it to decide the sound button's visibility.
     */
    private boolean isFirstLoad = true;

    private          TipVoiceControlPop mTipVoiceControlPop;
    /**
     * Argument key read by getBundleSet; when it is absent the back icon is hidden.
     */
    public static final String          HIND_BACK_ICON = "hindBackIcon";

    /**
     * Despite the name, holds an immersion fraction from 0 to 1 that onEnter computes and passes
     * to onImmersedChangeListener.
     */
    private float                   isImmersed;
    /**
     * Optional; when it is null, onEnter skips the immersion calculation entirely.
     */
    private OnImmersedChangeListener onImmersedChangeListener;

    public void setOnImmersedChangeListener(OnImmersedChangeListener onImmersedChangeListener) {
        this.onImmersedChangeListener = onImmersedChangeListener;
    }

    /**
     * Receives the immersion fraction on each tab enter, 1 meaning a video tab is fully selected
     * and 0 a non-video tab.
     */
    public interface OnImmersedChangeListener {
        void onImmersedChange(float percent);
    }

    @Override
    public int bindLayout() {
        return R.layout.discovery_fragment_main;
    }


    /**
     * Looks the service up through the ARouter path once and caches it, so later calls reuse the
     * same instance.
     */
    public DotService getDotService() {
        if (dotService == null) {
            dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
        }
        return dotService;
    }

    /**
     * Always returns the four built-in video tabs in order: recommend, live, all videos, follow.
     * An exception is only printed, and whatever titleList holds at that point is returned.
     */
    public ArrayList<Ad> getDefaultTitle() {
        try {
            // Because the list is emptied here, the size check below always passes and the
            // defaults replace any earlier titles on every call.
            titleList.clear();
            NavigatorNetIconService navigatorNetIconService
                    = (NavigatorNetIconService) ARouter.getInstance().build("/app/NavigatorNetIconServiceImpl").navigation();

            //默认
            if (titleList.size() == 0) {
                titleList = new ArrayList<>();
                titleList.add(new Ad(Index_community_recommend, "lyf://discovervideorecommend"));
                titleList.add(new Ad(Index_community_live, "lyf://discovervideolive"));
                titleList.add(new Ad(Index_community_video, "lyf://discovervideoall"));
                titleList.add(new Ad(Index_community_attention, "lyf://discovervideofollow"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleList;
    }

    /**
     * Must run after titleList is filled and before updateTabView. It drops entries it cannot
     * build a fragment for, so titleList shrinks and its indexes shift.
     */
    public void dealFragment() {
        try {
            // Sets the status bar icon mode for the host activity, because this page draws under
            // the status bar (see the padding in initView).
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
            fragmentHashMap.clear();
            Iterator<Ad> iterator = titleList.iterator();
            for (; iterator.hasNext(); ) {
                Ad ad = iterator.next();
                // Removal goes through the iterator, because removing from titleList inside this
                // loop would throw ConcurrentModificationException.
                if (ad == null) {
                    iterator.remove();
                    continue;
                }
                if (TextUtils.isEmpty(ad.linkUrl)) {
                    iterator.remove();
                    continue;
                }
                // App-scheme links are mapped to a router path; if the router returns no fragment,
                // the tab is removed so the pager never gets a null page for it.
                if (ad.linkUrl.startsWith("lyf://")) {
                    String path = MappingPath.getFragmentPath(ad.linkUrl);
                    BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(path).navigation();
                    if (fragment == null) {
                        iterator.remove();
                        continue;
                    }
                    // Each fragment gets its own fresh bundle from getBundle, so the extra keys
                    // added below do not leak between tabs.
                    Bundle bundle = getBundle();
                    bundle.putInt("MainPageUserPadding", 2);
                    bundle.putInt("MainPageUserBackgroundColor", R.color.c333333);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(ad.linkUrl, fragment);
                } else if (ad.linkUrl.startsWith("http")) {

                    //Fragment
                    TitleWebViewFragment fragment = (TitleWebViewFragment) ARouter.getInstance()
                            .build("/library/TitleWebViewFragment").navigation();
                    // Web links get a titleless web fragment that receives the URL under
                    // "url_body".
                    fragment.isShowTitle(false);
                    Bundle bundle = getBundle();
                    bundle.putString("url_body", ad.linkUrl);
                    bundle.putBoolean("isLoadH5OnNewPage", true);
                    bundle.putInt("MainPageUserPadding", 2);
                    bundle.putInt("MainPageUserBackgroundColor", R.color.c333333);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(ad.linkUrl, fragment);
                }
            }
        } catch (Exception e) {
            // An exception here leaves the tabs processed so far in the map and the rest of
            // titleList unchecked.
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, sizes the padding, builds the tabs and pages, then applies the back-icon
     * argument. The page-view event sits in its own try, so it is still sent when the setup above
     * fails partway.
     */
    @Override
    public void initView(View rootView) {
        try {
            ubtPageData = new UbtPageData();
            dotschema = "lyf://discovermain";
            dip_4 = DensityUtils.dip2px(getContext(), 4);
            dip_8 = DensityUtils.dip2px(getContext(), 8);
            dip_6 = DensityUtils.dip2px(getContext(), 6);
            dip_20 = DensityUtils.dip2px(getContext(), 20);
            magicIndicator = rootView.findViewById(R.id.indicator);
            vp_often_content = rootView.findViewById(R.id.vp_often_content);
            iv_sendpost = rootView.findViewById(R.id.iv_sendpost);

            mIvBack = rootView.findViewById(R.id.mIvBack);
            mIvBack.setOnClickListener(this);

            ll_indicator = rootView.findViewById(R.id.ll_indicator);
            imgMine = rootView.findViewById(R.id.imgMine);
            slideVideoView = (SlideVideoView) rootView.findViewById(R.id.slideVideoView);
            mBtnVoiceControl = rootView.findViewById(R.id.mBtnVoiceControl);
            mBtnVoiceControl.setOnClickListener(this);

            // Runs before the tabs are built, so titleList may still be empty here;
            // setSortVoiceViewState's size check then limits it to updating the icon.
            setSortVoiceViewState();
            // Top padding equal to the status bar height pushes the tab row and the profile icon
            // below the bar; the icon gets 8dp more.
            ll_indicator.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getActivity()), 0, 0);
            imgMine.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getActivity()) + DensityUtils.dip2px(getActivity(), 8), 0, 0);
            iv_sendpost.setOnClickListener(this);
            getDefaultTitle();
            dealFragment();
            // Keeping every page alive means FragmentPagerAdapter keeps the pre-built fragments
            // attached instead of destroying views as the user swipes. For example, four tabs give
            // a limit of 4.
            vp_often_content.setOffscreenPageLimit(titleList.size());
            updateTabView();
            imgMine.setOnClickListener(this);
            slideVideoView.setOnClickListener(this);
            getBundleSet();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            nativePageView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取从外面传递过来的bundle
     */
    private void getBundleSet() {
        try {
            // If there are no arguments, getArguments() returns null, the call throws, and the
            // catch leaves the back icon as the layout set it.
            boolean isHidden = getArguments().getBoolean(HIND_BACK_ICON, true);
            if (isHidden) {
                mIvBack.setVisibility(View.GONE);
            } else {
                mIvBack.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 设置视频状态
     */
    private void setSortVoiceViewState() {
        // The sound on/off state lives in the VoiceControlUtils singleton, so the icon is re-read
        // from there instead of being kept here.
        if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_on);
        } else {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_off);
        }

        // Passes the new sound state to the current tab only when it is a BaseVideoFragment; web
        // or other fragments are left alone.
        if (titleList.size() > 0 && !TextUtils.isEmpty(titleList.get(vp_often_content.getCurrentItem()).linkUrl)) {
            if (fragmentHashMap != null && fragmentHashMap.size() > 0) {
                Fragment fragment = fragmentHashMap.get(titleList.get(vp_often_content.getCurrentItem()).linkUrl);
                if (fragment instanceof BaseVideoFragment) {
                    BaseVideoFragment baseVideoFragment = (BaseVideoFragment) fragment;
                    baseVideoFragment.sortVoiceStateUpdateCurrentVideo();
                }
            }
        }
    }

    /**
     * 设置声音控制状态
     */
    public void showVoice(boolean isShow) {
        // Lets a child toggle the sound button, and re-syncs its icon in case the shared state
        // changed while it was hidden.
        if (isShow) {
            mBtnVoiceControl.setVisibility(View.VISIBLE);
        } else {
            mBtnVoiceControl.setVisibility(View.GONE);
        }
        if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_on);
        } else {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_off);
        }
    }

    /**
     * Every child starts with isHideTitle true, because this page's tab row replaces the
     * children's own title bars.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHideTitle", true);
        return bundle;
    }

    /**
     * 可见状态变化时刷新声音图标
     *
     * @param isVisibleToUser  是否显示出来了
     * @param isAlreadyPrepare 是否在oncreatview完成
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isAlreadyPrepare) {
        super.onVisibleToUserChanged(isVisibleToUser, isAlreadyPrepare);
        // Refreshes the icon on each visibility change, because the shared sound state may have
        // been changed on another screen.
        if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_on);
        } else {
            mBtnVoiceControl.setImageResource(R.drawable.live_rank_mute_off);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null checks cover calls that arrive before initView has set up the pager. The
        // current video child is told it is visible exactly when this fragment is not hidden.
        if (vp_often_content != null && titleList != null && titleList.size() > 0 && !TextUtils.isEmpty(titleList.get(vp_often_content.getCurrentItem()).linkUrl)) {
            if (fragmentHashMap != null && fragmentHashMap.size() > 0) {
                Fragment fragment = fragmentHashMap.get(titleList.get(vp_often_content.getCurrentItem()).linkUrl);
                if (fragment instanceof BaseVideoFragment) {
                    BaseVideoFragment baseVideoFragment = (BaseVideoFragment) fragment;
                    baseVideoFragment.setVisibleToUserChanged(!hidden);
                }
            }
        }
        // The short-video page event is sent only when the page is shown, not when it is hidden.
        if (!hidden) {
            VideoGioUtils.sortVideoPageGIO("短视频页");
        }
    }

    /**
     * 更新tabView
     */
    public void updateTabView() {
        // Builds the indicator navigator, the tab divider, the page-change listener and the pager
        // adapter. Calling it again adds one more page-change listener, because
        // addOnPageChangeListener appends.
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Both the count and the titles are read live from titleList, so the navigator must be
        // notified or rebuilt whenever that list changes.
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Uses the title view's enter callback, which fires as a tab moves toward
                // selection, to drive the profile icon and the immersion fraction.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context) {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        //切换tab时更新个人中心图标和沉浸状态

                        String linkUrl = titleList.get(index).linkUrl;
                        // The profile icon shows only on the four video links, so entering a web
                        // or other tab hides it.
                        boolean videoLink = isVideoLink(linkUrl);
                        imgMine.setVisibility(videoLink ? View.VISIBLE : View.GONE);

                        if (onImmersedChangeListener == null) return;

                        // On a video tab the fraction follows enterPercent until it reaches
                        // exactly 1, and then stays at 1. On a non-video tab it is set to 1 minus
                        // enterPercent until it reaches 0. For example, enterPercent 0.4 on a
                        // non-video tab gives 0.6.
                        if (videoLink) {
                            if (isImmersed == 1) {
                            } else {
                                isImmersed = enterPercent;
                            }
                        } else {
                            if (isImmersed == 0) {
                            } else {
                                isImmersed = 1 - enterPercent;
                            }
                        }
                        onImmersedChangeListener.onImmersedChange(isImmersed);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                    }
                };

                try {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_99FFFFFF));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                    // Shadow radius 4, offset 0 by 2 and an ARGB colour keep the light titles
                    // readable over video.
                    simplePagerTitleView.setShadowLayer(4, 0, 2, 0x59333333);
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setPadding(dip_8, dip_6, dip_8, dip_6);
                    simplePagerTitleView.setText(titleList.get(index).name);
                    // Tapping a title selects the page at that captured index, which is also the
                    // index in titleList.
                    simplePagerTitleView.setOnClickListener(view -> vp_often_content.setCurrentItem(index));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                try {
                    // MODE_EXACTLY draws a line of the fixed width dip_20 under the selected
                    // title, whatever the text width is.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(dip_4);
                    indicator.setLineWidth(dip_20);
                    indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(getResources().getColor(R.color.white));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setLeftPadding(DensityUtils.dip2px(getContext(), 10));
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // A ColorDrawable has no intrinsic size, so getIntrinsicWidth is overridden to make each
        // middle divider a dip_8 gap between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return dip_8;
            }
        });

        // Runs on each selection to set the profile, post and sound icons and to send tab-click
        // events. Exceptions are only printed, so a bad index leaves the icons unchanged.
        vp_often_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {

                    String linkUrl = titleList.get(i).linkUrl;

                    boolean videoLink = isVideoLink(linkUrl);
                    imgMine.setVisibility(videoLink ? View.VISIBLE : View.GONE);
                    iv_sendpost.setVisibility(View.GONE);
                    String schemeUrl = titleList.get(i).linkUrl;
                    Fragment fragment = fragmentHashMap.get(titleList.get(i).linkUrl);
                    // The first visit to the live tab shows the sound button only if its fragment
                    // is full screen. Otherwise it hides the button and clears isFirstLoad, so
                    // later visits fall to the else branch and show it.
                    if (linkUrl.equals("lyf://discovervideolive") && isFirstLoad) {
                        //隐藏当直播在非横屏时，是取消显示声音图标，这里需要判断是否需要显示声音图片
                        if (fragment instanceof BaseVideoFragment && ((BaseVideoFragment) fragment).isFullScreen) {
                            mBtnVoiceControl.setVisibility(View.VISIBLE);
                        } else {
                            mBtnVoiceControl.setVisibility(View.GONE);
                            isFirstLoad = false;
                        }
                    } else {
                        mBtnVoiceControl.setVisibility(View.VISIBLE);
                    }

                    // The post button is hidden for every tab above and shown again only for these
                    // two links; the first one also runs the login check.
                    if ("lyf://communityvc".equals(schemeUrl)) {
                        iv_sendpost.setVisibility(View.VISIBLE);
                        JumpUtils.needLogin();
                    } else if ("lyf://discovermain".equals(schemeUrl)) {
                        iv_sendpost.setVisibility(View.VISIBLE);
                    }

                    // Click events are sent only for the recommend and follow tabs.
                    if (TextUtils.equals("lyf://discovervideorecommend", linkUrl)) {
                        VideoGioUtils.sortVideoClickGIO("推荐", null);
                    } else if (TextUtils.equals("lyf://discovervideofollow", linkUrl)) {
                        VideoGioUtils.sortVideoClickGIO("关注", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Binds the indicator to the pager so swipes move the indicator and title colours.
        ViewPagerHelper.bind(magicIndicator, vp_often_content);

        // getItem returns the fragment built in dealFragment, not a new one. FragmentPagerAdapter
        // calls it only when no fragment for that position is attached yet, so the events below
        // fire on first creation.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                try {
                    Ad ad = titleList.get(position);
                    String linkurl = ad.linkUrl;
                    fragment = fragmentHashMap.get(ad.linkUrl);
                    // Links with no matching event code send no event, but their fragment is still
                    // returned.
                    if ("lyf://discovermain".equals(linkurl)) { //社区
                        getDotService().addEvent(dotschema, "160", ubtPageData);
                    } else if ("lyf://communityvc".equals(linkurl)) { //朋友圈
                        getDotService().addEvent(dotschema, "161", ubtPageData);
                    } else if ("lyf://godstation".equals(linkurl)) { //幸福家园
                        getDotService().addEvent(dotschema, "162", ubtPageData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return fragment;
            }
        };
        // Set last, after the listener and the indicator binding, so the first selection reaches
        // both.
        vp_often_content.setAdapter(fragmentPagerAdapter);
    }

    /**
     * EventBus handler that asks the child fragments stored under two fixed links to reload; if a
     * link has no fragment, nothing is done for it.
     */
    @Subscribe
    public void freshPost(RefreshPost refreshPost) {
        try {
            // getActivity() returns null once the fragment is detached; that case throws here, and
            // the catch skips the refresh.
            if (getActivity().isFinishing()) {
                return;
            }
            DiscoveryFragment discoveryFragment = (DiscoveryFragment) fragmentHashMap.get("lyf://discovermain");
            if (refreshPost.isRefreshDiscovery && discoveryFragment != null) {
                discoveryFragment.refreshPost();
            }
            CircleFriendsFragment circleFriendsFragment = (CircleFriendsFragment) fragmentHashMap.get("lyf://communityvc");
            if (refreshPost.isRefreshCommunity && circleFriendsFragment != null) {
                // Calls that fragment's own onActivityResult directly with these fixed arguments
                // instead of going through an activity result.
                circleFriendsFragment.onActivityResult(1004, Activity.RESULT_OK, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 现在这个页面的埋点
     */
    private void nativePageView() {
        // The previous page id comes from GrowingIOUtils, and the current id is dotschema or an
        // empty string.
        Map<String, String> par = new HashMap<>();
        par.put("prePageId_var", GrowingIOUtils.getLastPageId());// 前一页面的pageId
        par.put("pageId_var", dotschema == null ? "" : dotschema);// 当前页面的pageId
        par.put("pageName_var", "短视频");// String   当前页面的名字
        GrowingIOUtils.growingOne("nativePageView", par);
    }

    /**
     * Dispatches by comparing the view with the stored view fields. Post and profile stop early
     * when JumpUtils.needLogin returns true.
     */
    @Override
    public void onClick(View view) {
        if (view == iv_sendpost) {
            if (JumpUtils.needLogin()) { //需要登录
                return;
            }

            int currentItem = vp_often_content.getCurrentItem();
            Bundle bundle = new Bundle();
            // The first page maps to 1 and every other page to 2; for example, currentItem 0 gives
            // 1 and currentItem 3 gives 2.
            bundle.putInt("privateOrPublic", currentItem == 0 ? 1 : 2);
            JumpUtils.toActivity("lyf://publishmoment", bundle);

            //点击后300毫秒内不可再次点击
            iv_sendpost.setClickable(false);
            // Clickable comes back only if the activity is still alive after the 300 ms; otherwise
            // the button stays disabled.
            iv_sendpost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (iv_sendpost != null) {
                            iv_sendpost.setClickable(true);
                        }
                    }
                }
            }, 300);

            // The event is sent even after the jump starts, under dotschema for the first page and
            // the circle link for the others.
            getDotService().addEvent(currentItem == 0 ? dotschema : "lyf://communityvc", "159", ubtPageData);
        } else if (view == imgMine) { //个人中心
            if (JumpUtils.needLogin()) {
                return;
            }
            VideoGioUtils.sortVideoClickGIO("个人中心", null);
            JumpUtils.toActivity("lyf://mainpersonalinfo");
        } else if (view == slideVideoView) { //侧滑动画view
            hideSlideView();
        } else if (view == mBtnVoiceControl) {    //设置声音状态
            // Drops rapid repeat taps, as judged by AntiShakeUtils, so the sound state is not
            // flipped twice.
            if (AntiShakeUtils.isInvalidClick(view)) {
                return;
            }
            setSortVoiceState();
        } else if (view == mIvBack) { //返回键
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * 设置声音状态
     */
    private void setSortVoiceState() {
        // Flips the shared state first, then redraws the icon and tells the current video child,
        // in that order, so both see the new value.
        VoiceControlUtils.getInstance().setSortVideoVoiceState();
        setSortVoiceViewState();
    }

    /**
     * 展示侧滑tip
     */
    public void showSlideView() {
        // Shows the slide hint and starts its animation; the caller decides when that is due.
        isHideSlideView = false;
        slideVideoView.setVisibility(View.VISIBLE);
        slideVideoView.startAnimator();
    }

    /**
     * 隐藏侧滑tip
     */
    public void hideSlideView() {
        //记录为已隐藏，即不需要再显示
        PreferencesUtils.putBoolean("library_hide_slide_video_view", true);
        // The flag set above is stored in preferences, so the choice survives restarts; hiding
        // then leads straight to the sound tip.
        isHideSlideView = true;
        slideVideoView.setVisibility(View.GONE);
        slideVideoView.cancleAnimator();
        // The sound tip follows the slide hint, so the two hints never show together.
        showVoiceTipsPopWindow();
    }

    /**
     * 展示声音tip
     */
    public void showVoiceTipsPopWindow() {
        // Shows at most once per fragment instance, because the field stays non-null afterwards,
        // and only while TipVoiceControlPop reports its tip as not yet shown.
        if (mTipVoiceControlPop == null && !TipVoiceControlPop.getTipVoiceControlState()) {
            mTipVoiceControlPop = new TipVoiceControlPop(getContext());
            mTipVoiceControlPop.show(mBtnVoiceControl);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshContent() {
        // Only the currently selected video child is reset; other tabs keep their data.
        if (vp_often_content != null && titleList != null && titleList.size() > 0 && !TextUtils.isEmpty(titleList.get(vp_often_content.getCurrentItem()).linkUrl)) {
            if (fragmentHashMap != null && fragmentHashMap.size() > 0) {
                Fragment fragment = fragmentHashMap.get(titleList.get(vp_often_content.getCurrentItem()).linkUrl);
                if (fragment instanceof BaseVideoFragment) {
                    BaseVideoFragment baseVideoFragment = (BaseVideoFragment) fragment;
                    baseVideoFragment.resetData();
                }
            }
        }
    }

    private boolean isVideoLink(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }

        return "lyf://discovervideorecommend".equals(linkUrl)
                || "lyf://discovervideolive".equals(linkUrl)
                || "lyf://discovervideoall".equals(linkUrl)
                || "lyf://discovervideofollow".equals(linkUrl)
                ? true : false;
    }
}
