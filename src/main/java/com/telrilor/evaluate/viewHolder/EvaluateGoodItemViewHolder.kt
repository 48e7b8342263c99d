/*
 * Binds one goods row of an evaluation form and writes the user's edits back into the row's model.
 * The row shows a rating, picture, name, tag chips, comment text and a photo grid. bind sets every
 * listener again each time the holder is reused. Rating changes update the list entry at the
 * current layout position and are passed to OnSendEvaluateListener.onScore. ContentTextWatcher
 * copies typed text into item.content and updates a length label. The expand toggle flips
 * item.open, so the row keeps its expanded or collapsed state when it is bound again.
 */
package com.telrilor.evaluate.viewHolder

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrilor.evaluate.R
import com.telrilor.evaluate.adapter.EvaluateItemFlagAdapter
import com.telrilor.evaluate.adapter.EvaluateItemPhotoAdapter
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.LabelListBean
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.evaluate.listener.OnSendEvaluateListener
import com.telrilor.evaluate.utils.AppraiseUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.widget.NameLengthFilter

class EvaluateGoodItemViewHolder(view: View) :
    BaseViewHolder(view) {

    private var contentTextWatcher: ContentTextWatcher? = null

    companion object {


        // Keeps the parent from intercepting touches while the edit text is touched
        @JvmField
        var touchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Masking keeps only the action code, so a finger lift is matched whatever pointer
            // index the event carries; after that, the parent may intercept again.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP){
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // itself.
            false
        }

    }

    /**
     * data must be non-null, because the photo adapter is built with a non-null assertion on
     * data?.indexOf(item). If item is missing from data, that index is -1.
     */
    fun bind(goodsAdapter: BaseQuickAdapter<ProductCommentContentDetailDTOS, EvaluateGoodItemViewHolder>,data:List<ProductCommentContentDetailDTOS>?,
             item: ProductCommentContentDetailDTOS,
             pItem:EvaluateBean,//外面的一个
             onSendEvaluateListener: OnSendEvaluateListener?){
        try {
            val smallRatingBar: RatingBar? = getView(R.id.smallRatingBar)
            val tvAppraise: TextView? = getView(R.id.tvAppraise)
            val mTvTitle: TextView? = getView(R.id.mTvTitle)
            val mBottom: ConstraintLayout? = getView(R.id.mBottom)
            val mIvClose: ImageView? = getView(R.id.mIvClose)
            val flClose: FrameLayout? = getView(R.id.flClose)
            val ivIcon: ImageView? = getView(R.id.ivIcon)
            val mFlagRecycleView: RecyclerView? = getView(R.id.mFlagRecycleView)
            val mPhotoList: RecyclerView? = getView(R.id.mPhotoList)
            val mEditText: EditText? = getView(R.id.mEditText)
            val mTvNum: TextView? = getView(R.id.mTvNum)
            val mTvNum1: TextView? = getView(R.id.mTvNumTip)

            // A null score shows zero stars and the zero-score appraisal text.
            smallRatingBar?.rating = item.score?.toFloat() ?: 0.toFloat()

            GlideUtil.load(itemView.context,item.skuPicUrl,ivIcon)
            mTvTitle?.text = item.skuName

            AppraiseUtils.setAppraise(tvAppraise,item.score?.toFloat() ?: 0.toFloat())

            val flagAdapter = EvaluateItemFlagAdapter(null)
            // Visibility follows item.open, so a rebound row restores its last state; null counts
            // as collapsed.
            mBottom?.visibility = if(item.open == true) View.VISIBLE else  View.GONE
            flagAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = flagAdapter.data[position] as LabelListBean
                // The checked flag is flipped on the LabelListBean object itself, with null
                // treated as unchecked, so the selection is kept in the beans from item.flags.
                bean.checked = !((flagAdapter.data[position] as LabelListBean).checked ?: false)
                flagAdapter.notifyItemChanged(position)
            }
            mFlagRecycleView?.layoutManager = FlexboxLayoutManager(itemView.context)
            mFlagRecycleView?.adapter = flagAdapter

            contentTextWatcher?.let { mEditText?.removeTextChangedListener(it) }
            val watcher = ContentTextWatcher(item,mTvNum,pItem)
            contentTextWatcher = watcher
            mEditText?.addTextChangedListener(watcher)
            mEditText?.setOnTouchListener(touchListener)

            flagAdapter.setNewData(item.flags)

            // The photo adapter receives the item's index within data, this holder's layout
            // position, the GOODS type and the listener.
            val mAdapter = EvaluateItemPhotoAdapter(
                    EvaluateEnum.GOODS,data?.indexOf(item)!!,null,layoutPosition ,
                    onSendEvaluateListener)
            mPhotoList?.layoutManager = GridLayoutManager(itemView.context,3)
            mPhotoList?.adapter = mAdapter

            // The length labels are visible only while the comment field has focus.
            mEditText?.onFocusChangeListener =
                    View.OnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            mTvNum?.visibility = View.VISIBLE
                            mTvNum1?.visibility = View.VISIBLE
                        } else {
                            mTvNum?.visibility = View.GONE
                            mTvNum1?.visibility = View.GONE
                        }
                    }
            // The watcher is already attached here, so loading the saved content also refreshes
            // the length label and its colour.
            mEditText?.setText(item.content)
            mEditText?.filters = arrayOf<InputFilter>(NameLengthFilter(100,
                    "字数已经超出限制了哦～"))


            mAdapter?.setNewData(item.photoList)
            mAdapter?.addAddIcon()

            // A zero duration applies the rotation at once: -180 when open, 0 when closed.
            mIvClose?.animate()?.rotation(if (item.open == true) -180F else 0F)?.setDuration(0)?.start()

            smallRatingBar?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if(fromUser){
                    // The position is read when the rating changes, not at bind time, and is used
                    // directly as the index into data.
                    val position = this.layoutPosition
                    data?.get(position)?.score = rating
                    AppraiseUtils.setAppraise(tvAppraise,rating)
                    onSendEvaluateListener?.onScore(position,EvaluateEnum.GOODS,item.dimensionCode,rating,pItem)
                }
            }
            flClose?.setOnClickListener { v ->
                if (AntiShakeUtils.isInvalidClick(v, 500)) {
                    return@setOnClickListener
                }
                // The toggle is decided from the current view state. Example: if the bottom is
                // visible, it becomes GONE, the icon turns to 0 over 200 ms, and item.open is
                // negated, so view and model stay in step.
                val visibility = mBottom?.visibility
                item.open = !(item.open ?: false)
                mIvClose?.animate()?.rotation(if (visibility == View.VISIBLE) 0F else -180F)
                        ?.setDuration(200)?.start()
                mBottom?.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE

            }

        }catch (e:Exception){
            // Any failure while binding is printed and swallowed, which can leave the row only
            // partly bound.
            e.printStackTrace()
        }

    }
    /**
     * Keeps the model's comment in step with the field on every edit and shows its length.
     */
    class ContentTextWatcher(private val item: ProductCommentContentDetailDTOS,
                             private val mTvNum: TextView?, private val pItem:EvaluateBean? ) :
            TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                item.content = s?.toString().toString()

                // Example: "abc" shows "3" in the second colour; an empty text shows "0" in the
                // first.
                mTvNum?.text = item.content?.length.toString()
                if (item.content?.length == 0) {
                    mTvNum?.setTextColor(Color.parseColor("#999999"))
                } else {
                    mTvNum?.setTextColor(Color.parseColor("#FF8800"))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
