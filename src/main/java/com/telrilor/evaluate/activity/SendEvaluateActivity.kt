/*
 * Runs the screen where a user evaluates one order, identified by the ORDERNO extra. initData asks
 * the presenter to load the order, and showEvaluate builds the adapter list: merchant, consultant
 * and delivery sections first, if present, and the goods section always last. Adapter callbacks
 * (onScore, onAddPhoto, onOnkey, onShowTips) change the shared section beans in mAdapter.data, and
 * labels return through showLabelList. The submit button checks the scores and starts an upload.
 * uploadEnd then builds an EvluateRequest for evaluateSubmit, and evaluateSubmitEnd moves to the
 * success page. Much of the code reads the goods section as mAdapter.data[size - 1], so that
 * ordering must hold.
 */
package com.telrilor.evaluate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.evaluate.R
import com.telrilor.evaluate.adapter.EvaluateItemPhotoAdapter
import com.telrilor.evaluate.adapter.SendEvaluateAdapter
import com.telrilor.evaluate.bean.Attach
import com.telrilor.evaluate.bean.CommentContentAnnexDTOS
import com.telrilor.evaluate.bean.CommentContentDTOS
import com.telrilor.evaluate.bean.CommentContentLabelDTOS
import com.telrilor.evaluate.bean.ConsultantCommentContentBean
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.EvluateRequest
import com.telrilor.evaluate.bean.InitEvaluateBean
import com.telrilor.evaluate.bean.LabelListBean
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.evaluate.listener.OnSendEvaluateListener
import com.telrilor.evaluate.view.EvaluatePopWindow
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.mvp.Evaluate
import com.telrilor.mvp.EvaluatePImp
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Acts as both the view of the Evaluate presenter contract and the listener that
 * SendEvaluateAdapter calls for item actions.
 */
class SendEvaluateActivity : CommonActivity2(), Evaluate.EvaluateV, OnSendEvaluateListener {

    /**
     * Falls back to an empty string when the extra is missing, and initData closes the screen in
     * that case.
     */
    private val orderNo by lazy {
        intent?.getStringExtra("ORDERNO") ?: ""
    }
    /**
     * Starts with no data and gets `this` as its listener. showEvaluate fills it later through
     * setNewData.
     */
    private val mAdapter by lazy { SendEvaluateAdapter(null, this) }
    /**
     * Inflated without a parent. The ivWen, tvOneKey and tvGoodsNum lookups below read from this
     * view, not from the activity layout.
     */
    private val mHeaderView by lazy {
        LayoutInflater.from(this).inflate(
            R.layout.evaluate_item_top,
            null,
            false
        )
    }

    override fun bindLayout() = R.layout.activity_send_evaluate

    private val ivWen by lazy { mHeaderView.findViewById<ImageView>(R.id.ivWen) }
    private val tvOneKey by lazy { mHeaderView.findViewById<TextView>(R.id.tvOneKey) }
    private val tvGoodsNum by lazy { mHeaderView.findViewById<TextView>(R.id.tvGoodsNum) }
    /**
     * Footer that shows the server's warmReminder text. It is attached to the adapter in
     * showEvaluate.
     */
    private val mFooterText by lazy {
        TextView(this).apply {
            textSize = 12f
            setTextColor(context.resources.getColor(R.color.ccccccc))
        }
    }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val tvToEvaluateView by lazy { findViewById<TextView>(R.id.tvToEvaluate) }
    private val mPresenter by lazy { getPresenter(EvaluatePImp::class.java) }
    /**
     * Kept from showEvaluate so that uploadEnd can read commentCode and isAnonymous when it builds
     * the request.
     */
    private var initEvaluateBean: InitEvaluateBean? = null
    /**
     * The photo grid that last asked for photos. onAddPhoto sets it together with photoType and
     * photoIndex, and onActivityResult reads all three.
     */
    private var mItemPhotoAdapter: EvaluateItemPhotoAdapter? = null
    /**
     * Request code for the media picker. onActivityResult only handles results that carry this
     * code.
     */
    private val SELECT_GOODS_PHOTO = 1000
    private var photoType: EvaluateEnum? = null
    /**
     * Index of the goods item whose photos are being picked. It is only used when photoType is
     * GOODS.
     */
    private var photoIndex = 0
    override fun initView(activity: Activity) {
        setTitleText(resources.getString(R.string.to_evaluate))
        setTitleBarBgTransparent()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Shows the tips popup once, anchored to ivWen, 100 ms after initView posts it. The same
        // popup is shown again on each tap below.
        ivWen.postDelayed({
            XPopup.Builder(this)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
                .offsetY(-DensityUtils.dp2px(this, 2f))
                .hasShadowBg(false)
                .isViewMode(true)
                .atView(ivWen) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .asCustom(EvaluatePopWindow(this))
                .show()
        }, 100)
        ivWen.onClick {
            XPopup.Builder(this)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
                .offsetY(-DensityUtils.dp2px(this, 2f))
                .hasShadowBg(false)
                .isViewMode(true)
                .atView(ivWen) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .asCustom(EvaluatePopWindow(this))
                .show()
        }
        // Validates before submitting. Every goods item needs a score above 0, and the merchant
        // and delivery sections need one only if they exist. For example, with 3 goods of which 2
        // are scored, the header reads 商品评价 （2/3） and a toast asks for stars.
        tvToEvaluateView.onClick {
            try {
                // With empty data this index is -1 and the lookup throws. The catch below absorbs
                // it, so the tap does nothing.
                val goodsPos = mAdapter.data.size - 1
                val goodsnum = mAdapter.data[goodsPos].goods.count {
                    (it.score ?: 0f) > 0f
                }
                // When the list has no merchant section, this check counts as passed.
                val shopValid =
                    if (mAdapter.data.any { it.merchant != null }) (mAdapter.data.first { it.merchant != null }.merchant?.score
                        ?: 0f) > 0f else true
                val deliveryValid =
                    if (mAdapter.data.any { it.delivery != null }) (mAdapter.data.first { it.delivery != null }.delivery?.score
                        ?: 0f) > 0f else true
                tvGoodsNum.text = "商品评价 （$goodsnum/${mAdapter.data[goodsPos].goods.size}）"
                if (goodsnum == mAdapter.data[goodsPos].goods.size && shopValid && deliveryValid) {
                    // The loading indicator stays up through the upload. evaluateSubmitEnd is the
                    // method that hides it.
                    showLoading()
                    LogUtilsLib.d("upload", "开始上传")
                    // Passes the whole section list, and uploadEnd receives the result with a
                    // success flag.
                    mPresenter.uploadEvaluate(mAdapter.data)
                } else {
                    ToastLibUtils.show("请务必点击星星哦~")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        // Back taps are debounced and routed through onBackPressed, so they also show the give-up
        // confirmation dialog.
        backView?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            onBackPressed()
        }
    }

    /**
     * Paints the status bar with the f5f5f5 color and light-mode icons. Returning true reports
     * that the status bar has been handled.
     */
    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initData(context: Context) {
        // Without an order number nothing can be loaded, so the screen closes before the presenter
        // is called.
        if (orderNo.isEmpty()) {
            finish()
            return
        }
        mPresenter.initEvaluate(orderNo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results for SELECT_GOODS_PHOTO that carry data are handled. A missing or
        // empty select_result list leaves everything unchanged.
        if (requestCode == SELECT_GOODS_PHOTO && data != null) {
            val medias = data.getParcelableArrayListExtra<MediaInfo>("select_result") ?: return
            if (medias.isEmpty()) return
            try {
                // Does nothing unless onAddPhoto has recorded a target grid first.
                mItemPhotoAdapter?.let { adapter ->
                    val selectedList = adapter.getSelectedPhotos()
                    val newPhotos = ArrayList<TestGoodsBean.TestPhotoBean>()
                    for (mediaInfo in medias) {
                        // Skips media the grid already holds, compared with MediaInfo equality, so
                        // picking the same photo again adds no duplicate.
                        if (selectedList.contains(mediaInfo)) continue
                        val testPhoto = TestGoodsBean.TestPhotoBean()
                        testPhoto.mediaInfo = mediaInfo
                        // New photos start with uploadState 3, and each keeps the parentPosition
                        // of the grid it belongs to.
                        testPhoto.uploadState = 3
                        // 记录父item的位置
                        testPhoto.parentPosition = adapter.parentPosition
                        newPhotos.add(testPhoto)
                    }

                    // 只有选中不重复照片的时候才添加到最后
                    adapter.addDataList(selectedList.size, newPhotos)
                    // photoType must have been set by onAddPhoto. The grid's complete list is then
                    // written back into the matching section bean, so the upload reads the same
                    // photos the grid shows.
                    when (photoType!!) {
                        EvaluateEnum.MERCHANT -> {
                            mAdapter.data.filter { it.merchant != null }[0].merchant?.photoList =
                                adapter.data as ArrayList<TestGoodsBean.TestPhotoBean>
                        }
                        EvaluateEnum.GOODS -> {
                            // Goods photos go to the item at photoIndex inside the last,
                            // goods-only section.
                            mAdapter.data[mAdapter.data.size - 1].goods[photoIndex].photoList =
                                adapter.data as ArrayList<TestGoodsBean.TestPhotoBean>
                        }
                        EvaluateEnum.DELIVERY -> {
                            mAdapter.data.filter { it.delivery != null }[0].delivery?.photoList =
                                adapter.data as ArrayList<TestGoodsBean.TestPhotoBean>
                        }
                        EvaluateEnum.CONSULTANT -> {
                            mAdapter.data.filter { it.consultant != null }[0].consultant?.photoList =
                                adapter.data as ArrayList<TestGoodsBean.TestPhotoBean>
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Super is not called, so back never closes the screen directly. Only the dialog's cancel
     * button (返回上级) finishes it, and the other button keeps the user here.
     */
    override fun onBackPressed() {
        DialogUtils.showIOSTipsDialog(
            this@SendEvaluateActivity,
            "您的评价对小伊非常重要～",
            "确定放弃本次评价吗？",
            "返回上级",
            "我再想想",
            R.color.ff999999,
            object : DialogUtils.OnClickListener2 {
                override fun clickCancelBtn() {
                    finish()
                }

                override fun clickOKBtn() {
                }
            })
    }

    /**
     * Records which grid, section type and goods index the photos are for, before the picker
     * opens. onActivityResult relies on these three values.
     */
    override fun onAddPhoto(type: EvaluateEnum, index: Int, adapter: EvaluateItemPhotoAdapter) {
        mItemPhotoAdapter = adapter
        photoType = type
        photoIndex = index
        val photos = adapter.getSelectedPhotos()
        // A grid holds at most 6 photos. For example, with 4 already selected the picker allows 2
        // more. At 6 the picker is not opened, but the target state above has still been updated.
        val availLen = 6 - photos.size
        if (availLen > 0) {
            val bundle = Bundle()
            bundle.putInt("max_select_count", 6 - photos.size)
            bundle.putBoolean("isSingleVideoMaxEnd", true)
            bundle.putBoolean("is_single", false)
            bundle.putBoolean("is_camera", true)
            bundle.putInt("ContainsVideo", 0)
            JumpUtils.startActivityForResult(
                this@SendEvaluateActivity,
                SELECT_GOODS_PHOTO,
                "lyf://mediainfoselector",
                bundle
            )
        }
    }

    /**
     * Runs whenever a star rating changes. It refreshes the goods counter and the submit button
     * style, then asks for rating-dependent labels.
     */
    override fun onScore(
        index: Int,
        type: EvaluateEnum,
        dimensionCode: String,
        score: Float,
        item: EvaluateBean
    ) {
        try {
            if (type == EvaluateEnum.DELIVERY) {
                // Only the delivery score is written here. The other sections' scores are read
                // from their beans as they stand.
                mAdapter.data.filter { it.delivery != null }[0].delivery?.score = score
            }
            val goodsPos = mAdapter.data.size - 1
            val goodsnum =
                mAdapter.data[goodsPos].goods.filter { (it.score ?: 0f) > 0f }.size
            val shopValid =
                if (mAdapter.data.any { it.merchant != null }) (mAdapter.data.first { it.merchant != null }.merchant?.score
                    ?: 0f) > 0f else true
            // This check also requires the consultant score. That affects only the button style
            // below, and the submit tap does not check it.
            val consultantValid =
                if (mAdapter.data.any { it.consultant != null }) (mAdapter.data.first { it.consultant != null }.consultant?.score
                    ?: 0f) > 0f else true
            val deliveryValid =
                if (mAdapter.data.any { it.delivery != null }) (mAdapter.data.first { it.delivery != null }.delivery?.score
                    ?: 0f) > 0f else true

            tvGoodsNum.text = "商品评价 （$goodsnum/${mAdapter.data[goodsPos].goods.size}）"
            // Full main color when every required score is above 0, otherwise the 45 variant.
            tvToEvaluateView.background =
                if (goodsnum == mAdapter.data[goodsPos].goods.size && shopValid && deliveryValid && consultantValid) {
                    getDrawable(R.drawable.maincolor_round_bg_shape)
                } else {
                    getDrawable(R.drawable.maincolor45_round_bg_shape)
                }
            // Consultant sections get no labels, so they skip the request. For the other types the
            // labels come back through showLabelList with the same index and type.
            if (type != EvaluateEnum.CONSULTANT)
                mPresenter.getLabelList(index, type, dimensionCode, score, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the one-key action: sets every score in every section to 5, chosen by each bean's
     * type code, and then marks the submit button as ready.
     */
    override fun onOnkey() {
        try {
            mAdapter.data.forEach { evaluateBean ->
                when (evaluateBean.type) {
                    EvaluateEnum.GOODS.type -> {
                        evaluateBean.goods.forEach { it.score = 5f }
                    }
                    EvaluateEnum.MERCHANT.type -> {
                        // Uses the non-null field directly, which relies on the type code matching
                        // the field that showEvaluate filled.
                        evaluateBean.merchant.score = 5f
                    }
                    EvaluateEnum.DELIVERY.type -> {
                        evaluateBean.delivery.score = 5f
                    }
                    EvaluateEnum.CONSULTANT.type -> {
                        evaluateBean.consultant.score = 5f
                    }
                }
            }
            tvToEvaluateView.background = getDrawable(R.drawable.maincolor_round_bg_shape)
            // Passes the updated list to the presenter. onOneKey then refreshes the list on
            // success.
            mPresenter.onOneKey(mAdapter.data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShowTips(view: View) {
        // Skips the popup once the activity is finishing, because anchoring a popup then would be
        // pointless.
        if (isFinishing) return
        XPopup.Builder(this)
            .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
            .offsetY(-DensityUtils.dp2px(this, 2f))
            .hasShadowBg(false)
            .isViewMode(true)
            .atView(view) // 依附于所点击的View，内部会自动判断在上方或者下方显示
            .asCustom(EvaluatePopWindow(this))
            .show()
    }

    /**
     * Ignores failed loads. On success it either redirects to an already finished evaluation or
     * builds the section list in a fixed order.
     */
    override fun showEvaluate(initEvaluateBean: InitEvaluateBean?, success: Boolean) {
        if (!success) return
        try {
            this.initEvaluateBean = initEvaluateBean
            if (initEvaluateBean?.commentStatus == "2") {
                val bundle = Bundle()
                bundle.putString("ORDERNO", orderNo)
                JumpUtils.startActivity(this, "lyf://my_evaluate", bundle)
                finish()
                return
            }
            mFooterText.text = initEvaluateBean?.warmReminder
            mAdapter.setFooterView(mFooterText)
            val listData = ArrayList<EvaluateBean>()
            // Sections are added as merchant, consultant, delivery, then goods. Keeping goods last
            // is what the data[size - 1] lookups elsewhere depend on.
            initEvaluateBean?.storeCommentContentDetailDTO?.let { store ->
                val item = EvaluateBean()
                item.type = EvaluateEnum.MERCHANT.type
                item.merchant = store
                listData.add(item)
            }
            initEvaluateBean?.consultantCommentContentDetailDTO?.let { consultant ->
                val item = EvaluateBean()
                item.type = EvaluateEnum.CONSULTANT.type
                item.consultant = consultant
                listData.add(item)
            }
            initEvaluateBean?.deliveryCommentContentDetailDTO?.let { delivery ->
                val item = EvaluateBean()
                item.type = EvaluateEnum.DELIVERY.type
                item.delivery = delivery
                listData.add(item)
            }
            val item = EvaluateBean()
            // If the server sends no goods list, goods is null and the size check below throws.
            // The empty catch then leaves the adapter without data.
            item.goods = initEvaluateBean?.productCommentContentDetailDTOS ?: null
            item.type = EvaluateEnum.GOODS.type
            item.let {
                // A single goods item is opened right away.
                if (it.goods.size == 1) {
                    it.goods[0].open = true
                }
                listData.add(it)
            }
            mAdapter.setNewData(listData)
        } catch (e: Exception) {
        }
        // Called even when the list build failed, or after the redirect path... is skipped by its
        // return, so it only runs on the non-redirect path.
        super.showEvaluate(initEvaluateBean, success)
    }

    /**
     * Stores the returned labels on the section that was scored. The goods labels go to the item
     * at index in the last section.
     */
    override fun showLabelList(
        index: Int,
        type: EvaluateEnum,
        labelListBean: ArrayList<LabelListBean>?,
        item: EvaluateBean,
        success: Boolean
    ) {
        try {
            when (type) {
                EvaluateEnum.GOODS -> {
                    mAdapter.data[mAdapter.data.size - 1].goods[index].flags = labelListBean
                }
                EvaluateEnum.MERCHANT -> {
                    mAdapter.data.filter { it.merchant != null }[0].merchant?.flags = labelListBean
                }
                EvaluateEnum.DELIVERY -> {
                    mAdapter.data.filter { it.delivery != null }[0].delivery?.flags = labelListBean
                }
                else -> {
                }
            }
            // Refreshes the whole list, because the position of the changed item is not computed.
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOneKey(success: Boolean) {
        // The scores were already set in onOnkey, so a successful reply only needs a redraw.
        if (success) mAdapter.notifyDataSetChanged()
    }

    /**
     * After a successful upload, turns the section beans into one EvluateRequest. Goods, merchant
     * and delivery each become a CommentContentDTOS in one list, and the consultant gets its own
     * bean.
     */
    override fun uploadEnd(data: List<EvaluateBean>, success: Boolean) {
        try {
            LogUtilsLib.d("upload", "上传结束")
            if (success) {
                val goodsEvaluateList = ArrayList<CommentContentDTOS>()
                // The size comes from mAdapter.data but indexes data. This works because submit
                // passed mAdapter.data itself to the upload.
                val goodsPos = mAdapter.data.size - 1
                data[goodsPos].goods.forEach { goodsBean ->
                    val uploadList = ArrayList<CommentContentAnnexDTOS>()
                    // The add-photo placeholder is left out. Each real photo becomes an annex with
                    // its firstFramePath, the item's contentCode and its position among the real
                    // photos, starting at 0.
                    goodsBean.photoList?.filter { !it.isAddIcon }?.forEachIndexed { index1, photo ->
                        val content = CommentContentAnnexDTOS(
                            0,
                            1,
                            photo.mediaInfo.firstFramePath,
                            goodsBean.contentCode ,
                            index1
                        )
                        uploadList.add(content)
                    }
                    val labelList = ArrayList<CommentContentLabelDTOS>()
                    // Only labels the user checked are sent, and a null checked value counts as
                    // unchecked.
                    goodsBean.flags?.filter { it.checked ?: false }?.forEach { label ->
                        labelList.add(
                            CommentContentLabelDTOS(
                                goodsBean.contentCode,
                                label.labelName
                            )
                        )
                    }
                    val contentDTOS = CommentContentDTOS(
                        uploadList,
                        labelList,
                        goodsBean.content,
                        goodsBean.contentCode,
                        goodsBean.parentCommentId,
                        goodsBean.score
                    )
                    goodsEvaluateList.add(contentDTOS)
                }
                // The merchant comment is built the same way as a goods item and is appended to
                // the same list.
                if (data.any { it.merchant != null }) {
                    data.filter { it.merchant != null }[0].merchant?.let { merchant ->
                        val uploadList = ArrayList<CommentContentAnnexDTOS>()
                        merchant.photoList?.filter { !it.isAddIcon }
                            ?.forEachIndexed { index1, photo ->
                                val content = CommentContentAnnexDTOS(
                                    0,
                                    1,
                                    photo.mediaInfo.firstFramePath,
                                    merchant.contentCode ,
                                    index1
                                )
                                uploadList.add(content)
                            }
                        val labelList = ArrayList<CommentContentLabelDTOS>()
                        merchant.flags?.filter { it.checked ?: false }?.forEach { label ->
                            labelList.add(
                                CommentContentLabelDTOS(
                                    merchant.contentCode,
                                    label.labelName
                                )
                            )
                        }
                        val contentDTOS = CommentContentDTOS(
                            uploadList,
                            labelList,
                            merchant.content,
                            merchant.contentCode,
                            merchant.parentCommentId,
                            merchant.score
                        )
                        goodsEvaluateList.add(contentDTOS)
                    }
                }
                // The delivery comment is built the same way and is also appended to the shared
                // list.
                if (data.any { it.delivery != null }) {
                    data.filter { it.delivery != null }[0].delivery?.let { delivery ->
                        val uploadList = ArrayList<CommentContentAnnexDTOS>()
                        delivery.photoList?.filter { !it.isAddIcon }
                            ?.forEachIndexed { index1, photo ->
                                val content = CommentContentAnnexDTOS(
                                    0,
                                    1,
                                    photo.mediaInfo.firstFramePath,
                                    delivery.contentCode,
                                    index1
                                )
                                uploadList.add(content)
                            }
                        val labelList = ArrayList<CommentContentLabelDTOS>()
                        delivery.flags?.filter { it.checked ?: false }?.forEach { label ->
                            labelList.add(
                                CommentContentLabelDTOS(
                                    delivery.contentCode,
                                    label.labelName
                                )
                            )
                        }
                        val contentDTOS = CommentContentDTOS(
                            uploadList,
                            labelList,
                            delivery.content,
                            delivery.contentCode,
                            delivery.parentCommentId,
                            delivery.score
                        )
                        goodsEvaluateList.add(contentDTOS)
                    }
                }
                // Stays null when the order has no consultant section, and is passed as null in
                // that case.
                var consultantEvaluate: ConsultantCommentContentBean? = null
                if (data.any { it.consultant != null }) {
                    data.first { it.consultant != null }.consultant?.let { consultant ->
                        val attachList = ArrayList<Attach>()
                        consultant.photoList?.filter { !it.isAddIcon }?.forEach { photo ->
                            attachList.add(
                                Attach(
                                    if (photo.mediaInfo.isVideo) 1 else 0,
                                    photo.mediaInfo.firstFramePath
                                )
                            )
                        }
                        consultantEvaluate = ConsultantCommentContentBean(
                            attachList, consultant.content, consultant.empNo,
                            consultant.score, consultant.id
                        )
                    }
                }
                // The comment code and the anonymity flag come from the loaded setup, not from the
                // section beans.
                val requestData = EvluateRequest(
                    initEvaluateBean?.commentCode, goodsEvaluateList,
                    initEvaluateBean?.isAnonymous, consultantEvaluate
                )

                mPresenter.evaluateSubmit(requestData)
                super.uploadEnd(data, success)
            } else {
                // A failed upload hides the loading indicator and shows a toast, and no request is
                // submitted.
                hideLoading()
                ToastLibUtils.show("图片上传失败")
            }
        } catch (e: Exception) {
            hideLoading()
            e.printStackTrace()
        }
    }

    override fun evaluateSubmitEnd(success: Boolean) {
        hideLoading()
        if (success) {
            val bundle = Bundle()
            bundle.putString("ORDERNO", orderNo)
            JumpUtils.startActivity(this, "lyf://evaluate_success", bundle)
            finish()
        } else {
            ToastLibUtils.show("提交失败了~")
        }
        super.evaluateSubmitEnd(success)
    }
}
