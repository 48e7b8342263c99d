/*
 * Describes one store home-page module, where moduleCode picks which of the optional payload
 * fields carries its content. The companion constants list the known codes. advertisement maps an
 * advertisement code to its slot, and isNotEmpty checks that the chosen payload is present.
 */
package com.telrilor.library.commons.bean.pop

data class HomeModuleBean(
        val moduleCode: String,
        val storeInfo: StoreInfo?,
        val ztoAdvertisement1: ZtoAdvertisement? = null,
        val ztoAdvertisement2: ZtoAdvertisement? = null,
        val ztoAdvertisement3: ZtoAdvertisement? = null,
        val ztoAdvertisement4: ZtoAdvertisement? = null,
        val blackVipCard: ZtoAdvertisement? = null,
        val jinGang: List<JinGang>? = null,
        val promotionV4: List<Promotion>? = null,
        val banner: List<Banner>? = null,
        val recommendTabV2: List<RecommendTab>? = null
) {
    /**
     * Each code matches the name of the property holding its payload; for example, "promotionV4"
     * pairs with promotionV4.
     */
    companion object {
        //金刚
        const val MODULE_CODE_STORE_JIN_GANG = "jinGang"
        //广告1
        const val MODULE_CODE_STORE_ADVERTISEMENT_1 = "ztoAdvertisement1"
        //广告2
        const val MODULE_CODE_STORE_ADVERTISEMENT_2 = "ztoAdvertisement2"
        //广告3
        const val MODULE_CODE_STORE_ADVERTISEMENT_3 = "ztoAdvertisement3"
        //广告4
        const val MODULE_CODE_STORE_ADVERTISEMENT_4 = "ztoAdvertisement4"
        //轮播图
        const val MODULE_CODE_STORE_BANNER = "banner"
        //促销专区
        const val MODULE_CODE_STORE_PROMOTION = "promotionV4"
        //    今日店推
        const val MODULE_CODE_STORE_RECOMMEND_TAB = "recommendTabV2"

        //门店头部 门店头像和门店名称
        const val MODULE_CODE_STORE_INFO = "storeInfo"

        //黑卡广告
        const val MODULE_CODE_STORE_BLACK_VIP_CARD = "blackVipCard"

    }

    /**
     * Any code that is not an advertisement slot, such as banner, falls back to ztoAdvertisement1,
     * so a non-null result does not prove the module is an advertisement.
     */
    val advertisement: ZtoAdvertisement?
        get() = when (moduleCode) {
            MODULE_CODE_STORE_ADVERTISEMENT_1 -> ztoAdvertisement1
            MODULE_CODE_STORE_ADVERTISEMENT_2 -> ztoAdvertisement2
            MODULE_CODE_STORE_ADVERTISEMENT_3 -> ztoAdvertisement3
            MODULE_CODE_STORE_ADVERTISEMENT_4 -> ztoAdvertisement4
            MODULE_CODE_STORE_BLACK_VIP_CARD -> blackVipCard
            else -> ztoAdvertisement1
        }

    /**
     * Only the field for moduleCode is checked, and only for null, so an empty jinGang list still
     * counts as present; an unknown code such as "video" gives false even when fields are set.
     */
    fun isNotEmpty() = when (moduleCode) {
        MODULE_CODE_STORE_INFO -> storeInfo != null
        MODULE_CODE_STORE_JIN_GANG -> jinGang != null
        MODULE_CODE_STORE_BANNER -> banner != null
        MODULE_CODE_STORE_RECOMMEND_TAB -> recommendTabV2 != null
        MODULE_CODE_STORE_PROMOTION -> promotionV4 != null
        MODULE_CODE_STORE_ADVERTISEMENT_1 -> ztoAdvertisement1 != null
        MODULE_CODE_STORE_ADVERTISEMENT_2 -> ztoAdvertisement2 != null
        MODULE_CODE_STORE_ADVERTISEMENT_3 -> ztoAdvertisement3 != null
        MODULE_CODE_STORE_ADVERTISEMENT_4 -> ztoAdvertisement4 != null
        MODULE_CODE_STORE_BLACK_VIP_CARD -> blackVipCard != null
        else -> false
    }


}
