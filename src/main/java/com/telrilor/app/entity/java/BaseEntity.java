/*
 * Wraps a request body with a Head whose sign is recomputed whenever a body is attached. The body
 * is serialized to JSON with GsonUtils, prefixed with a fixed string, Base64-encoded and hashed
 * with Md5Utils. The head comes from Head.getInstance, so each entity gets its own Head.
 */
package com.telrilor.app.entity.java;

import com.telrilor.app.entity.java.body.BaseBody;
import com.telrilor.app.entity.java.head.Head;
import com.telrilor.app.utils.Md5Utils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.umeng.socialize.net.utils.Base64;

public class BaseEntity<T extends BaseBody> {
    public Head head = Head.getInstance();
    public BaseBody body;

    public  BaseEntity(){
        body = new BaseBody();
        String content = "SIGN_SALT_PLACEHOLDER" + GsonUtils.toJson(body);
        head.sign = Md5Utils.encode(new String(Base64.encodeBase64(content.getBytes(), false)));
    };

    /**
     * The sign covers the body only as it is at this call, so a body edited afterwards must be
     * passed in again to re-sign it.
     */
    public void setBody(BaseBody body) {
        this.body = body;
        String content = "SIGN_SALT_PLACEHOLDER" + GsonUtils.toJson(body);
        head.sign = Md5Utils.encode(new String(Base64.encodeBase64(content.getBytes(), false)));
    }

    /**
     * Leaves sign untouched, so a head set after setBody keeps whatever sign it already had.
     */
    public void setHead(Head head) {
        this.head = head;

    }
}
