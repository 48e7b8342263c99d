/*
 * Binds a list of sort options into radio-button rows. The row whose sortTypeCode equals the
 * sortBy code given at construction is checked and coloured with the main colour, and the others
 * are grey. Tapping a row passes that option to the registered OnSelectClickListener, unless the
 * repeated-click check rejects the tap. The adapter never changes sortBy itself, so the checked
 * row moves only if the caller builds a new adapter with another code.
 */
package com.telrilor.cloud_store.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.R;
import com.telrilor.library.utils.AntiShakeUtils;

public class CStoreSortPopAdapter extends BaseQuickAdapter<CloudStoreSearchBean.SortByListBean, BaseViewHolder> {

    public interface OnSelectClickListener {
        void onSelectButton(CloudStoreSearchBean.SortByListBean bt);
    }

    private OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    /**
     * The currently selected sort code. It is compared with TextUtils.equals, so a null sortBy
     * matches only an option whose sortTypeCode is also null.
     */
    private String sortBy;

    public CStoreSortPopAdapter(int layoutResId, String sortBy) {
        super(layoutResId);
        this.sortBy = sortBy;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudStoreSearchBean.SortByListBean bean) {

        if (bean == null) {
            return;
        }
        // Any binding failure is printed and the row is left partly bound rather than breaking the
        // list.
        try {
            RadioButton cbPornographicContent = helper.getView(R.id.cbPornographicContent);
            cbPornographicContent.setChecked(isSelected(bean));
            helper.setText(R.id.cbPornographicContent, bean.sortTypeShort)
                    .setTextColor(R.id.cbPornographicContent, isSelected(bean) ? ContextCompat.getColor(mContext, R.color.mainColor) : ContextCompat.getColor(mContext, R.color.text_max_grey));

            // The listener is set on every bind because recycled views show different options, and
            // the lambda captures this row's bean.
            cbPornographicContent.setOnClickListener(view -> {
                // Returns early when AntiShakeUtils reports the click as invalid, so the callback
                // is not fired for that tap.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // A tap does nothing if no listener has been registered.
                if (onSelectClickListener != null) {
                    onSelectClickListener.onSelectButton(bean);
                }
            });
            helper.getView(R.id.mViewLine).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSelected(CloudStoreSearchBean.SortByListBean bean) {
        if (TextUtils.equals(bean.sortTypeCode, sortBy)) {
            return true;
        }
        return false;
    }
}
