/*
 * Binds a store header row: the name, the icon, a row of label chips built in code, and a search
 * box. Pressing the keyboard's search action opens the search result page. It passes along the
 * trimmed keyword, the store's merchantId and a flag asking for back navigation.
 */
package com.telrilor.home4.pop.viewholder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.home4.R
import com.telrilor.library.commons.bean.pop.StoreInfo
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil

/**
 * pop首页 店铺模块 店铺ViewHolder
 */
class TypeStoreInfoViewHolder(
    private val context: Context,
    parent: ViewGroup
) : BaseViewHolder(
    LayoutInflater.from(context).inflate(R.layout.pop_home_module_store_info, parent, false)
) {

    private val mTvStoreName = itemView.findViewById<TextView>(R.id.store_name)
    private val mIvStoreIcon = itemView.findViewById<ImageView>(R.id.store_icon)
    private val mLabelLayout = itemView.findViewById<LinearLayout>(R.id.lable_layout)
    private val mEditText = itemView.findViewById<EditText>(R.id.mEditText)

    fun bindViewHolder(data: StoreInfo?) {
        mTvStoreName.text = data?.storeName
        GlideUtil.load(context, data?.icon, mIvStoreIcon)

        // label layout
        mLabelLayout.removeAllViews()
        data?.labels?.forEach { str ->
            TextView(context).apply {
                text = str
                setTextColor(Color.parseColor("#391306"))
                // The textSize setter uses sp, so each label is 8sp text with 2dp by 1dp padding
                // and a 7dp gap before the next chip.
                textSize = 8f

                setPadding(
                    DensityUtils.dip2px(context, 2f),
                    DensityUtils.dip2px(context, 1f),
                    DensityUtils.dip2px(context, 2f),
                    DensityUtils.dip2px(context, 1f))

                setBackgroundResource(R.drawable.pop_home_store_label)
                val layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    marginEnd = DensityUtils.dip2px(context, 7f )
                }
                mLabelLayout.addView(this, layoutParams)
            }
        }

        // et回车搜索
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // An empty keyword is still sent after trimming.
                    val keyword = mEditText.text.toString().trim()

                    val bundle = Bundle()
                    bundle.putString(Constants.merchant.keyword, keyword)
                    // merchantId is null when data is null.
                    bundle.putString("MERCHANTID", data?.merchantId)
                    bundle.putBoolean(Constants.merchant.IS_NEED_BACK, true)
                    JumpUtils.toActivity("lyf://searchresultold", bundle)
                    // Returning true consumes the search action; other actions return false so the
                    // default editor handling runs.
                    true
                }
                else -> false
            }
        }
    }
}
