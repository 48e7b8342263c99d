/*
 * Shows pop-home modules as a multi-type RecyclerView list. PopModule.getItemType picks each row's
 * view type. onCreateDefViewHolder turns that type into a holder. convert then dispatches on the
 * holder's class and passes it the matching part of HomeModuleBean. Banner holders register
 * callbacks that one shared scroll listener runs whenever the list comes to rest.
 */
package com.telrilor.home4.pop.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.home4.constant.PopHomeViewHolderType.TYPE_STORE_ADVERTISEMENT
import com.telrilor.home4.constant.PopHomeViewHolderType.TYPE_STORE_BANNER
import com.telrilor.home4.constant.PopHomeViewHolderType.TYPE_STORE_INFO
import com.telrilor.home4.constant.PopHomeViewHolderType.TYPE_STORE_JIN_GANG
import com.telrilor.home4.constant.PopHomeViewHolderType.TYPE_STORE_PROMOTION
import com.telrilor.home4.pop.viewholder.TypeStoreAdvertisementViewHolder
import com.telrilor.home4.pop.viewholder.TypeStoreBannerViewHolder
import com.telrilor.home4.pop.viewholder.TypeStoreCategorizeViewHolder
import com.telrilor.home4.pop.viewholder.TypeStoreInfoViewHolder
import com.telrilor.home4.pop.viewholder.TypeStorePromotionViewHolder
import com.telrilor.home4.viewholder.TypeDefaultViewHolder

/**
 * @desc： pop home adapter
 */
class PopHomeAdapter(data: List<PopModule>) :
    BaseMultiItemQuickAdapter<PopModule, BaseViewHolder>(data) {

    /**
     * Position of the row within data, headers excluded; onBindViewHolder writes it just before
     * convert runs, so it only holds during a bind.
     */
    private var mPosition: Int = 0

    /**
     * Callbacks run whenever the attached list stops scrolling; being a set, re-adding the same
     * function object keeps one entry.
     */
    val recyclerViewScrollCallObserver = mutableSetOf<() -> Unit>()

    /**
     * Built once and reused, so the instance removed on detach is the one added on attach.
     */
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling states are ignored; callbacks fire only once the list is
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (onScrollTrigger in recyclerViewScrollCallObserver) {
                        onScrollTrigger()
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Callbacks left from an earlier list are dropped; banner rows register again when bound.
        recyclerViewScrollCallObserver.clear()
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerViewScrollCallObserver.clear()
    }

    /**
     * Types without a case, including the -1 PopModule returns for unknown module codes, get the
     * default layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_STORE_INFO -> {
                TypeStoreInfoViewHolder(mContext, parent)
            }
            TYPE_STORE_ADVERTISEMENT -> {
                TypeStoreAdvertisementViewHolder(mContext, parent)
            }
            TYPE_STORE_PROMOTION -> {
                TypeStorePromotionViewHolder(mContext, parent)
            }
            TYPE_STORE_BANNER -> {
                TypeStoreBannerViewHolder(mContext, parent)
            }
            TYPE_STORE_JIN_GANG -> {
                TypeStoreCategorizeViewHolder(mContext, parent)
            }
            else -> {
                TypeDefaultViewHolder(
                    mContext,
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.home4_viewholder_default, parent, false)
                )
            }
        }
    }

    /**
     * A default holder matches no branch and is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: PopModule) {
        when (helper) {
            is TypeStoreInfoViewHolder -> {
                helper.bindViewHolder(item.homeModuleBean.storeInfo)
            }
            is TypeStoreAdvertisementViewHolder -> {
                helper.bindViewHolder(item.homeModuleBean.advertisement)
            }
            is TypeStorePromotionViewHolder -> {
                helper.bindViewHolder(item.homeModuleBean.promotionV4)
            }
            is TypeStoreBannerViewHolder -> {
                // The callback is added on every bind, so a recycled banner holder is called from
                // the next idle state on.
                helper.bindViewHolder(item.homeModuleBean.banner)
                //banner 自动滚动需要
                recyclerViewScrollCallObserver.add(helper.onRecyclerViewScrollEnd)
            }
            is TypeStoreCategorizeViewHolder -> {
                helper.bindViewHolder(mPosition, item.homeModuleBean.jinGang)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // With one header, adapter position 3 stores 2; it must be set before super, which calls
        // convert.
        mPosition = position - headerLayoutCount
        super.onBindViewHolder(holder, position)
    }

}
