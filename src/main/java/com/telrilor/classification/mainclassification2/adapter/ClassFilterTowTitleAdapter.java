/*
 * Drives a list of second-level category titles in which one row at a time is drawn as selected,
 * and copies that row's name into an optional header TextView. The selection is a single index,
 * starting at 0. smoothToPosition and smoothToPositionByName move it, scroll the RecyclerView and
 * rebind every row. convert then applies the highlight while binding, so the header text only
 * changes when the selected row is actually bound.
 */
package com.telrilor.classification.mainclassification2.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;

import java.util.List;

public class ClassFilterTowTitleAdapter extends BaseQuickAdapter<TowClassificationBean, BaseViewHolder> {
    /**
     * This index points into getData() and is not tied to any item. setNewData keeps the old
     * index, and getCurrentBean returns null when the index falls outside the new list.
     */
    private int mCurrentSelectPosition = 0;
    private RecyclerView mRecyclerView;
    private TextView mClTvHeaderTitle;

    public ClassFilterTowTitleAdapter(List<TowClassificationBean> data, RecyclerView recyclerView, TextView clTvHeaderTitle) {
        //直接传入布局的id即可
        super(R.layout.classification_filtertitle_item_linear, data);
        mRecyclerView = recyclerView;
        mClTvHeaderTitle = clTvHeaderTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, TowClassificationBean item) {
        if (item == null) {
            return;
        }
        TextView textView = ((TextView) helper.getView(R.id.tv_title));
        textView.setText(item.frontCategoryName);
        // A row is highlighted only while its bound adapter position equals the stored index.
        if(mCurrentSelectPosition==helper.getAdapterPosition()){
            textView.setBackgroundResource(R.drawable.classify_checked_bg);
            textView.setTextColor(textView.getResources().getColor(R.color.mainColor));
            // The header is refreshed here as a side effect of binding the selected row, not when
            // the index changes.
            setHeaderViewData(item);
        }else{
            textView.setBackgroundResource(R.drawable.classify_normal_bg);
            textView.setTextColor(textView.getResources().getColor(R.color.text_med_grey));
        }
    }

    private void setHeaderViewData(TowClassificationBean item) {
        if(mClTvHeaderTitle!=null){
            mClTvHeaderTitle.setText(item.frontCategoryName);
        }
    }


    public void smoothToPosition(int position) {
        try {
            mCurrentSelectPosition = position;
            mRecyclerView.smoothScrollToPosition(position);
            // A full rebind clears the old highlight and draws the new one in the same pass.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(List<TowClassificationBean> list) {
        super.setNewData(list);
    }

    public boolean isCheckFirst() {
        return mCurrentSelectPosition == 0;
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    /**
     * Scans the whole list without stopping early, so with duplicate names the last match wins:
     * names [A, B, A] searched for "A" select 2. If nothing matches, it returns -1 and leaves the
     * selection as it was.
     */
    public int smoothToPositionByName(String frontCategoryName) {
        int findPos = -1;
        if (this.getData() != null) {
            for (int i = 0; i < this.getData().size(); i++) {
                if (TextUtils.equals(this.getData().get(i).frontCategoryName, frontCategoryName)) {
                    findPos = i;
                }
            }
        }
        if (findPos != -1) {
            smoothToPosition(findPos);
        }
        return findPos;
    }

    public TowClassificationBean getCurrentBean(){
        // A null list or an out-of-range index throws inside the try, so callers receive null
        // instead of an exception.
        try {
            return this.getData().get(mCurrentSelectPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
