/*
 * Hosts the fragment found at the "/community/DiscoveryFragment" route inside fl_content, with
 * flags to hide its title and show post sending. It also hands that screen one lazily built
 * ImageWatcherHelper through the Provider interface.
 */
package com.telrilor.community.discovery.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

public class CommunityActivity extends CommonActivity implements ImageWatcherHelper.Provider {

    /**
     * Null until iwHelper is first called; after that, every caller gets this same instance.
     */
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_layout;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("社区");
    }


    @Override
    public void initData(Context context) {
        // The cast assumes the route resolves to a BaseFragment; any other result fails here,
        // before the arguments are set.
        BaseFragment communityFragment = (BaseFragment) ARouter.getInstance()
                .build("/community/DiscoveryFragment").navigation();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHideTitle", true);
        bundle.putBoolean("isShowSendPost", true);
        communityFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Lets the add go through even after state has been saved, though the transaction may then
        // be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.fl_content, communityFragment).commitAllowingStateLoss();
        // Runs the add at once, so the fragment is attached before initData returns.
        supportFragmentManager.executePendingTransactions();


    }

    @Override
    public ImageWatcherHelper iwHelper() {
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setErrorImageRes(R.drawable.lib_replactimage)  // 加载失败显示的图片
                    .setOnPictureLongPressListenerDefault();  // 查看大图界面里图片长按监听器
        }
        return imageWatcherHelper;
    }
}
