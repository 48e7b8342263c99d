/*
 * Stand-in for the ShanYan SDK: the result of the user's tap on the one-key login button.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
