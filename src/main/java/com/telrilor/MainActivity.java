/*
 * Hosts the main bottom-tab shell: initView wires the bottom navigator, shows a splash on first
 * launch, and adds the first tab fragment. Tab taps then swap lazily created, cached fragments in
 * the center container via getFragmentByIndex and switchFragment. EventBus tip events and cart
 * events update badges on the navigator. Delayed startup work runs a root and signature check, an
 * update check and a community task. addFragment must run once, setting selectFragment, before
 * switchFragment will do anything, because switchFragment returns early while selectFragment is
 * null.
 */
package com.telrilor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home6.Home6Fragment;
import com.telrilor.home6.utils.HomeGIOUtils;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.common.CommonActivity2;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.event.CloudStoreShopCartCountEvent;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.event.ShopCartChannelEvent;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.commons.service.UpdateVersionService;
import com.telrilor.library.commons.shopcart.ShopCartHelper;
import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.library.manager.CloudStoreShopCartManager;
import com.telrilor.library.net.rx.ComObserver;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.RootCheckUtils;
import com.telrilor.library.utils.SignCheck;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.LyfBottomNavigator;
import com.telrilor.library.view.dialog.UpdateDialog;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.user.Mine2Fragment;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.presenter.SettingP2;
import com.telrilor.user.presenter.inteface.SettingInterface;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  首页
 */
public class MainActivity extends CommonActivity2 implements UpdateVersionService.UpdateCallback, ImageWatcherHelper.Provider, LyfBottomNavigator.OnTabSelectListener, SettingInterface.SettingInterfaceV3 {
    public static final String TAG = "MainActivity";

    /**
     * Bundle key under which onSaveInstanceState stores the navigator's selected url, read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_SELECTED_TAB_URL = "selected_tab_url";
    private LyfBottomNavigator bottom_radiogroup;


    /**
     * Time of the last first back press, compared against a 2000 ms window in exit().
     */
    private long mExitTime;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * 当前导航栏激活的Fragment.
     */
    private Fragment selectFragment;
    /**
     * 各Tab的Fragment缓存
     */
    private Home6Fragment unionPager;
    private WebViewFragment webViewFragment;
    private Fragment category;
    private Fragment shopcart;
    private Fragment mine;

    /**
     * True only while the home tab is showing; the home guide callback checks it so guide overlays
     * never appear over another tab.
     */
    private boolean isHome4Fragment = true;
    /**
     * Cached once in initView and used as top padding for the inflated guide overlays so they sit
     * below the translucent status bar.
     */
    private int statusbarHeight;

    // setStatusBar
    @Override
    protected boolean setStatusBar() {
        //沉浸式
        QMUIStatusBarHelper.translucent(this);
        // Returning true tells the base class the status bar was handled here, after making it
        // translucent.
        return true;
    }

    @Override
    public void initView(Activity savedInstanceState) {
        // The whole setup is wrapped so that a failure in any step is only logged, leaving the
        // activity open with whatever was set up before the failure.
        try {
            dotschema = "lyf://home";

            //底部模块
            bottom_radiogroup = (LyfBottomNavigator) findViewById(R.id.bottom_radiogroup);
            bottom_radiogroup.setmListener(this);
            bottom_radiogroup.setOnClickListener(this);
            //中间模块
            View centerLayout = findViewById(R.id.centerlayout);
            // Hands the center container to the navigator, which presumably pads it for the bar's
            // height.
            bottom_radiogroup.setPaddingContentView(centerLayout);
            statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            // The flag is false only on the very first run, so that run shows the splash, whose
            // finish listener starts postDelayed(). Every later run starts postDelayed() directly.
            boolean isFirst = PreferencesUtils.getBoolean("user_privacy_key1", false);
            if (isFirst) {
                postDelayed();
            } else {
                showSplash();
            }

            // Written after the check so the splash shows exactly once per install.
            PreferencesUtils.putBoolean("user_privacy_key1", true);

            //最后设置视图
            setFirstFragment();

            //设置底图
            NavigatorNetIconService service = (NavigatorNetIconService) ARouter.getInstance().build("/app/NavigatorNetIconServiceImpl").navigation();
            // The service's select position is shifted down by one before it is used as the
            // navigator's default index.
            bottom_radiogroup.setDefaultIcon(service.getTabData(true), service.getSelectPosition() - 1);

            //初始化购物车数量
            updateShopCartTabCount();
            // Records a home page show event with the source code passed in the launch intent,
            // which may be null.
            HomeGIOUtils.addHomePageShowPoint(getIntent().getStringExtra("GIOSOURCECODE"));
            Log.e(TAG, "=== onMainActivityCreated ===");
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    // 显示启动页
    private FrameLayout fl_splash;

    /**
     * Makes the splash container visible and adds a SplashFragment into it. When the splash
     * reports completion, the listener hides the container, starts the delayed startup work and
     * removes the fragment.
     */
    public void showSplash() {

        fl_splash = (FrameLayout) findViewById(R.id.fl_splash);
        fl_splash.setVisibility(View.VISIBLE);

        SplashFragment splashFragment = new SplashFragment();
        splashFragment.setSplashOnListener(() -> {
            try {
                fl_splash.setVisibility(View.GONE);
                postDelayed();


                // Removal only happens if the fragment is still attached.
                // executePendingTransactions applies it at once instead of on a later frame.
                if (splashFragment.isAdded()) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().remove(splashFragment).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // A freshly created fragment is never added, so this always adds it.
        // commitAllowingStateLoss avoids a crash if state was already saved.
        if (!splashFragment.isAdded()) {
            fm.beginTransaction().add(R.id.fl_splash, splashFragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_main;
    }


    @Override
    public void initTitle() {

    }


    @Override
    public boolean isUseSwipeBack() {
        return false;
    }

    @Override
    public void netWorkChange(boolean ifConnect) {
        super.netWorkChange(ifConnect);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations and always passes 0,0, so transitions started from this
        // activity run without animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void hideActionBar() {

    }

    /**
     * 根据Intent中的Tab标记设置首个显示的Fragment
     */
    public void setFirstFragment() {
        // A non-empty tab tag in the launch intent is turned into a select-type tip event, so the
        // navigator highlights that tab. An empty tag leaves the selection alone.
        String fragmentTag = getIntent().getStringExtra(BaseActivity.Index_Tag);
        if (!TextUtils.isEmpty(fragmentTag)) {
            MainPageTipEvent tipEvent = new MainPageTipEvent(fragmentTag, true);
            tipMessage(tipEvent);
        }
        // An empty or null tag resolves to the home fragment, so the first screen is home unless
        // the intent names another tab.
        Fragment fragment = getFragmentByIndex(fragmentTag);
        if (fragment != null) {
            addFragment(fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fragmentTag = intent.getStringExtra(BaseActivity.Index_Tag);
        LogUtilsLib.d(TAG, "fragmentTag:" + fragmentTag);
        if (!TextUtils.isEmpty(fragmentTag)) {
            MainPageTipEvent tipEvent = new MainPageTipEvent(fragmentTag, true);
            tipMessage(tipEvent);
        }
        String gioCode = intent.getStringExtra("GIOSOURCECODE");
        if (!TextUtils.isEmpty(gioCode)) {
            HomeGIOUtils.addHomePageShowPoint(gioCode);
        }
    }

    @Override
    public void initData(Context context) {
        // Asks the settings presenter for device and version info. The answer comes back through
        // getDevicesInfo below.
        SettingP2 settingP2 = getPresenter(SettingP2.class);
        settingP2.getDevicesInfo();
    }

    /**
     * Posts the root check to run next on the handler, and the update check plus community task
     * 1200 ms later. The delayed block skips everything if the activity is already finishing.
     */
    public void postDelayed() {
        getHandler().post(this::checkRoot);
        getHandler().postDelayed(() -> {
                    try {
                        if (isFinishing()) {
                            return;
                        }
                        UpdateVersionService updateVersionService = (UpdateVersionService) ARouter.getInstance().build("/update/UpdateVersionServiceImpl").navigation();
                        // Passes this activity as the callback, so newVersionCallBack gets any new
                        // version found.
                        updateVersionService.checkUpdateVersion(false, null, this);

                        CommunityService mCommunityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                        mCommunityService.dealTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                , 1200);
    }

    /**
     * 检查手机是否root
     */
    private void checkRoot() {
        // Runs the root detection and signature check off the main thread, then shows dialogs on
        // the main thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                boolean isRoot = RootCheckUtils.isDeviceRooted();
                boolean isPass = false;
                // Expected signature fingerprint string handed to SignCheck for comparison with
                // the running app.
                final String rightSHA256 = "24:38:11:26:9E:85:6B:34:96:60:FC:21:C8:AD:C7:D5:2D:3D:93:E9";
                SignCheck signCheck = new SignCheck(Utils.getApp(), rightSHA256);

                isPass = signCheck.check();
                // Result codes: 1 means rooted with a valid signature, 2 means not rooted with an
                // invalid signature, and 3 means rooted with an invalid signature. A device that
                // is not rooted and passes the check emits nothing, so no dialog appears. For
                // example, rooted with an invalid signature gives 3, which shows both dialogs.
                if (isRoot) {
                    if (!isPass) {
                        emitter.onNext(3);
                    } else {
                        emitter.onNext(1);
                    }
                } else if (!isPass) {
                    emitter.onNext(2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComObserver<Integer>() {

                    @Override
                    public void onNext(Integer type) {
                        // Code 1 or 3 shows a non-cancelable root warning that offers to continue
                        // or to finish the activity.
                        if (type == 1 || type == 3) {
                            new AlertDialog.Builder(MainActivity.this).setMessage("由于您的设备已经root，存在风险，确认是否继续运行？")
                                    .setCancelable(false)
                                    .setNegativeButton("继续运行", (dialog, which) -> dialog.dismiss())
                                    .setPositiveButton("退出应用", (dialog, which) -> finish())
                                    .create()
                                    .show();
                        }

                        // Code 2 or 3 shows a non-cancelable dialog that opens this package's
                        // detail page and then finishes, or simply finishes.
                        if (type == 2 || type == 3) {
                            new AlertDialog.Builder(MainActivity.this).setMessage("请前往官方渠道下载正版？")
                                    .setCancelable(false)
                                    .setNegativeButton("前往下载", (dialog, which) -> {
                                        dialog.dismiss();
                                        AppUtils.launchAppDetail(MainActivity.this, AppUtils.getPackageName(), "");
                                        finish();
                                    })
                                    .setPositiveButton("退出应用", (dialog, which) -> finish())
                                    .create()
                                    .show();
                        }
                    }
                });
    }

    /**
     * 底部导航栏点击事件
     *
     * @param pos 底部导航栏的位置
     * @param url index
     */
    @Override
    public void onTabSelect(int pos, String url) {
        // A tab with no url is ignored, and the current fragment and status bar style stay as they
        // are.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Cleared first and set back to true only in the home branch, so every non-home tab leaves
        // it false.
        isHome4Fragment = false;
        // Each known url swaps to its cached fragment, sets a dark or light status bar style for
        // that page, and sends a bottom navigation tracking event with the tab's position and
        // name. An unknown url only clears isHome4Fragment.
        if ("lyf://index_home".equals(url)) {
            switchFragment(getFragmentByIndex("lyf://index_home"));
            QMUIStatusBarHelper.setStatusBarDarkMode(this);

            isHome4Fragment = true;
            gioBottomNavigation("APPSYdibudaohangl", "1", "首页", url);
        } else if ("lyf://index_shoppingCar".equals(url)) {
            switchFragment(getFragmentByIndex("lyf://index_shoppingCar"));
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            gioBottomNavigation("APPSYdibudaohangl", "4", "购物清单", url);
        } else if ("lyf://index_DSMainItemView".equals(url)) {
            switchFragment(getFragmentByIndex("lyf://index_DSMainItemView"));
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            gioBottomNavigation("ytzg_click", "3", "底部源头直供点击", url);
        } else if ("lyf://index_userCenter".equals(url)) {
            switchFragment(getFragmentByIndex("lyf://index_userCenter"));
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            gioBottomNavigation("APPSYdibudaohangl", "5", "我的", url);
        } else if ("lyf://index_cscategory".equals(url)) {
            switchFragment(getFragmentByIndex("lyf://index_cscategory"));
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            gioBottomNavigation("APPSYdibudaohangl", "2", "外卖", url);
            // The cscategory tab also reruns the community task each time it is selected.
            CommunityService mCommunityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
            mCommunityService.dealTask();
        }
    }

    @Override
    public void onTabReselect(int pos, String url) {

    }

    /**
     * 获取Fragment
     *
     * @param url
     * @return Fragment
     */
    public Fragment getFragmentByIndex(String url) {
        // Returns one cached instance per tab, created through ARouter on first request. Empty,
        // null or the home url fall through to the home branch below, which also installs the home
        // callbacks.
        if (!TextUtils.isEmpty(url) && !"lyf://index_home".equals(url)) {
            //用户中心
            if ("lyf://index_userCenter".equals(url)) {
                if (mine == null) {
                    mine = (Fragment) ARouter.getInstance().build("/user/Mine2Fragment").navigation();
                    mine.setArguments(getBundle());
                }
                return mine;
            }
            //购物车
            if ("lyf://index_shoppingCar".equals(url)) {
                if (shopcart == null) {
                    shopcart = (Fragment) ARouter.getInstance().build("/shopcart/ShopCartFragment").navigation();
                    shopcart.setArguments(getBundle());
                }
                return shopcart;
            }
            //源直供
            if ("lyf://index_DSMainItemView".equals(url)) {
                if (webViewFragment == null) {
                    webViewFragment = (WebViewFragment) ARouter.getInstance().build("/library/WebViewFragment").navigation();
                }
                // Arguments are replaced on every call, not only at creation, so the web tab
                // always carries the direct supply URL with isRedirect set to false.
                Bundle bundle = new Bundle();
                bundle.putString("URL", Constants.home.YTZG_URL);
                bundle.putBoolean("isRedirect", false);
                webViewFragment.setArguments(bundle);
                return webViewFragment;
            }

            //外卖
            if ("lyf://index_cscategory".equals(url)) {
                if (category == null) {
                    category = (Fragment) ARouter.getInstance().build("/classification/CloudStoreClassificationFragment").navigation();
                }
                // Like the web tab, the category fragment gets a new argument bundle on every
                // call.
                Bundle bundle = new Bundle();
                bundle.putBoolean("ISFROMMAINPAGE", true);
                category.setArguments(bundle);
                return category;
            }

            // 其他标记：首页，不设置回调
            if (unionPager == null) {
                unionPager = (Home6Fragment) ARouter.getInstance().build("/home4/Home6Fragment").navigation();
                unionPager.setArguments(getBundle());
            }
            return unionPager;
        }


        if (unionPager == null) {
            unionPager = (Home6Fragment) ARouter.getInstance().build("/home4/Home6Fragment").navigation();
            unionPager.setArguments(getBundle());
            // When home reports it has scrolled and is the visible tab, the first navigator item
            // switches to its top style. Otherwise it is reset.
            unionPager.setFragmentScrollCallback((isScrolled) -> {
                if (isScrolled && unionPager == selectFragment) {
                    bottom_radiogroup.changeFirstViewToTop();
                } else {
                    bottom_radiogroup.resetFirstView();
                }
            });

            // Shows the two-step home guide at most once. It needs home to be the active tab, the
            // network to be connected, and the "home6tip" preference still at its default of -1.
            unionPager.guideCallback = () -> {
                try {
                    int index = PreferencesUtils.getInt("home6tip", -1);
                    if (!isHome4Fragment || !Utils.getApp().isNetConnected || index != -1) {
                        return;
                    }
                    // Marked as shown before inflating, so a failed or cut-short inflate still
                    // never repeats the guide.
                    PreferencesUtils.putInt("home6tip", 1);
                    ViewStub vbGuideOne = findViewById(R.id.vb_guide_one);
                    if (vbGuideOne == null) {
                        return;
                    }
                    // A ViewStub can only be inflated once. After inflation it leaves the
                    // hierarchy and findViewById returns null, which the null checks above cover.
                    View viewStub1 = vbGuideOne.inflate();
                    if (viewStub1 == null) {
                        return;
                    }
                    viewStub1.setPadding(0, statusbarHeight, 0, 0);
                    // Tapping the first overlay hides it and inflates the second, which hides
                    // itself when tapped.
                    viewStub1.setOnClickListener(v -> {
                        v.setVisibility(View.GONE);
                        ViewStub vbGuideTwo = findViewById(R.id.vb_guide_two);
                        if (vbGuideTwo == null) {
                            return;
                        }
                        View inflateView2 = vbGuideTwo.inflate();
                        if (inflateView2 == null) {
                            return;
                        }
                        inflateView2.setPadding(0, statusbarHeight, 0, 0);
                        inflateView2.setOnClickListener(v1 -> v1.setVisibility(View.GONE));
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            };

        }
        return unionPager;

    }

    /**
     * Shared arguments for the home, mine and cart fragments, which flag that they sit inside the
     * main page.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("MainPageUserPadding", 1);
        return bundle;
    }

    /**
     * Builds a bundle holding a fixed page id.
     */
    public Bundle getCMSBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("PAGEID", "1964861502302208");
        return bundle;
    }


    /**
     * 显示tips（小红点 红点 悬浮图标）.
     *
     * @param event tips事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void tipMessage(MainPageTipEvent event) {
        try {
            // Select events move the navigator's highlight. All other events change a tip by type:
            // -1 shows a plain tip, 1 sets a count, and 0 clears it. Other types are ignored.
            if (event.isSelect) {
                bottom_radiogroup.updateTabSelection(event.url);
            } else {
                switch (event.type) {
                    case -1:
                        bottom_radiogroup.setTip(event.url);
                        break;
                    case 1:
                        // The cart tab's count never comes from the event message. It is always
                        // recomputed from the cart sources.
                        if ("lyf://index_shoppingCar".equals(event.url)) {
                            updateShopCartTabCount();
                        } else {
                            // An empty or unparsable message leaves the count at 0, so "0" is
                            // shown. A message of "150" is capped and shown as "99+".
                            int count = 0;
                            if (!TextUtils.isEmpty(event.msg)) {
                                try {
                                    count = Integer.parseInt(event.msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bottom_radiogroup.setTipMsg(event.url, count > 99 ? "99+" : String.valueOf(count));
                        }
                        break;
                    case 0:
                        if ("lyf://index_shoppingCar".equals(event.url)) {
                            updateShopCartTabCount();
                        } else {
                            bottom_radiogroup.clearTipMessage(event.url);
                        }
                        break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 更新购物车tab tip数量 优先判断是否是cloudstore channel
     */
    private void updateShopCartTabCount() {
        try {
            int count = 0;
            // Reads the last sticky channel event. If it marks a cloud store, the store cart count
            // is used, otherwise the mall cache.
            ShopCartChannelEvent shopCartChannelEvent = EventBus.getDefault().getStickyEvent(ShopCartChannelEvent.class);
            if (shopCartChannelEvent != null && shopCartChannelEvent.getCloudStore()) {
                //渠道 店铺
                count = CloudStoreShopCartManager.getInstance().getShopCartCount();
            } else {
                // MALL
                count = ShopCartHelper.getMallShopCountCache();
            }
            // A zero or negative count removes the badge. A count of 120, for example, shows
            // "99+".
            if (count > 0) {
                bottom_radiogroup.setTipMsg("lyf://index_shoppingCar", count > 99 ? "99+" : String.valueOf(count));
            } else {
                bottom_radiogroup.clearTipMessage("lyf://index_shoppingCar");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 改变店铺购物车后 更新Tab数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudStoreShopCartCountEvent(CloudStoreShopCartCountEvent event) {
        updateShopCartTabCount();
    }

    /**
     * 购物车渠道粘性事件
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShopCartChannelEvent(ShopCartChannelEvent event) {
        updateShopCartTabCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results for known request codes to the fragment that started them. Codes 32 and
        // 48 share a route. Any other code goes to the default activity handling.
        Fragment fragment = null;
        switch (requestCode) {
            case 1003:
                fragment = getFragmentByIndex("9");
                break;
            case 1001:
                fragment = unionPager;
                break;
            case 1002:
                fragment = getFragmentByIndex("8");
                break;
            case 32:
            case 48:
                fragment = getFragmentByIndex("lyf://DSContact");
                break;
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 切换Fragment：隐藏当前Fragment，显示或添加目标Fragment.
     *
     * @param to 点击需要切换的 Fragment.
     */
    public void switchFragment(Fragment to) {
        try {
            // Does nothing while the activity is inactive, when the target is null or already
            // selected, or before addFragment has set selectFragment.
            if (bActive && to != selectFragment && to != null && selectFragment != null) {
                FragmentManager fm = getSupportFragmentManager();

                // A fragment already known to the manager is just shown. A new one is added to the
                // center container. In both cases the previous fragment is hidden, not removed, so
                // its state survives tab switches.
                if (to.isAdded() || fm.getFragments().contains(to)) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    if (selectFragment.isAdded()) {
                        transaction.hide(selectFragment);
                    }
                    transaction.show(to).commitAllowingStateLoss();
                } else {
                    FragmentTransaction transaction = fm.beginTransaction();
                    if (selectFragment.isAdded()) {
                        transaction.hide(selectFragment);
                    }
                    transaction.add(R.id.centerlayout, to).commitAllowingStateLoss();
                }

                selectFragment = to;
                // Applies the transaction at once so the next switch sees the target as added.
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加Fragment.
     *
     * @param to 需要切换的 Fragment 用于添加.
     */
    public void addFragment(Fragment to) {

        // Unlike switchFragment it does not hide anything: it only shows or adds the target. That
        // makes it suited to setting the first fragment.
        if (to == null) {
            return;
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (to.isAdded() || fm.getFragments().contains(to)) {
                fm.beginTransaction().show(to).commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.centerlayout, to);
                transaction.commitAllowingStateLoss();
            }
            selectFragment = to;
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void newVersionCallBack(boolean isMust, String title, String url, String content) {
        if (isFinishing()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog();
        dialog.setData(content, isMust, url, title);
        // The back key on a mandatory update finishes the activity and consumes the event. For a
        // mandatory update every other key event leaves the dialog open and returns false, and for
        // an optional update any key event dismisses the dialog and returns false.
        dialog.onKeyListener = (dialog1, keyCode, event) -> {
            try {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (dialog.isMust) {
                        finish();
                        return true;
                    }
                }
                if (!dialog.isMust) {
                    dialog.dismiss();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        };
        dialog.show(getSupportFragmentManager(), "update");
    }


    @Override
    public void onBackPressed() {
        //如果图片浏览器没有被销毁，在 onBackPressed 里优先执行关闭图片浏览器操作
        if (imageWatcherHelper == null || !imageWatcherHelper.handleBackPressed()) {
            // Reached when no image watcher exists or it did not consume the back press.
            exit();
        }
    }

    private void exit() {
        try {
            // The first press, or any press more than 2000 ms after the last toast, only shows a
            // hint. A second press within 2000 ms sends the user to the launcher instead of
            // finishing, so this activity stays alive in the background.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastLibUtils.show(R.string.exit_the_program);
                mExitTime = System.currentTimeMillis();
            } else {
                Intent intentHome = new Intent(Intent.ACTION_MAIN);
                intentHome.addCategory(Intent.CATEGORY_HOME);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentHome);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        // Created lazily on first request and reused after that. onBackPressed checks it for null
        // because it may never be created.
        if (null == imageWatcherHelper) {
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setErrorImageRes(R.drawable.lib_replactimage)
                    .setOnPictureLongPressListenerDefault();
        }
        return imageWatcherHelper;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void getDevicesInfo(boolean b, AppVersionInfo appVersionInfo) {
        try {
            // A version flag of 0 sets the navigator's static version flag and a tip on the user
            // center tab. If the mine fragment is already attached, it is told directly. Any
            // failed or other response clears the static flag.
            if (b && appVersionInfo != null && appVersionInfo.getIsLatestVersion() == 0) {
                LyfBottomNavigator.mHasVersionTips = true;
                bottom_radiogroup.setTip("lyf://index_userCenter");
                if (mine != null && mine.isAdded() && mine instanceof Mine2Fragment) {
                    ((Mine2Fragment) mine).setVersionTips(true);
                }
            } else {
                LyfBottomNavigator.mHasVersionTips = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    long lastTime = System.currentTimeMillis();

    @Override
    protected void onSaveInstanceState(Bundle arg0) {
        super.onSaveInstanceState(arg0);
        // The navigator may be null if initView failed before finding it, so nothing is saved
        // then.
        if (bottom_radiogroup != null) {
            arg0.putString(KEY_SELECTED_TAB_URL, bottom_radiogroup.getSelectUrl());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final String selectedUrl = savedInstanceState.getString(KEY_SELECTED_TAB_URL);
        if (!TextUtils.isEmpty(selectedUrl)) {
            // Posted to the handler so the selection is applied after the restore pass finishes,
            // instead of during it.
            getHandler().post(() -> {
                try {
                    if (bottom_radiogroup != null) {
                        bottom_radiogroup.updateTabSelection(selectedUrl);
                    }
                } catch (Exception exception) {
                    Log.e(TAG, "restore tab error: " + exception.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * tab底部导航原生埋点
     */
    private void gioBottomNavigation(String event, String position, String functionName, String pageId) {
        //实体变量模型
        Map<String, Object> attributesMap = new HashMap<>();
        //【APP底部导航栏按钮】flowArea_var
        attributesMap.put("flowArea_var", "APP底部导航栏按钮");
        //【前置页】pre Tracking_var
        attributesMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        //【菜单位置】position_var
        attributesMap.put("position_var", position);
        //【功能名称】functionName_var
        attributesMap.put("functionName_var", functionName);
        //【活动流程】flowName_var
        attributesMap.put("flowName_var", functionName);
        //【页面id】pageId_var
        attributesMap.put("pageId_var", pageId);
        attributesMap.put("app_name", "示例商城app");
        //【商品id】productId_var
        attributesMap.put("productId_var", "");
        // Sends the tracking event with the built attribute map. The product id is always empty
        // for bottom navigation taps.
        GrowingIOUtils.growingOne(event, attributesMap);
    }
}
