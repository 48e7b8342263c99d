/*
 * Shows product results as tabbed pages, one ProductListFragment per entry of the
 * product_tab_names array, under a title picked from the intent extras. The Myadapter pager
 * adapter packs the intent filters (category, search name, ptid, QR code) into each fragment's
 * arguments, together with the current price range, sort order and list-or-grid mode. Choosing a
 * price row in the end drawer, or tapping the layout action, changes Myadapter's fields and calls
 * notifyDataSetChanged. While refresh is true, getItemPosition returns POSITION_NONE, so the pager
 * rebuilds its fragments with the new arguments. A cart icon opens ShopCartActivity and carries a
 * badge showing the count stored in preferences, refreshed through EventBus.
 */
package com.telrilor.app.activity.product;

import android.app.ActionBar;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.fragment.ProductListFragment;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 商品列表界面
 */
public class ProductListActivity extends ActionBarActivity implements ActionBar.OnNavigationListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so these view fields are null until that call.
     */
    @Bind(R.id.tpi_indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.vp_content)
    ViewPager mViewPager;
    private ProductListFragment fragment;
    @Bind(R.id.iv_shopcar)
    ImageView iv_shopcar;
    @Bind(R.id.iv_select)
    ListView iv_select;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Read by getItemPosition; while it is true, every notifyDataSetChanged recreates all pages.
     */
    public boolean refresh = true;
    private String mType;
    private String mName;
    private String mId;
    private String ptid,ptidTitle;
    private String mQrCode;
    private String mSearchName;
    /**
     * Tab titles; the array length is the page count, and each title is upper-cased for display.
     */
    public String[] mTabName = UIUtils.getStringArray(R.array.product_tab_names);
    /**
     * Current layout mode, flipped by changeList: true pairs with the grid icon, false with the
     * storage icon.
     */
    private boolean isListViewShow = true;
    private TextAction mChange;
    private TextAction mChose;
    /**
     * Drawer row highlighted last, kept so the next tap can restore its background and text
     * colour.
     */
    private View oldView;
    private Myadapter mAdapter;

    /**
     * Created lazily by shopcarNum the first time the stored cart count is positive.
     */
    private BadgeView badge = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        // Must run before any line below that touches the bound fields.
        ButterKnife.bind(this);
        // Registering only when not yet registered avoids the exception EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mType = getIntent().getStringExtra("catetype");
        mId = getIntent().getStringExtra("cateid");
        mName = getIntent().getStringExtra("name");
        mSearchName = getIntent().getStringExtra("searchName");
        ptid = getIntent().getStringExtra("ptid");
        ptidTitle = getIntent().getStringExtra("ptidTitle");
        mQrCode = getIntent().getStringExtra("qrCode");
        // Uses searchName when it is non-empty, otherwise name; a non-empty ptidTitle then
        // overrides both after URL decoding, so "Tea+Set" shows as "Tea Set".
        getActionTitleBar().setTitle(TextUtils.isEmpty(mSearchName) ? mName : mSearchName);
        if (!TextUtils.isEmpty(ptidTitle)){
            try {
                getActionTitleBar().setTitle(URLDecoder.decode(ptidTitle,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        mDrawerLayout.setDrawerShadow(R.drawable.ic_drawer_shadow, Gravity.END);
        // The drawer lists the seven labels in prices, and the click position i selects a branch
        // of the switch below.
        iv_select.setAdapter(new ArrayAdapter<>(this,R.layout.item_text,prices));
        iv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Restores the previously highlighted row before highlighting the tapped one, so
                // only one row looks selected.
                if (oldView != null){
                    oldView.setBackgroundDrawable(null);
                    ((TextView)oldView.findViewById(R.id.col_item_tv)).setTextColor(getResources().getColor(R.color.lblack));
                }
                oldView = view;
                view.setBackgroundResource(R.color.top_bg);
                ((TextView)view.findViewById(R.id.col_item_tv)).setTextColor(Color.WHITE);
                mDrawerLayout.closeDrawer(iv_select);
                // These defaults apply only to a position outside 0 to 6; each of the seven rows
                // overwrites them, for example row 2 gives 10, 30 and "ACS".
                String  startprice = "0.01";
                String  endprice = "1";
                String  order = "ACS";
                switch(i){
                    case 0:
                        startprice = "0.01";
                        endprice = "1000";
                        order = "DESC";
                        break;
                    case 1:
                        startprice = "0.01";
                        endprice = "10";
                        order = "ACS";
                        break;
                    case 2:
                        startprice = "10";
                        endprice = "30";
                        order = "ACS";
                        break;
                    case 3:
                        startprice = "30";
                        endprice = "50";
                        order = "ACS";
                        break;
                    case 4:
                        startprice = "50";
                        endprice = "100";
                        order = "ACS";
                        break;
                    case 5:
                        startprice = "100";
                        endprice = "500";
                        order = "ACS";
                        break;
                    case 6:
                        startprice = "500";
                        endprice = "1000";
                        order = "ACS";
                        break;
                }
                // getPrice stores the three values and calls notifyDataSetChanged, which rebuilds
                // every page with the new range.
                if (mAdapter != null)
                    mAdapter.getPrice(startprice,endprice,order);
            }
        });
        // The adapter is built once; later filter and layout changes go through its setters
        // instead of a new adapter.
        if (mAdapter == null)
            mAdapter = new Myadapter(getSupportFragmentManager(),fragment);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        iv_shopcar.setOnClickListener(view ->  {
            // Opens the cart.
            Intent intent = new Intent(this,ShopCartActivity.class);
            intent.putExtra("gotocar","goto");
            startActivity(intent);
        });
        // Shows the badge at start-up from the stored count, before any cart event arrives.
        shopcarNum();
        // Layout toggle action; its click goes to changeList, which swaps this icon.
        mChange = new TextAction(this, "", R.drawable.ic_action_view_as_grid, 1);
        mChange.setHorizontalRule(1);
        mChange.getView().setOnClickListener(v -> changeList(mChange));
        getActionTitleBar().addAction(mChange);
        mChose = new TextAction(this, "", R.drawable.chose, 1);
        mChose.setHorizontalRule(1);
        mChose.getView().setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(iv_select)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });
        getActionTitleBar().addAction(mChose);
        // Starts hidden; the page listener shows it only while page 1, the second tab, is
        // selected.
        mChose.hide();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if (mChose != null)
                        mChose.show();
                } else {
                    if (mChose != null)
                        mChose.hide();
                }
                // Keeps the tab indicator on the page the user swiped to.
                mIndicator.setCurrentItem(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * EventBus calls this on the main thread; only an event whose num is 1 refreshes the badge,
     * and other values are ignored.
     */
    public void onEventMainThread(ShopCarNumEvent event) {
        if (event.getNum() == 1) {
            shopcarNum();
        }
    }


    /**
     * Reads "cart_num", defaulting to 0. A positive count creates the badge if needed and shows
     * the count, so a stored 3 shows "3". A count of 0 hides an existing badge. With no badge and
     * a count of 0, nothing happens.
     */
    private void shopcarNum() {
        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);
        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(this, iv_shopcar);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(1);
            badge.setTextSize(10);
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt > 0) {
            badge.setText(String.valueOf(badgeCnt));
            badge.show();
        } else if (badge != null && badgeCnt == 0) {
            badge.hide();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 rebuilds the pages, since getItemPosition returns
        // POSITION_NONE while refresh is true.
        if (requestCode == 0) {
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Returns false, so no navigation item is handled here.
        return false;
    }
    /**
     * Closes the price drawer first, then flips the mode, swaps the action icon and passes the new
     * mode to the adapter, which rebuilds the pages.
     */
    private void changeList(TextAction item) {
        if (mDrawerLayout.isDrawerOpen(iv_select)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        if (isListViewShow) {
            isListViewShow = false;
            item.setTextDrawable(R.drawable.ic_action_storage, 1);
            mAdapter.setIsListViewDisplay(false);
        } else {
            isListViewShow = true;
            item.setTextDrawable(R.drawable.ic_action_view_as_grid, 1);
            mAdapter.setIsListViewDisplay(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity receives no more cart
        // events.
        EventBus.getDefault().unregister(this);

    }
    /**
     * Pager adapter that holds the current filter state and creates a new fragment from it each
     * time getItem is called.
     */
    class Myadapter extends FragmentStatePagerAdapter {
        /**
         * Starting range and order, the same values that drawer row 0 sends.
         */
        private String startprice = "0.01";
        private String endprice = "1000";
        private String order = "DESC";
        private boolean isListViewDisplay = true;
        private FragmentManager fm;
        private ProductListFragment fragment;

        public Myadapter(FragmentManager fm, ProductListFragment fragment) {
            super(fm);
            this.fm = fm;
            this.fragment = fragment;
        }
        /**
         * Replaces the price range and order, then triggers a rebuild so new fragments receive
         * them.
         */
        public void getPrice(String price1,String price2,String order){
            startprice = price1;
            endprice = price2;
            this.order = order;
            notifyDataSetChanged();
        }

        public void setIsListViewDisplay(boolean isListViewDisplay) {
            this.isListViewDisplay = isListViewDisplay;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            // A new fragment on every call; the field then refers to the page built most recently.
            fragment = ProductListFragment.newInstance();
            bundle.putCharSequence("mType", mType);
            bundle.putCharSequence("mId", mId);
            bundle.putCharSequence("searchName", mSearchName);
            bundle.putCharSequence("ptid",ptid);
            // The page index is passed as "i" alongside the shared filters, so pages differ only
            // by this value.
            bundle.putInt("i", i);
            bundle.putBoolean("isListViewDisplay", isListViewDisplay);
            bundle.putCharSequence("startprice", startprice);
            bundle.putCharSequence("endprice", endprice);
            bundle.putCharSequence("order", order);
            bundle.putCharSequence("mQrCode", mQrCode);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabName.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Upper-cases the title, which changes Latin letters only.
            return mTabName[position].toUpperCase();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop each existing page on notifyDataSetChanged and
            // call getItem again with the current fields; POSITION_UNCHANGED keeps the pages as
            // they are.
            return refresh ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
    /**
     * Seven drawer labels; their order matches switch cases 0 to 6 in the click listener.
     */
    private static final String prices[] = new String[]{"价格从高到低","0~10元","10~30元","30~50元","50~100元","100~500元","500元以上"};
}
