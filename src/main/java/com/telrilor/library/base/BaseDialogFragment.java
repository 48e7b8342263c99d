/*
 * Base dialog fragment that inflates its layout once and reuses that view, wires a common title
 * bar, reports page enter and exit events with the time spent, and shows a reference-counted
 * loading dialog. onCreateView calls bindLayout, initPublicView, initView and initData in that
 * order on first creation, and initEvent on every view creation. Visibility changes from resume,
 * pause, hide and user-visible hints pass through FragmentUserVisibleController, which calls back
 * onVisibleToUserChanged to send the enter or exit report. Dialog dismissal is taken over by key
 * and touch listeners driven by the mCancelable flag, and permission calls are forwarded to a
 * BasePermissionRequest host activity.
 */
package com.telrilor.library.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.storage.StoragePermissionRequestCompat;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public abstract class BaseDialogFragment extends DialogFragment implements FragmentUserVisibleController.UserVisibleCallback, BaseView, View.OnTouchListener {
    public final String TAG = getClass().getSimpleName();
    /**
     * Read only by onTouch to decide whether a touch on the dialog's decor view dismisses it; the
     * overridden setCancelable writes only this flag.
     */
    private boolean mCancelable = true;

    private View mContextView = null;
    /**
     * Given this fragment both as the fragment and as the callback, so visibility changes it
     * detects come back through onVisibleToUserChanged.
     */
    private FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this, this);
    /**
     * Tracks onHiddenChanged so onResume and onPause do not report visibility for a hidden
     * fragment.
     */
    private boolean isHideFragment;
    public ViewGroup mainfragment_root_view;
    public int mainPageUserPadding;//fragment在主页引用时，背景色在statusbar填充的色块

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        try {
            // Reads "MainPageUserPadding" from the arguments; initPublicView only adds status bar
            // padding when it equals 1, and an absent key leaves it 0.
            Bundle arguments = getArguments();
            if (arguments != null) {
                mainPageUserPadding = arguments.getInt("MainPageUserPadding");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazily creates the handler with a double-checked lock on the class, so showLoading and
     * hideLoading share one handler whose pending callbacks can be cleared together.
     */
    private Handler getHandler() {
        if (handler == null) {
            synchronized (BaseDialogFragment.class) {
                if (handler == null) {
                    handler = new Handler();
                }
            }
        }
        return handler;
    }

    /**
     * Returns null instead of throwing when the root view is null.
     */
    protected <E extends View> E FV(@Nullable View v, @IdRes int id) {
        if (v == null) {
            return null;
        }
        return v.findViewById(id);
    }

    public abstract int bindLayout();

    public void initEvent() {
    }

    public abstract void initView(View view);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier creation is reused, but it must be detached from its old
        // parent first or adding it to the new container would fail.
        if (mContextView != null) {
            ViewGroup parent = (ViewGroup) mContextView.getParent();
            if (parent != null) {
                parent.removeView(mContextView);
            }
        } else {
            try {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied from a container.
                mContextView = inflater.inflate(bindLayout(), null);
                //增加通用标题栏处理
                initPublicView(mContextView);
                initView(mContextView);
                // The empty click listener makes the content clickable, so touches on it are
                // consumed there instead of reaching the decor view listener that dismisses the
                // dialog in onTouch.
                mContextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                initData();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure during setup finishes the host activity and returns whatever view
                // was built so far, which may be null if inflation failed.
                getActivity().finish();
                return mContextView;
            }
        }

        // Runs on every view creation, including reuse of the cached view, unlike initView and
        // initData.
        initEvent();

        return mContextView;
    }

    //初始化标题栏
    protected void initPublicView(View contentView) {
        // Each title bar view is optional; a layout without a given id simply skips its behavior.
        tv_title = contentView.findViewById(R.id.tv_title);
        iv_back = contentView.findViewById(R.id.iv_back);
        tvRefresh = contentView.findViewById(R.id.tv_refresh);

        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back button finishes the whole host activity, not just this dialog.
                    getActivity().finish();
                }
            });
        }

        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
        }

        if (mainPageUserPadding == 1) {
            try {
                mainfragment_root_view = contentView.findViewById(R.id.mainfragment_root_view);
                // Top padding equal to the status bar height is added only for main page use (flag
                // 1) on API levels above 19.
                if (mainfragment_root_view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    mainfragment_root_view.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()), 0, 0);
                }
            } catch (Exception ex) {

            }
        }
    }

    private TextView tv_title;
    private ImageView iv_back;
    private TextView tvRefresh;
    private boolean isInit;

    /**
     * Does nothing to the back button when showBack is false; it never hides it.
     */
    public void setTitle(String title, boolean showBack) {
        if (tv_title != null) {
            tv_title.setText(title);
        }

        if (showBack) {
            if (iv_back != null) {
                iv_back.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        userVisibleController.activityCreated();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logged under the literal tag "TAG", not the TAG field.
        LogUtilsLib.e("TAG", dotschema + "===========onActivityCreated");
        // Reads the current showsDialog value, sets it to false, then writes the read value back.
        boolean showDialog = getShowsDialog();
        setShowsDialog(false);
        setShowsDialog(showDialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }

        // The dialog itself is made non-cancelable, so dismissal only happens through the key
        // listener below and onTouch.
        getDialog().setCancelable(false);

        getDialog().getWindow().getDecorView().setOnTouchListener(this);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and Escape always dismiss the dialog, whatever mCancelable holds, and are
                // consumed; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    dismiss();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        if (savedInstanceState != null) {
            // Restores dialog state saved under the "android:savedDialogState" key, if present.
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not resumed here; onHiddenChanged resumes it when it is shown
        // again.
        if (!isHideFragment) {
            userVisibleController.resume();
        }
    }

    private long startTime;
    private int duration;

    /**
     * 上报进入页面
     */
    public void initEnterDotService() {
        // The start time is always recorded, but an enter event tagged "17" is only sent when
        // dotschema is set.
        startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(dotschema)) {
            ((DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation()).addPv(dotschema, "17", getUbtPageData("17"));
        }
    }

    /**
     * 上报退出页面
     */
    public void initEndDotService() {

        // If no enter was recorded, start time defaults to 60 seconds ago, so the reported
        // duration becomes 60.
        if (startTime == 0) {
            startTime = System.currentTimeMillis() - 60000;
        }

        // Whole seconds, truncated: 2500 ms elapsed gives 2.
        duration = (int) ((System.currentTimeMillis() - startTime) / 1000);

        LogUtilsLib.i("duration ========= " + dotschema + " " + duration);
        // The exit event tagged "18" carries the duration as a string and is skipped when
        // dotschema is empty.
        if (!TextUtils.isEmpty(dotschema)) {
            ((DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation()).addPv(dotschema, "18", String.valueOf(duration), getUbtPageData("18"));
        }


    }


    /**
     * Returns null here; subclasses override it to attach page data to the enter and exit events.
     */
    public UbtPageData getUbtPageData(String ubtType) {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtilsLib.e("TAG", dotschema + "==setUserVisibleHint==" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Passed on after super so the controller can work out the new visibility state.
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment counts as resume or pause for visibility tracking.
        isHideFragment = hidden;
        if (!hidden) {
            userVisibleController.resume();
        } else {
            userVisibleController.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while hidden, because onHiddenChanged already paused tracking.
        if (!isHideFragment) {
            userVisibleController.pause();
        }
    }


    @Override
    public void onStop() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    FragmentActivity activity = getActivity();
                    Objects.requireNonNull(activity);
                    if (!activity.isFinishing())
                        progressDialog.dismiss();
                }
            }
            // Clears pending callbacks, including a delayed loading dialog show, so it cannot
            // appear after the fragment stops; onStart shows it again while the count is above
            // zero.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // super.onStop runs even if the cleanup above throws.
            super.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progressDialogCount > 0) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog.getInstance(getActivity());
                        }
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Becoming visible sends the enter report and restarts timing; becoming invisible sends
        // the exit report with the elapsed seconds.
        if (isVisibleToUser) {
            initEnterDotService();
        } else {
            initEndDotService();
        }
    }

    private Handler handler;

    public ProgressDialog progressDialog;
    private int progressDialogCount;

    public void showLoading(String msg) {
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            if (activity.isFinishing()) {
                return;
            }

            // This reduces to a zero counter: only the first of overlapping calls schedules a
            // show, delayed 600 ms so short requests finish before the dialog appears.
            if ((progressDialogCount <= 0 || progressDialog == null) && progressDialogCount == 0) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again when the delayed task runs, since the activity may
                            // have finished during the delay.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (progressDialog == null) {
                                progressDialog =
                                        ProgressDialog.getInstance(getActivity());
                            }
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 600);
            }
            // Counted even for calls that schedule nothing, so each showLoading needs a matching
            // hideLoading; two shows followed by two hides go 1, 2, 1, 0.
            progressDialogCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        // Only proceeds when attached, because getString needs a context.
        if (isAttachedToActivity()) {
            String loadingTips = getString(R.string.loading_waiting);
            showLoading(loadingTips);
        }
    }

    public boolean isAttachedToActivity() {
        return getActivity() != null && isAdded();
    }

    public void hideLoading() {
        progressDialogCount--;
        // At zero or below the counter is clamped to 0, so extra hides cannot leave it negative
        // and block a later show.
        if (progressDialogCount <= 0) {
            progressDialogCount = 0;
            if (progressDialog != null && progressDialog.isShowing()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
            }
            // Clearing the handler cancels a show still waiting out its 600 ms delay, so a quick
            // show-then-hide never displays anything.
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNetStart(String tag, String message) {

    }

    @Override
    public void onNetError(String tag, String error) {
        // Network errors end one loading count and show a non-empty error as a toast.
        hideLoading();
        if (!TextUtils.isEmpty(error)) {
            ToastLibUtils.show(error);
        }
    }

    @Override
    public void onNetFinish(String tag, String message) {
        hideLoading();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Does not call super, so the DialogFragment's own cancelable state is unchanged; only
        // onTouch reads this flag.
        this.mCancelable = cancelable;
    }

    @Override

    public boolean onTouch(View v, MotionEvent event) {
        // Any touch that reaches the decor view dismisses the dialog while it is showing and
        // mCancelable is true, using the state-loss-tolerant dismiss.
        if (mCancelable && getDialog().isShowing()) {
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Page identifier for the enter and exit reports; when it is null or empty no report is sent.
     */
    public String dotschema;


    private boolean isCreated;

    /**
     * Permission requests go to the host activity when it implements BasePermissionRequest, which
     * then owns the callback.
     */
    public void requestRxPermissions(int requestCode, Consumer<Boolean> onNext, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissions(requestCode, onNext, permissions);
            return;
        }
        // Otherwise a blocked request reports false and stops; a false result is sent only if the
        // second check asks for a denial, and when neither check is true the callback is never
        // invoked.
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseDialogFragment.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(onNext, false);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseDialogFragment.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(onNext, false);
        }
    }

    public void requestRxPermissionsEach(int requestCode, Consumer<Permission> onNext, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEach(requestCode, onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseDialogFragment.requestRxPermissionsEach", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseDialogFragment.requestRxPermissionsEach", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
        }
    }

    public void requestRxPermissionsEachCombined(int requestCode, Consumer<Permission> onNext, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEachCombined(requestCode, onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseDialogFragment.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseDialogFragment.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
        }
    }

    /**
     * Without a BasePermissionRequest host this always returns false; the compat call only logs
     * and its result is ignored.
     */
    public boolean checkPermissionsIsGranted(String permission) {
        if (getActivity() instanceof BasePermissionRequest) {
            return ((BasePermissionRequest) getActivity()).checkPermissionsIsGranted(permission);
        }
        StoragePermissionRequestCompat.shouldDenyPermissionGrantedCheckAndLog("BaseDialogFragment.checkPermissionsIsGranted", new String[]{permission});
        return false;
    }
}
