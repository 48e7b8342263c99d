/*
 * Shows each label entry of a CategoryActivityBean custom label as one row of
 * borrow_arrows_activity_item_layout, putting its label string into the R.id.text view.
 */
package com.telrilor.classification.borrowArrows.productList.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean;

import java.util.List;

public class BorrowArrowActivityAdapter extends BaseQuickAdapter<CategoryActivityBean.CategoryLabelContextListBean, BaseViewHolder> {


    public BorrowArrowActivityAdapter(List<CategoryActivityBean.CategoryLabelContextListBean> categoryLabelContextListBeans) {
        super(R.layout.borrow_arrows_activity_item_layout, categoryLabelContextListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryActivityBean.CategoryLabelContextListBean label) {

        // A null entry binds nothing, so the row keeps whatever text its recycled view already
        // had.
        if (label == null) {
            return;
        }

        // Any failure, such as the layout lacking R.id.text, is printed and swallowed, and setText
        // is then skipped for that row.
        try {
            TextView textView = helper.getView(R.id.text);

            textView.setText(label.label);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
