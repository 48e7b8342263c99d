/*
 * Fetches the current account's emoticon package list, stores it as JSON in preferences, and
 * copies each package's cover and item images into an emotion folder under the disk cache. The
 * network callback parses the reply and saveDownLoadList saves it. savePic then hands all
 * downloads to the download thread pool, so no file I/O runs in the callback. File names are built
 * only from a cover or emotion prefix plus the package gid and item eId.
 */
package com.netease.nim.imlib.main.helper;

import android.content.Context;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.session.module.EmotionModel;
import com.netease.nim.imlib.session.module.EmotionResponese;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ImageUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ThreadPoolProxyFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionHelper {
    public static void initEmotion(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("id", NimUIKit.getAccount());
        OKhttpHelper.send(context, GsonUtils.GsonString(map), Common.AdapterPath + "queryEmoticonPackageList", false,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String s) {
                        // A reply that fails to parse, or that lacks a result, is dropped silently
                        // and leaves the stored list in place. Request failures are ignored in the
                        // same way.
                        try {
                            EmotionResponese responese = GsonUtils.GsonToBean(s, EmotionResponese.class);
                            saveDownLoadList(responese.getResult().getDownLoadPackage(), context);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSendFail(String s) {

                    }
                });
    }

    private static void saveDownLoadList(List<EmotionModel.EmotionPackage> list, Context context) {
        // The list is saved before the empty check in savePic, so an empty reply still overwrites
        // the stored list while downloading nothing.
        Preferences.saveMyEmotion(NimUIKit.getAccount(), GsonUtils.GsonString(list));
        savePic(list, context);
    }

    private static void savePic(List<EmotionModel.EmotionPackage> list, Context context) {
        if (list == null || list.size() <= 0) return;
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                // Packages are handled one after another in a single pool task, each cover before
                // its items.
                for (int i = 0; i < list.size(); i++) {
                    saveEmotionPackage(list.get(i), context);
                }
            }
        });
    }

    private static void saveEmotionPackage(EmotionModel.EmotionPackage emotionPackage, Context context) {
        downloadCover(emotionPackage.getGid(), emotionPackage.getUrl(), context);
        downloadPic(emotionPackage.getLists(), context);
    }


    private static void downloadCover(String id, String imgUrl, Context context) {
        try {
            byte[] data = ImageUtils.loadRawDataFromURL(imgUrl);
            String fileName = id + ".png";
            // Covers are written to <disk cache>/emotion/cover<gid>.png. A file that already
            // exists is kept, and mkdirs creates the folder on first use.
            String path = StorageUtil.getDiskCachePath(context) + "/emotion/";
            if (fileIsExists(path + "cover" + fileName)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(path + "cover" + fileName);
            try {
                fileOutputStream.write(data);
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file exists. A null or rejected path gives false instead of
     * throwing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private static void downloadPic(List<EmotionModel.EmotionItem> list, Context context) {
        String fileName = null;
        for (int i = 0; i < list.size(); i++) {
            final EmotionModel.EmotionItem emotionItem = list.get(i);
            // Item names are the gid, an underscore and the eId, so gid "g1" and eId "3" give
            // "g1_3", and saveImage then appends the URL suffix.
            fileName = emotionItem.getGid() + "_" + emotionItem.geteId();
            saveImage(fileName, emotionItem.getUrl(), context);
        }
    }

    private static void saveImage(String path, String pathUrl, Context context) {
        String fileName = StorageUtil.getsuffixUrl(pathUrl);
        fileName = path + fileName;
        String filePath = StorageUtil.getDiskCachePath(context) + "/emotion/";
        // Item files that already exist are skipped before any download, so repeated syncs fetch
        // only new images. A failed download or write is logged, and the loop moves on to the next
        // item.
        if (fileIsExists(filePath + "emotion" + fileName)) {
            return;
        }
        byte[] data = new byte[0];
        try {
            data = ImageUtils.loadRawDataFromURL(pathUrl);
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream out2 = new FileOutputStream(filePath + "emotion" + fileName);
            try {
                out2.write(data);
            } finally {
                out2.close();
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
