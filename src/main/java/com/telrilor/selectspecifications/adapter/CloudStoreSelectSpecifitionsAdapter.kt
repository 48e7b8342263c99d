/*
 * Renders each combo item of a product specification sheet as a titled card that holds a
 * three-column grid of child SKUs, and picks the inner adapter by the item's view type (1, 2 or
 * 3). Every bind builds a fresh inner adapter and shows at most six children while collapsed. A "more" label
 * toggles ComboSkuItems.isExpand, which is stored on the item bean, and swaps the grid between the
 * full list and the first six. Selection in type-2 grids, and whatever the type-3 adapter does
 * with its callback, report back through the two callbacks that setSelectOneProductListener
 * stores. Those callbacks should be set before items bind, because convert reads them at bind
 * time.
 */
package com.telrilor.selectspecifications.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.cloudproductdetail.bean.ComboSkuItems
import com.telrilor.productdetail2.R
import android.widget.TextView

class CloudStoreSelectSpecifitionsAdapter(data: MutableList<out MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * The values equal the literals registered in init. All three types share one layout, so only
     * the branches in convert tell them apart.
     */
    companion object {
        const val TYPE_BREAKFAST_ONE_PRODUCT = 1
        const val TYPE_BREAKFAST_TWO_PRODUCT = 2
        const val TYPE_BREAKFAST_THIRD_PRODUCT = 3
    }

    /**
     * The first callback fires after every accepted tap in a type-2 grid. The second is handed to
     * each type-3 inner adapter when it is created.
     */
    private var selectOneProductListener: (() -> Unit)? = null
    private var selectTwoProductListener:(() -> Unit)? = null
    /**
     * Both callbacks are replaced together. Cards bound before this call keep inner adapters that
     * never received the type-3 callback until they are rebound.
     */
    fun setSelectOneProductListener(selectOneProductListener:(() -> Unit),selectTwoProductListener:(() -> Unit)){
        this.selectOneProductListener = selectOneProductListener
        this.selectTwoProductListener = selectTwoProductListener

    }

    /**
     * The literals 1, 2 and 3 match the companion constants. They must stay in step with them, or
     * convert's branches will not match any registered type.
     */
    init {
        addItemType(1, R.layout.cloud_store_select_specifications_item_layout)
        addItemType(2, R.layout.cloud_store_select_specifications_item_layout)
        addItemType(3, R.layout.cloud_store_select_specifications_item_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when(helper.itemViewType){
            TYPE_BREAKFAST_ONE_PRODUCT -> {
                // A new inner adapter is created on every bind, so nothing is kept in the adapter
                // between binds. Selection flags survive only because they are written onto the
                // ChildComboSkus objects themselves.
                val cloudStoreBreakfastOneAdapter = CloudStoreBreakfastOneAdapter()
                val recyclerView = helper.getView<RecyclerView>(R.id.inner_recyclerView)
                recyclerView?.let {
                    mContext?.let {
                        // The grid layout manager is set only when a context is available. The
                        // adapter is attached either way.
                        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    }
                    recyclerView.adapter = cloudStoreBreakfastOneAdapter
                }
                item?.let {
                    // If the item is not a ComboSkuItems, itemBean is null. The title is still
                    // set, but the grid receives a null list and the "more" label stays gone.
                    val itemBean = item as? ComboSkuItems
                    // The inner adapter receives chooseNum, which falls back to 1 when the bean or
                    // the value is missing.
                    cloudStoreBreakfastOneAdapter.setCooseNum(itemBean?.chooseNum ?: 1)
                    // The label is shown only for more than six children. For example, 8 children
                    // show the label and the first 6 SKUs, while exactly 6 hide the label and show
                    // all 6.
                    helper.setGone(
                        R.id.tv_more,
                        if ((itemBean?.childComboSkus?.size ?: 0) > 6) true else false
                    )
                    helper.setText(R.id.tv_title, "已包含")

                    // subList returns a view over the same ChildComboSkus objects, not copies.
                    // Flags changed through the inner adapter therefore land on the item's own
                    // children.
                    var subList: List<ChildComboSkus?>?
                    if((itemBean?.childComboSkus?.size ?: 0) > 6 && !(itemBean?.isExpand ?: false)){
                        subList = itemBean?.childComboSkus?.subList(0, 6)
                    }else{
                        subList = itemBean?.childComboSkus
                    }
                    cloudStoreBreakfastOneAdapter.setNewData(subList)
                    val tvMore = helper.getView<TextView>(R.id.tv_more)
                    tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right),null)
                    // Each click flips isExpand, then updates the label text (collapse or more),
                    // the arrow icon, and the grid data: the full list when expanded, the first
                    // six when collapsed. The label only exists for lists longer than six, so
                    // subList(0, 6) always has enough elements.
                    tvMore.setOnClickListener {
                        itemBean?.isExpand = !(itemBean?.isExpand ?: false)
                        tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                        val drawable = tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right)
                        tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                        cloudStoreBreakfastOneAdapter.setNewData(if((itemBean?.isExpand ?: false)) itemBean?.childComboSkus else itemBean?.childComboSkus?.subList(0, 6))

                    }
                }

            }
            TYPE_BREAKFAST_TWO_PRODUCT -> {
                val cloudStoreBreakfastTwoAdapter = CloudStoreBreakfastTwoAdapter()
                val recyclerView = helper.getView<RecyclerView>(R.id.inner_recyclerView)
                recyclerView?.let {
                    mContext?.let {
                        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    }
                    recyclerView.adapter = cloudStoreBreakfastTwoAdapter
                }
                item?.let {
                    val itemBean = item as? ComboSkuItems
                    helper.setGone(
                        R.id.tv_more,
                        if ((itemBean?.childComboSkus?.size ?: 0) > 6) true else false
                    )
                    // Kotlin templates print "null" for missing fields. A bean without a name or
                    // chooseNum therefore shows "null" inside the "choose N items" title.
                    helper.setText(R.id.tv_title, "${itemBean?.itemName}（任选${itemBean?.chooseNum}件）")

                    var subList: List<ChildComboSkus?>?
                    if((itemBean?.childComboSkus?.size ?: 0) > 6 && !(itemBean?.isExpand ?: false)){
                        subList = itemBean?.childComboSkus?.subList(0, 6)
                    }else{
                        subList = itemBean?.childComboSkus
                    }
                    cloudStoreBreakfastTwoAdapter.setNewData(subList)
                    val tvMore = helper.getView<TextView>(R.id.tv_more)
                    tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right),null)
                    tvMore.setOnClickListener {
                        itemBean?.isExpand = !(itemBean?.isExpand ?: false)
                        tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                        val drawable = tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right)
                        tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                        cloudStoreBreakfastTwoAdapter.setNewData(if((itemBean?.isExpand ?: false)) itemBean?.childComboSkus else itemBean?.childComboSkus?.subList(0, 6))

                    }


                    // Children whose childStatus is 1 or 2 ignore taps. When chooseNum is 1 the
                    // choice is exclusive: every child of the item is cleared, and the tapped one is
                    // selected with num set to 1. For any other chooseNum the tap toggles that
                    // child only. Both accepted paths refresh the grid and fire the first
                    // callback.
                    cloudStoreBreakfastTwoAdapter.setOnItemClickListener { adapter, view, position ->
                        if(cloudStoreBreakfastTwoAdapter.data[position].childStatus == 1 || cloudStoreBreakfastTwoAdapter.data[position].childStatus == 2){
                            return@setOnItemClickListener
                        }
                        if(itemBean?.chooseNum == 1){
                            for (item in itemBean?.childComboSkus ?: cloudStoreBreakfastTwoAdapter.data) {
                                item?.isSelectTwo = false
                            }
                            cloudStoreBreakfastTwoAdapter.data[position].isSelectTwo = true
                            cloudStoreBreakfastTwoAdapter.data[position].num = 1
                            cloudStoreBreakfastTwoAdapter.notifyDataSetChanged()
                            selectOneProductListener?.invoke()
                        }else{
                            cloudStoreBreakfastTwoAdapter.data[position].isSelectTwo = !(cloudStoreBreakfastTwoAdapter.data[position].isSelectTwo)
                            cloudStoreBreakfastTwoAdapter.notifyDataSetChanged()
                            selectOneProductListener?.invoke()
                        }
                    }

                }

            }
            TYPE_BREAKFAST_THIRD_PRODUCT -> {
                val cloudStoreBreakfastThirdAdapter = CloudStoreBreakfastThirdAdapter()
                val recyclerView = helper.getView<RecyclerView>(R.id.inner_recyclerView)
                // The type-3 inner adapter is given the item's chooseNum, which falls back to 0
                // here rather than 1, along with the second callback. This happens before its data
                // is set further down. The null check just above is what the !! relies on.
                if(selectTwoProductListener != null && item != null){
                    val itemBean = item as? ComboSkuItems
                    cloudStoreBreakfastThirdAdapter.setSelectOneProductListener(itemBean?.chooseNum ?: 0,selectTwoProductListener!!)
                }
                recyclerView?.let {
                    mContext?.let {
                        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    }
                    recyclerView.adapter = cloudStoreBreakfastThirdAdapter
                }
                item?.let {
                    val itemBean = item as? ComboSkuItems
                    // The title uses the same name-plus-count format as type 2. Unlike type 2, no
                    // tap handler is attached here.
                    helper.setText(R.id.tv_title, "${itemBean?.itemName}（任选${itemBean?.chooseNum}件）")
                    helper.setGone(
                        R.id.tv_more,
                        if ((itemBean?.childComboSkus?.size ?: 0) > 6) true else false
                    )
                    var subList: List<ChildComboSkus?>?
                    if((itemBean?.childComboSkus?.size ?: 0) > 6 && !(itemBean?.isExpand ?: false)){
                        subList = itemBean?.childComboSkus?.subList(0, 6)
                    }else{
                        subList = itemBean?.childComboSkus
                    }
                    cloudStoreBreakfastThirdAdapter.setNewData(subList)
                    val tvMore = helper.getView<TextView>(R.id.tv_more)
                    tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right),null)
                    tvMore.setOnClickListener {
                        itemBean?.isExpand = !(itemBean?.isExpand ?: false)
                        tvMore.text = if((itemBean?.isExpand ?: false)) "收起" else "更多"
                        val drawable = tvMore.resources.getDrawable(if((itemBean?.isExpand ?: false)) R.drawable.productdetail2_icon_likes_up_right else R.drawable.productdetail2_icon_likes_icon_right)
                        tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                        cloudStoreBreakfastThirdAdapter.setNewData(if((itemBean?.isExpand ?: false)) itemBean?.childComboSkus else itemBean?.childComboSkus?.subList(0, 6))


                    }
                }

            }
        }
    }
}
