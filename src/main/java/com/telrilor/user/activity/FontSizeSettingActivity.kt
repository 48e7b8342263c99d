/*
 * Lets the user pick one of three font scales, previews each choice on two sample texts, and on
 * confirmation stores the scale under "font_scale_config" and relaunches the app. initView wires
 * the radio group and save button; initData then reads the stored scale into currentScale and
 * checks the matching button, so initView must run first. Saving compares the selection with
 * currentScale, and only a different value opens the restart dialog. The preference is written
 * only when that dialog is confirmed. CancelAdapt opts this screen out of AutoSize density
 * adaptation.
 */
package com.telrilor.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.user.R

import me.jessyan.autosize.internal.CancelAdapt

class FontSizeSettingActivity : CommonActivity2(), CancelAdapt {

    private lateinit var rgFontSize: RadioGroup
    private lateinit var rbStandard: RadioButton
    private lateinit var rbLarge: RadioButton
    private lateinit var rbExtraLarge: RadioButton
    private lateinit var btnSave: TextView
    private lateinit var tvPreviewTitle: TextView
    private lateinit var tvPreviewContent: TextView

    /**
     * Scale stored when the screen opened; saveFontSize compares the selection against it to
     * decide whether a restart is needed.
     */
    private var currentScale: Float = 1.0f

    override fun bindLayout(): Int {
        return R.layout.user_activity_font_size_setting
    }

    override fun initView(activity: Activity) {
        setTitleText("字体大小")

        rgFontSize = findViewById(R.id.rg_font_size)
        rbStandard = findViewById(R.id.rb_standard)
        rbLarge = findViewById(R.id.rb_large)
        rbExtraLarge = findViewById(R.id.rb_extra_large)
        btnSave = findViewById(R.id.btn_save)
        tvPreviewTitle = findViewById(R.id.tv_preview_title)
        tvPreviewContent = findViewById(R.id.tv_preview_content)

        btnSave.setOnClickListener { saveFontSize() }

        rgFontSize.setOnCheckedChangeListener { _, checkedId ->
            updatePreview(checkedId)
        }
    }

    override fun initData(context: Context) {
        // 从SP读取当前字体大小
        currentScale = PreferencesUtils.getFloat("font_scale_config", 1.0f)
        
        // 设置初始选中状态
        when (currentScale) {
            // Float equality is exact, so only the values this screen writes (1.0f, 1.1f, 1.2f)
            // match; any other stored value falls back to standard.
            1.0f -> rbStandard.isChecked = true
            1.1f -> rbLarge.isChecked = true
            1.2f -> rbExtraLarge.isChecked = true
            else -> rbStandard.isChecked = true
        }

        // Checking a button that is already checked fires no change event, so the preview is
        // applied explicitly here.
        updatePreview(rgFontSize.checkedRadioButtonId)
    }

    /**
     * 更新预览区域字体大小
     */
    private fun updatePreview(checkedId: Int) {
        // Same id-to-scale mapping as saveFontSize; keep both in sync. An unknown id, such as -1
        // when nothing is checked, gives 1.0.
        val scale = when (checkedId) {
            R.id.rb_standard -> 1.0f
            R.id.rb_large -> 1.1f
            R.id.rb_extra_large -> 1.2f
            else -> 1.0f
        }

        // 计算缩放后的字体大小（基准字体大小 * 比例）
        val baseTitleSize = 16f
        val baseContentSize = 14f

        // textSize is in sp, so extra large gives 16 × 1.2 = 19.2sp for the title and 14 × 1.2 =
        // 16.8sp for the content.
        tvPreviewTitle.textSize = baseTitleSize * scale
        tvPreviewContent.textSize = baseContentSize * scale
    }

    /**
     * 保存字体大小设置
     */
    private fun saveFontSize() {
        val selectedScale = when (rgFontSize.checkedRadioButtonId) {
            R.id.rb_standard -> 1.0f
            R.id.rb_large -> 1.1f
            R.id.rb_extra_large -> 1.2f
            else -> 1.0f
        }

        // 如果选择的大小与当前相同，不需要重启
        if (selectedScale == currentScale) {
            ToastLibUtils.show("字体大小未改变")
            return
        }

        // 显示重启提示弹窗
        showRestartDialog(selectedScale)
    }

    /**
     * 显示重启应用提示弹窗
     */
    private fun showRestartDialog(selectedScale: Float) {
        val dialog = CommonDialog(this@FontSizeSettingActivity)
        dialog.setTitle("温馨提示")
        dialog.setMessage("修改字体大小需要重启APP生效")
        dialog.setPositive("确认")
        dialog.setNegtive("取消")
        dialog.setSingle(false)
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                // Cancelling dismisses without writing, so the stored scale stays unchanged.
                dialog.dismiss()

                // 保存字体大小到SP
                PreferencesUtils.putFloat("font_scale_config", selectedScale)

                // 重启App
                restartApp()
            }

            override fun onNegativeClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 重启应用
     */
    private fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and discards the
        // existing one. The process is then killed, so every screen is recreated in a new process.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
