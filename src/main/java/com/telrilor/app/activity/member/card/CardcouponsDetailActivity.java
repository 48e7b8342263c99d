/*
 * Shows cards, coupons or pickup vouchers in a tabbed pager and lets the user bind a new card or
 * coupon. The isFrom intent extra picks which list is shown, and it drives the title, the expiry
 * banner, the filter action and the bind endpoint. A right-side drawer of price filters writes a
 * start and end price into the pager adapter, which rebuilds every tab fragment with those bounds
 * as arguments. The bottom sliding drawer collects a card number and password. check validates
 * them, and bind sends them and closes the activity with result 1001 when the reply is not empty.
 */
package com.telrilor.app.activity.member.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.fragment.CardcouponDetailFragment;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.EditTextWithClear;
import com.telrilor.app.view.EditUtils;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.MySlidingDrawer;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 优惠券列表
 */
public class CardcouponsDetailActivity extends ActionBarActivity {

    /**
     * Each constant is compared with the isFrom extra. REDEMPTION hides the add drawer and the
     * expiry banner, while YCARD and COUPON also select the bind method and host in bind.
     */
    public static final String REDEMPTION = "coupon.redemption";        //提货卷 接口
    public static final String YCARD = "ycard.list";
    public static final String COUPON = "coupon.list";

    @Bind(R.id.viewpager)
    ViewPager viewPager;            //内容部分
    @Bind(R.id.indecator)
    TabPageIndicator tabPageIndicator;      //被ViewPager绑定
    @Bind(R.id.dl_cardcouponsdetail)
    DrawerLayout mDrawerLayout;     //这个是最外层的最主要的布局
    @Bind(R.id.iv_select)
    ListView iv_select;             //被DrawerLayout绑定,所有弹出主要内容被写在这个上面
    @Bind(R.id.slidingDrawer)
    MySlidingDrawer slidingDrawer;      //这个默认是收起的, 点击之后会向上滑动
    @Bind(R.id.tv_handle)
    TextView tv_handle;         //向上滑的slidingDrawer点击时上面的具体文字内容
    @Bind(R.id.drawer_arrow_up1)
    ImageView drawer_arrow_up1;     //向上滑的slidingDrawer点击之后显示向下的三角或者收回时的向上的三角图标
    @Bind(R.id.et_no)
    EditTextWithClear et_no;        //被slidingDrawer绑定,
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_add)
    TextView tv_add;            //向上滑的slidingDrawer 开启状态滑下来之后点击的"添加"button
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;

    //金额选择,分类支持
    private static final String[] prices = new String[]{"金额从低到高", "金额从高到低", "<50元",
            "50元", "100元", "200元", "500元", "1000元"};
    private Myadapter mAdapter;
    private String pwd;
    private String cardno;
    /**
     * Tab titles are read from a string array when the activity is constructed. Its length is the
     * page count, and each title is upper-cased in getPageTitle.
     */
    public String[] mTabName = UIUtils.getStringArray(R.array.cardscoupon_names);
    /**
     * While this is true, getItemPosition reports POSITION_NONE, so every notifyDataSetChanged
     * rebuilds all tab fragments instead of reusing them. This class never sets it to false.
     */
    public boolean refresh = true;
    CardcouponDetailFragment fragment;
    //用于最高金额和最低金额的选择
    private String mStartPrice;
    private String mEndpPice;
    public String isFrom;
    private String ycard;
    private String hxcoupon;

    /**
     * 右上角的图片标题
     */
    private TextAction imgAction;

    /**
     * Set by initView when the saved count of expiring items is neither empty nor "0".
     * onPageSelected reads it so the banner shows only on the first tab.
     */
    private boolean mShowExpiry;

    /**
     * Order matters here. ButterKnife.bind must run before any bound field is touched. isFrom and
     * both expiry counts must be read before initView uses them. imgAction must exist before
     * initView attaches its click listener and adds it to the title bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcoupons);
        ButterKnife.bind(this);

        isFrom = getIntent().getStringExtra("isFrom");
        hxcoupon = PreferenceUtils.getString("hxcoupon", "");
        ycard = PreferenceUtils.getString("ycard", "");

        imgAction = new TextAction(this, "", R.drawable.icon_chose_new, 1);
        imgAction.setHorizontalRule(1);

        //UI变化
        EditUtils.bankCardNumAddSpace(et_no);

        initView();

        //滑动菜单
        initDrawerLayout();

        EditUtils.bankCardNumAddSpace(et_no);
        //适配器
        mAdapter = new Myadapter(getSupportFragmentManager(), fragment);
        viewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // while swiping.
        viewPager.setOffscreenPageLimit(3);//设置三个
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tabPageIndicator.setCurrentItem(position);

                // The expiry banner appears only on tab 0, and only when initView found a non-zero
                // count. Other tabs set it to GONE so it takes no space.
                mCommonTvHorizontalNumber1.setVisibility(position == 0 && mShowExpiry ? View.VISIBLE : View.GONE);
                if (position == 0) {
                    // The filter action is shown only on tab 0 of the YCARD list, matching
                    // initView, which hides it for every other source.
                    if (imgAction != null && YCARD.equals(isFrom)) {
                        imgAction.show();
                    } else {
                        imgAction.hide();
                    }
                } else {
                    imgAction.hide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabPageIndicator.setViewPager(viewPager);


        //监听滑动打开菜单,手动点击打开和关闭菜单
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            // The arrow image tracks the drawer state: it points down while the drawer is open,
            // and the close listener below sets it back to up.
            @Override
            public void onDrawerOpened() {
                //切换箭头图标
                drawer_arrow_up1.setImageResource(R.drawable.addcoupon_downarrow);
            }
        });
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                drawer_arrow_up1.setImageResource(R.drawable.addcoupon_uparrow);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bind only runs after check has filled cardno and pwd from the inputs and found
                // both non-empty.
                if (check()) {
                    bind();
                }
            }
        });
    }


    /**
     * Builds the right-side price filter drawer. It is locked closed so it cannot be swiped open,
     * which leaves the title bar action as the way to open it. The list rows come from prices, in
     * the same order the switch below indexes them.
     */
    private void initDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//不允许滑动
        mDrawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, Gravity.END);

        iv_select.setAdapter(new ArrayAdapter(this, R.layout.item_text, prices));
        iv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Remembers the last highlighted row, so the next click can restore that row's
            // background and text color before highlighting the new one.
            private View oldView;

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (oldView != null) {
                    oldView.setBackgroundDrawable(null);
                    ((TextView) oldView.findViewById(R.id.col_item_tv)).setTextColor(getResources().getColor(R.color.lblack));
                }
                oldView = view;
                view.setBackgroundResource(R.color.top_bg);
                ((TextView) view.findViewById(R.id.col_item_tv)).setTextColor(Color.WHITE);
                mDrawerLayout.closeDrawer(iv_select);

                // These defaults serve the default branch. A position outside 0 to 7 keeps the
                // full range 0 to 2147483647, the int maximum, and leaves the title unchanged.
                mStartPrice = "0";
                mEndpPice = "2147483647";
                switch (position) {
                    case 0:
                        //金额从低到高
                        initPrice("0", "2147483647", "伊点储值卡");
                        break;
                    // Uses the same range as case 0 but with the bounds swapped, so the fragments
                    // receive startprice 2147483647 and endprice 0. The title is the same as in
                    // case 0.
                    case 1:
                        //金额从高到底
                        initPrice("2147483647", "0", "伊点储值卡");
                        break;

                    case 2:
                        initPrice("0", "50", "小于50元的伊点卡");
                        break;
                    // Single-amount rows pass equal start and end. For example, position 4 sends
                    // startprice 100 and endprice 100 and sets the 100 title.
                    case 3:
                        initPrice("50", "50", "50元的伊点卡");
                        break;
                    case 4:
                        initPrice("100", "100", "100元的伊点卡");
                        break;
                    case 5://200的伊点卡
                        initPrice("200", "200", "200元的伊点卡");
                        break;
                    case 6://500的伊点卡
                        initPrice("500", "500", "500元的伊点卡");
                        break;
                    case 7:
                        initPrice("1000", "1000", "1000元的伊点卡");
                        break;
                    default:
                        break;
                }
                // getPrice stores the bounds and calls notifyDataSetChanged. Because refresh is
                // true, every tab fragment is rebuilt with the new bounds in its arguments.
                if (mAdapter != null) {
                    mAdapter.getPrice(mStartPrice, mEndpPice);//getItem
                }

            }
        });
    }

    /**
     * Writes both bounds into the activity fields that are handed to the adapter after the switch,
     * and sets the title bar text.
     */
    private void initPrice(String startPrice, String endPrice, String title) {
        mStartPrice = "" + startPrice;
        mEndpPice = "" + endPrice;
        getActionTitleBar().setTitle(title);
    }

    /**
     * Configures the screen for the isFrom source: the title, the handle text, and the expiry
     * banner built from the saved count, which an empty or "0" count hides. If isFrom matches none
     * of the three constants, none of these branches runs and the views keep their layout
     * defaults.
     */
    private void initView() {
        if (YCARD.equals(isFrom)) {
            getActionTitleBar().setTitle("伊点储值卡");
            tv_handle.setText("添加新伊点卡");
            if (!"0".equals(ycard) && !TextUtils.isEmpty(ycard)) {
                mCommonTvHorizontalNumber1.setVisibility(View.VISIBLE);
                mCommonTvHorizontalNumber1.setText("有" + ycard + "张伊点储值卡即将过期");
                mShowExpiry = true;
            } else {
                mCommonTvHorizontalNumber1.setVisibility(View.GONE);
            }
        }

        if (COUPON.equals(isFrom)) {
            getActionTitleBar().setTitle("优惠券");
            tv_handle.setText("添加新优惠券");

            if (!"0".equals(hxcoupon) && !TextUtils.isEmpty(hxcoupon)) {
                mCommonTvHorizontalNumber1.setVisibility(View.VISIBLE);
                mCommonTvHorizontalNumber1.setText("有" + hxcoupon + "张优惠券即将过期");
                mShowExpiry = true;
            } else {
                mCommonTvHorizontalNumber1.setVisibility(View.GONE);
            }
        }

        if (REDEMPTION.equals(isFrom)) {
            getActionTitleBar().setTitle("提货券");
            // For pickup vouchers, the banner row, the handle text and the sliding drawer holding
            // the add form are all hidden, so nothing can be added from this screen.
            mCommonRllayoutHorizontalNumber1.setVisibility(View.GONE);

            tv_handle.setVisibility(View.GONE);
            slidingDrawer.setVisibility(View.GONE);
        }

        imgAction.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter drawer at the right edge. Because the drawer is locked
                // closed, this action is the only way it opens.
                if (mDrawerLayout.isDrawerOpen(iv_select)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        getActionTitleBar().addAction(imgAction);
        // The action is added for every source but stays visible only for YCARD, which
        // onPageSelected keeps to tab 0.
        if (!YCARD.equals(isFrom)) {
            imgAction.hide();
        }

    }

    /**
     * Refreshes every tab on any returning result, whatever the request or result code, because
     * getItemPosition makes notifyDataSetChanged recreate all fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pager adapter that holds the current price bounds and hands them to each newly created tab
     * fragment. The bounds start at 0 and 2147483647 until getPrice changes them.
     */
    class Myadapter extends FragmentStatePagerAdapter {

        FragmentManager fm;
        private CardcouponDetailFragment fragment;

        public Myadapter(FragmentManager fm, CardcouponDetailFragment fragment) {
            super(fm);
            this.fm = fm;
            this.fragment = fragment;
        }

        private String startprice = "0";
        private String endprice = "2147483647";

        public void getPrice(String startpriceToMyadapter, String endpriceToMyadapter) {
            startprice = startpriceToMyadapter;
            endprice = endpriceToMyadapter;

            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // A fresh fragment is created on every call, and the current price bounds travel in
            // the bundle passed to setArguments.
            fragment = CardcouponDetailFragment.newInstance(isFrom, position);
            bundle.putCharSequence("startprice", startprice);
            bundle.putCharSequence("endprice", endprice);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabName[position].toUpperCase();
        }

        @Override
        public int getCount() {
            return mTabName.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return refresh ? POSITION_NONE : POSITION_UNCHANGED;
        }

    }

    /**
     * Reads both inputs into the cardno and pwd fields that bind later sends. All spaces are
     * stripped from the card number, so "1234 5678" becomes "12345678". The number is checked
     * first, so only one toast appears when both inputs are empty.
     */
    private boolean check() {
        boolean flag = false;
        cardno = et_no.getText().toString().trim().replaceAll(" ", "");//卡号
        pwd = et_password.getText().toString().trim();


        if (cardno == null || cardno.equals("")) {
            Toast.makeText(this, "券号不能为空", Toast.LENGTH_SHORT).show();
        } else if (pwd == null || pwd.equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 绑定卡券
     */
    private void bind() {
        // Shows a progress dialog, then runs the request through a LoadingPage. load builds and
        // sends the request, and createLoadedView dismisses the dialog and closes the screen.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage child = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                UIUtils.getContext();
                // Calls LYFApplication.setMineChange(true), shows a success toast and returns
                // result code 1001 before finishing. It returns null and builds no view.
                LYFApplication.setMineChange(true);
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe("绑定成功");
                setResult(1001);
                finish();
                return null;
            }

            @Override
            public LoadResult load() {


                // The method name and the host both follow isFrom: ycard.bind with the
                // ycardBinding host for YCARD, and coupon.bind with couponBinding for COUPON.
                Map<String, String> map = new ConcurrentHashMap<>();
                if (isFrom.equals(YCARD)) {
                    map.put("method", "ycard.bind");
                } else if (isFrom.equals(COUPON)) {
                    map.put("method", "coupon.bind");
                }
                map.put("cardno", cardno);//卡号
                // The password is sent only in its ThreeDes-encrypted form, while the card number
                // is sent as typed, minus spaces.
                map.put("pwd", ThreeDes.encryResult(pwd));//密码加密

                StringProtocol stringProtocol = new StringProtocol(CardcouponsDetailActivity.this);
                if (isFrom.equals(YCARD)) {
                    stringProtocol.HOST = RunaboutPhp.ycardBinding;
                } else if (isFrom.equals(COUPON)) {
                    stringProtocol.HOST = RunaboutPhp.couponBinding;
                }

                String json = stringProtocol.load("couponcard", map);
                // Any non-empty reply counts as success, and its content is not inspected.
                if (TextUtils.isEmpty(json)) {
                    return LoadingPage.LoadResult.ERROR;
                }
                return LoadingPage.LoadResult.SUCCEED;
            }
        };
        child.show();
    }

    @Override
    protected void onDestroy() {
        // ButterKnife.unbind reaches the binder's unbind, which nulls all bound view fields.
        super.onDestroy();

        ButterKnife.unbind(this);
    }

}
