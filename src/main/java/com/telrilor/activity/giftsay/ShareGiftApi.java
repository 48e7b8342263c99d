/*
 * Sets the view, model and presenter contracts for the gift share screen. The model returns
 * Observables for querying the card, uploading a file and fetching share data; the presenter,
 * typed over the model and view, runs these and reports results through the view's callbacks.
 */
package com.telrilor.activity.giftsay;

import android.app.Activity;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.UploadFileResponse;
import com.telrilor.library.commons.bean.product.ECardShareDetails;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter3;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface ShareGiftApi {
    interface shareGiftV extends BaseView {
        void updateFileSuccess(String url);//图片上传成功返回

        /**
         * isPhotoFileFail separates a photo file failure from other failures; info carries the
         * message.
         */
        void updateFileFaile(boolean isPhotoFileFail, String info);

        void initAdData(ECardShareDetails adDetails);

        void initShareInfo(ShareBean data);
    }

    interface shareGiftM extends BaseModel {
        Observable<BaseResponse<ECardShareDetails>> queryPresentYcard(Map<String, String> params);

        Observable<BaseResponse<List<UploadFileResponse>>> uploadFile(RequestBody params);

        Observable<BaseResponse<ShareBean>> shareGift(Map<String, String> params);
    }

    /**
     * Its generic parameters tie the presenter to this model and view pair; subclasses supply the
     * three calls.
     */
    abstract class shareGiftP extends BasePresenter3 {
        public abstract void queryPresentYcard(Map<String, String> requestData);

        public abstract void uploadFile(String filePath);

        /**
         * Takes an Activity in addition to the request parameters.
         */
        public abstract void toShareGift(Activity activity, Map<String, String> params);//转赠
    }
}
