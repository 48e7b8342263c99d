/*
 * Fills one donation-project row from a ProjectDTOBean: title, recipient line, a help button, a
 * cover image and an optional latest-progress block. The button's label, background and enabled
 * state all hinge on projectStatus being 4, and a tap passes the row's projectCode to the callback
 * the host registers through setListener. Any exception during binding is printed and swallowed,
 * so the row can be left partly bound.
 */
package com.telrilor.user.loveaccount.adapter

import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.user.R
import com.telrilor.user.loveaccount.bean.ProjectDTOBean

class LoveAccountAdapter : BaseQuickAdapter<ProjectDTOBean, BaseViewHolder>(R.layout.user_item_love_account) {
    /**
     * Stays null until the host assigns it, directly or through setListener; while null, button
     * taps do nothing.
     */
    var onClickAddHelp: ((projectCode: String) -> Unit)? = null
    fun setListener(listener: ((projectCode: String) -> Unit)?) {
        onClickAddHelp = listener
    }

    /**
     * Only status 4 gives the "我想助力" label with bg_want_help_shape and an enabled button. Any
     * other value, such as 3, gives the ended label, the end background and a disabled button.
     */
    override fun convert(helper: BaseViewHolder, item: ProjectDTOBean?) {
        try {
            item?.let { it ->
                helper.setText(R.id.tv_title, it.projectTitle)
                    .setText(R.id.tv_donors_content, "捐赠对象：${it.projectDonors}")
                    .setText(
                        R.id.tv_add_help,
                        if (it.projectStatus == 4) "我想助力" else "项目募集已结束"
                    )
                    .setBackgroundRes(
                        R.id.tv_add_help,
                        if (it.projectStatus == 4) R.drawable.bg_want_help_shape else R.drawable.bg_want_help_end_shape
                    )
                    .setEnabled(R.id.tv_add_help, it.projectStatus == 4)
                    .setGone(R.id.tv_add_help, it.intentionCollectionFlag == 1)
                    .setGone(R.id.tv_donors_content, !TextUtils.isEmpty(it.projectDonors))
                    .setGone(R.id.image_oval_love, !TextUtils.isEmpty(it.projectDonors))
                    .setVisible(R.id.image_oval_love1, TextUtils.isEmpty(it.projectDonors))

                GlideUtil.load(mContext, it.projectPic, helper.getView<ImageView>(R.id.iamge_bg))
            }
            // The elvis branch also runs when item itself is null, so the progress group gets
            // false whenever there is no progress data.
            item?.progressResDTO?.let {
                helper.setGone(R.id.love_progress_group, true)
                    .setText(R.id.tv_project_name, it.projectProgressDesc)
                    .setText(R.id.tv_project_time, it.projectProgressTime)
            } ?: kotlin.run {
                helper.setGone(R.id.love_progress_group, false)
            }
            // The listener is replaced on every bind, so a recycled button reports the current
            // item's code; a null projectCode sends nothing.
            helper.getView<Button>(R.id.tv_add_help).setOnClickListener {
                item?.projectCode?.let {
                    onClickAddHelp?.invoke(it)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
