/*
 * Uploads every photo whose firstFramePath is still null, each in its own coroutine launched in
 * the given scope. A semaphore lets at most five of them run at once. Each upload fetches an auth
 * code, compresses the image with Luban and posts the compressed bytes with the returned token. On
 * success it stores the returned url in firstFramePath. Once all jobs have joined, the view gets
 * uploadEnd with true only if every pending photo succeeded.
 */
package com.telrilor.mvp

import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.Utils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.MediaType
import okhttp3.RequestBody
import top.zibin.luban.Luban

internal class UploadFoodConsultantAction(
    private val photos: List<TestGoodsBean.TestPhotoBean>,
    private val imp: FoodConsultantPImp
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            var uploadSize = 0
            val list = mutableListOf<Job>()
            // at most five uploads run at the same time
            val lock = Semaphore(5)
            // Only photos still missing firstFramePath are counted. For example, three photos with
            // one already set give a total of 2.
            val total = photos.count { it.mediaInfo.firstFramePath == null }
            photos.forEach {
                if (it.mediaInfo.firstFramePath == null) {
                    list.add(scope.launch {
                        lock.withPermit {
                            LogUtilsLib.d("upload", "开始上传 ${it.mediaInfo.name}")
                            val oss =
                                imp.mFoodConsultantMImp.getAuthCode().analysis()
                            // A non-"0" code ends this photo's job without uploading or counting
                            // it, so uploadSize stays below total and the result is false.
                            if (oss.code != "0") {
                                LogUtilsLib.d("上传文件获取code失败")
                                return@withPermit
                            }

                            val imgFile = File(it.mediaInfo.path)
                            LogUtilsLib.d("文件压缩前： 大小：${FileUtils.getReadableFileSize(imgFile.length())} 路径：${imgFile.absolutePath}")
                            // Only the compressed file is sent as the body, while the original
                            // path is passed alongside it.
                            val compressFile = Luban.with(Utils.getApp())
                                .get(it.mediaInfo.path)
                            LogUtilsLib.d("文件压缩后： 大小：${FileUtils.getReadableFileSize(compressFile.length())} 路径：${compressFile.absolutePath}")
                            // The auth response's data is cast to String and used as the upload
                            // token.
                            val token = oss.data as String
                            val uploadResult = imp.mFoodConsultantMImp.uploadFoodConsultant(
                                    token,
                                    it.mediaInfo.path,
                                    RequestBody
                                        .create(
                                            MediaType.parse("application/octet-stream"),
                                            compressFile
                                        )
                                ).analysis()
                            if (uploadResult.code == "0") {
                                uploadSize++
                                LogUtilsLib.d("upload", "上传完成 ${uploadResult.data?.originalFileName}")
                                // Storing the url marks the photo as done, so a later run skips it
                                // and leaves it out of total.
                                it.mediaInfo.firstFramePath = uploadResult.data?.url
                            } else {
                                LogUtilsLib.d("上传文件失败")
                            }
                        }
                    })

                }
            }
            if (list.size > 0) {
                // Waits for every launched upload before the outcome is counted.
                list.joinAll()
            }
            // With a total of 4 and three successes, the result is false. With no pending photos,
            // both values are 0 and the result is true.
            if (uploadSize == total) {
                imp.mViewBack.uploadEnd(photos, true)
            } else {
                imp.mViewBack.uploadEnd(photos, false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
