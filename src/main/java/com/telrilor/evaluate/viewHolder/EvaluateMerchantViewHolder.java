/*
 * Binds the store-rating card: a star bar with a text appraisal, and a fold-out bottom section
 * holding a comment box, flag chips and a three-column photo grid. The constructor looks up the
 * views once and sets the focus counter, the shared touch listener and the 100-unit filter.
 * bind(EvaluateBean) fills the views from item.merchant and attaches listeners that write straight
 * back into that StoreCommentContentDetailDTO. A user rating stores the score, opens the bottom
 * section and reports through OnSendEvaluateListener.onScore. The close control toggles both the
 * section and the open flag.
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
import com.telrilor.evaluate.bean.EvaluateBean;
import com.telrilor.evaluate.bean.StoreCommentContentDetailDTO;
import com.telrilor.evaluate.enums.EvaluateEnum;
import com.telrilor.evaluate.listener.OnSendEvaluateListener;
import com.telrilor.evaluate.utils.AppraiseUtils;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.NameLengthFilter;

public class EvaluateMerchantViewHolder extends BaseEvaluateViewHolder {
    private final RecyclerView mPhotoList;
    private final RatingBar smallRatingBar;
    private final TextView tvAppraise;
    private final TextView mTvTitle;
    private final TextView mTvNum;
    private final TextView mTvNumTip;
    private final EditText mEditText;
    private final ConstraintLayout mBottom;
    private final ImageView mIvClose;
    private final ImageView ivIcon;
    private final FrameLayout flClose;
    private final RecyclerView mFlagRecycleView;

    private OnSendEvaluateListener mOnSendEvaluateListener;

    private EvaluateItemFlagAdapter mFlagAdapter;

    private com.google.android.flexbox.FlexboxLayoutManager flexboxLayoutManager;

    private EvaluateItemPhotoAdapter mPhotoAdapter;

    private ContentTextWatcher mContentTextWatcher;

    public EvaluateMerchantViewHolder(View itemView, OnSendEvaluateListener mOnSendEvaluateListener) {
        super(itemView);

        this.mOnSendEvaluateListener = mOnSendEvaluateListener;
        mPhotoList = getView(R.id.mPhotoList);
        mPhotoList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        // The adapter is built with EvaluateEnum.MERCHANT and index 0, the same type and index
        // that the onScore call below reports.
        mPhotoAdapter = new EvaluateItemPhotoAdapter(EvaluateEnum.MERCHANT,0,null,getLayoutPosition(),mOnSendEvaluateListener);
        mPhotoList.setAdapter(mPhotoAdapter);
        smallRatingBar = getView(R.id.smallRatingBar);
        tvAppraise = getView(R.id.tvAppraise);
        mTvTitle = getView(R.id.mTvTitle);
        mTvNum = getView(R.id.mTvNum);
        mTvNumTip = getView(R.id.mTvNumTip);
        mEditText = getView(R.id.mEditText);
        mBottom = getView(R.id.mBottom);
        mIvClose = getView(R.id.mIvClose);
        ivIcon = getView(R.id.ivIcon);
        flClose = getView(R.id.flClose);
        mFlagRecycleView = getView(R.id.mFlagRecycleView);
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
        // The comment box uses the static touch listener from EvaluateGoodItemViewHolder, which
        // the delivery card also uses.
        mEditText.setOnTouchListener(EvaluateGoodItemViewHolder.touchListener);
        mEditText.setFilters(new InputFilter[]{new NameLengthFilter(100, "字数已经超出限制了哦～")});
    }

    @Override
    public void bind(EvaluateBean item) {
        // If the bean or its merchant block is missing, the card keeps whatever it showed before.
        if (item == null || item.merchant == null) {
            return;
        }
        // Any exception is printed and swallowed. The rest of the bindings are then skipped, but
        // the list keeps running.
        try {
            mPhotoAdapter.setNewData(item.merchant.getPhotoList());
            mPhotoAdapter.addAddIcon();
            mTvTitle.setText(item.merchant.getStoreName());
            if (mContentTextWatcher != null) {
                mEditText.removeTextChangedListener(mContentTextWatcher);
            }
            mEditText.setText(item.merchant.getContent());
            mContentTextWatcher = new ContentTextWatcher(item.merchant, mTvNum);
            mEditText.addTextChangedListener(mContentTextWatcher);

            GlideUtil.load(itemView.getContext(), item.merchant.getStorePicUrl(), ivIcon);

            // The stored score drives both the stars and the appraisal text produced by
            // AppraiseUtils.
            smallRatingBar.setRating(item.merchant.getScore());
            AppraiseUtils.setAppraise(tvAppraise, item.merchant.getScore());

            mFlagAdapter = new EvaluateItemFlagAdapter(null);
            flexboxLayoutManager = new FlexboxLayoutManager(itemView.getContext());
            mFlagAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A null checked state counts as unchecked, so the toggle below can unbox it and
                // the first tap turns the chip on.
                if (mFlagAdapter.getItem(position).getChecked() == null) {
                    mFlagAdapter.getItem(position).setChecked(false);
                }
                mFlagAdapter.getItem(position).setChecked(!mFlagAdapter.getItem(position).getChecked());
                mFlagAdapter.notifyItemChanged(position);
            });
            mFlagRecycleView.setAdapter(mFlagAdapter);
            mFlagRecycleView.setLayoutManager(flexboxLayoutManager);

            mFlagAdapter.setNewData(item.merchant.getFlags());

            // Only an explicit TRUE open flag shows the bottom section. Both null and FALSE hide
            // it.
            mBottom.setVisibility(Boolean.TRUE.equals(item.merchant.getOpen()) ? View.VISIBLE : View.GONE);

            smallRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // Rating changes made in code arrive with fromUser false and are ignored. Only a
                // user's change stores the score, forces the section open and reports it.
                if (fromUser) {
                    item.merchant.setScore(rating);
                    AppraiseUtils.setAppraise(tvAppraise, rating);
                    mBottom.setVisibility(View.VISIBLE);
                    item.merchant.setOpen(true);
                    // Reports index 0, the merchant type, its dimension code, the new rating and
                    // the whole bean.
                    mOnSendEvaluateListener.onScore(0, EvaluateEnum.MERCHANT, item.merchant.getDimensionCode(), rating, item);
                }
            });

            flClose.setOnClickListener(v -> {
                // Taps that come within the 500 ms window of the previous one are dropped.
                if (AntiShakeUtils.isInvalidClick(v, 500)) {
                    return;
                }
                int visibility = mBottom.getVisibility();
                // The open flag follows the section's new visibility.
                // Visibility is read before the change, so the section flips from what is
                // on screen. Visible becomes GONE with the arrow at 0°, and hidden becomes VISIBLE
                // with the arrow at -180°.
                item.merchant.setOpen(visibility != View.VISIBLE);
                mIvClose.animate().rotation(visibility == View.VISIBLE ? 0f : -180f).setDuration(200).start();
                mBottom.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点评
     */
    class ContentTextWatcher implements TextWatcher {
        private TextView mTvNum;
        private StoreCommentContentDetailDTO item;

        public ContentTextWatcher(StoreCommentContentDetailDTO item, TextView mTvNum) {
            this.item = item;
            this.mTvNum = mTvNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the full text without trimming and shows its length as the count.
            item.setContent(s.toString());
            mTvNum.setText(String.valueOf(s.toString().length()));
            // Grey marks an empty comment and orange one that has text.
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
