/*
 * Hosts a video player shared by URL inside this fragment's container, and hands it back to its
 * former owner when the fragment goes away. initView takes the SuVideoView for videoUrl from
 * SeamlessPlayerHelper and detaches it from its current parent. It saves that parent, its
 * controller and its screen scale, then plays the video under a MedialVideoController. Visibility
 * changes pause and resume playback. release, reached from onDestroyView or from onPause while the
 * activity finishes, puts the view back into the saved parent with the old controller. If there
 * was no saved parent, it frees the player through the helper. The URL, image and option setters
 * only take effect if they are called before initView runs.
 */
package com.telrilor.library.video;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.control.impl.MedialVideoController;

public class MedialVideoFragment extends BaseFragment {

    private SuVideoView suVideoView;
    private MedialVideoController medialVideoController;//内容控制器

    /**
     * Set true when this fragment paused playing video because it became hidden, and false when
     * the video was already paused at that moment.
     */
    public boolean isPagePause;
    /**
     * Remembers that the video was already in the paused state when the fragment was hidden, so
     * becoming visible again does not resume it.
     */
    private boolean isUserPause;

    /**
     * Makes release run once, because both onPause (when the activity is finishing) and
     * onDestroyView call it.
     */
    private boolean isRelease;
    /**
     * Parent the shared view had before this fragment took it. It is null when the view was new or
     * detached, and in that case release frees the player instead of returning it.
     */
    private ViewParent lastparent;
    /**
     * Screen scale of the previous owner, saved before initView forces 0 and restored in release.
     */
    private int videoScale;
    private BaseVideoController lastVideoController;

    private String videoUrl;
    private String imageUrl;
    private FrameLayout fl_container;
    /**
     * When false, release resumes playback for the previous owner whatever state this fragment
     * left it in.
     */
    private boolean syncState = true;
    /**
     * When true, the starting mute state is copied from the previous controller instead of the
     * mute field.
     */
    private boolean syncVoice = false;
    private boolean looper = true;
    private boolean mute = false;
    private boolean anim = true;

    private VideoFragmentOnLongClick videoFragmentOnLongClick;


    /**
     * Called on a long press of the video with this fragment's controller.
     */
    public interface VideoFragmentOnLongClick {
        void onLongClick(BaseVideoController baseVideoController);
    }

    public void setVideoFragmentOnLongClick(VideoFragmentOnLongClick videoFragmentOnLongClick) {
        this.videoFragmentOnLongClick = videoFragmentOnLongClick;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public MedialVideoFragment() {
    }

    public void keepState(boolean isKeepState) {
        this.syncState = isKeepState;
    }

    public void keepVoice(boolean isKeepVoice) {
        this.syncVoice = isKeepVoice;
    }

    public void setLooper(boolean looper) {
        this.looper = looper;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    @Override
    public int bindLayout() {
        return R.layout.common_fragment_video_media;
    }

    @Override
    public void initView(View rootView) {
        // Any exception here is only printed, so the fragment can be left with an empty container.
        try {
            fl_container = rootView.findViewById(R.id.container);
            // Repeated calls with the same URL return the same instance, so playback position and
            // state carry over from the screen that used it before.
            suVideoView = SeamlessPlayerHelper.getInstance().getSuVideoView(videoUrl);
            if (getParentFragment()!=null){
                suVideoView.setFullScreenView((ViewGroup) getParentFragment().getView());
            }
            // A view can have only one parent, and addView below would throw if the view were
            // still attached elsewhere.
            ViewParent parent = suVideoView.getParent();
            lastparent = parent;
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(suVideoView);
            }
            // The old controller, scale and parent are captured before anything is replaced,
            // because release needs all three to restore the previous screen.
            lastVideoController = suVideoView.getVideoController();
            videoScale = suVideoView.getScreenScale();
            suVideoView.setScreenScale(0);
            medialVideoController = new MedialVideoController(getContext());
            suVideoView.setVideoController(medialVideoController);
            // Example: with syncVoice false, mute is used. With syncVoice true and a previous
            // controller whose isMute is true, the video starts muted. With syncVoice true and no
            // previous controller, mute is used again.
            if (!syncVoice) {
                medialVideoController.setDefaultVoiceMute(mute);
            } else {
                if (lastVideoController != null) {
                    medialVideoController.setDefaultVoiceMute(lastVideoController.isMute);
                } else {
                    medialVideoController.setDefaultVoiceMute(mute);
                }
            }
            suVideoView.setLooping(looper);
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtil.loadNoReplace(getActivity(), imageUrl, medialVideoController.getThumb());
            }
            suVideoView.setUrl(videoUrl);
            // Playback starts even when the fragment is hidden, and is paused right away, so a
            // later resume in onVisibleToUserChanged continues from here.
            suVideoView.start();
            if (!isVisible()) {
                suVideoView.pause();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            fl_container.addView(suVideoView, params);
            if (anim) {
                // Slides the container from 300 px above its place down to 0 over 300 ms, slowing
                // as it arrives.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(fl_container, "translationY", -300, 0);
                translationY.setDuration(300);
                translationY.setInterpolator(new DecelerateInterpolator());
                translationY.start();
            }

            medialVideoController.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (videoFragmentOnLongClick != null) {
                        videoFragmentOnLongClick.onLongClick(medialVideoController);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // Opening in landscape goes straight to full screen, using the parent fragment's view
            // set above.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                suVideoView.startFullScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // While the parent is being removed, visibility callbacks are ignored so release, not a
        // pause or resume, decides the final state.
        if (getParentFragment() != null && getParentFragment().isRemoving()) {
            return;
        }
        if (isVisibleToUser && getActivity() != null && !getActivity().isFinishing()) {
            if (!isUserPause) {
                if (suVideoView != null) {
                    suVideoView.resume();
                }
            }
        } else {
            // Hidden: pause only if the video is not already paused by the user, and record which
            // case applied.
            if (suVideoView != null && getActivity() != null && !getActivity().isFinishing()) {
                // state 4: paused
                isUserPause = suVideoView.getCurrentPlayState() == 4;
                if (!isUserPause) {
                    isPagePause = true;
                    suVideoView.pause();
                } else {
                    isPagePause = false;
                }
            }
        }
    }

    public boolean onBackPressed() {
        return suVideoView != null && suVideoView.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();

    }

    /**
     * Detaches the shared view from whatever holds it now, which may be this fragment's container
     * or a full-screen parent.
     */
    private void removePlayerFormParent() {
        if (suVideoView != null) {
            final ViewParent parent = suVideoView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(suVideoView);
            }
        }
    }

    private void release() {
        if (isRelease) {
            return;
        }
        removePlayerFormParent();
        // Restores the previous owner: the view goes back with MATCH_PARENT size, and the old
        // controller is shown only if the video is paused. It is then told the current play state
        // and mute state, so its UI matches what happened here.
        if (lastparent != null && lastparent instanceof ViewGroup) {
            if (suVideoView != null) {
                ((ViewGroup) lastparent).addView(suVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (lastVideoController != null) {
                    lastVideoController.hide();
                    if (suVideoView.getCurrentPlayState() == 4) {
                        lastVideoController.show();
                    }
                    suVideoView.setVideoController(lastVideoController);
                    lastVideoController.setPlayerState(suVideoView.getCurrentPlayState());
                    lastVideoController.setPlayState(suVideoView.getCurrentPlayState());
                    lastVideoController.setMute(suVideoView.isMute());
                    if (!syncState) {
                        suVideoView.resume();
                    }
                    suVideoView.setScreenScale(videoScale);
                }
            }
        }
        if (suVideoView != null){
            // Clears the full-screen target so the shared view no longer refers to the parent
            // fragment's view.
            suVideoView.setFullScreenView(null);
        }

        // With no previous parent this fragment was the only user, so the helper releases the
        // player and drops it from its map. The next request for this URL then builds a new view.
        if (suVideoView!= null && lastparent == null){
            SeamlessPlayerHelper.getInstance().release(videoUrl);
        }

        isRelease = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, release runs here instead of waiting for onDestroyView.
        // The isRelease flag turns the later call into a no-op.
        if (getActivity() != null && getActivity().isFinishing()) {
            release();
        }
    }
}
