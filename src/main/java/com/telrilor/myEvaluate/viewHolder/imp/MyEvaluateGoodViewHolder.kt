/*
 * Binds a goods-evaluation row by filling its nested vertical RecyclerView with the bean's goods
 * list, through a MyEvaluateGoodsItemAdapter that shares the holder's image-watcher helper.
 */
package com.telrilor.myEvaluate.viewHolder.imp

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.adapter.MyEvaluateGoodsItemAdapter
import com.telrilor.myEvaluate.viewHolder.BaseMyEvaluateViewHolder

class MyEvaluateGoodViewHolder(var context: Context, view: View, private val imageWatcherHelper: ImageWatcherHelper) :          BaseMyEvaluateViewHolder(view) {
    override fun bind(bean: EvaluateBean?) {
        bean?.let {
            val mRecyclerView = getView<RecyclerView>(R.id.mRecyclerView)
            // A fresh adapter and layout manager are built on every bind, so a recycled holder
            // never keeps the previous bean's goods; a null bean leaves the row untouched.
            val adapter = MyEvaluateGoodsItemAdapter(null,imageWatcherHelper)
            mRecyclerView?.let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = adapter
            }
            // The goods are handed to the adapter even when the RecyclerView is missing from the
            // layout.
            adapter.setNewData(it.goods)
        }
    }
}
