/*
 * Shows a shop's details by taking the ShopBeen.ShopList parcelable sent under "shopList" and
 * passing it on, under the same key, as the arguments of a ShopDetailFragment placed in the
 * details_fragment container.
 */
package com.telrilor.app.activity.other;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.fragment.ShopDetailFragment;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

/**
 * 门店详情
 */
public class ShopDetailActivity extends  ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_fragment_layout);
        getActionTitleBar().setTitle("门店详情");
        // getParcelableExtra returns null when the caller sent no "shopList", and that null is
        // passed on to the fragment.
        ShopBeen.ShopList shopList = getIntent().getParcelableExtra("shopList");
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopList", shopList);
        ShopDetailFragment shopDetailFragment = new ShopDetailFragment();
        shopDetailFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace leaves this fragment as the only one in the container.
        ft.replace(R.id.details_fragment, shopDetailFragment);
        ft.commit();
    }

}
