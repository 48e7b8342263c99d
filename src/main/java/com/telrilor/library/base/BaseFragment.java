/*
 * Provides a base fragment that inflates its layout once and reuses that view on later
 * onCreateView calls. It wires the shared title, back and refresh controls, and applies a
 * background and padding taken from the arguments. Visibility signals from setUserVisibleHint,
 * onHiddenChanged, onResume and onPause go to a FragmentUserVisibleController. The
 * onVisibleToUserChanged callback this class implements then sends page-enter and page-exit
 * events, with elapsed seconds, through DotService. One reference count, shared by showLoading and
 * hideLoading, keeps a single delayed progress dialog across overlapping requests. Permission
 * calls go to the host activity when it implements BasePermissionRequest; otherwise
 * StoragePermissionRequestCompat decides whether a denial is reported.
 */
package com.telrilor.library.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.storage.StoragePermissionRequestCompat;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements FragmentUserVisibleController.UserVisibleCallback, BaseView {
    /**
     * Kept after the view is destroyed, so onCreateView can hand back the same inflated tree
     * instead of inflating again.
     */
    protected View mContextView = null;
    /**
     * Page key for tracking; when it is empty, enter and exit events are skipped, but startTime is
     * still recorded.
     */
    public String dotschema;
    private int duration;
    /**
     * Milliseconds when the page last became visible; zero means it was never set, which
     * initEndDotService handles.
     */
    private long startTime;
    //缓存进度框个数 进度框弹出+1 隐藏的时候-1
    private int progressDialogCount;
    /**
     * 加载进度框
     */
    public ProgressDialog progressDialog;
    private FragmentUserVisibleController userVisibleController;
    private volatile Handler handler;
    public ViewGroup mainfragment_root_view;
    /**
     * Color resource id read from the arguments; 0 leaves the background unchanged.
     */
    private int MainPageUserBackgroundColor;
    /**
     * Padding mode from the arguments: 1 adds the status bar height on top, 2 adds the status bar
     * height plus 40dp on top and 40dp at the bottom, and any other value adds none.
     */
    public int mainPageUserPadding;
    private TextView tvRefresh;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Set by onHiddenChanged; while it is true, onResume and onPause don't forward to the
     * controller, because the hide and show transitions already did.
     */
    public boolean isHideFragment;
    public static String Index_Tag = "Index_Tag_fragment";

    /**
     * Makes initView and initData run once per instance, even when the cached view is attached
     * again after onDestroyView.
     */
    private boolean isViewCreated;


    public BaseFragment() {
        // Created in the constructor with this fragment as both fragment and callback, so it
        // exists before any lifecycle call, including a setUserVisibleHint that arrives before
        // onCreate.
        userVisibleController = new FragmentUserVisibleController(this, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // getInt without a default returns 0 when the key is absent, so the padding mode
                // falls back to none.
                mainPageUserPadding = bundle.getInt("MainPageUserPadding");
                MainPageUserBackgroundColor = bundle.getInt("MainPageUserBackgroundColor", 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Handler getHandler() {
        // Lazily creates the handler with double-checked locking on the volatile field. The lock
        // is the class object, shared by all instances. new Handler() binds to the calling
        // thread's Looper, so the first call decides where the delayed dialog runnables run.
        Handler handler = this.handler;
        if (handler == null) {
            synchronized (BaseFragment.class) {
                handler = this.handler;
                if (handler == null) {
                    this.handler = handler = new Handler();
                }
            }
        }
        return handler;
    }

    protected <E extends View> E F(View view, int viewId) {
        // Casts the findViewById result to whatever type the caller expects, without checking; a
        // wrong type fails with ClassCastException at the caller.
        return (E) view.findViewById(viewId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On a repeated onCreateView the cached view can still sit in its old parent, and it must
        // be detached before the framework adds it to a new container.
        if (mContextView != null) {
            ViewGroup parent = (ViewGroup) mContextView.getParent();
            if (null != parent) {
                parent.removeView(mContextView);
            }
        } else {
            try {
                // If inflation throws, mContextView stays null, null is returned, and the next
                // onCreateView tries to inflate again.
                mContextView = inflater.inflate(bindLayout(), null);
                initPublicView(mContextView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mContextView;
    }

    /**
     * 初始化公共控件
     */
    protected void initPublicView(View view) {
        // Any of these lookups may return null when the layout lacks the id, so every later use
        // checks for null first.
        tv_title = view.findViewById(R.id.tv_title);
        iv_back = view.findViewById(R.id.iv_back);
        tvRefresh = view.findViewById(R.id.tv_refresh);
        mainfragment_root_view = view.findViewById(R.id.mainfragment_root_view);
        //返回
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        try {
            // Failures here, such as getColor given an id that isn't a color resource, are
            // swallowed so that view setup carries on.
            if (mainfragment_root_view==null)return;
            if (MainPageUserBackgroundColor != 0) {
                mainfragment_root_view.setBackgroundColor(getResources().getColor(MainPageUserBackgroundColor));
            }
            if (mainPageUserPadding == 1) {
                mainfragment_root_view.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()), 0, 0);
            } else if (mainPageUserPadding == 2) {
                // Example: with a 72px status bar at density 3, mode 2 gives a top padding of 72 +
                // 120 = 192px and a bottom padding of 120px.
                mainfragment_root_view.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dp2px(getContext(), 40), 0, DensityUtils.dp2px(getContext(), 40));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载布局文件
     */
    public abstract int bindLayout();

    /**
     * 设置页面背景颜色
     */
    public void setBackgroundColor(int resId) {
        //设置页面背景颜色
        if (mainfragment_root_view != null) {
            // resId must be a color resource id, not a color value; the call does nothing before
            // initPublicView has found the root view.
            mainfragment_root_view.setBackgroundColor(getResources().getColor(resId));

        }
    }

    /**
     * 设置标题
     *
     * @param title
     * @param isback 是否显示返回按钮
     */
    public void setTitle(String title, boolean isback) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
        // Only ever shows the back button; passing false never hides one that is already visible.
        if (isback && iv_back != null) {
            iv_back.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化view的各控件
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again each time the cached view is returned, but init runs only the
        // first time, while the controller is notified on every call.
        if (!isViewCreated) {
            initView(view);
            initData();
            isViewCreated = true;
        }
        // Let's start tracking visibility now
        userVisibleController.activityCreated();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtilsLib.e("TAG", dotschema + "===========onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        // Let's give it a chance to track visibility changes for specific cases
        if (!isHideFragment) {
            userVisibleController.resume();
        }
    }

    public void initEnterDotService() {
        //开始记录
        startTime= System.currentTimeMillis();
        if(!TextUtils.isEmpty(dotschema)){
            //进入页面
            DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            dotService.addPv(dotschema,"17",getUbtPageData("17"));
        }

    }

    public void initEndDotService() {
        //处理startTime为异常值情况
        if(startTime==0){
            // Example: with startTime still 0, it becomes now minus 60000 ms, so the exit event
            // reports 60 seconds.
            startTime= System.currentTimeMillis()-1000*60;
        }
        // Whole seconds, truncated: 1999 ms gives 1.
        duration = (int) ((System.currentTimeMillis() -startTime )/1000);
        LogUtilsLib.i("duration ========= "+dotschema+" "+duration);
        if(!TextUtils.isEmpty(dotschema)){
            DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            dotService.addPv(dotschema,"18",String.valueOf(duration),getUbtPageData("18"));
        }

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtilsLib.e("TAG", dotschema + "==setUserVisibleHint==" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The framework hint is set first; the controller can call callSuperSetUserVisibleHint to
        // change the hint without re-entering this override.
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so that onResume and onPause skip forwarding while the fragment is hidden.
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
        if (!isHideFragment) {
            userVisibleController.pause();
        }
    }

    @Override
    public void onStop() {
        try {
            // A dialog that is showing is dismissed and dropped while the activity stays alive.
            // Clearing the handler then removes any pending delayed show, so no dialog appears
            // after the fragment stops; onStart shows it again while the count is above zero.
            if(this.progressDialog != null && this.progressDialog.isShowing() && !requireActivity().isFinishing()){
                this.progressDialog.dismiss();
                progressDialog = null;
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so that super.onStop is always called, which Fragment requires.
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
                        if(getActivity()==null||getActivity().isFinishing())return;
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

    /**
     * 刷新数据
     */
    public void refreshData() {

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
        // Sets the framework hint directly, bypassing this class's override and the controller.
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Becoming visible starts timing and sends the enter event; becoming invisible sends the
        // exit event with its duration. invokeInResumeOrPause is not used.
        if (isVisibleToUser) {
            initEnterDotService();
        }
        else {
            initEndDotService();
        }
    }

    /**
     * 显示加载框
     *
     * @param msg 提示内容
     */
    public void showLoading(String msg) {
        try {
            // requireActivity throws when the fragment isn't attached; the catch below absorbs
            // that.
            if (this.requireActivity().isFinishing()) {
                return;
            }

            // Only the first outstanding request (count 0) posts the delayed show. Example: two
            // calls in a row post one runnable and leave the count at 2.
            if (!(this.progressDialogCount > 0 && this.progressDialog != null) && this.progressDialogCount == 0) {
                // If hideLoading brings the count to 0 within the 600ms, it clears all handler
                // callbacks, and the dialog is never shown.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//延迟600毫秒显示加载框，避免闪屏

                        try {
                            if(getActivity()==null||getActivity().isFinishing())return;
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

            // Counted for every call that passes the finishing check, whether or not a runnable
            // was posted.
            this.progressDialogCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same counting as the 600ms overload, with the delay chosen by the caller.
     */
    public void showLoading(String msg, final long delayTime) {
        try {
            if (this.requireActivity().isFinishing()) {
                return;
            }

            if (!(this.progressDialogCount > 0 && this.progressDialog != null) && this.progressDialogCount == 0) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//延迟显示加载框，避免闪屏

                        try {
                            if(getActivity()==null||getActivity().isFinishing())return;
                            if (progressDialog == null) {
                                progressDialog = ProgressDialog.getInstance(getActivity());
                            }
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delayTime);

            }

            this.progressDialogCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // getString needs an attached fragment, so nothing is counted or posted when detached.
        if (isAttachedToActivity()) {
            showLoading(getString(R.string.loading_waiting));
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading(long delayTime) {
        if (isAttachedToActivity()) {
            showLoading(getString(R.string.loading_waiting), delayTime);
        }
    }

    public boolean isAttachedToActivity() {
        return getActivity() != null && isAdded();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Example: after two showLoading calls, the first hide leaves 1 and returns, and the
        // second reaches 0 and dismisses. Extra hides clamp the count at 0 instead of going
        // negative.
        this.progressDialogCount--;
        //防止非正常关闭导致的问题
        if (progressDialogCount <= 0) {
            progressDialogCount = 0;
        }else {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }

        // Removes every pending callback on the shared handler, including any that subclasses
        // posted through getHandler.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetStart(String reqPath, String isCache) {
        //准备请求
    }

    @Override
    public void onNetError(String reqPath, String errorMessge) {
        // Each request that called showLoading is expected to end in exactly one of onNetError or
        // onNetFinish, which releases one loading count.
        hideLoading();
    }

    @Override
    public void onNetFinish(String reqPath, String data) {
        hideLoading();
    }

    /**
     * 打点表入参补充方法
     */
    public UbtPageData getUbtPageData(String name) {
        // Returns null by default; called with "17" on enter and "18" on exit, so an override can
        // supply page data for each event.
        return null;
    }

    /**
     * 请求权限
     */
    public void requestRxPermissions(int requestCode, Consumer<Boolean> cb, String... permissions) {
        // A host activity implementing BasePermissionRequest performs the real request and
        // delivers the result to cb.
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissions(requestCode, cb, permissions);
        } else {
            // Without such a host, cb receives false only when one of these checks returns true;
            // otherwise cb is never called.
            if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseFragment.requestRxPermissions", permissions)
                    || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseFragment.requestRxPermissions", permissions)) {
                StoragePermissionRequestCompat.acceptBooleanResult(cb, false);
            }
        }
    }

    /**
     * 请求权限
     */
    public void requestRxPermissionsEach(int requestCode, Consumer<Permission> cb, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEach(requestCode, cb, permissions);
        } else {
            if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseFragment.requestRxPermissionsEach", permissions)
                    || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseFragment.requestRxPermissionsEach", permissions)) {
                // The requested names go to acceptDeniedPermission only when a check returns true;
                // otherwise cb gets no call.
                StoragePermissionRequestCompat.acceptDeniedPermission(cb, permissions);
            }
        }
    }

    /**
     * 请求权限
     */
    public void requestRxPermissionsEachCombined(int requestCode, Consumer<Permission> cb, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEachCombined(requestCode, cb, permissions);
        } else {
            if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseFragment.requestRxPermissionsEachCombined", permissions)
                    || StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseFragment.requestRxPermissionsEachCombined", permissions)) {
                // Same fallback as requestRxPermissionsEach, used by the combined variant.
                StoragePermissionRequestCompat.acceptDeniedPermission(cb, permissions);
            }
        }
    }

    public boolean checkPermissionsIsGranted(String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            return ((BasePermissionRequest) getActivity()).checkPermissionsIsGranted(permissions);
        }
        // The compat check's return value is ignored, so without a BasePermissionRequest host the
        // result is always false.
        StoragePermissionRequestCompat.shouldDenyPermissionGrantedCheckAndLog("BaseFragment.checkPermissionsIsGranted", permissions);
        return false;
    }
}
