/*
 * Declares the view, model and presenter contracts for the gas station article list. The presenter
 * drives paging, refresh, per-article count updates and attention toggles, and the model returns
 * Rx observables of server responses. The view receives each result together with the page number
 * or list position it belongs to, so it can route it.
 */
package com.telrilor.hapgasstation;

import com.telrilor.hapgasstation.model.Attention;
import com.telrilor.hapgasstation.model.GasBean;
import com.telrilor.hapgasstation.model.GasData;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;

public interface GasStation {


    interface GasStationV extends BaseView{
        void viewShowPost(boolean success,int pageNo,List<GasBean> GasBeans);

        /**
         * Position and id are passed back so the view can check that the item at that position is
         * still the same article.
         */
        void viewShowPostItem(int position,int id,GasBean.ArticleTotalBean GasBean);

        void articleAttentionResult(boolean succ,String errorMsg,Attention attention);

    }

    interface GasStationM extends BaseModel{

        Observable<BaseResponse<GasData>> articlelist(@Body RequestBody body);


        Observable<BaseResponse<GasBean.ArticleTotalBean>> articletransmit(@Path("id") String id);


        Observable<BaseResponse<Attention>> articleAttention(@Path("subjectId") String subjectId);


    }

    abstract class GasStationP extends BasePresenter<GasStationM, GasStationV> {
        public abstract void loadMoreGasStation();

        public abstract void refreshGasStation(boolean showWaitDialog);

        public abstract void updateCountById(int position,int id);

        public abstract void articleAttention(String subjectId);

    }



}
