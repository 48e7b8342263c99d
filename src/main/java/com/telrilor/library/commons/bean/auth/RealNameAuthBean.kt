/*
 * Holds one member's real-name verification record. Every field is nullable and defaults to null.
 * authStatus is read against the AuthStatus constants.
 */
package com.telrilor.library.commons.bean.auth

data class RealNameAuthBean(var memberUserId: Long? = null,// 用户id
                            var realName: String? = null,// 真实姓名
                            var certificateType: Int? = null,// 证件类型
                            var certificateNo: String? = null,// 证件号
                            var authStatus: Int? = null,// 认证状态 1提交待审核，2审核通过，3回退
                            var errorCode: String?=null,
                            var reason: String?=null,// 认证失败原因
                            var remark: String? = null) {

    /**
     * The values authStatus can hold: 1 pending review, 2 approved, 3 rejected. The field stays
     * null until a value is assigned.
     */
    object AuthStatus{
        const val PENDING = 1   //待审核
        const val SUCCESS = 2   //审核通过
        const val FAILED = 3    //审核失败
    }

    /**
     * Builds the text by hand under the label AuthRealName, not the class name. It wraps string
     * fields in single quotes, and null fields print as null.
     */
    override fun toString(): String {
        return "AuthRealName{" +
                "memberUserId=" + memberUserId +
                ", realName='" + realName + '\'' +
                ", certificateType=" + certificateType +
                ", certificateNo='" + certificateNo + '\'' +
                ", authStatus=" + authStatus +
                ", errorCode='" + errorCode + '\'' +
                ", reason='" + reason + '\'' +
                ", remark='" + remark + '\'' +
                '}'
    }
}
