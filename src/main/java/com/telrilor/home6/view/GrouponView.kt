/*
 * Renders a home-page groupon card in one of two forms: a single promotion image for context type
 * 2, or two product slots with a picture, mode badge, completed-count text and price. The layout
 * is inflated once in init. Every child view is then found lazily on first use through the
 * inflated root. setTitle fills the header image and subtitle, and setData fills the body and
 * installs click handlers that open routes through JumpUtils. Both methods can be called
 * repeatedly. Each call overwrites only the views it reaches, so a slot that receives no data
 * keeps whatever it showed before.
 */
package com.telrilor.home6.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.home4.R
import com.telrilor.home6.bean.floor.GrouponActivity
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.qmuiteam.qmui.kotlin.onClick

class GrouponView(context: Context) : FrameLayout(context) {

    /**
     * The lazy lookups below read this root on first access. It is assigned in init, before any
     * method can touch them. A lookup that ran while it was still null would cache null for good.
     */
    var view: View? = null
    private val ivGroupIcon: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_group_icon)}
    private val tvSubTitle: TextView? by lazy {view?.findViewById<TextView>(R.id.tv_subtitle)}

    private val ivGroupPicOne: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_group_pic_one)}
    private val ivGroupPicTwo: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_group_pic_two)}

    private val ivGroupTypeOne: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_group_type_one)}
    private val ivGroupTypeTwo: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_group_type_two)}

    private val tvGroupCountOne: TextView? by lazy {view?.findViewById<TextView>(R.id.tv_group_count_one)}
    private val tvGroupCountTwo: TextView? by lazy {view?.findViewById<TextView>(R.id.tv_group_count_two)}

    private val atvGroupPriceOne: TextView? by lazy {view?.findViewById<TextView>(R.id.atv_group_price_one)}
    private val atvGroupPriceTwo: TextView? by lazy {view?.findViewById<TextView>(R.id.atv_group_price_two)}

    private val ivStaticPromotion: ImageView? by lazy {view?.findViewById<ImageView>(R.id.iv_static_promotion)}

    init {
        // The layout is inflated without a parent and then added explicitly, filling this frame in
        // both dimensions.
        view = FrameLayout.inflate(context,R.layout.home9_function_entrance_group_v2, null)
        addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A null activity leaves the view unchanged. contextType 2 selects the single promotion image,
     * and any other value, including null, selects the two-slot layout.
     */
    fun setData(activity: GrouponActivity?, contextType: Int?){
        activity?.let { activity1 ->
            if (contextType == 2) {
                ivStaticPromotion?.visibility = visibility
                GlideUtil.load(context, activity1.image, ivStaticPromotion)
                // In promotion mode the whole card is clickable and opens the activity's own
                // route.
                this.onClick {
                    JumpUtils.toActivity(activity1.route)
                }
            } else {
                ivStaticPromotion?.visibility = View.GONE
                // getOrNull yields null for a missing or too-short list, so this slot is skipped
                // entirely rather than cleared.
                activity1.recommendActivityList?.getOrNull(0)?.let {
                    it.productUrl?.let {
                        GlideUtil.load(context, it, ivGroupPicOne)
                    }
                    // Only modes 0 to 3 set a badge. Any other value leaves the previously set
                    // badge image in place.
                    when(it.mode){
                        0 -> ivGroupTypeOne?.setImageResource(R.drawable.hom6_groupon_icon_1)
                        1 -> ivGroupTypeOne?.setImageResource(R.drawable.hom6_groupon_icon_2)
                        2 -> ivGroupTypeOne?.setImageResource(R.drawable.hom6_groupon_icon_3)
                        3 -> ivGroupTypeOne?.setImageResource(R.drawable.hom6_groupon_icon_4)
                    }
                    // Shows the count text when present; the null check below hides the view
                    // otherwise, so its visibility always matches the data.
                    it.grouponCompleteCountDesc?.let {
                        tvGroupCountOne?.visibility = View.VISIBLE
                        tvGroupCountOne?.text = it
                    }
                    if (it.grouponCompleteCountDesc == null){
                        tvGroupCountOne?.visibility = View.GONE
                    }

                    it.grouponProductPrice?.let {
                        atvGroupPriceOne?.visibility = View.VISIBLE
                        // The price is passed through StringUtils.trimPrice as a string and
                        // prefixed with the yuan sign.
                        atvGroupPriceOne?.text = "¥" + StringUtils.trimPrice(it.toString())
                    }
                    if (it.grouponProductPrice == null){
                        atvGroupPriceOne?.visibility = View.GONE
                    }

                    // The listener captures this slot's item, and each setData call replaces it. A
                    // null routeUrl makes the click do nothing.
                    ivGroupPicOne?.onClick(500) { _ ->
                        it.routeUrl?.let {
                            JumpUtils.toActivity(it)
                        }
                    }
                }

                // Second slot, filled by the same rules as the first. Here both visibility-hiding
                // checks come after the show branches, with the same outcome.
                activity1.recommendActivityList?.getOrNull(1)?.let {
                    it.productUrl?.let {
                        GlideUtil.load(context, it, ivGroupPicTwo)
                    }
                    when(it.mode){
                        0 -> ivGroupTypeTwo?.setImageResource(R.drawable.hom6_groupon_icon_1)
                        1 -> ivGroupTypeTwo?.setImageResource(R.drawable.hom6_groupon_icon_2)
                        2 -> ivGroupTypeTwo?.setImageResource(R.drawable.hom6_groupon_icon_3)
                        3 -> ivGroupTypeTwo?.setImageResource(R.drawable.hom6_groupon_icon_4)
                    }
                    it.grouponCompleteCountDesc?.let {
                        tvGroupCountTwo?.visibility = View.VISIBLE
                        tvGroupCountTwo?.text = it
                    }
                    it.grouponProductPrice?.let {
                        atvGroupPriceTwo?.visibility = View.VISIBLE
                        atvGroupPriceTwo?.text = "¥" + StringUtils.trimPrice(it.toString())
                    }
                    if (it.grouponCompleteCountDesc == null){
                        tvGroupCountTwo?.visibility = View.GONE
                    }

                    if (it.grouponProductPrice == null){
                        atvGroupPriceTwo?.visibility = View.GONE
                    }

                    ivGroupPicTwo?.onClick(500) { _ ->
                        it.routeUrl?.let {
                            JumpUtils.toActivity(it)
                        }
                    }
                }
            }
        }
    }

    fun setTitle(title: String, subTitle: String?){
        // The title argument is loaded as an image source into the header icon, not shown as text.
        // A null subtitle leaves the text view empty.
        GlideUtil.loadNoReplace(context, title, ivGroupIcon)
        tvSubTitle?.text = subTitle
    }

}
