/*
 * Hosts a WebViewFragment in R.id.container, handing it the page address from the launching intent
 * and setting the title from another extra. Before the fragment is added, it registers the handler
 * classes with HybridFactory. The title-bar return action and the hardware back key share one rule
 * through canGoBack and webViewGoBack: step back in the web history when the fragment reports it
 * can, otherwise finish the activity.
 */
package com.telrilor.app.hybrid.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.telrilor.app.hybrid.HybridFactory;
import com.telrilor.app.hybrid.handle.AppInfoHandle;
import com.telrilor.app.hybrid.handle.LocationHandle;
import com.telrilor.app.hybrid.handle.OpenActionHandle;
import com.telrilor.app.hybrid.handle.PayActionHandle;
import com.telrilor.app.hybrid.handle.ShareActionHandle;
import com.telrilor.app.hybrid.handle.ShowActionHandle;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

public class WebViewActivity extends ActionBarActivity {
    /**
     * Intent extra keys; onCreate reads TITLE for the action bar title and LINK_URL for the page
     * address.
     */
    public static final String TITLE = "titleStr";
    public static final String LINK_URL = "linkUrl";
    public static final String SHREPICURL = "sharePicUrl";

    public static final String RIGHTSHARE = "rightShare";
    private WebViewFragment mWebFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        //注册H5调用的接口类
        Class[] clzs = {ShareActionHandle.class, PayActionHandle.class, ShowActionHandle.class, AppInfoHandle.class,LocationHandle.class,OpenActionHandle.class};
        // Registration runs on every onCreate and comes before the fragment is created and added.
        HybridFactory.getInstance().registerEntity(clzs);

        String title = getIntent().getStringExtra(TITLE);
        String linkUrl = getIntent().getStringExtra(LINK_URL);

        // Without a title extra the activity keeps the title it already has.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(linkUrl)) {
            // The address is stored under the key String.class.getName(), which is
            // "java.lang.String", so the fragment receives it under that name. A missing or empty
            // link leaves the bundle empty.
            bundle.putString(String.class.getName(), linkUrl);
        }

        mWebFragment = new WebViewFragment();
        mWebFragment.setArguments(bundle);
        // mWebFragment is assigned before this commit, so canGoBack and webViewGoBack see the
        // fragment as soon as onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mWebFragment).commitAllowingStateLoss();
        addDefaultReturnAction();
    }

    @Override
    public void addDefaultReturnAction() {
        // The left actions are cleared first, so this history-aware return button is the only one
        // shown.
        getActionTitleBar().removeAllLeftAction();
        TextAction mReturnAction = new TextAction(WebViewActivity.this, "", com.seldaro.paylib.R.drawable.back_white, 0);
        mReturnAction.setHorizontalRule(0);
        mReturnAction.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canGoBack()) {
                    webViewGoBack();
                } else {
                    finish();
                }
            }
        });
        getActionTitleBar().addAction(mReturnAction);
    }


    private boolean canGoBack() {
        // The null check covers calls made before onCreate has assigned the fragment.
        return mWebFragment != null && mWebFragment.canGoBack();
    }

    private void webViewGoBack() {
        if (mWebFragment != null) {
            mWebFragment.webViewGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        // The back key is always consumed (true), whether it stepped back or finished; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                webViewGoBack();
            } else {
                this.finish();
            }
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }

        return handle;
    }

}
