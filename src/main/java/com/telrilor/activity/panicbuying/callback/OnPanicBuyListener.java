/*
 * Defines the callbacks a panic-buying list fires when a product's buy-now, add-to-cart,
 * set-reminder or cancel-reminder control is tapped.
 */
package com.telrilor.activity.panicbuying.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;

public interface OnPanicBuyListener {
    /**
     * Both purchase callbacks receive the tapped view and its item.
     */
    void buyNow(View view, PanicItemBean listBean);
    void addCar(View view, PanicItemBean listBean);
    /**
     * The reminder callbacks also get the item's time slot and the list adapter, so the caller can
     * refresh the row.
     */
    void addNotice(View view, RushTimeBean.SaleTimeListBean saleTimeListBean,PanicItemBean listBean, RecyclerView.Adapter adapter);
    void cancelNotice(View view, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicItemBean listBean, RecyclerView.Adapter adapter);
}
