/*
 * Shows the orders linked to one invoice, whose number comes from the launching intent. The base
 * activity calls initView, which sets up the title bar and wires the list adapter's detail and
 * copy buttons. It then calls initData, which asks the presenter for the orders. The presenter
 * answers through findOrderPageByInvoiceNoRequest, which swaps the returned list into the adapter.
 * With no invoice number, the screen closes before any request is made.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.InvoiceCenterAdapter
import com.telrilor.invoice_center.bean.InvoiceListBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.ClipboardUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp

class InvoiceRelatedActivity : CommonActivity2(), Invoice.InvoiceV {
    private val seqInvoiceNo: String by lazy {
        // A null intent or a missing extra both become an empty string, which initData treats as a
        // reason to close.
        intent?.getStringExtra("seqInvoiceNo") ?: ""
    }
    override fun bindLayout(): Int {
        return R.layout.activity_invoice_related
    }

    private val mPresenter: InvoicePImp by lazy {
        getPresenter(InvoicePImp::class.java)
    }

    override fun initView(activity: Activity?) {
        setTitleText("相关订单")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        mAdapter.setSelect(false)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.mTvToDetail) {
                // The position indexes the adapter's current data, so both the link and the order
                // number belong to the row that was tapped.
                JumpUtils.toActivity(mAdapter.data[position].appOrderDetailUrl)
            } else if (view.id == R.id.mIvCopy) {
                // The toast appears only when the copy reports success.
                if (ClipboardUtils.copy(this, mAdapter.data[position].orderNo))
                    ToastLibUtils.show("订单编号已复制")
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = mAdapter
    }

    private val mRecyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }

    private val mAdapter: InvoiceCenterAdapter by lazy {
        InvoiceCenterAdapter(null)
    }

    override fun initData(context: Context?) {
        // An empty number leaves nothing to query, so the screen finishes and the early return
        // skips the request.
        if (seqInvoiceNo.isEmpty()) {
            finish()
            return
        }
        val map = HashMap<String, String>()
        // Only page 1 of up to 100 orders is requested, and no later pages are ever loaded.
        map["pageNum"] = "1"
        map["pageSize"] = "100"
        map["seqInvoiceNo"] = seqInvoiceNo
        mPresenter.findOrderPageByInvoiceNo(map)
    }

    override fun findOrderPageByInvoiceNoRequest(list: List<InvoiceListBean.ListBean?>?, success: Boolean) {
        // Replaces whatever the adapter held with the list exactly as received.
        mAdapter.setNewData(list)
    }
}
