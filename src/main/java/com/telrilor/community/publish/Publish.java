/*
 * Defines the post-publishing contract: the presenter receives the post's fields, the model sends
 * a prepared RequestBody to the publish API, and the view is told when publishing starts and
 * whether it succeeded.
 */
package com.telrilor.community.publish;

import android.app.Activity;

import com.telrilor.community.publish.beans.POIAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.PublishNewsResponse1;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.dbbean.ImagesUrlBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface Publish {


    /**
     * view
     */
    interface PublishV extends BaseView {

        void publishNew(boolean result,String failedMsg);

        void startPublishNew();

        /**
         * Exposes the hosting Activity to the presenter.
         */
        Activity getContext();
    }

    /**
     * The presenter takes every post field separately, while the model only accepts a built body,
     * so turning these fields into a RequestBody is left to the subclass.
     */
    abstract class PublishP extends BasePresenter<PublishM, PublishV> {

        /**
         * 发布动态
         */
        public abstract void publishNewApi(long requestTimestamp, String baseInfo,int channelNo ,String title,
                                           List<ImagesUrlBean> imageUrls,boolean shareToFriend,POIAddressBean addressBean);

    }

    /**
     * model
     */
    interface PublishM extends BaseModel {

        /**
         * 发布动态
         */
        Observable<BaseResponse<PublishNewsResponse1>> publishNewApi(RequestBody body);
    }

}
