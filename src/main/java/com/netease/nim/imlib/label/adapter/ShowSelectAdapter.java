/*
 * Binds GroupSendModel entries to rows that show who is selected. Item type 1 is drawn as a team,
 * using the model's own name and the team's icon. Type 2 is drawn as a single user, with the
 * display name, masked phone number and avatar taken from the local user cache. Both caches are
 * read synchronously on every bind.
 */
package com.netease.nim.imlib.label.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class ShowSelectAdapter extends BaseQuickAdapter<GroupSendModel, BaseViewHolder> {
    public ShowSelectAdapter(int layoutResId, @Nullable List<GroupSendModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GroupSendModel item) {
        // Any exception while binding is printed and swallowed, so one bad item does not stop the
        // rest of the list from drawing.
        try {
            HeadImageView img_head = helper.getView(R.id.img_head);
            // Only types 1 and 2 are handled; any other type sets nothing inside the switch.
            int i = item.getItemType();
            switch (i) {
                case 1:
                    //群组
                    Team team = TeamDataCache.getInstance().getTeamById(item.getTeamId());
                    helper.setText(R.id.tv_name, item.getName());
                    img_head.loadTeamIconByTeam(team);
                    // Team rows have no number, so the field is blanked; otherwise a recycled view
                    // would keep a previous user's masked number.
                    helper.setText(R.id.tv_mobile, "");
                    break;
                case 2:
                    NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(item.getP2pAccount());
                    // A user missing from the cache gets the display name and avatar looked up by
                    // account, with the number blanked, so a recycled view keeps no previous user.
                    if (nimUserInfo != null) {
                        helper.setText(R.id.tv_name, NimUserInfoCache.getInstance().getUserDisplayNameEx(item.getP2pAccount()));
                        String mobile = "" + nimUserInfo.getMobile();
                        // Numbers of 11 or more characters keep the first four characters and
                        // everything from index 8 on, e.g. "13812345678" becomes "1381****678";
                        // shorter strings are shown unchanged.
                        mobile = mobile.length() >= 11 ? mobile.substring(0, 4) + "****" + mobile.substring(8) : mobile;
                        helper.setText(R.id.tv_mobile, mobile);
                        img_head.loadBuddyAvatar(item.getP2pAccount());
                    } else {
                        helper.setText(R.id.tv_name, NimUserInfoCache.getInstance().getUserDisplayNameEx(item.getP2pAccount()));
                        helper.setText(R.id.tv_mobile, "");
                        img_head.loadBuddyAvatar(item.getP2pAccount());
                    }
                    break;
            }
            // 是否选中
            boolean isSelect = item.isSelect();
            helper.setVisible(R.id.iv_select, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
