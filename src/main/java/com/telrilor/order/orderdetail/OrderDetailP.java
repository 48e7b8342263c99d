/*
 * Presenter for the order detail screen. Each request method subscribes a model Observable through
 * getRxManager with an RxObservableListener. It treats code "0" as success and forwards the data
 * to mView, and otherwise toasts the server message. setOrderStatus maps the numeric order status
 * to status text and an optional next-step action. For unpaid orders it runs a one-second
 * CountDownTimer whose expiry reloads the detail through getOrderDetail. The timer is the only
 * state kept between calls; setOrderStatus and onDestroy cancel it, so at most one countdown runs
 * and none outlives the presenter.
 */
package com.telrilor.order.orderdetail;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.bean.OrderDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailP extends OrderDetail.OrderDetailP {


    /**
     * Countdown for the unpaid status; replaced on each setOrderStatus call and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public void getOrderDetail(Map<String, Object> map) {
        // Used both for the first load and for the reload started by the countdown's onFinish.
        getRxManager().addObserver(mModel.getOrderDetail(map), new RxObservableListener<BaseResponse<OrderDetailBean>>(mView) {
            @Override
            public void onNext(BaseResponse<OrderDetailBean> bean) {
                super.onNext(bean);
                // A null body is ignored silently. A non-"0" code or missing data shows the
                // combined server message instead.
                if (bean == null) {
                    return;
                }
                if ("0".equals(bean.code) && bean.getData() != null) {
                    mView.setOrderDetail(bean.getData());
                } else {
                    ToastLibUtils.show(bean.getAllMessage());
                }
            }
        });
    }

    @Override
    public void deleteOrder(Map<String, Object> map) {
        getRxManager().addObserver(mModel.deleteOrder(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse bean) {
                super.onNext(bean);
                if (bean == null) {
                    return;
                }
                // Success is judged here by code "0"; onNetError below adds its own toast.
                if ("0".equals(bean.code)) {
                    mView.onDeletOrderSuccess();
                    ToastLibUtils.show("删除成功");
                } else {
                    ToastLibUtils.show(bean.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("删除失败");
            }
        });

    }

    @Override
    public void buyAgain(Map<String, Object> map) {



        getRxManager().addObserver(
                mModel.buyAgain(map),
                new RxObservableListener<BaseResponse<BuyAgainBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<BuyAgainBean> result) {
                        try {
                            // Only a "0" code with data reaches the view, and the product list is
                            // passed on as returned, without further checks.
                            if ("0".equals(result.code)) {
                                if (result.getData() != null) {
                                    List<BuyAgainBean.AvailableProductListEntity> productList = result.getData().getAvailableProductList();
                                    mView.addOrderToCard(productList);
                                }
                            } else {
                                ToastLibUtils.show(result.getAllMessage());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Overrides without calling super.onNetError, so the base handling is skipped
                    // and only this toast is shown.
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        ToastLibUtils.show("网络异常");
                    }

                    @Override
                    public String getTag() {
                        return "show";
                    }
                });
    }


    @Override
    public void recommedData(String mpId) {
        // Fixed request of sceneNo "2", pageNo 1 and pageSize 32; only mpIds varies with the
        // argument.
        Map<String, String> params = new HashMap<>();
        params.put("sceneNo","2");
        params.put("mpIds",mpId);
        params.put("pageNo","1");
        params.put("pageSize","32");
        getRxManager().addObserver(mModel.getRecommedDate(params), new RxObservableListener<BaseResponse<RecommendBean>>(mView) {
            @Override
            public void onNext(BaseResponse<RecommendBean> bean) {
                if (bean != null && bean.getData() != null) {
                    getRecommedData(bean.getData());
                }
            }
        });
    }

    //过滤数据
    private void getRecommedData(RecommendBean data) {
        // Empty or missing lists are dropped, so initRecommedData is only called with at least one
        // item.
        if (data == null || data.getDataList() == null || data.getDataList().size() <= 0) {
        } else {
            mView.initRecommedData(data.getDataList());
        }

    }

    @Override
    public void setOrderStatus(OrderDetailBean item) {
        // Cancels any earlier countdown first, so repeated calls, including the reload from
        // onFinish, never leave two timers updating the text.
        if (timer != null)
            timer.cancel();

        // The reason line is shown by default; only the paid branch below can hide it again.
        mView.setStatusReasonText(true);
        if (item.getOrderStatus() == 1) {
            mView.setStatusNextView(false, null);

            if (item.getCancelTime() > 0) {
                // cancelTime is in seconds. For example, 90 gives a 90000 ms countdown ticking
                // every 1000 ms, and at 65000 ms left the text shows 0:01:05. A cancelTime of 0 or
                // less starts no timer and leaves the reason text unchanged.
                timer = new CountDownTimer(Long.parseLong((item.getCancelTime() * 1000) + ""), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mView.setStatusReasonText("您的订单已提交请在" + getTimeShort(millisUntilFinished / 1000) + "完成支付,超时订单自动取消");
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, reloads the order with these fixed request fields so
                        // that the new detail reaches mView.setOrderDetail.
                        String companyId="30";
                        String version="2.1";
                        Map<String, Object> map = new HashMap<>();
                        map.put("companyId", companyId);
                        map.put("orderCode", item.getOrderCode());
                        map.put("ut", GlobalUser.INSTANCE.getLoginUt());
                        map.put("v", version);
                        getOrderDetail(map);
                    }
                }.start();

            }


        } else if (item.getOrderStatus() == 2) {
            mView.setStatusNextView(false, null);
            // Promotion status "0" or "1002" gets the waiting-for-shipment text; any other value
            // clears and hides the reason line.
            if ("0".equals(item.getOrderPromotionStatus()) || "1002".equals(item.getOrderPromotionStatus())) {
                mView.setStatusReasonText("您的订单已付款，等待卖家发货");

            } else {
                mView.setStatusReasonText("");
                mView.setStatusReasonText(false);

            }
        } else if (item.getOrderStatus() == 3) {
            mView.setStatusNextView(false, null);
            mView.setStatusReasonText("订单已发出，等待您的收货");
        } else if (item.getOrderStatus() == 4) {
            mView.setStatusReasonText("订单交易成功，感谢您的购买");
            mView.setStatusNextView(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (item.getOrderStatus() == 8) {
            mView.setStatusReasonText("订单交易成功，感谢您的购买");
            mView.setStatusNextView(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the logistics H5 page for this order; an exception while building
                        // the URL or opening the page is only logged.
                        JumpUtils.toWebActivity(mView.getContext(), HttpConfig.H5URL + "/my/logistics-information.html?orderCode=" + item.getOrderCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (item.getOrderStatus() == 10) {
            // Cancelled orders show a reason only when one is present. Statuses other than 1, 2,
            // 3, 4, 8 and 10 change nothing beyond showing the reason line.
            if (!TextUtils.isEmpty(item.getOrderCanceOperateTypeContext()))
                mView.setStatusReasonText("取消原因: " + item.getOrderCanceOperateTypeContext());
            mView.setStatusNextView(false, null);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that no tick or reload reaches a destroyed view.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public void confirmOrder(Map<String, Object> map) {
        getRxManager().addObserver(mModel.confirmOrder(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse bean) {
                super.onNext(bean);
                // Code "0" reports the order as received through onCompletOrder; other codes toast
                // the server message.
                if ("0".equals(bean.code)) {
                    mView.onCompletOrder();
                } else {
                    if (bean != null)
                        ToastLibUtils.show(bean.getAllMessage());
                }

            }

            @Override
            public String getTag() {
                return "show";
            }
        });

    }

    @Override
    public void shareRedPacket(String orderCode) {
        getRxManager().addObserver(mModel.shareRedPacket(orderCode),new RxObservableListener<BaseResponse<ShareRedPacketBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ShareRedPacketBean> shareRedPacketBeanBaseResponse) {

                // Null or non-"0" responses are dropped without any message; on success, the data
                // field goes straight to the view.
                if (null == shareRedPacketBeanBaseResponse || !"0".equals(shareRedPacketBeanBaseResponse.code)) {
                    return;
                }
                OrderDetailP.this.mView.shareRedPacket(shareRedPacketBeanBaseResponse.data);
            }
        });
    }

    //将秒数格式化为 时:分:秒
    public String getTimeShort(long time) {
        // Splits seconds into h:mm:ss, zero-padding only the minutes and seconds; the third check
        // overrides the first two when both need padding. Example: 3725 gives 1, 2 and 5, so
        // "1:02:05", and 40000 gives "11:06:40".
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = (time % 3600) % 60;
        String timeShort = hour + ":" + minute + ":" + second;
        if (minute < 10) {
            timeShort = hour + ":0" + minute + ":" + second;
        }
        if (second < 10) {
            timeShort = hour + ":" + minute + ":0" + second;
        }

        if (minute < 10 && second < 10) {
            timeShort = hour + ":0" + minute + ":0" + second;
        }
        return timeShort;
    }

}
