/*
 * Presenter for the privacy settings screen. Each method builds an optional JsonObject body, gets
 * an Observable from mModel cast to PrivacySettingInterfaceM, and registers it with getRxManager()
 * inside an RxObservableListener bound to mView. Responses with code "0" confirm the requested
 * change to the view. For the two toggle saves, a failure reports the opposite value so the switch
 * returns to its prior state. Each onNext body is wrapped in try/catch, so an exception thrown by
 * a view callback is printed rather than propagated into the listener.
 */
package com.telrilor.user.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.presenter.inteface.PrivacySettingInterface;

/**
 * 隐私设置
 */
public class PrivacySettingP extends PrivacySettingInterface.PrivacySettingInterfaceP {

    /*** 获取隐私设置二类商品推荐页面 */
    @Override
    public void getQueryRecommendation() {
        getRxManager().addObserver(mModel.getQueryRecommendation()
                , new RxObservableListener<BaseResponse<PrivacyRecommendationBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<PrivacyRecommendationBean> baseResponse) {
                        try {
                            // On failure the view is not called at all; only a non-empty
                            // getAllMessage produces a toast.
                            if (baseResponse != null && "0".equals(baseResponse.code)) {
                                mView.queryRecommendation(baseResponse.data);
                            } else {
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                                    ToastLibUtils.show(baseResponse.getAllMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*** 保存推荐设置 */
    @Override
    public void setSaveRecommendation(int recommendation) {
        JsonObject jsonObject = new JsonObject();
        // The int is sent as a JSON number under "recommendation"; any nonzero value counts as on
        // in the callbacks below.
        jsonObject.addProperty("recommendation", recommendation);
        getRxManager().addObserver(mModel.setSaveRecommendation(jsonObject)
                , new RxObservableListener<BaseResponse<Boolean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Boolean> baseResponse) {
                        try {
                            if (baseResponse != null && "0".equals(baseResponse.code)) {
                                // Success reports recommendation != 0: for example 1 gives true
                                // and 0 gives false.
                                mView.saveRecommendation(recommendation == 0 ? false : true);
                            } else {
                                // 保存失败时回退为原来的状态
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                                    // Failure reports the inverse, so the switch reverts: with
                                    // recommendation 1 the view gets false, and with 0 it gets
                                    // true. Both failure branches pass the same value and differ
                                    // only in the toast.
                                    mView.saveRecommendation(recommendation != 0 ? false : true);
                                    ToastLibUtils.show(baseResponse.getAllMessage());

                                } else {
                                    mView.saveRecommendation(recommendation != 0 ? false : true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void setSaveBrowseAdnSearch(int browseAdnSearch) {
        JsonObject jsonObject = new JsonObject();
        // The key is "browseAndSearch", though the parameter and method names spell it Adn.
        jsonObject.addProperty("browseAndSearch", browseAdnSearch);
        getRxManager().addObserver(mModel.setSaveBrowseAdnSearch(jsonObject)
                , new RxObservableListener<BaseResponse<Boolean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Boolean> baseResponse) {
                        try {
                            if (baseResponse != null && "0".equals(baseResponse.code)) {
                                // Same rule as setSaveRecommendation: nonzero on success shows on.
                                // For example, browseAdnSearch 0 yields false on success and true
                                // on failure.
                                mView.setBrowseAdnSearch(browseAdnSearch == 0 ? false : true);
                            } else {
                                // 保存失败时回退为原来的状态
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                                    mView.setBrowseAdnSearch(browseAdnSearch != 0 ? false : true);
                                    ToastLibUtils.show(baseResponse.getAllMessage());

                                } else {
                                    mView.setBrowseAdnSearch(browseAdnSearch != 0 ? false : true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*** 清除搜索历史 */
    @Override
    public void deleteNewSearchHistory() {
        getRxManager().addObserver(mModel.deleteNewSearchHistory()
                , new RxObservableListener<BaseResponse<Boolean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Boolean> baseResponse) {
                        try {
                            // Both failure branches report false; the toast is shown only when
                            // getAllMessage is non-empty, and here it appears before the view is
                            // updated.
                            if (baseResponse != null && "0".equals(baseResponse.code)) {
                                mView.setDeleteSearchHistory(true);
                            } else {
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                                    ToastLibUtils.show(baseResponse.getAllMessage());
                                    mView.setDeleteSearchHistory(false);

                                } else {
                                    mView.setDeleteSearchHistory(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*** 清除浏览历史 */
    @Override
    public void deleteBrowseHistory(long sortTime) {
        // sortTime is passed through unchanged to the model's deleteBrowseHistory.
        getRxManager().addObserver(mModel.deleteBrowseHistory(sortTime)
                , new RxObservableListener<BaseResponse<Boolean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Boolean> baseResponse) {
                        try {
                            if (baseResponse != null && "0".equals(baseResponse.code)) {
                                // The result goes to setDeleteBrowseAndSearch, and a failure
                                // toasts after the view is told false.
                                mView.setDeleteBrowseAndSearch(true);
                            } else {
                                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                                    mView.setDeleteBrowseAndSearch(false);
                                    ToastLibUtils.show(baseResponse.getAllMessage());

                                } else {
                                    mView.setDeleteBrowseAndSearch(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
