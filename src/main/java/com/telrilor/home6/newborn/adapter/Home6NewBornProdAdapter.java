/*
 * Supplies product cards to a RecyclerView, choosing a card layout and width from how many
 * products the list holds. Every holder receives the ClickAddCart callback. onCreateViewHolder
 * inflates and sizes the card. convert forwards each item and its adapter position to
 * Home6NewBornProdViewHolder.bindViewHolder, which fills the card and wires the cart and detail
 * clicks.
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
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.newborn.holder.Home6NewBornProdViewHolder;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;

import java.util.List;

public class Home6NewBornProdAdapter extends BaseQuickAdapter<Home6NewBornProdBean.NewUserProductStoreyDTOS, Home6NewBornProdViewHolder> {

    public ClickAddCart clickAddCart;


    /**
     * The callback is kept in a field because both holder factories read it when they create
     * holders.
     */
    public Home6NewBornProdAdapter(List<Home6NewBornProdBean.NewUserProductStoreyDTOS> list, ClickAddCart clickAddCart) {
        super(list);
        this.clickAddCart = clickAddCart;
    }

    @NonNull
    @Override
    public Home6NewBornProdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        Context context = parent.getContext();
        int windowWidth = RunningEnv.getWindowWidth(context);
        // One product gets a single card and two get a half-width card. Three or more share one
        // layout, and its width is computed from the count.
        int size = getData().size();
        Home6NewBornProdViewHolder holder;
        switch (size) {
            case 1:
                holder = new Home6NewBornProdViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_goods_1, parent, false), clickAddCart);
                break;
            case 2:
                holder = new Home6NewBornProdViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_goods_2, parent, false), clickAddCart);
                ConstraintLayout constraintLayout = holder.itemView.findViewById(R.id.rl_product_item);
                ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
                params.width = (windowWidth - DensityUtils.dp2px(context, 36 * 2)) / 2;
                break;
            default:
                holder = new Home6NewBornProdViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home6_newborn_item_goods_3_4, parent, false), clickAddCart);
                ConstraintLayout constraintLayout3 = holder.itemView.findViewById(R.id.rl_product_item);
                ViewGroup.LayoutParams params3 = constraintLayout3.getLayoutParams();
                // Subtracts 68dp plus 4dp for each gap between n cards, then divides by n. For 4
                // cards that is 80dp; with a 1080-px window where 80dp converts to 240px, each
                // card is (1080 - 240) / 4 = 210px.
                params3.width = (windowWidth - DensityUtils.dp2px(context, (getData().size() - 1) * 4 + 68)) / getData().size();
                break;
        }

        return holder;
    }

    @Override
    protected Home6NewBornProdViewHolder createBaseViewHolder(View view) {
        // The base class uses this when it builds holders itself. It relies on mContext having
        // been set in onCreateViewHolder.
        return new Home6NewBornProdViewHolder(mContext, view, clickAddCart);
    }

    @Override
    protected void convert(@NonNull Home6NewBornProdViewHolder holder, Home6NewBornProdBean.NewUserProductStoreyDTOS data) {
        try {
            // Binding exceptions are printed and swallowed, so one bad product does not crash the
            // list.
            holder.bindViewHolder(holder.getAdapterPosition(),data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
