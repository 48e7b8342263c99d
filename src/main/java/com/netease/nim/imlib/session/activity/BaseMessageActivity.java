/*
 * Base screen for a chat session. onCreate sets the layout and makes the status and navigation
 * bars translucent. It installs bottom-inset padding handling and lets the subclass build its
 * toolbar. It then reads the session from the intent and shows the subclass's MessageFragment.
 * Back presses, the back key, activity results and every touch event go to that fragment first.
 * Static selection state shared by all instances is reset when any instance is destroyed, and the
 * subscription is disposed at the same time.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrilor.library.utils.AndroidBug5497Workaround;
import com.telrilor.library.utils.UiUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.SessionCustomization;
import com.netease.nim.imlib.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMessageActivity extends UI {

    private MessageFragment messageFragment;
    public static boolean isCheckItem = false;
    public static boolean isNearEnter = false;
    /**
     * Static, so every open instance uses the same map, keyed by string. onDestroy of any instance
     * clears it and also resets isCheckItem.
     */
    public static Map<String, IMMessage> isChekcMap=new HashMap<>();
    protected String sessionId;
    //是否为系统消息会话
    public boolean isSystem = false;
    public LinearLayout mView;
    /**
     * Disposed in onDestroy if it is still live.
     */
    public Disposable subscribe;
    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract MessageFragment fragment();

    private SessionCustomization customization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        QMUIStatusBarHelper.translucent(BaseMessageActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(BaseMessageActivity.this);
        AndroidBug5497Workaround.assistActivity(BaseMessageActivity.this);
        isNavigationBarExist(BaseMessageActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);        //虚拟键盘透明
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // initToolBar must run before parseIntent, because addRightCustomViewOnActionBar returns
        // early when getToolBar() is still null.
        initToolBar();
        parseIntent();
        // sessionId and customization are already set when fragment() runs. The result is kept so
        // later callbacks can delegate to it.
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance. If it returns true, the back press is consumed and
        // the activity stays open.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCheckItem = false;
        isChekcMap.clear();
        if(subscribe!=null){
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment sees the result first, then the customization, which also receives this
        // activity.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("UID");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        // System-message sessions never get the custom toolbar button, even when a customization
        // is supplied.
        isSystem = NimUserInfoCache.getInstance().isSystemMsg(sessionId);
        if (!isSystem) {
            if (customization != null) {
                addRightCustomViewOnActionBar(this, customization.buttons);
            }
        }
    }

    //自定义右上角按钮
    private void addRightCustomViewOnActionBar(UI factory, List<SessionCustomization.OptionsButton> buttonList) {
        // Only the first button in the list is ever wired, at buttonList.get(0) below. Any further
        // buttons are ignored.
        if (buttonList == null || buttonList.size() == 0) {
            return;
        }
        if (getToolBar() == null) {
            return;
        }
        // The button must already exist in the layout as toolbar_msg. It is only made visible
        // here.
        ImageView rightBtn = (ImageView) findView(R.id.toolbar_msg);
        if (rightBtn == null) {
            return;
        }
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionCustomization.OptionsButton optionsButton = buttonList.get(0);
                optionsButton.onClick(BaseMessageActivity.this, v, sessionId);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This hook is separate from onBackPressed. A true result from onBackKeyEvent stops
            // the key before the default handling runs.
            if (messageFragment != null && messageFragment.onBackKeyEvent()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void isNavigationBarExist(Activity activity) {
        if (activity == null) return;
        int navigationBarHeight = UiUtils.getNavigationBarHeight(activity);//获取底部虚拟键盘高度
        // The bottom inset is compared with the navigation bar height. With a 126 px bar, an inset
        // of 126 pads the content by 126 so it sits above the bar. An inset of 0 removes the
        // padding. An inset of 800, meaning the keyboard is showing, leaves the padding as it is.
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int b = 0;
                boolean isA = false;
                if (insets != null) {
                    // When insets is null, b stays 0 and isA stays false, so the padding is reset
                    // to 0.
                    b = insets.getSystemWindowInsetBottom();//这个是底部虚拟栏的高度。顶部得是getSystemWindowInsetTop()
                    isA = b == navigationBarHeight;
                }
                if (b <= navigationBarHeight) {//如果软键盘的高度小于等于底部虚拟键盘的高度说明软件盘没弹出
                    // Padding goes on the first child of the content frame, which is the root view
                    // of getContentViewId.
                    FrameLayout vv = (FrameLayout) BaseMessageActivity.this.findViewById(android.R.id.content);
                    View childAt = vv.getChildAt(0);
                    if (isA) {
                        childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), childAt.getPaddingRight(), navigationBarHeight);
                    } else {
                        childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), childAt.getPaddingRight(), 0);
                    }
                }
                return insets;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the fragment before normal dispatch. The fragment's return value
        // does not affect whether the event is consumed.
        messageFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
