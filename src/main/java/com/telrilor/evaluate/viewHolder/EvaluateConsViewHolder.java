/*
 * Binds a consultant evaluation row: name and position, a free-text comment, a star rating with a
 * verdict label, and a three-column photo grid. The constructor looks up the views once and wires
 * focus, touch and input-filter handling on the comment box. bind then copies the consultant DTO
 * into the views and attaches listeners that write the user's edits and ratings back into that
 * same DTO. Rating changes are also reported to the OnSendEvaluateListener as a CONSULTANT score.
 */
package com.telrilor.evaluate.viewHolder;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telrilor.evaluate.R;
import com.telrilor.evaluate.adapter.EvaluateItemFlagAdapter;
import com.telrilor.evaluate.adapter.EvaluateItemPhotoAdapter;
import com.telrilor.evaluate.bean.ConsultantCommentContentDetailDTO;
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.enums.EvaluateEnum;
import com.telrilor.evaluate.listener.OnSendEvaluateListener;
import com.telrilor.evaluate.utils.AppraiseUtils;
import com.telrilor.library.view.widget.NameLengthFilter;

public class EvaluateConsViewHolder extends BaseEvaluateViewHolder {

    private final TextView mTvNumTip;
    private EvaluateItemPhotoAdapter mPhotoAdapter;
    private EvaluateItemFlagAdapter mFlagAdapter;
    private final RecyclerView mFlagRecycleView;

    private final RecyclerView mPhotoList;
    private FlexboxLayoutManager flexboxLayoutManager;
    private OnSendEvaluateListener mOnSendEvaluateListener;
    private final RatingBar smallRatingBar;
    private final TextView tvAppraise;
    private final TextView mTvTitle;
    private final TextView mTvPos;
    private final TextView mTvNum;
    private final EditText mEditText;
    private final ConstraintLayout mBottom;
    private final ImageView mIvClose;
    private final ImageView ivIcon;
    private final FrameLayout flClose;
    private ContentTextWatcher mContentWatcher;

    public EvaluateConsViewHolder(final View view, OnSendEvaluateListener l) {
        super(view);

        this.mOnSendEvaluateListener = l;
        mPhotoList = getView(R.id.mPhotoList);
        mPhotoList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        // The photo adapter is created once per holder with the CONSULTANT kind and the listener;
        // bind swaps in each row's data.
        mPhotoAdapter = new EvaluateItemPhotoAdapter(EvaluateEnum.CONSULTANT,0,null,getLayoutPosition(), l);
        mPhotoList.setAdapter(mPhotoAdapter);
        smallRatingBar = (RatingBar) getView(R.id.smallRatingBar);
        tvAppraise = (TextView) getView(R.id.tvAppraise);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvPos = (TextView) getView(R.id.mTvPos);
        mTvNum = (TextView) getView(R.id.mTvNum);
        mTvNumTip = (TextView) getView(R.id.mTvNumTip);
        mEditText = (EditText) getView(R.id.mEditText);
        mBottom = (ConstraintLayout) getView(R.id.mBottom);
        mIvClose = (ImageView) getView(R.id.mIvClose);
        ivIcon = (ImageView) getView(R.id.ivIcon);
        flClose = (FrameLayout) getView(R.id.flClose);
        mFlagRecycleView = (RecyclerView) getView(R.id.mFlagRecycleView);
        // The character counter and its tip are visible only while the comment box has focus.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvNumTip.setVisibility(View.VISIBLE);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNumTip.setVisibility(View.GONE);
                    mTvNum.setVisibility(View.GONE);
                }
            }
        });
        // Uses the static touch listener shared with EvaluateGoodItemViewHolder.
        mEditText.setOnTouchListener(EvaluateGoodItemViewHolder.touchListener);
        // Replaces any earlier filters with a single NameLengthFilter built with 100 and a prompt
        // message.
        InputFilter filter = new NameLengthFilter(100,"字数已经超出限制了哦～");
        mEditText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void bind(EvaluateBean bean) {
        // Nothing is bound when the bean or its consultant is null.
        if(bean == null || bean.consultant == null) return;
        try {
            // Loads the row's photos first, then calls addAddIcon, so it works on this row's data
            // rather than the previous row's.
            mPhotoAdapter.setNewData(bean.consultant.getPhotoList());
            mPhotoAdapter.addAddIcon();
            mTvTitle.setText(bean.consultant.getEmpName());
            mTvPos.setText(bean.consultant.getEmpPosition());
            // setText runs before the new watcher is added, so filling the box does not write back
            // to the DTO through this watcher.
            if (mContentWatcher != null) {
                mEditText.removeTextChangedListener(mContentWatcher);
            }
            mEditText.setText(bean.consultant.getContent());
            mContentWatcher = new EvaluateConsViewHolder.ContentTextWatcher(bean.consultant, mTvNum);
            mEditText.addTextChangedListener(mContentWatcher);
            // The stored score sets both the stars and the verdict label before the rating
            // listener is attached.
            smallRatingBar.setRating(bean.consultant.getScore());
            AppraiseUtils.setAppraise(tvAppraise, bean.consultant.getScore());

            smallRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // Only user changes count: programmatic setRating calls arrive with fromUser false
                // and are ignored.
                if (fromUser) {
                    bean.consultant.setScore(rating);
                    AppraiseUtils.setAppraise(tvAppraise, rating);
                    // The consultant score is sent with parent position 0 and an empty dimension
                    // id.
                    mOnSendEvaluateListener.onScore(0, EvaluateEnum.CONSULTANT,"", rating, bean);
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors every edit of the comment box into the consultant DTO and updates the character
     * counter.
     */
    class ContentTextWatcher implements TextWatcher{
        private ConsultantCommentContentDetailDTO item;
        private TextView mTvNum;
        public ContentTextWatcher(ConsultantCommentContentDetailDTO item,TextView mTvNum) {
            this.item = item;
            this.mTvNum = mTvNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The content is stored on every change, so the DTO always holds the box's current
            // text; for example, typing abc stores it and shows 3.
            item.setContent(s.toString());
            mTvNum.setText(String.valueOf(s.toString().length()));
            // The counter uses one colour while the text is empty and another once it has any
            // character.
            if(item.getContent().isEmpty()) {
                mTvNum.setTextColor(Color.parseColor("#999999"));
            }else {
                mTvNum.setTextColor(Color.parseColor("#FF8800"));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
