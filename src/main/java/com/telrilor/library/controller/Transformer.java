/*
 * Contract for moving a short-video view between small, detail and full-screen roles; enterDetail
 * returns the view used inside the given root layout.
 */
package com.telrilor.library.controller;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.view.video.ShortVideoView;

/**
 * 角色转换
 */
public interface Transformer {

    void prepareDetail(ShortVideoView smallView, VideoItem videoItem);

    ShortVideoView enterDetail(ConstraintLayout rootView);

    void enterFullScreen(ShortVideoView videoView);

    void exitFullScreen(ShortVideoView videoView);

}
