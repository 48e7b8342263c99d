/*
 * Uploads the stored media files of one post as a single multipart form and marks the post
 * "success" once the server confirms it. execute looks up the post's ImagesUrlBean rows by feed id
 * and builds a map from "type,index" keys to local file paths. uploadFile turns each entry into a
 * form part, compressing large non-GIF images first, and sends them with the feed id. The response
 * handler clears the feed id's uploading mark on both the success and the network-error paths, so
 * CheckPostTask can queue the post again while it is still "preload".
 */
package com.telrilor.community.publish.task;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.UploadFileResponse1;
import com.telrilor.library.commons.dot.task.BasicTask;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.service.CommunityService;
import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.ImagesUrlBean;
import com.telrilor.library.dbbean.ImagesUrlBeanDao;
import com.telrilor.library.dbbean.PostBean;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.body.FileProgressRequestBody;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class FileUploadTask extends BasicTask {
    /**
     * Only the feed id and the post type of this post are read here.
     */
    PostBean postBean;
    /**
     * Serves as the log tag for the upload timing messages.
     */
    public final static String uploadFile = "uploadFile";

    public FileUploadTask(PostBean postBean) {
        this.postBean = postBean;
    }

    @Override
    public void execute() {
        LogUtilsLib.d(uploadFile, " FileUploadTask " + postBean.toString());

        LogUtilsLib.d("PostBean:" + postBean.toString());
        // Rows are matched on feed id, so every file saved for the post is collected.
        List<ImagesUrlBean> urlBeanList = DaoHelper.getDao().getImagesUrlBeanDao().queryBuilder().where(ImagesUrlBeanDao.Properties.Feedid.eq(postBean.getFeedid())).list();
        HashMap<String, String> imageMap = new HashMap<>();
        // For a video post, only the first row of type "VIDEO" is sent. The loop stops there, and
        // rows before it are only logged.
        if ("VIDEO".equals(postBean.getPostType())) {
            for (ImagesUrlBean imagesUrlBean : urlBeanList) {
                if ("VIDEO".equals(imagesUrlBean.getType())) {
                    // The key joins type and index with a comma, so type "VIDEO" with index 0
                    // gives "VIDEO,0", and the key becomes the form field name.
                    imageMap.put(imagesUrlBean.getType() + "," + imagesUrlBean.index, imagesUrlBean.localpath);
                    break;
                }
                LogUtilsLib.d("imagesUrlBean:" + imagesUrlBean.toString());
            }
            uploadFile(postBean.getFeedid(), imageMap, true);
        } else {
            for (ImagesUrlBean imagesUrlBean : urlBeanList) {
                // Every row is sent for image posts. Two rows collide only when both type and
                // index match, and then the later row replaces the earlier one.
                imageMap.put(imagesUrlBean.getType() + "," + imagesUrlBean.index, imagesUrlBean.localpath);
                LogUtilsLib.d("imagesUrlBean:" + imagesUrlBean.toString());
            }
            uploadFile(postBean.getFeedid(), imageMap, false);
        }
    }


    /**
     * Builds the whole request on the calling thread, including any image compression, then hands
     * it to RxManager and returns before the server answers. Parts follow HashMap iteration order,
     * not the row order.
     */
    public void uploadFile(final String feedid, HashMap<String, String> imageMap, boolean isVideo) {
        try {
            long startTime = System.currentTimeMillis();
            Iterator<Map.Entry<String, String>> entries = imageMap.entrySet().iterator();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The feed id goes in as a plain field ahead of the files so that the server can tie
            // them to the post.
            builder.addFormDataPart("feedId", feedid);
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                File file = new File(entry.getValue());
                if (isVideo) {
                    String type;
                    // Videos are sent whole, with no size check or compression, under the map key
                    // as the field name and the local file name.
                    type = TextUtils.isEmpty(entry.getKey()) ? "video.mp4" : entry.getKey();
                    builder.addFormDataPart(
                            type,
                            file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));
                } else {
                    String type;
                    try {
                        String fileName = file.getName();
                        // The extension is the text after the last dot. For a name with no dot,
                        // lastIndexOf gives -1, so substring(0) returns the whole name, which is
                        // not "gif" and falls through to the size check.
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        // GIFs are always sent unchanged whatever their size, and their field and
                        // file names keep their case, unlike the other image branches, which
                        // lowercase them.
                        if ("gif".equalsIgnoreCase(extension)) {
                            type = TextUtils.isEmpty(entry.getKey()) ? "image.png" : entry.getKey();
                            builder.addFormDataPart(type,
                                    file.getName(),
                                    new FileProgressRequestBody(file, "multipart/form-data", new FileProgressRequestBody.ProgressListener() {
                                        @Override
                                        public void transferred(String fileName, long num, long size) {

                                        }
                                    }));
                        } else {
                            // Images of 3 MB or more are compressed before upload
                            if (file.length() >= 3 * 1024 * 1024) {
                                // The threshold is 3 * 1024 * 1024 = 3,145,728 bytes, so a
                                // 3,145,727-byte photo goes up as it is. Luban's get compresses
                                // synchronously here, which delays the request.
                                LogUtilsLib.d(uploadFile, "文件压缩前： 大小：" + FileUtils.getReadableFileSize(file.length()) + " 路径：" + file.getAbsolutePath());
                                long beforeTime = System.currentTimeMillis();
                                File zipFile = Luban.with(Utils.getApp()).get(file.getAbsolutePath());
                                long afterTime = System.currentTimeMillis();
                                LogUtilsLib.d(uploadFile, "文件压缩后： 大小：" + FileUtils.getReadableFileSize(zipFile.length()) + " 用时：" + (afterTime - beforeTime) + " 路径：" + zipFile.getAbsolutePath());

                                // The compressed file's name, not the original's, is used as the
                                // part's file name.
                                type = TextUtils.isEmpty(entry.getKey()) ? "image.png" : entry.getKey().toLowerCase();
                                builder.addFormDataPart(type,
                                        zipFile.getName().toLowerCase(),
                                        new FileProgressRequestBody(zipFile, "multipart/form-data", new FileProgressRequestBody.ProgressListener() {
                                            @Override
                                            public void transferred(String fileName, long num, long size) {

                                            }
                                        }));
                            } else {
                                type = TextUtils.isEmpty(entry.getKey()) ? "image.png" : entry.getKey().toLowerCase();
                                builder.addFormDataPart(type,
                                        file.getName().toLowerCase(),
                                        new FileProgressRequestBody(file, "multipart/form-data", new FileProgressRequestBody.ProgressListener() {
                                            @Override
                                            public void transferred(String fileName, long num, long size) {

                                            }
                                        }));
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one image stops this upload; the mark is cleared so the
                        // post, still "preload", can be queued again later.
                        e.printStackTrace();
                        CommunityService failedService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
                        failedService.removeUploadingFeedid(feedid);
                        return;
                    }
                }
            }

            // Taken after every part is ready, so the first log covers reading and compressing,
            // and the upload time below is measured from here.
            long fileDealTime = System.currentTimeMillis();
            LogUtilsLib.d(uploadFile, "处理文件用时：" + (fileDealTime - startTime));
            MultipartBody requestBody = builder.build();
            CommunityService communityService = (CommunityService) ARouter.getInstance().build("/community/CommunityServiceImpl").navigation();
            new RxManager().addObserver(RetrofitManager.getApiService(PublicApi.class).uploadFileV2(requestBody), true, new RxObservableListener<BaseResponse<UploadFileResponse1>>(null) {
                @Override
                public void onNext(BaseResponse<UploadFileResponse1> response) {
                    super.onNext(response);
                    // Cleared before the response is checked, so even a rejected upload lets
                    // CheckPostTask retry while the post stays "preload".
                    communityService.removeUploadingFeedid(feedid);
                    try {
                        // Success needs code "0", non-null data, and both postUpdateStatus and
                        // fileUploadStatus true; otherwise the stored status is left alone.
                        if (response != null && "0".equals(response.code) && response.data != null) {
                            if (response.data.postUpdateStatus && response.data.fileUploadStatus) {
                                // Re-read by feed id rather than using the field. A missing row
                                // throws here, is caught below, and skips the refresh event.
                                PostBean postBean = PostDBUtil.queryByPostId(feedid);
                                LogUtilsLib.d("PostBean uploadFileV2:" + postBean.toString());
                                postBean.setStatus("success");
                                PostDBUtil.update(postBean);
                                // RefreshPost is posted only after the row is saved as "success".
                                EventBus.getDefault().post(new RefreshPost(true, true));
                            }
                        }
                        LogUtilsLib.d(uploadFile, "文件上传用时：" + (System.currentTimeMillis() - fileDealTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    // Network errors also clear the mark, leaving the post "preload" for a later
                    // CheckPostTask pass.
                    communityService.removeUploadingFeedid(feedid);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
