/*
 * Wraps one HomeModuleBean and maps its moduleCode string to a PopHomeViewHolderType id, so the
 * multi-type adapter can pick a row layout for it.
 */
package com.telrilor.home4.pop.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrilor.home4.constant.PopHomeViewHolderType
import com.telrilor.library.commons.bean.pop.HomeModuleBean

class PopModule(val homeModuleBean: HomeModuleBean) : MultiItemEntity {

    override fun getItemType(): Int {
        // Several codes share the advertisement type; any unlisted code yields -1, which the
        // adapter shows with its default layout.
        return when (homeModuleBean.moduleCode) {
            "storeInfo" -> {//店铺信息区
                PopHomeViewHolderType.TYPE_STORE_INFO
            }
            "blackVipCard", "ztoAdvertisement1" -> { //广告区
                PopHomeViewHolderType.TYPE_STORE_ADVERTISEMENT
            }
            "promotionV4" -> {//促销区
                PopHomeViewHolderType.TYPE_STORE_PROMOTION
            }
            "banner" -> {//Banner区
                PopHomeViewHolderType.TYPE_STORE_BANNER
            }
            "ztoAdvertisement2", "ztoAdvertisement3", "ztoAdvertisement4" -> { //广告区
                PopHomeViewHolderType.TYPE_STORE_ADVERTISEMENT
            }
            "jinGang" -> {//分类区
                PopHomeViewHolderType.TYPE_STORE_JIN_GANG
            }
            else -> {
                -1
            }
        }
    }
}
