/*
 * Wraps a list of module entries and picks at most one entry per module kind, returning them in a
 * fixed display order.
 */
package com.telrilor.library.commons.bean.pop

data class PopHomeBean(val dataList: List<HomeModuleBean>) {

    /**
     * Each kind uses lastOrNull, so when several entries carry that field, the later one wins, and
     * a kind with none is skipped. Example: [banner A, jinGang B, banner C] yields [B, C]. An
     * entry with several non-null fields is added once per kind.
     */
    fun showList(): MutableList<HomeModuleBean> {
        val homeList = mutableListOf<HomeModuleBean>()
        dataList.lastOrNull { it.blackVipCard != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.ztoAdvertisement1 != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.jinGang != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.ztoAdvertisement2 != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.promotionV4 != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.ztoAdvertisement3 != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.ztoAdvertisement4 != null }?.let { homeList.add(it) }
        dataList.lastOrNull { it.banner != null }?.let { homeList.add(it) }
        return homeList
    }

}
