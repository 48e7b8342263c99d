/*
 * Adapts the fragment's onClick into a (View) -> Unit, passing each clicked view on unchanged.
 */
package com.telrilor.classification.cloudstore

import android.view.View

internal class CloudStoreClassificationOnClick2(private val fragment: CloudStoreClassificationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onClick(view)
    }
}
