/*
 * Shows the entries of a current shop list in a RecyclerView. Each row has an image, a name, a
 * struck-through market price, a price, an add-to-cart button and an optional label image.
 * onCreateViewHolder inflates home_qianggou_item, and the holder finds its six views once.
 * onBindViewHolder passes the entry at the position to setData, which fills every view and sets
 * the button to add that entry's sku_id to the cart. The list is used as given, not copied.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.QiangGouIndexBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class QianggouAdapter extends RecyclerView.Adapter<QianggouAdapter.MyViewHolder> {

    private Context ctx;
    /**
     * getItemCount reads this list's size on every call, so a null list fails there. Changes to
     * the list appear only after a notify call.
     */
    private List<QiangGouIndexBeen.DataEntity.CurrentShopListEntity> mDatas;

    public QianggouAdapter(Context context, List<QiangGouIndexBeen.DataEntity.CurrentShopListEntity> currentShopList) {
        ctx = context;
        mDatas = currentShopList;
    }


    @Override
    public QianggouAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent leaves out the layout_ attributes of the row's root, and
        // RecyclerView gives the row default layout params.
        View inflate = View.inflate(ctx, R.layout.home_qianggou_item, null);
        return new MyViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(final QianggouAdapter.MyViewHolder holder, int position) {
        // All binding for the row happens in setData.
        holder.setData(mDatas.get(position));

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mImageView;
        private TextView mTv1;
        private TextView mTv2;
        private TextView mTv3;
        private ImageView mImg;
        private SimpleDraweeView img_lab;

        public MyViewHolder(View view) {
            super(view);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.common_simpledraweeview_1);
            img_lab = (SimpleDraweeView) view.findViewById(R.id.img_lab);
            mTv1 = (TextView) view.findViewById(R.id.common_tv_vertical_number_1);
            mTv2 = (TextView) view.findViewById(R.id.common_tv_vertical_number_2);
            mTv3 = (TextView) view.findViewById(R.id.common_tv_vertical_number_3);
            // The add-to-cart button. setData gives it a new listener on every bind, so a recycled
            // row adds the entry it shows now.
            mImg = (ImageView) view.findViewById(R.id.common_img_horizontal_number_2);


        }

        /**
         * Empty fields clear the previous row's text and image on a recycled holder. The label
         * image is hidden when it has no URL.
         */
        public void setData(final QiangGouIndexBeen.DataEntity.CurrentShopListEntity currentShopListEntity) {

            if (!TextUtils.isEmpty(currentShopListEntity.img)) {
                ViewUtils.bindView(mImageView, currentShopListEntity.img);
            } else {
                // The cast picks the Uri overload of setImageURI. Passing null clears the image
                // shown.
                mImageView.setImageURI((Uri) null);
            }
            if (!TextUtils.isEmpty(currentShopListEntity.goodsName)) {

                mTv1.setText(currentShopListEntity.goodsName);
            } else {
                mTv1.setText("");
            }



            if (!TextUtils.isEmpty(currentShopListEntity.mkprice)) {
                // The currency sign is put before the raw string, so a mkprice of "99.00" shows as
                // ￥99.00.
                mTv2.setText("￥"+currentShopListEntity.mkprice);
                // setFlags adds strike-through to the paint's flags, keeping flags such as
                // anti-alias. The flag stays set after the holder is reused.
                mTv2.getPaint().setFlags(mTv2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mTv2.setText("");
            }


            if (!TextUtils.isEmpty(currentShopListEntity.tprice)) {
                // The price is shown the same way but without strike-through.
                mTv3.setText("￥"+currentShopListEntity.tprice);
            } else {
                mTv3.setText("");
            }
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.umCount(ctx, "qianggoushopcat");
                    // Adds quantity "1" of the entry's sku_id with type "product", after the tap
                    // is counted under "qianggoushopcat".
                    AddShopCarUtils.addShopCar(ctx,currentShopListEntity.sku_id,"1","product");
                }
            });
            if (!TextUtils.isEmpty(currentShopListEntity.lable_imageurl)) {
                img_lab.setVisibility(View.VISIBLE);
                // The label is loaded with FrescoUtils.displayUrl, while the main image goes
                // through ViewUtils.bindView.
                FrescoUtils.displayUrl(img_lab, currentShopListEntity.lable_imageurl);

            } else {
                // GONE removes the label from the layout, so it takes up no space when the entry
                // has no label.
                img_lab.setVisibility(View.GONE);
            }
        }

    }

}
