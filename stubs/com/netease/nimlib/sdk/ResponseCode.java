/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.ResponseCode: the result codes the
 * in-memory services answer with.
 */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** 操作成功 */
    short RES_SUCCESS = 200;
    /** 账号或密码（token）错误 */
    short RES_EUIDPASS = 302;
    /** 未登录 / 没有权限 */
    short RES_EUNAUTHORIZED = 401;
    /** 对象不存在 */
    short RES_ENONEXIST = 404;
    /** 操作超时 */
    short RES_ETIMEOUT = 408;
    /** 群不存在 */
    short RES_TEAM_ENOTEXIST = 803;
    /** 群里没有做这件事的权限 */
    short RES_TEAM_ENACCESS = 802;
    /** 群人数超过上限 */
    short RES_ETEAM_LIMIT = 801;
    /** 请求已处理过 / 已在群中 */
    short RES_EEXIST = 417;
    /** 本地异常 */
    short RES_EXCEPTION = 1000;
}
