/*
 * The cashier's list of pay ways: each row shows the way's logo, its name and whether it is the
 * chosen one (PayType.isChoose); the cashier's item click sets the choice.
 */
package com.telrilor.pay.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.pay.R;

import java.util.ArrayList;
import java.util.List;

public class LYFPayListAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayTypeListBean.PayType> data = new ArrayList<>();

    public LYFPayListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<PayTypeListBean.PayType> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<PayTypeListBean.PayType> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PayTypeListBean.PayType getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_item_list, parent, false);
        }
        PayTypeListBean.PayType payType = data.get(position);
        GlideUtil.load(context, payType.paymentLogoUrl, (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(payType.paymentThirdparty);
        ((ImageView) convertView.findViewById(R.id.iv_select)).setImageResource(payType.isChoose
                ? R.drawable.lib_common_selected_true : R.drawable.lib_common_selected_false);
        return convertView;
    }
}
