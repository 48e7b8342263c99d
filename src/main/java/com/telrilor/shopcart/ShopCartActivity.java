/*
 * Hosts the cart fragment on its own screen. It creates the fragment once with type 1, adds it to
 * the content container, and makes the status bar translucent.
 */
package com.telrilor.shopcart;

import android.app.Activity;
import android.content.Context;

import com.telrilor.library.commons.common.CommonActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class ShopCartActivity extends CommonActivity {
    ShopCartFragment fragment;
    @Override
    public int bindLayout() {
        return R.layout.shopcart_activity_shoppingcart;
    }

    @Override
    public void initView(Activity activity) {
        // A fragment already restored into the container is reused instead of adding another.
        if(getSupportFragmentManager().findFragmentById(R.id.content) instanceof ShopCartFragment){
            fragment = (ShopCartFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        // The fragment is built only when the field is null, so a later call reuses the same
        // instance.
        if(fragment==null){
            fragment = new ShopCartFragment();
            fragment.setType(1);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved; the
        // transaction is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commitAllowingStateLoss();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }
}
