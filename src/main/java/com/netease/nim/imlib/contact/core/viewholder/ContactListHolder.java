/*
 * Binds a ContactItem into a compact contact-list row and highlights the search keyword in the
 * name with KeywordUtil. The keyword comes from the "Search" preferences under "keyword". A type 1
 * row loads a buddy avatar or photo URL. Any other type loads a team icon, and a type 2 row also
 * fetches its members asynchronously to build a comma-joined name. The last row in the adapter
 * hides its divider and uses a bottom background.
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.contact.core.util.KeywordUtil;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class ContactListHolder extends AbsContactViewHolder<ContactItem> {
    protected TextView name;

    protected HeadImageView head;

    protected LinearLayout headLayout;
    SharedPreferences sp;
    private boolean isShowC = true;
    private String boundContactId;
    private Drawable defaultBackground;

    @Override
    public void refresh(ContactDataAdapter contactAdapter, int position, ContactItem item) {
        final IContact contact = item.getContact();
        boundContactId = contact.getContactId();
        // The return value is discarded; the call has no visible effect within this method.
        NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
        if (contact.getContactType() == 1) {
            if (TextUtils.isEmpty(contact.getPhotoUrl())) {
                head.loadBuddyAvatar(contact.getContactId());
            } else {
                GlideUtil.load(context, contact.getPhotoUrl(), head);
            }
        } else {
            // Every contact type other than 1 is drawn with a team icon, including types other
            // than 2.
            Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());
            head.loadTeamIconByTeam(team);
        }
        // The key "keyword" here differs from the "SearchKey" key that ContactHolder reads.
        SharedPreferences search = context.getSharedPreferences("Search", Context.MODE_PRIVATE);
        String keyword = search.getString("keyword", "");
        String nickName = contact.getDisplayName();
        SpannableString titleSpannableString = KeywordUtil.matcherSearchTitle(name.getResources().getColor(R.color.base_333333), nickName, keyword);
        name.setText(titleSpannableString);

        if (contact.getContactType() == 2) {
            try {
                // Declared final so the callback can append to it. It is only read when the
                // callback runs.
                final StringBuffer str = new StringBuffer();
                //获取群里的群成员
                TeamDataCache.getInstance().fetchTeamMemberList(contact.getContactId(), new SimpleCallback<List<TeamMember>>() {
                    @Override
                    public void onResult(boolean b, List<TeamMember> teamMemberList) {
                        if (teamMemberList == null) return;
                        if (!TextUtils.equals(contact.getContactId(), boundContactId)) return;
                        for (int i = 0; i < teamMemberList.size(); i++) {
                            TeamMember teamMember = teamMemberList.get(i);
                            String strName = TeamDataCache.getInstance().getTeamMemberDisplayName(contact.getDisplayName(), teamMemberList.get(i).getAccount());
                            // The check comes before the append, so once the text reaches 20
                            // characters, later members are skipped.
                            if (str.length() < 20) {
                                if ("我".equals(strName)) {
                                    strName = NimUserInfoCache.getInstance().getUserName(NimUIKit.getAccount());
                                }
                                // A comma goes before every name but the first: members A, B and C give "A,B,C".
                                if (str.length() > 0) {
                                    str.append(",");
                                }
                                str.append(strName);
                            }
                        }
                        try {
                            // The member names replace the title only when the display name parses
                            // as a long. For example, "12345" is replaced, while "Friends" throws
                            // NumberFormatException, the catch ignores it, and the highlighted
                            // name stays.
                            Long.valueOf(contact.getDisplayName());
                            name.setText(str.toString());
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact.getContactType() == 1) {
                    NimUIKitImpl.getContactEventListener();
                }
            }
        });

        // Compares against the adapter's last index. With 8 items, only position 7 gets this
        // style.
        if (contactAdapter.getCount() - 1 == position) {
            View view = getView();
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.nim_touch_bottom_select_bg);
        } else {
            View view = getView();
            view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            view.setBackgroundDrawable(defaultBackground);
        }
        // Comes after setOnClickListener, which makes a view clickable, so the layout ends up not
        // clickable.
        headLayout.setClickable(false);

    }




    @Override
    public View inflate(LayoutInflater layoutInflater) {
        View newlayout = layoutInflater.inflate(R.layout.nim_contacts_list_item, null);
        defaultBackground = newlayout.getBackground();
        // sp opens the same preference file that refresh reads, and context is already set by
        // create at this point.
        sp = context.getSharedPreferences("Search", Context.MODE_PRIVATE);
        head = (HeadImageView) newlayout.findViewById(R.id.contacts_item_head);
        name = (TextView) newlayout.findViewById(R.id.contacts_item_name);
        headLayout = (LinearLayout) newlayout.findViewById(R.id.top_layout);
        return newlayout;
    }

    @Override
    public void setShowC(boolean isShowC) {
        this.isShowC = isShowC;
    }
}
