/*
 * Shows one food consultant's profile and a paged list of user evaluations, keyed by the EMPNO
 * string passed in the launching intent. initData asks the presenter for three things: the
 * profile, whether the user has already evaluated, and page one of evaluations. The presenter
 * answers through the three FoodConsultantV callbacks further down, which fill the header views,
 * the evaluate button and the adapter. An AppBarLayout offset listener fades in a title background
 * as the header scrolls away and switches the list between expanded and collapsed styling. Once
 * the first evaluation page arrives, every onResume reloads all three requests from page one.
 */
package com.telrilor.foodConsultant.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.adapter.FoodConsEvaluateAdapter
import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.live.dailog.views.AppBarStateChangeListener
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.MyCoordinatorLayout
import com.telrilor.library.view.RatingBar
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.mvp.FoodConsultant
import com.telrilor.mvp.FoodConsultantPImp
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class FoodConsDetailActivity : CommonActivity2(), FoodConsultant.FoodConsultantV {

    /**
     * Presenter that issues the network calls and reports back through the FoodConsultantV methods
     * of this activity.
     */
    private val mPresenter by lazy { getPresenter(FoodConsultantPImp::class.java) }
    private val mAdapter by lazy { FoodConsEvaluateAdapter(null) }

    /**
     * An empty value makes initData close the screen before any request is sent.
     */
    private val empNo by lazy {
        intent?.getStringExtra("EMPNO") ?: ""
    }
    /**
     * One-based page index; the load-more listener increments it and initData resets it to 1.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * Stays true until the first evaluation page callback, which swaps the skeleton image for the
     * real layout. While true, onResume does not reload.
     */
    private var isFristData = true
    private var isLoadingMore = false
    private var isRefreshPending = false
    private var isCollapsed = false
    private var mStatusbarHeight = 0
    /**
     * Last AppBarLayout offset seen, which is zero or negative as the header scrolls up.
     */
    private var appVerticalOffset = 0
    /**
     * Profile from the last getConsultantDetail callback, read when opening the send-evaluation
     * screen. It is null until that callback arrives.
     */
    private var consultant: ConsultantBean? = null

    override fun bindLayout(): Int {
        return R.layout.activity_food_cons_detail
    }

    override fun setStatusBar(): Boolean {
        // The status bar is translucent, so content draws under it; initView adds mStatusbarHeight
        // to heights and paddings to make room.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        return true
    }

    override fun initView(activity: Activity) {
        mStatusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        cdEvaludate.setMotionEventSplittingEnabled(true)
        // The back button gets a 40dp bar plus the status bar height. Its top padding equal to the
        // status bar height pushes the icon below the bar.
        commonBackIv.layoutParams.height = DensityUtils.dip2px(this, 40f) + mStatusbarHeight
        titleBgView.layoutParams.height =
            DensityUtils.dip2px(this, 40f) + mStatusbarHeight * 2
        commonBackIv.setPadding(0, mStatusbarHeight, 0, 0)
        // The toolbar's top margin matches titleBgView's height (40dp plus twice the status bar
        // height), so the toolbar starts just under that background.
        toolbarView.layoutParams = (toolbarView.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = DensityUtils.dip2px(this@FoodConsDetailActivity, 40f) + mStatusbarHeight * 2
        }
        recyclerView.isNestedScrollingEnabled = true
        ctlHead.isNestedScrollingEnabled = true

        appMain.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onOffChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                appVerticalOffset = verticalOffset
                val anchorTop = appBarLayout.findViewById<View>(R.id.mTitleBg)
                // Distance used for the fade: the anchor's top plus half its height. For example,
                // y 100 and height 40 give 120, and an offset of -60 gives alpha 0.5.
                val defaultWay = anchorTop!!.y + anchorTop.height / 2
                val position = abs(appVerticalOffset) / defaultWay
                titleBgView.alpha = position
                LogUtilsLib.d(position.toString())
            }

            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State,
                verticalOffset: Int
            ) {
                LogUtilsLib.d("滑动状态", state.name + verticalOffset)
                // When collapsed, the evaluation header row is hidden and the list's top padding
                // removed. The toolbar and title background become fully opaque. In any other
                // state the toolbar goes transparent and the 12dp padding and header row return.
                if (state == State.COLLAPSED) {
                    appBarLayout.setExpanded(false)
                    tvEvaluate.visibility = View.GONE
                    tvEvaluateAll.visibility = View.GONE
                    ivEvaluateNext.visibility = View.GONE
                    recyclerView.setPadding(0, 0, 0, 0)
                    toolbarView.alpha = 1f
                    titleBgView.alpha = 1f
                    isCollapsed = true
                } else {
                    isCollapsed = false
                    toolbarView.alpha = 0f
                    tvEvaluate.visibility = View.VISIBLE
                    tvEvaluateAll.visibility = View.VISIBLE
                    ivEvaluateNext.visibility = View.VISIBLE
                    recyclerView.setPadding(
                        0,
                        DensityUtils.dip2px(this@FoodConsDetailActivity, 12f),
                        0,
                        0
                    )
                }
            }
        })
        // This later call overrides the true set at the start of initView, so splitting ends up
        // disabled.
        cdEvaludate.setMotionEventSplittingEnabled(false)

        // One bundle, built once with empNo, is shared by both "see all evaluations" click
        // targets.
        val bundle = Bundle()
        bundle.putString("EMPNO", empNo)
        tvEvaluateAll.onClick {
            JumpUtils.toActivity("lyf://foodconsevaluatelist", bundle)
        }

        ivEvaluateNext.onClick {
            JumpUtils.toActivity("lyf://foodconsevaluatelist", bundle)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = this.mAdapter
        // Opens the send-evaluation screen with the consultant's photo, name and position. These
        // are null if the profile has not arrived yet.
        mTvToEvaluateView.onClick {
            val bundleS = Bundle()
            bundleS.putString("EMPNO", empNo)
            bundleS.putString("HEADIMG", consultant?.headImg)
            bundleS.putString("NICKNAME", consultant?.name)
            bundleS.putString("POSITION", consultant?.position)
            JumpUtils.toActivity("lyf://foodconsevaluatesend", bundleS)
        }
        //上拉刷新
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        // Requests the next page; getEvaluateHomePage then appends it because pageNum is no longer
        // 1.
        mAdapter.setOnLoadMoreListener {
            pageNum++
            isLoadingMore = true
            mPresenter.getEvaluateHomePage(empNo, pageNum.toString(), pageSize.toString())
        }

        // A child click opens the send screen for that evaluation, passing its id as EID along
        // with the employee fields stored on the item.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bundleT = Bundle()
            val item = mAdapter.data[position]
            bundleT.putString("EMPNO", empNo)
            bundleT.putString("EID", item?.id.toString())
            bundleT.putString("HEADIMG", item?.empPic)
            bundleT.putString("NICKNAME", item?.empName)
            bundleT.putString("POSITION", item?.empPosition)
            JumpUtils.toActivity("lyf://foodconsevaluatesend", bundleT)
        }

        // A row click opens the view screen for that evaluation, identified by EID and EMPNO.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bundleT = Bundle()
            bundleT.putString("EID", mAdapter.data[position].id.toString())
            bundleT.putString("EMPNO", empNo)
            JumpUtils.toActivity("lyf://foodconsevaluatelookmy", bundleT)
        }
    }

    override fun initData(context: Context) {
        if (empNo.isEmpty()) {
            finish()
            return
        }
        if (isLoadingMore) {
            isRefreshPending = true
            return
        }

        // Resetting to page one makes a reload from onResume or the retry button replace the list
        // instead of appending to it.
        pageNum = 1
        mPresenter.getConsultantDetail(empNo)
        mPresenter.isEvaluate(empNo)
        mPresenter.getEvaluateHomePage(empNo, pageNum.toString(), pageSize.toString())
    }

    override fun onResume() {
        // Reloads only after the first page has been shown, so returning from the evaluation
        // screens refreshes everything.
        if (!isFristData)
            initData(this)
        super.onResume()
    }

    override fun isEvaluate(data: Int?, success: Boolean) {
        // Only 0 shows the evaluate button; null or any other value hides it.
        if (data == 0) //未评价
            mTvToEvaluateView.visibility = View.VISIBLE
        else
            mTvToEvaluateView.visibility = View.GONE
    }

    /**
     * Fills two sets of views, the tv_* and m* ones and the mTvD* ones, from the same profile. A
     * null score shows as "0.0" with zero stars, and an empty store name hides its row.
     */
    override fun getConsultantDetail(data: ConsultantBean?, success: Boolean) {
        consultant = data
        mTvNameView.text = data?.name
        mTvTitle.text = data?.position
        mTvOrderCount.text = data?.orderNum
        mRatingBar.setStar(data?.score?.toFloat() ?: 0f)
        mTvRating.text = data?.score ?: "0.0"

        mTvAddress.text = data?.storeName
        if (data?.storeName.isNullOrEmpty()) {
            mTvAddress.visibility = View.GONE
        } else {
            mTvAddress.visibility = View.VISIBLE
        }

        GlideUtil.load(this, data?.headImg, mIvDIconView)
        mTvDNameView.text = data?.name
        mTvDTitleView.text = data?.position
        if (data?.orderNum != null) {
            val orderNumS = data.orderNum.toString()
            // The fixed prefix "已为您服务 " is six characters, so the count starts at index 6. For
            // orderNum "25" the orange span covers indices 6 to 8, which is exactly "25".
            val orderContent = "已为您服务 ${orderNumS}单"
            val spanOrderContent = SpannableString(orderContent)
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FD6800"))
            spanOrderContent.setSpan(
                foregroundColorSpan,
                6,
                6 + orderNumS.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTvDOrderNumberView.text = spanOrderContent
        }
        ratingBar.setStar(data?.score?.toFloat() ?: 0f)
        rating.text = data?.score ?: "0.0"

        mTvDAddressView.text = data?.storeName
        if (data?.storeName.isNullOrEmpty()) {
            mTvDAddressView.visibility = View.GONE
        } else {
            mTvDAddressView.visibility = View.VISIBLE
        }
    }

    override fun getEvaluateHomePage(
        list: List<EvaluateHomePageBean>?,
        size: Int?,
        success: Boolean
    ) {
        if (isLoadingMore) {
            isLoadingMore = false
            if (isRefreshPending) {
                // A reload was asked for while this later page was pending; it now starts from page 1.
                isRefreshPending = false
                initData(this)
                return
            }
        }
        // A failed later page keeps paging open with a retry on the load-more footer.
        if (!success && pageNum > 1) {
            pageNum--
            mAdapter.loadMoreFail()
            return
        }
        // A page of 10 or more items, matching pageSize, means more may follow, so load-more stays
        // active. A shorter page ends paging.
        if (list != null && list.size >= 10) {
            mAdapter.loadMoreComplete()
        } else {
            // Counts what the adapter already holds plus this page; page 1 replaces the rows, so it
            // counts only its own. For example, 2 new on page 1 gives 2, which is under 3, so
            // loadMoreEnd(true) is used instead of the default call.
            val adapterSize = if (pageNum == 1) 0 else mAdapter.data.size
            val dataSize = if (list.isNullOrEmpty()) adapterSize else adapterSize + list.size
            if (dataSize < 3) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreEnd()
            }
        }

        // Runs on the first callback even if it failed, so the skeleton never stays up.
        if (isFristData) {
            isFristData = false
            ivSkeletonView.visibility = View.GONE
            clMain.visibility = View.VISIBLE
        }

        // On failure a network error view with a retry action becomes the adapter's empty view.
        // Retry calls initData, so all three requests restart from page one. Returning here leaves
        // the list and count title unchanged.
        if (!success) {
            val errorLoadView: ErrorLoadView = ErrorLoadView(this)
            errorLoadView.setErrorImage(R.drawable.lib_no_net)
            errorLoadView.setErrorText("手机网络不太顺畅，请检查网络状态")
            errorLoadView.getTvRefresh().setText("刷新重试")
            errorLoadView.setActionVisibility(View.VISIBLE)
            errorLoadView.setErrorTextSize(14)
            errorLoadView.setOnActionListener {
                initData(this@FoodConsDetailActivity)
            }
            mAdapter.setEmptyView(errorLoadView)
            return
        }

        // Page one replaces the adapter contents and later pages append. An empty first page shows
        // noDataView, clears the adapter and returns before the count title is updated.
        if (pageNum == 1) {
            if (list.isNullOrEmpty()) {
                noDataView.setErrorImage(R.drawable.foodcons_no_data_bg)
                noDataView.setErrorText("等待你来坐沙发哦～")
                noDataView.setErrorTextSize(14)
                noDataView.setActionVisibility(View.GONE)
                noDataView.visibility = View.VISIBLE
                mAdapter.setNewData(null)
                return
            } else {
                noDataView.visibility = View.GONE
                mAdapter.setNewData(list)
            }
        } else {
            if (list != null) {
                mAdapter.addData(list)
            }
        }
        // The total count comes from the server's size argument, not from the list length.
        tvEvaluate.text = "用户评价（${size}）"
    }

    /**
     * Each view is looked up on its first access, so none may be touched before the layout from
     * bindLayout is set.
     */
    private val clMain: MyCoordinatorLayout by lazy { findViewById<MyCoordinatorLayout>(R.id.cl_main) }
    private val appMain: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_main) }
    private val ctlHead: CollapsingToolbarLayout by lazy { findViewById<CollapsingToolbarLayout>(R.id.ctl_head) }
    private val cdEvaludate: RoundConstraintLayout by lazy { findViewById<RoundConstraintLayout>(R.id.cd_evaludate) }
    private val commonBackIv: ImageView by lazy { findViewById<ImageView>(R.id.common_back_iv) }
    private val titleBgView: View by lazy { findViewById<View>(R.id.titleBg) }
    private val toolbarView: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val tvEvaluate: TextView by lazy { findViewById<TextView>(R.id.tv_evaluate) }
    private val tvEvaluateAll: TextView by lazy { findViewById<TextView>(R.id.tv_evaluate_all) }
    private val ivEvaluateNext: ImageView by lazy { findViewById<ImageView>(R.id.iv_evaluate_next) }
    private val noDataView: ErrorLoadView by lazy { findViewById<ErrorLoadView>(R.id.noData) }
    private val mTvToEvaluateView: TextView by lazy { findViewById<TextView>(R.id.mTvToEvaluate) }
    private val ivSkeletonView: ImageView by lazy { findViewById<ImageView>(R.id.ivSkeleton) }
    private val mIvDIconView: ImageView by lazy { findViewById<ImageView>(R.id.mIvDIcon) }
    private val mTvDNameView: TextView by lazy { findViewById<TextView>(R.id.mTvDName) }
    private val ratingBar: RatingBar by lazy { findViewById<RatingBar>(R.id.rating_bar) }
    private val rating: TextView by lazy { findViewById<TextView>(R.id.rating) }
    private val mTvDTitleView: TextView by lazy { findViewById<TextView>(R.id.mTvDTitle) }
    private val mTvDOrderNumberView: TextView by lazy { findViewById<TextView>(R.id.mTvDOrderNumber) }
    private val mTvDAddressView: TextView by lazy { findViewById<TextView>(R.id.mTvDAddress) }
    private val mTvNameView: TextView by lazy { findViewById<TextView>(R.id.tv_name) }
    private val mTvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mTvOrderCount: TextView by lazy { findViewById<TextView>(R.id.tv_order_count) }
    private val mRatingBar: RatingBar by lazy { findViewById<RatingBar>(R.id.mRatingBar) }
    private val mTvRating: TextView by lazy { findViewById<TextView>(R.id.tv_rating) }
    private val mTvAddress: TextView by lazy { findViewById<TextView>(R.id.mTvAddress) }
}
