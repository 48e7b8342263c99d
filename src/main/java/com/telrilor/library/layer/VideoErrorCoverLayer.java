/*
 * Shows a full-area error view only when event 113 carries an engine Error whose code is -30001.
 * Every other subscribed event, and event 113 with any other error or none, hides it. refresh
 * hides it again when the layer is reused. It stacks at z-index 1200 and always reports events as
 * handled.
 */
package com.telrilor.library.layer;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrilor.library.R;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：当播放遇到异常时覆盖整个短视频显示区域
 */
public class VideoErrorCoverLayer extends BaseVideoLayer {

    private View view;

    private ArrayList<Integer> mSupportEvents = new ArrayList<Integer>() {
        {
            //视频播放错误
            add(113);
            add(100);
            add(112);
            add(110);
            add(111);
        }
    };

    public VideoErrorCoverLayer() {
    }


    @Override
    public Pair<View, RelativeLayout.LayoutParams> onCreateView(Context context, LayoutInflater parent) {
        // Inflated with a null root, so the layout's own root params are dropped and the returned
        // MATCH_PARENT params apply instead.
        view = parent.inflate(R.layout.common_short_video_error_cover,null);
        return new Pair<View, RelativeLayout.LayoutParams>(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 复用层，需要重置初始状态
     */
    @Override
    public void refresh() {
        LogUtilsLib.i("VideoErrorCoverLayer", "refresh");

        // Depends on onCreateView having run first, since view is assigned there.
        view.setVisibility(View.GONE);
    }

    @Override
    public List<Integer> getSupportEvents() {
        return mSupportEvents;
    }

    @Override
    public boolean handleVideoEvent(IVideoLayerEvent event) {
        // The param is cast to an engine Error before the type is checked, but only event 113 uses
        // it.
        com.ss.ttvideoengine.utils.Error error = (com.ss.ttvideoengine.utils.Error)event.getParam();
        int type = event.getType();
        LogUtilsLib.i("VideoErrorCoverLayer", "handleVideoEvent: type = " + type);
        if(type == 113){
            if(error != null && error.code == -30001){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }else{
            view.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public int getZIndex() {
        return 1200;
    }

}
