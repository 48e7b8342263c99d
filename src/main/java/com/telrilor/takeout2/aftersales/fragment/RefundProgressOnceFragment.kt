/*
 * Shows the progress of one after-sales refund and lets the user act on it. initView builds a
 * product list whose header holds the refund steps, amount, account and actions, and whose footer
 * holds key/value details, images and an expand toggle. initData asks the presenter for the detail
 * by the id in the arguments, and the presenter answers through showOrdertakingAfterSaleDetail,
 * which stores the bean in mAuthcodeBean and fills every adapter. Click handlers read that stored
 * bean, so they do nothing useful until a successful load. A successful cancel calls initData
 * again to refresh the page.
 */
package com.telrilor.takeout2.aftersales.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.library.view.widget.KFPhonePopupWindow
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.adapter.ImageAdapter
import com.telrilor.takeout2.aftersales.adapter.RefundDetailProcessAdapter
import com.telrilor.takeout2.aftersales.adapter.RefundProcessAdapter
import com.telrilor.takeout2.aftersales.adapter.RefundProductProgressAdapter
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean
import com.telrilor.takeout2.aftersales.bean.AfterSaleProductsBean
import com.telrilor.takeout2.aftersales.mvp.AfterSales
import com.telrilor.takeout2.aftersales.mvp.AfterSalesPImp

/**
 * Acts as the view for the after-sales presenter, the click listener for the header and footer
 * controls, and the item listener for the image grid only.
 */
class RefundProgressOnceFragment : CommonFragment2(), AfterSales.AfterSalesV, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The lazy lookup runs against the fragment's root view, so it is null if first read before
     * the view exists, and that null is then kept.
     */
    private val mRecyclerView: RecyclerView? by lazy { view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val viewBg: View? by lazy { view?.findViewById<View>(R.id.viewBg) }

    /**
     * The product adapter also carries the header and footer views, so the three nested lists and
     * their labels live inside its rows.
     */
    private val mRefundProductProgressAdapter: RefundProductProgressAdapter by lazy { RefundProductProgressAdapter() }
    private val mRefundDetailProcessAdapter: RefundDetailProcessAdapter by lazy { RefundDetailProcessAdapter() }
    private val mImageAdapter: ImageAdapter by lazy { ImageAdapter() }
    private val mRefundProcessAdapter: RefundProcessAdapter by lazy { RefundProcessAdapter() }

    /**
     * These are assigned from the inflated header and footer in initView and stay null until then.
     */
    private var mRefundProcessRecyclerView: RecyclerView? = null
    private var detailRecyclerView: RecyclerView? = null
    private var imageRecyclerView: RecyclerView? = null

    private var viewExpand: View? = null
    private var iamgeExpand: ImageView? = null
    private var tvExpand: TextView? = null
    private var tvRefundRulesDesc: TextView? = null
    private var tvRefundValue: TextView? = null
    private var tvCallphone: TextView? = null
    private var tvMerchantProcessing: TextView? = null
    private var tvRevokeApplication: TextView? = null
    private var tvRefundAccountName: TextView? = null

    /**
     * This is true while all products are listed and false while only the first three are shown.
     */
    private var isExpand = false
    /**
     * With no ORDER_AFTERSALES_ID argument, initData sends no request and the page is never
     * filled.
     */
    private val orderAftersalesId: String? by lazy { arguments?.getString("ORDER_AFTERSALES_ID") }
    /**
     * This holds the last successful load and is read later by the expand, call, revoke and rules
     * handlers.
     */
    var mAuthcodeBean: AfterSaleDetailBean? = null
    private val mPresenter: AfterSalesPImp? by lazy {
        getPresenter(AfterSalesPImp::class.java)
    }

    private var imageWatcherHelper: ImageWatcherHelper? = null

    override fun bindLayout(): Int = R.layout.takeout2_fragment_refund_progress

    /**
     * The header and footer are inflated with the list as parent but not attached. This gives them
     * correct layout params while the adapter decides where they go.
     */
    override fun initView(view: View?) {
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mRefundProductProgressAdapter
            //head
            val headerView = layoutInflater.inflate(R.layout.takeout2_refund_progress_header, this, false)
            mRefundProcessRecyclerView = headerView.findViewById(R.id.mRefundProcessRecyclerView)
            tvRefundRulesDesc = headerView.findViewById(R.id.tvRefundRulesDesc)
            tvRefundValue = headerView.findViewById(R.id.tvRefundValue)
            tvCallphone = headerView.findViewById(R.id.tvCallphone)
            tvMerchantProcessing = headerView.findViewById(R.id.tvMerchantProcessing)
            tvRevokeApplication = headerView.findViewById(R.id.tvRevokeApplication)
            tvRefundAccountName = headerView.findViewById(R.id.tvRefundAccountName)
            mRefundProductProgressAdapter.addHeaderView(headerView)
            //foot
            val footerView = layoutInflater.inflate(R.layout.takeout2_refund_progress_footer, this, false)
            detailRecyclerView = footerView.findViewById(R.id.detailRecyclerView)
            imageRecyclerView = footerView.findViewById(R.id.imageRecyclerView)
            viewExpand = footerView.findViewById(R.id.viewExpand)
            iamgeExpand = footerView.findViewById(R.id.iamgeExpand)
            tvExpand = footerView.findViewById(R.id.tvExpand)
            mRefundProductProgressAdapter.addFooterView(footerView)
        }
        // These nested lists can only be set up after the header and footer above have been
        // inflated.
        mRefundProcessRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mRefundProcessAdapter
        }
        detailRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mRefundDetailProcessAdapter
        }
        // The image viewer is built only when an activity is attached. Without one, taps on images
        // do nothing.
        activity?.let {
            imageWatcherHelper = ImageWatcherHelper.with(it, GlideSimpleLoader())
                    .setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(BaseApplication.getInstance()))
                    .setErrorImageRes(R.drawable.lib_replactimage) // 配置error图标
                    .setOnPictureLongPressListenerDefault()
        }
        viewExpand?.setOnClickListener(this)
        tvCallphone?.setOnClickListener(this)
        tvRevokeApplication?.setOnClickListener(this)
        tvRefundRulesDesc?.setOnClickListener(this)
        mImageAdapter.onItemClickListener = this
        // A product tap with a non-null smpId opens a page, passing the id under SMPID. Products
        // without an smpId are ignored.
        mRefundProductProgressAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter?.getItem(position)
            if (bean is AfterSaleProductsBean) {
                bean.smpId?.let {
                    val bundle = Bundle()
                    bundle.putString("SMPID", it)
                    // A combineType of 5 routes to the specification-selection page, and any other
                    // or missing value routes to product detail. A non-numeric combineType would
                    // throw here.
                    if (bean.combineType != null && bean.combineType!!.toInt() == 5) {
                        JumpUtils.toActivity("lyf://csselectspecifications", bundle)
                    } else {
                        JumpUtils.toActivity("lyf://csproductdetail", bundle)
                    }
                }

            }

        }


    }

    override fun initData() {
        orderAftersalesId?.let { id ->
            showLoading()
            mPresenter?.ordertakingAfterSaleDetail(id)
        }
    }


    /**
     * On failure, only the loading indicator is hidden, and the page keeps its previous content.
     * Any exception while binding is printed and swallowed, which skips hideLoading.
     */
    override fun showOrdertakingAfterSaleDetail(authcodeBean: AfterSaleDetailBean?, success: Boolean) {
        try {
            if (success) {
                this.mAuthcodeBean = authcodeBean
                authcodeBean?.let {
                    tvRefundAccountName?.text = it.returnAccount
                    tvMerchantProcessing?.text = it.reverseStatus
                    tvRefundValue?.text = String.format("￥%s", it.returnAmount)
                    isExpand = false
                    iamgeExpand?.rotation = 90f
                    // The elvis binds tighter than the comparison, so a null list counts as 0. For
                    // example, 5 products show the first 3 and the label reads 5, while 2 products
                    // show both and hide the toggle.
                    mRefundProductProgressAdapter.setNewData(if (it.afterSaleProducts?.size
                                    ?: 0 > 3) it.afterSaleProducts?.subList(0, 3) else it.afterSaleProducts)
                    mRefundProcessAdapter.setNewData(it.refundProcess)
                    mRefundDetailProcessAdapter.setNewData(it.commonKeyValues)
                    tvExpand?.visibility = if (it.afterSaleProducts?.size ?: 0 > 3) View.VISIBLE else View.GONE
                    iamgeExpand?.visibility = if (it.afterSaleProducts?.size ?: 0 > 3) View.VISIBLE else View.GONE
                    viewExpand?.visibility = if (it.afterSaleProducts?.size ?: 0 > 3) View.VISIBLE else View.GONE
                    tvExpand?.text = String.format("展开(共%s件)", it.afterSaleProducts?.size)
                    tvRevokeApplication?.visibility = if (it.revoke) View.VISIBLE else View.GONE
                    // The image grid is set up only when pictures exist. Its span count equals the
                    // picture count, so all images sit in one row.
                    if (it.pic?.size ?: 0 > 0) {
                        imageRecyclerView?.let {
                            it.layoutManager = GridLayoutManager(it.context, authcodeBean.pic?.size ?: 0)
                            it.adapter = mImageAdapter
                        }
                        mImageAdapter.setNewData(authcodeBean.pic)
                    }

                }
                // The background cover is removed only after a successful load.
                viewBg?.visibility = View.GONE
            }
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        try {
            when {
                v?.id == R.id.viewExpand -> {
                    mAuthcodeBean?.let {
                        // Expanding returns early on a null or empty list. The toggle is only
                        // visible with more than three products, which keeps subList(0, 3) below
                        // within range.
                        if (it.afterSaleProducts?.isEmpty() != false) return
                        isExpand = !isExpand
                        if (isExpand) {
                            iamgeExpand?.rotation = -90f
                            tvExpand?.text = String.format("收起(共%s件)", it.afterSaleProducts?.size)
                            mRefundProductProgressAdapter.setNewData(it.afterSaleProducts)
                        } else {
                            iamgeExpand?.rotation = 90f
                            tvExpand?.text = String.format("展开(共%s件)", it.afterSaleProducts?.size)
                            mRefundProductProgressAdapter.setNewData(it.afterSaleProducts?.subList(0, 3))
                        }
                    }
                }
                v?.id == R.id.tvCallphone -> {
                    activity?.let {
                        // The bean is copied to a local so that the popup uses one consistent
                        // value for the phone number.
                        val authcode = mAuthcodeBean
                        authcode?.let { bean ->
                            KFPhonePopupWindow(it, "商家电话", bean.ownerPhone).show(v)
                        }
                    }
                }
                v?.id == R.id.tvRevokeApplication -> {
                    //撤销退款申请
                    context?.let {
                        // Choosing the positive button dismisses the dialog. A cancel is sent only
                        // when reverseNo is present, passed as returnCode, and the result arrives
                        // in showAfterSaleCancel.
                        val dialog = CommonDialog(it)
                        dialog.setMessage("确认撤销退款申请？")
                                .setPositive("确定")
                                .setNegtive("取消")
                                .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                                    override fun onPositiveClick() {
                                        dialog.dismiss()
                                        mAuthcodeBean?.apply {
                                            run {
                                                if (!reverseNo.isNullOrEmpty()) {
                                                    val map = HashMap<String, String>()
                                                    map["returnCode"] = reverseNo
                                                    mPresenter?.afterSaleCancel(map)
                                                }
                                            }
                                        }
                                    }

                                    override fun onNegativeClick() {
                                        dialog.dismiss()
                                    }
                                })
                        // The dialog is a new instance on every click, so the isShowing check only
                        // guards this instance.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                }
                v?.id == R.id.tvRefundRulesDesc -> {
                    // The rules page opens only when non-empty rules text was loaded. Before any
                    // load, the null bean makes this condition false.
                    if (!mAuthcodeBean?.rules.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("AFTER_SALE_RULES", mAuthcodeBean?.rules)
                        JumpUtils.toActivity("lyf://csdeliveryfeedescription", bundle)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success, the detail is reloaded through initData so the status and revoke button reflect
     * the server. The failure path only shows a toast.
     */
    override fun showAfterSaleCancel(authcodeBean: String?, success: Boolean) {
        if (success) {
            ToastLibUtils.show("退款已撤销")
            initData()
        } else {
            ToastLibUtils.show("撤销失败，请重试")
        }
    }

    /**
     * This listener is set on mImageAdapter alone, so position indexes its image list. The viewer
     * receives the adapter's image views and the URLs converted to URIs in the same order.
     */
    override fun onItemClick(p0: BaseQuickAdapter<*, *>?, p1: View?, position: Int) {
        //图片点击
        try {
            if (mImageAdapter.data?.size ?: 0 > 0) {
                imageWatcherHelper?.show(position, mImageAdapter.mImageViews, AppUtils.getUriListFromUrl(mImageAdapter.data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
