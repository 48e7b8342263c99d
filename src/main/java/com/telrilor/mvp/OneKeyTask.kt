/*
 * Fills label lists on a batch of FoodConsultantBean items by requesting labels for each item's
 * dimension code and score. Every item runs in its own coroutine launched in the caller's scope,
 * and a shared semaphore lets at most five work at once. Labels are written straight into the
 * beans' flags, changing the passed list's objects, and the view callback fires only after every
 * job has joined.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.FoodConsultantBean
import com.telrilor.foodConsultant.bean.LabelListBean
import com.telrilor.foodConsultant.enums.FoodConsultantEnum
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.LogUtilsLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class OneKeyTask(private val list:List<FoodConsultantBean>,private val presenter:FoodConsultantPImp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val jobs = ArrayList<Job>()
        // Permits are shared by all items, so with 12 items five run while the other seven suspend
        // in acquire.
        val semaphore = Semaphore(5)

        list.forEach { item->
            jobs.add(scope.launch {
                // Every item is launched at once and waits here for a permit.
                semaphore.acquire()
                try {
                    when(item.type){
                        // Goods items make one label request per goods entry, one after another. A
                        // null dimensionCode becomes an empty string and a null score becomes 0f.
                        FoodConsultantEnum.GOODS.type->{
                            //"商品"
                            item.goods.forEach { dtos->
                                val labelsDeferred = async { presenter.mFoodConsultantMImp.getLabelList(dtos.dimensionCode ?: "", dtos.score ?: 0f) }
                                val labels = labelsDeferred.analysisAwait()
                                // A code of "0" counts as success; any other code only logs and
                                // leaves that entry's flags as they were.
                                if (labels.code == "0") {
                                    dtos.flags = labels.data as ArrayList<LabelListBean>
                                } else {
                                    LogUtilsLib.d("失败")
                                }
                            }
                        }
                        // Merchant and delivery items make a single request for their sub-object
                        // and store the labels on it.
                        FoodConsultantEnum.MERCHANT.type->{
                            //"商家"
                            item.let { dto ->
                                val labelsDeferred = async { presenter.mFoodConsultantMImp.getLabelList(dto.merchant.dimensionCode ?: "", dto.merchant.score ?: 0f) }
                                val labels = labelsDeferred.analysisAwait()
                                if (labels.code == "0") {
                                    item.merchant.flags = labels.data as ArrayList<LabelListBean>
                                } else {
                                    LogUtilsLib.d("失败")
                                }
                            }
                        }
                        FoodConsultantEnum.DELIVERY.type->{
                            //"配送"
                            item.let { dto ->
                                val labelsDeferred = async { presenter.mFoodConsultantMImp.getLabelList(dto.delivery.dimensionCode ?: "", dto.delivery.score ?: 0f) }
                                val labels = labelsDeferred.analysisAwait()
                                if (labels.code == "0") {
                                    item.delivery.flags = labels.data as ArrayList<LabelListBean>
                                } else {
                                    LogUtilsLib.d("失败")
                                }
                            }
                        }
                        else->{

                        }
                    }
                } finally {
                    // Releasing in finally returns the permit even when the request throws.
                    semaphore.release()
                }
            })
        }
        // 等待所有请求完成
        jobs.joinAll()

        // Reached only after joinAll returns, so true is reported even when some items only logged
        // a failure.
        presenter.mViewBack.onOneKey(true)
    }
}
