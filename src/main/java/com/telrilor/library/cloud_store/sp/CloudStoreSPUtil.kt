/*
 * Keeps a lazily created singleton whose properties are backed by Preference delegates, so every
 * read and write goes through the delegate using the application context. Latitude and longitude
 * share "globalLatAndLon" as their fourth argument and default to the string "0".
 */
package com.telrilor.library.cloud_store.sp

import com.telrilor.library.base.BaseApplication
import com.telrilor.library.utils.Preference

class CloudStoreSPUtil {
    companion object{
        val instance:CloudStoreSPUtil by lazy { CloudStoreSPUtil() }
    }

    var cStoreHistory:String by Preference(BaseApplication.getInstance(),
            "cStoreHistory","","tabCloudStoreHistory")

    var globalLat:String by Preference(BaseApplication.getInstance(),
            "globalLat","0","globalLatAndLon")
    var globalLon:String by Preference(BaseApplication.getInstance(),
            "globalLon","0","globalLatAndLon")
}
