/*
 * Shows the user's orders that can be invoiced, lets them filter by channel and date, select
 * orders and see the selected count and amount, then sends the selection to the invoice-opening
 * page. Loading is a chain. initData asks the presenter for the tips and the business types. The
 * business-type callback copies the shared filter fields into the single invoiceRequest and asks
 * for the list. showInvoiceList replaces the data for page 1 or appends later pages. Selection
 * follows two modes. While the channel label contains "全部", only one order can be picked and the
 * others get isDis. Otherwise several orders can be picked, and the all-checkbox is kept in step
 * through the isItemCancel flag.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.TimePickerView
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.InvoiceCenterAdapter
import com.telrilor.invoice_center.bean.FilterBean
import com.telrilor.invoice_center.bean.InvoiceListBean.ListBean
import com.telrilor.invoice_center.bean.InvoiceRequest
import com.telrilor.invoice_center.bean.InvoiceTipsBean
import com.telrilor.invoice_center.view.DateShadowPopupView
import com.telrilor.invoice_center.view.FilterShadowPopupView
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.AccountLoginHelper
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.ClipboardUtils
import com.telrilor.library.utils.GsonUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.utils.getCustomerServiceTool
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.math.BigDecimal
import java.math.RoundingMode

/**
 *
 * 订单列表
 * 需要登录
 */
class InvoiceCenterActivity : CommonActivity2(),
    FilterShadowPopupView.OnSelectedPopItemListener,
    DateShadowPopupView.OnSelectedPopListener,Invoice.InvoiceV {

    /**
     * Obtained lazily from the base activity; its results come back through the Invoice.InvoiceV
     * callbacks implemented below.
     */
    private val mPresenter by lazy {
        getPresenter(InvoicePImp::class.java)
    }

    /**
     * An empty string means no date filter. showDatePartShadow and showInvoiceList compare the
     * dates with "", and every reset path sets them back to "" rather than null.
     */
    private var startTime: String? = ""
    private var endTime: String? =""
    private var typeCode: String? = null
    private val mAdapter by lazy { InvoiceCenterAdapter(null) }

    /**
     * Channels of the chosen business type, copied into invoiceRequest.channels before every list
     * request.
     */
    private var channelsBean: List<FilterBean.ChannelsBean>? = null

    private var filterBeans: List<FilterBean>? = null

    /**
     * Built once, while the filter fields are still empty, so its constructor arguments carry no
     * selection. Every request path overwrites pageNum, the dates, channels and conditions before
     * calling getInvoiceList. The 10 passed here equals the list size that showInvoiceList treats
     * as a full page.
     */
    private val invoiceRequest: InvoiceRequest = InvoiceRequest(channelsBean, filterBeans, endTime, 1, 10, startTime)

    /**
     * Filled by invoiceTipsRequest. It supplies the help link, the marquee text and the three tip
     * strings forwarded to the invoice-opening page.
     */
    private var invoiceTipsBean: InvoiceTipsBean? = null

    private val imLogin: TextView by lazy {
        findViewById(R.id.im_login)
    }
    /**
     * ivSkeleton is shown once in initView, and ivSkeletonTwo on every initData. showInvoiceList
     * hides both.
     */
    private val ivSkeleton:ImageView by lazy {findViewById(R.id.ivSkeleton)}
    private val ivSkeletonTwo:ImageView by lazy {findViewById(R.id.ivSkeletonTwo)}

    private val llNologin: LinearLayout by lazy {
        findViewById(R.id.ll_nologin)
    }
    private val mCbAllInvoice: CheckBox by lazy {
        findViewById(R.id.mCbAllInvoice)
    }
    private val mInvoiceSum: TextView by lazy {
        findViewById(R.id.mInvoiceSum)
    }
    private val mRecyclerView: RecyclerView by lazy {
        findViewById(R.id.mRecyclerView)
    }
    private val mTvAttentTip2: TextView by lazy {
        findViewById(R.id.mTvAttentTip2)
    }
    private val mTvChannel: CheckBox by lazy {
        findViewById(R.id.mTvChannel)
    }
    private val mTvCustomer: TextView by lazy {
        findViewById(R.id.mTvCustomer)
    }
    private val mTvDate: CheckBox by lazy {
        findViewById(R.id.mTvDate)
    }
    private val mTvInvoiceHeader: TextView by lazy {
        findViewById(R.id.mTvInvoiceHeader)
    }
    private val mTvInvoicingHelp: TextView by lazy {
        findViewById(R.id.mTvInvoicingHelp)
    }
    private val mTvInvoicingHistory: TextView by lazy {
        findViewById(R.id.mTvInvoicingHistory)
    }
    private val mTvNext: TextView by lazy {
        findViewById(R.id.mTvNext)
    }
    private val mTvResetDate: TextView by lazy {
        findViewById(R.id.mTvResetDate)
    }
    private val mVFilterBg: View by lazy {
        findViewById(R.id.mVFilterBg)
    }
    private val swipeRefreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.swipeRefreshLayout)
    }
    private val tvPrice: AmountTextView by lazy {
        findViewById(R.id.tvPrice)
    }

    /**
     * 自定义渠道弹窗
     */
    private var popupView: FilterShadowPopupView? = null
    private var datePopupView: DateShadowPopupView? = null


    override fun orderAmtCountRequest(bean: String?, success: Boolean) {

    }

    //页码 默认第一页
    private var pageNum: Int = 1
    /**
     * Stays true until the first showInvoiceList. Until then, business-type results auto-select
     * the first type and onResume skips reloading.
     */
    private var isFristData: Boolean = true

    /**
     * One-shot flag set just before an item click unchecks mCbAllInvoice in code. It makes that
     * checkbox's listener return early instead of unchecking every eligible order.
     */
    private var isItemCancel : Boolean = false

    private var timePickerView: TimePickerView? = null


    /**
     * 布局资源 id
     */
    override fun bindLayout(): Int {
        return R.layout.activity_invoice_center
    }

    override fun initView(activity: Activity?) {
        setTitleText("发票中心")
        setTitleBarBgTransparent()
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }



        mTvInvoicingHelp.setOnClickListener {
            JumpUtils.toActivity(invoiceTipsBean?.invoiceRule)
        }
        // Child views of a row open the order detail link or copy the order number to the
        // clipboard.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mTvToDetail -> {
                    JumpUtils.toActivity(mAdapter.data[position].appOrderDetailUrl)
                }
                R.id.mIvCopy ->{
                    if (ClipboardUtils.copy(this, mAdapter.data[position].orderNo)){
                        ToastLibUtils.show("订单编号已复制")
                    }
                }
            }
        }
        // Checks run in this order: not invoiceable, disabled by single-select mode, single-select
        // toggle for "全部", then the normal multi-select toggle.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            val invoiceStatus: Int? = mAdapter.data[position].checkOrderInvoiceDTO?.canInvoiceStatus

            //0-无法开票，1可开票
            if (invoiceStatus == 0) {
                val toDisable: String? = mAdapter.data[position].checkOrderInvoiceDTO?.reason
                ToastLibUtils.show(toDisable)
                return@setOnItemClickListener
            }

            // isDis is only set by the "全部" single-select branch below and by pages appended while
            // a row is selected.
            val isDis: Boolean? = mAdapter.data[position].isDis
            if (isDis == true) {
                ToastLibUtils.show("如需合并开票，请先选择订单渠道")
                return@setOnItemClickListener
            }

            // 渠道为全部时只能单选，选中后其余订单置灰
            val channelText: String? = mTvChannel.text.toString()

            // With every channel shown, orders cannot be merged, so one click selects this row and
            // disables the rest. Example with three rows: tapping row 2 sets rows 1 and 3 to
            // isDis=true and checks row 2. Tapping row 2 again clears isDis on all rows and
            // unchecks row 2.
            val indexEx: Int = channelText!!.indexOf("全部")
            if (indexEx >= 0) {
                val selectItem: Boolean? = mAdapter.data[position].isCheck
                if (selectItem != true) {
                    mAdapter.data.forEach {
                        it.isDis = true // 设置每个元素的 isDis 为 true
                    }
                    //对于全部的item，只对点击的item执行操作
                    mAdapter.data[position].isDis = false
                    mAdapter.data[position].isCheck = true
                } else {
                    mAdapter.data.forEach {
                        it.isDis = false // 设置每个元素的 isDis 为 false
                    }
                    mAdapter.data[position].isCheck = false
                }

                // Every row's isDis may have changed, so the whole list is redrawn rather than one
                // item.
                mAdapter.notifyDataSetChanged()
                countInvoice()
                return@setOnItemClickListener
            }


            //当点击当前选中的item，设置isCheck则为false，当前没有为true
            mAdapter.data[position].run{
                // A null isCheck counts as unchecked and becomes true.
                this.isCheck = this.isCheck?.not() ?: true
            }

            //取消选中某个item时，同步取消全选（不触发全选监听的批量操作）
            if (mAdapter.data[position].isCheck == false) {
                // Set the flag first; otherwise the programmatic uncheck would clear every
                // eligible selection.
                if (mCbAllInvoice.isChecked) {
                    isItemCancel = true
                    mCbAllInvoice.isChecked = false
                }
            } else {
                //已选中数
                val canInvoiceCount: Int = mAdapter.data.count { it.isCheck == true }
                //可开票数
                val checkCount: Int = mAdapter.data.count {  it.checkOrderInvoiceDTO?.canInvoiceStatus == 1 }
                if (canInvoiceCount==checkCount){
                    mCbAllInvoice.isChecked = true
                }

            }


            // Only the tapped row changed in this branch, so only that item is redrawn.
            mAdapter.notifyItemChanged(position)
            countInvoice()

        }

        // A marquee scrolls only when the text is single-line, focusable and selected. A repeat
        // limit of -1 makes it loop without end.
        mTvAttentTip2.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        //单行
        mTvAttentTip2.setSingleLine()
        //设置焦点
        mTvAttentTip2.setFocusable(true)
        mTvAttentTip2.setFocusableInTouchMode(true)
        //循环滚动
        mTvAttentTip2.setMarqueeRepeatLimit(-1)
        //Selected
        mTvAttentTip2.setSelected(true)


        // The channel and date checkboxes work as exclusive tabs. Checking one unchecks the other,
        // whose listener dismisses its popup and greys the filter bar. Each popup's onDismiss
        // unchecks its own tab, which runs this same else branch.
        mTvChannel?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mTvDate.isChecked = false
                showPartShadow(mTvChannel)
                mVFilterBg.setBackgroundResource(R.color.white)
            } else {
                mVFilterBg.setBackgroundResource(R.color.f5f5f5)
                popupView?.dismiss()
            }
        }
        mTvDate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mTvChannel.isChecked = false
                showDatePartShadow(mTvDate)
                mVFilterBg.setBackgroundResource(R.color.white)
            } else {
                mVFilterBg.setBackgroundResource(R.color.f5f5f5)
                datePopupView?.dismiss()
            }
        }
        mTvInvoicingHistory.onClick {
            JumpUtils.toActivity("lyf://invoice_history")
        }
        mTvInvoiceHeader.onClick {
            JumpUtils.toActivity("lyf://invoice_header")
        }
        //提交开票，携带选中订单及开票提示跳转开票页
        mTvNext.onClick {
            // Only checked rows are sent. With none checked the user gets a toast and nothing
            // opens.
            val selectNumber = mAdapter.data.count { it.isCheck == true }
            if (selectNumber == 0) {
                ToastLibUtils.show("请先选择订单")
                return@onClick
            }
            val mBundle = Bundle()
            //买家id、公司代码、订单编号、订单对外编号、订单时间、订单类型、门店代码
            val lists :ArrayList<java.util.HashMap<String, String>> = ArrayList()
            val shareList: List<ListBean> = mAdapter.data.filter { it.isCheck == true }
            for(item in shareList) {
                val map: java.util.HashMap<String, String> = hashMapOf()
                // The same buyer id goes into every order map.
                map["buyerId"]= AccountLoginHelper.getMemberId()
                // String templates turn a null field into the text "null" rather than leaving the
                // key out.
                map["companyCode"]="${item.companyCode}"
                map["orderNo"]="${item.orderNo}"
                map["orderOutNo"]="${item.orderOutNo}"
                map["orderTime"]="${item.orderTime}"
                map["orderType"]="${item.tradeType}"
                map["storeCode"]="${item.storeCode}"
                lists.add(map)
            }

            // Orders travel as one JSON string. The amount is the text already shown in tvPrice,
            // so it carries the two-decimal truncation from countInvoice.
            mBundle.putString("orders", GsonUtils.toJson(lists))
            mBundle.putString("orderAmount", tvPrice.text.toString())

            mBundle.putString("invoiceRule", invoiceTipsBean?.invoiceRule)
            mBundle.putString("invoiceTitleDialogTip", invoiceTipsBean?.invoiceTitleDialogTip)
            mBundle.putString("invoiceVatState", invoiceTipsBean?.invoiceVatState)

            JumpUtils.toActivity("lyf://invoice_open", mBundle)
        }

        // Only rows with canInvoiceStatus 1 follow the checkbox; ineligible rows keep their
        // current state.
        mCbAllInvoice.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isItemCancel){
                isItemCancel = false
                return@setOnCheckedChangeListener
            }

            mAdapter.data.forEach {
                if (it.checkOrderInvoiceDTO?.canInvoiceStatus == 1){
                    it.isCheck = isChecked
                }
            }

            mAdapter.notifyDataSetChanged()
            countInvoice()

        }

        // Reloads only when the network is connected and JumpUtils.needLogin() returns false;
        // otherwise it returns or shows a toast.
        imLogin?.setOnClickListener {
            if (Utils.getApp().isNetConnected) {
                if (JumpUtils.needLogin()) {
                    return@setOnClickListener
                } else {
                    initData(this)
                }
            } else {
                ToastLibUtils.show("网络连接不上啦，请检查网络设置！")
            }
        }
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        // Each load-more moves to the next page and reuses the current date and channel filters
        // from the shared fields.
        mAdapter.setOnLoadMoreListener {
            pageNum++
            invoiceRequest.pageNum=pageNum
            invoiceRequest.startTime=startTime
            invoiceRequest.endTime=endTime
            invoiceRequest.channels= channelsBean
            invoiceRequest.conditions=filterBeans
            mPresenter.getInvoiceList(invoiceRequest)
        }


        // The refresh layout handles only pull-to-refresh; paging goes through the adapter's
        // load-more.
        swipeRefreshLayout.setEnableLoadMore(false)
        swipeRefreshLayout.setOnRefreshListener {
            initData(this@InvoiceCenterActivity)
        }
        ivSkeleton.visibility = View.VISIBLE
        //打开智能客服
        mTvCustomer.setOnClickListener {
            getCustomerServiceTool().activateCustomerService(emptyMap())
        }
        // Clears the date filter, resets the popup's own state and reloads from page 1, then hides
        // this link.
        mTvResetDate.setOnClickListener { v: View? ->
            startTime = ""
            endTime = ""
            mTvDate.setText("日期筛选")
            datePopupView?.reset()
            initData(this)
            datePopupView?.dismiss()
            mTvResetDate.setVisibility(View.INVISIBLE)
        }

        // Totals start at zero until the user selects something.
        initCenter()
    }

    //开票数量及开票金额 需要统计
    private fun countInvoice() {
        // Sums actualAmount over checked rows, counting null as 0, and truncates to two decimals.
        // Example: 12.345 + 0.009 gives 12.354, shown as 12.35. The Double text drops trailing
        // zeros, so 12.30 shows as 12.3.
        val shareList: List<ListBean> = mAdapter.data.filter { it.isCheck == true }
        //发票张数
        mInvoiceSum.setText("${shareList.size}")
        // 累加可开金额
        val totalAmount = shareList.fold(BigDecimal.ZERO) { acc, item -> acc.add(BigDecimal.valueOf(item.actualAmount?:0.00)) }
        // 使用 setScale 方法设置位数为 2 位，并使用向下取整的舍入模式
        val roundedSum = totalAmount
            .setScale(2, RoundingMode.DOWN).toDouble()
        tvPrice.setText("$roundedSum")
        // 渠道代码、订单编号
        var orderList:HashMap<String,String> = hashMapOf()
         for (item in shareList) {
             orderList["channelCode"]="${item.channelCode}"
             orderList["orderNo"]="${item.orderNo}"
         }
        val morderList:HashMap<String,HashMap<String,String>> = hashMapOf()
        morderList.put("orderList",orderList)
    }

    /**
     * The popup is built on first use and reused afterwards, so it is created with filterBeans as
     * they are at that moment. Its onDismiss unchecks the channel tab, and any exception while
     * building or showing is printed and swallowed.
     */
    private fun showPartShadow(v: View?) {
        try {
            if (popupView == null) {
                popupView = XPopup.Builder(this)
                    .atView(v)
                    .isClickThrough(true) //允许触摸穿透
                    .notDismissWhenTouchInView(mTvChannel)
                    .shadowBgColor(resources.getColor(R.color.color_99000000))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                            mTvChannel?.isChecked = false
                        }
                    })

                    // 自定义的内容Popup
                    .asCustom(
                        FilterShadowPopupView(
                            this@InvoiceCenterActivity,
                            filterBeans
                        )
                    ) as FilterShadowPopupView
                popupView!!.setOnSelectedPopItemListener(this)
            }
            popupView?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built once like the channel popup. Each time it opens, the reset link is shown only when
     * both dates are non-empty, and dismissing it hides the link again.
     */
    private fun showDatePartShadow(v: View?) {
        try {
            if (datePopupView == null) {
                datePopupView = XPopup.Builder(this)
                    .atView(v)
                    .isClickThrough(true) //允许触摸穿透
                    .notDismissWhenTouchInView(mTvDate)
                    .shadowBgColor(resources.getColor(R.color.color_99000000))
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                            mTvDate?.isChecked = false
                            mTvResetDate.visibility = View.INVISIBLE
                        }
                    })

                    // 自定义的内容Popup
                    .asCustom(DateShadowPopupView(this)) as DateShadowPopupView
                datePopupView!!.setOnSelectedPopListener(this)
            }
            if (startTime!="" && endTime!="") {
                mTvResetDate.visibility = View.VISIBLE
            }
            datePopupView?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 状态栏颜色及浅色模式
     */
    override fun setStatusBar(): Boolean {
        // Status bar colour matches the grey page background; light mode keeps the icons readable
        // on it.
        StatusBarUtil.setColor(this,resources.getColor(R.color.f5f5f5),0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initTitle() {
        super.initTitle()
        //        初始化标题栏
        if (backView != null) {
            // AntiShakeUtils drops rapid repeat taps so back is not handled twice.
            backView.setOnClickListener(View.OnClickListener { view ->
                if (AntiShakeUtils.isInvalidClick(view!!)) {
                    return@OnClickListener
                }
                onBackPressed()
            })
        }
    }

    /**
     * Restarts from page 1. The list itself is not requested here but from the business-type
     * callback, so each list request uses the freshly returned filter types. Tips and types are
     * requested separately, and their callbacks may arrive in either order.
     */
    override fun initData(context: Context?) {
        ivSkeletonTwo.visibility = View.VISIBLE
        //页码 默认第一页
        pageNum = 1
        mPresenter.getInvoiceTips()
        mPresenter.getShopOrderBusinessType("UNIT_ORDER_APP_PERSONAL_CENTER")

    }

    private fun initCenter() {
        mInvoiceSum.text = "0"
        tvPrice.setText("0.00")
    }

    override fun getShopOrderBusinessTypeRequest(
        list: List<FilterBean>?,
        success: Boolean
    ) {
        // On the first load, the first type is marked selected and its channels are used. Later
        // loads replace filterBeans but keep the channels the user picked through onSelectedItem.
        filterBeans = list
        if (isFristData){
            if (!filterBeans.isNullOrEmpty()) {
                filterBeans!!.get(0).isSelect = true
                channelsBean = filterBeans!!.get(0).channels
                typeCode =  filterBeans!!.get(0).typeCode
            }
        }
        invoiceRequest.pageNum=pageNum
        invoiceRequest.startTime=startTime
        invoiceRequest.endTime=endTime
        invoiceRequest.channels= channelsBean
        invoiceRequest.conditions=filterBeans
        mPresenter.getInvoiceList(invoiceRequest)
    }

    /**
     * The marquee text follows the current channel label: the all-orders tip for "全部", otherwise
     * the merge tip.
     */
    override fun invoiceTipsRequest(bean: InvoiceTipsBean?, success: Boolean) {
        if (success){
            invoiceTipsBean = bean
            val channelText: String? = mTvChannel.text.toString()
            val indexEx: Int = channelText!!.indexOf("全部")
            if (indexEx >= 0) {
                mTvAttentTip2.setText(invoiceTipsBean?.indexAllOrderTip)
            }else{
                mTvAttentTip2.setText(invoiceTipsBean?.indexSelectChannelMergeTip)
            }
        }

    }

    /**
     * After the first list load, returning to this screen reloads page 1 and zeroes the totals.
     * Because setNewData replaces the rows, earlier selections do not survive.
     */
    override fun onResume() {
        if (!isFristData){
            initData(this)
            initCenter()
        }
        if (GlobalUser.INSTANCE.isLogin()) {
            llNologin.visibility = View.GONE
        } else {
            llNologin.visibility = View.VISIBLE
        }
        super.onResume()
    }

    /**
     * Any result, success or not, ends the skeletons and the pull-to-refresh animation.
     */
    override fun showInvoiceList(list: List<ListBean>?, success: Boolean) {
        ivSkeleton.visibility = View.GONE
        ivSkeletonTwo.visibility = View.GONE
        swipeRefreshLayout.finishRefresh()
        isFristData = false

        // A page of 10 or more rows keeps load-more open. Otherwise paging ends, and true is
        // passed when the adapter, checked before the new rows are added, holds fewer than 5 rows.
        if (!list.isNullOrEmpty() && list.size >= 10) {
            mAdapter.loadMoreComplete()
        } else if (mAdapter.data.size<5){
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreEnd()
        }
        // On failure the error view, with a retry that calls initData, becomes the adapter's empty
        // view; rows already loaded are not cleared here.
        if (!success) {
            val errorView = ErrorLoadView(this)
            errorView.setErrorImage(R.drawable.lib_no_net)
            errorView.setErrorText("手机网络不太顺畅，请检查网络状态")
            errorView.tvRefresh.text = "刷新重试"
            errorView.setActionVisibility(View.VISIBLE)
            errorView.setErrorTextSize(14)
            errorView.setOnActionListener { v: View? ->
                initData(this@InvoiceCenterActivity)
            }
            mAdapter.setEmptyView(errorView)
            return
        }

        // Page 1 replaces the data. An empty page 1 shows the no-orders view, and its reset action
        // and toast appear only while a date filter is set.
        if (pageNum==1){
            if (list.isNullOrEmpty()){
                val errorView = ErrorLoadView(this)
                errorView.setErrorImage(R.drawable.lib_no_data_order)
                errorView.setErrorText("当前没有可开票的订单")
                errorView.setErrorTextSize(14)
                if (startTime == "" && endTime == "") {
                    errorView.setActionVisibility(View.GONE)
                } else {
                    errorView.setActionVisibility(View.VISIBLE)
                    errorView.tvRefresh.setText("重置筛选")
                    ToastLibUtils.show("抱歉，未查询到可开票的订单")
                }

                errorView.setOnActionListener { v: View? ->
                    startTime = ""
                    endTime = ""
                    datePopupView?.reset()
                    mTvDate.setText("日期筛选")
                    initData(this@InvoiceCenterActivity)
                }
                mAdapter.setEmptyView(errorView)
                mAdapter.setNewData(null)
                return
            } else {
                mAdapter.setNewData(list)
            }
        } else {
            // Later pages are appended. In "全部" mode with a row already checked, the new rows
            // arrive disabled so that only one selection is kept.
            val channelText: String? = mTvChannel.text.toString()
            val indexEx: Int = channelText!!.indexOf("全部")

            if (indexEx >= 0) {
                if (mAdapter.data.any { it.isCheck == true } && list!=null){
                    list.forEach {
                        it.isDis = true
                    }
                }
            }

            if (list!=null)mAdapter.addData(list)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Changing channel drops all selections and zeroes the totals before reloading. The
     * all-checkbox is hidden for "全部" because that mode allows only one selection.
     */
    override fun onSelectedItem(
        reasonDesc: String?,
        sortType: String?,
        channels: List<FilterBean.ChannelsBean>?
    ) {
        mAdapter.data.forEach {
            it.isCheck = false
        }
        mAdapter.notifyDataSetChanged()
        initCenter()
        //渠道筛选
                mTvChannel.setText(reasonDesc)
                typeCode = sortType
                channelsBean =  channels
                if (reasonDesc=="全部"){
                    mTvAttentTip2.setText(invoiceTipsBean?.indexAllOrderTip)
                    mCbAllInvoice.visibility = View.INVISIBLE
                }else{
                    mTvAttentTip2.setText(invoiceTipsBean?.indexSelectChannelMergeTip)
                    mCbAllInvoice.visibility = View.VISIBLE
                }
                initData(this)
                popupView?.dismiss()
    }

    /**
     * Applies the popup's dates as the filter and reloads from page 1.
     */
    override fun onSelected(startDate: String?, endDate: String?) {
        //日期筛选
        startTime = startDate
        endTime = endDate
        mTvDate.setText("已筛选")
        initData(this)
        datePopupView?.dismiss()

    }

    /**
     * Clears the date filter the same way as the reset link, but leaves resetting the popup's own
     * fields to the popup.
     */
    override fun onReset(startDate: String?, endDate: String?) {
        startTime = ""
        endTime = ""
        mTvDate.setText("日期筛选")
        initData(this)
        datePopupView?.dismiss()
    }

}
