package com.telrilor.mvp

import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.EvluateRequest
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.MediaType
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File

/**
 * Presenter for the evaluation screen that runs each request in a coroutine and reports every
 * outcome to the view as a result plus a success flag, so the view receives exactly one callback
 * per call in most paths.
 */
class EvaluatePImp : Evaluate.EvaluateP() {

    /**
     * Resolved lazily so the view and model are looked up only on first use, after the presenter
     * has been attached.
     */
    val mViewBack by lazy { getView(Evaluate.EvaluateV::class.java) }
    val mEvaluateMImp by lazy { getModel(EvaluateMImp::class.java) }

    /**
     * On success the view gets the labels for this dimension and score; on a non-"0" code or a
     * thrown error it gets null and false, with the same index, type and item passed back
     * unchanged.
     */
    override fun getLabelList(
        index: Int,
        type: EvaluateEnum,
        dimensionCode: String,
        score: Float,
        item: EvaluateBean
    ) {
        // The block given to GlobalNetErrorHandler sends the same failure result as a non-"0"
        // response, so the view ends up in one state either way.
        launch(GlobalNetErrorHandler(block = {
            mViewBack.showLabelList(index, type, null, item,false)
        })) {
            val response = async { mEvaluateMImp.getLabelList(dimensionCode, score) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showLabelList(index, type, response.data, item,true)
            } else {
                // Only server-side rejections show a toast here; errors routed to the handler
                // block do not.
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showLabelList(index, type, null, item,false)
            }
        }
    }

    /**
     * Fetches the link for an order and passes its data to showLink, or null and false on failure.
     */
    override fun getLink(orderNo: String) {
        launch(GlobalNetErrorHandler(block = {
            mViewBack.showLink(null, false)
        })) {
            val response = async { mEvaluateMImp.getLink(orderNo) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showLink(response.data, true)

            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showLink(null, false)
            }
        }
    }

    /**
     * Loads the initial evaluation data for an order; failure handling mirrors getLink.
     */
    override fun initEvaluate(orderNo: String) {
        launch(GlobalNetErrorHandler(block = {
            mViewBack.showEvaluate(null, false)
        })) {
            val response = async { mEvaluateMImp.initEvaluate(orderNo) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showEvaluate(response.data, true)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showEvaluate(null, false)
            }
        }
    }

    /**
     * Uploads every pending photo across the evaluation beans, writes each returned URL back into
     * the photo's mediaInfo, and reports true only if all uploads succeeded.
     */
    override fun uploadEvaluate(data: List<EvaluateBean>) {
        launch(GlobalNetErrorHandler(block = {
            mViewBack.uploadEnd(data, false)
        })) {
            try {
                var num = 0
                val list = arrayListOf<TestGoodsBean.TestPhotoBean>()
                // Goods photos are taken only from the last bean, so an empty list throws here;
                // the catch below reports that to the view through uploadEnd with false.
                data[data.size - 1].goods.forEach {
                    val temlp =
                        it.photoList?.filter {
                            // A photo is pending when it is not the add placeholder and has no
                            // firstFramePath yet. Successful uploads set that field, so calling
                            // again retries only the photos that failed.
                            !it.isAddIcon && it.mediaInfo.firstFramePath == null
                        }
                    temlp?.let { list.addAll(it) }
                }
                // Merchant, delivery and consultant photos each come from the first bean that has
                // that section; later beans with the same section are ignored.
                data.firstOrNull() { it.merchant != null }?.let { item ->
                    val temlp =
                        item.merchant.photoList?.filter { !it.isAddIcon && it.mediaInfo.firstFramePath == null}
                    temlp?.let { list.addAll(it) }
                }
                data.firstOrNull() { it.delivery != null }?.let { item ->
                    val temlp =
                        item.delivery.photoList?.filter { !it.isAddIcon && it.mediaInfo.firstFramePath == null }
                    temlp?.let { list.addAll(it) }
                }
                data.firstOrNull() { it.consultant != null }?.let { item ->
                    val temlp =
                        item.consultant.photoList?.filter { !it.isAddIcon && it.mediaInfo.firstFramePath == null }
                    temlp?.let { list.addAll(it) }
                }
                val semaphore = Semaphore(5) // 限制并发数量为5
                // Each photo gets its own child coroutine, and the semaphore lets at most five of
                // them be inside withPermit at once.
                list.map {launch {
                    semaphore.withPermit {
                        LogUtilsLib.d("upload", "开始上传 ${it.mediaInfo.name}")
                        // A fresh auth code is requested for every file, and its data is cast to
                        // String for the upload call.
                        val response1 = mEvaluateMImp.getAuthCode().analysis()
                        if (response1.code == "0") {
                            val file = File(it.mediaInfo.path)
                            LogUtilsLib.d("文件压缩前： 大小：${FileUtils.getReadableFileSize(file.length())} 路径：${file.absolutePath}")
                            // Luban compresses the image at the original path and returns the
                            // compressed file, and that file becomes the request body. The
                            // original path is still sent to uploadEvaluate.
                            val file1 =
                                Luban.with(Utils.getApp()).get(it.mediaInfo.path)
                            LogUtilsLib.d("文件压缩前： 大小：${FileUtils.getReadableFileSize(file1.length())} 路径：${file1.absolutePath}")
                            val body = RequestBody.create(MediaType.parse("application/octet-stream"), file1)
                            val response =
                                mEvaluateMImp.uploadEvaluate(response1.data as String, it.mediaInfo.path, body)
                                    .analysis()

                            // Only a "0" code counts toward num. Failed auth or upload is just
                            // logged and leaves firstFramePath null, so that photo stays pending.
                            if (response.code == "0") {
                                num++
                                LogUtilsLib.d("upload", "上传完成 ${response.data?.originalFileName}")
                                it.mediaInfo.firstFramePath = response.data?.url
                            } else {
                                LogUtilsLib.d("上传文件失败")
                            }
                        } else {
                            LogUtilsLib.d("上传文件获取code失败")
                        }
                    }
                }
                }.joinAll()
                // Example: 3 pending goods photos plus 1 merchant photo give a list size of 4. If
                // 3 uploads succeed, num is 3 and uploadEnd receives false. With no pending
                // photos, 0 equals 0 and the result is true.
                if (num == list.size) {
                    mViewBack.uploadEnd(data, true)
                } else {
                    mViewBack.uploadEnd(data, false)
                }
            } catch (e: Exception) {
                // Exceptions caught here are printed and reported to the view as a failed upload,
                // except the cancellation onDestroy causes: that screen is gone.
                e.printStackTrace()
                if (e !is CancellationException) mViewBack.uploadEnd(data, false)
            }
        }
    }

    /**
     * The server's data is cast to Boolean and passed through as the result, so a "0" response can
     * still report false.
     */
    override fun evaluateSubmit(evluateRequest: EvluateRequest) {
        launch(GlobalNetErrorHandler(block = {
            mViewBack.evaluateSubmitEnd(false)
        })) {
            val response =
                async { mEvaluateMImp.evaluateSubmit(evluateRequest) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.evaluateSubmitEnd(response.data as Boolean)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.evaluateSubmitEnd(false)
            }
        }
    }

    /**
     * Fills in label flags for every bean by its type, running up to five beans at a time, then
     * tells the view it finished.
     */
    override fun onOneKey(list: List<EvaluateBean>) {
        launch(GlobalNetErrorHandler(block = {
            mViewBack.onOneKey(false)
        })) {
            val semaphore = Semaphore(5) // 限制并发数量为5
            list.map { data ->
                launch {
                    semaphore.withPermit {
                        // Beans whose type matches none of these branches are skipped and get no
                        // flags.
                        when (data.type) {
                            EvaluateEnum.GOODS.type -> {
                                // Goods items are fetched one after another inside a single
                                // permit, so a bean with many goods holds its slot until all of
                                // them finish.
                                data.goods.forEach {
                                    val response =
                                        async {
                                            // A missing dimensionCode is sent as an empty string
                                            // and a missing score as 0.
                                            mEvaluateMImp.getLabelList(
                                                it.dimensionCode ?: "",
                                                it.score ?: 0F
                                            )
                                        }.analysisAwait()
                                    if (response.code == "0") {
                                        it.flags = response.data
                                    } else {
                                        // A failed lookup leaves that item's flags unchanged and
                                        // does not stop the other beans.
                                        LogUtilsLib.d("失败")
                                    }
                                }
                            }
                            EvaluateEnum.MERCHANT.type -> {
                                val response =
                                    async {
                                        mEvaluateMImp.getLabelList(
                                            data.merchant.dimensionCode ?: "",
                                            data.merchant.score ?: 0F
                                        )
                                    }.analysisAwait()
                                if (response.code == "0") {
                                    data.merchant.flags = response.data
                                } else {
                                    LogUtilsLib.d("失败")
                                }
                            }
                            EvaluateEnum.DELIVERY.type -> {
                                val response =
                                    async {
                                        mEvaluateMImp.getLabelList(
                                            data.delivery.dimensionCode ?: "",
                                            data.delivery.score ?: 0F
                                        )
                                    }.analysisAwait()
                                if (response.code == "0") {
                                    data.delivery.flags = response.data
                                } else {
                                    LogUtilsLib.d("失败")
                                }
                            }
                        }
                    }
                }
            }.joinAll()
            // Reached after every child coroutine has joined, even if some lookups were rejected,
            // so true means the pass finished, not that every lookup succeeded.
            mViewBack.onOneKey(true)
        }
    }
}
