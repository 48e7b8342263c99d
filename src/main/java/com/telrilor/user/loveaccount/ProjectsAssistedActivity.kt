/*
 * Shows the signed-in user's assisted projects in a paged two-column grid and builds a shareable
 * poster from them. The presenter delivers results through showAssistanceProjectList and
 * showAdList. Those callbacks fill the adapter, keep the first few projects for the poster and
 * decide whether the share and help icons are visible. Tapping share renders an offscreen layout
 * to a bitmap once every avatar and project image has loaded, then hands it to a routed share
 * service. currentPageNo, paginationRequest and assistanceProjectDTOBeanList are shared state
 * between paging and poster building.
 */
package com.telrilor.user.loveaccount

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareSdkService
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.helper.ThreadPoolManager
import com.telrilor.library.storage.AppStoragePaths
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ImageUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.widget.CircleImageView
import com.telrilor.user.R
import com.telrilor.user.loveaccount.adapter.ProjectAssistedAdapter
import com.telrilor.user.loveaccount.adapter.ProjectAssistedShareAdapter
import com.telrilor.user.loveaccount.bean.AssistanceProjectDTOBean
import com.telrilor.user.loveaccount.bean.PaginationRequest
import com.telrilor.user.loveaccount.mvp.LoveAccount
import com.telrilor.user.loveaccount.mvp.LoveAccountPImp
import com.telrilor.user.views.dialogs.ShareLoveAcountDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import java.io.File

/*
* 已助力的项目
* */
class ProjectsAssistedActivity : CommonActivity2(), LoveAccount.LoveAccountV, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The header views get extra top padding in initView because the status bar is made
     * translucent, so the content would otherwise sit under it.
     */
    private val image_back by lazy { findViewById<ImageView>(R.id.image_back) }
    private val image_question by lazy { findViewById<ImageView>(R.id.image_question) }
    private val image_share by lazy { findViewById<ImageView>(R.id.image_share) }
    private val tv_project_title by lazy { findViewById<TextView>(R.id.tv_project_title) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }

    /**
     * Created in initView; every later use goes through safe calls, so it is null only before
     * initView runs.
     */
    private var projectAssistedAdapter: ProjectAssistedAdapter? = null
    private var projectAssistedShareAdapter: ProjectAssistedShareAdapter? = null

    private var mEmptyView: View? = null //        无数据空布局
    private var errorView: View? = null //        错误布局

    /**
     * Holds the number of items loaded into the grid so far, not a server-side total. It is
     * refreshed after each successful page and shown on the poster and the dialog.
     */
    private var projectsAssistedNum: Int = 0
    /**
     * Feeds the poster. A refresh adds at most the first four projects of that page, and
     * getBackGroundView may append a blank placeholder to it.
     */
    private val assistanceProjectDTOBeanList = arrayListOf<AssistanceProjectDTOBean>()

    /**
     * The next page to request. It starts at 1 and grows by one on each successful load, so after
     * the first page arrives, load-more asks for page 2.
     */
    private var currentPageNo = 1
    /**
     * Page size is 15. pageNo is overwritten before each request, by initData for the first page
     * and by onLoadMoreRequested afterwards.
     */
    private val paginationRequest = PaginationRequest(1, 15)
    private var linkUrl: String? = null
    private var appUrl: String? = null
    private var shareLoveAcountDialog: ShareLoveAcountDialog? = null

    /**
     * Reused across share taps; channel, isSharePhoto, imageData and _localPath are rewritten on
     * each attempt.
     */
    private val shareBean by lazy { ShareBean() }// 分享  参数数据

    override fun bindLayout(): Int = R.layout.activity_projects_assisted

    override fun initView(activity: Activity) {


        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)

        // The same padding is applied to all four header views: status bar height plus 6dp on top
        // and 6dp at the bottom.
        image_back?.setPadding(0, statusBarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))
        image_question?.setPadding(0, statusBarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))
        image_share?.setPadding(0, statusBarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))
        tv_project_title?.setPadding(0, statusBarHeight + DensityUtils.dip2px(this, 6f), 0, DensityUtils.dip2px(this, 6f))


        image_back?.setOnClickListener(this)
        image_question?.setOnClickListener(this)
        image_share?.setOnClickListener(this)

        projectAssistedAdapter = ProjectAssistedAdapter()
        projectAssistedAdapter?.onItemClickListener = this
        mRecyclerView?.let {
            it.setPadding(DensityUtils.dip2px(this, 11.5f), 0, DensityUtils.dip2px(this, 11.5f), 0)
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = projectAssistedAdapter

            // The error and empty layouts are inflated against the RecyclerView so their layout
            // params match, but they are not attached. The adapter swaps them in as its empty
            // view.
            errorView = layoutInflater.inflate(R.layout.user_love_account_error, it, false)

            mEmptyView = layoutInflater.inflate(R.layout.user_project_assisted_empty, it, false)
            projectAssistedAdapter?.setEmptyView(mEmptyView)
            // Load-more is bound to this RecyclerView, so scrolling to the footer calls
            // onLoadMoreRequested.
            projectAssistedAdapter?.setOnLoadMoreListener(this, it)
            projectAssistedAdapter?.setLoadMoreView(LoadMoreAndFooterView())
        }
    }

    /**
     * Returning true after applying light mode and translucency tells the base class that the
     * status bar has been handled here.
     */
    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    /**
     * Also used as the retry action from the error layout, which is why it resets the page number
     * before requesting.
     */
    override fun initData(context: Context?) {
        paginationRequest.pageNo = 1
        getPresenter(LoveAccountPImp::class.java)?.assistanceProjectList(paginationRequest)
        // The help link shown behind the question icon comes from this ad request; its result
        // arrives in showAdList.
        getPresenter(LoveAccountPImp::class.java)?.getAdList("3", "3", "APP_GUIDE_PAGE", "love_account_help")
    }

    /**
     * Inflates the poster layout without attaching it. It fills in the project grid, count, QR
     * code and nickname, then chains image loads: the avatar first, then each project picture.
     * showShareView renders only after every project callback has fired. If the avatar fails, only
     * a toast is shown and no poster is produced.
     */
    private fun getBackGroundView() {

        try {
            val layout = layoutInflater.inflate(R.layout.user_dialog_big_share_love_account, mRecyclerView, false)
            val mConstraintLayout = layout.findViewById<ConstraintLayout>(R.id.mConstraintLayout)
            val imageQrCode = layout.findViewById<ImageView>(R.id.image_qrcode)
            val mShareRecyclerView = layout.findViewById<RecyclerView>(R.id.mShareRecyclerView)
            val projectHelpNum = layout.findViewById<TextView>(R.id.tv_assisted_project)
            val userName = layout.findViewById<TextView>(R.id.tv_user_name)
            val userIcon = layout.findViewById<CircleImageView>(R.id.user_icon)

            if (assistanceProjectDTOBeanList.size > 0) {
                // One project gets a single-column grid with its own item layout; two or more use
                // two columns.
                mShareRecyclerView.layoutManager = GridLayoutManager(this, if (assistanceProjectDTOBeanList.size == 1) 1 else 2)
                projectAssistedShareAdapter = ProjectAssistedShareAdapter(if (assistanceProjectDTOBeanList.size == 1) R.layout.user_item_project_big_one_assisted_share else R.layout.user_item_project_big_assisted_share)
                mShareRecyclerView.adapter = projectAssistedShareAdapter

                // With exactly two projects, a blank bean is appended so the list holds three
                // entries. That placeholder also gets an image load below and counts toward the
                // total showShareView waits for.
                if (assistanceProjectDTOBeanList.size == 2) assistanceProjectDTOBeanList.add(AssistanceProjectDTOBean(0.00, "", "", "", "", null))
                // At most four projects appear on the poster. With six entries, only indices 0 to
                // 3 are shown.
                projectAssistedShareAdapter?.setNewData(if (assistanceProjectDTOBeanList.size > 4) assistanceProjectDTOBeanList.subList(0, 4) else assistanceProjectDTOBeanList)

            }

            val projectsHelpNum = projectsAssistedNum
            // The count is capped for display: 1200 becomes "999+", while 42 stays "42".
            val content = "已助力<font color='#FFF8B7'><big>" + (if (projectsHelpNum <= 999) projectsHelpNum else "999+") + "</big></font>个项目"
            // The flagged overload of Html.fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                projectHelpNum.text = Html.fromHtml(content,
                        Html.FROM_HTML_MODE_LEGACY)
            } else {
                projectHelpNum.text = Html.fromHtml(content)
            }

            val logo = BitmapFactory.decodeResource(resources,//获取logo
                    R.drawable.lib_share_logo)
            // The QR code points at the H5 love-account page for the current environment and is
            // 90dp square with the share logo in the middle.
            val qrCode = ImageUtils.createQRImageWithLogo(EvnConstants.CurrentEvn.H5URL + "/activity/loveAccount/index", DensityUtils.dip2px(this, 90f), logo)
            imageQrCode.setImageBitmap(qrCode)

            userName.text = GlobalUser.INSTANCE.userInfo.nickname
            // Counts finished project-image callbacks, whether they succeeded or failed, so a
            // broken picture still lets the poster render.
            var index = 0
            GlideUtil.loadTarget(this, GlobalUser.INSTANCE.userInfo.headPicUrl, object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    ToastLibUtils.show("图片生成失败")

                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    userIcon.setImageDrawable(resource)

                    // Loads start only after the avatar is ready, so the rendered poster always
                    // includes the avatar.
                    assistanceProjectDTOBeanList.forEach {
                        GlideUtil.loadTarget(this@ProjectsAssistedActivity, it.projectPic, object : SimpleTarget<Drawable>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // A failed picture is recorded as a null drawable so the item can
                                // still bind, and the count still advances.
                                index++
                                it.mDrawable = null
                                showShareView(index, layout, mConstraintLayout)
                            }

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                index++
                                it.mDrawable = resource
                                showShareView(index, layout, mConstraintLayout)
                            }

                        })
                    }
                }

            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Acts only when indexSize equals the list size. With three entries, the first two callbacks
     * do nothing and the third renders and shares.
     */
    private fun showShareView(indexSize: Int, layout: View, mConstraintLayout: ConstraintLayout) {
        try {
            if (indexSize == assistanceProjectDTOBeanList.size) {

                projectAssistedShareAdapter?.notifyDataSetChanged()

                val windowWidth = RunningEnv.getWindowWidth(this)
                // The layout is not on screen, so it is measured and laid out by hand at window
                // width and 1.7887 times that height. For example, a width of 1080 gives a height
                // of 1931.
                layout.measure(View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((windowWidth * 1.7887).toInt(), View.MeasureSpec.EXACTLY))
                layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

                // Only mConstraintLayout is captured, and the bitmap is kept in shareBean so the
                // save-poster and IM paths can reuse it.
                shareBean.imageData = ImageUtils.view2Bitmap(mConstraintLayout)
                shareImage()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun shareImage() {
        try {
            // The share panel comes from a service looked up by ARouter path; the cast assumes
            // that route provides a ShareService.
            val service = ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
            service.showShare(this, shareBean, object : ShareCallBackImpl() {
                override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                    ToastLibUtils.show(msg)
                }

                override fun selectItem(platform: String) {
                    // The channel names match those set in onClick. Saving the poster reuses the
                    // dialog prepared by showImageTipDialog, which is null if no dialog was built.
                    if ("SavePosterLove" == platform) {
                        shareLoveAcountDialog?.setDialogBitmap(shareBean.imageData)?.show(supportFragmentManager, "ShareLoveAcountDialog")
                    } else if ("IM_LOVE" == platform) {

                        // IM sharing needs a signed-in user; needLogin returning true ends the
                        // action here.
                        if (JumpUtils.needLogin()) return
                        // Writing the bitmap to disk runs on a worker thread. _localPath is set
                        // only if the save succeeded.
                        ThreadPoolManager.getInstance().executeTask {
                            val f = File(AppStoragePaths.mediaTempDir(this@ProjectsAssistedActivity), "capture_temp_love_account_share_img.jpg")
                            if (FileUtils.saveBitmapFile(shareBean.imageData, f)) {
                                shareBean._localPath = f.path
                            }
                            // The SDK share call is posted back to the main thread because it is
                            // given the activity.
                            ThreadPoolManager.getInstance().mMainHandler.post {
                                val sdkService = ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation() as ShareSdkService
                                sdkService.mobShare(this@ProjectsAssistedActivity, "IM", shareBean, null)
                            }
                        }
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clicks from the three header icons all arrive here, since initView registered this activity
     * as their listener.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        try {
            when (v?.id) {
                R.id.image_back -> {
                    finish()
                }
                // appUrl is preferred when non-null, otherwise linkUrl is used. Both are set only
                // by showAdList.
                R.id.image_question -> {
                    appUrl?.let {
                        JumpUtils.toActivity(it)
                    } ?: linkUrl?.let {
                        JumpUtils.toActivity(it)
                    }
                }
                // The dialog is prepared before the poster exists; the bitmap is attached to it
                // later, in selectItem.
                R.id.image_share -> {

                    showImageTipDialog()

                    // These four channels decide which options the share panel offers and match
                    // the names checked in selectItem.
                    shareBean.channel = ArrayList<String>().apply {
                        add("IM_LOVE")
                        add("Wechat")
                        add("WechatMoments")
                        add("SavePosterLove")
                    }
                    shareBean.isSharePhoto = true
                    getBackGroundView()
                }
            }

        } catch (e: java.lang.Exception) {
            e?.printStackTrace()
        }
    }

    /**
     * Builds the poster dialog with the current count and project list, but only while the
     * activity is alive and build() reports a dialog that is not added. It never shows the dialog
     * itself.
     */
    private fun showImageTipDialog() {
        try {
            if (!isFinishing) {
                if (ShareLoveAcountDialog.build()?.isAdded == false) {
                    shareLoveAcountDialog = ShareLoveAcountDialog.build()?.setDialogData(projectsAssistedNum, assistanceProjectDTOBeanList)
                }
            }

        } catch (e: java.lang.Exception) {
            e?.printStackTrace()
        }
    }

    /**
     * Handles every page result. A failure swaps in the error layout and marks load-more failed.
     * Success with items either replaces or appends data. An empty success shows the empty layout
     * on page 1 and ends paging on later pages.
     */
    override fun showAssistanceProjectList(projectBeanList: MutableList<AssistanceProjectDTOBean>?, success: Boolean, isRefresh: Boolean, pageNo: Int) {
        try {
            if (!success) {
                // 错误布局
                image_share?.visibility = View.GONE
                errorView?.apply {
                    projectAssistedAdapter?.setEmptyView(this)
                    projectAssistedAdapter?.loadMoreFail()

                    findViewById<TextView>(R.id.tv_refresh_other)?.let {
                        // The retry button reloads from the first page through initData.
                        it.setOnClickListener {
                            //重试
                            initData(this@ProjectsAssistedActivity)
                        }
                    }
                }
                return
            }

            // The counter advances on any success, including an empty page, before the list is
            // examined.
            currentPageNo++
            projectBeanList?.let {
                if (it.isNotEmpty()) {

                    image_share?.visibility = View.VISIBLE
                    // Only a refresh feeds the poster list, so projects from later pages never
                    // reach the poster.
                    if (isRefresh) {
                        projectAssistedAdapter?.setNewData(it)
                        assistanceProjectDTOBeanList.addAll(if (it.size > 4) it.subList(0, 4) else it)
                    } else {
                        projectAssistedAdapter?.addData(it)
                        projectAssistedAdapter?.loadMoreComplete()
                    }

                    // Counts every item now in the adapter. For example, 15 items after page 1
                    // plus 7 from page 2 gives 22.
                    projectsAssistedNum = projectAssistedAdapter?.data?.size ?: 0
                    mRecyclerView?.let {
                        // A first page that does not fill the screen turns load-more off, so the
                        // footer does not trigger another request.
                        projectAssistedAdapter?.disableLoadMoreIfNotFullPage(it)
                    }

                    return
                }
            }
            //没有更多数据
            if (pageNo == 1) {
                // An empty or null first page means the user has no assisted projects, so sharing
                // is hidden and the empty layout is shown.
                image_share?.visibility = View.GONE

                mEmptyView?.apply {
                    projectAssistedAdapter?.setHeaderAndEmpty(true)
                    projectAssistedAdapter?.setEmptyView(this)
                }
            } else projectAssistedAdapter?.loadMoreEnd(false)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests whatever page currentPageNo points at; the result comes back through
     * showAssistanceProjectList with isRefresh false.
     */
    override fun onLoadMoreRequested() {

        paginationRequest.pageNo = currentPageNo
        getPresenter(LoveAccountPImp::class.java)?.assistanceProjectList(paginationRequest)
    }

    /**
     * Only the first banner in love_account_help is read. The question icon stays visible when
     * that banner has a non-empty link or app URL, and is hidden on failure or when both are
     * empty.
     */
    override fun showAdList(adListBean: FuncBean?, success: Boolean) {
        try {
            if (!success) {
                image_question?.visibility = View.GONE
                return
            }

            adListBean?.let {
                var linkUrl: String? = null
                var appUrl: String? = null
                val adBannerBeans = it.love_account_help
                if ((adBannerBeans?.size ?: 0) > 0) {
                    linkUrl = adBannerBeans?.get(0)?.linkUrl
                    appUrl = adBannerBeans?.get(0)?.appUrl
                }
                if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(appUrl)) {
                    // The fields are overwritten only when at least one URL is present, so onClick
                    // never follows a link from an empty result.
                    this.linkUrl = linkUrl
                    this.appUrl = appUrl
                    image_question?.visibility = View.VISIBLE
                    return
                }
            }
            image_question?.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the detail page for the tapped project, passing its projectCode under the PROJECTCODE
     * key; items that are not AssistanceProjectDTOBean are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.data?.get(position) as? AssistanceProjectDTOBean)?.let {
            JumpUtils.toActivity("lyf://loveaccountdeatil", Bundle().apply { putString("PROJECTCODE", it.projectCode) })
        }
    }
}
