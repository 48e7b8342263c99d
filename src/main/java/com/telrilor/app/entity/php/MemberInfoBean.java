/*
 * Holds member information. MemberInfoData carries account strings, gameCenter, joinApply, an
 * avatar string with a default, and nested Mycards and Explain objects. Every nested class is
 * static, so each can be created without an outer instance.
 */
package com.telrilor.app.entity.php;

public class MemberInfoBean extends BaseBean {

    public MemberInfoData data;

    public static class Explain {
        public String redeption;
        public String ycard;
    }

    /**
     * These are the same three card fields as MemberDetailaddrBean's Mycards, but in a different,
     * unrelated type.
     */
    public static class Mycards {
        public String newCoupon;
        public String newRedeption;
        public String newYcard;
    }

    public static class MemberInfoData {

        public String name,
                member_id,
                point,
                ucardno,
                addrid,
                addr,
                mobile,
                zip,
                areaid,
                email,
                area,
                deposit,
                username;

        public String gameCenter;

        public String joinApply;

        /**
         * imghead is non-null from construction and keeps this value unless something assigns it.
         */
        public String imghead = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
        public String shengfenzheng;

        public Mycards mycards;
        public Explain explain;

    }
}
