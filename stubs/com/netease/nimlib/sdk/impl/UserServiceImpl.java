/*
 * Stand-in for the NetEase NIM SDK's user-profile service working in memory: profiles by account.
 * The logged-in account's profile is made and changed by updateUserInfo; reading or fetching an
 * account gives only profiles held here.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class UserServiceImpl implements UserService {
    static final UserServiceImpl INSTANCE = new UserServiceImpl();

    private static final class Profile implements NimUserInfo {
        private final String account;
        private String name;
        private String avatar;
        private GenderEnum gender = GenderEnum.UNKNOWN;
        private String birthday;
        private String mobile;
        private String email;
        private String signature;
        private String extension;

        Profile(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getBirthday() {
            return birthday;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            if (extension == null || extension.isEmpty()) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(extension);
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.get(key));
                }
                return map;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    private final Map<String, Profile> profiles = new HashMap<>();

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : profiles.get(account);
    }

    /** 云端给的用户资料（登录时漫游下来） */
    synchronized void putProfile(String account, String name, String avatar, String mobile) {
        Profile profile = profiles.computeIfAbsent(account, Profile::new);
        profile.name = name;
        profile.avatar = avatar;
        profile.mobile = mobile;
    }

    @Override
    public synchronized List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(profiles.values());
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                Profile profile = profiles.get(account);
                if (profile != null) {
                    result.add(profile);
                }
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return Future.success(getUserInfoList(accounts));
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = SdkCore.getAccount();
        if (account == null) {
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        synchronized (this) {
            Profile profile = profiles.get(account);
            if (profile == null) {
                profile = new Profile(account);
                profiles.put(account, profile);
            }
            if (fields != null) {
                for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                    Object value = field.getValue();
                    String text = value == null ? null : String.valueOf(value);
                    switch (field.getKey()) {
                        case Name:
                            profile.name = text;
                            break;
                        case AVATAR:
                            profile.avatar = text;
                            break;
                        case GENDER:
                            profile.gender = value instanceof Number ? GenderEnum.genderOfValue(((Number) value).intValue())
                                    : value instanceof GenderEnum ? (GenderEnum) value : GenderEnum.UNKNOWN;
                            break;
                        case BIRTHDAY:
                            profile.birthday = text;
                            break;
                        case MOBILE:
                            profile.mobile = text;
                            break;
                        case EMAIL:
                            profile.email = text;
                            break;
                        case SIGNATURE:
                            profile.signature = text;
                            break;
                        case EXTEND:
                            // 扩展字段以 Map 给出时存为 JSON
                            profile.extension = value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : text;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return Future.success(null);
    }
}
