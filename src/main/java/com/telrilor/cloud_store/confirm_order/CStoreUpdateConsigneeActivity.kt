/*
 * Lets the user edit a consignee's name and phone, prefilled from intent extras, and submit them
 * for the store code passed in. One TextWatcher serves both fields and recomputes the save
 * button's selected state and both clear icons from their current text. The save click checks the
 * trimmed inputs before handing them to the confirm-order presenter.
 */
package com.telrilor.cloud_store.confirm_order

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.ToastLibUtils

class CStoreUpdateConsigneeActivity : CommonActivity2(), TextWatcher {

    /**
     * A missing extra or intent becomes an empty string, never null, so the presenter always
     * receives a String store code.
     */
    private val mStoreCode: String by lazy { intent?.getStringExtra("SHOPCODE")?:"" }
    private val mUserName: String by lazy { intent?.getStringExtra("userName")?:"" }
    private val mUserPhone: String by lazy { intent?.getStringExtra("userPhone")?:"" }

    private val mEditName by lazy { findViewById<EditText>(R.id.mEditName) }
    private val mEditPhone by lazy { findViewById<EditText>(R.id.mEditPhone) }
    private val mButtonSave by lazy { findViewById<TextView>(R.id.mButtonSave) }
    private val mIvClearName by lazy { findViewById<ImageView>(R.id.mIvClearName) }
    private val mIvClearPhone by lazy { findViewById<ImageView>(R.id.mIvClearPhone) }

    override fun bindLayout() = R.layout.activity_cstore_update_consignee

    override fun initView(activity: Activity?) {

        setTitleText(resources.getString(R.string.update_consignee))
        mEditName?.addTextChangedListener(this)
        mEditPhone?.addTextChangedListener(this)
        mButtonSave?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it))
                return@setOnClickListener
            // Both values are trimmed, so whitespace-only input counts as empty and " Tom " is
            // saved as "Tom".
            val name = mEditName?.text.toString().trim()
            val phone = mEditPhone?.text.toString().trim()
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastLibUtils.show(resources.getString(R.string.input_consignee_msg))
                return@setOnClickListener
            }
            // The limit applies to the trimmed length, so an 11-character name is rejected and a
            // 10-character one passes.
            if (name.length > 10) { //名字长度大于10
                ToastLibUtils.show(resources.getString(R.string.name_is_limited_to_teen_characters))
                return@setOnClickListener
            }
            // Only reached when both trimmed fields are non-empty and the name has at most 10
            // characters.
            getPresenter(CStoreConfirmOrderPImp::class.java)
                .updateConsigneeInfo(this, name, phone, mStoreCode)

        }

        mIvClearName?.setOnClickListener {
            mEditName?.setText("")
        }

        mIvClearPhone?.setOnClickListener {
            mEditPhone?.setText("")
        }

    }

    override fun initData(context: Context?) {
        // Calling setText fires the watcher, so the button state and clear icons match the
        // prefilled values once the watchers are attached.
        mButtonSave?.post {
            mEditName?.setText(mUserName)
            mEditPhone?.setText(mUserPhone)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Both fields are read whichever one changed, because one watcher serves both.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val name = mEditName?.text.toString()
        val phone = mEditPhone?.text.toString()
        // The selected state is only visual; clicks still go through the validation above.
        mButtonSave.isSelected = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
        mIvClearName.visibility = if (TextUtils.isEmpty(name))View.GONE else View.VISIBLE
        mIvClearPhone.visibility = if (TextUtils.isEmpty(phone))View.GONE else View.VISIBLE
    }
}
