/*
 * Shows the user's invoice history as a paged list, 10 records per request, filtered by the status
 * chosen in a radio group. The first load, a pull-to-refresh, a filter change and a load-more
 * scroll all build the same query map and call the presenter's recordFindPage. The presenter
 * answers through recordFindPageRequest. That callback reads the shared pageNum to decide whether
 * to replace the list or append to it, so pageNum must be set before each request goes out.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.InvoiceHistoryAdapter
import com.telrilor.invoice_center.bean.InvoiceRecordBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InvoiceHistoryActivity : CommonActivity2(), Invoice.InvoiceV {
    /**
     * Starts with no data; rows arrive only through setNewData or addData in the page callback.
     */
    private val mAdapter by lazy {
        InvoiceHistoryAdapter(null)

    }
    private val mPresenter by lazy {
        getPresenter(InvoicePImp::class.java)
    }
    private val emptyViewLoading by lazy {
        findViewById<ErrorLoadView>(R.id.empty_view_loading)
    }
    private val ivSkeleton by lazy {
        findViewById<ImageView>(R.id.ivSkeleton)
    }
    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }
    private val mRg by lazy {
        findViewById<RadioGroup>(R.id.mRg)
    }
    private val swipeRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
    }
    override fun bindLayout(): Int {
        return R.layout.activity_invoice_history
    }

    override fun initView(activity: Activity) {
        setTitleText("开票历史")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))

        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = mAdapter

        //1 全部 2 已提交 3 开票中
        mRg.setOnCheckedChangeListener { _, checkedId ->
            status = when (checkedId) {
                R.id.mTvAll -> "1"
                R.id.mTvSubmit -> "2"
                R.id.mTvInvoicing -> "3"
                else -> "1"
            }
            // Resetting to page 1 makes the callback replace the current rows rather than append
            // to them.
            pageNum = 1
            val map = HashMap<String, String>()
            map["invoiceStatus"] = status
            map["pageNum"] = "$pageNum"
            map["pageSize"] = "10"
            mPresenter.recordFindPage(map)
        }
        mAdapter.setOnItemClickListener { _, _, position -> //跳转到发票详情
            val bundle = Bundle()
            // Passes the record's seqInvoiceNo as a string under the INVOICENO key to the invoice
            // detail route.
            bundle.putString("INVOICENO", mAdapter.data[position].seqInvoiceNo.toString())
            JumpUtils.toActivity("lyf://invoicedetail", bundle)
        }

        mAdapter.setLoadMoreView(LoadMoreAndFooterView())

        mAdapter.setOnLoadMoreListener {
            // The page number is incremented before the request, so the callback sees a value
            // above 1 and appends the results.
            pageNum++
            val map = HashMap<String, String>()
            map["invoiceStatus"] = status
            map["pageNum"] = "$pageNum"
            map["pageSize"] = "10"
            mPresenter.recordFindPage(map)
        }

        // Paging is handled by the adapter's load-more, so the refresh layout only handles
        // pull-to-refresh.
        swipeRefreshLayout.setEnableLoadMore(false)
        swipeRefreshLayout.setOnRefreshListener {
            // A refresh restarts at page 1 and keeps the currently selected status.
            initData(this)
        }
    }

    override fun initTitle() {
        super.initTitle()
        backView?.setOnClickListener {
            // Returns early when AntiShakeUtils reports the tap as invalid.
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            onBackPressed()
        }
    }

    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    //1 全部 2 已提交 3 开票中
    private var status = "1"
    /**
     * One-based page index sent as pageNum and read by the callback to choose between replacing
     * and appending.
     */
    private var pageNum = 1

    override fun initData(context: Context) {
        pageNum = 1
        val map = HashMap<String, String>()
        map["invoiceStatus"] = status
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "10"
        mPresenter.recordFindPage(map)
    }


    override fun recordFindPageRequest(list: List<InvoiceRecordBean.ListBean?>?, success: Boolean) {
        ivSkeleton.visibility = View.GONE
        swipeRefreshLayout.finishRefresh()
        // A full page of 10 suggests more records may exist. A page of 10 keeps load-more open; a
        // page of 4 ends it.
        if (!success) {
            if (pageNum > 1) pageNum--
            mAdapter.loadMoreFail()
        } else if (list != null && list.isNotEmpty() && list.size >= 10) {
            mAdapter.loadMoreComplete()
        } else {
            // The size is read before this response's rows are added. For example, on a first load
            // that returns 5 rows, the adapter still holds 0 rows, which is under 7, so
            // loadMoreEnd receives true.
            if (mAdapter.data.size < 7) {
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.loadMoreEnd()
            }
        }
        // On failure, the error view becomes the adapter's empty view and its retry restarts from
        // page 1. The early return leaves existing rows untouched.
        if (!success) {
            val view = ErrorLoadView(this).apply {
                setErrorImage(R.drawable.lib_no_net)
                setErrorText("手机网络不太顺畅，请检查网络状态")
                tvRefresh.text = "刷新重试"
                setErrorTextSize(14)
                setActionVisibility(View.VISIBLE)
                setOnActionListener {
                    initData(this@InvoiceHistoryActivity)
                }
            }
            mAdapter.setEmptyView(view)
            return
        }
        if (pageNum == 1) {
            if (list == null || list.isEmpty()) {
                emptyViewLoading.apply {
                    setErrorImage(R.drawable.lib_no_data_order)
                    setErrorText("暂无开票历史")
                    setActionVisibility(View.GONE)
                    setErrorTextSize(14)
                    visibility = View.VISIBLE
                }
                // Clears rows left over from an earlier filter when the new status has no records.
                mAdapter.setNewData(null)
            } else {
                emptyViewLoading.visibility = View.GONE
                mAdapter.setNewData(list)
            }
        } else {
            emptyViewLoading.visibility = View.GONE
            // A null list on a later page adds nothing.
            list?.let { mAdapter.addData(it) }
        }
    }

    /**
     * Only forwards to the superclass; this screen handles no results itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
