/*
 * Binds an assisted-project row: title, total assisted love value and a cover image loaded by
 * GlideUtil into image_main_bg. A null assistanceTotalAmount falls back to 0.0, which becomes
 * "0.0" before addFormatNumber. Exceptions are printed and swallowed.
 */
package com.telrilor.user.loveaccount.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.user.R
import com.telrilor.user.loveaccount.bean.AssistanceProjectDTOBean
import java.math.BigDecimal

class ProjectAssistedAdapter : BaseQuickAdapter<AssistanceProjectDTOBean, BaseViewHolder>(R.layout.user_item_project_assisted) {

    override fun convert(helper: BaseViewHolder, item: AssistanceProjectDTOBean?) {
        try {
            item?.let {
                helper.setText(R.id.tv_project_name, it.projectTitle)
                    .setText(R.id.tv_love_value, StringUtils.addFormatNumber(BigDecimal.valueOf(it.assistanceTotalAmount ?: 0.0).toPlainString()))

                GlideUtil.load(mContext, it.projectPic, helper.getView<ImageView>(R.id.image_main_bg))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
