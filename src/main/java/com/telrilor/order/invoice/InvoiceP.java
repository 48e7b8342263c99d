/*
 * Presenter that checks the invoice form held in an InvoiceDocument, builds the flat string map
 * the server expects and sends it through the model, reporting to the view through loading, toast,
 * data and finish callbacks. saveInvoice branches on mode and type and routes electronic and
 * ordinary paper invoices through their field checks. Every save path ends in doSaveInvoiceWork,
 * which either sends a new checkout invoice or hands the document to updateInvoice when it already
 * carries an order code. supplementInvoice and addTaxInfo are separate entry points for issuing an
 * invoice later and for loading stored VAT details.
 */
package com.telrilor.order.invoice;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.order.invoice.bean.InvoiceDocument;
import com.telrilor.order.invoice.bean.InvoiceInfoBean;

import java.util.HashMap;
import java.util.Map;

public class InvoiceP extends Invoice.InvoiceP {

    /**
     * Fields are added in stages: mode and type always, title type only when an invoice is wanted,
     * and the rest by the branch helpers. Any failed check shows a toast and sends nothing.
     */
    @Override
    public void saveInvoice(final InvoiceDocument invoiceDocument) {
        //step1 组装参数
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("invoiceMode", "" + invoiceDocument.getInvoiceMode());
        paramsMap.put("invoiceType", "" + invoiceDocument.getInvoiceType());
        // Choosing no invoice skips all title and content checks and sends only mode and type,
        // plus the fields doSaveInvoiceWork adds.
        if (invoiceDocument.isInvoiceTypeNull()) {
            //不开票
            doSaveInvoiceWork(invoiceDocument, paramsMap);
            return;
        }
        paramsMap.put("invoiceTitleType", "" + invoiceDocument.getInvoiceTitleType());
        // A paper invoice whose type is neither ordinary nor VAT falls through both inner
        // branches, so nothing is sent and no message is shown.
        if (invoiceDocument.isInvoiceModeElectronic()) {
            //电子发票
            saveElectronicInvoice(invoiceDocument, paramsMap);
        } else if (invoiceDocument.isInvoiceModePaper()) {
            //纸质发票
            if (invoiceDocument.isInvoiceTypeNormal()) {
                //增值税普通发票
                paramsMap.put("invoiceType", "" + invoiceDocument.getInvoiceType());
                savePaperInvoice(invoiceDocument, paramsMap);
            } else if (invoiceDocument.isInvoiceTypeVAT()) {
                paramsMap.put("invoiceType", "" + invoiceDocument.getInvoiceType());
                // The VAT branch goes straight to sending, with no title, content or email checks
                // and no content fields in the map.
                doSaveInvoiceWork(invoiceDocument, paramsMap);
            }
        } else {
            // Reached when the mode is neither electronic nor paper, so the form stays open for
            // the user to pick one.
            ToastLibUtils.show("请选择开票方式");
        }
    }


    @Override
    public void addTaxInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ut", GlobalUser.INSTANCE.getLoginUt());
        getRxManager().addObserver(mModel.addTaxInfo(paramsMap), new RxObservableListener<BaseResponse<InvoiceInfoBean>>(mView) {

            @Override
            public void onNext(BaseResponse<InvoiceInfoBean> response) {
                super.onNext(response);
                // A null response or empty data leaves the view unchanged and shows no message.
                if (response != null && response.getData() != null) {
                    mView.addInvoiceInfo(response.getData());
                }
            }
        });
    }

    /**
     * 修改发票
     */
    @Override
    public void updateInvoice(InvoiceDocument invoiceDocument) {
        // The map is rebuilt here instead of reusing the one saveInvoice assembled, so the mode,
        // type and content fields collected there are not sent to the update endpoint.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("companyId", "30");
        paramsMap.put("ut", GlobalUser.INSTANCE.getLoginUt());
        paramsMap.put("orderCode", invoiceDocument.orderCode);
        // These values are put as returned, unlike in supplementInvoice, which prefixes "" and so
        // turns a null into the text "null".
        paramsMap.put("invoiceTitleContent", invoiceDocument.getInvoiceTitleContent());
        paramsMap.put("taxpayerIdentificationCode", invoiceDocument.getTaxpayerIdentificationCode());
        paramsMap.put("unitName", invoiceDocument.getInvoiceTitleContent());//单位名称 (和发票抬头名称一致)
        paramsMap.put("goodReceiverMail", invoiceDocument.getTakerEmail());
        paramsMap.put("takerEmail", invoiceDocument.getTakerEmail());
        paramsMap.put("invoiceTitleType", "" + invoiceDocument.getInvoiceTitleType());
        // Loading is shown before subscribing and dismissed in both onNext and onNetError, so each
        // reply path that reaches these callbacks clears it.
        mView.showLoading();
        getRxManager().addObserver(
                mModel.updateInvoice(paramsMap), new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.dismissLoading();
                        if (response != null) {
                            // Code "0" means success and toasts the server's message. Otherwise
                            // message falls back to errMsg when it is empty. The screen stays open
                            // in both cases.
                            if ("0".equals(response.code)) {
                                ToastLibUtils.show(response.message);
                            } else {
                                ToastLibUtils.show(!TextUtils.isEmpty(response.message) ? response.message : response.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable response) {
                        super.onNetError(response);
                        mView.dismissLoading();
                        ToastLibUtils.show(response.message);
                    }
                });
    }


    /**
     * 补开发票（传开票时的invoiceMode、invoiceType参数）
     */
    @Override
    public void supplementInvoice(InvoiceDocument invoiceDocument) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("invoiceMode", "" + invoiceDocument.getInvoiceMode());
        // invoiceType defaults to "1", and the checks below replace it with "1" for ordinary or
        // "2" for VAT. Any other type keeps "1", so the document's own type value is never sent.
        paramsMap.put("invoiceType", "1");
        if (invoiceDocument.isInvoiceTypeNormal()) {
            //增值税普通发票
            paramsMap.put("invoiceType", "1");
        } else if (invoiceDocument.isInvoiceTypeVAT()) {
            paramsMap.put("invoiceType", "2");
        }
        // Values are joined with "", so a null getter result is sent as the text "null" rather
        // than dropped.
        paramsMap.put("invoiceContentId", "" + invoiceDocument.getInvoiceContentId());
        paramsMap.put("invoiceContent", "" + invoiceDocument.getInvoiceContent());
        paramsMap.put("isNeedDetails", "" + invoiceDocument.getIsNeedDetails());
        paramsMap.put("invoiceTitleType", "" + invoiceDocument.getInvoiceTitleType());


        paramsMap.put("companyId", "30");
        paramsMap.put("ut", GlobalUser.INSTANCE.getLoginUt());
        paramsMap.put("orderCode", invoiceDocument.orderCode);
        paramsMap.put("invoiceTitleContent", "" + invoiceDocument.getInvoiceTitleContent());
        paramsMap.put("taxpayerIdentificationCode", "" + invoiceDocument.getTaxpayerIdentificationCode());
        paramsMap.put("unitName", "" + invoiceDocument.getInvoiceTitleContent());//单位名称 (和发票抬头名称一致)
        paramsMap.put("goodReceiverMail", "" + invoiceDocument.getTakerEmail());
        paramsMap.put("takerEmail", "" + invoiceDocument.getTakerEmail());


        paramsMap.put("isSupportEInvoice", "" + invoiceDocument.isSupportEInvoice);
        paramsMap.put("merchantSupportInvoiceType", "" + invoiceDocument.merchantSupportInvoiceType);


        mView.showLoading();
        getRxManager().addObserver(
                mModel.supplementInvoice(paramsMap), new RxObservableListener<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.dismissLoading();
                        if (response != null) {
                            if ("0".equals(response.code)) {
                                ToastLibUtils.show(!TextUtils.isEmpty(response.message) ? response.message : "保存成功");
                                mView.finishActivity();
                            } else {
                                ToastLibUtils.show(!TextUtils.isEmpty(response.message) ? response.message : response.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable response) {
                        super.onNetError(response);
                        mView.dismissLoading();
                        ToastLibUtils.show(response.message);
                    }
                });
    }


    /**
     * Sole sender of the checkout save endpoint; every saveInvoice branch that passes its checks
     * ends here.
     */
    private void doSaveInvoiceWork(final InvoiceDocument invoiceDocument, Map<String, String> paramsMap) {
        // A document that already carries an order code is handled as an edit: the map built so
        // far is discarded and updateInvoice builds its own.
        if (!TextUtils.isEmpty(invoiceDocument.orderCode)) {
            updateInvoice(invoiceDocument);
            return;
        }
        mView.showLoading();
        paramsMap.put("ut", GlobalUser.INSTANCE.getLoginUt());
        paramsMap.put("merchantSupportInvoiceType", "" + invoiceDocument.merchantSupportInvoiceType);
        paramsMap.put("isSupportEInvoice", "" + invoiceDocument.isSupportEInvoice);
        getRxManager().addObserver(mModel.saveInvoice(paramsMap), new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable response) {
                super.onNetError(response);
                mView.dismissLoading();
                ToastLibUtils.show(response.message);
            }

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                mView.dismissLoading();
                if (response == null) {
                    return;
                }
                // Non-zero codes produce no message and keep the screen open.
                if ("0".equals(response.code)) {
                    //请求成功
                    if (!invoiceDocument.isInvoiceTypeNull()) {
                        // After saving with no invoice chosen, the screen stays open even on
                        // success. Any real invoice choice closes it.
                        mView.finishActivity();
                    }
                }
            }
        });
    }

    private void saveElectronicInvoice(InvoiceDocument invoiceDocument, Map<String, String> paramsMap) {
        // A personal title needs no further fields. Company titles require a name and a taxpayer
        // code, and having no title choice stops with a toast.
        if (invoiceDocument.isInvoiceTitleTypePersonal()) {
            //个人

        } else if (invoiceDocument.isInvoiceTitleTypeCompany()) {
            //单位
            if (TextUtils.isEmpty(invoiceDocument.getInvoiceTitleContent())) {
                ToastLibUtils.show("请填写单位名称");
                return;
            }
            paramsMap.put("invoiceTitleContent", invoiceDocument.getInvoiceTitleContent());

            // The code must be exactly 15 or 18 characters: a 17-character entry is rejected and
            // an 18-character one passes. Length is the only check made here.
            if (TextUtils.isEmpty(invoiceDocument.getTaxpayerIdentificationCode())
                    || (invoiceDocument.getTaxpayerIdentificationCode().length() != 15
                    && invoiceDocument.getTaxpayerIdentificationCode().length() != 18)) {
                ToastLibUtils.show("请填写正确的15位或18位社会统一信用代码");
                return;
            }
            paramsMap.put("taxpayerIdentificationCode", invoiceDocument.getTaxpayerIdentificationCode());
        } else {
            ToastLibUtils.show("请选择发票抬头");
            return;
        }
        // checkEmail shows its own toast on failure, so this only returns. An empty email passes
        // and is sent as it is.
        if (!InvoiceUtils.checkEmail(invoiceDocument.getTakerEmail())) {
            return;
        }
        paramsMap.put("takerEmail", invoiceDocument.getTakerEmail());
        paramsMap.put("invoiceContentId", "" + invoiceDocument.getInvoiceContentId());
        paramsMap.put("invoiceContent", "" + invoiceDocument.getInvoiceContent());
        paramsMap.put("isNeedDetails", "" + invoiceDocument.getIsNeedDetails());
        doSaveInvoiceWork(invoiceDocument, paramsMap);
    }

    /**
     * Same title checks as the electronic path, but without the taxpayer code or email, which this
     * paper path never sends.
     */
    private void savePaperInvoice(InvoiceDocument invoiceDocument, Map<String, String> paramsMap) {
        if (invoiceDocument.isInvoiceTitleTypePersonal()) {
            //个人
        } else if (invoiceDocument.isInvoiceTitleTypeCompany()) {
            //单位
            if (TextUtils.isEmpty(invoiceDocument.getInvoiceTitleContent())) {
                ToastLibUtils.show("请填写单位名称");
                return;
            }
            paramsMap.put("invoiceTitleContent", invoiceDocument.getInvoiceTitleContent());
        } else {
            ToastLibUtils.show("请选择发票抬头");
            return;
        }
        paramsMap.put("invoiceContentId", "" + invoiceDocument.getInvoiceContentId());
        paramsMap.put("invoiceContent", "" + invoiceDocument.getInvoiceContent());
        paramsMap.put("isNeedDetails", "" + invoiceDocument.getIsNeedDetails());
        doSaveInvoiceWork(invoiceDocument, paramsMap);
    }


}
