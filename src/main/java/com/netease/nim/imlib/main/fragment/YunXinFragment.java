/*
 * Runs the IM home screen: a two-tab pager (session list and contact list) under a MagicIndicator,
 * toolbar actions for search and group calls, and the IM login and startup sequence.
 * onActivityCreated builds the views first and then calls initToken. For a logged-in app user,
 * initToken goes straight to initData; otherwise it starts the LogBackIn retry chain, which
 * reports back through loginListener. initData ends in onInit, which runs its setup only while the
 * static isInitSuccess is false: message observers, location, emotions, and the user's own
 * profile, which leads on to the organisation and member requests. EventBus delivers badge and
 * task events, onActivityResult handles contact-selector and scan results, and location fixes
 * arrive through onLocationChanged.
 */
package com.netease.nim.imlib.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.IMTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.DateUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.MViewPager;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.fragment.TFragment;
import com.netease.nim.imlib.common.util.log.LogUtil;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.login.IMHelper;
import com.netease.nim.imlib.login.LoginHelper;
import com.netease.nim.imlib.main.activity.GlobalSearchActivity;
import com.netease.nim.imlib.main.activity.YunXinActivity;
import com.netease.nim.imlib.main.helper.EmotionHelper;
import com.netease.nim.imlib.main.reminder.ReminderManager;
import com.netease.nim.imlib.main.util.GetContactUtil;
import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.main.util.ScanUtil;
import com.netease.nim.imlib.main.util.SpUtil;
import com.netease.nim.imlib.main.widget.MyPopWindow;
import com.netease.nim.imlib.model.GetMembersFriendResult;
import com.netease.nim.imlib.model.TaskCall;
import com.netease.nim.imlib.plugin.LoginSyncDataStatusObserver;
import com.netease.nim.imlib.recent.model.GetRecommendModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.task.TaskSuspendView;
import com.netease.nim.imlib.task.model.GetTaskNumModel;
import com.netease.nim.imlib.team.TeamAVChatHelper;
import com.netease.nim.imlib.team.TeamCreateHelper;
import com.netease.nim.imlib.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IMDataMigrateHelper;
import com.netease.nim.imlib.util.SelectDialog;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.widget.NimHomeBadgePagerTitleView;
import com.telrilor.community.discovery.main.ScaleTransitionPagerTitleView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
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
 * Implements LocationListener so that initLocation can hand this fragment straight to
 * LocationManager as the receiver of onLocationChanged.
 */
public class YunXinFragment extends TFragment implements LocationListener {
    private View rootView;
    private FragmentActivity mActivity;
    private boolean mIsHidden;

    /**
     * Counts IM login attempts made by LogBackIn. initToken and the retry dialog reset it to 1,
     * and each attempt increments it, so attempts run while it holds 1 through 10; the call that
     * finds 11 stops and shows the error dialog.
     */
    private int mLoginNum = 0;

    /**
     * Guards the one-time setup in onInit, which sets it to true. Because the field is static, its
     * value is shared by every instance and outlives this one. initToken sets it to false again
     * before initData, and both userStatusObserver and onHiddenChanged read it to decide whether
     * to restart initToken.
     */
    public static boolean isInitSuccess = false;

    /**
     * Filled by the getNewRecommend response and cleared in onDestroyView. Being static, it is
     * readable without a reference to this fragment.
     */
    public static GetRecommendModel getRecommendModel;

    private TaskSuspendView taskView;
    /**
     * Holds the not-completed task count from the last userTaskisComplete response. onResume and
     * onHiddenChanged use it to show or hide taskView right away, before the fresh getTaskNum
     * request returns.
     */
    public static int mNotcomplete = 0;

    /**
     * These request codes are passed to the contact selector and matched in onActivityResult. They
     * sit apart from the literal codes 32 and 48 that createVideo and createAudio use.
     */
    public static final int REQUEST_CODE_ADVANCED = 5001;
    public static final int REQUEST_CODE_NORMAL = 5002;

    /**
     * Registers R.id.welcome_container as this fragment's container id through
     * TFragment.setContainerId at construction time.
     */
    public YunXinFragment() {
        setContainerId(R.id.welcome_container);
    }

    /**
     * After an IM logout: the next login runs onInit again and the last user's recommendations and
     * task count are dropped.
     */
    public static void reducte() {
        isInitSuccess = false;
        getRecommendModel = null;
        mNotcomplete = 0;
    }

    public static YunXinFragment newInstance() {
        return new YunXinFragment();
    }

    private ViewGroup rlMain;

    // 定位模块
    private LocationManager locationManager;

    private MViewPager vp_often_content;
    private MagicIndicator magicIndicator;

    private CommonNavigator commonNavigator7;
    /**
     * The tab titles also serve as tab keys: getItem compares each entry of titleList against
     * these constants to choose a page fragment. A title that matches neither constant yields a
     * null page.
     */
    public static final String Index_MSG = "\u6d88\u606f";
    public static final String Index_address_list = "\u901a\u8baf\u5f55";
    /**
     * Pixel sizes derived in initView from a 4dp base: dip_8 is double, dip_6 is one and a half
     * times (truncated), and dip_20 is five times. For example, if dip2px returns 12 px, these
     * become 24, 18 and 60 px.
     */
    private int dip_4;
    private int dip_20;
    private int dip_8;
    private int dip_6;
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Both page fragments are created in initView. getItem only rebuilds one of them if it is null
     * when the pager asks for it.
     */
    private SessionListFragment mSessionListFragment;
    private ContactListFragment mContactListFragment;
    private LinearLayout noLogin;
    private View toolbar_back;
    /**
     * The migration panel and its progress bar, found in initView and toggled by the callbacks in
     * mingrateData.
     */
    LinearLayout ll_data_migrate;
    QMUIProgressBar qpb_progress;

    /**
     * Shared by LogBackIn, which shows it at most once at a time, and by loginListener and the
     * ten-attempt cutoff, which dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启选项菜单
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static recommendation so that stale data is not read. The next
        // onActivityCreated calls getNewRecommend and fills it again.
        getRecommendModel = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so a recreated view hierarchy reuses the same
        // widgets and listeners instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.nim_main, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. tipMessage and TaskCallEvent
        // receive events only between those two calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = getActivity();

        initView();

        // When hosted anywhere other than YunXinActivity, the root view is padded at the top by
        // the status bar height so its content starts below the status bar.
        if (!(mActivity instanceof YunXinActivity)) {
            int height = QMUIStatusBarHelper.getStatusbarHeight(mActivity);
            if (rootView != null) {
                rootView.setPadding(0, height, 0, 0);
            }
        }

        // initView must run first: initToken and LogBackIn set the visibility of noLogin, which
        // initView looks up. The online-status observer is registered only after that.
        initToken();

        registerLoginObservers(true);
        getNewRecommend();

        nativePageView();

        mingrateData();
    }

    /**
     * Runs IMDataMigrateHelper only when isShouldMigrate says it is needed. The panel appears on
     * start, tracks progress, and is hidden on either success or failure. The method relies on
     * initView having found ll_data_migrate and qpb_progress.
     */
    private void mingrateData() {
        IMDataMigrateHelper helper = new IMDataMigrateHelper();
        if (helper.isShouldMigrate(mActivity)) {
            helper.startMigrate(mActivity, new IMDataMigrateHelper.IMDataMigrateHelperCallBack() {
                @Override
                public void onStart() {
                    ll_data_migrate.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int progress) {
                    qpb_progress.setProgress(progress);
                }

                @Override
                public void onSuccess() {
                    ll_data_migrate.setVisibility(View.GONE);
                }

                @Override
                public void onFail() {
                    ll_data_migrate.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The unread badge inside the first tab title. It is reassigned each time getTitleView builds
     * index 0 and stays null until then, which is why tipMessage checks it first.
     */
    private QMUIRoundButton tv_im_unread_count;

    /*
     * 初始化界面
     * */
    private void initView() {
        // All setup sits inside one try block, so an exception skips every remaining step,
        // including updateTabView, and is only printed.
        try {
            ImageView backView = (ImageView) findView(R.id.common_back_iv);
            TextView nameTextView = (TextView) findView(R.id.common_content_tv);
            TextView im_login = (TextView) findView(R.id.im_login);
            noLogin = (LinearLayout) findView(R.id.ll_nologin);
            toolbar_back = findView(R.id.toolbar_back);
            ll_data_migrate = (LinearLayout) findView(R.id.ll_data_migrate);
            qpb_progress = (QMUIProgressBar) findView(R.id.qpb_progress);

            nameTextView.setText(Index_MSG);
            // Renders the progress value followed by a percent sign; a value of 42 shows as "42%".
            qpb_progress.setQMUIProgressBarTextGenerator((progressBar, value, maxValue) -> {
                return value+"%";
            });

            rlMain = findView(R.id.main_rl);

            // Sends logged-out users to the phone-verification route. The GIO_DATA bundle carries
            // the button's current text as its last field.
            im_login.setOnClickListener(new ViewClickProxy(v->{
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "","","APP",im_login.getText().toString()));
                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            }));

            // Both back controls finish the host activity, and only when it is attached and not
            // already finishing.
            toolbar_back.setOnClickListener(new ViewClickProxy(v->{
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }));

            backView.setOnClickListener(new ViewClickProxy(v->{
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }));
            // 联系人添加按钮
            findView(R.id.iv_toolbar_add).setOnClickListener(new ViewClickProxy(view->{

                // Logged-out users are sent to phone verification instead of the popup, with an
                // empty label in GIO_DATA.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "","","APP",""));
                    JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                    return;
                }

                // The popup is anchored below the add icon with a 10 px vertical offset. Its item
                // callback opens the call-type dialog in showSelectDialog.
                MyPopWindow myPopWindow = new MyPopWindow(mActivity,this);
                myPopWindow.showAsDropDown(rootView.findViewById(R.id.iv_toolbar_add), 0, 10);
                myPopWindow.setOnItemClickListener(()->{
                    showSelectDialog();
                });
                TrackerHelper.tracker("104", "59", mActivity);
            }));

            findView(R.id.contacts_search).setOnClickListener(new ViewClickProxy(view1->{
                // Search follows the same login gate as the add button, but labels the GIO_DATA
                // entry with the search text.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "","","APP","搜索"));
                    JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                    return;
                }

                GlobalSearchActivity.start(mActivity);
                TrackerHelper.tracker("88", "56", mActivity);
            }));

            // Only dip_4 is measured; the other sizes are multiples of it, so all spacing scales
            // together with screen density.
            dip_4 = UIUtil.dip2px(mActivity, 4);
            dip_8 = dip_4 * 2;
            dip_6 = (int) (dip_4 * 1.5f);
            dip_20 = dip_4 *5;

            magicIndicator = (MagicIndicator) findView(R.id.indicator);
            vp_often_content = findView(R.id.vp_often_content);


            // The list is cleared before refilling, so a second run of initView does not add
            // duplicate tabs. The insertion order fixes the tab positions: Index_MSG is at 0 and
            // Index_address_list is at 1.
            if (titleList != null) {
                titleList.clear();
            } else {
                titleList = new ArrayList<>();
            }
            titleList.add(Index_MSG);
            titleList.add(Index_address_list);


            mSessionListFragment = (SessionListFragment) Fragment.instantiate(mActivity, SessionListFragment.class.getName());
            mContactListFragment = (ContactListFragment) Fragment.instantiate(mActivity, ContactListFragment.class.getName());
            // The offscreen limit equals the tab count, so with two tabs neither page is torn down
            // while the user swipes between them.
            vp_often_content.setOffscreenPageLimit(titleList.size());
            updateTabView();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 初始化顶部导航
     */
    public void updateTabView() {
        // Builds a new CommonNavigator on every call. Its adapter reads titleList live, so the
        // count and titles follow whatever the list holds when the indicator asks.
        commonNavigator7 = new CommonNavigator(mActivity);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                try{
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    // Normal and selected colours are the same, so the selected tab is not marked
                    // by colour. A click moves the pager to that tab's index.
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.c333333));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setPadding(dip_8, dip_6, dip_8, dip_6);
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.c333333));
                    simplePagerTitleView.setText(titleList.get(index));
                    simplePagerTitleView.setOnClickListener(view -> vp_often_content.setCurrentItem(index));

                    // Only the first tab gets a badge wrapper. Its number is seeded from
                    // IMRedDotManager.msgNum, and tipMessage updates it later.
                    if(index == 0) {
                        NimHomeBadgePagerTitleView nimHomeBadgePagerTitleView = new NimHomeBadgePagerTitleView(context);
                        nimHomeBadgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                        int msgNum = IMRedDotManager.getInstance().msgNum;

                        FrameLayout badgeView = (FrameLayout) View.inflate(mActivity, R.layout.nim_home_tab_badge, null);
                        tv_im_unread_count = (QMUIRoundButton) badgeView.findViewById(R.id.tv_im_unread_count);
                        // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows
                        // "7". A count of 0 or less hides the badge.
                        tv_im_unread_count.setText(msgNum > 99 ? "99+" : String.valueOf(msgNum));
                        nimHomeBadgePagerTitleView.setBadgeView(badgeView);
                        if (msgNum > 0) {
                            tv_im_unread_count.setVisibility(View.VISIBLE);
                        } else {
                            tv_im_unread_count.setVisibility(View.GONE);
                        }
                        return nimHomeBadgePagerTitleView;
                    }

                    return simplePagerTitleView;
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                try{
                    // MODE_EXACTLY uses the fixed width dip_20 rather than the title width. The
                    // line is dip_4 high with 2dp rounded corners, and the two interpolators shape
                    // the slide between tabs.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(dip_4);
                    indicator.setLineWidth(dip_20);
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(mActivity, R.color.mainColor));
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
                return indicator;
            }
        };
        commonNavigator7.setAdapter(commonNavigatorAdapter);

        magicIndicator.setNavigator(commonNavigator7);
        LinearLayout titleContainer = commonNavigator7.getTitleContainer();
        // A ColorDrawable with no colour set draws nothing, so this divider only adds dip_8 of
        // empty space between the titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return dip_8;
            }
        });

        // Binding forwards the pager's scroll and selection callbacks to the indicator, which
        // keeps the line and the titles in step with swipes.
        ViewPagerHelper.bind(magicIndicator, vp_often_content);

        // The child fragment manager keeps the two pages nested inside this fragment's lifecycle.
        // getItem maps positions to pages by their title text, not by index.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                String title = titleList.get(position);
                if (Index_MSG.equals(title)) {
                    if (mSessionListFragment == null) {
                        mSessionListFragment = (SessionListFragment) Fragment.instantiate(mActivity, SessionListFragment.class.getName());
                    }
                    fragment = mSessionListFragment;
                } else if (Index_address_list.equals(title)) {
                    if (mContactListFragment == null) {
                        mContactListFragment = (ContactListFragment) Fragment.instantiate(mActivity, ContactListFragment.class.getName());
                    }
                    fragment = mContactListFragment;
                }
                return fragment;
            }
        };
        vp_often_content.setAdapter(fragmentPagerAdapter);
    }

    /**
     * Delegates to the session list. It does nothing before initView has created
     * mSessionListFragment.
     */
    public void moveToUnRead() {
        if (mSessionListFragment != null) {
            mSessionListFragment.moveToUnRead();
        }
    }

    /**
     * The position in the dialog listener follows contentList order: 0 is the video entry and
     * leads to createVideo, and 1 is the audio entry and leads to createAudio. Reordering the list
     * changes which action each row starts.
     */
    private void showSelectDialog() {
        List<String> contentList = new ArrayList<>();
        contentList.add("视频通话");
        contentList.add("语音通话");
        showDialog((parent, view, position, id) -> {
                    if (position == 0) {
                        createVideo();
                        TrackerHelper.tracker("104", "64", mActivity);
                    } else if (position == 1) {
                        createAudio();
                        TrackerHelper.tracker("104", "63", mActivity);
                    }
                }
                , contentList);
    }

    /**
     * The dialog is shown only while mActivity is alive and not finishing, but it is returned in
     * either case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> items) {
        SelectDialog dialog = new SelectDialog(mActivity, R.style.transparentFrameWindowStyle, listener, items);
        if (mActivity != null && !mActivity.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * 初始化token，开始云信登录
     */
    private void initToken() {
        // With a logged-in app user, the isInitSuccess flag is cleared so that onInit runs again,
        // and contacts are uploaded. Otherwise the attempt counter starts at 1 and LogBackIn runs;
        // for a logged-out user it only shows noLogin.
        if (GlobalUser.INSTANCE.isLogin()) {
            noLogin.setVisibility(View.GONE);
            isInitSuccess = false;
            initData();
            uploadContacts();
        } else {
            mLoginNum = 1;

            LogBackIn();
            isInitSuccess = false;
        }
    }

    /**
     * Ensures the contact upload happens at most once per fragment lifetime; onDestroy resets it.
     */
    private boolean isUploadContact = false;

    public void uploadContacts() {
        // Without READ_CONTACTS nothing happens and the flag stays false, so a later call can
        // still upload once the permission has been granted.
        if (!isUploadContact && checkPermissionsIsGranted(Manifest.permission.READ_CONTACTS)) {
            GetContactUtil.getInstance().queryDeviceNumber(mActivity);
            isUploadContact = true;

            // Records today's date in yyyy-MM-dd form, writing only when the stored value is
            // missing or differs.
            String loginTime = Preferences.getLocalTime();
            String currentTime = DateUtils.format("yyyy-MM-dd", new Date());
            if (loginTime == null || !loginTime.equals(currentTime)) {
                Preferences.saveLocalTime(currentTime);
            }
        }
    }

    //登录会话
    private void LogBackIn() {
        // Each call is one login attempt. loginListener.onLoginFail calls back into this method,
        // forming a retry loop that the mLoginNum check bounds.
        UserBean userBean = GlobalUser.INSTANCE.getUserInfo();
        if (userBean == null) {
            noLogin.setVisibility(View.VISIBLE);
            return;
        }
        if (!GlobalUser.INSTANCE.isLogin()) {
            noLogin.setVisibility(View.VISIBLE);
            return;
        }
        // Example: after the reset to 1, the calls that see 1 through 10 each try a login, and the
        // next call sees 11, dismisses the progress dialog and shows the error dialog instead.
        if (mLoginNum > 10) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showErrorImLoginDialog();
            return;
        }
        mLoginNum++;
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                // A new progress dialog is created only if none is currently showing, so repeated
                // retries do not stack dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(mActivity, "im连接中...", "", false, true);
                }
            }

            noLogin.setVisibility(View.GONE);
            // The app user's profile fields are passed through to IMHelper.login. The outcome
            // arrives asynchronously through loginListener.
            IMHelper.login(userBean.getLoginUserId(),
                    userBean.getLoginPhone(),
                    userBean.getHeadPicUrl(),
                    userBean.getNickname(),
                    userBean.getUt(),
                    userBean.getSex(),
                    userBean.birthdayStr,
                    userBean.addressDetail,
                    loginListener);
        } catch (Exception e) {
            // Only an exception thrown synchronously by the call above reaches this point; it
            // leaves the not-logged-in panel visible.
            noLogin.setVisibility(View.VISIBLE);
        }

    }

    private void showErrorImLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("IM登录失败")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retry resets the counter to 1, giving a fresh ten attempts through
                        // LogBackIn.
                        mLoginNum = 1;
                        LogBackIn();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * On success, the listener dismisses the progress dialog, runs initData and reports state 1 to
     * the session list. On failure, it reports state 0 and tries LogBackIn again.
     */
    private LoginHelper.OnLoginListener loginListener = new LoginHelper.OnLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            noLogin.setVisibility(View.GONE);
            initData();
            if (mSessionListFragment != null) {
                mSessionListFragment.onLoginState(1);
            }
        }

        @Override
        public void onLoginFail(String error) {
            if (mSessionListFragment != null) {
                mSessionListFragment.onLoginState(0);
            }
            LogBackIn();
        }
    };

    /**
     * Forwards each system-message unread count change to ReminderManager.
     * registerSystemMessageObservers subscribes and unsubscribes it.
     */
    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }
    };

    /**
     * LOGINING always hides the not-logged-in panel. After that, only a LOGINED status seen before
     * init has finished triggers initToken. Once isInitSuccess is true, further status changes are
     * only logged.
     */
    private final Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            LogUtilsLib.i("YunXinFragment", "OnlineStatus StatusCode:" + code);
            if (code == StatusCode.LOGINING) {
                noLogin.setVisibility(View.GONE);
            }
            if (isInitSuccess) {
                return;
            }
            //判断是否已经登录成功
            if (code == StatusCode.LOGINED) {
                initToken();
            }
        }
    };

    /**
     * Logged-out users only get the floating view hidden. Otherwise, the response creates the
     * TaskSuspendView on rlMain on first use, stores the not-completed count in mNotcomplete,
     * shows it only while the fragment is visible, and hides the view when the count is zero.
     * Request failures are ignored, and parse errors are printed.
     */
    private void getTaskNum() {
        if (!GlobalUser.INSTANCE.isLogin()) {
            if (taskView != null) {
                taskView.hide();
            }
            return;
        }

        Map map = new HashMap<>();
        map.put("user_id", NimUIKit.getAccount());
        OKhttpHelper.send(mActivity, GsonUtils.GsonString(map), Common.AdapterPath + "userTaskisComplete", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendFail(String error) {

            }

            @Override
            public void onSendSuccess(String json) {
                try {
                    if (taskView == null && mActivity != null && !mActivity.isFinishing()) {
                        taskView = new TaskSuspendView(mActivity, rlMain);
                    }
                    GetTaskNumModel call = new Gson().fromJson(json, GetTaskNumModel.class);
                    mNotcomplete = call.getNotcomplete();
                    if (mNotcomplete > 0) {
                        if (isVisible()) {
                            taskView.show(mNotcomplete);
                        }
                    } else {
                        taskView.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subscribes first and then queries the current count, so the reminder starts with the present
     * value instead of waiting for the next change event.
     */
    private void registerMessageObserver() {
        registerSystemMessageObservers(true);
        requestSystemMessageUnreadCount();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Starts location only if the fragment is attached, the location service is enabled and
        // both location permissions are granted. Any previous manager is stopped before it is
        // replaced, so only one stays active. Fixes arrive in onLocationChanged.
        if (getActivity() == null) {
            return;
        }

        if (!LocationManager.isLocServiceEnable()) {
            return;
        }

        if (checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            if (locationManager != null) {
                locationManager.stopLocation();
            }
            locationManager = new LocationManager();
            locationManager.setLocationListener(this);
            locationManager.startLocationByGD();
        }
    }

    /**
     * 保存locationToYunxin
     */
    private void saveLocationToYunxin(MapLocation mapLocation) {
        // Stores the user's region in the IM user extension under NTESUserExtAtLocation. This
        // happens only when that key is absent, or its value is empty or contains the text "null";
        // an existing real value is kept. The result of the update is not checked.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount());
        if (nimUserInfo == null) {
            return;
        }

        if (nimUserInfo.getExtension() != null) {
            if (nimUserInfo.getExtension().contains("NTESUserExtAtLocation")) {
                String location = "";
                JsonObject jsonObject = new JsonParser().parse(nimUserInfo.getExtension()).getAsJsonObject();
                location += jsonObject.get("NTESUserExtAtLocation").getAsString();
                if (!TextUtils.isEmpty(location) && !location.contains("null")) {
                    return;
                }
            }
        }

        // Starting from the existing extension map keeps every other key the extension already
        // holds.
        Map<String, Object> fields = nimUserInfo.getExtensionMap();
        if (fields == null) {
            fields = new HashMap<>();
        }
        // The value is province, city and district joined with no separator.
        fields.put("NTESUserExtAtLocation", mapLocation.province + mapLocation.city + mapLocation.district);

        UserUpdateHelper.update(UserInfoFieldEnum.EXTEND, fields, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {

            }
        });
    }

    /**
     * 修改经纬度
     */
    private void updateLocation(double lan, double lon) {
        // Sends the coordinates as request headers with an empty body. The lan parameter carries
        // latitude and lon carries longitude; the response is ignored.
        Map headParam = new HashMap<>();
        headParam.put("token", GlobalUser.INSTANCE.getLoginUt());
        headParam.put("longitude", String.valueOf(lon));
        headParam.put("latitude", String.valueOf(lan));
        headParam.put("deviceNumber", RunningEnv.getDeviceId());
        OKhttpHelper.putWithHeader(headParam, "", Common.AdapterPath + "user/location", new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendFail(String error) {

            }

            @Override
            public void onSendSuccess(String response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新未完成任务悬浮窗
        if (!mIsHidden) {
            if (taskView != null) {
                if (mNotcomplete > 0) {
                    taskView.show(mNotcomplete);
                } else {
                    taskView.hide();
                }
            }
            getTaskNum();
        }
    }

    /**
     * Does nothing without an activity. If READ_CONTACTS is missing, it calls openAppDetails,
     * which only hands mActivity and the key "timeutil" to SpUtil.getTimeToSP.
     */
    private void checkPermission() {
        if (mActivity == null) {
            return;
        }
        if (!checkPermissionsIsGranted(Manifest.permission.READ_CONTACTS)) {
            openAppDetails();
        }
    }

    //好友推荐
    private void getNewRecommend() {
        // The header map is sent empty; the token travels in the JSON body along with the
        // GlobalLocation coordinates and the IM account. A failed request or a parse error leaves
        // getRecommendModel as it was.
        HashMap header = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        map.put("type", "4");
        map.put("latitude", GlobalLocation.getInstance().getLan());
        map.put("longitude", GlobalLocation.getInstance().getLon());
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        map.put("userId", NimUIKit.getAccount());
        OKhttpHelper.sendWithHeader(mActivity, header, GsonUtils.GsonString(map), Common.AdapterPath + "newRecommend_friend", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendFail(String error) {

            }

            @Override
            public void onSendSuccess(String json) {
                try {
                    getRecommendModel = GsonUtils.GsonToBean(json, GetRecommendModel.class);
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Returns false at the first permission that is not granted, and true for an empty array.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void openAppDetails() {
        SpUtil.getInstance().getTimeToSP(mActivity, "timeutil");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating task view is hidden whenever the fragment pauses; onResume or
        // onHiddenChanged shows it again.
        if (taskView != null) {
            taskView.hide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mIsHidden is what onResume checks, so a fragment that is resumed while hidden does not
        // show the task view.
        mIsHidden = hidden;
        if (!hidden) {
            if (taskView != null) {
                if (mNotcomplete > 0) {
                    taskView.show(mNotcomplete);
                } else {
                    taskView.hide();
                }
            }
            //刷新未完成任务
            getTaskNum();

            // Becoming visible retries the IM init if it has not completed yet, and restarts
            // location even when init has already finished.
            if (!isInitSuccess) {
                initToken();
            }

            initLocation();
        } else {
            if (taskView != null) {
                taskView.hide();
            }
        }
    }

    /**
     * Undoes what onActivityCreated and onInit registered: EventBus, system-message and
     * online-status observers, and location updates. It also resets the upload flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        taskView = null;
        EventBus.getDefault().unregister(this);
        registerSystemMessageObservers(false);
        registerLoginObservers(false);
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        isUploadContact = false;
    }

    // 注册/注销系统消息未读数变化
    private void registerSystemMessageObservers(boolean register) {
        // Passing true subscribes the observer and false removes it; onInit and onDestroy use the
        // two directions.
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
    }

    private void requestSystemMessageUnreadCount() {
        // The count query blocks the calling thread until it returns, and the value goes to the
        // same ReminderManager path as change events.
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        ReminderManager.getInstance().updateContactUnreadNum(unread);
    }

    private void initData() {
        // When observeSyncDataCompletedEvent returns true, the sync has already completed and the
        // no-disturb settings are applied at once. Otherwise the observer applies them when the
        // sync finishes. Either way, onInit runs immediately.
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
            @Override
            public void onEvent(Void v) {
                syncPushNoDisturb(UserPreferences.getStatusConfig());
            }
        });

        if (syncCompleted) {
            syncPushNoDisturb(UserPreferences.getStatusConfig());
        }
        onInit();
    }

    private void onInit() {
        // The flag makes the setup chain run once until initToken clears it. Because the flag is
        // static, another instance that has already finished its init also blocks this one.
        if (!isInitSuccess) {
            isInitSuccess = true;
            registerMessageObserver();
            initLocation();
            initEmotion();
            getSelfUserInfo();
        }
    }

    /**
     * Fetches the user's own profile remotely; only a non-null mobile number continues to the
     * organisation check. Failures and exceptions end the chain silently.
     */
    private void getSelfUserInfo(){
        NimUserInfoCache.getInstance().getUserInfoFromRemote(NimUIKit.getAccount(), new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                if (param != null && param.getMobile() != null) {
                    searchMemberInnerAddressBook(param.getMobile());
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    /*
     * 获取电话时候是开启组织
     * */

    private void searchMemberInnerAddressBook(String phone) {
        // Requires status "1" in the reply. isview 1 turns the organisation view on and loads
        // members, and any other isview turns it off. A different status leaves
        // NimConstants.IS_ORG_SHOW unchanged, while a parse error sets it to false.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        OKhttpHelper.send(null, GsonUtils.GsonString(map), Common.AdapterPath + "searchMemberInnerAddressbook", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendFail(String error) {

            }

            @Override
            public void onSendSuccess(String json) {
                try {
                    JsonElement member = new JsonParser().parse(json);
                    if ("1".equals(member.getAsJsonObject().get("status").getAsString())) {
                        int isview = member.getAsJsonObject().get("isview").getAsInt();
                        if (isview == 1) {//开启组织
                            NimConstants.IS_ORG_SHOW = true;
                            getMembersAndFriend();
                        } else {
                            NimConstants.IS_ORG_SHOW = false;
                        }

                    }
                } catch (Exception e) {
                    NimConstants.IS_ORG_SHOW = false;
                }
            }
        });

    }

    /*
     * 获取完善信息用户
     * */
    private void getMembersAndFriend() {
        // The parsed member and friend result is cached under a key that ends with the account id,
        // so each account has its own entry, and it is also stored in NimConstants.org_friend.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", NimUIKit.getAccount());
        OKhttpHelper.send(mActivity, GsonUtils.GsonString(map), Common.AdapterPath + "searchMembersAndFriend", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendFail(String error) {

            }

            @Override
            public void onSendSuccess(String json) {
                try {
                    GetMembersFriendResult bean = GsonUtils.GsonToBean(json, GetMembersFriendResult.class);
                    CacheUtils.getInstance().put("key_community_pager_bean_" + NimUIKit.getAccount(), bean);
                    NimConstants.org_friend = bean;
                } catch (Exception e) {
                }


            }
        });

    }

    /**
     * 初始化表情模块
     */
    private void initEmotion() {
        // The application context is passed so that the emotion data does not hold a reference to
        // the activity.
        EmotionHelper.initEmotion(mActivity.getApplicationContext());
    }

    /**
     * 同步勿扰时间
     */
    private void syncPushNoDisturb(StatusBarNotificationConfig config) {
        // The local quiet-hours setting is pushed to MixPushService only when no push no-disturb
        // configuration exists yet and the local toggle is on. An existing configuration is never
        // overwritten here.
        if (config == null) {
            return;
        }
        try {
            if (!NIMClient.getService(MixPushService.class).isPushNoDisturbConfigExist()) {
                if (config.downTimeToggle) {
                    NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(config.downTimeToggle, config.downTimeBegin, config.downTimeEnd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Any request code that is not one of the four known
        // ones is treated as a barcode scan. A null IntentResult means the result was not from the
        // scanner; an empty scan shows a toast.
        if (resultCode == Activity.RESULT_OK) {

            try {
                if (requestCode == REQUEST_CODE_NORMAL) {

                    ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);

                    // A normal team needs at least one selected account; an empty or missing list
                    // shows a toast instead.
                    if (selected != null && !selected.isEmpty()) {
                        TeamCreateHelper.createNormalTeam(mActivity, selected, false, null);
                    } else {
                        ToastLibUtils.show("请选择至少一个联系人");
                    }
                } else if (requestCode == REQUEST_CODE_ADVANCED) {
                    ArrayList<String> selected = data.getStringArrayListExtra(
                            ContactSelectActivity.RESULT_DATA);
                    TeamCreateHelper.createAdvancedTeam(mActivity, selected);
                } else if (requestCode == 32) {
                    // NimConstants.chatStatus is set before the room is created: 0 for the video
                    // selection (code 32) and 1 for the audio selection (code 48).
                    NimConstants.chatStatus = 0;
                    ArrayList<String> selected = data.getStringArrayListExtra(
                            ContactSelectActivity.RESULT_DATA);
                    // 选人界面返回方法 2.组建多人音视频聊天房间
                    onSelectedAccountsResult(selected);
                } else if (requestCode == 48) {
                    NimConstants.chatStatus = 1;
                    ArrayList<String> selected = data.getStringArrayListExtra(
                            ContactSelectActivity.RESULT_DATA);
                    // 选人界面返回方法 2.组建多人音视频聊天房间
                    onSelectedAccountsResultAudio(selected);
                } else {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result == null) {
                        return;
                    }
                    String contents = result.getContents();
                    if (TextUtils.isEmpty(contents)) {
                        ToastLibUtils.show("内容为空");
                        return;
                    }
                    ScanUtil.identify(mActivity, contents);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Always returns false, so this fragment never reports a back press as consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Always returns true, whatever view is passed.
     */
    public boolean onClick(View v) {
        return true;
    }


    /**
     * ********************************************
     * 通话开始
     * ********************************************
     */

    /**
     * 注册/注销在线状态观察
     */
    private void registerLoginObservers(boolean enable) {
        // enable true subscribes userStatusObserver to online-status changes, and false removes
        // it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, enable);
    }

    private void onSelectedAccountsResult(final ArrayList<String> selectedAccounts) {
        // Creates a video room with a fresh name from StringUtil.get32UUID. Only after creation
        // succeeds are the selected accounts notified with type "2", the team call flag set and
        // TeamAVChatActivity started with an empty team id. Failure shows a toast.
        String roomName = StringUtil.get32UUID();
        AVChatManager.getInstance().createRoom(roomName, "视频",
                new AVChatCallback<AVChatChannelInfo>() {
                    @Override
                    public void onSuccess(AVChatChannelInfo channelInfo) {
                        onCreateRoomSuccess(roomName, selectedAccounts, "2");

                        String teamName = TeamDataCache.getInstance().getTeamName("");
                        TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                        TeamAVChatActivity.startActivity(mActivity, false, "", roomName, selectedAccounts, teamName);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastLibUtils.show("创建多人视频失败");

                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastLibUtils.show("创建多人视频失败");

                    }
                });

    }

    private void onCreateRoomSuccess(String roomName, ArrayList<String> selectedAccounts, String type) {
        // Type "1" gives the audio label, and any other type gives the video label. One P2P custom
        // notification goes to each selected account, with push on, no nickname, counted as unread
        // and also delivered to offline users. An empty list sends nothing.
        String content = TeamAVChatHelper.sharedInstance().buildContent(roomName, "", selectedAccounts, "1".equals(type) ? "多人语音" : "多人视频", type);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true; // 开启推送
        config.enablePushNick = false; // 推送内容不添加昵称
        config.enableUnreadCount = true; // 计入未读数


        for (String account : selectedAccounts) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(config);
            notification.setContent(content);
            notification.setApnsText(getString(R.string.t_avchat_push_content) + "");
            notification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    private void createAudio() {
        // Friend accounts are gathered, but getContactSelectOption uses the list only in a null
        // check. The selector result returns with request code 48.
        List<NimUserInfo> friends = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> selected = new ArrayList<>();
        for (NimUserInfo friend : friends) {
            selected.add(friend.getAccount());
        }
        NimUIKit.startContactSelector(this, mActivity, getContactSelectOption(selected), 48);
    }

    private void createVideo() {
        // Same flow as createAudio, but with request code 32, which onActivityResult routes to
        // video room creation.
        List<NimUserInfo> friends = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> selected = new ArrayList<>();
        for (NimUserInfo friend : friends) {
            selected.add(friend.getAccount());
        }
        NimUIKit.startContactSelector(this, mActivity, getContactSelectOption(selected), 32);
    }


    private void onSelectedAccountsResultAudio(final ArrayList<String> selectedAccounts) {
        // Mirrors onSelectedAccountsResult for audio: the room label differs, notifications use
        // type "1", and failure shows the audio toast.
        final String roomName = StringUtil.get32UUID();

        AVChatManager.getInstance().createRoom(roomName, "音频",
                new AVChatCallback<AVChatChannelInfo>() {
                    @Override
                    public void onSuccess(AVChatChannelInfo channelInfo) {
                        LogUtil.ui("create room " + roomName + " success !");

                        onCreateRoomSuccess(roomName, selectedAccounts, "1");


                        String teamName = TeamDataCache.getInstance().getTeamName("");
                        TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                        TeamAVChatActivity.startActivity(mActivity, false, "", roomName, selectedAccounts, teamName);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastLibUtils.show("创建多人语音失败");

                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastLibUtils.show("创建多人语音失败");

                    }
                });
    }

    private ContactSelectActivity.Option getContactSelectOption(ArrayList<String> currentSelectedAccounts) {
        // Whenever a list is passed, even an empty one, the user's own account is disabled through
        // ContactIdFilter. The passed accounts themselves are not preselected here.
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.invite_member);

        if (currentSelectedAccounts != null) {
            //不能选择自己
            ArrayList<String> newList = new ArrayList<String>();
            newList.add(IMCache.getAccount());
            option.itemDisableFilter = new ContactIdFilter(newList);
        }

        return option;
    }

    /*
     * 消息提示
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tipMessage(IMTipEvent event) {
        // Runs on the main thread. Events that arrive before the badge view exists are dropped.
        // Type 1 with any message other than "0" shows the message text as the count; every other
        // event hides the badge.
        try {
            if (tv_im_unread_count == null) {
                return;
            }
            if (event.type == 1 && !"0".equals(event.msg)) {
                tv_im_unread_count.setVisibility(View.VISIBLE);
                tv_im_unread_count.setText(event.msg);
            } else {
                tv_im_unread_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nativePageView() {
        // Reports a page view for this screen, linked to the previous page id from GrowingIOUtils.
        Map reportParam = new HashMap();
        reportParam.put("prePageId_var", GrowingIOUtils.getLastPageId());
        reportParam.put("pageId_var", "YunXinFragment");
        reportParam.put("pageName_var", "聊聊");
        GrowingIOUtils.growingOne("nativePageView", reportParam);
    }

    @Override
    public void onLocationChanged(MapLocation mapLocation) {
        // Fixes that are null or carry a non-zero errorCode are ignored. A valid fix updates both
        // the IM user extension and the server coordinates.
        if (mapLocation == null) {
            return;
        }
        if (mapLocation.errorCode != 0) {
            return;
        }

        double lan = mapLocation.lan;
        double lon = mapLocation.lon;

        //保存定位
        saveLocationToYunxin(mapLocation);
        //修改经纬度
        updateLocation(lan, lon);
    }

    // 完成任务
    @Subscribe
    public void TaskCallEvent(TaskCall task) {
        // Uses EventBus's default thread mode, so the request starts on the thread that posted the
        // TaskCall.
        completeOneTask(task.type);
    }

    private void completeOneTask(int typecode) {
        // Sends the token as a header and the account and task type in the body. Neither success
        // nor failure is acted on.
        Map headerParam = new HashMap();
        headerParam.put("token", GlobalUser.INSTANCE.getLoginUt());
        Map param = new HashMap();
        param.put("user_id", NimUIKit.getAccount());
        param.put("task_id", typecode);

        OKhttpHelper.sendWithHeader(mActivity, headerParam, GsonUtils.GsonString(param), Common.AdapterPath + "completeOneTask", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String returnMsg) {

            }

            @Override
            public void onSendFail(String error) {

            }

        });
    }

}
