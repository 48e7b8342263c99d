/*
 * Declares two suspend GET endpoints for a new-user page module. Each returns a wrapped list of
 * NewBornPordListBean products.
 */
package com.telrilor.home6.newborn

import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NewBornApiService {

    /**
     * Only this call also sends a storeCode query parameter along with module, origin type and
     * version.
     */
    @GET("/cstore-app-api/index/newUser/v4/page/products")
    suspend fun getNewUserWmProducts(@Query("storeCode")storeCode:String,@Query("moduleCode")moduleCode:String,@Query("originType")originType:Int,@Query("versionCode")versionCode:String):BaseResponse<ArrayList<NewBornPordListBean>>

    /**
     * Takes no store code, and it uses a different path prefix.
     */
    @GET("/index-app-api/index/v1/newUser/page/products")
    suspend fun getNewUserQgsProducts(@Query("moduleCode")moduleCode:String,@Query("originType")originType:Int,@Query("versionCode")versionCode:String):BaseResponse<ArrayList<NewBornPordListBean>>

}
