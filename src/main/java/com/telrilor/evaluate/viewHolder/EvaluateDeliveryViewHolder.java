/*
 * Binds the delivery-rating card of the evaluation list. The constructor wires the views, a
 * three-column photo grid and a focus-driven character counter once. bind(EvaluateBean) then
 * copies bean.delivery into the photo adapter, emote layout, flag chips, comment box and header.
 * Flag taps and ContentTextWatcher write edits back into that same
 * DeliveryCommentContentDetailDTO, so the bean is the state that outlives view recycling. The
 * constructor must run before bind, since bind relies on mPhotoAdapter and mEditText already
 * existing.
 */
package com.telrilor.evaluate.viewHolder;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telrilor.evaluate.R;
import com.telrilor.evaluate.adapter.EvaluateItemFlagAdapter;
import com.telrilor.evaluate.adapter.EvaluateItemPhotoAdapter;
import com.telrilor.evaluate.bean.DeliveryCommentContentDetailDTO;
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.enums.EvaluateEnum;
import com.telrilor.evaluate.listener.OnSendEvaluateListener;
import com.telrilor.evaluate.view.EvaluateEmoteLayout;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.NameLengthFilter;

public class EvaluateDeliveryViewHolder extends BaseEvaluateViewHolder {
    private final TextView tvTime;
    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    private final EvaluateEmoteLayout mEmoteLayout;
    private final RecyclerView mFlagRecycleView;
    private final RecyclerView mPhotoList;
    private final EditText mEditText;
    private final TextView mTvNum;
    private final TextView mTvNumTip;

    private OnSendEvaluateListener onSendEvaluateListener;

    private EvaluateItemFlagAdapter mFlagAdapter;

    private EvaluateItemPhotoAdapter mPhotoAdapter;

    private ContentTextWatcher mContentWatcher;

    public EvaluateDeliveryViewHolder(View itemView, OnSendEvaluateListener onSendEvaluateListener) {
        super(itemView);

        tvTime = itemView.findViewById(R.id.tvTime);
        mIvIcon = itemView.findViewById(R.id.mIvIcon);
        mTvTitle = itemView.findViewById(R.id.mTvTitle);
        mTvNum = itemView.findViewById(R.id.mTvNum);
        mTvNumTip = itemView.findViewById(R.id.mTvNumTip);
        mEmoteLayout = itemView.findViewById(R.id.mEmoteLayout);
        mFlagRecycleView = itemView.findViewById(R.id.mFlagRecycleView);

        mPhotoList = getView(R.id.mPhotoList);
        this.onSendEvaluateListener=onSendEvaluateListener;
        // The emote layout gets the same listener that the photo adapter is built with, so both
        // report to one OnSendEvaluateListener.
        mEmoteLayout.setOnSendEvaluateListener(onSendEvaluateListener);
        mPhotoList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        mPhotoAdapter = new EvaluateItemPhotoAdapter(EvaluateEnum.DELIVERY,0,null,getLayoutPosition(),onSendEvaluateListener);
        mPhotoList.setAdapter(mPhotoAdapter);
        mEditText = itemView.findViewById(R.id.mEditText);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The count and its tip appear only while the box has focus. Otherwise they are
                // set to GONE and take no space.
                if (hasFocus) {
                    mTvNumTip.setVisibility(View.VISIBLE);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNumTip.setVisibility(View.GONE);
                    mTvNum.setVisibility(View.GONE);
                }
            }
        });
        // NameLengthFilter caps typed input at 100 units and is passed a message string for that
        // limit. The watcher below also trims to 100 before storing.
        mEditText.setFilters(new InputFilter[]{new NameLengthFilter(100, "字数已经超出限制了哦～")});
    }


    public EvaluateEmoteLayout getEmoteLayout() {
        return mEmoteLayout;
    }

    @Override
    public void bind(EvaluateBean bean) {
        // The bean's photos are loaded first and the add entry is appended after them. This order
        // keeps the add entry behind the loaded photos.
        mPhotoAdapter.setNewData(bean.delivery.getPhotoList());
        mPhotoAdapter.addAddIcon();
        mEmoteLayout.setDelivery(bean.delivery);
        mEmoteLayout.setItem(bean);

        mFlagAdapter = new EvaluateItemFlagAdapter(null);
        mFlagRecycleView.setAdapter(mFlagAdapter);
        mFlagRecycleView.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));

        mFlagAdapter.setNewData(bean.delivery.getFlags());
        mFlagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null checked state is treated as unchecked, so the first tap sets the flag to
            // true. Without this step, unboxing null in the toggle below would throw.
            if (mFlagAdapter.getItem(position).getChecked() == null) {
                mFlagAdapter.getItem(position).setChecked(false);
            }
            mFlagAdapter.getItem(position).setChecked(!mFlagAdapter.getItem(position).getChecked());
            // Only the tapped chip is redrawn. Its state lives on the flag object, so it persists
            // in the bean.
            mFlagAdapter.notifyItemChanged(position);
        });
        mEditText.removeTextChangedListener(mContentWatcher);
        mEditText.setText(bean.delivery.getContent());
        mEditText.setOnTouchListener(EvaluateGoodItemViewHolder.touchListener);
        mTvTitle.setText(bean.delivery.getDeliveryName());
        GlideUtil.load(itemView.getContext(), bean.delivery.getDeliveryPicUrl(), mIvIcon);
        // The receive time is shown as given, followed by a fixed suffix saying it was delivered
        // to you.
        tvTime.setText(bean.delivery.getReceiveTime() + " 为您送达");

        // The watcher writes into the delivery object of the bean that is bound at this moment.
        mContentWatcher = new ContentTextWatcher(bean.delivery, mTvNum);
        mEditText.addTextChangedListener(mContentWatcher);

    }

    //最多只能输入100个文字
    class ContentTextWatcher implements TextWatcher {
        private TextView mTvNum;
        private DeliveryCommentContentDetailDTO item;

        public ContentTextWatcher(DeliveryCommentContentDetailDTO item, TextView mTvNum) {
            this.item = item;
            this.mTvNum = mTvNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: 105 characters are cut to their first 100, so neither the stored content
            // nor the count shown can exceed 100.
            if(s.length()>100){
                s=s.subSequence(0,100);
            }
            item.setContent(s.toString());
            mTvNum.setText(String.valueOf(s.toString().length()));
            // The check reads back the content just stored. Grey marks an empty comment and orange
            // one with text.
            if (item.getContent().isEmpty()) {
                mTvNum.setTextColor(Color.parseColor("#999999"));
            } else {
                mTvNum.setTextColor(Color.parseColor("#FF8800"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
