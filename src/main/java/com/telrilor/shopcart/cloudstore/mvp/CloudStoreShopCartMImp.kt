/*
 * Implements the cart model by forwarding each call to the matching ShopCartApi method, using a
 * service that OpenV2RetrofitManager provides. Every request bean and argument is passed through
 * unchanged, and the returned Observable is handed back as is. Threading, subscription and error
 * handling are left to whoever calls these methods, because none are added here.
 */
package com.telrilor.shopcart.cloudstore.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.shopcart.ShopCartApi
import com.telrilor.shopcart.beans.ClearFailureBean
import com.telrilor.shopcart.beans.DeleteCartSingleBean
import com.telrilor.shopcart.beans.EditCartNumBean
import com.telrilor.shopcart.beans.EditCartSelectStatusBean
import com.telrilor.shopcart.beans.SelectGiftBean

import io.reactivex.Observable

/**
 * Has no fields, so any number of instances behave the same.
 */
class CloudStoreShopCartMImp : CloudStoreShopCart.CloudStoreShopCartM {

    override fun getCloudStoreShopCartList(
        sessionId: String,
        storeCode: String
    ): Observable<BaseResponse<ShopCartBean>> {
        // Fetches the service on every call rather than keeping it in this class; the API method
        // here is named getShopCartList.
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).getShopCartList(sessionId, storeCode)
    }

    override fun updateSelect(editCartSelectStatusBean: EditCartSelectStatusBean): Observable<BaseResponse<Boolean>> {
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).updateSelect(editCartSelectStatusBean)
    }

    override fun deleteItems(deleteCartSingleBean: DeleteCartSingleBean): Observable<BaseResponse<Boolean>> {
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).deleteItems(deleteCartSingleBean)
    }

    override fun updateCartNum(editCartNumBean: EditCartNumBean, smpId: String): Observable<BaseResponse<Boolean>> {
        // smpId is passed as its own argument next to the bean, the same way the model interface
        // declares it; the API method is updateShopCartNum.
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).updateShopCartNum(editCartNumBean, smpId)
    }

    override fun clearInvalidationitems(clearFailureBean: ClearFailureBean): Observable<BaseResponse<Boolean>> {
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).clearInvalidationitems(clearFailureBean)
    }

    override fun changeCartGift(selectGiftBean: SelectGiftBean): Observable<BaseResponse<Boolean>> {
        // Returns the service's Observable directly, so its Boolean payload is not checked here.
        return OpenV2RetrofitManager.getApiService(ShopCartApi::class.java).changeCartGift(selectGiftBean)
    }

}
