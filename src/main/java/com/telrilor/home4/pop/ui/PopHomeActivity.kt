/*
 * Hosts the pop home page: a screen with a back button and a bold title, whose content is a
 * PopHomeFragment fetched by ARouter path and added to rl_content. The PAGEID intent extra goes to
 * the fragment as an argument and into the page-view record sent through DotService. The fragment
 * reports its title back through CMSFragmentTitleListener.
 */
package com.telrilor.home4.pop.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.home4.R
import com.telrilor.home4.cms.homecategory.HomeCategoryP
import com.telrilor.home4.pop.popcategory.PopHomeCategory
import com.telrilor.library.commons.common.CommonActivity
import com.telrilor.library.commons.dot.bean.UbtPageData
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.DotService
import com.telrilor.library.commons.service.IMChatService
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class PopHomeActivity :
    CommonActivity<PopHomeCategory.HomeCategoryM, HomeCategoryP>(),
    View.OnClickListener,
    PopHomeFragment.CMSFragmentTitleListener {

    private lateinit var tvTitle: TextView
    private lateinit var llMessage: LinearLayout
    private lateinit var llHome: LinearLayout

    private var hideShare:Boolean = false
    private var popHomeFragment: PopHomeFragment? = null
    private var pageId: String? = null

    /**
     * Makes the status bar translucent so content draws under it, and puts it in light mode to
     * suit a light background.
     */
    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)//设置状态栏为透明
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }
    override fun bindLayout(): Int = R.layout.home_activity_pop

    override fun initView(activity: Activity) {
        // True only when the HIDESHARE extra is exactly "1"; a missing extra gives false.
        hideShare = "1" == intent.getStringExtra("HIDESHARE")
        tvTitle = activity.findViewById(R.id.tv_title)
        tvTitle.paint.isFakeBoldText = true
        activity.findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    override fun initData(context: Context) {
        pageId = intent.getStringExtra("PAGEID")

        // The null check keeps repeated calls from creating and adding a second fragment.
        if (popHomeFragment == null) {
            popHomeFragment = ARouter.getInstance().build("/home4/PopHomeFragment").navigation() as PopHomeFragment

            val bundle = Bundle()
            // The fragment reads the page id from its arguments under this same PAGEID key.
            bundle.putString("PAGEID", pageId)
            popHomeFragment!!.arguments = bundle

            popHomeFragment!!.setCmsFragmentTitleListener(this)

            // commitAllowingStateLoss lets the add proceed even after the activity state has been
            // saved.
            supportFragmentManager.beginTransaction().add(R.id.rl_content, popHomeFragment!!).commitAllowingStateLoss()
        }

    }

    override fun initEnterDotService() {
        // A page view is recorded only when dotschema is non-empty; cms holds the pageId read in
        // initData, so it is null if this runs first.
        if (!TextUtils.isEmpty(dotschema)) {
            val ubtPageData = UbtPageData()
            ubtPageData.cms = pageId

            val dotService = ARouter.getInstance().build("/library/DotServiceImpl").navigation() as DotService
            dotService.addPv(dotschema, ubtPageData)
        }
    }

    override fun onClick(v: View) {
        // Exceptions from route lookups, casts or jumps are printed and swallowed, so a failed
        // click never crashes the screen.
        try {
            val id = v.id
            when (id) {
                R.id.iv_back -> {
                    finish()
                }
                else -> {
                    if (v == llMessage) {
                        val imChatService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                        imChatService.startSystemMsg(this)
                    } else if (v == llHome) {
                        JumpUtils.toActivity("lyf://mainpage")
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getFragmentTitle(title: String?) {
        // The title changes only for a non-null, non-empty value; otherwise the previous title
        // stays.
        title?.let {
            if (!TextUtils.isEmpty(title)) {
                tvTitle!!.text = title
            }
        }
    }
}
