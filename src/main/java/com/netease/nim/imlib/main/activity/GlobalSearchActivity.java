/*
 * Global search screen: text typed into mEtSearch drives searches whose results are shown by a
 * SearchChatFragment declared in the layout. Each text change calls search, which switches between
 * the notice area and the result area and hands the query, with spaces removed, to the fragment's
 * toQuery. Flags in the "Search" SharedPreferences file are set on create and again on
 * RefreshSearchData events, which arrive through EventBus only while the screen is started. On
 * destroy, the stored keyword and TextQureyContants.key are cleared.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.PreferencesUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.contact.adapter.RecommendFriendAdapter;
import com.netease.nim.imlib.contact.core.query.TextQureyContants;
import com.netease.nim.imlib.contact.core.viewholder.RefreshSearchData;
import com.netease.nim.imlib.recent.model.RecommendFriend;
import com.netease.nim.imlib.search.FlowLayout;
import com.netease.nim.imlib.searchResult.SearchChatFragment;
import com.netease.nim.imlib.util.TrackerHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlobalSearchActivity extends UI {

    /**
     * Search history, newest first. search(true) moves a repeated keyword to the front. The list
     * is held only in memory and is emptied by the delete button.
     */
    private List<String> seachStrs = new ArrayList<>();
    private LinearLayout mHistoryLayout;
    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    private LinearLayout llRecommend;
    private RecyclerView rvRecommended;
    private List<RecommendFriend> recommendFriendList = new ArrayList<>();
    private RecommendFriendAdapter recommendAdapter;
    private View recommendMoreLayout;
    private LinearLayout layout_notice;
    EditText mEtSearch;
    ImageView mIvBack, mIvCancel;
    TextView mTvSearch;
    private TextView mTv_content;
    private View mEView, no_content_history, noContent;
    private RelativeLayout mRlResultRoot;
    private SearchChatFragment mSearchChatFragment;
    private String queryText;
    /** 页面跳转的关键字 */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    /** 页面跳转的搜索类型 */
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    private SearchView searchView;

    public static final void start(Context context) {
        Intent intent =new Intent();
        intent.setClass(context,GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on create and whenever the search text becomes empty. It looks up the flow layout again
     * and always hides the history block, so mHistoryLayout must already be assigned.
     */
    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        mHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_global_search_result);

        // initView has to come first because it assigns mHistoryLayout, layout_notice and the
        // other views that initFlowView and the listeners use.
        initView();
        // commit writes synchronously, so the SearchActivity, FRIEND, TEAM and MSG flags are
        // stored before setup continues.
        SharedPreferences preferences = getSharedPreferences("Search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putBoolean("SearchActivity", true);
        editor.putBoolean("FRIEND", true);
        editor.putBoolean("TEAM", true);
        editor.putBoolean("MSG", true);
        editor.commit();//提交修改
        mRlResultRoot = (RelativeLayout) findViewById(R.id.mRlResultRoot);
        mRlResultRoot.setVisibility(View.GONE);

        // The result fragment comes from the layout, so it is found by id rather than added. Every
        // later use checks it for null.
        mSearchChatFragment = ((SearchChatFragment) getSupportFragmentManager().findFragmentById(R.id.mFrResultList));
        // Returning true for ACTION_DOWN makes the root claim gestures that start on empty space,
        // so the rest of each such gesture is delivered to it too.
        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }

                return false;
            }
        });
        initFlowView();
        TrackerHelper.tracker("94", "", this);

        rvRecommended = (RecyclerView) findView(R.id.rv_recommended);
        llRecommend = (LinearLayout) findView(R.id.ll_recommend);
        recommendMoreLayout = findView(R.id.recommend_more);
        recommendMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendFriendListActivity.start(GlobalSearchActivity.this);
            }
        });
        // The "more" entry is hidden at start, so its click listener only matters if that view is
        // shown again.
        initRecommmed();
    }

    private void initRecommmed() {

        recommendMoreLayout.setVisibility(View.GONE);
    }

    private void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);
        mIvCancel = findViewById(R.id.iv_cancel);
        layout_notice = findViewById(R.id.layout_notice);
        mHistoryLayout = findViewById(R.id.history_layout);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        ImageView delete_history= (ImageView) findViewById(R.id.delete_history);
        no_content_history = findViewById(R.id.no_content_history);
        no_content_history.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Empty text restores the idle state: notice shown, results and cancel icon hidden. Any
        // other text searches at once without recording history.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                no_content_history.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    initFlowView();
                    no_content_history.setVisibility(View.GONE);
                    layout_notice.setVisibility(View.VISIBLE);
                    mRlResultRoot.setVisibility(View.GONE);
                    mIvCancel.setVisibility(View.GONE);
                } else {
                    if ("".equals(s.toString())) {

                    } else {
                        mIvCancel.setVisibility(View.VISIBLE);
                        search(false);
                    }
                }
            }
        });

        delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seachStrs.clear();
                mHistoryLayout.setVisibility(View.GONE);
                initData();
                // Also empties the persisted history stored under key_search_history_keyword in
                // the input preferences.
                PreferencesUtils.putString("input", "key_search_history_keyword", "");
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping tv_search closes the screen instead of searching. The isFinishing check
                // avoids calling finish a second time.
                if (!isFinishing()) {
                    finish();
                }
            }

        });

        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which resets the views to the idle
                // state.
                mEtSearch.setText("");
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按了搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only this path adds the keyword to history. Returning false keeps the default
                    // editor action handling.
                    search(true);
                }
                return false;
            }
        });

    }

    private void initData() {
    }

    /**
     * flag true marks an explicit submit: the keyboard is hidden and the keyword is moved to the
     * front of history. The fragment's empty view is reset before the empty check. An empty key
     * therefore leaves the fragment with an empty queryStr and the results hidden.
     */
    private void search(boolean flag) {
        String key = mEtSearch.getText().toString();
        if (flag) {
            showKeyboard(false);
            if (seachStrs.contains(key)) {
                seachStrs.remove(key);
            }
            seachStrs.add(0,key);
        }
        String temp = "没有找到“" + mEtSearch.getText().toString() + "”的相关内容";
        SpannableString ss = new SpannableString(temp);
        //设置如何显示搜索关键字颜色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6800")), 4, ss.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mSearchChatFragment != null) {
            mSearchChatFragment.setEmptyView();
        }
        if (StringUtil.isEmpty(key)) {
            if (mSearchChatFragment != null) {
                mSearchChatFragment.queryStr = "";
            }
            mRlResultRoot.setVisibility(View.GONE);
            return;
        }
        layout_notice.setVisibility(View.GONE);
        mRlResultRoot.setVisibility(View.VISIBLE);
        if (mSearchChatFragment != null) {
            mSearchChatFragment.queryStr = key;
        }

        try {
            if (StringUtil.isEmpty(key)) {
                return;
            }
        } catch (Exception e) {
        }

        // Spaces are removed only from the text passed to toQuery; for example "ab c" is queried
        // as "abc". The fragment's queryStr keeps the original key with its spaces.
        if (key.contains(" ")) {
            queryText = key.replaceAll(" ", "");
        } else {
            queryText = key;
        }

        if (mSearchChatFragment != null) {
            mSearchChatFragment.toQuery(queryText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search box takes focus again each time the screen returns to the foreground.
        if (null != mEtSearch) {
            mEtSearch.requestFocus();
        }

    }

    /**
     * Removes duplicates in place and keeps first-seen order through a LinkedHashSet; for example
     * [b, a, b] becomes [b, a]. The same list instance is returned.
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private void saveHistory() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so RefreshSearchData events posted while the
        // screen is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Sets the SearchActivity flag again and reruns the fragment query with the event's msg as
     * given. Unlike search, it does not strip spaces or change which views are visible.
     */
    @Subscribe
    public void onMessageEvent(RefreshSearchData msg) {
        SharedPreferences preferences = getSharedPreferences("Search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putBoolean("SearchActivity", true);
        editor.commit();//提交修改
        if (mSearchChatFragment!=null){
            mSearchChatFragment.toQuery(msg.msg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the keyword is emptied here; the flags written in onCreate keep their values.
        SharedPreferences preferences = getSharedPreferences("Search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString("keyword", "");
        editor.commit();//提交修改
        TextQureyContants.key = null;
    }
}
