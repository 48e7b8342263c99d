/*
 * Property delegate that stores one value under a fixed key in a private SharedPreferences file
 * and reads it back with the given default. The runtime type of default decides which typed getter
 * is used on reads. The runtime type of the assigned value decides which putter is used on writes.
 */
package com.telrilor.library.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(val context: Context, val name: String, val default: T, val prefName: String = "default") : ReadWriteProperty<Any?, T> {

    private val pref: SharedPreferences by lazy { context.getSharedPreferences(prefName, Context.MODE_PRIVATE) }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name)

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)
    /**
     * Writes are saved with apply(); a null value, or any type other than Long, Int, Boolean,
     * String or Float, throws IllegalArgumentException.
     */
    private fun putPreference(key: String, value: T): Unit = with(pref.edit()) {
        when (value) {
            is Long -> putLong(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("Unsupported this value")
        }.apply()
    }

    private fun findPreference(key: String): T = with(pref) {
        val res: Any? =
                when (default) {
                    is Long -> getLong(key, default)
                    is Int -> getInt(key, default)
                    is Boolean -> getBoolean(key, default)
                    is String -> getString(key, default)
                    is Float -> getFloat(key, default)
                    else -> throw IllegalArgumentException("Unsupported this value")
                }
        // Cast back to T, matching the type already checked on default above.
        res as T
    }
}
