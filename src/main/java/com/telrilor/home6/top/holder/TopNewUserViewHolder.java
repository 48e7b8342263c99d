/*
 * Renders the new-user block of the home page top area, made of a horizontal product list and a
 * horizontal coupon list, each inside its own rounded card. The constructor wires both
 * RecyclerViews with empty adapters and the "more" click handlers once. Each bind then takes
 * product and coupon lists from the bean, picks which cards are visible, rebuilds the spacing
 * decorations, and hands the lists to the adapters. Taps on "more" open a route and send an
 * analytics event through scjnLocationClick.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.newborn.adapter.Home6NewBornCouponAdapter;
import com.telrilor.home6.newborn.adapter.Home6NewBornProdAdapter;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 新人专区
 */
public class TopNewUserViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {

    private final RoundConstraintLayout mrl_newborn_good;
    private final RoundConstraintLayout mrl_newborn_coupon;
    private final RecyclerView mrv_newborn_good;
    private final RecyclerView mrv_newborn_coupon;
    private final TextView mtv_prod_more, mtv_coupon_more;
    private final ViewGroup root_view;

    /**
     * Both adapters are built with null data and only get their lists in bindViewHolder.
     */
    private final Home6NewBornCouponAdapter couponAdapter;
    private final Home6NewBornProdAdapter prodAdapter;

    /**
     * Kept so that the next bind can remove the decoration it added before adding a new one.
     */
    private GridSpacingItemDecoration prodDeco;
    private GridSpacingItemDecoration couponDeco;

    public TopNewUserViewHolder(Context context, ViewGroup parent, ClickAddCart addCart) {
        super(parent, R.layout.home6_newborn_zone);
        mrl_newborn_good = itemView.findViewById(R.id.mrl_newborn_good);
        mrl_newborn_coupon = itemView.findViewById(R.id.mrl_newborn_coupon);
        mrv_newborn_good = itemView.findViewById(R.id.mrv_newborn_good);
        mrv_newborn_coupon = itemView.findViewById(R.id.mrv_newborn_coupon);
        mtv_prod_more = itemView.findViewById(R.id.mtv_prod_more);
        mtv_coupon_more = itemView.findViewById(R.id.mtv_coupon_more);
        root_view = itemView.findViewById(R.id.root_view);

        // A single onClick serves both "more" labels and tells them apart by view identity.
        mtv_prod_more.setOnClickListener(this);
        mtv_coupon_more.setOnClickListener(this);


        // 优惠券
        LinearLayoutManager couponManager = new LinearLayoutManager(context);
        couponManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrv_newborn_coupon.setLayoutManager(couponManager);
        couponAdapter = new Home6NewBornCouponAdapter(null);
        mrv_newborn_coupon.setAdapter(couponAdapter);
        // Every coupon item opens the same route, whatever position was tapped.
        couponAdapter.setOnItemClickListener((adapter, view, position) -> JumpUtils.toActivity("lyf://coupon"));

        // 商品
        LinearLayoutManager prodManager = new LinearLayoutManager(context);
        prodManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrv_newborn_good.setLayoutManager(prodManager);
        // addCart is passed straight to the product adapter, which owns the add-to-cart behaviour.
        prodAdapter = new Home6NewBornProdAdapter(null, addCart);
        mrv_newborn_good.setAdapter(prodAdapter);
    }


    @Override
    public void bindViewHolder(int position, Home6TopDataBean bean) {
        super.bindViewHolder(position, bean);
        List<Home6NewBornCouponBean.CouponList> couponDTOS;
        List<Home6NewBornProdBean.NewUserProductStoreyDTOS> goodsDTOS;

        try {

            // A null prod or coupon part of the bean yields a null list, which the checks below
            // treat the same as an empty one.
            goodsDTOS = bean.prod != null ? bean.prod.getNewUserProductStoreyDTOS() :null;
            couponDTOS = bean.coupon != null ? bean.coupon.getCouponList() :null;

            // 有一样不为空显示
            if ((goodsDTOS != null && goodsDTOS.size() != 0) || (couponDTOS != null && couponDTOS.size() != 0)) {
                root_view.setVisibility(View.VISIBLE);
            }else {
                // With both lists empty the whole block is hidden and the method returns early, so
                // the adapters keep the data from the previous bind.
                root_view.setVisibility(View.GONE);
                return;
            }

            if (goodsDTOS != null && goodsDTOS.size() != 0) {
                mrl_newborn_good.setVisibility(View.VISIBLE);
            } else {
                mrl_newborn_good.setVisibility(View.GONE);
            }

            if (couponDTOS != null && couponDTOS.size() != 0) {
                // The product card's bottom margin is 0 while the coupon card is shown and 8dp
                // when it is hidden.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mrl_newborn_good.getLayoutParams();
                params.bottomMargin = DensityUtils.dip2px(context, 0);
                mrl_newborn_good.setLayoutParams(params);

                mrl_newborn_coupon.setVisibility(View.VISIBLE);
            } else {

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mrl_newborn_good.getLayoutParams();
                params.bottomMargin = DensityUtils.dip2px(context, 8);
                mrl_newborn_good.setLayoutParams(params);

                mrl_newborn_coupon.setVisibility(View.GONE);
            }

            // RecyclerView stacks every decoration it is given, so skipping this removal would add
            // another set of offsets on each rebind.
            if (prodDeco != null)
                mrv_newborn_good.removeItemDecoration(prodDeco);

            if (couponDeco != null)
                mrv_newborn_coupon.removeItemDecoration(couponDeco);

            // The first argument is the list size, or 0 for a null list. For example, 3 coupons
            // gives new GridSpacingItemDecoration(3, 4dp in px, false).
            couponDeco = new GridSpacingItemDecoration(couponDTOS != null ? couponDTOS.size() : 0, DensityUtils.dip2px(context, 4), false);
            prodDeco = new GridSpacingItemDecoration(goodsDTOS != null ? goodsDTOS.size() : 0, DensityUtils.dip2px(context, 4), false);

            mrv_newborn_coupon.addItemDecoration(couponDeco);
            mrv_newborn_good.addItemDecoration(prodDeco);

            // 设置数据
            couponAdapter.setNewData(couponDTOS);
            // A null list is passed through here when that part is missing, and its card is
            // already hidden.
            prodAdapter.setNewData(goodsDTOS);

        } catch (Exception e) {
            // Any exception, such as a null bean, is only printed, so views can be left as set by
            // the steps that ran before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mtv_prod_more) {
                JumpUtils.toActivity("lyf://newbornprod");
                // Tracking is sent after the jump, with the route as pageId and a fixed label as
                // flowName.
                scjnLocationClick("lyf://newbornprod", "新人专享商品");
            } else if (v == mtv_coupon_more) {
                JumpUtils.toActivity("lyf://coupon");
                scjnLocationClick("lyf://coupon", "新人专享券");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 埋点
    private void scjnLocationClick(String pageId, String flowName) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("pageId_var", pageId);
            properties.put("flowName_var", flowName);

            // Both "more" labels report under the same event name and differ only in the two
            // properties.
            GrowingIOUtils.growingOne("APPSYExclusive", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
