/*
 * Asks the model for area data and passes every outcome to the view. A per-level request sends the
 * children of one area to showSelectAddress, and the full request sends the whole tree to
 * showSelectAddressAll. Both follow the same pattern: isSuccess is false only on a network error,
 * and the data is null whenever the code is not "0" or nothing came back.
 */
package com.telrilor.productdetail.address.mvpselectarea;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.productdetail.address.bean.Area;

import java.util.List;

public class SelectAreaP extends SelectArea.SelectAreaP {

    @Override
    public void getProductDetailsAddress(final int Level, final Area area) {
        getRxManager().addObserver(mModel.getProductDetailsAddress(area.code), new RxObservableListener<BaseResponse<List<Area>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<Area>> response) {
                if (response != null) {
                    // A code of "0" with non-null data counts as success; in every other case the
                    // view receives a null list.
                    if ("0".equals(response.code) && response.getData() != null) {
                        mView.showSelectAddress(true, Level, area, response.getData(), response.getAllMessage());
                    } else {
                        // A server-side failure still reports isSuccess true, along with the
                        // server's message.
                        mView.showSelectAddress(true, Level, area, null, response.getAllMessage());
                    }
                } else {
                    mView.showSelectAddress(true, Level, area, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // The base handler runs first, then the view is told the call failed.
                mView.showSelectAddress(false, Level, area, null, null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsAddress";
            }
        });
    }

    @Override
    public void getProductDetailsAddressAll() {
        // Needs no input, so it can run before any area is chosen.
        getRxManager().addObserver(mModel.getProductDetailsAddressAll(), new RxObservableListener<BaseResponse<Area>>(mView) {
            @Override
            public void onNext(BaseResponse<Area> response) {
                if (response != null) {
                    if ("0".equals(response.code) && response.getData() != null) {
                        // Level is null because the response covers every level at once.
                        mView.showSelectAddressAll(true, null, response.getData(), response.getAllMessage());
                    } else {
                        mView.showSelectAddressAll(true, null, null, response.getAllMessage());
                    }
                } else {
                    mView.showSelectAddressAll(true, null, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // Failure reaches the view with every data field null.
                mView.showSelectAddressAll(false, null, null, null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsAddress";
            }
        });
    }


}
