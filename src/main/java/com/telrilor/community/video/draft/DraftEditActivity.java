/*
 * Previews one local video in a looping VideoView and offers the next step for it. The activity
 * opens either with a saved VideoDraft in "VIDEO_DRAFT" (type 1) or with a bare file path in "URL"
 * (type 0), from which it builds a new VideoDraft using the file's own size and duration. type
 * sets the button labels and decides whether the publish and edit buttons open the media selector
 * (request 17), the trimmer (request 2) or the publish page. Results from the selector and the
 * trimmer replace the draft's video path, clear its cover and restart playback.
 */
package com.telrilor.community.video.draft;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.community.R;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

/**
 * 草稿视频编辑
 *
 */
public class DraftEditActivity extends CommonActivity {

    /**
     * Built in code rather than taken from the layout, and removed from its parent in onDestroy.
     */
    private VideoView videoView;
    private VideoDraft videoDraft;
    private ImageView iv_back;
    /**
     * 0 means the draft was built from a path, 1 means an existing draft was passed in; the value
     * is set only in initView.
     */
    private int type;
    private TextView tv_publish,tv_edit,image_cut;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_edit_draft_view;
    }

    @Override
    protected boolean setStatusBar(){
        // The status bar is made translucent, which is why the back and cut buttons get a
        // status-bar-height top margin below.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }


    @Override
    public void initView(Activity activity) {
        try{
            videoDraft = getIntent().getParcelableExtra("VIDEO_DRAFT");
            String url = getIntent().getStringExtra("URL");
            // Neither a draft nor a path means there is nothing to show, so the screen closes at
            // once.
            if(videoDraft == null&&TextUtils.isEmpty(url)){
                finish();
                return;
            }
            else if(videoDraft == null){
                // Only a path that exists and is readable is accepted; otherwise the user gets a
                // toast and the screen closes.
                if(!isReadableLocalVideo(url)){
                    ToastLibUtils.show("视频文件已失效，请重新选择");
                    finish();
                    return;
                }
                type = 0;
                videoDraft = new VideoDraft();
                videoDraft.setVideoPath(url);
                // getVideoWHD returns width, height and duration in milliseconds, or zeros if
                // reading the metadata fails.
                long[] wh = getVideoWHD(url);
                videoDraft.setVideoWidth((int)wh[0]);
                videoDraft.setVideoHeight((int)wh[1]);
                videoDraft.setDuration((int)wh[2]);
            }else{
                if(!isReadableLocalVideo(videoDraft.getVideoPath())){
                    ToastLibUtils.show("草稿视频已失效，请重新选择");
                    finish();
                    return;
                }
                type = 1;
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) activity.findViewById(R.id.cl_content);
            // Created with the application context rather than the activity.
            videoView = new VideoView(this.getApplicationContext());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topToTop = 0;
            params.bottomToBottom = 0;
            // Index 0 puts the video beneath the existing children so the buttons draw over it;
            // parent id 0 on top and bottom centres it vertically.
            constraintLayout.addView(videoView,0,params);
            iv_back = (ImageView) activity.findViewById(R.id.iv_back);
            image_cut = (TextView) activity.findViewById(R.id.image_cut);
            tv_publish = (TextView) activity.findViewById(R.id.tv_publish);
            tv_edit = (TextView) activity.findViewById(R.id.tv_edit);
            iv_back.setOnClickListener(this);
            image_cut.setOnClickListener(this);
            tv_edit.setOnClickListener(this);
            tv_publish.setOnClickListener(this);
            // Status bar height plus 6 dp, applied to the back and cut buttons so they clear the
            // translucent bar.
            int top = QMUIStatusBarHelper.getStatusbarHeight(this)+ DensityUtils.dip2px(this,6);
            if(type == 0){
                tv_publish.setText("重新选");
                tv_edit.setText("选好了");
            }else{
                tv_publish.setText("再次发布");
                tv_edit.setText("编辑视频");
                // The cut button is hidden for an existing draft, whose trimmer is reached through
                // the edit button instead.
                image_cut.setVisibility(View.GONE);
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_back.getLayoutParams();
            lp.topMargin = top;
            iv_back.setLayoutParams(lp);
            lp = (ConstraintLayout.LayoutParams) image_cut.getLayoutParams();
            lp.topMargin = top;
            image_cut.setLayoutParams(lp);
            // Sizes the view from the draft's stored width and height before the path is set, not
            // from the player's own measurements.
            fixVideoSize();
            videoView.setVideoPath(videoDraft.getVideoPath());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback loops at full volume and starts as soon as the file is prepared.
                    mp.setLooping(true);
                    mp.setVolume(1,1);
                    mp.start();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sizes the video view from the draft's height-to-width ratio and the real screen size.
     * Landscape and square videos fill the screen width. Portrait videos taller than the screen
     * also fill the width and let the height run past the screen. Otherwise, portrait videos at
     * 16:9 or taller fill the screen height; for example, on a 1080x2340 screen a 720x1440 video
     * (ratio 2.0) becomes 1170x2340. Shorter portrait videos keep the match-parent width and
     * wrap-content height set in initView.
     */
    private void fixVideoSize(){
        try{
            int[] sc = QMUIDisplayHelper.getRealScreenSize(this);

            float  ratio = (float) videoDraft.getVideoHeight()/videoDraft.getVideoWidth();
            if(videoDraft.getVideoWidth() >= videoDraft.getVideoHeight()){
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.width = sc[0];
                layoutParams.height = (int) (sc[0] * ratio);
                videoView.setLayoutParams(layoutParams);
            }else{
                if(ratio > (float)sc[1]/(float) sc[0]){
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.width = sc[0];
                    layoutParams.height = (int) (layoutParams.width * ratio);
                    videoView.setLayoutParams(layoutParams);
                }else if(ratio >= 16f/9){
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.height = sc[1];
                    layoutParams.width = (int) (layoutParams.height / ratio);
                    videoView.setLayoutParams(layoutParams);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void initData(Context context) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is null if initView returned early, so every lifecycle hook checks for it.
        if(videoView!=null){
            videoView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(videoView!=null){
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoView!=null){
            // Playback is stopped before the view is detached, so the player is released while the
            // view is still in place.
            videoView.stopPlayback();
            if(videoView.getParent() instanceof ViewGroup){
                ((ViewGroup)videoView.getParent()).removeView(videoView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try{
            if(view == iv_back){
                finish();
            }else if(view == tv_publish){
                // For a draft built from a path, this button reselects a video: the selector is
                // asked for videos of at least 3000 ms, and its answer returns under request code
                // 17.
                if(type==0){
                    Bundle bundle = new Bundle();
                    bundle.putLong("video_min_length", 3000L);
                    bundle.putInt("ContainsVideo",2);
                    JumpUtils.startActivityForResult(
                        this,
                        17,
                        "lyf://mediainfosingleselector",
                        bundle);
                }else{
                    // Republishes the existing draft, with the draft list named as the originating
                    // page, and closes this screen.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("VIDEO_DRAFT", videoDraft);
                    bundle.putString("FROMPAGE","lyf://draftlist");
                    JumpUtils.toActivity("lyf://publishvideo", bundle);
                    finish();
                }
            }
            else if(view == tv_edit){
                // Sends the newly built draft on to the publish page, naming the selector as the
                // originating page.
                if(type==0){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("VIDEO_DRAFT", videoDraft);
                    bundle.putString("FROMPAGE", "lyf://mediainfosingleselector");
                    JumpUtils.toActivity("lyf://publishvideo", bundle);
                    finish();
                }else{
                    // The trimmer's result comes back under request code 2 and replaces the video
                    // path along with its size and duration.
                    Bundle bundle = new Bundle();
                    bundle.putString("URL",videoDraft.getVideoPath());
                    JumpUtils.startActivityForResult(this, 2,
                        "lyf://videotrim", bundle);
                }
            }
            else if(view == image_cut){
                if(videoDraft == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("URL",videoDraft.getVideoPath());
                JumpUtils.startActivityForResult(this, 2,
                        "lyf://videotrim", bundle);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int resultId, int resultCode,Intent data) {
        super.onActivityResult(resultId, resultCode, data);
        try{
            if (resultId == 17 && resultCode == RESULT_OK&&null != data) {
                MediaInfo mediaInfo = data.getParcelableExtra("select_result");
                if (mediaInfo != null) {
                    String url = mediaInfo.getPath();
                    if(url==null) return;
                    if(!isReadableLocalVideo(url)){
                        ToastLibUtils.show("视频文件已失效，请重新选择");
                        return;
                    }
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(url);
                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mediaMetadataRetriever.release();
                    // Throws if the file reports no duration; the catch below then drops the
                    // selection without a message.
                    long len = Long.parseLong(duration);
                    // Videos of 91000 ms or more go to the trimmer before they are used; for
                    // example, 95000 is trimmed first and 60000 is used directly.
                    if(len>=1000*91){
                        Bundle bundle = new Bundle();
                        bundle.putString("URL",url);
                        JumpUtils.startActivityForResult(this, 2,
                             "lyf://videotrim", bundle);
                    }else{
                        // The old cover belongs to the previous video, so it is cleared along with
                        // the path swap.
                        videoDraft.setCoverPath(null);
                        videoDraft.setVideoPath(url);
                        long[] wh = getVideoWHD(url);
                        videoDraft.setVideoWidth((int)wh[0]);
                        videoDraft.setVideoHeight((int)wh[1]);
                        videoDraft.setDuration((int)wh[2]);
                        videoView.stopPlayback();
                        videoView.setVideoPath(url);
                        // Run again because the new file may have a different shape than the one
                        // shown before.
                        fixVideoSize();
                        videoView.start();
                    }
                }
            }else if(resultId == 2 && resultCode == RESULT_OK&&null != data) {
                // The path, width, height and duration are taken from the trimmed file, and the
                // view is resized to match.
                String url = data.getStringExtra("URL");
                if(!TextUtils.isEmpty(url)){
                    videoDraft.setCoverPath(null);
                    videoDraft.setVideoPath(url);
                    long[] wh = getVideoWHD(url);
                    videoDraft.setVideoWidth((int)wh[0]);
                    videoDraft.setVideoHeight((int)wh[1]);
                    videoDraft.setDuration((int)wh[2]);
                    videoView.stopPlayback();
                    videoView.setVideoPath(url);
                    fixVideoSize();
                    videoView.start();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns {width, height, durationMs} in displayed orientation. For a rotation of 90 or 270
     * the raw values are swapped, so a 1920x1080 stream stored with rotation 90 yields {1080,
     * 1920, duration}. The array is filled only after every parse succeeds, so any failure leaves
     * all three values at zero.
     */
    private long[] getVideoWHD(String filePath){
        long[] ret = new long[3];
        try{
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(filePath);
            String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotation =  mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mediaMetadataRetriever.release();
            long len = Long.parseLong(duration);
            int width,height;
            if("90".equals(rotation)||"270".equals(rotation)){
                width =  Integer.parseInt(h);
                height = Integer.parseInt(w);
            }else{
                width =  Integer.parseInt(w);
                height = Integer.parseInt(h);
            }
            ret[0] = width;
            ret[1] = height;
            ret[2] = len;
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Accepts only plain file paths; true only when the file exists and this process can read it.
     */
    private boolean isReadableLocalVideo(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File f = new File(path);
        if(f.exists()&&f.canRead()){
            return true;
        }
        return false;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that audio service lookups return the application-level
        // service, while every other lookup goes to the normal context.
        super.attachBaseContext(new ContextWrapper(newBase){
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }
}
