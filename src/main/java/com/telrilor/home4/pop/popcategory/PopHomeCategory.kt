/*
 * Declares the model, view and presenter contracts for the pop home screen. The model returns Rx
 * observables of wrapped responses; the presenter subscribes and reports results to the view.
 * There are three flows: home data, store info and paged recommendations, with pages tracked per
 * int unique so several tabs can page on their own.
 */
package com.telrilor.home4.pop.popcategory

import com.telrilor.home5.bottom.bean.BottomData
import com.telrilor.home5.bottom.bean.Home5BottomBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.pop.PopHomeBean
import com.telrilor.library.commons.bean.pop.StoreInfo
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter
import com.telrilor.library.commons.mvp.BaseView
import io.reactivex.Observable

interface PopHomeCategory {
    interface HomeCategoryM : BaseModel {

        fun getPopHomeData(version: String?): Observable<BaseResponse<PopHomeBean>>

        fun getPopStoreInfo(origin: String?): Observable<BaseResponse<StoreInfo>>

        /**
         *  获取推荐数据
         */
        fun getPopRecommend(
            version: String,
            pageNum: Int,
            pageSize: Int,
            tabCode: String
        ): Observable<BaseResponse<BottomData>>//首页推荐列表接口
    }


    interface HomeCategoryV : BaseView {
        fun onPopHomeData(bean: PopHomeBean?)

        fun onStoreInfo(storeInfo: StoreInfo?)

        /**
         * In PopHomeCategoryP, a false isSuccess always comes with a null list and message.
         */
        fun showRecommendLoadMore(
            isSuccess: Boolean,
            pageNumber: Int,
            unique: Int,
            recommend: List<Home5BottomBean>?,
            message: String?
        )
    }

    abstract class HomeCategoryP : BasePresenter<HomeCategoryM, HomeCategoryV>() {

        abstract fun getPopHomeData()

        abstract fun getStoreInfo()

        abstract fun initTab()

        /**
         * Restarts a tab at page 1; loadMoreRecommend then asks for the page after the last one
         * loaded.
         */
        abstract fun initRecommend(tabCode: String, unique: Int)

        abstract fun loadMoreRecommend(tabCode: String, unique: Int)
    }
}
