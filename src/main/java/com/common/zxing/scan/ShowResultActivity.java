/*
 * Shows a scanned text passed in as the loadUrl extra, with an optional title extra, and copies
 * the text to the clipboard when it is tapped. An empty or missing loadUrl closes the screen at
 * once. A non-empty title replaces the default heading set first.
 */
package com.common.zxing.scan;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.zxing.R;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;

public class ShowResultActivity extends CommonActivity {

    private TextView tv_result;

    @Override
    public int bindLayout() {
        return R.layout.zxing_activity_show;
    }

    @Override
    public void initView(Activity mActivity) {
        tv_result = findViewById(R.id.tv_result);
        setTitleText("扫码结果");
        // Both extras may be null; TextUtils.isEmpty treats null the same as an empty string.
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(loadUrl)) {
            tv_result.setText(String.valueOf(loadUrl));
        } else {
            finish();
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The copy happens only if the clipboard service is available; the toast
                    // confirms it worked.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", tv_result.getText()));
                        ToastLibUtils.show("文本已复制，快去粘贴吧～");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData(Context mContext) {

    }
}
