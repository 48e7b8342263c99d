/*
 * Presenter contract for loading flash-sale products, 20 per page by default, and banners.
 */
package com.telrilor.activity.SeconndKill.mvp

import com.telrilor.library.commons.mvp.BasePresenter2

abstract class SecondKillP:BasePresenter2(){
    abstract fun getSecondKillProduct(storeCode:String,index:Int,pageSize:Int=20)
    abstract fun getSecondKillBanner(params: Map<String, String>)
}
