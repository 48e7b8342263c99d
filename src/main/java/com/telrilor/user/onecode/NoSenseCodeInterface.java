/*
 * Groups the model, view and presenter contracts for the pay code screen. The presenter is typed
 * to this model and this view through BasePresenter.
 */
package com.telrilor.user.onecode;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.onecode.bean.NoSenseCodeBean;

import io.reactivex.Observable;

import java.util.Map;

public interface NoSenseCodeInterface {
    interface NoSenseCodeInterfaceM extends BaseModel {

        Observable<BaseResponse<NoSenseCodeBean>> getNoSenseCode(Map<String, Object> map);
    }

    interface NoSenseCodeInterfaceV extends BaseView {

        /**
         * code is non-null only when isSuccess is true; msg is set only on a server failure and is
         * null after a network error.
         */
        void showCode(boolean isSuccess,String code,String msg);

    }

    abstract class NoSenseCodeInterfaceP extends BasePresenter<NoSenseCodeInterfaceM, NoSenseCodeInterfaceV> {

        /**
         * true sends isRefresh "1" to the server; false sends "0".
         */
        public abstract void getNoSenseCode(boolean isOpposite);

    }
}
