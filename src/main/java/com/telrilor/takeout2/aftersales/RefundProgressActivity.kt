/*
 * Shows refund progress for one or more after-sales reverse orders, each handled by a
 * RefundProgressOnceFragment that gets its reverse number under ORDER_AFTERSALES_ID. The order
 * list comes from the intent, and its size decides the layout. One entry goes straight into the
 * frame container, while several get one fragment per entry in a pager with a tab indicator.
 * initFragments must run before initViewPagerAndIndicator, because both adapters read the titles
 * and fragments lists it fills and rely on them staying index-aligned. Any exception during view
 * setup is only printed, which can leave the screen partly built.
 */
package com.telrilor.takeout2.aftersales

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.DensityUtils
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.fragment.RefundProgressOnceFragment
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean.ReverseOrderNosDTO

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class RefundProgressActivity : CommonActivity2() {

    private val mFrameLayout by lazy { findViewById<FrameLayout>(R.id.mFrameLayout) }

    private val indcator by lazy { findViewById<MagicIndicator>(R.id.indcator) }
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    /**
     * These are filled only in the multi-entry case and hold the tab labels and their fragments.
     */
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<CommonFragment2>()

    override fun bindLayout(): Int {
        return R.layout.activity_refund_progress
    }

    override fun initData(context: Context) {

    }

    /**
     * A non-empty REVERSENO extra takes precedence and yields a single entry, so the screen takes
     * the one-frame branch. Otherwise the ORDER_AFTERSALES_TIMES parcelable list is used, falling
     * back to an empty list when it is absent.
     */
    private val orderAftersalesTimesList by lazy {
        val reverseNo = intent?.getStringExtra("REVERSENO")
        if (reverseNo.isNullOrEmpty()) {
            intent?.getParcelableArrayListExtra<ReverseOrderNosDTO>("ORDER_AFTERSALES_TIMES") ?: arrayListOf()
        } else {
            // The second argument gives an empty title, which is never displayed because a single
            // entry skips the tab indicator.
            arrayListOf(ReverseOrderNosDTO(reverseNo, ""))
        }
    }

    override fun initView(activity: Activity) {
        try {

            setTitleText("退款进度")
            // An empty list matches neither branch, so all three views keep their layout-defined
            // visibility and no fragment is shown.
            if (orderAftersalesTimesList.size == 1) {
                mFrameLayout.visibility = View.VISIBLE
                indcator.visibility = View.GONE
                viewpager.visibility = View.GONE
                val beginTransaction = supportFragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("ORDER_AFTERSALES_ID", orderAftersalesTimesList[0].reverseNo)
                beginTransaction.replace(R.id.mFrameLayout,RefundProgressOnceFragment::class.java,bundle)
                beginTransaction.commitAllowingStateLoss()
                // Running the pending transaction now attaches the fragment during initView
                // instead of on a later pass of the main loop.
                supportFragmentManager.executePendingTransactions()
            } else if (orderAftersalesTimesList.size > 1) {
                mFrameLayout.visibility = View.GONE
                indcator.visibility = View.VISIBLE
                viewpager.visibility = View.VISIBLE
                initFragments()
                initViewPagerAndIndicator()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one title and one fragment per entry in the same order, so index i in titles, fragments
     * and the pager all refer to the same reverse order.
     */
    private fun initFragments() {
        orderAftersalesTimesList.forEach {
            titles.add(it.title)
            val fragment = RefundProgressOnceFragment()
            val bundle = Bundle()
            bundle.putString("ORDER_AFTERSALES_ID", it.reverseNo)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
    }

    private fun initViewPagerAndIndicator() {
        try {
            val commonNavigator = CommonNavigator(this)
            commonNavigator.setBackgroundColor(resources.getColor(R.color.white))
            // Up to four tabs share the width evenly; with five or more, the navigator scrolls
            // instead.
            commonNavigator.setAdjustMode(titles.size <= 4)
            commonNavigator.setRightPadding(DensityUtils.dip2px(this, 18f))
            commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 18f))
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val badgePagerTitleView = BadgePagerTitleView(context)
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.normalColor = resources.getColor(R.color.text_min_grey)
                    simplePagerTitleView.textSize = 14f
                    simplePagerTitleView.selectedColor = resources.getColor(R.color.mainColor)
                    simplePagerTitleView.text = titles[index]
                    // Tapping a tab moves the pager, and the bind call below makes the indicator
                    // follow page changes in return.
                    simplePagerTitleView.setOnClickListener {
                        viewpager?.currentItem = index
                    }
                    badgePagerTitleView.innerPagerTitleView = simplePagerTitleView

                    return badgePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.lineHeight = DensityUtils.dip2px(this@RefundProgressActivity, 2f).toFloat()
                    indicator.mode = 1
                    indicator.setColors(resources.getColor(R.color.mainColor))
                    return indicator
                }
            }
            indcator.navigator = commonNavigator
            // Only the visible page is moved to the resumed state; neighbouring pages stay
            // started.
            val adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getItem(position: Int): Fragment {
                    return try {
                        fragments[position]
                    }catch (e:Exception){
                        e.printStackTrace()
                        null
                    }!!
                }

            }
            viewpager?.adapter = adapter
            // Keeps up to three pages on either side of the current one alive, so switching among
            // a few reverse orders does not recreate their fragments.
            viewpager?.offscreenPageLimit = 3
            ViewPagerHelper.bind(indcator, viewpager)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
