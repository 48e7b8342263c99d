/*
 * Camera setup overlay inflated from its own layout: a seek bar, beautView and a confirm-start
 * text, whose events are forwarded to one CameraSetListener. The constructor only inflates and
 * looks up views. Handlers are wired only after initLiveListener is called, and each handler
 * checks the listener for null at event time, so setCameraSetListener may be called before or
 * after.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrilor.live.R;

public class LiveCameraSetView extends RelativeLayout {

    private Context mContext;
    private SeekBar seekBar;
    private LinearLayout beautView;
    private TextView confirmStartTv;
    private CameraSetListener mListener;


    /**
     * Only the attribute-set constructor exists, so the view is created from a layout or with an
     * explicit AttributeSet.
     */
    public LiveCameraSetView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initViews();
    }

    public void setCameraSetListener(CameraSetListener cameraSetListener){
        mListener = cameraSetListener;
    }


    void initViews(){
        LayoutInflater.from(mContext).inflate(R.layout.living_camera_set_layout,this);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        beautView = (LinearLayout) findViewById(R.id.beaut_view);
        confirmStartTv = (TextView) findViewById(R.id.confirm_start_camera_tv);
    }

    public void initLiveListener(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(mListener!=null){
                    mListener.onSeekbarChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        beautView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    // Clicking beautView always reports true; no selection state is kept here.
                    mListener.onBeatView(true);
                }

            }
        });

        confirmStartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay hides itself before notifying, so the listener already sees it GONE.
                setVisibility(View.GONE);//隐藏视图
                if(mListener!=null){
                    mListener.onConfirmStart();
                }
            }
        });
    }

    public interface CameraSetListener{
        void onSeekbarChanged(int progress);
        void onBeatView(boolean isSelected);
        void onConfirmStart();//切换视图
    }
}
