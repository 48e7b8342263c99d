/*
 * Shows the discovery main fragment, looked up through ARouter, in an activity with a translucent
 * status bar. It also serves as the ImageWatcherHelper provider for the content it hosts. iwHelper
 * returns null until initView has created the helper. The activity opts out of AutoSize adaptation
 * through CancelAdapt and forces its resources back to the default configuration.
 */
package com.telrilor.community.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 包含DiscoveryMainFragment
 */
public class DiscoveryMainActivity extends CommonActivity implements ImageWatcherHelper.Provider , CancelAdapt {
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_discovery;
    }

    @Override
    public void initView(Activity activity) {
        int statusBarHeight = StatusBarUtil.calcStatusBarHeight(this);
        // The status bar height lets the image viewer offset for the translucent bar set in
        // setStatusBar; lib_replactimage is shown when an image fails to load.
        imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(statusBarHeight)
                .setErrorImageRes(R.drawable.lib_replactimage);
    }

    @Override
    public void initData(Context context) {
        Fragment fragment;

        Bundle data = new Bundle();
        // hindBackIcon is set to false and handed to the fragment through the route's bundle.
        data.putBoolean("hindBackIcon", false);
        // navigation returns Object, so the route must resolve to an androidx Fragment or this
        // cast fails.
        fragment = (Fragment) ARouter.getInstance().
                build("/community/DiscoveryMainFragment")
                .with(data).navigation();

        // commitAllowingStateLoss commits even after the activity state is saved, at the cost of
        // losing the transaction if the activity is later restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh Configuration reset by setToDefaults, with fontScale 1, is applied on every
        // call, so the system font-size setting does not scale this activity's text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar see-through so content draws beneath it, which is why initView
        // passes the status bar height to the image viewer.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        return imageWatcherHelper;
    }
}
