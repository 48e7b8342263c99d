/*
 * Shows an AI summary card for reviews. It inflates a fixed layout into itself, looks up its child
 * views once, and then offers setters that fill them. updateData switches the title image and the
 * all-reviews button by the bean's type, and passes the summary, footer and tags on to their child
 * views. setHelpfulPercentage writes a separately supplied percentage line with the number
 * emphasised. Clicks on the two action texts are wired once at construction and forwarded to
 * whichever callback is stored at click time, so callbacks can be set or cleared in any order
 * after creation.
 */
package com.telrilor.common.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.telrilor.library.view.ExpandableTextView
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail2.R

/**
 * AI商品评价总结组件
 * 用于显示AI商品评价总结信息，包含标题、总结内容、数据来源、统计信息和操作按钮
 */
class AiReviewsSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound once in initView, which runs from init, so every public method can use these right
     * after construction.
     */
    private lateinit var rcRoot: ConstraintLayout
    private lateinit var ivAiTitle: ImageView
    private lateinit var tvRealtimeStatus: TextView
    private lateinit var tvSummaryLabels: ReviewsTagsView
    private lateinit var tvSummaryContent: ExpandableTextView
    private lateinit var tvDataSource: TextView
    private lateinit var tvHelpfulStats: TextView
    private lateinit var tvAllReviews: TextView
    private lateinit var tvAskAi: TextView


    // 存储有用百分比
    private var helpfulPercentage = 0


    // 点击回调
    private var onAllReviewsClickListener: (() -> Unit)? = null
    /**
     * Nullable on purpose: the click handlers set in initView call whatever function is stored
     * when the click happens, and a null value makes that click do nothing.
     */
    private var onAskAiClickListener: (() -> Unit)? = null

    init {
        // Runs during construction, so inflation and view lookup finish before any caller can
        // reach updateData or the setters.
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ai_reviews_summary, this, true)
        
        // 设置根布局参数
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        
        // 初始化控件
        rcRoot = view.findViewById(R.id.rc_ai_reviews_summary)
        ivAiTitle = view.findViewById(R.id.iv_ai_title)
        tvRealtimeStatus = view.findViewById(R.id.tv_realtime_status)
        tvSummaryLabels = view.findViewById(R.id.tv_summary_labels)
        tvSummaryContent = view.findViewById(R.id.tv_summary_content)
        tvDataSource = view.findViewById(R.id.tv_data_source)
        tvHelpfulStats = view.findViewById(R.id.tv_helpful_stats)
        tvAllReviews = view.findViewById(R.id.tv_all_reviews)
        tvAskAi = view.findViewById(R.id.tv_ask_ai)


        // 设置文本渐变色
        setupTvAskAiGradient()

        // 设置点击事件
        tvAllReviews.setOnClickListener {
            onAllReviewsClickListener?.invoke()
        }

        tvAskAi.setOnClickListener {
            onAskAiClickListener?.invoke()
        }
    }

    /**
     * 设置tv_ask_ai的文本渐变色 (#3981FF --> #BB58FD --> #E871E2)
     * 在布局完成后根据控件宽度设置画笔的着色器
     */
    private fun setupTvAskAiGradient() {
        // Posting defers the work until after layout, when the width is known; if the width is
        // still zero when the runnable runs, no shader is set and the text keeps its plain color.
        tvAskAi.post {
            val width = tvAskAi.width.toFloat()
            if (width > 0) {
                // The gradient spans x 0 to the measured width with no positions given, so its
                // three stops spread evenly across the view, e.g. a 300 px view puts the middle
                // color at 150 px; CLAMP holds the end colors past that range.
                val shader = LinearGradient(
                    0f, 0f, width, 0f,
                    intArrayOf(0xFF3981FF.toInt(), 0xFFBB58FD.toInt(), 0xFFE871E2.toInt()),
                    null,
                    Shader.TileMode.CLAMP
                )
                // Putting the shader on the view's own paint colors the glyphs themselves, and
                // invalidate redraws them with it.
                tvAskAi.paint.shader = shader
                tvAskAi.invalidate()
            }
        }
    }

    /**
     * 更新数据
     */
    fun updateData(data: AiReviewsSummaryBean) {

        // Type 0 uses the ai_product_selling_points image and hides the all-reviews button; any
        // other type value shows the ai_product_reviews_summary image and the button.
        if(data.type==0){
            ivAiTitle.setImageResource(R.drawable.ai_product_selling_points)
            tvAllReviews.visibility = GONE
        }else
        {
            ivAiTitle.setImageResource(R.drawable.ai_product_reviews_summary)
            tvAllReviews.visibility = VISIBLE
        }
        // 设置总结文本
        tvSummaryContent.setExpandableText(data.summaryText)

        // 设置底部来源描述文本
        tvDataSource.text = data.footerText ?: ""

        // 设置标签（气泡格式）
        if (data.tagsBubble.isNotEmpty()) {
            // A non-empty list rebuilds the tags; an empty one only hides the tag view and leaves
            // its previous tags in place.
            tvSummaryLabels.setTags(data.tagsBubble)
            tvSummaryLabels.visibility = VISIBLE
        } else {
            tvSummaryLabels.visibility = GONE
        }
    }

    /**
     * 设置有用统计数据
     */
    fun setHelpfulPercentage(percentage: Int) {
        // Only this call reveals the stats line; updateData never touches it.
        tvHelpfulStats.visibility = VISIBLE
        helpfulPercentage = percentage
        // 构建文本
        val fullText = "${percentage}%用户认为这条总结很有帮助"
        // 找到百分比的位置
        val percentageText = "${percentage}%"
        // The emphasised range runs from 0 to just past the percent sign, e.g. 85 gives "85%" of
        // length 3, so characters 0 to 2 are bold and colored; this holds because the full text
        // always starts with that same string.
        val percentageEndIndex = percentageText.length
        
        // 使用 SpannableString 将百分比部分加粗并着色
        val spannableString = SpannableString(fullText).apply {
            setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, percentageEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_000000)), 0, percentageEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvHelpfulStats.text=spannableString
    }



    /**
     * 设置查看全部评论点击监听
     */
    fun setOnAllReviewsClickListener(listener: (() -> Unit)?) {
        // Replaces any earlier callback; null turns off the reaction to clicks while the click
        // listener itself stays installed.
        onAllReviewsClickListener = listener
    }

    /**
     * 设置问问AI点击监听
     */
    fun setOnAskAiClickListener(listener: (() -> Unit)?) {
        // Replaces any earlier callback; null turns off the reaction to clicks while the click
        // listener itself stays installed.
        onAskAiClickListener = listener
    }

}
