/*
 * Shows the details of one invoice, identified by the INVOICENO intent extra. initData asks the
 * presenter for the invoice detail and for the invoice tips, and the answers come back through the
 * Invoice.InvoiceV callbacks below. Those callbacks store detailBean and invoiceTipsBean and fill
 * the views. A skeleton image covers the screen until a successful detail reply arrives. The click
 * handlers read the stored beans, so they only carry real data after those replies. They send the
 * invoice by email, open the related-orders, image-query and change-invoice screens through
 * JumpUtils routes, or ask the presenter whether a change is allowed.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceChangeStatusBean
import com.telrilor.invoice_center.bean.InvoiceDetailBean
import com.telrilor.invoice_center.bean.InvoiceTipsBean
import com.telrilor.invoice_center.view.SendEmailDialog
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.customerServiceTool
import com.telrilor.library.view.AmountTextView
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class InvoiceDetailActivity : CommonActivity2(),Invoice.InvoiceV {

    /**
     * Collects one string per getPdfImgPathUrlRequest call, and the save button hands it to the
     * invoice query screen.
     */
    private var images: ArrayList<String>? = ArrayList()
    private var detailBean: InvoiceDetailBean? = null
    private var invoiceTipsBean: InvoiceTipsBean? = null
    /**
     * If the extra is missing or the intent is null, this is an empty string, and initData then
     * closes the screen.
     */
    private val seqInvoiceNo by lazy { intent?.getStringExtra("INVOICENO") ?: "" }
    private val mPresenter by lazy { getPresenter(InvoicePImp::class.java) }
    override fun bindLayout(): Int {
        return R.layout.activity_invoice_detail
    }
    private val ivLoading by lazy {
        findViewById<ImageView>(R.id.iv_loading)
    }
    private val ivSkeleton by lazy {
        findViewById<ImageView>(R.id.ivSkeleton)
    }
    private val ivStatus2 by lazy {
        findViewById<ImageView>(R.id.iv_status2)
    }
    private val tvChangeInvoice by lazy {
        findViewById<TextView>(R.id.tv_change_invoice)
    }
    private val tvHouseNumber by lazy {
        findViewById<TextView>(R.id.tv_house_number)
    }
    private val tvInvoiceDate by lazy {
        findViewById<TextView>(R.id.tv_invoice_date)
    }
    private val tvInvoiceEmail by lazy {
        findViewById<TextView>(R.id.tv_invoice_email)
    }
    private val tvInvoiceHeader by lazy {
        findViewById<TextView>(R.id.tv_invoice_header)
    }
    private val tvInvoiceStatus1 by lazy {
        findViewById<TextView>(R.id.tv_invoice_status_1)
    }
    private val tvInvoiceStatus2 by lazy {
        findViewById<TextView>(R.id.tv_invoice_status_2)
    }
    private val tvInvoiceStatusHint1 by lazy {
        findViewById<TextView>(R.id.tv_invoice_status_hint_1)
    }
    private val tvInvoiceStatusHint2 by lazy {
        findViewById<TextView>(R.id.tv_invoice_status_hint_2)
    }
    private val tvInvoiceStatusHint3 by lazy {
        findViewById<TextView>(R.id.tv_invoice_status_hint_3)
    }
    private val tvInvoiceType by lazy {
        findViewById<TextView>(R.id.tv_invoice_type)
    }
    private val tvPrice by lazy {
        findViewById<AmountTextView>(R.id.tvPrice)
    }
    private val tvSave by lazy {
        findViewById<TextView>(R.id.tv_save)
    }
    private val tvSubmit by lazy {
        findViewById<TextView>(R.id.tv_submit)
    }
    private val tvTip1 by lazy {
        findViewById<TextView>(R.id.tv_tip1)
    }
    private val tvTip2 by lazy {
        findViewById<TextView>(R.id.tv_tip2)
    }
    private val qivInvoice by lazy {
        findViewById<View>(R.id.qiv_invoice)
    }
    private val vBottom by lazy {
        findViewById<View>(R.id.v_bottom)
    }

    private val viewLine by lazy {
        findViewById<View>(R.id.view_line)
    }
    override fun initView(activity: Activity?) {
        setTitleText("开票详情")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        // The skeleton stays visible until getByInvoiceNoRequest succeeds, so a failed reply
        // leaves it showing.
        ivSkeleton.visibility = View.VISIBLE
        tvSubmit.setOnClickListener {
            // The dialog is prefilled with the stored email address, which is null if the detail
            // reply has not arrived yet.
            val sendEmailDialog = SendEmailDialog(this, "发送至邮箱", "", "取消", "确认",detailBean?.emilAddress)
            sendEmailDialog.SetCustomDialogCallBack {
                // Only a non-empty address sends a request, and its result is reported in
                // sendEmailRequest.
                if (it.length>0){
                    val map = HashMap<String, String>()
                    map["email"] = it
                    map["seqInvoiceNo"] = seqInvoiceNo
                    mPresenter.sendEmail(map)
                }
            }
            sendEmailDialog.show()
        }
        tvInvoiceStatusHint3.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("seqInvoiceNo",seqInvoiceNo)
            JumpUtils.toActivity("lyf://invoicerelated",bundle)
        }
        tvSave.setOnClickListener {
            if (images == null){
                return@setOnClickListener
            }
            val bundle = Bundle()
            // The query screen gets both the collected image list and the raw invoiceUrl string.
            bundle.putStringArrayList("img",images)
            bundle.putString("imgStr",detailBean?.invoiceUrl)
            JumpUtils.toActivity("lyf://invoicequery",bundle)
        }
        tvChangeInvoice.setOnClickListener {
            // The reply arrives in getInvoiceChangeStatus, which chooses between the change flow
            // and the customer service dialog.
            mPresenter.getInvoiceChangeStatus(seqInvoiceNo)
        }
    }

    override fun sendEmailRequest(bean: String?, success: Boolean) {
        if (success){
            ToastLibUtils.show("发送成功，请前往邮箱查收")
        }else{
            ToastLibUtils.show("发送失败，请重试")
        }
    }

    override fun initTitle() {
        super.initTitle()
        if (backView != null) {
            backView.setOnClickListener {
                // Taps that AntiShakeUtils flags as invalid are dropped before onBackPressed runs.
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setOnClickListener
                }
                onBackPressed()
            }
        }
    }

    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this,resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initData(context: Context?) {
        // Both requests start here, and their results arrive only through the callbacks below. An
        // empty invoice number closes the screen without any request.
        if (TextUtils.isEmpty(seqInvoiceNo).not()) {
            mPresenter.getByInvoiceNo(seqInvoiceNo)
            mPresenter.getInvoiceTips()
        }else{
            finish()
        }
    }

    override fun getByInvoiceNoRequest(bean: InvoiceDetailBean?, success: Boolean) {
        // A failed reply changes nothing, so the skeleton and the layout's default texts stay in
        // place.
        if (success){
            detailBean = bean
            tvPrice.setText(bean?.applyInvoiceAmount.toString())
            tvHouseNumber.setText(bean?.seqInvoiceNo.toString())
            // Any invoiceType other than 1, including a null bean, is shown as the special VAT
            // invoice.
            tvInvoiceType.setText(if (bean?.invoiceType == 1)"增值税普通发票" else "增值税专用发票")
            tvInvoiceHeader.setText(bean?.invoiceTitle)
            tvInvoiceEmail.setText(bean?.emilAddress)
            tvInvoiceDate.setText(bean?.createTime)
            // Statuses 1, 3, 5 and 10 get the issued layout, and 0, 2 and 9 get the submitted
            // layout. Any other value, or a null bean, keeps the layout defaults, but the skeleton
            // is still hidden below.
            when(bean?.invoiceStatus){
                1,3,5,10 -> {
                    tvInvoiceStatus1.setText("已开票")
                    tvInvoiceStatusHint1.setText("发票已经发送至邮箱")
                    tvInvoiceStatusHint2.setText(bean?.emilAddress)
                    // The count is the number of ";"-separated parts. For example, "a.pdf;b.pdf"
                    // gives 2, and an empty string gives 1. A null invoiceUrl makes the list null,
                    // so the count falls back to 1.
                    val list = bean?.invoiceUrl?.split(";")
                    val i = list?.size ?:1
                    tvInvoiceStatusHint3.setText("已成功生成 ${i} 张发票，点击查看相关订单")
                    qivInvoice.visibility = View.GONE
                    ivLoading.visibility = View.GONE
                    tvTip1.visibility = View.GONE
                    tvTip2.visibility = View.GONE
                }
                0,2,9 -> {
                    tvInvoiceStatus1.setText("已提交开票申请")
                    // In the submitted state, the bottom bar, the send and save buttons and the
                    // second status row are hidden, and an animated loading image is loaded
                    // instead.
                    vBottom.visibility = View.GONE
                    tvSubmit.visibility = View.GONE
                    tvSave.visibility = View.GONE
                    tvInvoiceStatusHint3.setText("点击查看相关订单")
                    tvInvoiceStatusHint1.setText("正在为您开具发票")
                    viewLine.visibility = View.GONE
                    ivStatus2.visibility = View.GONE
                    tvInvoiceStatus2.visibility = View.GONE
                    tvInvoiceStatusHint2.visibility = View.GONE
                    GlideUtil.load(this, R.drawable.invoice_open_load, ivLoading)
                }
            }
            ivSkeleton.visibility = View.GONE
            // tvInvoiceStatus2 only gets new text when a change request already exists; otherwise
            // it keeps its layout text.
            if (bean?.reapplyStatus == 1){
                tvInvoiceStatus2.setText("已提交换开申请")
            }
            //invoiceStatus 1已开发票  reapplyStatus 1已申请。展示换开发票的按钮：已开发票且未申请
            tvChangeInvoice.visibility = if (bean?.invoiceStatus == 1 && bean?.reapplyStatus != 1)View.VISIBLE else View.GONE
        }
    }

    override fun getPdfImgPathUrlRequest(bean: String?, success: Boolean, isLoad: Boolean) {
        // Runs on every call without checking success.
        images?.add(bean.toString())
    }

    override fun invoiceTipsRequest(bean: InvoiceTipsBean?, success: Boolean) {
        if (success){
            // Kept for the change-invoice screen, where invoiceRule is read from it.
            invoiceTipsBean = bean
        }
    }
    /**
     * 连接客服
     */
    fun connectCustomerService() {
        customerServiceTool.activateCustomerService(emptyMap<String, String>())
    }
    /**
     * A non-empty reason is shown once on every successful reply. A reapplyCode of 0 then asks for confirmation
     * before opening the change screen. Any other code shows the reason, or, if the reason
     * is empty, offers customer service.
     */
    override fun getInvoiceChangeStatus(bean: InvoiceChangeStatusBean?, success: Boolean) {
        if (success){
            if (bean?.reapplyCode==0 && !TextUtils.isEmpty(bean?.reason)) {
                ToastLibUtils.show(bean?.reason)
            }
            if (bean?.reapplyCode==0) {
                DialogUtils.showIOSTipsDialog(this,
                    "本订单为多张发票，换开发票将为订单内发票统一换开",
                    "取消","换开发票",object :DialogUtils.OnClickListener2{
                        override fun clickOKBtn() {
                            val bundle = Bundle()
                            bundle.putString("seqInvoiceNo", seqInvoiceNo)
                            // These extras come from the stored beans, so they reflect whatever
                            // detail and tips replies had arrived before the confirm button was
                            // tapped.
                            bundle.putString("seqInvoiceTime", detailBean?.createTime.toString())
                            bundle.putString("orderAmount", detailBean?.applyInvoiceAmount.toString())
                            bundle.putString("invoiceRule", invoiceTipsBean?.invoiceRule.toString())
                            JumpUtils.toActivity("lyf://invoice_change", bundle)
                        }

                        override fun clickCancelBtn() {
                        }

                    })
            }else{
                if (!TextUtils.isEmpty(bean?.reason)){
                    ToastLibUtils.show(bean?.reason)
                }else {
                    DialogUtils.showIOSTipsDialog(
                        this,
                        "本订单暂不提供在线换开发票服务，请联系客服协助解决",
                        "取消","联系客服",object :DialogUtils.OnClickListener2{
                            override fun clickOKBtn() {
                                // Starts customer service with an empty parameter map.
                                connectCustomerService()
                            }

                            override fun clickCancelBtn() {
                            }

                        });
                }
            }
        }
    }
}
