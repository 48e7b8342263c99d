/*
 * Shows a user's love value total above three tabbed list pages. initView pads the header below
 * the translucent status bar, fills the parallel titles and fragments lists, then binds them to a
 * ViewPager and a MagicIndicator tab strip; this order matters because both adapters read those
 * lists. initData asks the presenter for the total, which comes back through
 * showAssistanceLoveValue and is written into tv_love_value.
 */
package com.telrilor.user.loveaccount

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.user.R
import com.telrilor.user.loveaccount.fragment.MyLoveValueFragment
import com.telrilor.user.loveaccount.mvp.LoveAccount
import com.telrilor.user.loveaccount.mvp.LoveAccountPImp
import com.telrilor.user.views.LoveAccountSimplePagerTitleView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class MyLoveValueActivity : CommonActivity2(), LoveAccount.LoveAccountV {
    private val image_back: ImageView? by lazy { findViewById<ImageView>(R.id.image_back) }
    /**
     * Assigned in initView rather than lazily, so it stays null until then; any earlier write
     * through ?. does nothing.
     */
    private var tv_love_value: TextView? = null
    private val tv_project_title: TextView? by lazy { findViewById<TextView>(R.id.tv_project_title) }
    private val indcator by lazy { findViewById<MagicIndicator>(R.id.indcator) }
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val view_bg: View? by lazy { findViewById<View>(R.id.view_bg) }
    /**
     * Parallel to fragments: titles[i] labels fragments[i], and both adapters take their page
     * count from titles.size, so the two lists must keep the same length and order.
     */
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<CommonFragment2>()
    /**
     * Resolved on first use, which is the call in initData.
     */
    private val mPresenter by lazy { getPresenter(LoveAccountPImp::class.java) }

    override fun bindLayout(): Int {
        return R.layout.activity_my_love_value
    }

    override fun initView(activity: Activity?) {
        tv_love_value = findViewById<TextView>(R.id.tv_love_value)

        // The status bar is made translucent in setStatusBar, so the header draws under it. Top
        // padding is the status bar height plus 6dp, and bottom padding is 6dp. For example, with
        // a 24px bar at density 3 that gives 42px on top and 18px below.
        val statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)

        image_back?.setPadding(0, statusbarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))
        tv_project_title?.setPadding(0, statusbarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))
        image_back?.setOnClickListener(this)

        initFragments()
        initViewPagerAndIndicator()
    }

    override fun initData(context: Context?) {
        mPresenter.assistanceLoveValue()
    }

    override fun setStatusBar(): Boolean {
        // Light mode gives dark status bar icons, and translucent lets the layout extend under the
        // bar; the padding in initView makes up for that.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.image_back -> {
                finish()
            }
        }
    }

    private fun initFragments() {
        titles.add("全部")
        titles.add("收入")
        titles.add("支出")
        // Page i gets type i, so types 0, 1 and 2 line up with the three titles added just above.
        // Reordering the titles shifts which type each tab shows.
        for (i in 0 until 3) {
            val fragment = MyLoveValueFragment()
            val bundle = Bundle()
            bundle.putInt("ASSISTANCE_VALUE_TYPE", i)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
    }

    private fun initViewPagerAndIndicator() {
        // If anything in the setup throws, the exception is only logged and the pager and
        // indicator are left without adapters.
        try {

            val commonNavigator = CommonNavigator(this)
            // Adjust mode spreads the three titles evenly across the strip's width instead of
            // letting it scroll.
            commonNavigator.isAdjustMode = true
            commonNavigator.rightPadding = DensityUtils.dip2px(this, 15f)
            commonNavigator.leftPadding = DensityUtils.dip2px(this, 15f)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {

                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                    val badgePagerTitleView = BadgePagerTitleView(context)
                    val simplePagerTitleView = LoveAccountSimplePagerTitleView(context)
                    simplePagerTitleView.normalColor = resources.getColor(R.color.text_min_grey)
                    simplePagerTitleView.textSize = 14f
                    simplePagerTitleView.selectedColor = resources.getColor(R.color.base_333333)
                    simplePagerTitleView.text = titles[index]
                    // A tap moves the pager to this tab. The selected colour and indicator then
                    // follow through the ViewPagerHelper binding.
                    simplePagerTitleView.setOnClickListener { viewpager.currentItem = index }
                    badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                    return badgePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    val indicator = LinePagerIndicator(context)
                    indicator.lineHeight = DensityUtils.dip2px(context, 2.0f).toFloat()
                    // The 2dp line is as wide as the title text, not the whole tab.
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.setColors(resources.getColor(R.color.mainColor))
                    return indicator
                }
            }

            indcator.setNavigator(commonNavigator)
            // Only the visible page is moved to RESUMED; the neighbouring pages stay STARTED.
            val adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getItem(position: Int): Fragment {

                    // Hands back the fragment built in initFragments for this position. Because
                    // the count comes from titles.size, positions 0 to 2 all exist in fragments.
                    return fragments.getOrElse(position) {
                        try {
                            fragments[position]
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }!!
                }

            }
            viewpager.adapter = adapter
            // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
            // rebuild the lists.
            viewpager.offscreenPageLimit = 3
            // Called after the adapter is set, so the indicator tracks swipes and page changes.
            ViewPagerHelper.bind(indcator, viewpager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAssistanceLoveValue(isSuccess: Boolean, result: Double) {
        try {
            if (isSuccess) {
                // The Double is turned into its default string first, so 1234.5 becomes "1234.5",
                // and that string is then passed to addFormatNumber. Any failure result shows "0"
                // instead.
                tv_love_value?.text = StringUtils.addFormatNumber(result.toString())
            } else {
                tv_love_value?.text = "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showEmptyView(isShowView: Boolean) {
        // All three views switch together: true shows them, and false sets them to GONE so they
        // take no layout space.
        view_bg?.visibility = if (isShowView) View.VISIBLE else View.GONE
        indcator?.visibility = if (isShowView) View.VISIBLE else View.GONE
        viewpager?.visibility = if (isShowView) View.VISIBLE else View.GONE
    }

}
