/*
 * Shows the paged list of evaluations for the employee number passed in the intent, loaded through
 * the presenter and drawn by the adapter. initData goes back to page 1 and asks the presenter for
 * the consultant detail, the evaluation state and the first page. The adapter's load-more listener
 * moves pageNum forward and requests the next page. Each page comes back through getEvaluatePage,
 * which stops the refresh, hides the skeleton, sets the load-more state, and then replaces rows,
 * appends rows, or shows an empty or network-error view. Taps open the detail or send screens with
 * the employee number and evaluation id in a bundle.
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
import com.telrilor.foodConsultant.adapter.FoodConsEvaluateAdapter
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.mvp.FoodConsultant
import com.telrilor.mvp.FoodConsultantPImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/*
 * 食品顾问评价首页列表
 */
class FoodConsEvaluateListActivity : CommonActivity2() ,FoodConsultant.FoodConsultantV{
    private val mPresenter: FoodConsultantPImp by lazy { getPresenter(FoodConsultantPImp::class.java) }
    private val mAdapter by lazy { FoodConsEvaluateAdapter(null) }
    private val empNo by lazy { intent?.getStringExtra("EMPNO")?:"" }   //员工编号
    private var pageNum = 1 //页码
    private var pageSize = 10 //页容量
    /**
     * Stays true until the first page callback arrives, so onResume only reloads on later returns
     * to the screen.
     */
    private var isFristData =true //是否初次进入
    private var isLoadingMore = false
    private var isRefreshPending = false

    override fun bindLayout() = R.layout.activity_food_cons_evaluate_list

    private val ivSkeleton by lazy { findViewById<ImageView>(R.id.ivSkeleton) } //骨架图
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) } //评价列表
    private val swipeRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout) } //下拉刷新

    override fun setStatusBar(): Boolean {
        //设置状态栏
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        //设置白底黑字
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity?) {
        setTitleText("评价列表")   //标题
        setTitleLineGone(View.GONE) //去除标题下的分割线
        setTitleBarColor(resources.getColor(R.color.f5f5f5)) //设置标题栏背景
        mRecyclerView.layoutManager = LinearLayoutManager(this) //布局
        mRecyclerView.adapter = mAdapter //适配器
        // Pull-to-refresh does not page here; paging comes from the adapter's load-more listener
        // instead.
        swipeRefreshLayout.setEnableLoadMore(false) //取消加载数据
        swipeRefreshLayout.setOnRefreshListener { initData(this) }  //下拉刷新
        mAdapter.setDetail(false)
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        mAdapter.setOnLoadMoreListener {
            // The page number goes up before the request, and initData resets it to 1.
            // getEvaluatePage reads it to choose between replacing and appending.
            pageNum++
            isLoadingMore = true
            //请求数据
            mPresenter.getEvaluatePage(empNo,pageNum.toString(),pageSize.toString())
        }
        //点击跳转评价详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("EID",(mAdapter.data[position] as EvaluateHomePageBean).id.toString())
            bundle.putString("EMPNO",empNo)
            JumpUtils.toActivity("lyf://foodconsevaluatelookmy",bundle)
        }
        //跳转去评价
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The cast is nullable, so a missing bean gives the string "null" for EID and null for
            // the other extras.
            val bean = mAdapter.data[position] as EvaluateHomePageBean?
            bundle.putString("EMPNO",empNo)
            bundle.putString("EID",bean?.id.toString())
            bundle.putString("HEADIMG",bean?.empPic)
            bundle.putString("NICKNAME",bean?.empName)
            bundle.putString("POSITION",bean?.empPosition)
            JumpUtils.toActivity("lyf://foodconsevaluatesend",bundle)
        }
    }

    override fun onResume() {
        // Reloads from page 1 each time the screen comes back after the first result, for example
        // after returning from the send screen.
        if (!isFristData){
            initData(this)
        }
        super.onResume()
    }

    override fun initData(activity: Context?) {
        // With no employee number no request can be built, so the screen closes instead.
        if (empNo.isNullOrEmpty()){
            finish()
            return
        }
        if (isLoadingMore) {
            isRefreshPending = true
            return
        }
        pageNum = 1
        mPresenter.getConsultantDetail(empNo)   //食品顾问详情
        mPresenter.isEvaluate(empNo)    //是否评价
        mPresenter.getEvaluatePage(empNo,pageNum.toString(),pageSize.toString())  //评价列表
    }

    //评价列表
    override fun getEvaluatePage(homePageBeans: List<EvaluateHomePageBean>?, isSuccess: Boolean) {
        if (isLoadingMore) {
            isLoadingMore = false
            if (isRefreshPending) {
                // A reload was asked for while this later page was pending; it now starts from page 1.
                isRefreshPending = false
                initData(this)
                return
            }
        }
        swipeRefreshLayout.finishRefresh()
        ivSkeleton.visibility = View.GONE
        isFristData = false
        // A failed later page keeps the shown rows, steps the page number back and lets the
        // footer offer another try.
        if (!isSuccess && pageNum > 1){
            pageNum--
            mAdapter.loadMoreFail()
            return
        }
        // A page with fewer than 10 rows ends paging; 10 matches the default pageSize. On later
        // pages the count includes rows already in the adapter before this page is applied. For
        // example, 8 shown plus 3 new gives 11, so loadMoreEnd() is called. On a page-1 refresh,
        // only the new rows count: 4 new rows gives 4, which is under 5, so true is passed.
        if (homePageBeans.isNullOrEmpty() || homePageBeans.size < 10){
            var number = if (pageNum == 1) 0 else mAdapter.data.size
            if (!homePageBeans.isNullOrEmpty()) {
                number += homePageBeans.size
            }
            //需要加载数据的数量(判断需不需要自动加载数据)
            if (number < 5){
                mAdapter.loadMoreEnd(true)
            }else{
                mAdapter.loadMoreEnd()
            }
        }else{
            mAdapter.loadMoreComplete()
        }
        // On a page-1 failure, the error view becomes the adapter's empty view and the method returns
        // without changing the rows. Its action restarts from page 1.
        if (!isSuccess){
            //无网络加载页
            val errorLoadView = ErrorLoadView(this)
            errorLoadView.setErrorImage(R.drawable.lib_no_net)
            errorLoadView.setErrorText("手机网络不太顺畅，请检查网络状态")
            errorLoadView.tvRefresh.text = "刷新重试"
            errorLoadView.setActionVisibility(View.VISIBLE)
            errorLoadView.setErrorTextSize(14)
            errorLoadView.setOnActionListener {
                initData(this)
            }
            mAdapter.emptyView = errorLoadView
            return
        }
        // Page 1 replaces the whole list, and later pages append. A null later page is ignored.
        if (pageNum == 1){
            if (homePageBeans.isNullOrEmpty()){ //无评价（空页面）
                val errorLoadView = ErrorLoadView(this)
                errorLoadView.setErrorImage(R.drawable.lib_no_data_order)
                errorLoadView.setErrorText("等待你来坐沙发哦～")
                errorLoadView.setErrorTextSize(14)
                errorLoadView.setActionVisibility(View.GONE)
                mAdapter.emptyView = errorLoadView
                // Clearing the rows lets the "no evaluation" empty view show.
                mAdapter.setNewData(null)
            }else{
                mAdapter.setNewData(homePageBeans)
            }
        }else if (homePageBeans != null){
            mAdapter.addData(homePageBeans)
        }
    }
}
