/*
 * Shows one combined search over contacts, teams and message records in a single list, and opens
 * the matching chat, profile or results screen when a row is tapped. initView builds the list, an
 * adapter with view holders for item types 1, 2, 4 and -1, and an empty view placed beside the
 * list. initData then reads the keyword from the fragment arguments and calls toQuery, so initView
 * must run first. toQuery saves the keyword to preferences and hands it to the adapter, whose rows
 * SearchGroupStrategy sorts into sections. onItemClick routes each row by its type to a session, a
 * more-results screen, a detail screen or a member lookup over HTTP.
 */
package com.netease.nim.imlib.searchResult;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telrilor.library.commons.common.CommonFragment;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.ContactGroupStrategy;
import com.netease.nim.imlib.contact.core.provider.ContactDataProvider;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.viewholder.ContactHolder;
import com.netease.nim.imlib.contact.core.viewholder.LabelHolder;
import com.netease.nim.imlib.contact.core.viewholder.MsgHolder;
import com.netease.nim.imlib.main.activity.GlobalSearchActivity;
import com.netease.nim.imlib.main.activity.GlobalSearchDetailActivity2;
import com.netease.nim.imlib.main.activity.SearchMoreActivity;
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

public class SearchChatFragment extends CommonFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lvContacts;
    private ContactDataAdapter adapter;
    private IContactDataProvider dataProvider;

    /**
     * Keyword passed in the arguments under "search_keyWord"; when it is empty, no search runs on
     * creation.
     */
    private String keyWord;

    /**
     * Inflated in initView and added to the list's parent, so it sits beside the list, which can
     * switch to it as its empty view.
     */
    private View mEmptyView;

    /**
     * Text passed to the more-results screens on tap. It is filled from keyWord only while still
     * empty, and toQuery never updates it because that method's parameter of the same name shadows
     * it.
     */
    public String queryStr = "";

    /**
     * Set to true only when the arguments hold a non-empty keyword, and forwarded to the adapter
     * with every query.
     */
    private boolean isFromNewSearchCenter = false;

    @Override
    public int bindLayout() {
        return R.layout.nim_fragment_search_chat;
    }

    @Override
    public void initData() {
        try {
            // getArguments() is null when the fragment was created without arguments; the
            // resulting exception is caught below, and the list stays hidden.
            keyWord = getArguments().getString("search_keyWord");
            if (!TextUtils.isEmpty(keyWord)){
                isFromNewSearchCenter = true;
                String str = "没有找到“"+ keyWord+"”的相关内容";
                SpannableString ss = new SpannableString(str);
                //设置第二个改变的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6800")),
                        4, ss.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The list stays GONE from initView until a keyword arrives here; only then does
                // it get the empty view and become visible, so no empty message shows before the
                // first search.
                lvContacts.setEmptyView(mEmptyView);
                lvContacts.setVisibility(View.VISIBLE);
                toQuery(keyWord);
                // A non-empty queryStr set earlier is kept; otherwise the tap handlers use the
                // initial keyword.
                if(TextUtils.isEmpty(queryStr)){
                    queryStr = keyWord;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        lvContacts = view.findViewById(R.id.searchResultList);
        // Stays hidden until initData receives a keyword.
        lvContacts.setVisibility(View.GONE);
        ContactGroupStrategy groupStrategy = new SearchGroupStrategy();
        // 1: 好友, 2: 群组, 4: 消息记录
        dataProvider = new ContactDataProvider(1, 2, 4);
        adapter = new ContactDataAdapter(getContext(), groupStrategy, dataProvider);
        adapter.addViewHolder(4, MsgHolder.class);
        // Rows of type -1 are section labels drawn by LabelHolder; friend and team rows share
        // ContactHolder.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);
        adapter.setNoFromContacts();

        mEmptyView = (LayoutInflater.from(getContext()).inflate(R.layout.nim_globle_search_no_content, null));
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) lvContacts.getParent()).addView(mEmptyView);

        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        // Any change in scroll state closes the soft keyboard so it no longer covers the results.
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                showKeyboard(false);
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        try {
            // The list has no header views, so position indexes the adapter directly.
            AbsContactItem item = (AbsContactItem) adapter.getItem(position);
            saveHistory();
            switch (item.getItemType()) {
                case 1:
                    String accouts = ((ContactItem) item).getContact().getContactId();
                    // A contact whose flag is "99" opens SearchMoreActivity's user list for
                    // queryStr instead of a chat.
                    if ("99".equals(((ContactItem) item).getContact().getFlag())) {
                        SearchMoreActivity.startToUser(getContext(), queryStr);
                    }else {
                        // With no contact id there is no account to chat with, so the contact is
                        // looked up by phone and shown as an org profile instead.
                        if (TextUtils.isEmpty(accouts)){
                            getMemberInfo(((ContactItem) item).getContact().getPhone());
                        }else {
                            SessionHelper.startP2PSession(getContext(), accouts);
                            // The host is closed only when it is GlobalSearchActivity; any other
                            // host keeps showing the results.
                            if (getActivity() instanceof GlobalSearchActivity) {
                                getActivity().finish();
                            }
                        }
                    }
                    break;
                case 2:
                    String title = ((ContactItem) item).getContact().getDisplayName();
                    // A team row with this fixed title marker opens the full team results instead
                    // of a team session.
                    if ("#@+-更多#@".equals(title)) {
                        SearchMoreActivity.start(getContext(), queryStr);
                    }else {
                        SessionHelper.startTeamSession(getContext(), ((ContactItem) item).getContact().getContactId());
                        if (getActivity() instanceof GlobalSearchActivity) {
                            getActivity().finish();
                        }
                    }
                    break;
                case 4:
                    MsgIndexRecord searchResult = ((MsgItem) item).getRecord();
                    if (TextUtils.equals("99", ((MsgItem) item).getContact().getFlag())) {
                        SearchMoreActivity.startToMsg(getContext(), queryStr);
                    }else {
                        // A record that covers more than one hit opens the detail list for that
                        // session; a single hit jumps straight to its message.
                        if (searchResult.getCount() > 1) {
                            GlobalSearchDetailActivity2.start(getContext(), searchResult);
                        }else {
                            // Matches on the enum name. Session types other than P2P and Team
                            // start nothing, but they still close a GlobalSearchActivity host.
                            switch (((MsgItem) item).getRecord().getSessionType().name()) {
                                case "P2P":
                                    SessionHelper.startP2PSession(getContext(), ((MsgItem) item).getContact().getContactId(), ((MsgItem) item).getRecord().getMessage());
                                    break;
                                case "Team":
                                    SessionHelper.startTeamSession(getContext(), ((MsgItem) item).getContact().getContactId(), ((MsgItem) item).getRecord().getMessage());
                                    break;
                            }
                            if (getActivity() instanceof GlobalSearchActivity) {
                                getActivity().finish();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts {"mobile": phone} as JSON to Common.AdapterPath + "searchMembers" and, on success,
     * opens OrgInfoActivity for the member it returns.
     */
    private void getMemberInfo(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        OKhttpHelper.send(getContext(), GsonUtils.GsonString(params), Common.AdapterPath + "searchMembers",
                false,  new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {
                        // The reply can arrive after the user has left the screen, so it is
                        // dropped if the activity is gone or finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            try {
                                GetMemberResult memberResult = new Gson().fromJson(result, GetMemberResult.class);
                                MemberFriend member = memberResult.getData();
                                // A reply with no data opens nothing. Parse errors fall into the
                                // empty catch, and onSendFail ignores failed requests, so the user
                                // gets no feedback in either case.
                                if (member != null) {
                                    // Copies the member fields into the org-chart bean; the empty
                                    // string and the 0 are fixed values for two of the
                                    // constructor's slots.
                                    OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean memberBean = new OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean(member.getDepartment_code(), member.getDepartment_name(), member.getPosition_name(), member.getTelnr(), member.getEname(), member.getPhone(), member.getPosition_level(), "", member.getPernr(), member.getParent_code(), member.getId(), member.getPhotoUrl(), member.getPosition(), member.getPlan(), member.getEmail(), 0, member.getShort_code());
                                    OrgInfoActivity.start(getActivity(), memberBean);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onSendFail(String message) {//请求失败回调
                    }
                });
    }
    /**
     * Lets the host re-attach the empty view; it does nothing before initView has created the
     * list.
     */
    public void setEmptyView(){
        if (lvContacts != null){
            lvContacts.setEmptyView(mEmptyView);
        }
    }
    /**
     * When closing, it hides the keyboard only if some view has focus. When opening, it forces the
     * keyboard if nothing has focus, else shows it for the focused view.
     */
    protected void showKeyboard(boolean isOpen) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isOpen){
            if( getActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else{
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        }
        else{
            if( getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * With no adapter yet, that is before initView, the keyword is neither saved nor searched.
     */
    public void toQuery(String queryStr) {
        if (adapter != null) {
            //保存查询内容
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Search",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sharedPreferences.edit();
            // commit() writes synchronously, so "SearchKey" in the "Search" preferences is stored
            // before the query starts.
            spe.putString("SearchKey", queryStr);
            spe.commit();
            adapter.query(queryStr, isFromNewSearchCenter);
        }
    }
    private void saveHistory(){

    }

    /**
     * Maps item types 1, 2 and 4 to the FRIEND, TEAM and MSG sections, which are ordered by the
     * index passed to add.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {

        public static final String GROUP_FRIEND = "FRIEND";
        public static final String GROUP_TEAM = "TEAM";
        public static final String GROUP_MSG = "MSG";

        SearchGroupStrategy() {
            // The "?" group sits at index 0 with an empty title, ahead of the named sections.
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
            // Any other type, including the -1 label rows, gets no group.
            return null;
        }
    }
}
