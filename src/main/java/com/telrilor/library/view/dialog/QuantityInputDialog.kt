/*
 * Shows a centered dialog fragment where the user edits a whole number, starting from the value
 * given to newInstance. The number travels in the fragment arguments. It is read in onCreate,
 * written into the field in onViewCreated, and read back in onDone. Confirm, the keyboard send
 * action and cancel all end with dismissAllowingStateLoss, and only confirm and send may call the
 * callback. The callback is a plain field set through setCallBack and is not kept in arguments.
 */
package com.telrilor.library.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.telrilor.library.R

/**
 * 数量输入弹窗
 */
class QuantityInputDialog: DialogFragment(), View.OnClickListener {
    private lateinit var mEditText: EditText
    /**
     * Stays 0 when no arguments were set, so the field then shows "0".
     */
    private var number: Int = 0
    private var mCallBack: Callback? = null

    fun setCallBack(mCallBack: Callback?) {
        this.mCallBack = mCallBack
    }

    interface Callback {
        fun onSure(number: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            number = it.getInt(ARG_NUMBER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature throws once the window's content exists, so a failure is caught and
        // logged and the view is still inflated.
        try {
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return inflater.inflate(R.layout.fragment_quantity_input_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            it.window?.apply {
                setWindowAnimations(R.style.AnimBottom)
                // A transparent window background lets the layout's own background shape show,
                // laid out at full width and content height with a 0.6 dim.
                setBackgroundDrawable(
                    ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
                )
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
                attributes?.apply {
                    dimAmount = 0.6f
                    attributes = this
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    private fun initData() {
        mEditText.setText("$number")
    }

    private fun initView(view: View) {
        val mRlRoot: RelativeLayout = view.findViewById(R.id.mRlRoot)
        mRlRoot.setOnClickListener(this)
        val mTvCancel: TextView = view.findViewById(R.id.mTvCancel)
        mTvCancel.setOnClickListener(this)
        val mTvSure: TextView = view.findViewById(R.id.mTvSure)
        mTvSure.setOnClickListener(this)
        mEditText = view.findViewById(R.id.mEditText)
        // Only the send action is consumed; returning false for other actions leaves default
        // editor handling in place.
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    onDone()
                    true
                }
                else -> false
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Tapping the root closes the dialog without a callback, the same as cancel.
            R.id.mRlRoot, R.id.mTvCancel -> dismissAllowingStateLoss()
            R.id.mTvSure -> onDone()
        }
    }

    private fun onDone() {
        try {
            // toIntOrNull gives null for empty text, non-digits or values beyond the Int range.
            // For example, "12" calls onSure(12), while "abc" or "99999999999" skip the callback
            // but still close the dialog.
            mEditText.text.toString().toIntOrNull()?.let {
                mCallBack?.onSure(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_NUMBER = "number"

        fun newInstance(number: Int) = QuantityInputDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_NUMBER, number)
            }
        }
    }
}
