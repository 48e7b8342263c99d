/*
 * The delivery-service pop-up of the cloud-store product and spec pages, written from its callers
 * (they build it from the activity and show it at the bottom when a service is tapped): the
 * service note on a white sheet, closed by a tap outside it.
 */
package com.telrilor.cloudproductdetail

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.telrilor.productdetail2.R

class DeliverPopWindow(activity: Activity) : PopupWindow(
    TextView(activity).apply {
        setText(R.string.cloud_store_deliver_desc)
        setBackgroundColor(Color.WHITE)
        setPadding(48, 48, 48, 96)
    },
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        isOutsideTouchable = true
    }
}
