/*
 * Turns a list of payment types into a single-choice list. Each row shows the type's logo, its
 * name, and a selected or unselected mark driven by its isChoose flag. Tapping a row clears
 * isChoose on every entry, sets it on the tapped one and redraws the list. It then reports the
 * choice through the registered changeStatusCallBack, calling changeStatus first and setPayInfo
 * second. The selection is kept only in the isChoose flags of the shared PayType objects, so it
 * survives row recycling.
 */
package com.telrilor.productdetail.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail.R;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor copies references into this list, so the PayType objects and their isChoose
     * flags are shared with the caller, but the list itself is not.
     */
    private List<PayTypeListBean.PayType> mData = new ArrayList();
    /**
     * Optional listener. When it is null, a tap still changes the selection and only the
     * notifications are skipped.
     */
    private changeStatusCallBack mCallBack;

    public PayListAdapter(Context context, List<PayTypeListBean.PayType> list) {
        this.context = context;
        mData.clear();
        mData.addAll(list);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and cached in a ViewHolder only for new rows. Recycled rows reuse the
        // holder stored in the tag, so every per-position value below must be set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_item_list, parent, false);
            holder.rl_pay = (RelativeLayout) convertView.findViewById(R.id.rl_pay);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_pay_name = (TextView) convertView.findViewById(R.id.tv_pay_name);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.load(context, mData.get(position).paymentLogoUrl,
               holder.iv_icon);
        // Both branches are needed because a recycled row may still show the previous row's mark.
        if(mData.get(position).isChoose){
            holder.iv_select.setImageResource(R.drawable.lib_common_selected_true);
        }else{
            holder.iv_select.setImageResource(R.drawable.lib_common_selected_false);
        }

        holder.tv_pay_name.setText(mData.get(position).paymentThirdparty);
        // A new listener is attached on every bind so that it captures the current position rather
        // than the one a recycled row had before.
        holder.rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one entry chosen; choosing position 2
                // after position 0 leaves only entry 2 true.
                for(PayTypeListBean.PayType data:mData){
                    data.isChoose = false;
                }
                mData.get(position).isChoose = true;
                notifyDataSetChanged();
                if(mCallBack != null){
                    mCallBack.changeStatus();
                    mCallBack.setPayInfo(mData.get(position),position);
                }
            }
        });

        return convertView;
    }

    public void setChangeStatus(changeStatusCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_pay_name;
        private ImageView iv_select;
        private RelativeLayout rl_pay;
    }

    public interface changeStatusCallBack{
        void changeStatus();
        void setPayInfo(PayTypeListBean.PayType payInfo,int pos);
    }

}
