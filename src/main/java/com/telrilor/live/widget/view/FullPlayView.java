/*
 * The full-screen animation over a live room: a gift sent to the whole room (its picture, one
 * after another) or a fixed picture such as the PK start, shown while showGift(true).
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.bean.GiftMsg;

import java.util.ArrayDeque;
import java.util.Deque;

public class FullPlayView extends FrameLayout {

    private static final long GIFT_SHOW_MILLIS = 3000;

    private final ImageView image;
    private final Deque<GiftMsg> gifts = new ArrayDeque<>();
    private boolean playing;

    public FullPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setGif(int resId) {
        image.setImageResource(resId);
    }

    public void showGift(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Queues a room-wide gift; each one shows for a few seconds, then the next.
     */
    public void add(GiftMsg gift) {
        gifts.add(gift);
        if (!playing) {
            playNext();
        }
    }

    private void playNext() {
        GiftMsg gift = gifts.poll();
        playing = gift != null;
        if (gift == null) {
            showGift(false);
            return;
        }
        GlideUtil.load(getContext(), gift.giftLog, image);
        showGift(true);
        postDelayed(this::playNext, GIFT_SHOW_MILLIS);
    }
}
