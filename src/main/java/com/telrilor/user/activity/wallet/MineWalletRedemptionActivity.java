/*
 * Shows the pickup-voucher screen: a card number and password entry with clear icons and a
 * recharge button above a three-tab pager of voucher lists. initView binds the views, wires the
 * clear icons and click listeners, builds the tab data, and then builds the pager and indicator.
 * The titles and fragments lists run in parallel and share indexes. initFragments therefore has to
 * run before initViewPagerAndIndicator, whose adapters read both lists. The presenter callbacks
 * for the card binding and the voucher list do nothing here.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletCommonFragmentAdapter;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.fragment.WalletRedeMptionFragment;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 提货券
 **/
public class MineWalletRedemptionActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {

    private EditText etCardNum;
    private EditText etPassword;
    private ImageView ivPaswdClear;
    private Button btnRecharge;
    private MagicIndicator indcator;
    private ViewPager viewpager;


    /**
     * Tab captions; position i here is the caption for the fragment at position i in fragments,
     * and the navigator takes its tab count from this list's size.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pages behind the pager, filled once by initFragments; each page's status lines up with its
     * tab.
     */
    private List<CommonFragment> fragments = new ArrayList<>();
    private WalletCommonFragmentAdapter mCommonAdapter;
    private ImageView ivNumClear;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallet_redemption;
    }

    @Override
    public void initView(Activity act) {
        etCardNum = findViewById(R.id.et_card_num);
        ivNumClear = findViewById(R.id.iv_num_clear);
        etPassword = findViewById(R.id.et_password);
        ivPaswdClear = findViewById(R.id.iv_paswd_clear);
        btnRecharge = findViewById(R.id.btn_recharge);
        indcator = findViewById(R.id.indcator);
        viewpager = findViewById(R.id.viewpager);

        initTitle();
        setTitleText("提货券");

        // Each call pairs an input with its clear icon through the shared StringUtils helper: one
        // pair for the card number, one for the password.
        StringUtils.operateCha(etCardNum, ivNumClear);
        StringUtils.operateCha(etPassword, ivPaswdClear);

        // The activity itself listens to the title bar's right view, the recharge button and both
        // clear icons, so all four clicks go to its onClick.
        rightView.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        ivNumClear.setOnClickListener(this);
        ivPaswdClear.setOnClickListener(this);

        // Order matters: the title and fragment lists are filled first because the pager adapter
        // and navigator adapter built next read them.
        initFragments();
        initViewPagerAndIndicator();
     }



    private void initFragments() {
        titles.add("未兑换");
        titles.add("已兑换");
        titles.add("已过期");
        // Statuses run from 1 to 3, one above the tab index: tab 0 "未兑换" gets status 1, tab 1 gets
        // 2 and tab 2 gets 3.
        for (int i = 1; i <=3 ; i++) {
            WalletRedeMptionFragment fragment = new WalletRedeMptionFragment();
            fragment.setStatus(i);
            fragments.add(fragment);
        }
    }


    private void initViewPagerAndIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdjustMode(true);//均匀分开
        // Horizontal padding of 15 dp on each side, converted to pixels for the current screen
        // density.
        commonNavigator.setRightPadding(DensityUtils.dip2px(this, 15));
        commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 15));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_med_grey));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainColor));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline under the selected tab, 2 dp tall in the main colour, spanning the
                // tab's default width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setColors((getResources().getColor(R.color.mainColor)));
                return indicator;
            }
        });
        indcator.setNavigator(commonNavigator);

        mCommonAdapter = new WalletCommonFragmentAdapter(titles, fragments, getSupportFragmentManager());
        viewpager.setAdapter(mCommonAdapter);
        // With only three pages, a limit of 4 keeps every page alive, so switching tabs never
        // rebuilds a fragment.
        viewpager.setOffscreenPageLimit(4);
        // Binds the indicator to the pager so that swipes move the highlighted tab and its
        // underline in step with the page scroll.
        ViewPagerHelper.bind(indcator, viewpager);
    }



    @Override
    public void initData(Context context) {

    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }

    @Override
    public void setRedemptionList(MineWalletRedemptionBean bean) {

    }


}
