/*
 * Contracts for loading two new-user product lists, one also keyed by store code. A NewBornP
 * implementation calls the matching NewBornM suspend function and reports the result through
 * NewBornV.
 */
package com.telrilor.home6.newborn.mvp

import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView

interface NewBorn {

    interface NewBornV : BaseView {
        /**
         * Both callbacks have empty default bodies, so a view overrides only the list it shows; on
         * failure the presenter passes null with success false.
         */
        fun showQgsProductList(labelListBean: ArrayList<NewBornPordListBean>?, success: Boolean) {}
        fun showWmProductList(labelListBean: ArrayList<NewBornPordListBean>?, success: Boolean) {}
    }

    interface NewBornM:BaseModel {
        suspend fun getNewBornQgsProdList(moduleCode: String, originType: Int, versionCode: String): BaseResponse<ArrayList<NewBornPordListBean>>
        suspend fun getNewBornWmProdList(storeCode: String, moduleCode: String, originType: Int, versionCode: String): BaseResponse<ArrayList<NewBornPordListBean>>
    }

    abstract class NewBornP: BasePresenter3() {
        abstract fun getNewBornQgsProductList(moduleCode: String, originType: Int, versionCode: String)
        abstract fun getNewBornWmProductList(storeCode: String, moduleCode: String, originType: Int, versionCode: String)
    }
}
