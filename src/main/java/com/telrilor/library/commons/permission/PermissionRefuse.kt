/*
 * Remembers, per asking page ("from"), that the user refused a permission, so that page does not
 * ask again in this run of the app.
 */
package com.telrilor.library.commons.permission

object PermissionRefuse {
    private val refused = HashSet<String>()

    fun isRefuse(from: String?): Boolean = from != null && refused.contains(from)

    fun setRefuse(from: String?) {
        if (from != null) {
            refused.add(from)
        }
    }
}
