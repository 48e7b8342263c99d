/*
 * Shows one type's love-value records as a paged list and feeds each page the presenter returns
 * into the adapter. initView wires the RecyclerView and the load-more callback, and initData asks
 * for the current page. The presenter answers through showAssistanceLoveValueList, which moves the
 * page counter forward on success. The first load, the retry button and load-more all request
 * currentPageNo, so that counter is the only paging state. Only the instance with type 0 tells the
 * hosting activity whether to show its empty view.
 */
package com.telrilor.user.loveaccount.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.user.R
import com.telrilor.user.loveaccount.MyLoveValueActivity
import com.telrilor.user.loveaccount.adapter.MyLoveAccountAdapter
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueList
import com.telrilor.user.loveaccount.mvp.LoveAccount
import com.telrilor.user.loveaccount.mvp.LoveAccountPImp

class MyLoveValueFragment : CommonFragment2(), LoveAccount.LoveAccountV {
    /**
     * Resolved from the fragment's root view on first access; lazy caches the result, so a read
     * before the view exists stays null from then on.
     */
    private val mRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.mRecyclerView) }
    /**
     * Defaults to 0 when the argument is missing; type 0 is the only value that drives the
     * activity's empty view.
     */
    private val type: Int by lazy { arguments?.getInt("ASSISTANCE_VALUE_TYPE", 0) ?: 0 }
    private val mPresenter: LoveAccountPImp by lazy { getPresenter(LoveAccountPImp::class.java) }
    private val myLoveAccountAdapter = MyLoveAccountAdapter()
    /**
     * Page to request next; it starts at 1 and rises only when a response succeeds, so a failed
     * page is asked for again.
     */
    private var currentPageNo = 1

    private val mEmptyView by lazy {
        val errorLoadView = ErrorLoadView(requireActivity())
        errorLoadView.setErrorImage(0)
        errorLoadView.setErrorText("任意渠道消费均可积攒爱心值哦～")
        errorLoadView.setActionVisibility(View.GONE)
        errorLoadView.setOtherActionVisibility(View.GONE)
        errorLoadView
    }

    /**
     * Shown only when the first page fails; its action button calls initData, which re-requests
     * currentPageNo because a failure never advanced it.
     */
    private val errorView by lazy {
        val errorLoadView = ErrorLoadView(requireActivity())
        errorLoadView.setOtherActionVisibility(View.GONE)
        errorLoadView.setOnActionListener {
            initData()
        }
        errorLoadView
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_my_love_value
    }

    override fun initView(view: View) {
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = myLoveAccountAdapter
        }
        myLoveAccountAdapter.setLoadMoreView(LoadMoreAndFooterView())
        // Each load-more event asks for currentPageNo, which the previous successful response has
        // already advanced.
        myLoveAccountAdapter.setOnLoadMoreListener({
            mPresenter.assistanceLoveValueList(currentPageNo, type)
        }, mRecyclerView)
    }

    override fun initData() {
        mPresenter.assistanceLoveValueList(currentPageNo, type)
    }

    /**
     * pageNo is the page that was asked for, and success raises the counter even when the page is
     * empty. For example, page 1 returns 10 rows, so setNewData runs and the counter becomes 2.
     * Page 2 then comes back empty, so loadMoreEnd runs and the counter becomes 3. Any exception
     * in this handling is printed and swallowed.
     */
    override fun showAssistanceLoveValueList(isSuccess: Boolean, pageNo: Int, result: MutableList<AssistanceLoveValueList>?) {
        try {
            if (isSuccess) {
                currentPageNo++
            } else {
                if(type == 0 && pageNo == 1) showEpmtyFragment(false)
                // Lets the load-more footer fail and retry. Only a page-1 failure also swaps the
                // empty view for the retry-capable errorView.
                myLoveAccountAdapter.loadMoreFail()
                if (pageNo == 1) {
                    myLoveAccountAdapter.setEmptyView(errorView)
                }
                return
            }

            if (!result.isNullOrEmpty()) {
                if (pageNo == 1) {
                    if(type == 0) showEpmtyFragment(true)
                    myLoveAccountAdapter.setNewData(result)
                } else {
                    myLoveAccountAdapter.addData(result)
                    myLoveAccountAdapter.loadMoreComplete()
                }
                mRecyclerView?.run {
                    // Turns load-more off when the rows loaded so far do not fill the
                    // RecyclerView.
                    myLoveAccountAdapter.disableLoadMoreIfNotFullPage(this)
                }
            } else {
                // An empty later page ends paging without touching the existing rows, while an
                // empty first page shows the fixed message view.
                if (pageNo == 1) {
                    if(type == 0) showEpmtyFragment(false)
                    myLoveAccountAdapter.setEmptyView(mEmptyView)
                }
                myLoveAccountAdapter.loadMoreEnd(false)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the host activity is not a MyLoveValueActivity.
     */
    private fun showEpmtyFragment(isShow: Boolean){
        (activity as? MyLoveValueActivity)?.showEmptyView(isShow)
    }
}
