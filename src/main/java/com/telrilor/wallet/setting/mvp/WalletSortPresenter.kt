/*
 * Fetches the wallet status and the card list, saves the card deduction order, and switches
 * auto-pay, handing each result to the WalletSortV view. Every method takes the same path: launch
 * a coroutine, run the PayTypeSortService request through async and analysisAwait, then report
 * success only when the response code is "0" and the data check passes. If the request throws, the
 * handler passed to launch reports the same failure values that a bad response gives.
 */
package com.telrilor.wallet.setting.mvp

import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.wallet.setting.PayTypeSortService
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WalletSortPresenter : WalletSortP() {

    override fun getWalletStatus() {
        launch(GlobalNetErrorHandler {
            getView(WalletSortV::class.java).showWalletStatus(false, null)
        }){
            val await = async { OpenV2RetrofitManager.getApiService(PayTypeSortService::class.java).getWalletStatus() }.analysisAwait()
            getView(WalletSortV::class.java).run {
                // A response with code "0" but null data still counts as failure, so the view gets
                // false with null, the same as a thrown error.
                if ("0" == await.code) {
                    if (await.data != null) {
                        showWalletStatus(true,await.data)
                    } else {
                        showWalletStatus(false,null)
                    }
                } else {
                    showWalletStatus(false,null)
                }
            }
        }
    }

    override fun sortPayType(body: List<Map<String,Any>>) {
        // The request body nests the given list under the single key cardList, so two cards become
        // {cardList: [card1, card2]}.
        val params = mutableMapOf("cardList" to body)
        launch(GlobalNetErrorHandler {
            getView(WalletSortV::class.java).showSortPayType(false)
        }){
            val await = async { OpenV2RetrofitManager.getApiService(PayTypeSortService::class.java).sortPayType(params) }.analysisAwait()
            getView(WalletSortV::class.java).run {
                if ("0" == await.code) {
                    // isSucc() is compared with the string "true", so null data or any other
                    // value, such as "false", reports failure.
                    if (await.data?.isSucc()=="true") {
                        showSortPayType(true)
                    } else {
                        showSortPayType(false)
                    }
                } else {
                    showSortPayType(false)
                }
            }
        }
    }

    override fun getCardList() {
        launch(GlobalNetErrorHandler {
            getView(WalletSortV::class.java).showCardList(false, null)
        }){
            val await = async { OpenV2RetrofitManager.getApiService(PayTypeSortService::class.java).getCardList() }.analysisAwait()
            getView(WalletSortV::class.java).run {
                if ("0" == await.code) {
                    if (await.data != null) {
                        showCardList(true,await.data)
                    } else {
                        showCardList(false, null)
                    }
                } else {
                    showCardList(false, null)
                }
            }
        }
    }

    override fun setAutoPay(body: Map<String,String>) {
        launch(GlobalNetErrorHandler {
            getView(WalletSortV::class.java).showSetAutoPay(false,false)
        }){
            val await = async { OpenV2RetrofitManager.getApiService(PayTypeSortService::class.java).setAutoPay(body) }.analysisAwait()
            getView(WalletSortV::class.java).run {
                if ("0" == await.code) {
                    // Comparing with true makes null data count as failure. Both arguments to
                    // showSetAutoPay always carry the same value.
                    if (await.data==true) {
                        showSetAutoPay(true,true)
                    } else {
                        showSetAutoPay(false,false)
                    }
                } else {
                    showSetAutoPay(false,false)
                }
            }
        }
    }
}
