/*
 * Builds a list item whose countdown widget is configured and started as soon as the holder is
 * created, and whose click opens LiveActivity from the item's context.
 */
package com.telrilor.live.viewholder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.widget.LiveCountDownTextView;

public class LiveStartLiveViewHolder extends RecyclerView.ViewHolder {
    private LiveCountDownTextView liveCountDownTextView;

    public LiveStartLiveViewHolder(View itemView) {
        super(itemView);

        liveCountDownTextView = itemView.findViewById(R.id.count_view);
        // Each tick writes the widget's formatted string into the widget handed to the callback,
        // and the finish callback replaces it with a fixed end message.
        liveCountDownTextView.setNormalText("倒计时控件")
                .setBeforeIndex(1000)
                .setCountDownClickable(false)
                .setIsShowComplete(true)
                .setShowFormatTime(true)
                .setOnCountDownTickListener(new LiveCountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long l, String s, LiveCountDownTextView liveCountDownTextView) {
                        liveCountDownTextView.setText(s);
                    }
                }).setOnCountDownFinishListener(new LiveCountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        liveCountDownTextView.setText("倒计时结束");
                    }
                });
        // Started in the constructor, so each holder counts down once from 5 * 1000 when it is
        // created, and not again when the adapter rebinds it to another position.
        liveCountDownTextView.startCountDown(5 * 1000);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), LiveActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }
}
