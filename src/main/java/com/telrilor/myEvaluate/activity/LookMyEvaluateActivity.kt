/*
 * Shows a read-only list of the evaluations for one order. The order number comes from the
 * launching intent, and without it the screen closes. initData shows loading and asks the
 * presenter. Its showEvaluate callback hides loading and turns the merchant, delivery, consultant
 * and goods parts into typed rows for the adapter.
 */
package com.telrilor.myEvaluate.activity

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.InitEvaluateBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.mvp.Evaluate
import com.telrilor.mvp.EvaluatePImp
import com.telrilor.myEvaluate.adapter.LookMyEvaluateAdapter

class LookMyEvaluateActivity: CommonActivity2(), Evaluate.EvaluateV {
    private var initEvaluateBean: InitEvaluateBean? = null

    /**
     * Read once on first use; a missing extra becomes an empty string, which initData treats as no
     * order.
     */
    private val orderNo by lazy {
        intent?.getStringExtra("ORDERNO") ?: ""
    }

    /**
     * Built lazily, so initView's first access creates it with a Glide-backed image-watcher helper
     * and a fallback drawable for failed images.
     */
    private val mAdapter by lazy {
        val helper = ImageWatcherHelper.with(this, GlideSimpleLoader())
            .setErrorImageRes(R.drawable.lib_replactimage)
        LookMyEvaluateAdapter(null, helper)
    }
    private val mPresenter by lazy {
        getPresenter(EvaluatePImp::class.java)
    }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private var imageWatcherHelper: ImageWatcherHelper? = null

    override fun bindLayout(): Int = R.layout.activity_look_my_evaluate

    override fun initView(activity: Activity?) {
        setTitleText(resources.getString(R.string.my_evaluate))
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LookMyEvaluateActivity)
            adapter = mAdapter
        }
    }

    override fun initData(context: Context?) {
        // Without an order number there is nothing to query, so the screen closes before loading
        // is shown or a request is made.
        if (orderNo.isEmpty()){
            finish()
            return
        }
        showLoading()
        mPresenter.initEvaluate(orderNo)
        imageWatcherHelper = ImageWatcherHelper.with(this, GlideSimpleLoader())
            .setErrorImageRes(R.drawable.lib_replactimage)
    }

    override fun showEvaluate(initEvaluateBean: InitEvaluateBean?, success: Boolean) {
        hideLoading()
        this.initEvaluateBean = initEvaluateBean
        val list = ArrayList<EvaluateBean>()
        // Each optional section becomes a row only when present, in the order merchant, delivery,
        // consultant.
        if (initEvaluateBean?.storeCommentContentDetailDTO != null) {
            val bean = EvaluateBean()
            bean.type = EvaluateEnum.MERCHANT.type
            bean.merchant = initEvaluateBean.storeCommentContentDetailDTO
            list.add(bean)
        }
        if (initEvaluateBean?.deliveryCommentContentDetailDTO != null) {
            val bean = EvaluateBean()
            bean.type = EvaluateEnum.DELIVERY.type
            bean.delivery = initEvaluateBean.deliveryCommentContentDetailDTO
            list.add(bean)
        }
        if (initEvaluateBean?.consultantCommentContentDetailDTO != null) {
            val bean = EvaluateBean()
            bean.type = EvaluateEnum.CONSULTANT.type
            bean.consultant = initEvaluateBean.consultantCommentContentDetailDTO
            list.add(bean)
        }
        // The goods row is always added last, even when the bean or its product list is null; a
        // null response still gives one goods row.
        val bean = EvaluateBean()
        bean.goods = initEvaluateBean?.productCommentContentDetailDTOS
        bean.type = EvaluateEnum.GOODS.type
        list.add(bean)

        // Replaces any previous rows instead of appending.
        mAdapter.setNewData(list)
    }
}
