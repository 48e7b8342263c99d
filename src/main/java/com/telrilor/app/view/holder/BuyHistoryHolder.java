/*
 * Renders one purchase-history entry as a list row. initView inflates item_buy and binds its text
 * views, and refreshView copies the organisation name, related id and amount of the current
 * PayBeen into them.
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

public class BuyHistoryHolder extends BaseHolder<PayHistoryBeen.PayBeen> {

    @Bind(R.id.organize)
    TextView organize;
    @Bind(R.id.saleNmb)
    TextView saleNmb;
    @Bind(R.id.usedIntegar)
    TextView usedIntegar;

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_buy, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }


    @Override
    public void refreshView() {
         // Each field is written only when non-empty. An empty or null value clears the text
         // the reused view held.
         PayHistoryBeen.PayBeen data=getData();
        // TextUtils.isEmpty treats null and "" alike, so both take the clearing branch.
        if (!TextUtils.isEmpty(data.orgname)){
            organize.setText(data.orgname);
        } else {
            organize.setText("");
        }
        if (!TextUtils.isEmpty(data.related_id)) {
            saleNmb.setText(data.related_id);
        } else {
            saleNmb.setText("");
        }
        if (!TextUtils.isEmpty(data.amount)) {
            // amount is shown exactly as received, with no number formatting or unit added.
            usedIntegar.setText(data.amount);
        } else {
            usedIntegar.setText("");
        }
    }

}
