/*
 * Factory object that returns a new, empty CategoryAdapter on every invocation.
 */
package com.telrilor.classification.cloudstore

import com.telrilor.classification.cloudstore.adapter.CategoryAdapter

internal object ClassOneTitleAdapterProvider : () -> CategoryAdapter {
    override fun invoke(): CategoryAdapter {
        return CategoryAdapter()
    }
}
