/*
 * Shows a horizontal row of five face icons for rating delivery. Tapping a face checks only that
 * face, writes its 1-based position into the delivery DTO as the score, and reports the score to
 * the listener. setDelivery restores the checked face from a saved score. setDelivery must be
 * called before any tap, because the click handler reads delivery. setItem supplies the row object
 * that is passed back with the score.
 */
package com.telrilor.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.evaluate.R;
import com.telrilor.evaluate.bean.DeliveryCommentContentDetailDTO;
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.enums.EvaluateEnum;
import com.telrilor.evaluate.listener.OnSendEvaluateListener;

import java.util.ArrayList;
import java.util.List;

public class EvaluateEmoteLayout extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private EmoteAdapter mAdapter;
    /**
     * The three arrays are parallel and indexed by face from worst to best; initData walks them by
     * the length of icons, so all three must keep five entries.
     */
    private String[] text = new String[]{"非常差", "不满意", "一般", "满意", "很满意"};
    private int[] icons = new int[]{R.drawable.evaluate_delivery_1, R.drawable.evaluate_delivery_2, R.drawable.evaluate_delivery_3, R.drawable.evaluate_delivery_4, R.drawable.evaluate_delivery_5};
    private int[] unIcons = new int[]{R.drawable.evaluate_delivery_1_un, R.drawable.evaluate_delivery_2_un, R.drawable.evaluate_delivery_3_un, R.drawable.evaluate_delivery_4_un, R.drawable.evaluate_delivery_5_un};

    private DeliveryCommentContentDetailDTO delivery;
    private EvaluateBean item;
    private OnSendEvaluateListener onSendEvaluateListener;

    public EvaluateEmoteLayout(Context context) {
        this(context, null);
    }

    public EvaluateEmoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateEmoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.evaluate_emote_layout, this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new EmoteAdapter(initData());
        // Single choice: every item is cleared, then the tapped one is checked, and the whole list
        // is refreshed so both the old face and the new face redraw.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.getItem(position).checked = true;
            // The score is the position plus one, so the third face (position 2) stores 3.0.
            delivery.setScore((float) position + 1);
            mAdapter.notifyDataSetChanged();

            if (onSendEvaluateListener != null) {
                // The parent position is always 0 here; item is whatever setItem last supplied, or
                // null if setItem was never called.
                onSendEvaluateListener.onScore(0, EvaluateEnum.DELIVERY,delivery.getDimensionCode(), (float) position + 1, item);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Builds one EmoteBean per face, all of them unchecked.
     */
    private List<EmoteBean> initData() {
        List<EmoteBean> list = new ArrayList<>();

        for (int i = 0; i < icons.length; i++) {
            EmoteBean bean = new EmoteBean();
            bean.res = icons[i];
            bean.unRes = unIcons[i];
            bean.text = text[i];
            list.add(bean);
        }

        return list;
    }

    public void setOnSendEvaluateListener(OnSendEvaluateListener onSendEvaluateListener) {
        this.onSendEvaluateListener = onSendEvaluateListener;
    }

    public void setDelivery(DeliveryCommentContentDetailDTO delivery) {
        this.delivery = delivery;
        // A zero score leaves the checked flags as they were. Otherwise the score maps back to an
        // index, for example 4.0 checks position 3, so the score must be a whole number from 1 to
        // 5.
        if(delivery.getScore().floatValue() != 0) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.getData().get((int) (delivery.getScore() - 1)).checked = true;
        }
        mAdapter.notifyDataSetChanged();

    }

    public void setItem(EvaluateBean item) {
        this.item = item;
    }

    private class EmoteAdapter extends BaseQuickAdapter<EmoteBean, BaseViewHolder> {

        public EmoteAdapter(List<EmoteBean> list) {
            super(R.layout.evaluate_emote_item_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, EmoteBean bean) {
            if (bean == null) return;
            LottieAnimationView lottieAnimationView = holder.getView(R.id.iv);

            // A checked face shows the coloured icon with mainColor text; an unchecked face shows
            // its un-icon with ccccccc text.
            lottieAnimationView.setImageResource(bean.checked ? bean.res : bean.unRes);

            TextView tv = holder.getView(R.id.tv);
            tv.setText(bean.text);
            tv.setTextColor(EvaluateEmoteLayout.this.getResources().getColor(bean.checked ? R.color.mainColor : R.color.ccccccc));
        }
    }


    /**
     * Per-face state; the enclosing layout and the adapter read its private fields directly.
     */
    private class EmoteBean {
        private int res;
        private int unRes;
        private String text;
        private boolean checked;
    }
}
