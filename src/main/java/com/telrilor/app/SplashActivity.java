/*
 * Shows the launch screen, picks which backend environment the app talks to, and then routes to
 * the guide, advertisement or main screen. onCreate loads the environment list from the bundled
 * asset debug_env.json. In online mode it stores entry 4's PHP URL, Java host and key in
 * preferences, points Retrofit at that host, starts the config-init request, and plays a fade
 * whose end calls loadMainUi. Otherwise a debug panel is shown, and tapping one of its seven rows
 * selects the environment by index before calling loadMainUi. The permission callbacks relay
 * through PermissionsDispatcher and start location updates once fine location is granted.
 */
package com.telrilor.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.amap.LocationManager;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.AdvertisementActivity;
import com.telrilor.app.api.Slag;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.php.DebugEnvEntity;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.utils.HomeInitCache;
import com.telrilor.app.utils.PrefrenceKey;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.view.GuideGalleryView;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.permission.PermissionListener;
import com.telrilor.lyfframework.permission.PermissionsDispatcher;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umaman.telrilor.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStreamReader;
import java.util.List;

import rx.functions.Action1;

/**
 * 开屏加载画面
 */
public class SplashActivity extends ActionBarActivity implements GuideGalleryView.OnGuideHideListener, PermissionListener {
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;


    /**
     * Environments parsed from the asset, in the same order as the panel rows: 0 dev, 1 beta, 2
     * test, 3 release, 4 touch, 5 menasor, 6 pre. It is null if parsing threw, and it is cleared
     * in onDestroy.
     */
    List<DebugEnvEntity> entityList;
    @Bind(R.id.betaChose)
    TextView         mBetaChose;
    @Bind(R.id.betaEvn)
    RelativeLayout mBetaEvn;
    @Bind(R.id.testChoose)
    TextView         mTestChoose;
    @Bind(R.id.testEnv)
    RelativeLayout mTestEnv;
    @Bind(R.id.releaseChose)
    TextView         mReleaseChose;
    @Bind(R.id.releaseEnv)
    RelativeLayout mReleaseEnv;
    @Bind(R.id.touchChose)
    TextView         mTouchChose;
    @Bind(R.id.touchEnv)
    RelativeLayout mTouchEnv;
    @Bind(R.id.debugView)
    RelativeLayout   mDebugView;
    @Bind(R.id.gallery)
    GuideGalleryView mGallery;
    @Bind(R.id.rl_root)
    RelativeLayout mRlRoot;
    @Bind(R.id.devChose)
    TextView         mDevChose;
    @Bind(R.id.devEvn)
    RelativeLayout mDevEvn;
    @Bind(R.id.menasorChose)
    TextView         mMenasorChose;
    @Bind(R.id.menasorEnv)
    RelativeLayout mMenasorEnv;
    @Bind(R.id.preChose)
    TextView         mPreChose;
    @Bind(R.id.preEnv)
    RelativeLayout mPreEnv;


    /**
     * Time in milliseconds of the last accepted environment tap. It starts at 0, so the first tap
     * always passes the 500 ms check.
     */
    long mTimeRecord = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        getActionTitleBar().hide();
        TalkingdataHelp.init();
        MobclickAgent.setDebugMode(false);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        prefetchToBitmapCache();//预先缓存图片
        // Both branches below index into this list, so it must be loaded first.
        entityList = getEnvFromInsideApk(this);
        mGallery.setGuideHideListener(this);
        mCommonTvHorizontalNumber1.setText("当前版本 V4.3.4");
        // PrefrenceKey.ONLINE fixes the environment to entry 4 (the touch row). When it is false,
        // the user chooses the environment.
        if (PrefrenceKey.ONLINE) {
            //发版时候将数据变成正式数据
            mDebugView.setVisibility(View.GONE);
            PreferenceUtils.edit().putString("php_url", entityList.get(4)
                    .getEnvAPIUrl()
            ).apply();
            PreferenceUtils.edit().putString(PrefrenceKey.JAVA_HOST, entityList.get(4)
                    .getEnvJavaAPIUrl()
            ).apply();
            PreferenceUtils.edit().putString("628F7643F52B6D6C34ACCAD8", entityList.get(4)
                    .getKey()
            ).apply();
            // The chooser sets this flag to false while it switches environments, then back to
            // true before leaving. Online mode only ever writes true.
            PreferenceUtils.edit().putBoolean("eve_change_read_cache", true).apply();
            // The URL is read back from preferences, with the entry's own URL as the fallback, so
            // the value just written is what Retrofit uses.
            Retrofit.setBaseUrl(PreferenceUtils.getString(PrefrenceKey.JAVA_HOST, entityList.get(4).getEnvJavaAPIUrl()));
            // The request runs asynchronously, and navigation after the fade does not wait for it.
            initHomeInit();
            initAnim();
        } else {
            //如果是调试模式环境采用这种策略
            mDebugView.setVisibility(View.VISIBLE);
            // This path never starts initAnim, so the splash stays until a row is tapped.
            showChooseEnvDialog();
        }

    }

    /**
     * Posts an empty BaseEntity to configInit. Only a success callback is attached, so nothing is
     * written here when the request fails.
     */
    private void initHomeInit() {
        BaseEntity entity = new BaseEntity();
        Retrofit retrofit = new Retrofit();
        retrofit.create(Slag.class).configInit(entity).onSuccess(new Action1() {
            @Override
            public void call(Object o) {
                // The raw JSON is stored even when parsing yields null. Only a non-null parse
                // result reaches HomeInitCache.
                final String json = (String) o;
                PreferenceUtils.edit().putString("home_init_crash", json).apply();
                HomeInitEntity entity = GsonUtils.fromJson(json, HomeInitEntity.class);
                if (entity != null) {
                    HomeInitCache.saveCache(SplashActivity.this, entity);
                }
            }
        }).execute();

    }

    /**
     * JPush is told about each resume and pause, paired with the activity lifecycle.
     */
    @Override public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

    }

    @Override public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * loading 画面动画
     */
    private void initAnim() {
        // Fades the root view's alpha from 0.5 to 1.0 over 500 ms. Navigation happens only in
        // onAnimationEnd.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlRoot, "alpha", 0.5f, 1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadMainUi();
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * The guide shows once per guide version. If the stored value is not "434" (the default is
     * "0"), the new version is written before the gallery opens, so the next launch skips the
     * guide. The gallery then leaves through guideHide rather than finish.
     */
    private void loadMainUi() {
        String guideVersion = PreferenceUtils.getString("show_guide_version", "0");
        if (!"434".equals(guideVersion)) {
            PreferenceUtils.edit().putString("show_guide_version", "434").apply();
            mGallery.setVisibility(View.VISIBLE);
            mGallery.showGuideGallery();
        } else {
            String turnon = PreferenceUtils.getString("advertisement_turnon", "");
            String imageurl = PreferenceUtils.getString("advertisement_imageurl", "");
            // The ad screen opens only when the flag equals "1", the URL is non-empty, and Fresco
            // already has the image on disk. For example, a flag of "1" with an image still
            // downloading falls through to MainActivity.
            if (!TextUtils.isEmpty(turnon) && !TextUtils.isEmpty(imageurl) && turnon.equals("1") && FrescoUtils.isInDisk(imageurl)) {
                Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * 本地json提取params
     */
    private static List<DebugEnvEntity> getEnvFromInsideApk(Context context) {
        // Returns null when opening or parsing the asset throws; the exception is only printed.
        // The reader is closed by try-with-resources.
        List<DebugEnvEntity> entityList = null;
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("debug_env.json"))) {
            entityList = (new Gson())
                    .fromJson(reader, new TypeToken<List<DebugEnvEntity
                            >>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * 显示调试界面
     */
    private void showChooseEnvDialog() {
        // Captured once when the panel opens. Every tap compares against this snapshot, not
        // against what an earlier tap wrote.
        final String host = PreferenceUtils.getString(PrefrenceKey.JAVA_HOST, "");
        mDebugView.setVisibility(View.VISIBLE);
        // Index i holds the marker view for panel row i, matching the positions assigned in the
        // switch below.
        final View[] chooseViewList = {mDevChose, mBetaChose, mTestChoose, mReleaseChose, mTouchChose, mMenasorChose, mPreChose};
        final View.OnClickListener chooseEnvClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {

                //快捷触发事件检测
                if (System.currentTimeMillis() - mTimeRecord < 500) {
                    return;
                }
                mTimeRecord = System.currentTimeMillis();
                // Stays 0 (dev) if the clicked id matches no case.
                int position = 0;
                switch (v.getId()) {
                    case R.id.devEvn:
                        position = 0;
                        break;
                    case R.id.betaEvn:
                        position = 1;
                        break;
                    case R.id.testEnv:
                        position = 2;
                        break;
                    case R.id.releaseEnv:
                        position = 3;
                        break;
                    case R.id.touchEnv:
                        position = 4;
                        break;
                    case R.id.menasorEnv:
                        position = 5;
                        break;
                    case R.id.preEnv:
                        position = 6;
                        break;
                }
                // Leaves only the tapped row's marker visible.
                for (int i = 0; i < chooseViewList.length; i++) {
                    if (chooseViewList[i] != null) {
                        chooseViewList[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
                    }
                }
                // Switching happens only when the chosen Java host differs from the stored one. It
                // rewrites the three values, updates Retrofit, logs out, reruns config init and
                // resets SHOW_NEWUSER_VERSION to "0". Choosing the current environment skips all
                // of this and just proceeds.
                if (!host.equals(entityList.get(position).getEnvJavaAPIUrl())) {
                    PreferenceUtils.edit().putString("php_url", entityList.get(position).getEnvAPIUrl()).apply();
                    PreferenceUtils.edit().putString(PrefrenceKey.JAVA_HOST, entityList.get(position).getEnvJavaAPIUrl()).apply();
                    PreferenceUtils.edit().putString("628F7643F52B6D6C34ACCAD8", entityList.get(position).getKey()).apply();
                    PreferenceUtils.edit().putBoolean("eve_change_read_cache", false).apply();
                    Retrofit.setBaseUrl(PreferenceUtils.getString(PrefrenceKey.JAVA_HOST, entityList.get(position).getEnvJavaAPIUrl()));
                    LoginHelper.loginOut();
                    //重置初始化接口
                    initHomeInit();
                    PreferenceUtils.edit().putString("SHOW_NEWUSER_VERSION", "0").apply();
                }
                // Set to true in both cases, so the false written above only lasts for the
                // duration of this handler.
                PreferenceUtils.edit().putBoolean("eve_change_read_cache", true).apply();
                mDebugView.setVisibility(View.GONE);
                loadMainUi();
            }
        };
        // Marks the row whose Java URL equals the stored host. When nothing matches, for example
        // with the empty default on first run, every marker is hidden. List index i addresses
        // chooseViewList[i].
        for (int i = 0; i < entityList.size(); i++) {
            if (host.equals(entityList.get(i).getEnvJavaAPIUrl())) {
                chooseViewList[i].setVisibility(View.VISIBLE);
            } else {
                chooseViewList[i].setVisibility(View.GONE);
            }
        }
        // All seven rows share one listener, which tells them apart by view id.
        mDevEvn.setOnClickListener(chooseEnvClickListener);
        mBetaEvn.setOnClickListener(chooseEnvClickListener);
        mTestEnv.setOnClickListener(chooseEnvClickListener);
        mReleaseEnv.setOnClickListener(chooseEnvClickListener);
        mTouchEnv.setOnClickListener(chooseEnvClickListener);
        mMenasorEnv.setOnClickListener(chooseEnvClickListener);
        mPreEnv.setOnClickListener(chooseEnvClickListener);
    }

    /**
     * Called by the gallery when the guide is dismissed. It always goes to MainActivity and never
     * to the advertisement screen.
     */
    @Override public void guideHide() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings before the list is dropped.
        ButterKnife.unbind(this);
        //destroy 内存
        if (entityList != null) {
            entityList.clear();
            entityList = null;
        }
    }

    @Override public boolean isSupportSwipeBack() {
        return false;
    }


    /**
     * Passes this activity as the listener, so the outcomes arrive in the onPermissions* methods
     * below.
     */
    private void checkPermissions(int requestCode, String[] requestPermissions) {
        PermissionsDispatcher.checkPermissions(SplashActivity.this, requestCode, this, requestPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the system result onto the listener callbacks of this class.
        PermissionsDispatcher.onRequestPermissionsResult(SplashActivity.this, requestCode, permissions, grantResults, this);
    }

    /**
     * Checks every granted name case-insensitively. A granted ACCESS_FINE_LOCATION starts
     * LocationManager with this activity.
     */
    @Override public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
        if (null != permissions && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                    //定位权限请求成功
                    LocationManager.getInstance().initLoaction(this);
                }
                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i])) {

                }
            }
        }
    }

    @Override public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {

    }

    /**
     * When a rationale is due, the same non-empty permissions are requested again with the same
     * request code.
     */
    @Override public void onShowRequestPermissionRationale(int requestCode, boolean showRequestPermission, String... permissions) {
        if (null != permissions && permissions.length > 0) {
            PermissionsDispatcher.requestPermissions(SplashActivity.this, requestCode, permissions);
        }
    }

    @Override public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions) {

    }

    //预先缓存数据
    public void prefetchToBitmapCache() {
        String imageurl = PreferenceUtils.getString("advertisement_imageurl", "");
        if (!TextUtils.isEmpty(imageurl)) {
            FrescoUtils.fetchToBitmapCache(imageurl);
        }

    }
}
