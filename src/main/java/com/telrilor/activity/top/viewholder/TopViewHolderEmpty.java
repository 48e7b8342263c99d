/*
 * Holder for placeholder and footer rows. It shows no product data and only switches the header
 * strip from the bean's isTop flag, using the title pair TopAdapter copies in at creation.
 */
package com.telrilor.activity.top.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.activity.R;
import com.telrilor.activity.top.adapter.TopAdapter;
import com.telrilor.activity.top.beans.TopBean;

public class TopViewHolderEmpty extends BasePanViewHolder {
    private View top_text_bg;
    private TextView top_tip;
    private View v_bg;
    private TextView top_text;

    public TopViewHolderEmpty(View view, TopAdapter adapter) {
        super(view);
        try {
            top_text_bg = view.findViewById(R.id.top_text_bg);
            top_tip = (TextView) view.findViewById(R.id.top_tip);
            v_bg = view.findViewById(R.id.v_bg);
            top_text = (TextView) view.findViewById(R.id.top_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same header logic as TopViewHolder.bind but with no try block, so a null bean or a missing
     * header view throws up to TopAdapter.convert, which catches it.
     */
    @Override
    public void bind(TopBean data) {
        if (data.isTop) {
            // An empty title keeps top_tip's earlier text; a non-empty one gets a trailing space.
            if (!TextUtils.isEmpty(title)) {
                top_tip.setText(String.format("%s ", title));
            }
            if (!TextUtils.isEmpty(titleTOPSubtitle)) {
                top_text.setText(titleTOPSubtitle);
            }
            v_bg.setVisibility(View.VISIBLE);
            top_text.setVisibility(View.VISIBLE);
            top_text_bg.setVisibility(View.VISIBLE);
            top_tip.setVisibility(View.VISIBLE);
        } else {
            v_bg.setVisibility(View.GONE);
            top_text.setVisibility(View.GONE);
            top_text_bg.setVisibility(View.GONE);
            top_tip.setVisibility(View.GONE);
        }
    }
}
