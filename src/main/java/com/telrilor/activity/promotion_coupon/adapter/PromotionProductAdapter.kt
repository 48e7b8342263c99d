/*
 * Binds promotion or coupon product beans into list cards showing a corner tag, picture, name with
 * channel icons, subtitle with performance icons, prices, an expiry countdown, promotion tag
 * images and an add-to-cart button. The isCS flag, fixed at construction, decides which product id
 * the cart button receives. Visibility is set in both branches because holders are recycled. The
 * whole bind runs inside one try block, so any exception is only printed and the row is left
 * partly filled. Promotion tags load asynchronously and each one is added to the float layout when
 * its image arrives.
 */
package com.telrilor.activity.promotion_coupon.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.widget.BadgeCartView
import com.telrilor.library.view.widget.PriceAreaView
import com.telrilor.library.view.widget.TemporaryView
import com.qmuiteam.qmui.widget.QMUIFloatLayout

/**
 *  列表数据Adapter
 */
class PromotionProductAdapter(val isCS: Boolean) :
    BaseQuickAdapter<BaseProductDetailsBeanAdapter, BaseViewHolder>(R.layout.activity_promotion_product_item) {

    /**
     * Target height in pixels for promotion tag images, computed once from 12dp on first use.
     */
    val dpHeight by lazy {
        DensityUtils.dip2px(mContext, 12f)
    }

    override fun convert(helper: BaseViewHolder, bean: BaseProductDetailsBeanAdapter?) {
        if (bean == null) return

        try {
            val tvProductSubName = helper.getView<TextView>(R.id.tv_product_sub_name)
            val tvProductName = helper.getView<TextView>(R.id.tv_product_name)
            val ivProductPic = helper.getView<ImageView>(R.id.iv_product_pic)
            val llActivity = helper.getView<QMUIFloatLayout>(R.id.rv_activity)
            val ivTopActivity = helper.getView<ImageView>(R.id.iv_top_activity)
            val ptvTime = helper.getView<TemporaryView>(R.id.temp_time)
            val lpaPrice = helper.getView<PriceAreaView>(R.id.cl_price)
            val ivAddToCart = helper.getView<BadgeCartView>(R.id.iv_addtocart)

            // With isCS true the button gets sMPid and 1; otherwise it gets mPid and 0.
            ivAddToCart.setMPid(if (isCS) bean.getSMPid() else bean.getMPid(), if (isCS) 1 else 0)

            //顶角活动标签
            if (!TextUtils.isEmpty(bean.getProductTag())) {
                ivTopActivity.visibility = View.VISIBLE
                GlideUtil.load(mContext, bean.getProductTag(), ivTopActivity)
            } else {
                ivTopActivity.visibility = View.GONE
            }

            //图片
            if (!TextUtils.isEmpty(bean.getPicImage())) {
                GlideUtil.load(mContext, bean.getPicImage(), ivProductPic)
            }

            //标题
            val listLabel = arrayListOf<String>()
            // A null or empty channelsUrl still reaches the span helper, as an empty label list,
            // so the product name is passed on in every case.
            val list = bean.getChannelsUrl()
            if (!list.isNullOrEmpty()) {
                listLabel.addAll(list)
            }
            UiUtils.getStringSpanByList(
                tvProductName.context,
                tvProductName,
                listLabel,
                DensityUtils.dp2px(mContext, 16f),
                DensityUtils.dp2px(mContext, 4f),
                bean.getProductSkuName()
            )

            //副标题
            val listSubName = bean.getPerformanceIconListData()
            // When performance icons exist, they lead the subtitle. An empty productSubName then
            // switches to zero spacing and empty text, so only the icons are shown.
            if (!listSubName.isNullOrEmpty()) {
                tvProductSubName.visibility = View.VISIBLE
                val listSubLabel = arrayListOf<String>()
                listSubLabel.addAll(listSubName)
                if (!TextUtils.isEmpty(bean.getProductSubName())) {
                    UiUtils.getStringSpanTextByList(
                        tvProductSubName.context,
                        tvProductSubName,
                        listSubLabel,
                        DensityUtils.dp2px(mContext, 10f),
                        DensityUtils.dp2px(mContext, 6f),
                        bean.getProductSubName()
                    )
                } else {
                    UiUtils.getStringSpanTextByList(
                        tvProductSubName.context,
                        tvProductSubName,
                        listSubLabel,
                        DensityUtils.dp2px(mContext, 10f),
                        DensityUtils.dp2px(mContext, 0f),
                        ""
                    )
                }
            } else {
                // Without icons the subtitle is plain text, hidden only when productSubName is
                // null or empty.
                if (TextUtils.isEmpty(bean.getProductSubName())) {
                    tvProductSubName.visibility = View.GONE
                } else {
                    tvProductSubName.visibility = View.VISIBLE
                }
                tvProductSubName.text = bean.getProductSubName()
            }

            //价格
            lpaPrice.setPrice(
                bean.getBlackGodPrice(),
                bean.getSalePrice(),
                bean.getOriginPrice(),
                bean.getBlackGodIcon()
            )

            // Only null hides the countdown; an empty string still shows it.
            if (bean.getExpirationDateStr() != null) {
                ptvTime.visibility = View.VISIBLE
                ptvTime.setTime(bean.getExpirationDateStr() ?: "")
            } else {
                ptvTime.visibility = View.GONE
            }

            // Cleared first because the holder may have shown another product, whose tag images
            // would otherwise remain.
            llActivity.removeAllViews()
            // Each bind marks the row afresh, so loads started by an earlier bind add nothing.
            val bindToken = Any()
            llActivity.tag = bindToken

            val listImage = bean.getProductPromotions()
            if (!listImage.isNullOrEmpty()) {
                llActivity.visibility = View.VISIBLE
                listImage.forEach { image ->
                    GlideUtil.loadTarget(mContext, image, object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            if (llActivity.tag !== bindToken) return
                            // Scales the tag to dpHeight and keeps its aspect ratio: a 60x30 image
                            // with dpHeight 36 becomes 60 / (30 / 36) = 72 px wide and 36 px high.
                            resource.setBounds(
                                0,
                                0,
                                (resource.intrinsicWidth / (resource.intrinsicHeight.toFloat() / dpHeight)).toInt(),
                                dpHeight
                            )

                            val imageView = ImageView(mContext)
                            imageView.setImageDrawable(resource)

                            // The view is sized from the scaled bounds, so the float layout
                            // reserves exactly that area.
                            llActivity.addView(
                                imageView,
                                ViewGroup.LayoutParams(
                                    resource.bounds.width(),
                                    resource.bounds.height()
                                )
                            )
                        }
                    })
                }
            } else {
                llActivity.visibility = View.GONE
            }

            // Registering the cart button sends its taps to the adapter's item-child click
            // callback.
            helper.addOnClickListener(R.id.iv_addtocart)
            // The cart button is shown only when isAddCart is true and is set to GONE otherwise.
            helper.setGone(R.id.iv_addtocart, bean.isAddCart())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
