/*
 * Queues post uploads on the shared task pool and keeps an in-memory list of feed ids being
 * uploaded, so the same post is not queued twice. Both dealTaskOne and uploadPostAgain check
 * isUploading before adding a FileUploadTask, and then record the id. removeUploadingFeedid must
 * be called when an upload ends, or that post can never be queued again.
 */
package com.telrilor.community.publish;

import android.content.Context;

import com.telrilor.community.publish.task.CheckPostTask;
import com.telrilor.community.publish.task.FileUploadTask;
import com.telrilor.community.publish.task.PostDBUtil;
import com.telrilor.library.commons.dot.task.TaskPoolManager;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.dbbean.PostBean;

import java.util.ArrayList;

public class CommunityServiceImpl implements CommunityService {

    /**
     * The remove call takes out a single occurrence; ids reach this list through the isUploading
     * check, so those paths add each id at most once.
     */
    public ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public void init(Context context) {

    }

    @Override
    public void addUploadingFeedid(String feedid) {
        arrayList.add(feedid);
    }

    @Override
    public void removeUploadingFeedid(String feedid) {
        arrayList.remove(feedid);
    }

    @Override
    public void deleteByFeedid(String feedid) {
        PostDBUtil.deleteByFeedid(feedid);
    }

    @Override
    public boolean isUploading(String feedid) {
        if(arrayList.contains(feedid)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void dealTask() {
        TaskPoolManager.getInstance().add(new CheckPostTask());
    }

    @Override
    public void dealTaskOne(final PostBean postBean) {

        if(!isUploading(postBean.getFeedid())){
            TaskPoolManager.getInstance().add(new FileUploadTask(postBean));
            addUploadingFeedid(postBean.getFeedid());

        }
    }

    @Override
    public void uploadPostAgain(String postBeanFeedId, DoTaskCall doTaskCall) {
        // Reports false when the post is absent from the database or its stored id differs.
        // Otherwise it reports true even if an upload is already running, and queues a new one
        // only when none is.
        PostBean postBean = PostDBUtil.queryByPostId(postBeanFeedId);
        if(postBean == null){
            if (doTaskCall != null) {
                doTaskCall.uploadPostAgainResult(false);
            }
            return;
        }
        if(postBeanFeedId.equals(postBean.getFeedid())){
            if (doTaskCall != null) {
                doTaskCall.uploadPostAgainResult(true);
            }
            if(!isUploading(postBean.getFeedid())){
                TaskPoolManager.getInstance().add(new FileUploadTask(postBean));
                addUploadingFeedid(postBean.getFeedid());

            }
        }else {
            if (doTaskCall != null) {
                doTaskCall.uploadPostAgainResult(false);
            }
        }
    }
}
