/*
 * The contact selector: the IM user's friends, or the members of a team, as a list to tick (one or,
 * with multi, up to maxSelectNum); itemFilter takes rows out, itemDisableFilter shows them but
 * they can't be ticked. The confirm button returns the ticked accounts in RESULT_DATA.
 */
package com.netease.nim.imlib.contact_selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrilor.library.utils.ToastLibUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends UI {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER
    }

    public interface ContactItemFilter extends Serializable {
        /** true：这一行被过滤 */
        boolean filter(String account);
    }

    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String teamId;
        public String title = "联系人选择器";
        public boolean multi = true;
        public int maxSelectNum = 2000;
        public boolean containMe = false;
        public ContactItemFilter itemFilter;
        public ContactItemFilter itemDisableFilter;
    }

    public static void startActivityForResult(Context context, Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Fragment fragment, Option option, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        fragment.startActivityForResult(intent, requestCode);
    }

    private Option option;
    private final List<String> accounts = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_contact_select_activity);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option == null) {
            option = new Option();
        }
        ((TextView) findView(R.id.contact_select_title)).setText(option.title);
        findView(R.id.contact_select_back).setOnClickListener(v -> finish());
        ListView listView = findView(R.id.contact_list_view);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return accounts.size();
            }

            @Override
            public Object getItem(int position) {
                return accounts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.nim_contact_select_item, parent, false);
                String account = accounts.get(position);
                ((TextView) view.findViewById(R.id.contact_select_item_name)).setText(NimUserInfoCache.getInstance().getUserDisplayNameEx(account));
                CheckBox check = view.findViewById(R.id.contact_select_item_check);
                boolean disabled = option.itemDisableFilter != null && option.itemDisableFilter.filter(account);
                check.setEnabled(!disabled);
                check.setChecked(selected.contains(account));
                view.setOnClickListener(v -> toggle(account, disabled));
                return view;
            }
        };
        listView.setAdapter(adapter);
        findView(R.id.contact_select_confirm).setOnClickListener(v -> confirm());
        load();
    }

    private void load() {
        if (option.type == ContactSelectType.TEAM_MEMBER) {
            TeamDataCache.getInstance().fetchTeamMemberList(option.teamId, (success, members) -> {
                List<String> list = new ArrayList<>();
                if (success && members != null) {
                    for (TeamMember member : members) {
                        list.add(member.getAccount());
                    }
                }
                show(list);
            });
        } else {
            List<String> list = new ArrayList<>(NIMClient.getService(FriendService.class).getFriendAccounts());
            if (option.containMe && !list.contains(IMCache.getAccount())) {
                list.add(0, IMCache.getAccount());
            }
            show(list);
        }
    }

    private void show(List<String> list) {
        accounts.clear();
        for (String account : list) {
            if (!option.containMe && account.equals(IMCache.getAccount()) && option.type == ContactSelectType.BUDDY) {
                continue;
            }
            if (option.itemFilter == null || !option.itemFilter.filter(account)) {
                accounts.add(account);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String account, boolean disabled) {
        if (disabled) {
            return;
        }
        if (selected.remove(account)) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (!option.multi) {
            selected.clear();
        } else if (selected.size() >= option.maxSelectNum) {
            ToastLibUtils.show("最多选择" + option.maxSelectNum + "人");
            return;
        }
        selected.add(account);
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        if (selected.isEmpty()) {
            ToastLibUtils.show("请选择联系人");
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_DATA, selected);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
