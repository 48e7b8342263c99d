/*
 * Presenter for the cloud-store order detail screen. Each public method asks the
 * CloudStoreOrderDeatilM model for a request observable and registers it with the shared Rx
 * manager, paired with an anonymous RxObservableListener built on mView. The listener turns the
 * BaseResponse into one callback on a view interface. Success always needs the response code to be
 * the string "0", and most methods also need non-null data. Any other outcome, including a network
 * error, reaches the same view callback with false and null data. checkEvaluate is the exception:
 * it shows a toast on failure and only logs network errors.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.mvp;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;

import java.util.List;

/**
 * The model and the views are looked up by class inside each call and callback rather than held in
 * fields. So every handler fetches the view at the moment its response arrives.
 */
public class CloudStoreOrderDetailP extends CloudStoreOrderDetail.CloudStoreOrderDetailP
{

    @Override
    public void addressSubmit(AddressSubmitBean takeout2AddressBean)
    {
        // Every override in the listener calls super first, so the base listener's own handling
        // runs before the view is told anything.
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).addressSubmit(takeout2AddressBean), new RxObservableListener<BaseResponse<String>>(mView)
        {
            @Override
            public void onNext(BaseResponse<String> baseResponse)
            {
                super.onNext(baseResponse);
                // There are three outcomes. Code "0" is success with the returned string. Code
                // "20016" is reported as failure but still passes the returned data and sets the
                // third flag to true. Anything else, including a null response, is a plain failure
                // with null data.
                if (baseResponse != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetail2V.class).showAddressSubmit(true, baseResponse.getData(), false);
                } else if (baseResponse != null && "20016".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetail2V.class).showAddressSubmit(false, baseResponse.getData(), true);
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetail2V.class).showAddressSubmit(false, null, false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                // A network failure is reported in the same shape as the plain failure branch, so
                // the view still gets an answer.
                getView(CloudStoreOrderDetail.CloudStoreOrderDetail2V.class).showAddressSubmit(false,null, false);
            }

        });
    }

    @Override
    public void checkEvaluate(String orderNo)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).checkEvaluate(orderNo), new RxObservableListener<BaseResponse<Boolean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<Boolean> baseResponse)
            {
                super.onNext(baseResponse);
                // Success needs code "0" and a non-null Boolean. The orderNo captured from the
                // call is passed back so the view knows which order the answer is for. Any other
                // response only shows the server message as a toast and does not call the view.
                if ("0".equals(baseResponse.code) && baseResponse.getData() != null)
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).checkEvaluate(baseResponse.getData(),orderNo);
                } else
                {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                // Network errors are only logged here, and the view is not called.
                responseThrowable.printStackTrace();
            }

            @Override
            public String getTag()
            {
                // Gives this request a fixed tag name in place of the listener's default.
                return "checkEvaluate";
            }
        });
    }

    @Override
    public void getCloudstoreOrderdetail(String orderNo, String memberType, String storeId)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).getCloudstoreOrderdetail(orderNo, memberType, storeId), new RxObservableListener<BaseResponse<CloudStoreOrderDetailBean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<CloudStoreOrderDetailBean> baseResponse)
            {
                super.onNext(baseResponse);
                // Success needs a non-null response, non-null data and code "0". On failure the
                // server message is still forwarded when a response exists. For example, a
                // response with code "1" gives orderDetail(false, its message, null).
                if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDetail(true, baseResponse.getAllMessage(), baseResponse.getData());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDetail(false, baseResponse != null ? baseResponse.getAllMessage() : null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                // A network error gives orderDetail(false, null, null), the same shape as a failed
                // response that has no message.
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDetail(false, null, null);

            }
        });
    }

    @Override
    public void getInvoiceStatus(String orderNo)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).getInvoiceStatus(orderNo), new RxObservableListener<BaseResponse<InvoiceStatusBean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<InvoiceStatusBean> baseResponse)
            {
                super.onNext(baseResponse);
                // Follows the same rule as the order detail: code "0" plus non-null invoice data
                // is success, and anything else forwards only the message, if there is one.
                if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getInvoiceStatus(true, baseResponse.getAllMessage(), baseResponse.getData());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getInvoiceStatus(false, baseResponse != null ? baseResponse.getAllMessage() : null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getInvoiceStatus(false, null, null);

            }
        });
    }

    @Override
    public void getO2ODeliveryDetail(String orderNo)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).getO2ODeliveryDetail(orderNo), new RxObservableListener<BaseResponse<List<TrackInfoBean>>>(mView)
        {
            @Override
            public void onNext(BaseResponse<List<TrackInfoBean>> baseResponse)
            {
                super.onNext(baseResponse);
                // Only null data is rejected, so an empty track list with code "0" still counts as
                // success.
                if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDeliveryDetail(true, baseResponse.getAllMessage(), baseResponse.getData());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDeliveryDetail(false, baseResponse != null ? baseResponse.getAllMessage() : null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).orderDeliveryDetail(false, null, null);

            }
        });
    }

    @Override
    public void getO2OOrderDeliveryPhone(String orderNo, int phoneType, String text)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).getO2OOrderDeliveryPhone(orderNo, phoneType, text), new RxObservableListener<BaseResponse<OrderDetailsPhone>>(mView)
        {
            @Override
            public void onNext(BaseResponse<OrderDetailsPhone> baseResponse)
            {
                super.onNext(baseResponse);
                // phoneType is captured from the call and echoed back in every branch, including
                // network errors. This lets the view tell which kind of number the result belongs
                // to.
                if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).O2OOrderDeliveryPhone(true, baseResponse.getAllMessage(), phoneType, baseResponse.getData());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).O2OOrderDeliveryPhone(false, baseResponse != null ? baseResponse.getAllMessage() : null, phoneType, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).O2OOrderDeliveryPhone(false, null, phoneType, null);

            }
        });
    }

    @Override
    public void getO2OOrderDetailCancel(String orderNo, Object object)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).getO2OOrderDetailCancel(orderNo, object != null ? object : new Object()), new RxObservableListener<BaseResponse<Boolean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<Boolean> baseResponse)
            {
                super.onNext(baseResponse);
                // On success the server's Boolean is passed through as the first argument. So code
                // "0" with data false still reaches the view as false. Failures pass false
                // explicitly.
                if (baseResponse != null && baseResponse.getData() != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getO2OOrderDetailCancel(baseResponse.getData(), baseResponse.getAllMessage());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getO2OOrderDetailCancel(false, baseResponse != null ? baseResponse.getAllMessage() : null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).getO2OOrderDetailCancel(false, null);

            }
        });
    }

    @Override
    public void orderConfirm(String orderNo)
    {
        getRxManager().addObserver(getModel(CloudStoreOrderDeatilM.class).orderConfirm(orderNo), new RxObservableListener<BaseResponse<Boolean>>(mView)
        {
            @Override
            public void onNext(BaseResponse<Boolean> baseResponse)
            {
                super.onNext(baseResponse);
                // Only the code is checked here and the Boolean data is ignored. Code "0"
                // therefore counts as confirmed even when the data is null or false.
                if (baseResponse != null && "0".equals(baseResponse.code))
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).setOrderConfirm(true, baseResponse.getAllMessage());
                } else
                {
                    getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).setOrderConfirm(false, baseResponse != null ? baseResponse.getAllMessage() : null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable)
            {
                super.onNetError(responseThrowable);
                getView(CloudStoreOrderDetail.CloudStoreOrderDetailV.class).setOrderConfirm(false, null);

            }
        });
    }
}
