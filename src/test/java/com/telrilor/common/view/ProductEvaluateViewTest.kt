package com.telrilor.common.view

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product page's review card: the favorable-rate row and its label chips. */
@RunWith(RobolectricTestRunner::class)
class ProductEvaluateViewTest {

    private fun summary(rating: Double) = EvaluateSummaryBean().apply {
        commentNums = 12
        showCommentNums = "12"
        favorableRating = rating
        commentContentLabelResDTOS = listOf(EvaluateSummaryBean.CommentContentLabelResDTOS().apply {
            labelName = "新鲜"
            number = "8"
            type = 3
        })
    }

    @Test
    fun rateRowShowsFromSixtyPercentAndItsChipReportsTheLabelType() {
        val view = ProductEvaluateView(RuntimeEnvironment.getApplication())
        var clickedType: Int? = null
        view.setOnLabelClickListener { clickedType = it }

        view.updateData(summary(95.0))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.c_flag).visibility)
        val chips = view.findViewById<QMUIFloatLayout>(R.id.qfl_evaluate_type)
        assertEquals(1, chips.childCount)
        chips.getChildAt(0).performClick()
        assertEquals(3, clickedType)

        view.updateData(summary(59.0))
        assertEquals(View.GONE, view.findViewById<View>(R.id.c_flag).visibility)
    }
}
