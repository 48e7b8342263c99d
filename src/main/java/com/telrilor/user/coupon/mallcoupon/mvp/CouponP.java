/*
 * Presenter for the coupon and wallet screens. Each method builds a parameter map, asks the model
 * (cast to Coupon.CoupontM) for an observable, and registers it with getRxManager() together with
 * an RxObservableListener bound to mView. The listener turns the BaseResponse into one view
 * callback. A response counts as successful only when its code equals "0". Most methods also
 * answer network errors and failed codes with a false/null callback, so the view always hears back
 * once a request ends.
 */
package com.telrilor.user.coupon.mallcoupon.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.NearExpireNumBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponP extends Coupon.CouponP {
    @Override
    public void getMyWalletView() {
        // Every wallet section flag is set to "1". The "cashe" entry is set to the current time in
        // milliseconds, so no two calls send identical parameters.
        Map params = new HashMap();
        params.put("isECard", "1");
        params.put("isYCard", "1");
        params.put("isBean", "1");
        params.put("isWalStoreECard", "1");
        params.put("isCoupon", "1");
        params.put("isPoint", "1");
        params.put("cashe", System.currentTimeMillis() + "");
        getRxManager().addObserver(mModel.getMyWalletInfo(params),new RxObservableListener<BaseResponse<MyWalletBean>>(mView) {


            @Override
            public void onNext(BaseResponse<MyWalletBean> value) {
                // A null response is dropped without any view callback. Success needs code "0" and
                // non-null data. Any other response reaches onNetError only when its message is
                // non-empty, so a failure with an empty message stays silent.
                if (value == null) {
                    return;
                } else if ("0".equals(value.code) && value.data != null) {
                    MyWalletBean data = value.data;
                    mView.setWalletView(data);
                } else {
                    if(!TextUtils.isEmpty(value.message)){
                        mView.onNetError("",value.message);
                    }
                    return;
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // After the base class handles the error, the failure is only logged;
                // setWalletView is never called on this path.
                super.onNetError(throwable);
                LogUtilsLib.e("MineWalletP","getMyWalletView");
            }
        });
    }


    @Override
    public void getCouponsList(int pageNo, int tabType,int filterType) {
        // The page size is fixed at 20. filterType and pageNo are passed back to the view
        // unchanged, so it can tell which filter and page a result belongs to. For example, page 3
        // under filter 1 is answered with (…, 1, 3, …).
        Map<String,Object> params = new HashMap<>();
        params.put("tabType", tabType);
        params.put("shippingFeeVersionFlag", 1);
        params.put("filterType",filterType);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        getRxManager().addObserver(mModel.getCouponsList(params), new RxObservableListener<BaseResponse<CouponListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CouponListBean>  value) {
                super.onNext(value);
                // Each outcome calls setCouponsListView exactly once. Code "0" passes true with
                // value.data, and that data is not null-checked. A null response or any other code
                // passes false with null.
                if (value == null) {
                    mView.setCouponsListView(false,filterType,pageNo,null);
                }else {
                    if ("0".equals(value.code)) {
                        mView.setCouponsListView(true,filterType,pageNo,value.data);
                    }else {
                        mView.setCouponsListView(false,filterType,pageNo,null);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Network failures report false as well, so the view can end its loading or paging
                // state on every path.
                mView.setCouponsListView(false,filterType,pageNo,null);
            }
        });
    }

    /**
     * 券核销记录
     * */
    @Override
    public void getCouponsRecordList(int pageNo, int tabType,int filterType) {
        // The argument named filterType is sent under the key "recordType", and
        // shippingFeeVersionFlag is not sent. The reply still uses the same CouponListBean and the
        // same setCouponsListView callback as getCouponsList.
        Map<String,Object> params = new HashMap<>();
        params.put("tabType", tabType);
        params.put("recordType",filterType);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        getRxManager().addObserver(mModel.getCouponsRecordList(params), new RxObservableListener<BaseResponse<CouponListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CouponListBean>  value) {
                super.onNext(value);
                // The handling matches getCouponsList: true with data only for code "0", otherwise
                // false with null.
                if (value == null) {
                    mView.setCouponsListView(false,filterType,pageNo,null);
                }else {
                    if ("0".equals(value.code)) {
                        mView.setCouponsListView(true,filterType,pageNo,value.data);
                    }else {
                        mView.setCouponsListView(false,filterType,pageNo,null);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.setCouponsListView(false,filterType,pageNo,null);
            }
        });
    }

    @Override
    public void getNearExpireNum(int tabType) {
        // Only tabType is sent. The view receives the count for that same tabType.
        Map<String,Object> params = new HashMap<>();
        params.put("tabType", tabType);
        getRxManager().addObserver(mModel.getNearExpireNum(params), new RxObservableListener<BaseResponse<NearExpireNumBean>>(mView) {
            @Override
            public void onNext(BaseResponse<NearExpireNumBean>  baseResult) {
                super.onNext(baseResult);
                // A null response is logged and gives no view callback. The log text names
                // getCouponsList even though this is getNearExpireNum.
                if (baseResult == null) {
                    LogUtilsLib.e("MineWalletP ===> getCouponsList() ==> error");
                    return;
                }
                if ("0".equals(baseResult.code) && baseResult.getData() != null) {
                    mView.showTabCount(tabType,baseResult.getData().getNearExpireNum());
                } else {
                    // A code other than "0" forwards the server message to onNetError with an
                    // empty first argument.
                    mView.onNetError("",baseResult.message);
                }
            }
        });
    }

    @Override
    public void addCoupon(String couponCode, String pwd) {
        // The coupon code and password are sent exactly as given, without trimming or empty
        // checks.
        Map<String,String> params = new HashMap<>();
        params.put("couponCode",couponCode);
        params.put("pwd",pwd);
        getRxManager().addObserver(mModel.setCouponIsSuccess(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                // Success needs code "0" and non-null data. setCouponData takes no arguments, so
                // the view must reload its own state. Every other reply shows the server message
                // as a toast.
                if ("0".equals(value.code)&&value.data != null) {
                    // 添加券成功
                    mView.setCouponData();
                }else{
                    ToastLibUtils.show(value.message);
                }
            }
        });
    }

    /**
     * 获取优惠券分享信息
     * @param couponCode
     */
    @Override
    public void couponShareInfo(String couponCode) {
        // couponCode is passed back in every callback, so the view can match a reply to the coupon
        // it asked about.
        getRxManager().addObserver(mModel.couponShareInfo(couponCode), new RxObservableListener<BaseResponse<CouponShare>>(mView) {
            @Override
            public void onNext(BaseResponse<CouponShare>  value) {
                if (value == null) {
                    return;
                }else {
                    // Both branches pass getData() and getAllMessage(). The failure branch can
                    // therefore carry non-null data when the code is not "0".
                    if ("0".equals(value.code)&&value.data != null) {
                        mView.couponShareInfo(value.getData(),true,value.getAllMessage(),couponCode);
                    }else {
                        mView.couponShareInfo(value.getData(),false,value.getAllMessage(),couponCode);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // On a network error the view gets null data and a null message. It must handle
                // both being absent.
                mView.couponShareInfo(null,false,null,couponCode);
            }
        });
    }

    /**
     * 查询分享领券状态
     * @param couponToken
     */
    @Override
    public void couponShareInfoStatus(String couponToken) {
        // couponToken is passed back through the couponCode parameter of the view callback.
        getRxManager().addObserver(mModel.couponShareInfoStatus(couponToken), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean>  value) {
                if (value == null) {
                    return;
                }else {
                    // Only the presence of the Boolean is checked, not its value. A reply of code
                    // "0" with data false still reports true.
                    if ("0".equals(value.code)&&value.data != null) {
                        mView.couponShareInfoStatus(true,value.getAllMessage(),couponToken);
                    }else {
                        mView.couponShareInfoStatus(false,value.getAllMessage(),couponToken);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Network errors report false with a null message.
                mView.couponShareInfoStatus(false,null,couponToken);
            }
        });
    }

    /**
     * 优惠券tab
     */
    @Override
    public void getCouponTab() {
        // The model is cast once and reused for the request. mView is cast to Coupon.CouponV
        // separately on each call.
        Coupon.CoupontM couponTabM = mModel;
        getRxManager().addObserver(couponTabM.getCouponTab(), new RxObservableListener<BaseResponse<List<CouponTitleBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CouponTitleBean>> value) {
                // Each path calls showCouponTab exactly once. Only code "0" with a non-null list
                // passes the data. A failed code also shows getAllMessage as a toast.
                if (value == null) {
                    mView.showCouponTab(false, null);
                    return;
                } else {
                    if ("0".equals(value.getCode()) && value.getData() != null) {
                        mView.showCouponTab(true, value.getData());
                    } else {
                        ToastLibUtils.show(value.getAllMessage());
                        mView.showCouponTab(false, null);
                    }
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // Network errors report false with no list. Unlike the failed-code path, no toast
                // is shown here.
                super.onNetError(throwable);
                mView.showCouponTab(false, null);
            }


        });

    }

}
