/*
 * Presenter that builds and sends a new post. publishNewApi tells the view to show progress,
 * serializes a PublishNews, removes activityId when none is set, and posts the JSON through the
 * model, then reports the outcome to the view. After a successful response with data, a non-text
 * post and its images are written to the local post store with status "preload", and the post is
 * handed to the community service's dealTaskOne.
 */
package com.telrilor.community.publish;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.publish.beans.POIAddressBean;
import com.telrilor.community.publish.beans.PublishNews;
import com.telrilor.community.publish.task.PostDBUtil;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.PublishNewsResponse1;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.dbbean.ImagesUrlBean;
import com.telrilor.library.dbbean.PostBean;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PublishP extends Publish.PublishP {
    /**
     * Tags that the activity's onNetStart and onNetError compare against; publishNewApi is also
     * what the request observer returns from getTag.
     */
    public static final String uploadFile = "uploadFile";
    public static final String publishNewApi = "publishNewApi";

    @Override
    public void publishNewApi(long activityId, String activityName, int status, String postContent, List<ImagesUrlBean> images, boolean isVideo, POIAddressBean bean) {
        final RequestBody content;
        try {
            mView.startPublishNew();
            PublishNews publishNews = new PublishNews(1, status, postContent, images, isVideo);
            publishNews.setPOILocation(bean);
            if (activityId != -1) {
                publishNews.activityId = activityId;
            }
            if (!TextUtils.isEmpty(activityName)) {
                publishNews.activityName = activityName;
            }

            String json = JsonConvertor.getInstance().toJson(publishNews);
            // The serialized object always carries activityId. When it is -1 the key is removed,
            // so the request omits it instead of sending -1.
            if (activityId == -1) {
                JSONObject obj = new JSONObject(json);
                obj.remove("activityId");
                json = obj.toString();
            }
            content = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    json);
        } catch (Exception e) {
            // Any failure while building the body is reported to the view as a failed publish with
            // an empty message, and no request is made.
            e.printStackTrace();
            mView.publishNew(false, "");
            return;
        }

        getRxManager().addObserver(mModel.publishNewApi(content), new RxObservableListener<BaseResponse<PublishNewsResponse1>>(mView) {
            @Override
            public void onNext(BaseResponse<PublishNewsResponse1> result) {
                super.onNext(result);
                try {
                    // Success needs code "0" and non-null data. Otherwise the view is told of the
                    // failure with the server's message.
                    if (result != null && "0".equals(result.code)) {
                        LogUtilsLib.d("publishNewApi:" + result);
                        if (result.getData() != null && "0".equals(result.code)) {
                            mView.publishNew(true, result.getAllMessage());
                            savePostDetail(result.getData());
                        } else {
                            mView.publishNew(false, result.getAllMessage());
                        }
                    } else {
                        mView.publishNew(false, result.message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public String getTag() {
                return publishNewApi;
            }
        });
    }


    /**
     * Skips responses without feedInfo, and text posts. Each returned image is tagged with the
     * feed id before it is saved, and the post is saved before dealTaskOne receives it.
     */
    private void savePostDetail(PublishNewsResponse1 data) {
        if (data.feedInfo == null) {
            return;
        }
        if ("TEXT".equals(data.snsPostType)) {
            return;
        }
        PublishNewsResponse1.FeedInfoBean feedInfo = data.feedInfo;

        PostBean bean = new PostBean(feedInfo.id, data.snsPostType, feedInfo.content, feedInfo.userContext, feedInfo.userId);
        for (ImagesUrlBean image : data.imagesUrl) {
            image.setFeedid(feedInfo.id);
            PostDBUtil.saveImage(image);
        }
        bean.setStatus("preload");
        PostDBUtil.savePost(bean);
        CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
        communityService.dealTaskOne(bean);
    }


}
