/*
 * The robot accounts the IM knows. Robots need the IM server's robot service, which this host
 * doesn't have: none is known.
 */
package com.netease.nim.imlib.cache;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.ArrayList;
import java.util.List;

public class RobotInfoCache {
    private static final RobotInfoCache instance = new RobotInfoCache();

    private final List<NimRobotInfo> robots = new ArrayList<>();

    public static RobotInfoCache getInstance() {
        return instance;
    }

    public List<NimRobotInfo> getAllRobotAccounts() {
        return new ArrayList<>(robots);
    }

    public NimRobotInfo getRobotByAccount(String account) {
        for (NimRobotInfo robot : robots) {
            if (robot.getAccount().equals(account)) {
                return robot;
            }
        }
        return null;
    }
}
