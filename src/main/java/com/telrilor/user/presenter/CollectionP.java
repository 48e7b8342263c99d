/*
 * Presenter for the favourites list. getGoods fetches a page sorted on the server, then
 * setOnSuccessResult filters it on the client by promotion and sale state before handing it to the
 * view. cancelProductFavourites removes the chosen items and reports their positions back. The two
 * remind methods subscribe to arrival or price alerts, restyle the tapped view and set the item's
 * status to 2 in place.
 */
package com.telrilor.user.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.R;
import com.telrilor.user.bean.CancelCollectionBean;
import com.telrilor.user.bean.CollectionProducState;
import com.telrilor.user.bean.MineCollctionGoodsBean;
import com.telrilor.user.presenter.inteface.CollectionInterface;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionP extends CollectionInterface.CollectionInterfaceP {
    @Override
    public void getGoods(boolean isRefresh, String sortField, String sortType, int pageNum, boolean promotionSortType, int stateSortType) {
        // The server sorts and pages; promotionSortType and stateSortType are applied only
        // afterwards, so a page can shrink below its server size or come out empty while
        // hasNextPage is still true.
        Observable<BaseResponse<MineCollctionGoodsBean>> beanObservable = mModel.getGoods(sortField, sortType, pageNum);
        getRxManager().addObserver(beanObservable, new RxObservableListener<BaseResponse<MineCollctionGoodsBean>>(mView) {
            @Override
            public void onNext(BaseResponse<MineCollctionGoodsBean> response) {
                super.onNext(response);
                if (response != null && TextUtils.equals("0", response.getCode())) {// 请求成功
                    setOnSuccessResult(response, promotionSortType, stateSortType, isRefresh);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                    mView.onRequestGoodsError();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.onRequestGoodsError();
            }
        });
    }

    /**
     * Two-stage filter: listBeans0 keeps only promotion items (promotionStatus == 1) when
     * promotionSortType is set, otherwise everything, and listBeans then keeps the items that
     * match stateSortType. Example: item A (promotion 1, sell 1, publish 1) and item B (promotion
     * 0, sell 0, publish 1) give only A with promotionSortType true and ON_SOLD, and only B with
     * promotionSortType false and SOLD_OUT.
     */
    private void setOnSuccessResult(BaseResponse<MineCollctionGoodsBean> response, boolean promotionSortType, int stateSortType, boolean isRefresh) {
        try {
            List<MineCollctionGoodsBean.ListBean> listBeans = new ArrayList<>();
            List<MineCollctionGoodsBean.ListBean> listBeans0 = new ArrayList<>();
            List<MineCollctionGoodsBean.ListBean> list = response.getData().list;
            // A null or empty page skips filtering and reports an empty list, still passing on
            // hasNextPage and total.
            if (null != list && list.size() > 0) {
                if (promotionSortType) {
                    for (MineCollctionGoodsBean.ListBean item : list) {
                        if (null != item && item.promotionStatus == 1) {
                            listBeans0.add(item);
                        }
                    }
                } else {
                    listBeans0.addAll(list);
                }

                // ALL copies listBeans0 as it is; with promotionSortType false that includes any
                // null entries, because the null checks exist only in the branches below.
                if (stateSortType == CollectionProducState.ALL.state) {
                    listBeans.addAll(listBeans0);
                } else {
                    for (MineCollctionGoodsBean.ListBean item : listBeans0) {
                        // On sale needs both sellStatus 1 and skuPublishStatus 1, while sold out
                        // checks only sellStatus 0 and removed checks only skuPublishStatus 0, so
                        // an unpublished sold-out item matches both SOLD_OUT and REMOVED. Any
                        // other stateSortType value keeps nothing.
                        if (null != item && item.sellStatus == 1 && stateSortType == CollectionProducState.ON_SOLD.state && item.skuPublishStatus == 1) {
                            listBeans.add(item);
                        } else if (null != item && item.sellStatus == 0 && stateSortType == CollectionProducState.SOLD_OUT.state) {
                            listBeans.add(item);
                        } else if (null != item && item.skuPublishStatus == 0 && stateSortType == CollectionProducState.REMOVED.state) {
                            listBeans.add(item);
                        }
                    }
                }
            }
            mView.onResponseGoods(isRefresh, listBeans, response.data.hasNextPage, response.data.total);
        } catch (Exception e) {
            e.printStackTrace();
            if (response.data == null) {
                mView.onRequestGoodsError();
                return;
            }
            mView.onResponseGoods(isRefresh, new ArrayList<>(), response.data.hasNextPage, response.data.total);
        }
    }

    @Override
    public void cancelProductFavourites(List<String> mpId, List<Integer> indexs) {
        if (mpId == null || mpId.size() == 0) {
            ToastLibUtils.show("请勾选商品~");
            return;
        }
        CancelCollectionBean cancelCollectionBean = new CancelCollectionBean();
        cancelCollectionBean.mpIds = mpId;
        Observable<BaseResponse<Boolean>> booleanObservable = mModel.cancelProductFavourites(cancelCollectionBean);
        getRxManager().addObserver(booleanObservable, new RxObservableListener<BaseResponse<Boolean>>(mView) {

            @Override
            public void onNext(BaseResponse<Boolean> response) {
                // Unlike the other handlers here, this one does not call super.onNext, so any
                // shared handling in RxObservableListener.onNext is skipped for this request.
                if (response != null && "0".equals(response.code)) {
                    mView.showDeleteFavourites(indexs);
                    ToastLibUtils.show(BaseApplication.getInstance().getResources().getString(R.string.cancel_collection_success));
                } else {
                    ToastLibUtils.show("请求失败");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void arrivalRemindTips(MineCollctionGoodsBean.ListBean item, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("mpId", item.mpId);
        Observable<BaseResponse<String>> beanObservable = mModel.arrivalRemindTips(map);
        getRxManager().addObserver(beanObservable, new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                if (response != null) {
                    if (TextUtils.equals(response.getCode(), "0")) {
                        ToastLibUtils.show(response.getData().toString());
                        setTextView(view);
                        item.goodsArrivalRemindStatus = 2;
                    } else {
                        ToastLibUtils.show(response.getAllMessage());
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void priceReductionTips(MineCollctionGoodsBean.ListBean item, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("mpId", item.mpId);
        Observable<BaseResponse<String>> beanObservable = mModel.priceReductionTips(map);
        getRxManager().addObserver(beanObservable, new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                if (response != null) {
                    if (TextUtils.equals(response.getCode(), "0")) {
                        ToastLibUtils.show(response.getData().toString());
                        item.promotionStartRemindStatus = 2;
                        setTextView(view);
                    } else {
                        ToastLibUtils.show(response.getAllMessage());
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });

    }

    /**
     * Marks the button as subscribed with grey text and a grey outline; the cast expects a
     * TextView, and any other view type is caught and only logged, leaving the view unchanged.
     */
    private void setTextView(View view) {
        try{
            TextView tv = (TextView) view;
            tv.setText("已订阅");
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.ff999999));
            tv.setBackgroundResource(R.drawable.cccccc_stork_0_5_dp_round_bg);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
