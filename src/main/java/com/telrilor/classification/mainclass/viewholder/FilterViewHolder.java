/*
 * Binds one filter chip from a FilterBeanL2 and reports taps to its FilterAdapter. The item's
 * isSelected flag picks the checked or normal background and text colour. A tap hands the holder's
 * current adapter position to the adapter's setSelectPosition.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.mainclass.adapter.FilterAdapter;

public class FilterViewHolder extends BaseViewHolder {
    private final Context context;
    private final TextView tv_title;

    public FilterViewHolder(View view) {
        super(view);
        tv_title = view.findViewById(R.id.tv_title);
        context = tv_title.getContext();
    }

    public void bindViewHolder(FilterBeanL2 categorysDTOSBean, FilterAdapter filterAdapter) {
        try {
            if (categorysDTOSBean.isSelected) {
                tv_title.setBackgroundResource(R.drawable.classify_checked_bg);
                tv_title.setTextColor(tv_title.getResources().getColor(R.color.mainColor));
                // Writes the bound selected row into the adapter's field directly, so the adapter
                // learns the selected position whenever that row is drawn.
                filterAdapter.selectPosition = getAdapterPosition();
            } else {
                tv_title.setBackgroundResource(R.drawable.classify_normal_bg);
                tv_title.setTextColor(tv_title.getResources().getColor(R.color.text_med_grey));
            }
            tv_title.setText(categorysDTOSBean.typeName);
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time, not bind time, so it stays right after items
                    // shift.
                    filterAdapter.setSelectPosition(getAdapterPosition());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
