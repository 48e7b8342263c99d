/*
 * Process-wide singleton that records which team ids have an announcement tag. Put sets the tag to
 * true, remove clears it, and get returns false for any team id never put.
 */
package com.netease.nim.imlib.recent;

import java.util.HashMap;

public class AnnouncementHelper {

    // 单例模式
    private volatile static AnnouncementHelper singleton;

    private final HashMap<String, Boolean> concurrentHashMap = new HashMap<>();

    private AnnouncementHelper() {
    }

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static AnnouncementHelper getInstance() {
        if (singleton == null) {
            synchronized (AnnouncementHelper.class) {
                if (singleton == null) {
                    singleton = new AnnouncementHelper();
                }
            }
        }
        return singleton;
    }

    public void putAnnouncementTag(String teamId) {
        concurrentHashMap.put(teamId, true);
    }

    public boolean getAnnouncementTag(String teamId) {
        // Checking the key first stops get from unboxing null.
        if (!concurrentHashMap.containsKey(teamId)) {
            return false;
        }
        return concurrentHashMap.get(teamId);
    }

    public void removeAnnouncementTag(String teamId) {
        concurrentHashMap.remove(teamId);
    }
}
