/*
 * Loads saved video drafts from the local database and prunes them along the way. A draft whose
 * video cannot be prepared has its row deleted, and a draft whose cover file is missing has its
 * cover path cleared and saved. getVideoDraft runs this work on the thread pool and posts the list
 * to the main thread, while getVideoDraftBlock runs the same loop on the calling thread and
 * returns the list. Both depend on prepareDraftVideo, which may rewrite a draft's stored video
 * path.
 */
package com.telrilor.community.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.storage.DraftAssetMigrator;
import com.telrilor.library.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftDbUtils {

    /**
     * 获得草稿视频
     */
    public static void getVideoDraft(CallBack callBack) {
        // Database and file checks run off the main thread, so the caller gets no result here; the
        // list arrives later through callBack.
        ThreadPoolManager.getInstance().executeTask(()->{
            List<VideoDraft> list = DaoHelper.getDao().getVideoDraftDao().queryBuilder().list();
            List<VideoDraft> showList = new ArrayList<>();
            for (VideoDraft videoDraft : list) {
                if (!prepareDraftVideo(videoDraft)) {
                    //如果数据库相关文件不存在，删除记录
                    DaoHelper.getDao().getVideoDraftDao().delete(videoDraft);
                    continue;
                }
                if (!TextUtils.isEmpty(videoDraft.getCoverPath())) {
                    //如果封面路径相关文件不存在，清除封面的记录
                    if (!new File(videoDraft.getCoverPath()).exists()) {
                        videoDraft.setCoverPath(null);
                        DaoHelper.getDao().getVideoDraftDao().update(videoDraft);
                    }
                }
                showList.add(videoDraft);
            }

            // The list is posted to the main looper so the callback can touch views. A null
            // callBack only drops the list, because the deletions and updates have already been
            // written.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null){
                        callBack.onResult(showList);
                    }
                }
            });
        });
    }

    /**
     * Does the same pruning as getVideoDraft but synchronously, so it blocks the caller on
     * database and file I/O. Keep both loops in step when changing either one.
     */
    public static List<VideoDraft> getVideoDraftBlock(){
        List<VideoDraft> list = DaoHelper.getDao().getVideoDraftDao().queryBuilder().list();
        List<VideoDraft> showList = new ArrayList<>();
        for (VideoDraft videoDraft : list) {
            if (!prepareDraftVideo(videoDraft)) {
                //如果数据库相关文件不存在，删除记录
                DaoHelper.getDao().getVideoDraftDao().delete(videoDraft);
                continue;
            }
            if (!TextUtils.isEmpty(videoDraft.getCoverPath())) {
                //如果封面路径相关文件不存在，清除封面的记录
                if (!new File(videoDraft.getCoverPath()).exists()) {
                    videoDraft.setCoverPath(null);
                    DaoHelper.getDao().getVideoDraftDao().update(videoDraft);
                }
            }
            showList.add(videoDraft);
        }
        return showList;
    }

    /**
     * Returns true when the draft has a usable video. It first asks DraftAssetMigrator for a path;
     * any non-empty result counts as usable, and when it differs from the stored path the new path
     * is written to the row.
     */
    private static boolean prepareDraftVideo(VideoDraft draft) {
        if (draft == null || TextUtils.isEmpty(draft.getVideoPath())) {
            return false;
        }
        String videoPath = draft.getVideoPath();
        String newVideoPath = DraftAssetMigrator.migrateVideo(Utils.getApp(), videoPath, draft.getDuration());
        if (!TextUtils.isEmpty(newVideoPath)) {
            if (!newVideoPath.equals(videoPath)) {
                draft.setVideoPath(newVideoPath);
                DaoHelper.getDao().getVideoDraftDao().update(draft);
            }
            return true;
        }
        // With no migrated path, the original file must both exist and be readable, otherwise the
        // caller deletes the record.
        File videoFile = new File(videoPath);
        return videoFile.exists() && videoFile.canRead();
    }
    public interface CallBack{
        void onResult(List<VideoDraft> list);
    }
}
