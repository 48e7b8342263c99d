/*
 * Centered dialog that fetches the current coupon of a live room, shows it, lets the user claim it
 * and closes itself when the coupon's countdown ends. setWindowAttributes reads the room number,
 * sizes the window to the display, finds the views and starts getData. A successful fetch goes to
 * fillViews, which binds the first coupon and starts a CountDownTimer of downTime seconds; a
 * failed fetch closes the dialog. receive claims the coupon using the couponId kept by fillViews
 * and, on success, fetches again. onDestroy cancels the timer.
 */
package com.telrilor.live.dailog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveCouponBean;
import com.telrilor.live.utils.LiveConstants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomCouponDialogFragment extends LiveBaseDialogFragment {

    private Context context;

    private TextView tvTitle;//标题
    private TextView tvPrice;//优惠金额
    private TextView tvPriceUse;//满减价格
    private TextView tvDiscount;//折扣
    private TextView tvNowUse;//立即使用
    private TextView tvUnit;//单位
    private String couponId;

    private String number;//直播间id
    /**
     * Only one timer exists at a time: fillViews cancels the previous timer before creating a new
     * one, and onDestroy cancels the last one.
     */
    private CountDownTimer downTimerPush;


    @Override
    protected int getLayoutId() {
        return R.layout.live_room_coupon_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        context = getContext();
        // The arguments are optional here; without them number stays null.
        if (getArguments() != null) {
            number = getArguments().getString(LiveConstants.LIVE_NUMBER);
        }

        WindowManager.LayoutParams p = window.getAttributes();
        // The window takes the display's full width and height in pixels, with gravity CENTER.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        p.width = width;
        p.height = height;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceUse = findViewById(R.id.tv_price_use);
        tvDiscount = findViewById(R.id.tv_discount);
        tvNowUse = findViewById(R.id.tv_now_use);
        tvUnit = findViewById(R.id.tv_unit);

        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every close in this class uses dismissAllowingStateLoss, because closes can also
                // come from network callbacks and the timer, which may run after the activity has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        tvNowUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receive();
            }
        });

        initData();
    }

    private void initData() {
        getData();
    }


    /**
     * 获取优惠券
     */
    private void getData() {
        // A new RxManager is created for each fetch. liveNum(number) returns the room's coupons; a
        // code of "0" means success and the data goes to fillViews, while any other code shows the
        // server message and closes the dialog.
        RxManager rxManager = new RxManager();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveNum(number), new RxObservableListener<BaseResponse<List<LiveCouponBean>>>(null) {
            @Override
            public void onNext(BaseResponse<List<LiveCouponBean>> response) {
                if (response != null && "0".equals(response.code)) {
                    fillViews(response.data);
                } else {
                    ToastLibUtils.show(response.msg);
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onNetStart(String apiKey) {
                // The start is reported under the fixed key "getLiveList" instead of the apiKey
                // that was passed in.
                super.onNetStart("getLiveList");
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                // On a network error the dialog closes without a message.
                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void fillViews(List<LiveCouponBean> datas) {
        // Only the first coupon in the list is used, and a null, empty or null-first list closes
        // the dialog instead. The whole body is wrapped, so any runtime error while binding is
        // printed and leaves the dialog as it is.
        try {
            if (datas == null || datas.isEmpty() || datas.get(0) == null) {
                dismissAllowingStateLoss();
                return;
            }
        couponId=datas.get(0).couponId;
        tvPrice.setText(datas.get(0).couponDiscount);
        if (datas.get(0).button != null) {
            tvNowUse.setText(datas.get(0).button.name);
            // An isDisable of 0 enables the button, and 1 disables it and switches to the disabled
            // background. Any other value disables the button but keeps the normal background.
            tvNowUse.setEnabled(datas.get(0).button.isDisable == 0);
            tvNowUse.setBackgroundResource(datas.get(0).button.isDisable == 1 ? R.drawable.bg_live_now_user_disable_btn :
                    R.drawable.bg_live_now_user_btn);
        }
        // With discountType 2, the title is a fixed headline, the coupon name goes in the usage
        // line, and the discount label is shown instead of the unit. Every other type puts the
        // coupon name in the title and shows the unit.
        if (datas.get(0).discountType == 2) {
            tvTitle.setText("快领取你的直播福利");
            tvPriceUse.setText(datas.get(0).couponName);
            tvUnit.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.VISIBLE);
            tvPriceUse.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(datas.get(0).couponName);
            tvUnit.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.GONE);
            tvPriceUse.setVisibility(View.GONE);
        }
        if (downTimerPush != null) {
            downTimerPush.cancel();
        }
        // downTime is in seconds: 30 gives a 30000 ms timer that ticks each second. onTick does
        // nothing, so only onFinish matters. The 1000L makes the multiplication long, so large
        // downTime values do not overflow int.
        downTimerPush = new CountDownTimer(1000L * datas.get(0).downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // The dialog is not dismissed while the host activity is gone or finishing.
                    // Any exception here is printed rather than thrown out of the timer callback.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        downTimerPush.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "领取优惠券"
     */
    private void receive() {
        // couponId is the one set by the last fillViews, and it stays null if no coupon has been
        // bound.
        Map<String, String> params = new HashMap();
        params.put("couponId", couponId);
        // This uses the shared RxManager instance, unlike getData, which creates its own.
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).receiveCoupon(params), new RxObservableListener<BaseResponse<String>>(null) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                try {
                    // next is a plain helper on this anonymous listener. Wrapping the call stops
                    // an exception during handling from escaping onNext.
                    next(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<String> response) {
                if (response == null) {
                    return;
                }
                if ("0".equals(response.code)) {
                    // On success the coupon is fetched again, and fillViews then refreshes the
                    // button and restarts the countdown.
                    getData();
                    ToastLibUtils.show("领取成功");
                } else {
                    ToastLibUtils.show(response.msg);

                }
            }

            @Override
            public void onNetStart(String apiKey) {
                super.onNetStart(apiKey);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responeThrowable) {
                // Unlike a failed fetch, a failed claim only shows the error message and leaves
                // the dialog open.
                ToastLibUtils.show(responeThrowable.message);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * 解决 Can not perform this action after onSaveInstanceState的问题
     *
     * @param manager
     * @param tag
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // By reflection, this sets DialogFragment's private mDismissed to false and mShownByMe to
        // true, the same flags show sets, then adds the fragment with commitAllowingStateLoss. If
        // either field cannot be found or set, the error is printed and the add still happens.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Cancelling here means onFinish cannot fire after the fragment is destroyed.
        super.onDestroy();

        if (downTimerPush != null) {
            downTimerPush.cancel();
        }
    }


}
