/*
 * Renders one specification property as a titled row of single-choice tags and reports choices
 * through a TagSelect callback. Each bind builds a fresh TagAdapter over the property's values and
 * greys values whose canSelect is not 1. It then picks the first value that is both selectable and
 * marked selected, and reports it with isDefault true before the adapter is attached. Later taps
 * arrive through the flow layout's selection listener. That listener maps the chosen position back
 * to a value and reports it with isDefault false, or with a null value when the choice is cleared.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.view.flow2.FlowLayout;
import com.telrilor.library.view.flow2.TagAdapter;
import com.telrilor.library.view.flow2.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagViewHolder extends BaseTagViewHolder<SpecBean.RulePropertyListBean> {

    private final String TAG = "TagViewHolder";

    private final TagFlowLayout id_tagflowlayout;
    private final TextView tv_productname;
    private final Context mContext;
    /**
     * May be null; every callback site checks it, so the holder still renders without a listener.
     */
    private TagSelect tagSelect;
    private TagAdapter<SpecBean.ValuesBean> adapter;
    /**
     * Kept from the latest bind so the preselection callback can report this property's id.
     */
    private SpecBean.RulePropertyListBean rulePropertyListBean;

    public TagViewHolder(View itemView, Context context, TagSelect tagSelect) {
        super(itemView);
        id_tagflowlayout = itemView.findViewById(R.id.id_tagflowlayout);
        tv_productname = itemView.findViewById(R.id.tv_productname);
        this.mContext = context;
        this.tagSelect = tagSelect;
    }

    @Override
    public void bindViewHolder(SpecBean.RulePropertyListBean rulePropertyListBean) {
        super.bindViewHolder(rulePropertyListBean);
        tv_productname.setText(rulePropertyListBean.propertyAlias);
        this.rulePropertyListBean = rulePropertyListBean;
        // A new adapter is created on every bind, so each bind starts from this property's own
        // values and selection rather than a previous one's.
        adapter = new TagAdapter<SpecBean.ValuesBean>(rulePropertyListBean.values) {
            @Override
            public View getView(FlowLayout parent, int position, SpecBean.ValuesBean s) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.product_tag_textview,
                        parent, false);
                textView.setText(s.valueName);
                // Unselectable values get grey text here; selection colours are applied separately
                // by onSelected and unSelected.
                if (!isCanClick(position)) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.ccccccc));
                }
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view;
                textView.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = (TextView) view;
                textView.setTextColor(mContext.getResources().getColor(R.color.c666666));
            }

            // A value is clickable only when canSelect equals 1; a failed cast or bad position is
            // caught and treated as not clickable.
            @Override
            public boolean isCanClick(int position) {
                try {
                    SpecBean.ValuesBean valuesBean = getItem(position);
                    if (valuesBean.canSelect == 1) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };

        List<SpecBean.ValuesBean> values = rulePropertyListBean.values;
        // Collects at most one preselected index, because the loop breaks at the first match.
        int shouldSelect = 0;
        HashSet<Integer> shouldSelectBeans = new HashSet<>();
        for (int i = 0; i < values.size(); i++) {
            SpecBean.ValuesBean valuesBean = values.get(i);
            // Example: for values with (canSelect, isSelected) of (1,0), (0,1), (1,1), index 1 is
            // skipped because it cannot be selected, and index 2 becomes the preselection.
            if (valuesBean.canSelect == 1 && valuesBean.isSelected == 1) {
                shouldSelect = i;

                // This report fires while binding, before the adapter is set on the layout;
                // isDefault true lets the listener tell it apart from a user tap.
                if (tagSelect != null) {
                    tagSelect.onSelectTag(true, this.rulePropertyListBean.id, valuesBean);
                }

                shouldSelectBeans.add(shouldSelect);
                break;
            }
        }
        // An empty set, as when values is empty or nothing qualifies, leaves every tag unselected
        // and sends no callback.
        adapter.setSelectedList(shouldSelectBeans);
        id_tagflowlayout.setAdapter(adapter);
        // Limits the layout to a single choice, so the set handed to onSelected holds at most one
        // position.
        id_tagflowlayout.setMaxSelectCount(1);
        id_tagflowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                try {
                    // Takes the last position in the set; -1 remains when the set is empty,
                    // meaning the user cleared the choice.
                    int position = -1;
                    for (int index : selectPosSet) {
                        position = index;
                    }

                    LogUtilsLib.d(TAG, "onSelected:" + position);
                    if (tagSelect != null) {
                        if (rulePropertyListBean == null) {
                            return;
                        }

                        if (rulePropertyListBean.values == null) {
                            return;
                        }

                        SpecBean.ValuesBean bean = null;
                        // A cleared choice is reported as a null value rather than skipped, so the
                        // listener learns the property has no selection.
                        if (position >= 0) {
                            bean = rulePropertyListBean.values.get(position);
                        }
                        tagSelect.onSelectTag(false, rulePropertyListBean.id, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
