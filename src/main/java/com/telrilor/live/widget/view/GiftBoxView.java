/*
 * Shows incoming gift messages in up to three stacked slots and queues the rest. show appends to a
 * shared Vector and calls updateShow, which fills each idle slot in order from the head of that
 * queue. A slot reports itself busy through isRun until its own timer ends the display. Each slot
 * gets its own background and registers this view as its finish listener.
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telrilor.live.R;
import com.telrilor.live.bean.GiftMsg;

import java.util.Vector;

public class GiftBoxView extends RelativeLayout implements GiftItemView.RunListener {

    private GiftItemView giftView1, giftView2, giftView3;

    /**
     * Gifts not yet shown, in arrival order; updateShow always takes index 0 and removes it, so
     * arrival order is kept.
     */
    private Vector<GiftMsg> giftLists = new Vector<>();

    private Context context;

    /**
     * This constructor does not inflate; updateShow inflates later when it finds the slot views
     * still null.
     */
    public GiftBoxView(Context context) {
        super(context);
        this.context = context;
    }

    public GiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGiftView();
    }

    public GiftBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGiftView();
    }

    /**
     * 初始化View
     */
    private void initGiftView() {
        inflate(context, R.layout.layout_live_gift_box, this);
        giftView1 = findViewById(R.id.gift_1);
        giftView2 = findViewById(R.id.gift_2);
        giftView3 = findViewById(R.id.gift_3);
        giftView1.setItemBackgroundResource(R.drawable.live_gift_active_bg_1);
        giftView2.setItemBackgroundResource(R.drawable.live_gift_active_bg_2);
        giftView3.setItemBackgroundResource(R.drawable.live_gift_active_bg_3);
        giftView1.setRunListener(this);
        giftView2.setRunListener(this);
        giftView3.setRunListener(this);
    }

    /**
     * 显示礼物
     */
    private synchronized void updateShow() {
        if (giftView1 == null) {
            initGiftView();
        }
        // Slots are checked in order 1, 2, 3. With two queued gifts and all slots idle, slot 1
        // gets the first, slot 2 the second, and slot 3 stays empty.
        if (!giftView1.isRun() && giftLists.size() > 0) {
            giftView1.show(giftLists.get(0));
            giftLists.remove(0);
        }

        if (!giftView2.isRun() && giftLists.size() > 0) {
            giftView2.show(giftLists.get(0));
            giftLists.remove(0);
        }

        if (!giftView3.isRun() && giftLists.size() > 0) {
            giftView3.show(giftLists.get(0));
            giftLists.remove(0);
        }
    }

    /**
     * 添加礼物到队列
     */
    public void show(GiftMsg msg) {
        giftLists.add(msg);
        updateShow();
    }

    @Override
    public void onFinishGift() {
    }
}
