/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's YSFUserInfo: the user id and the JSON
 * list of user data shown to the agent.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
