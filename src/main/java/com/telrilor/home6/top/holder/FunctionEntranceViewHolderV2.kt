/*
 * Fills the home page's four-tile entrance row: a flash-sale tile with a running countdown, a
 * group-buy tile showing two products, a promotion tile, and a live tile that may embed a playing
 * RtmpViewPlayerView. bindViewHolder hands each part of the bound data to its own init method, and
 * three of those switch between their own layout and a plain marketing-image layout when
 * contextType is 2. The holder owns two resources, the countdown timer and the player view, and
 * stops or releases them on rebind, recycle, destroy and loss of visibility. Visibility callbacks
 * and scroll-idle events from the optional ScrollVisibleListener feed checkVisible, which starts
 * or releases playback. Every tile tap navigates through JumpUtils and then records an analytics
 * event through gioLocationClick.
 */
package com.telrilor.home6.top.holder

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telrilor.home4.R
import com.telrilor.home5.scroll.ScrollVisibleListener
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder
import com.telrilor.home6.bean.Home6TopDataBean
import com.telrilor.home6.bean.floor.ActivityDTO
import com.telrilor.home6.bean.floor.GrouponActivityDTO
import com.telrilor.home6.bean.floor.LiveModuleDTO
import com.telrilor.home6.bean.floor.RushActivityDTO
import com.telrilor.home6.view.RtmpViewPlayerView
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.seckill.MySeckillClockView
import com.qmuiteam.qmui.kotlin.onClick

/**
 * @Description:功能入口
 */
class FunctionEntranceViewHolderV2(
    val scrollVisibleListener: ScrollVisibleListener?,
    parent: ViewGroup,
) : BaseHome5TopViewHolder<Home6TopDataBean>(parent, R.layout.home9_function_entrance_v2),
    View.OnClickListener {
    /** 计时器 */
    private var timer: CountDownTimer? = null

    /** 秒杀倒计时 */
    val mcvTimeView by lazy { getView(R.id.mcv_time) as MySeckillClockView }

    /**
     * Holds the player only while the live tile is in status 16. initLive releases it and resets
     * it to null on every bind, so the visibility callbacks and onRecycle touch only the player of
     * the current bind.
     */
    var rtmpViewPlayerView: RtmpViewPlayerView? = null

    /**
     * Registers one callback set under the key "functionEntrance" so the listener can tell this
     * holder about visibility changes, scroll state and destruction. With a null listener nothing
     * is registered, and playback then depends only on the startPlay call in initLive.
     */
    init {
        scrollVisibleListener?.apply {
            setSetScrollVisibleListener("functionEntrance", object : ScrollVisibleToUserChanged {
                override fun onVisibleToUserChanged(
                    isVisibleToUser: Boolean,
                    invokeInResumeOrPause: Boolean
                ) {
                    // When the row goes out of view the player is released at once. When it comes
                    // back, checkVisible decides whether playback may resume, because the view may
                    // still be off screen.
                    if (!isVisibleToUser) {
                        rtmpViewPlayerView?.release()
                    } else {
                        checkVisible()
                    }
                }

                // Clears both owned resources so neither the countdown ticks nor the stream keeps
                // playing after the host is destroyed.
                override fun onDestroy() {
                    timer?.cancel()
                    timer = null
                    rtmpViewPlayerView?.release()
                }

                // Only scroll state 0 (the stopped state, per the comment below) triggers a check,
                // so playback is not started and released on every frame while a fling is still
                // running.
                override fun onScrollStateChange(newScrollState: Int) {
                    // 滚动停止
                    if (newScrollState == 0) {
                        checkVisible()
                    }
                }
            })
        }
    }

    /**
     * Plays only when both conditions hold: some part of the player is on screen
     * (getGlobalVisibleRect returns true) and the listener reports the page as visible to the
     * user. A null listener makes the second test false, so the player is released. Does nothing
     * when no player exists.
     */
    fun checkVisible() {
        rtmpViewPlayerView?.also {
            val r = Rect()
            val result = it.getGlobalVisibleRect(r)
            if (result && scrollVisibleListener?.visibleToUser == true) {
                it.startPlay()
            } else {
                it.release()
            }
        }
    }

    override fun onClick(v: View?) {}

    /**
     * The four init calls set separate tiles. initLive runs last, and in status 16 it starts the
     * player right away, so playback begins without waiting for a scroll or visibility event.
     */
    override fun bindViewHolder(position: Int, data: Home6TopDataBean) {
        super.bindViewHolder(position, data)

        val functionEntranceV2 = data.functionEntranceV2
        initRushActivity(functionEntranceV2.rushActivityDTO)
        initGroupBuy(functionEntranceV2.grouponActivityDTO)
        initPromotion(functionEntranceV2.activityDTO)
        initLive(functionEntranceV2.liveModuleDTO)
    }

    /**
     * 直播数据
     */
    private fun initLive(liveModuleDTO: LiveModuleDTO?) {
        // A null liveModuleDTO takes the else branch: the live layout is shown and cleared, and no
        // content is added because the later also block is skipped.
        val isLive = liveModuleDTO != null && liveModuleDTO.contextType == 2
        rtmpViewPlayerView?.release()
        rtmpViewPlayerView = null
        if (isLive) {
            //类型2为营销活动
            getView<View>(R.id.promotion_layout_three).visibility = View.VISIBLE
            getView<View>(R.id.live_layout).visibility = View.GONE
            liveModuleDTO?.also { itEntity ->
                itEntity.marketingActivity?.also {
                    it.titlePicUrl?.also {
                        GlideUtil.loadNoReplace(
                            context,
                            it,
                            getView(R.id.iv_promotion_icon_title_three) as ImageView
                        )
                    }
                }

                itEntity.marketingActivity?.also {
                    it.firstPicUrl?.also {
                        GlideUtil.loadNoReplace(
                            context,
                            it,
                            getView(R.id.iv_promotion_content_three) as ImageView
                        )
                    }
                }
                // The tile opens firstPicLink with position "3", the same slot position the live
                // branch reports.
                getView<View>(R.id.promotion_layout_three).onClick(500L) {
                    JumpUtils.toActivity(itEntity.marketingActivity?.firstPicLink)
                    //growingIO
                    gioLocationClick(
                        itEntity.marketingActivity?.firstPicLink ?: "",
                        "尝新品",
                        "3"
                    )
                }
            }
        } else {
            getView<View>(R.id.promotion_layout_three).visibility = View.GONE
            getView<View>(R.id.live_layout).visibility = View.VISIBLE
            // Drops the old player reference before the container is emptied, so checkVisible and
            // onRecycle cannot act on a player from an earlier bind.
            rtmpViewPlayerView = null
            val liveRoot = getView(R.id.live_root) as FrameLayout
            val iconImageView = getView(R.id.iv_live_icon) as ImageView
            // Removes the cover image or player from the previous bind. Without this, each rebind
            // would stack another child in the container.
            liveRoot.removeAllViews()
            // Puts the playback label back into its default state on every bind. Only status 17
            // calls setGone with true for it, so a recycled holder never keeps the label from an
            // earlier playback item.
            setGone(R.id.tv_playback_status, false)
            (getView(R.id.tv_playback_status) as TextView).paint.isFakeBoldText = true
            liveModuleDTO?.also { itEntity ->
                when (itEntity.liveStatus) {
                    //预告状态
                    15 -> {
                        val imageView = ImageView(context)
                        imageView.scaleType = ImageView.ScaleType.MATRIX
                        // Status 15 (preview) loads squareCover into a MATRIX-scaled ImageView. A
                        // status outside 15–17 adds no child, so the container stays empty, but
                        // the click handler and icon below are still set.
                        GlideUtil.loadTarget(
                            context,
                            itEntity.squareCover,
                            object : SimpleTarget<BitmapDrawable>() {
                                override fun onResourceReady(
                                    resource: BitmapDrawable,
                                    transition: Transition<in BitmapDrawable>?
                                ) {
                                    // Posting waits until the ImageView has been laid out, so its
                                    // width is no longer 0. The one scale factor comes from width
                                    // alone and is applied to both axes. For example, a 300 px
                                    // wide view and a 600 px bitmap give 0.5, so a 600×900 bitmap
                                    // draws 300×450 from the top-left corner, and any height
                                    // beyond the view is clipped.
                                    imageView.post {
                                        // 将图片的大小匹配imageView的大小
                                        val scale =
                                            imageView.width.toFloat() / resource.bitmap.width
                                        val matrix = Matrix()
                                        matrix.postScale(scale, scale)
                                        imageView.imageMatrix = matrix
                                        imageView.setImageDrawable(resource)
                                    }
                                }
                            })
                        liveRoot.addView(
                            imageView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setText(R.id.tv_live_status, "即将直播")
                    }
                    //直播状态
                    16 -> {
                        // A new player is created on every status-16 bind. The old one was already
                        // removed from the container, and its reference was cleared above.
                        rtmpViewPlayerView = RtmpViewPlayerView(context)
                        rtmpViewPlayerView?.onProductItemClick = {
                            JumpUtils.toActivity(itEntity.linkUrl)
                            //growingIO
                            gioLocationClick(itEntity.linkUrl ?: "", "直播", "3")
                        }
                        liveRoot.addView(
                            rtmpViewPlayerView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Starts playback at bind time. checkVisible and the visibility callback
                        // may release it later if the tile is not actually visible.
                        rtmpViewPlayerView?.startPlay()
                        LogUtilsLib.e("FunctionEntranceViewHolderV2", "initLive-start")
                        itEntity.title
                        setText(R.id.tv_live_status, "进入直播")
                    }
                    //回放状态
                    17 -> {
                        // Status 17 (playback) shows the same cover treatment as status 15. It
                        // differs only in the status text and in switching on the playback label
                        // below.
                        val imageView = ImageView(context)
                        imageView.scaleType = ImageView.ScaleType.MATRIX
                        GlideUtil.loadTarget(
                            context,
                            itEntity.squareCover,
                            object : SimpleTarget<BitmapDrawable>() {
                                override fun onResourceReady(
                                    resource: BitmapDrawable,
                                    transition: Transition<in BitmapDrawable>?
                                ) {
                                    imageView.post {
                                        // 将图片的大小匹配imageView的大小
                                        val scale =
                                            imageView.width.toFloat() / resource.bitmap.width
                                        val matrix = Matrix()
                                        matrix.postScale(scale, scale)
                                        imageView.imageMatrix = matrix
                                        imageView.setImageDrawable(resource)
                                    }
                                }
                            })
                        liveRoot.addView(
                            imageView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setText(R.id.tv_live_status, "进入伊直播")
                        setGone(R.id.tv_playback_status, true)
                    }
                    else -> {}
                }

                // The whole live container opens linkUrl. This applies to every status, and in
                // status 16 it sits alongside the player's own product-item click.
                getView<View>(R.id.live_root).onClick(500L) {
                    JumpUtils.toActivity(itEntity.linkUrl)
                    //growingIO
                    gioLocationClick(itEntity.linkUrl ?: "", "直播", "3")
                }

                val iconPath = itEntity.liveIcon
                GlideUtil.loadNoReplace(context, iconPath, iconImageView)
            }
        }
    }

    /**
     * 聚划算
     */
    private fun initPromotion(activityDTO: ActivityDTO?) {
        // A null activityDTO leaves the promotion tile as it was. There is no visibility toggle
        // here, unlike the other three tiles.
        activityDTO?.also { it ->
            GlideUtil.loadNoReplace(
                context,
                it.titlePicUrl,
                getView(R.id.iv_promotion_icon_title_four) as ImageView
            )
            it.firstPicUrl?.also {
                GlideUtil.loadNoReplace(
                    context,
                    it,
                    getView(R.id.iv_promotion_content_four) as ImageView
                )
            }
            // The click lambda captures this bind's activityDTO through it and reports slot
            // position "4".
            getView<View>(R.id.promotion_layout_four).onClick(500L) { _ ->
                JumpUtils.toActivity(it.firstPicLink)

                //growingIO
                gioLocationClick(it.firstPicLink ?: "", "聚划算", "4")
            }
        }
    }

    /**
     * 秒杀的数据
     */
    private fun initRushActivity(bean: RushActivityDTO?) {
        // A null bean skips the whole method, so both layout visibilities and any running timer
        // stay as the last bind left them.
        bean?.also {
            val contextType = it.contextType
            // Every contextType except 2, including null, selects the flash-sale layout. Only 2
            // selects the marketing-image layout.
            val isSkillLayout = contextType != 2
            if (isSkillLayout) {
                getView<View>(R.id.skill_layout).visibility = View.VISIBLE
                getView<View>(R.id.promotion_layout_one).visibility = View.GONE
                GlideUtil.load(context, it.picUrl, getView(R.id.iv_skill_pic) as ImageView)
                it.lightIcon?.let {
                    GlideUtil.loadNoReplace(
                        context,
                        it,
                        getView(R.id.iv_skill_tag) as ImageView
                    )
                }
                it.title
                val flashPriceDesc = it.flashPriceDesc
                setText(R.id.tv_skill_tag, flashPriceDesc ?: "秒杀价")
                (getView(R.id.tv_skill_tag) as TextView).paint.isFakeBoldText = true
                val desc = it.flashDesc
                setText(R.id.tv_skill_desc, desc ?: "")
                val promotionPrice = it.promotionPrice
                setText(R.id.tv_promotion_price, "¥" + StringUtils.trimPrice(promotionPrice ?: ""))
                val tvOriginPrice = getView(R.id.tv_origin_price) as TextView
                val price = it.price
                // A missing original price hides the struck-through label entirely rather than
                // showing an empty price.
                if (price != null) {
                    tvOriginPrice.text = "¥" + StringUtils.trimPrice(price)
                    tvOriginPrice.visibility = View.VISIBLE
                    tvOriginPrice.paint.flags = tvOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    tvOriginPrice.visibility = View.GONE
                }
                it.flashIcon?.let {
                    GlideUtil.loadNoReplace(
                        context,
                        it,
                        getView(R.id.iv_skill_buy) as ImageView
                    )
                }

                it.downIcon?.let {
                    GlideUtil.loadNoReplace(
                        context,
                        it,
                        getView(R.id.iv_skill_down) as ImageView
                    )
                }
                // A missing endTime becomes 0, which makes the remaining time negative. The
                // countdown then finishes right away instead of ticking.
                val endTime = it.endTime ?: 0L
                // Subtracts the time passed since localSystemTime was recorded, so a bind that
                // happens later than the data load still counts down from the right moment.
                val rushActivityTime = endTime - (System.currentTimeMillis() - it.localSystemTime)
                val currentTime = it.currentTime ?: 0L
                // The remaining milliseconds equal endTime minus the server's currentTime minus
                // the local time since loading. Example: endTime 100000, currentTime 40000, loaded
                // 5000 ms ago gives 100000 − 5000 − 40000 = 55000 ms, so the timer runs for about
                // 55 seconds.
                val realSeckillActivityTime = rushActivityTime - currentTime
                // Cancels the countdown from a previous bind before replacing it. Without this, an
                // old timer would keep driving the same clock view alongside the new one.
                timer?.cancel()
                timer = object : CountDownTimer(realSeckillActivityTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The clock receives one extra second. With 54300 ms left it shows 55300,
                        // so the display reaches zero only as onFinish fires rather than a second
                        // early.
                        mcvTimeView?.setTimeByCalucate(millisUntilFinished + 1000L)
                    }

                    override fun onFinish() {
                        mcvTimeView?.finishUpdateView()
                        // Clears the reference once the countdown ends, so later cancel calls find
                        // nothing to stop.
                        timer = null
                    }
                }.also {
                    it.start()
                }

                // The flash-sale tile opens routeUrl and reports slot position "1". The marketing
                // branch below reports the same position.
                getView<View>(R.id.skill_layout).onClick(500L) { _ ->
                    JumpUtils.toActivity(it.routeUrl)
                    //growingIO
                    gioLocationClick(it.routeUrl ?: "", "秒杀", "1")
                }
            } else {
                // The marketing branch leaves any existing timer alone. Only the flash-sale
                // branch, onRecycle and onDestroy cancel it.
                getView<View>(R.id.skill_layout).visibility = View.GONE
                getView<View>(R.id.promotion_layout_one).visibility = View.VISIBLE
                it.marketingActivity?.also { itMar ->
                    itMar.titlePicUrl?.also { itUrl ->
                        GlideUtil.loadNoReplace(
                            context,
                            itUrl,
                            getView(R.id.iv_promotion_icon_title_one) as ImageView
                        )
                    }
                }

                it.marketingActivity?.also { itMar ->
                    itMar.firstPicUrl?.also { itUrl ->
                        GlideUtil.loadNoReplace(
                            context,
                            itUrl,
                            getView(R.id.iv_promotion_content_one) as ImageView
                        )
                    }
                }
                getView<View>(R.id.promotion_layout_one).onClick(500L) { _ ->
                    JumpUtils.toActivity(it.marketingActivity?.firstPicLink)

                    //growingIO
                    gioLocationClick(it.marketingActivity?.firstPicLink ?: "", "秒杀", "1")
                }
            }

        }
    }

    /**
     * 拼团
     */
    private fun initGroupBuy(data: GrouponActivityDTO?) {
        // contextType 2 switches the group-buy slot to the marketing-image layout, and any other
        // value, or null data, shows the two-product group layout.
        val isLive = data != null && data.contextType == 2
        if (isLive) {
            getView<View>(R.id.group_layout).visibility = View.GONE
            getView<View>(R.id.promotion_layout_two).visibility = View.VISIBLE
            data?.also { itData ->
                itData.marketingActivity?.also {
                    it.titlePicUrl?.let {
                        GlideUtil.loadNoReplace(
                            context,
                            it,
                            getView(R.id.iv_promotion_icon_title_two) as ImageView
                        )
                    }
                }

                itData.marketingActivity?.also {
                    it.firstPicUrl?.let {
                        GlideUtil.loadNoReplace(
                            context,
                            it,
                            getView(R.id.iv_promotion_content_two) as ImageView
                        )
                    }
                }
                getView<View>(R.id.promotion_layout_two).onClick(500L) {
                    JumpUtils.toActivity(itData.marketingActivity?.firstPicLink)
                    //growingIO
                    gioLocationClick(itData.marketingActivity?.firstPicLink ?: "", "拼团", "2")
                }
            }
        } else {
            getView<View>(R.id.group_layout).visibility = View.VISIBLE
            getView<View>(R.id.promotion_layout_two).visibility = View.GONE
            // The group title value is loaded as an image into the group icon. Products 0 and 1 of
            // recommendActivityList fill the left and right halves, and getOrNull skips a half
            // when the list is too short.
            data?.title?.also {
                GlideUtil.loadNoReplace(context, it, getView(R.id.iv_group_icon) as ImageView)
            }
            //左侧商品
            data?.recommendActivityList?.getOrNull(0)?.also { item ->
                item.productUrl?.also {
                    GlideUtil.load(context, it, getView(R.id.iv_group_pic_one) as ImageView)
                }

                // also returns its non-null receiver, so the elvis branch runs only when modeDesc
                // is null. In that case the label is hidden with setGone(false), the same pattern
                // used for the count and price labels below.
                item.modeDesc?.also {
                    setGone(R.id.tv_group_type_one, true)
                    setText(R.id.tv_group_type_one, it)
                    if (it == null) {
                        setGone(R.id.tv_group_type_one, false)
                    }
                } ?: run { setGone(R.id.tv_group_type_one, false) }

                item.grouponCompleteCountDesc?.also {
                    setGone(R.id.tv_group_count_one, true)
                    setText(R.id.tv_group_count_one, it)
                    if (it == null) {
                        setGone(R.id.tv_group_count_one, false)
                    }
                } ?: kotlin.run {
                    setGone(R.id.tv_group_count_one, false)
                }

                // A present group price is shown with a "¥" prefix after trimPrice. A missing
                // price hides the label.
                item.grouponProductPrice?.also {
                    setGone(R.id.atv_group_price_one, true)
                    setText(R.id.atv_group_price_one, "¥" + StringUtils.trimPrice(it))
                    if (it == null) {
                        setGone(R.id.atv_group_price_one, false)
                    }
                } ?: kotlin.run {
                    setGone(R.id.atv_group_price_one, false)
                }

                // Only the product image is clickable, not the whole half. The tap opens the
                // item's routeUrl with slot position "2".
                getView<View>(R.id.iv_group_pic_one).onClick(500L) {
                    JumpUtils.toActivity(item.routeUrl)
                    //growingIO
                    gioLocationClick(item.routeUrl ?: "", "拼团", "2")
                }
                // data is smart-cast to non-null here because this block runs only after the safe
                // call on data succeeded. The same priceBg image is loaded behind both product
                // prices.
                data.priceBg
                    ?.also {
                        GlideUtil.load(
                            context,
                            it,
                            getView(R.id.iv_group_price_one_bg) as ImageView
                        )
                    }
            }
            //右侧商品
            data?.recommendActivityList?.getOrNull(1)?.also { itRecom ->
                itRecom.productUrl?.also {
                    // The right product repeats the left product's binding for the "_two" views,
                    // with the same show-or-hide rules for each text field.
                    GlideUtil.load(context, it, getView(R.id.iv_group_pic_two) as ImageView)
                }
                itRecom.modeDesc?.also {
                    setGone(R.id.tv_group_type_two, true)
                    setText(R.id.tv_group_type_two, it)
                    if (it == null) {
                        setGone(R.id.tv_group_type_two, false)
                    }
                } ?: run { setGone(R.id.tv_group_type_two, false) }
                itRecom.grouponCompleteCountDesc?.also {
                    setGone(R.id.tv_group_count_two, true)
                    setText(R.id.tv_group_count_two, it)
                    if (it == null) {
                        setGone(R.id.tv_group_count_two, false)
                    }
                } ?: kotlin.run {
                    setGone(R.id.tv_group_count_two, false)
                }
                itRecom.grouponProductPrice?.also {
                    setGone(R.id.atv_group_price_two, true)
                    setText(R.id.atv_group_price_two, "¥" + StringUtils.trimPrice(it))
                    if (it == null) {
                        setGone(R.id.atv_group_price_two, false)
                    }
                } ?: kotlin.run {
                    setGone(R.id.atv_group_price_two, false)
                }
                getView<View>(R.id.iv_group_pic_two).onClick(500L) {
                    JumpUtils.toActivity(itRecom.routeUrl)
                    //growingIO
                    gioLocationClick(itRecom.routeUrl ?: "", "拼团", "2")
                }

                data.priceBg
                    ?.also {
                        GlideUtil.load(
                            context,
                            it,
                            getView(R.id.iv_group_price_two_bg) as ImageView
                        )
                    }
            }
        }
    }

    /**
     * Releases what this bind started before the holder is reused: it stops the countdown and the
     * player, so neither carries over to the next bound item.
     */
    override fun onRecycle() {
        super.onRecycle()
        timer?.cancel()
        timer = null
        rtmpViewPlayerView?.release()
    }

    /**
     * Sends one analytics event for a tile tap. The area label is fixed, and flowName and position
     * name the slot (1 flash sale, 2 group buy, 3 live or marketing, 4 promotion). The tapped link
     * is sent as pageId, and productId defaults to empty.
     */
    private fun gioLocationClick(
        pageId: String,
        flowName: String,
        position: String,
        productId: String = "",
    ) {
        // runCatching swallows any exception from building or sending the event, so a tracking
        // failure never disrupts the navigation that already happened.
        kotlin.runCatching {
            HashMap<String, Any?>().also {
                it["flowArea_var"] = "APP首页瓷片区"
                // Records the id of the previous page, so the event shows where the user came
                // from.
                it["pre Tracking_var"] = getPreviousPageId()
                it["position_var"] = position
                it["flowName_var"] = flowName
                it["pageId_var"] = pageId
                it["productId_var"] = productId
                GrowingIOUtils.growingOne("APPSYsigonggeziy", it)
            }
        }
    }
}
