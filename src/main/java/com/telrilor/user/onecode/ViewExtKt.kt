/*
 * Each extension property looks up its child view by id on every access and does not cache the
 * result, so each read calls findViewById again.
 */
package com.telrilor.user.onecode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.user.R

val View.tv_title: TextView
    get() = findViewById(R.id.tv_title)

val View.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val View.rv_content: RecyclerView
    get() = findViewById(R.id.rv_content)
