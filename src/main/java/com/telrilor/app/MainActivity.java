package com.telrilor.app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.telrilor.lyfframework.base.BaseActivity;
import com.umaman.telrilor.R;

/**
 * The older main screen, of which the sources hold only what HomeJumpUtils' "taxFree" jump calls:
 * its bottom tabs and the colour of the tax-free tab. No route or menu opens it; the program's
 * main screen is com.telrilor.MainActivity.
 */
public class MainActivity extends BaseActivity {
    public RadioGroup mRgGroup;

    /** The tax-free tab ("#rrggbb") takes the jump's colour. */
    public void setTaxFreeColor(String bgColour) {
        View tab = mRgGroup == null ? null : mRgGroup.findViewById(R.id.rb_more);
        if (tab != null && !TextUtils.isEmpty(bgColour)) {
            tab.setBackgroundColor(Color.parseColor(bgColour));
        }
    }
}
