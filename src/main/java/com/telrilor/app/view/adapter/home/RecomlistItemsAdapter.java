/*
 * Shows the products of one recommendation list as RecyclerView rows and handles their taps.
 * setData fills a row only when its item's is_home is "1" and hides it otherwise, and it shows the
 * footer mRlText only on the last position. onBindViewHolder then attaches three listeners. A row
 * tap opens a product detail URL, a footer tap opens link_url or RankActivity, and a cart-icon tap
 * adds one unit of the item's sku. Every listener reads mDatas at the position captured when it
 * was bound.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.other.RankActivity;
import com.telrilor.app.entity.php.HomeRecomlistBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class RecomlistItemsAdapter extends RecyclerView.Adapter<RecomlistItemsAdapter.MyViewHolder> {


    /**
     * Target of the footer tap: a non-empty value is sent to HomeJumpUtils.dealUrl, and an empty
     * or null value falls back to RankActivity.
     */
    private final String link_url;
    private final String mtitle;
    /**
     * Passed to RankActivity as the "theme_id" extra, next to mtitle as "title", when link_url is
     * empty.
     */
    private final String mthemeid;
    private Context ctx;
    /**
     * Kept as passed in, not copied, so the item count and every lookup read the caller's list
     * directly.
     */
    private List<HomeRecomlistBean.HomeRecomlistItems> mDatas;

    public RecomlistItemsAdapter(Context ctx, List<HomeRecomlistBean.HomeRecomlistItems> mDatas, String link_url, String title, String themeid) {
        this.ctx = ctx;
        this.mDatas = mDatas;
        this.link_url = link_url;
        this.mtitle = title;
        this.mthemeid = themeid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root means no parent supplies layout params for the row's root
        // view.
        View view = View.inflate(ctx, R.layout.layout_recomlist_item_item, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each bind fills the views first, and then replaces all three listeners so that they
        // capture this bind's position.
        holder.setData(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.umCount(ctx,"Recomlist_itemView");
                if (!TextUtils.isEmpty(mDatas.get(position).product_id)) {
                    // The product id is appended to the fixed prefix, so for example product_id
                    // "123" sends the prefix followed by "123". A row whose product_id is empty
                    // does nothing on tap.
                    HomeJumpUtils.dealUrl(ctx, "H5_URL?lyflgi=n&m=pd&pid=" + mDatas.get(position).product_id);
                }

            }
        });

        holder.mRlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.umCount(ctx,"Recomlistrl_text");
                // The non-empty check decides the route, so both null and "" take the RankActivity
                // branch.
                if (!TextUtils.isEmpty(link_url)) {
                    HomeJumpUtils.dealUrl(ctx,link_url);
                } else {
                    Intent intent=new Intent(ctx, RankActivity.class);
                    intent.putExtra("title",mtitle);
                    intent.putExtra("theme_id",mthemeid);
                    ctx.startActivity(intent);
                }
            }
        });

        holder.mIvShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart add runs only when needLogin returns true and sku_id is non-empty, and
                // the quantity is sent as the string "1".
                if (LoginHelper.needLogin(ctx)) {
                    if (!TextUtils.isEmpty(mDatas.get(position).sku_id)) {
                        AddShopCarUtils.addShopCar(ctx,mDatas.get(position).sku_id, "1", "product");

                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Hidden rows are counted too, because items whose is_home is not "1" stay in the list and
        // are only set to GONE.
        return mDatas.size();
    }

    /**
     * Being a non-static inner class lets the holder read the adapter's mDatas directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_url)
        SimpleDraweeView mIvUrl;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_text1)
        TextView mTvText1;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.tv_unit)
        TextView mTvUnit;
        @Bind(R.id.iv_shopcar)
        ImageView mIvShopcar;
        @Bind(R.id.rl_content)
        RelativeLayout mRlContent;
        @Bind(R.id.tv_text)
        TextView mTvText;
        @Bind(R.id.tv_more)
        TextView mTvMore;
        @Bind(R.id.rl_text)
        RelativeLayout mRlText;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder, which throws if any listed
            // id is missing from the row.
            ButterKnife.bind(this, view);

        }

        public void setData(int position) {
            // Only the exact string "1" shows the row, so "0", an empty string or null all hide
            // it.
            if (!TextUtils.isEmpty(mDatas.get(position).is_home) && "1".equals(mDatas.get(position).is_home)) {
                ViewUtils.bindView(mIvUrl, mDatas.get(position).imgSmallurl);
                mTvName.setText(mDatas.get(position).name);
                // The price is shown after a ￥ sign, so for example price "9.9" displays "￥9.9".
                mTvPrice.setText("￥" + mDatas.get(position).price);
                mTvCount.setText(mDatas.get(position).buy_count);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Holders are reused, so itemView is set back to VISIBLE above when a holder that
                // was hidden once is bound to a later shown item.
                itemView.setVisibility(View.GONE);
            }
            // mRlText is shown on the last row and hidden on every other row, so a recycled holder
            // does not keep the footer.
            if (position == mDatas.size() - 1) {
                // With five items, only position 4 shows the footer, while positions 0 to 3 hide
                // it. An empty list binds no rows and so shows no footer.
                mRlText.setVisibility(View.VISIBLE);
            } else {
                mRlText.setVisibility(View.GONE);
            }
        }
    }
}
