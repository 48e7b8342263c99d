/*
 * Declares the data calls for the flash-sale screen: a paged product query for a store and a
 * banner query, each returning an Observable of a wrapped response.
 */
package com.telrilor.activity.SeconndKill.mvp

import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBeanList
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.mvp.BaseModel

import io.reactivex.Observable

interface SecondKillM : BaseModel{
    fun getSecondKillProduct(storeCode:String,index:Int,pageSize:Int=20):Observable<BaseResponse<TemporaryProductBeanList>>
    fun getSecondKillBanner(params: Map<String, String>):Observable<BaseResponse<FuncBean>>
}
