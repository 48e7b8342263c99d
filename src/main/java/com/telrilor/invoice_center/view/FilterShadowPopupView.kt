/*
 * Shows a partial-shadow popup listing FilterBean items through ScreenPopAdapter, with this view
 * registered as the adapter's radio-button listener. A click marks as selected every entry whose
 * typeCode equals the clicked item's, refreshes the list and forwards the item's name, code and
 * channels to the registered listener.
 */
package com.telrilor.invoice_center.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.adapter.ScreenPopAdapter
import com.telrilor.invoice_center.bean.FilterBean
import com.lxj.xpopup.impl.PartShadowPopupView

@SuppressLint("ViewConstructor")
class FilterShadowPopupView(context: Context, data: List<FilterBean>?) : PartShadowPopupView(context),
    ScreenPopAdapter.OnSelectRadioButtonClickListener {
    /**
     * May be null; it is passed to setNewData unchanged.
     */
    private val data: List<FilterBean>? = data
    var mRecyclerView: RecyclerView? = null
    private var screenPopAdapter: ScreenPopAdapter? = null
    private var onSelectedPopItemListener: OnSelectedPopItemListener? = null

    fun setOnSelectedPopItemListener(onSelectedPopItemListener: OnSelectedPopItemListener?) {
        this.onSelectedPopItemListener = onSelectedPopItemListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.invoice_select_popwindow
    }

    override fun onCreate() {
        super.onCreate()
        mRecyclerView = findViewById(R.id.mRecyclerView)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = layoutManager
        screenPopAdapter = ScreenPopAdapter(R.layout.invoice_screen_item_view)
        mRecyclerView?.adapter = screenPopAdapter
        screenPopAdapter!!.setOnSelectRadioButtonClickListener(this)
        screenPopAdapter!!.setNewData(data)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onSelectRadioButton(item: FilterBean) {
        // 仅选中与点击项类型相同的条目
        for (tmp in screenPopAdapter!!.data) {
            // With codes A, B, A, clicking an A item selects the first and third entries and
            // clears the second. A null element throws here. A null item selects entries whose
            // typeCode is null.
            tmp?.isSelect = tmp!!.typeCode == item?.typeCode
        }
        screenPopAdapter!!.notifyDataSetChanged()
        // typeName is passed as reasonDesc and typeCode as sortType.
        onSelectedPopItemListener?.onSelectedItem(item?.typeName, item?.typeCode, item?.channels)
    }

    interface OnSelectedPopItemListener {
        fun onSelectedItem(reasonDesc: String?, sortType: String?, channels: List<FilterBean.ChannelsBean>?)
    }


}
