/*
 * Binds a product list grouped by category, with two row types chosen by each entity's item type:
 * a product card and an empty placeholder. Both types compare their categoryId with the previous
 * item's to decide whether to show the sticky category header, and they record which case applied
 * in the food_main tag. Product cards also set the countdown, the package or add-to-cart button,
 * the prices, the sales volume, the name with channel icons, the subtitle with its label, and the
 * picture. Tapping add-to-cart hands the bean, view and position to onClickAddShopCart and then
 * sends two tracking events.
 */
package com.telrilor.classification.cloudstore.adapter

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrilor.classification.R
import com.telrilor.classification.cloudstore.bean.ProductBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.NumberFormatUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.widget.BadgeCartView
import com.telrilor.library.view.widget.TemporaryView
import com.qmuiteam.qmui.kotlin.onClick
import java.util.ArrayList
import java.util.HashMap

class ProductByCategoryAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    var onClickAddShopCart: ((ProductBean, View, Int) -> Unit)? = null

    /**
     * The list is cast to MutableList<MultiItemEntity>?; each addItemType pairs a type code from
     * the companion with its layout.
     */
    constructor(data: MutableList<out MultiItemEntity>?) : super(data as MutableList<MultiItemEntity>?) {

        addItemType(TYPE_LEVEL_PRODUCT, R.layout.classification_cloud_store_item_goods2)
        addItemType(TYPE_LEVEL_EMPTY, R.layout.classification_empty_product_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {

        when (helper.itemViewType) {
            TYPE_LEVEL_PRODUCT -> {
                item?.let {
                    val order: ProductBean? = item as? ProductBean
                    val preOrder: ProductBean?
                    val position = helper.bindingAdapterPosition
                    // Position 0 compares the item with itself; elsewhere the previous item is
                    // used, and a neighbour that is not a ProductBean gives null. A bad index,
                    // such as the one produced by position -1, is caught and falls back to order,
                    // which makes the row count as inside its category.
                    preOrder = try {
                        if (position == 0) order else {
                            data[position - 1] as? ProductBean
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        order
                    }

                    // The tag records which case applied: null for the first row, 1 where a new
                    // category starts, 2 inside a category. For example, ids A, A, B give a header
                    // that is shown, hidden, then shown with B's name.
                    if (position == 0) {
                        // topView only appears on the very first row, and only when
                        // childcategoryCount is above 1.
                        helper.setGone(R.id.stick_header, true)
                                .setGone(R.id.topView, order?.childcategoryCount!!>1)
                                .setText(R.id.tv_header, order?.categoryName)
                                .setTag(R.id.food_main,null)
                    } else {
                        if (!TextUtils.equals(order?.categoryId, preOrder?.categoryId)) {
                            helper.setGone(R.id.stick_header, true)
                                    .setText(R.id.tv_header, order?.categoryName)
                                    .setGone(R.id.topView, false)
                                    .setTag(R.id.food_main,1)
                        } else {
                            helper.setGone(R.id.stick_header, false)
                                    .setGone(R.id.topView, false)
                                    .setTag(R.id.food_main,2)
                        }
                    }

                    val temporaryView = helper.getView<TemporaryView>(R.id.temp_time)
                    val tv_select_specifications = helper.getView<TextView>(R.id.tv_select_specifications)
                    val iv_addtocart = helper.getView<BadgeCartView>(R.id.iv_addtocart)
                    // A non-null expirationDate shows the countdown with that time; otherwise it
                    // is hidden, so a recycled row does not keep an old one.
                    if (order?.expirationDate != null) {
                        temporaryView.visibility = View.VISIBLE
                        temporaryView.setTime(order?.expirationDate ?: "")
                    } else {
                        temporaryView.visibility = View.GONE
                    }
                    // combineType 5 marks a package, which gets the specification button instead
                    // of the cart button.
                    val isPackage = order?.combineType==5
                    if (isPackage) {
                        //套餐
                        tv_select_specifications.visibility = View.VISIBLE
                        iv_addtocart.visibility = View.GONE
                    } else {
                        tv_select_specifications.visibility = View.GONE
                        // The cart button appears only when isAddCart is 1; otherwise it is
                        // hidden.
                        if (order != null && order.isAddCart == 1) {
                            iv_addtocart.setMPid(order.smpId,1)
                            // The position passed on click is the one captured when the row was
                            // bound.
                            iv_addtocart.onClick { view ->
                                onClickAddShopCart?.invoke(order, view, position)
                                //商品列表点击商品前的加号
                                flLocationClick(order!!.categoryName?:"","", position.toString(),
                                    order!!.mpId?:"","",
                                    order!!.skuName?:"","加购物车")

                                TrackingPointUtils.trackingMallGoodsPoint("category", order.smpId?:"", "add_cart","")
                            }
                            iv_addtocart.visibility = View.VISIBLE
                        } else {
                            iv_addtocart.visibility = View.GONE
                        }
                    }
                    // This listener is set on every product row, even where the button is hidden;
                    // the onClick extension drops repeated taps that come within the 500 ms wait.
                    tv_select_specifications.onClick(500) {
                        val bundle = Bundle()
                        bundle.putString("SMPID", order?.smpId)
                        JumpUtils.toActivity("lyf://csselectspecifications", bundle)
                    }
                    // listRight only ever holds a non-empty skuNameLabel, and it decides below
                    // both whether the subtitle view shows and how its text is built.
                    val listRight: MutableList<String?> = ArrayList()
                    if (order?.skuNameLabel != null && order.skuNameLabel!!.isNotEmpty()) {
                        listRight.add(order.skuNameLabel!!)
                    }
                    val tv_old_price = helper.getView<TextView>(R.id.tv_old_price)
                    val mTextPaint = tv_old_price.paint
                    // Assigning flags replaces every paint flag with strike-through, so
                    // anti-aliasing is set again on the next line.
                    mTextPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
                    mTextPaint.isAntiAlias = true

                    // The subtitle view stays visible when there is a subtitle or a label, and the
                    // text set here is replaced below when a label exists. rv_activity is hidden
                    // on every bind, and a missing volume formats as 0.
                    helper.setText(R.id.subtitle, order?.subtitle)
                            .setGone(R.id.subtitle, order?.subtitle != null && order.subtitle!!.isNotEmpty() || listRight.isNotEmpty())
                            .setText(R.id.tv_price, "¥" + order?.salePrice)
                            .setGone(R.id.tv_old_price, order?.linePrice != null && order.linePrice!!.isNotEmpty())
                            .setText(R.id.tv_old_price, "¥" + order?.linePrice)
                            .setGone(R.id.rv_activity, false)
                            .setText(R.id.tv_sales_volume, mContext
                                    .resources.getString(com.telrilor.library.R.string.sales_volume, NumberFormatUtils.formatVolume(order?.volume?:0L))
                            )

                    val tv_product_name = helper.getView<TextView>(R.id.product_name)
                    // Channel icons are copied into a new list, which stays empty when
                    // channelIconList is null, and are passed with skuName and two dp sizes
                    // converted to pixels.
                    val list_left: MutableList<String?> = ArrayList()
                    if(order?.channelIconList!=null){
                        list_left.addAll(order?.channelIconList!!)
                    }

                    UiUtils.getStringSpanByList(tv_product_name.context, tv_product_name, list_left,
                            DensityUtils.dp2px(tv_product_name.context, 16f),
                            DensityUtils.dp2px(tv_product_name.context, 4f), order?.skuName)

                    val header_desc = helper.getView<TextView>(R.id.subtitle)

                    // With a label, the subtitle view is rebuilt from the label spans plus the
                    // subtitle, or from the label alone with zero spacing when the subtitle is
                    // empty; without a label it shows the plain subtitle.
                    if (listRight.isNotEmpty()) {
                        if (!TextUtils.isEmpty(order?.subtitle)) {
                            UiUtils.getStringSpanTextByList(header_desc.context, header_desc,
                                    listRight,
                                    DensityUtils.dp2px(header_desc.context, 10f),
                                    DensityUtils.dp2px(header_desc.context, 6f),
                                    order?.subtitle)
                        } else {
                            UiUtils.getStringSpanTextByList(header_desc.context, header_desc,
                                    listRight,
                                    DensityUtils.dp2px(header_desc.context, 10f),
                                    DensityUtils.dp2px(header_desc.context, 0f), "")
                        }
                    } else {
                        header_desc.text = order?.subtitle
                    }

                    GlideUtil.load (mContext, order?.skuPicUrl, helper.getView(R.id.product_thum))

                    // The row's root view carries its categoryId as its content description, on
                    // both row types.
                    helper.convertView.contentDescription = order?.categoryId
                }
            }
            // Placeholder rows run the same header logic except that topView is never shown. Here
            // a previous item that is not a ProductBean throws on the cast, which is caught and
            // falls back to order.
            TYPE_LEVEL_EMPTY -> {
                item?.let {
                    val order: ProductBean? = item as? ProductBean
                    val preOrder: ProductBean?
                    val position = helper.bindingAdapterPosition
                    preOrder = try {
                        if (position == 0) order else {
                            data[position - 1] as ProductBean?
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        order
                    }

                    if (position == 0) {
                        helper.setGone(R.id.stick_header, true)
                                .setGone(R.id.topView, false)
                                .setText(R.id.tv_header, order?.categoryName)
                                .setTag(R.id.food_main,null)
                    } else {
                        if (!TextUtils.equals(order?.categoryId, preOrder?.categoryId)) {
                            helper.setGone(R.id.stick_header, true)
                                    .setGone(R.id.topView, false)
                                    .setText(R.id.tv_header, order?.categoryName)
                                    .setTag(R.id.food_main,1)
                        } else {
                            helper.setGone(R.id.stick_header, false)
                                    .setGone(R.id.topView, false)
                                    .setTag(R.id.food_main,2)
                        }
                    }

                    helper.convertView.contentDescription = order?.categoryId
                }
            }

        }
    }

    /**
     * 单品位置点击埋点
     */
    private fun flLocationClick(firstCat_var:String,sndCat_var:String,position_var:String,productId_var:String,contentId_var:String,
                                flowName_var:String,buttonName_var:String) {

        // The values are sent under fixed keys as the OdinflLocationClick event; any exception is
        // printed and dropped, so tracking never interrupts the click.
        try {

            val args: HashMap<String, String> = HashMap()
            args["firstCat_var"] = firstCat_var
            args["sndCat_var"] = sndCat_var
            args["position_var"] = position_var
            args["productId_var"] = productId_var
            args["contentId_var"] = contentId_var
            args["flowName_var"] = flowName_var
            args["buttonName_var"] = buttonName_var

            GrowingIOUtils.growingOne("OdinflLocationClick", args)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    companion object {

        const val HAS_STICKY_VIEW = 0x00000001
        /**
         * NONE_STICKY_VIEW is 1 shifted left once, so 2, a separate bit from HAS_STICKY_VIEW.
         */
        const val NONE_STICKY_VIEW = HAS_STICKY_VIEW shl 1

        /**
         * These codes must match the itemType values the entities report, because convert binds
         * only these two.
         */
        const val TYPE_LEVEL_PRODUCT = 3
        const val TYPE_LEVEL_EMPTY = 4
    }
}
