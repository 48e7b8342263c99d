package com.telrilor.app.view.addresswhell.cascade.activity;

import android.content.Context;

/**
 * Finds a resource id of the app by its name.
 */
public class ResourceUtil {

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
