/*
 * Fills the cloud-store product detail page from two sources: a CloudStoreByCode store record for
 * the store card, and a CloudStoreBaseInfo product record for promotions, title, subtitle,
 * guarantee tags, expiry timer and the HTML detail. Each init or set method checks the field it
 * needs, hides its view group when that field is null or empty, and otherwise fills it in. Every
 * method catches its own exceptions and prints the stack trace, so a failure in one section leaves
 * the other sections as they were. initStoreInfo reads delivery text from mCurrentCloudStoreInfo
 * rather than from its argument, so that field must be set first or the time row stays hidden.
 * initBaseName runs setTempTime, then sets the title, then calls setSubName and setSafeGuard.
 */
package com.telrilor.cloudproductdetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.HtmlFormat
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.popup.SelectMapPopWindow
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.promotion.adapter.ProductDetails2PromotionAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Views are reached through nullable references with safe calls, so any method run while a view
 * reference is null skips that view instead of throwing.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(),
        StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
        ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
        FlowFrameLayout.OnSuspendClickListener,
        CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
        BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
        CSSelectAddressClickListener {
    var countDownTimer: CountDownTimer? = null
    /**
     * Product record whose delivery deadline and forwarding texts feed the store time row in
     * initStoreInfo; while it is null that row is hidden.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null
    /**
     * Last detail string sent to the WebView, compared in initWebDetails so an unchanged detail is
     * not loaded again.
     */
    private var webDetail: String? = null


    @SuppressLint("SetTextI18n")
    private fun initStoreInfo(data: CloudStoreByCode) {
        try {
            mRCStore?.visibility = View.VISIBLE

            // Only the exact string "1" hides the next arrow; INVISIBLE keeps the arrow's layout
            // space, so the card does not shift.
            val isFromBoroowArrows = TextUtils.equals(mIsFromBorrowArrows, "1")
            if (isFromBoroowArrows) {
                tvStoreNext?.visibility = View.INVISIBLE
                tvStoreNext?.setClickable(false)
            } else {
                tvStoreNext?.visibility = View.VISIBLE
                tvStoreNext?.setClickable(true)
            }
            // The click handler is attached in both branches, and the clickable flag set above
            // decides whether it can fire.
            tvStoreNext?.onClick(500) { onClick(it) }

            mIvNavigation?.onClick(500) {
                try {
                    // Builds the map chooser from the store's latitude, longitude and address as
                    // strings; any exception here ends in a toast telling the user that no
                    // navigation app is installed.
                    SelectMapPopWindow(requireContext(), AppUtils.avilibleList(),
                            data.latitude.toString(), data.longitude.toString(), data.address.toString()).showAtLocation(mIvNavigation, Gravity.BOTTOM, 0, 0)
                    gioShopClick("门店导航")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastLibUtils.show("您还未安装导航!")
                }
            }
            mIvPhone?.onClick(500) {
                try {
                    // Business hours show as start-end, and a null end becomes an empty string, so
                    // start "09:00" with a null end reads "09:00-"; the dialog's confirm action
                    // dials contactNumber.
                    DialogUtils.showCallStorePhone(requireActivity(), "门店营业时间：每日${data.businessHoursStart
                            ?: ""}-${data.businessHoursEnd
                            ?: ""}", data.contactNumber) {
                        PhoneUtils.toCallPhoneActivity(context, data.contactNumber)
                    }
                    gioShopClick("门店电话")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            GlideUtil.load(requireContext(), data.shopLogUrl, mIvStoreIcon)
            mTvStoreName?.text = data.storeName
            // The distance prefix ends in a space, so a distance of 1.2 gives "1.2 " followed by
            // the address; a null distance shows the address alone.
            val tvDistanceString = if (data.distance == null) "" else data.distance.toString() + " "
            mTvStoreAddress?.text = "${tvDistanceString}${data.address}"
            // The row is hidden only when both texts are null or empty; otherwise the deadline is
            // shown plain and the forwarding text follows it in the given font colour, and a
            // missing half becomes an empty string.
            if (mCurrentCloudStoreInfo?.delivery?.deadlineText.isNullOrEmpty() && mCurrentCloudStoreInfo?.delivery?.forwardingTimeText.isNullOrEmpty()) {
                mTvStoreTime?.visibility = View.GONE
            } else {
                val deadlineText = mCurrentCloudStoreInfo?.delivery?.deadlineText ?: ""
                val forwardingTimeText = mCurrentCloudStoreInfo?.delivery?.forwardingTimeText ?: ""
                mTvStoreTime?.text = Html.fromHtml("$deadlineText<font color='#FD6800'>$forwardingTimeText</font>")
                mTvStoreTime?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPromotion(data: CloudStoreBaseInfo) {
        try {
            // A null promotion list returns early from the whole method after hiding the group;
            // the next check handles an empty list the same way.
            data.promotion ?: let {
                groupActivity?.visibility = View.GONE
                return
            }

            if (data.promotion.isNullOrEmpty()) {
                groupActivity?.visibility = View.GONE
                return
            }

            groupActivity?.visibility = View.VISIBLE
            // A new adapter is built on every call, replacing any list that was shown before.
            val promotionAdapter = ProductDetails2PromotionAdapter(data.promotion)
            rvActivity?.adapter = promotionAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 名字
     */
    private fun initBaseName(data: CloudStoreBaseInfo) {
        try {
            setTempTime(data)
            tvProductName?.let {
                // The channel icons are copied into a fresh list, so a null channelIconList gives
                // an empty icon list and the name is still drawn; the 16dp and 4dp values are
                // passed to UiUtils along with it.
                val iconList = ArrayList<String>()
                if (data.channelIconList != null) {
                    iconList.addAll(data.channelIconList)
                }
                UiUtils.getStringSpanByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 16f), DensityUtils.dp2px(it.context, 4f), data.name)
            }
            setSubName(data)
            setSafeGuard(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSafeGuard(data: CloudStoreBaseInfo) {
        try {
            // Old tags are cleared first, so calling this again with new data does not stack
            // duplicate tags.
            flSafeguard?.removeAllViews()
            if (data.skuGuaranteeDTOS == null || data.skuGuaranteeDTOS!!.isEmpty()) {
                groupSafeguard?.visibility = View.GONE
            } else {
                // Both sides of each loaded icon are set to 12dp in onResourceReady.
                val px1 = DensityUtils.dip2px(activity, 12f)
                groupSafeguard?.visibility = View.VISIBLE
                data.skuGuaranteeDTOS?.let {
                    for (i in 0 until it.size) {
                        val tvItem = TextView(requireActivity())
                        tvItem.text = it[i].name
                        tvItem.compoundDrawablePadding = DensityUtils.dip2px(activity, 4f)
                        tvItem.setTextColor(ContextCompat.getColor(requireActivity(), com.telrilor.productdetail2.R.color.c999999))
                        tvItem.textSize = 13f
                        // With no icon URL, the tag gets the local oval drawable at once;
                        // otherwise the icon loads asynchronously, and on failure the tag keeps
                        // its text with no drawable.
                        if (TextUtils.isEmpty(it[i].icon)) {
                            tvItem.setCompoundDrawablesWithIntrinsicBounds(com.telrilor.productdetail2.R.drawable.productdetail2_oval_icon, 0, 0, 0)
                        } else {
                            GlideUtil.loadTarget(activity, it[i].icon, object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(img: Drawable, transition: Transition<in Drawable>?) {
                                    img.setBounds(0, 0, px1, px1)
                                    tvItem.setCompoundDrawables(img, null, null, null)
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                }
                            })
                        }
                        // Tags are added in list order, each sized to wrap its content.
                        flSafeguard?.addView(tvItem, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setSubName(data: CloudStoreBaseInfo) {
        try {
            // An empty subName hides the row even when skuNamePrefix is set.
            if (TextUtils.isEmpty(data.subName)) {
                tvSubName?.visibility = View.GONE
            } else {
                tvSubName?.visibility = View.VISIBLE
                if (data.subNameColor != null) {
                    // Color.parseColor throws on a malformed colour string; the catch below then
                    // leaves the row visible with whatever text it held before.
                    tvSubName?.setTextColor(Color.parseColor(data.subNameColor))
                }
                val subName = if (TextUtils.isEmpty(data.subName)) "" else data.subName

                tvSubName?.let {
                    // A non-empty skuNamePrefix is drawn as a single span icon at 10dp ahead of
                    // the subtitle with 6dp spacing; spacing drops to 0 only when the text is
                    // empty.
                    if (!data.skuNamePrefix.isNullOrEmpty()) {
                        val iconList = ArrayList<String>()
                        iconList.add(data.skuNamePrefix!!)
                        if (!subName.isNullOrEmpty()) {
                            UiUtils.getStringSpanTextByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 10f), DensityUtils.dp2px(it.context, 6f), subName)
                        } else {
                            UiUtils.getStringSpanTextByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 10f), DensityUtils.dp2px(it.context, 0f), "")
                        }

                    } else {
                        it.text = subName
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTempTime(data: CloudStoreBaseInfo) {
        try {
            // Timer and icon are shown or hidden together; a non-empty expirationDate string is
            // passed to setTime unchanged.
            if (TextUtils.isEmpty(data.expirationDate)) {
                tempTime?.visibility = View.GONE
                tvTempIcon?.visibility = View.GONE
            } else {
                tempTime?.visibility = View.VISIBLE
                tvTempIcon?.visibility = View.VISIBLE
                tempTime?.setTime(data.expirationDate ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置商品详情 详情有可能在h5下
     */
    private fun initWebDetails(data: CloudStoreBaseInfo) {
        try {
            // A null detail clears the WebView with an empty document and resets the cached
            // string, so the next non-null detail always loads.
            if (data.detail == null) {
                webDetail = null
                wvInfo?.loadData("", "text/html", "UTF-8")
                itemWeb?.visibility = View.GONE
            } else {
                itemWeb?.visibility = View.VISIBLE

                // An identical detail only makes the section visible again and skips reloading the
                // WebView.
                if (data.detail == webDetail) {
                    webDetail = data.detail
                    return
                }
                webDetail = data.detail
                // The raw detail goes through HtmlFormat.getNewContent before loading, and the
                // cache holds the raw string, so the comparison above is made on unformatted
                // input.
                wvInfo?.loadData(HtmlFormat.getNewContent(data.detail), "text/html", "UTF-8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
