/*
 * Shows one flash-sale or static promotion card inside a frame, filled by setData and titled by
 * setTitle. A contextType of 2 shows only a static image that opens route when clicked. Any other
 * value fills the picture, tag, description, prices and buttons, and sends skillLayout clicks to
 * routeUrl. The countdown clock runs on a CountDownTimer that is created in onAttachedToWindow
 * from the stored data. That timer is cancelled on detach and at every setData; data set while
 * attached starts its new countdown at once.
 */
package com.telrilor.home6.view

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.home4.R
import com.telrilor.home6.bean.floor.RushActivity
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.seckill.MySeckillClockView
import com.qmuiteam.qmui.kotlin.onClick

class RushView(context: Context) : FrameLayout(context) {
    /**
     * Inflated with no parent and added to fill the frame, since -1 is MATCH_PARENT for both width
     * and height; the lazy lookups below search this inflated root.
     */
    private var view = inflate(context, R.layout.home9_function_entrance_skill, null).apply {
        addView(this, -1, -1)
    }
    /**
     * Kept so that onAttachedToWindow takes the same branch as setData; 2 means static image mode,
     * which has no countdown.
     */
    private var contextType:Int? = 0
    private val mcvTime: MySeckillClockView? by lazy { view?.findViewById(R.id.mcv_time) }
    private val ivSkillPic: ImageView?         by lazy { view?.findViewById(R.id.iv_skill_pic) }
    private val ivSkillTag: ImageView?         by lazy { view?.findViewById(R.id.iv_skill_tag) }
    private val ivTitle: ImageView?            by lazy { view?.findViewById(R.id.iv_title) }
    private val tvSubTitle: TextView?          by lazy { view?.findViewById(R.id.tv_sub_title) }
    private val tvSkillTag: TextView?          by lazy { view?.findViewById(R.id.tv_skill_tag) }
    private val tvSkillDesc: TextView?         by lazy { view?.findViewById(R.id.tv_skill_desc) }
    private val tvPromotionPrice: TextView?    by lazy { view?.findViewById(R.id.tv_promotion_price) }
    private val tvOriginPrice: TextView?       by lazy { view?.findViewById(R.id.tv_origin_price) }
    private val ivSkillDown: ImageView?         by lazy { view?.findViewById(R.id.iv_skill_down) }
    private val ivSkillBuy: ImageView?         by lazy { view?.findViewById(R.id.iv_skill_buy) }
    private val skillLayout: View?             by lazy { view?.findViewById(R.id.skill_layout) }


    private val ivStaticPromotion: ImageView?     by lazy { view?.findViewById(R.id.iv_static_promotion) }


    private var data: RushActivity? = null

    /**
     * Only one timer is held at a time; cancelTimer runs before each new assignment so an old
     * timer cannot keep ticking into mcvTime.
     */
    private var timer: CountDownTimer? = null

    /**
     * 模块传递数据
     */
    fun setData(data: RushActivity?, contextType:Int?) {
        this.data = data
        this.contextType = contextType
        cancelTimer()
        data?.run {
            if (contextType == 2){//拼团静态图
                ivStaticPromotion?.visibility = visibility
                mcvTime?.visibility = View.GONE
                GlideUtil.load(context, image, ivStaticPromotion)
                onClick{
                    JumpUtils.toActivity(route)
                }
            } else{
                ivStaticPromotion?.visibility = View.GONE
                mcvTime?.visibility = View.VISIBLE
                //秒杀标签
                lightIcon?.apply {
                    GlideUtil.loadNoReplace(context, lightIcon, ivSkillTag)
                }
                picUrl?.apply {
                    GlideUtil.load(context, picUrl, ivSkillPic)
                }
                tvSkillTag?.text = flashPriceDesc ?: "秒杀价"
                tvSkillTag?.paint?.isFakeBoldText = true
                //描述
                tvSkillDesc?.text = flashDesc ?: ""
                // A missing promotionPrice still shows the currency sign, followed by an empty
                // trimmed value.
                tvPromotionPrice?.text = "¥${StringUtils.trimPrice(promotionPrice ?: "")}"

                // The original price is shown struck through only when it is present; a null price
                // hides the view.
                price?.run {
                    tvOriginPrice?.text = "¥${StringUtils.trimPrice(price)}"
                    tvOriginPrice?.visibility = View.VISIBLE
                    tvOriginPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                } ?: run {
                    tvOriginPrice?.visibility = View.GONE
                }

                //秒杀购买按钮
                flashIcon?.apply {
                    GlideUtil.loadNoReplace(context, this, ivSkillBuy)

                }

                //秒杀按钮
                downIcon?.apply {
                    GlideUtil.loadNoReplace(context, downIcon, ivSkillDown)

                }

                //点击
                skillLayout?.onClick(500L) {
                    routeUrl?.run {
                        JumpUtils.toActivity(this)
                    }
                }
            }
        }
        if (isAttachedToWindow) onAttachedToWindow()
    }

    /**
     * 组件标签
     */
    fun setTitle(title: String, subTitle: String?) {
        GlideUtil.loadNoReplace(context, title, ivTitle)
        tvSubTitle?.text = subTitle
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cancelTimer()
        if (contextType == 2){
        } else{
            data?.run {
                // The remaining time is the server-side gap minus the local time elapsed since
                // localSystemTime, with null fields counted as 0. For example, endTime 100000 and
                // currentTime 40000 give 60000; if localSystemTime was 10000 ms ago, totalTime is
                // 50000 ms.
                val backEndDelayTime = (endTime ?: 0) - (currentTime ?: 0)
                val totalTime = backEndDelayTime - (System.currentTimeMillis() - (this@RushView.data?.localSystemTime
                        ?: 0))
                totalTime.run {
                    // A zero or negative time creates no timer, and because cancelTimer just
                    // cleared the field, the start call below does nothing.
                    if (this > 0L) {
                        timer = object : CountDownTimer(this, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                //这里进行了偏移更新保证误差为秒自己加偏移量
                                mcvTime?.setTimeByCalucate(millisUntilFinished + 1000)
                            }

                            // Clears the field so a later cancelTimer has nothing left to cancel.
                            override fun onFinish() {
                                mcvTime?.finishUpdateView()
                                timer = null
                            }

                        }
                    }
                    timer?.start()
                }
            }
        }
    }

    /**
     * Stops ticking while off screen; the next attach recomputes the remaining time from the
     * stored data.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }
}
