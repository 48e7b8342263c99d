/*
 * Shows playback progress on a ShortVideoSeekBar and turns user drags into seeks. The host sends
 * each event type in mSupportEvents to handleVideoEvent, and most of these carry a (current,
 * duration) pair that sets the bar percent. While the user drags, the layer reports start, change
 * and stop events to the host and remembers the last dragged percent. On release it asks the host
 * to seek to that percent of the duration. A 3-second delayed message is restarted or cancelled
 * around touches.
 */
package com.telrilor.library.layer;

import android.os.Message;
import android.util.Pair;

import com.telrilor.library.R;
import com.telrilor.library.utils.TimeUtils;
import com.telrilor.library.utils.WeakHandler;
import com.telrilor.library.view.video.ShortVideoSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * <p> 播放器进度条
 */
public class ProgressbarLayer extends BaseVideoLayer implements WeakHandler.IHandler, ShortVideoSeekBar.OnByteSeekBarChangeListener {

    /**
     * Set in setupViews, so it is null until the layer view has been inflated.
     */
    private ShortVideoSeekBar mSeekBar;

    private WeakHandler handler = new WeakHandler(this);

    private float mSeekToPercent;


    /**
     * Event type codes the host delivers to this layer.
     */
    private List<Integer> mSupportEvents = new ArrayList<Integer>() {
        {
            add(101);
            add(106);
            add(105);
            add(108);
            add(200);
            add(102);
            add(201);
            add(100);
            add(300);
            add(304);
            add(305);
            add(308);
            add(306);
            add(400);
            add(401);
        }
    };

    public ProgressbarLayer() {
    }

    @Override
    public int getLayout() {
        return R.layout.lib_layer_progress;
    }

    @Override
    public void setupViews() {
        mSeekBar = mLayerView.findViewById(R.id.shortVideoSeekBar);
        mSeekBar.setOnByteSeekBarChangeListener(this);
    }


    @Override
    public List<Integer> getSupportEvents() {
        return mSupportEvents;
    }

    @Override
    public boolean handleVideoEvent(IVideoLayerEvent event) {
        int type = event.getType();
        // These two types are accepted and consumed without changing the bar.
        if (type == 101 || type == 102) {
            return true;
        }
        try {
            switch (type) {
                case 105:
                    autoDismissToolbar();
                    break;
                case 106:
                    cancelDismissToolbar();
                    break;
                case 108:
                    break;
                default: {
                    // 其余事件的参数按 (当前位置, 总时长) 处理
                    Pair<Integer, Integer> integerPair = (Pair<Integer, Integer>) event.getParam();
                    // A null parameter gives current 0 and duration 1, which draws an empty bar
                    // without using a zero duration.
                    int current = integerPair != null ? integerPair.first : 0;
                    int duration = integerPair != null ? integerPair.second : 1;
                    updatePlayProcess(current, duration);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * percent is on a 0–100 scale. For example, a duration of 60000 at 25 gives 15000. A duration
     * of 0 or less gives 0.
     */
    private int getSeekPos(float percent) {
        int duration = mHost.getVideoStateInquirer().getDuration();
        if (duration > 0) {
            return (int) (duration * percent * 1f / 100);
        }
        return 0;
    }

    private void updateBufferProcess(int percent) {
        mSeekBar.setSecondaryProgress(percent);
    }

    private void updatePlayProcess(long current, long duration) {
        try {
            int percent = TimeUtils.timeToPercent(current, duration);
            if (null != mSeekBar) {
                // Any percent above 97 is shown as 100, so values 98 and 99 show a full bar.
                mSeekBar.setProgress(percent > 97 ? 100 : percent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refresh() {

    }


    private void cancelDismissToolbar() {
        if (null != handler) {
            handler.removeMessages(1001);
        }
    }

    // 3 秒后发送自动隐藏消息
    private void autoDismissToolbar() {
        if (null != handler) {
            // Removing first keeps at most one pending message, so each call restarts the 3-second
            // countdown.
            handler.removeMessages(1001);
            handler.sendMessageDelayed(handler.obtainMessage(1001), 3000);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        int what = msg.what;
    }

    @Override
    public void onProgressChanged(ShortVideoSeekBar seekBar, float percent, boolean fromUser, float xVelocity) {
        // Only user drags are reported and recorded, so mSeekToPercent holds the last position the
        // user dragged to, not programmatic updates.
        if (fromUser) {
            mHost.notifyEvent(new VideoCommonLayerEvent(312, new ProgressData(percent, xVelocity)));
            mSeekToPercent = percent;
        }
    }

    @Override
    public void onStartTrackingTouch(ShortVideoSeekBar seekBar) {
        // Stops the pending countdown so nothing is dismissed while the bar is held.
        mHost.notifyEvent(new VideoCommonLayerEvent(310, seekBar));
        cancelDismissToolbar();
    }

    @Override
    public void onStopTrackingTouch(ShortVideoSeekBar seekBar) {
        // Reports the stop, restarts the countdown, and then seeks using mSeekToPercent. Without a
        // drag since the last one, that is the previous value, 0 at first.
        mHost.notifyEvent(new VideoCommonLayerEvent(311, seekBar));
        autoDismissToolbar();
        mHost.execCommand(new VideoCommonLayerCommand(IVideoLayerCommand.VIDEO_HOST_CMD_SEEK, getSeekPos(mSeekToPercent)));
    }

    @Override
    public int getZIndex() {
        // Stacking order value the host uses among its layers.
        return 400;
    }
}
