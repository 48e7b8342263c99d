/*
 * Builds string-keyed attribute maps for home-page tracking events and hands each map, with an
 * event name, to GrowingIOUtils.growingOne. Null arguments become empty strings, so every key is
 * sent on every event; campaignName_var is the one exception and is left out when null. The first
 * two methods catch any Exception and print its stack trace. The last two have no such guard, so a
 * failure in getPreviousPageId or growingOne reaches their caller.
 */
package com.telrilor.home6.utils

import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.utils.GrowingIOUtils

/**
 * Description: 首页GIO埋点
 */
object HomeGIOUtils {

    /**
     * 首页曝光提交
     */
    @JvmStatic
    fun addHomePageShowPoint(
        gioSourceCode: String? = null
    ) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["pageName_var"] = "新鲜零食"
            // A null source code is sent as an empty string, so the key is always present in the
            // event.
            map["gioSourceCode_var"] = gioSourceCode?:""
            GrowingIOUtils.growingOne("hpPageView", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 首页金刚区活动点击
     */
    @JvmStatic
    fun addHomePageMainClickPoint(
        eventName: String,
        position_var: String?,
        flowName_var: String?,
        pageId_var: String?,
        campaignName_var: String?
    ) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["flowArea_var"] = "APP首页业务金刚区Icon"
            // The previous page id is read at call time, not cached. The key contains a space and
            // must match the tracking schema exactly as written.
            map["pre Tracking_var"] = getPreviousPageId()
            map["position_var"] = position_var ?: ""
            map["flowName_var"] = flowName_var ?: ""
            // This is the only attribute dropped instead of blanked when null, so events without a
            // campaign carry no campaignName_var key at all.
            if (campaignName_var != null){
                map["campaignName_var"] = campaignName_var
            }
            map["pageId_var"] = pageId_var ?: ""
            // This area has no product, so the key is always sent empty to keep the attribute set
            // uniform.
            map["productId_var"] = ""
            GrowingIOUtils.growingOne(eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 首页四宫格功能位点击
     */
    @JvmStatic
    fun gioFunctionEntranceClick(
        pageId_var: String?,
        flowName_var: String?,
        position_var: String?,
        productId_var: String?
    ) {
        // Unlike the two methods above there is no try/catch, so exceptions propagate to the
        // caller.
        val map: MutableMap<String, String> = HashMap()
        map["flowArea_var"] = "APP首页四宫格资源位"
        map["pre Tracking_var"] = getPreviousPageId()
        map["position_var"] = position_var ?: ""
        map["flowName_var"] = flowName_var ?: ""
        map["pageId_var"] = pageId_var ?: ""
        map["productId_var"] = productId_var ?: ""
        GrowingIOUtils.growingOne("APPSYsigonggeziy", map)
    }

    /**
     * 首页四宫格轮播Banner
     */
    @JvmStatic
    fun gioCategorizeClick(
        position_var: String?,
        pageId_var: String?,
        flowName_var: String?
    ) {
        val map: MutableMap<String, String> = HashMap()
        map["flowArea_var"] = "APP首页四宫格轮播Banner"
        map["pre Tracking_var"] = getPreviousPageId()
        map["position_var"] = position_var ?: ""
        map["flowName_var"] = flowName_var ?: ""
        map["pageId_var"] = pageId_var ?: ""
        map["productId_var"] = ""
        // The event name is fixed here, whereas addHomePageMainClickPoint takes it from the
        // caller.
        GrowingIOUtils.growingOne("APPSYfenleiruk", map)
    }
}
