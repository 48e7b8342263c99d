/*
 * Plays one video draft full-screen on a loop and offers three actions: back, publish, and trim.
 * The draft arrives as the "VIDEO_DRAFT" parcelable. Without it, the screen closes before any
 * views are set up. Publishing forwards the draft to the publish route and closes this screen.
 * Trimming sends the video path out with request code 2, and the path that comes back replaces the
 * draft's video and clears its cover. The VideoView is created in code and added behind the other
 * views, so onDestroy stops it and detaches it.
 */
package com.telrilor.community.video.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.utils.DensityUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class VideoEditActivity extends CommonActivity {
    private ImageView iv_back;
    private TextView tv_publish;
    private TextView tv_edit;
    private VideoView videoView;
    /**
     * Held only in memory. The trim result changes this object, and publishing passes that changed
     * copy on.
     */
    private VideoDraft videoDraft;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_edit_draft_view;
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void initView(Activity activity) {
        try{
            videoDraft = getIntent().getParcelableExtra("VIDEO_DRAFT");
            if(videoDraft == null){
                finish();
                return;
            }
            ConstraintLayout cl_content = activity.findViewById(R.id.cl_content);
            // Built from the application context and not inflated, so its lifetime is handled by
            // hand in onResume, onStop and onDestroy.
            videoView = new VideoView(getApplicationContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With both top and bottom tied to the
            // parent, the video is centred vertically.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1,-2);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Index 0 puts the video under the back, edit and publish controls.
            cl_content.addView(videoView,0,layoutParams);
            iv_back = activity.findViewById(R.id.iv_back);
            tv_publish = activity.findViewById(R.id.tv_publish);
            tv_edit = activity.findViewById(R.id.tv_edit);
            iv_back.setOnClickListener(this);
            tv_edit.setOnClickListener(this);
            tv_publish.setOnClickListener(this);

            int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            // The status bar is translucent, so content draws beneath it. Pushing the back button
            // down by the bar height plus 6dp keeps it clear of the bar.
            int backTop = statusbarHeight + DensityUtils.dip2px(this,6);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_back.getLayoutParams();
            params.topMargin = backTop;
            iv_back.setLayoutParams(params);

            fixVideoSize();
            videoView.setVideoPath(videoDraft.getVideoPath());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Loops with full volume on both channels and starts as soon as the media is
                    // ready.
                    mp.setLooping(true);
                    mp.setVolume(1,1);
                    mp.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    private void fixVideoSize(){
        try{
            int[] screenSize = QMUIDisplayHelper.getRealScreenSize(this);
            // The height-to-width ratio of the stored draft.
            float whRatio = videoDraft.getVideoHeight() / (float)videoDraft.getVideoWidth();
            // Landscape or square videos fill the screen width, and the height is scaled to match.
            // For example, a 1920x1080 video on a screen 1080 wide gives 1080 × 0.5625 ≈ 607
            // pixels high.
            if(videoDraft.getVideoWidth() >= videoDraft.getVideoHeight()){
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.width = screenSize[0];
                layoutParams.height = (int) (screenSize[0] * whRatio);
                videoView.setLayoutParams(layoutParams);
            } else {
                // Portrait videos are resized only when they are at least 16:9 tall. Any other
                // portrait video keeps the layout set in initView.
                if(whRatio >= 1.7777778f){
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.width = (int) (screenSize[1] / whRatio);
                    layoutParams.height = screenSize[1];
                    videoView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoView != null){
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
            } else if(view == tv_publish){
                if(videoDraft == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("VIDEO_DRAFT",videoDraft);
                // The publish screen gets the draft as it stands now, including any trimmed path,
                // and this screen then closes.
                JumpUtils.toActivity("lyf://publishvideo",bundle);
                finish();
            } else if(view == tv_edit){
                if(videoDraft == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("URL",videoDraft.getVideoPath());
                // Request code 2 is matched in onActivityResult to take the trimmed video back.
                JumpUtils.startActivityForResult(this,2, "lyf://videotrim",bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results that came back without data.
        if(requestCode == 2 && resultCode == RESULT_OK && data != null){
            try{
                String outPath = data.getStringExtra("URL");
                if(!TextUtils.isEmpty(outPath)){
                    // The old cover no longer matches the trimmed video, so it is cleared before
                    // the new path is stored.
                    videoDraft.setCoverPath(null);
                    videoDraft.setVideoPath(outPath);
                    // Playback is stopped before the new path is loaded, and the prepared listener
                    // from initView loops the new video as well.
                    videoView.stopPlayback();
                    videoView.setVideoPath(outPath);
                    videoView.start();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
