/*
 * Turns a list of contact entries into rows for a list view. Each row shows a name, a mobile
 * number, an avatar and a letter header, plus an action button whose look and click handler depend
 * on the entry's type and status. Row and button clicks are passed on to a ContactFunction
 * callback. Besides the list on screen, it keeps a snapshot of top-level rows and three child
 * caches. expandOrCollapse rebuilds the shown list from these, so they must be filled through the
 * copy methods before any expanding.
 */
package com.netease.nim.imlib.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.query.PinYin;
import com.netease.nim.imlib.main.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class SortAdapterEdit extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Called from click handlers without a null check, so it must be non-null whenever rows can be
     * clicked.
     */
    private ContactFunction callBackToInternet;
    public interface ContactFunction {
        void addFriendToInternet(int position, ContactModel.FriendsBean b);
        void inviteFriendToInternet(int position, ContactModel.FriendsBean b);
        void toUserProfileActivity(ContactModel.FriendsBean b);
    }
    /**
     * Rows currently shown; getCount, getItem, getView and showKey all read this list, and every
     * setter copies into it rather than keeping the caller's list.
     */
    private List<ContactModel.FriendsBean> list = new ArrayList<ContactModel.FriendsBean>();
    /**
     * Snapshot of the top-level rows; collapse and filterNode rebuild the shown list from it.
     */
    private List<ContactModel.FriendsBean> copyFriend = new ArrayList<>();
    /**
     * Child rows inserted when the top-level row at index 0 is expanded; the next two lists serve
     * indexes 1 and 2.
     */
    private List<ContactModel.FriendsBean> mStrangerCacheBeen = new ArrayList<>();
    private List<ContactModel.FriendsBean> mfriendsCacheBeen =  new ArrayList<>();
    private List<ContactModel.FriendsBean> mOutsidersCacheBeen = new ArrayList<>();

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public SortAdapterEdit(Context mContext, List<ContactModel.FriendsBean> list, ContactFunction callBackToInternet) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.mContext = mContext;
        this.callBackToInternet = callBackToInternet;
    }

    /**
     * Each copy method replaces its cache wholesale; a null argument makes addAll throw
     * NullPointerException.
     */
    public void copyFriendDataCache(List<ContactModel.FriendsBean> copyFriend) {
        this.copyFriend.clear();
        this.copyFriend.addAll(copyFriend);
    }

    public void copyStrangerData(List<ContactModel.FriendsBean> copyStranger) {
        this.mStrangerCacheBeen.clear();
        this.mStrangerCacheBeen.addAll(copyStranger);
    }
    public void copyFriendsData(List<ContactModel.FriendsBean> copyFriends) {
        this.mfriendsCacheBeen.clear();
        this.mfriendsCacheBeen.addAll(copyFriends);
    }
    public void copyOutsidersData(List<ContactModel.FriendsBean> copyOutsiders) {
        this.mOutsidersCacheBeen.clear();
        this.mOutsidersCacheBeen.addAll(copyOutsiders);
    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<ContactModel.FriendsBean> list) {
        // Unlike setNewdata, a null argument throws here, after the old rows are already cleared.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void cleanData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Creates the row and caches its child views in a ViewHolder stored as the tag, so
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R
                    .layout.nim_user_list_item, null);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.txt_catalog);
            holder.root = convertView.findViewById(R.id.root);
            holder.tvName = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.txt_user_type = (TextView) convertView.findViewById(R.id.txt_user_type);
            holder.photo = (HeadImageView) convertView.findViewById(R.id.user_head);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.txt_mobile);
            holder.tv_invite = (TextView) convertView.findViewById(R.id.tv_invite);
            holder.ll_add_friend = (LinearLayout) convertView.findViewById(R.id.ll_add_friend);
            holder.iv_arrows = (ImageView) convertView.findViewById(R.id.iv_arrows);
            holder.nim_iv_add_friend = (ImageView) convertView.findViewById(R.id.nim_iv_add_friend);
            holder.rlLine = (RelativeLayout) convertView.findViewById(R.id.rl_line);
            holder.tvType = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactModel.FriendsBean mContent = list.get(pos);
        if (mContent != null) {
            // Reset to the default look first, because a recycled view still carries the styling
            // of whatever row it showed last.
            holder.root.setVisibility(View.VISIBLE);
            holder.ll_add_friend.setBackgroundResource(R.drawable.nim_border_lyf);
            holder.tv_invite.setTextColor(ContextCompat.getColor(mContext, R.color.lyf_color));
            holder.ll_add_friend.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvName.setText(mContent.getName());
            // Requires a non-null mobile; spaces are dropped, so "12 34 56" shows as "123456".
            holder.tvMobile.setText(mContent.getMobile().replace(" ", ""));
            if (mContent.getIcon() != null) {
                Glide.with(mContext).asBitmap().load(mContent.getIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_default))
                        .into(holder.photo);
            } else {
                holder.photo.setImageResource(R.drawable.nim_avatar_default);
            }
            // The whole row only reacts for type 1; other types ignore the tap.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContent.getType() == 1) {
                        callBackToInternet.toUserProfileActivity(mContent);
                    }
                }
            });
            int type = mContent.getType();
            // Type 2 gets an invite button, 1 no button, 0 an add-friend button; -1 hides the
            // button and the user-type label here, and any other value keeps the defaults set above.
            switch (type) {
                case 2:
                    holder.ll_add_friend.setVisibility(View.VISIBLE);
                    holder.txt_user_type.setVisibility(View.VISIBLE);
                    holder.ll_add_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callBackToInternet.inviteFriendToInternet(pos, mContent);
                        }
                    });
                    // Status "1" shows the already-invited look; any other status, including
                    // null, shows the active invite button.
                    if ("1".equals(mContent.getStatus())) {
                        holder.tv_invite.setText("已邀请");
                        // Must follow setOnClickListener, which marks the view clickable
                        // again; the listener stays attached but taps are ignored.
                        holder.ll_add_friend.setClickable(false);
                        holder.nim_iv_add_friend.setVisibility(View.GONE);
                        holder.ll_add_friend.setBackgroundResource(R.drawable.nim_border_white_hasline);
                        holder.tv_invite.setTextColor(mContext.getResources().getColor(R.color.DDDDDD));
                    } else {
                        holder.tv_invite.setText("邀请");
                        holder.ll_add_friend.setClickable(true);
                        holder.nim_iv_add_friend.setVisibility(View.VISIBLE);
                        holder.nim_iv_add_friend.setImageResource(R.drawable.nim_iv_yaoq_friend);
                        holder.ll_add_friend.setBackgroundResource(R.drawable.nim_border_blue_hasline);
                        holder.tv_invite.setTextColor(Color.parseColor("#2CB2FF"));
                    }
                    break;
                case 1:
                    holder.ll_add_friend.setVisibility(View.GONE);
                    holder.txt_user_type.setVisibility(View.GONE);
                    break;
                case 0:
                    holder.ll_add_friend.setVisibility(View.VISIBLE);
                    holder.txt_user_type.setVisibility(View.GONE);
                    holder.ll_add_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callBackToInternet.addFriendToInternet(pos, mContent);
                        }
                    });
                    // Status "0" shows the request-sent look with taps disabled; other
                    // statuses, including null, show the active add button.
                    if ("0".equals(mContent.getStatus())) {
                        holder.tv_invite.setText("已发送");
                        holder.nim_iv_add_friend.setVisibility(View.GONE);
                        holder.ll_add_friend.setClickable(false);
                        holder.ll_add_friend.setBackgroundResource(R.drawable.nim_border_white_hasline);
                        holder.tv_invite.setTextColor(mContext.getResources().getColor(R.color.DDDDDD));
                    }else{
                        holder.tv_invite.setText("好友");
                        holder.ll_add_friend.setClickable(true);
                        holder.nim_iv_add_friend.setVisibility(View.VISIBLE);
                        holder.nim_iv_add_friend.setImageResource(R.drawable.nim_iv_add_friend);
                        holder.ll_add_friend.setBackgroundResource(R.drawable.nim_border_lyf);
                        holder.tv_invite.setTextColor(ContextCompat.getColor(mContext, R.color.lyf_color));
                    }
                    break;
                case -1:
                    holder.ll_add_friend.setVisibility(View.GONE);
                    holder.tvLetter.setVisibility(View.GONE);
                    holder.txt_user_type.setVisibility(View.GONE);
                    break;
            }
        }
        // The header letter and its visibility are set for every row, including null entries,
        // after the type-specific styling.
        holder.tvType.setText(getAlpha(list.get(pos).getName()));
        holder.tvType.setVisibility(showKey(pos) ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(getAlpha(list.get(pos).getName()));
        holder.tvLetter.setVisibility(showKey(pos) ? View.VISIBLE : View.GONE);
        // The divider follows the header, so it appears only above the first row of each letter
        // group.
        if (holder.tvType.getVisibility() == View.VISIBLE) {
            holder.rlLine.setVisibility(View.VISIBLE);
        } else {
            holder.rlLine.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the child views of one inflated row so they can be reused across getView calls.
     */
    static final class ViewHolder {
        TextView tvLetter, tvName, tvMobile, tvType, tv_invite, txt_user_type;
        HeadImageView photo;
        LinearLayout ll_add_friend;
        ImageView iv_arrows, nim_iv_add_friend;
        RelativeLayout rlLine;
        View root;
    }

    /**
     * Every position maps to section 0 and every section to position 0.
     */
    public int getSectionForPosition(int position) {
        return 0;
    }

    public int getPositionForSection(int section) {
        return 0;
    }

    /**
     * 当前项的首字母与上一项不同时显示分类标题
     */
    private boolean showKey(int position) {
        // The first row always starts a group.
        if (position == 0) {
            return true;
        }
        // Compares header letters with the row above: after "Alice", "Amy" gets no header but
        // "Bob" does.
        return !getAlpha(list.get(position)
                .getName())
                .equals(getAlpha(list.get(position - 1).getName()));
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Trims the name, uppercases its first character, runs it through PinYin.getPinYin and
        // keeps the first uppercased character of that result. An empty or blank name makes
        // substring throw, and a null name throws as well.
        String sortStr = PinYin.getPinYin(str.trim().substring(0, 1).toUpperCase()).substring(0, 1).toUpperCase();
        // Any first character outside A–Z falls back to "#", so all such names share one group.
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        }
        return "#";
    }

    /**
     * 展开或者关闭一个父节点
     *
     * @param pos
     * @param i
     * @param tvType
     */
    public void expandOrCollapse(int pos, int i, TextView tvType) {
        ContactModel.FriendsBean n = list.get(pos);
        if (n.isGetChild()) {
            if (!n.isExplaned()) {
                tvType.setSelected(true);
                arrowUpOrDown(i);
                // The flag is flipped before filterNode, which then sets it again on every
                // copyFriend entry, true only at index i.
                n.setExplaned(!n.isExplaned());
                filterNode(i);
                notifyDataSetChanged();
            } else {
                tvType.setSelected(false);
                n.setExplaned(!n.isExplaned());
                // Collapsing drops every child row, not only those of this node, because the list
                // is rebuilt from copyFriend.
                collapse();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 收起所有的子节点
     */
    public void collapse() {
        // Does not notify the view; expandOrCollapse calls notifyDataSetChanged afterwards.
        list.clear();
        for (int i = 0; i < copyFriend.size(); i++) {
            list.add(copyFriend.get(i));
        }
    }

    /**
     * 只显示需要展开的父节点及其子节点
     *
     * @param pos 父节点下标
     */
    public void filterNode(int pos) {
        // The shown list and copyFriend hold the same bean objects, so the expanded flags written
        // here also change the snapshot's entries.
        list.clear();
        for (int i = 0; i < copyFriend.size(); i++) {
            list.add(copyFriend.get(i));
            if (i != pos) {
                list.get(i).setExplaned(false);
            } else {
                list.get(i).setExplaned(true);
            }
        }
        if (list == null) {
            return;
        }
        // An empty snapshot returns here before list.get(pos) can throw; a pos at or beyond its
        // size still throws.
        if (list.size() == 0) {
            return;
        }
        // indexOf finds the first equal element, which is pos itself unless an earlier row is
        // equal to it.
        int curPosition = list.indexOf(list.get(pos));
        // Children are inserted one after another right below the parent. With snapshot [A, B, C],
        // pos 1 and friends cache [x, y], the result is [A, B, x, y, C]. A pos other than 0, 1 or
        // 2 inserts nothing.
        if (pos == 0) {
            for (int i = 0; i < mStrangerCacheBeen.size(); i++) {
                curPosition++;
                list.add(curPosition, mStrangerCacheBeen.get(i));
            }
        } else if (pos == 1) {
            for (int i = 0; i < mfriendsCacheBeen.size(); i++) {
                curPosition++;
                list.add(curPosition, mfriendsCacheBeen.get(i));
            }
        } else if (pos == 2) {
            for (int i = 0; i < mOutsidersCacheBeen.size(); i++) {
                curPosition++;
                list.add(curPosition, mOutsidersCacheBeen.get(i));
            }
        }
    }

    /**
     * A null argument is ignored and the current rows stay.
     */
    public void setNewdata(List<ContactModel.FriendsBean> data) {
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    private void arrowUpOrDown(int possion) {
    }

    /**
     * No section objects are provided.
     */
    public Object[] getSections() {
        return null;
    }
}
