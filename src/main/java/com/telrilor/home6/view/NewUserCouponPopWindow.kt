/*
 * Builds a new-user reward popup from one NewUserCouponBean_2 and sends taps on it to the bean's
 * link. The constructor calls the base init with the popup layout and then initView, which sets a
 * fixed bonus line and picks one of two modes. If appPopPic is non-empty, the image panel is shown
 * and the picture is loaded and scaled to the screen width. Otherwise, if couponDTOList has items,
 * the coupon panel shows one, two or three laid-out cards, or a vertical list for any other count.
 * Every amount text comes from pingDiscountText, whose couponSize argument picks the large or
 * small font sizes.
 */
package com.telrilor.home6.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.home6.bean.coupon.NewUserCouponBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.widget.BasePopupWindow

/**
 * 新人有礼转换浮层
 */
class NewUserCouponPopWindow(context: Activity, data: NewUserCouponBean.NewUserCouponBean_2) : BasePopupWindow<NewUserCouponBean.NewUserCouponBean_2>(context, data) {
    /**
     * Each view is looked up lazily on first use, so the lookup runs after the constructor's init
     * call rather than at field setup; the value is null when mMenuView is null.
     */
    private val tvMoneyCoupon by lazy { mMenuView?.findViewById<TextView>(R.id.tv_money_coupon) }//奖励金额提示
    private val btnConfirm by lazy { mMenuView?.findViewById<Button>(R.id.btn_confirm) }//按钮(单张/2张/3张)
    private val btnConfirmMore by lazy { mMenuView?.findViewById<Button>(R.id.btn_confirm_more) }//领取按钮(多张)
    private val imgClose by lazy { mMenuView?.findViewById<ImageView>(R.id.img_close) }//关闭按钮
    private val imgCoupon by lazy { mMenuView?.findViewById<ImageView>(R.id.img_coupon) }//弹窗优惠券图片
    private val clCoupon by lazy { mMenuView?.findViewById<ConstraintLayout>(R.id.cl_coupon) }//优惠券弹窗
    private val clImg by lazy { mMenuView?.findViewById<ConstraintLayout>(R.id.cl_img) }//活动图弹窗
    private val clCouponType by lazy { mMenuView?.findViewById<ConstraintLayout>(R.id.cl_coupon_type) }//券示容器
    private val rvCoupon by lazy { mMenuView?.findViewById<RecyclerView>(R.id.rv_coupon) }

    /**
     * Used only in list mode. It always passes 4 as couponSize, so list rows get the smaller 30
     * and 12 dp sizes. A null amount result or a null field shows an empty string.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<NewUserCouponBean.CouponDTO, BaseViewHolder>(R.layout.home6_view_more_coupon) {
            override fun convert(holder: BaseViewHolder, bean: NewUserCouponBean.CouponDTO?) {
                holder.setText(R.id.tv_coupon_money, pingDiscountText(4, bean?.discountType, bean?.couponDisCount)
                        ?: "")
                holder.setText(R.id.tv_coupon_type, bean?.couponName ?: "")
                holder.setText(R.id.tv_full_reduction, bean?.spendAmountStr ?: "")
            }

        }
    }

    /**
     * init must run before initView, because every lazy view and mMenuView access in initView
     * comes after the layout is set up.
     */
    init {
        init(mContext, R.layout.home6_pop_coupon)
        initView()
    }

    /**
     * The image check comes first, so a non-empty appPopPic wins even when coupons are present. If
     * neither condition holds, no panel is set up at all.
     */
    private fun initView() {
        mMenuView?.apply {
            //奖励金额提示
            val text = SpannableStringBuilder().apply {
                append("恭喜您获得")
                val builder = SpannableStringBuilder("180").apply {
                    // The colour span covers indexes 0 to 3, which matches the three characters of
                    // the literal, while the bold span uses length.
                    setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.mainColor)), 0, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                append(builder)
                append("元新人专享")
            }
            tvMoneyCoupon?.text = text
            when {
                //活动图弹窗
                (!TextUtils.isEmpty(mData?.appPopPic)) -> initPopCouponImage()
                //优惠券弹窗
                mData?.couponDTOList.isNullOrEmpty().not() -> initPopCouponView()
            }
        }
    }

    /**
     * Hides the coupon panel and shows the image panel. The close icon and the picture both use
     * this class as their click listener, and onClick tells them apart by id.
     */
    private fun initPopCouponImage() {
        if (mMenuView == null) return

        imgClose?.setOnClickListener(this)
        imgCoupon?.setOnClickListener(this)
        clCoupon?.visibility = View.GONE
        clImg?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(mData?.appPopPic)) {
            // mMenuView was checked for null at the start of the method. The picture is loaded as
            // a Bitmap so that its pixel size is known before the view is sized.
            Glide.with(mMenuView!!)
                    .asBitmap()
                    .load(mData?.appPopPic)
                    .into(object : SimpleTarget<Bitmap>() {
                        // On failure a placeholder drawable is set as the background, and the
                        // view's layout params are left unchanged.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            imgCoupon?.background = mContext.resources.getDrawable(R.drawable.lib_replactimage)
                        }

                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            val height = bitmap.height //高度
                            val width = bitmap.width //宽度
                            // Width is the screen width minus its integer sixth, e.g. 1080 − 180 =
                            // 900 px. Height keeps the bitmap's aspect ratio using integer math,
                            // multiplying before dividing, e.g. a 600×800 bitmap gives 900 × 800 /
                            // 600 = 1200 px.
                            imgCoupon?.layoutParams?.let { layoutParams ->
                                layoutParams.width = (RunningEnv.getDisplayMetrics().widthPixels - RunningEnv.getDisplayMetrics().widthPixels / 6)
                                layoutParams.height = layoutParams.width * height / width
                                // The params are assigned back so the view picks up the new size.
                                imgCoupon?.layoutParams = layoutParams
                            }
                            imgCoupon?.setImageBitmap(bitmap)
                        }
                    })
        }
    }

    /**
     * initView calls this only with a non-empty list. Counts of 1, 2 and 3 inflate cards into
     * clCouponType and place them with a ConstraintSet; every other count switches to the list.
     * Card paths fill the same three text ids from each CouponDTO, with a null field shown as an
     * empty string.
     */
    private fun initPopCouponView() {
        mMenuView?.let { menuView ->
            btnConfirm?.setOnClickListener(this)
            btnConfirmMore?.setOnClickListener(this)

            val couponDTOList = mData?.couponDTOList
            when (couponDTOList?.size) {
                1 -> {
                    //一张优惠券弹窗
                    val constraintSet = ConstraintSet()
                    // Inflated with no parent, so the view may have no layout params yet; params
                    // are created when missing and fixed at 134×160 dp before the view is added.
                    val view = View.inflate(mContext, R.layout.home6_view_one_coupon, null)
                    var layoutParams = view.layoutParams
                    if (layoutParams == null) {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    layoutParams.width = DensityUtils.dp2px(menuView.context, 134f)
                    layoutParams.height = DensityUtils.dp2px(menuView.context, 160f)
                    view.layoutParams = layoutParams

                    //满减说明
                    view.findViewById<TextView>(R.id.tv_full_reduction)?.let { textView ->
                        textView.text = couponDTOList!![0].spendAmountStr ?: ""
                    }
                    //券示
                    view.findViewById<AmountTextView>(R.id.tv_coupon_money)?.let { textView ->
                        textView.text = pingDiscountText(1, couponDTOList!![0].discountType, couponDTOList[0].couponDisCount)
                                ?: ""
                    }
                    //优惠说明
                    view.findViewById<TextView>(R.id.tv_coupon_type)?.let { textView ->
                        textView.text = couponDTOList!![0].couponName ?: ""
                    }
                    // The card is added before the clone below so that the ConstraintSet includes
                    // this child.
                    clCouponType?.addView(view)

                    //水平居中约束
                    constraintSet.clone(clCouponType)
                    // Id 0 is ConstraintSet.PARENT_ID, so linking start to parent start and end to
                    // parent end centres the card horizontally.
                    constraintSet.connect(view.id, ConstraintSet.START, 0, ConstraintSet.START)
                    constraintSet.connect(view.id, ConstraintSet.END, 0, ConstraintSet.END)
                    constraintSet.applyTo(clCouponType)
                }
                // Two or three coupons give one card per item, all added to clCouponType and then
                // chained side by side.
                2, 3 -> {
                    //两张/三张优惠券弹窗
                    val constraintSet = ConstraintSet()
                    val list = mutableListOf<View>()
                    for (i in couponDTOList!!.indices) {
                        // Two coupons use 125×136 dp cards. Three use 78×106 dp cards, and the
                        // three-coupon branch also replaces clCoupon's background, which happens
                        // once per loop pass.
                        var view = if (couponDTOList.size == 2) {
                            View.inflate(mContext, R.layout.home6_view_two_coupon, null).apply {
                                var layoutParams = layoutParams
                                if (layoutParams == null) {
                                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                }
                                layoutParams.width = DensityUtils.dp2px(menuView.context, 125f)
                                layoutParams.height = DensityUtils.dp2px(menuView.context, 136f)
                                this.layoutParams = layoutParams
                            }
                        } else {
                            clCoupon?.background = mContext.resources.getDrawable(R.drawable.home6_three_coupon_bg)
                            View.inflate(mContext, R.layout.home6_view_three_coupon, null).apply {
                                var layoutParams = layoutParams
                                if (layoutParams == null) {
                                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                }
                                layoutParams.width = DensityUtils.dp2px(menuView.context, 78f)
                                layoutParams.height = DensityUtils.dp2px(menuView.context, 106f)
                                this.layoutParams = layoutParams
                            }
                        }
                        // ConstraintSet addresses views by id, so each card gets a distinct
                        // generated id that the chain below can refer to.
                        view.id = View.generateViewId()

                        //满减说明
                        view.findViewById<TextView>(R.id.tv_full_reduction)?.let { textView ->
                            textView.text = couponDTOList[i].spendAmountStr ?: ""
                        }
                        //券示
                        view.findViewById<AmountTextView>(R.id.tv_coupon_money)?.let { textView ->
                            textView.text = pingDiscountText(couponDTOList.size, couponDTOList[i].discountType, couponDTOList[i].couponDisCount)
                                    ?: ""
                        }
                        //优惠说明
                        view.findViewById<TextView>(R.id.tv_coupon_type)?.let { textView ->
                            textView.text = couponDTOList[i].couponName ?: ""
                        }
                        clCouponType?.addView(view)
                        // Cards are kept in order so that neighbours can be looked up by index
                        // when building the chain.
                        list.add(view)
                    }

                    //横向依次排列
                    constraintSet.clone(clCouponType)
                    // Each card links to both neighbours, with the first tied to the parent start
                    // and the last to the parent end, forming a horizontal chain. For three cards
                    // A, B and C: A.start→parent, A.end→B.start, B.start→A.end, B.end→C.start,
                    // C.start→B.end, C.end→parent. Top and bottom go to the parent, so each card
                    // is centred vertically.
                    for (i in list.indices) {
                        val view = list[i]
                        if (i == 0) {
                            constraintSet.connect(view.id, ConstraintSet.START, 0, ConstraintSet.START)
                        } else {
                            constraintSet.connect(view.id, ConstraintSet.START, list[i - 1].id, ConstraintSet.END)
                        }
                        if (i == list.size - 1) {
                            constraintSet.connect(view.id, ConstraintSet.END, 0, ConstraintSet.END)
                        } else {
                            constraintSet.connect(view.id, ConstraintSet.END, list[i + 1].id, ConstraintSet.START)
                        }
                        //垂直
                        constraintSet.connect(view.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                        constraintSet.connect(view.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                    }
                    // Applied once, after every card's constraints are set.
                    constraintSet.applyTo(clCouponType)
                }
                else -> {
                    //多张优惠券(统一列表样式)弹窗
                    btnConfirm?.visibility = View.GONE
                    // The multi-coupon button replaces the single one, and both lead to the same
                    // onClick branch.
                    btnConfirmMore?.visibility = View.VISIBLE
                    rvCoupon?.visibility = View.VISIBLE
                    rvCoupon?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    rvCoupon?.adapter = adapter
                    // Rows are bound by the list adapter's convert, not by the card code above.
                    adapter.setNewData(couponDTOList)
                }
            }
        }
    }

    /**
     * The base click handling runs first. The claim buttons and the picture dismiss the popup and
     * open appLinkUrl only when it is non-empty. The close icon only dismisses. Any exception
     * raised while handling a click is printed and swallowed.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        try {
            when (v.id) {
                R.id.btn_confirm, R.id.btn_confirm_more, R.id.img_coupon -> {
                    //去领取,活动位图片
                    dismiss()
                    if (!TextUtils.isEmpty(mData?.appLinkUrl)) {
                        JumpUtils.toActivity(mData?.appLinkUrl)
                    }
                }
                R.id.img_close -> {
                    //关闭按钮
                    dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 优惠券面额文案处理
     * 满减显示"¥ 金额"，折扣显示"X 折"，符号字体小。
     * 满减与折扣，都需要去零处理。如“100.00”变成“100”。
     */
    internal fun pingDiscountText(couponSize: Int, discountType: Int?, couponDisCount: String?): SpannableStringBuilder? {
        //满减与折扣，都需要去零处理。如“100.00”变成“100”
        if (discountType != null || !TextUtils.isEmpty(couponDisCount)) {
            // Returns null only when discountType is null and couponDisCount is empty. The number
            // is red and bold, at 48 dp when couponSize is below 3 and 30 dp otherwise; passing
            // true to AbsoluteSizeSpan makes the size a dp value.
            var couponDisCountStr = StringUtils.removeZero(couponDisCount)
            val builder = SpannableStringBuilder()
            val builderDisCountStr = SpannableStringBuilder(couponDisCountStr).apply {
                setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_FFFF3D3D)), 0, couponDisCountStr.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (couponSize < 3) {
                    setSpan(AbsoluteSizeSpan(48, true), 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    setSpan(AbsoluteSizeSpan(30, true), 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Type 1 puts a smaller "¥ " prefix before the number, so an amount text of "50" reads
            // "¥ 50". Any other type, null included, puts " 折" after the number, so "8.5" reads
            // "8.5 折".
            if (discountType == 1) {
                //满减,只显示金额
                val builderMoney = SpannableStringBuilder("¥ ").apply {
                    // The span range 0 to 2 covers both characters of the prefix. The prefix uses
                    // 16 dp when couponSize is below 3 and 12 dp otherwise.
                    setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_FFFF3D3D)), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (couponSize < 3) {
                        setSpan(AbsoluteSizeSpan(16, true), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        setSpan(AbsoluteSizeSpan(12, true), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.append(builderMoney)
                builder.append(builderDisCountStr)
            } else {
                // The suffix also spans 0 to 2, covering both characters, at 14 dp when couponSize
                // is below 3 and 12 dp otherwise.
                val builderMoney = SpannableStringBuilder(" 折").apply {
                    setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_FFFF3D3D)), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (couponSize < 3) {
                        setSpan(AbsoluteSizeSpan(14, true), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        setSpan(AbsoluteSizeSpan(12, true), 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.append(builderDisCountStr)
                builder.append(builderMoney)
            }
            return builder
        }
        return null
    }

}
