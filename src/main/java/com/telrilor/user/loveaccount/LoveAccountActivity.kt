/*
 * Runs a love-account screen: a header with the user's love value, assisted-project count, avatar
 * and auto-donation state, above a paged list of projects. initData sends five presenter requests,
 * and the presenter answers through the show* callbacks. Those callbacks store userAssetsBean,
 * linkUrl/appUrl and mShareContentBean, which the click handlers read later, so a tap before its
 * data arrives does nothing. Paging uses currentPageNo, which advances on each successful list
 * response and is copied into the shared paginationRequest before every projectList call. initView
 * must run before any callback, because it creates the adapter, the header, the empty view and the
 * error view that the callbacks update.
 */
package com.telrilor.user.loveaccount

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.NumberFormatTextView
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.dialog.HelpSuccessDialog
import com.telrilor.library.view.dialog.LoveExpressDialog
import com.telrilor.library.view.widget.CircleImageView
import com.telrilor.user.R
import com.telrilor.user.loveaccount.adapter.LoveAccountAdapter
import com.telrilor.user.loveaccount.bean.PaginationRequest
import com.telrilor.user.loveaccount.bean.ProjectDTOBean
import com.telrilor.user.loveaccount.bean.ShareContentBean
import com.telrilor.user.loveaccount.bean.UserAssetsBean
import com.telrilor.user.loveaccount.bean.UserExistsAssistance
import com.telrilor.user.loveaccount.mvp.LoveAccount
import com.telrilor.user.loveaccount.mvp.LoveAccountPImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Serves as the presenter's view through LoveAccount.LoveAccountV and as the project adapter's
 * item-click and load-more listener.
 */
class LoveAccountActivity : CommonActivity2(), BaseQuickAdapter.OnItemClickListener, LoveAccount.LoveAccountV, BaseQuickAdapter.RequestLoadMoreListener {
    //爱心账户资产信息
    private var userAssetsBean: UserAssetsBean? = null
    /**
     * Looked up from headerView in initView, so it stays null if the header was not inflated.
     */
    private var tv_mannager: TextView? = null
    /**
     * Help targets copied from the first love_account_help ad entry; onClick prefers appUrl and
     * falls back to linkUrl.
     */
    private var linkUrl:String?=null
    private var appUrl:String?=null

    /**
     * Each top-bar view is resolved by findViewById on first access, so it must not be read before
     * bindLayout's layout is set.
     */
    private val tv_love_project_main_title by lazy {
        findViewById<TextView>(R.id.tv_love_project_main_title)
    }
    private val image_back by lazy {
        findViewById<ImageView>(R.id.image_back)
    }
    private val image_question by lazy {
        findViewById<ImageView>(R.id.image_question)
    }
    private val image_share by lazy {
        findViewById<ImageView>(R.id.image_share)
    }
    /**
     * Added as the adapter header in initView; its height is the scroll distance at which the main
     * title appears.
     */
    var headerView: View? = null
    private val mRecyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }

    //加载错误
    private var errorView: View? = null

    private var loveAccountAdapter: LoveAccountAdapter? = null
    /**
     * Page to request on the next load more. It starts at 1 and goes up after every successful
     * list response, empty or not: the first page succeeds → 2, so load more asks for page 2.
     */
    private var currentPageNo = 1
    /**
     * Running sum of vertical scroll deltas, starting at 1, compared with the header height in
     * onScrolled.
     */
    var totalDy = 1
    private var mEmptyView: View? = null
    /**
     * One request object, built with 1 and 15, is reused for every list call; only its pageNo is
     * overwritten before each call.
     */
    private val paginationRequest = PaginationRequest(1, 15)
    /**
     * Created by getPresenter on first access, which happens in initData or in a listener.
     */
    val mPresenter by lazy {
        getPresenter(LoveAccountPImp::class.java)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_love_account
    }

    override fun initView(activity: Activity?) {
        // setStatusBar makes the status bar translucent, so each top-bar view gets top padding of
        // status bar height plus 6dp, and 6dp at the bottom. Example: a 72px bar at density 3
        // gives a top of 72+18=90px and a bottom of 18px.
        val statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        tv_love_project_main_title?.setPadding(
            0,
              statusbarHeight+DensityUtils.dip2px(this, 6F) ,
            0,
            DensityUtils.dip2px(this, 6F)
        );
        image_back?.setPadding(
            0,
            statusbarHeight+DensityUtils.dip2px(this, 6F) ,
            0,
            DensityUtils.dip2px(this, 6F)
        );
        image_question?.setPadding(
            0,
            statusbarHeight+DensityUtils.dip2px(this, 6F) ,
            0,
            DensityUtils.dip2px(this, 6F)
        );
        image_share?.setPadding(
            0,
            statusbarHeight+DensityUtils.dip2px(this, 6F) ,
            0,
            DensityUtils.dip2px(this, 6F)
        );
        // All three clicks go to this activity's onClick override, which dispatches by view id.
        image_back?.setOnClickListener(this)
        image_question?.setOnClickListener(this)
        image_share?.setOnClickListener(this)

        loveAccountAdapter = LoveAccountAdapter()
        mRecyclerView?.let { mRecyclerView ->
            mRecyclerView.setLayoutManager(LinearLayoutManager(this))
            mRecyclerView.setAdapter(loveAccountAdapter)
            // The header, error and empty layouts are inflated with the RecyclerView as parent but
            // not attached, so they get its layout params and the adapter decides where they
            // appear.
            headerView = layoutInflater.inflate(R.layout.user_love_account_header, mRecyclerView, false)
            errorView = layoutInflater.inflate(R.layout.user_love_account_error, mRecyclerView, false)
            loveAccountAdapter?.setHeaderView(headerView)
            // Keeps the header shown while the empty view is showing, so the account summary stays
            // visible when there are no projects.
            loveAccountAdapter?.setHeaderAndEmpty(true)
            mEmptyView = layoutInflater.inflate(R.layout.user_love_account_empty, mRecyclerView, false)
            loveAccountAdapter?.setEmptyView(mEmptyView)
            // Reaching the end of the list calls onLoadMoreRequested.
            loveAccountAdapter?.setOnLoadMoreListener(this, mRecyclerView);
            loveAccountAdapter?.setLoadMoreView(LoadMoreAndFooterView())
        }
        tv_mannager = headerView?.findViewById(R.id.tv_mannager)
        // Opens the confirm dialog only after asset data has loaded and while the activity is not
        // finishing; a missing intentionFlag is passed as 0.
        headerView?.findViewById<View>(R.id.mViewGroup)?.let { mViewGroup ->
            mViewGroup.setOnClickListener(View.OnClickListener {
                //爱心自动捐赠控制开关
                val userAssetsBean = userAssetsBean
                if (userAssetsBean != null) {
                    if (isFinishing == false) {
                        showConfirmDeductionDialog(userAssetsBean.intentionFlag ?: 0)
                    }
                }
            })
        }
        headerView?.findViewById<NumberFormatTextView>(R.id.tv_projects_assisted)?.let { mTvProNumb ->
            mTvProNumb.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    JumpUtils.toActivity("lyf://projectsassisted")
                }
            }
            )
        }
        headerView?.findViewById<NumberFormatTextView>(R.id.tv_love_value)?.let { mLoveNumb ->
            mLoveNumb.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    JumpUtils.toActivity("lyf://mylovevalue")
                }
            }
            )
        }
        // Pauses Glide loads while the user drags and resumes them on idle or settling, skipping
        // the call when the activity is finishing or destroyed.
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // activity is initView's nullable parameter; when it is null, no Glide calls are
                // made.
                if (activity == null) {
                    return;
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (activity.isFinishing == false && !activity.isDestroyed) {
                            Glide.with(activity).pauseRequests()
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (activity.isFinishing == false && !activity.isDestroyed) {
                            Glide.with(activity).resumeRequests()
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        if (activity.isFinishing == false && !activity.isDestroyed) {
                            Glide.with(activity).resumeRequests()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The title stays hidden until the summed scroll reaches the header height. With a
                // 600px header, 1+450=451 hides it and a further 200 (651) shows it; a header not
                // yet laid out has height 0, so the title shows.
                totalDy += dy
                tv_love_project_main_title.visibility = if (totalDy < (headerView?.getHeight()
                        ?: 0)
                ) View.GONE else View.VISIBLE
            }
        })
        loveAccountAdapter?.onItemClickListener = this
        // The string from the adapter's donate action is sent to assistancePost, and a true result
        // ends in showImageTipDialog.
        loveAccountAdapter?.setListener { it: String ->
            //立即捐赠
            mPresenter.assistancePost(it)
        }
    }

    /**
     * Sends five independent requests whose results come back through the show* callbacks in
     * whatever order the presenter delivers them. The error view's retry button calls this too, so
     * a retry reloads assets and the donation dialog as well as the list.
     */
    override fun initData(context: Context?) {
        if (mPresenter != null) {
            mPresenter?.userAssets()
        }
        if (mPresenter != null) {
            mPresenter?.userExistsAssistance()
        }
        //从第一页开始加载项目列表
        paginationRequest.pageNo=1
        if (mPresenter != null) {
            mPresenter?.projectList(paginationRequest)
        }
        //帮助链接
        if (mPresenter != null) {
            // Only the love_account_help list of the returned FuncBean is read, in showAdList.
            mPresenter?.getAdList("3","3","APP_GUIDE_PAGE","love_account_help")
        }
        //share分享信息
        if (mPresenter != null) {
            mPresenter?.shareContent()
        }

    }

    /**
     * The light, translucent status bar is why initView pads the top-bar views by the status bar
     * height.
     */
    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.image_back -> this.finish()
            R.id.image_question -> {
                // Local copies allow smart casts. When both links are empty, the tap does nothing.
                val appUrl = appUrl
                val linkUrl = linkUrl
                if(!appUrl.isNullOrEmpty()){
                    JumpUtils.toActivity(appUrl)
                }else  if(!linkUrl.isNullOrEmpty()){
                    JumpUtils.toActivity(linkUrl)
                }

            }
            // Shares only after showShareContent has stored content. The share service is found
            // through ARouter by path and cast; any exception, including a failed cast, is caught
            // and printed.
            R.id.image_share -> {
                try {
                val mShareContentBean = mShareContentBean
                if(mShareContentBean!=null) {
                    val shareBean = ShareBean.getShareBean(EvnConstants.CurrentEvn.H5URL+"/activity/loveAccount/index",mShareContentBean.subtitle,mShareContentBean.title,mShareContentBean.pic)
                    shareBean._schema = "lyf://loveaccount"
                    val shareService: ShareService = ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
                    shareService.showShare(this, shareBean, object : ShareCallBackImpl() {
                        override fun selectItem(platform: String) {

                        }

                        // The result message is toasted whether or not the share succeeded.
                        override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                            ToastLibUtils.show(msg)
                        }
                    })
                }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * status is the current intentionFlag. A value of 1 means the feature is on: the dialog offers
     * to switch it off and sends 0. Any other value offers to switch it on and sends 1; for
     * example, status 0 → switchAutoAssistance(1).
     */
    private fun showConfirmDeductionDialog(status: Int) {
        try {
            val dialog = CommonDialog(this)
            dialog.setTitle(if (status == 1) "确认关闭自动扣除功能" else "确认开启自动扣除功能")
            dialog.setMessage(if (status == 1) "关闭自动扣除功能后，爱心值将保留在您的账户里" else "开启自动扣除功能后，爱心值将在年底捐赠项目时全部扣除")
            dialog.setPositive("确认" + (if (status == 1) "关闭" else "开启"))
            dialog.setNegtive("我再想想")
                .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        dialog.dismiss()
                        // The header text changes only when showAssistanceSwitchResult reports
                        // success.
                        mPresenter.switchAutoAssistance(if (status == 1) 0 else 1)
                    }

                    override fun onNegativeClick() {
                        dialog.dismiss()
                    }
                })
                .setCanceledOnTouch(true)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //请求成功后弹出
    private fun showImageTipDialog() {
        // Shown after assistancePost returns true, and skipped while the activity is finishing.
        try {
            if (this.isFinishing == false) {
                val helpSuccessDialog: HelpSuccessDialog? = HelpSuccessDialog.build()
                if (helpSuccessDialog != null && helpSuccessDialog.isAdded == false) {
                    HelpSuccessDialog.build()?.show(getSupportFragmentManager(), "HelpSuccessDialog")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The item at position is cast safely to ProjectDTOBean, and other item types are ignored. Its
     * projectCode goes to the detail route under key "PROJECTCODE", and a bad index is caught.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            var mProjectBean: ProjectDTOBean? = adapter?.data?.get(position) as? ProjectDTOBean
            if (mProjectBean != null) {
                val bundle = Bundle()
                bundle.putString("PROJECTCODE", mProjectBean.projectCode)
                JumpUtils.toActivity("lyf://loveaccountdeatil", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //请求成功后弹出爱心捐赠信息
    private fun showLoveExpressDialog(userExistsAssistance: UserExistsAssistance) {
        // Missing totals default to 0L; donors, picture and title are passed on as they are.
        try {
            if (this.isFinishing == false) {
                val loveExpressDialog: LoveExpressDialog? = LoveExpressDialog.build()
                if (loveExpressDialog != null && loveExpressDialog.isAdded == false) {
                    LoveExpressDialog.build()?.setDialogData(
                        userExistsAssistance.assistanceTotalAmount ?: 0L,
                        userExistsAssistance.assistanceUserCount ?: 0L,
                        userExistsAssistance.projectDonors,
                        userExistsAssistance.projectPic,
                        userExistsAssistance.projectTitle
                    )
                        ?.show(getSupportFragmentManager(), "LoveExpressDialog")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //用户绑定我的爱心账户资产信息数据
    override fun showUserAssets(userAssetsBean: UserAssetsBean?, success: Boolean) {
        // A failed response leaves the earlier state and header untouched.
        if (success) {
            try {
                this.userAssetsBean = userAssetsBean
                if (userAssetsBean != null) {
                    headerView?.findViewById<NumberFormatTextView>(R.id.tv_love_value)?.let { mLoveNumb ->
                        mLoveNumb.setNumberValue(userAssetsBean.userLoveValueBalance ?: 0.0)
                    }
                    headerView?.findViewById<NumberFormatTextView>(R.id.tv_projects_assisted)?.let { mTvProNumb ->
                        mTvProNumb.setProjectsAssistedValue(userAssetsBean.assistanceTotalAmount ?: 0)
                    }
                    //头像
                    var user_icon = headerView?.findViewById<CircleImageView>(R.id.user_icon)
                    GlideUtil.loadNoReplace(this, userAssetsBean.headImgUrl, user_icon)

                    // Only intentionFlag 1 shows the year-end donation text; 0, null or any other
                    // value shows the prompt to switch it on.
                    tv_mannager?.setText( if (userAssetsBean.intentionFlag != 1) "开启年底自动捐赠功能" else "年底将自动捐赠所有爱心值")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    //爱心项目分页查询
    override fun showProjectList(projectBeanList: MutableList<ProjectDTOBean>?, success: Boolean, isRefresh: Boolean, pageNo: Int) {
        try {
            //错误处理
            if (!success) {
                // On failure, the error view replaces the empty view and load more is marked
                // failed. currentPageNo is not advanced, so the next load more asks for the same
                // page, and the retry button reruns all of initData.
                if (errorView != null) {
                    loveAccountAdapter?.setEmptyView(errorView)
                    loveAccountAdapter?.loadMoreFail()
                    errorView?.findViewById<TextView>(R.id.tv_refresh_other)?.setOnClickListener(View.OnClickListener {
                        initData(this);
                    })
                }
                return
            }
            // Advanced before the empty check, so an empty later page still moves the counter.
            currentPageNo++;
            if (projectBeanList.isNullOrEmpty()) {
                // An empty first page shows the empty view under the header; an empty later page
                // ends load more, and false keeps the end footer visible.
                if (pageNo == 1) {
                    if (mEmptyView != null) {
                        loveAccountAdapter?.setHeaderAndEmpty(true)
                        loveAccountAdapter?.setEmptyView(mEmptyView)
                    }
                } else {
                    loveAccountAdapter?.loadMoreEnd(false)
                }
                return
            }
            // Replaces the list when the presenter marks the response as a refresh. Otherwise it
            // appends and calls loadMoreComplete so the next load more can fire.
            if (isRefresh) {
                loveAccountAdapter?.setNewData(projectBeanList);
            } else {
                loveAccountAdapter?.addData(projectBeanList);
                loveAccountAdapter?.loadMoreComplete();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for page currentPageNo through the shared request object.
     */
    override fun onLoadMoreRequested() {
        paginationRequest.pageNo=currentPageNo
        if (mPresenter != null) {
            mPresenter?.projectList(paginationRequest)
        }
    }

    override fun showAssistancePostResult(isSuccess: Boolean, result: Boolean?) {
        // The dialog appears only when the call succeeded and returned exactly true; false or null
        // does nothing.
        if(!isSuccess||result != true){
            return;
        }
        showImageTipDialog();
    }

    override fun showAssistanceSwitchResult(isSuccess: Boolean, result: Boolean?) {
        if(!isSuccess){
            return;
        }
        try {
            // A true result flips the local flag instead of fetching again: 1 → 0, and any other
            // value → 1. For example, 1 → 0, and the text then shows the prompt to switch it on;
            // nothing happens when userAssetsBean is null.
            if(result == true){
                if(userAssetsBean?.intentionFlag!=1){
                    userAssetsBean?.intentionFlag=1
                }else{
                    userAssetsBean?.intentionFlag=0
                }
                userAssetsBean?.let { userAssetsBean->
                    tv_mannager?.setText( if (userAssetsBean.intentionFlag != 1) "开启年底自动捐赠功能" else "年底将自动捐赠所有爱心值")
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun showExistsAssistance(userExistsAssistance: UserExistsAssistance?, success: Boolean) {
        if(!success){
            return;
        }
        // Any non-null result shows the donation dialog once for each load.
        if(userExistsAssistance!=null){
            showLoveExpressDialog(userExistsAssistance)
        }
    }

    override fun showAdList(adListBean: FuncBean?, success: Boolean) {
        try {
            // The help icon shows only when the first love_account_help entry has a non-empty
            // linkUrl or appUrl. A failure, a null bean, or a missing or empty list hides it.
            if(!success){
                image_question?.visibility=View.GONE
                return
            }
            adListBean?.let { adListBean->
                adListBean.love_account_help.let {
                    if (it != null && it.size > 0) {
                        if(!TextUtils.isEmpty(it.get(0)?.linkUrl)||!TextUtils.isEmpty(it.get(0)?.appUrl)){
                            linkUrl=it.get(0)?.linkUrl
                            appUrl=it.get(0)?.appUrl
                            image_question?.visibility=View.VISIBLE
                        }else{
                            image_question?.visibility=View.GONE
                        }
                    }else{
                        image_question?.visibility=View.GONE
                    }
                }
            } ?: run { image_question?.visibility=View.GONE }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Null until a successful, non-null showShareContent, so share taps do nothing before then.
     */
    private var mShareContentBean:ShareContentBean?=null
    override fun showShareContent(shareContentBean: ShareContentBean?, success: Boolean) {
        if(!success){
            return
        }
        // A null result on success keeps any earlier value.
        shareContentBean?.let {
            mShareContentBean=shareContentBean;
        }

    }



}
