/*
 * Abstract base activity that gives every screen the same lifecycle. onCreate inflates the
 * subclass layout, lays a network-error banner and an optional countdown badge over the decor
 * view, then calls initTitle and initView; initData runs on the first onStart only. onResume and
 * onPause notify MobclickAgent and send page enter and leave events, with the seconds spent,
 * through a DotService looked up by ARouter path. Subclasses also get a reference-counted loading
 * dialog, title-bar helpers, quadratic Bézier "fly to target" animations, keyboard hiding on
 * outside taps, and RxPermissions requests filtered through StoragePermissionRequestCompat. Every
 * touch also feeds a gesture detector, and the first scroll past the touch slop starts the timed
 * task countdown.
 */
package com.telrilor.library.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.R;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.storage.StoragePermissionRequestCompat;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.MoveImageView;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.telrilor.library.view.swipebacklayout.SwipeBackActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * [Description]   Android 中 Activity 基类.
 **/
public abstract class BaseActivity extends SwipeBackActivity implements BaseView, View.OnClickListener, BasePermissionRequest {

    /**
     * Public and not final, so any code can reassign it; nothing in this class reads it.
     */
    public static String Index_Tag = "INDEX_TAG_ACTIVITY";
    public static final String TAG = "App___";

    /**
     * Guards initData so that it runs on the first onStart only. When a stopped activity starts
     * again, initData is skipped.
     */
    protected boolean isFirst = true;
    /**
     * Holds the window's decor view, cast to FrameLayout. The network banner, growth badge,
     * permission hint and animation images are all added here, so they draw above the subclass
     * layout.
     */
    protected FrameLayout content;
    /**
     * Banner that is visible while Utils.getApp().isNetConnected is false. Its visibility is set
     * in onCreate and again on every onResume, and onClick opens system settings when it is
     * tapped.
     */
    public View netWork;
    /**
     * Length in milliseconds of every Bézier animation. A subclass may change it before it starts
     * an animation.
     */
    protected int bezierAnimalTime = 800;
    /**
     * Page key for analytics. It is read from the "dotSchema" extra only when a subclass has not
     * set it before onCreate, and no enter or leave event is sent while it is empty.
     */
    public String dotschema;
    /**
     * Whole seconds between the last onResume and onPause, found by integer division. For example,
     * 12,900 ms becomes 12.
     */
    private int duration;
    private long startTime;
    private GestureDetector gestureDetector;
    private TextView tv_growth_status;
    private ProgressBar pb_progress;
    private String taskCode;
    private String taskType;
    /**
     * Milliseconds left in the task countdown; totalTime is the full length. Both stay -1 when no
     * countdown applies, and onFinish sets them back to -1.
     */
    private long taskTime = -1;
    private long totalTime = -1;
    private int progressDialogCount;//等待框计数
    /**
     * Fetched lazily in finishGrowthTask and cleared in onDestroy, so it stays null on screens
     * that never finish a task.
     */
    private RxManager rxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view is captured before any early return, because the overlays and
        // onDestroy-independent helpers rely on content being set.
        content = (FrameLayout) getWindow().getDecorView();
        Intent intent = getIntent();
        taskCode = intent.getStringExtra("TASKCODE");
        taskType = intent.getStringExtra("EVENTTYPE");
        // Only fills dotschema from the intent when it is still empty, so a value a subclass
        // assigned earlier takes priority.
        if (TextUtils.isEmpty(dotschema)) {
            dotschema = getIntent().getStringExtra("dotSchema");
        }
        // When a subclass returns false, onCreate stops here. No layout, title, initView or
        // gesture detector is set up, but onStart still calls initData.
        boolean isPre = PreSetContent();
        if (!isPre) {
            return;
        }
        // A result of 0 means the subclass sets its own content, so setContentView is skipped in
        // both branches.
        int layoutRes = bindLayout();
        if (isUserNetWorkListener()) {
            try {
                if (layoutRes != 0) {
                    setContentView(layoutRes);
                }
                LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated against content with attachToRoot false, so the layout's own parameters
                // are kept. The banner is attached later, after the status-bar setup.
                netWork = inflater1.inflate(R.layout.lib_item_networkerror, content, false);
                //网络断开监听
                netWork.setOnClickListener(this);
                if (content != null) {
                    // The default setStatusBar returns true. So the translucent, light-status-bar
                    // flags below are applied only when an override returns false.
                    boolean isTransparent = setStatusBar();
                    if (!isTransparent) {
                        content.setFitsSystemWindows(true);
                        content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    // The banner is added to the decor view after the subclass layout. Its
                    // elevation of 1.1 lifts it above sibling views that have lower elevation.
                    content.addView(netWork);
                    boolean isNetConnected = Utils.getApp().isNetConnected;
                    netWork.setVisibility(isNetConnected ? View.GONE : View.VISIBLE);
                    netWork.setElevation(1.1f);
                }
            } catch (Exception e) {
                // Any failure while building the banner is only logged. netWork may then stay
                // null, which onResume allows for.
                e.printStackTrace();
            }
        } else {
            if (layoutRes != 0) {
                setContentView(layoutRes);
            }
        }
        // The order matters. The badge needs content, initTitle must find the shared title views
        // before initView uses them, and the gesture detector is created last.
        initPreViewTaskTime();
        initTitle();
        initView(this);
        initGesture();
    }

    private void initGesture() {
        // The platform's scaled minimum distance for a move to count as a drag. It is used below
        // to ignore jitter.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A scroll step larger than the touch slop on either axis starts the countdown.
                // Later calls do nothing, because startTaskDown returns while a timer exists.
                // Every callback returns false, so the detector never claims the event.
                if (Math.abs(distanceY) > touchSlop || Math.abs(distanceX) > touchSlop) {
                    startTaskDown();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Sets up the timed task only for task type "2". The "VALUE" extra holds seconds, turned into
     * milliseconds: "20" gives 20000, and an empty value gives the default 15000.
     */
    private void initPreViewTaskTime() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("VALUE");
        if ("2".equals(taskType)) {
            if (TextUtils.isEmpty(stringExtra)) {
                taskTime = 15000L;
                totalTime = 15000L;
            } else {
                try {
                    // A value that is not a number throws here. Both times then stay -1, and no
                    // badge or countdown is created.
                    taskTime = Long.parseLong(stringExtra) * 1000;
                    totalTime = Long.parseLong(stringExtra) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The badge is added only when a time was set, the type is "2" and a task code exists. The
        // same checks gate startTaskDown.
        if ((totalTime != -1) && ("2".equals(taskType)) && !TextUtils.isEmpty(taskCode)) {
            LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // This local variable holds the growth badge and hides the netWork field of the same
            // name, so the network banner is not touched here.
            View netWork = inflater1.inflate(R.layout.lib_item_growth_progress, content, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            content.addView(netWork, layoutParams);
            // findViewById on the activity finds these views because the badge now sits inside the
            // decor view. The fields stay null when no badge was added.
            tv_growth_status = findViewById(R.id.tv_growth_status);
            pb_progress = findViewById(R.id.pb_progress);
        }
    }

    /**
     * 是否有分享任务
     *
     * @return
     */
    public boolean hasShareTask() {
        // True for task type "3" with a non-empty task code. onDestroy nulls both, so this is
        // false after the activity is destroyed.
        return ("3".equals(taskType)) && !TextUtils.isEmpty(taskCode);
    }

    /**
     * Hook a subclass can override to stop onCreate before any layout work; it returns true by
     * default.
     */
    public boolean PreSetContent() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything in this block is wrapped so that a failure in analytics or the banner update
        // cannot break onResume.
        try {
            //  Monitor analysis frame
            MobclickAgent.onResume(this);
            //网络状态监听
            if (isUserNetWorkListener()) {
                boolean isNetConnected = Utils.getApp().isNetConnected;
                if (netWork != null) {
                    netWork.setVisibility(isNetConnected ? View.GONE : View.VISIBLE);
                }
            }
            // Reset on every resume, so each visible period is measured on its own and reported by
            // the next onPause.
            startTime = System.currentTimeMillis();
            initEnterDotService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null only while a countdown is running. This lets startTaskDown ignore repeat scrolls,
     * and lets onDestroy cancel the timer.
     */
    private CountDownTimer countDownTaskTimer;

    private void startTaskDown() {
        if (countDownTaskTimer != null) return;
        if (totalTime != -1 && taskTime != -1 && "2".equals(taskType) && !TextUtils.isEmpty(taskCode)) {
            // Counts down from the time still left and ticks every 100 ms. The timer keeps running
            // while the activity is paused.
            countDownTaskTimer = new CountDownTimer(taskTime, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    taskTime = millisUntilFinished;
                    if (pb_progress != null) {
                        // Progress is the share of time used so far. With totalTime 15000 and 6000
                        // ms left, (15000 − 6000) / 15000 × 100 gives 60.
                        pb_progress.setProgress((int) ((float) (totalTime - taskTime) / totalTime * 100));
                    }
                }

                @Override
                public void onFinish() {
                    if (pb_progress != null) {
                        pb_progress.setProgress(100);
                    }
                    if (tv_growth_status != null) {
                        tv_growth_status.setText("任务完成");
                    }
                    // Setting both times back to -1 makes the startTaskDown guard fail, so the
                    // countdown never runs again in this activity.
                    taskTime = -1;
                    totalTime = -1;
                    countDownTaskTimer = null;
                    // Reports completion once the countdown reaches zero.
                    finishGrowthTask();
                }
            }.start();
        }
    }

    /**
     * Public entry that reports the task code to finishTaskGrowth and shows a toast with the
     * result. It returns at once when the code is empty, which includes any time after onDestroy.
     */
    public void finishGrowthTask() {
        try {
            if (TextUtils.isEmpty(taskCode)) return;
            if (rxManager == null) {
                rxManager = RxManager.getInstance();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("taskCode", taskCode);
            rxManager.addObserver(
                    OpenV2RetrofitManager.getApiService(PublicApi.class).finishTaskGrowth(params),
                    new RxObservableListener<BaseResponse<Boolean>>(null) {

                        @Override
                        public void onNext(BaseResponse<Boolean> disable) {
                            super.onNext(disable);
                            if (disable == null) return;
                            String message = disable.getAllMessage();
                            // A non-"0" code with a message shows that message. A "0" code whose
                            // message is not "success" also shows the message. Any other case,
                            // such as code "0" with "success", shows the fixed success text.
                            if (!"0".equals(disable.code) && !TextUtils.isEmpty(message)) {
                                ToastLibUtils.show(message);
                            } else if ("0".equals(disable.code) && !TextUtils.equals(message, "success")) {
                                ToastLibUtils.show(message);
                            } else {
                                ToastLibUtils.show("分享成功");
                            }
                        }


                        @Override
                        public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                            super.onNetError(throwable);
                            // A network failure only shows a generic toast. The request is not
                            // retried.
                            ToastLibUtils.show("网络异常");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the enter event "17" for dotschema, together with getUbtPageData("17"). The service is
     * looked up on every call.
     */
    public void initEnterDotService() {
        try {
            if (!TextUtils.isEmpty(dotschema)) {
                // ARouter resolves the path to a DotService implementation at runtime. A failed
                // lookup or cast is caught below and only logged.
                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                dotService.addPv(dotschema, "17", getUbtPageData("17"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the seconds since the last onResume and sends them as a string with the leave
     * event "18".
     */
    public void initEndDotService() {
        try {
            long endTime = System.currentTimeMillis();
            duration = (int) ((endTime - startTime) / 1000);
            if (!TextUtils.isEmpty(dotschema)) {
                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                dotService.addPv(dotschema, "18", String.valueOf(duration), getUbtPageData("18"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Runs after MobclickAgent.onPause, so the leave event always pairs with the startTime set
        // by the last onResume.
        initEndDotService();
    }

    /**
     * Default look: a white status bar with light mode, so the icons are dark. Returning true
     * tells onCreate not to apply its own translucent flags.
     */
    protected boolean setStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    /**
     * Replaces all of the view's padding with a single top padding equal to the status-bar height.
     * The height is returned even when view is null.
     */
    public int setCapViewBarPadding(View view) {
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        if (view != null) {
            view.setPadding(0, statusbarHeight, 0, 0);
        }
        return statusbarHeight;
    }

    protected TextView contentView;
    protected TextView rightView;
    protected ImageView backView;
    private View common_title_rl;
    protected View bottomLine;

    /*
     * 初始化title
     */
    public void initTitle() {
        // Looks up views from a shared title layout. A screen without those ids gets null fields,
        // and every setter below checks for null before it acts.
        try {
            backView = findViewById(R.id.common_back_iv);
            common_title_rl = findViewById(R.id.common_title_rl);
            bottomLine = findViewById(R.id.common_divier_line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (backView != null) {
            // By default the back button finishes the activity; setBackViewClick replaces this.
            backView.setOnClickListener(view -> finish());
        }
        contentView = findViewById(R.id.common_content_tv);
        rightView = findViewById(R.id.common_right_tv);
        if (contentView != null) {
            contentView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title) {
        if (contentView != null) {
            contentView.setText(title);
        }
    }

    /**
     * 设置返回键点击事件
     * @param onClickListener
     */
    public void setBackViewClick(View.OnClickListener onClickListener) {
        if (backView != null) {
            backView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置标题栏背景色
     * @param color
     */
    public void setTitleBarColor(@ColorInt int color) {
        if (common_title_rl != null) {
            common_title_rl.setBackgroundColor(color);
        }
    }

    public void setRightText(String str) {
        if (rightView != null) {
            rightView.setText(str);
        }
    }

    public void setRightTextColor(@ColorInt int color) {
        if (rightView != null) {
            rightView.setTextColor(color);
        }
    }

    public void setRightIcon(@DrawableRes int id) {
        if (rightView != null) {
            // Takes a drawable resource id. setCompoundDrawables uses the bounds exactly as set,
            // so they are set to the drawable's own size first, or it would not draw.
            Drawable drawableTop = getDrawable(id);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            // Only the first slot is filled, so the icon sits at the start of the right-hand text.
            rightView.setCompoundDrawables(drawableTop, null, null, null);
        }
    }

    public void setRightTextClick(View.OnClickListener onClickListener) {
        if (rightView != null) {
            rightView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Takes a View visibility constant, not a boolean. View.GONE hides the view and View.VISIBLE
     * shows it. setTitleLineGone works the same way.
     */
    public void setRightTextGone(int visible) {
        if (rightView != null) {
            rightView.setVisibility(visible);
        }
    }

    public void setTitleLineGone(int visible) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visible);
        }
    }

    public void setTitleBold(boolean isBold) {
        if (contentView != null) {
            contentView.getPaint().setFakeBoldText(isBold);
        }
    }

    /**
     * Changes the back icon and the text colours together. setTitleStyleBlack does the reverse,
     * and setTitleBarBgTransparent only changes the bar background.
     */
    public void setTitleStyleWhite() {
        if (backView != null) {
            backView.setImageResource(R.drawable.lib_common_back_white);
        }
        if (contentView != null) {
            contentView.setTextColor(getResources().getColor(R.color.white));
        }
        if (rightView != null) {
            rightView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setTitleBarBgTransparent() {
        if (common_title_rl != null) {
            common_title_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    public void setTitleStyleBlack() {
        if (backView != null) {
            backView.setImageResource(R.drawable.lib_common_back_black);
        }
        if (contentView != null) {
            contentView.setTextColor(getResources().getColor(R.color.black));
        }
        if (rightView != null) {
            rightView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Unchecked cast to whatever view type the caller expects. A wrong type only fails with
     * ClassCastException at the point where the result is used.
     */
    protected <E extends View> E F(int strId) {
        return (E) super.findViewById(strId);
    }

    /**
     * Searches inside the given view rather than the activity, and returns null when that view is
     * null.
     */
    protected <E extends View> E F(View v, int id) {
        if (v == null) {
            return null;
        }
        return (E) v.findViewById(id);
    }

    /**
     * Registers this activity as the click listener. The base onClick only reacts to the network
     * banner, so subclasses override onClick to handle these views.
     */
    protected <E extends View> void C(E button) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(this);
    }

    /**
     * Created lazily by createProgressDialog and set back to null on each final hideLoading, so
     * every show cycle gets a new result from that method.
     */
    public Dialog progressDialog;

    /**
     * 展示loading
     */
    public void showLoading(String msg) {
        // Reference-counted and delayed. The first call posts dialogRunable after
        // getDelayTimeLoading() ms, and later calls only raise the count. The msg argument is not
        // read.
        try {
            if (isFinishing()) {
                return;
            }
            // When the dialog already exists, only the count goes up. While the delayed post is
            // still pending, progressDialog is null, so this is skipped and the count-0 check
            // below stops a second post.
            if (progressDialogCount > 0) {
                if (progressDialog != null) {
                    progressDialogCount++;
                    return;
                }
            }
            if (progressDialogCount == 0) {
                // Example: showLoading, then showLoading, then two hideLoading calls within 600
                // ms. The count goes 1, 2, 1, 0, and hideLoading removes the pending runnable, so
                // the dialog never appears.
                getHandler().postDelayed(dialogRunable, getDelayTimeLoading());
            }
            progressDialogCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Dialog createProgressDialog() {
        return ProgressDialog.getInstance(this);
    }

    /**
     * 展示loading
     */
    public void showLoadingNow(String msg) {
        // Same counting as showLoading, but the dialog is shown at once when the count is 0, with
        // no delay.
        try {
            if (isFinishing()) {
                return;
            }
            if (progressDialogCount > 0) {
                if (progressDialog != null) {
                    progressDialogCount++;
                    return;
                }
            }
            if (progressDialogCount == 0) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (isFinishing()) {
                        return;
                    }
                    if (progressDialog == null) {
                        progressDialog = createProgressDialog();
                    }
                    // If the dialog is already showing while the count is 0, this returns before
                    // the count is raised.
                    if (progressDialog.isShowing()) {
                        return;
                    }
                    progressDialog.show();
                    // Runs any queued fragment transactions straight away after show.
                    fragmentManager.executePendingTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            progressDialogCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler;

    /**
     * Created lazily on the main looper, so posted runnables always run on the UI thread.
     * onDestroy removes everything still queued on it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 展示loading设置延时
     */
    public int getDelayTimeLoading() {
        // Delay in milliseconds before a showLoading dialog appears. Requests that finish sooner
        // never show it, and subclasses can override the value.
        return 600;
    }

    private Runnable dialogRunable = new Runnable() {
        @Override
        public void run() {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Checks again because the activity may have begun finishing during the delay.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = createProgressDialog();
                }
                if (progressDialog.isShowing()) {
                    return;
                }
                progressDialog.show();
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void showLoading() {
        showLoading(getString(R.string.loading_waiting));
    }

    /**
     * Each call lowers the count by one. At zero or below, the count is clamped to 0, the dialog
     * is dismissed and dropped, and any delayed show is cancelled. Extra calls therefore never
     * make the count negative.
     */
    public void hideLoading() {
        try {
            progressDialogCount--;
            if (progressDialogCount <= 0) {
                progressDialogCount = 0;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                getHandler().removeCallbacks(dialogRunable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate after initTitle, so the title fields are already set up. It is not
     * called when PreSetContent returns false.
     */
    public abstract void initView(Activity activity);

    @Override
    protected void onStart() {
        // onStart runs on every return from the stopped state, but the isFirst flag limits
        // initData to the first time.
        super.onStart();
        if (isFirst) {
            initData(this);
            isFirst = false;
        }
    }

    /**
     * Layout resource for setContentView; 0 skips that call.
     */
    public abstract int bindLayout();

    public abstract void initData(Context activity);

    @Override
    public void onClick(View v) {
        if (v == netWork) {
            // Opens the system settings screen so the user can turn on a connection.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 检查网络是否连接
     */
    public boolean isUserNetWorkListener() {
        // Default true. Overriding it with false skips the banner, the status-bar setup in
        // onCreate and the banner refresh in onResume.
        return true;
    }

    @Override
    public void onNetStart(String code, String error) {
    }

    @Override
    public void onNetError(String code, String error) {
        // Error and finish both call hideLoading, so each network call that raised the loading
        // count brings it down again.
        hideLoading();
    }

    @Override
    public void onNetFinish(String code, String error) {
        hideLoading();
    }

    /**
     * Page data attached to analytics events. It is null unless a subclass overrides it; the
     * argument is the event type, "17" or "18".
     */
    public UbtPageData getUbtPageData(String type) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling once the activity is already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止activity消失后,dialog一直存在不消失
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (handler != null) {
            // A null token removes every callback and message, including a pending delayed loading
            // dialog.
            handler.removeCallbacksAndMessages(null);
        }
        if(countDownTaskTimer != null){
            countDownTaskTimer.cancel();
            // Cancelling stops further ticks and stops onFinish, so finishGrowthTask is not called
            // after destroy.
            countDownTaskTimer = null;
        }
        // Clearing these makes hasShareTask false and makes finishGrowthTask return early from now
        // on.
        taskCode = null;
        taskType = null;
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    /**
     * 设置状态栏透明
     */
    public void topBarViewActivity() {
        // Lets the content draw under the status bar with dark icons, then makes the bar itself
        // transparent.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        StatusBarUtil.setTransparent(this);
    }

    //设置贝塞尔动画
    @SuppressLint("ClickableViewAccessibility")

    public void startBezierAnimal(View startView, View endView, Drawable imageDrawable, boolean isStatusBarOffset) {
        // Drawable version with a fixed 12dp image, added to content. The bitmap and URL versions
        // below use 120dp.
        startBezierAnimal(startView, endView, DensityUtils.dip2px(this, 12), DensityUtils.dip2px(this, 12), content, null, null, imageDrawable, null, isStatusBarOffset);
    }

    /**
     * @param startView
     * @param endView
     * @param imageBitmap
     * @param isStatusBarOffset Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(View startView, View endView, Bitmap imageBitmap, boolean isStatusBarOffset) {
        // Bitmap versions pass no URL or drawable, and the bitmap is rounded before it is shown.
        startBezierAnimal(startView, endView, imageBitmap, null, isStatusBarOffset);
    }

    /**
     * @param startView
     * @param endView
     * @param imageBitmap
     * @param updateValueListener
     * @param isStatusBarOffset   Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(View startView, View endView, Bitmap imageBitmap, UpdateValueListener updateValueListener, boolean isStatusBarOffset) {
        startBezierAnimal(startView, endView, DensityUtils.dip2px(this, 120), DensityUtils.dip2px(this, 120), content, null, imageBitmap, null, updateValueListener, isStatusBarOffset);
    }

    /**
     * @param startView
     * @param endView
     * @param imageUrl
     * @param isStatusBarOffset Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(View startView, View endView, String imageUrl, boolean isStatusBarOffset) {
        // URL shortcut with no progress listener; the image is loaded and clipped to a circle
        // before the animation starts.
        startBezierAnimal(startView, endView, imageUrl, null, isStatusBarOffset);
    }

    /**
     * @param startPosition
     * @param startWidth
     * @param startHeight
     * @param endView
     * @param imageUrl
     * @param isStatusBarOffset Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(int[] startPosition, int startWidth, int startHeight, View endView, String imageUrl, boolean isStatusBarOffset) {
        // Variant for a start point given as screen coordinates plus a size, for use when no start
        // view exists.
        startBezierAnimal(startPosition, startWidth, startHeight, endView, imageUrl, null, isStatusBarOffset);
    }

    /**
     * @param startView
     * @param endView
     * @param imageUrl
     * @param updateValueListener UpdateValueListener
     * @param isStatusBarOffset   Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(View startView, View endView, String imageUrl, UpdateValueListener updateValueListener, boolean isStatusBarOffset) {
        // All view-based URL versions come here with a 120dp image and the decor view as the
        // container.
        startBezierAnimal(startView, endView, DensityUtils.dip2px(this, 120), DensityUtils.dip2px(this, 120), content, imageUrl, null, null, updateValueListener,
                isStatusBarOffset);
    }

    /**
     * @param startPosition
     * @param startWidth
     * @param startHeight
     * @param endView
     * @param imageUrl
     * @param updateValueListener UpdateValueListener
     * @param isStatusBarOffset   Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(int[] startPosition, int startWidth, int startHeight, View endView, String imageUrl, UpdateValueListener updateValueListener,
                                  boolean isStatusBarOffset) {
        // The caller's startPosition array is changed in place by the target method, so callers
        // should pass a copy if they need it again.
        startBezierAnimal(startPosition, startWidth, startHeight, endView, DensityUtils.dip2px(this, 120), DensityUtils.dip2px(this, 120), content, imageUrl, null, updateValueListener,
                isStatusBarOffset);
    }

    public void startBezierAnimal(View startView, View endView, String imageUrl, Bitmap imageBitmap, UpdateValueListener updateValueListener,
                                  boolean isStatusBarOffset) {
        startBezierAnimal(startView, endView, DensityUtils.dip2px(this, 120), DensityUtils.dip2px(this, 120), content, imageUrl, imageBitmap, null, updateValueListener,
                isStatusBarOffset);
    }

    /**
     * @param startView
     * @param endView
     * @param width               动画view宽度
     * @param height              动画view高度
     * @param baseView            需要把动画view添加到的界面view
     * @param imageUrl
     * @param imageBitmap
     * @param imageDrawable
     * @param updateValueListener UpdateValueListener
     * @param isStatusBarOffset   Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(View startView, View endView, int width, int height, final ViewGroup baseView,
                                  String imageUrl, Bitmap imageBitmap, Drawable imageDrawable, UpdateValueListener updateValueListener, boolean isStatusBarOffset) {
        // A null start view, end view or container ends the call quietly, as does having no image
        // source at all.
        if (startView == null || endView == null || baseView == null) return;
        try {
            if (TextUtils.isEmpty(imageUrl) && imageBitmap == null && imageDrawable == null) {
                Log.e("startBezierAnimal", "动画view为null");
                return;
            }
            final MoveImageView img = new MoveImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = height;
            int[] startPosition = new int[2];
            int[] endPosition = new int[2];
            startView.getLocationOnScreen(startPosition);
            //处理动画是从某个view的中心点开始
            startPosition[0] += (startView.getWidth() - width) / 2;
            startPosition[1] += (startView.getHeight() - height) / 2;
            endView.getLocationOnScreen(endPosition);
            endPosition[0] += (endView.getWidth() - width) / 2;
            endPosition[1] += (endView.getHeight() - height) / 2;
            img.setX(startPosition[0]);
            img.setY(startPosition[1]);
            // The image is placed at the start point before it is added, so its first frame
            // appears at the start view's centre.
            baseView.addView(img, params);
            PointF startP = new PointF();
            PointF endP = new PointF();
            PointF controlP = new PointF();
            startP.x = startPosition[0];
            startP.y = startPosition[1];
            if (isStatusBarOffset) {
                // Screen coordinates include the status bar. Subtracting its height aligns them
                // with a container that begins below the bar.
                startP.y = startPosition[1] - StatusBarUtil.getStatusBarHeight(Utils.getApp());
            }
            endP.x = endPosition[0];
            endP.y = endPosition[1];
            if (isStatusBarOffset) {
                endP.y = endPosition[1] - StatusBarUtil.getStatusBarHeight(Utils.getApp());
            }
            // The control point takes the end's x and the start's y. The path therefore leaves the
            // start moving sideways and curves toward the end.
            controlP.x = endP.x;
            controlP.y = startP.y;
            // ObjectAnimator looks up a setter named setMPointF on MoveImageView and passes it
            // each point from PointFTypeEvaluator.
            ObjectAnimator anim = ObjectAnimator.ofObject(img, "mPointF", new PointFTypeEvaluator(controlP, new UpdateValueListener() {
                @Override
                public void update(float value) {
                    // Shrinks the image as the fraction grows, for example to 0.5 at the halfway
                    // fraction. Once 1 − value is 0.1 or less, the last scale set stays, so the
                    // image never fully disappears.
                    float showWindth = 1 - value;
                    if (showWindth > 0.1) {
                        img.setScaleX(showWindth);
                        img.setScaleY(showWindth);
                    }
                    if (updateValueListener != null) {
                        updateValueListener.update(value);
                    }
                }

                @Override
                public void onAnimationEnd() {
                }
            }), startP, endP);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(bezierAnimalTime);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (baseView != null) {
                        // The animated image is removed from the container when the animation
                        // ends, before the caller's onAnimationEnd is told.
                        View view = (View) ((ObjectAnimator) animation).getTarget();
                        baseView.removeView(view);
                    }
                    if (updateValueListener != null) {
                        updateValueListener.onAnimationEnd();
                    }
                }
            });
            // Image sources are tried in this order: bitmap, then drawable, then URL. Only the
            // first one present is used.
            if (imageBitmap != null) {
                img.setImageBitmap(ImageUtils.toRound(imageBitmap));
                anim.start();
            } else if (imageDrawable != null) {
                img.setImageDrawable(imageDrawable);
                anim.start();
            } else if (!TextUtils.isEmpty(imageUrl)) {
                // Loads at the animation size and clips the image to a circle. The animation
                // starts only when the bitmap arrives, so it is delayed by the load.
                Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(GlideUtil.getCircleRequestOptions())
                        .into(new SimpleTarget<Bitmap>(width, height) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                img.setImageBitmap(resource);
                                anim.start();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                baseView.removeView(img);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param startPosition
     * @param startWidth
     * @param startHeight
     * @param endView
     * @param width               动画view宽度
     * @param height              动画view高度
     * @param baseView            需要把动画view添加到的界面view
     * @param imageUrl
     * @param imageBitmap
     * @param updateValueListener UpdateValueListener
     * @param isStatusBarOffset   Y轴是否抛去状态栏高度
     */
    public void startBezierAnimal(int[] startPosition, int startWidth, int startHeight, View endView, int width, int height, final ViewGroup baseView,
                                  String imageUrl, Bitmap imageBitmap, UpdateValueListener updateValueListener, boolean isStatusBarOffset) {
        // Same steps as the view-based method, except the start centre comes from the given
        // position and size. There is no drawable option.
        if (endView == null || baseView == null) return;
        try {
            if (TextUtils.isEmpty(imageUrl) && imageBitmap == null) {
                Log.e("startBezierAnimal", "动画view为null");
                return;
            }
            final MoveImageView img = new MoveImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = height;
            int[] endPosition = new int[2];
            //处理动画是从某个view的中心点开始
            startPosition[0] += (startWidth - width) / 2;
            startPosition[1] += (startHeight - height) / 2;
            endView.getLocationOnScreen(endPosition);
            endPosition[0] += (endView.getWidth() - width) / 2;
            endPosition[1] += (endView.getHeight() - height) / 2;
            img.setX(startPosition[0]);
            img.setY(startPosition[1]);
            baseView.addView(img, params);
            PointF startP = new PointF();
            PointF endP = new PointF();
            PointF controlP = new PointF();
            startP.x = startPosition[0];
            startP.y = startPosition[1];
            if (isStatusBarOffset) {
                startP.y = startPosition[1] - StatusBarUtil.getStatusBarHeight(Utils.getApp());
            }
            endP.x = endPosition[0];
            endP.y = endPosition[1];
            if (isStatusBarOffset) {
                endP.y = endPosition[1] - StatusBarUtil.getStatusBarHeight(Utils.getApp());
            }
            controlP.x = endP.x;
            controlP.y = startP.y;
            ObjectAnimator anim = ObjectAnimator.ofObject(img, "mPointF", new PointFTypeEvaluator(controlP, new UpdateValueListener() {
                @Override
                public void update(float value) {
                    float showWindth = 1 - value;
                    if (showWindth > 0.1) {
                        img.setScaleX(showWindth);
                        img.setScaleY(showWindth);
                    }
                    if (updateValueListener != null) {
                        updateValueListener.update(value);
                    }
                }

                @Override
                public void onAnimationEnd() {
                }
            }), startP, endP);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(bezierAnimalTime);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (baseView != null) {
                        View view = (View) ((ObjectAnimator) animation).getTarget();
                        baseView.removeView(view);
                    }
                    if (updateValueListener != null) {
                        updateValueListener.onAnimationEnd();
                    }
                }
            });
            if (imageBitmap != null) {
                img.setImageBitmap(ImageUtils.toRound(imageBitmap));
                anim.start();
            } else if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(GlideUtil.getCircleRequestOptions())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                img.setImageBitmap(resource);
                                anim.start();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                baseView.removeView(img);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update receives the evaluator's fraction on every frame. onAnimationEnd is called after the
     * image has been removed.
     */
    public interface UpdateValueListener {
        void onAnimationEnd();

        void update(float value);
    }

    /**
     * Inner class that computes points on a quadratic Bézier curve, reporting each fraction to its
     * listener first.
     */
    public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        PointF control;
        /**
         * One PointF is reused and returned on every evaluate call, so callers must use the result
         * before the next frame.
         */
        PointF mPointF = new PointF();
        UpdateValueListener updateValueListener;

        public PointFTypeEvaluator(PointF control, UpdateValueListener updateValueListener) {
            this.control = control;
            this.updateValueListener = updateValueListener;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            if (updateValueListener != null) {
                // The listener gets the fraction after the interpolator has shaped it, so scaling
                // follows the same ease-in-out as the movement.
                updateValueListener.update(t);
            }
            return getBezierPoint(startValue, endValue, control, t);
        }

        private PointF getBezierPoint(PointF start, PointF end, PointF control, float t) {
            float slx = 1.0f - t;
            // Uses B(t) = (1−t)²·start + 2t(1−t)·control + t²·end. For start (0,0), control
            // (100,0), end (100,200) and t=0.5, x = 50 + 25 = 75 and y = 0 + 0 + 50 = 50.
            mPointF.x = start.x * slx * slx + 2 * control.x * t * slx + end.x * t * t;
            mPointF.y = start.y * slx * slx + 2 * control.y * t * slx + end.y * t * t;
            return mPointF;
        }
    }


    /**
     * Left empty without calling super, so neither the framework nor the base classes write state
     * into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Checks only on the first finger down. A touch outside the focused EditText hides the
            // soft keyboard, while the event itself is still dispatched.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                //当前对应的View和触摸位置
                if (isShouldHideKeyboard(view, event)) {
                    //判断是否需要隐藏键盘并隐藏键盘
                    KeyboardHelper.hideSoftKeyboard(this, view);
                }
            }
            //触屏事件传递给手势对象处理
            if (gestureDetector != null) {
                // Every event goes to the gesture detector, whether or not a child consumes it, so
                // a scroll anywhere can start the task countdown.
                gestureDetector.onTouchEvent(event);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // If handling throws, the event is reported as consumed and super dispatch is skipped
            // for it.
            return true;
        }
    }

    /**
     * Dispatches directly, skipping the keyboard check and the gesture detector, for callers that
     * need plain dispatch.
     */
    public boolean requestDispatchTouchEvent(MotionEvent event) {
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(event);
    }


    /**
     * 判断点击事件是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent motionEvent) {
        // Compares the touch with the EditText's rectangle in window coordinates. Edges count as
        // outside because the comparisons are strict. For a 200×40 field at (20,100), (50,120)
        // keeps the keyboard and (50,300) hides it.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(motionEvent.getX() > left) || !(motionEvent.getX() < right) || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom);
        }
        // 如果焦点不是EditText则不隐藏键盘
        return false;
    }

    private RxPermissions mRxPermissions;

    /**
     * One RxPermissions instance is created lazily and kept for the life of the activity.
     */
    private RxPermissions getPermissions() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        return mRxPermissions;
    }

    /**
     * Shows a hint bar with the given string resource just below the status bar, with 12dp side
     * margins. It slides down over 300 ms from minus its measured height to 0.
     */
    private void showPermissionDialog(int permissionString) {
        View permissionView = View.inflate(this, R.layout.lib_common_request_view, null);
        if (permissionView == null) {
            return;
        }
        TextView tv_permission_sub_title = permissionView.findViewById(R.id.tv_permission_sub_title);
        if (tv_permission_sub_title != null) {
            tv_permission_sub_title.setText(permissionString);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 12);
        layoutParams.rightMargin = QMUIDisplayHelper.dp2px(this, 12);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        permissionView.measure(widthSpec, heightSpec);
        int measuredHeight = permissionView.getMeasuredHeight();
        content.addView(permissionView, layoutParams);
        ObjectAnimator.ofFloat(permissionView, "TranslationY", new float[]{-measuredHeight, 0}).setDuration(300).start();
    }

    private void hidePermissionDialog() {
        // Looks in the decor view for rc_permission_sub_title and removes that view if it is
        // found.
        View permissionView = content.findViewById(R.id.rc_permission_sub_title);
        if (permissionView != null) {
            content.removeView(permissionView);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestRxPermissions(int androidPermissionIdStr, Consumer<Boolean> consumer, String... permissions) {
        // When the compat check blocks the request, no dialog appears and the consumer gets false
        // at once.
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseActivity.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(consumer, false);
            return;
        }
        permissions = StoragePermissionRequestCompat.filterRuntimePermissions(permissions);
        // If no runtime permissions remain after filtering, the result is also false and nothing
        // is requested.
        if (permissions.length == 0) {
            StoragePermissionRequestCompat.acceptBooleanResult(consumer, false);
            return;
        }
        if (androidPermissionIdStr != 0) {
            showPermissionDialog(androidPermissionIdStr);
        }
        getPermissions()
                .request(permissions)
                .subscribe(granted -> {
                    hidePermissionDialog();
                    consumer.accept(granted);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestRxPermissionsEach(int not_registered, Consumer<Permission> consumer, String... permissions) {
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseActivity.requestRxPermissionsEach", permissions)) {
            // Blocked or empty requests report the original permissions as denied to the consumer,
            // without showing a dialog.
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
            return;
        }
        String[] runtimePermissions = StoragePermissionRequestCompat.filterRuntimePermissions(permissions);
        if (runtimePermissions.length == 0) {
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
            return;
        }
        if (not_registered != 0) {
            showPermissionDialog(not_registered);
        }
        getPermissions()
                .requestEachCombined(runtimePermissions)
                .subscribe(permission -> {
                    hidePermissionDialog();
                    consumer.accept(permission);
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void requestRxPermissionsEachCombined(int not_registered, Consumer<Permission> consumer, String... permissions) {
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseActivity.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
            return;
        }
        String[] runtimePermissions = StoragePermissionRequestCompat.filterRuntimePermissions(permissions);
        if (runtimePermissions.length == 0) {
            StoragePermissionRequestCompat.acceptDeniedPermission(consumer, permissions);
            return;
        }
        if (not_registered != 0) {
            showPermissionDialog(not_registered);
        }
        getPermissions()
                .requestEachCombined(runtimePermissions)
                .subscribe(permission -> {
                    hidePermissionDialog();
                    consumer.accept(permission);
                });
    }

    @Override
    public boolean checkPermissionsIsGranted(String... permissions) {
        // Returns false when the compat check rules out a granted answer for these permissions.
        if (StoragePermissionRequestCompat.shouldDenyPermissionGrantedCheckAndLog("BaseActivity.checkPermissionsIsGranted", permissions)) {
            return false;
        }
        String[] runtimePermissions = StoragePermissionRequestCompat.filterRuntimePermissions(permissions);
        if (runtimePermissions.length == 0) {
            // When no runtime permissions are left after filtering, the answer comes from
            // isGrantedWhenNoRuntimeRequest for the original list.
            return StoragePermissionRequestCompat.isGrantedWhenNoRuntimeRequest(permissions);
        }
        for (String permission : runtimePermissions) {
            // Every filtered permission must already be granted. The first one that is not makes
            // the result false, and nothing is requested.
            if (!getPermissions().isGranted(permission)) {
                return false;
            }
        }
        return true;
    }
}
