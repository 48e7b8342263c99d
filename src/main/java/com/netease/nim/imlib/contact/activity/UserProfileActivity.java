/*
 * Shows one user's profile screen: the account comes from the launching intent and drives every
 * request. NIM user data fills the name, constellation, location and gender. An optional member
 * lookup feeds the display name, and a server call supplies the header background. The action bar
 * changes by relation: viewing yourself gives publish and change-background actions, a friend gets
 * chat and video-call buttons, and anyone else gets an add-friend flow that either adds directly
 * or sends a verified request. A collapsing app bar with a pull-down header moves a shared layout
 * and asks the current tab fragment to reload. Picking an album image leads to the editor, and the
 * cropped file is then uploaded as the new background.
 */
package com.netease.nim.imlib.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.QMUILoadingView;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.widget.MViewPager;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyHelper;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.contact.fragment.UserFriendCircleFragment;
import com.netease.nim.imlib.contact.fragment.userphoto.UserPhotoFragment;
import com.netease.nim.imlib.contact.helper.CallVideoHelper;
import com.netease.nim.imlib.contact.helper.ChoosePhotoHelper;
import com.netease.nim.imlib.contact.model.UserBackImageBean;
import com.netease.nim.imlib.contact.widget.NimRefreshHeaderView;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.main.fragment.ScaleTransitionPagerTitleView;
import com.netease.nim.imlib.model.GetMemberResult;
import com.netease.nim.imlib.model.MemberFriend;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.module.SendMsgModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.activity.AdvancedTeamMemberInfoActivity;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nim.imlib.util.ContellationUtil;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All action buttons share this one click listener, dispatched by view id in onClick. The refresh
 * header reports its pull states through the three OnRefreshStateListener callbacks at the end of
 * the class, which swap the loading spinner and the action icons.
 */
public class UserProfileActivity extends CommonActivity implements View.OnClickListener, NimRefreshHeaderView.OnRefreshStateListener {
    private LinearLayout mAddBuddy;//加好友
    private LinearLayout mPublish;//发布动态
    private LinearLayout mCallVidio;//视频聊天
    private LinearLayout mSendMsg;//发送消息
    private TextView addFriendBtn;
    private TextView nickText;

    private ImageView genderImage;
    private SmartRefreshLayout refreshLayout;
    private NimRefreshHeaderView mNImRefreshHeaderView;
    private HeadImageView headImageView;
    private MemberFriend memberInfo;
    RelativeLayout mToobar;
    RelativeLayout mToobarTran;
    private RelativeLayout mScroll_layout;
    private ButtonBarLayout buttonBarLayout;
    private TextView nameLoction;

    /**
     * This array sets both the indicator title count and the pager page count. With one entry,
     * only the friend-circle page exists, and the "相册" branch in getItem runs only if that title
     * is added here.
     */
    public static final String[] titles = {"朋友圈"};
    /**
     * Because this field is static, every instance shares it and the last initView or onResume call
     * overwrites it. Late network callbacks such as the one in sendAddFriendRequestMsg read it when the
     * response arrives, not when the request was sent.
     */
    public static String account; // 聊天对象帐号
    /**
     * These pixel sizes are computed once in findViews from dp values. They are reused for tab
     * title padding, the indicator line size and the spacer between titles.
     */
    private int dip_4;
    private int dip_8;
    private int dip_6;
    private int dip_20;
    private LinearLayout mVidioCallMsg;
    TextView mName;
    ImageView mSearchBack;
    ImageView mSearchBackTran;
    ImageView mSearchPlaying;
    ImageView mSearchPlayingTran;
    MViewPager mIdStickynavlayoutViewpager;
    MagicIndicator mIdStickynavlayoutIndicator;
    /**
     * Taken from the "Key_way" extra, so it is null when the extra is absent. It is sent as the
     * friend source, and the value "群成员添加" routes the more button to the team member page.
     */
    private String way = "";
    /**
     * Only updateUserOperatorView writes this value. onClick checks it, and "0" makes the
     * top-right button open the photo chooser instead of the settings page.
     */
    private String ADD_FRIEND_DIRECTLY = "0";//0为本人 1为好友 2为非好友
    /**
     * getItem sets this to the title of the page it most recently created. onPullDownToRefresh
     * uses it to pick which fragment to reload.
     */
    private String mTab = "朋友圈";
    private UserFriendCircleFragment mUserFriendCircleFragment;
    private UserPhotoFragment mUserPhotoFragment;
    ImageView iv_avatar;
    private Uri uritempFile;
    private String mTeamId;
    /**
     * Built lazily once by intImageWatcherHelper. The avatar click handler uses it to show the
     * avatar full screen.
     */
    private ImageWatcherHelper imageWatcherHelper; // 创建时初始化

    /**
     * Stays empty unless loadBackImage gets a response whose code is "0". The Glide load runs
     * either way.
     */
    private String imageUrl = "";
    QMUILoadingView loading_image;
    /**
     * getMemberInfo fills these two fields only when NimConstants.IS_ORG_SHOW is set, and
     * onDestroy clears them. Since the lookup is asynchronous, an updateUserInfoView call made
     * before the response passes the defaults to getUserTitleName3.
     */
    private boolean isMember;
    private String ename;

    /**
     * The two request codes form a chain: an album result (17) starts the editor, and an editor
     * result (20) starts the upload.
     */
    private static final int REQUEST_CODE_ALBUM = 17;
    private static final int REQUEST_CODE_EDITING = 20;
    /**
     * Holds the picked image between the two activity results. cropPath is set before the editor
     * starts and later becomes the upload path.
     */
    private MediaInfo mediaInfo;

    /**
     * The null check makes this build the viewer only once. The status-bar height lets the viewer
     * lay out under the translucent status bar this activity uses.
     */
    private void intImageWatcherHelper() {
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(this))
                    .setErrorImageRes(R.drawable.lib_replactimage)
                    .setOnPictureLongPressListenerDefault();
        }
    }

    /**
     * Posts {"userid": account} to searchMembers. A non-null data object sets isMember and ename.
     * Parse errors and failures are ignored, so isMember stays false.
     */
    private void getMemberInfo() {
        Map<String, Object> data = new HashMap<>();
        data.put("userid", account);
        OKhttpHelper.send(this, GsonUtils.GsonString(data), Common.AdapterPath + "searchMembers", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    GetMemberResult memberResult = new Gson().fromJson(result, GetMemberResult.class);
                    memberInfo = memberResult.getData();
                    if (memberInfo != null) {
                        isMember = true;
                        ename = memberInfo.getEname();
                        updateUserInfoView(mNimUserInfo);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSendFail(String error) {
            }
        });
    }

    /**
     * Runs on every return to the screen, so changes made elsewhere, such as on the settings page,
     * show up without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        account = getIntent().getStringExtra("SESSIONID");
        if (TextUtils.isEmpty(account)) {
            account = getIntent().getStringExtra("UID");
        }
        updateUserInfo();
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_user_profile_activity;
    }

    /**
     * SESSIONID takes priority and UID is the fallback. account must be set before findViews,
     * because the friend-circle fragment and the background request both read it there.
     */
    @Override
    public void initView(Activity mActivity) {
        account = getIntent().getStringExtra("SESSIONID");
        if (TextUtils.isEmpty(account)) {
            account = getIntent().getStringExtra("UID");
        }
        way = getIntent().getStringExtra("Key_way");
        mTeamId = getIntent().getStringExtra("TEAMID");

        // A pending "my source" value for this account becomes its source and is then cleared, so
        // it transfers at most once.
        if (!TextUtils.isEmpty(SetExtension.getMySource(account))) {
            SetExtension.setSource(account, SetExtension.getMySource(account));
            SetExtension.setMySource(account, "");
        }
        QMUIStatusBarHelper.translucent(this);
        initActionbar();

        findViews();
        // Registered here and unregistered in onDestroy. Every friend or blacklist change
        // re-evaluates the buttons, whichever accounts changed.
        registerObserver(true);
        // Passing a null callback only starts a remote fetch into the cache. The view is filled by
        // the fetch in onResume, which has a callback.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
        intImageWatcherHelper();

    }

    @Override
    public void initData(Context mContext) {
        TrackerHelper.tracker("40","",this);
        // The member lookup is skipped entirely unless the org display flag is on, leaving
        // isMember false and ename null.
        if (NimConstants.IS_ORG_SHOW) {
            getMemberInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed here so the friend cache stops calling back into a destroyed
        // activity.
        registerObserver(false);
        isMember = false;
        ename = null;
    }

    private void initActionbar() {
    }

    private void registerObserver(boolean register) {
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * All four callbacks do the same thing, because any friend or blacklist change can alter which
     * action buttons apply.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            updateUserOperatorView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            updateUserOperatorView();
        }
    };

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsing_toolbar;

    /**
     * Binds views, pads both top bars for the status bar, builds the tab indicator and pager, sets
     * the pager height, then wires refresh, clicks and the background load in that order.
     */
    private void findViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        buttonBarLayout = findViewById(R.id.buttonBarLayout);
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        mNImRefreshHeaderView = findViewById(R.id.refresh_header_layout);
        headImageView = (HeadImageView) findViewById(R.id.user_head_image);
        nameLoction = findViewById(R.id.user_loction);
        genderImage = (ImageView) findViewById(R.id.gender_img);
        nickText = (TextView) findViewById(R.id.user_nick);
        mSearchBack = (ImageView) findViewById(R.id.search_back);
        mSearchBackTran = (ImageView) findViewById(R.id.search_back_tran);
        mSearchPlayingTran = (ImageView) findViewById(R.id.search_playing_tran);
        mAddBuddy = (LinearLayout) findViewById(R.id.add_buddy);
        mPublish = (LinearLayout) findViewById(R.id.publish);
        mVidioCallMsg = (LinearLayout) findViewById(R.id.video_call_msg);
        mCallVidio = (LinearLayout) findViewById(R.id.video_call);
        mSendMsg = (LinearLayout) findViewById(R.id.send_msg);
        addFriendBtn = (TextView) findViewById(R.id.add_friend_tv);

        mName = (TextView) findViewById(R.id.name);
        mSearchPlaying = (ImageView) findViewById(R.id.search_playing);
        mIdStickynavlayoutIndicator = (MagicIndicator) findViewById(R.id.nim_stickynavlayout_indicator);
        mIdStickynavlayoutViewpager = (MViewPager) findViewById(R.id.nim_stickynavlayout_viewpager);

        iv_avatar = (ImageView) findViewById(R.id.nim_stickynavlayout_avatar);

        mScroll_layout = (RelativeLayout) findViewById(R.id.scroll_layout);

        loading_image = (QMUILoadingView) findViewById(R.id.loading_image);

        //状态栏实现
        mToobar = (RelativeLayout) findViewById(R.id.app_bar_layout);
        mToobarTran = (RelativeLayout) findViewById(R.id.app_bar_tran);
        // The activity was made translucent in initView, so content draws under the status bar.
        // Adding its height to the top padding keeps both bars below it.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        mToobar.setPadding(mToobar.getPaddingLeft(), mToobar.getPaddingTop() + statusbarHeight, mToobar.getPaddingRight(), mToobar.getPaddingBottom());
        mToobarTran.setPadding(mToobarTran.getPaddingLeft(), mToobarTran.getPaddingTop() + statusbarHeight, mToobarTran.getPaddingRight(), mToobarTran.getPaddingBottom());

        dip_4 = com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 4);
        dip_8 = com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 8);
        dip_6 = com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 6);
        dip_20 = com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 20);

        // The fragments are created up front, so getItem normally returns these instances. Its
        // null checks only create a fragment when one is missing.
        mUserFriendCircleFragment = UserFriendCircleFragment.newInstance(account);
        mUserPhotoFragment = UserPhotoFragment.newInstance();
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                try {
                    // Normal and selected colors are the same, so the selected tab is not marked
                    // by text color. The orange line indicator shows the position.
                    int d = Color.parseColor("#333333");
                    commonPagerTitleView.setNormalColor(d);
                    commonPagerTitleView.setTextSize(18);
                    commonPagerTitleView.setPadding(dip_8, dip_6, dip_8, dip_6);
                    commonPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                    commonPagerTitleView.setText(titles[index]);
                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager, and the indicator follows through
                            // the ViewPagerHelper binding.
                            mIdStickynavlayoutViewpager.setCurrentItem(index);
                        }
                    });
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                try {
                    // In MODE_EXACTLY the line width is fixed. Here that gives a 20dp wide, 4dp
                    // high line with 2dp rounded ends, whatever the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(dip_4);
                    indicator.setLineWidth(dip_20);
                    indicator.setRoundRadius(com.netease.nim.imlib.util.StatusBarUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.parseColor("#FF6800"));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return indicator;
            }
        });

        commonNavigator.setLeftPadding(com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 10)); // 设置共用左边距

        mIdStickynavlayoutIndicator.setNavigator(commonNavigator);


        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colorless ColorDrawable that overrides only its intrinsic width acts as an invisible
        // 8dp spacer between titles. With one title, SHOW_DIVIDER_MIDDLE draws none.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return dip_8;
            }
        });

        mIdStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    String title = titles[position];

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The binding forwards pager scroll and selection events to the indicator, so the line
        // tracks swipes.
        ViewPagerHelper.bind(mIdStickynavlayoutIndicator, mIdStickynavlayoutViewpager);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // mTab records the title of the page being created, which onPullDownToRefresh
                // later reads.
                mTab = titles[position];

                if ("朋友圈".equals(mTab)) {
                    if (mUserFriendCircleFragment == null) {
                        mUserFriendCircleFragment = UserFriendCircleFragment.newInstance(account);
                    }
                    fragment = mUserFriendCircleFragment;
                } else if ("相册".equals(mTab)) {
                    if (mUserPhotoFragment == null) {
                        mUserPhotoFragment = UserPhotoFragment.newInstance();
                    }
                    fragment = mUserPhotoFragment;
                }
                return fragment;
            }
        };
        mIdStickynavlayoutViewpager.setAdapter(fragmentPagerAdapter);

        // The pager height is the screen height minus 60dp. For example, a 2000px screen at
        // density 3 gives 2000 - 180 = 1820px. The cast requires the pager's parent to be a
        // LinearLayout.
        int screenHeight = com.netease.nim.imlib.util.StatusBarUtil.getScreenHeight(this);//获取屏幕高度
        int tablayoutHeight = com.netease.nim.imlib.util.StatusBarUtil.dip2px(this, 60);
        int listHeight = screenHeight - tablayoutHeight;
        //修改viewpager布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIdStickynavlayoutViewpager.getLayoutParams();
        layoutParams.height = listHeight;
        mIdStickynavlayoutViewpager.setLayoutParams(layoutParams);

        initREfresh();
        initClick();
        loadBackImage();
        mNImRefreshHeaderView.setOnRefreshStateListener(this);
    }

    /**
     * Only pull-down refresh is used, since load-more and auto-load-more are turned off.
     */
    private void initREfresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The header offset moves the layout below it down with the finger, so the layout
                // follows the pull.
                mScroll_layout.setTranslationY(offset);//下面的布局偏移实现 (旋转的动画)

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                // Releasing the header ends the refresh 500ms later and marks it successful.
                // Fragment reloading is started from onPullDownToRefresh, not here.
                refreshLayout.finishRefresh(500, true);
            }
        });

        // The same layout also follows the app bar collapse, through a negative verticalOffset.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {//verticalOffset值为负数
                mScroll_layout.setTranslationY(verticalOffset);//脱离了刷新布局联动(折叠动画)
                int scrollY = Math.abs(verticalOffset);
                // Counts as fully collapsed only when the scroll distance exactly equals 370dp
                // minus the toolbar height. For example, at density 3 with a 168px toolbar that is
                // 1110 - 168 = 942px. Every other offset takes the expanded branch. Both branches
                // hide mToobar.
                if (scrollY == (DensityUtil.dp2px(370) - toolbar.getHeight())) {
                    QMUIStatusBarHelper.setStatusBarLightMode(UserProfileActivity.this);
                    buttonBarLayout.setVisibility(View.VISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.white);
                    mToobar.setVisibility(View.GONE);
                    mToobarTran.setVisibility(View.GONE);
                } else {
                    QMUIStatusBarHelper.setStatusBarDarkMode(UserProfileActivity.this);
                    buttonBarLayout.setVisibility(View.INVISIBLE);
                    collapsing_toolbar.setContentScrimResource(R.color.transparent);
                    mToobar.setVisibility(View.GONE);
                    mToobarTran.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts {"userId": account} to queryBackGroundUrl and loads the result into the header image
     * view. Failures are ignored.
     */
    private void loadBackImage() {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", account);
        OKhttpHelper.send(this, GsonUtils.GsonString(data), Common.AdapterPath + "moments/queryBackGroundUrl", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    UserBackImageBean backImageBean = GsonUtils.GsonToBean(result, UserBackImageBean.class);
                    if (backImageBean != null) {
                        if ("0".equals(backImageBean.getCode())) {
                            imageUrl = backImageBean.getData();
                        }
                    }
                    // Runs even when the code is not "0", so the image loads with whatever
                    // imageUrl already holds.
                    GlideUtil.loadUserBackImage(UserProfileActivity.this, imageUrl, iv_avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String error) {
            }
        });
    }

    private void initClick() {
        mSearchBack.setOnClickListener(this);
        mSearchBackTran.setOnClickListener(this);
        mSearchPlaying.setOnClickListener(this);
        mSearchPlayingTran.setOnClickListener(this);
        mAddBuddy.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mCallVidio.setOnClickListener(this);
        mSendMsg.setOnClickListener(this);
    }

    /**
     * updateUserOperatorView runs at once, while the profile view is filled only when the remote
     * fetch calls back.
     */
    private void updateUserInfo() {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                updateUserInfoView(result);
            }
        });
        updateUserOperatorView();
    }

    private NimUserInfo mNimUserInfo;

    /**
     * A null result returns early and leaves the existing views unchanged. Otherwise it sets the
     * avatar, the avatar viewer, the display name, the constellation and location line, and the
     * gender icon.
     */
    private void updateUserInfoView(final NimUserInfo user) {
        if (user == null) {
            return;
        }

        // Kept so the add-friend dialog in onClick gets the latest profile. It stays null until
        // the first successful fetch.
        mNimUserInfo = user;
        headImageView.loadBuddyAvatar(account, mNimUserInfo);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The provider's avatar takes priority and the cache is the fallback. An empty
                    // URL means the tap does nothing.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
                    NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
                    String url = null;
                    if (userInfo != null) {
                        url = userInfo.getAvatar();
                    } else {
                        if (info != null) {
                            url = info.getAvatar();
                        }
                    }
                    if (TextUtils.isEmpty(url) == false) {
                        List<Uri> uriList = new ArrayList<>();
                        uriList.add(Uri.parse(url));
                        imageWatcherHelper.show(0, uriList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The name shown combines this title name with the profile nickname. Title X and nickname
        // Y show as "X(Y)". If the two are equal or the nickname is empty, only the title name
        // shows.
        String addressBookName = UserInfoHelper.getUserTitleName3(account, SessionTypeEnum.P2P, isMember, ename);

        String name = user.getName();
        if (TextUtils.isEmpty(name)) {

            nickText.setText(addressBookName);
            mName.setText(addressBookName);
        } else {
            if (name.equals(addressBookName)) {
                nickText.setText(addressBookName);
                mName.setText(addressBookName);
            } else {
                nickText.setText(addressBookName + "(" + name + ")");
                mName.setText(addressBookName + "(" + name + ")");
            }
        }

        // This second lookup reads from UserService. If it finds nothing, the location line and
        // gender icon are hidden and the method stops before touching them.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            nameLoction.setVisibility(View.GONE);
            genderImage.setVisibility(View.GONE);
            return;
        }

        mLoctionAndContellation = "";
        mLoctionType = "1";
        String birthday = userInfo.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {

            // The birthday is read as dash-separated year, month and day. For example,
            // "1990-03-25" passes month 3 and day 25 to getConstellation.
            String[] string = birthday.split("-");
            String constellation = ContellationUtil.getConstellation(Integer.parseInt(string[1]), Integer.parseInt(string[2]));
            // A trailing space separates the constellation from the location that may be appended
            // next.
            mLoctionAndContellation = TextUtils.isEmpty(constellation) ? "" : constellation + " ";
        }

        String mLocation = userInfo.getExtension();
        if (!TextUtils.isEmpty(mLocation)) {
            // The location comes from the extension JSON key NTESUserExtAtLocation. It is appended
            // only while mLoctionType is "1", and setting it to "2" marks it as appended for this
            // call. An empty location falls back to the account's alias.
            if (mLocation.contains("NTESUserExtAtLocation")) {
                try {

                    JSONObject jsonObject = new JSONObject(mLocation);
                    String atLocation = jsonObject.get("NTESUserExtAtLocation").toString();
                    if ("1".equals(mLoctionType)) {
                        mLoctionType = "2";
                        mLoctionAndContellation += TextUtils.isEmpty(atLocation) ? NimUserInfoCache.getInstance().getAlias(account) : Utils.getUserLocation(atLocation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // "(null)" is removed first so no empty brackets remain. Then any bare "null" left by
        // concatenation is removed.
        if (!TextUtils.isEmpty(mLoctionAndContellation)) {
            if (mLoctionAndContellation.contains("(null)")) {
                mLoctionAndContellation = mLoctionAndContellation.replace("(null)", "");
            }
        }

        if (!TextUtils.isEmpty(mLoctionAndContellation)) {
            if (mLoctionAndContellation.contains("null")) {
                mLoctionAndContellation = mLoctionAndContellation.replace("null", "");
            }
        }
        // When nothing is left after stripping, a fixed placeholder is shown instead of an empty
        // line.
        if (TextUtils.isEmpty(mLoctionAndContellation)) {
            mLoctionAndContellation = "没有介绍~";
        }
        nameLoction.setText(mLoctionAndContellation);
        if (userInfo.getGenderEnum() == GenderEnum.MALE) {
            genderImage.setVisibility(View.VISIBLE);
            genderImage.setBackgroundResource(R.drawable.nim_male);
        } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
            genderImage.setVisibility(View.VISIBLE);
            genderImage.setBackgroundResource(R.drawable.nim_female);
        } else {
            genderImage.setVisibility(View.GONE);
        }
    }

    // 更新按钮控制栏状态
    private void updateUserOperatorView() {
        // Three states: your own account gives "0", the change-photo icons and publish. A friend
        // gives "1" and chat/video buttons. Anyone else gives "2" and the add-friend button. A
        // null current account always counts as someone else.
        if (IMCache.getAccount() != null && IMCache.getAccount().equals(account)) {
            mSearchPlayingTran.setImageResource(R.drawable.nim_user_changephoto);
            mSearchPlaying.setImageResource(R.drawable.nim_user_changephoto_black);
            ADD_FRIEND_DIRECTLY = "0";
            mPublish.setVisibility(View.VISIBLE);
        } else {
            mSearchPlayingTran.setImageResource(R.drawable.nim_icon_more_white);
            mSearchPlaying.setImageResource(R.drawable.nim_icon_more_black);
            mPublish.setVisibility(View.GONE);
            // Friendship is checked through FriendService.isMyFriend, so the buttons reflect what
            // the SDK reports at call time.
            if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
                ADD_FRIEND_DIRECTLY = "1";
                mVidioCallMsg.setVisibility(View.VISIBLE);
                mAddBuddy.setVisibility(View.GONE);
            } else {
                ADD_FRIEND_DIRECTLY = "2";
                mVidioCallMsg.setVisibility(View.GONE);
                mAddBuddy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_back || id == R.id.search_back_tran) {
            finish();

        } else if (id == R.id.search_playing || id == R.id.search_playing_tran) {
            // The more button depends on the relation: on your own profile it picks a background
            // photo. If the page was opened from a team member add, it opens the team member page.
            // Otherwise it opens user settings.
            if ("0".equals(ADD_FRIEND_DIRECTLY)) {
                ChoosePhotoHelper.choosePhotoDialog(account, this);
            } else if ("群成员添加".equals(way)) {
                AdvancedTeamMemberInfoActivity.startActivityForResult(this, account, mTeamId, way);
            } else {
                UserSettingActivity.start(this, account);
            }
        } else if (id == R.id.add_buddy) {//加好友
            if (!isFinishing()) {
                // The isFinishing check keeps the dialog from opening on an activity that is
                // closing. The dialog's send action goes through doAddFriend.
                AddBuddyHelper.getInstance().AddFriend(this, mNimUserInfo, account, new AddBuddyHelper.OnSendListener() {
                    @Override
                    public void onSendClick(String msg) {
                        doAddFriend(msg);
                    }
                });
            }
        } else if (id == R.id.publish) {//发表动态
            toPublish();
        } else if (id == R.id.video_call) {//视频通话
            CallVideoHelper.CallVideo(account, this);
        } else if (id == R.id.send_msg) {//发送信息
            onChat();
        }
    }

    /**
     * Opens the publish-moment page through the app router, passing the privateOrPublic value in
     * the bundle.
     */
    private void toPublish() {
        Bundle bundle = new Bundle();
        bundle.putInt("privateOrPublic", 1);
        JumpUtils.toActivity("lyf://publishmoment", bundle);
    }

    /**
     * Stops with a toast when offline or when the target is yourself. Otherwise it fetches the
     * target's profile again before adding. A failed fetch ends the flow without feedback.
     */
    private void doAddFriend(String addBuddyMsg) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastLibUtils.show(R.string.network_is_not_available);

            return;
        }
        if (!TextUtils.isEmpty(account) && account.equals(IMCache.getAccount())) {
            ToastLibUtils.show("不能加自己为好友");
            return;
        }

        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {

            @Override
            public void onSuccess(NimUserInfo nimUserInfo) {
                addIMFriend(nimUserInfo, addBuddyMsg);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * Verification is assumed unless the target's extension JSON holds NTESUserExtOperationAdd as
     * false. For example, {"NTESUserExtOperationAdd":false} gives DIRECT_ADD. A missing key or bad
     * JSON throws inside the try and keeps the default of true.
     */
    private void addIMFriend(NimUserInfo nimUserInfo, String content) {

        boolean needVerify = true;
        try {
            String ext = nimUserInfo.getExtension();
            if (ext != null) {
                JsonObject object = new JsonParser().parse(ext).getAsJsonObject();
                needVerify = object.get("NTESUserExtOperationAdd").getAsBoolean();
            }
        } catch (Exception e) {
        }
        final VerifyType verifyType = needVerify ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        if (!isFinishing()) {
            DialogMaker.showProgressDialog(this, "", true);
        }
        // The progress dialog is closed in all three callbacks, so it is always dismissed once the
        // SDK responds.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, content))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                        DialogMaker.dismissProgressDialog();
                        // A direct add also records the friendship on the app server, opens the
                        // chat, and puts a local tip message in it.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            addFriendToServer(account);
                            SessionHelper.startP2PSession(UserProfileActivity.this, account);
                            ToastLibUtils.show("添加好友成功");
                            sendTipMsg(account);
                        } else {
                            // A verified request sends a notification through the app server and
                            // records the source. It then locks both the text and its container so
                            // the request can't be sent twice from this screen.
                            sendAddFriendRequestMsg(content);
                            SetExtension.setSource(account, way);
                            ToastLibUtils.show("请求发送成功");
                            addFriendBtn.setText("已添加,等待对方同意");
                            addFriendBtn.setCompoundDrawables(null, null, null, null);
                            addFriendBtn.setTextColor(getResources().getColor(R.color.gray7));
                            addFriendBtn.setClickable(false);
                            mAddBuddy.setClickable(false);
                        }
                        // The buttons are re-evaluated so a direct add can switch the bar to the
                        // friend state.
                        updateUserOperatorView();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // Code 408 shows the network-unavailable message, and any other code is
                        // shown raw.
                        if (code == 408) {
                            ToastLibUtils.show(R.string.network_is_not_available);
                        } else {
                            ToastLibUtils.show("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Builds a tip message in the P2P session. The text is stored both as content and in the
     * remote extension. Unread counting is off, so the tip does not raise a badge.
     */
    private void sendTipMsg(String account) {
        Map<String, Object> remoteExtension = new HashMap<>(1);
        remoteExtension.put("content", "我们已经成为好友了,现在可以聊天了");
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        message.setContent("我们已经成为好友了,现在可以聊天了");
        message.setRemoteExtension(remoteExtension);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private void onChat() {
        NimUIKitImpl.startP2PSession2(this, account, null);
    }

    /**
     * 加好友消息
     */
    private void sendAddFriendRequestMsg(String message) {
        // The notification is type 11 and reads both users from the cache. With an empty message,
        // the text is "<name>:我是<name>申请加您为好友". Otherwise it is "<name>:\"<message>\"申请加您为好友".
        NimUserInfo from = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        NimUserInfo to = NimUserInfoCache.getInstance().getUserInfo(account);
        String defaultMsg = from.getName() + ":我是" + from.getName();
        HashMap<String, Object> data = new HashMap<>();
        SendMsgModel info = new SendMsgModel();
        info.setSysFriendInfoTitle("新好友提醒");
        info.setSysFriendInfoFormid(IMCache.getAccount());
        info.setSysFriendInfoFormName(from.getName());
        info.setSysFriendInfoMessage("".equals(message) ? defaultMsg + "申请加您为好友" : from.getName() + ":\"" + message + "\"申请加您为好友");
        info.setSysFriendInfoToId(account);
        info.setSysFriendInfoToName(to.getName());
        info.setSysFriendInfoIsTip("0");
        info.setSysFriendInfoGroupId("");
        info.setSource(way);
        data.put("type", 11);
        data.put("data", info);
        OKhttpHelper.send(this, GsonUtils.GsonString(data), Common.AdapterPath + "sendMsg", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                // Reads the static account when the response arrives, so it uses the most recently
                // opened profile.
                SetExtension.setSource(UserProfileActivity.account, way);
            }

            @Override
            public void onSendFail(String error) {
            }
        });
    }

    /**
     * Sends a type 3 friend record, with both sides' names and phone numbers, to the app server.
     * The user token goes in a header. A null way is sent as an empty string.
     */
    private void addFriendToServer(String account) {
        NimUserInfo to = NimUserInfoCache.getInstance().getUserInfo(account);
        NimUserInfo from = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        Map<String, Object> param = new HashMap<>();
        param.put("sysFriendInfoFormid", NimUIKit.getAccount());
        param.put("sysFriendInfoFormName", NimUserInfoCache.getInstance().getUserDisplayName(NimUIKit.getAccount()));
        param.put("sysFriendInfoFormTelephone", from.getMobile());
        param.put("sysFriendInfoToId", account);
        param.put("sysFriendInfoToName", "" + to.getName());
        param.put("sysFriendInfoToTelephone", to.getMobile());
        param.put("sysFriendInfoGroupId", "");
        param.put("sysFriendInfoGroupName", "");
        param.put("source", (way != null ? way : ""));
        param.put("type", 3);
        String json = GsonUtils.GsonString(param);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Preferences.getUserMainToken());
        OKhttpHelper.sendWithHeader(this, params, json, Common.AdapterPath + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    SetExtension.setSource(account, way);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSendFail(String error) {
            }
        });

    }

    /**
     * Returns true only when external storage is in the MEDIA_MOUNTED state, so a read-only mount
     * also returns false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_ALBUM: {
                if (data == null) {
                    return;
                }
                // Only the first selected item is used. Its file becomes the editor input and a
                // new temp file the output. The output path is stored in cropPath, because the
                // editor result is read from there and not from the returned intent.
                mediaInfo = (MediaInfo) data.getParcelableArrayListExtra("select_result").get(0);
                Bundle bundle = new Bundle();
                Uri sourceUri = Uri.fromFile(new File(mediaInfo.getPath()));
                File cropFile = FileUtils.getTempFilePath();
                Uri destinationUri = Uri.fromFile(cropFile);
                mediaInfo.cropPath = cropFile.getPath();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
                JumpUtils.startActivityForResult(this, REQUEST_CODE_EDITING, "lyf://imageedit", bundle);
                break;
            }
            case REQUEST_CODE_EDITING: {
                if (data == null) {
                    return;
                }
                if (mediaInfo != null) {
                    // After editing, the cropped file replaces the original path and is the file
                    // uploaded.
                    mediaInfo.setPath(mediaInfo.cropPath);
                    String pathUrl = mediaInfo.cropPath;
                    upLoadBackImag(new File(pathUrl), pathUrl);
                }
                break;
            }
            default:
                break;

        }
    }
    //将图片上传到服务器，成功后显示本地图片
    private void upLoadBackImag(File f, String url) {
        // The progress dialog opens before the upload and closes in both callbacks. On success it
        // also closes after a JSON parse error, because the dismiss follows the try block.
        DialogMaker.showProgressDialog(this, null);
        if (!f.exists()) {
            f.mkdirs();
        }
        OKhttpHelper.upLoadFile(f, account, Common.AdapterPath + "moments/uploadBackGroundImage", new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    String msg = jsonObject.get("msg").toString();
                    if ("0".equals(code)) {
                        // The background is shown from the local file path, not a server URL, and
                        // FIT_XY stretches it to fill the header view.
                        iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlideUtil.loadUserBackImage(UserProfileActivity.this, url, iv_avatar);
                        ToastUtil.showToast(UserProfileActivity.this, "图片上传成功");
                    } else {
                        ToastUtil.showToast(UserProfileActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogMaker.dismissProgressDialog();

            }

            @Override
            public void onSendFail(String error) {
                DialogMaker.dismissProgressDialog();

            }
        });


    }

    @Override
    public void onPullDownToRefresh() {
        loading_image.setVisibility(View.VISIBLE);
        mSearchPlayingTran.setVisibility(View.GONE);
        mSearchPlaying.setVisibility(View.GONE);
        if (loading_image.getVisibility() == View.VISIBLE) {
            if ("朋友圈".equals(mTab)) {
                if (mUserFriendCircleFragment != null) {
                    mUserFriendCircleFragment.loadIng();
                }
            } else if ("相册".equals(mTab)) {
                if (mUserPhotoFragment != null) {
                    mUserPhotoFragment.loadIng();
                }
            }

        }
    }

    @Override
    public void onRefreshFinish() {
        loading_image.setVisibility(View.GONE);
        mSearchPlayingTran.setVisibility(View.VISIBLE);
        mSearchPlaying.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownCanceled() {
        loading_image.setVisibility(View.GONE);
        mSearchPlayingTran.setVisibility(View.VISIBLE);
        mSearchPlaying.setVisibility(View.VISIBLE);
    }

    /**
     * Though declared last, instance initializers run before initView, so this starts empty for
     * each instance. updateUserInfoView resets it on each call.
     */
    private String mLoctionAndContellation = "";//初始化地址加星座
    /**
     * "1" until a location has been appended in the current updateUserInfoView call, then "2".
     */
    private String mLoctionType = "1";

}
