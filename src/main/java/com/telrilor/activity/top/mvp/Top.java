/*
 * The top list's contract: the view shows a ranking's products, the model asks the server for a
 * ranking by its type, the presenter hands the answer to the view.
 */
package com.telrilor.activity.top.mvp;

import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import java.util.List;

import io.reactivex.Observable;

public interface Top {

    interface TopV extends BaseView {
        void showTob(boolean isSuccess, List<TopBean> data, String msg);
    }

    interface TopModel extends BaseModel {
        Observable<BaseResponse<List<TopBean>>> getTop(String rankType);
    }

    abstract class TopPresenter extends BasePresenter<TopModel, TopV> {
        public abstract void getTop(String rankType);
    }
}
