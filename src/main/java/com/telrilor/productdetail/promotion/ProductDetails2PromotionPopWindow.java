/*
 * Shows a popup that lists promotions in a vertical RecyclerView, reusing the coupon popup layout
 * with its title set to the promotion label. The constructor stores the optional item click
 * listener, calls init with the layout, and then runs initView, which looks up its views in
 * mMenuView and hands the listener to the adapter. Both the close icon and the confirm button only
 * dismiss the popup.
 */
package com.telrilor.productdetail.promotion;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.promotion.adapter.ProductDetails2PromotionMoreAdapter;
import com.telrilor.productdetail2.R;

import java.util.List;

/**
 * 活动列表
 */
public class ProductDetails2PromotionPopWindow extends BasePopupWindow<List<BaseInfo.PromotionBean>> {

    private ImageView ivClose;
    private TextView tv_title;
    private RecyclerView recyclerView;
    /**
     * May be null; in that case the adapter gets no item click listener and tapping a row does
     * nothing here.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private Button btn_confirm;

    public ProductDetails2PromotionPopWindow(Context context, List<BaseInfo.PromotionBean> list, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super(context, list);
        // Assigned before initView runs, because initView reads it when it wires up the adapter.
        this.onItemClickListener = onItemClickListener;
        int layoutRes = R.layout.productdetail2_coupon_popwindow;
        // Must come before initView, which finds every child view in mMenuView.
        init(context,layoutRes);
        initView();
    }

    private void initView(){
        ivClose = mMenuView.findViewById(R.id.iv_close);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tv_title.setText("促销");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Every entry of mData is shown, because this adapter has no row cap, unlike the five-row
        // ProductDetails2PromotionAdapter.
        ProductDetails2PromotionMoreAdapter adapter  = new ProductDetails2PromotionMoreAdapter(mData);
        recyclerView.setAdapter(adapter);
        if(onItemClickListener != null){
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; after that, both known ids simply dismiss, and any other id
        // does nothing more here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();

        } else if (i == R.id.btn_confirm) {
            dismiss();

        }
    }
}
