/*
 * Manages the photo grid of one evaluation form, where each cell is either a picture showing
 * upload progress or a delete button, or a trailing add tile. Clicking the add tile calls the
 * listener's onAddPhoto with the enum type, the index and this adapter, and new photos come back
 * through addDataList, which drops the add tile once more than six entries exist. Deleting a cell
 * removes it and restores the add tile through addAddIcon. removeAdd does not notify the view, so
 * callers refresh it afterwards, as addDataList does.
 */
package com.telrilor.evaluate.adapter

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.evaluate.listener.OnSendEvaluateListener
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundAngleImageView

class EvaluateItemPhotoAdapter : BaseQuickAdapter<TestGoodsBean.TestPhotoBean, BaseViewHolder> {

    val type: EvaluateEnum
    /**
     * type and index are handed back to the listener on add clicks.
     */
    val index: Int
    val parentPosition: Int
    var onSendEvaluateListener: OnSendEvaluateListener? = null

    constructor(type: EvaluateEnum, index: Int, list: List<TestGoodsBean.TestPhotoBean>?, parentPosition: Int, onSendEvaluateListener: OnSendEvaluateListener?) : super(R.layout.evaluate_item_photo_layout, list) {
        this.type = type
        this.index = index
        this.parentPosition = parentPosition
        this.onSendEvaluateListener = onSendEvaluateListener
    }


    override fun convert(viewHolder: BaseViewHolder, item: TestGoodsBean.TestPhotoBean?) {
        if (item == null) {
            return
        }
        try {
            Log.d("photo_debug","convert adapter = $this")
            val ivPhoto = viewHolder.getView<RoundAngleImageView>(R.id.iv)
            val add = viewHolder.getView<ConstraintLayout>(R.id.add)
            val tvNum = viewHolder.getView<TextView>(R.id.tvNum)
            val flDelete = viewHolder.getView<FrameLayout>(R.id.flDelete)
            val flUpload = viewHolder.getView<FrameLayout>(R.id.flUpload)
            val mProgressBar = viewHolder.getView<ProgressBar>(R.id.mProgressBar)
            if (item.isAddIcon) {
                ivPhoto?.visibility = View.GONE
                add?.visibility = View.VISIBLE
                flDelete?.visibility = View.GONE
                flUpload?.visibility = View.GONE
            } else {
                ivPhoto?.visibility = View.VISIBLE
                add?.visibility = View.GONE
                GlideUtil.load(
                        viewHolder.itemView.context,
                        item.mediaInfo.path,
                        ivPhoto
                )
                // upload state 3: upload failed, show the delete button
                if (item.uploadState == 3) {
                    flUpload?.visibility = View.GONE
                    flDelete?.visibility = View.VISIBLE
                } else {
                    flDelete?.visibility = View.GONE
                    flUpload?.visibility = View.VISIBLE
                    mProgressBar?.progress = item.progress
                }
            }
            // The counter reads 7 minus the list size, e.g. 4 entries show 3; with a single entry
            // it shows a fixed prompt instead.
            if (tvNum != null && data != null) tvNum.text = if (data.size === 1) "选择照片" else "可再加 " + (7 - data.size) + " 张"

            add?.setOnClickListener(View.OnClickListener { view ->
                if (AntiShakeUtils.isInvalidClick(view, 500)) {
                    return@OnClickListener
                }
                // Passing this adapter lets the listener's code reach the grid that was clicked.
                onSendEvaluateListener?.onAddPhoto(type, index, this)
            })

            flDelete?.setOnClickListener(View.OnClickListener { view ->
                if (AntiShakeUtils.isInvalidClick(view, 500)) {
                    return@OnClickListener
                }
                // layoutPosition is read at click time, so the removal targets the cell's current
                // position rather than the one it had when bound.
                mData.removeAt(viewHolder.layoutPosition)
                // Re-adds the add tile in case the grid was full and had none.
                addAddIcon()
                notifyDataSetChanged()
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Collects the media of every entry whose mediaInfo is non-null, in list order.
     */
    fun getSelectedPhotos(): ArrayList<MediaInfo> {
        val list = ArrayList<MediaInfo>()
        data?.let {
            it.forEach() {
                if (it.mediaInfo != null) {
                    list.add(it.mediaInfo)
                }
            }
        }
        return list
    }

    fun addDataList(position: Int, newAddList: ArrayList<TestGoodsBean.TestPhotoBean>) {
        mData.addAll(position, newAddList)
        // Example: five photos plus the add tile make six entries; inserting one more gives seven,
        // so the add tile is removed, leaving six photos.
        if (data.size > 6) {
            removeAdd()
        }
        notifyDataSetChanged()
    }

    fun removeAdd() {
        try {
            val temmList = ArrayList<TestGoodsBean.TestPhotoBean>()
            data.forEach { imgBeam: TestGoodsBean.TestPhotoBean ->
                if (imgBeam.isAddIcon) {
                    temmList.add(imgBeam)
                }
            }
            // Removes the first add tile found; if there is none, indexing the empty list throws
            // and the catch leaves the list unchanged.
            mData.remove( temmList[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addAddIcon() {
        try {
            var isAddIcon = false
            data.forEach { imgBeam: TestGoodsBean.TestPhotoBean ->
                if (imgBeam.isAddIcon) {
                    isAddIcon = true
                }
            }
            // 如果少于6个，添加一个add按钮
            if (data.size < 6 && !isAddIcon) {
                val addImageItem = TestGoodsBean.TestPhotoBean()
                addImageItem.isAddIcon = true

                // addData inserts at the end and refreshes that row itself.
                addData(data.size, addImageItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
