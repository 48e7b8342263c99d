/*
 * ARouter service "/community/CommunityServiceImpl": queues community post uploads and remembers
 * which posts are uploading.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.dbbean.PostBean;

public interface CommunityService extends IProvider {

    void addUploadingFeedid(String feedid);

    void removeUploadingFeedid(String feedid);

    void deleteByFeedid(String feedid);

    boolean isUploading(String feedid);

    /**
     * 处理待上传的动态
     */
    void dealTask();

    /**
     * Queues the upload of one saved post unless it is already uploading.
     */
    void dealTaskOne(PostBean postBean);

    void uploadPostAgain(String postBeanFeedId, DoTaskCall doTaskCall);

    interface DoTaskCall {
        void uploadPostAgainResult(boolean result);
    }
}
