/*
 * Shows a warning dialog with a "no reminder today" checkbox and cancel and confirm buttons, and
 * reports the choice to a listener. showSafe creates and shows it only when the manager can take a
 * transaction and no copy is already added. The listener is set directly by showSafe, or looked up
 * in onAttach from the parent fragment and then the host context. It is cleared in onDestroy.
 */
package com.telrilor.library.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telrilor.library.R

class TransferWarningDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "TransferWarningDialogFragment"

        @JvmStatic
        fun showSafe(manager: FragmentManager, listener: OnDialogActionListener?) {
            // Showing commits a fragment transaction, which throws after state is saved, so the
            // call is quietly dropped instead.
            if (manager.isDestroyed || manager.isStateSaved) return
            val existing = manager.findFragmentByTag(TAG)
            // The shared tag prevents a second copy while one is attached.
            if (existing != null && existing.isAdded) return
            
            val fragment = TransferWarningDialogFragment()
            fragment.listener = listener
            fragment.showNow(manager, TAG)
        }
    }

    interface OnDialogActionListener {
        fun onCancel()
        fun onConfirm(isChecked: Boolean)
    }

    private var listener: OnDialogActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only fills a missing listener, for example after recreation drops the field, and the
        // parent fragment takes precedence over the activity.
        if (listener == null) {
            listener = parentFragment as? OnDialogActionListener
                ?: context as? OnDialogActionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press can close the dialog, which dismisses it without calling either listener
        // method; outside taps are blocked in onStart.
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_transfer_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cbNoRemindToday = view.findViewById<CheckBox>(R.id.cb_no_remind_today)
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)

        btnCancel.setOnClickListener {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }
        btnConfirm.setOnClickListener {
            listener?.onConfirm(cbNoRemindToday.isChecked)
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.window?.apply {
                // Width is 90% of the screen: for example, 1080 px gives 972.
                setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }
}
