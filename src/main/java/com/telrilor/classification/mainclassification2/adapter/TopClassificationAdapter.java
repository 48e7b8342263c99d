/*
 * Renders the horizontal row of top-level categories. Selection is kept in two places: the
 * mCurrentSelected index and an isSelected flag on each OneClassificationBean. setCurrentSelected,
 * and the first bind of the selected row, clear every flag, set the chosen bean's flag and pass
 * index and bean to onClickTopOneClassItem; taps go through setCurrentSelected. convert draws the
 * highlight from the flag, and both getters read the flag too. So setFirstSelected or
 * setSelectNewPositionPreNext, which only change the index, do not change what is drawn or
 * reported.
 */
package com.telrilor.classification.mainclassification2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class TopClassificationAdapter extends BaseQuickAdapter<OneClassificationBean, BaseViewHolder> {
    private int mCurrentSelected = 0;
    private RecyclerView mRecyclerView;
    /**
     * Cleared the first time the selected row is bound, even with no listener. Resetting the flags
     * and firing the callback at that point only happen if a listener is already registered.
     */
    private boolean mFirst = true;
    private OnSelectedTopOneClassCallBack mOnSelectedOneClassCallBack;

    public interface OnSelectedTopOneClassCallBack {
        void onClickTopOneClassItem(int position, OneClassificationBean oneClassificationBean);

    }

    public TopClassificationAdapter(List<OneClassificationBean> data, RecyclerView recyclerView) {
        super(R.layout.layout_top_classification_item, data);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, OneClassificationBean item) {
        if (item == null) {
            return;
        }
        ConstraintLayout root = (ConstraintLayout) helper.getView(R.id.root);
        // This params object is the view's own, so changing rightMargin after setLayoutParams
        // still takes effect at the next layout.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
        root.setLayoutParams(layoutParams);
        // The last item gets a 48dp right margin and every other item 5dp. With 6 items, position
        // 5 gets 48dp.
        if (mData.size() - 1 == helper.getPosition()) {
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 48f);
        } else {
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 5f);
        }

        ((TextView) helper.getView(R.id.category_name)).setText(item.frontCategoryName);
        GlideUtil.load(mContext, item.icon, (ImageView) helper.getView(R.id.iv_img));
        // A resource id of 0 clears the background of unselected items.
        helper.getView(R.id.view_image).setBackgroundResource(item.isSelected ? R.drawable.classification2_bg_product_selected_name : 0);
        helper.getView(R.id.category_name).setBackgroundResource(item.isSelected ? R.drawable.classification2_bg_text_selected_name : 0);
        ((TextView) helper.getView(R.id.category_name)).setTextColor(ContextCompat.getColor(mContext, item.isSelected ? R.color.white : R.color.c333333));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // The tap guard compares against the index, not the bean flag.
                if (helper.getAdapterPosition() == mCurrentSelected) {
                    return;
                }
                setCurrentSelected(helper.getAdapterPosition(), item);
            }
        });

        if (mFirst) {
            if (helper.getAdapterPosition() == mCurrentSelected) {
                mFirst = false;
                if (mOnSelectedOneClassCallBack != null) {
                    // After this loop, only the bean being bound keeps its flag set.
                    for (OneClassificationBean oneClassificationBean : mData) {
                        oneClassificationBean.isSelected = false;
                    }
                    item.isSelected = true;
                    mOnSelectedOneClassCallBack.onClickTopOneClassItem(mCurrentSelected, item);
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

    /**
     * Returns the id of the first flagged bean, or an empty string when no bean is flagged yet,
     * for example before the first bind.
     */
    public String getSelectFrontCategoryId() {
        for (OneClassificationBean oneClassificationBean : mData) {
            if (oneClassificationBean.isSelected) {
                return oneClassificationBean.frontCategoryId;
            }
        }
        return "";
    }

    public OneClassificationBean getSelectOneClassificationBean() {
        for (OneClassificationBean oneClassificationBean : mData) {
            if (oneClassificationBean.isSelected) {
                return oneClassificationBean;
            }
        }
        // Falls back to the first bean when none is flagged; List.get throws if the list is empty.
        return mData.get(0);
    }

    /**
     * item should be the bean at pos, because the flag follows item while the index and the
     * callback position follow pos.
     */
    public void setCurrentSelected(int pos, OneClassificationBean item) {
        mCurrentSelected = pos;
        for (OneClassificationBean oneClassificationBean : mData) {
            oneClassificationBean.isSelected = false;
        }
        item.isSelected = true;
        notifyDataSetChanged();
        smoothToPosition(mCurrentSelected);
        if (mOnSelectedOneClassCallBack != null) {
            mOnSelectedOneClassCallBack.onClickTopOneClassItem(mCurrentSelected, item);
        }
    }

    public void setFirstSelected(int pos) {
        mCurrentSelected = pos;
    }

    /**
     * Moves only the index, with a floor of 0. Bean flags, and therefore the drawn highlight, stay
     * as they were, and no callback fires.
     */
    public void setSelectNewPositionPreNext() {
        int next = mCurrentSelected - 1;
        if (next <= 0) {
            next = 0;
        }
        mCurrentSelected = next;
        notifyDataSetChanged();
        smoothToPosition(mCurrentSelected);
    }

    public void setSelectNewPositionNext() {
        int next = mCurrentSelected + 1;
        if (next >= this.getData().size() - 1) {
            next = this.getData().size() - 1;
        }
        if (next >= 0) {
            setCurrentSelected(next, this.getData().get(next));
        }
    }

    public boolean isLastPosition() {
        return this.getData().size() - 1 == mCurrentSelected;
    }

    public boolean isCheckFirst() {
        return mCurrentSelected == 0;
    }

    public void setOnSelectedOneClassCallBack(OnSelectedTopOneClassCallBack onSelectedOneClassCallBack) {
        mOnSelectedOneClassCallBack = onSelectedOneClassCallBack;
    }

}
