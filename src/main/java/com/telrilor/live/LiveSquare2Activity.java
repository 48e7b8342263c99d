/*
 * Shows the live-streaming square: a first-visit guide overlay, a tab strip tied to a pager of
 * fragments, a pull-to-refresh wrapper, a search entry and a "become an anchor" entry. view()
 * binds the views and decides whether the guide shows. data() clears the guide flag, seeds two
 * fixed labels and asks LiveSquare2PresenterImp for the rest. Those labels arrive in
 * setMainLabelInfo, which builds one fragment and one tab per label in the same order. The anchor
 * button asks the presenter for the user's anchor record, and setLiveUserInfo routes by its audit
 * status; tracking events go through GrowingIOUtils with failures caught and printed.
 */
package com.telrilor.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalLiveUser;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.adapter.LiveStartOrderViewPagerAdapter;
import com.telrilor.live.apply.LiveBaseActivity;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.constant.ApplyAnchorStatus;
import com.telrilor.live.fragment.LiveSquareFlowFragment;
import com.telrilor.live.fragment.LiveSquareLabelFragment;
import com.telrilor.live.fragment.LiveSquareMainFragment;
import com.telrilor.live.pop.CustomViewPager;
import com.telrilor.live.presenter.LiveSquare2PresenterImp;
import com.telrilor.live.presenter.view.ILiveSquare2View;
import com.telrilor.live.presenter.view.ILiveSquareFragmentView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播广场2.0
 */
public class LiveSquare2Activity extends LiveBaseActivity implements ILiveSquare2View, View.OnClickListener {

    /**
     * Preference key for the guide overlay. When it is absent or true the overlay shows; data()
     * writes false, so the overlay appears on the first visit only.
     */
    public static final String live_square2_guide = "live_square2_guide";

    @Override
    public int layout() {
        return R.layout.live_square2_layout;
    }

    /**
     * Full-screen guide overlay; a tap on it hides it in onClick.
     */
    private View liveGuide;//引导图
    private Context context;
    private LiveSquare2PresenterImp liveSquare2PresenterImp;
    private ImageView liveAnchorImage;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private SmartRefreshLayout refreshlayout;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels in display order: index 0 is the fixed "关注" entry (id -2), index 1 is "精选" (id
     * -1), then the server labels. fragmentList and the tabs are built from this list in the same
     * order, so position i in the pager, the tab strip and this list always refer to the same
     * label.
     */
    private List<LiveLabelInfoBean> labels = new ArrayList<>();

    @Override
    public void view(Activity activity) {
        // Clears the picture-in-picture flag on creation, so onStart only jumps to a stored route
        // when the flag is set again after this screen exists.
        PreferencesUtils.putBoolean(" picture_in_picture_params", false);
        Goback();
        context = this;
        liveGuide = findViewById(R.id.live_square2_guide_ll);
        mTabLayout = findViewById(R.id.live_square2_tablayout);
        mViewPager = findViewById(R.id.live_square2_viewpager);
        liveAnchorImage = findViewById(R.id.live_anchor_image);

        liveGuide.setOnClickListener(this);
        liveAnchorImage.setOnClickListener(this);
        findViewById(R.id.live_square2_seachrl).setOnClickListener(this);

        //判断是否是第一次进入本页
        boolean b = PreferencesUtils.getBoolean(live_square2_guide, true);
        // The default of true makes a missing key count as a first visit.
        if (b) {
            liveGuide.setVisibility(View.VISIBLE);
        } else {
            liveGuide.setVisibility(View.GONE);
        }

        refreshlayout = findViewById(R.id.live_SwipeRefreshLayout);
        final LyfRefreshHeaderV2 refreshHeaderV2 = new LyfRefreshHeaderV2(this);
        refreshHeaderV2.setWhite(true);
        refreshlayout.setRefreshHeader(refreshHeaderV2);
        // Refresh stays off until setMainLabelInfo has built fragments that can receive the
        // onRefresh call.
        refreshlayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshlayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //页面埋点
        try {
            nativePageView2();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void data(Context context) {
        // The flag is cleared as soon as loading starts, whether or not the user tapped the
        // overlay, so the next visit never shows it.
        PreferencesUtils.putBoolean(live_square2_guide, false);//隐藏引导页
        // Negative ids are local markers rather than server labels: in setMainLabelInfo, -2
        // becomes LiveSquareFlowFragment and -1 becomes LiveSquareMainFragment.
        labels.add(new LiveLabelInfoBean(-2, "关注"));
        labels.add(new LiveLabelInfoBean(-1, "精选"));
        liveSquare2PresenterImp = new LiveSquare2PresenterImp(this, this);
        showLoading();
        liveSquare2PresenterImp.getMainLabelInfo();
    }

    @Override
    public void setMainLabelInfo(List<LiveLabelInfoBean> liveSquare2LabelBean) {
        // A null result still builds the two fixed tabs from the labels seeded in data().
        if (liveSquare2LabelBean != null) {
            labels.addAll(liveSquare2LabelBean);
        }
        //创建fragmentList
        fragmentList.clear();
        // Maps each label id to a fragment. For example, labels [-2, -1, 7] give Flow, Main and
        // LiveSquareLabelFragment.newInstance(7).
        for (LiveLabelInfoBean label : labels) {
            int id = label.id;
            LogUtilsLib.d("showMainLabel:" + label.label);
            if (id == -2) {
                fragmentList.add(new LiveSquareFlowFragment());
            } else if (id == -1) {
                fragmentList.add(new LiveSquareMainFragment());
            } else {
                fragmentList.add(LiveSquareLabelFragment.newInstance(id));
            }
        }

        // The adapter reads fragmentList directly, so its count and items always match the list
        // built above.
        LiveStartOrderViewPagerAdapter liveStartOrderViewPagerAdapter = new LiveStartOrderViewPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are not used because each tab gets a custom view below.
                return null; //定义标题
            }
        };

        // Keeps two pages on each side alive. From the default page 1, pages 0 through 3 stay in
        // memory.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(liveStartOrderViewPagerAdapter);

        // TabLayout与ViewPager联动
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Tab i shows labels.get(i). Index 1 starts at 20sp bold because the pager opens on it;
        // every other tab starts at 16sp normal.
        for (int i = 0; i < labels.size(); i++) {
            View customView = LayoutInflater.from(context).inflate(R.layout.live_square2_label_tablayout_text, null);
            TextView text_view = customView.findViewById(R.id.text_view);
            text_view.setText(labels.get(i).label);
            text_view.setTextSize(i == 1 ? 20 : 16);
            text_view.setTypeface(Typeface.defaultFromStyle(i == 1 ? Typeface.BOLD : Typeface.NORMAL));
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(customView));
        }

        //开启精选模式tab监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call moves the pager to the tapped tab's position. The tracking event
                // and the style switch run only for tabs that have a custom view.
                super.onTabSelected(tab);
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                TextView textView = view.findViewById(R.id.text_view);
                // Reports the tab's visible label text as the tracked campaign name.
                appYZBleixing(textView.getText().toString());
                textView.setTextSize(20);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                TextView textView = view.findViewById(R.id.text_view);
                // Restores the unselected style, so only one tab is large and bold at a time.
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        // Opens on "精选", the second fixed label.
        mViewPager.setCurrentItem(1);
        //设置刷新监听
        refreshlayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Forwards a pull to the fragment at the current pager position, which must implement
        // ILiveSquareFragmentView. If it does not, the cast throws and the exception is printed.
        // The header closes after 500 ms whatever the fragment does.
        refreshlayout.setOnRefreshListener(refreshlayout1 -> {
            try {
                ILiveSquareFragmentView iLiveSquareFragmentView = (ILiveSquareFragmentView) fragmentList.get(mViewPager.getCurrentItem());
                iLiveSquareFragmentView.onRefresh(refreshlayout1);
                refreshlayout1.finishRefresh(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected boolean setStatusBar() {
        //透明状态栏
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the picture-in-picture flag is set, navigates once to the stored route and clears
        // the flag, so later starts do not repeat the jump.
        if (PreferencesUtils.getBoolean(" picture_in_picture_params")) {
            JumpUtils.toActivity(PreferencesUtils.getString(" picture_in_picture_rout"));
            PreferencesUtils.putBoolean(" picture_in_picture_params", false);
        }
    }

    /**
     * Ends both the load-more and the refresh states of the shared refresh layout.
     */
    public void finishRefresh() {
        if (refreshlayout != null)
            refreshlayout.finishLoadMore();
        refreshlayout.finishRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.live_square2_guide_ll) { //引导页隐藏
            liveGuide.setVisibility(View.GONE);
        } else if (id == R.id.live_anchor_image) {//成为主播
            // With no account info the user is sent to phone verification, with a GIO_DATA source
            // record naming this page. Otherwise the anchor record is fetched.
            if (AccountLoginHelper.getAccountInfo() == null) {
                //去登录
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            } else {
                checkAnchorApply();
            }
        } else if (id == R.id.live_square2_seachrl) { //搜索
            // The search tracking event is sent before navigating to the search screen.
            appYZBsousuok();
            ARouter.getInstance().build("/live/LiveSearchActivity").navigation(this);
        }
    }

    private void checkAnchorApply() {
        //开始申请主播
        showLoading();
        // The presenter's answer comes back in setLiveUserInfo, which routes the user.
        liveSquare2PresenterImp.getLiveUserInfo();
    }

    @Override
    public void setLiveUserInfo(BaseResponse<LiveAnchorUserInfo> liveFaceBean) {
        // Code "0" with no data means the user has never applied, so they go to the application
        // screen.
        if ("0".equals(liveFaceBean.code) && liveFaceBean.data == null) {
            //未申请
            ARouter.getInstance().build("/live/LiveApplyActivity").navigation(this);
        } else if ("0".equals(liveFaceBean.code)) {
            LiveAnchorUserInfo data = liveFaceBean.data;
            //申请过
            GlobalLiveUser.INSTANCE.saveUser(data);
            // Routes by audit status. Waiting goes to the review screen with name and ID, approved
            // goes to start a live, rejected goes to the reject screen with the remark, and any
            // other status goes back to the application screen.
            if (ApplyAnchorStatus.WAIT_AUDIT.getStatus().equals(data.getAuditStatus())) {
                //待审核
                LiveFaceBean faceBean = new LiveFaceBean();
                faceBean.setName(data.getName());
                faceBean.setCardNo(data.getIdentityCode());
                ARouter.getInstance().build("/live/LiveUnderReviewActivity").withSerializable("faceBean", faceBean).navigation(this);
            } else if (ApplyAnchorStatus.AUDIT.getStatus().equals(data.getAuditStatus())) {
                //审核通过
                ARouter.getInstance().build("/live/LiveStartActivity").navigation(this);
            } else if (ApplyAnchorStatus.AUDIT_REJECTED.getStatus().equals(data.getAuditStatus())) {
                //审核驳回
                LiveFaceBean faceBean = new LiveFaceBean();
                faceBean.setName(data.getName());
                faceBean.setCardNo(data.getIdentityCode());
                // A null remark is passed as an empty string.
                ARouter.getInstance().build("/live/LiveUnderReviewRejectActivity").withSerializable("faceBean", faceBean).withString("remark", data.getRemark() == null ? "" : data.getRemark()).navigation(this);
            } else {
                //不知道
                ARouter.getInstance().build("/live/LiveApplyActivity").navigation(this);
            }
        } else {
            // Any code other than "0" only shows the server message; no navigation happens.
            ToastLibUtils.show(liveFaceBean.getAllMessage());
        }
    }

    //直播app列表页  LiveSquare2Activity
    private void nativePageView() {
        // Sends a page view with the previous page id. pageId is empty when dotschema is null.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("prePageId_var", GrowingIOUtils.getLastPageId());
        stringMap.put("pageId_var", dotschema == null ? "" : dotschema);
        stringMap.put("pageName_var", "直播");
        GrowingIOUtils.growingOne("nativePageView", stringMap);
    }

    //1.进行页曝光埋点
    private void nativePageView2() {
        try {
            // Page exposure event for this screen. It carries the previous page id plus the
            // source-page data taken from this activity's intent helpers.
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("flowArea_var", "APP伊直播加载页");
            stringMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            stringMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZYZB", stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //2.直播类型
    private void appYZBleixing(String string) {
        try {
            // One event per tab selection; the string is the selected tab's label.
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("flowArea_var", "APP伊直播类型ICON");
            stringMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            stringMap.put("campaignName_var", string);
            GrowingIOUtils.growingOne("APPYZBleixing", stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //3.直播搜索框
    private void appYZBsousuok() {
        try {
            // Search box click event. flowName is always sent empty.
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("flowArea_var", "APP伊直播搜索框");
            stringMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            stringMap.put("functionName_var", "搜索");
            stringMap.put("flowName_var", "");
            GrowingIOUtils.growingOne("APPYZBsousuok", stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
