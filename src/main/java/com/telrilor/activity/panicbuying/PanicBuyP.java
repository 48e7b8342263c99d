/*
 * Implements the panic-buy presenter: each method subscribes to a model Observable through
 * getRxManager and forwards successful results to the view. A response counts as success only when
 * its code is "0". Other responses are dropped without notifying the view, except that a network
 * error on the time request reports a failure. The list request adds a footer item before handing
 * data over. The notice requests build a NoticeBean from the item's mpId and pass the item and
 * adapter back on success.
 */
package com.telrilor.activity.panicbuying;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.bean.NoticeBean;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.PanicListBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanicBuyP extends PanicBuyContact.PanicBuyP implements Serializable {

    @Override
    public void getPanicBuyTime() {
        getRxManager().addObserver(mModel.getPanicBuyTime(), new RxObservableListener<BaseResponse<RushTimeBean>>(mView) {
            @Override
            public void onNext(BaseResponse<RushTimeBean> response) {

                // A null response, a non-"0" code or a null data payload all end here without a
                // view callback, so the view keeps its previous state.
                if (response != null) {
                    RushTimeBean bean = response.getData();
                    if ("0".equals(response.code) && bean != null) {
                        PanicBuyP.this.mView.setPanicBuyTime(response.getData());

                    }
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The failure callback runs after the base listener's own network-error handling,
                // and only while a view is still attached.
                super.onNetError(e);
                if (PanicBuyP.this.mView != null) {
                    PanicBuyP.this.mView.setPanicBuyTimeFail();
                }
            }


        });
    }

    @Override
    public void getPanicBuyList(int type, ArrayList<Long> list) {

        getRxManager().addObserver(mModel.getPanicBuyList(list),

                new RxObservableListener<BaseResponse<ArrayList<PanicListBean>>>(mView) {

                    @Override
                    public void onNext(BaseResponse<ArrayList<PanicListBean>> response) {

                        // Only the first PanicListBean in the response is used; an empty list
                        // skips the view callback.
                        if (response != null && "0".equals(response.code) && response.getData() != null && response.getData() != null) {
                            ArrayList<PanicListBean> beans = response.getData();
                            if(beans.size()>0){
                                PanicListBean bean = beans.get(0);
                                if(bean!=null){
                                    List<PanicItemBean> itemBeans = bean.getProductInfoList();
                                    //追加列表底部项
                                    if(itemBeans!=null && type>-1){
                                        PanicItemBean footerBean = new PanicItemBean();
                                        footerBean.setFooter(true);
                                        itemBeans.add(footerBean);
                                    }
                                }

                                // This runs even when the first element is null, so the view may
                                // receive a null bean.
                                PanicBuyP.this.mView.setPanicBuyItem(bean, type);

                            }



                        }

                    }

                });
    }

    @Override
    public void saveNotice(long pt, int pn, long firstId, PanicItemBean itemBean,RecyclerView.Adapter adapter) {
        try {
            // mpId must parse as a long; otherwise NumberFormatException is caught below and no
            // request is sent.
            NoticeBean noticeBean = new NoticeBean(pt, Long.parseLong(itemBean.getMpId()), pn, firstId);
            getRxManager().addObserver(mModel.saveNotice(noticeBean),
                    new RxObservableListener<BaseResponse>(mView) {
                        @Override
                        public String getTag() {
                            // Both notice requests return the tag "load" to RxObservableListener;
                            // the time and list requests keep the listener's default.
                            return "load";
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // The base onNext runs before the success check, on every response.
                            super.onNext(response);
                            if (response != null && "0".equals(response.code)) {
                                PanicBuyP.this.mView.setNoticeSuccess(itemBean,adapter);
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelNotice(long pt, int pn, long firstId, PanicItemBean itemBean,RecyclerView.Adapter adapter) {
        try {
            // Builds the same NoticeBean as saveNotice, so a non-numeric mpId likewise cancels
            // nothing; here the exception is swallowed without a trace.
            NoticeBean noticeBean = new NoticeBean(pt, Long.parseLong(itemBean.getMpId()), pn, firstId);

            getRxManager().addObserver(mModel.cancelNotice(noticeBean),
                    new RxObservableListener<BaseResponse>(mView) {
                        @Override
                        public String getTag() {
                            return "load";
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            super.onNext(response);
                            if (response != null && "0".equals(response.code)) {
                                PanicBuyP.this.mView.cancelNoticeSuccess(itemBean,adapter);
                            }
                        }

                    });
        } catch (Exception e) {
        }
    }

}
