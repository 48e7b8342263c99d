/*
 * Shows either the points account or the Y-bean account, chosen by an int extra, with a balance
 * header and a three-tab history pager (all, income, expense). initView reads the extras into
 * mType and a starting balance, switchView sets the header texts and title for that type, and then
 * the tabs are built. initData asks the presenter for the account that matches mType, and
 * setPointAccount later replaces the starting balance with the fetched one. switchView, every
 * fragment and the request all read mType, so it has to be set before any of them run.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.router.RouterUtil;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletCommonFragmentAdapter;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.fragment.WalletYBeanOrIntergralFragment;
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
 * 伊豆或者积分
 **/
public class MineWalletYBeanOrIntegralActivity extends BaseWalletActivity<MineWalletM, MineWalletP> {
    private MagicIndicator indcator;
    private ViewPager viewpager;
    private ImageView ivImage;
    private TextView tvDescribe;
    private TextView tvCount;
    private TextView tvDetail;
    /**
     * Any other value leaves the header texts and title unset in switchView, but it is still
     * passed to the fragments and to the request.
     */
    private int mType; //1代表   我的积分   2代表 伊豆
    private List<String> titles = new ArrayList<>();
    private List<CommonFragment> fragments = new ArrayList<>();
    private WalletCommonFragmentAdapter mCommonAdapter;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_mine_wallet_ybean_or_integral;
    }

    @Override
    public void initView(Activity act) {
        ivImage = findViewById(R.id.iv_image);
        tvDescribe = findViewById(R.id.tv_describe);
        tvCount = findViewById(R.id.tv_count);
        tvDetail = findViewById(R.id.tv_detail);
        indcator = findViewById(R.id.indcator);
        viewpager = findViewById(R.id.viewpager);
        // Without extras the screen falls back to type 1 and keeps the layout's own balance text.
        // With extras but missing keys, the type defaults to 1 and the balance to "0".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("wallet_ybean_jifen", 1);
            tvCount.setText(bundle.getString("wallet_ybean_jifen_balance","0"));
        } else {
            mType = 1;
        }
        // switchView needs mType and initFragments copies it into every fragment, so both calls
        // have to come after the extras are parsed.
        initTitle();
        switchView();
        initFragments();
        initViewPagerAndIndicator();
    }

    @Override
    public void initData(Context context) {

        // The type is sent as its decimal string; for example, 2 becomes "2".
        mPresenter.getPointAccount(mType + "");
    }


    @Override
    public void onClick(View v) {
        // Base handling runs first. The rule screen opens only for the title bar's right text, and
        // switchView registers a listener on it only for type 2.
        super.onClick(v);
        if (v.getId() == R.id.common_right_tv) {
           RouterUtil.navigation(this, "/user/activity/wallet/YiBeanRuleActivity");
        }
    }

    @Override
    public void setPointAccount(BalanceBean bean) {
        // A null or empty balance string shows "0" instead of a blank.
        tvCount.setText(TextUtils.isEmpty(bean.amountBalance)?"0":bean.amountBalance);
    }

    private void initViewPagerAndIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator.setAdjustMode(true);//均匀分开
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                // MODE_WRAP_CONTENT sizes the underline to the tab text's width instead of the
                // whole tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors((getResources().getColor(R.color.mainColor)));
                return indicator;
            }
        });
        indcator.setNavigator(commonNavigator);

        mCommonAdapter = new WalletCommonFragmentAdapter(titles, fragments, getSupportFragmentManager());
        viewpager.setAdapter(mCommonAdapter);
        // With three pages, a limit of 3 keeps every tab alive.
        viewpager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indcator, viewpager);
    }

    private void initFragments() {
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
        // Here the status equals the tab index (0 all, 1 income, 2 expense), and each fragment
        // also receives mType to tell which account it lists.
        for (int i = 0; i < 3; i++) {
            WalletYBeanOrIntergralFragment fragment = new WalletYBeanOrIntergralFragment();
            fragment.setStatus(i);
            fragment.setAccountType(mType);
            fragments.add(fragment);
        }
    }


    private void switchView() {
        if (mType == 1) {
            // Both types use the same drawable; only the texts differ.
            ivImage.setBackground(getResources().getDrawable(R.drawable.user_signsuc));
            tvDescribe.setText("当前总积分");
            tvDetail.setText("积分明细");
            setTitleText("我的积分");
        } else if (mType == 2) {
            ivImage.setBackground(getResources().getDrawable(R.drawable.user_signsuc));
            tvDescribe.setText("当前伊豆数");
            tvDetail.setText("伊豆明细");
            setTitleText("伊豆");
            // Only the Y-bean type gets a right-hand title action, which onClick turns into
            // navigation to the rule screen.
            rightView.setText("伊豆规则");
            rightView.setOnClickListener(this);
        }

    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }
}
