/*
 * Lets the user choose items of an order to return or cancel, pick a service type and a reason,
 * attach up to three photos with a description, and submit the request. initData asks the
 * presenter for the order's products; showOrderTakingAfterSaleProduct fills the list and requests
 * the reasons for the first service type, which arrive in showOrderTakingAfterSaleReason. Every
 * change to selection or quantity asks for a new refund amount, and showCalculatereFundamount
 * either commits the new currentNum/isSelect values into originalNum/isOriginalSelect or rolls
 * them back. Photos go from the media picker through Luban compression into imagePathList and the
 * photo grid, and onClick checks the selection, type and reason before applyReturnProduct, whose
 * success closes the screen one second later.
 */
package com.telrilor.takeout2.aftersales

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.ThreadPoolManager
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.dialog.LoadingDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.library.view.widget.NameLengthFilter
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.adapter.AfterSalesAdapter
import com.telrilor.takeout2.aftersales.adapter.PhotoAdapter
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult
import com.telrilor.takeout2.aftersales.bean.ReturnSoItemListBean
import com.telrilor.takeout2.aftersales.mvp.AfterSales
import com.telrilor.takeout2.aftersales.mvp.AfterSalesPImp
import com.telrilor.takeout2.aftersales.pop.ChooseAfterSalesPopWindow
import com.telrilor.takeout2.aftersales.pop.ChooseRefundReasonPopWindow
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Header and footer views are inflated in initView and kept in nullable fields. Product selection
 * state lives on the item objects of mOrderTakingAfterSaleProductBean, and the list adapter and
 * getSelectDataList both read those same objects.
 */
class AfterSalesActivity : CommonActivity2(), AfterSales.AfterSalesV, BaseQuickAdapter.OnItemClickListener {


    /**
     * These lazy findViewById lookups resolve on first access, so they need the layout from
     * bindLayout to be set already; initView is the earliest place that touches them.
     */
    private val mAfterSalesRecyclerView by lazy { findViewById<RecyclerView>(R.id.mAfterSalesRecyclerView) }
    private val tv_shopcart_Zprice by lazy { findViewById<TextView>(R.id.tv_shopcart_Zprice) }
    private val tv_delivery_fee by lazy { findViewById<TextView>(R.id.tv_delivery_fee) }
    private val tv_delivery_total by lazy { findViewById<TextView>(R.id.tv_delivery_total) }
    private val viewAllCheck by lazy { findViewById<View>(R.id.viewAllCheck) }
    private val img_allselect by lazy { findViewById<ImageView>(R.id.img_allselect) }
    private val btn_shopcart_topay by lazy { findViewById<TextView>(R.id.btn_shopcart_topay) }
    private val tvReturnReasonTag by lazy { findViewById<TextView>(R.id.tvReturnReasonTag) }
    private val tvReturnReasonType by lazy { findViewById<TextView>(R.id.tvReturnReasonType) }

    /**
     * Assigned in initView from the inflated header and footer rather than the activity layout, so
     * they stay null until then and are always used with ?.
     */
    private var tvAfterSaleTitle: TextView? = null
    private var tvServiceValue: TextView? = null  //线上店 服务类型
    private var imageRecyclerView: RecyclerView? = null //图片列表
    private var tvReturnReasonValue: TextView? = null //线上店的退货原因
    private var etInputContent: EditText? = null   //退货描述输入框
    private var viewDelete: View? = null   //删除描述内容
    private var tvMaxInputNum: TextView? = null  //描述字数提示
    private var viewService: View? = null  //服务类型布局
    private var tvExpand: TextView? = null  //展开、收起
    private var iamgeArrow: ImageView? = null  //展开、收起图标
    private var viewExpand: View? = null  //展开、收起点击布局
    private var viewTop: View? = null
    private var tvMaxSize: TextView? = null  //提示文字
    private var viewReturnReason: View? = null  //线上店退货原因弹窗

    private val mPresenter by lazy { getPresenter(AfterSalesPImp::class.java) }

    private val mAfterSalesAdapter by lazy { AfterSalesAdapter() }

    private val mPhotoAdapter by lazy { PhotoAdapter() }

    //ORDERNO orderNo 售后订单号
    private val orderCode by lazy { intent?.getStringExtra("ORDERNO") }

    //CANCELORDER 0 1 售后 取消
    private val buttonType by lazy {
        val tempType = intent?.getStringExtra("CANCELORDER")
        tempType ?: "0"
    }

    /**
     * 0 means no service type is chosen, and submission refuses while it stays 0. It is set from
     * the first reverseType entry on load and from the service popup afterwards.
     */
    private var type = 0    //服务类型
    /**
     * Stays null until a reason is picked in the reason popup. Submission requires it to be
     * non-empty, which is why it can be passed with !! there.
     */
    private var returnReasonId: String? = null //退货原因id

    /**
     * Usually recomputed as "product count equals selected count". The select-all view flips it
     * directly instead.
     */
    private var isAllSelect = false    //是否全选
    /**
     * Its afterSaleProductList is always the full list, even when the adapter shows only the first
     * four items. The isSelect flags on its items are what getSelectDataList reads.
     */
    private var mOrderTakingAfterSaleProductBean: OrderTakingAfterSaleProductBean? = null //售后商品数据
    private var imageWatcherHelper: ImageWatcherHelper? = null //图片查看器
    private var isExpand = false //展开收起
    /**
     * Reasons from showOrderTakingAfterSaleReason. The reason popup opens only when this list is
     * non-empty.
     */
    private var mOrderTakingAfterSaleProductBeanList: List<AfterSaleReasonBean>? = null //售后原因

    private val mLinearLayout by lazy { LinearLayoutManager(this) }
    /**
     * Initial photo grid data. The entry with an empty path is the add button.
     */
    private val imageList = ArrayList<MediaInfo>() //图片列表
    /**
     * Rules text from the product response. The delivery-fee label opens it only when it is
     * non-empty.
     */
    private var mRules: String? = null //运费规则
    private var loadingDialog: LoadingDialog? = null

    override fun bindLayout(): Int = R.layout.activity_after_sales


    override fun initView(saveInstanceState: Activity?) {
        setTitleText(if (buttonType == "1") "选择取消商品" else "选择售后商品")
        // Shows ¥0 until the first refund calculation comes back.
        tv_shopcart_Zprice.text = String.format("¥%s", 0)
        mAfterSalesRecyclerView.layoutManager = mLinearLayout
        mAfterSalesRecyclerView.adapter = mAfterSalesAdapter
        // Inflated with the RecyclerView as parent but not attached (false), so it gets matching
        // layout params; addHeaderView does the attaching.
        val header =
            layoutInflater.inflate(R.layout.takeout2_after_sale_header, mAfterSalesRecyclerView, false)
        tvAfterSaleTitle = header.findViewById(R.id.tvAfterSaleTitle)
        mAfterSalesAdapter.addHeaderView(header)  //头部


        //底部
        val footer =
            layoutInflater.inflate(R.layout.takeout2_after_sale_footer, mAfterSalesRecyclerView, false)

        tvServiceValue = footer.findViewById(R.id.tvServiceValue)
        imageRecyclerView = footer.findViewById(R.id.imageRecyclerView)
        tvReturnReasonValue = footer.findViewById(R.id.tvReturnReasonValue)
        etInputContent = footer.findViewById(R.id.etInputContent)
        viewDelete = footer.findViewById(R.id.viewDelete)
        tvMaxInputNum = footer.findViewById(R.id.tvMaxInputNum)
        viewService = footer.findViewById(R.id.viewService)
        tvExpand = footer.findViewById(R.id.tvExpand)
        iamgeArrow = footer.findViewById(R.id.iamgeArrow)
        viewExpand = footer.findViewById(R.id.viewExpand)
        viewTop = footer.findViewById(R.id.viewTop)
        tvMaxSize = footer.findViewById(R.id.tvMaxSize)
        viewReturnReason = footer.findViewById(R.id.viewReturnReason)


        mAfterSalesAdapter.addFooterView(footer)  //底部
        // Three columns fit the grid's largest size: at most three entries, photos plus the add
        // button. For example, two photos plus the add button make three, and three photos leave
        // no add button.
        imageRecyclerView?.layoutManager = GridLayoutManager(this, 3);
        imageRecyclerView?.adapter = mPhotoAdapter
        // onItemClick and the delete callback both tell the add button apart from real photos by
        // path.isEmpty().
        imageList.add(MediaInfo("", false))
        mPhotoAdapter.setNewData(imageList)
        // Built once and given the status bar height, so the viewer can lay itself out under a
        // translucent status bar.
        imageWatcherHelper = ImageWatcherHelper.with(
            this,
            GlideSimpleLoader()
        ) // ImageWatcher
            .setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(this)) // 状态栏高度
            .setErrorImageRes(R.drawable.lib_replactimage)
            .setOnPictureLongPressListenerDefault()

        // All of these clicks go to onClick below, which dispatches on the view id.
        viewService?.setOnClickListener(this)
        viewExpand?.setOnClickListener(this)
        viewReturnReason?.setOnClickListener(this)
        tv_delivery_fee.setOnClickListener(this)
        viewAllCheck.setOnClickListener(this)
        btn_shopcart_topay.setOnClickListener(this)
        viewDelete?.setOnClickListener(this)
        mPhotoAdapter.setOnItemClickListener(this)
        tvAfterSaleTitle?.text = if (buttonType == "1") "申请取消商品" else "申请售后商品"



        // Whenever the list's bottom edge moves up, meaning the list got shorter, it scrolls to
        // the last position so the footer with the inputs stays in view.
        mAfterSalesRecyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                //把recyclerview定位到最后一个item
                mLinearLayout.smoothScrollToPosition(
                    mAfterSalesRecyclerView, null, mAfterSalesAdapter.itemCount
                );
            }
        }


        // Fires when the adapter reports a selection or quantity change. It recomputes the
        // all-select icon and asks for a refund amount for the currently selected lines;
        // showCalculatereFundamount then either keeps or reverts the change.
        mAfterSalesAdapter.setListener {
            isAllSelect = mOrderTakingAfterSaleProductBean?.afterSaleProductList?.size == getSelectDataList().size
            img_allselect.setImageResource(if (isAllSelect) R.drawable.lib_new_common_selected_true else R.drawable.lib_new_common_selected_false)
            orderCode?.let {
                val calculateRequestBean = CalculateRequestBean(it, getSelectDataList())
                mPresenter?.calculatereFundamount(calculateRequestBean)
            }
        }

        // Receives the path of a deleted photo and removes it from imagePathList and from the
        // grid. It appends an add button if fewer than three entries remain and the old data had
        // none. Example: three photos with no add button, delete one, and two photos plus an add
        // button are shown.
        mPhotoAdapter.setClickItemListener {
            imagePathList = imagePathList.filter { a -> a != it } as ArrayList<String>
            val selectList = mPhotoAdapter.data?.filter { a -> a.path != it }?.toCollection(
                ArrayList()
            )

            val isContainsAddButton = mPhotoAdapter.data?.any { a -> a.path.isEmpty() }
            if ((selectList?.size ?: 0) < 3 && isContainsAddButton != true) selectList?.add(
                MediaInfo(
                    "",
                    false
                )
            )
            mPhotoAdapter.setNewData(selectList)
        }


        // Limits the description to 200 characters, matching the "/200" counter below. The filter
        // supplies its own message for overflow.
        etInputContent?.filters = arrayOf(
            NameLengthFilter(
                200,
                "字数已经超出限制了哦～"
            )
        )

        etInputContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Runs after every edit. Null or empty text shows "0/200", otherwise the current
            // length, e.g. "37/200".
            override fun afterTextChanged(p0: Editable?) {
                if (!p0?.toString().isNullOrEmpty()) tvMaxInputNum?.text = String.format(
                    "%s/200", p0?.toString()?.length
                )
                else tvMaxInputNum?.text = String.format("%s/200", 0)
            }

        })
        tvMaxSize?.text = "·每张图不超过5m,支持jpg\\bmp\\png."
    }

    /**
     * Starts the whole flow. The product response arrives in showOrderTakingAfterSaleProduct.
     */
    override fun initData(mActivity: Context?) {
        orderCode?.let {
            mPresenter?.orderTakingAfterSaleProduct(it)
        }
    }

    /**
     * Every network start shows the base loading view, and the product load response is what calls
     * hideLoading.
     */
    override fun onNetStart(type: String?, repeatOperation: String?) {
        super.onNetStart(type, repeatOperation)
        showLoading()
    }

    /**
     * 图片选择器
     */
    private fun gotSelectPic(images: ArrayList<MediaInfo>?) {
        val bundle = Bundle()
        bundle.putInt("max_select_count", 3)
        bundle.putInt("ContainsVideo", 3)
        bundle.putBoolean("is_single", false)
        bundle.putBoolean("is_camera", true)
        bundle.putInt("current_select_num", images?.size ?: 0)
        JumpUtils.startActivityForResult(
            this,
            17,
            "lyf://mediainfoselector",
            bundle
        )
    }

    /**
     * 线上店 售后商品详情
     */
    override fun showOrderTakingAfterSaleProduct(
        orderTakingAfterSaleProductBean: OrderTakingAfterSaleProductBean?,
        isSuccess: Boolean
    ) {
        try {
        if (isSuccess) {
            orderTakingAfterSaleProductBean?.apply {

               // Runs before the list is filled. It only shows when reverse is false and the
               // activity is not finishing.
               showHavaAfterSaleDetailDialog(this)
                mRules = this.rules
                //售后商品详情
                mOrderTakingAfterSaleProductBean = this
                val afterSaleProductList = this.afterSaleProductList
                // time is the product count. With more than four products the adapter gets only
                // the first four and the expand controls appear; otherwise viewTop shows instead.
                // Example: six products show items 0–3 and an expand label built from
                // productTotalCount.
                val time = afterSaleProductList?.size ?: 0
                tvExpand?.visibility = if (time > 4) View.VISIBLE else View.GONE
                iamgeArrow?.visibility = if (time > 4) View.VISIBLE else View.GONE
                viewTop?.visibility = if (time > 4) View.GONE else View.VISIBLE
                tvExpand?.text = String.format("展开(共%s件)", productTotalCount)
                // Every product starts unselected, with current and original quantities both set
                // to afterSaleCount. A failed first calculation therefore rolls back to exactly
                // this state.
                afterSaleProductList?.forEach {
                    it.currentNum = it.afterSaleCount
                    it.originalNum = it.afterSaleCount
                    it.isSelect = false
                    it.isOriginalSelect = false
                }
                // subList shares its item objects with afterSaleProductList, so selection made
                // through the adapter is visible to getSelectDataList.
                mAfterSalesAdapter.setNewData(if (time > 4) afterSaleProductList?.subList(
                    0,
                    4
                ) else afterSaleProductList)
                val reverseType = this.reverseType
                // Needs both service types and orderNo. The first type is preselected: its desc is
                // shown, type is set from it, and the reasons for it are requested.
                if (reverseType.isNullOrEmpty().not() && this.orderNo.isNullOrEmpty().not()) {
                    tvServiceValue?.text = reverseType?.get(0)?.desc
                    reverseType?.get(0)?.selected = true
                    type = reverseType?.get(0)?.type ?: 0
                    // The nested lets send the reason request only when both orderNo and the first
                    // entry's type are non-null.
                    this.orderNo?.let { reverseType?.get(0)?.type?.let { it1 -> mPresenter?.orderTakingAfterSaleReason(it, it1) } }
                }
            }
        }
        hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 如果有售后申请弹出弹窗提醒
     */
    private fun showHavaAfterSaleDetailDialog(orderTakingAfterSaleProductBean: OrderTakingAfterSaleProductBean) {

        if (orderTakingAfterSaleProductBean.reverse.not() && !isFinishing) {
            val mAfterSaleDialog = CommonDialog(this)
            mAfterSaleDialog.setTitle("温馨提示")
                .setMessage("您有正在进行中的售后单~")
                .setPositive("前往查看")
                .setNegtive("返回")
                .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        mAfterSaleDialog.dismiss()
                        //跳转售后详情列表
                        try {
                            val times = orderTakingAfterSaleProductBean.reverseOrderNos
                            if (times.isNullOrEmpty().not()) {
                                val bundle = Bundle()
                                bundle.putParcelableArrayList(
                                    "ORDER_AFTERSALES_TIMES", ArrayList(
                                        times?.map {
                                            CloudStoreOrderDetailBean.ReverseOrderNosDTO(
                                                it.reverseNo, it.title
                                            )
                                        }
                                    ))
                                JumpUtils.toActivity("lyf://aftersaledetail", bundle)
                                this@AfterSalesActivity.finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNegativeClick() {
                        //返回
                        mAfterSaleDialog.dismiss()
                        finish()
                    }

                })
            // Prevents the same dialog from being shown twice.
            if (mAfterSaleDialog.isShowing.not()) mAfterSaleDialog.show()

        }
    }


    /**
     * 售后原因列表
     */
    override fun showOrderTakingAfterSaleReason(
        orderTakingAfterSaleReason: List<AfterSaleReasonBean>?,
        isSuccess: Boolean
    ) {
        // On success, shows the reason row and stores the list for the popup. On failure, hides
        // the tag, type and value views; returnReasonId then stays null and submission stops at
        // the reason check.
        if (isSuccess) {
            //初始化数据
            tvReturnReasonTag.visibility = View.VISIBLE
            tvReturnReasonType.visibility = View.VISIBLE
            tvReturnReasonValue?.visibility = View.VISIBLE
            mOrderTakingAfterSaleProductBeanList = orderTakingAfterSaleReason
        } else {
            tvReturnReasonTag.visibility = View.GONE
            tvReturnReasonType.visibility = View.GONE
            tvReturnReasonValue?.visibility = View.GONE
        }
    }

    /**
     * Calls super first, then dispatches on the view id. Any exception in a branch is printed
     * instead of being raised.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        try {
            when {
                v?.id == R.id.viewService -> {
                    //线上选择服务类型
                    showServiceTypePopWindow(v)
                }
                v?.id == R.id.viewReturnReason -> {
                    //退货原因
                    showRefundReasonPopWindow(v)
                }
                // The checks run in this order: at least one selected product, a nonzero type, a
                // non-empty reason. The first failure shows a toast and returns. After that it
                // shows the loading dialog and sends the real photo paths (the add-button entry is
                // dropped), the description, the selected lines and the type.
                v?.id == R.id.btn_shopcart_topay -> {
                    //提交申请
                    if (getSelectDataList().isEmpty()) {
                        ToastLibUtils.show("请选择售后商品")
                        return
                    }
                    if (type == 0) {
                        ToastLibUtils.show("请选择服务类型")
                        return
                    }
                    if (returnReasonId.isNullOrEmpty()) {
                        ToastLibUtils.show("请选择退货原因")
                        return
                    }
                    openLoading()
                    val filter = mPhotoAdapter.data?.filter { a -> a.path.isNullOrEmpty().not() }
                    val mutableListOf = filter?.map { a -> a.path }
                    orderCode?.let {
                        mPresenter?.applyReturnProduct(
                            it,
                            mutableListOf,
                            returnReasonId!!,
                            etInputContent?.text.toString(),
                            getSelectDataList(),
                            type
                        )
                    }
                }
                v?.id == R.id.tv_delivery_fee -> {
                    //运费规则
                    if (mRules.isNullOrEmpty()
                            .not()
                    ) JumpUtils.toActivity(
                        "lyf://csdeliveryfeedescription",
                        Bundle().apply { putString("AFTER_SALE_RULES", mRules) })
                }
                // Expanding shows the full list with the arrow at -90°. Collapsing shows the first
                // min(4, size) items with the arrow at 90°. Example: six products toggle between 6
                // and 4 rows. In both cases the all-select state is checked against the full list.
                v?.id == R.id.viewExpand -> {
                    //产品列表展开 && 收起
                    mOrderTakingAfterSaleProductBean?.apply {
                        if (afterSaleProductList.isNullOrEmpty().not()) {
                            isExpand = !isExpand
                            if (isExpand) {
                                iamgeArrow?.rotation = -90f
                                tvExpand?.text =
                                    String.format("收起(共%s件)", this.afterSaleProductList.size)
                                mAfterSalesAdapter.setNewData(this.afterSaleProductList)
                            } else {
                                iamgeArrow?.rotation = 90f
                                tvExpand?.text =
                                    String.format("展开(共%s件)", this.afterSaleProductList.size)
                                mAfterSalesAdapter.setNewData(this.afterSaleProductList.subList(0, minOf(4, this.afterSaleProductList.size)))
                            }
                        }
                        isAllSelect = afterSaleProductList?.size == getSelectDataList().size
                        img_allselect.setImageResource(if (isAllSelect) R.drawable.lib_new_common_selected_true else R.drawable.lib_new_common_selected_false)
                    }
                }
                // Sets isSelect on every product, including those hidden while collapsed, redraws
                // the list and asks for a new refund amount.
                v?.id == R.id.viewAllCheck -> {
                    //全选
                    isAllSelect = !isAllSelect
                    img_allselect.setImageResource(if (isAllSelect) R.drawable.lib_new_common_selected_true else R.drawable.lib_new_common_selected_false)
                    mOrderTakingAfterSaleProductBean?.apply {
                        afterSaleProductList?.forEach {
                            it.isSelect = isAllSelect
                        }
                    }
                    mAfterSalesAdapter.notifyDataSetChanged()
                    orderCode?.let {
                        val calculateRequestBean = CalculateRequestBean(it, getSelectDataList())
                        mPresenter?.calculatereFundamount(calculateRequestBean)
                    }
                }
                v?.id == R.id.viewDelete -> etInputContent?.setText("")
            }
         } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds request lines from the selected products of the whole list, not only the rows on
     * screen. A null orderLineId becomes "" and the quantity is currentNum. The result is an empty
     * list before data has loaded.
     */
    private fun getSelectDataList(): MutableList<ReturnSoItemListBean> {
        val returnSoItemListBeanArrayList = ArrayList<ReturnSoItemListBean>()
        mOrderTakingAfterSaleProductBean?.afterSaleProductList
            ?.filter { it.isSelect }
            ?.forEach {
                returnSoItemListBeanArrayList.add(
                    ReturnSoItemListBean(
                        it.orderLineId ?: "", it.currentNum
                    )
                )
            }
        return returnSoItemListBeanArrayList
    }

    /**
     * 线上店 服务类型
     */
    private fun showServiceTypePopWindow(view: View?) {
        try {
            //防止崩异常
            if (isFinishing) return
            //服务类型
            val typeMutableList = mOrderTakingAfterSaleProductBean?.reverseType
            if (view != null && typeMutableList.isNullOrEmpty().not()) {
                ChooseAfterSalesPopWindow(
                    this,
                    typeMutableList,
                    if (buttonType == "1") "请选择取消类型" else "请选择售后类型"
                ).apply {
                    showAtLocation(view, Gravity.BOTTOM, 0, 0)
                    setOnInputResultListner { s, id ->
                        if (id != type) {
                            returnReasonId = null
                            tvReturnReasonValue?.text = ""
                            mOrderTakingAfterSaleProductBeanList = null
                            mOrderTakingAfterSaleProductBean?.orderNo?.let { mPresenter?.orderTakingAfterSaleReason(it, id) }
                        }
                        type = id
                        tvServiceValue?.text = s
                    }
                    setOnDismissListener {
                        val manager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 退货原因
     */
    private fun showRefundReasonPopWindow(view: View?) {
        try {
            //防止崩异常
            if (isFinishing) return

            if (view != null && mOrderTakingAfterSaleProductBeanList.isNullOrEmpty().not()) {
                ChooseRefundReasonPopWindow(
                    this,
                    mOrderTakingAfterSaleProductBeanList,
                    returnReasonId,
                    if (buttonType == "1") "请选择取消原因" else "请选择售后原因"
                ).apply {
                    showAtLocation(view, Gravity.BOTTOM, 0, 0)
                    setOnInputResultListner { dic, id ->
                        returnReasonId = id
                        tvReturnReasonValue?.setTextColor(
                            ContextCompat.getColor(
                                this@AfterSalesActivity, R.color.base_333333
                            )
                        )
                        tvReturnReasonValue?.typeface = Typeface.DEFAULT_BOLD
                        tvReturnReasonValue?.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                this@AfterSalesActivity, R.drawable.takeout2_icon_black_right
                            ),
                            null
                        )
                        tvReturnReasonValue?.text = if (dic.contains("\n")) dic.replace("\n", "") else dic
                    }
                    setOnDismissListener {
                        val manager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 计算退款金额显示
     */
    override fun showCalculatereFundamount(data: DeliveryFeeBean?, isSuccess: Boolean) {
        try {
            if (isSuccess) {
                data?.apply {
                    tv_shopcart_Zprice.text = String.format("¥%s", this.proTotalAmount)
                    tv_delivery_total.text = String.format("共计 %s 件", this.proCount)
                    tv_delivery_fee.text = String.format("含配送费 ¥%s", this.deliveryFee)
                }
                mOrderTakingAfterSaleProductBean?.afterSaleProductList?.forEach {
                    it.originalNum = it.currentNum
                    it.isOriginalSelect = it.isSelect
                }
            } else {
                mOrderTakingAfterSaleProductBean?.afterSaleProductList?.forEach {
                    it.currentNum = it.originalNum
                    it.isSelect = it.isOriginalSelect
                }
                mAfterSalesAdapter.notifyDataSetChanged()
                isAllSelect = mOrderTakingAfterSaleProductBean?.afterSaleProductList?.size == getSelectDataList().size
                img_allselect.setImageResource(if (isAllSelect) R.drawable.lib_new_common_selected_true else R.drawable.lib_new_common_selected_false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tapping the add button opens the picker with the current photos. Tapping a photo opens the
     * viewer at that position over the real photos. Positions line up because the add button is
     * always appended last.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        try {
            val bean = mPhotoAdapter.data?.get(position)
            val isAddButton = bean?.path?.isEmpty()
            if (isAddButton == true) {
                val selectList = mPhotoAdapter.data?.filter { a -> a.path.isNotEmpty() }
                gotSelectPic(selectList as ArrayList<MediaInfo>?)
            } else {
                imageWatcherHelper?.show(position,
                    mPhotoAdapter.mImageViews,
                    AppUtils.getUriList(mPhotoAdapter.data?.filter { a -> a.path.isNullOrEmpty().not() })
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compressed file paths gathered across picks. The grid is rebuilt from this list on each
     * successful compression, and the delete callback removes entries from it.
     */
    private var imagePathList = ArrayList<String>()

    /**
     * Handles only request 17 with non-null data. Each selected path goes through Luban into the
     * cache directory given by path; empty paths are filtered out. ignoreBy is in kilobytes, so
     * images up to 5 * 1024 KB are not compressed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17 && data != null) {
            try {
                val selectList =
                    data.getParcelableArrayListExtra<MediaInfo>("select_result")
                Luban.with(this).load(selectList?.map { t -> t.path }).ignoreBy(5
                    * 1024).setTargetDir(path).filter { path -> path.isNotEmpty() }
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        // Called once per compressed file. Each time, the grid is rebuilt from all
                        // of imagePathList, with an add button when fewer than three entries
                        // result, e.g. two photos plus an add button. The update is posted to the
                        // main handler because the UI must change on the main thread.
                        override fun onSuccess(index: Int, file: File?) {
                            file?.path?.let { imagePathList.add(it) }
                            val list = imagePathList.map { imagePath -> MediaInfo(imagePath, false) }
                                .toCollection(ArrayList())
                            if (list.size < 3) list.add(MediaInfo("", false))
                            val mMainHandler = ThreadPoolManager.getInstance().mMainHandler
                            mMainHandler.post {
                                mPhotoAdapter.setNewData(list)
                            }
                        }

                        override fun onError(index: Int, e: Throwable) {
                        }

                    }).launch()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Target directory under the app cache. mkdirs runs on every access and does nothing when the
     * directory already exists.
     */
    private val path: String
        get() {
            val path = BaseApplication.getInstance().cacheDir.toString() + "/Luban/image/"
            val file = File(path)
            file.mkdirs()
            return path
        }

    /**
     * Closes the loading dialog on every result. On success, shows a tip and finishes the screen
     * 1000 ms later through a delayed post on the submit button.
     */
    override fun showApplyReturnProduct(data: ReturnProductReSult?, isSuccess: Boolean) {
        closeLoading()
        if (isSuccess){
            val build =
                QMUITipDialog.Builder(this).setIconType(2)
                    .setTipWord("提交成功").create()
            build.show() 
            btn_shopcart_topay.postDelayed({
                build.dismiss()
                finish()
            }, 1000)
        }
    }

    /**
     * 打开加载框
     */
    private fun openLoading() {
        // Creates one dialog and reuses it, and does nothing while the activity is finishing.
        if (isFinishing) return
        if (loadingDialog == null) loadingDialog = LoadingDialog()
        loadingDialog?.show(supportFragmentManager, "LoadingDialog")
    }

    /**
     *  关闭加载框
     */
    private fun closeLoading() {
        loadingDialog?.dismiss()
    }
}
