/*
 * Drawer popup with a minimum-price field and a maximum-price field. It is built with the current
 * range and a listener, fills the fields in onCreate, and on confirm hands both raw field texts to
 * onConfirm. Reset clears both fields and calls onReset. The popup neither validates nor orders
 * the values, and it does not dismiss itself, so the listener decides what happens next.
 */
package com.telrilor.cloud_store.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrilor.cloud_store.R;
import com.lxj.xpopup.core.DrawerPopupView;

public class CStoreFilerPopupView extends DrawerPopupView {

    private EditText etMinPrice;
    private EditText etMaxPrice;
    /**
     * Starting values from the constructor. They are only read in onCreate, so later changes made
     * by the host do not reach a popup that is already open.
     */
    private String minPrice;
    private String maxPrice;
    private OnFilerListener onFilerListener;

    /**
     * price fills the minimum field and lowPrice fills the maximum field.
     */
    public CStoreFilerPopupView(Context context, String price, String lowPrice, OnFilerListener onFilerListener) {
        super(context);
        this.minPrice = price;
        this.maxPrice = lowPrice;
        this.onFilerListener = onFilerListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_cstore_filer_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etMinPrice = findViewById(R.id.etMinPrice);
        // A null or empty value leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(minPrice)) {
            etMinPrice.setText(minPrice);
        }
        etMaxPrice = findViewById(R.id.etMaxPrice);
        if (!TextUtils.isEmpty(maxPrice)) {
            etMaxPrice.setText(maxPrice);
        }
        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        findViewById(R.id.tvResets).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    etMinPrice.setText("");
                    etMaxPrice.setText("");
                    if (onFilerListener != null) {
                        onFilerListener.onReset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sure() {
        try {
            // Both texts are passed exactly as typed, possibly as empty strings, and their order
            // is not checked here.
            String minPrice = etMinPrice.getText().toString();
            String maxPrice = etMaxPrice.getText().toString();
            if (onFilerListener != null) {
                onFilerListener.onConfirm(minPrice, maxPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFilerListener {
        void onReset();

        /**
         * price is the minimum field's text and lowPrice is the maximum field's text.
         */
        void onConfirm(String price, String lowPrice);
    }

}
