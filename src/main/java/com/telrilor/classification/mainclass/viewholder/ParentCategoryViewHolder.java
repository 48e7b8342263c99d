/*
 * Binds one first-level category row from a FilterBeanL1 and reports taps to
 * ParentCategoryAdapter. The selected row gets dark bold text, a visible marker, no bottom divider
 * and a white background. Other rows get grey plain text, the divider and a light grey background.
 * A tap passes the current adapter position to the adapter and stores the category name in a
 * static field that ProductViewHolder reads for click tracking.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.mainclass.adapter.ParentCategoryAdapter;

//一级分类
public class ParentCategoryViewHolder extends BaseViewHolder {
    /**
     * Shared by all holders and null until a row is tapped, in which case ProductViewHolder falls
     * back to a fixed default name.
     */
    public static String firstCat_var;
    private final View root;
    private final TextView category_name;
    private final View selected;
    private final View bottom_line;
    private final TextPaint tp;

    public ParentCategoryViewHolder(View view) {
        super(view);
        root = view.findViewById(R.id.root);
        category_name = view.findViewById(R.id.category_name);
        selected = view.findViewById(R.id.selected);
        bottom_line = view.findViewById(R.id.bottom_line);
        // Bold is applied through the label's paint, so every bind sets it either way, or a
        // recycled row would keep its old weight.
        tp = category_name.getPaint();
    }

    //一级分类 点击展示 二级分类内容
    public void bindViewHolder(FilterBeanL1 categoryDTOSBean, ParentCategoryAdapter parentCategoryAdapter) {
        try {
            Context context = root.getContext();
            if (categoryDTOSBean.isSelected) {
                //选择
                category_name.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                selected.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.GONE);
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // Mirrors the selected position into the adapter each time the selected row is
                // bound.
                parentCategoryAdapter.selectPosition = getAdapterPosition();
                tp.setFakeBoldText(true);
            } else {
                //反选
                selected.setVisibility(View.GONE);
                bottom_line.setVisibility(View.VISIBLE);
                category_name.setTextColor(ContextCompat.getColor(context, R.color.c666666));
                tp.setFakeBoldText(false);
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.cf5f5f5));
            }
            category_name.setText(categoryDTOSBean.frontCategoryName);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentCategoryAdapter.setSelectPosition(getAdapterPosition());
                    // Set on tap rather than on bind, so it names the last tapped first-level
                    // category.
                    ParentCategoryViewHolder.firstCat_var = categoryDTOSBean.frontCategoryName;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
