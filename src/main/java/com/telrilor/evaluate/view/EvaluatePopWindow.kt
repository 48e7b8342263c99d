/*
 * Shows a popup attached to an anchor view through the XPopup AttachPopupView base, with content
 * taken from the evaluate_popwindow_layout resource.
 */
package com.telrilor.evaluate.view

import android.content.Context
import com.telrilor.evaluate.R
import com.lxj.xpopup.core.AttachPopupView

class EvaluatePopWindow constructor(context: Context) : AttachPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.evaluate_popwindow_layout
    }

    override fun onCreate() {
        super.onCreate()
    }

}
