/*
 * Contract for the follow and fans lists. The presenter loads pages of users, follows or unfollows
 * the user in one row, fetches a count that decides whether a one-key follow-back control is
 * shown, and runs that follow-back. Model methods return RxJava Observables of BaseResponse. The
 * view receives list pages with refresh and error flags, per-row follow results keyed by list
 * position, and visibility changes.
 */
package com.telrilor.community.homePageVideo.mvp;

import android.widget.TextView;

import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface FocusAndFans {

    interface FocusAndFansV extends BaseView {
        /**设置关注列表和粉丝列表*/
        void setFocusAndFans(List<FocusAndFansBean.ListDTO> rows,int pageNo, boolean isRefresh, boolean isError);
        /**
         * position and relationStatus are never sent to the server; the presenter only echoes them
         * back so the view knows which row the result is for.
         */
        void showAuthorFollow(String authorId, int followStatus, int position, int relationStatus);
        void oneKeyBackOffSuccess();//点击一次关注
        /**
         * viewType receives either View.VISIBLE or View.GONE from the presenter.
         */
        void showOneKeyFllow(int viewType);
    }

    interface FocusAndFansM extends BaseModel {
        Observable<BaseResponse<FocusAndFansBean>> getFocusList(HashMap<String,Object> map);
        Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params);
        Observable<BaseResponse<Integer>> getFocusNumber();
        Observable<BaseResponse<Boolean>> oneKeyBackOff(HashMap<String, String> params);
    }

    abstract class FocusAndFansP extends BasePresenter<FocusAndFansM, FocusAndFansV> {

        public abstract void getFocusList(String authorId, int pageNo, int pageSize, String lastId, String type, boolean isRefresh );
        public abstract void authorFollow(String authorId, String action, int position, int relationStatus);
        public abstract void getFocusNumber();
        /**
         * The presenter disables the given TextView while the request runs and enables it again on
         * a response or a network error.
         */
        public abstract void oneKeyBackOff(TextView tvOneKeyBackOff);
    }
}
