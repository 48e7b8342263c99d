/*
 * Runs the product search screen: it rebuilds a deduplicated, most-recent-first history list from
 * a comma-joined preference string, shows it in a recycler with a footer that offers to clear it,
 * and fetches hot keywords through a LoadingPage that lays them out as tappable tags. Typing a
 * term or tapping a tag moves it to the front of mTempList, prepends it to the stored string,
 * refreshes the footer and opens ProductListActivity with the term under "searchName". onCreate
 * must bind views and inflate the footer before upDataFootView runs, and build mTempList before
 * the loading page creates the adapter that reads it.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.product.ProductListActivity;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.HotKeyBeen;
import com.telrilor.app.utils.DrawableUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.HotKeyProtocol;
import com.telrilor.app.view.FlowLayout;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.search.SearchAdapter;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchActivty extends ActionBarActivity {

    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    @Bind(R.id.common_edit_horizontal_number_1)
    EditText mCommonEditHorizontalNumber1;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;

    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;

    /**
     * Created on the first fixHotFlow call and reused on later calls instead of being rebuilt.
     */
    private FlowLayout mLayout;
    /**
     * Footer below the history list; tapping anywhere on it calls deleteAll, and upDataFootView
     * keeps its icon and label in step with the list size.
     */
    View mMFoot;
    /**
     * History with duplicates removed, newest first; the adapter, the item click handler, the
     * hot-tag clicks and search all read or change this same list.
     */
    List<String> mTempList;
    /**
     * Stays null until the loading page builds its loaded view, which is why every later use
     * checks for null.
     */
    SearchAdapter mSearchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, since the bound views only exist once
        // the layout is inflated.
        getActionTitleBar().hide();
        setContentView(R.layout.activity_search);
        setKatStatusBarColor(UIUtils.getColor(R.color.white));
        ButterKnife.bind(this);
        List<String> mStrings = new LinkedList<>();
        mMFoot = View.inflate(SearchActivty.this, R.layout.layout_foot_search, null);
        mMFoot.setOnClickListener(view -> deleteAll());
        String search_history = PreferenceUtils.getString("search_history", "");
        if(!TextUtils.isEmpty(search_history)) {
            // Each write stores "term," in front of the old value, so the string always ends in a
            // comma; the substring drops it before splitting, e.g. "shoes,bag," becomes
            // "shoes,bag" and then ["shoes","bag"].
            String[] historyArry = search_history.substring(0, search_history.length() - 1).split(",");
            for (String s : historyArry) {
                mStrings.add(s);
            }
        }

        //去除重复
        mTempList = new ArrayList<>();
        for (String i : mStrings) {
            if (!mTempList.contains(i)) {
                mTempList.add(i);
            }
        }

        // This runs before the adapter exists, so it sets the footer's initial empty or non-empty
        // state.
        upDataFootView();
        LoadingPage mLoadingPage = new LoadingPage(this) {
            // Assigned by load and read by createLoadedView, so the view can only be built after
            // load has stored a result.
            private HotKeyBeen been;

            @Override
            public View createLoadedView() {
                View inflate = View.inflate(SearchActivty.this, R.layout.content_search_view, null);
                RefreshRecyclerView flHirstory = (RefreshRecyclerView) inflate.findViewById(R.id.common_refresh_recyclerView_1);
                // The adapter reports its item count, and at zero the footer hides the clear icon
                // and shows the empty label.
                mSearchAdapter = new SearchAdapter(SearchActivty.this, (size) -> {
                    mMFoot.findViewById(R.id.common_img_horizontal_number_1).setVisibility(size == 0 ? View.GONE : View.VISIBLE);
                    TextView tvClean = (TextView) mMFoot.findViewById(R.id.common_tv_horizontal_number_1);
                    tvClean.setText(size == 0 ? "暂无记录" : "清除缓存");
                });
                mSearchAdapter.setStrings(mTempList);

                RecyclerViewManager
                        .with(mSearchAdapter, new LinearLayoutManager(SearchActivty.this))
                        .addFooterView(mMFoot)
                        .setMode(RecyclerMode.NONE)
                        .setItemAnimator(new DefaultItemAnimator())
                        .setOnItemClickListener((holder, position) -> {
                            Intent intent = new Intent(SearchActivty.this, ProductListActivity.class);
                            // The position is used as an index into mTempList, which relies on the
                            // adapter's rows matching that list's order.
                            intent.putExtra("searchName", mTempList.get(position));
                            startActivity(intent);
                        }).into(flHirstory, SearchActivty.this);

                fixHotFlow(inflate, been);
                return inflate;
            }


            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "product.hotsearch");
                HotKeyProtocol keyProtocol = new HotKeyProtocol(SearchActivty.this);
                keyProtocol.HOST = SlagPhp.productHotsearch;
                keyProtocol.isSavaData = true;
                // A null result maps to ERROR, and any non-null result counts as success.
                been = keyProtocol.load("HotKeyProtocol", map);
                return been == null ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        mLoadingPage.show();

        // The container is emptied first so the loading page is its only child.
        mCommonFllayoutHorizontalNumber1.removeAllViews();
        mCommonFllayoutHorizontalNumber1.addView(mLoadingPage);
    }

    /**
     * Does nothing when there is no history; otherwise it asks for confirmation, and only the
     * confirm button clears anything.
     */
    private void deleteAll() {
        if (!mTempList.isEmpty()) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示")
                    .setContentText("是否确定删除所有历史记录?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener((sDialog) -> sDialog.dismiss())
                    .setConfirmClickListener((sDialog) -> {
                        // The same dialog is reused and switched to the success style, with both
                        // listeners removed so further taps only dismiss it.
                        sDialog.setTitleText("已删除所以历史记录")
                                .setContentText("")
                                .setConfirmText("OK")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        // Clears the stored string as well as the in-memory list, so the next
                        // onCreate finds no history.
                        PreferenceUtils.edit().putString("search_history", null).apply();
                        mTempList.clear();
                        if (mSearchAdapter != null) {
                            mSearchAdapter.notifyDataSetChanged();
                        }
                        mMFoot.findViewById(R.id.common_img_horizontal_number_1).setVisibility(View.GONE);
                        TextView tvClean = (TextView) mMFoot.findViewById(R.id.common_tv_horizontal_number_1);
                        tvClean.setText("暂无记录");
                    })
                    .show();
        }
    }

    /**
     * Adds one styled TextView per hot keyword to mLayout, then puts mLayout into the frame inside
     * the inflated content, not into the activity's bound frame with the same id.
     */
    final void fixHotFlow(View inflate, HotKeyBeen mHotKeyBeen) {
        FrameLayout mFlflow = (FrameLayout) inflate.findViewById(R.id.common_fllayout_horizontal_number_1);
        if (mLayout == null) {
            mLayout = new FlowLayout(UIUtils.getContext());
            mLayout.setBackgroundColor(UIUtils.getColor(R.color.white));
        }

        // The same 15dp value serves as the outer padding and as both gaps between tags.
        int layoutPadding = UIUtils.dip2px(15);
        mLayout.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
        mLayout.setHorizontalSpacing(layoutPadding);
        mLayout.setVerticalSpacing(layoutPadding);
        int textPaddingV = UIUtils.dip2px(4);
        int textPaddingH = UIUtils.dip2px(7);

        for (int i = 0; i < mHotKeyBeen.data.size(); i++) {
            final TextView tv = new TextView(UIUtils.getContext());
            tv.setTag(false);
            int textColor = Color.parseColor("#333333");
            // The selector pairs the grey outline with the orange one, so a tag shows the orange
            // style while pressed.
            StateListDrawable createSelector = DrawableUtils.createSelector(UIUtils.getDrawable(R.drawable.shape_grey_line_tran_bg), UIUtils.getDrawable(R.drawable.shape_oranger_line_grey_bg_radius_5));
            tv.setBackgroundDrawable(createSelector);
            final String text = mHotKeyBeen.data.get(i);
            tv.setText(text);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            tv.setOnClickListener((View v) -> {
                if (v instanceof TextView) {
                    TextView view = (TextView) v;
                    // Replacing the background drops the selector, so a tapped tag keeps the
                    // orange look after the press ends.
                    view.setBackground(UIUtils.getDrawable(R.drawable.shape_oranger_line_grey_bg_radius_5));
                    view.setTextColor(UIUtils.getColor(R.color.app_color));
                }
                Intent intent = new Intent(this, ProductListActivity.class);
                intent.putExtra("searchName", text);
                // Storage only prepends and may hold repeats; they are dropped when onCreate
                // deduplicates the list.
                PreferenceUtils.edit().putString("search_history", text + "," + PreferenceUtils.getString("search_history", "")).apply();
                // The term moves to the front either way, e.g. [a, b, c] with c tapped becomes [c,
                // a, b].
                if (!mTempList.contains(text)) {
                    mTempList.add(0, text);
                } else {
                    mTempList.remove(text);
                    mTempList.add(0, text);
                }
                upDataFootView();
                if (mSearchAdapter != null) {
                    // The list was just given an entry, so it is never empty here and the icon
                    // always ends up visible.
                    mMFoot.findViewById(R.id.common_img_horizontal_number_1).setVisibility(mTempList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                    mSearchAdapter.notifyDataSetChanged();
                }
                startActivity(intent);
            });
            mLayout.addView(tv);
        }

        mFlflow.removeAllViews();
        mFlflow.addView(mLayout);
    }

    @OnClick(R.id.img_back)
    public void close() {
        finish();
    }


    /**
     * The text button and the search icon share one code path.
     */
    @OnClick(R.id.common_tv_horizontal_number_3)
    public void onClickSearch() {
        search();
    }

    @OnClick(R.id.imageSearch)
    public void search() {
        // The input is trimmed before the check, so whitespace alone counts as empty and only
        // shows the toast.
        if (!TextUtils.isEmpty(mCommonEditHorizontalNumber1.getText().toString().trim())) {
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra("searchName", mCommonEditHorizontalNumber1.getText().toString().trim());
            if (!mTempList.contains(mCommonEditHorizontalNumber1.getText().toString().trim())) {
                mTempList.add(0, mCommonEditHorizontalNumber1.getText().toString().trim());
            } else {
                // Removing the existing entry before inserting it at index 0 keeps the term only
                // once in the list.
                mTempList.remove(mCommonEditHorizontalNumber1.getText().toString().trim());
                mTempList.add(0, mCommonEditHorizontalNumber1.getText().toString().trim());
            }
            upDataFootView();
            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }
            if (mSearchAdapter != null) {
                mMFoot.findViewById(R.id.common_img_horizontal_number_1).setVisibility(mTempList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                mSearchAdapter.notifyDataSetChanged();
            }
            // Prepends the term with a trailing comma, the format onCreate's parser relies on.
            PreferenceUtils.edit().putString("search_history", mCommonEditHorizontalNumber1.getText().toString().trim() + "," + PreferenceUtils.getString("search_history", "")).apply();
            startActivity(intent);
        } else {
            UIUtils.showToastSafe("请输入搜索关键词");
        }
    }

    /**
     * Hides the clear icon and switches the label to the empty text when mTempList has no entries.
     */
    private void upDataFootView() {
        mMFoot.findViewById(R.id.common_img_horizontal_number_1).setVisibility(mTempList.size() == 0 ? View.GONE : View.VISIBLE);
        TextView tvClean = (TextView) mMFoot.findViewById(R.id.common_tv_horizontal_number_1);
        tvClean.setText(mTempList.size() == 0 ? "暂无记录" : "清除缓存");
    }
}
