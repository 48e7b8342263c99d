/*
 * Shows the products of a finished live broadcast as numbered cards and routes a tap to either a
 * web page or the native product-detail screen. The constructor stores the context, the share code
 * and the product list, and the adapter reads them each time it binds or handles a click. Every
 * row hides its add-to-cart button, loads the photo through GlideUtil and labels itself with a
 * descending, zero-padded rank. The click path depends on each product's liveType; the share code
 * is forwarded only when present.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveProductBean;
import com.telrilor.live.viewholder.LiveProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveFinishProductListAdapter extends RecyclerView.Adapter<LiveProductViewHolder> {

    public Context mContext;
    /**
     * Backing list; the constructor replaces this default with the caller's list, so later changes
     * the caller makes to that list show here after a notify call.
     */
    private List<LiveProductBean> liveInfoBeans = new ArrayList<>();
    Toast toast;
    /**
     * Forwarded to the product-detail screen as SHARECODE, and only when it is not null or empty.
     */
    private String shareCode;

    public LiveFinishProductListAdapter(Context mContext, String shareCode, List<LiveProductBean> liveInfoBeans) {
        this.mContext = mContext;
        this.shareCode=shareCode;
        this.liveInfoBeans = liveInfoBeans;
    }


    @NonNull
    @Override
    public LiveProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        toast = new Toast(mContext);
        View item = View.inflate(mContext, R.layout.live_product_item, null);
        return new LiveProductViewHolder(item);
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position and never rebound with another product.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveProductViewHolder holder, final int position) {

        holder.addShop.setVisibility(View.GONE);
        holder.titleText.setText(liveInfoBeans.get(position).productName);
        GlideUtil.load(mContext, liveInfoBeans.get(position).productPhoto, holder.prImage);

        holder.pricetext.setText("¥ " + liveInfoBeans.get(position).price);
        // Rank counts down from the list size and gets a leading zero below ten: with 12 products,
        // position 0 shows "12" and position 5 shows "07"; with 3 products, position 0 shows "03".
        if (liveInfoBeans.size() - position < 10) {
            holder.sor.setText("0" + (liveInfoBeans.size() - position));
        } else {
            holder.sor.setText((liveInfoBeans.size() - position) + "");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the bean at click time using the position captured when the row was
                // bound.
                LiveProductBean liveProductBean = liveInfoBeans.get(position);
                if (liveProductBean.liveType == 1) {//自定义链接类型直接跳转对应地址
                    JumpUtils.toWebActivity(mContext, liveProductBean.jumpDetailUrl);
                } else {
                    Bundle bundle = new Bundle();
                    // The product detail route takes the product's number as its MPID key.
                    bundle.putString("MPID", liveProductBean.number);
                    // SHARECODE is left out of the bundle when the adapter was given no share
                    // code.
                    if (!TextUtils.isEmpty(shareCode)) {
                        bundle.putString("SHARECODE", shareCode);
                    }
                    bundle.putString("CHANNELFROM", "live");
                    bundle.putString("SOURCEPAGE", "直播");
                    bundle.putString("SOURCEAREA", "直播");
                    // Attaches source-page tracking data as a parcelable next to the plain string
                    // extras.
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("直播","","","APP",""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return liveInfoBeans.size();
    }
}
