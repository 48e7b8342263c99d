/*
 * Runs a store search screen: the user types a keyword, or falls back to the hint passed in the
 * intent, and the activity asks the BorrowArrowsSearchPImp presenter to search with the caller's
 * coordinates. Results arrive through the BorrowArrowsSearchV callbacks and replace the
 * RecyclerView's data. Each request path calls showLoading first, and the matching callback calls
 * hideLoading. On start it requests search history and shows it as tappable tags, capped at three
 * rows; tapping a tag fills the box and searches again. Tapping a store opens that store's product
 * list, and the location label returns RESULT_OK with a flag to the caller.
 */
package com.telrilor.search2.borrowArrows

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.adapter.CStoreHistoryFlowAdapter
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.flow.FlowTagLayout
import com.telrilor.search2.R
import com.telrilor.search2.borrowArrows.adapter.BorrowArrowsSearchListAdapter
import com.telrilor.search2.borrowArrows.mvp.BorrowArrowsSearchContract
import com.telrilor.search2.borrowArrows.mvp.BorrowArrowsSearchPImp
import com.telrilor.search2.searchResult.bean.SearchResultBean

/**
 * Registers itself as the input box's TextWatcher so the clear button can follow the text.
 */
class CSBorrowArrowsSearchActivity : CommonActivity2(), BorrowArrowsSearchContract.BorrowArrowsSearchV, TextWatcher {

    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Both coordinates default to 0.0 when the extra is missing or the intent is null, and are
     * passed unchanged to every search.
     */
    private val currentLat by lazy {
        intent?.getDoubleExtra("currentLat", 0.0) ?: 0.0
    }

    private val currentLon by lazy {
        intent?.getDoubleExtra("currentLon", 0.0) ?: 0.0
    }

    /**
     * Used only as the location label text; it is an empty string when absent.
     */
    private val currentAio by lazy {
        intent.getStringExtra("currentAio") ?: ""
    }

    /**
     * Optional hint object: its content becomes the input hint and the fallback query when the box
     * is empty.
     */
    private val searchHint by lazy {
        intent.getParcelableExtra<SearchHint?>("search_keyword_obj")
    }


    /**
     * Starts with no data; each search result replaces its whole list through setNewData.
     */
    private val mAdapter by lazy { BorrowArrowsSearchListAdapter(null) }

    /**
     * The views are looked up lazily on first access, so they must not be read before the layout
     * from bindLayout is set; the nullable types make every use go through ?.
     */
    private val tvBack: TextView? by lazy { findViewById<TextView?>(R.id.tv_back) }
    private val mEditText: EditText? by lazy { findViewById<EditText?>(R.id.mEditText) }
    private val mIvClear: ImageView? by lazy { findViewById<ImageView?>(R.id.mIvClear) }
    private val mLlHistory: ConstraintLayout? by lazy { findViewById<ConstraintLayout?>(R.id.mLlHistory) }
    private val mTvLocation: TextView? by lazy { findViewById<TextView?>(R.id.mTvLocation) }
    private val mIvDeleteHistory: ImageView? by lazy { findViewById<ImageView?>(R.id.mIvDeleteHistory) }
    private val mRecyclerView: RecyclerView? by lazy { findViewById<RecyclerView?>(R.id.mRecyclerView) }
    private val mFlowTagLayout: FlowTagLayout? by lazy { findViewById<FlowTagLayout?>(R.id.mFlowTagLayout) }
    private val llTopViews: LinearLayout? by lazy { findViewById<LinearLayout?>(R.id.ll_top_views) }

    override fun initView(activity: Activity?) {

        tvBack?.setOnClickListener { finish() }
        mEditText?.hint = searchHint?.content
        mEditText?.addTextChangedListener(this)
        mEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every space is stripped, so "  a b " searches "ab", and a box holding only
                // spaces counts as empty.
                val keyWord = mEditText?.text.toString().replace(" ", "")
                hideWindow()
                if (!TextUtils.isEmpty(keyWord)) {
                    search(keyWord)
                } else {
                    // With empty input the fallback order is: no hint shows a prompt toast; a hint
                    // with isJump navigates through the hint; otherwise its content is searched,
                    // or a toast is shown if that content is null.
                    if (searchHint == null) {
                        ToastLibUtils.show("请输入搜索内容")
                    } else {
                        if (searchHint?.isJump() == true) {
                            searchHint?.jumpToActivity()
                        } else {
                            if (searchHint?.content != null) {
                                search(searchHint?.content!!)
                            } else {
                                ToastLibUtils.show("请输入搜索内容")
                            }
                        }
                    }

                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }

        // Sets the initial state of the clear button, because onTextChanged fires only on later
        // edits.
        val keyWord = mEditText?.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(keyWord)) mIvClear?.visibility = View.GONE else mIvClear?.visibility = View.VISIBLE
        mIvClear?.setOnClickListener { mEditText?.setText("") }

        // Posted so the tag height is measured after the view is attached.
        mLlHistory?.post { resetFlHotHeight() }

        mTvLocation?.setOnClickListener {

            val intent = Intent()
            // The caller reads this flag from the result to open area selection;
            // overridePendingTransition(0, 0) removes the exit animation.
            intent.putExtra("search_goto_selecte_are", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(0, 0)
        }

        mIvDeleteHistory?.setOnClickListener { deleteHistory() }

        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = mAdapter

        val emptyErrorView = ErrorLoadView(this)
        emptyErrorView.setActionVisibility(View.GONE)
        emptyErrorView.setOtherActionVisibility(View.GONE)
        emptyErrorView.setErrorText("被你难到了，换个词试试吧～")
        emptyErrorView.setErrorImage(R.drawable.lib_empty_img)
        emptyErrorView.setShiftingHeight(llTopViews)

        mAdapter.setEmptyView(emptyErrorView)
        // Results come as one batch, so load-more is turned off.
        mAdapter.setEnableLoadMore(false)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            jumpToProductDetail(position)
        }
    }

    /**
     * Passes the tapped store's code and name under SHOPCODE and SHOPNAME to the product list
     * route. Any exception from the index lookup or the navigation is printed, and the tap then
     * does nothing.
     */
    private fun jumpToProductDetail(position: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("SHOPCODE", mAdapter.data[position].storeCode)
            bundle.putString("SHOPNAME", mAdapter.data[position].storeName)
            JumpUtils.toActivity("lyf://csborrowarrowsproductlistactivity", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_cs_borrow_arrows_search
    }

    /**
     * Shows loading before the history request; showSearchHistory hides it.
     */
    override fun initData(context: Context?) {

        mTvLocation?.text = currentAio
        showLoading()
        val presenter = getPresenter(BorrowArrowsSearchPImp::class.java)
        presenter?.getSearchHistory()
    }

    private fun hideWindow() {
        inputMethodManager.hideSoftInputFromWindow(mEditText?.windowToken, 0)
    }

    /**
     * Inflates one tag layout on its own to measure its height, then caps the flow layout at three
     * tag heights; for example, 30px tags give a 90px maximum.
     */
    private fun resetFlHotHeight() {
        try {
            val viewTemp = LayoutInflater.from(this).inflate(R.layout.cstore_item_search_history_tag, null)
            val itemHeight = UiUtils.getViewHeight(viewTemp)
            // history tags are limited to three rows
            val height = itemHeight * 3
            mFlowTagLayout?.setMaxHeight(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showSearchHistory(data: MutableList<String>?) {

        try {
            hideLoading()
            // With null or empty data the history section keeps its current visibility.
            if (data != null && data.size > 0) {
                mLlHistory?.visibility = View.VISIBLE
                mLlHistory?.post {
                    resetFlHotHeight()
                    // This local adapter shadows the mAdapter field and serves only the history
                    // tags.
                    val mAdapter = CStoreHistoryFlowAdapter()
                    mFlowTagLayout?.setAdapter(mAdapter)
                    mAdapter.clearAndAddAll(data)
                    mFlowTagLayout?.setOnTagClickListener { parent, view, position ->
                        try {
                            // getOrNull ignores positions outside the list captured when the tags
                            // were bound. setText then fires onTextChanged, which updates the
                            // clear button, and setSelection puts the caret at the end.
                            val keyWord = data.getOrNull(position)
                            if (keyWord != null) {
                                mEditText?.setText(keyWord)
                                search(keyWord)
                                mEditText?.setSelection(keyWord.length)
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

    override fun deleteHistory(data: Boolean) {
        hideLoading()
        // The history block is hidden only when the result is true.
        if (data) mLlHistory?.visibility = View.GONE
    }

    /**
     * The success flag is not checked; a null bean passes null to setNewData.
     */
    override fun showSearchStoreList(success: Boolean, bean: SearchResultBean?) {

        try {
            hideLoading()
            mRecyclerView?.visibility = View.VISIBLE
            // Hides history so the result list takes its place.
            mLlHistory?.visibility = View.GONE
            mAdapter.setNewData(bean?.storeList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for confirmation in a dialog; only OK shows loading and asks the presenter to clear
     * history, and deleteHistory(Boolean) receives the outcome. Cancel does nothing.
     */
    private fun deleteHistory() {
        DialogUtils.showIOSTipsDialog(this, resources.getString(R.string.cloud_store_search_history_delete), resources.getString(R.string.cancel), resources.getString(R.string.delete), object : DialogUtils.OnClickListener2 {
            override fun clickOKBtn() {
                showLoading()
                val presenter = getPresenter(BorrowArrowsSearchPImp::class.java)
                presenter?.deleteHistory()
            }

            override fun clickCancelBtn() {

            }

        })

    }

    private fun search(keyWord: String) {
        try {
            showLoading()
            val presenter = getPresenter(BorrowArrowsSearchPImp::class.java)
            presenter?.searchBorrowArrowsStore(keyWord, currentLat, currentLon)
            // Removes focus from the box after the request. The keyboard is hidden separately by
            // hideWindow on the IME path.
            mEditText?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Unlike the IME path, spaces are not stripped here, so text of only spaces still shows
        // the clear button.
        val keyWord = mEditText?.text.toString()
        if (TextUtils.isEmpty(keyWord)) mIvClear?.visibility = View.GONE else mIvClear?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        try {
            // The 400 ms delay lets focus and the keyboard be requested after the window is shown.
            // It runs on every resume, including the return from a store's product list.
            mEditText?.postDelayed({
                mEditText?.requestFocus()
                inputMethodManager.showSoftInput(mEditText, 0)
            }, 400)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
