/*
 * Declares the model, view and presenter contracts for the panic-buy list. The model turns each
 * request into an Observable of BaseResponse. The presenter subscribes to it and reports results
 * through view callbacks. The presenter receives a type that it hands back unchanged to
 * setPanicBuyItem. Notice calls take the item and its RecyclerView adapter, and the view gets both
 * back on success so it can update that row.
 */
package com.telrilor.activity.panicbuying;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.activity.bean.NoticeBean;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.PanicListBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 描述: 来抢购
 */
public interface PanicBuyContact {
    interface PanicBuyM extends BaseModel {
        Observable<BaseResponse<RushTimeBean>> getPanicBuyTime();

        /**
         * The list holds promotion ids whose products are requested in one call.
         */
        Observable<BaseResponse<ArrayList<PanicListBean>>> getPanicBuyList(ArrayList<Long> list);

        Observable<BaseResponse> saveNotice(NoticeBean params);

        Observable<BaseResponse> cancelNotice(NoticeBean params);
    }

    interface PanicBuyV extends BaseView {
        void setPanicBuyTime(RushTimeBean rushTimeBean);

        void setPanicBuyTimeFail();

        /**
         * type is the same value the caller passed to getPanicBuyList, letting the view route the
         * result.
         */
        void setPanicBuyItem(PanicListBean rushTimeBean, int type);

        void setNoticeSuccess(PanicItemBean itemBean,RecyclerView.Adapter adapter);

        void cancelNoticeSuccess(PanicItemBean itemBean,RecyclerView.Adapter adapter);
    }

    abstract class PanicBuyP extends BasePresenter<PanicBuyM, PanicBuyV> {
        public abstract void getPanicBuyTime();

        public abstract void getPanicBuyList(int type, ArrayList<Long> list);

        /**
         * pt, pn and firstId are passed straight into the NoticeBean, together with the item's
         * mpId.
         */
        public abstract void saveNotice(long pt, int pn, long firstId, PanicItemBean itemBean,RecyclerView.Adapter adapter);

        public abstract void cancelNotice(long pt, int pn, long firstId, PanicItemBean itemBean,RecyclerView.Adapter adapter);

    }
}
