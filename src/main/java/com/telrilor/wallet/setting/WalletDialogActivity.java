/*
 * Shows a dialog-styled screen for a payment in progress, built from the pay URL, order numbers
 * and mode in its intent extras. initData fills the text views found in initView, so it needs
 * initView to have run first. Confirm routes to the QR-code page and finishes. Cancel or back
 * reports the transaction status to the server when an order number is present.
 */
package com.telrilor.wallet.setting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.api.WalletPublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.R;

import java.util.HashMap;
import java.util.Map;

public class WalletDialogActivity extends CommonActivity {

    private TextView contentMessage;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_confirm;
    private TextView titleMessage;


    private String pay_url;
    private String orderNo;
    private String outOrderNo;
    /**
     * Defaults to -1 when the extra is missing, which takes the same path as any value other than
     * 1.
     */
    private int mode;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_wallet_dialog;
    }

    @Override
    public void initView(Activity activity) {
        titleMessage = (TextView) activity.findViewById(R.id.tv_dialog_messagetitle);
        contentMessage = (TextView) activity.findViewById(R.id.tv_dialog_contenttitle);
        tv_dialog_confirm = (TextView) activity.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_cancel = (TextView) activity.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);

    }

    @Override
    public void initData(Context context) {

        pay_url = getIntent().getStringExtra("Key_Pay_Url");
        orderNo = getIntent().getStringExtra("Key_Pay_OrderNo");
        outOrderNo = getIntent().getStringExtra("Key_Pay_OutOrderNo");
        mode = getIntent().getIntExtra("Key_Pay_Mode", -1);
        tv_dialog_confirm.setText("查看");
        titleMessage.setText("您当前正进行支付操作");
        // Mode 1 asks whether to go to the payment-code page; any other mode, including the -1
        // default, says the code has expired.
        if (mode == 1){
            contentMessage.setText("是否前往付款码页面进行操作");
        }else{
            contentMessage.setText("当前支付码已过期,请前往付款码页面重新提供付款码");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel goes through onBackPressed so the transaction-status report runs on this path
        // too.
        if (v == tv_dialog_cancel) {
            onBackPressed();
        } else if (v == tv_dialog_confirm) {

            // Mode 1 forwards the URL and both order numbers; any other mode forwards only the
            // mode.
            if (mode == 1){
                ARouter.getInstance()
                        .build("/user/OneQrCodeActivity")
                        .withString("Key_Pay_Url",pay_url)
                        .withString("Key_Pay_OrderNo",orderNo)
                        .withString("Key_Pay_OutOrderNo",outOrderNo)
                        .withInt("Key_Pay_Mode",mode)
                        .navigation();
            }else{
                ARouter.getInstance()
                        .build("/user/OneQrCodeActivity")
                        .withInt("Key_Pay_Mode",mode)
                        .navigation();

            }
            // finish does not call onBackPressed, so the confirm path sends no status report.
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // The superclass handles back first, and the report request is still queued afterwards.
        super.onBackPressed();
        // The report is sent only when orderNo is non-empty. outOrderNo may be null and is then
        // put into the map as a null value.
        if (!TextUtils.isEmpty(orderNo)) {
            Map<String, Object> params  = new HashMap<>();
            params.put("orderCode", orderNo);
            params.put("outOrderNo", outOrderNo);
            // The response is ignored; neither success nor failure changes anything on screen.
            RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(WalletPublicApi.class).sendTransStatus(params), new RxObservableListener<BaseResponse>(null) {
                @Override
                public void onNext(BaseResponse t) {

                }
            });
        }

    }
}
