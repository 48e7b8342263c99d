/*
 * Maps three price-benefit kinds to a string key and a Chinese label; only the key is exposed,
 * through getValue.
 */
package com.telrilor.productdetail.enums;

public enum  TypeEnum {
    PROMOTION("promotion","平台原价"),
    MEMBER_DISCOUNT("memberDiscount","会员福利"),
    VIP_DISCOUNT("vipDiscount","员工福利");

    private String value;
    private String desc;

    TypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }
}
