/*
 * Binds each screen option to a radio button that shows its description, and its main colour when
 * selected. Clicks go to a listener that is set from outside. The adapter never changes isSelect
 * itself; it only shows that state again when a row is bound.
 */
package com.telrilor.library.adapter;

import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.pop.ScreenBean;

/**
 * 弹窗adapter 适配器
 */
public class ScreenPopAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {
    /**
     * When this is null, clicks only toggle the button on screen.
     */
    private OnSelectRadioButtonClickListener onSelectRadioButtonClickListener;

    public ScreenPopAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnSelectRadioButtonClickListener(OnSelectRadioButtonClickListener onSelectRadioButtonClickListener) {
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreenBean item) {
        if (item == null) {
            return;
        }
        try {
            RadioButton radioButton = holder.getView(R.id.cbPornographicContent);
            // Checked state and colour both come from isSelect, so a rebind undoes any toggle the
            // click made.
            radioButton.setChecked(item.isSelect());
            holder.setText(R.id.cbPornographicContent, item.getReasonDesc())
                    .setTextColor(R.id.cbPornographicContent, ContextCompat.getColor(mContext, item.isSelect() ? R.color.mainColor : R.color.text_max_grey));
            // A new listener is set on every bind so that a recycled button reports the item now
            // bound to it.
            radioButton.setOnClickListener(v -> {
                if (onSelectRadioButtonClickListener != null) {
                    onSelectRadioButtonClickListener.onSelectRadioButton(item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectRadioButtonClickListener {
        void onSelectRadioButton(ScreenBean bean);
    }

}
