/*
 * Builds a full-screen image and video viewer and lays it over the activity's decor view. Fluent
 * setters store settings, and each show call builds a new IMImageWatcher, copies those settings
 * into it and adds it, after first removing any view with the same id. While the viewer is shown,
 * a fragment on the back stack catches back presses. That entry is popped again when the viewer
 * hides. The activity lifecycle pauses video on ON_PAUSE, and an optional default long-press sheet
 * offers save, forward, collect and QR-code actions.
 */
package com.telrilor.library.view.imagewatcher.im;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.QRCodeService;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.AndroidBug5497Workaround;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.listener.StatusBarListener;
import com.telrilor.library.view.dialog.SheetDialog;
import com.telrilor.library.view.imagewatcher.Loader;
import com.telrilor.library.view.imagewatcher.LoadingUIProvider;
import com.telrilor.library.view.imagewatcher.OnPictureLongPressListener;
import com.telrilor.library.view.imagewatcher.OnStateChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 帮助类
 */
public class IMImageWatcherHelper {

    /**
     * Id given to every watcher; used to remove an earlier overlay and, through findViewById, to
     * check that the current watcher is still in the activity.
     */
    private static final int VIEW_IMAGE_WATCHER_ID = R.id.view_image_watcher;
    /**
     * Fallback id given to otherView only when it has none, so an earlier copy can be found and
     * removed.
     */
    private static final int VIEW_DECORATION_ID = R.id.view_decoration;
    /**
     * Root view of the activity window; both the watcher and otherView are added straight into it.
     */
    private final ViewGroup activityDecorView;
    /**
     * Kept here and copied into each new watcher in init, so they carry over from one show call to
     * the next.
     */
    private final List<ViewPager.OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private final List<OnStateChangedListener> onStateChangedListeners = new ArrayList<>();
    private final FragmentActivity holder;
    private Loader loader;
    private View otherView;
    /**
     * Boxed so that null means not set, and init then leaves the watcher's own default alone.
     */
    private Integer statusBarHeight;
    private Integer resErrorImage;
    private boolean isMute;
    private OnPictureLongPressListener listener;
    private StatusBarListener statusBarListener;
    private LoadingUIProvider loadingUIProvider;
    /**
     * Replaced by a new instance on every show; null until the first show.
     */
    private IMImageWatcher mImageWatcher;
    private BaseVideoController.OnVideoOperateListener onVideoOperateListener;
    private final FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {

        }
    };
    /**
     * userId, creatime and communityUser are read only by the default long-press "收藏" action.
     */
    private String userId;
    private long creatime;
    private CommunityUser communityUser;

    public boolean isMute() {
        return isMute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreateTime(long createTime) {
        this.creatime = createTime;
    }

    public void setCommunityUser(CommunityUser communityUser) {
        this.communityUser = communityUser;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    /**
     * Private; instances come from with(), which also sets loader.
     */
    private IMImageWatcherHelper(FragmentActivity activity) {
        this.holder = activity;

        activityDecorView = (ViewGroup) activity.getWindow().getDecorView();

        // The observer lives as long as the activity and acts on whichever watcher is current when
        // the pause comes; nothing happens before the first show.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_PAUSE == event && mImageWatcher != null) {
                    mImageWatcher.pauseVideo();
                }
            }
        });
    }

    public interface Provider {
        IMImageWatcherHelper iwHelper();
    }

    /**
     * Both arguments are checked with requireNonNull, so a null throws NullPointerException with
     * the given message before any setup.
     */
    public static IMImageWatcherHelper with(FragmentActivity activity, Loader loader) {
        Objects.requireNonNull(activity, "activity is null");
        Objects.requireNonNull(loader, "loader is null");
        IMImageWatcherHelper helper = new IMImageWatcherHelper(activity);
        helper.loader = loader;
        return helper;
    }

    /**
     * @param statusBarHeight 状态栏高度
     */
    public IMImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public IMImageWatcherHelper setErrorImageRes(@DrawableRes int res) {
        this.resErrorImage = res;
        return this;
    }

    public IMImageWatcherHelper setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.listener = listener;
        return this;
    }

    public IMImageWatcherHelper setOnPictureLongPressListenerDefault() {
        // The sheetDialog field belongs to this one listener instance and is shared by all its
        // presses and by the background QR task.
        this.listener = new OnPictureLongPressListener() {
            private SheetDialog sheetDialog;

            @Override
            public void onPictureLongPress(View v, Uri pictureUri, int pos) {
                try {
                    // The activity may already be finishing when the press arrives; a dialog must
                    // not be shown then.
                    if (holder == null || holder.isFinishing()) {
                        return;
                    }

                    // Ignores a long press while a sheet from an earlier press is still open, so
                    // dialogs do not pile up.
                    if (sheetDialog != null && sheetDialog.isShowing()) {
                        return;
                    }

                    SheetDialog.Builder builder = new SheetDialog.Builder(holder);

                    // Saving is offered only for URIs whose text starts with "http" or "HTTP";
                    // local URIs get no save entry.
                    if (pictureUri.toString().startsWith("http") || pictureUri.toString().startsWith("HTTP")) {
                        builder.addSheet("保存到手机", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                FileUtils.downloadPicture(holder, pictureUri.toString());
                            }
                        });
                    }

                    // Forward and collect need a logged-in user; collect also needs communityUser
                    // to have been set.
                    if (GlobalUser.INSTANCE.isLogin()) {
                        builder.addSheet("转发给好友", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The service is looked up by route path each time it is clicked;
                                // 101 is passed through unchanged.
                                IMChatService iMChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                                iMChatService.transmit(holder, IMChatService.IM_IMAGE, pictureUri.toString(), new IMChatService.CallBackListener() {
                                    @Override
                                    public void onLoginFail(String errorInfo) {

                                    }

                                    @Override
                                    public void onLoginSuccess() {

                                    }
                                });
                            }
                        });

                        if (communityUser != null) {
                            builder.addSheet("收藏", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    IMChatService iMChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                                    iMChatService.collectionForUser(holder, IMChatService.IM_IMAGE, userId, communityUser, creatime, pictureUri.toString(), new IMChatService.CallBackListener() {
                                        @Override
                                        public void onLoginFail(String errorInfo) {

                                        }

                                        @Override
                                        public void onLoginSuccess() {

                                        }
                                    });
                                }
                            });
                        }
                    }

                    // QR detection runs on a worker thread because it blocks on image loading. The
                    // sheet is shown at once below without it, and the QR entry is added later if
                    // a code is found.
                    ThreadPoolManager.getInstance().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final QRCodeService qRCodeService = (QRCodeService) ARouter.getInstance().build("/app/QRCodeServiceImpl").navigation();
                                if (qRCodeService != null) {

                                    FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(holder)
                                            .asBitmap()
                                            .load(pictureUri)
                                            .submit();

                                    String qrCodeByBitMap;
                                    try {
                                        // get() blocks this worker thread until Glide has decoded the
                                        // image or fails, and a failure lands in the catch below.
                                        Bitmap bitmap = bitmapFutureTarget.get();

                                        qrCodeByBitMap = qRCodeService.getQRCodeByBitMap(holder, bitmap);
                                        // If the full bitmap gives no result, a second try is made on
                                        // a copy scaled through ImageUtils.scale with 540 and 960.
                                        if (TextUtils.isEmpty(qrCodeByBitMap)) {
                                            Bitmap scale = ImageUtils.scale(bitmap, 540, 960);
                                            qrCodeByBitMap = qRCodeService.getQRCodeByBitMap(holder, scale);
                                        }
                                    } finally {
                                        Glide.with(holder).clear(bitmapFutureTarget);
                                    }

                                    // Decoding can outlast the activity; once it is finishing no
                                    // UI is touched.
                                    if (holder == null || holder.isFinishing()) {
                                        return;
                                    }

                                    if (!TextUtils.isEmpty(qrCodeByBitMap)) {

                                        final String finalQrCodeByBitMap = qrCodeByBitMap;
                                        holder.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        if (qRCodeService != null) {
                                                            qRCodeService.dealQRCode(holder, finalQrCodeByBitMap);
                                                        }
                                                    }
                                                };

                                                // If the first sheet is still open, the entry is
                                                // added to it. If the user has already closed it, a
                                                // new dialog is built from the same builder, which
                                                // still holds the earlier entries, and now includes
                                                // the QR entry as well.
                                                if (sheetDialog != null && sheetDialog.isShowing()) {
                                                    sheetDialog.addSheet("识别二维码", onClickListener);
                                                } else {
                                                    builder.addSheet("识别二维码", onClickListener);
                                                    sheetDialog = builder.create();
                                                    sheetDialog.show();
                                                }
                                            }
                                        });


                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in lookup, loading or decoding is only logged, and
                                // the sheet stays without a QR entry.
                                e.printStackTrace();
                            }
                        }
                    }, false);

                    // Runs right after the task is queued, so the first sheet shown normally lacks
                    // the QR entry; an empty builder is still shown if no other entry applied.
                    sheetDialog = builder.create();
                    sheetDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return this;
    }

    public IMImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Duplicates, judged by equals, are added once, so repeated setup calls do not fire a
        // listener twice.
        if (!onPageChangeListeners.contains(listener)) {
            onPageChangeListeners.add(listener);
        }
        return this;
    }

    /**
     * @param otherView 与图片查看器一同加到页面上的view
     */
    public IMImageWatcherHelper setOtherView(View otherView) {
        this.otherView = otherView;
        return this;
    }

    public IMImageWatcherHelper setLoadingUIProvider(LoadingUIProvider loadingUIProvider) {
        this.loadingUIProvider = loadingUIProvider;
        return this;
    }

    /**
     * 打开/关闭 时触发
     */
    public IMImageWatcherHelper addOnStateChangedListener(OnStateChangedListener listener) {
        if (!onStateChangedListeners.contains(listener)) {
            onStateChangedListeners.add(listener);
        }
        return this;
    }

    /**
     * init adds the new watcher first; otherView is added only when the watcher reports a
     * successful show.
     */
    public void show(ImageView imageView, ArrayList<ImImageDataBean> urlList) {
        init();

        if (mImageWatcher.show(imageView, urlList)) {
            appendOtherView();
        }
    }

    public void show(int index, ArrayList<ImImageDataBean> urlList) {
        show(index, urlList, false);
    }

    /**
     * When the watcher refuses to show, the watcher init just added is taken out of the decor view
     * again.
     */
    public void show(int index, ArrayList<ImImageDataBean> urlList, boolean isShowOffImg) {
        init();

        if (mImageWatcher.show(index, urlList, isShowOffImg)) {
            appendOtherView();
        } else {
            removeExistingOverlayInView(activityDecorView, mImageWatcher.getId());
        }
    }

    /**
     * Makes a new watcher every time, so settings and listeners changed after a show take effect
     * only at the next show.
     */
    private void init() {

        mImageWatcher = new IMImageWatcher(holder);

        mImageWatcher.setId(VIEW_IMAGE_WATCHER_ID);
        mImageWatcher.setLoader(loader);
        mImageWatcher.setDetachAffirmative();

        if (statusBarListener != null) {
            mImageWatcher.setVideoStatusBarListener(statusBarListener);
        }

        if (onVideoOperateListener != null) {
            mImageWatcher.setVideoOperateListener(onVideoOperateListener);
        }

        if (statusBarHeight != null) {
            mImageWatcher.setTranslucentStatus(statusBarHeight);
        }

        if (resErrorImage != null) {
            mImageWatcher.setErrorImageRes(resErrorImage);
        }

        if (listener != null) {
            mImageWatcher.setOnPictureLongPressListener(listener);
        }

        if (loadingUIProvider != null) {
            mImageWatcher.setLoadingUIProvider(loadingUIProvider);
        }

        if (!onStateChangedListeners.isEmpty()) {
            for (OnStateChangedListener item : onStateChangedListeners) {
                mImageWatcher.addOnStateChangedListener(item);
            }
        }

        if (!onPageChangeListeners.isEmpty()) {
            for (ViewPager.OnPageChangeListener item : onPageChangeListeners) {
                mImageWatcher.addOnPageChangeListener(item);
            }
        }

        // Links the back-stack fragment to the viewer's visibility; a finishing activity is
        // skipped because its fragment manager should not be touched.
        mImageWatcher.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(int pos, Uri url, int state) {
                try {
                    if (holder == null || holder.isFinishing()) {
                        return;
                    }

                    // 3: 显示, 4: 隐藏
                    if (state == 3) {
                        addToBackStack(holder, IMImageWatcherHelper.this);
                    } else if (state == 4) {
                        removeFromBackStack(holder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStateChangeUpdate(int pos, Uri url, float alpha, int state) {

            }

            @Override
            public void onExitPercent(float percent) {

            }
        });


        // Removes any earlier watcher with the same id anywhere in the decor tree, then adds the
        // new one.
        removeExistingOverlayInView(activityDecorView, mImageWatcher.getId());
        activityDecorView.addView(mImageWatcher);
    }

    /**
     * May return null before the first show; in that case it only logs.
     */
    public IMImageWatcher getImageWatcher() {
        if (mImageWatcher == null) {
            LogUtilsLib.i("ImageWatcherHelper", "please invoke 'show' first");
        }
        return mImageWatcher;
    }

    /**
     * Back键处理函数
     *
     * @return 是否拦截此次事件
     */
    public boolean handleBackPressed() {
        // Returns false before the first show, so the activity handles back itself.
        return mImageWatcher != null && mImageWatcher.handleBackPressed();
    }

    /**
     * Walks the tree depth first from parent and removes every child whose id matches. Any
     * exception during the walk is only logged.
     */
    private void removeExistingOverlayInView(ViewGroup parent, int id) {

        try {
            // 移除已经存在的View
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v.getId() == id) {
                    parent.removeView(v);
                }

                if (v instanceof ViewGroup) {
                    removeExistingOverlayInView((ViewGroup) v, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Added after the watcher, so otherView is drawn on top of it; a listener removes it from its
     * parent when the watcher hides.
     */
    private void appendOtherView() {
        if (otherView != null) {
            if (otherView.getId() == View.NO_ID) {
                otherView.setId(VIEW_DECORATION_ID);
            }

            removeExistingOverlayInView(activityDecorView, otherView.getId());
            activityDecorView.addView(otherView);

            // Passes the activity and otherView to AndroidBug5497Workaround.assistActivity each
            // time otherView is added.
            AndroidBug5497Workaround.assistActivity(holder, otherView);

            mImageWatcher.addOnStateChangedListener(new OnStateChangedListener() {
                @Override
                public void onStateChangeUpdate(int pos, Uri url, float alpha, int state) {

                }

                @Override
                public void onStateChanged(int pos, Uri url, int state) {
                    // 4: 隐藏
                    if (state == 4 && otherView != null && otherView.getParent() != null) {
                        ((ViewGroup) otherView.getParent()).removeView(otherView);
                    }
                }

                @Override
                public void onExitPercent(float percent) {

                }
            });
        }
    }

    /**
     * The fragment's back-stack entry turns a back press into a pop. That pop detaches the
     * fragment, which runs handleBackPressed. If the watcher consumed it, a new fragment is pushed
     * so the next back press is caught too. commitAllowingStateLoss keeps a commit after state is
     * saved from throwing. The back-stack listener added here does nothing.
     */
    private void addToBackStack(final FragmentActivity activity, final IMImageWatcherHelper helper) {
        activity.getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
        BackPressedFragment fragment = new BackPressedFragment();
        fragment.callback = new Runnable() {
            @Override
            public void run() {
                if (handleBackPressed()) {
                    addToBackStack(activity, helper);
                }
            }
        };

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack("back")
                .commitAllowingStateLoss();
    }

    /**
     * Pops entries down to and including the matching "back" entry. Detaching that fragment also
     * runs its callback, so handleBackPressed is called once more here.
     */
    private void removeFromBackStack(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack("back", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Public static with a default constructor so the framework can create it again. A recreated
     * instance has a null callback, hence the check in onDetach.
     */
    public static class BackPressedFragment extends Fragment {
        Runnable callback;

        @Override
        public void onDetach() {
            if (callback != null) {
                callback.run();
            }
            super.onDetach();
        }
    }

    /**
     * Adds items in front of the current list, but only while this helper's own watcher is still
     * the one in the activity; otherwise nothing happens.
     */
    public void addFetchMoreData(List<ImImageDataBean> uriList) {
        if (holder != null && mImageWatcher != null) {
            View view = holder.findViewById(VIEW_IMAGE_WATCHER_ID);
            if (view == mImageWatcher) {
                mImageWatcher.appendDataHead(uriList);
            }
        }
    }

    /**
     * Same check as addFetchMoreData, but the items go after the end of the list.
     */
    public void addLoadMoreData(List<ImImageDataBean> uriList) {
        if (holder != null && mImageWatcher != null) {
            View view = holder.findViewById(VIEW_IMAGE_WATCHER_ID);
            if (view == mImageWatcher) {
                mImageWatcher.appendDataFoot(uriList);
            }
        }
    }

    /**
     * Returns false until show has made a watcher.
     */
    public boolean isVideoPlaying() {
        if (mImageWatcher != null) {
            return mImageWatcher.isVideoPlaying();
        }

        return false;
    }

    /**
     * Only read in init, so it is handed to the watcher made by the next show, not the one on
     * screen.
     */
    public IMImageWatcherHelper setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
        return this;
    }

    /**
     * Like setStatusBarListener, copied into the watcher only by the next show.
     */
    public IMImageWatcherHelper setOnVideoOperateListener(BaseVideoController.OnVideoOperateListener onVideoOperateListener) {
        this.onVideoOperateListener = onVideoOperateListener;
        return this;
    }
}
