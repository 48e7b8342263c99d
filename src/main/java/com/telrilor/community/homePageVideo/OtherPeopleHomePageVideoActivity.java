/*
 * Shows another user's short-video profile page: it reads an author id or user id from the
 * launching intent, asks the presenter for the author's data, and fills the header, follow button,
 * certification badge and a single tab of the author's posted videos. When only a user id is
 * known, getAuthorIdByUserId first resolves the author id, and its callback then builds the tab
 * fragment and requests the full author info. Both presenter callbacks write the shared fields
 * authorId, userId and authorInfo, which the click handlers read. Friend status and the displayed
 * alias come from an IM service obtained through ARouter. Login events, follow results and every
 * onResume reload the author data through the same two requests.
 */
package com.telrilor.community.homePageVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrilor.community.R;
import com.telrilor.community.discovery.main.ScaleTransitionPagerTitleView;
import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoContact;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoMImp;
import com.telrilor.community.homePageVideo.mvp.AuthorInfoPImp;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.AuthorFollowEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.ImShortVideoHelperService;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.library.view.widget.MViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * Acts as the presenter's view, plus two IM callbacks: one for friend-list changes and one for the
 * alias lookups started in initIMUserInfo. initView builds the tab fragments only when authorId is
 * already known; otherwise they are built later by the getAuthorIdByUserId callback.
 */
public class OtherPeopleHomePageVideoActivity extends CommonActivity<AuthorInfoMImp, AuthorInfoPImp>
        implements AuthorInfoContact.AuthorInfoV, ImShortVideoHelperService.OnFriendChangeListener, ImShortVideoHelperService.FriendAliasCallBack {

    /**
     * Tab strip bound to vpOftenContent in setTabFragment; initView hides it because only one tab
     * is ever created.
     */
    private MagicIndicator indicator;
    private MViewPager vpOftenContent;
    /**
     * 头部TAB
     */
    private ArrayList<Ad> titleList = new ArrayList<>();
    /**
     * Disposed in onDestroy together with the EventBus and friend-observer registrations.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ImageView certHeadIcon, certDescIcon;
    private TextView tvCertDesc;
    /**
     * 保存对应的Fragment
     */
    private HashMap<String, Fragment> fragmentHashMap = new HashMap<>();
    /**
     * 标记Fragment是否初始化
     */
    private boolean isInitFragment;
    private TextView tvTitle, tvName, tvArea, tvAttention;
    private ImageView imgAvatar;
    private AppBarLayout mAppBarLayout;
    private ViewGroup titleLayout;
    private Toolbar toolbar;
    /**
     * The two count views are also read back by startFansActivity, which parses their text as
     * integers.
     */
    private TextView tvFoucusNum, tvFoucus, tvFansNum, tvPraisedNum, tvFans;
    private ImageView imageBack, imageAddFriend, imageSet, imageBg, imageAdd;
    /**
     * Comes from the intent; it may stay empty until getAuthorIdByUserId fills it, and each
     * successful getAuthorInfo overwrites it with the server's value.
     */
    private String authorId;
    /**
     * Read from the "SESSIONID" extra with "UID" as the fallback, then replaced by the author's
     * user id after each load; onFriendChange matches changed accounts against it.
     */
    private String userId;
    /**
     * Passed on as "Key_way" only when the settings icon opens the team-member page.
     */
    private String way;
    /**
     * Stays null until the first successful getAuthorInfo callback, and most click handlers return
     * early while it is null.
     */
    private AuthorInfo authorInfo;

    /**
     * Written by initIMUserInfo; onClick uses it to choose between opening a chat and sending a
     * friend request.
     */
    private boolean isMyFriend;
    private ImShortVideoHelperService imShortVideoHelperService;
    /**
     * When non-empty, the settings icon opens the team-member page instead of the user-settings
     * page.
     */
    private String mTeamId;
    /**
     * Created once in intImageWatcherHelper and used only when the avatar is tapped.
     */
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_other_people_home_page_video;
    }

    /**
     * Returning false after finish() stops the rest of screen setup. It redirects to the
     * own-profile route when neither id is given, or when the id refers to the logged-in member.
     * Any exception is only printed, and setup then continues through the super call.
     */
    @Override
    public boolean PreSetContent() {
        try {
            Intent intent = getIntent();
            authorId = intent.getStringExtra("authorId");
            userId = intent.getStringExtra("SESSIONID");
            way = intent.getStringExtra("Key_way");
            mTeamId = intent.getStringExtra("TEAMID");
            // Callers that send "UID" instead of "SESSIONID" still supply a user id through this
            // fallback.
            if (TextUtils.isEmpty(userId)) {
                userId = intent.getStringExtra("UID");
            }
            if (TextUtils.isEmpty(authorId) && TextUtils.isEmpty(userId)) {
                JumpUtils.toActivity("lyf://mainpersonalinfo");
                finish();
                return false;
            }
            // equals is called on the member id, so a null userId compares false and does not
            // trigger the redirect.
            if (GlobalUser.INSTANCE.getMemberId().equals(userId)) {
                JumpUtils.toActivity("lyf://mainpersonalinfo");
                finish();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.PreSetContent();
    }

    @Override
    protected boolean setStatusBar() {
        // The translucent status bar lets content draw beneath it, so initView pushes the toolbar
        // and title down to compensate.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    /**
     * Each presenter request shows the loading view on start and hides it on finish.
     */
    @Override
    public void onNetStart(String from, String tag) {
        super.onNetStart(from, tag);
        showLoading();
    }

    @Override
    public void onNetFinish(String from, String tag) {
        super.onNetFinish(from, tag);
        hideLoading();
    }

    /**
     * One try block covers the whole method, so an exception at any step skips all the setup after
     * it, including listeners and event registration.
     */
    @Override
    public void initView(Activity activity) {
        try {
            imShortVideoHelperService = (ImShortVideoHelperService) ARouter.getInstance().build("/im/ImShortVideoHelperServiceImpl").navigation();
            // A pending "my source" value stored for this user is moved into its source slot and
            // then cleared, so the transfer happens at most once per stored value.
            if (!TextUtils.isEmpty(imShortVideoHelperService.getMySource(userId))) {
                imShortVideoHelperService.setSource(userId, imShortVideoHelperService.getMySource(userId));
                imShortVideoHelperService.setMySource(userId, "");
            }

            certHeadIcon = findViewById(R.id.certHeadIcon);
            certDescIcon = findViewById(R.id.certDescIcon);
            tvCertDesc = findViewById(R.id.tvCertDesc);
            vpOftenContent = findViewById(R.id.vp_often_content);
            indicator = findViewById(R.id.indicator);
            tvTitle = findViewById(R.id.tvTitle);
            tvName = findViewById(R.id.tvName);
            tvArea = findViewById(R.id.tvArea);
            tvAttention = findViewById(R.id.tvAttention);
            imgAvatar = findViewById(R.id.imgAvatar);
            imageBg = findViewById(R.id.imageBg);

            tvFoucusNum = findViewById(R.id.tvFoucusNum);
            tvFoucus = findViewById(R.id.tvFoucus);
            tvFansNum = findViewById(R.id.tvFansNum);
            tvPraisedNum = findViewById(R.id.tvPraisedNum);
            tvFans = findViewById(R.id.tvFans);
            mAppBarLayout = findViewById(R.id.appbar_layout);
            titleLayout = findViewById(R.id.titleLayout);
            toolbar = findViewById(R.id.toolbar);
            imageAddFriend = findViewById(R.id.imageAddFriend);
            imageBack = findViewById(R.id.imageBack);
            imageSet = findViewById(R.id.imageSet);
            imageAdd = findViewById(R.id.imageAdd);

            // Both the toolbar and the title bar get a top margin equal to the status-bar height,
            // so they start below the translucent status bar.
            int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            //使title向下移动一个状态栏的高度
            CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarLayoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(toolbarLayoutParams);

            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(layoutParams);

            // Only one tab exists, so the indicator is hidden even though setTabFragment still
            // configures it.
            indicator.setVisibility(View.GONE);
            //初始化Fragment 并设置页面跳转
            initFragment();
            //初始化事件监听
            initListener();
            //初始化图片查看器
            intImageWatcherHelper();
            // Registered so that onLoginEvent can reload data after login; onDestroy unregisters
            // only if the registration succeeded.
            EventBus.getDefault().register(this);
            // Registers this activity for onFriendChange; onDestroy deregisters by passing false
            // and null.
            imShortVideoHelperService.registerFriendChangeObserver(true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The viewer is built lazily and only once; the Glide loader fetches the image, and the
     * status-bar height keeps the viewer below a translucent bar.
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
     * 往Fragment中填充数据
     */
    private void initFragment() {
        // The steps must run in order: titles first, then fragments keyed by each title's link,
        // then the adapters that read both. The empty-authorId guard postpones this until
        // getAuthorIdByUserId supplies an id, and the flag stops a second build when that callback
        // arrives again.
        try {
            if (TextUtils.isEmpty(authorId)) {
                return;
            }
            if (isInitFragment) {
                return;
            }
            getDefaultTitle();
            dealFragment();
            setTabFragment();
            isInitFragment = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TAB标题
     */
    public ArrayList<Ad> getDefaultTitle() {
        try {
            titleList.clear();
            titleList.add(new Ad(getResources().getString(R.string.posted_it), "lyf://sendvideo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleList;
    }

    public void dealFragment() {
        try {
            // No fragments are created while the activity is finishing, for instance after
            // PreSetContent has redirected away.
            if (isFinishing()) return;
            fragmentHashMap.clear();
            for (Ad ad : titleList) {
                if (ad.linkUrl.startsWith("lyf://")) {
                    Fragment fragment = (Fragment) ARouter.getInstance().build(MappingPath.getAppRoute(ad.linkUrl)).navigation();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("personal_video_is_myself", false);
                    bundle.putString("authorId", authorId);
                    if (ad.linkUrl.equals("lyf://sendvideo")) {
                        bundle.putInt("personal_video_type", 1);//发布的
                    } else if (ad.linkUrl.equals("lyf://likevideo")) {
                        bundle.putInt("personal_video_type", 2);//点赞的
                    }
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(ad.linkUrl, fragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab strip adapter and the pager adapter over the same title list and fragment
     * map, then binds the two so that tab taps and swipes stay in sync.
     */
    private void setTabFragment() {
        try {
            final CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragmentHashMap.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    try {
                        // The normal and selected colours are the same, so a selected tab differs
                        // from the others only through the scale transition of
                        // ScaleTransitionPagerTitleView.
                        int color = getResources().getColor(R.color.c333333);
                        simplePagerTitleView.setNormalColor(color);
                        simplePagerTitleView.setSelectedColor(color);
                        simplePagerTitleView.setTextSize(14);
                        simplePagerTitleView.setPadding(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 6));
                        simplePagerTitleView.setText(titleList.get(index).name);
                        // Tapping a title moves the pager to that index; the indicator then
                        // follows through ViewPagerHelper.bind.
                        simplePagerTitleView.setOnClickListener(view ->
                                vpOftenContent.setCurrentItem(index)
                        );
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    try {
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(DensityUtils.dip2px(context, 4));
                        indicator.setLineWidth(DensityUtils.dip2px(context, 20));
                        indicator.setRoundRadius(DensityUtils.dip2px(context, 2));
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        indicator.setColors(getResources().getColor(R.color.mainColor));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return indicator;
                }
            });
            commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 10));
            indicator.setNavigator(commonNavigator);

            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // The ColorDrawable only supplies an 8dp intrinsic width, which shows up as spacing
            // between titles.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return DensityUtils.dip2px(OtherPeopleHomePageVideoActivity.this, 8);
                }
            });
            ViewPagerHelper.bind(indicator, vpOftenContent);

            // getItem does not create fragments; it returns the one dealFragment built for that
            // position's link, or null if the lookup throws.
            FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return titleList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    try {
                        Ad ad = titleList.get(position);
                        fragment = fragmentHashMap.get(ad.linkUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fragment;
                }
            };
            vpOftenContent.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every tappable view routes to this activity's onClick, which tells them apart by identity.
     */
    private void initListener() {
        try {
            tvAttention.setOnClickListener(this);
            imageBack.setOnClickListener(this);
            imageAddFriend.setOnClickListener(this);
            imageAdd.setOnClickListener(this);

            tvFoucus.setOnClickListener(this);
            tvFoucusNum.setOnClickListener(this);
            tvFans.setOnClickListener(this);
            tvFansNum.setOnClickListener(this);
            imageSet.setOnClickListener(this);
            imgAvatar.setOnClickListener(this);

            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Gives how far the app bar has collapsed, from 0 to 1. For example, an offset
                    // of -150 with a scroll range of 300 gives 0.5 and state 0; 0 means fully
                    // expanded (state 1) and 1 means fully collapsed (state 2). A zero scroll
                    // range makes the float division give NaN or Infinity, which matches neither
                    // test and falls into state 0.
                    float distance = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                    if (distance == 0) {
                        groupChange(1.0f, 1);
                    } else if (distance == 1) {
                        groupChange(1.0f, 2);
                    } else {
                        groupChange(distance, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a friend request to the author's IM user id with a fixed source string; this does
     * nothing until author info has loaded.
     */
    private void addFriend() {
        if (authorInfo == null) {
            return;
        }
        imShortVideoHelperService.addFriend(this, authorInfo.getUserId(), "\u77ed\u89c6\u9891\u4e3b\u9875\u6dfb\u52a0", null);
    }

    /**
     * TYPE "1" or "2" comes from the tapped view. Both counts are taken from the loaded author
     * info, so before any successful load the catch skips the navigation.
     */
    private void startFansActivity(String type) {
        if (JumpUtils.needLogin()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", type);
            bundle.putString("authorId", authorId);
            bundle.putInt("focus_num", Integer.parseInt(String.valueOf(authorInfo.getTotalFollowCount())));
            bundle.putInt("fans_num", Integer.parseInt(String.valueOf(authorInfo.getTotalFansCount())));
            bundle.putString("title", tvName.getText().toString());
            JumpUtils.toActivity("lyf://personalfansandfocus", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the state is used: states 0 and 1 hide the compact title and add icon, and state 2
     * (fully collapsed) shows them.
     */
    public void groupChange(float f, int state) {
        switch (state) {
            case 0:
                try {
                    tvTitle.setVisibility(View.GONE);
                    imageAdd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    tvTitle.setVisibility(View.GONE);
                    imageAdd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    tvTitle.setVisibility(View.VISIBLE);
                    imageAdd.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefers loading by authorId and otherwise resolves it from userId; when both are empty, no
     * request is sent.
     */
    @Override
    public void initData(Context context) {
        if (!TextUtils.isEmpty(authorId)) {
            getAuthorInfo();
        } else {
            if (!TextUtils.isEmpty(userId)) {
                getAuthorIdByUserId();
            }
        }
    }

    /**
     * Reloads on every resume so that the follow status, counts and friend state are current after
     * returning from other screens. The isFinishing guard skips requests when PreSetContent has
     * already finished the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(authorId)) {
            getAuthorInfo();
        } else {
            if (!TextUtils.isEmpty(userId)) {
                getAuthorIdByUserId();
            }
        }
    }

    /**
     * 根据作者id 获取作者信息
     */
    private void getAuthorInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", authorId);
        mPresenter.getAuthorInfo(params);
    }

    private void getAuthorIdByUserId() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        mPresenter.getAuthorIdByUserId(params);
    }

    /**
     * Each branch repeats its own guards, such as login and a loaded authorInfo, because a tap can
     * come before the first load completes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v == tvAttention) {
                if (JumpUtils.needLogin()) return;
                doAttention();
            } else if (v == imageBack) {
                finish();
            } else if (v == imageAddFriend || v == imageAdd) {
                if (authorInfo == null) return;
                if (TextUtils.isEmpty(authorInfo.getUserId())) return;
                if (JumpUtils.needLogin()) return;
                if (isMyFriend) {
                    IMChatService service = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                    service.startChat(this, authorInfo.getUserId());
                } else {
                    addFriend();
                }
            } else if (v == tvFoucus || v == tvFoucusNum) {
                startFansActivity("1");
            } else if (v == tvFans || v == tvFansNum) {
                startFansActivity("2");
            } else if (v == imageSet) {
                if (JumpUtils.needLogin()) return;
                if (authorInfo == null) return;
                // The presence of a team id, taken from the launching intent, decides which
                // settings page opens and whether "TEAMID" and "Key_way" are forwarded.
                if (!TextUtils.isEmpty(mTeamId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UID", authorInfo.getUserId());
                    bundle.putString("TEAMID", mTeamId);
                    bundle.putString("Key_way", way);
                    JumpUtils.toActivity("lyf://imteammemberinfo", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("UID", authorInfo.getUserId());
                    JumpUtils.toActivity("lyf://imusersetting", bundle);
                }
            } else if (v == imgAvatar) {
                // Opens the full-screen viewer on a single image; index 0 in the SparseArray links
                // the avatar view to the only URI so the viewer can animate from it.
                if (authorInfo == null) return;
                if (!TextUtils.isEmpty(authorInfo.getAuthorHeadImage())) {
                    List<Uri> uris = new ArrayList<>();
                    SparseArray<ImageView> imageViews = new SparseArray<>();
                    imageViews.append(0, imgAvatar);
                    uris.add(Uri.parse(authorInfo.getAuthorHeadImage()));
                    imageWatcherHelper.show(imgAvatar, imageViews, uris);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 or 3 sends "follow" and any other status sends "cancelFollow". The result comes
     * back through showAuthorFollow, which reloads the author, so the button here is not updated
     * directly.
     */
    private void doAttention() {
        try {
            if (authorInfo == null) {
                return;
            }
            long followStatus = authorInfo.getFollowStatus();
            String obj;
            if (followStatus == 0 || followStatus == 3) {
                obj = "follow";
            } else {
                obj = "cancelFollow";
            }
            mPresenter.authorFollow(authorInfo.getAuthorId(), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 17 returns a picked media item, which is handed to the image-edit route with
            // request 20. The edit writes to a fresh temp file whose path is also stored on
            // mediaInfo.cropPath. Input, output and circle-dim settings travel as the crop extras.
            if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
                MediaInfo mediaInfo = data.getParcelableExtra("select_result");
                if (mediaInfo != null) {
                    String path = mediaInfo.getPath();
                    // Without a path there is no input file to edit, so the flow stops here.
                    if (path == null) return;
                    Bundle bundle = new Bundle();
                    Uri inputUri = Uri.fromFile(new File(path));
                    File tempFilePath = FileUtils.getTempFilePath();
                    Uri outputUri = Uri.fromFile(tempFilePath);
                    mediaInfo.cropPath = tempFilePath.getPath();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                    bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
                    JumpUtils.startActivityForResult(this, 20, "lyf://imageedit", bundle);
                }
            } else if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes what initView and the fields set up; the EventBus check avoids unregistering when
     * initView failed before registering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (imShortVideoHelperService != null) {
            imShortVideoHelperService.registerFriendChangeObserver(false, null);
        }
    }

    @Override
    public void getAuthorInfo(boolean b, AuthorInfo authorInfo) {
        try {
            if (b) {
                this.authorInfo = authorInfo;
                userId = this.authorInfo.getUserId();
                authorId = this.authorInfo.getAuthorId();
                GlideUtil.load(this, authorInfo.getAuthorHeadImage(), imgAvatar);
                // Joins city and area with a dash: city "A" and area "B" give "A-B", and a single
                // non-empty part appears on its own.
                StringBuilder area = new StringBuilder();
                if (!TextUtils.isEmpty(authorInfo.getCity())) {
                    area.append(authorInfo.getCity());
                }
                if (!TextUtils.isEmpty(authorInfo.getCity()) && !TextUtils.isEmpty(authorInfo.getArea())) {
                    area.append("-");
                }
                if (!TextUtils.isEmpty(authorInfo.getArea())) {
                    area.append(authorInfo.getArea());
                }
                if (!GlobalUser.INSTANCE.isLogin()) {
                    tvName.setText(authorInfo.getAuthorName());
                    tvTitle.setText(authorInfo.getAuthorName());
                } else {
                    initIMUserInfo(authorInfo.getUserId());
                }
                tvArea.setText(area.toString());
                tvFoucusNum.setText(StringUtils.getCountUnit(authorInfo.getTotalFollowCount()));
                tvFansNum.setText(StringUtils.getCountUnit(authorInfo.getTotalFansCount()));
                tvPraisedNum.setText(StringUtils.getCountUnit(authorInfo.getTotalDiggCount()));

                initIMUserInfo(authorInfo.getUserId());
                // The background is fetched as a bitmap only for a non-empty URL; otherwise
                // whatever image the view already shows stays.
                if (!TextUtils.isEmpty(authorInfo.getAuthorBackImage())) {
                    Glide.with(this)
                            .asBitmap()
                            .load(authorInfo.getAuthorBackImage())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    imageBg.setImageBitmap(resource);
                                }
                            });
                }
                updateAttention(authorInfo);
                // Only certType 1 or 2 shows the description text and icon; in the other case
                // certHeadIcon keeps its current visibility and only the other two are hidden.
                if (authorInfo != null && (authorInfo.getCertType() == 2 || authorInfo.getCertType() == 1)) {
                    GlideUtil.loadNoReplace(this, authorInfo.getCertDescIcon(), certDescIcon);
                    GlideUtil.loadNoReplace(this, authorInfo.getCertHeadIcon(), certHeadIcon);
                    tvCertDesc.setVisibility(View.VISIBLE);
                    certDescIcon.setVisibility(View.VISIBLE);
                    tvCertDesc.setText(TextUtils.isEmpty(authorInfo.getCertName()) ? "" : authorInfo.getCertName());
                } else {
                    tvCertDesc.setVisibility(View.GONE);
                    certDescIcon.setVisibility(View.GONE);
                }
            } else {
                // Placeholders for the counts until a later load succeeds.
                tvFoucusNum.setText("-");
                tvFansNum.setText("-");
                tvPraisedNum.setText("-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads friend status from the IM chat service and swaps both icons to match. The alias
     * request goes out only when logged in, and its answer arrives in onFriendAlias.
     */
    private void initIMUserInfo(String userId) {
        try {
            IMChatService service = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
            isMyFriend = service.isMyFriend(userId);
            if (isMyFriend) {
                imageAddFriend.setImageResource(R.drawable.community_found_icon_mine_line_chat);
                imageAdd.setImageResource(R.drawable.community_icon_nav_line_close_white);
            } else {
                imageAddFriend.setImageResource(R.drawable.community_found_icon_mine_line_addfrends);
                imageAdd.setImageResource(R.drawable.community_icon_nav_line_add);
            }

            if (imShortVideoHelperService != null && GlobalUser.INSTANCE.isLogin()) {
                imShortVideoHelperService.getUserAlias(userId, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAuthorIdByUserId(boolean b, AuthorInfo authorInfo) {
        try {
            if (b) {
                if (!TextUtils.isEmpty(authorInfo.getAuthorId())) {
                    authorId = authorInfo.getAuthorId();
                    if (this.authorInfo == null) {
                        initFragment();
                        getAuthorInfo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 and any status other than 1 or 2 get the orange background with the add icon.
     * Statuses 1 and 2 use a transparent background, with a success icon for 1 and a mutual icon
     * plus its own label for 2.
     */
    private void updateAttention(AuthorInfo authorInfo) {
        try {
            if (authorInfo.getFollowStatus() == 0) {
                tvAttention.setText("\u5173\u6ce8");
                tvAttention.setBackgroundResource(R.drawable.community_focus_shape_orange);
                tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_add, 0, 0, 0);
            } else if (1 == authorInfo.getFollowStatus()) {
                tvAttention.setText("\u5173\u6ce8");
                tvAttention.setBackgroundResource(R.drawable.community_focus_shape_trans);
                tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_succ, 0, 0, 0);
            } else if (2 == authorInfo.getFollowStatus()) {
                tvAttention.setText("\u4e92\u5173");
                tvAttention.setBackgroundResource(R.drawable.community_focus_shape_trans);
                tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_mutual, 0, 0, 0);
            } else {
                tvAttention.setText("\u5173\u6ce8");
                tvAttention.setBackgroundResource(R.drawable.community_focus_shape_orange);
                tvAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_add, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPersonalVideo(boolean b, int videoType, VideoListResult videoListResult) {

    }

    @Override
    public void showAuthorFollow(String followStatus, int followCount) {
        EventBus.getDefault().post(new AuthorFollowEvent(followStatus, followCount));
        initData(this);
    }

    @Override
    public void setBgImageResult(boolean b, String s) {

    }

    /**
     * A fresh login reloads the author, so the follow state, friend icons and alias reflect the
     * logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (event.isLogin) {
            initData(this);
        }
    }

    @Override
    public void onFriendChange(List<String> chanegeList) {
        if (userId == null) return;
        for (String account : chanegeList) {
            if (userId.equals(account)) {
                initIMUserInfo(userId);
                break;
            }
        }
    }

    @Override
    public void onFriendAlias(String alias) {
        try {
            if (!TextUtils.isEmpty(alias)) {
                tvName.setText(alias);
                tvTitle.setText(alias);
            } else {
                if (authorInfo != null) {
                    tvName.setText(authorInfo.getAuthorName());
                    tvTitle.setText(authorInfo.getAuthorName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
