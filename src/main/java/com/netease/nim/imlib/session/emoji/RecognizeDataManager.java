/*
 * Holds one process-wide, lazily loaded list of strings, read from the saved file "RecognizeData"
 * and parsed as a JSON array.
 */
package com.netease.nim.imlib.session.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.util.SaveFile;

import java.util.List;

public class RecognizeDataManager {
    private volatile static RecognizeDataManager singleton;

    private List<String> list;

    private RecognizeDataManager() {
    }

    public static RecognizeDataManager getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to other threads.
        if (singleton == null) {
            synchronized (RecognizeDataManager.class) {
                if (singleton == null) {
                    singleton = new RecognizeDataManager();
                }
            }
        }
        return singleton;
    }

    public List<String> getDataList() {
        try {
            // If reading or parsing fails, list stays null, so the next call tries to load it
            // again.
            if (list==null) {
                String fileData = SaveFile.read("RecognizeData");
                list = new Gson().fromJson(fileData, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
