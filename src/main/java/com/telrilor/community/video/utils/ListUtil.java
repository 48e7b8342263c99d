package com.telrilor.community.video.utils;

import java.util.List;

/**
 * Helpers for the community's paged lists.
 */
public class ListUtil {

    /** The list's last element, from which the next page goes on; null for an empty list. */
    public static <T> T getLastElement(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
