/*
 * Hosts a CMS page fragment under a title bar that has back, share and cart icons and a "more"
 * popup menu. initView sends two analytics events built from intent extras and wires the toolbar
 * clicks. initData reads PAGEID, SHOPCODE and HIDESHARE, hands the first two to the fragment as
 * arguments, and attaches it with this activity as title listener, so the fragment's title ends up
 * in tvTitle. Every click, including the popup rows, goes to onClick, which matches the clicked
 * view against the stored references. showPop builds a new menu each time it runs and replaces
 * those row references.
 */
package com.telrilor.home4.cms.cloudstore

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.home4.R
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * The fragment reports its page title back through getFragmentTitle.
 */
class CloudStoreCMSActivity : CommonActivity2(), CloudStoreCMSFragment.CMSFragmentTitleListener {

    private var tvTitle: TextView? = null

    private var iv_shopcart: ImageView? = null

    private var iv_more: ImageView? = null

    private var iv_share: ImageView? = null

    private var ll_home: LinearLayout? = null

    private var ll_share: LinearLayout? = null

    private var ll_search: LinearLayout? = null

    private var view_divider_share: View? = null

    private var ll_message: LinearLayout? = null

    private var ll_shopcart: LinearLayout? = null

    /**
     * Holds the most recently built popup; onClick checks it to choose between dismissing and
     * showing.
     */
    private var mPopWindow: PopupWindow? = null

    /**
     * True only when the HIDESHARE extra is exactly "1"; a missing or different value keeps the
     * share icon visible.
     */
    private var hideShare: Boolean = false

    private var pageId: String? = null

    private var shopCode: String? = null

    /**
     * Built through the router path on first access, which is in initData; `as` throws if the
     * result is not a CloudStoreCMSFragment.
     */
    private val cmsFragment: CloudStoreCMSFragment by lazy {
        ARouter.getInstance().build("/home4/CloudStoreCMSFragment").navigation() as CloudStoreCMSFragment
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.home_activity_cms
    }

    override fun initView(activity: Activity) {
        // The analytics run inside a try, so a failure there does not stop the view setup below.
        try {
            nativePageView()
            val intent = intent
            val SOURCEPAGE: String? = intent.getStringExtra("SOURCEPAGE")
            val SOURCEAREA: String? = intent.getStringExtra("SOURCEAREA")
            val SOURCEPOSITION: String? = intent.getStringExtra("SOURCEPOSITION")
            val SOURCEPOSITIONID: String? = intent.getStringExtra("SOURCEPOSITIONID")
            val GIOSOURCECODE: String? = intent.getStringExtra("GIOSOURCECODE")

            // Missing extras become empty strings because the event map holds non-null values.
            cxPageView(
                SOURCEPAGE ?: "", SOURCEAREA ?: "", SOURCEPOSITION ?: "",
                SOURCEPOSITIONID ?: "", GIOSOURCECODE ?: ""
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        tvTitle = activity.findViewById<TextView>(R.id.tv_title)
        tvTitle?.getPaint()?.setFakeBoldText(true) //加粗
        iv_more = findViewById<View>(com.telrilor.library.R.id.iv_more) as ImageView
        iv_shopcart = findViewById<View>(R.id.iv_shopcart) as ImageView
        iv_share = findViewById<View>(R.id.iv_share) as ImageView

        // The back view is not stored, so onClick recognises it by id rather than by reference.
        activity.findViewById<View>(R.id.iv_back).setOnClickListener(this)
        iv_more?.setOnClickListener(this)
        iv_shopcart?.setOnClickListener(this)
        iv_share?.setOnClickListener(this)
    }

    override fun initData(context: Context) {
        hideShare = "1" == intent.getStringExtra("HIDESHARE")
        pageId = intent.getStringExtra("PAGEID")
        shopCode = intent.getStringExtra("SHOPCODE")
        // iv_share is set in initView; if it is still null here, the layout's own visibility
        // stays.
        iv_share?.visibility = if (hideShare) View.GONE else View.VISIBLE
        val bundle = Bundle()
        bundle.putString("PAGEID", pageId)
        bundle.putString("SHOPCODE", shopCode)
        // Arguments are set before the add transaction so the fragment can read PAGEID and
        // SHOPCODE when it is created.
        cmsFragment.arguments = bundle
        cmsFragment.setCmsFragmentTitleListener(this)
        supportFragmentManager.beginTransaction().add(R.id.rl_content, cmsFragment)
            .commitAllowingStateLoss()
        // Runs the queued add now, so the fragment is attached when initData returns instead of on
        // a later main-loop pass.
        supportFragmentManager.executePendingTransactions()
    }

    override fun initEnterDotService() {
        val params = HashMap<String?, String>()
        // A null pageId is sent as an empty string.
        params.put("campaignName_var", pageId ?: "")
        GrowingIOUtils.growingOne("cloudCmsPV", params)
    }

    /**
     * The popup rows stay null until showPop has run, so their branches can only match after the
     * menu has been shown. Any exception from a branch is printed and swallowed.
     */
    override fun onClick(v: View) {
        try {
            var id = v.id
            if (R.id.iv_back == id) {
                this.finish()
            } else if (v == iv_more) {
                if (mPopWindow != null && mPopWindow!!.isShowing) {
                    mPopWindow?.dismiss()
                } else {
                    showPop()
                }
            } else if (v == ll_message) {
                // The is check skips the call when the router returns null or another type.
                val service =
                    ARouter.getInstance().build("/app/IMChatServiceImpl").navigation()
                if (service is IMChatService) {
                    service.startSystemMsg(this)
                }
            } else if (v == ll_home) {
                JumpUtils.toActivity("lyf://mainpage")
            } else if (v == ll_share || v == iv_share) {
                cmsFragment.goToShare()
            }else if (v == ll_search) {
                val params = Bundle()
                // Source info sent under GIO_DATA; only the last field differs between the search
                // and cart branches.
                val data = GIOSourcePageInfo(
                    "云店CMS",
                    "",
                    "",
                    "APP",
                    "搜索"
                )
                params.putParcelable("GIO_DATA", data)
                JumpUtils.toActivity("lyf://search", params)
            } else if (v == iv_shopcart || v == ll_shopcart) {
                val params = Bundle()
                val data = GIOSourcePageInfo(
                    "云店CMS",
                    "",
                    "",
                    "APP",
                    "购物车icon"
                )
                params.putParcelable("GIO_DATA", data)
                JumpUtils.toActivity("lyf://csshopcart", params)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun showPop() {
        // Inflated with no parent on every call, so each showing gets fresh row views and
        // listeners.
        val window_menu = LayoutInflater.from(this).inflate(com.telrilor.library.R.layout.lib_webview_menu, null)

        ll_message = window_menu.findViewById(com.telrilor.library.R.id.ll_message)
        ll_home = window_menu.findViewById(com.telrilor.library.R.id.ll_home)
        ll_share = window_menu.findViewById(com.telrilor.library.R.id.ll_share)
        ll_search = window_menu.findViewById(com.telrilor.library.R.id.ll_search)
        ll_shopcart = window_menu.findViewById(com.telrilor.library.R.id.ll_shopcart)
        view_divider_share = window_menu.findViewById(com.telrilor.library.R.id.view_divider_share)

        ll_message?.setOnClickListener(this)
        ll_home?.setOnClickListener(this)
        ll_share?.setOnClickListener(this)
        ll_search?.setOnClickListener(this)
        ll_shopcart?.setOnClickListener(this)

        // The share row and its divider are always hidden in this menu; sharing is reached through
        // iv_share.
        ll_share?.visibility = View.GONE
        view_divider_share?.visibility = View.GONE

        mPopWindow = PopupWindow(window_menu)
        mPopWindow?.width = WindowManager.LayoutParams.WRAP_CONTENT
        mPopWindow?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Sets the activity window to 0.9 alpha while the popup shows; the dismiss listener sets
        // it back to 1.0.
        var lp = window.attributes
        lp.alpha = 0.9f//设置透明度为0.9
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp

        mPopWindow?.isFocusable = true
        // A background drawable, together with the focusable and outside-touchable flags, lets
        // outside taps and the back key dismiss the popup.
        mPopWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopWindow?.update()
        mPopWindow?.setOnDismissListener {
            var lp = window.attributes
            lp.alpha = 1.0f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp

            iv_more?.isEnabled = true
        }

        mPopWindow?.isOutsideTouchable = true
        // Drops below iv_more and is pulled up by 10dp converted to pixels, for example 30px at
        // density 3.
        mPopWindow?.showAsDropDown(iv_more, 0, -DensityUtils.dip2px(this, 10f))
        // iv_more stays disabled while the popup is open; the dismiss listener enables it again.
        iv_more?.isEnabled = false
    }

    /**
     * Called by the fragment; has no effect until initView has found tvTitle.
     */
    override fun getFragmentTitle(title: String?) {
        tvTitle?.text = title
    }

    /**
     * Sends the previous page id from GrowingIOUtils and dotschema (empty when null) with a fixed
     * page name.
     */
    private fun nativePageView() {
        val params = HashMap<String?, String>()
        params.put("prePageId_var", GrowingIOUtils.getLastPageId())
        params.put("pageId_var", dotschema ?: "")
        params.put("pageName_var", "新品首发||量版专区")
        GrowingIOUtils.growingOne("nativePageView", params)
    }

    /**
     * Forwards the five source values unchanged under their _var keys as the cxPageView event.
     */
    private fun cxPageView(SOURCEPAGE: String, SOURCEAREA: String, SOURCEPOSITION: String, SOURCEPOSITIONID: String, GIOSOURCECODE: String) {
        val params = HashMap<String?, String>()
        params.put("sourcePage_var", SOURCEPAGE)
        params.put("sourceArea_var", SOURCEAREA)
        params.put("sourcePosition_var", SOURCEPOSITION)
        params.put("sourcePositionId_var", SOURCEPOSITIONID)
        params.put("gioSourceCode_var", GIOSOURCECODE)
        GrowingIOUtils.growingOne("cxPageView", params)
    }

}
