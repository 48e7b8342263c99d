/*
 * Shows a two-tab pager of an author's follow list and fans list, with each tab title carrying its
 * count. initView reads the intent extras, builds the title list from the counts, creates one
 * routed Fragment per title keyed by its link, then wires the MagicIndicator tab strip and the
 * view pager, whose counts both come from titleList. When no title extra is given, initData asks
 * the presenter for author info, and getAuthorInfo rewrites both tab titles with the returned
 * counts. While registered on EventBus, follow events raise or lower the first tab's count, but
 * only on the user's own list (empty authorId). titleList must be filled before dealFragment and
 * setTabFragment read it.
 */
package com.telrilor.community.homePageVideo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.discovery.main.ScaleTransitionPagerTitleView;
import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoContact;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoMImp;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoPImp;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.AuthorFollowEvent;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.widget.MViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人关注粉丝列表界面
 */
public class PersonalFansAndFocusActivity extends CommonActivity<AuthorInfoMImp, AuthorInfoPImp> implements AuthorInfoContact.AuthorInfoV {


    private MagicIndicator indicator;
    /**
     * An empty authorId marks the user's own list; selectType holds "1" or "2" and picks the page
     * shown first.
     */
    private String authorId, title, selectType;
    private View commonDivierLine;
    /**
     * Counts shown inside the tab titles; follow events and the author-info result can both change
     * them after start-up.
     */
    private long focusNum, fansNum;


    private MViewPager vpOftenContent;
    /**
     * Index 0 is the follow tab and index 1 the fans tab; both the navigator adapter and the pager
     * adapter take their size from this list.
     */
    private ArrayList<Ad> titleList = new ArrayList<Ad>();
    /**
     * Keyed by each title's linkUrl, so a pager position maps to a fragment through
     * titleList.get(position).linkUrl.
     */
    private HashMap<String, Fragment> fragmentHashMap = new HashMap<String, Fragment>();

    /**
     * Kept as a field so later count updates can reach a tab's title view by index.
     */
    private CommonNavigator commonNavigator7;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_focus_and_fans;
    }

    @Override
    public void initView(Activity activity) {
        initTitle();
        // Whether title is empty also decides, in initData, if author info is fetched.
        title = getIntent().getStringExtra("title");
        authorId = getIntent().getStringExtra("authorId");
        // The extras are read as int and widened to long; a missing extra gives 0.
        focusNum = getIntent().getIntExtra("focus_num", 0);
        fansNum = getIntent().getIntExtra("fans_num", 0);
        //1,代表关注界面，2,代表粉丝界面
        selectType = getIntent().getStringExtra("TYPE");
        indicator = findViewById(R.id.indicator);
        // Without a title extra, the logged-in user's nickname is used.
        setTitleText(TextUtils.isEmpty(title) ? GlobalUser.INSTANCE.getUserInfo().nickname : title);
        commonDivierLine = findViewById(R.id.common_divier_line);
        vpOftenContent = findViewById(R.id.vp_often_content);
        commonDivierLine.setVisibility(View.GONE);
        // The order matters: titles first, then fragments keyed by their links, then the adapters
        // that read both.
        getDefaultTitle();
        dealFragment();
        setTabFragment();
        initListener();
        // Registered last; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Context context) {
        if (TextUtils.isEmpty(title)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // The request goes out with an empty parameter map; the reply arrives in
            // getAuthorInfo.
            mPresenter.getAuthorInfo(hashMap);
        }
    }

    //获取默认标题
    public ArrayList<Ad> getDefaultTitle() {
        try {
            // Clearing first keeps repeated calls from adding duplicate titles.
            titleList.clear();
            titleList.add(new Ad(getResources().getString(R.string.focus_title, StringUtils.getCountUnit(focusNum)), "lyf://videofocusnum"));
            titleList.add(new Ad(getResources().getString(R.string.fans_title, StringUtils.getCountUnit(fansNum)), "lyf://videofansnum"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleList;
    }

    //为每个标题创建对应的Fragment
    public void dealFragment() {
        try {
            fragmentHashMap.clear();
            for (Ad ad : titleList) {
                if (ad.linkUrl.startsWith("lyf://")) {
                    // ARouter turns the route from MappingPath.getAppRoute into a new instance,
                    // which is cast to Fragment.
                    Fragment fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute(ad.linkUrl)).navigation();
                    Bundle bundle = new Bundle();
                    // Both pages get the same authorId, which may be null on the user's own list.
                    bundle.putString("authorId", authorId);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(ad.linkUrl, fragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabFragment() {
        try {
            // The navigator is kept in commonNavigator7 so the count update methods can reach its
            // title views.
            commonNavigator7 = new CommonNavigator(this);
            commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Selected and unselected colours are the same, so the indicator line is what
                    // marks the current tab.
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    try {
                        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                        simplePagerTitleView.setTextSize(14);
                        // Each title gets 27dp of horizontal and 6dp of vertical padding,
                        // converted to pixels for this context.
                        simplePagerTitleView.setPadding(DensityUtils.dip2px(context, 27), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 27), DensityUtils.dip2px(context, 6));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                        simplePagerTitleView.setText(titleList.get(index).name);
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click listener captures its own final index, so tapping a
                                // title moves the pager to that page.
                                vpOftenContent.setCurrentItem(index);
                            }
                        });
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    try {
                        // MODE_EXACTLY draws a line of the fixed 20dp width set below, 4dp tall
                        // with 2dp rounded ends.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(DensityUtils.dip2px(context, 4));
                        indicator.setLineWidth(DensityUtils.dip2px(context, 20));
                        indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        // The line colour comes from the mainColor resource; a missing resource is
                        // caught and the indicator keeps its default colour.
                        indicator.setColors(getResources().getColor(R.color.mainColor));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return indicator;
                }
            });
            commonNavigator7.setLeftPadding(DensityUtils.dip2px(this, 10));
            indicator.setNavigator(commonNavigator7);
            LinearLayout titleContainer = commonNavigator7.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A ColorDrawable with no colour set is transparent, so this divider only adds an 8dp
            // gap between titles.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return DensityUtils.dip2px(PersonalFansAndFocusActivity.this, 8);
                }
            });
            // This binds the pager's scroll and selection callbacks to the indicator so the line
            // follows swipes.
            ViewPagerHelper.bind(indicator, vpOftenContent);
            FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return titleList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    try {
                        Ad ad = titleList.get(position);
                        // The position is turned into its title's link, and that link finds the
                        // fragment made in dealFragment.
                        fragment = fragmentHashMap.get(ad.linkUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fragment;
                }
            };
            vpOftenContent.setAdapter(fragmentPagerAdapter);
            // selectType "1" opens page 0 (follow) and "2" opens page 1 (fans). A value that does
            // not parse throws into the catch below after the adapter is already set.
            vpOftenContent.setCurrentItem(Integer.parseInt(selectType) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关注人数加1
     */
    public void setPagerTitleViewNum() {
        try {
            // The field is raised first so the redrawn title shows the new value, for example 9
            // becomes 10.
            focusNum += 1;
            ((SimplePagerTitleView) commonNavigator7.getPagerTitleView(0)).setText(getResources().getString(R.string.focus_title, StringUtils.getCountUnit(focusNum)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关注人数减1
     */
    public void setPagerTitleViewReduceNum() {
        try {
            // Lowers the count by one and redraws tab 0 the same way.
            focusNum -= 1;
            ((SimplePagerTitleView) commonNavigator7.getPagerTitleView(0)).setText(getResources().getString(R.string.focus_title, StringUtils.getCountUnit(focusNum)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //接收事件
    public void onAuthorAttention(AuthorFollowEvent event) {
        if (event == null) {
            return;
        }
        try {
            int followStatus = event.getFollowStatus();
            /**
             * 该界面为自己的关注列表
             * */
            if (TextUtils.isEmpty(authorId)) {
                // Status 0 or 3 lowers the follow count and 1 or 2 raises it; any other status is
                // ignored.
                if (followStatus == 0 || followStatus == 3) {
                    setPagerTitleViewReduceNum();
                } else if (followStatus == 1 || followStatus == 2) {
                    setPagerTitleViewNum();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBgImageResult(boolean success, String msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getAuthorInfo(boolean success, AuthorInfo authorInfo) {
        // A failed or empty result leaves the counts from the intent on screen.
        if (!success) {
            return;
        }
        if (authorInfo == null) {
            return;
        }
        try {
            // The server values replace any changes made earlier by follow events, and both tab
            // titles are redrawn.
            focusNum = authorInfo.getTotalFollowCount();
            fansNum = authorInfo.getTotalFansCount();
            ((SimplePagerTitleView) commonNavigator7.getPagerTitleView(0)).setText(getResources().getString(R.string.focus_title, StringUtils.getCountUnit(focusNum)));
            ((SimplePagerTitleView) commonNavigator7.getPagerTitleView(1)).setText(getResources().getString(R.string.fans_title, StringUtils.getCountUnit(fansNum)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showAuthorFollow(String userId, int followStatus) {

    }

    private void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps the unregister paired with the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getAuthorIdByUserId(boolean success, AuthorInfo authorInfo) {

    }

    @Override
    public void getPersonalVideo(boolean success, int currentpage, VideoListResult videoListResult) {

    }
}
