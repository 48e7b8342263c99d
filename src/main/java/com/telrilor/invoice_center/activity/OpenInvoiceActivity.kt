/*
 * Runs the invoice-application form. It reads the order list and amount from the launching intent,
 * restores a saved draft from preferences, and checks the title, tax number, contact and bank
 * fields before sending one nested map to the presenter's orderCreate. While the enterprise title
 * type is selected, typing four or more characters into the title field asks the presenter for
 * matching cloud titles. queryCloudTitleRequest fills the adapter and places a floating list under
 * the hr1 divider, and dispatchTouchEvent hides that list on presses outside it. Leaving with any
 * field filled offers to save a draft under the same preference keys that initData reads.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.CloudTitleAdapter
import com.telrilor.invoice_center.bean.CloudTitleBean
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.invoice_center.view.ITextWatcher
import com.telrilor.invoice_center.view.TextWatcherWrapper
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GsonUtils
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.RegexUtils
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.widget.NameLengthFilter
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import java.util.HashMap

/**
 * 开票页
 */
class OpenInvoiceActivity : CommonActivity2(), Invoice.InvoiceV, ITextWatcher {
    /**
     * Request code passed to the header-selection route. onActivityResult only reads a result that
     * carries this same code.
     */
    val SELECT_HEADER = 1003
    private val etInvoiceTitle by lazy { findViewById<EditText>(R.id.et_invoice_title) }
    private val etNo by lazy { findViewById<EditText>(R.id.et_no) }
    private val etEmail by lazy { findViewById<EditText>(R.id.et_email) }
    private val etPhone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val etAddress by lazy { findViewById<EditText>(R.id.et_address) }
    private val etTel by lazy { findViewById<EditText>(R.id.et_tel) }
    private val etBank by lazy { findViewById<EditText>(R.id.et_bank) }
    private val etBankNo by lazy { findViewById<EditText>(R.id.et_bank_no) }
    private val tvNoTip by lazy { findViewById<TextView>(R.id.tv_no_tip) }
    private val tvAddressTip by lazy { findViewById<TextView>(R.id.tv_address_tip) }
    private val tvTelTip by lazy { findViewById<TextView>(R.id.tv_tel_tip) }
    private val tvBankTip by lazy { findViewById<TextView>(R.id.tv_bank_tip) }
    private val tvBankNoTip by lazy { findViewById<TextView>(R.id.tv_bank_no_tip) }
    private val tvPerson by lazy { findViewById<TextView>(R.id.tv_person) }
    private val tvEnterprise by lazy { findViewById<TextView>(R.id.tv_enterprise) }
    private val tvProCount by lazy { findViewById<TextView>(R.id.tv_pro_count) }
    private val tvProDetail by lazy { findViewById<TextView>(R.id.tv_pro_detail) }
    private val titleConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.titleConstraintLayout) }
    private val titleRecyclerView by lazy { findViewById<RecyclerView>(R.id.titleRecyclerView) }
    private val mRg by lazy { findViewById<RadioGroup>(R.id.mRg) }
    private val mRg2 by lazy { findViewById<RadioGroup>(R.id.mRg2) }
    private val mInvoiceTypeRg by lazy { findViewById<RadioGroup>(R.id.mInvoiceTypeRg) }
    private val mTvAttentTip2 by lazy { findViewById<TextView>(R.id.mTvAttentTip2) }
    private val tvPrice by lazy { findViewById<AmountTextView>(R.id.tvPrice) }
    private val mTvSelectHeader by lazy { findViewById<TextView>(R.id.mTvSelectHeader) }
    private val mTvNext by lazy { findViewById<TextView>(R.id.mTvNext) }
    private val mTvInvoiceTypeSubmit by lazy { findViewById<RadioButton>(R.id.mTvInvoiceTypeSubmit) }//专票
    private val mTvInvoiceTypeAll by lazy { findViewById<RadioButton>(R.id.mTvInvoiceTypeAll) }//普票
    private val mCbSave by lazy { findViewById<CheckBox>(R.id.mCbSave) }
    private val clear_receiver by lazy { findViewById<ImageView>(R.id.clear_receiver) }//发票抬头清空图标
    private val clear_no by lazy { findViewById<ImageView>(R.id.clear_no) }
    private val clear_email by lazy { findViewById<ImageView>(R.id.clear_email) }
    private val clear_phone by lazy { findViewById<ImageView>(R.id.clear_phone) }
    private val clear_address by lazy { findViewById<ImageView>(R.id.clear_address) }
    private val clear_tel by lazy { findViewById<ImageView>(R.id.clear_tel) }
    private val clear_bank by lazy { findViewById<ImageView>(R.id.clear_bank) }
    private val clear_bank_no by lazy { findViewById<ImageView>(R.id.clear_bank_no) }
    private val hr1 by lazy { findViewById<View>(R.id.hr1) }
    /**
     * initData closes the page if orders or orderAmount is missing or empty, so the submit handler
     * can rely on both. orders is JSON that is parsed into a list of string maps only on submit.
     */
    private val orders by lazy { intent?.getStringExtra("orders") ?: "" }//orders
    private val invoiceTitleDialogTip by lazy { intent?.getStringExtra("invoiceTitleDialogTip") ?: "" }
    private val orderAmount by lazy { intent?.getStringExtra("orderAmount") ?: "" }
    private val invoiceRule by lazy { intent?.getStringExtra("invoiceRule") ?: "" }
    /**
     * Only "0" and an empty or missing value block the special invoice choice. Any other value
     * lets it through.
     */
    private val invoiceVatState by lazy { intent?.getStringExtra("invoiceVatState") ?: "" }
    /**
     * Starts with no data. queryCloudTitleRequest fills it, and every path that hides the floating
     * list resets it to null.
     */
    private val mAdapter by lazy { CloudTitleAdapter(null) }
    /**
     * Presenter that receives queryCloudTitle and orderCreate. Its answers come back through
     * queryCloudTitleRequest and orderCreateRequest.
     */
    private val mPresenter by lazy { getPresenter(InvoicePImp::class.java) }


    override fun bindLayout(): Int = R.layout.activity_invoice_open

    override fun initView(activity: Activity?) {
        setTitleText("填写发票信息")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        // Shown on every initView with the tip text from the intent. Both buttons only dismiss it,
        // and touching outside also cancels it.
        var dialog = CommonDialog(this)
        dialog.setTitle("开票提示")
        dialog.setMessage(invoiceTitleDialogTip)
        dialog.setPositive("知道了").setSingle(true).setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onNegativeClick() {
                dialog.dismiss()
            }

            override fun onPositiveClick() {
                dialog.dismiss()
            }
        }).setCanceledOnTouch(true).show()
        titleRecyclerView?.layoutManager = LinearLayoutManager(this)
        titleRecyclerView?.adapter = mAdapter
        mTvAttentTip2.setOnClickListener {
            JumpUtils.toActivity(invoiceRule)
        }
        // Copies the picked cloud title into the form, then hides and empties the list. Focus is
        // cleared before setText, so the text change it causes does not send another query,
        // because onTxtChange queries only while the field has focus.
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
        // orderAmount is shown as passed in the intent and is sent unchanged as applyInvoiceAmount
        // on submit.
        tvPrice.setText(orderAmount.toString())
        //类型
        mRg.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == tvPerson.id) {//个人
                // A personal title cannot go with a special invoice. Choosing it while the special
                // type is checked shows a toast and re-checks enterprise, which calls this
                // listener again on the enterprise branch.
                if (mInvoiceTypeRg.checkedRadioButtonId == mTvInvoiceTypeSubmit.id) {//专票
                    ToastLibUtils.show("抱歉，专票不支持本抬头类型")
                    radioGroup.check(R.id.tv_enterprise)
                    return@setOnCheckedChangeListener
                }
                tvNoTip.visibility = View.GONE
            } else {//企业
                tvNoTip.visibility = View.VISIBLE
            }
        }
        //类型
        mInvoiceTypeRg.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.mTvInvoiceTypeSubmit) {//专票
                // A special invoice is allowed only when invoiceVatState is neither "0" nor empty.
                // Otherwise the group goes back to the ordinary type, which calls this listener
                // again with the ordinary id and hides the extra tips. The return skips the
                // special branch below.
                if (invoiceVatState == "0" || invoiceVatState == "") {
                    ToastLibUtils.show("抱歉，暂时无法开具增值税专用发票")
                    radioGroup.check(R.id.mTvInvoiceTypeAll)
                    return@setOnCheckedChangeListener
                }
            }
            if (i == R.id.mTvInvoiceTypeSubmit) {//专票
                // A special invoice needs an enterprise title, so the title type is forced to
                // enterprise and the address, phone, bank and account tips are shown. The ordinary
                // branch hides them with INVISIBLE, which keeps their space in the layout.
                mRg.check(R.id.tv_enterprise)
                tvAddressTip.visibility = View.VISIBLE
                tvTelTip.visibility = View.VISIBLE
                tvBankTip.visibility = View.VISIBLE
                tvBankNoTip.visibility = View.VISIBLE
                tvNoTip.visibility = View.VISIBLE
            } else {
                tvAddressTip.visibility = View.INVISIBLE
                tvTelTip.visibility = View.INVISIBLE
                tvBankTip.visibility = View.INVISIBLE
                tvBankNoTip.visibility = View.INVISIBLE
            }
        }
        mTvSelectHeader.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("select", true)
            // The chosen header comes back through onActivityResult under SELECT_HEADER. The
            // select flag travels in the bundle.
            JumpUtils.startActivityForResult(this, SELECT_HEADER, "lyf://invoice_header", bundle)
        }

        mTvNext.setOnClickListener {

            // Checks run in a fixed order and stop at the first failure with one toast, so each
            // tap shows at most one message. The title must have 1 to 100 characters.
            if (etInvoiceTitle.text.isNullOrEmpty()
                    || etInvoiceTitle.text.toString().length > 100) {
                ToastLibUtils.show("请输入正确的抬头")
                return@setOnClickListener
            }

            // The tax number is required only for the enterprise title type, but its 20-character
            // limit applies to every type.
            if (mRg.checkedRadioButtonId == tvEnterprise.id) {//企业
                if (etNo.text.isNullOrEmpty()) {
                    ToastLibUtils.show("请输入正确的税号")
                    return@setOnClickListener
                }
            }
            if (etNo.text.toString().length > 20) {
                ToastLibUtils.show("请输入正确的税号")
                return@setOnClickListener
            }

            // The email must be non-empty, at most 35 characters long and accepted by
            // RegexUtils.isEmail.
            if (etEmail.text.isNullOrEmpty()
                    || etEmail.text.length > 35
                    || !RegexUtils.isEmail(etEmail.text.toString())) {
                ToastLibUtils.show("请输入正确的邮箱")
                return@setOnClickListener
            }
            // The mobile number must be non-empty, at most 11 characters long and accepted by
            // StringUtils.isMobileNumber.
            if (etPhone.text.isNullOrEmpty()
                    || etPhone.text.toString().length > 11
                    || !StringUtils.isMobileNumber(etPhone.text.toString())) {
                ToastLibUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            // The length limits on the address, landline, account and bank apply to both invoice
            // types. For special invoices these four fields must also be non-empty, which is
            // checked after the limits.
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
            if (mInvoiceTypeRg.checkedRadioButtonId == R.id.mTvInvoiceTypeSubmit) {//专票
                if (etAddress.text.isNullOrEmpty()) {
                    ToastLibUtils.show("请输入正确的地址")
                    return@setOnClickListener
                }

                if (etTel.text.isNullOrEmpty()) {
                    ToastLibUtils.show("请输入正确的电话")
                    return@setOnClickListener
                }

                if (etBank.text.isNullOrEmpty()) {
                    ToastLibUtils.show("请输入正确的开户行")
                    return@setOnClickListener
                }

                if (etBankNo.text.isNullOrEmpty()) {
                    ToastLibUtils.show("请输入正确的账号")
                    return@setOnClickListener
                }


            }
            // orders is parsed with a Gson TypeToken into a list of string maps and sent as
            // invoiceApplyOrderDTO. initData has already made sure it is non-empty, but its JSON
            // shape is not checked here.
            val list = GsonUtils.fromJson<List<HashMap<String, String>>>(orders, object : TypeToken<List<HashMap<String,String>>>(){}.type)
            val invoiceBaseInfoDTO = HashMap<String, String>()
            invoiceBaseInfoDTO["address"] = etAddress.text.toString()
            invoiceBaseInfoDTO["applyInvoiceAmount"] = orderAmount
            invoiceBaseInfoDTO["bankName"] = etBank.text.toString()
            invoiceBaseInfoDTO["bankNo"] = etBankNo.text.toString()
            invoiceBaseInfoDTO["emilAddress"] = etEmail.text.toString()
            // Each code depends only on which radio id is checked. For example, when the ordinary
            // type is checked invoiceType is "1", and any other state, including nothing checked,
            // gives "2".
            invoiceBaseInfoDTO["invoiceStyle"] = if (mRg2.checkedRadioButtonId == tvProDetail.id) "1" else "2"//发票内容:1商品明细，2商品类别明细
            invoiceBaseInfoDTO["invoiceTitle"] = etInvoiceTitle.text.toString()
            invoiceBaseInfoDTO["invoiceTitleType"] = if (mRg.checkedRadioButtonId == tvPerson.id) "1" else "2"//抬头类型：个人1,企业2
            invoiceBaseInfoDTO["invoiceType"] = if (mInvoiceTypeRg.checkedRadioButtonId == mTvInvoiceTypeAll.id) "1" else "2"//发票类型：1普票，2专票
            // The text of etPhone is sent under "tel" and the text of etTel under "phone".
            // onActivityResult fills etPhone from phone and etTel from registerTel.
            invoiceBaseInfoDTO["tel"] = etPhone.text.toString()
            invoiceBaseInfoDTO["phone"] = etTel.text.toString()
            invoiceBaseInfoDTO["taxpayerIdentificationCode"] = etNo.text.toString()
            // Top-level request body: the base info, the parsed orders, fixed source and platform
            // codes, and saveTitle, which is "1" when the save box is checked. The answer arrives
            // in orderCreateRequest.
            val map = HashMap<String, Any>()
            map["invoiceBaseInfoDTO"] = invoiceBaseInfoDTO
            map["invoiceApplyOrderDTO"] = list
            map["invoiceSourceCode"] = "APP"
            map["platformCode"] = "APP"
            map["saveTitle"] =  if (mCbSave.isChecked) "1" else "0"
            mPresenter.orderCreate(map)

        }
        // Each field gets a clear icon that shows only while the field has focus. onTxtChange also
        // switches the title field's icon.
        setEtFocus(etInvoiceTitle, clear_receiver)
        setEtFocus(etNo, clear_no)
        setEtFocus(etEmail, clear_email)
        setEtFocus(etPhone, clear_phone)
        setEtFocus(etAddress, clear_address)
        setEtFocus(etTel, clear_tel)
        setEtFocus(etBank, clear_bank)
        setEtFocus(etBankNo, clear_bank_no)
        etInvoiceTitle.addTextChangedListener(TextWatcherWrapper(etInvoiceTitle, this))
        //发票抬头
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = NameLengthFilter(100, "发票抬头过长")
        etInvoiceTitle.filters = filters
    }

    /**
     * Links a field to its clear icon: gaining focus shows the icon, losing focus hides it, and
     * tapping the icon empties the field. Any earlier focus listener on the field is replaced.
     */
    fun setEtFocus(edit: EditText, clear: ImageView) {
        edit.setOnFocusChangeListener { view, b ->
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

    override fun initTitle() {
        super.initTitle()
        // The back arrow goes through AntiShakeUtils so that rapid repeated taps are ignored. It
        // then goes through onBackPressed, so the save-draft prompt also applies to it.
        backView?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            onBackPressed()
        }
    }

    /**
     * Gives the status bar the page's f5f5f5 background with light-mode icons. Returning true
     * reports that the status bar has been handled here.
     */
    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initData(context: Context?) {
        // Without orders or an amount there is nothing to submit, so the page closes before any
        // draft is restored.
        if (orders.isEmpty()) {
            finish()
            return
        }
        if (orderAmount.isEmpty()) {
            finish()
            return
        }
        // mRg is set from INVOICE_TYPE: an empty saved flag checks personal and any other value
        // checks enterprise. mRg2 is set from INVOICE_CONTENT. Both flags are then written back
        // from the groups' restored checked state.
        mRg.check(if (PreferencesUtils.getString("INVOICE_TYPE", "") == "") R.id.tv_person else R.id.tv_enterprise)
        mRg2.check(if (PreferencesUtils.getString("INVOICE_CONTENT", "") == "") R.id.tv_pro_count else R.id.tv_pro_detail)
        PreferencesUtils.putString("INVOICE_TYPE", if (mRg.checkedRadioButtonId == tvPerson.id) "" else "1")
        PreferencesUtils.putString("INVOICE_CONTENT", if (mRg2.checkedRadioButtonId == tvProCount.id) "" else "1")
        // Restores the draft text saved by onBackPressed. With no draft, each field gets an empty
        // string.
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
     * Screen position of hr1, recorded when the floating list is shown. touchEvent offsets the
     * list's hit area by these values, which stay 0 until a list has been shown.
     */
    private var currentX: Int = 0
    private var currentY: Int = 0
    /**
     * Runs inside hr1.post so its screen position is read after the divider has been laid out. The
     * list is shown only when the adapter has data. It is sized to the window width minus 130dp
     * and placed at hr1's x, with y reduced by the status bar height. Any exception is printed and
     * leaves the list as it was.
     */
    private fun showReconmendTitleDialog() {
        hr1.post {
            try {
                if (mAdapter.getData().size > 0) {
                    val location = IntArray(2)
                    hr1.getLocationOnScreen(location)
                    currentX = location[0]
                    currentY = location[1]
                    val layoutParams = titleConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = RunningEnv.getWindowWidth(this) - DensityUtils.dip2px(this, 130f);
                    titleConstraintLayout.x = currentX.toFloat()
                    titleConstraintLayout.y = (currentY - QMUIStatusBarHelper.getStatusbarHeight(baseContext)).toFloat()
                    titleConstraintLayout.layoutParams = layoutParams
                    titleConstraintLayout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * success is not checked, so a null or empty list simply leads to no list being shown. The
     * trimmed current title goes to setTag before the data is set. A reply that comes after the
     * title lost focus or fell below four characters is dropped.
     */
    override fun queryCloudTitleRequest(bean: List<CloudTitleBean?>?, success: Boolean) {
        if (!etInvoiceTitle.hasFocus() || etInvoiceTitle.text.toString().length < 4) return
        mAdapter.tag = etInvoiceTitle.text.toString().trim()
        mAdapter.setNewData(bean)
        showReconmendTitleDialog()
    }

    /**
     * Called by the title field's TextWatcherWrapper. Below 4 characters the list is hidden and
     * emptied. At 4 or more, each change sends a query while the field has focus and enterprise is
     * selected, so typing a fifth character sends a second query. The clear icon then shows only
     * if the text has a non-blank character.
     */
    override fun onTxtChange(watcherWrapper: TextWatcherWrapper?) {
        val string = watcherWrapper?.tv?.text.toString()
        if (string.length >= 4) {
            //查云抬头
            if (etInvoiceTitle.hasFocus() && mRg.checkedRadioButtonId == tvEnterprise.id) {
                val map = HashMap<String, String>()
                map["enterpriseName"] = string
                mPresenter.queryCloudTitle(map)
            }
            if (etInvoiceTitle.hasFocus()) {
                if (!TextUtils.isEmpty(string) && string.trim { it <= ' ' }.isNotEmpty()) {
                    clear_receiver.visibility = View.VISIBLE
                } else {
                    clear_receiver.visibility = View.GONE
                }
            } else {
                clear_receiver.visibility = View.GONE
            }
        } else {
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
        }
    }

    /**
     * A press (ACTION_DOWN) that touchEvent places inside the list or the title's clear icon is
     * handed to the base class's requestDispatchTouchEvent. Every other event takes the normal
     * dispatch path, after touchEvent has hidden the list for presses outside it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchEvent(ev)) {
                return super.requestDispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true for a press inside the clear icon's 30dp square. For example, with the icon at
     * (600, 400) and 30dp equal to 90px, y from 401 to 489 and x from 601 to 689 count. It also
     * returns true inside the list's area, which is built from its layout bounds offset by
     * currentX and currentY. Any other press hides and empties the list and clears focus from the
     * title field.
     */
    private fun touchEvent(event: MotionEvent): Boolean {
        val top = titleConstraintLayout.top + currentY
        val left = titleConstraintLayout.left + currentX
        val right = titleConstraintLayout.right + currentX
        val botton = titleConstraintLayout.bottom + currentY
        val eventY = event.y.toInt()
        val eventX = event.x.toInt()
        if (clear_receiver.visibility == View.VISIBLE) {
            val location = IntArray(2)
            clear_receiver.getLocationOnScreen(location)
            val y = location[1]
            val x = location[0]
            val endX = x + DensityUtils.dip2px(this, 30f)
            val endY = y + DensityUtils.dip2px(this, 30f)
            if (eventY >= y + 1 && eventY < endY && eventX > x && eventX < endX) return true
        }
        if (eventY >= top + 1 && eventY < botton && eventX > left && eventX < right) return true
        if (titleConstraintLayout.visibility == View.VISIBLE || etInvoiceTitle.hasFocus()) {
            titleConstraintLayout.visibility = View.GONE
            mAdapter.setNewData(null)
            etInvoiceTitle.clearFocus()
        }
        return false
    }

    /**
     * Only a successful create opens the success route and closes the page. On failure the form
     * stays open, and the draft preferences are not touched.
     */
    override fun orderCreateRequest(result: String?, success: Boolean) {
        if (success) {
            JumpUtils.toActivity("lyf://invoicesuccess")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fills the form from the parcelable picked on the header screen. If the extra is missing,
        // the safe calls pass null to every setText.
        if (requestCode == SELECT_HEADER && resultCode == Activity.RESULT_OK) {
            var t: InvoiceTitleListBean.ListBean? = data?.getParcelableExtra("SELECT_HEADER")
            etInvoiceTitle.setText(t?.invoiceTitleContent)
            etNo.setText(t?.taxpayerIdentificationCode)
            etEmail.setText(t?.emilAddress)
            etPhone.setText(t?.phone)
            etAddress.setText(t?.registerAddress)
            etTel.setText(t?.registerTel)
            etBank.setText(t?.bankName)
            etBankNo.setText(t?.bankNo)
        }
    }

    /**
     * When any field has text, the user is asked whether to save. Saving stores every field and
     * the two radio flags under the keys initData reads, and discarding writes empty strings to
     * all of those keys; both choices then finish the page. When all fields are empty, the default
     * back behaviour runs and the preferences stay as they were.
     */
    override fun onBackPressed() {
        if (checkInput()) {
            DialogUtils.showIOSTipsDialog(this, "是否要保存已填写的内容？", "暂不保存", "保存并返回", object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    PreferencesUtils.putString("INVOICE_TITLE", etInvoiceTitle.text.toString())
                    PreferencesUtils.putString("INVOICE_TYPE", if (mRg.checkedRadioButtonId == tvPerson.id) "" else "1")
                    PreferencesUtils.putString("INVOICE_CONTENT", if (mRg2.checkedRadioButtonId == tvProCount.id) "" else "1")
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
     * True when at least one of the eight text fields has text. The radio selections and the save
     * box are not considered.
     */
    private fun checkInput(): Boolean {
        return !etInvoiceTitle.text.isNullOrEmpty() ||
                !etNo.text.isNullOrEmpty() ||
                !etEmail.text.isNullOrEmpty() ||
                !etPhone.text.isNullOrEmpty() ||
                !etAddress.text.isNullOrEmpty() ||
                !etTel.text.isNullOrEmpty() ||
                !etBank.text.isNullOrEmpty() ||
                !etBankNo.text.isNullOrEmpty()
    }

}
