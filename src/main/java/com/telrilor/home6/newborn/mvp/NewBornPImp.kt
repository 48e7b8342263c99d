/*
 * Runs each product-list request in a coroutine and ends it with the view's matching show
 * callback: with the data when the code is "0", otherwise with null and false.
 */
package com.telrilor.home6.newborn.mvp

import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.utils.ToastLibUtils
import kotlinx.coroutines.launch

class NewBornPImp: NewBorn.NewBornP() {

    /**
     * View and model are fetched lazily from the base presenter on first use.
     */
    private val mViewBack by lazy { getView(NewBorn.NewBornV::class.java) }
    private val mEvaluateMImp by lazy { getModel(NewBornMImp::class.java) }

    override fun getNewBornQgsProductList(moduleCode: String, originType: Int, versionCode: String) {

        // An exception thrown in this coroutine reaches the handler, whose block clears the list
        // with success false.
        launch(GlobalNetErrorHandler(block = {
            mViewBack.showQgsProductList(null, false)
        })) {
            val response = mEvaluateMImp.getNewBornQgsProdList(moduleCode, originType, versionCode).analysis()
            if (response.code == "0"){
                mViewBack.showQgsProductList(response.data, true)
            }else{
                // A non-zero code also shows the server's message as a toast.
                ToastLibUtils.show(response.allMessage)
                mViewBack.showQgsProductList(null, false)
            }
        }
    }

    override fun getNewBornWmProductList(storeCode: String, moduleCode: String, originType: Int, versionCode: String) {

        launch(GlobalNetErrorHandler(block = {
            mViewBack.showWmProductList(null, false)
        })) {
            val response = mEvaluateMImp.getNewBornWmProdList(storeCode, moduleCode, originType, versionCode).analysis()
            if (response.code == "0"){
                mViewBack.showWmProductList(response.data, true)
            }else{
                ToastLibUtils.show(response.allMessage)
                mViewBack.showWmProductList(null, false)
            }
        }
    }
}
