/*
 * Shows a dialog about products that have become invalid, built from a serialized
 * CloudStoreFailureBean passed through the fragment arguments. newInstance stores the bean, and
 * onCreate reads it back. onCreateView inflates the layout, and onViewCreated then fills the tip
 * text, a product picture or grid, and a count line. onActivityCreated styles the dialog window.
 * The OK button dismisses the dialog and then calls the listener set through
 * setOnInvalidProductClickListener, while Cancel only dismisses it.
 */
package com.telrilor.cloud_store.dialog

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.dialog.listener.OnInvalidProductClickListener
import com.telrilor.cloud_store.selectstore.adapter.CSInvalidProductAdapter
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.MaxHeightRecyclerView
import com.telrilor.library.view.widget.RoundAngleImageView

class CSInvalidProductDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cloudStoreFailureBean: CloudStoreFailureBean) = CSInvalidProductDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("cloudStoreFailureBean", cloudStoreFailureBean)
            }
        }
    }

    private var cloudStoreFailureBean: CloudStoreFailureBean? = null
    private var mOnInvalidProductClickListener: OnInvalidProductClickListener? = null

    /**
     * Each lazy lookup runs once, on first access, and caches its result, so these views must be
     * read only after onCreateView has returned the inflated view.
     */
    private val mTvCancel by lazy { view?.findViewById<TextView>(R.id.mTvCancel) }
    private val mTvOk by lazy { view?.findViewById<TextView>(R.id.mTvOk) }
    private val mTvTips by lazy { view?.findViewById<TextView>(R.id.mTvTips) }
    private val mSinglePic by lazy { view?.findViewById<RoundAngleImageView>(R.id.mSinglePic) }
    private val mRecyclerView by lazy { view?.findViewById<MaxHeightRecyclerView>(R.id.mRecyclerView) }
    private val mTvNum by lazy { view?.findViewById<TextView>(R.id.mTvNum) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cloudStoreFailureBean = it.getSerializable("cloudStoreFailureBean") as CloudStoreFailureBean?
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The transparent background lets the layout's own shape show. The window spans the full
        // width, wraps its height, sits centred, and dims the screen behind it by 0.6.
        val window = dialog!!.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.dimAmount = 0.6f//0~1透明度
        window.attributes = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            // Removes the title bar before the layout is inflated; a failure here is only logged,
            // and inflation still goes ahead.
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inflater.inflate(R.layout.fragment_c_s_invalid_product_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mTvCancel?.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // The dialog is dismissed before the listener runs; if no listener was set, tapping OK
            // only closes the dialog.
            mTvOk?.setOnClickListener {
                dismissAllowingStateLoss()
                mOnInvalidProductClickListener?.onInvalidProductCheckStore()
            }
            val currentProductNamePrefix = cloudStoreFailureBean?.currentProductNamePrefix ?: ""
            val currentProductName = cloudStoreFailureBean?.currentProductName ?: ""
            val currentProductNameSuffix = cloudStoreFailureBean?.currentProductNameSuffix ?: ""
            // Missing name parts become empty strings, so a prefix "A", name "B" and no suffix
            // render as A followed by an orange B.
            mTvTips?.text = Html.fromHtml("${currentProductNamePrefix}<font color=\"#FD6800\">${currentProductName}</font>${currentProductNameSuffix}")
            // A null list hides both views and one item shows a single picture. Any other size,
            // including an empty list, uses a three-column grid capped at 204dp high.
            if (cloudStoreFailureBean?.productList == null) {
                mSinglePic?.visibility = View.GONE
                mRecyclerView?.visibility = View.GONE
            } else if (cloudStoreFailureBean!!.productList!!.size == 1) {
                mSinglePic?.visibility = View.VISIBLE
                mRecyclerView?.visibility = View.GONE
                GlideUtil.load(requireContext(), cloudStoreFailureBean!!.productList!![0].picUrl, mSinglePic)
            } else {
                mSinglePic?.visibility = View.GONE
                mRecyclerView?.visibility = View.VISIBLE
                mRecyclerView?.setMaxHeight(DensityUtils.dip2px(requireContext(), 204f))
                mRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 3)
                mRecyclerView?.adapter = CSInvalidProductAdapter(cloudStoreFailureBean?.productList)
            }
            mTvNum?.text = "失效${cloudStoreFailureBean?.speciesNum}种（共${cloudStoreFailureBean?.totalNum}件）"
            // The Elvis operator binds tighter than the comparison, so a null bean or null total
            // counts as 0 and hides the line.
            mTvNum?.visibility = if (cloudStoreFailureBean?.totalNum ?: 0 > 0) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is kept only in a field, not in the arguments Bundle.
     */
    fun setOnInvalidProductClickListener(onInvalidProductClickListener: OnInvalidProductClickListener) {
        this.mOnInvalidProductClickListener = onInvalidProductClickListener
    }

}
