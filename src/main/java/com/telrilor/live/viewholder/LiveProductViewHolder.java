/*
 * Caches the views of one product row in a live list: the product and corner images, price and
 * original price, the titles, buy and cart controls, a sold-out text, and a live-streaming block
 * with a SignalView. Lookups run once at creation. The original price gets its strike-through
 * here, so every bind shows it crossed out without setting it again.
 */
package com.telrilor.live.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.view.AmountTextView;
import com.telrilor.live.R;
import com.telrilor.live.widget.view.SignalView;

public class LiveProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView prImage, addShop, ivStatus,iv_add_shop_cart,ivLT,ivRT,ivRB,ivLB,ivFull;
    public RelativeLayout productLayout;
    public AmountTextView pricetext, priceOriginal;
    public TextView titleText, tv_go_buy, sor, tvTitle2, tv_inner_go_buy,tvOneSellOut;
    public LinearLayout liner_bug;
    public ConstraintLayout liveStreamingLayout;
    public SignalView signalView;
    public View itemView;

    public LiveProductViewHolder(View view) {
        super(view);
        productLayout = view.findViewById(R.id.product_layout);
        addShop = view.findViewById(R.id.add_shop_car);
        pricetext = view.findViewById(R.id.price_text);
        priceOriginal = view.findViewById(R.id.price_original);
        prImage = view.findViewById(R.id.pro_image);
        ivStatus = view.findViewById(R.id.iv_status);
        titleText = view.findViewById(R.id.title_layout);
        tv_inner_go_buy = view.findViewById(R.id.tv_inner_go_buy);
        iv_add_shop_cart= view.findViewById(R.id.iv_add_shop_cart);
        liner_bug= view.findViewById(R.id.liner_bug);
        tv_go_buy= view.findViewById(R.id.tv_go_buy);
        // Repeats the earlier lookup with the same id, so pricetext keeps the same view.
        pricetext= view.findViewById(R.id.price_text);
        sor= view.findViewById(R.id.sor_text);
        tvTitle2= view.findViewById(R.id.title_layout_1);
        ivLT = view.findViewById(R.id.iv_lt);
        ivRT = view.findViewById(R.id.iv_rt);
        ivRB = view.findViewById(R.id.iv_rb);
        ivLB = view.findViewById(R.id.iv_lb);
        ivFull = view.findViewById(R.id.iv_full);
        tvOneSellOut = view.findViewById(R.id.tv_one_sell_out);
        // Needs price_original in the layout, otherwise getPaint is called on null; setFlags
        // adds strike-through to the paint's flags.
        priceOriginal.getPaint().setFlags(priceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        liveStreamingLayout = view.findViewById(R.id.live_streaming_layout);
        signalView = view.findViewById(R.id.signalView);

        // Same root view as the inherited itemView.
        this.itemView = view;
    }

}
