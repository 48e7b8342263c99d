/*
 * Builds and binds every row of the shopping-cart list, from store and overseas headers, promotion
 * bars, products, gifts and invalid-product folds to the empty-cart row and the recommendation
 * grid. Each ShopData item's view type picks a holder in onCreateDefViewHolder, and convert sends
 * the holder to the matching ITEM_* binder. Binders fill views from ShopData and wire clicks that
 * call ShopCartInterface, which owns every cart change; the adapter itself changes only the
 * invalid-product fold flag on ShopData. Click handlers also send GrowingIO events through
 * gwcLocationClick. Most binders run inside runCatching or try, so an exception stops that row's
 * binding without reaching RecyclerView.
 */
package com.telrilor.shopcart.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.product.PromotionInfo
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.recycleviewutils.RecyclerViewDragHolder
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.dialog.CustomDialog
import com.telrilor.library.view.recmmend.PromotionAdapter
import com.telrilor.library.view.recmmend.RecommendBean
import com.telrilor.shopcart.R
import com.telrilor.shopcart.beans.ShopCartConstants
import com.telrilor.shopcart.beans.ShopData
import com.telrilor.shopcart.holder.BottomRoundBgViewHolder
import com.telrilor.shopcart.holder.CartGiftSplitLineViewHolder
import com.telrilor.shopcart.holder.CartGiftViewHolder
import com.telrilor.shopcart.holder.EmptyCartViewHolder
import com.telrilor.shopcart.holder.InvalidProductViewHolder
import com.telrilor.shopcart.holder.LineHolder
import com.telrilor.shopcart.holder.MerchantViewHolder
import com.telrilor.shopcart.holder.ProductView
import com.telrilor.shopcart.holder.PromationViewHoder
import com.telrilor.shopcart.holder.RecommendNewLikeViewHolder
import com.telrilor.shopcart.holder.RecommendViewHolder
import com.qmuiteam.qmui.kotlin.onClick

import java.util.Locale

/**
 * Multi-type adapter over ShopData rows. mShopCartInterface receives every action that changes the
 * cart: checking, deleting, editing quantities, collecting, coupons and gift changes.
 */
class LyfShopCartAdapter(
    data: List<ShopData>?,
    internal val mShopCartInterface: ShopCartInterface,
) : BaseMultiItemQuickAdapter<ShopData, BaseViewHolder>(data) {

    /**
     * Maps a view type to a holder. Types 6, 7 and 101 get holders here but have no branch in
     * convert, so they show their layouts as inflated. Any type without a branch, such as 5, falls
     * to the separator LineHolder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // -1 店铺, 0 海外购
            ShopCartConstants.ITEM_MERCHANT, ShopCartConstants.ITEM_OVERSEAS -> {
                // -1 and 0 share MerchantViewHolder. convert tells them apart and uses
                // ITEM_MERCHANT for -1 and ITEM_OVERSEAS for 0.
                MerchantViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_merchant, parent, false)
                )
            }
            ShopCartConstants.ITEM_PROMOTION -> {
                PromationViewHoder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_promation, parent, false)
                )
            }
            ShopCartConstants.ITEM_PRODUCT -> {
                // A product row is made of two views: this slide layout behind the row, and the
                // product layout in front, which ProductView combines into a swipe-to-reveal row.
                val mSlideView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.shopcart_item_recyclerview, null)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                // The view was inflated with a null parent, so layout params from its XML root are
                // dropped. Width and height must be set here by hand.
                mSlideView.layoutParams = params
                val mItemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.shopcart_item_lyfshopcart_product,
                        null,
                    )
                // The front product view fills its container so it covers the slide layout until
                // it is dragged.
                val params1 = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                mItemView.layoutParams = params1

                // The final 2 is passed through to ProductView. ITEM_PRODUCT later gets this
                // ProductView back from the BaseViewHolder with RecyclerViewDragHolder.getHolder.
                val productView = ProductView(
                    mContext,
                    mSlideView,
                    mItemView,
                    2
                )
                // The value returned to RecyclerView is the drag holder, not the ProductView.
                // ProductView is reached only through RecyclerViewDragHolder.
                productView.getDragViewHolder() as BaseViewHolder
            }
            ShopCartConstants.ITEM_GIF_PRODUCT -> {
                CartGiftViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_shopcart_gif, parent, false)
                )
            }
            ShopCartConstants.ITEM_FAILE_PRODUCT -> {
                InvalidProductViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_failproduct, parent, false)
                )
            }
            // The footer uses a plain BaseViewHolder and needs no binding.
            ShopCartConstants.ITEM_RECOMMEND_FOOTER -> {
                BaseViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_footer_layout, parent, false)
                )
            }
            ShopCartConstants.ITEM_NULDATA -> {
                EmptyCartViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_shopcart_noproduct, parent, false)
                )
            }
            ShopCartConstants.ITEM_TITLE_RECOMMEND -> {
                RecommendViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_lyfshopcart_recommendstr, parent, false)
                )
            }
            ShopCartConstants.ITEM_BOTTOM_ROUND_BG -> {
                BottomRoundBgViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.lib_item_bottom_round_bg, parent, false)
                )
            }
            ShopCartConstants.ITEM_RECOMMEND_UPDATE -> {
                RecommendNewLikeViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.lib_item_recommend_goods, parent, false)
                )
            }
            ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE -> {
                CartGiftSplitLineViewHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_shopcart_gif_split_line, parent, false)
                )
            }
            else -> {
                LineHolder(
                    LayoutInflater.from(
                        mContext
                    ).inflate(R.layout.shopcart_item_line_layout, parent, false)
                )
            }
        }
    }

    /**
     * Dispatches on the holder's view type, which was set by onCreateDefViewHolder. Each cast
     * matches the holder class created for that type, so the two when blocks must change together.
     */
    override fun convert(viewHolder: BaseViewHolder, data: ShopData?) {
        if (null == data) {
            return
        }
        // The position is read at bind time and passed to the binders. Click lambdas that capture
        // it use this value even if rows move before the click.
        val currentPosition = viewHolder.bindingAdapterPosition
        when (viewHolder.itemViewType) {
            ShopCartConstants.ITEM_OVERSEAS -> {
                ITEM_OVERSEAS(viewHolder as MerchantViewHolder, data)
            }
            ShopCartConstants.ITEM_MERCHANT -> {
                ITEM_MERCHANT(viewHolder as MerchantViewHolder, data)
            }
            ShopCartConstants.ITEM_PROMOTION -> {
                ITEM_PROMOTION(viewHolder as PromationViewHoder, data, currentPosition)
            }
            ShopCartConstants.ITEM_PRODUCT -> {
                ITEM_PRODUCT(viewHolder, data, currentPosition)
            }
            ShopCartConstants.ITEM_GIF_PRODUCT -> {
                ITEM_GIF_PRODUCT(viewHolder as CartGiftViewHolder, data, currentPosition)
            }
            ShopCartConstants.ITEM_FAILE_PRODUCT -> {
                ITEM_FAILE_PRODUCT(viewHolder as InvalidProductViewHolder, data)
            }
            ShopCartConstants.ITEM_NULDATA -> {
                ITEM_NULL_DATA(viewHolder as EmptyCartViewHolder)
            }
            ShopCartConstants.ITEM_RECOMMEND_UPDATE -> {
                ITEM_RECOMMEND_NEW(viewHolder as RecommendNewLikeViewHolder, data)
            }
            ShopCartConstants.ITEM_GIF_PRODUCT_SPLIT_LINE -> {
                ITEM_GIF_PRODUCT_SPLIT_VIEW(viewHolder as CartGiftSplitLineViewHolder)
            }
        }
    }

    /**
     * Draws the dashed split line between gift rows in the cE3E3E3 colour, 1 dp thick.
     */
    private fun ITEM_GIF_PRODUCT_SPLIT_VIEW(helper: CartGiftSplitLineViewHolder) {
        runCatching {
            helper.mImaginaryLineView.setLineAttribute(
                cE3E3E3Color,
                DensityUtils.dip2px(mContext, 1f),
                null
            )
        }
    }

    /**
     * Colour values are read from resources once, on first use, and then cached, so repeated binds
     * skip the resource lookup.
     */
    private val c999999Color: Int by lazy { c999999ColorInit() }
    private val c333333Color: Int by lazy { c333333ColorInit() }
    private val mainColor: Int by lazy { mainColorInit() }
    private val cFF406EColor: Int by lazy { cFF406EColorInit() }
    private val c48A1F2Color: Int by lazy { c48A1F2ColorInit() }
    private val cE3E3E3Color: Int by lazy { cE3E3E3ColorInit() }


    private fun c999999ColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.c999999)

    private fun c333333ColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.c333333)

    private fun mainColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.main)

    private fun cFF406EColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.cFF406E)

    private fun c48A1F2ColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.c48A1F2)

    private fun cE3E3E3ColorInit(): Int =
        ContextCompat.getColor(mContext, R.color.cE3E3E3)

    /**
     * Binds one recommendation card. It sets column margins, the name with channel icons, reason
     * tags, image, price, activity icons and two click targets: card opens detail, button adds to
     * cart.
     */
    private fun ITEM_RECOMMEND_NEW(helper: RecommendNewLikeViewHolder, item: ShopData?) {
        runCatching {
            val recommendData = item?.recommedData
            if (item == null || recommendData == null) return
            val selfParams = helper.rl_product_item.layoutParams as GridLayoutManager.LayoutParams
            // Margins use the item's own currentPosition, not the adapter position. Even values
            // are the left column, so currentPosition 4 gets 14 dp outside-left and 3.5 dp toward
            // the neighbour, and 5 gets the mirror.
            val adapterPosition = item.currentPosition % 2
            if (adapterPosition == 0) {
                selfParams.setMargins(dp14, dp3d5, dp3d5, dp3d5)
            } else if (item.currentPosition % 2 == 1) {
                selfParams.setMargins(dp3d5, dp3d5, dp14, dp3d5)
            }
            helper.rl_product_item.layoutParams = selfParams

            // Channel icon names go in front of the product name. An empty list leaves just the
            // name.
            val nameList = ArrayList<String>()

            val channelIconList = recommendData.channelIconList
            if (!channelIconList.isNullOrEmpty()) {
                nameList.addAll(recommendData.channelIconList)
            }

            //设置文字
            UiUtils.getStringSpanByList(
                helper.tv_product_name.context, helper.tv_product_name,
                nameList,
                DensityUtils.dp2px(mContext, 16f),
                DensityUtils.dp2px(mContext, 4f),
                if (TextUtils.isEmpty(recommendData.mpName)) "" else recommendData.mpName
            )
            //商品推荐理由
            val performanceList = recommendData.performanceIconList
            // Recommendation reasons are drawn only when present. With an empty list the subtitle
            // view is cleared, and icons still loading for its previous product are dropped.
            if (!performanceList.isNullOrEmpty()) {
                val strList = java.util.ArrayList<String>()
                strList.addAll(recommendData.performanceIconList)
                UiUtils.getStringSpanTextByList(
                    helper.tv_product_sub_name.context, helper.tv_product_sub_name,
                    strList,
                    DensityUtils.dp2px(mContext, 10f),
                    DensityUtils.dp2px(mContext, 0f), ""
                )
            } else {
                UiUtils.getStringSpanTextByList(
                    helper.tv_product_sub_name.context, helper.tv_product_sub_name,
                    null, 0, 0, ""
                )
            }
            //设置图片
            if (!TextUtils.isEmpty(recommendData.srcImgUrl)) {
                GlideUtil.load(mContext, recommendData.srcImgUrl, helper.iv_product_pic)
            }
            // The price view gets VIP, normal and line prices plus the VIP badge together, and
            // works out the layout itself.
            helper.cl_price.setPrice(recommendData.vipPrice,
                recommendData.normalPrice,
                recommendData.skuLinePrice,
                recommendData.vipPic)

            // Each tag becomes a PromotionInfo carrying only its icon URL. A new horizontal list
            // adapter is attached on every bind.
            if (!recommendData.tagList.isNullOrEmpty()) {
                helper.rv_activity.visibility = View.VISIBLE
                val promotions: List<PromotionInfo> =
                    recommendData.tagList.map {
                        PromotionInfo().apply {
                            iconUrl = it.tagUrl
                        }
                    }.toList()
                val promotionAdapter =
                    PromotionAdapter(R.layout.produt_item_promotion, promotions)
                promotionAdapter.setGapDistance(6, 0, 0)
                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                helper.rv_activity.layoutManager = layoutManager
                helper.rv_activity.adapter = promotionAdapter
            } else {
                // INVISIBLE rather than GONE keeps the card height the same whether or not the
                // card has tags.
                helper.rv_activity.visibility = View.INVISIBLE
            }
            // Binds the add-to-cart button to this product id before its click handler is
            // attached.
            helper.iv_addtocart.setMPid(recommendData.mpId, 0)
            //商品点击
            helper.rl_product_item.onClick(500) {
                jumpNextActivity(recommendData)
                gwcLocationClick("${helper.bindingAdapterPosition}",
                    recommendData.mpId, "", recommendData.mpName, "商品详情")
                TrackingPointUtils.trackingMallGoodsPoint("cart_recommend", recommendData.mpId,
                    "card_click", "")
            }
            //加入到购物车
            helper.iv_addtocart.onClick(1000) {
                addCart(it.context, it, recommendData)
                gwcLocationClick("${helper.bindingAdapterPosition}",
                    recommendData.mpId, "", recommendData.mpName, "加购物车")
                TrackingPointUtils.trackingMallGoodsPoint("cart_recommend", recommendData.mpId,
                    "add_cart", "")
            }

        }
    }

    /**
     * The empty-cart row binds only its go-shopping link. The link may be absent, and then nothing
     * is wired.
     */
    private fun ITEM_NULL_DATA(helper: EmptyCartViewHolder) {
        helper.txt_goshopp?.onClick { NullDataHomeClick(it) }
    }

    /**
     * Binds the folded list of invalid products. The arrow and list visibility follow
     * isShowFailProduct, which is kept on ShopData so the fold state survives rebinding.
     */
    private fun ITEM_FAILE_PRODUCT(helper: InvalidProductViewHolder, item: ShopData?) {
        runCatching {
            if (item?.isShowFailProduct == true) {
                // Duration 0 snaps the arrow to its angle on bind. The 200 ms animation is used
                // only when the user toggles the fold.
                helper.mIvShowFailProduct.animate().rotation(-180f).setDuration(0).start()
                helper.mFailProductsRv.visibility = View.VISIBLE
            } else {
                helper.mIvShowFailProduct.animate().rotation(0f).setDuration(0).start()
                helper.mFailProductsRv.visibility = View.GONE
            }
            // A new adapter is built on every bind from failureProducts. A null list goes straight
            // to LyfShopCartFailProductAdapter.
            val adapter = LyfShopCartFailProductAdapter(item?.failureProducts)
            helper.mFailProductsRv.layoutManager = LinearLayoutManager(helper.itemView.context)
            helper.mFailProductsRv.adapter = adapter
            // The arrow and the label both toggle the fold through showFailProduct.
            helper.mIvShowFailProduct.onClick { showFailProduct(helper, item) }
            helper.mTvShowFailProduct.onClick { showFailProduct(helper, item) }
            // Clearing passes item.productList to the interface. The adapter does not remove the
            // row itself.
            helper.mClearFailProduct.onClick { mShopCartInterface.clearFailProduct(item?.productList) }
        }
    }

    /**
     * Flips isShowFailProduct on the ShopData and updates the arrow and list to match. A null flag
     * counts as folded, so the first tap expands.
     */
    private fun showFailProduct(helper: InvalidProductViewHolder, item: ShopData?) {
        runCatching {
            if (true != item?.isShowFailProduct) {
                item?.isShowFailProduct = true
                startShowFailProductAnim(helper, -180)
                helper.mFailProductsRv.visibility = View.VISIBLE
            } else {
                item?.isShowFailProduct = false
                startShowFailProductAnim(helper, 0)
                helper.mFailProductsRv.visibility = View.GONE
            }
        }
    }

    /**
     * route is the target rotation in degrees: -180 for expanded, 0 for folded.
     */
    private fun startShowFailProductAnim(helper: InvalidProductViewHolder, route: Int) {
        helper.mIvShowFailProduct.animate().rotation(route.toFloat()).setDuration(200).start()
    }

    /**
     * Binds an overseas header: name, white background, a select-all icon for the whole overseas
     * group, and a coupon button keyed by overseaId.
     */
    private fun ITEM_OVERSEAS(helper: MerchantViewHolder, item: ShopData) {
        runCatching {
            helper.linear_merchant.visibility = View.VISIBLE
            helper.tv_stro_name.text = item.overseas.overseaName
            helper.tv_stro_name.setTextColor(c333333Color)
            helper.linear_merchant.setBackgroundResource(R.color.tint_white_background)
            // The tag records the state being shown: 0 when everything is selected, 1 otherwise.
            // Click handlers read it to choose the new state.
            if (getSelectAll(item)) {
                helper.img_seleect_all.tag = 0
                helper.img_seleect_all.setImageResource(selectIconTrue)
            } else {
                helper.img_seleect_all.tag = 1
                helper.img_seleect_all.setImageResource(selectIconFalse)
            }
            // Select-all handling is delegated. overseasSelectAllClick builds a handler that is
            // invoked with the clicked view.
            helper.img_seleect_all.onClick { OverseasCheckAllClick(item, this)(it) }
            helper.tv_titile_ticket.onClick {
                mShopCartInterface.getTicket(item.overseas.overseaId)
            }
        }
    }

    /**
     * Binds a store header. It works like the overseas header but checks selection with
     * isSelectAllFromMerchant, which skips disabled products, and sends coupon requests with
     * merchantId.
     */
    private fun ITEM_MERCHANT(helper: MerchantViewHolder, item: ShopData) {
        runCatching {
            helper.linear_merchant.visibility = View.VISIBLE
            helper.tv_stro_name.text = item.merchantList.merchantName
            helper.tv_stro_name.setTextColor(c333333Color)
            if (isSelectAllFromMerchant(item.merchantList.productGroups)) {
                helper.img_seleect_all.tag = 0
                helper.img_seleect_all.setImageResource(selectIconTrue)
            } else {
                helper.img_seleect_all.tag = 1
                helper.img_seleect_all.setImageResource(selectIconFalse)
            }

            helper.img_seleect_all.onClick {
                // The tag set above is sent as the new checked value for every product in the
                // store. A fully selected store, tag 0, sends each mpId with 0, and otherwise each
                // gets 1. A missing tag counts as 0.
                val tag = (it.tag as? Int) ?: 0
                mShopCartInterface.checkedAll(getMpids(item.merchantList.productGroups, tag))
            }

            helper.tv_titile_ticket.onClick {
                mShopCartInterface.getTicket(item.merchantList.merchantId)
            }
        }
    }

    /**
     * Binds a promotion bar: spacing, the link to reach the threshold, name, icon, and the
     * choose-gift or show-gift button. The whole body is inside try, so a failure leaves the row
     * partly bound.
     */
    private fun ITEM_PROMOTION(helper: PromationViewHoder, item: ShopData, position: Int) {
        try {
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Top spacing depends on the row above. Right under a store or overseas header (types
            // -1, 0) the bar sits flush. After any other row, for example a product, it gets a top
            // margin of 20 raw pixels.
            if (position > 0) {
                // 上一条不是店铺头时顶部留出间距
                if (getItemViewType(position - 1) != ShopCartConstants.ITEM_OVERSEAS && getItemViewType(
                        position - 1
                    ) != ShopCartConstants.ITEM_MERCHANT
                ) {
                    param.setMargins(dp12, 20, dp12, 0)
                } else {
                    param.setMargins(dp12, 0, dp12, 0)
                }
            } else {
                param.setMargins(dp12, 0, dp12, 0)
            }

            helper.linear_promation.layoutParams = param

            // isReachCondition 0 means the threshold is not met. The bar then shows a link whose
            // click passes the promotionId, formatted as decimal, and the channel code to
            // toPassable.
            if (item.promotion.isReachCondition == 0) {
                helper.tv_to_passable.visibility = View.VISIBLE
                helper.mIvToPassable.visibility = View.VISIBLE
                setPassableTextColor(helper.tv_to_passable, helper.mIvToPassable, item.promotion)
                helper.tv_to_passable.onClick {
                    runCatching {
                        mShopCartInterface.toPassable(
                            String.format(
                                Locale.CHINA,
                                "%d",
                                item.promotion.promotionId
                            ),
                            item.promotion._channelCode,
                        )
                    }
                }
            } else {
                helper.tv_to_passable.visibility = View.GONE
                helper.mIvToPassable.visibility = View.GONE
            }

            helper.tv_promation_name.text = item.promotion.displayName
            GlideUtil.load(mContext, item.promotion.promIconUrl, helper.img_promation_pic)
            helper.linear_promation.isClickable = false
            setPassableTextColor(helper.tv_to_passable, helper.mIvToPassable, item.promotion)
            //是否有赠品 如果没有赠品 不显示选礼
            val positionData = mData.getOrNull(position)
            val isSelectGit = positionData?.promotion?.isFlag ?: false
            // isFlag picks between two modes. In choose mode the button picks gifts. In view mode
            // it shows the gifts that were chosen.
            if (isSelectGit) {
                // Choose mode needs at least one gift slot: the first gift's canSelectedGiftsNum
                // must be above 0. A missing list or gift counts as 0, which hides the button.
                if (positionData?.giftProductList?.isNotEmpty() == true
                    && positionData.giftProductList?.get(0)
                        ?.canSelectedGiftsNum ?: 0 > 0
                ) {
                    // While the threshold is not met, the to-passable link takes this place, so
                    // the gift button stays hidden.
                    if (item.promotion.isReachCondition == 0) {
                        helper.tv_showgift.visibility = View.GONE
                        helper.mIvToShowGift.visibility = View.GONE
                    } else {
                        helper.tv_showgift.visibility = View.VISIBLE
                        helper.mIvToShowGift.visibility = View.VISIBLE
                    }

                    // Promotion types 1005 and 1006 label the button as choosing gifts, and 1018
                    // and 1019 as choosing redemption items. Any other type hides it, even with
                    // gifts available.
                    when (positionData.promotion?.promotionType) {
                        1005, 1006 ->
                            helper.tv_showgift.text =
                                (mContext.getString(R.string.choose_cart) + mContext.getString(R.string.gift))
                        1018, 1019 ->
                            helper.tv_showgift.text =
                                (mContext.getString(R.string.choose_cart) + mContext.getString(R.string.redemption))
                        else -> {
                            helper.tv_showgift.visibility = View.GONE
                            helper.mIvToShowGift.visibility = View.GONE
                        }
                    }
                    // The tag true marks choose mode for promotionShowGiftClick, which receives
                    // positionData and the adapter's click context.
                    helper.tv_showgift.tag = true
                    helper.tv_showgift.isClickable = true
                } else {
                    helper.tv_showgift.visibility = View.GONE
                    helper.mIvToShowGift.visibility = View.GONE
                    helper.tv_showgift.isClickable = false
                }
                helper.tv_showgift.onClick { PromotionGiftClick(positionData, this)(it) }
            } else {
                //查看赠品
                val gift = positionData?.giftProductList?.getOrNull(0)
                if ((gift?.canSelectedGiftsNum ?: 0) > 0) {
                    helper.linear_promation.isClickable = true
                    if (item.promotion?.isReachCondition == 0) {
                        helper.tv_showgift.visibility = View.GONE
                        helper.mIvToShowGift.visibility = View.GONE
                    } else {
                        helper.tv_showgift.visibility = View.VISIBLE
                        helper.mIvToShowGift.visibility = View.VISIBLE
                    }
                    when (positionData?.promotion?.promotionType ?: 0) {
                        1005, 1006 -> helper.tv_showgift.setText(R.string.show_gift)
                        1018, 1019 -> helper.tv_showgift.setText(R.string.showredemption)
                        else -> {
                            helper.tv_showgift.visibility = View.GONE
                            helper.mIvToShowGift.visibility = View.GONE
                        }
                    }
                } else {
                    helper.tv_showgift.visibility = View.GONE
                    helper.mIvToShowGift.visibility = View.GONE
                }
                // The tag false marks view mode. The click does nothing when no first gift exists.
                helper.tv_showgift.tag = false
                helper.tv_showgift.onClick {
                    gift ?: return@onClick
                    mShopCartInterface.changeGif(
                        positionData?.promotion,
                        gift.canSelectedGiftsNum,
                        gift,
                        true
                    )
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**文字颜色描述*/
    private fun setPassableTextColor(
        textView: TextView,
        imageView: ImageView,
        promotion: ShopCartBean.Promotion?
    ) {
        // Tints the link text and arrow by promotion type, so both always share one colour. A null
        // promotion uses the main colour.
        runCatching {
            if (null == promotion) {
                textView.setTextColor(mainColor)
                imageView.imageTintList = ColorStateList.valueOf(mainColor)
                return
            }
            when (promotion.promotionType) {
                // Types 1, 7, 1012 and 1021 use the cFF406E colour.
                1,
                7,
                1012,
                1021 -> {
                    textView.setTextColor(cFF406EColor)
                    imageView.imageTintList = ColorStateList.valueOf(cFF406EColor)
                }
                // Types 1001 to 1004 and 1020 use the c48A1F2 colour. Every other type falls back
                // to main.
                1001,
                1002,
                1003,
                1004,
                1020 -> {
                    textView.setTextColor(c48A1F2Color)
                    imageView.imageTintList = ColorStateList.valueOf(c48A1F2Color)
                }
                else -> {
                    textView.setTextColor(mainColor)
                    imageView.imageTintList = ColorStateList.valueOf(mainColor)
                }
            }
        }
    }

    /**
     * Binds a product row: title with icons, tax line, prices, quantity controls, stock state,
     * collect and delete swipe actions, promotion countdowns and tips. Each visibility is set on
     * every bind because holders are recycled.
     */
    @SuppressLint("SetTextI18n")
    private fun ITEM_PRODUCT(helper: BaseViewHolder, item: ShopData?, position: Int) {
        runCatching {
            // A row without productList is left as it was on its last bind.
            val shopData = item?.productList ?: return
            val holder = RecyclerViewDragHolder.getHolder(helper)
            val productView = holder as ProductView
            // Stores the bind position on the title, for code that reads it back from the view.
            productView.tv_product_name.tag = position
            productView.linear_editproduct_num.visibility = View.VISIBLE
            //设置description
            when {
                // The title gets up to two leading 16 dp icons: sale icon first, then promotion
                // icon. Without either, it is plain text. The name starts with a space to separate
                // it from the icons.
                !shopData.saleIconUrl.isNullOrEmpty() &&
                        !shopData.promotionUrl.isNullOrEmpty() -> {
                    //设置icon 和 描述
                    UiUtils.getStringSpan(
                        productView.tv_product_name,
                        shopData.saleIconUrl,
                        shopData.promotionUrl,
                        " ${shopData.name}",
                        position,
                        dp16,
                        dp16
                    )
                }
                !shopData.saleIconUrl.isNullOrEmpty() -> {
                    UiUtils.getStringSpan(
                        productView.tv_product_name,
                        shopData.saleIconUrl,
                        " ${shopData.name}",
                        position,
                        dp16
                    )
                }
                !shopData.promotionUrl.isNullOrEmpty() -> {
                    UiUtils.getStringSpan(
                        productView.tv_product_name,
                        shopData.promotionUrl,
                        " ${shopData.name}",
                        position,
                        dp16
                    )
                }
                else -> {
                    productView.tv_product_name.text = shopData.name
                }
            }

            //商品名称下面文字
            if (null != shopData.tax) {
                // The tax line prints as prefix:tax and is hidden when the product has no tax
                // object.
                productView.tv_sub_title.text =
                    String.format(
                        "%s:%s",
                        shopData.tax.prefix,
                        shopData.tax.tax
                    )
                productView.tv_sub_title.visibility = View.VISIBLE
            } else {
                productView.tv_sub_title.visibility = View.GONE
            }
            GlideUtil.load(mContext, shopData.picUrl, productView.img_shopcart)

            // subZeroAndDot drops trailing zeros, so the price shows without unneeded decimals.
            productView.tv_shopcart_price.text =
                String.format(
                    "%s",
                    NumberUtils.subZeroAndDot(shopData.price.toString())
                )
            productView.tv_shopcart_price.setTextColor(c333333Color)

            // The original price shows struck through only when above 0. INVISIBLE keeps its space
            // so the row layout doesn't shift.
            if (shopData.originalPrice > 0) {
                val tvPaint = productView.mTvOriginalPrice.paint
                // Assigning flags replaces every paint flag, anti-aliasing included, so
                // anti-aliasing is turned back on in the next line.
                tvPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvPaint.isAntiAlias = true
                productView.mTvOriginalPrice.text =
                    String.format("¥%s", NumberUtils.subZeroAndDot(shopData.originalPrice.toString()))
                productView.mTvOriginalPrice.visibility = View.VISIBLE
            } else {
                productView.mTvOriginalPrice.visibility = View.INVISIBLE
            }

            productView.tv_shopcart_num.text =
                String.format(
                    Locale.CHINA,
                    "%d", shopData.num
                )
            productView.checkbox_buttom.isClickable = true
            // checked 0 means not selected. Any other value shows the selected icon.
            if (0 == shopData.checked) {
                productView.checkbox_buttom.setImageResource(selectIconFalse)
            } else {
                productView.checkbox_buttom.setImageResource(selectIconTrue)
            }
            //当前商品是否有库存
            if (shopData.stockNum > 0) {
                // lackOfStock 1 shows the low-stock label while stock remains. Otherwise the label
                // stays INVISIBLE to hold its space.
                if (shopData.lackOfStock == 1) {
                    productView.tv_product_kucun.visibility = View.VISIBLE
                    productView.tv_product_kucun.setText(R.string.inventory_nervou)
                } else {
                    productView.tv_product_kucun.visibility = View.INVISIBLE
                }

                // The add button looks enabled only below both limits. With stockNum 80 and num 50
                // it is disabled because of MAX_EDIT_NUMBER. With stockNum 3 and num 3 it is
                // disabled because of stock.
                if (shopData.num < shopData.stockNum && shopData.num < MAX_EDIT_NUMBER) {
                    productView.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_v2)
                } else {
                    productView.btn_shopcart_add.setImageResource(R.drawable.add_btn_background_disable_v2)
                }
            } else {
                // With no stock the row cannot be selected or edited. The checkbox shows a failed
                // icon and stops taking clicks, and the quantity area is hidden.
                productView.tv_product_kucun.visibility = View.VISIBLE
                productView.tv_product_kucun.setText(R.string.no_inventory)
                productView.checkbox_buttom.setImageResource(R.drawable.fail_checkbox)
                productView.checkbox_buttom.isClickable = false
                productView.linear_editproduct_num.visibility = View.INVISIBLE
            }
            // The collect button's background and label show whether the product is already
            // collected.
            if (shopData.isCollected) {
                productView.ll_collection.setBackgroundColor(c999999Color)
                productView.tv_collection.text = "已收藏"
            } else {
                productView.ll_collection.setBackgroundColor(mainColor)
                productView.tv_collection.text = "收藏"
            }
            // Called after the collect label and background are set, before the swipe buttons get
            // their handlers.
            productView.recalculateBgViewWidth()
            productView.ll_collection.onClick { ProductFavoriteClick(productView, shopData, this)(it) }

            productView.ll_delete.onClick { ProductDeleteClick(productView, this, shopData, position)(it) }

            // A long press on the row asks for confirmation and deletes only if the dialog was not
            // cancelled. Returning false leaves the long press unconsumed.
            productView.conterper.setOnLongClickListener {
                val customDialog =
                    CustomDialog(
                        mContext,
                        mContext.resources.getString(R.string.delect_product)
                    )
                customDialog.SetCustomDialogCallBack { isCancelBtn ->
                    if (!isCancelBtn) {
                        mShopCartInterface.deleteProduct(shopData, position)
                    }
                }
                customDialog.show()
                false
            }

            productView.img_shopcart.onClick { ProductDetailClick(shopData, this, position)(it) }

            productView.tv_product_name.onClick { ProductSkipClick(shopData, this)(it) }

            productView.tv_shopcart_num.onClick { ProductNumberEditClick(productView, this, shopData, position)(it) }

            productView.btn_shopcart_add.onClick { ProductAddClick(productView, shopData, this, position)(it) }

            productView.btn_shopcart_sub.onClick { ProductMinusClick(productView, this, shopData, position)(it) }

            // The interface toggles the check. The log below reads checked after the call returns
            // and fires only when that value is 0.
            productView.checkbox_buttom.onClick {
                mShopCartInterface.checkedItem(shopData)
                if (0 == shopData.checked) {
                    gwcLocationClick("${position}", shopData.mpId, "", shopData.name, "选购商品")
                }
            }

            // itemType 为 3 时只显示数量
            productView.tv_number.visibility = View.INVISIBLE
            // Rows with itemType 3 show a fixed xN count and an optional item icon in place of the
            // quantity editor. All other rows hide both.
            productView.tv_number.text = String.format(Locale.CHINA, "x%d", shopData.num)
            if (shopData.itemType == 3) {
                productView.linear_editproduct_num.visibility = View.GONE
                productView.tv_number.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(shopData.itemIconUrl)) {
                    GlideUtil.load(mContext, shopData.itemIconUrl, productView.img_item_icon_url)
                    productView.img_item_icon_url.visibility = View.VISIBLE
                } else {
                    productView.img_item_icon_url.visibility = View.GONE
                }
            } else {
                productView.tv_number.visibility = View.INVISIBLE
                productView.img_item_icon_url.visibility = View.GONE
            }

            // 促销时间
            productView.tv_promas.visibility = View.GONE
            // Resets the promotion area before filling it. Recycled holders may still show text or
            // a running countdown from another product.
            productView.tv_promas.setStop()
            productView.tv_tipsMsg.visibility = View.GONE
            productView.linear_promas.visibility = View.GONE
            // isStop stays true until some promotion has a running countdown. It decides whether
            // the sold-out message is shown.
            var isStop = true
            // A disabled product with a non-empty reason shows the reason and cannot be checked.
            // Its promotions are then ignored.
            if (shopData.disabled == 1 && shopData.disabledReason != null && shopData.disabledReason.isNotEmpty()
            ) {
                //加载无效原因
                productView.linear_promas.visibility = View.VISIBLE
                productView.tv_promas.visibility = View.VISIBLE
                productView.tv_promas.text = shopData.disabledReason
                productView.checkbox_buttom.isClickable = false
                productView.checkbox_buttom.setImageResource(R.drawable.fail_checkbox)
            } else {
                //加载促销时间
                productView.checkbox_buttom.isClickable = shopData.stockNum > 0
                // Products with no promotions keep the area hidden.
                if (!shopData.promotions.isNullOrEmpty()) {
                    var sale = "促销"
                    // Each promotion with countdown above 0 overwrites the timer, so the last
                    // running one is shown. sale always ends up from the last promotion, with 促销
                    // when its iconTxt is empty.
                    shopData.promotions.forEach {
                        if (TextUtils.isEmpty(it.iconTxt)) {
                            sale = "促销"
                        } else {
                            sale = it.iconTxt
                        }
                        val time = it.countdown
                        if (time > 0) {
                            productView.linear_promas.visibility = View.VISIBLE
                            productView.tv_promas.visibility = View.VISIBLE
                            productView.tv_promas.setLeftText(
                                "<font color='#FD6800'>${sale}商品</font> <font color='#666666'>请在</font>"
                            )
                            productView.tv_promas.setRightText(
                                "<font color='#666666'>时间内完成支付</font>"
                            )
                            productView.tv_promas.setCountTime(it, "HH:mm:ss")
                            isStop = false
                        }
                    }
                    // With no running countdown, the sold-out message names the last promotion's
                    // label. For promotions with iconTxt "秒杀" then "", it reads
                    // 限量促销商品已抢完，超出部分恢复原价.
                    if (isStop) {
                        productView.linear_promas.visibility = View.VISIBLE
                        productView.tv_promas.visibility = View.VISIBLE
                        productView.tv_promas.text = String.format("限量%s商品已抢完，超出部分恢复原价", sale)
                    }
                } else {
                    productView.linear_promas.visibility = View.GONE
                }
            }
            // tipsType 为 2 时显示提示信息
            if (!shopData.tipsMsg.isNullOrEmpty() && shopData.tipsType == 2) {
                // Tips with tipsType 2 show after the promotion logic and also appear for disabled
                // products.
                productView.linear_promas.visibility = View.VISIBLE
                productView.tv_tipsMsg.visibility = View.VISIBLE
                productView.tv_tipsMsg.text = shopData.tipsMsg
            }
        }
    }

    /**
     * Sends a quantity edit to the interface with the product name, saleType as a string and the
     * source code 3, then logs it. The event label is always 商品+1, whatever number is sent.
     */
    internal fun editViewUpdateNumber(shopData: ShopCartBean.ProductList, productView: ProductView, position: Int, number: Int) {
        mShopCartInterface.editShopCartNum(
            productView,
            shopData,
            number,
            shopData.name,
            "${shopData.saleType}",
            3
        )
        gwcLocationClick(
            "${position}", shopData.mpId,
            "", shopData.name, "商品+1"
        )
    }

    /**
     * Binds a gift row: name, image, price, struck original price, count, stock label, label icon,
     * change-gift button and row click.
     */
    private fun ITEM_GIF_PRODUCT(helper: CartGiftViewHolder, item: ShopData?, position: Int) {
        runCatching {
            val gift = item?.giftProducts ?: return
            helper.tv_giftname.text = gift.giftName
            GlideUtil.load(mContext, gift.picUrl, helper.img_gift_pic)
            helper.tv_gifprice.text =
                UiUtils.getMoneyNoSymbol(gift.price)
            // The original price keeps its space with INVISIBLE when not above 0, and is filled
            // only when positive.
            helper.mTvOriginalPrice.visibility =
                if (gift.originalPrice > 0) View.VISIBLE else View.INVISIBLE
            if (gift.originalPrice > 0) {
                val tvPaint = helper.mTvOriginalPrice.paint
                tvPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvPaint.isAntiAlias = true
                helper.mTvOriginalPrice.text =
                    "¥${UiUtils.getMoneyNoSymbol(gift.originalPrice)}"
            }
            helper.tv_giftCount.text = "x" + gift.checkNum

            helper.tv_changeGif.onClick(500) {
                // Reads the row at the position captured at bind time, then opens the change
                // dialog for the first gift of that row's promotion. false marks it as coming from
                // a gift row.
                val data = mData.getOrNull(position)
                data ?: return@onClick
                val canSelectedGiftsNum = data.giftProductList.getOrNull(0) ?: return@onClick //看对应促销支持几选
                mShopCartInterface.changeGif(
                    data.promotion,
                    canSelectedGiftsNum.canSelectedGiftsNum,
                    canSelectedGiftsNum,
                    false
                )
            }

            // canSaleNum 0 shows out of stock, and values below 5, such as 3, show low stock.
            // Otherwise the label is hidden but keeps its space. Negative values take the
            // low-stock branch.
            helper.kucun.visibility =
                if (gift.canSaleNum == 0) {
                    helper.kucun.setText(R.string.no_inventory)
                    View.VISIBLE
                } else if (gift.canSaleNum < 5) {
                    helper.kucun.setText(R.string.inventory_nervou)
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            if (!TextUtils.isEmpty(gift.promIconUrl)) {
                helper.iv_label_gift_itme.visibility = View.VISIBLE
                GlideUtil.load(mContext, gift.promIconUrl, helper.iv_label_gift_itme)
            } else {
                helper.iv_label_gift_itme.visibility = View.GONE
            }

            if (gift.canSaleNum == 0) {
                helper.kucun.setText(R.string.no_inventory)
            }
            // The whole gift row takes clicks through giftProductClick, waiting 500 between
            // accepted clicks.
            helper.itemView.onClick(500, GiftProductDetailClick(gift))
        }
    }

    /**
     * True unless some overseas product has checked 0. Missing or empty groups count as all
     * selected, so an empty overseas header shows the selected icon. Disabled products are not
     * skipped here.
     */
    private fun getSelectAll(data: ShopData): Boolean {
        if (null != data.overseas && null != data.overseas.productGroups && data.overseas.productGroups.size > 0) {
            for (item in data.overseas.productGroups) {
                if (null != item.productList && item.productList.size > 0) {
                    for (product in item.productList) {
                        if (0 == product.checked) {
                            return false
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Flattens every group's productList, treating null lists as empty, and returns false on the
     * first enabled product with checked 0. Disabled products (disabled 1) and null entries never
     * block select-all.
     */
    private fun isSelectAllFromMerchant(data: MutableList<ShopCartBean.ProductGroups>?): Boolean {
        if (null != data) {
            val itemList = ArrayList<ShopCartBean.ProductList?>()
            for (item in data) {
                itemList.addAll(item?.productList ?: arrayListOf())
            }
            for (product in itemList) {
                if (1 != product?.disabled && 0 == product?.checked) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Builds the select-all payload as mpId-checked pairs joined by commas. For products 11 and 12
     * with checked 0 it gives 11-0,12-0. Disabled products are included, and a null mpId prints as
     * null.
     */
    private fun getMpids(data: MutableList<ShopCartBean.ProductGroups>?, checked: Int): String {
        val sb = StringBuffer()
        if (null != data) {
            val itemList = ArrayList<ShopCartBean.ProductList?>()
            for (item in data) {
                itemList.addAll(item.productList)
            }
            for (product in itemList) {
                sb.append(product?.mpId).append("-").append(checked).append(",")
            }
        }

        // Drops the trailing comma added after the last pair.
        return sb.substring(0, sb.length - 1)
    }

    /**
     * Sends one GrowingIO gwcLocationClick event. flowArea_var is always 购物车自选, and the other
     * attributes come from the parameters. Reporting errors are swallowed.
     */
    internal fun gwcLocationClick(
        position: String, productId: String,
        contentId: String,
        flowName: String,
        buttonName: String
    ) {
        runCatching {
            val attrs: MutableMap<String, String> = HashMap()
            attrs["flowArea_var"] = "购物车自选"
            attrs["position_var"] = position //商品位置
            attrs["productId_var"] = productId //商品id
            attrs["contentId_var"] = contentId //品类数id
            attrs["flowName_var"] = flowName //楼层名称
            attrs["buttonName_var"] = buttonName //按钮名称
            GrowingIOUtils.growingOne(
                "gwcLocationClick",
                attrs
            )
        }

    }

    /**
     * Upper limit for a product's quantity. At or above 50 the add button shows as disabled even
     * if more stock exists.
     */
    companion object {
        private const val MAX_EDIT_NUMBER = 50
    }

    /**
     * Adds one unit of a recommended product through ShopCartHelper, with no extra options,
     * tracking data from getAddCartGIOData, and a callback built from the clicked view and this
     * adapter.
     */
    private fun addCart(
        context: Context,
        view: View,
        dataList: RecommendBean.DataList
    ) {
        runCatching {
            ShopCartHelper.addMallShopCart(
                context,
                dataList.mpId,
                1,
                null,
                null,
                getAddCartGIOData(dataList),
                AddCartCallback(view, this)
            )
        }
    }

    /**
     * Tracking data for a single-unit add: product id, name, quantity 1, source price and sale
     * price, with the other fields empty.
     */
    private fun getAddCartGIOData(dataList: RecommendBean.DataList): AddCartGIOBean {
        return AddCartGIOBean(
            "", "", dataList.mpId, "",
            dataList.mpName, "1", dataList.sourcePrice, dataList.salePrice
        )
    }

    /**
     * Opens the product detail page for a recommendation. The Bundle carries the product id, the
     * cart as source page and area, and a GIOSourcePageInfo for tracking. A null item does
     * nothing.
     */
    private fun jumpNextActivity(data: RecommendBean.DataList?) {
        if (data == null) {
            return
        }
        val intent = Bundle()
        intent.putString("MPID", data.mpId)
        intent.putString("SOURCEPAGE", "购物车")
        intent.putString("SOURCEAREA", "购物车")
        val gioSourcePageInfo = GIOSourcePageInfo(
            "购物车",
            "", "", "APP",
            ""
        )
        intent.putParcelable("GIO_DATA", gioSourcePageInfo)
        JumpUtils.toActivity("lyf://productdetail", intent)
    }

    /**
     * Drawable ids for the selected and unselected check icons, shared by the headers and product
     * rows.
     */
    private val selectIconTrue: Int by lazy { selectIconTrueInit() }
    private val selectIconFalse: Int by lazy { selectIconFalseInit() }

    private fun selectIconTrueInit() = R.drawable.selected_merchant

    private fun selectIconFalseInit() = R.drawable.checkbox_unselect_persent_v2

    /**
     * Pixel sizes from dp, computed on first use with mContext's density and then cached.
     */
    private val dp12: Int by lazy { DensityUtils.dip2px(mContext, 12f) }

    private val dp14: Int by lazy { DensityUtils.dip2px(mContext, 14f) }
    private val dp16: Int by lazy { DensityUtils.dip2px(mContext, 16f) }
    private val dp3d5: Int by lazy { DensityUtils.dip2px(mContext, 3.5f) }
}
