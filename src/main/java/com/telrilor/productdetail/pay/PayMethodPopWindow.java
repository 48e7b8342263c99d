/*
 * Shows a popup in which the user picks a payment type for an already submitted order and confirms
 * it. PayListAdapter renders the list, and its callback stores the picked PayType in payInfo,
 * restyles the confirm button and sends a tracking event. On confirm, gateway "75" opens a web
 * page built from the type's jump URL and the order code. Any other gateway first requests a
 * prepay record from the server, then hands that record and payInfo to PayService to start the
 * native payment. payInfo, submitOrderBean and prePayInfoBean are the state this chain reads in
 * that order.
 */
package com.telrilor.productdetail.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.PayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.productdetail.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMethodPopWindow extends BasePopupWindow<List<PayTypeListBean.PayType>> {

    private FrameLayout dismisstop;
    private ImageView ivClose;
    private ListView lvPayway;
    private TextView tvConfirm;
    private Activity mContext;
    List<PayTypeListBean.PayType> list;
    private PayListAdapter payListAdapter;
    private PayListAdapter.changeStatusCallBack statusCallBack;
    /**
     * Null until a row is tapped; while it is null, the confirm tap does nothing.
     */
    private PayTypeListBean.PayType payInfo;
    PayService payService;
    private SubmitOrderBean submitOrderBean;
    /**
     * Filled only by a createPay response with code "0", just before toPreParePay uses it.
     */
    private PrePayInfoBean prePayInfoBean;


    public PayMethodPopWindow(Activity context, List<PayTypeListBean.PayType> list, SubmitOrderBean submitOrderBean) {
        super(context,list);
        // Called before initView, whose view lookups go through mMenuView.
        init(context, R.layout.layout_paymethod_popwindow);
        this.mContext = context;
        this.list = list;
        this.submitOrderBean = submitOrderBean;
        initView();
    }

    private void initView() {
        dismissWindow(mMenuView.findViewById(R.id.dismisstop));
        ivClose = mMenuView.findViewById(R.id.iv_close);
        lvPayway = mMenuView.findViewById(R.id.lv_payway);
        tvConfirm = mMenuView.findViewById(R.id.tv_confirm);

        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        payListAdapter = new PayListAdapter(mContext, list);
        lvPayway.setAdapter(payListAdapter);
        // The adapter calls changeStatus and then setPayInfo on every tap, so the button is
        // restyled and payInfo replaced each time a row is chosen.
        payListAdapter.setChangeStatus(statusCallBack = new PayListAdapter.changeStatusCallBack(){
            @Override
            public void changeStatus() {
                tvConfirm.setBackgroundResource(R.drawable.productdetail_add_cart_normal);
            }

            @Override
            public void setPayInfo(PayTypeListBean.PayType payInfo, int pos) {
                PayMethodPopWindow.this.payInfo = payInfo;

                // Tracking is best effort: any exception from the service lookup or the event call
                // is swallowed, so it cannot interrupt the selection.
                try{
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

                    if (dotService != null) {

                        UbtPageData ubtPageData = new UbtPageData();
                        ubtPageData.gateWay = payInfo.paymentGateway;
                        // The row position is sent as a string in both tnum and pnum; the third
                        // row gives "2".
                        ubtPageData.tnum = String.valueOf(pos);
                        ubtPageData.pnum = String.valueOf(pos);

                        dotService.addEvent("lyf://ecarddetail",
                                "208", ubtPageData);
                    }
                }catch (Exception e){

                }



            }
        });

        payService = (PayService) ARouter.getInstance().build("/pay/PayServiceImpl").navigation();
    }

    public void setData(List<PayTypeListBean.PayType> list){
        this.list = list;
        payListAdapter = new PayListAdapter(mContext, list);
        payListAdapter.setChangeStatus(statusCallBack);
        lvPayway.setAdapter(payListAdapter);
    }


    @Override
    public void onClick(View view) {
        // The base handler runs first, then tv_confirm and iv_close are handled here.
        super.onClick(view);
        if(view.getId() == R.id.tv_confirm){
            if(payInfo == null){
                return;
            }
            // Gateway "75" pays through a web page instead of the native flow and needs an order
            // code; without one the tap is ignored.
            if("75".equals(payInfo.paymentGateway)){
                if(TextUtils.isEmpty(submitOrderBean.orderCode)){
                    return;
                }
                // orderCode is appended with "&" if the jump URL already has a query and with "?"
                // otherwise; a jump URL "pay?a=1" with order "123" becomes
                // "pay?a=1&orderCode=123".
                String url = payInfo.payJumpUrl + (payInfo.payJumpUrl.contains("?") ? "&" : "?")+"orderCode=" + submitOrderBean.orderCode;
                JumpUtils.toWebActivity(mContext,url);
                dismiss();
            }else {
                // 其他支付方式
                createPay();
            }
        }
        else if(view.getId() == R.id.iv_close){
            dismiss();
        }
    }

    private void createPay() {
        // orderCode and promotionId are sent only when non-empty. paymentConfigId and
        // paymentGateway are always sent as strings, and platformId is always "0".
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(submitOrderBean.orderCode)) {
            params.put("orderCode", submitOrderBean.orderCode);
        }
        params.put("paymentConfigId", payInfo.paymentConfigId + "");
        if (!TextUtils.isEmpty(payInfo.promotionId)) {
            params.put("promotionId", payInfo.promotionId + "");
        }
        params.put("platformId", "0");

        // Only gateway "87" adds a returnUrl that points back into the app's lyf scheme.
        if ("87".equals(payInfo.paymentGateway)) {//中国建设银行
            params.put("returnUrl", "lyf://ccb_digital_pay_success");
        }
        params.put("paymentGateway", payInfo.paymentGateway + "");

        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).createPay(params)
                , new RxObservableListener<BaseResponse<PrePayInfoBean>>(null) {

                    @Override
                    public void onNext(BaseResponse<PrePayInfoBean> baseResponseData) {
                        // Only code "0" continues to payment. Any other code shows the server
                        // message, and a null response does nothing.
                        if(baseResponseData != null && "0".equals(baseResponseData.code)){
                            // 获取第三发预下单成功
                            prePayInfoBean = baseResponseData.data;
                            toPreParePay();
                        } else if (baseResponseData != null) {
                            // 预下单失败
                            ToastLibUtils.show(baseResponseData.message);
                        }
                    }

                    @Override
                    public String getTag() {
                        return "loading";
                    }
                });
    }


    private void toPreParePay() {
        // The result listener is passed to readyPay before toPay starts the payment. On success it
        // shows the message and opens the pay-success page with the order code and source-page
        // tracking data.
        payService.readyPay(mContext, submitOrderBean.orderCode,new PayService.PayResultListener() {
            @Override
            public void success(String msg) {
                ToastLibUtils.show(msg);
                Bundle bundle = new Bundle();
                bundle.putString("orderCode",submitOrderBean.orderCode);
                bundle.putParcelable("GIO_DATA",
                        new GIOSourcePageInfo("收银台","","","APP","确认支付"));
                JumpUtils.toActivity("lyf://paysuccess",bundle);
            }

            @Override
            public void fail(String msg) {
                ToastLibUtils.show(msg);
            }
        });
        toPay();
    }

    private void toPay() {
        // 原生调支付
        payService.startPay(prePayInfoBean, payInfo);
        // The popup is dismissed as soon as startPay returns, without waiting for a payment
        // result.
        dismiss();
    }


}
