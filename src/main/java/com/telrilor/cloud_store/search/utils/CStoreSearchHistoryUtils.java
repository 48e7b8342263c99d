/*
 * Keeps a most-recent-first list of search keywords, stored as one JSON array string through
 * CloudStoreSPUtil. getHistory parses that string, and addHistory reads it, moves or inserts the
 * keyword at index 0 and writes the whole list back. clearHistory stores an empty string, which
 * both readers treat as an empty list. Exceptions are printed and swallowed, so a failed read
 * leaves the result empty.
 */
package com.telrilor.cloud_store.search.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.cloud_store.sp.CloudStoreSPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CStoreSearchHistoryUtils {

    /**
     * 查询历史记录
     *
     * @return
     */
    public static List<String>  getHistory() {
        List<String> list = new ArrayList<>();
        try {
            String history = CloudStoreSPUtil.Companion.getInstance().getCStoreHistory();
            if (!TextUtils.isEmpty(history)) {
                Gson gson = new Gson();
                Type type1 = new TypeToken<ArrayList<String>>() {
                }.getType();
                // If parsing throws, the empty list created above is returned instead.
                list = gson.fromJson(history, type1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清楚历史记录
     */
    public static void clearHistory() {
        try {
            CloudStoreSPUtil.Companion.getInstance().setCStoreHistory("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加历史记录
     *
     * @param keyWord
     */
    public static void addHistory(String keyWord) {
        List<String> list = new ArrayList<>();
        try {
            String history = CloudStoreSPUtil.Companion.getInstance().getCStoreHistory();
            if (!TextUtils.isEmpty(history)) {
                Gson gson = new Gson();
                Type type1 = new TypeToken<ArrayList<String>>() {
                }.getType();
                list = gson.fromJson(history, type1);
            }

            // For example, with ["a","b","c"] stored, adding "c" removes it and inserts it at the
            // front, giving ["c","a","b"]. The list has no size limit here.
            if (list.contains(keyWord)) {
                //已经存在再移到相应的位置
                list.remove(keyWord);
            }
            list.add(0,keyWord);
            Gson gson = new Gson();
            String json = gson.toJson(list);
            CloudStoreSPUtil.Companion.getInstance().setCStoreHistory(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
