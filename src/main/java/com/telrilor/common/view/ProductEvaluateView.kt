/*
 * A card for the product detail page that summarises user reviews: a heading with the review
 * count, a "see all" entry, an optional favorable-rate row with clickable label chips, and the
 * first review with avatar, name, stars, text, badges and up to three images. Construction
 * inflates the layout and caches every child view. Callers then feed data through updateData,
 * which sets the heading and hands off to setGoodPercentage and setComment. Clicks go out through
 * three nullable lambda fields. Every click handler reads its field at click time, so the setters
 * work whether they are called before or after updateData.
 */
package com.telrilor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.RatingBar
import com.telrilor.library.view.widget.CircleImageView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.productdetail.evaluate.adapter.ProductDetails2EvaluateImageAdapter
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.viewholder.ProductDetails2EvaluateImageDecoration
import com.telrilor.productdetail.view.EvaluateFlagView
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.widget.QMUIFloatLayout

/**
 * @describe: 商品详情页评价
 */
class ProductEvaluateView: RoundConstraintLayout {

    /**
     * Receives the clicked index within the filtered list of at most three images, together with
     * the adapter that holds that list.
     */
    private var onImageClickListener: ((position: Int, adapter: ProductDetails2EvaluateImageAdapter) -> Unit)? = null
    private var onEvaluateAllClickListener: (() -> Unit)? = null
    /**
     * Receives the clicked label's type, which may be null.
     */
    private var onLabelClickListener: ((type: Int?) -> Unit)? = null
    private lateinit var tvEvaluate: TextView
    private lateinit var tvEvaluateAll: TextView
    private lateinit var ivEvaluateNext: ImageView
    private lateinit var cFlag: ConstraintLayout
    private lateinit var cGoodPercentage: LinearLayout
    private lateinit var tvGoodsPercentage: AmountTextView
    private lateinit var line: View
    private lateinit var qflEvaluateType: QMUIFloatLayout
    private lateinit var cCommonContent: QMUIConstraintLayout
    private lateinit var ivUserIcon: CircleImageView
    private lateinit var tvUserName: TextView
    private lateinit var ivUserLevelTagOne: ImageView
    private lateinit var ivUserLevelTagTwo: ImageView
    private lateinit var tvCreateTime: TextView
    private lateinit var rbScore: RatingBar
    private lateinit var tvEvaluateContent: TextView
    /**
     * Built once and added once in initView, so calling updateData again never stacks extra
     * spacing on the image grid.
     */
    private val productDetails2EvaluateImageDecoration = ProductDetails2EvaluateImageDecoration(
        DensityUtils.dip2px(context, 1.5f)
    )
    private lateinit var rvEvaluatePhoto: RecyclerView
    private lateinit var tvHiddenCountNotice:TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * All three constructors call this, and every lateinit view field is assigned here, so no
     * other method may run before it.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.productdetail2_evaluate_item, this, true)
        // Width fills the parent and height wraps the content. A parent that assigns its own
        // params later replaces these.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        tvEvaluate = findViewById(R.id.tv_evaluate)
        tvEvaluateAll = findViewById(R.id.tv_evaluate_all)
        ivEvaluateNext = findViewById(R.id.iv_evaluate_next)
        cFlag = findViewById(R.id.c_flag)
        cGoodPercentage = findViewById(R.id.c_good_percentage)
        tvGoodsPercentage = findViewById(R.id.tvGoodsPercentage)
        line = findViewById(R.id.line)
        qflEvaluateType = findViewById(R.id.qfl_evaluate_type)
        cCommonContent = findViewById(R.id.c_common_content)
        ivUserIcon = findViewById(R.id.iv_user_icon)
        tvUserName = findViewById(R.id.tv_user_name)
        ivUserLevelTagOne = findViewById(R.id.iv_user_leve_tag_one)
        ivUserLevelTagTwo = findViewById(R.id.iv_user_leve_tag_two)
        tvCreateTime = findViewById(R.id.tvCreateTime)
        rbScore = findViewById(R.id.rb_score)
        tvEvaluateContent = findViewById(R.id.tv_evaluate_content)
        rvEvaluatePhoto = findViewById(R.id.rv_evaluate_photo)
        rvEvaluatePhoto.addItemDecoration(productDetails2EvaluateImageDecoration)
        tvHiddenCountNotice = findViewById(R.id.tv_hidden_count_notice)

        // The listener sits on the container, so a tap fires onEvaluateAllClickListener whatever
        // the enabled state of tvEvaluateAll.
        val cdEvaludate = findViewById<RoundConstraintLayout>(R.id.cd_evaludate)
        cdEvaludate.setOnClickListener {
            onEvaluateAllClickListener?.invoke()
        }
    }


    /**
     * A null entity or a commentNums of 0 shows the empty heading. Otherwise a null
     * showCommentNums becomes "", giving "用户评价()", and "1.2万" gives "用户评价(1.2万)". The
     * favorable-rate row is filled only in the populated branch and hidden otherwise.
     */
    fun updateData(entity: EvaluateSummaryBean?) {
        if (null != entity && entity.commentNums != 0) {
            val showCommentNums = entity.showCommentNums ?: ""
            tvEvaluate.text = String.format("用户评价(%s)", showCommentNums)
            tvEvaluateAll.text = "查看全部"
            tvEvaluateAll.isEnabled = true
            ivEvaluateNext.visibility = View.VISIBLE
            setGoodPercentage(entity)
        } else {
            tvEvaluate.text = "用户评价"
            tvEvaluateAll.text = "暂无评价"
            tvEvaluateAll.isEnabled = false
            ivEvaluateNext.visibility = View.GONE
            cFlag.visibility = View.GONE
        }
        // Runs in both branches; a null entity hides the review block there.
        setComment(entity)
    }


    /**
     * The row appears only when favorableRating is at least 60 and at least one label exists. For
     * example, 59 hides it, while 95 shows "95%" through the "%s%%" format.
     */
    private fun setGoodPercentage(entity: EvaluateSummaryBean?) {
        if (entity == null) {
            cFlag.visibility = View.GONE
            return
        }
        val favorableRating = entity.favorableRating
        if (favorableRating < 60) {
            cFlag.visibility = View.GONE
            return
        }
        val commentContentLabelResDTOS = entity.commentContentLabelResDTOS
        if (commentContentLabelResDTOS.isNullOrEmpty()) {
            cFlag.visibility = View.GONE
            return
        }

        cFlag.visibility = View.VISIBLE
        tvGoodsPercentage.text = String.format("%s%%", entity.favorableRating)
        cGoodPercentage.visibility = View.VISIBLE
        line.visibility = View.VISIBLE

        // Old chips are removed first so that repeated updates don't add duplicates.
        qflEvaluateType.removeAllViews()
        for (dtos in commentContentLabelResDTOS) {
            // Labels with a null number are skipped. If every label's number is null, the row
            // stays visible with no chips.
            if (dtos.number != null) {
                val view = EvaluateFlagView(context)
                view.setInfo("", dtos.labelName, dtos.number.toString())
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                qflEvaluateType.addView(view, params)
                // Each chip captures its own dtos, so a click reports that label's type.
                view.setOnClickListener {
                    onLabelClickListener?.invoke(dtos.type)
                }
            }
        }
    }


    private fun setComment(entity: EvaluateSummaryBean?) {
        if (null == entity) {
            cCommonContent.visibility = View.GONE
            return
        }

        // A non-empty notice makes the "see all" text and arrow INVISIBLE, which keeps their space
        // in the layout, and shows the notice in their place. An empty notice hides the notice
        // view and shows the "see all" text again.
        if (entity.hiddenCountNotice.isNullOrEmpty()) {
            tvHiddenCountNotice.visibility = View.GONE
            tvEvaluateAll.visibility = View.VISIBLE
        }else{
            tvEvaluateAll.visibility = View.INVISIBLE
            ivEvaluateNext.visibility = View.INVISIBLE
            tvHiddenCountNotice.visibility = View.VISIBLE
            tvHiddenCountNotice.text = entity.hiddenCountNotice
        }

        // Only the first review is shown. A null or empty list hides the whole review block and
        // its parts.
        val dtos = entity.commentViewContentResDTOS?.firstOrNull()
        if (dtos == null) {
            cCommonContent.visibility = View.GONE
            ivUserIcon.visibility = View.GONE
            tvUserName.visibility = View.GONE
            rbScore.visibility = View.GONE
            tvEvaluateContent.visibility = View.GONE
            rvEvaluatePhoto.visibility = View.GONE
            ivUserLevelTagOne.visibility = View.GONE
            ivUserLevelTagTwo.visibility = View.GONE
        } else {
            cCommonContent.visibility = View.VISIBLE
            ivUserIcon.visibility = View.VISIBLE
            tvUserName.visibility = View.VISIBLE
            rbScore.visibility = View.VISIBLE
            tvEvaluateContent.visibility = View.VISIBLE
            GlideUtil.load(context, dtos.userImg, ivUserIcon)
            tvUserName.text = dtos.userName
            rbScore.setStar(dtos.score)
            tvCreateTime.text = dtos.commentTime
            // The content view was made visible just above. It is hidden again when the text is
            // null or empty, so no blank line is left.
            if (dtos.content.isNullOrEmpty()) {
                tvEvaluateContent.visibility = View.GONE
            } else {
                tvEvaluateContent.text = dtos.content
                tvEvaluateContent.visibility = View.VISIBLE
            }
            // The first badge is shown only when a levelIcon URL is present.
            if (dtos.levelIcon.isNullOrEmpty()) {
                ivUserLevelTagOne.visibility = View.GONE
            } else {
                ivUserLevelTagOne.visibility = View.VISIBLE
                GlideUtil.loadNoReplace(context, dtos.levelIcon, ivUserLevelTagOne)
            }
            // The second badge depends on the blackVip flag rather than on whether blackGoldUrl is
            // empty.
            if (dtos.blackVip) {
                ivUserLevelTagTwo.visibility = View.VISIBLE
                GlideUtil.loadNoReplace(context, dtos.blackGoldUrl, ivUserLevelTagTwo)
            } else {
                ivUserLevelTagTwo.visibility = View.GONE
            }
            // at most three approved images
            val list = dtos.commentContentAnnexResDTOList?.filter {
                it.annexStatus == 2
            }?.take(3) ?: emptyList()
            // The three-column grid fits the take(3) limit, so the images form one row. For
            // example, five attachments of which four pass the filter show the first three. A new
            // adapter is built on every update.
            if (list.isNotEmpty()) {
                rvEvaluatePhoto.visibility = View.VISIBLE
                rvEvaluatePhoto.layoutManager = GridLayoutManager(context, 3)
                val adapter = ProductDetails2EvaluateImageAdapter(list)
                rvEvaluatePhoto.adapter = adapter
                // The lambda reads onImageClickListener when the image is clicked, and it passes
                // the index within the filtered list, not the index in the original attachment
                // list.
                adapter.setOnItemClickListener { _, _, position ->
                    onImageClickListener?.invoke(position, adapter)
                }
            } else {
                // Removing the adapter stops images from the previous update from lingering in the
                // hidden grid.
                rvEvaluatePhoto.adapter = null
                rvEvaluatePhoto.visibility = View.GONE
            }
        }
    }

    /**
     * Passing null clears the listener, and later label taps then do nothing.
     */
    fun setOnLabelClickListener(listener: ((type: Int?) -> Unit)?) {
        onLabelClickListener = listener
    }

    /**
     * Called from the container's click handler set in initView. Null makes taps do nothing.
     */
    fun setOnEvaluateAllClickListener(listener: (() -> Unit)?) {
        onEvaluateAllClickListener = listener
    }

    /**
     * Null leaves image clicks with no effect, because the adapter's handler calls this field only
     * when it is non-null.
     */
    fun setOnImageClickListener(listener: ((position: Int, adapter: ProductDetails2EvaluateImageAdapter) -> Unit)?) {
        onImageClickListener = listener
    }

}
