/*
 * The search entry screen for a single store. It resolves the store code and name from intent
 * extras, falling back to the globally remembered last store. On every resume it asks the
 * presenter for the search history. The presenter answers through showSearchHistory and
 * deleteHistoryResult, which show or hide the history tags. The flow layout holding the tags is
 * capped at three rows. A keyboard search or a tag tap opens the result screen for a result, and
 * an OK result clears the input.
 */
package com.telrilor.cloud_store.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.search.mvp.search.CloudSearch
import com.telrilor.cloud_store.search.mvp.search.CloudSearchPImp
import com.telrilor.library.adapter.CStoreHistoryFlowAdapter
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.flow.FlowTagLayout
import com.lxj.xpopup.util.KeyboardUtils

/**
 * 搜索
 */
class CloudStoreSearchActivity : CommonActivity2(), CloudSearch.CloudSearchV {

    /**
     * Request code for the result screen; onActivityResult matches it before clearing the input.
     */
    private val JUMP_SEARCH_RESULT_CLEAR_KEYWORDS: Int = 1000

    private val inputMethodManager: InputMethodManager? by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    private val storeCode: String by lazy {
        // Fallback order is intent extra, then last remembered store, then an empty string; being
        // lazy, it is fixed at first access and ignores later changes to the global bean.
        intent?.getStringExtra("SHOPCODE") ?: lastCloudStoreBean?.shopCode ?: ""
    }

    private val mStoreName by lazy {
        // Same fallback chain as the store code, ending in a default store name used as the title.
        intent?.getStringExtra("SHOPNAME") ?: lastCloudStoreBean?.shopName ?: "来伊份云店"
    }

    private val mIsFromBorrowArrows: String by lazy {
        // Defaults to "0" and is passed unchanged to the result screen.
        intent?.getStringExtra("FROMTHIRDPART") ?: "0"
    }

    private val searchHint: SearchHint?
            by lazy {
                // Optional hint object; its content becomes the input hint and the fallback
                // keyword when the user searches with an empty box.
                intent?.getParcelableExtra("search_keyword_obj")
            }

    /**
     * Re-read from the singleton on each access; only the lazy fallbacks above use it.
     */
    private val lastCloudStoreBean: CloudStoreItemBean?
        get() = GlobalCloudStoreDataManager.getInstance()?.lastCloudStoreBean

    private val mIvDeleteHistory: ImageView? by lazy {
        findViewById(R.id.mIvDeleteHistory)
    }
    private val mEditText: EditText? by lazy {
        findViewById(R.id.mEditText)
    }
    private val mLlHistory: ConstraintLayout? by lazy {
        findViewById(R.id.mLlHistory)
    }
    private val mFlowTagLayout: FlowTagLayout? by lazy {
        findViewById(R.id.mFlowTagLayout)
    }


    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_search
    }

    override fun initView(activity: Activity?) {
        setTitleText(mStoreName)
        setRightText("")
        mIvDeleteHistory?.setOnClickListener { deleteHistory() }
        if (searchHint != null) {
            mEditText?.hint = searchHint?.content
        }
        mEditText?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // All plain spaces are removed, not just trimmed, so " a b " searches for "ab".
                val key: String = mEditText?.text.toString().replace(" ", "")
                KeyboardUtils.hideSoftInput(mEditText)
                if (!TextUtils.isEmpty(key)) {
                    jumpResultActivity(key)
                } else {
                    // With an empty box, a hint that jumps handles its own navigation, otherwise
                    // its content is searched; a toast appears only when neither applies.
                    if (searchHint == null) {
                        ToastLibUtils.show("请输入搜索内容")
                    } else {
                        if (searchHint?.isJump() ?: false) {
                            searchHint?.jumpToActivity()
                        } else {
                            if (searchHint?.content != null) {
                                jumpResultActivity(searchHint?.content)
                            } else {
                                ToastLibUtils.show("请输入搜索内容")
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the default editor action handling
            // still runs.
            return@setOnEditorActionListener false
        }
        // Posted so the height cap is applied after the view is attached and laid out.
        mLlHistory?.post { resetFlHotHeight() }
    }

    override fun onResume() {
        super.onResume()
        mEditText!!.requestFocus()
        // Loading is shown first and history is refetched on every resume, so changes made on the
        // result screen appear on return.
        showLoading()
        val presenter = getPresenter(CloudSearchPImp::class.java)
        presenter?.getSearchHistory(storeCode)
    }


    private fun deleteHistory() {
        DialogUtils.showIOSTipsDialog(
            this, resources.getString(R.string.cloud_store_search_history_delete),
            resources.getString(R.string.cancel),
            resources.getString(R.string.delete),
            object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    showLoading()
                    val presenter = getPresenter(CloudSearchPImp::class.java)
                    // The history section is hidden later, in deleteHistoryResult, not here.
                    presenter?.deleteHistory(storeCode)
                }

                override fun clickCancelBtn() {

                }

            })
    }


    /**
     * 历史标签区域最多显示三行
     */
    private fun resetFlHotHeight() {
        try {
            val flHotTagItemView: View =
                LayoutInflater.from(this).inflate(R.layout.cstore_item_search_history_tag, null)
            // One tag is inflated detached and measured; tripling it gives the cap, e.g. a 40px
            // tag limits the layout to 120px.
            val mFlHotTagItemHeight: Int = UiUtils.getViewHeight(flHotTagItemView)
            val flHotHeight = (mFlHotTagItemHeight) * 3
            mFlowTagLayout?.setMaxHeight(flHotHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showSearchHistory(data: MutableList<String>?) {
        try {
            // Null or empty history leaves the section's visibility as it already was.
            if (data != null && data.size > 0) {
                mLlHistory?.visibility = View.VISIBLE
                // Posted so the height cap and adapter are set after the visibility change has
                // been laid out.
                mLlHistory?.post {
                    resetFlHotHeight()
                    val adapter = CStoreHistoryFlowAdapter()
                    mFlowTagLayout?.adapter = adapter
                    // Every call replaces all tags with the latest list.
                    adapter.clearAndAddAll(data)
                    mFlowTagLayout?.setOnTagClickListener { parent, view, position ->
                        try {
                            // getOrNull ignores a position outside the list, and empty keys start
                            // no search.
                            val key = data.getOrNull(position)
                            if (key != null && !key.isEmpty()) {
                                jumpResultActivity(key)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun deleteHistoryResult(data: Boolean?) {
        // Only an explicit true hides the section; false or null keeps it visible.
        if (data != null && data == true) {
            mLlHistory?.visibility = View.GONE
        }
    }


    /**
     * 关键字搜索结果跳转
     */
    private fun jumpResultActivity(key: String?) {
        // The keyword is sent as "" when null, together with the store name, code and source
        // marker.
        CloudStoreSearchResultActivity.jumpSearchResultForResult(
            this,
            JUMP_SEARCH_RESULT_CLEAR_KEYWORDS,
            mStoreName,
            false,
            key ?: "",
            storeCode,
            mIsFromBorrowArrows
        )
    }

    override fun initData(mContext: Context?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results leave the typed text in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == JUMP_SEARCH_RESULT_CLEAR_KEYWORDS) {
            mEditText?.setText("")
        }
    }

}
