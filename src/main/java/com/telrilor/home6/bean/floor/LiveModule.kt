/*
 * Holds the nullable fields of a live-room floor and turns the viewer count into display text. The
 * replay text is the same viewer-count text with a prefix added.
 */
package com.telrilor.home6.bean.floor

import java.util.Locale

/**
 * describe: 直播间模块
 */
class LiveModule(
    /**
     * 直播间/商品图
     */
    val rightIcon: String? = null,
    /**
     * 直播地址
     */
    val pullAddress: String? = null,
    /**
     * 直播间名称
     */
    val liveName: String? = null,
    /**
     * 观看人数
     */
    val videoNum: Int? = null,
    /**
     * 直播间标题
     */
    val title: String? = null,
    /**
     * 价格背景图
     */
    val priceBg: String? = null,
    /**
     * 跳转链接
     */
    val linkUrl: String? = null,
    /**
     * 直播间图标
     */
    val liveIcon: String? = null,
    /**
     * 直播间号
     */
    val liveNumber: String? = null,
    /**
     * 直播间状态
     */
    val liveStatus: Int? = null,
    /**
     * 直播商品列表
     */
    val productList: List<LiveProductList>? = null,

    /**
     * 方形封面
     */
    val squareCover: String? = null,

    /**
     *海报图
     */
    val image: String? = null,
    /**
     * 路由地址
     */
    val route: String? = null,
) {

    /**
     * 格式化观看人数为显示文案（例：1200人观看、1.5万人观看）
     */
    fun formatWatchCount(): String {
        // A null videoNum counts as 0, so the result is then "0人观看".
        val count = videoNum ?: 0
        // Counts of 10000 or more are shown in 万. For example, 20000 gives 2.0, which is whole, so
        // the result is "2万人观看".
        return if (count >= 10000) {
            // 大于等于一万，转换为万为单位
            val wan = count / 10000.0
            // 如果是整数则不显示小数，否则最多显示两位小数并去掉末尾的0
            if (wan == wan.toLong().toDouble()) {
                "${wan.toLong()}万人观看"
            } else {
                // Trimming zeros and then the dot handles rounding. 15000 gives "1.50", which
                // becomes "1.5". 19999 gives "2.00", which becomes "2." and then "2".
                val formatted = String.format(Locale.ROOT, "%.2f", wan)
                    .trimEnd('0')
                    .trimEnd('.')
                "${formatted}万人观看"
            }
        } else {
            "${count}人观看"
        }
    }

    /**
     * 格式化回放观看人数为显示文案（例：回放1200人观看、回放1.5万人观看）
     */
    fun formatReplayWatchCount(): String {
        // Any change to the count format applies to replay text as well.
        return "回放${formatWatchCount()}"
    }
}
