/*
 * Holds one base address, read once when the interface initializes, from preferences with
 * EvnConstants.server() as the default; the URL classes prefix it.
 */
package com.telrilor.app.api;

import com.telrilor.app.utils.PrefrenceKey;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.lyfframework.utils.PreferenceUtils;

public interface Config {
    /**
     * java的host
     */
    String host=PreferenceUtils.getString(PrefrenceKey.JAVA_HOST, EvnConstants.server());
}
