/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.robot.model.NimRobotInfo: a robot account
 * and its name.
 */
package com.netease.nimlib.sdk.robot.model;

public interface NimRobotInfo {
    String getAccount();

    String getName();
}
