/*
 * Shows the vertical list of first-level categories, highlights one row by index and reports
 * changes through OnSelectedOneClassCallBack. Taps and setSelectNewPositionNext both go through
 * setCurrentSelected, which stores the index, rebinds every row, scrolls there and fires
 * onClickOneClassItem. setSelectNewPositionPreNext steps back one and fires onPreNextOneClassItem
 * instead. The first time the selected row is bound, convert also fires onClickOneClassItem once,
 * so the starting selection is announced without a tap. setFirstSelected and the listener must
 * both be set before that first bind.
 */
package com.telrilor.classification.mainclassification2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class ClassOneTitleAdapter extends BaseQuickAdapter<TowClassificationBean, BaseViewHolder> {
    private int mCurrentSelected = 0;
    private RecyclerView mRecyclerView;
    /**
     * Cleared the first time the selected row is bound, even when no listener is registered. A
     * listener set after that bind never receives the initial call.
     */
    private boolean mFirst = true;
    private OnSelectedOneClassCallBack mOnSelectedOneClassCallBack;

    public interface OnSelectedOneClassCallBack {
        void onClickOneClassItem(int position);

        void onPreNextOneClassItem(int position);
    }

    public ClassOneTitleAdapter(List<TowClassificationBean> data, RecyclerView recyclerView) {
        //直接传入布局的id即可
        super(R.layout.layout_takeout_one_title_item, data);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, TowClassificationBean item) {
        if (item == null) {
            return;
        }
        ((TextView) helper.getView(R.id.category_name)).setText(item.frontCategoryName);
        View selected = helper.getView(R.id.selected);
        // Every row is first reset to the unselected look, because a recycled view may still show
        // another position's highlight.
        selected.setVisibility(View.GONE);
        ConstraintLayout root = (ConstraintLayout) helper.getView(R.id.root);
        root.setBackgroundColor(helper.itemView.getResources().getColor(R.color.f5f5f5));
        // The hot icon is loaded and shown only when the icon URL is non-empty. Passing true to
        // setGone makes the view visible.
        if (!TextUtils.isEmpty(item.icon)) {
            GlideUtil.load(mContext, item.icon, (ImageView) helper.getView(R.id.iamgeHot));
            helper.setGone(R.id.iamgeHot, true);
        } else {
            helper.setGone(R.id.iamgeHot, false);
        }

        if (helper.getAdapterPosition() == mCurrentSelected) {
            selected.setVisibility(View.VISIBLE);
            root.setBackgroundColor(helper.itemView.getResources().getColor(R.color.white));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // Tapping the row that is already selected does nothing, so the callback is not
                // fired twice.
                if (helper.getAdapterPosition() == mCurrentSelected) {
                    return;
                }

                setCurrentSelected(helper.getAdapterPosition());
            }
        });
        if (mFirst) {
            if (helper.getAdapterPosition() == mCurrentSelected) {
                mFirst = false;
                if (mOnSelectedOneClassCallBack != null) {
                    mOnSelectedOneClassCallBack.onClickOneClassItem(mCurrentSelected);
                }
            }
        }
    }


    private void smoothToPosition(int position) {
        try {
            if (null != mRecyclerView) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentSelected(int pos) {
        mCurrentSelected = pos;
        notifyDataSetChanged();
        smoothToPosition(mCurrentSelected);
        if (mOnSelectedOneClassCallBack != null) {
            mOnSelectedOneClassCallBack.onClickOneClassItem(mCurrentSelected);
        }
    }

    public void setFirstSelected(int pos) {
        mCurrentSelected = pos;
    }

    public void setSelectNewPositionPreNext() {
        // Steps back with a floor of 0: index 3 becomes 2, and index 0 stays 0.
        int next = mCurrentSelected - 1;
        if (next <= 0) {
            next = 0;
        }
        mCurrentSelected = next;
        notifyDataSetChanged();
        smoothToPosition(mCurrentSelected);
        if (mOnSelectedOneClassCallBack != null) {
            mOnSelectedOneClassCallBack.onPreNextOneClassItem(mCurrentSelected);
        }
    }

    public void setSelectNewPositionNext() {
        int next = mCurrentSelected + 1;
        // Steps forward with a cap at the last index: with 5 items, index 3 becomes 4 and index 4
        // stays 4.
        if (next >= this.getData().size() - 1) {
            next = this.getData().size() - 1;
        }
        setCurrentSelected(next);
    }

    public boolean isLastPosition() {
        return this.getData().size() - 1 == mCurrentSelected;
    }

    public boolean isCheckFirst() {
        return mCurrentSelected == 0;
    }

    public void setOnSelectedOneClassCallBack(OnSelectedOneClassCallBack onSelectedOneClassCallBack) {
        mOnSelectedOneClassCallBack = onSelectedOneClassCallBack;
    }

}
