/*
 * Records how a friend was added. setSource writes the note to local preferences under the
 * friend's account and also pushes it into the friend record's extension field through the NIM
 * friend service. getMySource reads the local copy back.
 */
package com.netease.nim.imlib.util;

import com.telrilor.library.utils.PreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class SetExtension {

    /**
     * 添加好友的来源备注：本地保存一份，并写入好友的扩展字段
     */
    public static void setSource(String account, String extension) {

        // The local copy is written first, so getMySource sees the note even if the remote update
        // fails.
        setMySource(account, extension);

        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        Map<String, Object> ext = new HashMap<>();
        ext.put("sourceNote", extension);

        fields.put(FriendFieldEnum.EXTENSION, ext);

        NIMClient.getService(FriendService.class).updateFriendFields(account, fields).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }



    public static void setMySource(String account, String extension){
        PreferencesUtils.putString("sourceNote",account, extension);
    }

    public static String getMySource(String myAccount){
        // Returns an empty string when nothing was stored for that account.
        return PreferencesUtils.getString("sourceNote", myAccount,"");
    }
}
