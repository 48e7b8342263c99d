/*
 * Lets the user rate a food consultant, write a review and attach up to six photos or videos,
 * either as a new evaluation or as an edit of the one named by the EID extra. initData closes the
 * screen when the EMPNO extra is empty, and otherwise asks the presenter for the existing
 * evaluation, which getEvaluateDetail copies into the rating bar, text box and photo grid. The
 * photo grid's child clicks open a media picker, and onActivityResult appends what the user picks.
 * Submitting takes two presenter round trips: uploadFoodConsultant sends the media, then uploadEnd
 * builds the request and calls update or submit. FoodConsultantSubmitEnd hides the loading
 * indicator and, on success, opens the success page.
 */
package com.telrilor.foodConsultant.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.adapter.PhotoAdapter
import com.telrilor.foodConsultant.bean.Attach
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.evaluate.bean.TestGoodsBean.TestPhotoBean
import com.telrilor.foodConsultant.enums.FoodConsultantEnum
import com.telrilor.evaluate.utils.AppraiseUtils
import com.telrilor.library.commons.bean.mediaselector.MediaInfo
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.widget.NameLengthFilter
import com.telrilor.mvp.FoodConsultant
import com.telrilor.mvp.FoodConsultantPImp
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class SendFoodConsEvaluateActivity : CommonActivity2(), FoodConsultant.FoodConsultantV {

    /**
     * Request code sent to the media selector route; onActivityResult acts only on results
     * carrying this code.
     */
    private val SELECT_GOODS_PHOTO = 1000
    /**
     * Intent extras are read lazily on first access, and a missing extra becomes an empty string.
     */
    private val empNo by lazy { intent?.getStringExtra("EMPNO") ?: "" }
    /**
     * A non-empty eId turns on edit mode: initData loads the existing evaluation and uploadEnd
     * calls updateEvaluate instead of FoodConsultantSubmit.
     */
    private val eId by lazy { intent?.getStringExtra("EID") ?: "" }
    private val headImg by lazy { intent?.getStringExtra("HEADIMG") ?: "" }
    private val nickname by lazy { intent?.getStringExtra("NICKNAME") ?: "" }
    private val position by lazy { intent?.getStringExtra("POSITION") ?: "" }
    /**
     * Holds the picked media together with the add-icon entry, which submit filters out by its
     * isAddIcon flag.
     */
    private val mItemPhotoAdapter by lazy { PhotoAdapter(null) }

    private val mPresenter by lazy {
        getPresenter(FoodConsultantPImp::class.java)
    }
    private val mPhotoListView by lazy {
        findViewById<RecyclerView>(R.id.mPhotoList)
    }
    private val smallRatingBar by lazy { findViewById<RatingBar>(R.id.smallRatingBar) }

    private val tvAppraise by lazy { findViewById<TextView>(R.id.tvAppraise) }

    private val tvToFoodConsultant by lazy { findViewById<TextView>(R.id.tvToFoodConsultant) }
    private val mEditText by lazy { findViewById<EditText>(R.id.mEditText) }
    private val mTvNum by lazy { findViewById<TextView>(R.id.mTvNum) }
    private val mTvNumTip by lazy { findViewById<TextView>(R.id.mTvNumTip) }
    private val mTvName by lazy { findViewById<TextView>(R.id.mTvName) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.mTvTitle) }

    /**
     * 照片类型
     */
    private var photoType: FoodConsultantEnum? = null
    private var photoIndex = 0

    override fun bindLayout(): Int {
        return R.layout.activity_send_food_cons_evaluate
    }

    override fun initTitle() {
        super.initTitle()
        // The back arrow goes through onBackPressed so the confirm dialog appears, and
        // AntiShakeUtils drops repeated taps.
        backView?.setOnClickListener { v ->
            if (AntiShakeUtils.isInvalidClick(v)) {
                return@setOnClickListener
            }
            onBackPressed()
        }
    }

    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(
                R.color.f5f5f5), 0)

        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity) {
        setTitleText("评价一下")
        setTitleBarBgTransparent()
        setTitleLineGone(8)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        mItemPhotoAdapter.addAddIcon()
        // Any child click opens the picker with the remaining quota, 6 minus the photos already
        // selected. With 2 selected the picker gets max_select_count 4; with 6 selected nothing
        // opens.
        mItemPhotoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val childItems = mItemPhotoAdapter.getSelectedPhotos()
            val maxSelect = 6 - childItems.size
            if (maxSelect > 0) {
                val bundle = Bundle()
                bundle.putInt("max_select_count", maxSelect)
                bundle.putBoolean("isSingleVideoMaxEnd", true)
                //是否单选 false
                bundle.putBoolean("is_single", false)
                //是否可以打开相机 true
                bundle.putBoolean("is_camera", true)
                //是否包含视频
                bundle.putInt("ContainsVideo", 0)
                JumpUtils.startActivityForResult(this, SELECT_GOODS_PHOTO, "lyf://mediainfoselector", bundle)
            }
        }
        mPhotoListView.apply {
            // Three-column grid.
            layoutManager = GridLayoutManager(this@SendFoodConsEvaluateActivity, 3)
            adapter = mItemPhotoAdapter
        }

        // Each rating change refreshes the appraisal text, and the button background shows whether
        // submitting is allowed: a positive rating uses maincolor and zero uses maincolor45.
        smallRatingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
            AppraiseUtils.setAppraise(tvAppraise, rating)
            if (rating > 0f) {
                tvToFoodConsultant.setBackgroundResource(R.drawable.maincolor_round_bg_shape)
            } else {
                tvToFoodConsultant.setBackgroundResource(R.drawable.maincolor45_round_bg_shape)
            }
        }

        // A zero rating stops here with a toast, before the loading indicator is shown. Otherwise
        // only the upload starts, and the evaluation itself is posted later from uploadEnd.
        tvToFoodConsultant.onClick {
            try {
                if (smallRatingBar.rating == 0f) {
                    ToastLibUtils.show("请务必点击星星哦~")
                    return@onClick
                }
                showLoading()
                LogUtilsLib.d("upload", "开始上传")
                // Only real media items are uploaded; the add-icon placeholder is excluded.
                mPresenter.uploadFoodConsultant(mItemPhotoAdapter.data.filter {
                    !it.isAddIcon
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The character counter and its tip are visible only while the text box has focus.
        mEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mTvNum.visibility = View.VISIBLE
                mTvNumTip.visibility = View.VISIBLE
            } else {
                mTvNum.visibility = View.GONE
                mTvNumTip.visibility = View.GONE
            }
        }
        mEditText.addTextChangedListener(ContentTextWatcher(mTvNum))
        // Input is capped at 100 by NameLengthFilter, which carries the over-limit message.
        mEditText.filters = arrayOf<InputFilter>(NameLengthFilter(100, "字数已经超出限制了哦～"))
    }

    /**
     * Back never closes the screen directly: only the dialog's cancel callback finishes it, and
     * the OK callback leaves the screen open.
     */
    override fun onBackPressed() {
        DialogUtils.showIOSTipsDialog(this, "您的评价对小伊非常重要～", "确定放弃本次评价吗？", "返回上级", "我再想想", R.color.ff999999, object : DialogUtils.OnClickListener2 {
            override fun clickOKBtn() {

            }

            override fun clickCancelBtn() {
                finish()
            }
        })
    }

    override fun initData(context: Context) {
        // Without an employee number there is nothing to evaluate, so the screen closes before any
        // request is made or header text is set.
        if (empNo.isEmpty()) {
            finish()
            return
        }
        if (eId.isNotEmpty()) {
            mPresenter.getEvaluateDetail(eId)
        }
        // The header comes from the intent extras first; a successful getEvaluateDetail later
        // overwrites it with the server's empName and empPosition.
        mTvName.text = nickname
        mTvTitle.text = position
    }

    override fun getEvaluateDetail(data: EvaluateHomePageBean?, success: Boolean) {
        if (success) {
            smallRatingBar.rating = data?.score!!
            AppraiseUtils.setAppraise(tvAppraise, data.score)
            mEditText.setText(data.content)
            // setText has already fired ContentTextWatcher, so this sets the same count again,
            // taken from the loaded content.
            mTvNum.text = data.content?.length.toString()
            val newData = data.attachList
            if (!newData.isNullOrEmpty()) {
                val photoList = ArrayList<TestPhotoBean>().apply {
                    newData?.iterator()?.forEach {
                        add(TestPhotoBean().apply {
                            // Type 0 is treated as an image and any other type as a video. The
                            // attachment URL serves as both the media path and firstFramePath.
                            val mediaInfo = MediaInfo(it?.url, it?.type != 0)
                            mediaInfo.firstFramePath = it?.url
                            this.mediaInfo = mediaInfo
                            uploadState = 3
                        })
                    }
                }
                // Loaded attachments are inserted at index 0, ahead of the adapter's existing
                // entries.
                mItemPhotoAdapter.addDataList(0, photoList)
            }

            mTvName.text = data.empName
            mTvTitle.text = data.empPosition
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this request code are handled; a null intent or an empty select_result
        // leaves the grid unchanged.
        if (requestCode == SELECT_GOODS_PHOTO) {
            data?.run {
                val selectResult = getParcelableArrayListExtra<MediaInfo>("select_result")
                if (null == selectResult || selectResult.isEmpty()) {
                    return
                }
                try {
                    val oldData = mItemPhotoAdapter.getSelectedPhotos()
                    val photoList = ArrayList<TestPhotoBean>().apply {
                        // Media already in selectedPhotos are skipped through contains, so picking
                        // the same item twice does not duplicate it.
                        selectResult.iterator().forEach { x: MediaInfo ->
                            if (!oldData.contains(x)) {
                                add(TestPhotoBean().apply {
                                    mediaInfo = x
                                    uploadState = 3
                                })
                            }
                        }
                    }
                    // New items go right after the current selections: with 3 already selected,
                    // the first new item lands at index 3.
                    mItemPhotoAdapter.addDataList(oldData.size, photoList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called back by the presenter once the media upload finishes. Each item becomes an Attach of
     * type 1 for video and 0 for image, with firstFramePath as its URL, which is the reverse of
     * the mapping in getEvaluateDetail.
     */
    override fun uploadEnd(data: List<TestPhotoBean>, success: Boolean) {
        try {
            LogUtilsLib.d("upload", "上传结束")
            if (success) {
                val attach = ArrayList<Attach>().apply {
                    data.iterator().forEach {
                        add(Attach(if (it.mediaInfo.isVideo) 1 else 0, it.mediaInfo.firstFramePath))
                    }
                }
                // The rating is sent as Float.toString, so 4 stars becomes "4.0", and the review
                // text is trimmed.
                val request = FoodConsultantRequest(attach, mEditText.text.toString().trim(), empNo, smallRatingBar.rating.toString())
                if (eId.isNotEmpty()) {
                    mPresenter.updateEvaluate(eId, request)
                } else {
                    mPresenter.FoodConsultantSubmit(request)
                }
                super.uploadEnd(data, success)
            } else {
                // On upload failure the loading indicator is hidden and a toast is shown.
                hideLoading()
                ToastLibUtils.show("图片上传失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The loading indicator is hidden whatever the outcome. On success the success page receives
     * the returned id and empNo, and this screen closes.
     */
    override fun FoodConsultantSubmitEnd(id: String, success: Boolean) {
        hideLoading()
        if (success) {
            val bundle = Bundle()
            bundle.putString("EID", id)
            bundle.putString("EMPNO", empNo)
            JumpUtils.startActivity(this, "lyf://foodconsevaluatesendsuccess", bundle)
            finish()
        }
    }

    /**
     * Keeps the counter in step with the text length, grey when empty and orange otherwise; a
     * counter that is not set is skipped through the safe calls.
     */
    class ContentTextWatcher(private val mTvNum: TextView?) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                mTvNum?.text = s?.length.toString()
                if (s.isNullOrEmpty()) {
                    mTvNum?.setTextColor(Color.parseColor("#999999"))
                } else {
                    mTvNum?.setTextColor(Color.parseColor("#FF8800"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
