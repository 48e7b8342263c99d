/*
 * Drives the video home screen. Each public method builds a parameter map, subscribes to the
 * matching model observable through getRxManager(), and reports the outcome to mView. A response
 * counts as success only when it is non-null and its code is "0". Failures pass the server's
 * combined message on. Network errors pass a fixed message or show a toast instead. Product info
 * is the one stateful path: results are cached per sku id, and overlapping lookups for the same id
 * share one request; clearProductInfoCache empties both maps.
 */
package com.telrilor.community.video.mvp;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.telrilor.community.video.bean.ProductInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.video.RecommendLiveBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.Constants;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class VideoHomePImp extends VideoHomeContact.VideoHomeP {

    /**
     * Successful product lookups keyed by sku id. Entries leave only through
     * clearProductInfoCache, so a repeat lookup returns without a request.
     */
    private final HashMap<String, ProductInfoBean> productInfo = new HashMap<>();
    // positions waiting for the product info of an mpid whose request is in flight
    private final HashMap<String, ArraySet<Integer>> productInfoLoading = new HashMap<>();

    /**
     * Dropping productInfoLoading also means a reply still in flight finds no waiting set and
     * notifies only the position that started it.
     */
    public void clearProductInfoCache(){
        productInfo.clear();
        productInfoLoading.clear();
    }

    @Override
    public void getVideoList(HashMap<String, Object> params, final boolean isFirst) {

        // Null or blank values become "unknow", and spaces are stripped, so a model of "A B 1" is
        // sent as "AB1".
        String model = !TextUtils.isEmpty(RunningEnv.MODEL_NUMBER) ? RunningEnv.MODEL_NUMBER.replace(" ", "") : "unknow";
        String osVersion = !TextUtils.isEmpty(RunningEnv.OS_VERSION) ? RunningEnv.OS_VERSION.replace(" ", "") : "unknow";
        // These entries are written into the caller's own map, which is mutated and then sent as
        // the request.
        params.put("device_brand", !TextUtils.isEmpty(RunningEnv.BRAND) ? RunningEnv.BRAND.replace(" ", "") : "unknow");
        params.put("dt", model);
        params.put("os", "Android");
        params.put("os_version", osVersion);

        // userId is added only for a logged-in user; otherwise any userId already in the map is
        // left as it is.
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getUserInfo().getLoginUserId())) {
            params.put("userId", GlobalUser.INSTANCE.getUserInfo().getLoginUserId());
        }

        Observable<BaseResponse<VideoListResult>> observable;
        // A missing or non-String type falls through to the general short-video list.
        if (params.get("type") instanceof String) {
            if (Objects.equals(params.get("type"), Constants.TYPE_VIDEO_AND_LIVE)) {
                // The combined type is overwritten with "recommend" in the caller's map, so after
                // this call that map no longer holds the original constant.
                params.put("type", "recommend");
                observable = mModel.getShortRecommendFollowVideoList(params);
            } else if (Objects.equals(params.get("type"), Constants.TYPE_FOLLOW)) {
                observable = mModel.getShortRecommendFollowVideoList(params);
            } else if (Objects.equals(params.get("type"), Constants.TYPE_LIVE)) {
                observable = mModel.getShortLiveList(params);
            } else {
                observable = mModel.getVideoList(params);
            }
        } else {
            observable = mModel.getVideoList(params);
        }

        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<VideoListResult>>(mView) {
            @Override
            public void onNext(BaseResponse<VideoListResult> response) {
                super.onNext(response);
                // This path also requires non-null data; a "0" code with no data is reported as a
                // failure carrying the server message.
                if (response != null && "0".equals(response.code) && response.data != null) {
                    mView.showVideoList(true, isFirst, response.data, null);
                } else if (response != null) {
                    mView.showVideoList(false, isFirst, null, response.getAllMessage());
                } else {
                    mView.showVideoList(false, isFirst, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showVideoList(false, isFirst, null, "网络错误");
            }
        });
    }

    @Override
    public void getVideoById(String videoId, String videoSource) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoSource", videoSource);
        getRxManager().addObserver(mModel.getVideoById(videoId, params), new RxObservableListener<BaseResponse<VideoItem>>(mView) {
            @Override
            public void onNext(BaseResponse<VideoItem> response) {
                super.onNext(response);
                // Only the code is checked here, so a success callback can carry null data.
                if (response != null && "0".equals(response.code)) {
                    mView.showVideoById(true, response.data, null);
                } else if (response != null) {
                    mView.showVideoById(false, null, response.getAllMessage());
                } else {
                    mView.showVideoById(false, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showVideoById(false, null, "网络错误");
            }

            @Override
            public String getTag() {
                return "getVideoById";
            }
        });
    }

    @Override
    public void getRecommendLiveList() {
        getRxManager().addObserver(mModel.getRecommendLiveList(), new RxObservableListener<BaseResponse<List<RecommendLiveBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<RecommendLiveBean>> response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code)) {
                    mView.showRecommendLiveList(true, response.data, null);
                } else if (response != null) {
                    mView.showRecommendLiveList(false, null, response.getAllMessage());
                } else {
                    mView.showRecommendLiveList(false, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showRecommendLiveList(false, null, "网络错误");
            }
        });
    }

    @Override
    public void deleteVideo(final VideoItem videoItem, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        // No null guard here, unlike videoDigg and shareVideo; videoItem and its video info must
        // be present.
        params.put("videoId", videoItem.getVideoInfo().getVideoId());
        getRxManager().addObserver(mModel.deleteShortVideo(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code)) {
                    mView.showDeleteVideoItem(true, videoItem, position, null);
                } else if (response != null) {
                    mView.showDeleteVideoItem(false, videoItem, position, response.getAllMessage());
                } else {
                    mView.showDeleteVideoItem(false, videoItem, position, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network failure reports a null message, unlike the fixed text used by the list
                // requests.
                mView.showDeleteVideoItem(false, videoItem, position, null);
            }
        });
    }

    @Override
    public void getPersonalVideo(HashMap<String, Object> params, final String type) {
        getRxManager().addObserver(mModel.getPersonalVideo(params), new RxObservableListener<BaseResponse<VideoListResult>>(mView) {
            @Override
            public void onNext(BaseResponse<VideoListResult> response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code) && response.data != null) {
                    mView.getPersonalVideo(true, type, response.data, null);
                } else if (response != null) {
                    mView.getPersonalVideo(false, type, null, response.getAllMessage());
                } else {
                    mView.getPersonalVideo(false, type, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.getPersonalVideo(false, type, null, "网络错误");
            }
        });
    }

    @Override
    public ProductInfoBean getVideoProductInfo(final String mpid, final int position) {
        // A cache hit returns synchronously, and the view receives no callback for it.
        if (productInfo.get(mpid) != null) {
            return productInfo.get(mpid);
        }

        ArraySet<Integer> integers = productInfoLoading.get(mpid);

        // A request for this id is already outstanding. Only the position is recorded, so the
        // reply fans out to it too.
        if (integers != null) {
            integers.add(position);
            LogUtilsLib.i("VideoHomePImp", "已经在请求 已放入队列 mpid :" + mpid +", position :"+ position);
            return null;
        }

        LogUtilsLib.i("VideoHomePImp", "开始请求 mpid :" + mpid +", position :"+ position);

        // The set is registered before subscribing, so a repeat call during the request joins this
        // set instead of sending a second request.
        ArraySet<Integer> list = new ArraySet<>();
        list.add(position);
        productInfoLoading.put(mpid, list);

        HashMap<String, Object> params = new HashMap<>();
        params.put("channelSkuUnitId", mpid);
        getRxManager().addObserver(mModel.getVideoProductInfo(params), new RxObservableListener<BaseResponse<ProductInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ProductInfoBean> response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code) && response.data != null) {
                    ProductInfoBean infoBean = response.data;
                    // The id is stamped onto the bean so later readers of the cache can tell which
                    // sku it belongs to.
                    infoBean.setMpid(mpid);

                    productInfo.put(mpid, infoBean);

                    // For example, calls for id "7" at positions 2, 5 and 5 build the set {2, 5}.
                    // One request is sent, and the reply calls showVideoProductInfo twice, once
                    // for 2 and once for 5.
                    ArraySet<Integer> list = productInfoLoading.get(mpid);

                    if (list != null) {
                        int size = list.size();
                        for (int index = 0; index < size; index++){
                            Integer value = list.valueAt(index);
                            if (value != null){
                                mView.showVideoProductInfo(mpid, value, infoBean);
                            }
                        }
                    } else {
                        // Reached only when clearProductInfoCache ran while the request was in
                        // flight; the position captured by the first call is still notified.
                        mView.showVideoProductInfo(mpid, position, infoBean);
                    }

                    // Removing the waiting set after notifying means a later call hits the cache
                    // instead of joining a finished request.
                    productInfoLoading.remove(mpid);
                } else {
                    // A failed reply leaves the cache empty, so the next call for this id sends a
                    // new request. Positions that were waiting get no callback.
                    productInfoLoading.remove(mpid);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                productInfoLoading.remove(mpid);
            }
        });

        // Null means the lookup is pending; the view learns the result only through
        // showVideoProductInfo.
        return null;
    }

    @Override
    public void videoDigg(final VideoItem videoItem, final int position) {
        if (videoItem == null) {
            return;
        }
        // isLike is read before the request and captured, so the toggle on success is relative to
        // the state at the tap. A value of 0 sends "digg" and becomes 1; any other value sends
        // "undigg" and becomes 0.
        final int isLike = videoItem.getVideoStatisticsInfo().getIsLike();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", isLike == 0 ? "digg" : "undigg");
        params.put("videoId", videoItem.getVideoInfo().getVideoId());
        params.put("videoSource", videoItem.getVideoSource());
        getRxManager().addObserver(mModel.videoDigg(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code)) {
                    if (isLike == 0) {
                        videoItem.getVideoStatisticsInfo().setIsLike(1);
                    } else {
                        videoItem.getVideoStatisticsInfo().setIsLike(0);
                    }

                    mView.showVideoDigg(videoItem, position);
                } else if (response != null) {
                    // On failure the item's like state is left unchanged and only a toast is
                    // shown; the view callback is skipped.
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    public void shareVideo(final VideoItem videoItem, final int position) {
        if (videoItem == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoId", videoItem.getVideoInfo().getVideoId());
        getRxManager().addObserver(mModel.shareVideo(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (response != null && "0".equals(response.code)) {
                    // The view is notified only on success. The item itself is not modified here,
                    // so any count change is up to the view.
                    mView.showVideoShare(videoItem, position);
                } else if (response != null) {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    public void authorFollow(final String authorId, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("authorId", authorId);
        // type is forwarded as the action without checking it against any known values.
        params.put("action", type);
        getRxManager().addObserver(mModel.authorFollow(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                // data must be non-empty and numeric, so a reply of "1" gives isFollow 1. A
                // non-numeric reply only prints a stack trace, and a non-zero code produces no
                // feedback at all.
                if (response != null && "0".equals(response.code) && !TextUtils.isEmpty(response.data)) {
                    String follow = response.data;
                    try {
                        int isFollow = Integer.parseInt(follow);
                        mView.showAuthorFollow(authorId, isFollow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network errors toast here instead of telling the view, so the follow state shown
                // stays as it was.
                ToastLibUtils.show("网络异常");
            }
        });
    }
}
