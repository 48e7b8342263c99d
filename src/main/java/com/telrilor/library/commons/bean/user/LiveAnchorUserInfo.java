/*
 * The live-streaming anchor's own user info, as the live service returns it and GlobalLiveUser
 * keeps it.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class LiveAnchorUserInfo implements Serializable {
}
