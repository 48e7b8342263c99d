/*
 * Binds the same data as ProjectAssistedAdapter, but the caller picks the layout, and a row with
 * an empty or null title hides mRoundConstraintLayout instead of binding. A drawable already set
 * in mDrawable is used before any network load of projectPic.
 */
package com.telrilor.user.loveaccount.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.widget.RoundAngleImageView
import com.telrilor.user.R
import com.telrilor.user.loveaccount.bean.AssistanceProjectDTOBean
import java.math.BigDecimal

/**
 * Every layout passed here has to contain the ids used below, or getView fails inside the try and
 * the row stays unbound.
 */
class ProjectAssistedShareAdapter(val layout: Int) : BaseQuickAdapter<AssistanceProjectDTOBean, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: AssistanceProjectDTOBean?) {
        try {
            item?.let {
                if (!TextUtils.isEmpty(it.projectTitle)) {
                    helper.setText(R.id.tv_project_name, it.projectTitle)
                            .setVisible(R.id.mRoundConstraintLayout, true)
                            .setText(R.id.tv_love_value, StringUtils.addFormatNumber(BigDecimal.valueOf(it.assistanceTotalAmount ?: 0.0).toPlainString()))
                    // In the run branch, `it` is the outer item, because that block has no
                    // parameter of its own, so projectPic comes from the item.
                    it.mDrawable?.let {
                        helper.getView<RoundAngleImageView>(R.id.image_main_bg).setImageDrawable(it)
                    } ?: kotlin.run {
                        GlideUtil.load(mContext, it.projectPic, helper.getView<ImageView>(R.id.image_main_bg))
                    }
                } else {
                    // The container is hidden with setVisible, the same call the titled branch
                    // uses to show it.
                    helper.setVisible(R.id.mRoundConstraintLayout, false)
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
