/*
 * Contact-list entry of the IM module, initialised with the UI kit. The contact list's
 * customisations belong to the contact screens, which are not in the build yet, so init has nothing
 * to set up so far.
 */
package com.netease.nim.imlib.contact;

public class ContactHelper {

    public static void init() {
        // 通讯录列表的定制在通讯录页面加入构建时注册
    }
}
