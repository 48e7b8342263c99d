/*
 * Shows a cloud-store order's details: it asks the presenter for the order, and when the answer
 * reaches orderDetail it places one of two fragments in fl_content. For delivery type 2 with no
 * position yet, it first tries to locate the device. It checks the permission, then the location
 * service, then starts a LocationManager whose callback requests the order again with the fix. The
 * flags isLocationing, isRefuse and isCloseDialog are shared by these paths; once the user
 * declines, they send the page straight to a fragment. It also handles returns from the location
 * settings screen and from address selection, and passes ACTION_DOWN touches to a registered
 * callback.
 */
package com.telrilor.takeout2.cloudstore.orderdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.commons.common.CommonActivity2;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.cloudstore.orderdetail.callback.TouchEventCallBack;
import com.telrilor.takeout2.cloudstore.orderdetail.mvp.CloudStoreOrderDetail;
import com.telrilor.takeout2.cloudstore.orderdetail.mvp.CloudStoreOrderDetailP;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;

import java.util.List;

/**
 * 云超店铺订单详情页
 */

public class CloudStoreOrderDetailActivity extends CommonActivity2 implements CloudStoreOrderDetail.CloudStoreOrderDetailV, CloudStoreOrderDetail.CloudStoreOrderDetail2V {

    /**
     * Read from the "ORDERCODE" extra, then sent with every detail request, every address submit
     * and the fragment bundle.
     */
    private String orderCode;
    /**
     * Read from the "SHOWTRACK" extra and only passed on to the fragment under the same key.
     */
    private String orderOperate;
    private ErrorLoadView error;
    private FrameLayout fl_content;
    private LocationManager locationManager;
    /**
     * Set to true only after a granted permission starts getCurrentLocation, so the loading view
     * is shown on the first location attempt only.
     */
    private boolean isLocationing;//定位中
    /**
     * Both stay 0 until a fix arrives with errorCode 0; orderDetail reads current_lat == 0 as "no
     * location yet".
     */
    private double current_lat, current_lon;
    /**
     * Set whenever the user declines (the service dialog is cancelled, the permission is denied,
     * or GPS is still off after settings) or a fix fails. It makes orderDetail skip locating and
     * show the fragment.
     */
    private boolean isCloseDialog;
    /**
     * Makes the denied-permission branch, which reloads the order and opens the permission
     * settings, run at most once.
     */
    private boolean isRefuse;
    private CloudStoreOrderDetailBean mCloudStoreOrderDetailBean;
    /**
     * Asked in dispatchTouchEvent on every ACTION_DOWN; null means touches are dispatched
     * normally.
     */
    public TouchEventCallBack touchEventCallBack;
    private final int RC_GPS_REQUEST = 10001;

    /**
     * Holds one callback at a time; a later call replaces the earlier one.
     */
    public void setTouchEventCallBack(TouchEventCallBack touchEventCallBack) {
        this.touchEventCallBack = touchEventCallBack;
    }

    @Override
    public int bindLayout() {
        return R.layout.takeout2_cloudstore_order_details_activity;
    }

    @Override
    public void initView(Activity mActivity) {
        try {
            setTitleText("订单详情");
            error = mActivity.findViewById(R.id.error);
            fl_content = findViewById(R.id.fl_content);
            // Must run before the first initData, because the request and the retry button both
            // use orderCode.
            getIntentParams();
            error.setVisibility(View.GONE);
            // The retry button repeats the first request, which uses the global location rather
            // than current_lat and current_lon.
            error.setOnActionListener(view -> initData(CloudStoreOrderDetailActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取Intent传来的参数
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            orderCode = intent.getStringExtra("ORDERCODE");
            orderOperate = intent.getStringExtra("SHOWTRACK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context mContext) {
        getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(GlobalLocation.getInstance().getLan(), GlobalLocation.getInstance().getLon(), orderCode);
    }

    /**
     * 重写网络请求开始方法
     *
     * @param apiCode   网络请求code
     * @param startMsg  文字提示语
     */
    @Override
    public void onNetStart(String apiCode, String startMsg) {
        super.onNetStart(apiCode, startMsg);
    }

    /**
     * 获取当前位置
     */
    private void getCurrentLocation() {
        // Locating needs at least one of the two permissions; only when both are missing does it
        // ask for them and stop here.
        if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
            return;
        }
        /*
         * 判断是否开启手机定位功能
         */
        if (!LocationManager.isLocServiceEnable()) {
            showSettingLocServiceDialog();
            return;
        }
        if (!isLocationing) {
            showLoading();
        }
        // Stops any earlier manager before creating a new one, so only one listener can send
        // results back to the presenter.
        if (null != locationManager) {
            locationManager.stopLocation();
        }
        locationManager = new LocationManager();
        locationManager.setLocationListener((loc -> {
            try {
                // On a failed fix the old coordinates are kept, which are 0 if no fix was ever
                // received.
                if (null != loc && loc.errorCode == 0) {
                    current_lon = loc.lon;
                    current_lat = loc.lan;
                } else {
                    isCloseDialog = true;
                }
                // Requests the order again whether or not the fix worked; the result comes back
                // through orderDetail.
                getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(String.valueOf(current_lat), String.valueOf(current_lon), orderCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        })).startLocationByGD();
    }

    /**
     * 提示用户开启手机定位功能
     */
    private void showSettingLocServiceDialog() {
        try {
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title),
                    getString(R.string.string_location_server_content), "去开启", new DialogUtils.OnClickListener2() {
                        @Override
                        public void clickOKBtn() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result is handled in onActivityResult under RC_GPS_REQUEST.
                            startActivityForResult(intent, RC_GPS_REQUEST);
                        }

                        @Override
                        public void clickCancelBtn() {
                            // Marks the user as declined before reloading, so orderDetail goes
                            // straight to initFragment.
                            isCloseDialog = true;
                            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(GlobalLocation.getInstance().getLan(), GlobalLocation.getInstance().getLon(), orderCode);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地理定位权限
     */
    private void requestLocationPermission() {
        // The callback is given both location permissions; isLocationing and isRefuse make the
        // granted branch and the denied branch each act at most once.
        requestRxPermissionsEach(R.string.string_location_content, (permission -> {
            if (permission.granted) {
                if (!isLocationing) {
                    getCurrentLocation();
                    // Set after the call, so getCurrentLocation still sees false and shows the
                    // loading view.
                    isLocationing = true;
                }
            } else {
                if (!isRefuse && !checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    isCloseDialog = true;
                    getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(GlobalLocation.getInstance().getLan(), GlobalLocation.getInstance().getLon(), orderCode);
                    isRefuse = true;
                    // Opens the permission settings only after the order has been reloaded with
                    // the global location.
                    toSelfSetting(R.string.string_location_content);
                }
            }
        }), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void toSelfSetting(int permissionString) {
        try {
            PhoneUtils.gotoPermissionSetting(this, permissionString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so the listener cannot call the presenter after the activity is
        // gone.
        if (null != locationManager) {
            locationManager.stopLocation();
            locationManager = null;
        }
    }

    /**
     * 重写点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void orderDetail(boolean success, String msg, CloudStoreOrderDetailBean cloudStoreOrderDetailBean) {
        try {
            if (!success) {
                ToastLibUtils.show(msg);
                // A failed request shows the error view, whose action button retries through
                // initData.
                error.setVisibility(View.VISIBLE);
                return;
            }
            error.setVisibility(View.GONE);
            this.mCloudStoreOrderDetailBean = cloudStoreOrderDetailBean;
            // Example: delivery type 2, current_lat 0 and isCloseDialog false start locating. The
            // second response, after a fix with lat 31.2, goes to initFragment. Any other delivery
            // type goes to initFragment at once.
            if (2 == cloudStoreOrderDetailBean.getDeliveryType() && current_lat == 0 && !isCloseDialog) {
                getCurrentLocation();
            } else {
                initFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initFragment() {
        fl_content.setBackgroundResource(0);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        //传数据给Fragment
        Bundle info = new Bundle();
        //把数据通过Bundle以及键值对的形式存储
        info.putString("ORDERCODE", orderCode);
        info.putString("SHOWTRACK", orderOperate);
        // Coordinates are passed as strings, so the fragment gets "0.0" when no fix was ever made.
        info.putString("cloudstore_lat", String.valueOf(current_lat));
        info.putString("cloudstore_lon", String.valueOf(current_lon));
        info.putParcelable("TAKEOUT_ORDER_DETAILS", mCloudStoreOrderDetailBean);  // 传递订单详情数据

        // Type 2 gets the self-collection fragment; every other type gets the standard one.
        // replace swaps out any fragment added by an earlier response.
        if (2 == mCloudStoreOrderDetailBean.getDeliveryType()) {
            fragmentTransaction.replace(R.id.fl_content, CloudStoreSelfCollectionOrderDetailFragment.class, info);
        }else{
            fragmentTransaction.replace(R.id.fl_content, CloudStoreOrderDetailFragment.class, info);
        }
        // commitAllowingStateLoss does not throw if a response arrives after state was saved.
        // executePendingTransactions attaches the fragment now, so showAddressSubmit can find it.
        fragmentTransaction.commitAllowingStateLoss();
        supportFragmentManager.executePendingTransactions();
    }



    /**
     * The calls from here down are part of the view interfaces and do nothing on this page.
     */
    @Override
    public void O2OOrderDeliveryPhone(boolean success, String msg, int sex, OrderDetailsPhone phone) {

    }


    @Override
    public void orderDeliveryDetail(boolean success, String msg, List<TrackInfoBean> nodeDatas) {

    }

    @Override
    public void getO2OOrderDetailCancel(boolean success, String msg) {

    }

    @Override
    public void checkEvaluate(boolean success, String msg) {

    }

    @Override
    public void setOrderConfirm(boolean success, String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // After returning from the location settings, GPS still off counts as a decline and
            // the order loads with the global location; otherwise locating is tried again.
            if (requestCode == RC_GPS_REQUEST) {
                //判断GPS是否开启
                if (!LocationManager.isLocServiceEnable()) {
                    isCloseDialog = true;
                    getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(GlobalLocation.getInstance().getLan(), GlobalLocation.getInstance().getLon(), orderCode);
                } else {
                    getCurrentLocation();
                }
            } else if (requestCode == 203336 && null != data) {
                // 选择地址返回
                AddressRequest addressRequest = data.getParcelableExtra("ADDRESS_REQUEST_BEAN");
                if (null != addressRequest) {
                    // Builds the submit request from the chosen address plus this page's
                    // orderCode; the presenter replies through showAddressSubmit.
                    AddressSubmitBean addressSubmitBean = new AddressSubmitBean(addressRequest.id, addressRequest.areaCode,
                            addressRequest.consignee, addressRequest.detail, addressRequest.detailShortName,
                            addressRequest.isDefault, addressRequest.label, addressRequest.latitude,
                            addressRequest.longitude, orderCode, addressRequest.phone, addressRequest.roomNumber,
                            addressRequest.sex);
                    getPresenter(CloudStoreOrderDetailP.class).addressSubmit(addressSubmitBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInvoiceStatus(boolean success, String msg, InvoiceStatusBean invoiceStatusBean) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is offered to the callback. When it returns true, the event goes
        // through requestDispatchTouchEvent instead of the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchEventCallBack != null) {
                if (touchEventCallBack.touchEvent(ev)) {
                    return super.requestDispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 绑定地址结果
     *
     * @param success    是否修改成功
     * @param msg        提示语
     * @param selectFail 是否弹出选择地址失败弹窗
     */
    @Override
    public void showAddressSubmit(boolean success, String msg, boolean selectFail) {
        try {
            if (selectFail) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    // Only the standard delivery fragment gets the failure dialog, and not while
                    // the activity is finishing.
                    if(fragment instanceof CloudStoreOrderDetailFragment && !isFinishing()){
                        ((CloudStoreOrderDetailFragment) fragment).showSelectAddressFialDialog();
                    }
                }
                return;
            }
            if (success) {
                // On success the tip closes after 1000 ms. The order is reloaded, which runs
                // orderDetail again and replaces the fragment with fresh data.
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(2)
                        .setTipWord("修改地址成功")
                        .create();
                tipDialog.show();
                fl_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
                initData(CloudStoreOrderDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
