/*
 * Shows one takeout order's details. The order code and the "SHOWTRACK" flag are read from the
 * launching Intent, and the presenter is asked to load the order. On success, one of two fragments
 * is placed in the content frame, chosen by delivery type, and it receives the loaded order in a
 * Bundle. On failure a retry view is shown. An address picked in another screen comes back through
 * onActivityResult and is submitted for this order. The submit result either makes the detail
 * fragment show its failure dialog, or shows a short tip and reloads the order. The
 * delivery-track, phone and cancel callbacks are left empty.
 */
package com.telrilor.takeout2.order.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

public class TakeOut2OrderDetailActivity extends CommonActivity<TakeoutOrderDetailM, TakeoutOrderDetailP> implements TakeoutOrderDetail.TakeoutOrderDetailV {


    /**
     * Hidden until a load fails; its action button calls initData again, which reissues the same
     * detail request.
     */
    private ErrorLoadView error;
    private String orderCode;
    /**
     * Taken from the "SHOWTRACK" extra and forwarded unchanged to the fragment; this activity
     * never reads it otherwise.
     */
    private String orderOperate;
    private FrameLayout fl_content;
    /**
     * The last successfully loaded detail. orderDetail sets it before calling initFragment, which
     * reads deliveryType from it, so it must not be null at that point.
     */
    private OrderDetailsTakeout orderDetailsTakeout;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_details_activity;
    }

    @Override
    public void initView(Activity activity) {
        // Any exception during setup is only printed, so the activity stays open with whichever
        // views were bound before the failure.
        try {
            error = activity.findViewById(R.id.error);
            fl_content = findViewById(R.id.fl_content);
            findViewById(R.id.iv_back).setOnClickListener(this);
            // initData sends orderCode, so the code stays null until this has run.
            getIntentParams();
            error.setVisibility(View.GONE);
            error.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View v) {
                    initData(TakeOut2OrderDetailActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Missing extras come back as null from getStringExtra; a null orderCode is passed on to the
     * request as is.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("ORDERCODE");
        orderOperate = intent.getStringExtra("SHOWTRACK");
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarDarkMode(this);// 状态栏字体设置为深色
        return true;
    }


    @Override
    public void initData(Context context) {
        // The result arrives asynchronously through orderDetail, via the presenter's listener.
        mPresenter.getO2OOrderDetail(orderCode);
    }

    @Override
    public void onNetStart(String url, String taskName) {
        super.onNetStart(url, taskName);
        // Runs for every request this screen starts, including reloads after an address change.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v.getId() == R.id.iv_back) {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, msg may be null: the presenter passes null when the response or the network call
     * fails. On success, the fragment is replaced with a new instance built from the fresh detail.
     */
    @Override
    public void orderDetail(boolean isSuccess, String msg, final OrderDetailsTakeout orderDetailsTakeout) {
        try {
            if (!isSuccess) {
                ToastLibUtils.show(msg);
                error.setVisibility(View.VISIBLE);
                return;
            }
            error.setVisibility(View.GONE);
            this.orderDetailsTakeout = orderDetailsTakeout;
            initFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initFragment() {
        // Clears any background resource on the container before the fragment is placed in it.
        fl_content.setBackgroundResource(0);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // 向Fragment传递一些参数
        Bundle bundle = new Bundle();
        bundle.putString("ORDERCODE", orderCode);
        bundle.putString("SHOWTRACK", orderOperate);
        bundle.putParcelable("TAKEOUT_ORDER_DETAILS", orderDetailsTakeout);
        // Only a deliveryType of exactly "2" selects the self-collection fragment; any other
        // value, including null, gets TakeOut2OrderDetailFragment.
        if ("2".equals(orderDetailsTakeout.deliveryType)) {
            ft.replace(R.id.fl_content, TakeOut2SelfCollectionOrderDetailFragment.class, bundle);
        } else {
            ft.replace(R.id.fl_content, TakeOut2OrderDetailFragment.class, bundle);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved. executePendingTransactions applies the replace at once, so the fragment is
        // already in getFragments() for later callbacks such as showAddressSubmit.
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();

    }

    /**
     * The illegal-address case is checked first, whatever isSuccess says. Any other failure shows
     * nothing.
     */
    @Override
    public void showAddressSubmit(boolean isSuccess, SubmitOrderBean addressSubmitBean, boolean isIllegalAddress) {
        try {
            if (isIllegalAddress) {
                FragmentManager fm = getSupportFragmentManager();
                //List集合的方式取Fragment
                List<Fragment> fragments = fm.getFragments();

                for (Fragment fragment : fragments) {
                    // Only TakeOut2OrderDetailFragment instances get the dialog; the
                    // self-collection fragment is skipped.
                    if (fragment instanceof TakeOut2OrderDetailFragment) {
                        if(!isFinishing()){
                            ((TakeOut2OrderDetailFragment) fragment).showSelectAddressFialDialog();
                        }
                    }
                }
            } else if (isSuccess) {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(2)
                        .setTipWord("修改地址成功")
                        .create();
                tipDialog.show();
                // The tip is dismissed by a runnable posted on the content frame 1000 ms later.
                // The reload below starts at once, so it runs while the tip is still showing.
                fl_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
                initData(TakeOut2OrderDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void orderDeliveryDetail(boolean isSuccess, String msg, List<TrackInfoBean> beans) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // When request code 1000 returns, the order detail is simply reloaded.
            if (requestCode == 1000) {
                mPresenter.getO2OOrderDetail(orderCode);
            } else if (requestCode == 203336 && data != null) {
                AddressRequest addressRequest = data.getParcelableExtra("ADDRESS_REQUEST_BEAN");
                if (addressRequest != null) {
                    // The picked address is copied field by field, with this screen's orderCode
                    // added, so the change applies to this order. The result comes back in
                    // showAddressSubmit.
                    AddressSubmitBean addressSubmitBean = new AddressSubmitBean(addressRequest.id, addressRequest.areaCode, addressRequest.consignee, addressRequest.detail,
                            addressRequest.detailShortName, addressRequest.isDefault,
                            addressRequest.label, addressRequest.latitude,addressRequest.longitude, orderCode, addressRequest.phone, addressRequest.roomNumber, addressRequest.sex);
                    mPresenter.addressSubmit(addressSubmitBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void O2OOrderDeliveryPhone(boolean isSucess, String msg, int tag, OrderDetailsPhone orderDetailsPhone) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存
    }

    @Override
    public void getO2OOrderDetailCancel(boolean isSucess, String msg) {

    }
}
