/*
 * Presenter that subscribes to the model's area requests and turns each outcome into a view
 * callback. The per-level request first tags the returned children with their parent. It then
 * reports data, an empty result or a network failure. The all-areas request maps outcomes the same
 * way. The first boolean passed to the view is false only on a network error.
 */
package com.telrilor.address2.addnew.mvp;

import com.telrilor.address2.bean.Area;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 描述说明：业务处理
 */
public class SelectAreaP extends SelectArea.SelectAreaP {
    @Override
    public void getProductDetailsAddress(final int level, final Area area) {
        // area must be non-null because its code is read before the request is built; level is
        // only echoed back to the view.
        getRxManager().addObserver(mModel.getProductDetailsAddress(area.code)
                .doOnNext(new Consumer<BaseResponse<List<Area>>>() {
            @Override
            public void accept(BaseResponse<List<Area>> listBaseResponse) throws Exception {
                // Runs before onNext, so every child already references its parent when the view
                // gets the list; a null list is skipped.
                if (listBaseResponse.getData() != null) {
                    for (Area childArea : listBaseResponse.getData()) {
                        childArea.parent = area;
                    }
                }
            }
        }), new RxObservableListener<BaseResponse<List<Area>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<Area>> listBaseResponse) {
                if (listBaseResponse != null) {
                    // Success needs code "0" and a non-null list. Any other response still reaches
                    // the view, with a null list plus the response's message.
                    if (("0").equals(listBaseResponse.code) && listBaseResponse.getData()!=null) {
                        SelectAreaP.this.mView.showSelectAddress(true,level,area,listBaseResponse.getData(),listBaseResponse.getAllMessage());
                    }else {
                        SelectAreaP.this.mView.showSelectAddress(true,level,area,null,listBaseResponse.getAllMessage());
                    }
                }else {
                    // A null response gives the view a null list and a null message.
                    SelectAreaP.this.mView.showSelectAddress(true,level,area,null,null);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // The base listener's error handling runs first; then the view gets false as its
                // first argument and no data.
                super.onNetError(responseThrowable);
                SelectAreaP.this.mView.showSelectAddress( false,level,area,null,null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsAddress";
            }

        });
    }

    @Override
    public void getProductDetailsAddressAll() {
        // Same outcome mapping as above, but with a single Area tree and no parent tagging; mapMd5
        // is always passed as null.
        getRxManager().addObserver(mModel.getProductDetailsAddressAll(), new RxObservableListener<BaseResponse<Area>>(mView) {
            @Override
            public void onNext(BaseResponse<Area> areaBaseResponse) {
                if (areaBaseResponse != null) {
                    if (("0").equals(areaBaseResponse.code) && areaBaseResponse.getData() != null) {
                        SelectAreaP.this.mView.showSelectAddressAll(true, null, areaBaseResponse.getData(), areaBaseResponse.getAllMessage());
                    } else {
                        SelectAreaP.this.mView.showSelectAddressAll(true, null, null, areaBaseResponse.getAllMessage());
                    }
                } else {
                    SelectAreaP.this.mView.showSelectAddressAll(true, null, null, null);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                SelectAreaP.this.mView.showSelectAddressAll(false, null, null, null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsAddress";
            }

        });
    }


}
