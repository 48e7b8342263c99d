/*
 * Reports product exposure and list-action events to GrowingIOUtils. It keeps one process-wide set
 * of SKU ids, so each id is reported at most once until the set is cleared. goodsExposure both
 * checks and fills that shared set, and removeGoodMap empties it so that later calls report again.
 * trackingMallGoodsPoint sends an action event without touching the set.
 */
package com.telrilor.library.utils

import android.text.TextUtils

/**
 * 商品曝光工具类
 */
object GoodsExposureUtils {

    /**
     * Shared by every caller of this object; it only grows until removeGoodMap clears it.
     */
    val goodsMap: HashSet<String> = hashSetOf()

    /**
     * 商品曝光
     * @param page_id 页面
     */
    fun goodsExposure(skuids_var: String?="", sourcePage_var: String, eventName: String? = "app_mall_pubuliu_goods_baoguang", page_id: String? = "") {
        try {
            // A null id is keyed as the empty string, so all null-id calls share one slot and only
            // the first of them is reported.
            if (!goodsMap.contains(skuids_var ?: "")) {
                val map: MutableMap<String, String> = hashMapOf()
                // 商品组件接口返回的商品id
                map["skuids_var"] = skuids_var ?: ""
                map["sourcePage_var"] = sourcePage_var
                map["page_id"] = page_id ?: ""
                GrowingIOUtils.growingOne(eventName, map)
            }
            // Runs whether or not the event was sent; adding an id that is already present leaves
            // the set unchanged.
            addGoodMap( skuids_var?: "")
        } catch (e: Exception) {
            // Any exception from building or sending the event is printed and swallowed, so it
            // does not reach the caller.
            e.printStackTrace()
        }
    }

    /**
     * 加入商品数据
     */
    fun addGoodMap(skuIdKey: String) {
        try {
            goodsMap.add(skuIdKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除商品数据
     */
    fun removeGoodMap() {
        try {
            goodsMap.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 商品曝光点击埋点 统一埋点方法 欠迭代(此方法不做曝光)
     * @param source_page_var 活动名称
     * @param sku_ids_var _skuid列表(英文逗号分割)
     * @param action_type_var 埋点
     * @param cms_activity_id 曝光时候使用
     */
    fun trackingMallGoodsPoint(
        source_page_var: String?,
        sku_ids_var: String?,
        action_type_var: String,
        cms_activity_id: String? = ""
    ) {
        try {
            val skuIdList = arrayListOf<String>()

            val map: MutableMap<String, String?> = hashMapOf()
            map["source_page_var"] = source_page_var
            map["sku_ids_var"] = sku_ids_var ?: ""
            map["action_type_var"] = action_type_var
            map["app_name"] = "来伊份社区购app"

            // cms_activity_id is sent only when it is non-null and non-empty; otherwise the key is
            // left out of the map.
            if (!TextUtils.isEmpty(cms_activity_id)) {
                map["cms_activity_id"] = cms_activity_id ?: ""
            }
            GrowingIOUtils.growingOne("mall_goods_list_action", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
