/*
 * The path checks migrateVideo uses to route a draft path, kept as an interface so the routing can
 * take other implementations.
 */
package com.telrilor.library.storage

internal interface DraftPathAccess {
    fun isAppSpecific(path: String): Boolean

    fun isReadableFile(path: String): Boolean

    fun isContentUri(path: String): Boolean

    fun fileName(path: String): String
}
