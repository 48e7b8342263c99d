/*
 * Binds coupon rows for the selection list and keeps at most one usable coupon marked selected.
 * The selection state lives in each CouponBeanTakeout's selected flag. selectPosition flips these
 * flags and asks for rebinding. While binding, convert records which row is selected and reports
 * it through SelectCallBack, so the selectPosition field only remembers the last selected row's
 * position.
 */
package com.telrilor.takeout2.order.orderconfirm.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;

import java.util.List;

public class TakeOut2CouponListAdapter extends BaseMultiItemQuickAdapter<CouponBeanTakeout, BaseViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Adapter position of the row last bound as selected; -1 until one is.
     */
    private int selectPosition = -1;

    private SelectCallBack selectCallBack;



    public TakeOut2CouponListAdapter(List<CouponBeanTakeout> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout; convert tells usable and unavailable coupons
        // apart.
        View rootView = layoutInflater.inflate(R.layout.takeout2_item_select_coupon, parent, false);
        return new BaseViewHolder(rootView);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBeanTakeout item) {
        try {
            int viewType = item.getItemType();
            // -1: usable coupon, -2: unavailable coupon
            if (viewType == -1 || viewType == -2) {
                // Type "1" shows couponDiscount as is with tv_tag; type "2" divides it by ten with
                // tv_rebate, e.g. "85" shows 8.5. For type "2" couponDiscount must parse as a
                // number, otherwise the exception is caught and the rest of the row stays unbound.
                if ("1".equals(item.couponType)) {
                    helper.setText(R.id.tv_balance, item.couponDiscount);
                    helper.setGone(R.id.tv_tag, true);
                    helper.setGone(R.id.tv_rebate, false);
                } else if ("2".equals(item.couponType)) {
                    helper.setText(R.id.tv_balance, String.valueOf(Double.parseDouble(item.couponDiscount) / 10));
                    helper.setGone(R.id.tv_tag, false);
                    helper.setGone(R.id.tv_rebate, true);
                }
                TextView coupon_name = helper.getView(R.id.coupon_name);
                coupon_name.setText(item.couponName);
                helper.setText(R.id.reason, "不可用原因：" + item.reasonOfNotAvailable);
                helper.setText(R.id.use_time, item.startTime + "-" + item.endTime);
                // Unavailable rows are greyed, lose their check box and show the reason; usable
                // rows get normal colours. Both branches set every view, so a recycled holder
                // never keeps the other type's look.
                if (viewType == -2) {
                    helper.setTextColor(R.id.coupon_name,mContext.getResources().getColor(R.color.cAAAAAA));
                    helper.setTextColor(R.id.tv_rebate,mContext.getResources().getColor(R.color.cAAAAAA));
                    helper.setTextColor(R.id.tv_tag,mContext.getResources().getColor(R.color.cAAAAAA));
                    helper.setTextColor(R.id.tv_balance,mContext.getResources().getColor(R.color.cAAAAAA));
                    helper.setGone(R.id.coupon_selected, false);
                    helper.setGone(R.id.hr24, true);
                    helper.setGone(R.id.reason, true);
                } else {
                    helper.setTextColor(R.id.coupon_name,mContext.getResources().getColor(R.color.c333333));
                    helper.setTextColor(R.id.tv_rebate,mContext.getResources().getColor(R.color.mainColor));
                    helper.setTextColor(R.id.tv_tag,mContext.getResources().getColor(R.color.mainColor));
                    helper.setTextColor(R.id.tv_balance,mContext.getResources().getColor(R.color.mainColor));
                    helper.setGone(R.id.coupon_selected, true);
                    helper.setGone(R.id.hr24, false);
                    helper.setGone(R.id.reason, false);
                }

                // Binding is what reports a selection: a bound selected row records its position
                // and fires the callback. Both the server's initial selection and a newly tapped
                // row therefore reach the activity once notifyItemChanged rebinds them.
                if (item.selected == 1) {
                    selectPosition = helper.getAdapterPosition();
                    if (selectCallBack != null) {
                        selectCallBack.select(item);
                    }
                }
                helper.setChecked(R.id.coupon_selected, item.selected == 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only usable (-1) items react. Tapping the recorded row toggles it: switching off reports
     * null at once, switching back on is reported on rebind. Tapping another row clears the
     * previous one and marks the new one, and convert reports it on rebind.
     */
    public void selectPosition(int position) {
        try {
            CouponBeanTakeout couponBeanTakeout = getData().get(position);
            if (couponBeanTakeout.getItemType() != -1) {
                return;
            }
            if (position == this.selectPosition) {
                couponBeanTakeout.selected =
                        getData().get(this.selectPosition).selected == 1 ? 0 : 1;
                notifyItemChanged(this.selectPosition);
                if (selectCallBack != null && couponBeanTakeout.selected != 1) {
                    selectCallBack.select(null);
                }
            } else {
                for (int i = 0; i < getData().size(); i++) {
                    if (i != position && getData().get(i).selected == 1) {
                        getData().get(i).selected = 0;
                        notifyItemChanged(i);
                    }
                }
                if (position >= 0 && getData().size() > position) {
                    couponBeanTakeout.selected = 1;
                    notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    /**
     * Receives the coupon that became selected, or null when the selected coupon is toggled off.
     */
    public interface SelectCallBack {
        void select(CouponBeanTakeout coupon);
    }
}
