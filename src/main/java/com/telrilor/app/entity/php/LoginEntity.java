/*
 * Holds login and account data: identity document fields, contact details, profile fields, and
 * linked third-party accounts in openList. There are no methods. avatarUrl is the only field with
 * a default, and it keeps that value unless something assigns it.
 */
package com.telrilor.app.entity.php;

import java.util.List;

/**
 * 登录信息
 */

public class LoginEntity extends BaseBean{
    public String idcardName;
    public String idcardType;
    public String idcardNo;
    /**
     * isPwd is the only boolean and starts false.
     */
    public boolean isPwd;
    public String uname;
    public String is_new;
    public String first_logintime;
    public String member_id;
    public String ucardno;
    public String mySign;
    public String  avatarUrl = "https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=4257231585,3752593183&fm=58";
    public String login_name;
    public String mobile;

    public String email;
    public String address;

    public String sex;
    public String birthDay;

    public String openim_userid;

    public String account_id;

    /**
     * openList pairs each platform name with an openId. qqopenId and wechatOpenId hold ids of
     * their own as separate fields, and nothing here keeps them in sync with openList.
     */
    public List<OpenListEntity> openList;

    public String qqopenId;
    public String wechatOpenId;

    public String customurl;

    public static class OpenListEntity {
        public String platformName;
        public String openId;

    }
}
