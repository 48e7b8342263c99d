/*
 * Opens a customer-service chat screen. Guests are routed to phone verification. Logged-in users
 * first get a uid from a policy request, and their parameters go into a copied map.
 * jumpCustomerService then appends that map as URL-encoded query pairs to a fixed chat URL and
 * hands the result to the router.
 */
package com.telrilor.service

import android.content.Context
import android.os.Bundle
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.lib.QIYuBeanData
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.CustomerService
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import java.net.URLEncoder

class CustomerServiceImpl : CustomerService {
    private var context: Context? = null

    companion object {
        const val CUSTOMER_SERVICE_URL: String = "https://chat.example/dzfront/web/home?token=YOUR_CHAT_TOKEN&showChat=true&layout=false"
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Fills a mutable copy, so the caller's map is never changed.
     */
    override fun activateCustomerService(params: Map<String, Any?>) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            JumpUtils.toActivity("lyf://phonenumberverify", Bundle().apply {
                putParcelable("GIO_DATA", GIOSourcePageInfo("客服", "", "", "APP", ""))
            })
        } else {
            val mutableMap = params.toMutableMap()
            RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi::class.java).qiyuServicePolicy("0"), object :
                RxObservableListener<BaseResponse<QIYuBeanData>>(null) {

                override fun onNext(response: BaseResponse<QIYuBeanData>?) {
                    // Only a "0" code with non-null data leads to the chat screen; any other
                    // successful response ends silently with no navigation.
                    if (response != null && response.code == "0") {
                        if (response.data != null) {
                            val uid = response.data.uid
                            mutableMap["NAME"] = GlobalUser.INSTANCE.getUserInfo().nickname
                            mutableMap["externalId"] = uid
                            mutableMap["custom_field_3"] = 9403
                            mutableMap["custom_field_8"] = "0"
                            jumpCustomerService(mutableMap)
                        }
                    }
                }

                // On a network failure the chat still opens, carrying only NAME and no externalId
                // or custom fields.
                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    mutableMap["NAME"] = GlobalUser.INSTANCE.getUserInfo().nickname
                    jumpCustomerService(mutableMap)
                }
            })

        }
    }

    fun jumpCustomerService(params: Map<String, Any?>) {
        val bundle = Bundle()
        val url = StringBuilder(CUSTOMER_SERVICE_URL)
        // The base URL already contains '?', so pairs are joined with '&'. Example: {NAME="Li
        // Lei", x=null} appends "&NAME=Li+Lei". Entries with null values are dropped, and only
        // values are encoded, not keys. An empty map leaves the URL unchanged.
        if (params.isNotEmpty()) {
            url.append(if (CUSTOMER_SERVICE_URL.contains("?")) "&" else "?")
            url.append(params.entries.mapNotNull {
                val key = it.key
                val value = it.value
                value?.let {
                    "${key}=${URLEncoder.encode(value.toString(), "UTF-8")}"
                }
            }.joinToString("&"))

        }
        // The target screen reads the finished address from the "url" key.
        bundle.putString("url", url.toString())
        JumpUtils.toActivity("lyf://customerservice", bundle)
    }


}
