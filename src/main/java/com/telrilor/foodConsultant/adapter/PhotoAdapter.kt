/*
 * Drives a photo-picker grid in which each entry is either a picked image with an upload state or
 * a placeholder "add" cell. convert switches the views for each kind and registers the add-cell
 * and delete clicks. addDataList, removeAdd and addAddIcon change the list so that the placeholder
 * is dropped once six photos are present and added back when there is room. A delete click removes
 * that entry, may add the placeholder back, and then redraws the whole list. getSelectedPhotos
 * collects the media of all entries for the caller.
 */
package com.telrilor.foodConsultant.adapter

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.foodConsultant.R
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.RoundAngleImageView

class PhotoAdapter(list: List<TestGoodsBean.TestPhotoBean>?) : BaseQuickAdapter<TestGoodsBean.TestPhotoBean, BaseViewHolder>(R.layout.foodcons_item_photo_layout, list) {

    override fun convert(viewHolder: BaseViewHolder, item: TestGoodsBean.TestPhotoBean?) {
        try {
            if (item == null) return
            Log.d("yanjin", "convert adapter = $this")
            val ivShow = viewHolder.getView<RoundAngleImageView>(R.id.iv)
            val add = viewHolder.getView<ConstraintLayout>(R.id.add)
            val tvNum = viewHolder.getView<TextView>(R.id.tvNum)
            val flDelete = viewHolder.getView<FrameLayout>(R.id.flDelete)
            val flUpload = viewHolder.getView<FrameLayout>(R.id.flUpload)
            val uploadProgress = viewHolder.getView<ProgressBar>(R.id.mProgressBar)

            if (item.isAddIcon) {
                ivShow?.visibility = View.GONE
                add?.visibility = View.VISIBLE
                flDelete?.visibility = View.GONE
                flUpload?.visibility = View.GONE
            } else {
                ivShow?.visibility = View.VISIBLE
                add?.visibility = View.GONE
                GlideUtil.load(viewHolder.itemView.context, item.mediaInfo.path, ivShow)
                // Only upload state 3 shows the delete button. Any other state shows the upload
                // overlay, with the progress bar set from item.progress.
                if (item.uploadState == 3) {
                    flUpload?.visibility = View.GONE
                    flDelete?.visibility = View.VISIBLE
                } else {
                    flDelete?.visibility = View.GONE
                    flUpload?.visibility = View.VISIBLE
                    uploadProgress?.progress = item.progress
                }
            }
            if (tvNum != null && data != null) {
                // data.size includes the placeholder, so the remaining count is 7 minus the size.
                // For example, two photos plus the placeholder give size 3 and the text "可再加 4 张".
                // A size of 1 means only the placeholder is present.
                tvNum.text = if (data.size == 1) "选择照片"  else "可再加 ${7-data.size} 张"
            }
            // Routes taps on the add cell to the adapter's child-click listener instead of
            // handling them here.
            viewHolder.addOnClickListener(R.id.add)
            flDelete?.setOnClickListener {
                if (AntiShakeUtils.isInvalidClick(it, 500))
                    return@setOnClickListener
                // layoutPosition is read when the click happens, not when the row was bound, so
                // the removal targets the row's current place in the list.
                mData.removeAt(viewHolder.layoutPosition)
                addAddIcon()//如果没有加号  就加上去
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取选中的照片数据
     */
    fun getSelectedPhotos(): ArrayList<MediaInfo> {
        // Entries whose mediaInfo is null are skipped, and the order follows the adapter list.
        val pathList = ArrayList<MediaInfo>()
        val data = data
        data?.forEach {
            if (it.mediaInfo != null)
                pathList.add(it.mediaInfo!!)
        }
        return pathList
    }

    fun addDataList(position: Int, newAddList: List<TestGoodsBean.TestPhotoBean>) {
        mData.addAll(position, newAddList)
        // More than six entries means six photos plus the placeholder, so the placeholder is
        // removed. For example, four photos plus the placeholder, with two photos inserted, make
        // seven entries and the placeholder is dropped.
        if (data.size > 6) removeAdd()
        notifyDataSetChanged()
    }

    fun removeAdd() {
        try {
            // Removes the first placeholder found. If there is none, indexing [0] throws, the
            // exception is caught and printed, and the list is left unchanged.
            mData.remove(data.filter {
                it.isAddIcon//是+好 删除
            }[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addAddIcon() {
        try {
            // Counts every entry. After one of six photos is deleted, the size of 5 lets a single
            // placeholder be appended at the end, and addData also reports the insertion.
            if (data.size < 6) {//最多只能上传六张
                var haveAddIcon = false
                data.forEach {
                    if (it.isAddIcon) haveAddIcon = true
                }
                if (!haveAddIcon) {
                    val addPhoto = TestGoodsBean.TestPhotoBean()
                    addPhoto.isAddIcon = true
                    addData(data.size, addPhoto)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
