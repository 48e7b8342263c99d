/*
 * Binds each report reason to a radio button whose checked state mirrors the bean's select flag.
 * Clicks are not resolved here: each one forwards the bound bean to the registered listener, which
 * owns the selection rule and the redraw.
 */
package com.telrilor.community.reportVideo.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;

public class ReportVideoAdapter extends BaseQuickAdapter<ReportVideoBean, BaseViewHolder> {


    public ReportVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportVideoBean reportVideoBean) {
        // A null item binds nothing and leaves the recycled row as it was.
        if (reportVideoBean == null) {
            return;
        }
        try {
            RadioButton radioButton = baseViewHolder.getView(R.id.cbPornographicContent);
            radioButton.setChecked(reportVideoBean.isSelect());
            baseViewHolder.setText(R.id.cbPornographicContent, reportVideoBean.getReasonDesc());
            // Set again on every bind, so a recycled row always reports the bean it shows now;
            // with no listener, a tap changes only the button itself.
            radioButton.setOnClickListener(view -> {
                if (onSelectRadioButtonClickListener != null) {
                    onSelectRadioButtonClickListener.onSelectRadioButton(reportVideoBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnSelectRadioButtonClickListener onSelectRadioButtonClickListener;

    public void setOnSelectRadioButtonClickListener(OnSelectRadioButtonClickListener onSelectRadioButtonClickListener) {
        this.onSelectRadioButtonClickListener = onSelectRadioButtonClickListener;
    }

    public interface OnSelectRadioButtonClickListener {
        void onSelectRadioButton(ReportVideoBean bean);
    }


}
