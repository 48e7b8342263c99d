package com.netease.nim.imlib.transfer.model;

import java.io.Serializable;

/** The wallet user's real name as the wallet server answers it. */
public class RealNameModel implements Serializable {
    private String realName;

    public String getRealName() {
        return realName;
    }
}
