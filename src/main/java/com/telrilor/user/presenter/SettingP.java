/*
 * Sends the settings-screen requests and turns each response into calls on the settings view. The
 * requests cover logout, profile fetch and update, consignee update, verification lookup, avatar
 * upload, the version check and third-party account binding. Every method follows one path: it
 * asks mModel for an observable, registers it with the manager from getRxManager(), and handles
 * the emissions in an RxObservableListener tied to mView. A response counts as successful when its
 * code is "0", or, for the binding calls, when isSuccess() holds. Otherwise the view gets a false
 * flag with a null payload or an error text, and the class keeps no fields of its own between
 * calls.
 */
package com.telrilor.user.presenter;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.presenter.inteface.SettingInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingP extends SettingInterface.SettingInterfaceP {
    @Override
    public void loginOut() {
       // The view is told the logout finished on every path: a code of "0", any other code, a null
       // entity, or a network failure. A non-zero code only adds a toast with the server message
       // before that call.
       getRxManager().addObserver(mModel.loginOut(),new RxObservableListener<BaseResponse>(mView){
           @Override
           public void onNext(BaseResponse entity) {
               if(entity!=null){
                   if (!"0".equals(entity.code)){
                       ToastLibUtils.show(entity.getAllMessage());
                   }
               }
               mView.setloginOutView();
           }

           @Override
           public void onNetError(NetWorkCodeException.ResponseThrowable e) {
               // super runs the listener's shared error handling first, and the view callback
               // still follows, so a failed request also ends the logout on screen.
               super.onNetError(e);
               mView.setloginOutView();
           }
       });
    }

    @Override
    public void getUserInfoView() {
        // The profile request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<String, String>();
        getRxManager().addObserver(mModel.getUserInfo(map), new RxObservableListener<BaseResponse<MineUserInfoBeanType>>(mView) {
            @Override
            public void onNext(BaseResponse<MineUserInfoBeanType> entity) {
                // A null entity matches neither branch, so the view gets no callback at all in
                // that case. A code of "0" without data is treated as a failure.
                if (entity != null) {
                    if ("0".equals(entity.code) && entity.data != null) {
                        mView.setUserInfoView(true, entity.data);
                    } else {
                        mView.setUserInfoView(false, null);
                    }
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.setUserInfoView(false, null);
            }
        });
    }

    @Override
    public void updateConsigneeInfo(String name, String mobile, String storeCode) {
        // The three arguments are sent under fixed keys, and null values go into the map as they
        // are.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("storeCode", storeCode);

        // Both overrides only defer to the base listener, so the view is never told the outcome of
        // this update.
        getRxManager().addObserver(mModel.updateConsigneeInfo(params), new RxObservableListener<BaseResponse<Object>>(mView) {
            @Override
            public void onNext(BaseResponse<Object> entity) {
                super.onNext(entity);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void getVerfiedView() {

        HashMap<String, String> params = new HashMap<String, String>();
        // Only code "0" with data reaches the view, and any other answer is dropped. Because
        // onNetError is not overridden, a network failure gets only the base listener's handling.
        getRxManager().addObserver(mModel.getVerifiedInfo(params), new RxObservableListener<BaseResponse<VerifiedBean>>(mView) {
            @Override
            public void onNext(BaseResponse<VerifiedBean> entity) {
                if ("0".equals(entity.code) && entity.data != null) {
                    mView.setVerfiedInfoView(entity.data);
                }
            }
        });
    }


    @Override
    public void updateUserInfo(Map<String, String> map) {
        // There are three outcomes. A null entity gives (false, null), code "0" gives (true,
        // null), and any other code gives false with the server's combined message.
        getRxManager().addObserver(mModel.updateInfo(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse responseEntity) {
                if (responseEntity == null) {
                    mView.updateSuccess(false, null);
                } else if ("0".equals(responseEntity.code)) {
                    mView.updateSuccess(true, null);
                } else {
                    mView.updateSuccess(false, responseEntity.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network failure reports false with a fixed failure text, because there is no
                // server message to pass on.
                mView.updateSuccess(false,"请求失败");
            }
        });
    }

    @Override
    public void uploadImg(String imgPath) {
        // A null or empty path, or a path whose file does not exist, returns without a request and
        // without telling the view.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        File file;
        file = new File(imgPath);
        if (!file.exists()) {
            return;
        }
        RequestBody photo = RequestBody.create(MediaType.parse("image/*"), file);
        // doOnNext runs before the listener's onNext for each emission, so the local file is
        // marked for deletion at VM exit as soon as the server answers, whatever the result. Any
        // exception from that step is only printed.
        getRxManager().addObserver(mModel.uploadSingleImage(photo).doOnNext(responseEntity -> {
            try {
                file.deleteOnExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }), new RxObservableListener<BaseResponse<UploadImgBean>>(mView) {
            @Override
            public void onNext(BaseResponse<UploadImgBean> responseEntity) {
                super.onNext(responseEntity);
                // Success needs both code "0" and data. Otherwise a toast shows the server
                // message, or a fixed text when the entity itself is null.
                if (responseEntity != null && "0".equals(responseEntity.code) && responseEntity.data != null) {
                    mView.uploadImageSuccess(responseEntity.data);
                } else {
                    if (responseEntity != null) {
                        ToastLibUtils.show(responseEntity.getAllMessage());
                    } else {
                        ToastLibUtils.show("服务器异常");
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network failure only produces a toast after the base handling, and the view
                // gets no callback.
                ToastLibUtils.show("网络异常");
            }
        });
    }

    @Override
    public void getDevicesInfo(String param) {
        // The caller supplies the version parameter. Code "0" passes (true, data) even when data
        // is null, and anything else passes (false, null).
        getRxManager().addObserver(mModel.getVersionInfo(param), new RxObservableListener<BaseResponse<AppVersionInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<AppVersionInfo> responseEntity) {
                super.onNext(responseEntity);
                if (responseEntity == null) {
                    mView.showUpdateLayout(false,null);
                } else if ("0".equals(responseEntity.getCode())) {
                    mView.showUpdateLayout(true,responseEntity.data);
                } else  {
                    mView.showUpdateLayout(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showUpdateLayout(false,null);
            }
        });
    }

    @Override
    public void getVersionThirdPartBindList(HashMap<String, Object> param) {
        // Success here is decided by isSuccess() rather than by comparing code with "0". A null
        // entity reports a fixed error text, and a failed response reports the server message.
        getRxManager().addObserver(mModel.getVersionThirdPartBindList(param), new RxObservableListener<BaseResponse<List<ThirdPartBindItem>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<ThirdPartBindItem>> responseEntity) {
                super.onNext(responseEntity);
                if (responseEntity == null) {
                    mView.showThirdPartBind(false,null,"网络错误");
                } else if (responseEntity.isSuccess()) {
                    mView.showThirdPartBind(true,responseEntity.data,null);
                } else {
                    mView.showThirdPartBind(false,null,responseEntity.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showThirdPartBind(false,null,"网络异常");
            }
        });
    }

    @Override
    public void unBindThirdPart(HashMap<String, Object> param) {
        // Unbinding reports through showThirdPartBindStatus. Success gives (true, null), and
        // failure gives false with a fixed text for a null entity or network error, or with the
        // server message otherwise.
        getRxManager().addObserver(mModel.unBindThirdPart(param), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse responseEntity) {
                super.onNext(responseEntity);
                if (responseEntity == null) {
                    mView.showThirdPartBindStatus(false,"网络错误");
                } else if (responseEntity.isSuccess()) {
                    mView.showThirdPartBindStatus(true,null);
                } else {
                    mView.showThirdPartBindStatus(false,responseEntity.getAllMessage());

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showThirdPartBindStatus(false,"网络异常");
            }
        });
    }

    @Override
    public void bindThirdPart(HashMap<String, Object> param) {
        // The mapping is identical to unBindThirdPart and shares the same view callback, so the
        // callback alone does not say which of the two requests finished.
        getRxManager().addObserver(mModel.bindThirdPart(param), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse responseEntity) {
                super.onNext(responseEntity);
                if (responseEntity == null) {
                    mView.showThirdPartBindStatus(false,"网络错误");
                } else if (responseEntity.isSuccess()) {
                    mView.showThirdPartBindStatus(true,null);
                } else {
                    mView.showThirdPartBindStatus(false,responseEntity.getAllMessage());

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showThirdPartBindStatus(false,"网络异常");
            }
        });
                  }
}
