/*
 * Hosts a single YunXinFragment in the rl_content container under a translucent, light-mode status
 * bar. The CommonActivity2 hooks supply the layout, the status bar setup and the view setup.
 * Activity results are passed on to the fragment.
 */
package com.netease.nim.imlib.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.telrilor.library.commons.common.CommonActivity2
import com.netease.nim.imlib.R
import com.netease.nim.imlib.main.fragment.YunXinFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class ChatMainActivity : CommonActivity2() {
    private var mYunXinFragment: YunXinFragment? = null

    override fun bindLayout(): Int = R.layout.activity_chat_main
    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity) {
        setTitleBarColor(resources.getColor(R.color.white))
        val supportFragmentManager = supportFragmentManager
        // The null check means the fragment is added only once per activity instance;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (mYunXinFragment == null) {
            mYunXinFragment = YunXinFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.rl_content, mYunXinFragment!!).commitAllowingStateLoss()
        }
    }


    override fun initData(context: Context) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on explicitly so the fragment's own handling runs; the safe call does
        // nothing if initView never created the fragment.
        mYunXinFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
