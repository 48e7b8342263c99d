/*
 * Shows one red-envelope list entry from a RedenvelopesListBean: the login name, the amount with
 * "元", the send time, a status line with the claimed count, and a type badge. The isFrom string
 * given at construction decides whether the badge is touched at all.
 */
package com.telrilor.app.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.RedenvelopesListBean;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class RedListHodler extends BaseHolder<RedenvelopesListBean> {

    @Bind(R.id.iv_type)
    ImageView iv_type;

    @Bind(R.id.name)
    TextView name; //姓名

    @Bind(R.id.amount)
    TextView amount; //红包金额

    @Bind(R.id.time)
    TextView time; //发送时间

    @Bind(R.id.result)
    TextView result; //红包领取结果


    private String isFrom;

    /**
     * isFrom must not be null, since refreshView calls equals on it.
     */
    public RedListHodler(String isFrom) {
        this.isFrom = isFrom;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.redlist_item);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {

        RedenvelopesListBean item = getData();

        if (item.login_name != null) {
            name.setText(item.login_name);
        }
        if (item.sub_amount != null) {
            amount.setText(item.sub_amount + "元");
        }
        if (item.send_time != null) {
            time.setText(item.send_time);
        }

        // With red_status "done", send_num 3 and number 5, the line reads "done 3/5". An empty
        // status hides the line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.red_status)) {
            result.setVisibility(View.VISIBLE);
            result.setText(item.red_status + " " + item.send_num + "/" + item.number);
        } else {
            result.setVisibility(View.GONE);
        }

        // For "send" the badge is left unchanged; otherwise type 1 shows the luck drawable and any
        // other type clears the background.
        if (!isFrom.equals("send")) {
            if (item.type == 1) {
                iv_type.setBackgroundResource(R.drawable.redenvelop_luck);
            } else {
                iv_type.setBackground(null);
            }
        }
    }
}
