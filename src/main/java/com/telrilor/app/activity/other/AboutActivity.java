package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

public class AboutActivity extends ActionBarActivity {
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("关于我们");
        mCommonTvHorizontalNumber1.setText("V4.3.4");

        // The stored value packs two lines around the literal "|||" (the regex escapes each pipe),
        // so "A|||B" becomes "A" and "B". Any other shape, including an empty value or "A|||"
        // (split drops the trailing empty part, leaving length 1), leaves both views with their
        // layout text.
        String copyrightS = PreferenceUtils.getString("copyright", "");
        if (!TextUtils.isEmpty(copyrightS)) {
            String[] split = copyrightS.split("\\|\\|\\|");
            if (split.length == 2) {
                mCommonTvHorizontalNumber2.setText(split[0]);
                mCommonTvHorizontalNumber3.setText(split[1]);
            }
        }

    }

    @OnClick(R.id.common_rllayout_horizontal_number_1)
    public void used() {
        Intent intent = new Intent(this, LyfWebViewActivity.class);
        intent.putExtra("title", "软件使用许可协议");
        // A missing licenseurl preference gives an empty URL; the extras here match expain except
        // for the title and the preference key.
        intent.putExtra("url", PreferenceUtils.getString("licenseurl", ""));
        intent.putExtra("isright", "isright");
        intent.putExtra("isDecode", false);
        startActivity(intent);
    }

    @OnClick(R.id.common_rllayout_horizontal_number_2)
    public void expain() {
        Intent intent = new Intent(this, LyfWebViewActivity.class);
        intent.putExtra("title", "特别说明");
        intent.putExtra("url", PreferenceUtils.getString("announceurl", ""));
        intent.putExtra("isright", "isright");
        intent.putExtra("isDecode", false);
        startActivity(intent);
    }

}
