/*
 * Binds one specification property: its name goes in a label and each of its values becomes a tag
 * in a PresaleTagFlowLayout limited to one selection. Values that cannot be selected are greyed
 * out, a selected tag turns mainColor and a deselected one c666666. On bind, the first value that
 * is both selectable and marked selected is preselected. Every later change of selection is passed
 * to PresaleTagSelect with the property id and the chosen value, or with null when nothing is
 * selected.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.view.flow2.FlowLayout;
import com.telrilor.library.view.flow2.PresaleTagAdapter;
import com.telrilor.library.view.flow2.PresaleTagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreSaleTagViewHolder extends BaseTagViewHolder<NewSpecBean.SpecificationRulePropertyDTOListDTO> {

    private final String TAG = "TagViewHolder";

    private final Context mContext;
    private final PresaleTagFlowLayout id_tagflowlayout;
    private final TextView tv_productname;
    private PresaleTagAdapter<NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO> adapter;
    private PresaleTagSelect tagSelect;
    /**
     * Kept from the last bind so the selection listener can map a tag position back to its value
     * and property id.
     */
    private NewSpecBean.SpecificationRulePropertyDTOListDTO rulePropertyListBean;

    public PreSaleTagViewHolder(View itemView, Context mContext, PresaleTagSelect tagSelect) {
        super(itemView);
        id_tagflowlayout = (PresaleTagFlowLayout) itemView.findViewById(R.id.id_tagflowlayout);
        tv_productname = (TextView) itemView.findViewById(R.id.tv_productname);
        this.mContext = mContext;
        this.tagSelect = tagSelect;
    }

    @Override
    public void bindViewHolder(NewSpecBean.SpecificationRulePropertyDTOListDTO mData) {
        super.bindViewHolder(mData);
        tv_productname.setText(mData.getPropertyName());
        rulePropertyListBean = mData;
        // A new adapter is built on every bind, so the tag views and their colours always come
        // from the current item's values.
        adapter = new PresaleTagAdapter<NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO>(mData.getValues()) {
            @Override
            public View getView(FlowLayout parent, int position, NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.product_tag_textview,
                        parent, false);
                tv.setText(s.getValueName());
                // Only tags that cannot be clicked get the grey colour here; the colour of the
                // others is set by onSelected and unSelected.
                if (!isCanClick(position)) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.ccccccc));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.c666666));
            }

            @Override
            public boolean isCanClick(int position) {
                // An out-of-range position or a missing item makes the lookup throw, and that is
                // treated as not clickable.
                try {
                    return getItem(position).isCanSelect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
        List<NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO> values = mData.getValues();
        Set<Integer> selectSet = new HashSet<>();
        for (int i = 0; i < values.size(); i++) {
            NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO valuesDTO = values.get(i);
            // The break keeps the initial selection to at most one position, matching the maximum
            // of one selection, even when several values are marked selected.
            if (valuesDTO.isCanSelect() && valuesDTO.isIsSelected()) {
                selectSet.add(i);
                break;
            }
        }
        adapter.setSelectedList(selectSet);
        id_tagflowlayout.setAdapter(adapter);
        id_tagflowlayout.setMaxSelectCount(1);
        id_tagflowlayout.setOnSelectListener(new PresaleTagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                try {
                    int selectPos = -1;
                    // With a maximum of one selection, the set holds at most one position. The
                    // loop therefore ends on that position, or stays at -1 when the last tag was
                    // deselected.
                    for (Integer integer : selectPosSet) {
                        selectPos = integer;
                    }
                    LogUtilsLib.d(TAG, "onSelected:" + selectPos);
                    if (tagSelect != null && rulePropertyListBean != null && rulePropertyListBean.getValues() != null) {
                        NewSpecBean.SpecificationRulePropertyDTOListDTO.ValuesDTO valuesDTO = null;
                        if (selectPos >= 0) {
                            valuesDTO = rulePropertyListBean.getValues().get(selectPos);
                        }

                        // The first argument is always false here, and a deselection passes a null
                        // value.
                        tagSelect.onSelectTag(false, rulePropertyListBean.getPropertyId(), valuesDTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
