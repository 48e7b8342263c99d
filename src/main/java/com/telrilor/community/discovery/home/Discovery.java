/*
 * Declares the MVP contract for the discovery feed. DiscoveryP is tied to a DiscoveryM and a
 * DiscoveryV through BasePresenter. It loads activities, posts, ads and likes from the model's
 * Observables and pushes the results to the view's setters.
 */
package com.telrilor.community.discovery.home;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.discovery.bean.AppAcitivityBean;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.HotBean;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.QueryMap;

public interface Discovery {

    /**
     * Subclasses implement each load and like action. loadMorePostList takes no page, so any
     * paging position has to be kept outside its arguments.
     */
    abstract class DiscoveryP extends BasePresenter<DiscoveryM, DiscoveryV> {

        public abstract void getActivityList();

        public abstract void refreshPostList(boolean isNetworkData);

        public abstract void loadMorePostList();

        public abstract void star(String clickType, String pid);

        public abstract void getAdData();

    }

    interface DiscoveryV extends BaseView {
        void setActivityList(List<HotBean> activities);

        void viewShowPost(boolean isRresh,int pageIndex, List<FriendMessage> data);

        void setAdData(FuncBean info);
    }

    interface DiscoveryM extends BaseModel {
        Observable<BaseResponse<FuncBean>> getAd(@QueryMap Map<String, String> params);

        Observable<BaseResponse<FriendMessageBean>> getFriendMessages(RequestBody bodyParamsMap);

        /**
         * Like the other model calls, this returns its BaseResponse wrapped in an Observable, and
         * the caller builds the request body.
         */
        Observable<BaseResponse<PraiseResult>> star(String clickType, String pid, RequestBody bodyParamsMap);

        Observable<BaseResponse<AppAcitivityBean>> appActivitList();
    }

}
