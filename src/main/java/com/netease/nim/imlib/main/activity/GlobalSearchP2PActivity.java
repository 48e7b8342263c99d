/*
 * Runs a search screen that keeps a keyword history in SharedPreferences and shows grouped results
 * for friends, teams and message records. onCreate wires the views and builds a ContactDataAdapter
 * with SearchGroupStrategy. initFlowView then loads the comma-joined history into seachStrs, and
 * initData draws it as tappable tags. Every non-empty edit of the search box runs initData and
 * then queryText, which appends the text to the history, saves it and queries the adapter. Item
 * clicks open a chat, a message list or a single message, and a RefreshSearchData event received
 * while the screen is started re-runs the query.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.ContactGroupStrategy;
import com.netease.nim.imlib.contact.core.provider.ContactDataProvider;
import com.netease.nim.imlib.contact.core.viewholder.ContactHolder;
import com.netease.nim.imlib.contact.core.viewholder.LabelHolder;
import com.netease.nim.imlib.contact.core.viewholder.MsgHolder;
import com.netease.nim.imlib.contact.core.viewholder.RefreshSearchData;
import com.netease.nim.imlib.search.FlowLayout;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.search.DisplayMessageActivity;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnItemClickListener itself, so taps on the result list are routed to onItemClick.
 */
public class GlobalSearchP2PActivity extends UI implements AdapterView.OnItemClickListener {


    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    private ListView lvContacts;
    private ContactDataAdapter adapter;

    private String queryStr = "";

    private SearchView searchView;

    /**
     * Keyword history, oldest first. initFlowView fills it from prefs, queryText appends to it and
     * initData deduplicates it. It is written back as a comma-prefixed string such as ",tea,cake".
     */
    private List<String> seachStrs = new ArrayList<>();

    private FlowLayout mFlowLayout;

    private LayoutInflater mInflater;

    /**
     * Points at the "input" preferences file that holds the history; it is assigned in
     * initFlowView, so initData and saveHistory depend on that call having run first.
     */
    private SharedPreferences mPref;

    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    private LinearLayout layout_notice;

    private View mEView;
    private String mAccount;
    EditText mEtSearch;
    TextView mTvSearch;
    ImageView mIvCancel;
    ImageView mIvBack;
    private TextView mTv_content;
    private View noContent;
    private View no_content_history;
    private View mEmptyView;
    private TextView mContent;


    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalSearchP2PActivity.class);
        context.startActivity(intent);
    }

    /**
     * The account goes into the "UID" extra, which onCreate reads into mAccount and hands to the
     * adapter; the no-argument start leaves it null.
     */
    public static final void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalSearchP2PActivity.class);
        intent.putExtra("UID", account);
        context.startActivity(intent);
    }

    /**
     * Reads the saved history and draws it. The stored string begins with a comma, so ",tea,cake"
     * splits into "", "tea", "cake" and the empty first piece is dropped. With no saved value,
     * seachStrs keeps its current contents.
     */
    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        String myText = "";
        mPref = getSharedPreferences("input", MODE_PRIVATE);

        myText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(myText)) {
            List<String> histFlowList = new ArrayList<String>();
            String[] keywords = myText.split(",");
            for (String keyWord : keywords) {
                if (!StringUtil.isEmpty(keyWord + "")) {
                    histFlowList.add(keyWord);
                }
            }
            this.seachStrs = histFlowList;
        }
        initData();
    }

    /**
     * Rebuilds the tag row from seachStrs after deduplicating it in place, and shows layout_notice
     * only when there is history.
     */
    private void initData() {
        mFlowLayout.removeAllViews();
        removeDuplicate(seachStrs);
        layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
        if (seachStrs.size() == 0) {
            layout_notice.setVisibility(View.GONE);
        } else {
            layout_notice.setVisibility(View.VISIBLE);
        }
        String text = "";

        for (int i = 0; i < seachStrs.size(); i++) {
            // The string gains a leading comma for each entry, so [tea, cake] builds ",tea" and
            // then ",tea,cake".
            text += "," + seachStrs.get(i);

            View view = mInflater.inflate(R.layout.nim_search_label_tv,
                    mFlowLayout, false);

            final TextView tv = (TextView) view.findViewById(R.id.tv_his);
            final ImageView delete = (ImageView) view.findViewById(R.id.delete);
            tv.setText(seachStrs.get(i));

            // Captured per tag, so each tag's listeners act on that tag's own keyword.
            final String str = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the text fires the TextWatcher, which runs the query; the keyboard is
                    // then hidden so the results stay in view.
                    mEtSearch.setText(str);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        showKeyboard(false);
                    }
                }
            });

            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    delete.setVisibility(View.VISIBLE);
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After initData's deduplication the keyword occurs once, so indexOf finds
                    // that single entry. initData then redraws the row, and saveHistory persists
                    // the shorter list even when it is empty.
                    seachStrs.remove(seachStrs.indexOf(str));
                    initData();
                    saveHistory();
                }
            });

            // The prefs are rewritten on every pass with the string built so far, so the last pass
            // leaves the full list. When the list is empty the loop does not run and the stored
            // value is not touched.
            SharedPreferences.Editor mEditoshow = mPref.edit();
            mEditoshow.putString(KEY_SEARCH_HISTORY_KEYWORD, text);
            mEditoshow.commit();

            mFlowLayout.addView(view);

        }
    }

    /**
     * Uses the same comma-prefixed format as initData, but writes even when the list is empty, in
     * which case an empty value is stored.
     */
    private void saveHistory() {
        String text = "";
        for (int i = 0; i < seachStrs.size(); i++) {
            text += "," + seachStrs.get(i);
        }
        SharedPreferences.Editor mEditoshow = mPref.edit();
        mEditoshow.putString(KEY_SEARCH_HISTORY_KEYWORD, text);
        mEditoshow.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_global_search_result);

        initView();

        // This local shadows the field and opens the separate "Search" file; the field keeps
        // pointing at the "input" history file.
        SharedPreferences mPref = getSharedPreferences("Search", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("SearchActivity", true);
        editor.putBoolean("FRIEND", true);
        editor.putBoolean("TEAM", true);
        editor.putBoolean("MSG", true);
        editor.commit();

        mAccount = getIntent().getStringExtra("UID");

        lvContacts = (ListView) findViewById(R.id.searchResultList);
        lvContacts.setVisibility(View.GONE);


        SearchGroupStrategy groupStrategy = new SearchGroupStrategy();
        ContactDataProvider dataProvider = new ContactDataProvider(4);
        adapter = new ContactDataAdapter(GlobalSearchP2PActivity.this, groupStrategy, dataProvider, mAccount);
        // item types: -1 label, 1 friend, 2 team, 4 message
        adapter.addViewHolder(4, MsgHolder.class);
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);

        // The empty view is added as a sibling inside the list's parent so that
        // ListView.setEmptyView can switch between the two. It is inflated with a null parent, so
        // the explicit MATCH_PARENT params are what size it.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.nim_no_content_history, null);
        mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT));
        ((ViewGroup) lvContacts.getParent()).addView(mEmptyView);
        mContent = (TextView) mEmptyView.findViewById(R.id.tv_content);


        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN makes the root take touch sequences that no child handled,
                // so they do not pass to views behind it.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });

        initFlowView();


    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        no_content_history = findViewById(R.id.no_content_history);


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the no-history view before the text changes.
                no_content_history.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, as left by the clear button, returns here without querying, so the
                // previous results stay on screen.
                if ("".equals(s.toString())) {
                    return;
                }
                if (!"".equals(s.toString())) {
                    // initData runs before queryText, so the tags show the history as it stood
                    // before this text is appended.
                    initData();
                    queryText();
                }
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
    }

    /**
     * Runs for every non-empty edit, so each intermediate text such as "t", "te", "tea" is
     * appended to the history; duplicates are removed on the next initData.
     */
    private void queryText() {
        SharedPreferences mPref = getSharedPreferences("Search", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("SearchActivity", true);
        editor.commit();

        // Set here rather than in onCreate, so switching between the list and the empty view
        // begins only once a query has run.
        lvContacts.setEmptyView(mEmptyView);

        String newText = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(newText)) {
            queryStr = "";
            lvContacts.setVisibility(View.GONE);
        } else {
            layout_notice.setVisibility(View.GONE);
            lvContacts.setVisibility(View.VISIBLE);
            queryStr = newText;
            seachStrs.add(newText);

        }

        try {
            // An empty text stops here, after the list has been hidden, so nothing is saved or
            // queried.
            if (StringUtil.isEmpty(newText)) {
                return;
            }
        } catch (Exception e) {
        }


        saveHistory();

        adapter.query(newText);

        String str = "没有找到“" + mEtSearch.getText().toString() + "”的相关内容";

        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6800"));
        // The span starts at index 4, the opening quote, and ends five characters before the end,
        // just after the closing quote. For keyword "ab" the string has 13 characters, and indices
        // 4 to 7 ("“ab”") are coloured.
        spannableString.setSpan(foregroundColorSpan, 4, spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(spannableString);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        switch (item.getItemType()) {
            case 1:
                SessionHelper.startP2PSession(this, ((ContactItem) item).getContact().getContactId());
                break;
            case 2:
                SessionHelper.startTeamSession(this, ((ContactItem) item).getContact().getContactId());
                break;
            case 4:
                MsgIndexRecord record = ((MsgItem) item).getRecord();
                // A record that matches several messages opens the detail list; a single match
                // opens that message directly.
                if (record.getCount() > 1) {
                    GlobalSearchDetailActivity2.start(GlobalSearchP2PActivity.this, record);
                } else {
                    DisplayMessageActivity.start(this, record.getMessage());
                }
                break;
        }
    }

    /**
     * Deduplicates in place while keeping first-occurrence order, so [tea, cake, tea] becomes
     * [tea, cake]; the same list object is returned.
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Removes the saved key first, because initData leaves the stored value alone when the list is
     * empty. It then clears the list and redraws, which hides layout_notice.
     */
    public void cleanHistory() {
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        seachStrs.clear();
        initData();
        ToastLibUtils.show("清除搜索历史成功");
    }

    /**
     * Maps result types to section groups: friends (1), teams (2) and message records (4) go to
     * FRIEND, TEAM and MSG. These are registered with indexes 1 to 3 and their header titles,
     * after a "?" entry with index 0 and no title.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {
        final String GROUP_FRIEND = "FRIEND";
        final String GROUP_TEAM = "TEAM";
        final String GROUP_MSG = "MSG";

        SearchGroupStrategy() {
            add("?", 0, "");
            add(GROUP_FRIEND, 1, "通讯录");
            add(GROUP_TEAM, 2, "群组");
            add(GROUP_MSG, 3, "消息记录");
        }

        @Override
        public String belongs(AbsContactItem item) {
            switch (item.getItemType()) {
                case 1:
                    return GROUP_FRIEND;

                case 2:
                    return GROUP_TEAM;

                case 4:
                    return GROUP_MSG;
            }

            // Any other item type gets no group id.
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so RefreshSearchData events are delivered only
        // while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        showKeyboard(false);
        super.onStop();
    }

    @Subscribe
    public void onMessageEvent(RefreshSearchData refreshSearchData) {
        SharedPreferences mPref = getSharedPreferences("Search", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("SearchActivity", true);
        editor.commit();
        // Re-runs the adapter query with the event's msg field; the search box and the history are
        // left unchanged.
        adapter.query(refreshSearchData.msg);
    }
}
