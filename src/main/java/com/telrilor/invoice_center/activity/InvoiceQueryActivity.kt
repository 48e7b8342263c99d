/*
 * Displays invoices passed in the launch intent as semicolon-separated URLs. Each URL is
 * downloaded as a PDF with OkDownload, and its first page is rendered to a bitmap on the IO
 * dispatcher. That bitmap is written to an image file and appended to a RecyclerView adapter. Both
 * save controls hand the adapter's current files to the gallery bridge. Download tasks and
 * coroutines are kept in tasks and the MainScope so onDestroy can cancel them and delete the
 * downloaded PDFs.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.FileUtilsStorageBridge
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.mvp.Invoice
import com.telrilor.mvp.InvoicePImp
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

/**
 * 电子发票
 */
class InvoiceQueryActivity : CommonActivity2(), Invoice.InvoiceV, CoroutineScope by MainScope() {

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_query
    }


    /**
     * Falls back to an empty string when the intent or the extra is absent, and initData finishes
     * the activity in that case.
     */
    private val imgStr by lazy {
        intent?.getStringExtra("imgStr") ?: ""
    }


    /**
     * Holds the rendered invoice image files in the order their downloads finish, which can differ
     * from URL order; assigned in initView.
     */
    lateinit var mAdapter: BaseQuickAdapter<File, BaseViewHolder>
    private val mPresenter by lazy { getPresenter(InvoicePImp::class.java) }

    private val commonContentTv by lazy {
        findViewById<TextView>(R.id.common_content_tv)
    }

    private val ivSave by lazy {
        findViewById<ImageView>(R.id.iv_save)
    }

    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }
    private val tvSave by lazy {
        findViewById<TextView>(R.id.tv_save)
    }

    /**
     * Captured once as the activity so the adapter's Glide calls are tied to this activity's
     * lifecycle.
     */
    private val context: Context = this


    /**
     * Applies only on API 23 and above; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status
     * and navigation bar colours set below to take effect.
     */
    private fun setSystemBarsColor(visibilityFlags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window: Window = window
            val decorView: View = window.decorView
            decorView.systemUiVisibility = visibilityFlags
            // 确保系统栏不透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = getColor(android.R.color.black)
            window.navigationBarColor = getColor(android.R.color.black)
        }
    }


    override fun initView(activity: Activity) {
        setSystemBarsColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)

        // For example "a.pdf;b.pdf" yields two entries, so the header reads "共 2 张发票" and two
        // download tasks start.
        images = imgStr.split(";").toList()

        commonContentTv.text = "共 ${images.size} 张发票"
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Downloads are enqueued before mAdapter is assigned; completion work is launched on the
        // main scope, which dispatches it to a later main-thread turn, so it reads mAdapter only
        // after initView has set it.
        urlsToBitmap(images)

        mAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.invoice_img_item_layout) {
            override fun convert(hodler: BaseViewHolder, file: File?) {
                val iv = hodler.getView<ImageView>(R.id.iv_img)
                Glide.with(context).asBitmap()
                        .load(file).into(iv)
            }
        }
        mRecyclerView.adapter = mAdapter
        tvSave.setOnClickListener {
            saveBitmapToFile()
        }
        ivSave.setOnClickListener {
            saveBitmapToFile()
        }

    }

    /**
     * Copies the adapter data with toList so items added by later downloads do not change the list
     * handed to the bridge; the toast distinguishes all, some or none saved.
     */
    private fun saveBitmapToFile() {
        val imagePaths = mAdapter.data.toList()
        if (imagePaths.isEmpty()) {
            ToastLibUtils.show("暂无可保存发票")
            return
        }
        FileUtilsStorageBridge.saveImageFilesToGalleryAsync(this, imagePaths, object : FileUtilsStorageBridge.BatchSaveResultCallback {
            override fun onResult(successCount: Int, totalCount: Int) {
                if (successCount == totalCount) {
                    ToastLibUtils.show("保存到相册成功")
                } else if (successCount > 0) {
                    ToastLibUtils.show("部分发票保存成功")
                } else {
                    ToastLibUtils.show("保存到相册失败")
                }
            }
        })
    }

    private val tasks = mutableListOf<DownloadTask>()

    private lateinit var images: List<String>

    private fun urlsToBitmap(urls: List<String>) {
        urls.forEach {
            // Each task downloads to its own timestamped path from getTempFilePath; the !! throws
            // if the external files directory is unavailable.
            val task = DownloadTask.Builder(it, getTempFilePath()!!).build()
            tasks.add(task)
            task.enqueue(object : DownloadListener {
                override fun taskStart(task: DownloadTask) {

                }

                override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {

                }

                override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {

                }

                override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {

                }

                override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {

                }

                override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {

                }

                override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {

                }

                override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {

                }

                override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {

                }

                override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {

                }

                // Only COMPLETED produces an item; any other end cause leaves that invoice out of
                // the list without notice.
                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                    when (cause) {
                        EndCause.COMPLETED -> {
                            launch {
                                val absolutePath = withContext(Dispatchers.IO) {
                                    var pdfFile: ParcelFileDescriptor? = null
                                    var pdfRenderer: PdfRenderer? = null
                                    var page: PdfRenderer.Page? = null
                                    try {
                                        pdfFile =
                                            ParcelFileDescriptor.open(task.file, ParcelFileDescriptor.MODE_READ_ONLY)
                                        pdfRenderer = PdfRenderer(pdfFile)
                                        page = pdfRenderer.openPage(0) // 打开第一页
                                        // PDF page sizes are in points (1/72 inch), scaled here to
                                        // the screen width with integer division, keeping the
                                        // page's aspect ratio.
                                        val widthPx = resources.displayMetrics.widthPixels
                                        val heightPx = page.height * widthPx / page.width
                                        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                                        val canvas = Canvas(bitmap)
                                        // Fills the bitmap white first so areas the page does not
                                        // paint come out white rather than transparent in the saved
                                        // image.
                                        canvas.drawColor(Color.WHITE)
                                        canvas.drawBitmap(bitmap, 0f, 0f, null)
                                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                                        val tempFilePath = FileUtils.getTempFilePath()
                                        FileUtils.saveBitmapFile(bitmap, tempFilePath)
                                        return@withContext tempFilePath
                                    } catch (e: Exception) {
                                        return@withContext null
                                    } finally {
                                        // The page is closed before its renderer, the order
                                        // PdfRenderer requires.
                                        page?.close()
                                        pdfRenderer?.close()
                                        pdfFile?.close()
                                    }
                                }
                                // Runs back on the main thread after the image is saved, removing
                                // the downloaded PDF so only the rendered image remains.
                                FileUtils.deleteFile(task.file?.absolutePath)
                                if (absolutePath != null) {
                                    mAdapter.addData(absolutePath)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Cancels every download and deletes its PDF, then cancels the MainScope so pending render
     * coroutines stop before they can touch the adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        tasks.forEach {
            it.cancel()
            FileUtils.deleteFile(it.file?.absolutePath)
        }
        cancel()

    }


    /**
     * Builds a millisecond-timestamp and task-count .pdf name under the app-specific external DCIM/telrilor
     * directory. It returns null when external storage is unavailable and deletes anything already
     * at that path so the download starts fresh.
     */
    fun getTempFilePath(): File? {
        val path = "${System.currentTimeMillis()}_${tasks.size}.pdf"
        val tempFileDir =
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DCIM + "/telrilor/")
                ?: return null

        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs()
        }

        val tempFile =
            Utils.getApp()
                .getExternalFilesDir(Environment.DIRECTORY_DCIM + "/" + "telrilor/" + path)
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete()
        }
        return tempFile
    }


    /**
     * Ends the screen early when no invoice URLs were passed.
     */
    override fun initData(context: Context) {
        if (imgStr.isEmpty()) {
            finish()
        }
    }


    /**
     * This InvoiceV callback has no body; downloads here go through the OkDownload tasks instead.
     */
    override fun downloadPdfUrlRequest(responseBody: ResponseBody?, iv: ImageView, success: Boolean) {

    }

}
