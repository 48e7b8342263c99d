/*
 * Supplies pages for the product detail image banner: createView inflates one page layout and
 * stores a TakeOut2ProductDetailBannerViewHolder in the view's tag, and onBind reads that holder
 * back to load the image URL into ivTarget with Glide.
 */
package com.telrilor.takeout2.productdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.productdetails.viewHolder.TakeOut2ProductDetailBannerViewHolder;

public class TakeOut2ProductDetailBannerAdapter implements BannerViewHolder<String> {

    /**
     * Holds the view returned by the most recent createView call; onBind reads its tag, so
     * createView must run before onBind.
     */
    private View view;
    @Override
    public View createView(Context context) {
         view = LayoutInflater.from(context).inflate(R.layout.takeout2_productdetail_banner_media_item, null);
         TakeOut2ProductDetailBannerViewHolder viewHolder=new TakeOut2ProductDetailBannerViewHolder(view);
         // The tag carries the holder so onBind can reach ivTarget without another view lookup.
         view.setTag(viewHolder);
         return view;
    }

    @Override
    public void onBind(Context context, final int position, final String data) {
        try{
            TakeOut2ProductDetailBannerViewHolder viewHolder=(TakeOut2ProductDetailBannerViewHolder)view.getTag();
            Glide.with(context).load(data).into(viewHolder.ivTarget);
            viewHolder.ivTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }catch (Exception e){
            // Any failure while binding, such as a missing or mismatched tag, is printed and the
            // page stays unbound.
            e.printStackTrace();
        }
    }
}
