/*
 * Shows a confirmation dialog before paying an order with a stored-value card, points or credit,
 * and submits the payment when the user confirms. The constructor picks the prompt text from
 * payType, or from eCardType when payType is not 1 to 4. Confirming calls payByCard and closes the
 * dialog straight away. The outcome of the request later reaches the CardPaySuccessListener, which
 * must be set before the user taps confirm. Cancelling reports cardPayCancel to the same listener.
 */
package com.telrilor.pay.popwindow;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.pay.PayApi;
import com.telrilor.pay.R;
import com.telrilor.pay.beans.CardPayBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PayCardViewPopupWindow extends Dialog {
    private CardPaySuccessListener cardPaySuccessListener;

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been added.
     */
    private void init() {
        // 去掉Dialog默认的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // 去掉窗口默认的背景
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public PayCardViewPopupWindow(final BaseActivity context, final int eCardType, final int payType, double couldPaidEcard, double couldPaidIntegration, final String orderCode) {
        super(context);
        init();

        View view = LayoutInflater.from(context).inflate(R.layout.pay_popupwindow_textview, null);
        setContentView(view);

        TextView textview = (TextView) view.findViewById(R.id.popupwindow_textview_string);
        // payType is checked first here, while payByCard checks eCardType first, so the prompt and
        // the request can be chosen by different fields.
        if (payType == 1) {
            textview.setText(Html.fromHtml("确定使用悠点卡<br/>支付<font color='#FD6800'><small>\u00A5</small><big><big><big>" + couldPaidEcard + "</big></big></big></font>"));
        } else if (payType == 2) {
            textview.setText(Html.fromHtml("确定使用伊点卡<br/>支付<font color='#FD6800'><small>\u00A5</small><big><big><big>" + couldPaidEcard + "</big></big></big></font>"));
        } else if (payType == 3) {
            // The points figure is the amount times couldPaidIntegration; for example, 12.5 and
            // 100 give 1250 points.
            textview.setText(Html.fromHtml("<font color='#000000'><big>扣款提示</big></font><br/>将扣除您" + StringUtils.trimPrice(multiply(couldPaidEcard, couldPaidIntegration)) + "积分抵扣<font color='#FD6800'>" + couldPaidEcard + "</font>元支付此订单"));
        } else if (payType == 4) {
            textview.setText(Html.fromHtml("<font color='#000000'><big>扣款提示</big></font><br/>将从您的授信额度扣除<font color='#FD6800'>" + couldPaidEcard + "</font>元"));
        } else if (eCardType == 2) {
            textview.setText(Html.fromHtml("确定使用仓储伊点卡<br/>支付<font color='#FD6800'><small>\u00A5</small><big><big><big>" + couldPaidEcard + "</big></big></big></font>"));
        }

        TextView sure = (TextView) view.findViewById(R.id.popupwindow_textview_sure);

        RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        // 拦截内容区域的点击
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request starts; the result is delivered
                // through the listener field, not through this dialog's views.
                payByCard(eCardType, payType, orderCode, context);
                dismiss();
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.popupwindow_textview_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPaySuccessListener != null) {
                    cardPaySuccessListener.cardPayCancel();
                }
                dismiss();
            }
        });

        // Back press still cancels the dialog, but that path does not call cardPayCancel; only the
        // cancel button does.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each double goes through its decimal string before multiplying, so 0.1 × 3 gives 0.3 instead
     * of the binary result 0.30000000000000004.
     */
    public double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    private void payByCard(int eCardType, int payType, String orderCode, BaseActivity context) {
        context.showLoading();
        Map<String, String> params = new HashMap<>();
        // A null or empty order code is sent as an empty string rather than omitted.
        params.put("orderCode", TextUtils.isEmpty(orderCode) ? "" : orderCode);

        // Card types 1 to 3 always send payMethod "2" plus the card type. Otherwise payType itself
        // is sent, so eCardType 0 with payType 3 sends payMethod "3".
        if (eCardType == 1 || eCardType == 2 || eCardType == 3) {
            params.put("payMethod", "2");
            params.put("eCardType", "" + eCardType);
        } else {
            params.put("payMethod", payType + "");
        }

        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PayApi.class).payCard(params), new RxObservableListener<BaseResponse<CardPayBean>>(null) {
            @Override
            public void onNext(BaseResponse<CardPayBean> response) {
                try {
                    // The activity may be closing by the time the reply arrives, so the loading
                    // indicator is hidden only while it is still active.
                    if (!context.isFinishing()) {
                        context.hideLoading();
                    }
                    if (cardPaySuccessListener != null) {
                        // Success needs both code "0" and a body; a "0" code without data is
                        // reported as a failure using the server's message.
                        if ("0".equals(response.code) && response.data != null) {
                            // isPaid is passed through as the int status the listener receives.
                            cardPaySuccessListener.cardPaySuccess(response.data.isPaid);
                        } else {
                            cardPaySuccessListener.cardPayFail(response.getAllMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // A network error always reaches the listener as a fixed failure message, after
                // the base listener's own handling.
                super.onNetError(e);
                try {
                    if (!context.isFinishing()) {
                        context.hideLoading();
                    }
                    if (cardPaySuccessListener != null) {
                        cardPaySuccessListener.cardPayFail("操作失败");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Without a listener, a payment still runs but its outcome is not reported anywhere.
     */
    public void setCardPaySuccessListener(CardPaySuccessListener cardPaySuccessListener) {
        this.cardPaySuccessListener = cardPaySuccessListener;
    }

    /**
     * Exactly one method is called per dialog interaction: success or fail after a confirmed
     * request, or cancel from the cancel button.
     */
    public interface CardPaySuccessListener {
        void cardPaySuccess(int status);

        void cardPayFail(String msg);

        void cardPayCancel();
    }
}
