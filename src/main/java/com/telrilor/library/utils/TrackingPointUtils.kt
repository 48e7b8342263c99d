/*
 * Sends product list-action events and general click events to GrowingIOUtils, building a fresh
 * string map of event attributes on each call. Exceptions raised while building or sending are
 * caught and printed, so they do not reach the caller.
 */
package com.telrilor.library.utils

import android.text.TextUtils

/**
 * 埋点工具类
 */
object TrackingPointUtils {

    /**
     * 商品曝光点击埋点 统一埋点方法 欠迭代(此方法不做曝光)
     * @param source_page_var 活动名称
     * @param sku_ids_var _skuid列表(英文逗号分割)
     * @param action_type_var 埋点
     * @param cms_activity_id 曝光时候使用
     */
    fun trackingMallGoodsPoint(
        source_page_var: String? = "",
        sku_ids_var: String? = "",
        action_type_var: String,
        cms_activity_id: String? = ""
    ) {
        try {
            val map: MutableMap<String, String?> = hashMapOf()
            // Source page and SKU values are stored as given, including null.
            map["source_page_var"] = source_page_var
            // Unlike the copy in GoodsExposureUtils, a null sku_ids_var is passed through as null
            // rather than as the empty string.
            map["sku_ids_var"] = sku_ids_var
            map["app_name"] = "来伊份社区购app"
            map["action_type_var"] = action_type_var

            // cms_activity_id is added only when it is non-null and non-empty; otherwise the key
            // is absent from the map.
            if (!TextUtils.isEmpty(cms_activity_id)) {
                map["cms_activity_id"] = cms_activity_id ?: ""
            }
            GrowingIOUtils.growingOne("mall_goods_list_action", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通用埋点 统一埋点方法 欠迭代
     * @param productName_var 商品名称
     * @param skuids_var 商品id
     * @param sourcePage_var 活动名称
     * @param buttonName_var 埋点
     * @param eventName 统配事件名字
     * @param linkURL 链接如果为空给空
     */
    fun trackingPoint(
        productName_var: String?, skuids_var: String?, sourcePage_var: String,
        buttonName_var: String, eventName: String? = "app_mall_pubuliu_goods_maidian", linkURL: String? = ""
    ) {
        try {
            val map: MutableMap<String, String?> = hashMapOf()
            // 商品名称
            map["productName_var"] = productName_var
            // 商品id
            map["skuids_var"] = skuids_var
            // 埋点根据标题来确定
            map["sourcePage_var"] = sourcePage_var
            // 链接如果为空给空
            map["linkURL"] = linkURL ?: ""
            //上报的按钮名称(如：点击 是会上报 将点击字段去掉)
            map["buttonName_var"] = buttonName_var
            // eventName is forwarded as given, including null when a caller passes it explicitly
            // instead of using the default.
            GrowingIOUtils.growingOne(eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
