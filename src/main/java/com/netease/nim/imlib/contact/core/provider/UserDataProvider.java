/*
 * Builds contact list items for contact search, either from organization member records when
 * NimConstants.IS_ORG_SHOW is set or from the current user's friends. The organization path takes
 * NimConstants.org_friend, or else a serialized cache entry keyed by the logged-in account. It
 * wraps each MemberFriend in an anonymous UserInfo and matches it against the static
 * TextQureyContants.key and textQuery rather than the method argument. The friend path goes
 * through the private query method, which filters the friend list by name, friend data or mobile
 * number. The limited variant caps results at four (organization) or three (friends) and tags the
 * last item with "99".
 */
package com.netease.nim.imlib.contact.core.provider;

import android.text.TextUtils;

import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.query.TextQuery;
import com.netease.nim.imlib.contact.core.query.TextQureyContants;
import com.netease.nim.imlib.contact.core.util.ContactHelper;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.model.GetMembersFriendResult;
import com.netease.nim.imlib.model.MemberFriend;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserDataProvider {

    /**
     * Returns every matching organization member or filtered friend, each wrapped as a ContactItem
     * with 1 as its second argument; never returns null.
     */
    public static final List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> data = new ArrayList<>();
        if (NimConstants.IS_ORG_SHOW) {
            GetMembersFriendResult result;
            try {
                // If neither the global result nor the cache entry exists, result stays null, and
                // the NullPointerException from getData() is caught and printed below, so the
                // method returns an empty list.
                if (NimConstants.org_friend == null) {
                    result = (GetMembersFriendResult) CacheUtils.getInstance().getSerializable("key_community_pager_bean_" + NimUIKit.getAccount());//如果全局没有拿缓存
                } else {
                    result = NimConstants.org_friend;
                }
                for (MemberFriend memberFriend : result.getData()) {
                    // The adapter lets ContactSearch.hitUser and ContactHelper treat a member like
                    // any user: name falls back to ename when username is empty, and avatar falls
                    // back to ephotoUrl when photoUrl is empty.
                    UserInfo userInfo = new UserInfo() {
                        @Override
                        public String getAccount() {
                            return memberFriend.getUserid();
                        }

                        @Override
                        public String getName() {
                            if (TextUtils.isEmpty(memberFriend.getUsername()))
                                return memberFriend.getEname();
                            return memberFriend.getUsername();
                        }

                        @Override
                        public String getAvatar() {
                            if (TextUtils.isEmpty(memberFriend.getPhotoUrl()))
                                return memberFriend.getEphotoUrl();
                            return memberFriend.getPhotoUrl();
                        }
                    };
                    // Both search inputs are read from static TextQureyContants state on every
                    // iteration; the query parameter plays no part in this branch.
                    String key = TextQureyContants.key;
                    //组织架构+字+搜索
                    TextQuery query2 = TextQureyContants.textQuery;
                    // With a text query set, the else-if chain adds each member at most once: on a
                    // text hit, or else on a prefix match of parent_code, phone or pernr against
                    // key. For example, key "138" with phone "13800000000" adds the member.
                    if (null != query2) {
                        if (ContactSearch.hitUser(userInfo, query2)) {
                            data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                        } else if (key != null && memberFriend.getParent_code() != null && memberFriend.getParent_code().startsWith(key)) {//部门名称查询

                            data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                        } else if (key != null && memberFriend.getPhone() != null && memberFriend.getPhone().startsWith(key)) {
                            data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                        } else if (key != null && memberFriend.getPernr() != null && memberFriend.getPernr().startsWith(key)) {
                            data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                        }
                    } else {//根据key搜索
                        // Without a text query, a non-empty key filters only by the three prefix
                        // checks, while a null or empty key adds every member unfiltered.
                        if (!TextUtils.isEmpty(key)) {
                            if (key != null && memberFriend.getParent_code() != null && memberFriend.getParent_code().startsWith(key)) {//部门名称查询

                                data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                            } else if (key != null && memberFriend.getPhone() != null && memberFriend.getPhone().startsWith(key)) {
                                data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                            } else if (key != null && memberFriend.getPernr() != null && memberFriend.getPernr().startsWith(key)) {
                                data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                            }
                        } else {
                            data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null result from query, which signals a failure, yields an empty list rather than
            // an exception.
            List<UserInfo> temp = query(query);
            if (temp != null) {
                for (UserInfo user : temp) {
                    data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(user), 1));
                }
            }
        }
        return data;
    }

    /**
     * 我的好友可以查看，非好友不显示
     *
     * @param query
     * @return
     */
    public static final List<AbsContactItem> provideInContact(TextQuery query) {
        List<AbsContactItem> data = new ArrayList<>();
        List<UserInfo> temp = query(query);
        if (temp == null) {
            return data;
        }
        for (UserInfo user : temp) {

            if (user == null)
                continue;

            // Only accounts found in FriendDataCache produce items, so users missing from that
            // cache are dropped.
            Friend myFriendInfo = FriendDataCache.getInstance().getFriendByAccount(user.getAccount());
            if (myFriendInfo != null) {

                // Concatenating with "" makes the check match both a String "1" and a numeric 1; a
                // missing "s" entry becomes "null" and does not match. Such friends get an extra
                // item built with false before their normal item, so they appear twice.
                if (myFriendInfo.getExtension() != null && "1".equals("" + myFriendInfo.getExtension().get("s"))) {
                    data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(user), 1, false));
                }

                data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(user), 1));

            }
        }
        LogUtilsLib.i("CONTACT", "contact provide data size =" + data.size());
        return data;
    }

    /**
     * 最多返回三条好友（组织架构模式下最多四条）
     *
     * @param query
     * @return
     */
    public static final List<AbsContactItem> provideInContactLimit3(TextQuery query) {
        List<AbsContactItem> data = new ArrayList<>();
        if (NimConstants.IS_ORG_SHOW) {
            GetMembersFriendResult result;
            try {
                if (NimConstants.org_friend == null) {
                    result = (GetMembersFriendResult) CacheUtils.getInstance().getSerializable("key_community_pager_bean_" + NimUIKit.getAccount());//如果全局没有拿缓存
                } else {
                    result = NimConstants.org_friend;
                }
                for (MemberFriend memberFriend : result.getData()) {
                    // The size check runs before each member is handled, so the loop stops as soon
                    // as addUser has placed four items.
                    if (data.size() == 4) {
                        return data;
                    }
                    UserInfo userInfo = new UserInfo() {
                        @Override
                        public String getAccount() {
                            return memberFriend.getUserid();
                        }

                        @Override
                        public String getName() {
                            if (TextUtils.isEmpty(memberFriend.getUsername()))
                                return memberFriend.getEname();
                            return memberFriend.getUsername();
                        }

                        @Override
                        public String getAvatar() {
                            if (TextUtils.isEmpty(memberFriend.getPhotoUrl()))
                                return memberFriend.getEphotoUrl();
                            return memberFriend.getPhotoUrl();
                        }
                    };
                    String key = TextQureyContants.key;
                    //组织架构+字+搜索
                    TextQuery query2 = TextQureyContants.textQuery;
                    // Unlike provide, this branch has no else, so members are added only while
                    // TextQureyContants.textQuery is non-null.
                    if (null != query2) {
                        if (ContactSearch.hitUser(userInfo, query2)) {
                            addUser(data, memberFriend, userInfo);
                        } else if (key != null && memberFriend.getParent_code() != null && memberFriend.getParent_code().startsWith(key)) {//部门名称查询
                            addUser(data, memberFriend, userInfo);
                        } else if (key != null && memberFriend.getPhone() != null && memberFriend.getPhone().startsWith(key)) {
                            addUser(data, memberFriend, userInfo);
                        } else if (key != null && memberFriend.getPernr() != null && memberFriend.getPernr().startsWith(key)) {
                            addUser(data, memberFriend, userInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            List<UserInfo> temp = query(query);
            if (temp != null) {
                for (UserInfo user : temp) {
                    // The cap of three is checked at the top of each pass: data sizes 0 and 1 take
                    // flag "0", size 2 takes "99", and the next pass returns. Example: friends A,
                    // B, C, D give A "0", B "0", C "99", and D is never read.
                    if (data.size() == 3) {
                        return data;
                    }
                    if (data.size() <= 1) {
                        data.add(new ContactItem(ContactHelper.makeContactFromUserInfoLimit(user, "0"), 1));
                    } else if (data.size() == 2) {//puls one item
                        data.add(new ContactItem(ContactHelper.makeContactFromUserInfoLimit(user, "99"), 1));
                    }
                }
            }
        }
        LogUtilsLib.i("CONTACT", "contact provide data size =" + data.size());
        return data;
    }

    /**
     * The size decides the flag: sizes 0 to 2 keep the member's own flag, size 3 adds a fourth
     * item flagged "99", and larger sizes add nothing. Any exception while building an item is
     * printed and skipped, so the caller's loop goes on.
     */
    private static void addUser(List<AbsContactItem> data, MemberFriend memberFriend, UserInfo userInfo) {
        if (data != null) {
            try {
                if (data.size() <= 2) {
                    data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), memberFriend.getFlag()), 1));
                } else if (data.size() == 3) {
                    data.add(new ContactItem(ContactHelper.makeContactFromUserInfo(userInfo, memberFriend.getEx(), memberFriend.getPhone(), "99"), 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按查询条件过滤我的好友，query 为空时返回全部好友，出错时返回 null
     *
     * @param query
     * @return
     */
    private static final List<UserInfo> query(TextQuery query) {
        try {
            if (query != null) {
                // The friend list is filtered in place through the iterator. If the returned list
                // does not support remove, the resulting exception is caught below and null is
                // returned.
                List<UserInfo> data = NimUIKitImpl.getContactProvider().getUserInfoOfMyFriends();
                for (Iterator<UserInfo> iter = data.iterator(); iter.hasNext(); ) {

                    UserInfo item = iter.next();

                    Friend myFriendInfo = FriendDataCache.getInstance().getFriendByAccount(item.getAccount());
                    NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(item.getAccount());
                    // A mobile hit needs a cached NimUserInfo with a non-empty mobile that
                    // contains query.text anywhere, not just as a prefix. A missing user or an
                    // empty mobile counts as no hit.
                    boolean isHit = user == null || TextUtils.isEmpty(user.getMobile()) ? false : user.getMobile().contains(query.text);
                    // The empty branch keeps the item. Removal happens only when the name or user
                    // search, the friend search (when a Friend exists) and the mobile check all
                    // miss.
                    if (ContactSearch.hitUser(item, query) || (myFriendInfo != null && ContactSearch.hitFriend(myFriendInfo, query)) || isHit) {

                    } else {
                        iter.remove();
                    }
                }
                return data;
            } else {
                // A null query skips filtering and returns the provider's full friend list as is.
                return NimUIKitImpl.getContactProvider().getUserInfoOfMyFriends();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must treat null as an error, which provide
        // and provideInContact check for.
        return null;
    }
}
