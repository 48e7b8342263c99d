/*
 * The user's own live figures at the top of the square.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveMineUserInfoBean implements Serializable {
    private String nickName;
    private String pic;
    private String fansNum;
    private String focusNum;

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }
}
