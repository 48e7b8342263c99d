/*
 * Runs the shake-to-win feature: it watches the accelerometer, turns a hard enough shake into a
 * reward request, and shows the outcome through mainView, sound, vibration and toasts. The call
 * order is init (context and dot service), then checkShak; when the server allows shaking,
 * checkShak creates the SoundPool and vibrator and registers the sensor listener. onSensorChanged
 * throttles and measures samples, and a shake calls Shark, which sends the request when the user
 * is logged in. Per-day preference flags, keyed by date and login mobile, control the first-view
 * prompt and a retry after login through the login callback.
 */
package com.telrilor.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.R;
import com.telrilor.ShakMainView;
import com.telrilor.activity.ActivityApiService;
import com.telrilor.activity.bean.ShakBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.commons.service.ShakeService;
import com.telrilor.library.commons.service.UserLoginService;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DateUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ShakeServiceImpl implements ShakeService, SensorEventListener, UserLoginService.LoginSuccessCallBack {

    private static final String TAG = "MainActivity";

    /**
     * Minimum gap between processed samples is 38 * 2 + 21 = 97 ms. Any faster sample is dropped
     * before the stored axes or time change.
     */
    static final int UPDATE_INTERVAL = 38 * 2 + 21;

    /**
     * Looked up in init and may be null, so every event call checks it first.
     */
    private DotService dotService;
    private Sensor mAccelerometerSensor;
    private SensorManager mSensorManager;
    private SoundPool mSoundPool;
    private Vibrator mVibrator;
    private int mWeiChatAudio;
    private int coupon_result;
    private Context context;
    private SharkCallBack sharkCallBack;

    //重力感应最小错位距离
    public int shakeThreshold = 74 * 40;
    /**
     * Time of the last accepted sample in ms. It starts at 0, so the first interval spans the
     * whole epoch time and the first speed is close to zero, which keeps the initial reading from
     * triggering.
     */
    long mLastUpdateTime;

    //记录此刻 各个方向的重力加速度
    float mLastX;
    float mLastY;
    float mLastZ;
    /**
     * Set when a shake fires and cleared by the worker task about 500 ms later. While it is set,
     * further shakes are ignored.
     */
    private boolean isShake = false;
    /**
     * Set when a shake produces a result and cleared together with isShake by the worker task.
     */
    private boolean isSuccess = false;
    /**
     * When false, sensor samples are ignored and result views are not shown, though a Shark
     * already under way still plays sound and stores flags.
     */
    private boolean enable = true;
    /**
     * Assigned from outside this class; every use checks it for null first.
     */
    public ShakMainView mainView;
    /**
     * Picks which dot event Shark logs: 122 when true, 121 when false.
     */
    private boolean iscloseFirstPage=true;

    @Override
    public void isCloseADPage(boolean isClose) {
        iscloseFirstPage=isClose;
    }


    @Override
    public void setSharkCallBack(SharkCallBack callBack) {
        this.sharkCallBack = callBack;
    }

    public ShakeServiceImpl() {
    }

    /**
     * Needs context from init, or getSystemService throws. The SensorManager is cached, and a
     * device with no accelerometer simply gets no listener.
     */
    @Override
    public void onStart() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            // 获得重力传感器
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // 注册
            if (mAccelerometerSensor != null) {
                mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Removes this listener from every sensor; onStart registers it again.
     */
    @Override
    public void onPause() {

        //取消重力
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setEnable(boolean isEnable) {
        enable = isEnable;
    }

    /**
     * Asks the server whether shaking is open and starts the feature only when the response code
     * is "0". Any exception inside that setup is printed and swallowed, so the setup may stop
     * partway.
     */
    @Override
    public void checkShak() {
        HashMap<String, String> params = new HashMap<>();
        RxManager.getInstance().addObserver(RetrofitManager.getApiService(ActivityApiService.class).checkShak(params), new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse shakResultBaseResponse) {
                super.onNext(shakResultBaseResponse);
                if ("0".equals(shakResultBaseResponse.code)) {
                    try {
                        // The SoundPool and vibrator must exist before the listener can fire,
                        // because Shark and the worker task use them without null checks.
                        initService();
                        ShakeServiceImpl.this.onStart();
                        // A true value means a shake today happened while logged out, so this
                        // service is registered to retry Shark once the user logs in.
                        boolean isGif = PreferencesUtils.getBoolean("lastGifTime" + DateUtils.format("yyyy-MM-dd"), false);
                        if (isGif && !GlobalUser.INSTANCE.isLogin()) {
                            UserLoginService userLoginService = (UserLoginService)ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
                            if (userLoginService != null) {
                                // A null key puts this callback under UserLoginServiceImpl's
                                // default slot, which is dropped after one dispatch.
                                userLoginService.addLoginSuccessCallBack(null,ShakeServiceImpl.this);
                            }
                        }


                        // A logged-out user always sees the first view.
                        if (TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())) {
                            if (mainView != null) {
                                mainView.showfirst();
                            }
                        } else {
                            Calendar beforeShanckTime = DateUtils.getCaleadarBeforDay(1, true);
                            // A logged-in user sees the first view only if no shake was recorded
                            // under the date from getCaleadarBeforDay(1, true), and neither a
                            // shake nor a showing is recorded for today; the lastShowTime flag
                            // then limits that showing to once a day.
                            if (!PreferencesUtils.getBoolean("lastshakTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd", beforeShanckTime.getTimeInMillis()), false)) {
                                boolean isShanck = PreferencesUtils.getBoolean("lastshakTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), false);
                                boolean isShow = PreferencesUtils.getBoolean("lastShowTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), false);

                                if (!isShanck && !isShow) {
                                    //显示红包不可点
                                    if (mainView != null) {
                                        mainView.showfirst();
                                    }
                                    PreferencesUtils.putBoolean("lastShowTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Handles one shake. When logged in, it logs a dot event and requests a reward. When logged
     * out, it shows the login gif and records today's gif flag for checkShak.
     */
    private void Shark() {
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getLoginUt())) {

            if (iscloseFirstPage){
                if (dotService != null) {//122
                    dotService.addEvent("mainpage", "122", null);
                }
            }else {
                if (dotService != null) {//121
                    dotService.addEvent("mainpage", "121", null);
                }
            }



            // The request carries the login token as ut and the fixed source android.
            Map<String, String> params = new HashMap<>();
            params.put("ut", GlobalUser.INSTANCE.getLoginUt());
            params.put("source", "android");
            RxManager.getInstance().addObserver(RetrofitManager.getApiService(ActivityApiService.class).shark(params), new RxObservableListener<BaseResponse<ShakBean>>(null) {
                @Override
                public void onNext(BaseResponse<ShakBean> shakResultBaseResponse) {
                    super.onNext(shakResultBaseResponse);
                    // Cleared whatever the response code, so a pending login retry never runs
                    // twice for the same day.
                    PreferencesUtils.putBoolean("lastGifTime" + DateUtils.format("yyyy-MM-dd"), false);

                    if ("0".equals(shakResultBaseResponse.code)) {
                        // Code "0" marks today as both shaken and shown, so checkShak will not
                        // show the first view again today.
                        PreferencesUtils.putBoolean("lastshakTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), true);
                        //显示红包不可点
                        PreferencesUtils.putBoolean("lastShowTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), true);
                        if (shakResultBaseResponse.data != null) {
                            isSuccess = true;
                            // The result view and sound come only with a non-empty coupon list.
                            // Non-null data with an empty list sets isSuccess and shows nothing,
                            // with no toast.
                            if (shakResultBaseResponse.data.shakeCouponInfoList != null && shakResultBaseResponse.data.shakeCouponInfoList.size() > 0) {
                                //成功
                                if (mainView != null && enable) {
                                    mainView.show(shakResultBaseResponse.data);
                                }
                                // The sound plays even when enable is false, since only the view
                                // is gated.
                                mSoundPool.play(coupon_result, 1, 1, 0, 0, 1);
                            }
                        } else {
                            //失败  没领到
                            ToastLibUtils.show("小伊走神了，再摇一摇");
                        }
                    } else if ("-1".equals(shakResultBaseResponse.code)) {
                        // Code -1 also marks today as shaken and shows the server's own message
                        // instead of the fixed toast.
                        PreferencesUtils.putBoolean("lastshakTime" + GlobalUser.INSTANCE.getLoginMobile() + DateUtils.format("yyyy-MM-dd"), true);
                        ToastLibUtils.show(shakResultBaseResponse.message);
                    } else {
                        //失败  没领到
                        ToastLibUtils.show("小伊走神了，再摇一摇");
                    }
                }

                // A network failure writes no flags, so the user can shake again.
                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    //失败  没领到
                    ToastLibUtils.show("小伊走神了，再摇一摇");
                }
            });

        } else {

            // The logged-out path needs no request; it counts as a result at once.
            isSuccess = true;
            //提示登陆可以领取红包
            if (mainView != null && enable) {
                mainView.showGif();
            }

            mSoundPool.play(coupon_result, 1, 1, 0, 0, 1);
            PreferencesUtils.putBoolean("lastGifTime" + DateUtils.format("yyyy-MM-dd"), true);
        }
    }

    /**
     * Called by UserLoginServiceImpl after a login when checkShak registered this service, so the
     * deferred shake is replayed as a logged-in request.
     */
    @Override
    public void loginSuccess() {
        Shark();
    }

    //重写onSensorChanged方法
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A disabled service leaves the stored axes and time unchanged, so the first sample after
        // re-enabling is compared with old values.
        if (!enable) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - mLastUpdateTime;
            // Samples closer together than 97 ms are skipped without updating mLastUpdateTime, so
            // the next interval is still measured from the last accepted sample.
            if (timeInterval < UPDATE_INTERVAL) {
                return;
            }
            mLastUpdateTime = currentUpdateTime;

            //赋值
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];

            //获取三方向值
            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;

            //重新赋值
            mLastX = x;
            mLastY = y;
            mLastZ = z;

            //开平方  得到c
            float speed = (float)(Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000);

            // speed is the length of the change vector divided by the interval in ms, times 10000.
            // Deltas (18, 24, 0) over 100 ms give 30 / 100 * 10000 = 3000, above the threshold 74
            // * 40 = 2960; the same change over 120 ms gives 2500 and does not trigger.
            LogUtilsLib.d(TAG, "onSensorChanged: 摇动  " + speed);

            //达到指定的数值
            if (speed > shakeThreshold && !isShake) {
                // The flag is set before any work, so samples arriving during the vibration cannot
                // start a second shake.
                isShake = true;


                // The external callback is told before the request starts, so it runs even if
                // Shark only shows the gif.
                if (this.sharkCallBack != null){
                    this.sharkCallBack.shark();
                }

                Shark();
                // vibrate returns at once, so the sleeps set the pattern: two 300 ms buzzes
                // started 400 ms apart, with the flags reset 100 ms later. If the thread is
                // interrupted, the flags stay set and no later shake triggers.
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtilsLib.d(TAG, "onSensorChanged: 摇动");
                            mVibrator.vibrate(300);
                            Thread.sleep(400);
                            mVibrator.vibrate(300);
                            Thread.sleep(100);
                            isShake = false;
                            isSuccess = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Must run before onStart or initService, because both read context.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        dotService = (DotService)ARouter.getInstance().build("/library/DotServiceImpl").navigation();

    }

    /**
     * The null check on mSoundPool makes repeated calls harmless. coupon_result holds the load id
     * that play uses later, and the pool allows one stream at a time.
     */
    public void initService() {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
            coupon_result = mSoundPool.load(context, R.raw.coupon_result, 1);
            mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }
}
