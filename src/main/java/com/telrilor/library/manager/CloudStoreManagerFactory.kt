/*
 * Chooses one of two cart backends once, at construction, and routes every cart call to it: a
 * TemporaryCSCartManager bound to storeCode when isBorrowArrows is "1", otherwise the shared
 * CloudStoreShopCartManager instance. Each method branches on the same flag and casts mManager
 * back to the matching type, so callers never touch the managers directly. Several operations
 * exist on only one side and are silent no-ops on the other.
 */
package com.telrilor.library.manager

import android.content.Context
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView

class CloudStoreManagerFactory(isBorrowArrows :String,val storeCode:String?="") {
    /**
     * Only the exact string "1" selects the temporary manager; anything else, including an empty
     * string, uses the shared manager.
     */
    private val isBorrowArrow=(isBorrowArrows == "1")

    /**商家购物车管理类*/
    private var mManager: Any =if (isBorrowArrow) TemporaryCSCartManager(storeCode) else CloudStoreShopCartManager.getInstance()
    /**
     * 初始化购物车View
     * @param cloudStoreShopCartView 购物车View
     * @param listener 结算事件
    */
    fun addShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?, listener:((shippingCmsPath:String,rules:String)->Unit)?=null) {
        // Failures are swallowed; the settle listener is only wired up in the shared-manager
        // branch, so in temporary mode it is never invoked.
        try {
            if (isBorrowArrow){
            (mManager as? TemporaryCSCartManager)?.addCloudStoreShopCartView(cloudStoreShopCartView)
            }
            else{
                (mManager as? CloudStoreShopCartManager)?.addShopCartView(cloudStoreShopCartView){shippingCmsPath,shippingRules ->
                    listener?.invoke(shippingCmsPath,shippingRules)
                }
            }
        }catch (e:Throwable){

        }
    }

    /**
     * 加入购物车
     */
    fun addShopCart(context: Context,smpId: String?, num: Int,
                    roomId: String? = null, shareCode: String? = null, addCartGIOBean: AddCartGIOBean?=null, onAddShopCartResult: ShopCartCallback? = null){
        try {
            // Adds the product given as it is (its callers chose the spec before), as the managers'
            // own addShopCart takes it: num, addCartGIOBean, onAddShopCartResult.
            if (isBorrowArrow){
              // Adds against the temporary manager's shop code, falling back to an empty code when
              // the cast or the getter yields null.
              ShopCartHelper.addTemporaryCloudStoreShopCartWithoutSpec(shopCode=(mManager as? TemporaryCSCartManager)?.mShopCode?:"",smpId =smpId,count = num,roomId = roomId,shareCode = shareCode,gioData=addCartGIOBean,callback=onAddShopCartResult)
            }
            else{
                ShopCartHelper.addCloudStoreShopCartWithoutSpec(smpId=smpId,count=num,roomId=roomId,gioData=addCartGIOBean,callback=onAddShopCartResult)
            }
        }catch (e:Throwable){

        }

    }

    /**
     * 批量添加购物车
     * @param params 添加购物车的参数
    */
    fun batchAddShopCart(params: Map<String, Any?>, onAddShopCartResult: ((Boolean) -> Unit)? = null) {
        // The result lambda is passed through untouched; if an exception is caught here it is
        // never called.
        try {
            if (isBorrowArrow){
                (mManager as? TemporaryCSCartManager)?.batchAddShopCart(params,onAddShopCartResult)
            }
            else{
                (mManager as? CloudStoreShopCartManager)?.batchAddShopCart(params,onAddShopCartResult)
            }
        }catch (e:Throwable){

        }
    }

    /**
     * 刷新购物车数据
     */
    fun refreshCarData(){
        // Does nothing for the shared manager.
        if (isBorrowArrow){
            (mManager as? TemporaryCSCartManager)?.refreshCarData()
        }

    }

    /**
     * 销毁
     */
    fun destroy(){
        // Only the temporary manager is destroyed; the shared instance is left alone.
        if (isBorrowArrow){
            (mManager as? TemporaryCSCartManager)?.destroy()
        }
    }

    /**
     * 销毁购物车责任链View
     * @param cloudStoreShopCartView 购物车View，需要移除以销毁
     */
    fun removeShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?) {
        // Only applies to the shared manager; a view added in temporary mode is not removed here.
        if (!isBorrowArrow){
            (mManager as? CloudStoreShopCartManager)?.removeShopCartView(cloudStoreShopCartView)
        }
    }
    /**
     * 添加购物车数量变化监听
     * @param onShopCartChange 购物车数量[shopCartCount]变化监听
     * */
    fun addShopCartCountChangeListener(onShopCartChange: ((shopCartCount: Int)->Unit)) {
        // Temporary mode uses a setter, shared mode an add call; exceptions are swallowed.
        try {
            if (isBorrowArrow){

                (mManager as? TemporaryCSCartManager)?.setOnTemporaryCartCountChangeListener(onShopCartChange)
            }
            else{
                (mManager as? CloudStoreShopCartManager)?.addShopCartCountChangeListener(onShopCartChange)
            }
        }catch (e:Throwable){

        }

    }

    /**
     * 获取购物车商品数量
     */
    fun getShopCartCount():Int{
        // Falls back to 0 if the cast yields null.
        var count = 0
        if (isBorrowArrow){
            count=(mManager as? TemporaryCSCartManager)?.shopCartCount?:0
        }
        else{
            count=(mManager as? CloudStoreShopCartManager)?.shopCartCount?:0
        }
        return count
    }

    /**
     * 获取购物车数据
     * */
    fun requestShopCarData() {
        if (isBorrowArrow){
            (mManager as? TemporaryCSCartManager)?.getShopCartData()
        }
        else{
            (mManager as? CloudStoreShopCartManager)?.getShopCartData()
        }
    }

    /**
     * 移除购物车数量变化监听
     */
    fun removeShopCartCountChangeListener(onShopCartChange: ((shopCartCount: Int)->Unit)) {
        // Shared mode only; a listener set in temporary mode is not cleared here.
        if (!isBorrowArrow){
            (mManager as? CloudStoreShopCartManager)?.removeShopCartCountChangeListener(onShopCartChange)
        }
    }

    /**
     * 从购物车管理监听中移除商家购物车
     */
    fun removeLastCloudStoreBean() {
        // Shared mode only; nothing happens in temporary mode.
        if (!isBorrowArrow){
            (mManager as? CloudStoreShopCartManager)?.removeLastCloudStoreBean()
        }
    }

}
