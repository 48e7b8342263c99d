/*
 * BaseQuickAdapter that draws forward targets (GroupSendModel), each as a head image, a name and a
 * selection tick. convert branches on the item type. Type 1 is a team: its icon comes from
 * TeamDataCache, and its label comes from the item or from the team name stored through IMCache.
 * Type 2 is a single account, resolved through NimUserInfoCache. The tick mirrors item.isSelect(),
 * so a change in selection only shows after the row is rebound.
 */
package com.netease.nim.imlib.forward.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class ForwardListAdapter extends BaseQuickAdapter<GroupSendModel, BaseViewHolder> {

    private List<GroupSendModel> mData = new ArrayList<>();

    public ForwardListAdapter(int layoutResId, List<GroupSendModel> data) {
        super(layoutResId, data);
    }

    public ForwardListAdapter(List<GroupSendModel> data) {
        super(data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSendModel item) {
        HeadImageView imgHead = helper.getView(R.id.img_head);
        switch (item.getItemType()) {
            case 1:
                String tid = item.getTeamId();
                Team t = TeamDataCache.getInstance().getTeamById(tid);
                String teamName = item.getName();
                // Label order: the item's own name, then IMCache.getTeamNameToSP(tid), then the
                // fixed label 群聊. For example, an empty item name with a stored team name shows
                // the stored name.
                if (TextUtils.isEmpty(teamName)){
                    if (!TextUtils.isEmpty(IMCache.getTeamNameToSP(tid))) {
                        teamName = IMCache.getTeamNameToSP(tid);
                    } else {
                        teamName = "群聊";
                    }
                }
                helper.setText(R.id.tv_name,teamName);
                imgHead.loadTeamIconByTeam(t);
                break;
            case 2:
                // A type 2 item falls back to the same fixed label when the cache returns no
                // display name.
                String name = NimUserInfoCache.getInstance().getUserDisplayNameEx(item.getP2pAccount());
                if (TextUtils.isEmpty(name)) {
                    name = "群聊";
                }
                helper.setText(R.id.tv_name, name);
                imgHead.loadBuddyAvatar(item.getP2pAccount());
                break;
        }
        // Item types other than 1 and 2 set neither name nor head image, but they still get the
        // tick image.
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.nim_icon_check_yellow);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.nim_icon_nocheck);
        }
    }

}
