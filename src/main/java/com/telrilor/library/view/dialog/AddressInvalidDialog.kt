/*
 * Shows a modal dialog that lists address fields, each marked with a right or wrong icon and, for
 * invalid fields, its message in parentheses. The constructor takes the field list. onCreate wires
 * the two buttons and then renders the rows. The listener can be set any time before a tap, since
 * it is read only on click. Both buttons notify the listener first and then dismiss.
 */
package com.telrilor.library.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.telrilor.library.R

class AddressInvalidDialog(
    context: Context,
    private val fields: List<AddressFieldItem>?
) : Dialog(context, R.style.CustomDialog) {

    /**
     * One row of the list: valid picks the icon, and message is shown only when valid is false.
     */
    data class AddressFieldItem(
        val field: String,
        val name: String,
        val valid: Boolean,
        val message: String?
    )

    interface OnDialogActionListener {
        fun onCancel()
        fun onConfirm()
    }

    private var onDialogActionListener: OnDialogActionListener? = null

    fun setOnDialogActionListener(listener: OnDialogActionListener?) {
        onDialogActionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_address_invalid)
        // Tapping outside does not close the dialog, so the buttons are the usual way out.
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.btn_address_dialog_cancel).setOnClickListener {
            onDialogActionListener?.onCancel()
            dismiss()
        }

        findViewById<View>(R.id.btn_address_dialog_confirm).setOnClickListener {
            onDialogActionListener?.onConfirm()
            dismiss()
        }

        renderFields()
    }

    private fun renderFields() {
        val container = findViewById<LinearLayout>(R.id.ll_address_dialog_fields) ?: return
        // Clearing first keeps rows from doubling if rendering runs again on the same container.
        container.removeAllViews()

        val fieldList = fields
        // A null or empty list leaves the container empty, so only the buttons show.
        if (fieldList.isNullOrEmpty()) return

        val inflater = LayoutInflater.from(context)
        for (item in fieldList) {
            val itemView = inflater.inflate(R.layout.dialog_address_invalid_item, container, false)

            val iconView = itemView.findViewById<View>(R.id.iv_field_icon)
            iconView.setBackgroundResource(
                if (item.valid) R.drawable.ic_address_check_right
                else R.drawable.ic_address_check_wrong
            )

            val nameView = itemView.findViewById<TextView>(R.id.tv_field_name)
            nameView.text = item.name

            val messageView = itemView.findViewById<TextView>(R.id.tv_field_message)
            // Example: valid false with message "too short" shows "(too short)". A valid field or
            // an empty message sets the view to GONE, so it takes no space.
            if (!item.valid && !TextUtils.isEmpty(item.message)) {
                messageView.text = "(${item.message})"
                messageView.visibility = View.VISIBLE
            } else {
                messageView.visibility = View.GONE
            }

            container.addView(itemView)
        }
    }
}
