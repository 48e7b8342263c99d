/*
 * Builds an extension map holding the type as a string; for example, 3 becomes "3".
 */
package com.telrilor.live.liveIm;

import java.util.HashMap;
import java.util.Map;

public class RemoteTools {

    public static Map getRemoteExtension(int type){
        Map map = new HashMap();
        map.put("type", ""+type);
        return map;
    }
}
