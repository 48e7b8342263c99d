/*
 * Popup window that lays a half-transparent black view over the host Activity's decor while it is
 * shown and removes it when it goes away. Both show methods add the dim view, and dismissal
 * removes it, either through dismiss() or through an internal dismiss listener bound once to the
 * base class. A caller's dismiss listener is stored separately and called after the dim is
 * removed, so the dim cleanup is never replaced. Subclasses call init() to inflate content before
 * showing.
 */
package com.telrilor.library.view.basepopupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telrilor.library.R;
import com.telrilor.library.view.dialog.ProgressDialog;

public class BasePopupWindow<T> extends PopupWindow implements View.OnClickListener {
    public View mMenuView;
    public Context mContext;
    public T mData;
    /**
     * Caller's listener; the base class only ever holds mInternalDismissListener.
     */
    private PopupWindow.OnDismissListener mOuterDismissListener;
    protected WindowManager.LayoutParams params;
    protected ProgressDialog progressDialog;//进度条对话框
    private View mDimView;
    /**
     * Guards against binding the internal listener more than once.
     */
    private boolean mDismissListenerBound;
    private final PopupWindow.OnDismissListener mInternalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Runs the dim removal before forwarding, so the caller sees the dim already gone.
            dismissDimBackground();
            if (mOuterDismissListener != null) mOuterDismissListener.onDismiss();
        }
    };
    /**
     * The context must be an Activity, because its window attributes are read here.
     */
    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        if (params == null)
            params = ((Activity) mContext).getWindow().getAttributes();
    }


    public BasePopupWindow(Context context, T data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        if (params == null)
            params = ((Activity) mContext).getWindow().getAttributes();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dim removal may run twice here, once through the listener and once directly; the parent
        // check inside makes the second call do nothing.
        dismissDimBackground();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showDimBackground();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showDimBackground();
    }

    private void showDimBackground() {
        // With a non-Activity context there is no decor to dim, so the popup shows without a dim
        // view or the internal listener.
        if (!(mContext instanceof Activity)) return;

        Activity activity = (Activity) mContext;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // The dim view is created once and reused on every later show.
        if (mDimView == null) {
            mDimView = new View(activity);
            mDimView.setBackgroundColor(0x80000000); // 半透明
            mDimView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            mDimView.setClickable(false);
        }

        // 避免重复添加
        if (mDimView.getParent() == null) {
            decor.addView(mDimView);
        }

        // Binding here ensures the dim is removed on any dismissal that fires the listener, even
        // if the caller never sets one.
        bindInternalDismissListener();

    }

    private void dismissDimBackground() {
        // Removes the view from whatever parent holds it and leaves mDimView for reuse.
        if (mDimView != null && mDimView.getParent() != null) {
            ViewGroup decor = (ViewGroup) mDimView.getParent();
            decor.removeView(mDimView);
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Stores the listener instead of passing it to the base class, where it would overwrite
        // the internal dim cleanup.
        this.mOuterDismissListener = listener;
        bindInternalDismissListener();

    }

    private void bindInternalDismissListener() {
        if (!mDismissListenerBound) {
            // Calls the base class directly, since this class's own setOnDismissListener only
            // stores an outer listener.
            super.setOnDismissListener(mInternalDismissListener);
            mDismissListenerBound = true;
        }
    }


    /**
     * Sets mMenuView, which dismissWindow() needs, so call this before dismissWindow() and before
     * showing.
     */
    public void init(Context context, int layoutRes) {
        //窗口的布局
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(layoutRes, null);
        //窗口布局
        setContentView(mMenuView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //窗口触摸
        this.setFocusable(true);
        //窗口动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable ColorDrawable = new ColorDrawable(0x00000000);
        //设置背景颜色
        this.setBackgroundDrawable(ColorDrawable);


    }

    /**
     * On ACTION_UP, dismisses when the touch y, measured on screen, is less than v1's top
     * on screen; for example, with v1 at screen y 800, a release at y 300 dismisses.
     */
    public void dismissWindow(final View v1) {
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int[] location22 = new int[2];
                v1.getLocationOnScreen(location22);
                int height1 = location22[1];
                int y2 = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y2 < height1) {
                        dismiss();
                    }
                }
                // Every touch on the content view is consumed, whether or not it dismisses.
                return true;
            }
        });

    }


    /**
     * Empty so that subclasses can register this window as a click listener and override it.
     */
    @Override
    public void onClick(View v) {
    }


}
