/*
 * For a logged-in user, re-queues an upload for every locally saved post still marked "preload"
 * whose feed id the community service does not already report as uploading, marking each queued id
 * as uploading so that later runs skip it until the upload task clears the mark.
 */
package com.telrilor.community.publish.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.task.BasicTask;
import com.telrilor.library.commons.dot.task.TaskPoolManager;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.dbbean.PostBean;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.List;

public class CheckPostTask extends BasicTask {

    @Override
    public void execute() {
        try {
            if (!GlobalUser.INSTANCE.isLogin()) return;
            CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
            List<PostBean> postBeanList = PostDBUtil.queryAllPreLoad();
            for (PostBean postBean : postBeanList) {
                LogUtilsLib.d("CheckPostTask:" + postBean.toString());
                if (communityService.isUploading(postBean.getFeedid())) {
                    continue;
                }
                FileUploadTask fileUploadTask = new FileUploadTask(postBean);
                TaskPoolManager.getInstance().add(fileUploadTask);
                // Marked after queuing; FileUploadTask removes the mark once the request answers
                // or fails on the network.
                communityService.addUploadingFeedid(postBean.getFeedid());
            }
        } catch (Exception e) {
            // Any failure ends the whole pass, and the remaining posts wait for the next run.
            e.printStackTrace();
        }
    }
}
