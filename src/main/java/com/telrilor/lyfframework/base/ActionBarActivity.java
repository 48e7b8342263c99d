/*
 * Activity with the title bar of the older screens: setContentView puts an ActionTitleBar (title,
 * left and right TextActions, a return action by default) above the screen's own layout.
 */
package com.telrilor.lyfframework.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrilor.lyfframework.views.action.ActionTitleBar;
import com.telrilor.lyfframework.views.action.TextAction;

public class ActionBarActivity extends BaseActivity {

    protected ActionTitleBar mTitleBar;
    protected TextAction mReturnAction;

    public ActionTitleBar getActionTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = new ActionTitleBar(this);
            addDefaultReturnAction();
        }
        return mTitleBar;
    }

    /** The left arrow that closes the screen; a screen overrides it for its own return. */
    public void addDefaultReturnAction() {
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "返回");
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(v -> finish());
        }
        mTitleBar.addAction(mReturnAction);
    }

    /** A screen's title (setTitle) shows in the title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getActionTitleBar().setTitle(title);
    }

    /** The status bar takes the title bar's colour. */
    public void setKatStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getActionTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }
}
