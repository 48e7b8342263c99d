/*
 * Shows the anchor's home screen: a profile header, buttons that open the live-start screens, a
 * scan entry, and a tabbed pager of order lists with one page per LiveAnchorStatus constant.
 * view() builds the tabs, binds them to the pager and fills the header from the cached user, then
 * updatePage() creates the fragments once and triggers the first refresh. Pull-to-refresh,
 * load-more and page changes all call into the fragment on the current page, and often also
 * showWaitCount(), whose presenter answer comes back through updateWaitCount() to set the tab
 * badge. onResume re-fetches the user through the presenter, and getLiveUserInfo() stores the
 * answer globally before redrawing the header. A scanned code comes back in onActivityResult and
 * goes to the presenter's stream-status check, whose outcomes use liveStatusPlay or
 * openScanLiveRoom.
 */
package com.telrilor.live.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalLiveUser;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.MyBadgePagerTitleView;
import com.telrilor.library.view.SimplePagerBoldTitleView;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveSCanActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveStartOrderViewPagerAdapter;
import com.telrilor.live.constant.LiveAnchorStatus;
import com.telrilor.live.dailog.NormalDialog;
import com.telrilor.live.fragment.LiveStartOrderFragment;
import com.telrilor.live.pop.CustomViewPager;
import com.telrilor.live.presenter.LiveStartPresenterImp;
import com.telrilor.live.presenter.view.ILiveStartView;
import com.telrilor.live.utils.LiveConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LiveStartActivity extends LiveBaseActivity implements ILiveStartView, View.OnClickListener {

    private TextView tvTitle;
    private MagicIndicator mTabLayout;
    private CustomViewPager mViewPager;
    /**
     * Badge on the tab whose status string is "2". It stays null if no constant has that status,
     * and updateWaitCount checks for that. If several constants matched, only the last one's badge
     * would be kept here.
     */
    private TextView tv_dot;
    /**
     * Holds one LiveStartOrderFragment per LiveAnchorStatus in enum order, so a list index equals
     * a pager index. updatePage fills it once; every other use casts the entry at
     * mViewPager.getCurrentItem().
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private LocationManager locationManager;
    private SmartRefreshLayout swipeRefreshLayout;
    private LiveStartPresenterImp presenterImp;

    private FrameLayout community_container_tab_container;

    private ImageView liveApplyAcanImg;

    @Override
    public int layout() {
        return R.layout.live_start_layout;
    }

    @Override
    public void view(Activity activity) {
        Goback();
        ((TextView) findViewById(R.id.title_text)).setText("伊主播");
        presenterImp = new LiveStartPresenterImp(this);
        community_container_tab_container = (FrameLayout) findViewById(R.id.community_container_tab_container);
        liveApplyAcanImg = findViewById(R.id.live_apply_scan_img);
        findViewById(R.id.live_start_btn_1).setOnClickListener(this);
        findViewById(R.id.live_start_btn_2).setOnClickListener(this);
        liveApplyAcanImg.setOnClickListener(this);
        liveApplyAcanImg.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Both gestures stay off until updatePage enables them. The listener below casts
        // fragmentList entries, so it must not fire while the list is still empty.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((LiveStartOrderFragment) fragmentList.get(mViewPager.getCurrentItem())).loadMoreListData();
                // Each gesture also re-requests the waiting count, so the badge keeps up with the
                // lists.
                showWaitCount();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((LiveStartOrderFragment) fragmentList.get(mViewPager.getCurrentItem())).refreshLiveData();
                showWaitCount();
            }
        });

        // tab
        ArrayList<IPagerTitleView> titleViews = new ArrayList<>();
        mTabLayout = findViewById(R.id.live_start_tablayout);
        mViewPager = findViewById(R.id.live_start_viewpager);

        // One tab per enum constant, in declaration order. This is the same order updatePage uses
        // for the fragments, which keeps tab index and page index aligned.
        LiveAnchorStatus[] values = LiveAnchorStatus.values();
        for (int i = 0; i < values.length; i++) {
            // Final copies let the click lambda capture this iteration's index and status.
            final int index = i;
            final LiveAnchorStatus status = values[i];
            MyBadgePagerTitleView titleView = new MyBadgePagerTitleView(this);
            titleView.setAutoCancelBadge(false);
            SimplePagerBoldTitleView innerTitleView = new SimplePagerBoldTitleView(this, UIUtil.dip2px(this, 10));
            innerTitleView.setNormalColor(getResources().getColor(com.telrilor.live.R.color.c666666));
            innerTitleView.setTextSize(15);
            innerTitleView.setSelectedColor(getResources().getColor(com.telrilor.live.R.color.c333333));
            innerTitleView.setText(status.getDesc());
            innerTitleView.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Only the tab whose status string equals "2" gets a count badge. It starts hidden
            // until updateWaitCount reports a positive count.
            if (status.getStatus().equals("2")) {
                tv_dot = new TextView(this);
                tv_dot.setGravity(Gravity.CENTER);
                tv_dot.setBackgroundResource(R.drawable.live_buttom_circle_shape_fd6800);
                tv_dot.setTextColor(getResources().getColor(R.color.white));
                tv_dot.setTextSize(12);
                // Minimum width with horizontal padding instead of a fixed width, so a text like
                // "99+" can widen the badge past 20dp.
                tv_dot.setMinWidth(UIUtil.dip2px(this, 20));
                tv_dot.setHeight(UIUtil.dip2px(this, 20));
                tv_dot.setPadding(UIUtil.dip2px(this, 2), 0, UIUtil.dip2px(this, 2), 0);
                tv_dot.setVisibility(View.GONE);
                titleView.setBadgeView(tv_dot);
            }
            titleView.setInnerPagerTitleView(innerTitleView);
            titleViews.add(titleView);
        }

        CommonNavigator commonNavigator = getCommonNavigator(values, titleViews);
        mTabLayout.setNavigator(commonNavigator);
        // Links indicator and pager both ways: swiping moves the tab highlight, and the tab click
        // lambdas move the pager.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ((LiveStartOrderFragment) fragmentList.get(mViewPager.getCurrentItem())).refreshLiveData();
                // Only selecting the page at index 2, the third constant, also refreshes the badge
                // count.
                if (i == 2) {
                    showWaitCount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps up to three pages on each side alive, so switching tabs does not recreate
        // fragments and lose their loaded lists.
        mViewPager.setOffscreenPageLimit(3);
        // Creates the fragments and adapter, enables the gestures and starts the first auto
        // refresh.
        updatePage();
        // 先从缓存中获取
        updateUserInfo(GlobalLiveUser.INSTANCE.getUserInfo());
    }

    /**
     * 构建标签导航器
     */
    private CommonNavigator getCommonNavigator(LiveAnchorStatus[] values, ArrayList<IPagerTitleView> titleViews) {
        // Count and titles come from the arrays built in view(). getTitleView returns the same
        // pre-built views on every call, so the badge reference held in tv_dot stays the one on
        // screen.
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return values.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return titleViews.get(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                try {
                    // MODE_EXACTLY uses the fixed 12dp line width set below instead of stretching
                    // the line to the title text.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

//               需要显示一个指示器 下面是设置线条高度

                    indicator.setLineHeight(
                            DensityUtils.dip2px(context, 2)
                    );
                    indicator.setLineWidth(
                            DensityUtils.dip2px(context, 12)
                    );

                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    // Accelerating start and decelerating end make the line's leading and trailing
                    // edges move at different speeds during a swipe.
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                    indicator.setColors(getResources().getColor(R.color.mainColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return indicator;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        return commonNavigator;
    }

    public void showWaitCount() {
        // The user number falls back to an empty string when null, so the presenter never receives
        // null.
        String userNumber = GlobalLiveUser.INSTANCE.getUserInfo().getNumber();

        HashMap<String, String> params = new HashMap<>();
        // Asks for only the first page of 10. The type parameter uses the same literal "2" that
        // picks the badged tab in view().
        params.put("pageSize", "10");
        params.put("pageNum", "1");
        params.put("type", "2");
        presenterImp.anchorList(userNumber == null ? "" : userNumber, params);
    }

    @Override
    public void updateWaitCount(int count) {
        if (tv_dot == null) {
            return;
        }
        // For example, 0 or a negative count hides the badge, 7 shows "7", and 150 shows "99+".
        tv_dot.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        tv_dot.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void updateUserInfo(LiveAnchorUserInfo userInfo) {
        try {
            // liveNum must parse as an integer. A count of 0 or less makes the tab area INVISIBLE,
            // so its space is kept. A null or non-numeric value throws, is printed, and leaves the
            // visibility unchanged, while the rest of the header still updates.
            community_container_tab_container.setVisibility(Integer.parseInt(userInfo.getLiveNum()) <= 0 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The views are looked up again on every call, because this method runs for both the
        // cached user and each fetched user.
        TextView name = findViewById(R.id.live_apply_name_text);
        TextView phone = findViewById(R.id.live_apply_phone_text);
        CircleImageView head = findViewById(R.id.live_apply_head_image);
        TextView fensi = findViewById(R.id.live_start_fensi_text);
        TextView time = findViewById(R.id.live_start_time_text);
        TextView zan = findViewById(R.id.live_start_zan_text);

        name.setText(userInfo.getNickName());
        phone.setText(userInfo.account);
        fensi.setText(userInfo.getFansNumber());
        time.setText(userInfo.getDuration());
        zan.setText(userInfo.getLikeNum());
        GlideUtil.load(this, userInfo.pic, head);
    }

    //测试定位
    private void testLocation() {
        updatePage();
    }

    //定位
    private void requestLocation() {
        // The callback receives whether the location permissions were granted. On a grant, any
        // earlier LocationManager is stopped and dropped first, so only one listener can deliver
        // fixes at a time.
        requestRxPermissions(R.string.string_location_content, b -> {
            if (b) {
                if (null != locationManager) {
                    locationManager.stopLocation();
                    locationManager = null;
                }
                // The list refresh starts before the location fix, so the pages load even if
                // locating fails.
                swipeRefreshLayout.autoRefresh();
                locationManager = new LocationManager();
                locationManager.setLocationListener(mapLocation -> {
                    if (mapLocation == null) {
                        return;
                    }
                    LogUtilsLib.i("App___", "" + mapLocation);
                    // A fix counts only if it has a non-empty city and errorCode 0. It then
                    // updates the global location and updatePage, and stops further updates. Other
                    // fixes only show a toast and keep the manager running.
                    if (!TextUtils.isEmpty(mapLocation.city) && mapLocation.errorCode == 0) {//定位成功
                        GlobalLocation.getInstance().updateLocation(mapLocation);
                        updatePage();
                        locationManager.stopLocation();
                    } else {
                        if (mapLocation.errorCode == 12) {//未开启定位服务
                            ToastLibUtils.show("未开启定位服务");
                        } else {
                            ToastLibUtils.show("定位失败,请重试！");
                        }
                    }
                });
                locationManager.startLocationByGD();
            } else {
                ToastLibUtils.show("请允许定位权限");
            }

        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 开启刷新并初始化订单页面
     **/
    private void updatePage() {
        // Refresh and load-more are re-enabled on every call. The fragments and adapter are built
        // only on the first call, and later calls return right after enabling the gestures.
        if (fragmentList != null && null != swipeRefreshLayout) {
            swipeRefreshLayout.setEnableLoadMore(true);
            swipeRefreshLayout.setEnableRefresh(true);
            if (!fragmentList.isEmpty()) {//避免重复加载
                return;
            }
            for (int i = 0; i < LiveAnchorStatus.values().length; i++) {
                LiveAnchorStatus liveAnchorStatus = LiveAnchorStatus.values()[i];
                LiveStartOrderFragment fragment = new LiveStartOrderFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                // The Bundle is put into the arguments first and filled afterwards. Each fragment
                // reads its LiveAnchorStatus under the key "liveStatus".
                bundle.putSerializable("liveStatus", liveAnchorStatus);
                fragmentList.add(fragment);
            }

            // The adapter serves fragments straight from fragmentList, so the pager and all casts
            // above see the same instances.
            LiveStartOrderViewPagerAdapter liveStartOrderViewPagerAdapter = new LiveStartOrderViewPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragmentList.get(i);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return LiveAnchorStatus.values()[position].getDesc();
                }
            };
            mViewPager.setAdapter(liveStartOrderViewPagerAdapter);
            // Auto refresh fires the onRefresh listener, which loads the first page of the current
            // tab and requests the badge count.
            swipeRefreshLayout.autoRefresh();
        }
    }

    /**
     * Stops both the load-more and the refresh animation. It returns without doing anything if
     * called before view() assigns the layout.
     */
    public void loadMoreOrRefreshFinish() {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            refreshLiveUserInfo();
            // The size check avoids indexing into an empty list. Any failure in the user fetch or
            // the reload is only printed.
            if (fragmentList.size() > 0) {
                ((LiveStartOrderFragment) fragmentList.get(mViewPager.getCurrentItem())).refreshLiveData();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void refreshLiveUserInfo() {
        presenterImp.getLiveUserInfo();
    }

    @Override
    public void getLiveUserInfo(LiveAnchorUserInfo userInfo) {
        // Saving first means later reads of GlobalLiveUser, such as showWaitCount and
        // openScanLiveRoom, see the fetched user rather than the stale one.
        GlobalLiveUser.INSTANCE.saveUser(userInfo);
        updateUserInfo(userInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != locationManager) {
            locationManager.stopLocation();
            locationManager = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the branches below cover only this screen's
        // buttons.
        super.onClick(v);
        if (v.getId() == R.id.live_start_btn_1) {//快速开播
            ARouter.getInstance().build("/live/LiveFastActivity").navigation(this);
        } else if (v.getId() == R.id.live_start_btn_2) {//我要开播
            ARouter.getInstance().build("/live/LiveBroadcastActivity").navigation(this);
        } else if (v.getId() == R.id.live_apply_scan_img) {
            scan();
        }
    }

    /**
     * 扫码入口
     */
    private void scan() {
        Intent intent = new Intent(this, LiveSCanActivity.class);
        // Request code 17 is the one onActivityResult checks for to pick up the scan result.
        startActivityForResult(intent, 17);
    }

    private void gotoLive() {
        Intent intent = new Intent(this, LiveCameraActivity.class);
        intent.putExtra(LiveConstants.LIVE_NUM, "210120001");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled, and nothing happens when no intent comes
        // back.
        if (requestCode == 17) {
            if (data != null) {
                LogUtilsLib.d("qrcode1", data.getDataString());
                // 得到扫描结果
                String result = data.getStringExtra("SCAN_RESULT");
                LogUtilsLib.d("qrcode2", result);

                // The scanned text is used directly as the live number; a loading indicator is
                // shown before the presenter's status request.
                showLoading();
                getRoomStreamStatus(result);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void data(Context baseContext) {

    }

    @Override
    public void getRoomStreamStatus(String liveNumber) {
        // Passes the number straight to the presenter, which performs the stream status request.
        presenterImp.getRoomStreamStatus(liveNumber);
    }

    @Override
    public void liveStatusPlay(String liveNumber, String streamId, String tips) {
        // Shows the presenter's tips text. Confirming posts the same live number and stream id
        // back through postRoomStreamConfirm; the cancel button has no action of its own.
        NormalDialog.createDialog(this, R.layout.live_push_stream_switch_dialog)
                .setText(R.id.tv_tips, tips)
                .bindClick(R.id.tv_sure, (view, dialog) -> presenterImp.postRoomStreamConfirm(liveNumber, streamId))
                .bindClick(R.id.tv_cancel, null)
                .show();
    }

    @Override
    public void openScanLiveRoom(String liveNumber) {
        // Opens the camera screen with the stored anchor info as room info and the given live
        // number, so the user must already be in GlobalLiveUser.
        LiveAnchorUserInfo userInfo = GlobalLiveUser.INSTANCE.getUserInfo();
        ARouter.getInstance().build("/live/LiveCameraActivity")
                .withSerializable(LiveConstants.LIVE_ROOM_INFO, userInfo)
                .withString(LiveConstants.LIVE_NUM, liveNumber)
                .navigation(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
