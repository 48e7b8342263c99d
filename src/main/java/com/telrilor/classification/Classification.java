/*
 * Declares the category screen's MVP contract. The presenter loads the first-level front
 * categories, then the banner and product list for a chosen category, page by page. The model
 * returns each backend reply as an Observable of a BaseResponse. The view receives lists together
 * with an isSuccess flag and a message.
 */
package com.telrilor.classification;

import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.bean.ProductDataResponse;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface Classification {

    abstract class ClassificationP extends BasePresenter<ClassificationM, ClassificationV> {

        /**
         * 获取前端类目
         */
        public abstract void queryFrontCategory();

        /**
         * 根据前端类目id查询商品待轮播图的商品列表
         */
        public abstract void queryBannerAndProductListByFrontCategoryId(FilterBeanL1 filterBeanL1, int pageNo, int pageSize);


        public abstract void queryBannerAndProductListByFrontCategoryIdReply();
    }

    interface ClassificationM extends BaseModel {
        /**
         * 获取前端类目
         */
        Observable<BaseResponse<List<FilterBeanL1>>> queryFrontCategory();

        /**
         * 根据前端类目id查询商品待轮播图的商品列表
         */
        Observable<BaseResponse<ProductDataResponse>> queryBannerAndProductListByFrontCategoryId(long frontCategoryId, int pageNo, int pageSize);

    }

    interface ClassificationV extends BaseView {
        void setFrontCategory(List<FilterBeanL1> filterBeanL1List, boolean isSuccess, String msg);

        /**
         * Receives the category that was queried, its product rows and sort tabs, and the page
         * number that was requested.
         */
        void setBannerAndProductListByFrontCategoryId(FilterBeanL1 filterBeanL1, List<ProducTitletListBean> producTitletListBeans, List<FilterBeanL2> FilterBeanL2List, int pageNum, boolean isSuccess, String msg);
    }

}
