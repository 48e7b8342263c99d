/*
 * Binds a RecyclerView list of MultiItemEntity rows into two layouts, product cards and
 * empty-category placeholders. For every row, convert compares its categoryName with the previous
 * row's to decide whether the row's sticky category header is visible, and records the outcome as
 * a tag on R.id.food_main. Product rows also fill in text, prices, image and a horizontal
 * promotion list. Their cart button calls the host-supplied onClickAddShopCart callback and then
 * reports an analytics event through flLocationClick.
 */
package com.telrilor.classification.borrowArrows.productList.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.ProductBean
import com.telrilor.library.commons.home4.OldPromotionAdapter
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.view.widget.BadgeCartView

class BorrowArrowsProductsAdapter(data: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data ?: ArrayList()) {

    /**
     * Type ids select the layout registered in init; the two sticky values are the tags written
     * onto R.id.food_main, with null reserved for the first row.
     */
    companion object {
        var TYPE_LEVEL_PRODUCT = 3
        val TYPE_LEVEL_EMPTY = 4

        val HAS_STICKY_VIEW = 1
        val NONE_STICKY_VIEW = 2
    }

    /**
     * Each type id is paired with its layout so the when branches in convert match the inflated
     * view.
     */
    init {
        addItemType(TYPE_LEVEL_PRODUCT, R.layout.bs_item_goods)
        addItemType(TYPE_LEVEL_EMPTY, R.layout.bs_empty_product_layout)
    }


    /**
     * Dispatches on the holder's view type; a null item skips the let block, so nothing is bound
     * for it.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            TYPE_LEVEL_PRODUCT -> item?.let { it ->
                val productBean = it as? ProductBean
                //吸顶 头布局
                val position = helper.bindingAdapterPosition
                // preData is the previous row, used only for the header comparison; at position 0
                // it is the row itself.
                val preData: ProductBean?
                if (position != 0) {
                    // If the previous row is not a ProductBean, as? yields null and a named row
                    // gets a header; if the lookup throws, this row's own bean is used, names
                    // match and the header is hidden.
                    preData = try {
                        data.get(position - 1) as? ProductBean
                    } catch (e: Exception) {
                        e.printStackTrace()
                        productBean
                    }
                } else {
                    preData = productBean
                }
                // Example: categories A, A, B at positions 0, 1, 2 give header shown with tag
                // null, header gone with NONE_STICKY_VIEW, header shown with HAS_STICKY_VIEW.
                if (position == 0) {
                    helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, productBean?.categoryName).setTag(R.id.food_main, null) // 第一个头布局不需要隐藏
                } else {
                    if (!TextUtils.equals(productBean?.categoryName, preData?.categoryName)) {
                        helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, productBean?.categoryName).setTag(R.id.food_main, HAS_STICKY_VIEW) //如果不相等，有吸顶
                    } else {
                        helper.setGone(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW) //如果前后相等，没有吸顶
                    }
                }
                val paint = helper.getView<TextView>(R.id.tv_old_price).getPaint()
                // Assigning flags replaces every paint flag with strike-through alone, which is
                // why anti-aliasing is switched back on next.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
                // Optional views are shown only when their value is non-null and non-empty; the
                // old price is struck through and shown only when linePrice has text.
                helper.setText(R.id.product_name, productBean?.skuName)
                        .setText(R.id.subtitle, productBean?.subtitle)
                        .setGone(R.id.subtitle, productBean?.subtitle?.isNotEmpty() == true)
                        .setText(R.id.tv_price, "¥" + productBean?.salePrice)
                        .setGone(R.id.tv_old_price, productBean?.linePrice?.isNotEmpty() == true)
                        .setText(R.id.tv_old_price, "¥" + productBean?.linePrice)
                        .setGone(R.id.rv_activity, productBean?.iconList?.isNotEmpty() == true)

                GlideUtil.load(mContext, productBean?.skuPicUrl, helper.getView<ImageView>(R.id.product_thum))

                // A fresh layout manager and promotion adapter are built on every bind, so the
                // list always shows this item's iconList.
                val rvActivity: RecyclerView = helper.getView(R.id.rv_activity)
                rvActivity.setLayoutManager(LinearLayoutManager(mContext).apply { this.orientation = LinearLayoutManager.HORIZONTAL })
                val promotionAdapter = OldPromotionAdapter(rvActivity.context, null)
                rvActivity.setAdapter(promotionAdapter)
                promotionAdapter.setPromotionlist(productBean?.iconList)
                // The row's content description is its category name, not the product name.
                helper.convertView.contentDescription = productBean?.categoryName

                val iv_addtocart = helper.getView<BadgeCartView>(R.id.iv_addtocart)
                iv_addtocart.setMPid(productBean?.smpId, 1)
                // position is captured at bind time, so the logged position is where the row was
                // when it was last bound.
                iv_addtocart?.setOnClickListener {
                    onClickAddShopCart?.invoke(productBean, helper.getView(R.id.product_thum), helper.getView(R.id.iv_addtocart))

                    flLocationClick(firstCat_var = productBean?.categoryName ?: "", sndCat_var = "", position_var = position.toString(), productId_var = productBean?.mpId ?: "", contentId_var = "", flowName_var = productBean?.skuName ?: "", buttonName_var = "加购物车")
                }
            }
            // Empty rows repeat the header logic so that a category with no products still shows
            // its header.
            TYPE_LEVEL_EMPTY -> item?.let { it ->
                val productBean = it as? ProductBean
                //吸顶 头布局
                val position = helper.bindingAdapterPosition
                val preData: ProductBean?
                if (position != 0) {
                    preData = try {
                        // Unlike the product branch this is a hard cast: a previous row that is
                        // not a ProductBean throws, the catch substitutes this row and the header
                        // is hidden.
                        data.get(position - 1) as ProductBean?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        productBean
                    }
                } else {
                    preData = productBean
                }
                if (position == 0) {
                    helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, productBean?.categoryName).setTag(R.id.food_main, null) // 第一个头布局不需要隐藏
                } else {
                    if (!TextUtils.equals(productBean?.categoryName, preData?.categoryName)) {
                        helper.setGone(R.id.stick_header, true).setText(R.id.tv_header, productBean?.categoryName).setTag(R.id.food_main, HAS_STICKY_VIEW) //如果不相等，有吸顶
                    } else {
                        helper.setGone(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW) //如果前后相等，没有吸顶
                    }
                }
                helper.convertView.contentDescription = productBean?.categoryName
            }
        }
    }

    /**
     * Receives the bean, the thumbnail view and the cart view; while it is null a cart click only
     * sends the analytics event.
     */
    var onClickAddShopCart: ((ProductBean?, View, View) -> Unit)? = null //点击加入购物车回调

    /**
     * 点击定位
     */
    private fun flLocationClick(firstCat_var: String?, sndCat_var: String?, position_var: String?, productId_var: String?, contentId_var: String?, flowName_var: String?, buttonName_var: String?) {
        // Null arguments become empty strings, and any exception from building or sending the
        // event is printed and swallowed.
        try {
            var map: HashMap<String, String> = HashMap()
            map.put("firstCat_var", firstCat_var ?: "")
            map.put("sndCat_var", sndCat_var ?: "")
            map.put("position_var", position_var ?: "")
            map.put("productId_var", productId_var ?: "")
            map.put("contentId_var", contentId_var ?: "")
            map.put("flowName_var", flowName_var ?: "")
            map.put("buttonName_var", buttonName_var ?: "")
            GrowingIOUtils.growingOne("OdinflLocationClick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
