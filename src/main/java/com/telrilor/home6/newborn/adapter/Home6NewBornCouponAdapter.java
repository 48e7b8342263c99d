/*
 * Supplies coupon cards to a RecyclerView through BaseQuickAdapter, choosing one of four card
 * layouts from how many coupons the list holds. onCreateViewHolder inflates that layout and fixes
 * the card width. convert then passes each CouponList item and its adapter position to
 * Home6NewBornCouponViewHolder.bindViewHolder, which fills the texts and the status stamp. The
 * layout follows the list size at the moment a holder is created, so holders built for one list
 * all share one layout.
 */
package com.telrilor.home6.newborn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.newborn.holder.Home6NewBornCouponViewHolder;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;

import java.util.List;

public class Home6NewBornCouponAdapter extends BaseQuickAdapter<Home6NewBornCouponBean.CouponList, Home6NewBornCouponViewHolder> {

    public ClickAddCart clickAddCart;

    public Home6NewBornCouponAdapter(List<Home6NewBornCouponBean.CouponList> list) {
        super(list);
    }

    @NonNull
    @Override
    public Home6NewBornCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Kept in the base class field so that createBaseViewHolder, which gets no parent, can
        // build holders with a context.
        mContext = parent.getContext();
        Context context = parent.getContext();
        int windowWidth = RunningEnv.getWindowWidth(context);
        // The layout comes from the total coupon count, not from viewType. A count of 1 uses a
        // single card, 2 and 3 split the remaining window width evenly, and 4 or more use a
        // match-parent card.
        int size = getData().size();
        Home6NewBornCouponViewHolder holder;
        switch (size) {
            case 1:
                holder = new Home6NewBornCouponViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_coupon_1, parent, false));
                break;
            case 2:
                holder = new Home6NewBornCouponViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_coupon_2, parent, false));
                ConstraintLayout constraintLayout = holder.itemView.findViewById(R.id.cl_content);
                ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
                // Two cards share the width left after 36dp on each side. With a 1080-px window
                // where 72dp converts to 216px, each card gets (1080 - 216) / 2 = 432px.
                params.width = (windowWidth - DensityUtils.dp2px(context, 36 * 2)) / 2;
                break;
            case 3:
                holder = new Home6NewBornCouponViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_coupon_3, parent, false));
                ConstraintLayout constraintLayout3 = holder.itemView.findViewById(R.id.cl_content);
                ViewGroup.LayoutParams params3 = constraintLayout3.getLayoutParams();
                // Three cards share the width left after 2 × 38dp. If 76dp converts to 228px, each
                // card gets (1080 - 228) / 3 = 284px.
                params3.width = (windowWidth - DensityUtils.dp2px(context, 38 * 2)) / 3;
                break;
            default:
                holder = new Home6NewBornCouponViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_coupon_4, parent, false));
                ConstraintLayout constraintLayout4 = holder.itemView.findViewById(R.id.cl_content);
                ViewGroup.LayoutParams params4 = constraintLayout4.getLayoutParams();
                params4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
        return holder;
    }

    @Override
    protected Home6NewBornCouponViewHolder createBaseViewHolder(View view) {
        return new Home6NewBornCouponViewHolder(mContext, view);
    }

    @Override
    protected void convert(@NonNull Home6NewBornCouponViewHolder holder, Home6NewBornCouponBean.CouponList data) {
        try {
            // Binding errors are printed and swallowed, so one bad coupon leaves its row unfilled
            // instead of crashing the list.
            holder.bindViewHolder(holder.getAdapterPosition(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
