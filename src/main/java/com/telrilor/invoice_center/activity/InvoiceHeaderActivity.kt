/*
 * Lists the user's invoice titles and lets each one be picked, deleted or edited, and lets new
 * ones be added. Every onResume and every pull-to-refresh asks the presenter for the first page of
 * up to 100 titles. The presenter answers through showInvoiceTitleList, which fills the adapter or
 * installs an error or empty view. It answers through delInvoiceTitleRequest after a delete. When
 * the activity is started with the "select" extra set to true, tapping a row returns that title to
 * the caller as the activity result.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.InvoiceHeaderAdapter
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InvoiceHeaderActivity : CommonActivity2(), Invoice.InvoiceV {

    /**
     * Read once on first access; a missing intent or extra means browse mode, where tapping a row
     * does nothing.
     */
    private val select: Boolean by lazy {
        intent?.getBooleanExtra("select", false) ?: false
    }

    private val ivSkeleton by lazy {
        findViewById<ImageView>(R.id.ivSkeleton)
    }
    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }
    private val mTvAdd by lazy {
        findViewById<TextView>(R.id.mTvAdd)
    }
    private val swipeRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
    }
    private val mAdapter by lazy {
        InvoiceHeaderAdapter(null)
    }

    private val mPresenter by lazy {
        getPresenter(InvoicePImp::class.java)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_header
    }

    /**
     * Reloading on every resume brings the list up to date after returning from the add or edit
     * screen.
     */
    override fun onResume() {
        initData(this)
        super.onResume()
    }

    override fun initView(activity: Activity) {
        setTitleText("发票抬头")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@InvoiceHeaderActivity)
            adapter = mAdapter
        }
        // Only one page is ever fetched, so load-more is turned off and refresh simply repeats
        // initData.
        swipeRefreshLayout.setEnableLoadMore(false)
        swipeRefreshLayout.setOnRefreshListener {
            initData(this)
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val id = (mAdapter.data[position] as InvoiceTitleListBean.ListBean).id
            when (view.id) {
                R.id.rcl_root -> {
                    if (select) {
                        val intent = Intent()
                        // The tapped item is returned under SELECT_HEADER as a Parcelable, so the
                        // caller reads it back from the result intent with that key.
                        intent.putExtra("SELECT_HEADER", mAdapter.data[position] as Parcelable)
                        setResult(
                            Activity.RESULT_OK,
                            intent
                        )
                        finish()
                    }
                }
                R.id.tv_delete -> {
                    DialogUtils.showIOSTipsDialog(this@InvoiceHeaderActivity, "是否要删除此发票抬头",
                        "取消", "删除", object : DialogUtils.OnClickListener2 {
                            override fun clickOKBtn() {
                                // The position is sent along with the request so that
                                // delInvoiceTitleRequest knows which row to drop when the reply
                                // arrives.
                                mPresenter.delInvoiceTitle(position, HashMap<String, Int>().apply {
                                    put("id", id ?: 0)
                                })
                            }

                            override fun clickCancelBtn() {
                            }
                        })
                }
                R.id.edit_my_invoice_btn -> {
                    JumpUtils.toActivity(
                        "lyf://invoice_header_add",
                        Bundle().apply {
                            // With a null id the key is left out, so the add screen receives an
                            // empty bundle.
                            id?.let {
                                putInt("INVOICE_TITLE_ID", it)
                            }
                        }
                    )
                }
            }
        }
        mTvAdd.onClick {
            JumpUtils.toActivity("lyf://invoice_header_add")
        }
    }

    override fun initTitle() {
        super.initTitle()
        // The anti-shake check swallows rapid repeated taps, so onBackPressed runs once per
        // accepted click.
        backView?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            onBackPressed()
        }
    }

    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5),0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }


    override fun initData(context: Context?) {
        val map = HashMap<String, String>()
        // Page 1 with size 100, sent as strings; titles beyond the first 100 are not loaded.
        map["pageNum"] = "1"
        map["pageSize"] = "100"
        mPresenter.getInvoiceTitleList(map)
    }

    override fun showInvoiceTitleList(
        list: List<InvoiceTitleListBean.ListBean>?,
        success: Boolean
    ) {
        // The refresh spinner is stopped and the skeleton placeholder hidden in every outcome,
        // before any branching.
        swipeRefreshLayout.finishRefresh()
        ivSkeleton.visibility = View.GONE
        // On failure the adapter's current data is left as it is, and the error view becomes the
        // empty view; its retry action calls initData again.
        if (!success) { //出错
            ErrorLoadView(this).apply {
                setErrorImage(R.drawable.lib_no_net)
                setErrorText("手机网络不太顺畅，请检查网络状态")
                tvRefresh.text = "刷新重试"
                setActionVisibility(View.VISIBLE)
                setErrorTextSize(14)
                setOnActionListener { initData(this@InvoiceHeaderActivity) }
            }.also { mAdapter.setEmptyView(it) }
            return
        }
        if (list.isNullOrEmpty()) {
            ErrorLoadView(this).apply {
                setErrorImage(R.drawable.lib_no_data_order)
                setErrorText("暂无发票抬头")
                setActionVisibility(View.GONE)
                setErrorTextSize(14)
            }.also { mAdapter.setEmptyView(it) }
            // The data is cleared so that the "no titles" view shows instead of rows left over
            // from an earlier load.
            mAdapter.setNewData(null)
            return
        }
        mAdapter.setNewData(list)
    }

    override fun delInvoiceTitleRequest(pos: Int, success: Boolean) {
        // Removes the row at the position passed to delInvoiceTitle when the delete succeeded.
        if (success) mAdapter.remove(pos)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }
}
