/*
 * Builds a four-page introductory pager in which each page stacks a background image under a
 * foreground image, with a scrolling indicator and two exit buttons. initView inflates the pages
 * and wires up the indicator. It also adds a page listener that shows the enter button only on the
 * last page. In onClick, either button ends the splash: it notifies the owner through
 * SplashOnListener and records the ShowSplash preference as true.
 */
package com.telrilor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.adapter.SplashPagerAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.view.widget.IndicatorScrollView;

import java.util.ArrayList;
import java.util.List;

public class SplashFragment extends CommonFragment implements View.OnClickListener {
    private TextView tvJump, tvEnter;
    @Override
    public void initView(View view) {
        tvJump = view.findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(this);
        tvEnter = view.findViewById(R.id.tv_enter);
        tvEnter.setOnClickListener(this);

        int[] images_bg = new int[]{R.drawable.sp1_bg, R.drawable.sp2_bg, R.drawable.sp3_bg, R.drawable.sp4_bg};// 居中图片---背景
        int[] images_cm = new int[]{R.drawable.sp1, R.drawable.sp2, R.drawable.sp3, R.drawable.sp4};
        final List<View> views = new ArrayList<>();
        // Index i picks matching entries from both image arrays, so both arrays must hold at least
        // as many entries as this loop count of 4.
        for (int i = 0; i < 4; i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.app_item_splash, null);
            ImageView item_center_img_bg = (ImageView) item.findViewById(R.id.item_center_img_bg);// 居中图片
            ImageView item_center_img_fg = (ImageView) item.findViewById(R.id.item_center_img);// 居中图片
            item_center_img_fg.setImageResource(images_cm[i]);
            item_center_img_bg.setImageResource(images_bg[i]);
            views.add(item);
        }
        SplashPagerAdapter adapter = new SplashPagerAdapter(views);
        IndicatorScrollView indicator = (IndicatorScrollView) view.findViewById(R.id.indicator);
        // The indicator count is fixed at 4 and must match the number of pages built above.
        indicator.setmScrollCount(4);
        ViewPager vp = (ViewPager) view.findViewById(R.id.vp);
        // With four pages this gives 4 - 2 = 2, so two pages on each side of the current one stay
        // attached.
        vp.setOffscreenPageLimit(views.size() - 2);
        vp.setAdapter(adapter);
        // Hidden at start because page 0 is selected first; the listener below reveals it only at
        // index views.size() - 1, which is 3.
        tvEnter.setVisibility(View.GONE);
        vp.addOnPageChangeListener(indicator);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == views.size() - 1) {
                    tvEnter.setVisibility(View.VISIBLE);
                } else {
                    tvEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (tvJump == view || tvEnter == view) {
            // Only the exit call depends on the listener; the preference is written even when no
            // listener is set.
            if (splashOnListener != null)
                splashOnListener.exit();
            PreferencesUtils.putBoolean("ShowSplash", true);
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.app_fragment_spalsh;
    }

    private SplashOnListener splashOnListener;

    public void setSplashOnListener(SplashOnListener splashOnListener) {
        this.splashOnListener = splashOnListener;
    }

    interface SplashOnListener {
        void exit();
    }
}
