/*
 * Shows the full result list for one search category (contacts, teams or message records) and
 * re-runs the query whenever the user edits the box. The start methods put the search key and a
 * type string into the intent. onCreate reads them, and initView builds the views, picks a
 * ContactDataTeamProvider for that type and binds a ContactDataAdapter to the list. search() then
 * feeds the box text to the adapter. Tapping a row opens a chat or a message-detail screen and
 * closes this one; a user row with no account instead looks the person up by phone over HTTP and
 * opens an organisation info screen.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.ContactGroupStrategy;
import com.netease.nim.imlib.contact.core.provider.ContactDataTeamProvider;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.viewholder.ContactHolder;
import com.netease.nim.imlib.contact.core.viewholder.LabelHolder;
import com.netease.nim.imlib.contact.core.viewholder.MsgHolder;
import com.netease.nim.imlib.model.GetMemberResult;
import com.netease.nim.imlib.model.MemberFriend;
import com.netease.nim.imlib.organization.activity.OrgInfoActivity;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局搜索结果更多界面
 */
public class SearchMoreActivity extends UI implements AdapterView.OnItemClickListener {

    /**
     * Extra holding the initial search text. onCreate calls length() on it, so every launcher must
     * supply a non-null value.
     */
    public static final  String    IntentKey_Search = "search_key";
    /**
     * Extra holding "team", "user" or "msg". It selects the data provider in initView and the
     * click branch in onItemClick; any value other than "user" or "msg" gets the team provider.
     */
    public static final  String    IntentKey_Type   = "IntentKey_Type";
    private              String    type;
    private              EditText  mEtSearch;
    private              TextView  mTvSearch;
    private              ImageView mIvCancel;
    private              View      no_content_history;
    private              ImageView mIvBack;
    private              TextView  mContent;

    /**
     * Opens the screen in team mode; startToUser and startToMsg below differ only in the type
     * string they put.
     */
    public static final void start(Context context, String searchKey) {
        Intent intent = new Intent();
        intent.setClass(context, SearchMoreActivity.class);
        intent.putExtra(IntentKey_Search, searchKey);
        intent.putExtra(IntentKey_Type, "team");
        context.startActivity(intent);
    }

    public static final void startToUser(Context context, String searchKey) {
        Intent intent = new Intent();
        intent.setClass(context, SearchMoreActivity.class);
        intent.putExtra(IntentKey_Search, searchKey);
        intent.putExtra(IntentKey_Type, "user");
        context.startActivity(intent);
    }

    public static final void startToMsg(Context context, String searchKey) {
        Intent intent = new Intent();
        intent.setClass(context, SearchMoreActivity.class);
        intent.putExtra(IntentKey_Search, searchKey);
        intent.putExtra(IntentKey_Type, "msg");
        context.startActivity(intent);
    }

    // 分割线组
    private static class SearchGroupStrategy extends ContactGroupStrategy {
        /**
         * Section keys for the three result kinds; belongs maps item type codes onto them.
         */
        public static final String GROUP_FRIEND = "FRIEND";
        public static final String GROUP_TEAM   = "TEAM";
        public static final String GROUP_MSG    = "MSG";

        /**
         * Registers the three sections with their header labels, so the adapter can insert a label
         * row above each group.
         */
        SearchGroupStrategy() {
            add(GROUP_FRIEND, 1, "通讯录");  //展示好友
            add(GROUP_TEAM, 2, "群组");      //展示群
            add(GROUP_MSG, 3, "消息记录");   //展示消息记录

        }

        /**
         * Item types 1, 2 and 4 are the same codes the providers are built with and the adapter
         * registers holders for. Any other type yields null, so that item gets no section.
         */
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

            return null;
        }
    }

    private ListView                lvContacts;
    private IContactDataProvider    dataProvider; // 数据源
    private ContactDataAdapter      adapter;
    /**
     * Inflated in initView and placed beside the list in its parent, so the ListView can switch to
     * it when there are no results.
     */
    private View                    mEmptyView;

    /**
     * Setting the text after initView fires the TextWatcher, which already runs search() for a
     * key. The explicit call afterwards means the key is queried twice. The selection puts the
     * caret after the last character, and the keyboard is hidden once here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_global_search_team);
        String searchKey = getIntent().getStringExtra(IntentKey_Search);
        type = getIntent().getStringExtra(IntentKey_Type);
        initView();
        mEtSearch.setText(searchKey);
        mEtSearch.setSelection(searchKey.length());
        search();
        showKeyboard(false);
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);
        mIvCancel = findViewById(R.id.iv_cancel);
        mIvBack = findViewById(R.id.iv_back);
        no_content_history = findViewById(R.id.no_content_history);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clearing the box fires afterTextChanged with empty text, which hides this icon and
        // re-runs the query for the empty text, so no earlier results stay.
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before every edit, so the no-history view is hidden as soon as typing
                // starts.
                no_content_history.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text shows the clear icon and queries again, so each keystroke
                // triggers a search; the else-if test always holds when it is reached.
                if ("".equals(editable.toString())) {
                    mIvCancel.setVisibility(View.GONE);
                    search();
                } else if(!"".equals(editable.toString())){
                    mIvCancel.setVisibility(View.VISIBLE);
                    search();
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    showKeyboard(false);
                }
                // Returning false lets the IME's default handling of the action continue after the
                // search.
                return false;
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This text button closes the screen instead of searching; the isFinishing check
                // avoids calling finish a second time.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        lvContacts = (ListView) findViewById(R.id.searchResultList);
        ContactGroupStrategy groupStrategy = new SearchGroupStrategy();

        // 通讯录的数据源，可定制
        if ("user".equals(type)) {
            // Provider codes 1, 4 and 2 equal the item types that SearchGroupStrategy.belongs
            // sorts into the contact, message and team sections.
            dataProvider = new ContactDataTeamProvider(1);
        } else if ("msg".equals(type)) {
            dataProvider = new ContactDataTeamProvider(4);
        } else {
            dataProvider = new ContactDataTeamProvider(2);
        }

        adapter = new ContactDataAdapter(this, groupStrategy, dataProvider);
        // View holders are keyed by item type; -1 is the section label row, and contacts (1) and
        // teams (2) share ContactHolder.
        adapter.addViewHolder(4, MsgHolder.class);

        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);

        // Inflating with a null parent discards the XML layout params, so MATCH_PARENT params are
        // set by hand. The list's parent must be a ViewGroup to take the view as a sibling.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.nim_no_content_history, null);
        mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) lvContacts.getParent()).addView(mEmptyView);
        mContent = mEmptyView.findViewById(R.id.tv_content);
        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);

    }

    /**
     * Re-registers the empty view and shows the list only for non-empty text.
     * The text is passed on as typed, without trimming, despite the variable name.
     */
    private void search() {
        lvContacts.setEmptyView(mEmptyView);
        String trim = mEtSearch.getText().toString();
        if (StringUtil.isEmpty(trim)) {
            lvContacts.setVisibility(View.GONE);
        } else {
            lvContacts.setVisibility(View.VISIBLE);
        }
        try {
            if (!StringUtil.isEmpty(trim)) {
                Integer.parseInt(trim);
            }
        } catch (Exception e) {
        }
        // 初始化联系人列表数据
        adapter.setNoFromContacts();
        adapter.query(trim);
        // Shows the query wrapped in quotes in the empty view; for example, abc is displayed as
        // "abc".
        mContent.setText("\"" + mEtSearch.getText().toString() + "\"");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Label rows are neither ContactItem nor MsgItem, so tapping them does nothing and the
        // screen stays open.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        if (item instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) item;
            String account = contactItem.getContact().getContactId();
            if ("user".equals(type)) {
                if (TextUtils.isEmpty(account)) {
                    //账号为空，用手机号查询人员信息
                    getMemberInfo(contactItem.getContact().getPhone());
                    // Returns without finishing so this activity is still alive when the lookup
                    // result opens the info screen from it.
                    return;
                }
                SessionHelper.startP2PSession(this, account);
                finish();
            } else {
                // Non-user modes treat the contact id as a team id; an empty id leaves the screen
                // open with no action.
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                SessionHelper.startTeamSession(this, account);
                finish();
            }

        } else if (item instanceof MsgItem) {
            final MsgItem msgItem = (MsgItem) item;
            MsgIndexRecord selMsgRecord = msgItem.getRecord();
            // A record covering several matching messages opens the detail list; a single match
            // opens the session positioned at that message.
            if (selMsgRecord.getCount() > 1) {
                GlobalSearchDetailActivity2.start(this, selMsgRecord);
            } else {
                switch (msgItem.getRecord().getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(this, msgItem.getContact().getContactId(), msgItem.getRecord().getMessage());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(this, msgItem.getContact().getContactId(), msgItem.getRecord().getMessage());
                        break;
                    default:
                        break;
                }
            }
            // The screen closes after any message row tap, even when the session type matches
            // neither P2P nor Team and nothing is opened.
            finish();
        }
    }

    /**
     * Posts a JSON body of the form {"mobile": value} to the searchMembers path under
     * Common.AdapterPath. On success it opens the member's info screen; failures leave this screen
     * unchanged.
     */
    private void getMemberInfo(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        OKhttpHelper.send(this, GsonUtils.GsonString(paramMap), Common.AdapterPath + "searchMembers", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String data) {
                // The response can arrive after the user has left the screen, so it is ignored in
                // that case.
                if (isFinishing()) {
                    return;
                }
                try {
                    GetMemberResult getMemberResult = new Gson().fromJson(data, GetMemberResult.class);
                    MemberFriend memberFriend = getMemberResult.getData();
                    // A null data field, a parse error and the failure callback all end silently.
                    if (memberFriend != null) {
                        // Constructor arguments are positional and must follow the bean's field
                        // order; the empty string and the 0 fill the two slots that MemberFriend
                        // has no value for.
                        OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean membersListBean = new OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean(
                                memberFriend.getDepartment_code(),
                                memberFriend.getDepartment_name(),
                                memberFriend.getPosition_name(),
                                memberFriend.getTelnr(),
                                memberFriend.getEname(),
                                memberFriend.getPhone(),
                                memberFriend.getPosition_level(),
                                "",
                                memberFriend.getPernr(),
                                memberFriend.getParent_code(),
                                memberFriend.getId(),
                                memberFriend.getPhotoUrl(),
                                memberFriend.getPosition(),
                                memberFriend.getPlan(),
                                memberFriend.getEmail(),
                                0,
                                memberFriend.getShort_code());
                        OrgInfoActivity.start(SearchMoreActivity.this, membersListBean);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onSendFail(String errMsg) {

            }
        });
    }
}
