/*
 * Wraps the fragment's onClick as a (View) -> Unit by forwarding each click.
 */
package com.telrilor.classification.cloudstore

import android.view.View

internal class CloudStoreClassificationOnClick1(private val fragment: CloudStoreClassificationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onClick(view)
    }
}
