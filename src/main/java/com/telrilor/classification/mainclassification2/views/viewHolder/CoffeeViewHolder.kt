/*
 * Binds one goods item into a list row: a name with at most one prefix tag, an optional subtitle,
 * the main image, a corner badge, the price area and up to four promotion tags in a horizontal
 * list. The bound item is kept in data, so a tap on the row can open its app link. The same tap
 * sends a click event built from the row position and the category names held by two other view
 * holders. The add-to-cart badge is hidden when the holder is created. Binding and click handling
 * both run inside runCatching, which swallows any exception.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.classification.R
import com.telrilor.classification.mainclass.viewholder.ParentCategoryViewHolder
import com.telrilor.classification.mainclass.viewholder.SelectionViewHolder
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean
import com.telrilor.library.commons.home4.OldPromotionAdapter
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.widget.BadgeCartView
import com.telrilor.library.view.widget.PriceAreaView
import java.util.ArrayList

/**
 * 咖啡Holder
 */
class CoffeeViewHolder(private val context: Context, view: View) : BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean>(view),
        View.OnClickListener {
    private val product_name = view.findViewById<TextView>(R.id.product_name)
    private val food_main = view.findViewById<LinearLayout>(R.id.food_main)
    private val product_thum = view.findViewById<ImageView>(R.id.product_thum)
    private val product_thum_tip = view.findViewById<ImageView>(R.id.product_thum_tip)
    private val subtitle = view.findViewById<TextView>(R.id.subtitle)
    private val rv_activity = view.findViewById<RecyclerView>(R.id.rv_activity)
    private val iv_addtocart = view.findViewById<BadgeCartView>(R.id.iv_addtocart)
    private val cl_price = view.findViewById<PriceAreaView>(R.id.cl_price)

    /**
     * One adapter per holder, created once in init and given a new tag list on each bind.
     */
    private val adapter: OldPromotionAdapter
    /**
     * Replaced on every bind, including with null; onClick reads it, so a tap on a row with no
     * bound item does nothing.
     */
    private var data: GoodsClassificationBean.GoodsBean? = null

    init {
        iv_addtocart.visibility = View.GONE

        food_main.setOnClickListener(this)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_activity.layoutManager = linearLayoutManager
        adapter = OldPromotionAdapter(context, null)
        rv_activity.adapter = adapter
    }

    override fun bindViewHolder(item: GoodsClassificationBean.GoodsBean?) {
        super.bindViewHolder(item)
        this.data = item
        item?.let {
            // The row is cleared first; an exception here stops binding partway, and views not
            // yet reached stay cleared.
            product_name.text = ""
            subtitle.visibility = View.GONE
            product_thum.setImageDrawable(null)
            product_thum_tip.visibility = View.GONE
            cl_price.visibility = View.INVISIBLE
            rv_activity.visibility = View.INVISIBLE
            runCatching {
                val prefixList: MutableList<String> = ArrayList()
                var cycleCardTypeIcon: String? = it.cycleCardTypeIcon
                var skuNamePrefix: String? = it.skuNamePrefix
                // The cycle card icon takes priority over the name prefix, so a bean with both
                // gets only the icon, and prefixList never holds more than one entry.
                if (!TextUtils.isEmpty(cycleCardTypeIcon)) {
                    prefixList.add(cycleCardTypeIcon!!)
                } else if (!TextUtils.isEmpty(skuNamePrefix)) {
                    prefixList.add(skuNamePrefix!!)
                }
                // The prefix is drawn ahead of channelSkuName at 16 dp, converted to pixels.
                UiUtils.getStringSpanByList(product_name.context, product_name, prefixList,
                        DensityUtils.dp2px(context, 16f), it.channelSkuName)
                if (!TextUtils.isEmpty(it.channelSkuAbbreviation)) {
                    subtitle.text = it.channelSkuAbbreviation
                    subtitle.visibility = View.VISIBLE
                } else {
                    // GONE, rather than INVISIBLE, gives up the subtitle's space in the layout.
                    subtitle.visibility = View.GONE
                }

                GlideUtil.load(context, it.skuMasterGraphUrl, product_thum)

                var productSuperscriptDTO = it.productSuperscriptDTO
                // The URL is read through the nullable DTO first, so the badge branch runs only
                // when the DTO exists and its URL is non-empty.
                var iconUrl: CharSequence? = null
                productSuperscriptDTO?.let {
                    iconUrl = productSuperscriptDTO.iconUrl
                }
                if (!iconUrl.isNullOrEmpty()) {
                    GlideUtil.load(context, it.productSuperscriptDTO.iconUrl, product_thum_tip)
                    product_thum_tip.visibility = View.VISIBLE
                } else {
                    product_thum_tip.visibility = View.GONE
                }

                // data was just set to item, so these are the bound item's vip, normal and line
                // prices plus vipPic.
                data?.let {
                    cl_price.setPrice(it.vipPrice, it.normalPrice, it.skuLinePrice, it.vipPic)
                    cl_price.visibility = View.VISIBLE
                }

                // Only promotionList is checked for null; the tags actually shown come from
                // get__promotionTagList.
                if (it.promotionList != null) {
                    val tagList = it.get__promotionTagList()
                    // At most the first four tags are shown; for example, six tags become
                    // subList(0, 4), which holds indexes 0 to 3.
                    if (tagList.size > 4) {
                        adapter.setPromotionlist(tagList.subList(0, 4))
                    } else {
                        adapter.setPromotionlist(tagList)
                    }
                    rv_activity.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the list's space, so rows with and without promotions keep
                    // the same layout.
                    rv_activity.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Uses the second-level category name as the row's accessibility text, and an empty string
     * when the bean, its category or the name is null.
     */
    override fun setContentDescription(data: GoodsClassificationBean.GoodsBean?) {
        var title = ""
        if (data?.towClassificationBean != null) {
            title = data.towClassificationBean!!.frontCategoryName ?: ""
        }
        itemView.contentDescription = title
    }

    override fun onClick(v: View) {
        runCatching {
            val sndCat_var = SelectionViewHolder.sndCat_var
            val firstCat_var = ParentCategoryViewHolder.firstCat_var
                    ?: "热销爆款"

            // adapterPosition is RecyclerView.NO_POSITION, which is -1, when the holder is not
            // bound to a position, and that value is then reported as the string "-1".
            val position = adapterPosition
            if (v === food_main) {
                // Opening the link and sending the click event are independent, and each runs only
                // when its own value, appLinkUrl or channelSkuUnitId, is non-null.
                data?.appLinkUrl?.let { url ->
                    JumpUtils.toActivity(url)
                }
                data?.channelSkuUnitId?.let {
                    // contentId is always an empty string here, and the button name is fixed to
                    // the product-detail label.
                    flLocationClick(firstCat_var, sndCat_var, position.toString(),
                            it, "", data?.channelSkuName, "商品详情")
                }
            }
        }
    }

    /**
     * Puts each argument under its own parameter name, null values included, and sends them all as
     * one flLocationClick event through the analytics helper.
     */
    private fun flLocationClick(
            firstCat_var: String?,
            sndCat_var: String?,
            position_var: String?,
            productId_var: String,
            contentId_var: String?,
            flowName_var: String?,
            buttonName_var: String?
    ) {
        val params = mutableMapOf<String, String?>()
        params.put("firstCat_var", firstCat_var)
        params.put("sndCat_var", sndCat_var)
        params.put("position_var", position_var)
        params.put("productId_var", productId_var)
        params.put("contentId_var", contentId_var)
        params.put("flowName_var", flowName_var)
        params.put("buttonName_var", buttonName_var)
        GrowingIOUtils.growingOne("flLocationClick", params)
    }

    private fun productAddCart(sourceArea_var: String?,
                               sourcePosition_var: String?,
                               sourcePositionId_var: String,
                               yqz_yn: String?,
                               yqz_id: String?,
                               goods_channel: String?,
                               skuId_var: String?, productId_var: String?,
                               productName_var: String?,
                               goodsAmount_var: String?) {

        val params = mutableMapOf<String, String?>()
        //商品加入购物车
        params["sourcePage_var"] = "分类"
        params["sourceArea_var"] = sourceArea_var
        params["sourcePosition_var"] = sourcePosition_var
        params["sourcePositionId_var"] = sourcePositionId_var
        params["yqz_yn"] = yqz_yn
        params["yqz_id"] = yqz_id
        params["goods_channel"] = goods_channel
        params["skuId_var"] = skuId_var
        params["productId_var"] = productId_var
        params["productName_var"] = productName_var
        params["goodsAmount_var"] = goodsAmount_var

        GrowingIOUtils.growingOne("productAddCart", params)
    }

}
