/*
 * Shows the user's food consultants as a paged list that a presenter fills by calling back into
 * getConsultantList. initData always asks for page 1, and the adapter's load-more listener
 * increments pageNum and asks for the next page; both send pageNo and pageSize as strings. The
 * callback hides the skeleton image, ends the pull-to-refresh, sets the adapter's load-more state,
 * and then shows an error view, replaces the rows for page 1, or appends later pages. Once the
 * first response has arrived, every onResume reloads from page 1.
 */
package com.telrilor.foodConsultant.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.adapter.MyFoodConsAdapter
import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.mvp.FoodConsultant
import com.telrilor.mvp.FoodConsultantPImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyFoodConsActivity : CommonActivity2(), FoodConsultant.FoodConsultantV{

    private val mPresenter by lazy { getPresenter(FoodConsultantPImp::class.java) }

    private val mAdapter: MyFoodConsAdapter by lazy { MyFoodConsAdapter(null) }

    private var pageNum = 1
    private var pageSize = 10
    /**
     * Stays true until the first response arrives; while it is true, onResume does not reload.
     */
    private var isFristData = true
    private var isLoadingMore = false
    private var isRefreshPending = false
    private val swipeRefreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) }
    private val mRecyclerView : RecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val ivSkeleton : ImageView by lazy { findViewById<ImageView>(R.id.ivSkeleton) }

    override fun getConsultantList(list: List<ConsultantBean>?,isSuccess: Boolean) {
        if (isLoadingMore) {
            isLoadingMore = false
            if (isRefreshPending) {
                // A reload was asked for while this later page was pending; it now starts from page 1.
                isRefreshPending = false
                initData(this)
                return
            }
        }
        ivSkeleton.setVisibility(View.GONE)
        isFristData = false
        swipeRefreshLayout.finishRefresh()
        // A failed later page keeps the shown rows, steps the page number back and lets the
        // footer offer another try.
        if (!isSuccess && pageNum > 1) {
            pageNum--
            mAdapter.loadMoreFail()
            return
        }
        // fewer than 10 items in total means there is nothing more to load
        if (!list.isNullOrEmpty() && list.size >= 10) {
            mAdapter.loadMoreComplete()
        }else{
            // On a later page the size is read before the new list is applied below, so it counts
            // the rows shown. For example, 4 shown plus 3 new gives 7, so loadMoreEnd(true) is
            // called, while 10 shown plus 4 new gives 14, so loadMoreEnd() is called. Page 1
            // replaces the rows and counts only its own.
            val size=if (pageNum == 1) 0 else mAdapter.data.size
            val total=size+((if (!list.isNullOrEmpty() ) list.size else 0) )
            if (total < 10) {
                mAdapter.loadMoreEnd(true)
            } else{
                mAdapter.loadMoreEnd()
            }
        }
        // On a page-1 failure, the error view's retry action reloads page 1, and the rows already
        // shown are left in place.
        if (!isSuccess) {
            val view = ErrorLoadView(this)
            view.setErrorImage(R.drawable.lib_no_net)
            view.setErrorText("手机网络不太顺畅，请检查网络状态")
            view.tvRefresh.text = "刷新重试"
            view.setActionVisibility(View.VISIBLE)
            view.setErrorTextSize(14)
            view.setOnActionListener { initData(this@MyFoodConsActivity) }
            mAdapter.emptyView = view
        } else {
            // Page 1 replaces the whole list, and an empty page 1 installs the no-consultants view
            // and clears the data. Later pages are appended, and a null later page adds nothing.
            if(pageNum==1){
                if (list.isNullOrEmpty()) {
                    val view = ErrorLoadView(this)
                    view.setErrorImage(R.drawable.foodcons_my_cons_empty)
                    view.setErrorText("小伊和顾问们等待您的到来~")
                    view.setErrorTextSize(14)
                    view.setActionVisibility(View.GONE)
                    mAdapter.emptyView = view
                    mAdapter.setNewData(null)
                }else{
                    mAdapter.setNewData(list)
                }
            }else if (list != null) {
                mAdapter.addData(list)
            }
        }
    }

    override fun bindLayout(): Int = R.layout.activity_my_food_cons


    override fun initView(activity: Activity) {
        setTitleText("我的美食顾问")
        setTitleLineGone(8)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))

        // Sends the consultant's empNo and fields of latestEvaluate to the evaluation screen. A
        // null anywhere along the chain puts null into the bundle.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bundle = Bundle()
            val bean=mAdapter.data[position] as ConsultantBean?
            bundle.putString("EMPNO", bean?.empNo)
            bundle.putString("EID", bean?.latestEvaluate?.id)
            bundle.putString("HEADIMG", bean?.latestEvaluate?.empPic)
            bundle.putString("NICKNAME", bean?.latestEvaluate?.empName)
            bundle.putString("POSITION", bean?.latestEvaluate?.empPosition)
            JumpUtils.toActivity("lyf://foodconsevaluatesend", bundle)
        }


        // A row click passes only empNo to the detail screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("EMPNO", (mAdapter.data[position] as ConsultantBean).empNo)
            JumpUtils.toActivity("lyf://foodconsdetail", bundle)
        }

        mRecyclerView.layoutManager= LinearLayoutManager(this)
        mRecyclerView.adapter=mAdapter

        // The layout's own load-more is turned off, so paging is driven by the adapter's load-more
        // listener set below.
        swipeRefreshLayout.setEnableLoadMore(false)

        swipeRefreshLayout.setOnRefreshListener {
            initData(this)
        }

        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        mAdapter.setOnLoadMoreListener {
            // pageNum rises before the request is sent and goes back to 1 only in initData.
            pageNum++
            isLoadingMore = true
            val map=HashMap<String,String>()
            map["pageNo"]=pageNum.toString()
            map["pageSize"]=pageSize.toString()
            mPresenter.getConsultantList(map)
        }


    }

    override fun initData(context: Context) {
        if (isLoadingMore) {
            isRefreshPending = true
            return
        }
        val map=HashMap<String,String>()
        pageNum = 1
        map["pageNo"]=pageNum.toString()
        map["pageSize"]=pageSize.toString()
        mPresenter.getConsultantList(map)
    }

    override fun onResume() {
        // Reloads on every return to the screen, but not before the first response has arrived.
        if(!isFristData){
            initData(this)
        }
        super.onResume()
    }

    override fun setStatusBar(): Boolean {
        // Matches the status bar to the title bar colour and switches it to light mode so its
        // icons are dark.
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }


}
