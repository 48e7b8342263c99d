/*
 * Shows a bottom sheet with an invoice's type, title, receiver email and phone for the user to
 * confirm, and runs a caller-supplied callback when the submit button is tapped. The constructor
 * stores each value twice: once in a public property and once in a private m-prefixed copy.
 * onCreate fills the text views from a mix of the two, so the sheet reads whatever values they
 * hold when it is created.
 */
package com.telrilor.invoice_center.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telrilor.invoice_center.R
import com.lxj.xpopup.core.BottomPopupView

class ConfirmChangeInVoicePopView : BottomPopupView {
    var invoiceType: String

    var invoiceTitle: String

    var emailAddress: String

    var phone: String

    private var mInvoiceType: String
    private var mInvoiceTitle: String
    private var mEmailAddress: String
    private var mPhone: String
    private var commitListener: () -> Unit

    constructor(
        context: Context,
        invoiceType: String,
        invoiceTitle: String,
        emailAddress: String,
        phone: String,
        commitListener: () -> Unit
    ) : super(context) {
        this.invoiceType = invoiceType
        this.invoiceTitle = invoiceTitle
        this.emailAddress = emailAddress
        this.phone = phone
        this.commitListener = commitListener
        mInvoiceType = invoiceType
        mInvoiceTitle = invoiceTitle
        mEmailAddress = emailAddress
        mPhone = phone
    }

    override fun getImplLayoutId(): Int {
        return R.layout.confirm_change_invoice_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        // The callback runs before dismiss(), so it executes while the sheet is still attached;
        // the sheet closes after every tap.
        findViewById<View>(R.id.submitButton).setOnClickListener {
            commitListener.invoke()
            dismiss()
        }


        // Type and phone come from the private copies, while title and email come from the public
        // properties. Changing invoiceTitle or emailAddress before the sheet is created changes
        // what is shown; changing invoiceType or phone does not.
        findViewById<TextView>(R.id.invoiceType).text = mInvoiceType
        findViewById<TextView>(R.id.invoiceTitle).text = invoiceTitle
        findViewById<TextView>(R.id.receiverEmail).text = emailAddress
        findViewById<TextView>(R.id.phoneNumber).text = mPhone
    }
}
