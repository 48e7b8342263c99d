/*
 * Shows up to six review photos in a grid cell list and records each bound cell's ImageView by
 * adapter position. The recorded views can then be handed to an image viewer together with the
 * photo list. Position 5 doubles as an overlay showing the full photo count when more than six
 * photos exist.
 */
package com.telrilor.myEvaluate.adapter

import android.util.SparseArray
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.library.utils.GlideUtil

class EvaluateImageAdapter(data: List<TestGoodsBean.TestPhotoBean>?) : BaseQuickAdapter<TestGoodsBean.TestPhotoBean, BaseViewHolder>(R.layout.evaluate_image_item, data) {
    /**
     * Maps adapter position to the photo ImageView last bound there; it only holds positions that
     * convert has reached.
     */
    private val mImageViews = SparseArray<ImageView>()

    init {
        mImageViews.clear()
    }

    fun getmImageViews(): SparseArray<ImageView> {
        return mImageViews
    }

    /**
     * Clears the recorded views before swapping data, so stale positions from the old list are not
     * kept.
     */
    fun setData(newdata: List<TestGoodsBean.TestPhotoBean>?) {
        mImageViews.clear()
        setNewData(newdata)
    }

    override fun convert(evaluateNineGradHolder: BaseViewHolder, item: TestGoodsBean.TestPhotoBean) {

        val size = data.size
        // Example: with 9 photos only six cells are shown, and the sixth (position 5) gets the
        // masking view and "共9张". Every other cell resets both, because holders are recycled.
        if (evaluateNineGradHolder.adapterPosition == 5 && size > 6) {
            evaluateNineGradHolder.setGone(R.id.iv_masking, true)
            evaluateNineGradHolder.setText(R.id.tv_total, String.format("共%d张", size))
        } else {
            evaluateNineGradHolder.setGone(R.id.iv_masking, false)
            evaluateNineGradHolder.setText(R.id.tv_total, null)
        }
        mImageViews.put(evaluateNineGradHolder.adapterPosition, evaluateNineGradHolder.getView(R.id.iv_photo))
        GlideUtil.load(mContext, item.mediaInfo.path, evaluateNineGradHolder.getView(R.id.iv_photo))
    }

    override fun getItemCount(): Int {
        // Caps the grid at six cells however many photos the data holds.
        return Math.min(data.size, 6)
    }

}
