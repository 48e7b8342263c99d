/*
 * Binds the rows of a group-send recipient list, where each GroupSendModel is either a single
 * contact (type 2, keyed by its p2p account) or a team (type 1, keyed by its team id). Each row
 * gets a name, a masked mobile number or a blank, an avatar and a check icon. After setDatas hands
 * in a list of team members and a sublist, binding also marks any row whose account matches one of
 * those members as selected. It adds that row to the sublist once, so the sublist grows only as
 * rows are actually bound.
 */
package com.netease.nim.imlib.groupsend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class BillItemAdapter extends BaseQuickAdapter<GroupSendModel, BaseViewHolder> {
    private List<GroupSendModel> mData=new ArrayList<>();
    /**
     * Holds the caller's list reference from setDatas, so rows appended during binding show up in
     * the caller's own list.
     */
    private List<GroupSendModel> mSublists=new ArrayList<>();
    /**
     * Accounts listed here force matching rows to the selected state whenever those rows are
     * bound.
     */
    private List<TeamMember> mTeamDataCaches=new ArrayList<>();
    public BillItemAdapter(int layoutResId, List<GroupSendModel> data) {
        super(layoutResId, data);
    }
    public BillItemAdapter( List<GroupSendModel> data) {
        super(data);
        mData=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSendModel groupSendModel) {
        try {
            HeadImageView headImageView = helper.getView(R.id.img_head);
            switch (groupSendModel.getItemType()){
               case 2:{
                   // The name and mobile fields are filled only when the user is already in the
                   // local cache.
                   NimUserInfo userInfo= NimUserInfoCache.getInstance().getUserInfo(groupSendModel.getP2pAccount());
                   if(userInfo!=null){
                       helper.setText(R.id.tv_name,NimUserInfoCache.getInstance().getUserDisplayNameEx(groupSendModel.getP2pAccount()));
                       String phone =userInfo.getMobile()==null?"":userInfo.getMobile();
                       // Masks the middle four characters of numbers with at least 11 characters:
                       // "13812345678" has substring(4,8) "2345" and displays as "1381****678".
                       if (phone.length() >= 11) {
                           phone = phone.substring(0, 4) + "****" + phone.substring(8);
                       }
                       helper.setText(R.id.tv_mobile,phone);
                       headImageView.loadBuddyAvatar(groupSendModel.getP2pAccount());
                   }else {
                       helper.setText(R.id.tv_name,"");
                       helper.setText(R.id.tv_mobile,"");
                       headImageView.loadBuddyAvatar(groupSendModel.getP2pAccount());
                   }
               }break;
                case 1:{
                    Team team= TeamDataCache.getInstance().getTeamById(groupSendModel.getTeamId());
                    // An empty team name is shown as the fallback label "群聊".
                    helper.setText(R.id.tv_name,"".equals(groupSendModel.getName())?"群聊":groupSendModel.getName());
                    headImageView.loadTeamIconByTeam(team);
                    helper.setText(R.id.tv_mobile,"");
                }break;
            }
            if(mTeamDataCaches!=null&&mTeamDataCaches.size()>0){
                for (TeamMember teamMember:mTeamDataCaches){
                    if(groupSendModel.getP2pAccount().equals(teamMember.getAccount())){
                        groupSendModel.setSelect(true);
                        if(mSublists!=null){
                            // Stays -1 unless an entry with the same p2p account is already in the
                            // sublist, which keeps the sublist free of duplicates.
                            int state=-1;
                            for (GroupSendModel groupSendModels:mSublists){
                                if(groupSendModels.getP2pAccount().equals(groupSendModel.getP2pAccount())){
                                    state=0;
                                }
                            }if(state==-1){
                                mSublists.add(groupSendModel);
                            }

                        }
                    }
                }
            }

            // The flag lives on the model, so a row marked by the member match above keeps its
            // check icon on later rebinds.
            if(groupSendModel.isSelect()){
                helper.setImageResource(R.id.iv_select,R.drawable.nim_icon_check_yellow);
            }else {
                helper.setImageResource(R.id.iv_select,R.drawable.nim_icon_nocheck);
            }
        }catch (Exception e){
                e.printStackTrace();
        }
    }
    /**
     * 设置
     * @param datas
     */
    public void setDatas(List<TeamMember> datas,List<GroupSendModel> sublists){
        // Replaces both lists and rebinds every row, which reruns the member matching.
        mTeamDataCaches=datas;
        mSublists=sublists;
        notifyDataSetChanged();
    }
}
