/*
 * Adds nothing to LinearLayoutManager; the constructor only forwards the context, giving the
 * default vertical list.
 */
package com.telrilor.classification.mainclass.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SmoothScrollLayoutManager extends LinearLayoutManager {


    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
}
