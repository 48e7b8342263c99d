/*
 * Lists recommended products in RecyclerView rows that slide in from the bottom when they first
 * come into view. Each bind first runs addAnimation, which tracks the furthest position already
 * animated in mLastPosition. setDate then fills the image, label image, buy count, name, price and
 * struck-through market price. It also shows a stock notice and greys out and disables the cart
 * button when store is not positive. A row tap opens a product detail URL, and a cart tap adds one
 * unit of the item's sku_id.
 */
package com.telrilor.app.view.adapter.home;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HomeRecommendBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.animation.BaseAnimation;
import com.telrilor.app.utils.animation.SlideInBottomAnimation;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHolder> {


    private Context ctx;
    private List<HomeRecommendBeen.Item> mDatas;
    /**
     * Highest layout position animated so far; starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int mLastPosition = -1;

    /**
     * The animation whose animators are played on each newly shown row.
     */
    private BaseAnimation mCustomAnimation=new SlideInBottomAnimation();
    /**
     * Duration in milliseconds given to every animator.
     */
    private int mDuration = 300;
    /**
     * Set to true in the constructor, so only positions beyond mLastPosition animate and scrolling
     * back does not replay the slide.
     */
    private boolean mFirstOnlyEnable;

    public RecommendAdapter(Context ctx, List<HomeRecommendBeen.Item> mDatas) {
        mFirstOnlyEnable=true;
        this.ctx = ctx;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(ctx, R.layout.item_layout_recommend, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Animation runs before the views are filled, on the holder's current layout position.
        addAnimation(holder);
        holder.setDate(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The product id is read at tap time, using the position captured when this
               // listener was bound.
               HomeJumpUtils.dealUrl(ctx,"H5_URL?lyflgi=n&m=pd&pid="+mDatas.get(position).product_id);
            }
        });
    }

    /**
     * 设置item动画
     * @param holder
     */
    private void addAnimation(MyViewHolder holder) {
        // For example, binds of 0, 1 and 2 animate and leave mLastPosition at 2, after which a
        // re-bind of 1 is skipped and 3 animates. With mFirstOnlyEnable false, every bind
        // animates.
        if (!mFirstOnlyEnable || holder.getLayoutPosition() > mLastPosition) {
            BaseAnimation animation = null;
            if (mCustomAnimation != null) {
                animation = mCustomAnimation;
            }
            for (Animator anim : animation.getAnimators(holder.itemView)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(new LinearInterpolator());
            }
            // Recording the position here is what stops the same row from animating again while
            // mFirstOnlyEnable is true.
            mLastPosition = holder.getLayoutPosition();
        }
    }

    @Override
    public int getItemCount() {
        // Read directly from the caller's list, so the count follows that list's current size.
        return mDatas.size();
    }

    /**
     * Being a non-static inner class lets the holder use the adapter's ctx and mDatas.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv1)
        SimpleDraweeView mIv1;
        @Bind(R.id.img_lab)
        SimpleDraweeView img_lab;
        @Bind(R.id.tv_store)
        TextView tv_store;
        @Bind(R.id.ll)
        LinearLayout mLl;
        @Bind(R.id.iv2)
        ImageView mIv2;
        @Bind(R.id.tv1)
        TextView mTv1;
        @Bind(R.id.tv2)
        TextView mTv2;
        @Bind(R.id.tv3)
        TextView mTv3;
        @Bind(R.id.tv4)
        TextView mTv4;
        @Bind(R.id.tv5)
        TextView mTv5;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * Each text is set from its value when non-empty and cleared otherwise, so a reused holder
         * does not keep the text of the previous item.
         */
        public void setDate(final int position) {
            if (!TextUtils.isEmpty(mDatas.get(position).buy_count)) {
                mTv1.setText(mDatas.get(position).buy_count);
            } else {
                mTv1.setText("");
            }
            // The label image is shown and loaded only when a URL is present, and hidden otherwise
            // so that a reused holder drops the previous label.
            if (!TextUtils.isEmpty(mDatas.get(position).lable_imageurl)) {
                img_lab.setVisibility(View.VISIBLE);
                FrescoUtils.displayUrl(img_lab,mDatas.get(position).lable_imageurl);
            } else {
               img_lab.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mDatas.get(position).name)) {
                mTv2.setText(mDatas.get(position).name);
            } else {
                mTv2.setText("");
            }
            if (!TextUtils.isEmpty(mDatas.get(position).price)) {
                mTv4.setText("￥" + mDatas.get(position).price);
            } else {
                mTv4.setText("");
            }

            if (!TextUtils.isEmpty(mDatas.get(position).mktprice)) {
                mTv5.setText("￥" + mDatas.get(position).mktprice);
                // setFlags adds strike-through to the existing paint flags.
                mTv5.getPaint().setFlags(mTv5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mTv5.setText("");
            }

            if (!TextUtils.isEmpty(mDatas.get(position).imgSmallurl)) {
                ViewUtils.bindView(mIv1, mDatas.get(position).imgSmallurl);
            } else {
                // Clearing the controller removes the image a reused holder showed for its earlier
                // item.
                mIv1.setController(null);
            }
            // Appending "" to store always gives a non-empty string, so only the numeric test
            // decides. For example, store 0 shows tv_store and store 3 hides it.
            if (TextUtils.isEmpty(mDatas.get(position).store + "") || !(mDatas.get(position).store > 0)) {
               tv_store.setVisibility(View.VISIBLE);
            }else {
               tv_store.setVisibility(View.GONE);
            }

            // A positive store picks the btn_cart drawable, and zero or negative picks
            // btn_car_gray.
            mIv2.setBackground(mDatas.get(position).store>0?UIUtils.getDrawable(R.drawable.btn_cart):UIUtils.getDrawable(R.drawable.btn_car_gray));

            // Disabling the button when store is not positive keeps its click listener from
            // firing.
            mIv2.setEnabled(mDatas.get(position).store>0);
            // The listener is replaced on every bind and sends this position's sku_id with
            // quantity "1".
            mIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddShopCarUtils.addShopCar(ctx,mDatas.get(position).sku_id, "1", "product");
                }
            });
        }
    }
}
