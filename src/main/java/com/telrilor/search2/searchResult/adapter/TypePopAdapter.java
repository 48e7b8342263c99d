/*
 * Binds a list of sale-unit filter options as radio buttons in a pop-up. Each button's checked
 * state comes only from the bean's isSelect flag at bind time. A click passes the tapped bean to
 * the single registered listener. The adapter never changes isSelect itself.
 */
package com.telrilor.search2.searchResult.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.search2.searchResult.bean.SearchResultBean.SaleUnitTypesListDTO;

/**
 * 搜索结果页 - 售卖单位-筛选框 适配器
 */
public class TypePopAdapter extends BaseQuickAdapter<SaleUnitTypesListDTO, BaseViewHolder> {

    /**
     * May stay null; clicks are then ignored.
     */
    private OnSelectRadioButtonClickListener onSelectRadioButtonClickListener;

    public TypePopAdapter(int resId) {
        super(resId);
    }

    public void setOnSelectRadioButtonClickListener(OnSelectRadioButtonClickListener onSelectRadioButtonClickListener) {
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener;
    }


    /**
     * The view id is looked up in the library module's R, so the layout given to the constructor
     * must use that id.
     */
    @Override
    protected void convert(BaseViewHolder holder, SaleUnitTypesListDTO popTypeBean) {
        if (popTypeBean == null) {
            return;
        }

        try {
            RadioButton rbType = holder.getView(R.id.cbPornographicContent);
            rbType.setChecked(popTypeBean.isSelect);
            holder.setText(R.id.cbPornographicContent, popTypeBean.tabName);
            // Only the bean is reported. Any change to which option is selected has to come back
            // through isSelect and a rebind to be shown.
            rbType.setOnClickListener(v -> {
                if (onSelectRadioButtonClickListener != null) {
                    onSelectRadioButtonClickListener.onSelectRadioButton(popTypeBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectRadioButtonClickListener {
        void onSelectRadioButton(SaleUnitTypesListDTO popTypeBean);
    }
}
