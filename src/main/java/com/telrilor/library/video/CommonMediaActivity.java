/*
 * Shows one video full screen in a player fragment obtained from the router, with a long-press
 * action sheet to save, forward or collect it. The nested Builder packs the caller's options into
 * a Bundle and starts this route through ARouter. initView reads those extras back by the same
 * keys, picks one playable address, configures the fragment before adding it to the container, and
 * sends long presses from both the container and the fragment to the shared onLongClick. The
 * address fields set in initView are read later by the sheet handlers, so every sheet action works
 * on the choice made at start-up.
 */
package com.telrilor.library.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.view.dialog.SheetDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

/**
 * This path must equal the string Builder.build navigates to; changing only one of them means the
 * screen is never found.
 */
@Route(path = "/library/CommonMediaActivity")
public class CommonMediaActivity extends CommonActivity implements View.OnClickListener {
    private ImageView media_iv_back;
    /**
     * Assigned only after a playable address was found; it stays null when initView closes the
     * screen early, and onBackPressed handles that case.
     */
    private MedialVideoFragment medialVideoFragment;
    //远程视频地址
    private String videoUrlRemote;
    //本地视频地址
    private String videoUrlLocal;
    //视频后缀
    private String videoExt;
    //当前掌播放的视频地址
    private String playVideoUrl;
    /**
     * Cover image handed to the fragment, and also passed with the collect request.
     */
    private String previewUrl;
    /**
     * Decides whether closing the screen suppresses the exit transition; read from the extras in
     * initView.
     */
    private boolean isActivityAnim = true;
    private CommunityUser userInfo;
    /**
     * Timestamp sent with the collect request; without the extra it becomes the moment this screen
     * was opened.
     */
    private long createTime;

    @Override
    public int bindLayout() {
        return R.layout.common_activity_video_media;
    }

    @Override
    public void initView(Activity activity) {
        // The player fills the screen, so the action bar is hidden and the status bar made
        // see-through before the views are wired.
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {//全屏设置
            mActionBar.hide();
        }
        setStatusBarTransparent();
        media_iv_back = findViewById(R.id.media_iv_back);
        media_iv_back.setOnClickListener(this);
        FrameLayout container = findViewById(R.id.container);
        // Keys must match the ones Builder.build writes exactly; a mismatched key silently yields
        // null or the default given here.
        userInfo = getIntent().getParcelableExtra("VIDEOUSER");
        videoExt = getIntent().getStringExtra("VIDEO_EXT");
        playVideoUrl = getIntent().getStringExtra("VIDEOURL");
        videoUrlRemote = getIntent().getStringExtra("VIDEO_URL_REMOTE");
        videoUrlLocal = getIntent().getStringExtra("VIDEO_URL_LOCAL");
        createTime = getIntent().getLongExtra("CREATETIME", System.currentTimeMillis());
        previewUrl = getIntent().getStringExtra("IMAGEURL");
        //记住从上一个activity中退出的状态
        boolean syncState = getIntent().getBooleanExtra("SYNCSTATE", false);
        //同步音量关联
        boolean syncVoice = getIntent().getBooleanExtra("SYNCVOICE", false);
        //播放器是否循环
        boolean looper = getIntent().getBooleanExtra("LOOPER", true);
        // These defaults only apply when the screen is launched without Builder, which always
        // writes every flag; note Builder defaults SYNCSTATE and SYNCVOICE to true, while here
        // they fall back to false.
        isActivityAnim = getIntent().getBooleanExtra("ACTIVITY_ANIM", true);
        boolean contentAnim = getIntent().getBooleanExtra("CONTENT_ANIM", true);
        boolean mute = getIntent().getBooleanExtra("MUTE", false);

        // Address priority is VIDEOURL, then the local address, then the remote one; for example,
        // with VIDEOURL empty and both others set, the local file is played.
        if (TextUtils.isEmpty(playVideoUrl)) {
            playVideoUrl = videoUrlLocal;
        }
        if (TextUtils.isEmpty(playVideoUrl)) {
            playVideoUrl = videoUrlRemote;
        }
        // With no address at all the screen closes at once, and return skips the fragment setup,
        // leaving medialVideoFragment null.
        if (TextUtils.isEmpty(playVideoUrl)) {
            finish();
            return;
        }
        // Every setting is applied to the fragment before the transaction adds it, so the values
        // are in place when it is attached.
        medialVideoFragment = (MedialVideoFragment) ARouter.getInstance().build("/library/MedialVideoFragment").navigation();
        medialVideoFragment.setVideoUrl(playVideoUrl);
        medialVideoFragment.setImageUrl(previewUrl);
        medialVideoFragment.keepState(syncState);
        medialVideoFragment.keepVoice(syncVoice);
        medialVideoFragment.setLooper(looper);
        medialVideoFragment.setMute(mute);
        medialVideoFragment.setAnim(contentAnim);
        FragmentManager fragmentManager = getSupportFragmentManager();
        //以下代码通过用Fragment添加到FragmentManager通过FragmentTransaction动态添加VideoFragment
        fragmentManager.beginTransaction().add(R.id.container, medialVideoFragment).commitAllowingStateLoss();
        // Runs the pending add right away instead of on a later main-loop pass.
        fragmentManager.executePendingTransactions();
        // Two long-press entry points, the container and the fragment's controller, open the same
        // sheet; the controller argument is not used.
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // onLongClick always returns false, so the long press is never reported as
                // consumed.
                return CommonMediaActivity.this.onLongClick();
            }
        });
        medialVideoFragment.setVideoFragmentOnLongClick(new MedialVideoFragment.VideoFragmentOnLongClick() {
            @Override
            public void onLongClick(BaseVideoController mController) {
                CommonMediaActivity.this.onLongClick();
            }
        });
    }

    /**
     * Rebuilds the sheet on every long press: "save" is always offered, "forward" only to a
     * logged-in user, and "collect" additionally needs userInfo and a remote address. Any
     * exception while building or showing is printed and swallowed; the result is always false.
     */
    private boolean onLongClick() {
        try {
            // No dialog is shown for a screen that is already closing.
            if (isFinishing()) {
                return false;
            }
            SheetDialog.Builder builder = new SheetDialog.Builder(this);
            builder.addSheet("保存到手机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Saving prefers the local file. Otherwise playVideoUrl counts as remote when
                    // it starts with "http" or "HTTP", so "https" matches too, but mixed case like
                    // "Http" does not.
                    if (!TextUtils.isEmpty(videoUrlLocal)) {
                        FileUtils.saveVideoToPic(CommonMediaActivity.this, videoUrlLocal, videoExt);
                    } else {
                        if (playVideoUrl.startsWith("http") || playVideoUrl.startsWith("HTTP")) {
                            // The download reports to the user only through toasts at start, on
                            // failure and on success; progress values are not shown.
                            FileUtils.downloadVideoAndUpdateCreateTime(CommonMediaActivity.this, playVideoUrl, new FileUtils.DownFileCallBack() {
                                @Override
                                public void setProgress(float percent) {

                                }

                                @Override
                                public void start() {
                                    ToastLibUtils.show("开始下载");
                                }

                                @Override
                                public void downLoadError() {
                                    ToastLibUtils.show("下载失败");
                                }

                                @Override
                                public void downLoadSuccess(String filePath) {
                                    ToastLibUtils.show("已保存到相册");
                                }
                            });
                        } else {
                            // An address without the http prefix is treated as a file path and
                            // saved directly.
                            FileUtils.saveVideoToPic(CommonMediaActivity.this, playVideoUrl, videoExt);
                        }
                    }
                }
            });
            // Both forwarding and collecting require a logged-in user.
            if (GlobalUser.INSTANCE.isLogin()) {
                builder.addSheet("转发给好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // One listener is shared by all three forwarding branches and reports the
                        // result as a toast.
                        IMChatService.CallBackListener listener = new IMChatService.CallBackListener() {
                            @Override
                            public void onLoginSuccess() {
                                ToastLibUtils.show("转发成功");
                            }

                            @Override
                            public void onLoginFail(String message) {
                                ToastLibUtils.show("转发失败");
                            }
                        };
                        // With a local copy the file is sent straight away, together with
                        // playVideoUrl as the address.
                        if (!TextUtils.isEmpty(videoUrlLocal)) {
                            ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).
                                    transmitVideo(CommonMediaActivity.this, IMChatService.IM_VIDEO, playVideoUrl
                                            , new File(videoUrlLocal), listener);
                        } else {
                            //远程视频地址(加载过程)
                            if (playVideoUrl.startsWith("http") || playVideoUrl.startsWith("HTTP")) {
                                // Remote-only video is downloaded first; forwarding starts only in
                                // the success callback, using the downloaded file path, so a
                                // failed download forwards nothing.
                                FileUtils.downloadVideoAndUpdateCreateTime(CommonMediaActivity.this, playVideoUrl, new FileUtils.DownFileCallBack() {
                                    @Override
                                    public void setProgress(float percent) {

                                    }

                                    @Override
                                    public void start() {
                                        ToastLibUtils.show("开始下载");
                                    }

                                    @Override
                                    public void downLoadError() {
                                        ToastLibUtils.show("下载失败");
                                    }

                                    @Override
                                    public void downLoadSuccess(String filePath) {
                                        ToastLibUtils.show("已保存到相册");
                                        ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).
                                                transmitVideo(CommonMediaActivity.this, IMChatService.IM_VIDEO, playVideoUrl
                                                        , new File(filePath), listener);
                                    }
                                });
                            } else {
                                ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).
                                        transmitVideo(CommonMediaActivity.this, IMChatService.IM_VIDEO, playVideoUrl
                                                , new File(playVideoUrl), listener);
                            }
                        }
                    }
                });

                // Collecting always uses the remote address, not playVideoUrl, even when a local
                // file is the one playing.
                if (userInfo != null && videoUrlRemote != null) {
                    builder.addSheet("收藏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).
                                    collectionForUser2(CommonMediaActivity.this, IMChatService.IM_VIDEO, userInfo.id, userInfo, createTime, videoUrlRemote, previewUrl, new IMChatService.CallBackListener() {
                                        // The collect result is ignored; the user gets no toast
                                        // either way.
                                        @Override
                                        public void onLoginSuccess() {

                                        }

                                        @Override
                                        public void onLoginFail(String message) {

                                        }
                                    });
                        }
                    });
                }
            }
            // Entries appear in the order the addSheet calls ran: save, forward, collect.
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void initData(Context context) {
    }

    private void setStatusBarTransparent() {
        // Listening for window insets and setting the status bar colour need API 21, so older
        // devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the view apply its default insets, then zeroes only the top one, so content
            // draws under the status bar while left, right and bottom are kept. For example, a 24
            // top inset and a 48 bottom inset become 0 and 48.
            decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0, defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
            });
            // Asks for insets to be dispatched again, so the listener also applies to the window
            // as it is now, not only on the next inset change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public boolean isUseSwipeBack() {
        // Swipe-back is off, so the screen closes only through the back icon or the back key.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; no other view registers this listener.
        if (v == media_iv_back) {
            finish();
            if (!isActivityAnim) {
                // Called right after finish, so it replaces the exit animation with none when
                // activity animation was turned off.
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (medialVideoFragment != null) {
                // The fragment gets the back key first; when it reports that it handled it, the
                // screen stays open.
                if (!medialVideoFragment.onBackPressed()) {
                    finish();
                    if (!isActivityAnim) {
                        overridePendingTransition(0, 0);
                    }
                }
            } else {
                // This branch covers the early exit in initView, where no fragment was created.
                finish();
                if (!isActivityAnim) {
                    overridePendingTransition(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setStatusBar() {
        // Uses the QMUI helper to make the status bar translucent with dark-mode styling.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public void onDestroy() {
        LogUtilsLib.d("App___", "onDestroy");
        super.onDestroy();
    }

    /**
     * Collects launch options through chainable setters, and build starts the screen. By default
     * state and volume are synced, playback loops, sound is on and both animations are enabled.
     */
    public static class Builder {
        private Context context;
        private String videoUrlRemote;
        private String videoUrlLocal;
        private String videoUrl;
        private String imageUrl;
        private String videoExt;
        private CommunityUser communityUser;
        /**
         * Stays 0 unless set, and build always writes it, so a screen started through Builder
         * receives 0 instead of the current-time fallback.
         */
        private long createTime;
        private boolean syncState = true;
        private boolean syncVoice = true;
        private boolean islooper = true;
        private boolean isMute = false;
        private boolean activityAnim = true;
        private boolean contentAnim = true;

        /**
         * The address given here is what build requires; setVideoUrl can replace it later.
         */
        public Builder(Context context, String videoUrl) {
            this.context = context;
            this.videoUrl = videoUrl;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }


        public Builder setVideoUrlRemote(String videoUrlRemote) {
            this.videoUrlRemote = videoUrlRemote;
            return this;
        }


        public Builder setVideoUrlLocal(String videoUrlLocal) {
            this.videoUrlLocal = videoUrlLocal;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }


        public Builder setCommunityUser(CommunityUser communityUser) {
            this.communityUser = communityUser;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setSyncState(boolean syncState) {
            this.syncState = syncState;
            return this;
        }

        public Builder setSyncVoice(boolean syncVoice) {
            this.syncVoice = syncVoice;
            return this;
        }

        public Builder setLooper(boolean islooper) {
            this.islooper = islooper;
            return this;
        }

        public Builder setMute(boolean isMute) {
            this.isMute = isMute;
            return this;
        }


        public Builder setActivityAnim(boolean activityAnim) {
            this.activityAnim = activityAnim;
            return this;
        }

        public Builder setContentAnim(boolean contentAnim) {
            this.contentAnim = contentAnim;
            return this;
        }

        public Builder setVideoExt(String videoExt) {
            this.videoExt = videoExt;
            return this;
        }

        /**
         * Returns silently, without launching, when videoUrl is empty or context is null, even if
         * a local or remote address was set.
         */
        public void build() {
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            if (context == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("VIDEOURL", videoUrl);
            bundle.putString("IMAGEURL", imageUrl);
            // Every option is written, null values included, so the screen never falls back to its
            // own defaults.
            bundle.putParcelable("VIDEOUSER", communityUser);
            bundle.putLong("CREATETIME", createTime);
            bundle.putBoolean("SYNCSTATE", syncState);
            bundle.putBoolean("SYNCVOICE", syncVoice);
            bundle.putBoolean("LOOPER", islooper);
            bundle.putBoolean("MUTE", isMute);
            bundle.putBoolean("CONTENT_ANIM", contentAnim);
            bundle.putBoolean("ACTIVITY_ANIM", activityAnim);
            bundle.putString("VIDEO_URL_REMOTE", videoUrlRemote);
            bundle.putString("VIDEO_URL_LOCAL", videoUrlLocal);
            bundle.putString("VIDEO_EXT", videoExt);
            Postcard postcard = ARouter.getInstance().build("/library/CommonMediaActivity").with(bundle);
            // Asks for no enter animation when activity animation is off; the same flag makes the
            // screen skip its exit animation.
            if (!activityAnim) {
                postcard.withTransition(0, 0);
            }
            // Starts the screen through ARouter with the caller's context.
            postcard.navigation(context);
        }


    }
}
