/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's UICustomization: avatars and the robot
 * button's look.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean priorityWebAvatar;
    public int robotBtnBack;
    public int robotBtnTextColor;
    public String leftAvatar;
    public String rightAvatar;
}
