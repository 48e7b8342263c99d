/*
 * Shows one charity project's detail page, keyed by the project code passed in the launching
 * intent, and lets the user register help for it, share it, or save or forward images from its
 * description. initData asks the presenter for the detail, and showAssistanceDetail fills the
 * header, the HTML introduction and the progress list. It also caches the bean, the remark and the
 * progress list that the share, scroll and expand handlers read later. onScrollChange fades the
 * header background in, shows the project title and the tab bar, and keeps the tab highlight in
 * step with the section at the top. The help button posts through the presenter, and
 * showAssistancePostResult answers with a success dialog.
 */
package com.telrilor.user.loveaccount

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.commons.bean.community.CommunityUser
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.HtmlFormat
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.HelpSuccessDialog
import com.telrilor.library.view.dialog.SheetDialog
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.user.R
import com.telrilor.user.loveaccount.adapter.LoveProgressAdapter
import com.telrilor.user.loveaccount.bean.AssistanceDetailBean
import com.telrilor.user.loveaccount.bean.ProjectProgressResDTOListItem
import com.telrilor.user.loveaccount.mvp.LoveAccount
import com.telrilor.user.loveaccount.mvp.LoveAccountPImp
import com.telrilor.user.views.MyConsecutiveScrollerLayout
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.json.JSONObject

/**
 * The activity is its own click listener, vertical scroll listener and presenter view, so the
 * presenter's results arrive through the show methods below.
 */
class LoveAccountDetailActivity: CommonActivity2(), BaseQuickAdapter.OnItemClickListener, MyConsecutiveScrollerLayout.OnScrollChangeListener, LoveAccount.LoveAccountV {

    private val view_bg by lazy { findViewById<View>(R.id.view_bg) }
    private val image_back by lazy { findViewById<ImageView>(R.id.image_back) }
    private val image_share by lazy { findViewById<ImageView>(R.id.image_share) }
    private val tv_love_title by lazy { findViewById<TextView>(R.id.tv_love_title) }
    private val scrollerLayout by lazy { findViewById<MyConsecutiveScrollerLayout>(R.id.scrollerLayout) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    /**
     * Inflated once in initView, but attached to the adapter only when a project has more than
     * three progress entries.
     */
    private var mFooterView: View? = null
    private val tv_add_help by lazy { findViewById<TextView>(R.id.tv_add_help) }

    private val wv_info by lazy { findViewById<WebView>(R.id.wv_info) }
    private val image_loading_bg by lazy { findViewById<ImageView>(R.id.image_loading_bg) }

    /**
     * Both presenter requests take the project code, and their answers come back through
     * showAssistanceDetail and showAssistancePostResult.
     */
    private val mPresenter by lazy { getPresenter(LoveAccountPImp::class.java) }
    /**
     * Read from the "PROJECTCODE" extra. When it is null, initData closes the screen, the help
     * button does nothing and the share link gets no schema.
     */
    private var projectCode: String? = null

    private val image_top_bg by lazy { findViewById<ImageView>(R.id.image_top_bg) }
    private val tv_help_ranking by lazy { findViewById<TextView>(R.id.tv_help_ranking) }
    private val tv_help_count by lazy { findViewById<TextView>(R.id.tv_help_count) }
    private val tv_name by lazy { findViewById<TextView>(R.id.tv_name) }
    private val tv_content by lazy { findViewById<TextView>(R.id.tv_content) }
    private val tv_donors_content by lazy { findViewById<TextView>(R.id.tv_donors_content) }

    private val tab_bar by lazy { findViewById<View>(R.id.tab_bar) }
    private val liner_introduction by lazy { findViewById<RoundConstraintLayout>(R.id.liner_introduction) }
    private val view_line by lazy { findViewById<View>(R.id.view_line) }
    private val liner_add_help by lazy { findViewById<LinearLayout>(R.id.liner_add_help) }
    private val liner_progress by lazy { findViewById<MyConsecutiveScrollerLayout>(R.id.liner_progress) }

    private val tv_project_introduction by lazy { findViewById<TextView>(R.id.tv_project_introduction) }
    private val tv_project_progress by lazy { findViewById<TextView>(R.id.tv_project_progress) }
    private val view_project_introduction by lazy { findViewById<View>(R.id.view_project_introduction) }
    private val view_project_progress by lazy { findViewById<View>(R.id.view_project_progress) }

    /**
     * Measured once in initView and reused for the header padding and for the distance over which
     * the header fades in.
     */
    private var statusbarHeight: Int = 0
    private var loveProgressAdapter: LoveProgressAdapter? = null

    /**
     * False means the list is collapsed to its first three entries. The footer's expand label
     * flips it on each tap.
     */
    private var isExpand:Boolean = false
    private var tv_expand: TextView? = null


    /**
     * Set only by a successful detail load. The share button does nothing until it is present.
     */
    private var mAssistanceDetailBean: AssistanceDetailBean? = null
    private var mProjectRemark: String? = null
    private var mProjectProgressResDTOList: MutableList<ProjectProgressResDTOListItem>? = null

    override fun bindLayout(): Int = R.layout.activity_love_account_detail

    override fun initView(activity: Activity?) {

        projectCode = intent.getStringExtra("PROJECTCODE")
        // The header background starts fully transparent, and onScrollChange raises its alpha as
        // the page scrolls.
        view_bg?.alpha = 0f
        statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        // Top padding is the status bar height plus 6dp, because setStatusBar makes the window
        // translucent and the content draws under the status bar.
        image_back?.setPadding(0, statusbarHeight + DensityUtils.dip2px(this, 6F), 0, DensityUtils.dip2px(this, 6F))
        image_share?.setPadding(0, statusbarHeight + DensityUtils.dip2px(this, 6F), 0, DensityUtils.dip2px(this, 6F))
        tv_love_title?.setPadding(0, statusbarHeight + DensityUtils.dip2px(this, 6F), 0, DensityUtils.dip2px(this, 6F))
        image_back?.setOnClickListener(this)
        image_share?.setOnClickListener(this)
        tv_project_introduction?.setOnClickListener(this)
        tv_project_progress?.setOnClickListener(this)
        scrollerLayout?.setOnVerticalScrollChangeListener(this)

        loveProgressAdapter = LoveProgressAdapter()
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@LoveAccountDetailActivity)
            adapter = loveProgressAdapter
            // Inflated with attachToRoot false, so it stays detached until showAssistanceDetail
            // hands it to the adapter as a footer.
            val footerView = layoutInflater.inflate(R.layout.user_love_account_detail_footer, this, false)
            mFooterView = footerView
            // The expand label lives inside the footer, so the click listener set on it below
            // works only once the footer is attached.
            tv_expand = footerView?.findViewById(R.id.tv_expand)
        }


        // Registers help only when a project code exists; the result arrives in
        // showAssistancePostResult.
        tv_add_help?.onClick {
            projectCode?.let {
                mPresenter.assistancePost(it)
            }
        }

        tv_expand?.setOnClickListener(this)

        wv_info?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val webSetting: WebSettings? = wv_info?.settings
        webSetting?.javaScriptEnabled = true
        webSetting?.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting?.useWideViewPort = true
        webSetting?.loadWithOverviewMode = true
        // The minimum font size is given in pixels, converted from 14sp for the current screen
        // density.
        webSetting?.minimumFontSize = DensityUtils.sp2px(this, 14F)
        webSetting?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        wv_info?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Asks the scroller layout to check its layout on every progress update, while the
                // page's content and height are still changing.
                scrollerLayout?.checkLayoutChange()
            }
        }

        // Consumes the long press only for an image with a non-empty URL and opens the save sheet.
        // Any other case returns false, so default handling continues.
        wv_info?.setOnLongClickListener {
            if (wv_info == null) {
                return@setOnLongClickListener false
            }
            // The hit test result comes from a platform call, so a null result is treated like a
            // non-image press.
            val result: WebView.HitTestResult = wv_info.getHitTestResult() ?: return@setOnLongClickListener false
            val i = result.type
            if (i == WebView.HitTestResult.IMAGE_TYPE ||
                    i == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { // 判断被点击的类型为图片
                val picPath = result.extra
                if (TextUtils.isEmpty(picPath)) {
                    return@setOnLongClickListener false
                }
                savePicDialog(picPath)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }

    override fun initData(context: Context?) {
        // Without a project code there is nothing to load, so the screen closes right away.
        projectCode?.let {
            mPresenter.assistanceDetail(it)
        }?: finish()
    }

    override fun setStatusBar(): Boolean {
        // Light mode gives dark status bar icons, which stay readable while the header background
        // is still transparent.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        //设置头部被状态栏遮挡
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    private fun initWebDetails(webDetail: String) {
        try {
            // The fragment is wrapped by HtmlFormat before loading. Any failure is only printed,
            // which leaves the introduction blank.
            wv_info.loadDataWithBaseURL(null, HtmlFormat.getNewContent(webDetail), "text/html", "UTF-8", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a bottom sheet for an image URL. Saving is always offered; forwarding and collecting
     * are added only for a logged-in user, and each goes through the IMChatService found by its
     * ARouter path.
     */
    fun savePicDialog(url: String?) {
        try {
            // Returns without a dialog for an empty URL or when the activity is finishing.
            if (TextUtils.isEmpty(url) || this@LoveAccountDetailActivity.isFinishing) return
            val sheetDialogBuilder = SheetDialog.Builder(this@LoveAccountDetailActivity).addSheet("保存到手机") { dialog, index ->
                dialog.dismiss()
                FileUtils.downloadPicture(this@LoveAccountDetailActivity, url)
            }

            if (GlobalUser.INSTANCE.isLogin()) {
                sheetDialogBuilder.addSheet("转发给好友") { dialog, index ->
                    dialog.dismiss()
                    val iMChatService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                    iMChatService.transmit(this@LoveAccountDetailActivity,
                            IMChatService.IM_IMAGE,
                            url, object : IMChatService.CallBackListener {
                        override fun onLoginSuccess() {

                        }

                        override fun onLoginFail(msg: String) {

                        }

                    })
                }

                sheetDialogBuilder.addSheet("收藏") { dialog, index ->
                    dialog.dismiss()
                    var iMChatService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                    iMChatService.collectionForUser(this@LoveAccountDetailActivity,
                            IMChatService.IM_IMAGE,
                            GlobalUser.INSTANCE.memberId,
                            CommunityUser.getInstanceMySelf(),
                            System.currentTimeMillis(),
                            url,
                            object : IMChatService.CallBackListener {
                                override fun onLoginSuccess() {

                                }

                                override fun onLoginFail(msg: String) {
                                }

                            })
                }
            }
            // Any exception while building or showing the sheet is only printed.
            sheetDialogBuilder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // The base class handles the click first, then the view id picks the action; exceptions
        // are printed and the click is dropped.
        super.onClick(v)
        try {
            when (v?.id) {
                R.id.image_back -> finish()
                R.id.image_share -> {

                    mAssistanceDetailBean?.let {
                        // Builds the share URL from the H5 base and the bean's code. With code P1
                        // it ends in "/activity/loveAccount/detail?projectCode=P1", and the
                        // project title gets a request for help appended.
                        var sharebean = ShareBean.getShareBean(EvnConstants.CurrentEvn.H5URL + "/activity/loveAccount/detail?projectCode=" +
                                it.projectCode,
                                it.projectSubtitle,
                                it.projectTitle + "需要您的助力",
                                it.projectPic)
                        projectCode?.let {
                            val jsonObject = JSONObject()
                            jsonObject.put("projectCode", it)
                            sharebean._schema = "lyf://loveaccountdeatil?body=" + jsonObject
                        }

                        (ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService).showShare(this@LoveAccountDetailActivity, sharebean, object : ShareCallBackImpl() {
                            override fun selectItem(platform: String) {
                            }

                            override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                                ToastLibUtils.show(msg)
                            }
                        })
                    }
                }
                R.id.tv_project_introduction -> {
                    // Scrolls the section to the back button's bottom plus 52dp, so it lands below
                    // the fixed header and the tab bar.
                    scrollerLayout?.scrollToChildWithOffset(liner_introduction, (image_back?.bottom ?: 0) + DensityUtils.dip2px(this, 52f))
                    setProjectIntroductionSelected()
                }

                R.id.tv_project_progress -> {
                    scrollerLayout?.scrollToChildWithOffset(liner_progress, (image_back?.bottom ?: 0) + DensityUtils.dip2px(this, 52f))
                    setProjectProgressSelected()
                }

                R.id.tv_expand -> {
                    // Expanding shows the full cached list; collapsing trims it back to its first
                    // three entries.
                    isExpand = !isExpand
                    if (isExpand) {
                        mProjectProgressResDTOList?.let {
                            loveProgressAdapter?.setNewData(it)
                        }
                        tv_expand?.text = "收起更多"
                        tv_expand?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.user_arrow_up), null)


                    } else {
                        mProjectProgressResDTOList?.let {
                            // The trim applies only to lists longer than three entries, which are
                            // also the only ones that get the footer.
                            if (it.size > 3) {
                                var list = it.subList(0, 3)
                                loveProgressAdapter?.setNewData(list)
                            }
                        }
                        tv_expand?.text = "展开更多"
                        tv_expand?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.user_arrow_down), null)

                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    private fun setProjectProgressSelected() {//项目进展
        // Shows the indicator under the progress tab and makes that tab dark and bold. The
        // introduction tab turns grey and normal weight.
        view_project_introduction?.visibility = View.GONE
        view_project_progress?.visibility = View.VISIBLE

        tv_project_introduction?.setTextColor(ContextCompat.getColor(this, R.color.text_min_grey))
        tv_project_progress?.setTextColor(ContextCompat.getColor(this, R.color.base_333333))

        tv_project_progress?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv_project_introduction?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    private fun setProjectIntroductionSelected() {//项目介绍
        // Mirror of setProjectProgressSelected: the introduction tab gets the indicator, the dark
        // colour and bold text.
        view_project_introduction?.visibility = View.VISIBLE
        view_project_progress?.visibility = View.GONE

        tv_project_introduction?.setTextColor(ContextCompat.getColor(this, R.color.base_333333))
        tv_project_progress?.setTextColor(ContextCompat.getColor(this, R.color.text_min_grey))

        tv_project_introduction?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv_project_progress?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    private fun showImageTipDialog() {
        try {
            // The dialog is shown only while the activity is not finishing and the built dialog is
            // not already added.
            if (!this.isFinishing) {
                val helpSuccessDialog = HelpSuccessDialog.build()

                if (helpSuccessDialog != null && !helpSuccessDialog.isAdded) {
                    val helpSuccessDialog = HelpSuccessDialog.build()

                    helpSuccessDialog?.show(supportFragmentManager, "HelpSuccessDialog")

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /***
     *根据scrollY来确定是否渐变
     */
    override fun onScrollChange(v: View?, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        try {
            // The tab bar appears once the introduction's top passes under the header. With back
            // button bottom 100px and density 2, sl = 100 + 88 + 16 = 204. An introduction top of
            // 900 then shows the tab bar from scrollY 696.
            var sl = (image_back?.bottom ?: 0) + DensityUtils.dip2px(this, 44f) + DensityUtils.dip2px(this, 8f)
            var widgetTopDx = (liner_introduction?.top ?: 0) - sl

            var im_img_spaceDx = (tv_name?.bottom ?: 0) - (image_back?.bottom ?: 0)

            tab_bar?.let {
                // Shows the tab bar only when both sections have content, so a project missing
                // either stays without tabs.
                it.visibility = if (scrollY >= widgetTopDx && loveProgressAdapter?.getData()?.isEmpty() != true && !TextUtils.isEmpty(mProjectRemark)) View.VISIBLE else View.GONE
            }

            // The header title shows the project name only after the name text has scrolled up
            // past the back button's bottom.
            tv_love_title?.text = if (scrollY >= im_img_spaceDx) tv_name?.text.toString() else ""


            // Alpha grows linearly over the status bar height plus 50dp. With a 60px status bar
            // and density 2, cl = 160, so scrollY 80 gives 0.5 and anything from 160 on stays at
            // 1.
            val cl = statusbarHeight + DensityUtils.dip2px(this, 50f)
            var f: Double = scrollY * 1.0 / cl

            f = if (f > 1.0) 1.0 else f

            view_bg?.alpha = f.toFloat()

            // Highlights the progress tab only when the progress section is the first view visible
            // below this line; anything else highlights the introduction tab.
            var firstVisibleView = scrollerLayout.findFirstVisibleViewWithOffset((image_back?.bottom ?: 0) + DensityUtils.dip2px(this, 53f))

            if (firstVisibleView.id == R.id.liner_progress) {
                setProjectProgressSelected()
            } else {
                setProjectIntroductionSelected()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAssistanceDetail(isSuccess: Boolean, result: AssistanceDetailBean?) {
        // On failure the loading image stays in place and no view changes.
        super.showAssistanceDetail(isSuccess, result)
        if (isSuccess) {
            try {
                // Clears and hides the loading placeholder before the real content is filled in.
                image_loading_bg.setImageResource(0)
                image_loading_bg.visibility = View.GONE
                result?.let {
                    mAssistanceDetailBean = it
                    GlideUtil.load(this, it.projectPic, image_top_bg)
                    tv_help_ranking?.text = "助力排行" + it.intentionRank
                    tv_help_count?.text = "已收集" + it.intentionCount + "爱心意向"
                    tv_name?.text = it.projectTitle
                    tv_content?.text = it.projectSubtitle

                    // The donors line is hidden when there are no donors. Its text is still set,
                    // with the label prefix.
                    tv_donors_content.visibility = if (TextUtils.isEmpty(it.projectDonors)) View.GONE else View.VISIBLE

                    tv_donors_content?.text = "捐赠对象：" + it.projectDonors

                    // An empty remark hides the introduction and the tab bar. mProjectRemark then
                    // keeps its previous value, which stays null on a first load, so
                    // onScrollChange keeps the tab bar hidden.
                    if (it.projectRemark.isNullOrEmpty()) {
                        tab_bar?.visibility = View.GONE
                        liner_introduction?.visibility = View.GONE
                        view_line?.visibility = View.GONE

                    } else {
                        mProjectRemark = it.projectRemark
                        liner_introduction?.visibility = View.VISIBLE
                        view_line?.visibility = View.VISIBLE

                        initWebDetails(it.projectRemark)
                    }




                    // Only project status 4 gives the active label, the active background and a
                    // clickable button. Every other status shows the ended label and disables the
                    // button.
                    tv_add_help?.text = if (it.projectStatus == 4) "我想助力" else "项目召集已结束"
                    tv_add_help?.setBackgroundResource(if (it.projectStatus == 4) R.drawable.bg_want_help_shape else R.drawable.bg_want_help_end_shape)
                    tv_add_help?.isEnabled = it.projectStatus == 4

                    // A null flag counts as false. Only a flag of 1 shows the help button and its
                    // container.
                    var isVisible = it.intentionCollectionFlag?.let {
                        it == 1
                    }?:false
                    tv_add_help?.visibility = if (isVisible) View.VISIBLE else View.GONE
                    liner_add_help?.visibility = if (isVisible) View.VISIBLE else View.GONE

                    //项目进展
                    var progressList = it.projectProgressResDTOList
                    if (progressList.isNullOrEmpty()) {

                        tab_bar?.visibility = View.GONE
                        liner_progress?.visibility = View.GONE
                    } else {
                        liner_progress?.visibility = View.VISIBLE
                        mProjectProgressResDTOList = progressList

                        // Lists longer than three get the expand footer and show entries 0 to 2
                        // first. Five entries show three, and expanding reveals all five.
                        if (progressList.size > 3) {
                            loveProgressAdapter?.setFooterView(mFooterView)
                            loveProgressAdapter?.setNewData(progressList.subList(0, 3))
                        } else {
                            loveProgressAdapter?.setNewData(progressList)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showAssistancePostResult(isSuccess: Boolean, result: Boolean?) {
        // The success dialog appears only when the request succeeded and the server answered true;
        // a failure shows nothing.
        if (isSuccess && result == true) {
            showImageTipDialog()
        }
    }

}
