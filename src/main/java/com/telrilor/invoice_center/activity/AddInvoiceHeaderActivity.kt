/*
 * Runs a form screen that creates a new invoice title or, when an INVOICE_TITLE_ID extra is
 * passed, loads, edits or deletes an existing one. All requests go through the presenter, and
 * results come back through the overridden InvoiceV callbacks, which fill the fields, show
 * suggestions or close the screen. Typing at least four characters into the title field while the
 * enterprise type is chosen asks for matching companies. The matches appear in a floating panel
 * placed at hr1, and tapping one copies its company data into the form. The panel's screen origin
 * is stored in currentX/currentY so that dispatchTouchEvent can tell taps inside it from taps that
 * should dismiss it.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.CloudTitleAdapter
import com.telrilor.invoice_center.bean.CloudTitleBean
import com.telrilor.invoice_center.bean.InvoiceTitleDetailBean
import com.telrilor.invoice_center.view.ITextWatcher
import com.telrilor.invoice_center.view.TextWatcherWrapper
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.RegexUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.widget.NameLengthFilter
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 新增发票抬头
 * */
class AddInvoiceHeaderActivity : CommonActivity2(), Invoice.InvoiceV, ITextWatcher {
    /**
     * Created on first use by the base class; every network call in this screen goes through it.
     */
    private val mPresenter: InvoicePImp by lazy { getPresenter(InvoicePImp::class.java) }
    private val mAdapter: CloudTitleAdapter by lazy {
        // Starts with no data; setNewData(null) empties it each time the suggestion panel is
        // hidden.
        CloudTitleAdapter(null)
    }

    private val titleRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.titleRecyclerView) }
    private val tvCancel: TextView by lazy { findViewById<TextView>(R.id.tv_cancel) }
    private val mrg: RadioGroup by lazy { findViewById<RadioGroup>(R.id.mrg) }
    private val tvPerson: RadioButton by lazy { findViewById<RadioButton>(R.id.tv_person) }
    private val tvEnterprise: RadioButton by lazy { findViewById<RadioButton>(R.id.tv_enterprise) }
    private val tvNoTip: TextView by lazy { findViewById<TextView>(R.id.tv_no_tip) }
    private val etInvoiceTitle: EditText by lazy { findViewById<EditText>(R.id.et_invoice_title) }
    private val etNo: EditText by lazy { findViewById<EditText>(R.id.et_no) }
    private val etTel: EditText by lazy { findViewById<EditText>(R.id.et_tel) }
    private val etAddress: EditText by lazy { findViewById<EditText>(R.id.et_address) }
    private val etBank: EditText by lazy { findViewById<EditText>(R.id.et_bank) }
    private val etBankNo: EditText by lazy { findViewById<EditText>(R.id.et_bank_no) }
    private val etEmail: EditText by lazy { findViewById<EditText>(R.id.et_email) }
    private val etPhone: EditText by lazy { findViewById<EditText>(R.id.et_phone) }
    private val clearReceiver: ImageView by lazy { findViewById<ImageView>(R.id.clear_receiver) }
    private val clearNo: ImageView by lazy { findViewById<ImageView>(R.id.clear_no) }
    private val clearEmail: ImageView by lazy { findViewById<ImageView>(R.id.clear_email) }
    private val clearPhone: ImageView by lazy { findViewById<ImageView>(R.id.clear_phone) }
    private val clearAddress: ImageView by lazy { findViewById<ImageView>(R.id.clear_address) }
    private val clearTel: ImageView by lazy { findViewById<ImageView>(R.id.clear_tel) }
    private val clearBank: ImageView by lazy { findViewById<ImageView>(R.id.clear_bank) }
    private val clearBankNo: ImageView by lazy { findViewById<ImageView>(R.id.clear_bank_no) }
    private val titleConstraintLayout: RoundConstraintLayout by lazy { findViewById<RoundConstraintLayout>(R.id.titleConstraintLayout) }
    private val tvSubmit: TextView by lazy { findViewById<TextView>(R.id.tv_submit) }
    private val hr1: View by lazy { findViewById<View>(R.id.hr1) }
    /**
     * Screen position of hr1, saved when the panel is shown; touchEvent uses it as the panel
     * origin, so both stay 0 until suggestions first appear.
     */
    private var currentX = 0
    private var currentY = 0
    /**
     * 0 means a new title; any other value turns on edit mode: the edit heading, Cancel becoming
     * Delete, the fetch in initData and the "id" entry on submit.
     */
    var invoiceTitleId = 0
    override fun bindLayout(): Int {
        return R.layout.activity_invoice_header_add
    }

    override fun initView(activity: Activity) {
        // initData reads this field, so it must be set here before initData runs.
        invoiceTitleId = intent.getIntExtra("INVOICE_TITLE_ID", 0)
        setTitleText(if (invoiceTitleId != 0) "编辑发票抬头" else "新增发票抬头")
        tvCancel.text = if (invoiceTitleId != 0) "删除" else "取消"
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        titleRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@AddInvoiceHeaderActivity)
            adapter = mAdapter
        }
        // The tax-number hint shows only for the enterprise type, which is also the only type
        // whose tax number is required on submit.
        mrg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == tvPerson.id) {
                tvNoTip.visibility = View.GONE
            } else {
                tvNoTip.visibility = View.VISIBLE
            }
        }
        // Focus is cleared first because onTxtChange only queries while the title field has focus,
        // so the setText below does not start a new suggestion request. Email and phone are left
        // as they are.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            etInvoiceTitle.clearFocus()
            val item = mAdapter.getItem(position)
            etInvoiceTitle.setText(item?.enterpriseName)
            etNo.setText(item?.enterpriseCode)
            etTel.setText(item?.phone)
            etAddress.setText(item?.address)
            etBank.setText(item?.bankBranchName)
            etBankNo.setText(item?.account)
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
        }
        tvSubmit.setOnClickListener {
            // Checks run from top to bottom and stop at the first failure with a toast; nothing is
            // sent until every field passes. The title must be 1 to 100 characters.
            if (etInvoiceTitle.text.isEmpty() || etInvoiceTitle.text.toString().length > 100) {
                ToastLibUtils.show("请输入正确的抬头")
                return@setOnClickListener
            }
            // The tax number is required only for the enterprise type; the 20-character limit
            // below applies to both types.
            if (mrg.checkedRadioButtonId == tvEnterprise.id) {
                if (etNo.text.isEmpty()) {
                    ToastLibUtils.show("请输入正确的税号")
                    return@setOnClickListener
                }
            }
            if (etNo.text.toString().length > 20) {
                ToastLibUtils.show("请输入正确的税号")
                return@setOnClickListener
            }
            // Email and mobile are required for both types; the mobile number must be at most 11
            // characters and pass the mobile-number check.
            if (etEmail.text.isEmpty() || etEmail.text.length > 35 || !RegexUtils.isEmail(etEmail.text.toString())) {
                ToastLibUtils.show("请输入正确的邮箱")
                return@setOnClickListener
            }
            if (etPhone.text.isEmpty() || etPhone.text.toString().length > 11 || !StringUtils.isMobileNumber(etPhone.text.toString())) {
                ToastLibUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            // Address, telephone, bank account and bank may be empty and are only capped at 80,
            // 20, 30 and 70 characters.
            if (etAddress.text.toString().length > 80) {
                ToastLibUtils.show("请输入正确的地址")
                return@setOnClickListener
            }
            if (etTel.text.toString().length > 20) {
                ToastLibUtils.show("请输入正确的电话")
                return@setOnClickListener
            }
            if (etBankNo.text.toString().length > 30) {
                ToastLibUtils.show("请输入正确的账号")
                return@setOnClickListener
            }
            if (etBank.text.toString().length > 70) {
                ToastLibUtils.show("请输入正确的开户行")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["bankName"] = etBank.text.toString()
            map["bankNo"] = etBankNo.text.toString()
            map["emilAddress"] = etEmail.text.toString()
            map["invoiceTitleContent"] = etInvoiceTitle.text.toString()
            // Person maps to "1" and every other choice to "2"; getInvoiceTitleRequest reads 1
            // back as person and anything else as enterprise.
            map["invoiceTitleType"] = if (mrg.checkedRadioButtonId == tvPerson.id) "1" else "2"
            map["phone"] = etPhone.text.toString()
            map["registerAddress"] = etAddress.text.toString()
            map["registerTel"] = etTel.text.toString()
            map["taxpayerIdentificationCode"] = etNo.text.toString()
            // For example, opening with INVOICE_TITLE_ID 42 adds "id"="42" and calls
            // modifyInvoiceTitle; opening with 0 calls addInvoiceTitle.
            if (invoiceTitleId != 0) {
                map["id"] = "$invoiceTitleId"
                mPresenter.modifyInvoiceTitle(map)
            } else {
                mPresenter.addInvoiceTitle(map)
            }
        }
        setEtFocus(etInvoiceTitle, clearReceiver)
        setEtFocus(etNo, clearNo)
        setEtFocus(etEmail, clearEmail)
        setEtFocus(etPhone, clearPhone)
        setEtFocus(etAddress, clearAddress)
        setEtFocus(etTel, clearTel)
        setEtFocus(etBank, clearBank)
        setEtFocus(etBankNo, clearBankNo)
        // Sends title edits to onTxtChange; the filter caps input at 100 characters, the same
        // limit the submit check uses.
        etInvoiceTitle.addTextChangedListener(TextWatcherWrapper(etInvoiceTitle, this))
        etInvoiceTitle.filters = arrayOf<InputFilter>(
            NameLengthFilter(
                100, "发票抬头过长"
            )
        )
        // In edit mode, a confirm dialog comes before deletion; for a new title, this button just
        // closes the screen.
        tvCancel.setOnClickListener {
            if (invoiceTitleId != 0) {
                DialogUtils.showIOSTipsDialog(this, "是否要删除此发票抬头", "取消", "删除", object : DialogUtils.OnClickListener2 {
                    override fun clickOKBtn() {
                        val map = HashMap<String, Int>()
                        map["id"] = invoiceTitleId
                        // Position 0 is passed because this screen has no list to update;
                        // delInvoiceTitleRequest does not read it.
                        mPresenter.delInvoiceTitle(0, map)
                    }

                    override fun clickCancelBtn() {

                    }
                })
            } else {
                finish()
            }

        }
    }

    /**
     * pos is not read; only success shows the deleted toast and closes the screen.
     */
    override fun delInvoiceTitleRequest(pos: Int, success: Boolean) {
        if (success) {
            ToastLibUtils.show("删除成功")
            finish()
        }
    }

    /**
     * Shows the clear icon only while the field has focus, and tapping the icon empties the field.
     * For the title field, onTxtChange also sets this icon's visibility.
     */
    fun setEtFocus(edit: EditText, clear: ImageView) {
        edit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                clear.visibility = View.VISIBLE
            } else {
                clear.visibility = View.GONE
            }
        }
        clear.setOnClickListener {
            edit.setText("")
        }
    }

    private fun showReconmendTitleDialog() {
        // Posting waits until hr1 has been laid out, so getLocationOnScreen returns its real
        // position. Nothing happens when there are no suggestions. The panel is as wide as the
        // window minus 130dp. Its y is the screen y of hr1 minus the status bar height; for
        // example, hr1 at screen y 600 with a 72px status bar places the panel at 528.
        hr1.post {
            try {
                if (mAdapter.data.size > 0) {
                    val location = IntArray(2)
                    hr1.getLocationOnScreen(location)
                    currentX = location[0]
                    currentY = location[1]
                    val params =
                        titleConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
                    params.width =
                        RunningEnv.getWindowWidth(this) - DensityUtils.dip2px(this, 130F)
                    titleConstraintLayout.x = currentX.toFloat()
                    titleConstraintLayout.y =
                        (currentY - QMUIStatusBarHelper.getStatusbarHeight(baseContext)).toFloat()
                    titleConstraintLayout.layoutParams = params
                    titleConstraintLayout.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Below four characters, the panel is hidden and emptied. "abc" hides it; "abcd" sends a
     * query, but only while the title field has focus and the enterprise type is checked. The
     * clear icon shows only when the field has focus and its trimmed text is not empty.
     */
    override fun onTxtChange(watcherWrapper: TextWatcherWrapper?) {
        val txt = watcherWrapper?.tv?.text.toString()
        if (txt.length >= 4) {
            if (etInvoiceTitle.hasFocus() && mrg.checkedRadioButtonId == tvEnterprise.id) {
                val map = hashMapOf<String, String>()
                map["enterpriseName"] = txt
                mPresenter.queryCloudTitle(map)
            }
            if (etInvoiceTitle.hasFocus() && !TextUtils.isEmpty(txt) && txt.trim { it <= ' ' }.isNotEmpty()) {
                clearReceiver.visibility = View.VISIBLE
            } else {
                clearReceiver.visibility = View.GONE
            }
        } else {
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
        }
    }

    /**
     * Before the data is replaced, the adapter gets the trimmed current title through setTag; then
     * the panel is placed and shown. The success flag is not read.
     */
    override fun queryCloudTitleRequest(bean: List<CloudTitleBean?>?, success: Boolean) {
        if (!etInvoiceTitle.hasFocus() || etInvoiceTitle.text.toString().length < 4) return
        mAdapter.tag = etInvoiceTitle.text.toString().trim()
        mAdapter.setNewData(bean)
        showReconmendTitleDialog()
    }

    /**
     * Only success closes the screen; on failure the form stays filled in.
     */
    override fun addInvoiceTitleRequest(success: Boolean) {
        if (success) {
            ToastLibUtils.show("保存成功")
            finish()
        }

    }

    /**
     * On a finger-down inside the panel or on the title clear icon, the event goes to
     * requestDispatchTouchEvent instead of super. Any other finger-down first dismisses the panel
     * inside touchEvent and is then passed on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (touchEvent(ev)) {
                return requestDispatchTouchEvent(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Hit-tests against two rectangles. The panel box is its layout bounds offset by
     * currentX/currentY. For example, top 0, left 0, right 500, bottom 400 with origin (40, 600)
     * gives x 40..540 and y 600..1000. The clear icon box is a
     * 30dp square at the icon's screen position, tested only while the icon is visible.
     */
    private fun touchEvent(event: MotionEvent): Boolean {
        val top = titleConstraintLayout.top + currentY
        val left = titleConstraintLayout.left + currentX
        val right = titleConstraintLayout.right + currentX
        val bottom = titleConstraintLayout.bottom + currentY
        val y = event.y.toInt()
        val x = event.x.toInt()
        if (clearReceiver.visibility == View.VISIBLE) {
            val lo1 = IntArray(2)
            clearReceiver.getLocationOnScreen(lo1)
            val top1 = lo1[1]
            val left1 = lo1[0]
            val right1 = left1 + DensityUtils.dip2px(this, 30F)
            val bottom1 = top1 + DensityUtils.dip2px(this, 30F)
            if (y >= top1 + 1 && y < bottom1 && x > left1 && x < right1) {
                return true
            }
        }
        if (y >= top + 1 && y < bottom && x > left && x < right) {
            return true
        }
        // A miss also ends title editing when the title has focus; losing focus hides its clear
        // icon through setEtFocus.
        if (titleConstraintLayout.visibility == View.VISIBLE || etInvoiceTitle.hasFocus()) {
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
            etInvoiceTitle.clearFocus()
        }
        return false
    }

    override fun initTitle() {
        super.initTitle()
        // Repeated taps are dropped by AntiShakeUtils; otherwise the tap acts like the system
        // back.
        backView?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            onBackPressed()
        }
    }

    override fun setStatusBar(): Boolean {
        // Matches the f5f5f5 title bar color set in initView and turns on light mode for the
        // status bar.
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initData(context: Context) {
        // Only edit mode loads an existing record; a new title starts with empty fields.
        if (invoiceTitleId != 0) {
            mPresenter.getInvoiceTitle(invoiceTitleId)
        }
    }

    override fun getInvoiceTitleRequest(bean: InvoiceTitleDetailBean?, success: Boolean) {
        // Type 1 selects person and any other value selects enterprise; with a null bean that
        // means enterprise, and every setText below receives null.
        mrg.check(if (bean?.invoiceTitleType == 1) R.id.tv_person else R.id.tv_enterprise)
        etInvoiceTitle.setText(bean?.invoiceTitleContent)
        etNo.setText(bean?.taxpayerIdentificationCode)
        etEmail.setText(bean?.emilAddress)
        etPhone.setText(bean?.phone)
        etAddress.setText(bean?.registerAddress)
        etTel.setText(bean?.registerTel)
        etBank.setText(bean?.bankName)
        etBankNo.setText(bean?.bankNo)
    }

}
