/*
 * Groups the MVP contract for picking an area. The presenter loads either one level of child areas
 * for a parent's code or the whole area tree through the model's Observables. It then reports each
 * result to the view.
 */
package com.telrilor.address2.addnew.mvp;

import com.telrilor.address2.bean.Area;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * The presenter is typed on this contract's own model and view interfaces, which ties the three
 * together.
 */
public interface SelectArea {
    /**
     * MVP view from presenter
     */
    interface SelectAreaV extends BaseView {

        /**
         * 联动地址
         * @param areaList
         * @param allMessage
         */
        void showSelectAddress(boolean isFinish, int level, Area area, List<Area> areaList, String allMessage);

        /**
         * 获取全部地址数据
         * @param area 地址树
         * @param message 信息
         */
        void showSelectAddressAll(boolean b, String mapMd5, Area area, String message);
    }

    /**
     * MVP presenter to model
     */
    abstract class SelectAreaP extends BasePresenter<SelectAreaM, SelectAreaV> {

        /**
         * Implementations load the children of parent and answer through showSelectAddress,
         * echoing level and parent back.
         */
        public abstract void getProductDetailsAddress(int level, Area parent);

        /**
         * Loads the full tree and answers through showSelectAddressAll.
         */
        public abstract void getProductDetailsAddressAll();

    }

    /**
     * MVP model
     */
    interface SelectAreaM extends BaseModel {

        /**
         * @param code
         */
        Observable<BaseResponse<List<Area>>> getProductDetailsAddress(String code);

        /**
         * 获取所有地址数据
         */
        Observable<BaseResponse<Area>> getProductDetailsAddressAll();

    }
}
