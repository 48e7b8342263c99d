/*
 * Base activity of the IM screens: sets up the layout's toolbar from ToolBarOptions (title, logo,
 * back arrow that acts as the back key), shows later setTitle calls in that toolbar, finds views by
 * id and shows or hides the soft keyboard.
 */
package com.netease.nim.imlib.common.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.nim.imlib.model.ToolBarOptions;

public abstract class UI extends AppCompatActivity {

    private Toolbar toolbar;

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View view = findViewById(toolBarId);
        if (!(view instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) view;
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        } else if (!TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isShow) {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
