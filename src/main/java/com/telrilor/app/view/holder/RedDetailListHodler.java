/*
 * Shows one red-envelope entry from a RedenvelopesListBean: the login name, the amount followed by
 * "元", and the send time.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.RedenvelopesListBean;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class RedDetailListHodler extends BaseHolder<RedenvelopesListBean> {

    @Bind(R.id.name)
    TextView name; //姓名

    @Bind(R.id.amount)
    TextView amount; //红包金额

    @Bind(R.id.time)
    TextView time; //领取时间

    @Bind(R.id.result)
    TextView result; //红包领取结果

    @Override
    protected View initView() {
        // UIUtils.inflate builds the row from reddetaillist_item, and the bind call fills the
        // @Bind fields before refreshView uses them.
        View view = UIUtils.inflate(R.layout.reddetaillist_item);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {

        RedenvelopesListBean item = getData();
        // A null field leaves that view's text as it was before.
        if (item.login_name != null) {
            name.setText(item.login_name);
        }

        if (item.sub_amount != null) {
            amount.setText(item.sub_amount + "元");
        }
        if (item.send_time != null) {
            time.setText(item.send_time);
        }

    }
}
