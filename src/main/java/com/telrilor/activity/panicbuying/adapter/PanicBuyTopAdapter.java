/*
 * Builds the header rows of the panic-buy list. It picks an image, video, cloud-store or blank
 * holder from each row's item type and binds every row against one shared end time. Holders
 * receive the adapter itself, and they can register the CountDownTimer that drives a MyClockView,
 * so that the owner can stop every countdown with cancelAllTimers. The timer registry exists only
 * after setOnPanicBuyListener has been called. Before that, addTimer, removeTimer and
 * cancelAllTimers return at once, and each later call starts a fresh, empty registry.
 */
package com.telrilor.activity.panicbuying.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.PanicItemType;
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener;
import com.telrilor.activity.panicbuying.cloudstore.viewholder.CSPanicTopVideoViewHolder;
import com.telrilor.activity.panicbuying.cloudstore.viewholder.CSPanicTopViewHolder;
import com.telrilor.activity.panicbuying.viewholder.PanicBaseViewHolder;
import com.telrilor.activity.panicbuying.viewholder.PanicTopVideoViewHolder;
import com.telrilor.activity.panicbuying.viewholder.PanicTopViewHolder;
import com.telrilor.library.view.seckill.MyClockView;

import java.util.List;

public class PanicBuyTopAdapter extends BaseMultiItemQuickAdapter<PanicItemBean, PanicBaseViewHolder> {

    /**
     * Read on every convert. setEndTime does not redraw, so only rows bound afterwards see a new
     * value.
     */
    private long endTime;
    /**
     * Keyed by the clock view's hashCode, so there is one entry per view, and registering a second
     * timer for the same view replaces the first.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private OnPanicBuyListener onPanicBuyListener;

    public void setOnPanicBuyListener(OnPanicBuyListener onPanicBuyListener) {
        this.onPanicBuyListener = onPanicBuyListener;
        countDownMap = new SparseArray<>();
    }

    public PanicBuyTopAdapter(List<PanicItemBean> data, long endTime) {
        super(data);
        this.endTime = endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    protected PanicBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PanicBaseViewHolder holder = null;
        // Type 2 (TOP_ITEM_IMAGE) and any unknown type share the default image holder.
        switch (viewType) {
            case PanicItemType.TOP_ITEM_VIDEO:
                holder = new PanicTopVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_top_video_item, parent, false), this);
                break;
            case PanicItemType.TOP_ITEM_VIDEO_CLOUD_STORE:
                holder = new CSPanicTopVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_top_video_item, parent, false), this);
                break;
            case PanicItemType.TOP_ITEM_IMAGE_CLOUD_STORE:
                holder = new CSPanicTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_top_image_item, parent, false), this);
                break;
            case PanicItemType.ITEM_VIRTUAL:
                // Virtual rows only take up space; the empty bind ignores both the row and the end
                // time.
                holder = new PanicBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panic_top_item_virtual, parent, false)) {
                    @Override
                    public void bind(PanicItemBean content, long endTime) {
                    }
                };
                break;
            case PanicItemType.TOP_ITEM_IMAGE:
            default:
                holder = new PanicTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_top_image_item, parent, false), this);
                break;
        }
        return holder;
    }


    @Override
    protected void convert(PanicBaseViewHolder helper, PanicItemBean item) {
        if (helper == null) {
            return;
        }
        // Any exception while binding is dropped and the row is hidden, so it never shows what
        // the holder showed before, and the remaining rows still bind.
        try {
            helper.itemView.setVisibility(View.VISIBLE);
            if (onPanicBuyListener != null) {
                helper.setOnPanicBuyListener(onPanicBuyListener);
            }
            helper.bind(item, endTime);
        } catch (Exception ignored) {
            helper.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public void addTimer(MyClockView countDownTextView, CountDownTimer countDownTimer) {
        if (countDownMap == null) {
            return;
        }
        if (countDownTimer != null && countDownTextView != null) {
            // The replaced timer is not cancelled here, so a caller swapping timers must cancel
            // the old one first.
            countDownMap.put(countDownTextView.hashCode(), countDownTimer);
        }
    }

    public void removeTimer(MyClockView countDownTextView) {
        if (countDownMap == null) {
            return;
        }
        if (countDownTextView != null) {
            // Only forgets the timer; it keeps running unless the caller cancels it.
            countDownMap.remove(countDownTextView.hashCode());
        }
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Cancels every registered timer but leaves the entries in the registry, so a later call
        // cancels the same timers again.
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

}
