/*
 * Collects string codes for tracking events, grouped by screen area, plus a nested View class with
 * screen codes. tracker is the single reporting entry point and takes a category, a label and a
 * Context. No state is kept, so both classes act only as shared namespaces for these codes.
 */
package com.netease.nim.imlib.util;

import android.content.Context;

/**
 * 埋点工具类
 */
public class TrackerHelper {

    /**
     * Every code is a static final String set from a literal, so it is a compile-time constant
     * that Java copies into each class that reads it. After changing a value, rebuild those
     * callers as well, or they keep the old code.
     */
    public static final String enterPersonInfoCard = "99";   //进入详情页
    public static final String enterTeamCard = "100";   //进入群聊详情
    /**
     * Declaration order does not follow the numbers: "61" and "65" sit here beside "99" and "100".
     * Check the whole class, including the later blocks, before choosing a new code.
     */
    public static final String sendGroupMessage = "61";   //发起群聊按钮
    public static final String findContact = "65";  //搜索按钮

    /*-------聊天界面---------*/
    public static final String onActionSearchChatContent = "87";  //搜索聊天内容
    /**
     * The chat screen block uses "87" to "98" and then "101" to "113". The "99" and "100" in
     * between belong to enterPersonInfoCard and enterTeamCard above.
     */
    public static final String onActionEditAlias = "92";  //设置备注名
    public static final String onClickSetGroupChatBackgroudImage = "88";  //设置聊天背景
    public static final String clearSessionRecord = "89";  //一键清空
    public static final String onClickRecommendToFriend = "93";  //推荐给朋友
    public static final String quitTeam = "90";  //退出群聊
    public static final String onActionTagsGroup = "91";  //标签分组
    public static final String chat = "94";  //聊一聊
    public static final String onTouchVoiceBtn = "95";  //聊天界面切换成语音模式
    public static final String onTouchMoreBtn = "96";  //点击加号按钮
    public static final String onTouchRecordBtnDown = "97";  //语音聊天模式点击按住说话
    public static final String onTouchEmoticonBtn = "98";  //聊天中点击表情按钮
    /**
     * From here the codes run one by one from "101" to "113". The next number, "114", is already
     * used by onRecommendAddFriend in the contacts block.
     */
    public static final String didPressSend = "101";
    public static final String onTapP2PAudioChat = "102";
    public static final String onTapP2PVidoChat = "103";
    public static final String onTapMediaItemRedPacket = "104";
    public static final String onTapMediaItemYiDianCard = "105";
    public static final String onTapMediaItemCoupons = "106";
    public static final String onTapTeamVidoChat = "107";
    public static final String onTapTeamAudioChat = "108";
    public static final String onTapMediaItemPicture = "109";
    public static final String onTapMediaItemShoot = "110";
    public static final String onTapMediaItemLocation = "111";
    public static final String sendCustomMessage = "112";
    public static final String onTapMyCollection = "113";
    /*-------聊天界面---------*/

    public static final String begintrackingwithtouch = "48";
    /**
     * This name differs from didSelectRowAtIndexPath ("66") only in letter case. Java treats them
     * as two constants, so a slip in capitalisation silently reports the other code.
     */
    public static final String didselectrowatindexpath = "49";
    public static final String onDeleteRecent = "50";
    /**
     * Pinning and unpinning get two codes, "51" and "52", whereas switchAtTop on the group detail
     * page uses one code, "86", for its toggle.
     */
    public static final String addRecentSessionAtTop = "51";  //添加会话置顶
    public static final String removeRecentSessionAtTop = "52";  //移除会话置顶

    /*-------群聊详情页---------*/
    public static final String clickTeamInfoBackItem = "75";
    /**
     * The group detail block holds "75" to "86", with one code per constant and no gaps.
     */
    public static final String onClickTeamMoreItem = "76";
    public static final String didSelectAddOpeartor = "77";
    public static final String didSelectRemoveOpeartor = "78";
    public static final String enterMemberCard = "79";  //聊群成员页
    public static final String updateTeamName = "80";  //修改群名
    public static final String onTapTeamQrCode = "81";  //查看群二维码
    public static final String updateTeamNick = "82";  //修改群昵称
    public static final String updateTeamIntro = "83";  //修改群介绍
    public static final String updateTeamWelcome = "84";  //修改群公告
    /**
     * One code covers both settings named in its note, so the code alone does not say which way
     * the switch went.
     */
    public static final String switchNotify = "85";  //消息提醒，不接受或全部接受
    public static final String switchAtTop = "86";  //会话置顶
    /*-------群聊详情页---------*/

    //通讯录
    public static final String onSelectedMobileAddress = "53";
    /**
     * The contacts block uses "53" to "60", "62" to "64" and "66" to "74". The skipped "61" and
     * "65" are sendGroupMessage and findContact at the top.
     */
    public static final String onselectedSystemMessage = "54";   //系统消息
    public static final String onSelectedCustonService = "55";    //客服
    public static final String onTapHeaderSearchView = "56";    //输入框
    public static final String onTapMissionView = "57";
    public static final String onClickContactItem = "58";
    public static final String clickRightAddItem = "59";
    public static final String scan = "60";
    /**
     * creatTeam ("62") has the same number as View.ContactActivity, another place where the two
     * groups overlap.
     */
    public static final String creatTeam = "62";
    public static final String callMoreAudio = "63";
    public static final String callMoreVideo = "64";
    public static final String didSelectRowAtIndexPath = "66";
    public static final String clickBackItem = "67";
    public static final String onTapSearchView = "68";
    public static final String onClickOrganizational = "69";
    public static final String onClickMyGroup = "70";
    public static final String onClickAddress = "71";
    public static final String onClickMyChartRoom = "72";
    public static final String onClickInBlack = "73";
    public static final String onClickMyTags = "74";
    /**
     * After "74" the block resumes at "114". No constant in this class uses "117" or "118".
     */
    public static final String onRecommendAddFriend = "114";
    public static final String onRequestOtherFriend = "115";
    public static final String onRequestAll = "116";
    public static final String onToStartContactPermission = "119";

    /**
     * 埋点上报，目前为空实现
     */
    public static void tracker(String category, String label, Context mContext) {
    }


    /**
     * Screen codes form their own number set, and several equal codes in the outer class: "50" is
     * both DisplayMessageActivity and onDeleteRecent, and "57" is both AVChatActivity and
     * onTapMissionView. A code is therefore unambiguous only together with the group it came from.
     * Order again departs from the numbers, with "71" declared before "70".
     */
    public static final class View {

        /**
         * 用户设置页面
         */
        public static final String UserSettingActivity = "39";

        /**
         * 用户信息页面
         */
        public static final String UserProfileActivity = "40";

        /**
         * 用户名页面-备注
         */
        public static final String RemarksSettingActivity = "41";

        /**
         * 用户-最近聊天页面
         */
        public static final String DisplayMessageActivity = "50";

        /**
         * 用户-群列表
         */
        public static final String TeamListActivity = "42";

        /**
         * 用户-设置个人名片页面
         */
        public static final String UserProfileEditItemActivity = "47";

        /**
         * 音视频聊天
         */
        public static final String AVChatActivity = "57";

        /**
         * 音视频聊天
         */
        public static final String TeamAVChatActivity = "56";

        /**
         * 通讯录
         */
        public static final String ContactActivity = "62";

        /**
         * 联系人列表
         */
        public static final String ContactListActivity = "64";

        /**
         * 黑名单列表
         */
        public static final String BlackListActivity = "65";

        /**
         * 组织列表
         */
        public static final String OrgActivity = "66";

        /**
         * 组织详情
         */
        public static final String OrgInfoActivity = "68";

        /**
         * 标签页面（点击我的详情进入）
         */
        public static final String GroupEditActivity = "71";

        /**
         * 昵称
         */
        public static final String SetNameActivity = "70";

        /**
         * 发送标签
         */
        public static final String CreateLabelActivity = "72";

        /**
         * ChatRoomListActivity
         */
        public static final String ChatRoomListActivity = "73";

        /**
         * ChatRoomActivity
         */
        public static final String ChatRoomActivity = "75";

        /**
         * 群成员
         */
        public static final String MemberActivity = "76";

        /**
         * 红包列表
         */
        public static final String RedpacketActivity = "78";

        /**
         * 红包详情
         */
        public static final String RedPacketDetailActivity = "79";

        /**
         * 红包记录
         */
        public static final String RedPacketRecordActivity = "80";

        /**
         *NearPeopleActivity
         */
        public static final String NearPeopleActivity = "82";
        /**
         *AddFriendActivity
         */
        public static final String AddFriendActivity = "84";

        /**
         *BaseMessageActivity
         */
        public static final String  BaseMessageActivity= "86";

        /**
         * RecentContactsFragment
         */
        public static final String  RecentContactsFragment= "88";

        /**
         * ContactSelectActivity
         */
        public static final String  ContactSelectActivity= "91";

        /**
         * SearchActivity
         */
        public static final String  GlobalSearchActivity = "94";


        /**
         * ChooseYDCard
         */
        public static final String  ChooseYDCard = "96";


        /**
         * TaskCenterActivity
         */
        public static final String  TaskCenterActivity = "97";


        /**
         * YDOUActivity
         */
        public static final String  YDOUActivity = "100";

        /**
         * ChooseDiscountCard
         */
        public static final String  ChooseDiscountCard = "101";

        /**
         * CollectActivity
         */
        public static final String  CollectActivity = "102";

        /**
         * ExpressLoveManagerActivity
         */
        public static final String  ExpressLoveManagerActivity = "103";

        /**
         * YuXinFragment
         */
        public static final String  YuXinFragment = "104";


        /**
         * AdvancedTeamMemberActivity
         */
        public static final String AdvancedTeamMemberActivity = "106";



        /**
         * AdvancedTeamInfoActivity
         */
        public static final String AdvancedTeamInfoActivity = "107";


        /**
         * AdvancedTeamAnnounceActivity
         */
        public static final String AdvancedTeamAnnounceActivity = "109";

        /**
         * TeamInfoOtherSettingActivity
         */
        public static final String TeamInfoOtherSettingActivity = "110";



        /**
         * AdvancedTeamMemberInfoActivity
         */
        public static final String AdvancedTeamMemberInfoActivity = "112";
    }
}
