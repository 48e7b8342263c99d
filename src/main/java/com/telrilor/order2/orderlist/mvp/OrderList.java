/*
 * Groups the view, model and presenter contracts for the order list screen. The presenter calls a
 * model method, subscribes to the returned Observable and reports each result back through the
 * matching view callback, so every presenter method pairs with one model method and one view
 * method. The business-type filter is the one flow where the model also computes selection indexes
 * before the view sees the data.
 */
package com.telrilor.order2.orderlist.mvp;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order2.orderlist.beans.BaseResponseList;
import com.telrilor.order2.orderlist.beans.FilterBean;

import io.reactivex.Observable;

import java.util.List;

public interface OrderList {
    interface OrderListV extends BaseView {
        /**
         * 修改地址结果
         *
         * @param isSuccess 是否成功
         * @param message   返回信息
         * @param isOut     是否超出范围
         */
        void showAddressSubmit(boolean isSuccess, String message, boolean isOut);

        /**
         * 首页海豚标
         *
         * @param isSuccess 是否成功
         * @param bean      活动bean
         */
        void showDolphinBean(boolean isSuccess, FuncBean bean);

        /**
         * Receives list indexes, not codes, in selectTypeCode and StatusCode; on failure the list
         * is null and both are 0.
         */
        void ShopOrderBusinessType(boolean isFinish, List<FilterBean> beans, int selectTypeCode, int StatusCode, String message);
    }

    interface OrderListM extends BaseModel {

        /**
         * 修改个人位置
         *
         * @param addressSubmitBean 提交bean
         */
        Observable<BaseResponse<String>> addressSubmit(AddressSubmitBean addressSubmitBean);

        /**
         * 修改个人信息并绑定商户
         *
         * @param addressSubmitBean 提交bean
         */
        Observable<BaseResponse<String>> addressShopSubmit(AddressSubmitBean addressSubmitBean);

        /**
         * 请求海豚页面
         */
        Observable<BaseResponse<FuncBean>> getDolphinList(String platform, String platformId, String pageCode, String unit);


        /**
         * The two codes are not sent to the server; they only pick which type and status positions
         * get marked in the result.
         */
        Observable<BaseResponseList<List<FilterBean>>> getShopOrderBusinessType(String typeCode, String statusCode);
    }

    abstract class OrderListP extends BasePresenter<OrderListM, OrderListV> {

        /**
         * 修改个人位置
         *
         * @param addressSubmitBean 提交bean
         */
        public abstract void addressSubmit(AddressSubmitBean addressSubmitBean);


        /**
         * 修改个人信息并绑定门店
         *
         * @param addressSubmitBean 提交bean
         */
        public abstract void addressShopSubmit(AddressSubmitBean addressSubmitBean);

        /**
         * 首页海豚标
         */
        public abstract void getDolphinList(String platform, String platformId, String pageCode, String unit);

        public abstract void getShopOrderBusinessType(String typeCode, String statusCode);
    }
}
