/*
 * Shows a RecyclerView list of product rows, one per Items entry, each with two images, text
 * fields and a view whose click calls AddShopCarUtils.addShopCar with the item's sku_id.
 * onCreateViewHolder inflates the row into the adapter's view field and builds a MyViewHolder,
 * whose constructor binds nine views from that same field through ButterKnife. onBindViewHolder
 * first sets the click listener and then calls setData, which copies the entry's recom_url,
 * icon_url, name, desc, price, mktprice and buy_count into the row. The data list is kept by
 * reference and must not be null when the RecyclerView asks for its size.
 */
package com.telrilor.app.view.adapter.freetex;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class FreeTexListViewAdapter extends RecyclerView.Adapter<FreeTexListViewAdapter.MyViewHolder> {
    private Context ctx;
    List<FreeTexBean.FreeTexData.Items> mData;
    /**
     * Holds the view that onCreateViewHolder inflated last. MyViewHolder's constructor reads it,
     * so the inflate must happen before the holder is built.
     */
    private View view;

    public FreeTexListViewAdapter(Context ctx, List<FreeTexBean.FreeTexData.Items> data) {
        this.ctx = ctx;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_width and layout_height from the XML are not
        // applied as layout params.
        view = View.inflate(ctx, R.layout.activity_freetex_recom_listview, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind replaces the listener. It captures the position passed to this call, looks up
        // that entry's sku_id when clicked, and passes the fixed arguments "1" and "product".
        holder.commonTvHorizontalNumber7.setOnClickListener(v -> {
            AddShopCarUtils.addShopCar(ctx, mData.get(position).sku_id, "1", "product");
        });
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView commonImgHorizontalNumber1;
        @Bind(R.id.common_img_horizontal_number_2)
        SimpleDraweeView commonImgHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView commonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView commonTvHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView commonTvHorizontalNumber3;
        @Bind(R.id.common_tv_horizontal_number_4)
        TextView commonTvHorizontalNumber4;
        @Bind(R.id.common_tv_horizontal_number_5)
        TextView commonTvHorizontalNumber5;
        @Bind(R.id.common_tv_horizontal_number_6)
        TextView commonTvHorizontalNumber6;
        @Bind(R.id.common_tv_horizontal_number_7)
        TextView commonTvHorizontalNumber7;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, view);
        }

        /**
         * Each field is only written when its value is non-empty. An empty value clears whatever a
         * recycled row displayed for an earlier item.
         */
        public void setData(int position) {
            // ViewUtils.bindView receives the URL string directly; icon_url and the second image
            // below are handled the same way.
            if (!TextUtils.isEmpty(mData.get(position).recom_url)) {
                ViewUtils.bindView(commonImgHorizontalNumber1, mData.get(position).recom_url);
            } else {
                // The cast selects the setImageURI(Uri) overload; a bare null could not choose
                // between the setImageURI overloads that SimpleDraweeView offers.
                commonImgHorizontalNumber1.setImageURI((Uri) null);
            }
            if (!TextUtils.isEmpty(mData.get(position).icon_url)) {
                ViewUtils.bindView(commonImgHorizontalNumber2, mData.get(position).icon_url);
            } else {
                commonImgHorizontalNumber2.setImageURI((Uri) null);
            }
            if (!TextUtils.isEmpty(mData.get(position).name)) {
                commonTvHorizontalNumber1.setText(mData.get(position).name);
            } else {
                commonTvHorizontalNumber1.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).desc)) {
                commonTvHorizontalNumber3.setText(mData.get(position).desc);
            } else {
                commonTvHorizontalNumber3.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).mktprice)) {
                commonTvHorizontalNumber5.setText(mData.get(position).mktprice);
                // ORs the strike-through flag into the paint's existing flags, keeping the others,
                // so the market price is drawn crossed out.
                commonTvHorizontalNumber5.getPaint().setFlags(commonTvHorizontalNumber5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                commonTvHorizontalNumber5.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).price)) {
                commonTvHorizontalNumber4.setText(mData.get(position).price);
            } else {
                commonTvHorizontalNumber4.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).buy_count)) {
                commonTvHorizontalNumber6.setText(mData.get(position).buy_count + "人已买");
            }
            // buy_count is shown with a fixed suffix appended, so "12" appears as "12" followed by
            // the suffix. An empty count clears the text.
            if (!TextUtils.isEmpty(mData.get(position).buy_count)) {
                commonTvHorizontalNumber6.setText(mData.get(position).buy_count + "人已买");
            } else {
                commonTvHorizontalNumber6.setText("");
            }
        }
    }



}
