/*
 * Shows a themed product page built from one network request, laid out as a category strip above a
 * vertical category list. onCreate reads the intent extras, starts loading through an anonymous
 * LoadingPage, wires the cart icon and draws the cart badge. The page's load method fills
 * freeTexBean, and createLoadedView turns it into header holders and adapters. The strip and the
 * vertical list share category selection: tapping a strip item marks it selected and scrolls the
 * vertical list to that category through the shared linearLayoutManager field. The cart badge is
 * redrawn from the stored cart count when a ShopCarNumEvent arrives, between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.telrilor.app.activity.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.event.ShopCarNumEvent;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.FreeTexProtocal;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.freetex.FreeTexHorizontalAdapter;
import com.telrilor.app.view.adapter.freetex.FreeTexVerticalAdapter;
import com.telrilor.app.view.holder.freetex.FreeTexCarouselHolder;
import com.telrilor.app.view.holder.freetex.FreeTexImgHolder;
import com.telrilor.app.view.holder.freetex.FreeTexListViewHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.action.TextAction;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FreeTexActivity extends ActionBarActivity {

    /**
     * Held without the leading '#'; createLoadedView adds it before parsing, so "ff6600" becomes
     * "#ff6600".
     */
    private String mColour;   //主题颜色

    private RefreshRecyclerView mCommonRefreshRecyclerView1;    //横向列表
    private RefreshRecyclerView mCommonRefreshRecyclerView2;    //纵向列表

    /**
     * Assigned only inside createLoadedView when the vertical adapter is first built; the strip's
     * click listeners read it at tap time to scroll the vertical list.
     */
    private LinearLayoutManager linearLayoutManager;    //纵向列表布局管理

    /**
     * "0" selects the recommendation-detail request in load; any other value, including a missing
     * extra, selects the product.list request. It is also handed to the carousel and list holders.
     */
    private String isvirtual;

    private TextAction mReturnAction;

    private String mThemeId;

    /**
     * Selects which header views sit above the vertical categories ("1", "2" or "3"), and so how
     * far each category row is offset in the vertical list.
     */
    private String tempid;

    /**
     * Created by shopcarNum the first time the stored count is positive, then reused for later
     * updates.
     */
    private BadgeView badge = null;   //角标

    private ImageView mIvCart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetex);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getActionTitleBar().setBackgroundColor(UIUtils.getColor(R.color.white));
        setKatStatusBarColor(UIUtils.getColor(R.color.white));

        //获得上个页面传递的数据
        mColour = getIntent().getStringExtra("colour");
        isvirtual = getIntent().getStringExtra("isvirtual");
        mThemeId = getIntent().getStringExtra("theme_id");
        tempid = getIntent().getStringExtra("tempid");

        // createLoadedView uses mCommonRefreshRecyclerView1 and 2, so it relies on the lookups
        // below having run by the time loading completes.
        initData();

        mCommonRefreshRecyclerView1 = (RefreshRecyclerView) findViewById(R.id.common_refresh_recyclerView_1);
        mCommonRefreshRecyclerView2 = (RefreshRecyclerView) findViewById(R.id.common_refresh_recyclerView_2);

        mIvCart = (ImageView) findViewById(R.id.common_img_horizontal_number_1);

        mIvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart.
                Intent intent = new Intent(FreeTexActivity.this, ShopCartActivity.class);
                intent.putExtra("gotocar", "goto");
                FreeTexActivity.this.startActivity(intent);
            }
        });

        // Draws the badge once from the stored count; later updates come through
        // onEventMainThread.
        shopcarNum();
    }

    private void initData() {
        // The progress dialog shown here is dismissed at the start of createLoadedView.
        ProgressDialogUtils.showDialog(FreeTexActivity.this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            // Written by load and read by createLoadedView, so the view code depends on a
            // successful load having stored a non-null bean.
            private FreeTexBean freeTexBean;
            private FreeTexHorizontalAdapter freeTexHorizontalAdapter;
            private FreeTexVerticalAdapter freeTexVerticalAdapter;

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                //设置纵向列表背景随主题色变化
                if (!TextUtils.isEmpty(mColour)) {
                    // Color.parseColor throws IllegalArgumentException when the text is not a
                    // valid colour, for example "#zz0000".
                    mCommonRefreshRecyclerView2.setBackgroundColor(Color.parseColor("#" + mColour));
                }

                if (freeTexBean.data == null) {
                    return null;
                }

                // The title is set and recoloured only when the response carries a non-empty
                // title; otherwise the bar keeps its current title.
                if (!TextUtils.isEmpty(freeTexBean.data.title)) {
                    getActionTitleBar().setTitle(freeTexBean.data.title);
                    TextView title_txt = (TextView) getActionTitleBar().findViewById(R.id.title_txt);
                    title_txt.setTextColor(UIUtils.getColor(R.color.app_brand));
                }

                // All three header holders are built and filled every time, but only the ones that
                // tempid selects are attached to the vertical list below.
                FreeTexImgHolder freeTexImgHolder = new FreeTexImgHolder(FreeTexActivity.this);
                freeTexImgHolder.setData(freeTexBean.data);
                freeTexImgHolder.refreshView();

                FreeTexCarouselHolder freeTexCarouselHolder = new FreeTexCarouselHolder(FreeTexActivity.this, isvirtual);
                freeTexCarouselHolder.setData(freeTexBean.data.items);
                freeTexCarouselHolder.refreshView();

                FreeTexListViewHolder freeTexListViewHolder = new FreeTexListViewHolder(FreeTexActivity.this,isvirtual,mColour);
                freeTexListViewHolder.setData(freeTexBean.data.items);
                freeTexListViewHolder.refreshView();

                // With zero or one category there is nothing to switch between, so the strip is
                // hidden; two or more categories show it.
                if (freeTexBean.data != null && freeTexBean.data.categorys.size() <= 1) {
                    mCommonRefreshRecyclerView1.setVisibility(View.GONE);
                } else if (freeTexBean.data != null && freeTexBean.data.categorys.size() > 1) {
                    mCommonRefreshRecyclerView1.setVisibility(View.VISIBLE);

                    // Built once; on a later createLoadedView call the else branch only completes
                    // the refresh and redraws with the existing adapter.
                    if(freeTexHorizontalAdapter == null) {
                        freeTexHorizontalAdapter = new FreeTexHorizontalAdapter(
                                FreeTexActivity.this,
                                freeTexBean.data.categorys,
                                mColour
                        );

                        // More than four categories get a horizontally scrolling row. Two to four
                        // get a grid whose column count equals the category count, so 3 categories
                        // give one row of 3 cells.
                        if (freeTexBean.data.categorys.size() > 4) {
                            LinearLayoutManager linerLayoutManager = new LinearLayoutManager(FreeTexActivity.this);
                            linerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            RecyclerViewManager.with(freeTexHorizontalAdapter, linerLayoutManager)
                                    .setMode(RecyclerMode.NONE)
                                    .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                            // Exactly one category ends with isSelect true, the
                                            // tapped one, and the adapter redraws to show it.
                                            for (int i = 0; i < freeTexBean.data.categorys.size(); i++) {
                                                if (i == position) {
                                                    freeTexBean.data.categorys.get(i).isSelect = true;
                                                } else {
                                                    freeTexBean.data.categorys.get(i).isSelect = false;
                                                }
                                            }
                                            if (freeTexHorizontalAdapter != null) {
                                                freeTexHorizontalAdapter.notifyDataSetChanged();
                                            }
                                            // The offset equals the number of headers in the
                                            // vertical list: tempid "1" and "3" attach two
                                            // headers, so category 0 sits at adapter position 2.
                                            // Other values assume one header, so category 0 sits
                                            // at position 1. An offset of 0 aligns that row with
                                            // the top.
                                            if("1".equals(tempid) || "3".equals(tempid)){
                                                linearLayoutManager.scrollToPositionWithOffset(position + 2, 0);
                                            } else {
                                                linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                                            }
                                        }
                                    }).into(mCommonRefreshRecyclerView1, FreeTexActivity.this);
                        } else if (freeTexBean.data.categorys.size() > 1 && freeTexBean.data.categorys.size() <= 4) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(FreeTexActivity.this, freeTexBean.data.categorys.size());
                            RecyclerViewManager.with(freeTexHorizontalAdapter, gridLayoutManager)
                                    .setMode(RecyclerMode.NONE)
                                    .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                            // Same selection and scroll logic as the scrolling
                                            // strip above, applied to the grid layout.
                                            for (int i = 0; i < freeTexBean.data.categorys.size(); i++) {
                                                if (i == position) {
                                                    freeTexBean.data.categorys.get(i).isSelect = true;
                                                } else {
                                                    freeTexBean.data.categorys.get(i).isSelect = false;
                                                }
                                            }
                                            if (freeTexHorizontalAdapter != null) {
                                                freeTexHorizontalAdapter.notifyDataSetChanged();
                                            }
                                            if("1".equals(tempid) || "3".equals(tempid)){
                                                linearLayoutManager.scrollToPositionWithOffset(position + 2, 0);
                                            } else {
                                                linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                                            }
                                        }
                                    }).into(mCommonRefreshRecyclerView1, FreeTexActivity.this);
                        }
                    } else{
                        mCommonRefreshRecyclerView1.onRefreshCompleted();
                        freeTexHorizontalAdapter.notifyDataSetChanged();
                    }
                }

                // The vertical adapter, its layout manager and its headers are set up only once. A
                // tempid other than "1", "2" or "3" creates the adapter and manager but never
                // attaches them to mCommonRefreshRecyclerView2.
                if(freeTexVerticalAdapter == null) {
                    freeTexVerticalAdapter = new FreeTexVerticalAdapter(FreeTexActivity.this, freeTexBean.data.categorys);
                    linearLayoutManager = new LinearLayoutManager(FreeTexActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    // Header order fixes row positions: "1" adds the image then the carousel, "2"
                    // the image only, and "3" the image then the list holder. The strip's scroll
                    // offsets above depend on these counts.
                    if("1".equals(tempid)) {
                        RecyclerViewManager.with(freeTexVerticalAdapter, linearLayoutManager)
                                .setMode(RecyclerMode.NONE)
                                .addHeaderView(freeTexImgHolder.getRootView())
                                .addHeaderView(freeTexCarouselHolder.getRootView())
                                .into(mCommonRefreshRecyclerView2, FreeTexActivity.this);
                    } else if("2".equals(tempid)) {
                        RecyclerViewManager.with(freeTexVerticalAdapter, linearLayoutManager)
                                .setMode(RecyclerMode.NONE)
                                .addHeaderView(freeTexImgHolder.getRootView())
                                .into(mCommonRefreshRecyclerView2, FreeTexActivity.this);
                    }else if ("3".equals(tempid)){
                        RecyclerViewManager.with(freeTexVerticalAdapter, linearLayoutManager)
                                .setMode(RecyclerMode.NONE)
                                .addHeaderView(freeTexImgHolder.getRootView())
                                .addHeaderView(freeTexListViewHolder.getRootView())
                                .into(mCommonRefreshRecyclerView2, FreeTexActivity.this);
                    }
                }

                // Returns null because everything built here goes into views of the activity's own
                // layout rather than into a view returned to the LoadingPage.
                return null;
            }

            @Override
            public LoadResult load() {
                // ConcurrentHashMap rejects null values, so a missing theme_id extra makes the put
                // of mThemeId throw NullPointerException in either branch.
                Map<String, String> map = new ConcurrentHashMap<>();
                if ("0".equals(isvirtual)) {
                    map.put("method", "home.recomdetail");
                    map.put("theme_id", mThemeId);
                } else {
                    map.put("method", "product.list");
                    map.put("cateid", mThemeId);
                    map.put("catetype", "vircate");
                }

                FreeTexProtocal freeTexProtocal = new FreeTexProtocal(FreeTexActivity.this);
                // A null result from the protocol is reported as ERROR; any other result counts as
                // SUCCEED.
                freeTexBean = freeTexProtocal.load("freetexmodel", map);
                return freeTexBean == null ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * A positive stored count with no badge creates one at position 2 with margin 1 and text size
     * 10. A positive count with an existing badge updates and shows it, and zero hides an existing
     * badge. A negative count changes nothing.
     */
    private void shopcarNum() {
        int badgeCnt = PreferenceUtils.getInt("cart_num", 0);
        if (badge == null && badgeCnt > 0) {
            badge = new BadgeView(FreeTexActivity.this, mIvCart);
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

    /*EventBus消息*/
    public void onEventMainThread(ShopCarNumEvent event) {
        if (event.getNum() == 1) {
            shopcarNum();
        }
    }

    /**
     * Creates the back action once and adds it to the title bar on each call. On API 21 and later,
     * finishAfterTransition runs any exit transition before finishing; older devices lack that
     * method and use finish.
     */
    @Override
    public void addDefaultReturnAction() {
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_orange, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            });

        }

        if (getActionTitleBar() != null) {
            getActionTitleBar().addAction(mReturnAction);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded register in onCreate so the bus no longer delivers events to this
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
