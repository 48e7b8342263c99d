/*
 * Collects the new title details for reissuing an existing invoice, checks them, and sends them to
 * the presenter after the user confirms in a popup. Intent extras supply the original invoice
 * number, time and amount, plus a rule link. initView binds views and wires the listeners, and
 * initData restores a saved draft from preferences. Typing four or more characters of an
 * enterprise title asks the presenter for matching cloud titles, and queryCloudTitleRequest fills
 * a floating list placed under hr1; dispatchTouchEvent hides that list on taps elsewhere. Leaving
 * with any text entered offers to save or wipe the draft in preferences.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.CloudTitleAdapter
import com.telrilor.invoice_center.bean.CloudTitleBean
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.invoice_center.view.ConfirmChangeInVoicePopView
import com.telrilor.invoice_center.view.ITextWatcher
import com.telrilor.invoice_center.view.TextWatcherWrapper
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.RegexUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.widget.NameLengthFilter
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 发票修改
 */
class ChangeInvoiceActivity : CommonActivity2(), Invoice.InvoiceV, ITextWatcher {
    /**
     * Request code used when opening the header list and matched again in onActivityResult, so
     * both places must keep the same value.
     */
    val SELECT_HEADER = 1003
    /**
     * Link opened by mTvAttentTip2; empty when the extra is absent. The lazy delegates read the
     * intent only on first use, after the activity has received it.
     */
    private val invoiceRule by lazy {
        intent?.getStringExtra("invoiceRule") ?: ""
    }

    /**
     * Number of the invoice being replaced; shown in tvHeadNum and sent as originalSeqInvoiceNo.
     */
    private val seqInvoiceNo by lazy {
        intent?.getStringExtra("seqInvoiceNo") ?: ""
    }

    private val seqInvoiceTime by lazy {
        intent?.getStringExtra("seqInvoiceTime") ?: ""
    }

    /**
     * Defaults to "0" when the extra is missing, so the empty check in initData only finishes the
     * screen when the extra exists but is empty. The value is sent unchanged as
     * applyInvoiceAmount.
     */
    private val orderAmount by lazy {
        intent?.getStringExtra("orderAmount") ?: "0"
    }

    private lateinit var etAddress: EditText

    private lateinit var etBank: EditText

    private lateinit var etBankNo: EditText

    private lateinit var etEmail: EditText

    private lateinit var etInvoiceTitle: EditText

    private lateinit var etNo: EditText

    private lateinit var etPhone: EditText

    private lateinit var etTel: EditText

    private lateinit var tvAddressTip: TextView

    private lateinit var tvBankNoTip: TextView

    private lateinit var tvBankTip: TextView

    private lateinit var tvEnterprise: TextView

    private lateinit var tvHeadNum: TextView

    private lateinit var tvNoTip: TextView

    private lateinit var tvOpenInvoiceAmount: TextView

    private lateinit var tvOpenInvoiceTime: TextView

    private lateinit var tvPerson: TextView

    private lateinit var tvProCount: TextView

    private lateinit var tvProDetail: TextView

    private lateinit var tvTelTip: TextView

    private lateinit var tvPrice: TextView

    private lateinit var titleRecyclerView: RecyclerView

    private lateinit var mTvAttentTip2: TextView

    private lateinit var titleConstraintLayout: ConstraintLayout

    private lateinit var mRg: RadioGroup

    private lateinit var mRg2: RadioGroup

    private lateinit var mInvoiceTypeRg: RadioGroup

    private lateinit var mTvInvoiceTypeSubmit: TextView

    private lateinit var mTvInvoiceTypeAll: TextView

    private lateinit var mTvSelectHeader: TextView

    private lateinit var mTvNext: TextView

    private lateinit var clearReceiver: ImageView

    private lateinit var clearNo: ImageView

    private lateinit var clearEmail: ImageView

    private lateinit var clearPhone: ImageView

    private lateinit var clearAddress: ImageView

    private lateinit var clearTel: ImageView

    private lateinit var clearBank: ImageView

    private lateinit var clearBankNo: ImageView

    private lateinit var mCbSave: CheckBox

    private lateinit var hr1: View

    /**
     * Holds cloud title suggestions. Every path that hides the floating list also empties this
     * adapter, so showReconmendTitleDialog, which needs a non-empty list, cannot show stale
     * results again.
     */
    private val mAdapter by lazy { CloudTitleAdapter() }

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_change
    }

    /**
     * Every lateinit view must be assigned here before any listener, initData or touchEvent reads
     * it.
     */
    override fun initView(activity: Activity) {
        etAddress = findViewById(R.id.et_address)
        etBank = findViewById(R.id.et_bank)
        etBankNo = findViewById(R.id.et_bank_no)
        etEmail = findViewById(R.id.et_email)
        etInvoiceTitle = findViewById(R.id.et_invoice_title)
        etNo = findViewById(R.id.et_no)
        etPhone = findViewById(R.id.et_phone)
        etTel = findViewById(R.id.et_tel)
        tvAddressTip = findViewById(R.id.tv_address_tip)
        tvBankNoTip = findViewById(R.id.tv_bank_no_tip)
        tvBankTip = findViewById(R.id.tv_bank_tip)
        tvEnterprise = findViewById(R.id.tv_enterprise)
        tvHeadNum = findViewById(R.id.tv_head_num)
        tvNoTip = findViewById(R.id.tv_no_tip)
        tvOpenInvoiceAmount = findViewById(R.id.tv_open_invoice_amount)
        tvOpenInvoiceTime = findViewById(R.id.tv_open_invoice_time)
        tvPerson = findViewById(R.id.tv_person)
        tvProCount = findViewById(R.id.tv_pro_count)
        tvProDetail = findViewById(R.id.tv_pro_detail)
        tvTelTip = findViewById(R.id.tv_tel_tip)
        tvPrice = findViewById(R.id.tvPrice)
        titleRecyclerView = findViewById(R.id.titleRecyclerView)
        mTvAttentTip2 = findViewById(R.id.mTvAttentTip2)
        titleConstraintLayout = findViewById(R.id.titleConstraintLayout)
        mRg = findViewById(R.id.mRg)
        mInvoiceTypeRg = findViewById(R.id.mInvoiceTypeRg)
        mTvInvoiceTypeSubmit = findViewById(R.id.mTvInvoiceTypeSubmit)
        mTvInvoiceTypeAll = findViewById(R.id.mTvInvoiceTypeAll)
        mTvSelectHeader = findViewById(R.id.mTvSelectHeader)
        mTvNext = findViewById(R.id.mTvNext)
        clearReceiver = findViewById(R.id.clear_receiver)
        clearNo = findViewById(R.id.clear_no)
        clearEmail = findViewById(R.id.clear_email)
        clearPhone = findViewById(R.id.clear_phone)
        clearAddress = findViewById(R.id.clear_address)
        clearTel = findViewById(R.id.clear_tel)
        clearBank = findViewById(R.id.clear_bank)
        clearBankNo = findViewById(R.id.clear_bank_no)
        mRg2 = findViewById(R.id.mRg2)
        mCbSave = findViewById(R.id.mCbSave)
        hr1 = findViewById(R.id.hr1)

        setTitleText("填写换开发票信息")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))

        // Header values come straight from the intent; the amount shows with a currency sign in
        // one place and bare in tvPrice.
        tvOpenInvoiceAmount.text = "￥$orderAmount"
        tvOpenInvoiceTime.text = seqInvoiceTime
        tvHeadNum.text = seqInvoiceNo
        tvPrice.text = "${orderAmount}"

        titleRecyclerView.layoutManager = LinearLayoutManager(this)
        titleRecyclerView.adapter = mAdapter

        mTvAttentTip2.setOnClickListener {
            JumpUtils.toActivity(invoiceRule)
        }

        // Focus is cleared before the fields are filled. With no focus, onTxtChange sends no new
        // query for the inserted title, and the focus listener hides clearReceiver. The list is
        // then hidden and its data dropped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            etInvoiceTitle.clearFocus()
            with(mAdapter.getItem(position)) {
                etInvoiceTitle.setText(this?.enterpriseName)
                etNo.setText(this?.enterpriseCode)
                etTel.setText(this?.phone)
                etAddress.setText(this?.address)
                etBank.setText(this?.bankBranchName)
                etBankNo.setText(this?.account)

            }
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
        }


        // The tax number tip shows only for the enterprise type. Choosing the individual type
        // while the special invoice button is checked shows a toast and switches back to
        // enterprise.
        mRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == tvPerson.id) {
                if (mInvoiceTypeRg.checkedRadioButtonId == mTvInvoiceTypeSubmit.id) {
                    ToastLibUtils.show("抱歉，专票不支持本抬头类型")
                    group.check(R.id.tv_enterprise)
                }
                tvNoTip.visibility = View.GONE
            } else {
                tvNoTip.visibility = View.VISIBLE
            }
        }

        // Choosing mTvInvoiceTypeSubmit always shows a toast, re-checks mTvInvoiceTypeAll and
        // returns at once. The nested check re-enters this listener with the general id, which
        // takes the last branch and hides the address, phone and bank tips.
        mInvoiceTypeRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.mTvInvoiceTypeSubmit) {
                ToastLibUtils.show("抱歉，暂时无法开具增值税专用发票")
                group.check(R.id.mTvInvoiceTypeAll)
                return@setOnCheckedChangeListener
            } else if (checkedId == R.id.mTvInvoiceTypeSubmit) {
                mRg.check(R.id.tv_enterprise)
                tvAddressTip.visibility = View.VISIBLE
                tvTelTip.visibility = View.VISIBLE
                tvBankTip.visibility = View.VISIBLE
                tvBankNoTip.visibility = View.VISIBLE
                tvNoTip.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the tips' space in the layout, so the rows do
                // not shift.
                tvAddressTip.visibility = View.INVISIBLE
                tvTelTip.visibility = View.INVISIBLE
                tvBankTip.visibility = View.INVISIBLE
                tvBankNoTip.visibility = View.INVISIBLE
            }
        }

        // Opens the header list in selection mode. The chosen header comes back through
        // onActivityResult under SELECT_HEADER.
        mTvSelectHeader.setOnClickListener {
            JumpUtils.startActivityForResult(this, SELECT_HEADER, "lyf://invoice_header", Bundle().apply {
                putBoolean("select", true)
            })
        }


        // Checks run in a fixed order and stop at the first failure with one toast, so only one
        // problem is reported per tap. For example, a 36-character email fails the length check
        // before the regex is tried.
        mTvNext.setOnClickListener {

            if (etInvoiceTitle.text.isEmpty() || etInvoiceTitle.text.toString().length > 100) {
                ToastLibUtils.show("请输入正确的抬头")
                return@setOnClickListener
            }

            // The tax number is required only for an enterprise title, but the 20-character cap
            // below applies to both types.
            if (mRg.checkedRadioButtonId == tvEnterprise.id && etNo.text.isEmpty()) {
                ToastLibUtils.show("请输入正确的税号")
                return@setOnClickListener
            }

            if (etNo.text.toString().length > 20) {
                ToastLibUtils.show("请输入正确的税号")
                return@setOnClickListener
            }

            if (etEmail.text.isEmpty() || etEmail.text.length > 35) {
                ToastLibUtils.show("请输入正确的邮箱")
                return@setOnClickListener
            }

            if (!RegexUtils.isEmail(etEmail.text.toString())) {
                ToastLibUtils.show("请输入正确的邮箱")
                return@setOnClickListener
            }

            // The length cap of 11 runs before StringUtils.isMobileNumber, so longer input is
            // rejected without reaching the pattern check.
            if (etPhone.text.isEmpty() || etPhone.text.toString().length >11) {
                ToastLibUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }

            if (!StringUtils.isMobileNumber(etPhone.text.toString())) {
                ToastLibUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }

            // Address, telephone, account and bank have only length caps here. They become
            // required only in the special-invoice block below.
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

            if (mInvoiceTypeRg.checkedRadioButtonId == mTvInvoiceTypeSubmit.id){
                if (etAddress.text.isEmpty()) {
                    ToastLibUtils.show("请输入正确的地址")
                    return@setOnClickListener
                }

                if (etTel.text.isEmpty() ) {
                    ToastLibUtils.show("请输入正确的电话")
                    return@setOnClickListener
                }

                if (etBank.text.isEmpty() ) {
                    ToastLibUtils.show("请输入正确的开户行")
                    return@setOnClickListener
                }

                if (etBankNo.text.isEmpty() ) {
                    ToastLibUtils.show("请输入正确的账号")
                    return@setOnClickListener
                }
            }

            // The title fields go into a nested map under invoiceReapplyTitleInfo; source,
            // platform, save flag, original number and operateType sit at the top level. The codes
            // are: invoiceStyle "1" for detail and "2" otherwise, invoiceTitleType "1" for
            // individual and "2" otherwise, invoiceType "1" for general and "2" otherwise.
            var params: HashMap<String, Any> = HashMap()
            var param: HashMap<String, String> = HashMap()
            param["registerAddress"] = etAddress.text.toString()
            param["applyInvoiceAmount"] = orderAmount
            param["bankName"] = etBank.text.toString()
            param["bankNo"] = etBankNo.text.toString()
            param["emailAddress"] = etEmail.text.toString()
            param["invoiceStyle"] = if (mRg2.checkedRadioButtonId == tvProDetail.id) "1" else "2"
            param["invoiceTitleContent"] = etInvoiceTitle.text.toString()
            param["invoiceTitleType"] = if (mRg.checkedRadioButtonId == tvPerson.id) "1" else "2"
            param["invoiceType"] = if (mInvoiceTypeRg.checkedRadioButtonId == mTvInvoiceTypeAll.id) "1" else "2"
            param["registerTel"] = etTel.text.toString()
            param["phone"] = etPhone.text.toString()
            param["taxpayerIdentificationCode"] = etNo.text.toString()

            params["invoiceReapplyTitleInfo"] = param
            params["invoiceSourceCode"] = "APP"
            params["platformCode"] = "APP"
            // The save flag is "1" when the checkbox is ticked and "0" otherwise.
            params["saveTitle"] = if (mCbSave.isChecked) "1" else "0"
            params["originalSeqInvoiceNo"] = seqInvoiceNo
            params["operateType"] = "1"

            // The popup repeats the title type label, title, email and phone for confirmation.
            // params is built before the popup opens, so edits made while it is showing are not
            // sent.
            XPopup.Builder(this)
                .autoFocusEditText(false).autoOpenSoftInput(false)
                .autoDismiss(false)
                .moveUpToKeyboard(false)
                .asCustom(
                    ConfirmChangeInVoicePopView(

                        this,
                        if (mRg.checkedRadioButtonId == tvPerson.id) "个人/非企业单位" else "企业单位",
                        etInvoiceTitle.text.toString(),
                        etEmail.text.toString(),
                        etPhone.text.toString()
                    ) {
                        // The outcome arrives in orderChangeRequest.
                        mPresenter.orderInvoiceChange(params)
                    }
                )
                .show()
        }

        // Each clear icon is visible only while its field has focus, and tapping it empties that
        // field.
        setEtFocus(etInvoiceTitle, clearReceiver)
        setEtFocus(etNo, clearNo)
        setEtFocus(etEmail, clearEmail)
        setEtFocus(etPhone, clearPhone)
        setEtFocus(etAddress, clearAddress)
        setEtFocus(etTel, clearTel)
        setEtFocus(etBank, clearBank)
        setEtFocus(etBankNo, clearBankNo)

        // The watcher forwards title changes to onTxtChange. The 100-character filter matches the
        // limit checked in mTvNext.
        etInvoiceTitle.addTextChangedListener(TextWatcherWrapper(etInvoiceTitle, this))
        etInvoiceTitle.filters = arrayOf(NameLengthFilter(100, "发票抬头过长"))

    }

    /**
     * Assigning onFocusChangeListener replaces any earlier focus listener on the field. For the
     * title, the setText("") here also reaches onTxtChange through the watcher, which hides the
     * suggestions because the text is shorter than four characters.
     */
    fun setEtFocus(edit: EditText, clear: ImageView) {

        edit.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (b) {
                clear.visibility = View.VISIBLE
            } else {
                clear.visibility = View.GONE
            }
        }
        clear.setOnClickListener {
            edit.setText("")
        }
    }

    /**
     * backView may be null, so it is checked first. AntiShakeUtils drops rapid repeat taps so the
     * save dialog in onBackPressed is not opened twice.
     */
    override fun initTitle() {
        super.initTitle()
        if (backView != null) {
            backView.setOnClickListener {
                if (!AntiShakeUtils.isInvalidClick(it)) {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * The status bar uses the same color as the title bar and light-mode icons; returning true
     * tells the base class the bar has been handled.
     */
    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color.f5f5f5),
            0
        )
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        return true
    }

    /**
     * Without an amount there is nothing to reissue, so the screen closes before any field is
     * filled.
     */
    override fun initData(context: Context) {
        if (orderAmount.isEmpty()) {
            finish()
            return;
        }

        // Enterprise is checked whenever the saved type flag is set, individual otherwise; checking
        // the group also fires the mRg listener, which sets the tax tip. Filling the title while it
        // is unfocused sends no cloud query.
        mRg.check(if (PreferencesUtils.getString("INVOICE_TYPE", "") == "") tvPerson.id else tvEnterprise.id)
        mRg2.check(if (PreferencesUtils.getString("INVOICE_CONTENT", "") == "") tvProCount.id else tvProDetail.id)

        PreferencesUtils.putString(
            "INVOICE_TYPE",
            if (mRg.checkedRadioButtonId == tvPerson.id) "" else "1"
        )

        PreferencesUtils.putString(
            "INVOICE_CONTENT",
            if (mRg2.checkedRadioButtonId == tvProCount.id) "" else "1"
        )
        etInvoiceTitle.setText(PreferencesUtils.getString("INVOICE_TITLE", ""))
        etNo.setText(PreferencesUtils.getString("INVOICE_NO", ""))
        etEmail.setText(PreferencesUtils.getString("INVOICE_EMAIL", ""))
        etPhone.setText(PreferencesUtils.getString("INVOICE_PHONE", ""))
        etAddress.setText(PreferencesUtils.getString("INVOICE_ADDRESS", ""))
        etTel.setText(PreferencesUtils.getString("INVOICE_TEL", ""))
        etBank.setText(PreferencesUtils.getString("INVOICE_BANK", ""))
        etBankNo.setText(PreferencesUtils.getString("INVOICE_BANK_NO", ""))
    }


    /**
     * post delays the work until hr1 has been laid out, so getLocationOnScreen returns its final
     * position. That position is kept in currentX/currentY for touchEvent. The width is the window
     * width minus 130dp: for example, a 1080 px window at density 3 gives 1080 - 390 = 690 px. The
     * status bar height is subtracted from the screen y before placing the panel.
     */
    private fun showReconmendTitleDialog() {

        hr1.post {
            try {
                // When there are no suggestions the panel stays hidden. Any layout exception is
                // only printed.
                if (mAdapter.data.size > 0) {
                    var local = IntArray(2)
                    hr1.getLocationOnScreen(local)
                    currentX = local[0]
                    currentY = local[1]
                    val params = titleConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
                    params.width = RunningEnv.getWindowWidth(this) - DensityUtils.dip2px(this, 130F)
                    titleConstraintLayout.x = currentX.toFloat()
                    titleConstraintLayout.y = (currentY - QMUIStatusBarHelper.getStatusbarHeight(
                        baseContext
                    )).toFloat()
                    titleConstraintLayout.layoutParams = params
                    titleConstraintLayout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The trimmed query text is stored as the adapter tag before the data is replaced. The success
     * flag is not consulted, so the panel is shown whenever the returned list has items, unless
     * the title lost focus or fell below four characters before the reply came.
     */
    override fun queryCloudTitleRequest(bean: List<CloudTitleBean?>?, success: Boolean) {
        if (!etInvoiceTitle.hasFocus() || etInvoiceTitle.text.toString().length < 4) return
        mAdapter.tag = etInvoiceTitle.text.toString().trim()
        mAdapter.setNewData(bean)
        showReconmendTitleDialog()
    }

    /**
     * The presenter is obtained lazily from the base class on first use and serves both the cloud
     * title query and the change request.
     */
    internal val mPresenter by lazy { getPresenter(InvoicePImp::class.java) }

    /**
     * Screen position of hr1 from the last time the panel was shown. It stays 0 until then, so
     * touchEvent uses only the panel's own layout bounds.
     */
    private var currentX = 0
    private var currentY = 0

    /**
     * Below four characters the suggestions are hidden and cleared. From four characters up, a
     * query is sent only while the title has focus and the enterprise type is checked. For
     * example, typing "abcd" sends enterpriseName "abcd", and each further keystroke sends another
     * query. The clear icon shows only while focused and when the text has non-blank characters.
     */
    override fun onTxtChange(watcherWrapper: TextWatcherWrapper?) {
        var textStr = watcherWrapper?.tv?.text.toString()
        textStr?.let {
            if (it.length >= 4) {
                if (etInvoiceTitle.hasFocus() && mRg.checkedRadioButtonId == tvEnterprise.id) {
                    val param = HashMap<String, String>()
                    param["enterpriseName"] = it

                    mPresenter.queryCloudTitle(param)
                }
                if (etInvoiceTitle.hasFocus() && (!TextUtils.isEmpty(it)) && it.trim { ch -> ch <= ' ' }.isNotEmpty()) {
                    clearReceiver.visibility = View.VISIBLE
                } else {
                    clearReceiver.visibility = View.GONE
                }
            } else {
                titleConstraintLayout.visibility = View.GONE
                mAdapter.setNewData(null)
            }
        }
    }


    /**
     * 拦截事件获取坐标
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a press that lands on the clear icon or inside the suggestion panel, the event goes
        // to requestDispatchTouchEvent. Any other press first hides the panel in touchEvent and
        // then dispatches normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (touchEvent(ev)) {
                return super.requestDispatchTouchEvent(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Raw event coordinates are compared with the panel bounds, offset by currentX/currentY, and
     * with a 30dp square at the clear icon's screen position. The comparisons are strict, so a
     * touch exactly on an edge counts as outside. A true result means the panel is kept.
     */
    private fun touchEvent(event: MotionEvent): Boolean {
        val top = titleConstraintLayout.top + currentY
        val left = titleConstraintLayout.left + currentX
        val right = titleConstraintLayout.right + currentX
        val bottom = titleConstraintLayout.bottom + currentY
        val y = event.y.toInt()
        val x = event.x.toInt()

        if (clearReceiver.visibility == View.VISIBLE) {
            var localY = IntArray(2)
            clearReceiver.getLocationOnScreen(localY)
            val ClearTop = localY[1]
            val ClearLeft = localY[0]
            val ClearRight = ClearLeft + DensityUtils.dip2px(this, 30F)
            val ClearBottom = ClearTop + DensityUtils.dip2px(this, 30F)

            if (y > ClearTop && y < ClearBottom && x > ClearLeft && x < ClearRight) return true

        }

        if (y > top && y < bottom && x > left && x < right) return true


        // This dismissal runs only when the panel is visible or the title is focused. Clearing
        // focus also hides clearReceiver through its focus listener.
        if (titleConstraintLayout.visibility == View.VISIBLE || etInvoiceTitle.hasFocus()) {
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
            etInvoiceTitle.clearFocus()
        }
        return false
    }

    /**
     * Only success leaves the screen. On failure the form stays filled so the user can confirm
     * again.
     */
    override fun orderChangeRequest(bean: String?, success: Boolean) {
        if (success) {
            JumpUtils.toActivity("lyf://invoice_change_success")
            finish()
        }
    }

    /**
     * Copies the chosen header's fields into the form. Missing data or a missing bean passes null
     * to setText, which empties each field. The title is set while unfocused, so no cloud query
     * follows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_HEADER && resultCode == Activity.RESULT_OK) {
            var bean = data?.getParcelableExtra<InvoiceTitleListBean.ListBean>("SELECT_HEADER")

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

    /**
     * The dialog appears only when checkInput finds text in at least one field. Saving writes
     * every field and both radio flags to preferences for the next initData. Declining blanks all
     * the same keys so the next visit starts empty. Both choices close the screen.
     */
    override fun onBackPressed() {
        if (checkInput()) {
            DialogUtils.showIOSTipsDialog(
                this,
                "是否要保存已填写的内容？",
                "暂不保存",
                "保存并返回",
                object : DialogUtils.OnClickListener2 {
                    override fun clickOKBtn() {
                        PreferencesUtils.putString("INVOICE_TITLE", etInvoiceTitle.text.toString())
                        PreferencesUtils.putString(
                            "INVOICE_TYPE",
                            if (mRg.checkedRadioButtonId == tvPerson.id) "" else "1"
                        )
                        PreferencesUtils.putString(
                            "INVOICE_CONTENT",
                            if (mRg2.checkedRadioButtonId == tvProCount.id) "" else "1"
                        )
                        PreferencesUtils.putString("INVOICE_NO", etNo.text.toString())
                        PreferencesUtils.putString("INVOICE_EMAIL", etEmail.text.toString())
                        PreferencesUtils.putString("INVOICE_PHONE", etPhone.text.toString())
                        PreferencesUtils.putString("INVOICE_ADDRESS", etAddress.text.toString())
                        PreferencesUtils.putString("INVOICE_TEL", etTel.text.toString())
                        PreferencesUtils.putString("INVOICE_BANK", etBank.text.toString())
                        PreferencesUtils.putString("INVOICE_BANK_NO", etBankNo.text.toString())
                        finish()
                    }

                    override fun clickCancelBtn() {
                        PreferencesUtils.putString("INVOICE_TITLE", "")
                        PreferencesUtils.putString("INVOICE_TYPE", "")
                        PreferencesUtils.putString("INVOICE_CONTENT", "")
                        PreferencesUtils.putString("INVOICE_NO", "")
                        PreferencesUtils.putString("INVOICE_EMAIL", "")
                        PreferencesUtils.putString("INVOICE_PHONE", "")
                        PreferencesUtils.putString("INVOICE_ADDRESS", "")
                        PreferencesUtils.putString("INVOICE_TEL", "")
                        PreferencesUtils.putString("INVOICE_BANK", "")
                        PreferencesUtils.putString("INVOICE_BANK_NO", "")
                        finish()
                    }
                })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the eight text fields count as input; radio choices and the save checkbox do not.
     */
    private fun checkInput(): Boolean {
        return etInvoiceTitle.text.isNotEmpty() || etNo.text.isNotEmpty() || etEmail.text.isNotEmpty() || etPhone.text.isNotEmpty() || etAddress.text.isNotEmpty() || etTel.text.isNotEmpty() || etBank.text.isNotEmpty() || etBankNo.text.isNotEmpty()
    }
}
