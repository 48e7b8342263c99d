/*
 * Hosts the friends-circle fragment on a full screen. initData builds the fragment through
 * ARouter, passes flags that hide its title and show the send-post entry, and adds it to the
 * content container. The activity also acts as an ImageWatcherHelper.Provider: it creates one
 * Glide-backed image viewer on the first request and returns that same instance afterwards.
 */
package com.telrilor.community.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

import org.greenrobot.eventbus.Subscribe;

public class CircleFriendsActivity extends CommonActivity implements ImageWatcherHelper.Provider{

    /**
     * 预览大图
     */
    private ImageWatcherHelper imageWatcherHelper;
    private BaseFragment fragment;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_layout;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("朋友圈");
    }

    @Override
    public void initData(Context context) {
        // The route must resolve to a BaseFragment, because setArguments and the transaction are
        // called on the result directly.
        fragment = (BaseFragment) ARouter.getInstance()
                .build("/community/CircleFriendsFragment").navigation();
        // 设置参数
        Bundle args = new Bundle();
        args.putBoolean("isHideTitle", true);
        args.putBoolean("isShowSendPost", true);
        fragment.setArguments(args);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go ahead even after state has been saved.
        // executePendingTransactions then runs it at once, so the fragment is attached by the time
        // initData returns.
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment)
                .commitAllowingStateLoss();

        supportFragmentManager.executePendingTransactions();

    }

    /**
     * A post was published, uploaded or deleted: the circle reloads, as the discovery page hands the
     * event on to its circle tab.
     */
    @Subscribe
    public void freshPost(RefreshPost refreshPost) {
        if (refreshPost.isRefreshCommunity && fragment != null) {
            fragment.onActivityResult(1004, Activity.RESULT_OK, null);
        }
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        // The helper is built on the first call and reused after that, so the error image and the
        // default long-press handler are set only once.
        if(imageWatcherHelper == null){
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setErrorImageRes(R.drawable.lib_replactimage)
                    .setOnPictureLongPressListenerDefault();
        }
        return imageWatcherHelper;
    }
}
