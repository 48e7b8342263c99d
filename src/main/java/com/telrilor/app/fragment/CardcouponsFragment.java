/*
 * Shows a menu of three rows, each opening CardcouponsDetailActivity with an isFrom extra naming
 * the list to show: ycard.list, coupon.list or coupon.redemption, the same type strings
 * CardcouponDetailFragment uses. Views are bound in onViewCreated and listeners are set in
 * onActivityCreated, which the fragment lifecycle runs later, so the fields are filled before
 * initData reads them.
 */
package com.telrilor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.lyfframework.base.BaseFragment;
import com.umaman.telrilor.R;

public class CardcouponsFragment extends BaseFragment {

    public static final String Cardcoupons = "CardcouponsFragment";
    @Bind(R.id.ycardRelative)
    RelativeLayout ycardRelative;
    @Bind(R.id.couponRelative)
    RelativeLayout couponRelative;
    @Bind(R.id.tihuoRelative)
    RelativeLayout tihuoRelative;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout is inflated without a container, so the root's layout
        // params are not resolved against one.
        View mInflate = inflater.inflate(R.layout.mycardcoupon, null);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    /**
     * Each listener builds a new Intent on every click, so each repeated click starts the activity
     * again.
     */
    protected void initData() {
        ycardRelative.setOnClickListener((View view) -> {
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            intent.putExtra("isFrom", "ycard.list");
            startActivity(intent);
        });

        couponRelative.setOnClickListener((View view) -> {
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            intent.putExtra("isFrom", "coupon.list");
            startActivity(intent);
        });

        tihuoRelative.setOnClickListener((View view) -> {
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            intent.putExtra("isFrom", "coupon.redemption");
            startActivity(intent);
        });

    }

}
