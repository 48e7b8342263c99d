/*
 * Holds member details with addresses. MemberDetailaddrData groups member strings, a default_area,
 * mycards and an area list. All nested types are non-static inner classes that implement
 * Serializable, so hand construction needs the enclosing instance at each level.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

public class MemberDetailaddrBean extends BaseBean {

    public MemberDetailaddrData data;

    public class MemberDetailaddrData implements Serializable {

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
            deposit;

        public DefaultArea default_area;

        public Mycards mycards;

        public List<Area> area;

        /**
         * DefaultArea and Area declare the same ten string fields but are separate types, so
         * turning an Area into the default one means copying fields across.
         */
        public class DefaultArea implements Serializable {
            public String
                    area,
                    addr_id,
                    name,
                    isdefault,
                    addr,
                    zip,
                    tel,
                    mobile,
                    member_id,
                    areaid;
        }

        public class Mycards implements Serializable{
            /**
             * The three card fields are strings.
             */
            public String newYcard,newRedeption,newCoupon;
        }

        /**
         * Each Area has its own isdefault string; nothing here keeps it consistent with
         * default_area.
         */
        public class Area implements Serializable{
            public String
                    area,
                    addr_id,
                    name,
                    isdefault,
                    addr,
                    zip,
                    tel,
                    mobile,
                    member_id,
                    areaid;
        }
    }
}
