/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.robot.model.RobotAttachment: a message to
 * or from a robot account, with the robot it came from.
 */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private final String fromRobotAccount;
    private final String content;

    public RobotAttachment(String fromRobotAccount, String content) {
        this.fromRobotAccount = fromRobotAccount;
        this.content = content;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    @Override
    public String toJson(boolean send) {
        return content;
    }
}
