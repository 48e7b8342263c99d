/*
 * Binds search-result items into two layouts chosen by each item's type, letting type-one rows
 * span the full width of a multi-column list. For each row, convert fills in the image, the names
 * and the sold count. It also fills the price pair, a horizontal list of promotion tags, an
 * add-to-cart button and an expiry countdown. The add-to-cart click first hands the item to the
 * caller's callback, then logs an analytics event through addCartGIOBean. Any exception during
 * binding is printed and stops the rest of that row's binding.
 */
package com.telrilor.cloud_store.search.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean.ItemListBean
import com.telrilor.library.commons.home4.OldPromotionAdapter
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.widget.TemporaryView

class CloudStorePromotionAdapter(
        data: List<CloudStoreSearchBean.ItemListBean>,
        //添加购物车
        private val addCar: ((ItemListBean, View) -> Unit)? = null
) : BaseMultiItemQuickAdapter<CloudStoreSearchBean.ItemListBean, BaseViewHolder>(data) {

    /**
     * Item type keys used by addItemType; each item's own type must return one of these two values
     * to get a layout.
     */
    companion object {
        const val TYPE_TWO: Int = 0

        const val TYPE_ONE: Int = 1

    }

    init {
        addItemType(TYPE_ONE, R.layout.cloud_store_promotion_item_one)
        addItemType(TYPE_TWO, R.layout.cloud_store_promotion_item_two)
    }

    /**
     * Only TYPE_ONE holders are marked full span, so they take a whole row while TYPE_TWO holders
     * share columns.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, type: Int): BaseViewHolder {
        var baseViewHolder: BaseViewHolder = super.onCreateDefViewHolder(parent, type)
        if (type == TYPE_ONE) {
            setFullSpan(baseViewHolder)
        }
        return baseViewHolder
    }

    override fun convert(holder: BaseViewHolder, item: ItemListBean?) {
        item ?: return

        try {
            val mIv = holder.getView<ImageView>(R.id.mIv)
            val temp_time = holder.getView<TemporaryView>(R.id.temp_time)
            GlideUtil.loadInputErrorImg(
                    mIv.context,
                    item.skuUrl,
                    R.drawable.cloud_search_empty_image_icon, mIv
            )

            holder.getView<TextView>(R.id.mTvTitle).text = item.channelSkuName
            holder.getView<TextView>(R.id.mTvTitle2).text = item.channelSkuAbbreviation
            // A blank or null saleNum hides the sold-count line; otherwise the count is wrapped in
            // a fixed text.
            val mTvNumber: TextView? = holder.getView<TextView>(R.id.mTvNumber)
            if (TextUtils.isEmpty(item.saleNum)) {
                mTvNumber?.visibility = View.GONE

            } else {
                mTvNumber?.visibility = View.VISIBLE

                mTvNumber?.text = "附近" + item.saleNum + "人已买"

            }

            val mTvPromotionPrice: TextView = holder.getView<TextView>(R.id.mTvPromotionPrice)
            val mTvSourcePrice: TextView = holder.getView<TextView>(R.id.mTvSourcePrice)
            // A positive promotionPrice is shown as the main price, with skuSalePrice struck
            // through beside it; for example promotion 9.9 and sale 12 show both. A null or
            // non-positive promotion price shows only skuSalePrice and hides the second view.
            if (item.promotionPrice != null && item.promotionPrice > 0.0) {
                mTvPromotionPrice.text = "¥" + StringUtils.trimPrice(item.promotionPrice)
                showOriginPrice(mTvSourcePrice, item)
            } else {
                mTvPromotionPrice.text = "¥" + StringUtils.trimPrice(item.skuSalePrice.toString())
                mTvSourcePrice.visibility = View.GONE
            }

            val mRecyclerView = holder.getView<RecyclerView>(R.id.mRecyclerView)
            val promotionInfo: List<String>? = item.promotionInfo
            if (promotionInfo != null && promotionInfo.size > 0) {
                mRecyclerView.visibility = View.VISIBLE
                // A new tag adapter and horizontal layout manager are created on every bind, so a
                // recycled row never keeps the previous item's tags.
                val adapter = OldPromotionAdapter(mContext, null)
                val layoutManager = LinearLayoutManager(mRecyclerView.context)
                layoutManager.orientation = RecyclerView.HORIZONTAL
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.adapter = adapter
                adapter.setPromotionlist(promotionInfo)
            } else {
                mRecyclerView.visibility = View.GONE
            }
            // The click captures this bind's item and image view; the analytics event is logged
            // even when no addCar callback was given.
            holder.getView<View>(R.id.mTvAddCar)
                    .setOnClickListener {
                        addCar?.invoke(item, mIv)
                        addCartGIOBean(item)
                    }


            // The countdown shows only when expirationDate is present, and it receives that value
            // as text.
            if (item.expirationDate != null) {
                temp_time.visibility = View.VISIBLE
                temp_time.setTime("${item.expirationDate}")
            } else {
                temp_time.visibility = View.GONE
            }


            val mTemporaryView: TemporaryView? =
                    holder.getView<TemporaryView>(R.id.temp_time)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Null ids and names become empty strings, while mpId and skuCode are always empty and sku_num
     * is always 1. The prices are put into the map through string templates, so a null price is
     * recorded as the text "null".
     */
    private fun addCartGIOBean(mBean: ItemListBean) {
        try {
            val map = HashMap<String, String>()
            map.put("action_type", "append_to_cart")
            map.put("skuId", mBean.channelSkuUnitId ?: "")
            map.put("smpId", mBean.smpId ?: "")
            map.put("mpId", "")
            map.put("skuCode", "")
            map.put("productName_var", mBean.channelSkuName ?: "")
            map.put("sku_num", "1")
            val promoted = mBean.promotionPrice != null && mBean.promotionPrice > 0.0
            map.put("original_price", if (promoted) "${mBean.skuSalePrice}" else "${mBean.promotionPrice}")
            map.put("current_price", if (promoted) "${mBean.promotionPrice}" else "${mBean.skuSalePrice}")
            GrowingIOUtils.growingOne("App_add_to_cart", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The struck-through original price shows only when skuSalePrice is above zero. A null item or
     * a null, zero or negative price hides the view, and so does any exception.
     */
    private fun showOriginPrice(mTvSourcePrice: TextView?, item: ItemListBean?) {
        try {
            if ((item?.skuSalePrice ?: 0.0) > 0.0) {
                mTvSourcePrice?.visibility = View.VISIBLE
                mTvSourcePrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                mTvSourcePrice?.text = "¥" + StringUtils.trimPrice(item?.skuSalePrice ?: 0.0)
            } else {
                mTvSourcePrice?.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mTvSourcePrice?.visibility = View.GONE
        }
    }
}
