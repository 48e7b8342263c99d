/*
 * Shows the user's collections as a tab strip over a view pager, with a single goods tab, and an
 * edit/finish toggle in the title bar. initView sets up the title bar, looks up the views and
 * calls initClassify, which builds the tab titles and indicator, links them to the pager and
 * installs the fragment adapter. The right-hand title text acts as the mode state: onClick reads
 * its label to choose between setEditorMode and setDefaultMode. Each of these rewrites the label
 * and forwards the change to the goods fragment held by the adapter.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.view.SimplePagerBoldTitleView;
import com.telrilor.library.view.widget.MViewPager;
import com.telrilor.user.R;
import com.telrilor.user.adapter.MineCollectionTabAdapter;
import com.telrilor.user.fragment.GoodsCollectionFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MineCollectionActivity extends CommonActivity {
    private MagicIndicator mMagicIndicator;
    private MViewPager mMViewPager;
    private RelativeLayout mRlClassifyBg;
    /**
     * Tab labels, shared by the navigator (count and text) and the pager adapter; with one entry
     * there is exactly one tab and one page.
     */
    private final String[] titles = {"商品"};
    private MineCollectionTabAdapter mTabAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_collection;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getResources().getString(R.string.mine_collection));
        setRightText(getResources().getString(R.string.editor));
        setRightTextColor(getResources().getColor(R.color.base_333333));
        // The activity itself receives the right-text click, which onClick below turns into the
        // edit/finish toggle.
        setRightTextClick(this);
        setTitleLineGone(View.GONE);
        mRlClassifyBg = (RelativeLayout) findViewById(R.id.mRlClassifyBg);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mMagicIndicator);
        mMViewPager = (MViewPager) findViewById(R.id.mMViewPager);
        initClassify();
        // Hides the edit toggle after the tabs are built; the tab title's onSelected override is
        // what makes it visible again for tab 0.
        setRightTextGone(View.GONE);
        // Pushes the inherited netWork view down by 76dp so it sits below the title bar and tab
        // strip; any failure, such as a cast or null error, is printed and the screen continues
        // without the offset.
        try {
            FrameLayout.LayoutParams netWorkParam = (FrameLayout.LayoutParams) netWork.getLayoutParams();
            netWorkParam.topMargin = UIUtil.dip2px(this, 76);
            netWork.setLayoutParams(netWorkParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    private void initClassify() {
        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        CommonNavigatorAdapter adapter2 = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerBoldTitleView simplePagerBoldTitleView = new SimplePagerBoldTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        if (index == 0) {
                            setRightTextGone(View.VISIBLE);
                        } else {
                            setRightTextGone(View.GONE);
                        }
                    }
                };
                simplePagerBoldTitleView.setText(titles[index]);
                simplePagerBoldTitleView.setNormalColor(getResources().getColor(R.color.text_med_grey));
                simplePagerBoldTitleView.setSelectedColor(getResources().getColor(R.color.main_title_color));
                simplePagerBoldTitleView.setPadding(UIUtil.dip2px(MineCollectionActivity.this, 20), 0, UIUtil.dip2px(MineCollectionActivity.this, 20), UIUtil.dip2px(MineCollectionActivity.this, 11));
                simplePagerBoldTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerBoldTitleView.setLeft(UIUtil.dip2px(MineCollectionActivity.this, 10));
                // index is captured from getTitleView, so tapping a title moves the pager to that
                // page.
                simplePagerBoldTitleView.setOnClickListener(v -> mMViewPager.setCurrentItem(index));
                return simplePagerBoldTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 12dp width rather than stretching
                // to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.3f));
                indicator.setColors(context.getResources().getColor(R.color.mainColor));
                return indicator;
            }
        };
        commonNavigator2.setAdapter(adapter2);
        mMagicIndicator.setNavigator(commonNavigator2);
        // Links the pager's scroll and selection events to the indicator so the underline follows
        // page changes.
        ViewPagerHelper.bind(mMagicIndicator, mMViewPager);

        // The adapter is kept in a field because the mode methods later ask it for the goods
        // fragment.
        mTabAdapter = new MineCollectionTabAdapter(getSupportFragmentManager(), titles);
        mMViewPager.setAdapter(mTabAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The current label decides the action. If it reads "editor", the screen enters edit mode.
        // Any other label, such as "finish", returns it to the default mode.
        if (v.getId() == R.id.common_right_tv && rightView != null) {
            if (TextUtils.equals(rightView.getText().toString(), getResources().getString(R.string.editor))) {
                setEditorMode();
            } else {
                setDefaultMode();
            }
        }
    }

    public void setDefaultMode() {
        setRightText(getResources().getString(R.string.editor));
        // The null and type checks skip the forwarding when the adapter or its goods fragment is
        // absent, so only the title label changes.
        if (mTabAdapter != null && mTabAdapter.getGoodsFragment() != null && mTabAdapter.getGoodsFragment() instanceof GoodsCollectionFragment) {
            ((GoodsCollectionFragment) mTabAdapter.getGoodsFragment()).setDefaultMode();
        }
    }

    private void setEditorMode() {
        // Swapping the label to "finish" is what makes the next click in onClick call
        // setDefaultMode.
        setRightText(getResources().getString(R.string.finish));
        if (mTabAdapter != null && mTabAdapter.getGoodsFragment() != null && mTabAdapter.getGoodsFragment() instanceof GoodsCollectionFragment) {
            ((GoodsCollectionFragment) mTabAdapter.getGoodsFragment()).setEditorMode();
        }
    }
}
