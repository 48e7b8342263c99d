/*
 * Renders the cloud-store shopping cart as one RecyclerView of mixed rows, each keyed by the
 * integer item type that ShopData reports. The row kinds are store or overseas headers, promotion
 * headers, swipeable product lines, gift lines, gift separators, an invalid-product block and an
 * empty-cart row. onCreateDefViewHolder picks a layout and holder class per type, and convert
 * sends each bind to one ITEM_ binder for that type. Binders only fill views and wire listeners:
 * every user action (select, delete, quantity change, gift choice, clearing invalid items, opening
 * details) is handed to the CloudStoreShopcartInterface stored on the adapter, and most also send
 * an analytics event through GrowingIOUtils. The expanded state of the invalid block is written
 * onto the ShopData itself, so it survives view recycling, while select icons are read at bind
 * time and the interface only when a listener fires.
 */
package com.telrilor.shopcart.cloudstore.adapter

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.recycleviewutils.CloudStoreRecyclerViewDragHolder
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.dialog.CustomDialog
import com.telrilor.shopcart.R
import com.telrilor.shopcart.adapter.LyfShopCartFailProductAdapter
import com.telrilor.shopcart.beans.ShopCartConstants
import com.telrilor.shopcart.beans.ShopData
import com.telrilor.shopcart.holder.BottomRoundBgViewHolder
import com.telrilor.shopcart.holder.CartGiftSplitLineViewHolder
import com.telrilor.shopcart.holder.CloudStoreCartGiftViewHolder
import com.telrilor.shopcart.holder.CloudStoreEmptyCartViewHolder
import com.telrilor.shopcart.holder.CloudStoreInvalidProductViewHolder
import com.telrilor.shopcart.holder.CloudStoreLineHolder
import com.telrilor.shopcart.holder.CloudStoreMerchantViewHolder
import com.telrilor.shopcart.holder.CloudStoreProductView
import com.telrilor.shopcart.holder.CloudStorePromationViewHoder
import com.telrilor.shopcart.holder.CloudStoreRecommendViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import java.util.Locale

/**
 * The data list may be null; BaseMultiItemQuickAdapter then works with an empty list of its own.
 */
class CloudStoreShopCartAdapter(data: List<ShopData>?) :
    BaseMultiItemQuickAdapter<ShopData, BaseViewHolder>(data) {
    companion object {
        /**
         * Upper bound for the plus button: adding is allowed only while the shown count is below
         * both stock and this value, so with stock 80 a line stops at 50.
         */
        private const val MAX_EDIT_NUMBER = 50
    }

    /**
     * Receiver for every user action on the rows. All calls go through a safe call, so while it is
     * null taps still change local views and send analytics but reach nothing else.
     */
    var storeShopCarInterface: CloudStoreShopcartInterface? = null
    /**
     * Drawable for a checked product or a fully checked header. It is replaced together with
     * selectIconFalse via setSelectIcon and read at bind time, so a change shows only on the next
     * rebind.
     */
    var selectIconTrue = R.drawable.lib_new_common_selected_true
    var selectIconFalse = R.drawable.lib_new_common_selected_false
    var priceColor = 0
    /**
     * Store name shown only by the empty-cart row (type 99); null leaves that text empty.
     */
    private var shopName: String? = null
    /**
     * When true, header rows hide the right arrow and install no store-selection tap, and the
     * empty-cart row hides its store line completely. It can be set only through the secondary
     * constructor.
     */
    private var isFromBorrowArrows = false


    /**
     * Secondary constructor for the borrowed-arrow mode; it chains to the primary one first, so
     * the list is in place before the flag is set.
     */
    constructor(data: List<ShopData>?, isFromBorrowArrows: Boolean) : this(data) {
        this.isFromBorrowArrows = isFromBorrowArrows
    }

    fun setShopName(shopName: String?) {
        this.shopName = shopName
    }

    fun setShopcartInterface(mShopcartInter: CloudStoreShopcartInterface?) {
        storeShopCarInterface = mShopcartInter
    }

    /**
     * Maps a view type to a freshly inflated holder. -1 and 0 share the store header layout; 99 is
     * the empty cart, 3 a gift line, 7 a rounded bottom cap, 6 a recommendation row, 1 a promotion
     * header, 2 a swipeable product, 9 a gift separator and 4 the invalid-product block. Any other
     * type becomes a plain line row. Types 6, 7 and the fallback have no case in convert, so they
     * show their layouts exactly as inflated.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            ShopCartConstants.ITEM_MERCHANT, ShopCartConstants.ITEM_OVERSEAS -> return CloudStoreMerchantViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_cs_item_merchant, parent, false)
            )
            ShopCartConstants.ITEM_NULDATA -> return CloudStoreEmptyCartViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_cloud_store_item_shopcart_noproduct, parent, false)
            )
            ShopCartConstants.ITEM_GIF_PRODUCT -> return CloudStoreCartGiftViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_shopcart_gif, parent, false)
            )
            ShopCartConstants.ITEM_BOTTOM_ROUND_BG -> return BottomRoundBgViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.lib_item_bottom_round_bg, parent, false)
            )
            ShopCartConstants.ITEM_TITLE_RECOMMEND -> return CloudStoreRecommendViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_lyfshopcart_recommendstr, parent, false)
            )
            ShopCartConstants.ITEM_PROMOTION -> return CloudStorePromationViewHoder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_promation, parent, false)
            )
            // Product rows are built from two views inflated without a parent, so their layout
            // params are set by hand: a fixed 62 dp left part and a full-size right part.
            // CloudStoreProductView combines the two into one drag holder.
            ShopCartConstants.ITEM_PRODUCT -> {
                val viewLeft = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shopcart_item_recyclerview, null)
                viewLeft.layoutParams =
                    ViewGroup.LayoutParams(DensityUtils.dip2px(mContext, 62f), ViewGroup.LayoutParams.MATCH_PARENT)
                val viewRight = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shopcart_item_lyfshopcart_product, null)
                viewRight.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val viewHolder = CloudStoreProductView(mContext, viewLeft, viewRight, 2)
                // The drag holder returned here is what RecyclerView keeps. ITEM_PRODUCT later
                // recovers the CloudStoreProductView from it through
                // CloudStoreRecyclerViewDragHolder.getHolder, so these two steps must stay paired.
                return viewHolder.getDragViewHolder() as BaseViewHolder
            }
            ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE -> return CartGiftSplitLineViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_shopcart_gif_split_line, parent, false)
            )
            ShopCartConstants.ITEM_FAILE_PRODUCT -> return CloudStoreInvalidProductViewHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_failproduct, parent, false)
            )
            else -> return CloudStoreLineHolder(
                LayoutInflater.from(
                    mContext
                ).inflate(R.layout.shopcart_item_line_layout, parent, false)
            )
        }
    }

    /**
     * Dispatches on the holder's view type and casts to the holder class that
     * onCreateDefViewHolder created for that type. Changing one mapping without the other fails
     * with a ClassCastException here. The adapter position is read once per bind and captured by
     * the click listeners, so they keep that value until the row is bound again.
     */
    override fun convert(viewHolder: BaseViewHolder, data: ShopData?) {
        if (data == null)
            return
        val postion = viewHolder.adapterPosition
        when (viewHolder.itemViewType) {
            ShopCartConstants.ITEM_MERCHANT -> ITEM_MERCHANT(viewHolder as CloudStoreMerchantViewHolder, data)
            ShopCartConstants.ITEM_OVERSEAS -> ITEM_OVERSEAS(viewHolder as CloudStoreMerchantViewHolder, data)
            ShopCartConstants.ITEM_PROMOTION -> ITEM_PROMOTION(viewHolder as CloudStorePromationViewHoder, data, postion)
            ShopCartConstants.ITEM_PRODUCT -> ITEM_PRODUCT(viewHolder, data, postion)
            ShopCartConstants.ITEM_GIF_PRODUCT -> ITEM_GIF_PRODUCT(viewHolder as CloudStoreCartGiftViewHolder, data, postion)
            ShopCartConstants.ITEM_FAILE_PRODUCT -> ITEM_FAILE_PRODUCT(viewHolder as CloudStoreInvalidProductViewHolder, data)
            ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE -> ITEM_GIF_PRODUCT_SPLIT_VIEW(viewHolder as CartGiftSplitLineViewHolder, data, postion)
            ShopCartConstants.ITEM_NULDATA -> ITEM_NULDATA(viewHolder as CloudStoreEmptyCartViewHolder, data)
        }


    }


    /**
     * Only styles the separator view with a fixed grey and a 1 dp thickness; the data and the
     * position are not read.
     */
    private fun ITEM_GIF_PRODUCT_SPLIT_VIEW(viewHolder: CartGiftSplitLineViewHolder, data: ShopData, postion: Int) {
        try {
            viewHolder.mImaginaryLineView.setLineAttribute(
                Color.parseColor("#E3E3E3"),
                DensityUtils.dip2px(mContext,1f),
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Empty-cart row: the go-shopping button opens the category page and passes the button text
     * and a fixed source label as a parcelable under the GIO_DATA key.
     */
    private fun ITEM_NULDATA(viewHolder: CloudStoreEmptyCartViewHolder, data: ShopData) {
        try {
            viewHolder.txt_goshopp.setOnClickListener {
                val bundle = Bundle()
                val giosPageInfo = GIOSourcePageInfo()
                giosPageInfo.buttonName = viewHolder.txt_goshopp.text.toString()
                giosPageInfo.pageType = "APP"
                giosPageInfo.sourcePage = "外卖购物车"
                bundle.putParcelable("GIO_DATA", giosPageInfo)
                JumpUtils.toActivity("lyf://cscategory", bundle)
            }
            // In normal mode the store line is shown with its arrow and opens the store selector.
            // In borrowed-arrow mode the whole line is hidden, so the arrow's own state does not
            // matter.
            if (!isFromBorrowArrows) {
                viewHolder.iv_right.visibility = View.VISIBLE
                viewHolder.linear_merchant.setOnClickListener {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
                viewHolder.linear_merchant.visibility = View.VISIBLE
            } else {
                viewHolder.linear_merchant.visibility = View.GONE
            }
            viewHolder.tv_stro_name.text = shopName


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Invalid-product block. Arrow rotation and list visibility are restored from
     * data.isShowFailProduct with a zero-length animation, so a recycled view matches the stored
     * state at once. A new list adapter over the failed products is created on every bind.
     */
    private fun ITEM_FAILE_PRODUCT(viewHolder: CloudStoreInvalidProductViewHolder, data: ShopData) {
        try {
            if (data.isShowFailProduct) {
                viewHolder.mIvShowFailProduct.animate().rotation(-180f).setDuration(0).start()
                viewHolder.mFailProductsRv.visibility = View.VISIBLE
            } else {
                viewHolder.mIvShowFailProduct.animate().rotation(0f).setDuration(0).start()
                viewHolder.mFailProductsRv.visibility = View.GONE
            }
            val failProductAdapter = LyfShopCartFailProductAdapter(data.getFailureProducts())
            viewHolder.mFailProductsRv.layoutManager = LinearLayoutManager(viewHolder.itemView.context)
            viewHolder.mFailProductsRv.adapter = failProductAdapter

            // The arrow and the text toggle the same expanded state, so a tap on either has the
            // same effect.
            viewHolder.mIvShowFailProduct.setOnClickListener { v: View ->
                showFailProduct(
                    viewHolder,
                    data,
                    v
                )
            }
            viewHolder.mTvShowFailProduct.setOnClickListener { v: View ->
                showFailProduct(
                    viewHolder,
                    data,
                    v
                )
            }
            // Clearing is left entirely to the interface; this row changes nothing locally.
            viewHolder.mClearFailProduct.setOnClickListener {
                storeShopCarInterface?.clearFailProduct()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flips data.isShowFailProduct and animates the arrow to match. Going from collapsed to
     * expanded rotates it to -180 degrees and shows the list; the reverse rotates it back to 0 and
     * hides the list. Writing the flag onto the data item is what lets ITEM_FAILE_PRODUCT restore
     * the same state after recycling.
     */
    private fun showFailProduct(viewHolder: CloudStoreInvalidProductViewHolder, data: ShopData, v: View) {
        try {
            if (!data.isShowFailProduct) {
                data.isShowFailProduct = true
                startShowFailProductAnim(viewHolder, -180)
                viewHolder.mFailProductsRv.visibility = View.VISIBLE
            } else {
                data.isShowFailProduct = false
                startShowFailProductAnim(viewHolder, 0)
                viewHolder.mFailProductsRv.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rotates the arrow to an absolute angle over 200 ms, so repeated taps always end at the
     * target angle instead of adding up.
     */
    private fun startShowFailProductAnim(viewHolder: CloudStoreInvalidProductViewHolder, route: Int) {
        viewHolder.mIvShowFailProduct.animate().rotation(route.toFloat()).setDuration(200).start()
    }

    /**
     * Overseas header: shows the overseas name in the title colour on a white background, plus a
     * select-all icon whose state comes from getSelectAll.
     */
    private fun ITEM_OVERSEAS(viewHolder: CloudStoreMerchantViewHolder, data: ShopData) {
        try {
            viewHolder.linear_merchant.visibility = View.VISIBLE
            viewHolder.tv_stro_name.text = data.overseas.getOverseaName()
            viewHolder.tv_stro_name.setTextColor(mContext.resources.getColor(R.color.main_title_color))
            viewHolder.linear_merchant.setBackgroundResource(R.color.tint_white_background)

            if (!isFromBorrowArrows) {
                viewHolder.iv_right.visibility = View.VISIBLE
                viewHolder.linear_merchant.setOnClickListener {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            } else {
                viewHolder.iv_right.visibility = View.GONE
            }

            // The tag records what a tap should do. It is 0 when every product is checked, so a
            // tap unchecks all, and 1 otherwise, so a tap checks all; the listener reads it back
            // as tag == 1.
            if (getSelectAll(data)) {
                viewHolder.img_seleect_all.tag = 0
                viewHolder.img_seleect_all.setImageResource(selectIconTrue)
            } else {
                viewHolder.img_seleect_all.tag = 1
                viewHolder.img_seleect_all.setImageResource(selectIconFalse)
            }
            // Collects every product's smpId together with a parallel list of cart line marks. A
            // missing mark becomes an empty string, so both lists keep the same length and index i
            // refers to the same product in each. For example, two products with marks "m1" and
            // null give marks ["m1", ""]. With no products, nothing is sent.
            viewHolder.img_seleect_all.setOnClickListener { view ->
                val tag = view.tag as Int
                val skuIdList = ArrayList<String>()
                val markList = ArrayList<String>()
                val progroup = data.overseas.getProductGroups()
                for (progBean in progroup) {
                    val products = progBean.getProductList()
                    for (prodBean in products) {
                        skuIdList.add(prodBean.smpId)
                        if (!TextUtils.isEmpty(prodBean.cartLineMark)) {
                            markList.add(prodBean.cartLineMark)
                        } else {
                            markList.add("")
                        }
                    }
                }
                if (skuIdList.size > 0) {
                    storeShopCarInterface?.checkedAll(skuIdList, markList, tag == 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Store header for a merchant. It follows the same select-all tag contract as ITEM_OVERSEAS,
     * but the checked state comes from getSelectAllForMerchant, which leaves disabled products
     * out. Null groups or product lists are skipped while ids are collected.
     */
    private fun ITEM_MERCHANT(viewHolder: CloudStoreMerchantViewHolder, data: ShopData) {
        try {
            viewHolder.linear_merchant.visibility = View.VISIBLE
            viewHolder.tv_stro_name.text = data.merchantList.getMerchantName()
            viewHolder.tv_stro_name.setTextColor(mContext.resources.getColor(R.color.main_title_color))

            if (!isFromBorrowArrows) {
                viewHolder.iv_right.visibility = View.VISIBLE
                viewHolder.linear_merchant.setOnClickListener {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            } else {
                viewHolder.iv_right.visibility = View.GONE
            }

            if (getSelectAllForMerchant(data.merchantList.getProductGroups())) {
                viewHolder.img_seleect_all.tag = 0
                viewHolder.img_seleect_all.setImageResource(selectIconTrue)
            } else {
                viewHolder.img_seleect_all.tag = 1
                viewHolder.img_seleect_all.setImageResource(selectIconFalse)
            }
            // The ids sent here include disabled products; only the icon state leaves them out.
            viewHolder.img_seleect_all.setOnClickListener { view ->
                val tag = view.tag as Int
                val skuIdList = ArrayList<String>()
                val markList = ArrayList<String>()

                val progroup = data.merchantList.getProductGroups()
                if (progroup != null && progroup.size > 0) {
                    for (progBean in progroup) {
                        val products = progBean.getProductList()
                        if (products != null && products.size > 0) {
                            for (prodBean in products) {
                                skuIdList.add(prodBean.smpId)
                                if (!TextUtils.isEmpty(prodBean.cartLineMark)) {
                                    markList.add(prodBean.cartLineMark)
                                } else {
                                    markList.add("")
                                }
                            }
                        }
                    }
                }
                if (skuIdList.size > 0) {
                    storeShopCarInterface?.checkedAll(skuIdList, markList, tag == 1)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Promotion header. It sets 12 dp side margins and a top gap that depends on the row above,
     * shows the reach-condition link and the gift or redemption link, and loads the promotion
     * icon.
     */
    private fun ITEM_PROMOTION(viewHolder: CloudStorePromationViewHoder, data: ShopData, postion: Int) {
        try {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            //上一条不是店铺行时增加顶部间距
            if (postion > 0) {
                // There is no top gap for the first row or for a row directly under a store or
                // overseas header (types -1 and 0). Otherwise a top margin of 20 separates it from
                // the previous group; that 20 is raw pixels, while the side margins are converted
                // from dp.
                if (getItemViewType(postion - 1) == ShopCartConstants.ITEM_OVERSEAS || getItemViewType(
                        postion - 1
                    ) == ShopCartConstants.ITEM_MERCHANT
                ) {
                    layoutParams.setMargins(
                        DensityUtils.dp2px(mContext, 12f), 0,
                        DensityUtils.dp2px(mContext, 12f), 0
                    )
                } else {
                    layoutParams.setMargins(
                        DensityUtils.dp2px(mContext, 12f), 20,
                        DensityUtils.dp2px(mContext, 12f), 0
                    )
                }
            } else {
                layoutParams.setMargins(
                    DensityUtils.dp2px(mContext, 12f), 0,
                    DensityUtils.dp2px(mContext, 12f), 0
                )
            }
            viewHolder.linear_promation.layoutParams = layoutParams

            // A condition flag of 0 shows the link and its arrow, and a tap passes the promotion
            // id as a string to toPassable. Any other value hides both.
            if (data.promotion.getIsReachCondition() == 0) {
                viewHolder.tv_to_passable.visibility = View.VISIBLE
                viewHolder.mIvToPassable.visibility = View.VISIBLE
                viewHolder.tv_to_passable.setOnClickListener {
                    try {
                        storeShopCarInterface?.toPassable("" + data.promotion.getPromotionId())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                viewHolder.mIvToPassable.visibility = View.GONE
                viewHolder.tv_to_passable.visibility = View.GONE
            }
            viewHolder.tv_promation_name.text = data.promotion.getDisplayName()
            GlideUtil.load(mContext, data.promotion.getPromIconUrl(), viewHolder.img_promation_pic)
            viewHolder.linear_promation.isClickable = false
            // Reads the row again through getItem for the gift part. If that returns null, binding
            // stops after the name and the icon.
            val item = getItem(postion) ?: return

            // isFlag chooses between two label sets and two changeGif modes. When it is set, the
            // link reads "choose" plus gift or redemption, the tag is true and a tap passes true.
            // When it is not set, the show-gift or show-redemption text is used, the tag is false
            // and a tap passes false. In both cases the link appears only when the first gift
            // entry allows at least one selection, and only for promotion types 1005/1006 (gift
            // wording) or 1018/1019 (redemption wording).
            if (item.promotion != null && item.promotion.isFlag) {
                if (item.giftProductList == null || item.giftProductList.size <= 0 || item.giftProductList[0].canSelectedGiftsNum <= 0) {
                    viewHolder.tv_showgift.visibility = View.GONE
                    viewHolder.mIvToShowGift.visibility = View.GONE
                    viewHolder.tv_showgift.isClickable = false
                } else {
                    viewHolder.tv_showgift.visibility = View.VISIBLE
                    viewHolder.mIvToShowGift.visibility = View.VISIBLE
                    if (item.promotion.promotionType == 1005 || item.promotion.promotionType == 1006) {
                        viewHolder.tv_showgift.text = mContext.getString(R.string.choose) + mContext.getString(R.string.gift)
                    } else if (item.promotion.promotionType == 1018 || item.promotion.promotionType == 1019) {
                        viewHolder.tv_showgift.text = mContext.getString(R.string.choose) + mContext.getString(R.string.redemption)
                    } else {
                        viewHolder.tv_showgift.visibility = View.GONE
                        viewHolder.mIvToShowGift.visibility = View.GONE
                    }
                    viewHolder.tv_showgift.tag = true
                    viewHolder.tv_showgift.isClickable = true
                }

                // runCatching swallows anything thrown by the callback, and an empty gift list
                // sends nothing, so the tap may have no visible effect.
                viewHolder.tv_showgift.setOnClickListener {
                    kotlin.runCatching {
                        if (!item.giftProductList.isNullOrEmpty()) {
                            storeShopCarInterface?.changeGif(item.promotion, item.giftProductList[0], true)
                        }
                    }
                }
            } else {
                if (item.giftProductList == null || item.giftProductList.isEmpty() ||
                    item.giftProductList[0].canSelectedGiftsNum <= 0
                    ) {
                    viewHolder.linear_promation.isClickable = false
                    viewHolder.tv_showgift.visibility = View.GONE
                    viewHolder.mIvToShowGift.visibility = View.GONE
                } else {
                    viewHolder.linear_promation.isClickable = true
                    viewHolder.tv_showgift.visibility = View.VISIBLE
                    viewHolder.mIvToShowGift.visibility = View.VISIBLE
                    if (item.promotion.promotionType == 1005 || item.promotion.promotionType == 1006) {
                        viewHolder.tv_showgift.setText(R.string.show_gift)
                    } else if (item.promotion.promotionType == 1018 || item.promotion.promotionType == 1019) {
                        viewHolder.tv_showgift.setText(R.string.showredemption)
                    } else {
                        viewHolder.tv_showgift.visibility = View.GONE
                        viewHolder.mIvToShowGift.visibility = View.GONE
                    }
                }
                viewHolder.tv_showgift.tag = false
                viewHolder.tv_showgift.setOnClickListener {
                    kotlin.runCatching {
                        if (!item.giftProductList.isNullOrEmpty()) {
                            storeShopCarInterface?.changeGif(item.promotion, item.giftProductList[0], false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Product row binder. It recovers the CloudStoreProductView from the drag holder, fills name,
     * labels, prices, quantity controls, stock state, check state, countdown and tips, then wires
     * throttled listeners that call the interface with the captured product and position.
     */
    private fun ITEM_PRODUCT(viewHolder: BaseViewHolder, data: ShopData?, postion: Int) {

        if (data == null)
            return
        try {

            val products = data.productList ?: return
            // Shadows the parameter: from here on, viewHolder is the product view, not the
            // BaseViewHolder.
            val viewHolder = CloudStoreRecyclerViewDragHolder.getHolder(viewHolder) as CloudStoreProductView
            // The sub-item line opens the specification page with a bundle holding the smpId, cart
            // line mark, quantity and sub cart lines. Products with any other combineType hide the
            // line.
            if (products.combineType == 5) {//是组合商品 特殊处理 ,
                viewHolder.tv_combin_title.visibility = View.VISIBLE
                viewHolder.tv_combin_title.text = products.subItemTxt
                viewHolder.tv_combin_title.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("SMPID", products.smpId)
                    bundle.putString("cart_Line_Mark", products.cartLineMark)
                    bundle.putInt("CART_LINE_MARK_NUM", products.num)
                    bundle.putParcelableArrayList("SUB_CART_LINES", products.subCartLines)
                    JumpUtils.toActivity("lyf://csselectspecifications", bundle)
                }
            } else {
                viewHolder.tv_combin_title.visibility = View.GONE
            }

            // The position is stored as the name's tag and is also passed to getStringSpan. That
            // call builds the name with a 38×16 dp sale icon in front of it when a sale icon URL
            // exists.
            viewHolder.tv_product_name.tag = postion
            viewHolder.linear_editproduct_num.visibility = View.VISIBLE
            viewHolder.tv_product_name.tag = postion
            if (!TextUtils.isEmpty(products.getSaleIconUrl())) {
                UiUtils.getStringSpan(
                    viewHolder.tv_product_name,
                    mContext,
                    products.getSaleIconUrl(),
                    " " + products.getName(),
                    postion,
                    DensityUtils.dip2px(mContext, 38f),
                    DensityUtils.dip2px(mContext, 16f)
                )
            } else {
                viewHolder.tv_product_name.setText(products.getName())
            }
            val tipsMsg = products.getTipsMsg()
            // The tips line is visible only for tipsType 2 with a non-empty message.
            if (tipsMsg == null || tipsMsg.isEmpty() || products.getTipsType() != 2) {
                viewHolder.tv_tipsMsg.visibility = View.GONE
            } else {
                viewHolder.tv_tipsMsg.visibility = View.VISIBLE
                viewHolder.tv_tipsMsg.text = products.getTipsMsg()
                viewHolder.tv_tipsMsg.setTextColor(mContext.resources.getColor(R.color.mainColor))
            }

            // 如果为空则不显示临期标签
            if (TextUtils.isEmpty(products.expirationDate)) {
                viewHolder.temp_time.visibility = View.GONE
                viewHolder.tv_temp_icon.visibility = View.GONE
            } else {
                viewHolder.temp_time.visibility = View.VISIBLE
                viewHolder.tv_temp_icon.visibility = View.VISIBLE
                viewHolder.temp_time.setTime(products.expirationDate)
            }

            // With tax data, the subtitle reads prefix:tax, both resolved on the tax object inside
            // apply; with no tax data it is hidden.
            products.tax?.apply {
                viewHolder.tv_sub_title.visibility = View.VISIBLE
                viewHolder.tv_sub_title.text = String.format("%s:%s", prefix, tax)
            } ?: run {
                viewHolder.tv_sub_title.visibility = View.GONE
            }

            GlideUtil.load(mContext, products.getPicUrl(), viewHolder.img_shopcart)
            viewHolder.tv_shopcart_price.text = NumberUtils.subZeroAndDot(products.getPrice().toString())

            // The struck-through original price shows only when it is positive and differs from
            // the price. INVISIBLE keeps the view's space in the layout.
            if (products.originalPrice <= 0 || products.originalPrice == products.price) {
                viewHolder.mTvOriginalPrice.visibility = View.INVISIBLE
            } else {
                val paint = viewHolder.mTvOriginalPrice.paint
                // Assigning flags replaces every paint flag with strike-through alone, so
                // anti-aliasing is switched back on in the next step.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
                viewHolder.mTvOriginalPrice.text = String.format("¥%s", NumberUtils.subZeroAndDot(products.getOriginalPrice().toString()))
                viewHolder.mTvOriginalPrice.visibility = View.VISIBLE
            }
            viewHolder.tv_shopcart_num.text = String.format(Locale.CHINA, "%d", products.getNum())
            // A checked value of 0 shows the unchecked icon; any other value shows the checked
            // icon. The stock and disabled checks below can still override both the image and
            // clickability.
            viewHolder.checkbox_buttom.isClickable = true
            if (products.getChecked() == 0) {
                viewHolder.checkbox_buttom.setImageResource(selectIconFalse)
            } else {
                viewHolder.checkbox_buttom.setImageResource(selectIconTrue)
            }

            // In stock: lackOfStock 1 shows the low-stock note, and the plus icon is active only
            // while the quantity is below both stock and MAX_EDIT_NUMBER (stock 3 with quantity 3
            // shows it disabled). Out of stock: the row shows the out-of-stock note and a failed
            // checkbox that ignores taps, and hides the quantity editor while keeping its space.
            if (products.getStockNum() > 0) {
                if (products.lackOfStock == 1) {
                    viewHolder.tv_product_kucun.visibility = View.VISIBLE
                    viewHolder.tv_product_kucun.setText(R.string.inventory_nervou)
                } else {
                    viewHolder.tv_product_kucun.visibility = View.INVISIBLE
                }
                if (products.getNum() < products.getStockNum() && products.getNum() < MAX_EDIT_NUMBER) {
                    viewHolder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_v2)
                } else {
                    viewHolder.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_disable_v2)
                }
            } else {
                viewHolder.tv_product_kucun.visibility = View.VISIBLE
                viewHolder.tv_product_kucun.setText(R.string.no_inventory)
                viewHolder.checkbox_buttom.setImageResource(R.drawable.fail_checkbox)
                viewHolder.checkbox_buttom.isClickable = false
                viewHolder.linear_editproduct_num.visibility = View.INVISIBLE
            }

            // The collection action is always hidden here.
            viewHolder.ll_collection.visibility = View.GONE
            // Delete first closes the dragged-open row, then asks the interface to delete and logs
            // the event with a 1-based position.
            viewHolder.ll_delete.setOnClickListener {
                viewHolder.close()
                storeShopCarInterface?.deleteProduct(products, postion)
                gioDeleteProductClick((postion + 1).toString(), products)
            }
            // A long press asks for confirmation, and only the non-left button deletes. Returning
            // false reports the long press as not consumed.
            viewHolder.conterper.setOnLongClickListener {
                val builder = CustomDialog(
                    mContext, mContext.resources
                        .getString(R.string.delect_product)
                )
                builder.SetCustomDialogCallBack { isLeft ->
                    if (!isLeft) {
                        storeShopCarInterface?.deleteProduct(products, postion)
                    }
                }
                builder.show()
                false
            }

            // onClick(500) ignores repeated taps within 500 ms. The image and the name both open
            // the product detail through skipInten; only the image event includes the position.
            viewHolder.img_shopcart.onClick(500) {
                storeShopCarInterface?.skipInten(products.smpId)


                val map = HashMap<String, Any>()
                map["flowArea_var"] = "购物车自选"
                map["position_var"] = (postion + 1).toString()
                map["productId_var"] = products.smpId
                map["flowName_var"] = products.name
                map["buttonName_var"] = "点击商品图片或跳转详情页"

                GrowingIOUtils.growingOne("gwcLocationClick", map)
            }


            viewHolder.tv_product_name.onClick(500) {
                storeShopCarInterface?.skipInten(products.smpId)

                val map = HashMap<String, Any>()
                map["flowArea_var"] = "购物车自选"
                map["productId_var"] = products.smpId
                map["flowName_var"] = products.name
                map["buttonName_var"] = "点击商品文字或跳转详情页"

                GrowingIOUtils.growingOne("gwcLocationClick", map)
            }

            // When lackOfStock is 2 or 3, the quantity editor opens only if the product has a
            // minimum above 1 or any maximum. In every other case it always opens. The field is
            // disabled before the callback runs, and the callback gets the current quantity with
            // true.
            viewHolder.tv_shopcart_num.onClick(500) {
                if (products.getLackOfStock() == 2 || products.getLackOfStock() == 3) {
                    if (products.buyLeastNum > 1 || products.buyMostNum > 0) {
                        viewHolder.tv_shopcart_num.isEnabled = false
                        storeShopCarInterface?.editViewUpdateNumber(
                            products,
                            viewHolder,
                            postion,
                            products.getNum(),
                            true
                        )
                        val map = HashMap<String, Any>()
                        map["flowArea_var"] = "购物车自选"
                        map["position_var"] = (postion + 1).toString()
                        map["productId_var"] = products.smpId
                        map["flowName_var"] = products.name
                        map["buttonName_var"] = "点击商品数量编辑框"

                        GrowingIOUtils.growingOne("gwcLocationClick", map)
                    }
                } else {
                    viewHolder.tv_shopcart_num.isEnabled = false
                    storeShopCarInterface?.editViewUpdateNumber(products, viewHolder, postion, products.getNum(), true)
                    val map = HashMap<String, Any>()
                    map["flowArea_var"] = "购物车自选"
                    map["position_var"] = (postion + 1).toString()
                    map["productId_var"] = products.smpId
                    map["flowName_var"] = products.name
                    map["buttonName_var"] = "点击商品数量编辑框"

                    GrowingIOUtils.growingOne("gwcLocationClick", map)
                }
            }

            // Plus reads the number shown in the text view, not products.num, and calls back only
            // while that number is below stock and MAX_EDIT_NUMBER. It passes the current value,
            // and the boolean carries the direction: text 4 with stock 10 sends 4 and true.
            viewHolder.btn_shopcart_add.onClick(500) {
                val num = viewHolder.tv_shopcart_num
                    .text.toString().toInt()
                if (num < products.getStockNum() && num < MAX_EDIT_NUMBER) {
                    storeShopCarInterface?.editViewUpdateNumber(products, viewHolder, postion, num, true)
                    val map = HashMap<String, Any>()
                    map["flowArea_var"] = "购物车自选"
                    map["position_var"] = (postion + 1).toString()
                    map["productId_var"] = products.smpId
                    map["flowName_var"] = products.name
                    map["buttonName_var"] = "点击+号"
                    GrowingIOUtils.growingOne("gwcLocationClick", map)
                    gioOptionCarNumClick(postion, products)
                }
            }
            // Minus does nothing at 1, so the quantity cannot drop below 1 from here. Otherwise it
            // sends the current value with false.
            viewHolder.btn_shopcart_sub.onClick(500) {
                val num = viewHolder.tv_shopcart_num
                    .text.toString().toInt()
                if (num > 1) {
                    storeShopCarInterface?.editViewUpdateNumber(products, viewHolder, postion, num, false)
                    val map = HashMap<String, Any>()
                    map["flowArea_var"] = "购物车自选"
                    map["position_var"] = (postion + 1).toString()
                    map["productId_var"] = products.smpId
                    map["flowName_var"] = products.name
                    map["buttonName_var"] = "点击-号"
                    GrowingIOUtils.growingOne("gwcLocationClick", map)
                    gioOptionCarNumClick(postion, products)
                }
            }

            // The check toggle is left entirely to checkedItem; the try only covers the callback
            // and the analytics call.
            viewHolder.checkbox_buttom.onClick(500) {
                try {
                    storeShopCarInterface?.checkedItem(products)
                    gioCheckProductClick((postion + 1).toString(), products)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // itemType 3 lines show a fixed "xN" count and an optional item icon instead of the
            // editor. Other lines keep tv_number invisible and the icon gone. The "xN" text is set
            // for every row and simply stays hidden where it is not used.
            viewHolder.tv_promas.visibility = View.GONE
            viewHolder.tv_number.visibility = View.INVISIBLE

            viewHolder.tv_number.text = String.format(Locale.CHINA, "x%d", products.getNum())
            if (products.itemType == 3) {
                viewHolder.linear_editproduct_num.visibility = View.GONE
                viewHolder.tv_number.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(products.getItemIconUrl())) {
                    GlideUtil.load(mContext, products.getItemIconUrl(), viewHolder.img_item_icon_url)
                    viewHolder.img_item_icon_url.visibility = View.VISIBLE
                } else {
                    viewHolder.img_item_icon_url.visibility = View.GONE
                }
            } else {
                viewHolder.tv_number.visibility = View.INVISIBLE
                viewHolder.img_item_icon_url.visibility = View.GONE
            }
            // setStop is called on the promotion text and the strip is hidden before the checks
            // below run again, so a recycled row starts from a reset state.
            viewHolder.tv_promas.visibility = View.GONE
            viewHolder.tv_promas.setStop()
            viewHolder.linear_promas.visibility = View.GONE
            var title = "促销"
            // A disabled product with a reason shows that reason in the strip, with a failed
            // checkbox that ignores taps. Otherwise the first promotion with a positive countdown
            // shows the countdown text and ends the loop, and promotions without one are skipped.
            // title still takes each visited promotion's iconTxt, or the default label when that
            // text is empty.
            if (products.getDisabled() == 1 && products.getDisabledReason() != null
                && products.getDisabledReason().isNotEmpty()
            ) {
                viewHolder.linear_promas.visibility = View.VISIBLE
                viewHolder.tv_promas.visibility = View.VISIBLE
                viewHolder.tv_promas.text = products.getDisabledReason()
                viewHolder.checkbox_buttom.isClickable = false
                viewHolder.checkbox_buttom.setImageResource(R.drawable.fail_checkbox)
            } else {
                viewHolder.checkbox_buttom.isClickable = products.getStockNum() > 0
                if (products.getPromotions() != null && products.getPromotions().size > 0) {
                    for (promotion in products.getPromotions()) {
                        title = if (TextUtils.isEmpty(promotion.iconTxt)) {
                            "促销"
                        } else {
                            promotion.iconTxt
                        }
                        if (!(promotion.getCountdown() > 0)) continue

                        viewHolder.linear_promas.visibility = View.VISIBLE
                        viewHolder.tv_promas.visibility = View.VISIBLE
                        viewHolder.tv_promas.setLeftText("$title" + "商品，<font color='#666666'>请在</font>")
                        viewHolder.tv_promas.setRightText("<font color='#666666'>内完成订单</font>")
                        viewHolder.tv_promas.setCountTime(promotion, "HH:mm:ss")

                        break
                    }
                } else {
                    viewHolder.linear_promas.visibility = View.GONE
                }
            }

            // A non-empty tips message always makes the strip visible and refreshes the tips text.
            // The tips view's own visibility was already settled by the tipsType check above.
            if (products.getTipsMsg() != null && products.getTipsMsg().isNotEmpty()) {
                viewHolder.linear_promas.visibility = View.VISIBLE
                if (products.getTipsType() == 2) {
                    if (!TextUtils.isEmpty(products.getTipsMsg())) {
                        viewHolder.tv_tipsMsg.text = products.getTipsMsg()
                    } else {
                        viewHolder.tv_tipsMsg.text = String.format("限量%s商品已抢完，超出部分恢复原价", title)
                    }
                } else {
                    viewHolder.tv_tipsMsg.text = products.getTipsMsg()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Gift line: shows the name, the picture, the price via getMoneyNoSymbol, an optional
     * struck-through original price and the "xN" chosen count. The label and the stock note depend
     * on the parent promotion and on the saleable count.
     */
    private fun ITEM_GIF_PRODUCT(viewHolder: CloudStoreCartGiftViewHolder, data: ShopData?, postion: Int) {
        if (data == null)
            return
        try {

            val products = data.giftProducts ?: return
            viewHolder.tv_label_gift_itme.visibility = View.VISIBLE
            viewHolder.tv_giftname.text = products.getGiftName()
            GlideUtil.load(mContext, products.getPicUrl(), viewHolder.img_gift_pic)
            viewHolder.tv_gifprice.text = (UiUtils.getMoneyNoSymbol(products.getPrice()))
            if (products.originalPrice <= 0 || products.originalPrice == products.price) {
                viewHolder.mTvOriginalPrice.visibility = View.INVISIBLE
            } else {
                viewHolder.mTvOriginalPrice.visibility = View.VISIBLE
                val paint = viewHolder.mTvOriginalPrice.paint
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
                viewHolder.mTvOriginalPrice.text = "¥" + UiUtils.getMoneyNoSymbol(products.originalPrice)
            }
            viewHolder.tv_giftCount.text = "x" + products.getCheckNum()

            // The row at the gift's own position is fetched as parentItem. Its promotion and first
            // gift-list entry are what the change link sends, with false.
            val parentItem = getItem(postion)

            viewHolder.tv_changeGif.setOnClickListener {
                if (parentItem == null)
                    return@setOnClickListener
                storeShopCarInterface?.changeGif(
                    parentItem.promotion,
                    parentItem.giftProductList[0],
                    false
                )
            }
            // Any saleable count under 5, zero included, first gets the low-stock text. The zero
            // check further down then replaces it with the out-of-stock text, so 0 ends as out of
            // stock and 1 to 4 as low stock. A count of 5 or more hides the note but keeps its
            // space.
            if (products.getCanSaleNum() < 5) {
                viewHolder.kucun.setText(R.string.inventory_nervou)
                viewHolder.kucun.visibility = View.VISIBLE
            } else if (products.getCanSaleNum() == 0) {
                viewHolder.kucun.setText(R.string.no_inventory)
                viewHolder.kucun.visibility = View.VISIBLE
            } else {
                viewHolder.kucun.visibility = View.INVISIBLE
            }
            // Promotion types 1018 and 1019 get the redemption label with a filled background and
            // white text. Every other case, a missing parent included, gets the gift label in the
            // theme colour.
            if (parentItem?.promotion != null && (parentItem.promotion.promotionType == 1018 || parentItem.promotion.promotionType == 1019)) {
                viewHolder.tv_label_gift_itme.setText(R.string.redemption)
                viewHolder.tv_label_gift_itme.setBackgroundResource(R.drawable.change_sale_lable_background)
                viewHolder.tv_label_gift_itme.setTextColor(mContext.resources.getColor(R.color.white))
            } else {
                viewHolder.tv_label_gift_itme.setText(R.string.gift)
                viewHolder.tv_label_gift_itme.setBackgroundResource(R.drawable.circle_theme_stroke_bg)
                viewHolder.tv_label_gift_itme.setTextColor(mContext.resources.getColor(R.color.mainColor))
            }
            if (products.getCanSaleNum() == 0) {
                viewHolder.kucun.setText(R.string.no_inventory)
            }

            // Tapping the row opens the gift's detail through skipInten with its smpId.
            viewHolder.itemView.setOnClickListener {
                storeShopCarInterface?.skipInten(data.giftProducts.smpId)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * True when every overseas product has a checked value other than 0, disabled products
     * included. It is also true when there is no overseas data, no group or no product, so an
     * empty header shows as fully checked.
     */
    private fun getSelectAll(data: ShopData): Boolean {
        if (data.overseas != null && data.overseas.getProductGroups() != null
            && data.overseas.getProductGroups().size > 0
        ) {
            for (progBean in data.overseas.getProductGroups()) {
                if (progBean.getProductList() != null && progBean.getProductList().size > 0) {
                    for (prodBean in progBean.getProductList()) {
                        if (prodBean.getChecked() == 0) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }


    /**
     * Merchant variant: flattens the non-empty product lists, drops items whose disabled value is
     * 1, and is true when none of the rest is unchecked. Null input, empty input or only disabled
     * products all give true. For example, [checked 1, disabled 1 with checked 0] gives true.
     */
    private fun getSelectAllForMerchant(data: List<ShopCartBean.ProductGroups>?): Boolean {
        if (data == null) {
            return true
        }
        return data.filter { !it.getProductList().isNullOrEmpty() }
            .flatMap { it.getProductList() }
            .filter { it.getDisabled() != 1 }
            .none { it.getChecked() == 0 }
    }

    /**
     * Builds "mpId-checked" pairs joined by commas, with the same checked value for all; mpIds 11
     * and 12 with checked 1 give "11-1,12-1". substring cuts the trailing comma. If nothing was
     * appended, substring(0, -1) throws, the exception is printed and an empty string is returned.
     */
    fun getMpids(data: List<ShopCartBean.ProductGroups>?, checked: Int): String {
        val mpids = StringBuilder()
        try {
            if (data != null && data.size > 0) {
                for (progBean in data) {
                    if (progBean.getProductList() != null && progBean.getProductList().size > 0) {
                        for (prodBean in progBean.getProductList()) {
                            mpids.append(prodBean.getMpId()).append("-").append(checked).append(",")
                        }
                    }
                }
            }
            return mpids.substring(0, mpids.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            return mpids.toString()
        }
    }

    /**
     * Replaces both select icons at once; rows already on screen change only when they are bound
     * again.
     */
    fun setSelectIcon(selectIcon_true: Int, selectIcon_false: Int) {
        this.selectIconTrue = selectIcon_true
        this.selectIconFalse = selectIcon_false
    }

    /**
     * Builds and sends a gwcLocationClick event with a fixed flow area and every other field
     * exactly as passed.
     */
    internal fun gwcLocationClick(
        position_var: String, productId_var: String, contentId_var: String, flowName_var: String,
        buttonName_var: String
    ) {
        val map = HashMap<String, Any>()
        map["flowArea_var"] = "购物车自选"
        map["position_var"] = position_var
        map["productId_var"] = productId_var
        map["contentId_var"] = contentId_var
        map["flowName_var"] = flowName_var
        map["buttonName_var"] = buttonName_var

        GrowingIOUtils.growingOne("gwcLocationClick", map)
    }

    /**
     * 购物车选择数量按钮
     */
    internal fun gioOptionCarNumClick(position: Int, productList: ShopCartBean.ProductList) {
        // Plus/minus event. position_var starts at 0 and adds one for each type-2 row up to and
        // including index position: with types [-1, 1, 2, 2] and position 3, num goes 0→1→2.
        // runCatching drops any error, so a failed event never breaks the click.
        kotlin.runCatching {
            var num = 0
            for ((index, shopData) in data.withIndex()) {
                if (shopData?.itemType == ShopCartConstants.ITEM_PRODUCT) {
                    num += 1
                }
                if (index >= position) {
                    break
                }
            }

            val params = HashMap<String, Any>()
            params["flowArea_var"] = "APP购车商品增减按钮"
            params["pre Tracking_var"] = getPreviousPageId()
            params["productName_var"] = productList.getName() ?: ""
            params["pageId_var"] = ""
            params["productId_var"] = productList.getSmpId() ?: ""
            params["position_var"] = num.toString()
            params["scene_var"] = "快递到家"
            params["campaignName_var"] = ""
            params["skuId_var"] = productList.getMpId() ?: ""
            params["goodsAmount_var"] = productList.getNum().toString()
            params["productTotlePrice_var"] = productList.getPrice().toString()
            GrowingIOUtils.growingOne("APPGWCshangpinzengjian", params)

        }
    }

    /*
    购物车商品选择按钮
     */
    private fun gioCheckProductClick(position_var: String, productList: ShopCartBean.ProductList) {
        // Check-toggle event. position_var arrives already 1-based, and productId_var and
        // skuId_var both come from getMpId. A null name or id is sent as an empty string.
        val params = HashMap<String, Any>()
        params["flowArea_var"] = "APP购车商品勾选按钮"
        params["pre Tracking_var"] = getPreviousPageId()
        params["productName_var"] = productList.getName() ?: ""
        params["pageId_var"] = ""
        params["productId_var"] = productList.getMpId() ?: ""
        params["position_var"] = position_var
        params["scene_var"] = "快递到家"
        params["campaignName_var"] = ""
        params["skuId_var"] = productList.getMpId() ?: ""
        params["goodsAmount_var"] = productList.getNum().toString()
        params["productTotlePrice_var"] = productList.getPrice().toString()
        GrowingIOUtils.growingOne("APPGWCshangpingouxuan", params)
    }

    /*
     购物车商品删除按钮
     */
    private fun gioDeleteProductClick(position_var: String, productList: ShopCartBean.ProductList) {
        // Delete event with the same fields as the check event, except that both id fields come
        // from getSmpId.
        val params = HashMap<String, Any>()
        params["flowArea_var"] = "APP购物车商品删除按钮"
        params["pre Tracking_var"] = getPreviousPageId()
        params["productName_var"] = productList.getName() ?: ""
        params["pageId_var"] = ""
        params["productId_var"] = productList.getSmpId() ?: ""
        params["position_var"] = position_var
        params["scene_var"] = "快递到家"
        params["campaignName_var"] = ""
        params["skuId_var"] = productList.getSmpId() ?: ""
        params["goodsAmount_var"] = productList.getNum().toString()
        params["productTotlePrice_var"] = productList.getPrice().toString()
        GrowingIOUtils.growingOne("APPGWCshangpinshanchu", params)
    }

    /**
     * @param postion 当前item
     * @param number  当前数量
     */
    internal fun editViewUpdateNumber(
        productList: ShopCartBean.ProductList,
        holder: CloudStoreProductView,
        postion: Int,
        number: Int
    ) {
        // Forwards a quantity edit to editShopcartNum with the product name, saleType as a string,
        // a fixed 3, the cart line mark and the combine type. It then logs gwcLocationClick with
        // the raw, not 1-based, position and the plus-one label. Exceptions from either call are
        // printed and dropped.
        try {
            storeShopCarInterface?.editShopcartNum(
                holder,
                productList,
                number,
                productList.name,
                productList.saleType.toString() + "",
                3,
                productList.cartLineMark,
                productList.combineType
            )
            gwcLocationClick(postion.toString(), productList.mpId, "", productList.name, "商品+1")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

}
