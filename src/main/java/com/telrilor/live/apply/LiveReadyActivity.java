/*
 * Shows a camera preview in preparation for a live stream and starts RTMP pushing when the start
 * button is tapped. view() wires every toolbar icon to onClick, then builds a TXLivePusher with a
 * default TXLivePushConfig. It starts the preview in the TXCloudVideoView, so the preview runs as
 * soon as the layout is bound. Most onClick branches have no body; only close and start take
 * action.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.live.R;
import com.telrilor.live.presenter.view.ILiveApplyView;
import com.telrilor.live.utils.LiteavTelephonyGuard;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveReadyActivity extends LiveBaseActivity implements ILiveApplyView, View.OnClickListener {
    /**
     * Created once in view() and reused by onClick when the start button is tapped.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    private TXCloudVideoView mPusherView;
    private ImageView liveReadytartClose;
    private ImageView liveReadyStartMore;
    private ImageView liveReadyStartFilter;
    private ImageView liveReadyStartSwitch;
    private ImageView liveReadyStartAddress;
    private ImageView liveReadyStartGoods;
    private ImageView liveReadyStartAddgoods;
    private ImageView liveReadyStartScoops;
    private ImageView liveReadyStartInteraction;
    private TextView liveReadyStart_btn;

    @Override
    public int layout() {
        return R.layout.activity_live_ready;
    }

    @Override
    public void view(Activity activity) {
        liveReadytartClose = findViewById(R.id.live_ready_start_close);
        liveReadytartClose.setOnClickListener(this);
        liveReadyStartMore = findViewById(R.id.live_ready_start_more);
        liveReadyStartMore.setOnClickListener(this);
        liveReadyStartFilter = findViewById(R.id.live_ready_start_filter);
        liveReadyStartFilter.setOnClickListener(this);
        liveReadyStartSwitch = findViewById(R.id.live_ready_start_switch);
        liveReadyStartSwitch.setOnClickListener(this);
        liveReadyStartAddress = findViewById(R.id.live_ready_start_address);
        liveReadyStartAddress.setOnClickListener(this);
        liveReadyStartGoods = findViewById(R.id.live_ready_start_goods);
        liveReadyStartGoods.setOnClickListener(this);
        liveReadyStartAddgoods = findViewById(R.id.live_ready_start_addgoods);
        liveReadyStartAddgoods.setOnClickListener(this);
        liveReadyStartScoops = findViewById(R.id.live_ready_start_scoops);
        liveReadyStartScoops.setOnClickListener(this);
        liveReadyStartInteraction = findViewById(R.id.live_ready_start_interaction);
        liveReadyStartInteraction.setOnClickListener(this);
        liveReadyStart_btn = findViewById(R.id.live_ready_start_btn);
        liveReadyStart_btn.setOnClickListener(this);

        // A default configuration, applied to the pusher before the preview starts.
        mLivePushConfig = new TXLivePushConfig();
        LiteavTelephonyGuard.disableTelephonyListener(this);
        //初始化推流
        mLivePusher = new TXLivePusher(LiveReadyActivity.this);
        // The config is set before startCameraPreview, so the preview is opened with it.
        mLivePusher.setConfig(mLivePushConfig);
        mPusherView = findViewById(R.id.pusher_tx_cloud_view);
        // 开启摄像头预览
        mLivePusher.startCameraPreview(mPusherView);
    }

    @Override
    public void data(Context context) {
    }

    @Override
    protected void onDestroy() {
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then the branches below pick the tapped view by id.
        super.onClick(v);
        int viewID = v.getId();
        if (viewID == R.id.live_ready_start_close) {
            finish();
        } else if (viewID == R.id.live_ready_start_more) {//更多功能

        } else if (viewID == R.id.live_ready_start_filter) {//美颜

        } else if (viewID == R.id.live_ready_start_switch) {//摄像头

        } else if (viewID == R.id.live_ready_start_address) {//地址

        } else if (viewID == R.id.live_ready_start_goods) {//直播间商品

        } else if (viewID == R.id.live_ready_start_addgoods) {//直播间添加商品

        } else if (viewID == R.id.live_ready_start_scoops) {//战报

        } else if (viewID == R.id.live_ready_start_interaction) {//互动游戏

        } else if (viewID == R.id.live_ready_start_btn) {//开播
            // 推流 rtmp
            String url = "rtmp://push.live.example/live/stream?txSecret=YOUR_TX_SECRET&txTime=YOUR_TX_TIME";
            // startPusher returns a status code. Only -5 is examined here, and it is logged as a
            // license check failure.
            int result = mLivePusher.startPusher(url);
            if (result == -5) {
                Log.i("App___", "startRTMPPush: license 校验失败");
            }
        }
    }
}
