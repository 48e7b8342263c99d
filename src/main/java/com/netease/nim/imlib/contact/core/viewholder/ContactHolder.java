/*
 * Binds a ContactItem into a search-result row and picks one of three layouts by contact type: 1,
 * 2 or any other value. A flag of "99" turns the row into a "more" entry with a fixed label and a
 * right arrow. The search keyword comes from the "Search" preferences under "SearchKey" and is
 * highlighted through setSignText. A type 2 row takes its name from the team cache first, then
 * from the name stored through IMCache. Failing both, it fetches the team members asynchronously,
 * builds a name from them and saves it.
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.SignKeyWordTextView;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.contact.core.model.TeamContact;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ContactHolder extends AbsContactViewHolder<ContactItem> {

    protected SignKeyWordTextView name;

    protected HeadImageView head;

    protected TextView telPhone;

    protected SignKeyWordTextView desc;

    protected RelativeLayout headLayout;

    protected TextView show_more;

    protected LinearLayout showMore;

    private View tvColleagues;//同事标记
    private View mline;
    private TextView mTvTeamNumber;//群成员人数
    private RelativeLayout mRlName;
    SharedPreferences sp;

    /**
     * When true, a team row shows its team extension in desc after a fixed prefix. It is set
     * through setShowC and read on every refresh.
     */
    private boolean isShowC = true;

    /**
     * A field rather than a local, which refresh reads and writes. It also keeps its value from the
     * previous refresh until something overwrites it.
     */
    private String teamName = null;

    /**
     * The contact that this holder was last bound to in refresh.
     */
    private IContact boundContact = null;

    @Override
    public void refresh(ContactDataAdapter contactAdapter, int position, ContactItem item) {
        final IContact contact = item.getContact();
        boundContact = contact;
        // Only the type 1 branch reads userInfo, and only for the mobile number shown in desc.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
        // The keyword is read from preferences again on each refresh and defaults to empty. Both
        // name and desc are given it for highlighting.
        SharedPreferences search = context.getSharedPreferences(SP_SEARCH, Context.MODE_PRIVATE);
        String searchKey = search.getString(SP_SEARCH_KEY, "");
        String nickName = contact.getDisplayName();
        name.setText(nickName);
        desc.setSignText(searchKey);
        // The member-count label starts hidden and is shown again only at the end of the type 2
        // branch.
        mTvTeamNumber.setVisibility(View.GONE);
        if (contact.getContactType() == 1) {
            // With no photo URL the buddy avatar is loaded by contact id; otherwise the URL is
            // loaded with Glide.
            if (TextUtils.isEmpty(contact.getPhotoUrl())) {
                head.loadBuddyAvatar(contact.getContactId());
            } else {
                GlideUtil.load(context, contact.getPhotoUrl(), head);
            }
            telPhone.setVisibility(View.GONE);
            String strMobile = userInfo == null ? null : userInfo.getMobile();
            if (!TextUtils.isEmpty(strMobile)) {
                desc.setText(strMobile);
            } else {
                desc.setText("");
            }
            // The sign text is cleared before the fixed label is set, so no keyword highlight
            // applies to it. The avatar, phone, desc and divider are hidden, leaving only the
            // label and the arrow.
            if ("99".equals(contact.getFlag())) {
                name.setSignText("");
                name.setText("更多通讯录好友");
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nim_arrow_right, 0);
                setNameStyle(name);
                head.setVisibility(View.GONE);
                telPhone.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                mline.setVisibility(View.GONE);
            } else {
                name.setSignText(searchKey);
            }
        } else if (contact.getContactType() == 2) {
            // Type 2 rows get the same "more" treatment when the flag is "99" or the display name
            // equals the marker string.
            if ("99".equals(contact.getFlag())
                    || "#@+-更多#@".equals(contact.getDisplayName())) {
                name.setText("更多群组");
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nim_arrow_right, 0);
                setNameStyle(name);
                head.setVisibility(View.GONE);
                telPhone.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                mline.setVisibility(View.GONE);
                name.setSignText("");
            } else {
                name.setSignText(searchKey);
                // This clears any arrow drawable that was set for a "more" row.
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                final Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());

                head.loadTeamIconByTeam(team);
                head.setVisibility(View.VISIBLE);
                desc.setVisibility(View.GONE);
                try {
                    if (item.getContact() instanceof TeamContact) {
                        TeamContact teamItem = ((TeamContact) item.getContact());
                        // An empty or missing extension leaves desc hidden, because it was set to
                        // GONE just above.
                        if (isShowC && !TextUtils.isEmpty(teamItem.getTeam().getExtension())) {
                            desc.setVisibility(View.VISIBLE);
                            desc.setText("包含:" + teamItem.getTeam().getExtension());
                        }
                    }

                    // A null team clears teamName here.
                    teamName = team != null ? team.getName() : null;

                    // The stored name is looked up only when teamName is still empty, because the
                    // assignment sits on the right of &&. A stored value equal to "群聊" is then
                    // treated as having no name.
                    if (TextUtils.isEmpty(teamName) && TextUtils.equals("群聊", teamName = IMCache.getTeamNameToSP(contact.getContactId()))) {
                        teamName = "";
                    }

                    // The name written here comes later, when the callback runs, and replaces the
                    // display name set at the top of refresh.
                    if (TextUtils.isEmpty(teamName)) {
                        TeamDataCache.getInstance().fetchTeamMemberList(contact.getContactId(), new SimpleCallback<List<TeamMember>>() {

                            @Override
                            public void onResult(boolean b, List<TeamMember> teamMemberList) {
                                if (teamMemberList == null) return;
                                try {
                                    // Caps the loop at min(10, member count). For example, 4
                                    // members give length 4 and 25 members give 10.
                                    int length = 10;
                                    if (length > teamMemberList.size())
                                        length = teamMemberList.size();
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0; i < length; i++) {
                                        String strName = TeamDataCache.getInstance().getTeamMemberDisplayName(contact.getDisplayName(), teamMemberList.get(i).getAccount());
                                        // The check comes before the append, so the text can go
                                        // past 20 characters. For example, with "Alice," (6) and
                                        // "Bob," (10) already added, "Christopher," is still
                                        // appended, giving 22.
                                        if (stringBuffer.length() < 20) {
                                            // The current user's own entry is shown as their user
                                            // name in place of "我".
                                            if ("我".equals(strName)) {
                                                strName = NimUserInfoCache.getInstance().getUserName(NimUIKit.getAccount());
                                            }
                                            stringBuffer.append(strName + ",");
                                        }
                                    }
                                    String memberName = stringBuffer.toString();
                                    try {
                                        // Drops one trailing comma: "A,B," becomes "A,B". A lone
                                        // "A," has length 2, which fails the > 2 test, so it keeps
                                        // its comma.
                                        if (memberName.endsWith(",") && memberName.length() > 2) {
                                            memberName = memberName.substring(0, memberName.length() - 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    IMCache.saveTeamNameToSP(contact.getContactId(), memberName);
                                    if (boundContact == contact) {
                                        name.setText(memberName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // A name from the cache or the store gets the same comma trim and is then
                        // saved again through IMCache.
                        try {
                            if (teamName.endsWith(",") && teamName.length() > 2) {
                                teamName = teamName.substring(0, teamName.length() - 1);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        IMCache.saveTeamNameToSP(contact.getContactId(), teamName);
                        name.setText(teamName);
                    }
                    // Shows the member count in brackets, for example "(5)" for 5 members. The
                    // catch around this block prints any exception and leaves the views as they
                    // are at that point.
                    mTvTeamNumber.setText("(" + team.getMemberCount() + ")");
                    mTvTeamNumber.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if ("99".equals(contact.getFlag())) {
                name.setText("查询更多聊天记录");
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nim_arrow_right, 0);
                head.setVisibility(View.GONE);
                telPhone.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }
        }
        // Only flag "1" shows the colleague tag; every other flag hides it.
        if ("1".equals(contact.getFlag())) {
            tvColleagues.setVisibility(View.VISIBLE);
        } else {
            tvColleagues.setVisibility(View.GONE);
        }
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact.getContactType() == 1) {
                    NimUIKitImpl.getContactEventListener();
                }
            }
        });
        // setOnClickListener makes a view clickable, so this call has to come after it to turn
        // clicks off again.
        headLayout.setClickable(false);

        // This runs last because the width it computes depends on the visibility of tvColleagues
        // and mTvTeamNumber, which is set above.
        setNameViewMaxWidth();
    }

    /**
     * 此方法调用过早可能获取宽度不准确
     */
    private void setNameViewMaxWidth() {
        // Posting defers the measurement until after a layout pass, when mRlName has a real width.
        mRlName.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Space left for the name is the container width minus the tag, the count and
                    // 12dp. For example, 600px - 80 - 60 - 24 (12dp at density 2) = 436px.
                    int width = mRlName.getWidth() - Utils.getViewWidth(tvColleagues) - Utils.getViewWidth(mTvTeamNumber) - DensityUtil.dp2px(12);
                    name.setMaxWidth(width);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If anything throws, the name falls back to a fixed maximum of 250dp.
                    name.setMaxWidth(DensityUtil.dp2px(250));
                }
            }
        });
    }

    /**
     * Only the "more" rows use this style: 5dp left margin, 14sp text and the ff333333 colour. If
     * the layout params are not RelativeLayout.LayoutParams, the cast throws and the exception is
     * printed.
     */
    private void setNameStyle(SignKeyWordTextView signKeyWordTextView) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signKeyWordTextView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(5);
            signKeyWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            signKeyWordTextView.setTextColor(signKeyWordTextView.getContext().getResources().getColor(R.color.ff333333));
            signKeyWordTextView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View inflate(LayoutInflater layoutInflater) {
        // The row is inflated without a parent. sp can be opened here because create set context
        // before it called inflate.
        View newlayout = layoutInflater.inflate(R.layout.nim_contacts_item, null);
        sp = context.getSharedPreferences(SP_SEARCH, Context.MODE_PRIVATE);
        mRlName = (RelativeLayout) newlayout.findViewById(R.id.mRlName);
        headLayout = (RelativeLayout) newlayout.findViewById(R.id.head_layout);
        head = (HeadImageView) newlayout.findViewById(R.id.contacts_item_head);
        name = (SignKeyWordTextView) newlayout.findViewById(R.id.contacts_item_name);
        desc = (SignKeyWordTextView) newlayout.findViewById(R.id.contacts_item_desc);
        telPhone = (TextView) newlayout.findViewById(R.id.tv_telphone);
        show_more = (TextView) newlayout.findViewById(R.id.tv_show_more);
        showMore = (LinearLayout) newlayout.findViewById(R.id.show_more);
        tvColleagues = newlayout.findViewById(R.id.tv_colleagues);
        mline = newlayout.findViewById(R.id.line);
        mTvTeamNumber = (TextView) newlayout.findViewById(R.id.mTvTeamNumber);
        return newlayout;
    }

    /**
     * Preference file and key for the search keyword that refresh reads.
     */
    public static final String SP_SEARCH_KEY = "SearchKey";
    public static final String SP_SEARCH = "Search";

    @Override
    public void setShowC(boolean isShowC) {
        this.isShowC = isShowC;
    }


}
