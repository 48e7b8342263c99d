/*
 * Shows one food consultant evaluation, fetched by the id passed in the launching intent. initData
 * sends the detail request through the presenter, and the presenter answers through
 * getEvaluateDetail, which hides the skeleton placeholder and fills the reviewer, rating, photo
 * and consultant views. When the evaluation belongs to the current user, a more-actions popup
 * offers edit or delete. Edit routes to the send screen with the consultant's data. Delete asks
 * for confirmation, calls the presenter, and its delEvaluate callback closes the screen.
 */
package com.telrilor.foodConsultant.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.foodConsultant.R
import com.telrilor.foodConsultant.adapter.EvaluateImageAdapter
import com.telrilor.foodConsultant.adapter.FoodconsMoreActionAdapter
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.evaluate.utils.AppraiseUtils
import com.telrilor.foodConsultant.utils.getUriList
import com.telrilor.order2.orderitemlist.view.CustomBubbleAttachPopup
import com.telrilor.myEvaluate.adapter.EvaluateImageDecoration
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StatusBarUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.RatingBar
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.mvp.FoodConsultant
import com.telrilor.mvp.FoodConsultantPImp
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 查看自己的营养顾问评价
 */
class LookMyFoodConsEvaluateActivity : CommonActivity2(), FoodConsultant.FoodConsultantV {

    /**
     * Read once from the "EID" extra on first access; a null intent or missing extra yields an
     * empty string, which makes initData close the screen.
     */
    private val eId: String by lazy {
        intent?.getStringExtra("EID") ?: ""
    }

    /**
     * Read from the "EMPNO" extra, empty when absent; it is only forwarded to the edit screen.
     */
    private val empNo: String by lazy {
        intent?.getStringExtra("EMPNO") ?: ""
    }

    /**
     * Obtained from the base class on first use; the detail and delete requests both go through
     * it, and it replies via the FoodConsultantV overrides below.
     */
    internal val mPresenter: FoodConsultantPImp by lazy { getPresenter(FoodConsultantPImp::class.java) }

    private var mAdapter: EvaluateImageAdapter? = null

    /**
     * Gap between grid photos: 1.5dp converted to pixels, e.g. about 3 px at density 2.
     */
    private val evaluateImageDecoration: EvaluateImageDecoration by lazy {
        EvaluateImageDecoration(
            DensityUtils.dip2px(this, 1.5f)
        )
    }

    /**
     * Each view is looked up on first access, so that access must come after the layout from
     * bindLayout is in place.
     */
    private val ivSkeleton by lazy { findViewById<ImageView>(R.id.ivSkeleton) }
    private val commonRightIv by lazy { findViewById<ImageView>(R.id.common_right_iv) }
    private val tvAppraise by lazy { findViewById<TextView>(R.id.tvAppraise) }
    private val tvUserName by lazy { findViewById<TextView>(R.id.tv_user_name) }
    private val tvCreateTime by lazy { findViewById<TextView>(R.id.tvCreateTime) }
    private val tvEvaluateContent by lazy { findViewById<TextView>(R.id.tv_evaluate_content) }
    private val mTvStoreName by lazy { findViewById<TextView>(R.id.mTvStoreName) }
    private val rvEvaluatePhoto by lazy { findViewById<RecyclerView>(R.id.rv_evaluate_photo) }
    private val rbScore by lazy { findViewById<RatingBar>(R.id.rb_score) }

    private val ivUserLevelTagOne by lazy { findViewById<ImageView>(R.id.iv_user_leve_tag_one) }
    private val ivUserLevelTagTwo by lazy { findViewById<ImageView>(R.id.iv_user_leve_tag_two) }
    private val ivUserIcon by lazy { findViewById<ImageView>(R.id.iv_user_icon) }
    private val mTvName by lazy { findViewById<TextView>(R.id.mTvName) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.mTvTitle) }
    private val mTvOrderNumber by lazy { findViewById<TextView>(R.id.mTvOrderNumber) }

    override fun bindLayout(): Int = R.layout.activity_look_my_food_cons_evaluate

    /**
     * Paints the status bar the same f5f5f5 as the title bar and switches to light mode so dark
     * icons stay visible on the pale background.
     */
    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity?) {
        setTitleLineGone(8)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
    }

    private var imageWatcherHelper: ImageWatcherHelper? = null

    override fun initData(context: Context?) {
        // Without an id there is nothing to fetch, so the activity finishes and no request is
        // sent.
        if (eId.isEmpty()) {
            finish()
            return
        }
        mPresenter.getEvaluateDetail(eId)
        // Viewer opened when a grid photo is tapped; images that fail to load show
        // lib_replactimage.
        imageWatcherHelper = ImageWatcherHelper.with(this, GlideSimpleLoader())
            .setErrorImageRes(R.drawable.lib_replactimage)
    }

    /**
     * Every field is read through safe calls, so null data leaves texts empty or "null" and hides
     * the optional blocks. The skeleton is hidden first in every case.
     */
    override fun getEvaluateDetail(data: EvaluateHomePageBean?, success: Boolean) {
        ivSkeleton.visibility = View.GONE
        // The more-actions icon is shown only when isMyEvaluate equals 1; any other value leaves
        // its visibility as the layout sets it.
        if (data?.isMyEvaluate == 1) {
            commonRightIv.visibility = View.VISIBLE
            // Popup anchored to the icon, 136dp wide, shifted up by a third of the icon's width;
            // item 0 edits and any other item deletes.
            commonRightIv.onClick {
                XPopup.Builder(this@LookMyFoodConsEvaluateActivity)
                    .hasShadowBg(false)
                    .atView(commonRightIv)
                    .isCenterHorizontal(false)
                    .hasShadowBg(false)
                    .popupWidth(((QMUIDisplayHelper.dpToPx(136))))
                    .offsetY(-(commonRightIv.getWidth() / 3))
                    .asCustom(
                        CustomBubbleAttachPopup(
                            commonRightIv.context, FoodconsMoreActionAdapter(
                                mutableListOf(
                                    "编辑评价",
                                    "删除本评价"
                                )
                            ), commonRightIv
                        ) { parent, view, position, id ->
                            if (position == 0) {
                                // The send screen receives the consultant's number, this
                                // evaluation's id, and the consultant's picture, name and
                                // position, so it can reopen this evaluation for the same
                                // consultant.
                                val bundle = Bundle()
                                bundle.putString("EMPNO", empNo);
                                bundle.putString("EID", data?.id.toString())
                                bundle.putString("HEADIMG", data?.empPic)
                                bundle.putString("NICKNAME", data?.empName)
                                bundle.putString("POSITION", data?.empPosition)
                                JumpUtils.toActivity(
                                    "lyf://foodconsevaluatesend",
                                    bundle
                                )
                            } else {

                                // Deletion needs confirmation; only the OK button sends the
                                // request, and cancel does nothing.
                                DialogUtils.showIOSTipsDialog(
                                    this@LookMyFoodConsEvaluateActivity,
                                    "是否删除本评价",
                                    "删除后之前评价信息将不存在",
                                    "我再想想",
                                    "确认删除",
                                    R.color.ff999999,
                                    object : DialogUtils.OnClickListener2 {
                                        override fun clickOKBtn() {
                                            mPresenter.delEvaluate(data?.id.toString())
                                        }

                                        override fun clickCancelBtn() {

                                        }
                                    })

                            }

                        }).show()

            }
        }
        // The score drives both the appraise text here and the stars further down; a null score
        // leaves both untouched.
        data?.score?.let { AppraiseUtils.setAppraise(tvAppraise, it.toFloat()) }
        tvUserName.text = data?.nickname
        tvCreateTime.text = "发布于 ${data?.createTime}"

        tvEvaluateContent.text = data?.content
        // Content and store name are hidden when null or empty, so no blank line or bare label
        // remains.
        if (data?.content.isNullOrEmpty()) {
            tvEvaluateContent.visibility = View.GONE
        } else {
            tvEvaluateContent.visibility = View.VISIBLE
        }

        mTvStoreName.text = "门店信息|${data?.storeName}"
        if (data?.storeName.isNullOrEmpty()) {
            mTvStoreName.visibility = View.GONE
        } else {
            mTvStoreName.visibility = View.VISIBLE
        }

        rvEvaluatePhoto.addItemDecoration(evaluateImageDecoration)
        if (data?.attachList.isNullOrEmpty()) {
            rvEvaluatePhoto.visibility = View.GONE
        } else {
            rvEvaluatePhoto.visibility = View.VISIBLE
            // Three photos per row. A tap opens the viewer at that position with the grid's image
            // views and the URIs built from the adapter's data by getUriList.
            rvEvaluatePhoto.layoutManager = GridLayoutManager(this, 3)
            val adapter = EvaluateImageAdapter(data?.attachList)
            rvEvaluatePhoto.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                imageWatcherHelper?.show(
                    position, adapter.getmImageViews(), getUriList(adapter.data)
                )
            }
        }

        data?.score?.let { rbScore.setStar(it.toFloat()) }

        // Each level tag is shown and loaded only when its URL is non-empty, otherwise hidden.
        if (data?.levelIcon.isNullOrEmpty()) {
            ivUserLevelTagOne.visibility = View.GONE
        } else {
            ivUserLevelTagOne.visibility = View.VISIBLE
            GlideUtil.loadNoReplace(this, data?.levelIcon, ivUserLevelTagOne)
        }

        if (data?.blackGoldUrl.isNullOrEmpty()) {
            ivUserLevelTagTwo.visibility = View.GONE
        } else {
            ivUserLevelTagTwo.visibility = View.VISIBLE
            GlideUtil.loadNoReplace(this, data?.blackGoldUrl, ivUserLevelTagTwo)
        }



        // Consultant block: avatar, name and position, with empStoreName written into
        // mTvOrderNumber.
        GlideUtil.load(this, data?.headPortrait, ivUserIcon)
        mTvName.text = data?.empName
        mTvTitle.text = data?.empPosition
        mTvOrderNumber.text = data?.empStoreName
    }

    /**
     * On success, shows a toast and closes the screen; on failure the screen stays open and this
     * callback shows nothing.
     */
    override fun delEvaluate(success: Boolean) {
        if (success) {
            ToastLibUtils.show("评价删除成功")
            finish()
        }
    }

}
