/*
 * Stateless factory returning a fresh SecondCategoryPopAdapter per call, never a cached or shared
 * instance.
 */
package com.telrilor.classification.cloudstore

import com.telrilor.classification.cloudstore.adapter.SecondCategoryPopAdapter

internal object SecondCategoryPopAdapterProvider : () -> SecondCategoryPopAdapter {
    override fun invoke(): SecondCategoryPopAdapter {
        return SecondCategoryPopAdapter()
    }
}
