/*
 * Renders the cloud-store picker list: each row shows a store's logo, name, hours, address,
 * distance and label chips, and is highlighted when its shopCode matches the code last passed to
 * setCurrentStoreCode. Tapping a row goes through selectStore, which may ask for confirmation
 * before calling OnStoreListClickListener.onSelectAStore. Tapping the row that is already
 * highlighted calls onSelectCurrentAStore instead. The call and navigation icons open a
 * dial-confirmation dialog or a map chooser popup, both built on the activity kept from the
 * constructor.
 */
package com.telrilor.cloud_store.selectstore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.popup.SelectMapPopWindow;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

//选择云仓门店
public class CloudStoreListAdapter extends BaseQuickAdapter<CloudStoreItemBean, BaseViewHolder> {
    /**
     * Host activity used for the confirmation, call and map dialogs; it is only assigned in the
     * constructor.
     */
    private Activity mActivity;
    /**
     * May be null; every callback checks it first, so clicks before setOnStoreListClickListener do
     * nothing.
     */
    private OnStoreListClickListener mListener;
    /**
     * Code that isSelect compares against each row's shopCode; null until setCurrentStoreCode is
     * called.
     */
    private String mCurrentStoreCode;


    public CloudStoreListAdapter(Activity activity, List<CloudStoreItemBean> data) {
        super(R.layout.cloud_store_list_item_layout, data);
        this.mActivity = activity;

    }

    /**
     * Rebinds every row, so the old highlight is cleared and the matching row gains the tag and
     * bordered background.
     */
    public void setCurrentStoreCode(String currentStoreCode) {
        this.mCurrentStoreCode = currentStoreCode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudStoreItemBean item) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        // Any exception while binding is only printed, so a row may be left partly filled instead
        // of crashing the list.
        try {
            QMUIFloatLayout mQMUIFloatLayout = helper.getView(R.id.qfl_benefit);
            QMUIRadiusImageView mStoreIcon = helper.getView(R.id.mStoreIcon);
            GlideUtil.load(mStoreIcon.getContext(), item.shopLogUrl, mStoreIcon);
            TextView mTvTitle = helper.getView(R.id.mTvTitle);
            mTvTitle.setText(item.shopName);
            TextView mTvTime = helper.getView(R.id.mTvTime);
            mTvTime.setText(item.shopBusinessTime);
            TextView mTvAddress = helper.getView(R.id.mTvAddress);
            mTvAddress.setText(item.shopAddress);
            TextView mTvNumber = helper.getView(R.id.mTvNumber);
            mTvNumber.setText(item.shopDistance);
            // distanceTag 1 paints the distance in the main color; the same tag makes selectStore
            // ask for confirmation first.
            if (item.distanceTag == 1) {
                mTvNumber.setTextColor(mTvNumber.getContext().getResources().getColor(R.color.mainColor));
            } else {
                mTvNumber.setTextColor(mTvNumber.getContext().getResources().getColor(R.color.c666666));
            }
            // The flag passed is the inverse of canDelivery; for example, canDelivery true passes
            // false.
            helper.setGone(R.id.tv_can_deliver, true ^ item.canDelivery);
            TextView mTvTag = helper.getView(R.id.mTvTag);
            ImageView iv_call = helper.getView(R.id.iv_call);
            ImageView iv_navigation = helper.getView(R.id.iv_navigation);
            ConstraintLayout mRoot = helper.getView(R.id.mRoot);
            // Both branches set the tag and the background, so a recycled row never keeps the
            // highlight of a store it showed earlier.
            if (isSelect(item)) {
                mTvTag.setVisibility(View.VISIBLE);
                mRoot.setBackgroundResource(R.drawable.write_round_12dp_maincolor_stork_bg_shape);
            } else {
                mTvTag.setVisibility(View.GONE);
                mRoot.setBackgroundResource(R.drawable.write_round_12dp_bg_shape);
            }
            // Listeners are reattached on every bind, so the lambdas capture the item now in this
            // row, not the one it held before recycling.
            iv_navigation.setOnClickListener(v -> setButtonClickOption(v, item));
            iv_call.setOnClickListener(v -> setButtonClickOption(v, item));
            if (item.labelNames != null && item.labelNames.size() > 0) {
                mQMUIFloatLayout.setVisibility(View.VISIBLE);
                // Rows are recycled, so the old chips must be removed first; otherwise each rebind
                // would append another copy of the labels.
                if (mQMUIFloatLayout.getChildCount() > 0) {
                    mQMUIFloatLayout.removeAllViews();
                }
                for (int i = 0; i < item.labelNames.size(); i++) {
                    String lable = item.labelNames.get(i);
                    TextView QRCodeTV = new TextView(mContext);
                    QRCodeTV.setText(lable);
                    QRCodeTV.setGravity(Gravity.CENTER);
                    // Chips are built in code with 10sp text and 4dp horizontal, 2dp vertical
                    // padding converted through DensityUtils.dip2px.
                    QRCodeTV.setTextSize(10);
                    QRCodeTV.setIncludeFontPadding(false);
                    QRCodeTV.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    QRCodeTV.setBackgroundResource(R.drawable.cloud_store_lable_list_bg);
                    QRCodeTV.setPadding(DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2));
                    mQMUIFloatLayout.addView(QRCodeTV);
                }
            } else {
                mQMUIFloatLayout.setVisibility(View.GONE);
            }
            // An unselected row goes through selectStore. The highlighted row only reports
            // onSelectCurrentAStore, so tapping the current store never starts a switch.
            helper.itemView.setOnClickListener(v -> {
                if (!isSelect(item)) {
                    selectStore(item);
                } else {
                    if (mListener != null) {
                        mListener.onSelectCurrentAStore();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择门店，距离较远时先弹窗确认
     */
    private void selectStore(CloudStoreItemBean item) {

        // When distanceTag is 1, the switch waits for the OK button of the tips dialog; cancel
        // does nothing, so the selection stays unchanged.
        if (item.distanceTag == 1) {
            DialogUtils.showIOSTitleTipsDialog(mActivity, mContext.getResources().getString(R.string.cloud_store_select_hint),
                    mContext.getResources().getString(R.string.cancel),
                    mContext.getResources().getString(R.string.sure), new DialogUtils.OnClickListener2() {
                        @Override
                        public void clickOKBtn() {
                            if (mListener != null) {
                                mListener.onSelectAStore(item);
                            }
                        }

                        @Override
                        public void clickCancelBtn() {

                        }

                    });
        } else {
            if (mListener != null) {
                mListener.onSelectAStore(item);
            }
        }
    }

    private void setButtonClickOption(View v, CloudStoreItemBean item) {
        if (v.getId() == R.id.iv_call) {
            callPhoneDialog(item.shopTel, item.shopBusinessTime);
        } else if (v.getId() == R.id.iv_navigation) {
            // Coordinates become text by string concatenation; for example, 31.2 becomes "31.2".
            evokeNavigation(v, item.shopAddress, item.latitude + "", item.longitude + "");
        }
    }


    /**
     * TextUtils.equals treats two nulls as equal, so while no current code is set, a row whose
     * shopCode is also null counts as selected.
     */
    private boolean isSelect(CloudStoreItemBean item) {
        return TextUtils.equals(item.shopCode, mCurrentStoreCode);
    }

    /**
     * description：弹出地图选择进行导航
     */
    public void evokeNavigation(View v, String address, String latitude, String longitude) {
        // If building or showing the map chooser throws, the error is printed and a toast says no
        // navigation app is installed.
        try {
            SelectMapPopWindow selectMapPopWindow = new SelectMapPopWindow(v.getContext(), AppUtils.avilibleList(), latitude, longitude, address);
            selectMapPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("您还未安装导航!");
        }
    }

    //调用电话
    private void callPhoneDialog(String phone, String businessTime) {

        // The title is the phone number and the message appends businessTime after a daily-hours
        // prefix; tapping outside also closes the dialog.
        CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setTitle(phone).setMessageSize(15)
                .setMessage("门店营业时间：每日" + businessTime);

        commonDialog.setPositive("拨打").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is dismissed before the dial screen opens with the raw phone
                        // string.
                        commonDialog.dismiss();
                        PhoneUtils.toCallPhoneActivity(mActivity, phone);
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                })
                .setCanceledOnTouch(true)
                .show();
    }

    public void setOnStoreListClickListener(OnStoreListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the host screen: onSelectAStore receives the store to switch to, and
     * onSelectCurrentAStore reports a tap on the store already highlighted.
     */
    public interface OnStoreListClickListener {
        void onSelectCurrentAStore();

        void onSelectAStore(CloudStoreItemBean item);
    }
}
