/*
 * Screen for adding or editing an address, hosting AddNewAddressFragment in fl_content. initData
 * copies the launch intent's extras into the fragment's arguments and sets the title. In edit mode
 * it adds a right-hand delete button whose click ends in the fragment's deleteAddress. Activity
 * results are forwarded to the fragment, and a registered TouchEventCallBack can divert
 * ACTION_DOWN touches.
 */
package com.telrilor.address2.addnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.address.R;
import com.telrilor.address2.addnew.callback.TouchEventCallBack;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.proxy.ViewClickProxy;

public class AddNewAddressActivity extends CommonActivity {
    private AddNewAddressFragment mAddNewAddressFragment;

    @Override
    public int bindLayout() {
        return R.layout.address_add_new_address_activity;
    }

    @Override
    public void initView(Activity mActivity) {

    }

    @Override
    public void initData(Context mContext) {
        initFragment();
    }

    private void initFragment() {
        try {
            if (mAddNewAddressFragment == null) {
                mAddNewAddressFragment = new AddNewAddressFragment();
            }
            // Absent extras read as null, false or 0. With no current_address and an empty
            // ADDRESSID, the screen is in add mode.
            AddressBean currentAddress = getIntent().getParcelableExtra("current_address");

            String addressId = getIntent().getStringExtra("ADDRESSID");

            boolean shouldLocation = getIntent().getBooleanExtra("should_location", false);

            boolean isSaveAndUse = getIntent().getBooleanExtra("IS_SAVE_AND_USE", false);

            int addressType = getIntent().getIntExtra("ADDRESSTYPE", 0);

            String orderCode = getIntent().getStringExtra("ORDERCODE");

            String businessLineType = getIntent().getStringExtra("BUSINESSLINETYPE");

            String storeCode = getIntent().getStringExtra("STORECODE");

            if (currentAddress == null && TextUtils.isEmpty(addressId)) {
                setTitleText("新增地址");
            } else {
                setTitleText("编辑地址");
                setRightText("删除");
                setRightTextColor(ContextCompat.getColor(this, R.color.mainColor));
                setRightTextClick(new ViewClickProxy(this));
            }

            // The guard keeps a repeated initFragment from adding the same fragment instance
            // twice.
            if (!mAddNewAddressFragment.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("current_address", currentAddress);
                bundle.putString("ADDRESSID", addressId);
                bundle.putBoolean("should_location", shouldLocation);
                bundle.putBoolean("IS_SAVE_AND_USE", isSaveAndUse);
                bundle.putInt("ADDRESSTYPE", addressType);
                // Order fields are forwarded as a group and only when ORDERCODE is non-empty, so
                // the fragment never gets a business line or store code without an order code.
                if (!TextUtils.isEmpty(orderCode)) {
                    bundle.putString("ORDERCODE", orderCode);
                    bundle.putString("BUSINESSLINETYPE", businessLineType);
                    bundle.putString("STORECODE", storeCode);
                }
                mAddNewAddressFragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_content, mAddNewAddressFragment);
                transaction.commitAllowingStateLoss();
                // Runs the add now, so the fragment is attached before initFragment returns.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so the fragment sees the results of activities started from this
        // activity.
        if (mAddNewAddressFragment != null) {
            mAddNewAddressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on rightView, the delete button set up in edit mode, delete through the fragment,
        // and only while the fragment is attached.
        if (v == rightView) {
            if (mAddNewAddressFragment != null && mAddNewAddressFragment.isAdded()) {
                mAddNewAddressFragment.deleteAddress();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    public TouchEventCallBack touchEventCallBack;

    public void setTouchEventCallBack(TouchEventCallBack touchEventCallBack) {
        this.touchEventCallBack = touchEventCallBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.touchEventCallBack != null) {
                // When the callback returns true on ACTION_DOWN, the event goes through
                // requestDispatchTouchEvent instead. All other events take the normal path.
                if (this.touchEventCallBack.touchEvent(ev)) {
                    return super.requestDispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
