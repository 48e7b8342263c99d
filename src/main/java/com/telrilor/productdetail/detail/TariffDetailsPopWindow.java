/*
 * Shows tax descriptions in a popup. The constructor sets up the popup layout, then fills a
 * vertical RecyclerView with one row per TaxDesBean through ProductDetails2TariffDetailsAdapter.
 * Both the close icon and the confirm button send their clicks to onClick, which dismisses the
 * popup.
 */
package com.telrilor.productdetail.detail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.productdetail.detail.adapter.ProductDetails2TariffDetailsAdapter;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail2.R;

import java.util.List;

public class TariffDetailsPopWindow extends BasePopupWindow<List<BaseInfo.TaxDesBean>> {
    public TariffDetailsPopWindow(Context context, List<BaseInfo.TaxDesBean> data) {
        super(context, data);
        // init runs first with the popup layout, and initView then finds the list and the buttons
        // inside mMenuView.
        init(context, R.layout.productdetail2_global_tariff_popwindow);
        initView(data);
    }

    private void initView(List<BaseInfo.TaxDesBean> data) {
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyle_pop_coupon);
        ProductDetails2TariffDetailsAdapter couponMiniAdapter = new ProductDetails2TariffDetailsAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mMenuView.getContext()));
        // bindToRecyclerView attaches the adapter to the list, so no separate setAdapter call is
        // needed.
        couponMiniAdapter.bindToRecyclerView(recyclerView);

        mMenuView.findViewById(R.id.iv_close).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; after that, only the close and confirm
        // views dismiss the popup.
        super.onClick(v);
        if (v.getId() == R.id.iv_close || v.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }
}
