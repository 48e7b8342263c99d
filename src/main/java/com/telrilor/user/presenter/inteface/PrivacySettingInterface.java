/*
 * Declares the contract for privacy settings: saving the browse-and-search and recommendation
 * switches, reading the recommendation setting, and deleting browse or search history. Every model
 * call returns an RxJava Observable wrapped in BaseResponse, and the view gets Boolean results or
 * the recommendation bean.
 */
package com.telrilor.user.presenter.inteface;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

public interface PrivacySettingInterface {

    interface PrivacySettingInterfaceV extends BaseView {
        void setBrowseAdnSearch(Boolean beanPrivacyModel);
        void queryRecommendation(PrivacyRecommendationBean privacyRecommendationBean);
        void saveRecommendation(Boolean beanPrivacyModel);
        void setDeleteBrowseAndSearch(Boolean beanPrivacyModel);
        void setDeleteSearchHistory(Boolean beanPrivacyModel);
    }

    interface PrivacySettingInterfaceM extends BaseModel {
        Observable<BaseResponse<Boolean>>  setSaveBrowseAdnSearch(JsonObject jsonObject);
        Observable<BaseResponse<PrivacyRecommendationBean>>  getQueryRecommendation();
        Observable<BaseResponse<Boolean>>  setSaveRecommendation(JsonObject jsonObject);
        Observable<BaseResponse<Boolean>>  deleteBrowseHistory(long createAt);
        Observable<BaseResponse<Boolean>>  deleteNewSearchHistory();
    }

    public abstract static class PrivacySettingInterfaceP extends BasePresenter<PrivacySettingInterface.PrivacySettingInterfaceM, PrivacySettingInterfaceV> {
        /**
         * Takes the switch as an int, while the model's setSaveBrowseAdnSearch expects a Gson
         * JsonObject, so the value must be wrapped before the model is called;
         * setSaveRecommendation works the same way.
         */
        public abstract void  setSaveBrowseAdnSearch(int isSaveBrowseAdnSearch);
        public abstract void  getQueryRecommendation();
        public abstract void  setSaveRecommendation(int isSaveRecommendation);
        /**
         * createAt is a long on both the presenter and the model side, so it can pass straight
         * through without conversion.
         */
        public abstract void  deleteBrowseHistory(long createAt);
        public abstract void  deleteNewSearchHistory();
    }
}
