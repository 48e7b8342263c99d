/*
 * Loads saved addresses page by page. The first load resets the counter and remembers the merchant
 * id, and later calls to getloadMoreAddress reuse both. Every result, success or not, goes to the
 * view's showAddressList.
 */
package com.telrilor.productdetail.address.mvpselectaddress;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.productdetail.address.bean.MyAddress;

import java.util.List;

public class SelectAddressP extends SelectAddress.SelectAddressP {
    /**
     * Fixed page size sent with every request.
     */
    private static final int PAGESIZE = 20;
    /**
     * Holds the next page to ask for. It starts at 1 and rises by one only after a successful
     * page, so after a failure a load-more asks for the same page again.
     */
    private int PageNo;
    private String merchantId;

    /**
     * Example: the first load sends page 1, and if it succeeds PageNo becomes 2, so the next
     * load-more sends page 2.
     */
    public void getProductDetailsAddressList(String merchantId, final int startItem) {
        getRxManager().addObserver(mModel.getProductDetailsAddressList(merchantId, startItem, PAGESIZE), new RxObservableListener<BaseResponse<List<MyAddress>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<MyAddress>> response) {
                if (response != null) {
                    // Code "0" counts as success only when data is present too; only then does the
                    // counter move on.
                    if ("0".equals(response.code) && response.getData() != null&& response.getData() != null) {
                        PageNo ++;
                        mView.showAddressList(true, startItem, response.getData(), response.getAllMessage());
                    } else {
                        // isSuccess stays true for a server-side failure; the missing list and the
                        // message tell the view what happened.
                        mView.showAddressList(true, startItem, null, response.getAllMessage());
                    }
                } else {
                    mView.showAddressList(true, startItem, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // The base handler runs first, then the view is told with isSuccess false.
                mView.showAddressList(false, startItem, null, null);
            }

            @Override
            public String getTag() {
                return "getOrderList";
            }
        });
    }

    @Override
    public void getProductDetailsAddressList(String merchantId) {
        PageNo=1;
        this.merchantId= merchantId;
        // merchantId must be set here first, because getloadMoreAddress reads the stored field.
        getProductDetailsAddressList(merchantId,PageNo);
    }

    @Override
    public void getloadMoreAddress() {
        getProductDetailsAddressList(merchantId,PageNo);
    }
}
