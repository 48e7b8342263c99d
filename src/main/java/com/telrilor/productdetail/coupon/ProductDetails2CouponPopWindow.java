/*
 * Popup window that shows a scrolling coupon list. The constructor runs the base-class init with
 * this layout, then initView binds the views. initView fills the list with ten identical coupons
 * built locally and wires the close icon and the confirm button to dismiss the popup.
 */
package com.telrilor.productdetail.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.productdetail.coupon.adapter.ProductDetails2CouponAdapter;
import com.telrilor.productdetail.coupon.bean.CouponBean;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;

/**
 * 查看优惠券
 */
public class ProductDetails2CouponPopWindow extends BasePopupWindow<String> {


    private Button btn_confirm;
    private ImageView ivClose;
    private RecyclerView recyclerView;

    public ProductDetails2CouponPopWindow(Context mContext, String mData) {
        super(mContext, mData);
        init(mContext, R.layout.productdetail2_coupon_popwindow);
        // initView runs after init because it looks up its child views inside mMenuView.
        initView();
    }

    private void initView() {
        ivClose = mMenuView.findViewById(R.id.iv_close);
        recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        // The popup itself is the click listener for both controls, and onClick below routes their
        // clicks.
        btn_confirm.setOnClickListener(this);

        ivClose.setOnClickListener(this);

        ArrayList<CouponBean> mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CouponBean bean = new CouponBean();
            bean.setCouponName("某品牌全品类满减券");
            bean.setCouponPrice("20");
            bean.setCouponSubName("满120可用");
            bean.setCouponTime("2020.05.01-2020.06.15");
            mList.add(bean);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5dp above and 5dp below every item, so two adjacent coupons end up 10dp
                // apart. dip2px converts the dp value to pixels for the current screen density.
                outRect.top = DensityUtils.dip2px(mContext, 5.0F);
                outRect.bottom = DensityUtils.dip2px(mContext, 5.0F);
            }
        });
        recyclerView.setAdapter(new ProductDetails2CouponAdapter(mContext, mList));
    }


    @Override
    public void onClick(View v) {
        // The base-class handling runs first, then either control closes the popup; clicks on any
        // other view id do nothing more here.
        super.onClick(v);
        int id = v.getId();
        //左上角关闭
        if (id == R.id.iv_close || id == R.id.btn_confirm) {
            dismiss();
        }
    }
}
