/*
 * Ties together the nearby-umbrella screen's presenter, model and view. The abstract presenter is
 * typed on the model and view interfaces, and the model turns each request into an Observable of a
 * BaseResponse. The view receives each outcome with an isSuccess flag, and the store page and
 * title calls are independent.
 */
package com.telrilor.address2.umbrella.mvp;

import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 就近租伞协议类
 */
public interface RentUmbrellaContract {

    abstract class ARentUmbrellaP extends BasePresenter<IRentUmbrellaM, IRentUmbrellaV> {

        /**
         * 附近门店
         */
        public abstract void nearStorePage(HashMap<String, String> hashMap);

        /**
         * 租伞页面标题
         */
        public abstract void getUmbrellaTitle();
    }

    interface IRentUmbrellaM extends BaseModel {
        /**
         * 附近门店
         */
        Observable<BaseResponse<List<RentUmbrellaBean>>> nearStorePage(HashMap<String, String> hashMap);

        /*
         * 租伞页面标题
         */
        Observable<BaseResponse<String>> getUmbrellaTitle();
    }

    interface IRentUmbrellaV extends BaseView {
        /**
         * The presenter passes null data whenever isSuccess is false.
         */
        void showRentUmbrella(List<RentUmbrellaBean> data, boolean isSuccess);

        void showRentUmbrellaTitle(String data, boolean isSuccess);
    }
}
