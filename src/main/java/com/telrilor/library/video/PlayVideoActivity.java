/*
 * Full-screen player activity for one video. The static start method packs the URL, preview image,
 * poster id, creation time and poster's name, sex and avatar into extras. initView reads them
 * back, builds a StandardVideoController and either a FullScreenVideoView or a plain SuVideoView,
 * then starts looping playback with in-memory progress. A long press opens a sheet to save the
 * video. For logged-in users the sheet can also forward it to a friend or collect it, through an
 * IMChatService found by ARouter. The activity's pause, resume, destroy and back events are passed
 * straight to the video view.
 */
package com.telrilor.library.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.Constants;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.control.impl.FullScreenVideoView;
import com.telrilor.library.video.control.impl.StandardVideoController;
import com.telrilor.library.video.manager.impl.ProgressManagerMemory;
import com.telrilor.library.view.dialog.SheetDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

public class PlayVideoActivity extends CommonActivity {

    private String videoUrl;
    private SuVideoView mVideoView;
    private String previewUrl;
    private String userid;
    private String nickname;
    private String sex;
    private String avatarUrl;
    private CommunityUser userinfo;
    private long createTime;

    /**
     * userinfo must be non-null, because its fields are read here. Title, live, full-screen and
     * local flags are not put into the intent, so with this method they take their defaults in
     * initView.
     */
    public static void start(Activity activity, String videoUrl, String previewUrl,String userid, long createTime, CommunityUser userinfo) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("Video_Url", videoUrl);
        intent.putExtra("Image_Url", previewUrl);
        intent.putExtra("userid", userid);
        intent.putExtra("createTime", createTime);
        intent.putExtra("nickname", userinfo.nickname);
        intent.putExtra("sex", userinfo.sex);
        intent.putExtra("avatarUrl", userinfo.avatarUrl);
        activity.overridePendingTransition(0,0);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.lib_activity_playvideo;
    }

    /**
     * From Lollipop on, sets the top system inset to 0 and makes the status bar transparent, so
     * the content draws under it. requestApplyInsets makes the listener take effect right away.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new android.view.View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The default handling runs first, and only the top inset of its result is
                    // replaced. Left, right and bottom stay as the system set them.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void initView(Activity baseActivity) {
        try {
            setStatusBarTransparent();
            QMUIStatusBarHelper.setStatusBarDarkMode(PlayVideoActivity.this);
            videoUrl = getIntent().getStringExtra("Video_Url");
            userid = getIntent().getStringExtra("userid");
            // If no creation time was passed, the current time is used.
            createTime = getIntent().getLongExtra("createTime",System.currentTimeMillis());
            nickname = getIntent().getStringExtra("nickname");
            sex = getIntent().getStringExtra("sex");
            avatarUrl = getIntent().getStringExtra("avatarUrl");
            // The poster is rebuilt from the flat extras because start passes its fields one by
            // one, not the object.
            userinfo = new CommunityUser();
            userinfo.id = userid;
            userinfo.nickname = nickname;
            userinfo.sex = sex;
            userinfo.avatarUrl = avatarUrl;
            previewUrl = getIntent().getStringExtra("Image_Url");
            // The title is read as a Serializable and cast, so it must have been put in as a
            // String or be absent.
            String title = (String) getIntent().getSerializableExtra(Constants.library.video_name);
            boolean isalive = getIntent().getBooleanExtra(Constants.library.video_isalive, false);
            boolean isFull = getIntent().getBooleanExtra(Constants.library.video_isFull, false);
            boolean isLocal = getIntent().getBooleanExtra(Constants.library.video_isLocal, false);
            FrameLayout container = findViewById(R.id.container);
            StandardVideoController controller = new StandardVideoController(this);
            if (isalive) {
                controller.setLive();
            }
            controller.setTitle(title);
            // The full-screen flag chooses which view class is created. Everything after this
            // works the same for both.
            if (isFull) {
                mVideoView = new FullScreenVideoView(this);
            } else {
                mVideoView = new SuVideoView(this);
            }
            if (!TextUtils.isEmpty(previewUrl)) {
                GlideUtil.load(this, previewUrl, controller.getThumb());
            }
            mVideoView.setVideoController(controller);
            mVideoView.setLooping(true);
            // isLocal tells the view whether videoUrl is a local path or a remote address.
            mVideoView.setUrl(videoUrl, isLocal);
            mVideoView.setProgressManager(new ProgressManagerMemory());
            mVideoView.start();
            container.addView(mVideoView);
            controller.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // A long press during finishing shows no dialog.
                        if (isFinishing()) {
                            return false;
                        }
                        SheetDialog.Builder builder = new SheetDialog.Builder(PlayVideoActivity.this);
                        builder.addSheet("保存到手机", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // "Save to phone" downloads the video and reports start, failure
                                // and success with toasts. Progress updates are ignored.
                                FileUtils.downloadVideoAndUpdateCreateTime(PlayVideoActivity.this, videoUrl, new FileUtils.DownFileCallBack() {
                                    @Override
                                    public void start() {
                                        ToastLibUtils.show("开始下载视频");
                                    }

                                    @Override
                                    public void downLoadError() {
                                        ToastLibUtils.show("保存至相册失败");
                                    }

                                    @Override
                                    public void downLoadSuccess(String fileLocalPath) {
                                        LogUtilsLib.d("App___", "download video success " + fileLocalPath);
                                        ToastLibUtils.show("已保存到相册");
                                    }
                                    @Override
                                    public void setProgress(float progress) {

                                    }
                                });
                            }
                        });
                        // Forwarding and collecting appear only for a logged-in user, so a guest
                        // sees just the save entry.
                        if (GlobalUser.INSTANCE.isLogin()) {
                            builder.addSheet("转发给好友", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    FileUtils.downloadVideoAndUpdateCreateTime(PlayVideoActivity.this, videoUrl, new FileUtils.DownFileCallBack() {
                                        @Override
                                        public void start() {
                                            ToastLibUtils.show("开始下载视频");
                                        }
                                        @Override
                                        public void downLoadError() {
                                            ToastLibUtils.show("下载视频失败");
                                        }
                                        @Override
                                        public void downLoadSuccess(String fileLocalPath) {
                                            LogUtilsLib.d("App___", "download video success " + fileLocalPath);
                                            ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).transmitVideo(PlayVideoActivity.this, IMChatService.IM_VIDEO, videoUrl, new File(fileLocalPath), new IMChatService.CallBackListener() {
                                                @Override
                                                public void onLoginSuccess() {

                                                }

                                                @Override
                                                public void onLoginFail(String s) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void setProgress(float progress) {

                                        }
                                    });
                            }
                            });
                            builder.addSheet("收藏", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ((IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()).collectionForUser2(PlayVideoActivity.this, IMChatService.IM_VIDEO, userid,userinfo,createTime, videoUrl, previewUrl, new IMChatService.CallBackListener() {
                                        @Override
                                        public void onLoginSuccess() {

                                        }

                                        @Override
                                        public void onLoginFail(String s) {

                                        }
                                    });
                                }
                            });
                        }
                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed, as in the fragment player.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mVideoView is set only inside initView's try block. These lifecycle calls assume it was
        // created.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees this activity's own player. This view was created here, not taken from
        // SeamlessPlayerHelper.
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance at the back press, and the activity closes only when the
        // view returns false.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData(Context context) {

    }
}
