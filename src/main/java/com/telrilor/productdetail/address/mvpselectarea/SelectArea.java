/*
 * Defines the view, model and presenter roles for picking an area step by step, either one level
 * of child areas per request or the whole tree in one request.
 */
package com.telrilor.productdetail.address.mvpselectarea;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.productdetail.address.bean.Area;

import io.reactivex.Observable;

import java.util.List;

public interface SelectArea {
    interface SelectAreaV extends BaseView {
        /**
         * Level and area repeat the request's inputs, so the view knows which parent the list of
         * children belongs to.
         */
        void showSelectAddress(boolean isSuccess, int Level, Area area, List<Area> list, String message);

        /**
         * The shown presenter always passes null for Level; the whole tree arrives as a single
         * Area.
         */
        void showSelectAddressAll(boolean isSuccess, String Level, Area area, String message);
    }

    interface SelectAreaM extends BaseModel {
        /**
         * Returns the child areas of the area with this code.
         */
        Observable<BaseResponse<List<Area>>> getProductDetailsAddress(String areaCode);
        /**
         * Returns the whole area tree in one response with no parameters.
         */
        Observable<BaseResponse<Area>> getProductDetailsAddressAll();
    }

    abstract class SelectAreaP extends BasePresenter<SelectAreaM, SelectAreaV> {
        /**
         * 获取省市区接口
         */
        public abstract void getProductDetailsAddress(int Level, Area area);

        /**
         * 获取所有省市区接口
         */
        public abstract void getProductDetailsAddressAll();
    }
}
