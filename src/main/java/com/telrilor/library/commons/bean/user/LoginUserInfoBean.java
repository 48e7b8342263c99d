/*
 * Models the login response: extra top-level fields alongside a BaseResponse payload of type
 * UserInfoDetailBean. GlobalUser.updateByLogin reads ut from this object and the user details from
 * its data payload.
 */
package com.telrilor.library.commons.bean.user;

import com.telrilor.library.commons.bean.base.BaseResponse;

import java.io.Serializable;

public class LoginUserInfoBean extends BaseResponse<LoginUserInfoBean.UserInfoDetailBean> implements Serializable {
    public boolean checkImage;
    public String image;
    public String imageKey;
    public boolean isPwd;

    /**
     * Copied into the stored user only when non-empty, so an empty ut leaves the new UserBean
     * without one.
     */
    public String ut;

    public static class UserInfoDetailBean implements Serializable {
        public String addressDetail;
        public Object avatarUrl;
        public String birthdayStr;
        public String city;
        public String companyId;
        public String country;
        public String headPicUrl; //	头像地址
        /**
         * updateByLogin uses this id as both the login user id and the member id; memberId below
         * is not read there.
         */
        public String id; // H5专用
        public String memberId; // SDK专用
        public String merchantId;
        public String merchantName;
        public String mobile; //	手机号
        public String nickname; //	昵称
        public String parentId;
        public String platformId;
        public String province; //	省份
        public String sex; //性别
        public String type;
        public String userAddress;
        public String username;
    }


}
