/*
 * Confirms a submitted evaluation and offers two exits. Viewing the evaluation forwards the EID
 * and EMPNO extras this screen received to the evaluation detail route and then closes it; the
 * other exit just closes it. initData is empty because this screen loads nothing.
 */
package com.telrilor.foodConsultant.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telrilor.foodConsultant.R
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.qmuiteam.qmui.kotlin.onClick

/*
 * 食品顾问评价成功页
 */
class FoodConsEvaluateSuccessActivity : CommonActivity2(){
    private val eId by lazy { intent?.getStringExtra("EID")?:"" }   //评价id
    private val empNo by lazy { intent?.getStringExtra("EMPNO")?:"" }   //员工编号

    override fun bindLayout() = R.layout.activity_food_cons_evaluate_success

    private val tvLookEvaluate by lazy { findViewById<TextView>(R.id.tvLookEvaluate) } //查看评价
    private val tvToHome by lazy { findViewById<TextView>(R.id.tvToHome) } //返回首页

    override fun initView(activity: Activity?) {
        setTitleLineGone(View.GONE) //去除标题下的分割线
        setTitleBarColor(resources.getColor(R.color.f5f5f5)) //设置标题栏背景
        // Both extras become empty strings when absent and are passed on unchanged. finish runs
        // after the jump, so this page does not stay behind the detail screen.
        tvLookEvaluate.onClick {
            val bundle = Bundle()
            bundle.putString("EID",eId)
            bundle.putString("EMPNO",empNo)
            JumpUtils.toActivity("lyf://foodconsevaluatelookmy",bundle)
            finish()
        }
        tvToHome.onClick {
            finish()
        }

    }

    override fun initData(activity: Context?) {
    }
}
