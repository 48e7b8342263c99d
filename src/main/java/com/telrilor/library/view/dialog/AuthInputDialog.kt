/*
 * Collects a name and an ID number in a bottom-anchored dialog and passes them to a listener after
 * basic checks. Both constructors inflate the layout and wire the buttons through init. The
 * Builder only stores the listener, then builds and shows in one call. Cancel notifies the
 * listener and dismisses, while submit runs handleSubmit, which reports valid input but leaves
 * closing to the listener through the Dialog it receives. Back press and outside taps are both
 * disabled, so the buttons are the only way out.
 */
package com.telrilor.library.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.telrilor.library.R
import com.telrilor.library.utils.ToastLibUtils

/**
 * 实名认证输入弹框
 */
class AuthInputDialog : Dialog {

    private lateinit var etName: EditText
    private lateinit var etIdNumber: EditText
    private lateinit var btnCancel: View
    private lateinit var btnSubmit: View
    /**
     * Public and read on each click, so it may be replaced after construction.
     */
    var onSubmitListener: OnSubmitListener? = null
    private var dialog: CommonDialog? = null

    interface OnSubmitListener {
        fun onSubmit(dialog: Dialog, name: String, idNumber: String)
        fun onCancel()
    }

    class Builder(private val context: Context) {
        private var listener: OnSubmitListener? = null
        fun setOnSubmitListener(listener: OnSubmitListener?) = apply { this.listener = listener }
        private fun build() = AuthInputDialog(context).apply {
            onSubmitListener = this@Builder.listener
        }

        /**
         * build is private, so show is the only way to get a dialog from the Builder, and the
         * dialog is always already showing when returned.
         */
        fun show(): AuthInputDialog = build().apply {
            show()
        }
    }

    constructor(context: Context) : super(context, R.style.Theme_Light_NoTitle_Dialog) {
        init(context)
    }

    constructor(context: Context, listener: OnSubmitListener?) : super(context, R.style.Theme_Light_NoTitle_Dialog) {
        onSubmitListener = listener
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_auth_input, null, false)
        etName = view.findViewById(R.id.etName)
        etIdNumber = view.findViewById(R.id.etIdNumber)
        btnCancel = view.findViewById(R.id.tvCancel)
        btnSubmit = view.findViewById(R.id.tvSubmit)

        btnCancel.setOnClickListener {
            onSubmitListener?.onCancel()
            dismiss()
        }

        btnSubmit.setOnClickListener {
            handleSubmit()
        }

        setContentView(view)

        // Full width and content height, pinned to the bottom, with a light 0.3 dim behind it.
        window?.apply {
            setWindowAnimations(R.style.Animation_Bottom_Rising)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.3f
            attributes = params
        }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun handleSubmit() {
        // Both values are trimmed, so spaces alone count as empty and padded input is passed on
        // without its outer spaces.
        val name = etName.text.toString().trim()
        val idNumber = etIdNumber.text.toString().trim()

        // 非空判断
        if (TextUtils.isEmpty(name)) {
            ToastLibUtils.show("请检查姓名或身份证件号是否输入正确")
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastLibUtils.show("请检查姓名或身份证件号是否输入正确")
            return
        }

        //身份证号长度校验(18位)
        if (idNumber.length != 18) {
            ToastLibUtils.show("请检查姓名或身份证件号是否输入正确")
            return;
        }

        // The dialog is not dismissed here; the listener gets this instance and must close it when
        // done.
        onSubmitListener?.onSubmit(this, name, idNumber)
    }

    private fun showDialog() {
        if (dialog?.isShowing == true) return
        dialog = CommonDialog(getContext())
            .setTitle("温馨提示")
            .setMessage("请检查姓名或身份证件号是否输入正确")
            .setPositive("我知道了")
            .setNegtive("返回")
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog?.dismiss()
                }

                override fun onNegativeClick() {
                    dialog?.dismiss()
                }
            })
        dialog?.show()
    }
}
