/*
 * Fills one payment history row from a PayHistoryBeen.PayBeen: the organisation name, the related
 * id and the amount each go to their own TextView. initView inflates item_pay with View.inflate
 * and binds the fields.
 */
package com.telrilor.app.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.PayHistoryBeen;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class PayHistoryHolder extends BaseHolder<PayHistoryBeen.PayBeen> {
    @Bind(R.id.organize)
    TextView organize;
    @Bind(R.id.saleNmb)
    TextView saleNmb;
    @Bind(R.id.usedIntegar)
    TextView usedIntegar;

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_pay, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        PayHistoryBeen.PayBeen data = getData();
        // Each value is written only if it is non-empty; null or "" leaves that TextView's current
        // text in place.
        if (!TextUtils.isEmpty(data.orgname)) {
            organize.setText(data.orgname);
        }
        if (!TextUtils.isEmpty(data.related_id)) {
            saleNmb.setText(data.related_id);
        }
        if (!TextUtils.isEmpty(data.amount)) {
            usedIntegar.setText(data.amount);
        }
    }
}
