/*
 * Shows the result screen after an evaluation. On start it reads the ORDERNO extra and, if
 * present, shows loading and asks the presenter for a link. The showLink callback hides loading,
 * stores the link and shows its picture when one is given. The buttons open the user's evaluations
 * for the same order (closing this screen), the home tab of the main page, or the stored link's
 * web page.
 */
package com.telrilor.evaluate.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.LinkBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.mvp.Evaluate
import com.telrilor.mvp.EvaluatePImp

class EvaluateSuccessActivity : CommonActivity2() ,Evaluate.EvaluateV{
    private val mPresenter: EvaluatePImp by lazy {
        getPresenter(EvaluatePImp::class.java)
    }

    /**
     * Each view is looked up once, on first use in initView, and cached afterwards.
     */
    private val tvLookEvaluateView by lazy {
        findViewById<TextView>(R.id.tvLookEvaluate)
    }
    private val tvToHomeView by lazy {
        findViewById<TextView>(R.id.tvToHome)
    }
    private val imageCommentGetView by lazy {
        findViewById<ImageView>(R.id.imageCommentGet)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_evaluate_success
    }

    override fun initView(activity: Activity) {
        tvLookEvaluateView.setOnClickListener {
            val bundle=Bundle().apply {
                putString("ORDERNO",intent.getStringExtra("ORDERNO"))
            }
            JumpUtils.toActivity("lyf://my_evaluate", bundle)
            // finish() removes this screen, so going back from the evaluations list skips it.
            finish()
        }

        tvToHomeView.setOnClickListener {
            Bundle().apply {
                putString(CommonActivity2.Index_Tag, "lyf://index_home")
                JumpUtils.toActivity("lyf://mainpage", this)
            }
        }

        imageCommentGetView.setOnClickListener {
            // Does nothing until showLink has delivered a non-null link.
            linkBean?.let {bean->
                JumpUtils.toWebActivity(this@EvaluateSuccessActivity, bean.linkUrl)
            }
        }
    }

    override fun initData(context: Context) {
        var orderno=intent.getStringExtra("ORDERNO")
        orderno?.let {
            showLoading()
            mPresenter.getLink(it)
        }
    }

    private var linkBean:LinkBean?=null
    /**
     * Loading is hidden on every callback, but a null link keeps any earlier one and leaves the
     * image as it was.
     */
    override fun showLink(linkBean: LinkBean?, success: Boolean) {
        hideLoading()
        linkBean?.let {
            this.linkBean=it
            if (it.picUrl.isNullOrEmpty()){
                imageCommentGetView.visibility=View.GONE
            }else{
                imageCommentGetView.visibility=View.VISIBLE
                GlideUtil.load(this,it.picUrl,imageCommentGetView)
            }
        }
    }
}
