/*
 * Presenter for a store shopping cart. It sends each cart request through CloudStoreShopCartMImp,
 * registers it with rxManager, and pushes the results to the CloudStoreShopCartV view. A
 * successful change usually ends by calling getCloudStoreShopCartList again, so the view is
 * redrawn from a fresh server cart and not patched locally. That fetch runs getShopData, which
 * flattens the cart into typed rows and, along the way, refills keyMpId and flage. The select-all
 * path of updateSelect reads those two fields, so it only sees products from the most recent
 * successful fetch.
 */
package com.telrilor.shopcart.cloudstore.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.shopcart.beans.ClearFailureBean
import com.telrilor.shopcart.beans.DeleteCartSingleBean
import com.telrilor.shopcart.beans.DeleteSubCartSingleBean
import com.telrilor.shopcart.beans.EditCartNumBean
import com.telrilor.shopcart.beans.EditCartSelectStatusBean
import com.telrilor.shopcart.beans.SelectGiftBean
import com.telrilor.shopcart.beans.ShopCartConstants
import com.telrilor.shopcart.beans.ShopData
import com.telrilor.shopcart.cloudstore.mvp.CloudStoreShopCart.CloudStoreShopCartV

class CloudStoreShopCartPImp : CloudStoreShopCart.CloudStoreShopCartP() {

    /**
     * Row list last built by getShopData or by the failure branches of getCloudStoreShopCartList.
     * Each build assigns a new list rather than clearing the old one.
     */
    private var listShopData: MutableList<ShopData>? = null
    /**
     * Every product row from the last successful fetch, in display order, disabled ones included.
     * updateSelect takes smpId and cartLineMark from it for a select-all request. It is null until
     * the first build.
     */
    private var keyMpId: MutableList<ShopCartBean.ProductList>? = null
    /**
     * Recomputed by getShopData: it starts at 1 and drops to 0 when any product with disabled
     * other than 1 has checked 0. Disabled products never clear it.
     */
    var flage = 1//判断是否全选（1：全选，0：不全选）

    /**
     * isRefreshOrInit is only forwarded to initSummary; the update methods below always pass
     * false.
     */
    override fun getCloudStoreShopCartList(sessionId: String, storeCode: String, isRefreshOrInit: Boolean) {
        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).getCloudStoreShopCartList(sessionId, storeCode), object : RxObservableListener<BaseResponse<ShopCartBean>>(mView) {

            override fun onNext(result: BaseResponse<ShopCartBean>?) {
                super.onNext(result)
                try {
                    // Both conditions are needed, so a code "0" response without a summary takes
                    // the failure branch.
                    val success: Boolean = (result?.code == "0") && (result?.data?.summary != null)
                    if (success) {
                        getView(CloudStoreShopCartV::class.java).initShopCartBean(result?.data)
                        // Arguments are evaluated left to right, so getShopData runs before flage
                        // is read, and the view receives the value just recomputed for this cart.
                        getView(CloudStoreShopCartV::class.java).initProductData(getShopData(result?.data), flage)
                        getView(CloudStoreShopCartV::class.java).editShow(true)
                        getView(CloudStoreShopCartV::class.java).initSummary(result?.data?.summary, result?.data?.freeShippingRule, result?.data?.shippingRules, result?.data?.shippingCmsPath,
                                isRefreshOrInit)
                    } else {
                        // A failed response replaces the rows with one type 99 row. keyMpId and
                        // flage keep their values from the last successful build, so a later
                        // select-all still uses those products.
                        listShopData = mutableListOf()
                        val shopData = ShopData()
                        shopData.setMerchantList(ShopCartBean.MerchantList())
                        shopData.itemType = ShopCartConstants.ITEM_NULDATA
                        listShopData?.add(shopData)
                        getView(CloudStoreShopCartV::class.java).initProductData(listShopData!!, flage)
                        getView(CloudStoreShopCartV::class.java).editShow(false)
                        getView(CloudStoreShopCartV::class.java).initSummary(null, null, null, null,
                                isRefreshOrInit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Network errors produce the same single type 99 row as a failed response, but the row
            // gets no MerchantList.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                try {
                    listShopData = mutableListOf()
                    val shopData = ShopData()
                    shopData.itemType = ShopCartConstants.ITEM_NULDATA
                    listShopData?.add(shopData)
                    getView(CloudStoreShopCartV::class.java).initProductData(listShopData!!, flage)
                    getView(CloudStoreShopCartV::class.java).editShow(false)
                    getView(CloudStoreShopCartV::class.java).initSummary(null, null, null, null,
                            isRefreshOrInit)
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * With an empty smpIds list the request is filled from keyMpId and toggles the whole cart.
     */
    override fun updateSelect(editCartSelectStatusBean: EditCartSelectStatusBean) {
        //如果点击的是全选，L判断该值不存在，则默认是全选操作
        if (editCartSelectStatusBean.smpIds.size == 0) {
            val smpIds = mutableListOf<String>()
            // Before any successful build keyMpId is null, and smpIds stays empty.
            for (productList in keyMpId ?: emptyList()) {
                smpIds.add(productList.smpId)
            }
            editCartSelectStatusBean.smpIds = smpIds
            // The request asks for the opposite of the current state. For example, flage 1 (all
            // checked) sends selected false to uncheck everything, and flage 0 sends true.
            editCartSelectStatusBean.selected = flage == 0
            //判断itemDTOList是否为空，若是，则需要手动去添加，如果不是，则已经手动设置了值，不需要修改
            if (editCartSelectStatusBean.itemDTOList.isEmpty()) {
                val deleteSubCartSingleBeans: MutableList<DeleteSubCartSingleBean> = mutableListOf()
                // Each product pairs its cartLineMark with its smpId, in the same order as smpIds.
                keyMpId?.forEachIndexed { index, productList ->
                    val smpId = productList.smpId
                    val cartLineMark = productList.cartLineMark
                    deleteSubCartSingleBeans.add(DeleteSubCartSingleBean(cartLineMark, smpId))
                }
                editCartSelectStatusBean.itemDTOList = deleteSubCartSingleBeans
            }
        }

        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).updateSelect(editCartSelectStatusBean), object : RxObservableListener<BaseResponse<Boolean>>(mView) {

            override fun onNext(result: BaseResponse<Boolean>?) {
                super.onNext(result)
                // Only code "0" with data true reloads the cart; any other answer leaves the rows
                // as they are.
                if (result?.code == "0" && result.data == true) {
                    //查看購物車
                    getCloudStoreShopCartList(editCartSelectStatusBean.sessionId, editCartSelectStatusBean.storeCode, false)
                }
            }
        })
    }

    /**
     * products and isSingle only matter after a successful delete.
     */
    override fun deleteItems(deleteCartSingleBean: DeleteCartSingleBean, products: List<ShopCartBean.ProductList?>?, isSingle: Boolean) {
        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).deleteItems(deleteCartSingleBean), object : RxObservableListener<BaseResponse<Boolean>>(mView) {

            override fun onNext(result: BaseResponse<Boolean>?) {
                super.onNext(result)
                if (result?.code == "0" && result.data == true) {
                    //查看購物車
                    getCloudStoreShopCartList(deleteCartSingleBean.sessionId, deleteCartSingleBean.storeCode, false)
                    // When isSingle is true, each deleted product is reported with its own num and
                    // flag 2.
                    if (isSingle) {
                        products?.forEach {
                            addCartGIOBean(it, it?.num, 2)
                        }
                    }
                }
            }

        })
    }

    /**
     * flag picks the reported quantity: 1 and 2 report 1, 3 reports the num from editCartNumBean,
     * and any other value reports nothing.
     */
    override fun updateCartNum(product: ShopCartBean.ProductList?, editCartNumBean: EditCartNumBean, smpId: String, flag: Int) {
        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).updateCartNum(editCartNumBean, smpId), object : RxObservableListener<BaseResponse<Boolean>>(mView) {

            override fun onNext(result: BaseResponse<Boolean>?) {
                super.onNext(result)
                //查看購物車
                getCloudStoreShopCartList(editCartNumBean.sessionId, editCartNumBean.storeCode, false)

                if (result?.code == "0" && result.data == true) {
                    when (flag) {
                        1 -> {
                            addCartGIOBean(product, 1, flag)
                        }
                        2 -> {
                            addCartGIOBean(product, 1, flag)
                        }
                        3 -> {
                            addCartGIOBean(product, editCartNumBean.num, flag)
                        }
                    }
                }else{
                    // A rejected edit shows the text from getAllMessage as a toast.
                    ToastLibUtils.show(result?.getAllMessage())
                }
            }

        })
    }

    //flag: 1添加，2：删除，3：数量修改（不是最后的数量）
    private fun addCartGIOBean(product: ShopCartBean.ProductList?, num: Int?, flag: Int) {
        // A null product sends nothing. Any exception while the map is built or sent is printed
        // and swallowed.
        if (product != null) {
            try {
                val currentPrice = product.price.toString()
                // The original price is sent only when it is positive and differs from price, and
                // as an empty string otherwise. For example, price 9.9 with originalPrice 12 sends
                // 12, while originalPrice 9.9 or 0 sends "".
                val originalPrice = if (product.originalPrice > 0 && product.originalPrice != product.price) product.originalPrice.toString() else ""
                val productName = product.name
                // A null num is sent as "1".
                val skuNum: String = if (num != null) num.toString() else "1"

                val map: MutableMap<String, String> = HashMap()
                // flag 3 sends an empty action_type, and any other unlisted flag leaves
                // action_type out of the map.
                when (flag) {
                    1 -> {
                        map["action_type"] = "append_to_cart"
                    }
                    2 -> {
                        map["action_type"] = "remove_from_cart"
                    }
                    3 -> {
                        map["action_type"] = ""
                    }
                }
                map["skuId"] = ""
                map["smpId"] = product.smpId ?: ""
                map["mpId"] = product.mpId ?: ""
                map["skuCode"] = ""
                map["productName_var"] = productName ?: ""
                map["sku_num"] = skuNum
                map["original_price"] = originalPrice
                map["current_price"] = currentPrice

                // Every flag uses the same event name, so action_type is the only field that tells
                // the events apart.
                GrowingIOUtils.growingOne("App_add_to_cart", map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun clearInvalidationitems(clearFailureBean: ClearFailureBean) {
        // The cart is reloaded only when the answer is code "0" with data true.
        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).clearInvalidationitems(clearFailureBean), object : RxObservableListener<BaseResponse<Boolean>>(mView) {

            override fun onNext(result: BaseResponse<Boolean>?) {
                super.onNext(result)
                if (result?.code == "0" && result.data == true) {
                    //查看購物車
                    getCloudStoreShopCartList(clearFailureBean.sessionId, clearFailureBean.storeCode, false)
                }
            }

        })
    }

    override fun changeCartGift(selectGiftBean: SelectGiftBean, showUpdate: Boolean) {
        rxManager.addObserver(getModel(CloudStoreShopCartMImp::class.java).changeCartGift(selectGiftBean),object : RxObservableListener<BaseResponse<Boolean>>(mView) {
            override fun onNext(result: BaseResponse<Boolean>?) {
                super.onNext(result)
                if (result?.code=="0"&&result?.data==true){
                    // When showUpdate is false, a successful gift change does not reload, and the
                    // view keeps its current rows.
                    if (showUpdate){
                        getCloudStoreShopCartList(selectGiftBean.sessionId, selectGiftBean.storeCode, false)
                    }
                }
            }
        })
    }

    //数据处理
    private fun getShopData(bean: ShopCartBean?): MutableList<ShopData> {
        // For each merchant the row order is: a type -1 header; then, per product group, a type 1
        // row (if the group has a promotion) or a type 100 row (if it has none and is not the
        // first group), followed by its type 2 products; then, per gift list, a type 9 row and
        // type 3 rows for checked gifts. A type 7 row closes the merchant. For example, one
        // merchant with one group and two products and no gifts gives -1, 2, 2, 7.
        listShopData = mutableListOf()
        keyMpId = mutableListOf()
        // The reset happens before the scan, so a cart with no enabled unchecked product, an empty
        // cart included, counts as all selected.
        flage = 1
        try {


            val r = bean != null && bean.getMerchantList() != null && bean.getMerchantList().size > 0
            if (r) {
                for (name in bean?.getMerchantList()!!) {
                    val data = ShopData()
                    data.itemType = ShopCartConstants.ITEM_MERCHANT
                    data.setMerchantList(name)
                    listShopData?.add(data)

                    if (name.getProductGroups() != null && name.getProductGroups().size > 0) {
                        for (index1 in 0..(name.getProductGroups().size - 1)) {
                            val productGroups = name.getProductGroups()[index1]
                            if (productGroups.getPromotion() != null) {
                                val data = ShopData()
                                data.itemType = ShopCartConstants.ITEM_PROMOTION
                                data.setPromotion(productGroups.getPromotion())
                                data.setGiftProductList(productGroups.getGiftProductList())
                                listShopData?.add(data)
                            } else if (index1 != 0) {
                                val data = ShopData()
                                data.itemType = ShopCartConstants.ITEM_NBSP
                                listShopData?.add(data)
                            }
                            if (productGroups.getProductList() != null && productGroups.getProductList().size > 0) {
                                for (index2 in productGroups.getProductList()) {
                                    val data = ShopData()
                                    data.itemType = ShopCartConstants.ITEM_PRODUCT
                                    // Each product is stamped with its merchant's id, which
                                    // changes the response object in place.
                                    index2.merchantId = name.getMerchantId()
                                    data.setProductList(index2)
                                    listShopData?.add( data )

                                    if (index2.getDisabled()!=1&&index2.getChecked()==0){
                                        //判断是不是全选或全不选
                                        flage=0
                                    }
                                    // Every product goes into keyMpId, whether it is disabled or
                                    // not.
                                    keyMpId?.add(index2)
                                }
                            }
                            if (productGroups.getGiftProductList() != null && productGroups.getGiftProductList().size > 0) {
                                for (index3 in productGroups.getGiftProductList()) {
                                    //判断是否展示使用礼品券的评价
                                    if(hasCheckedGiftProduct(index3.getGiftProducts())){
                                        val data = ShopData()
                                        data.itemType = ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE
                                        listShopData?.add( data )
                                    }
                                    // Only gifts with checked 1 become rows. The type 9 row above
                                    // appears exactly when hasCheckedGiftProduct finds one of them
                                    // in this list.
                                    if (index3.getGiftProducts() == null) continue
                                    for (index4 in index3.getGiftProducts()) {
                                        if (index4.getChecked()==1){
                                            val data = ShopData()
                                            data.itemType = ShopCartConstants.ITEM_GIF_PRODUCT
                                            // Each gift row carries its group's promotion, if the
                                            // group has one.
                                            if (productGroups.getPromotion()!=null){
                                                data.setPromotion(productGroups.getPromotion())
                                            }
                                            data.setGiftProducts(index4)
                                            listShopData?.add( data )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    val data1 = ShopData()
                    data1.itemType = ShopCartConstants.ITEM_BOTTOM_ROUND_BG
                    listShopData?.add(data1)
                }
            }

            val r1 = bean != null && bean.getFailureProducts() != null && bean.getFailureProducts().size > 0
            if (r1) {

                // Failed products are preceded by a type 100 row and held in one type 4 row, which
                // starts with isShowFailProduct false.
                val data0 = ShopData()
                data0.itemType = ShopCartConstants.ITEM_NBSP
                listShopData?.add(data0)

                val data = ShopData()
                data.isShowFailProduct = false
                data.itemType = ShopCartConstants.ITEM_FAILE_PRODUCT
                data.setFailureProducts(bean!!.getFailureProducts())
                listShopData?.add( data )
            }
        }catch (e:Exception){
            // If an exception occurs partway, it is printed and the rows built so far are still
            // returned, while keyMpId and flage reflect only the part already scanned.
            e.printStackTrace()
        }
        return listShopData!!
    }


    //返回是否含有选中的礼品
    private fun hasCheckedGiftProduct(giftProducts: List<ShopCartBean.GiftProducts>?):Boolean {
        // The result becomes true once any gift has checked 1; a null or empty list gives false.
        var flag = false
        try {
            giftProducts?.forEach {
                if (it.checked==1){
                    flag = true
                    return@forEach
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return flag
    }


}
