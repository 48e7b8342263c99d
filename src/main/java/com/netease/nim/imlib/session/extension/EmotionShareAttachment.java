/*
 * Holds the id, image URL, name and detail text of a shared custom expression for emotion_share
 * messages. parseData copies each value from its fixed JSON key, and packData writes them all back
 * under the same keys.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class EmotionShareAttachment extends CustomAttachment {

    private String shareCustomExpId;    //自定义表情id

    private String shareCustomExpImgUrl;    //自定义表情图片url

    private String shareCustomExpName;    //自定义表情名称

    private String shareCustomExpDetail;    //自定义表情详情

    /**
     * These static getters return the JSON key names, not field values, so other code can read the
     * same keys. For example, getId returns "shareCustomExpId", not an expression id.
     */
    public static String getId() {
        return id;
    }

    /**
     * Declared after the getter that returns it. A static final String with a literal is a
     * compile-time constant, so the order of declaration makes no difference.
     */
    private static final String id = "shareCustomExpId";

    public static String getUrl() {
        return url;
    }

    private static final String url = "shareCustomExpImgUrl";

    public static String getName() {
        return name;
    }

    private static final String name = "shareCustomExpName";

    public static String getDetail() {
        return detail;
    }

    private static final String detail = "shareCustomExpDetail";

    public EmotionShareAttachment() {
        super(CustomAttachmentType.emotion_share);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is overwritten, so a key that is absent from the input resets its field to
        // null, even if a setter filled it earlier.
        shareCustomExpId = data.getString(id);
        shareCustomExpImgUrl = data.getString(url);
        shareCustomExpName = data.getString(name);
        shareCustomExpDetail = data.getString(detail);
    }

    @Override
    protected JSONObject packData() {
        // All four keys are put even when their fields are null, so the object always holds the
        // same key set that parseData expects.
        JSONObject data = new JSONObject();
        data.put(id, shareCustomExpId);
        data.put(url, shareCustomExpImgUrl);
        data.put(name, shareCustomExpName);
        data.put(detail, shareCustomExpDetail);
        return data;
    }

    public String getShareCustomExpId() {
        return shareCustomExpId;
    }

    public void setShareCustomExpId(String shareCustomExpId) {
        this.shareCustomExpId = shareCustomExpId;
    }

    public String getShareCustomExpImgUrl() {
        return shareCustomExpImgUrl;
    }

    public void setShareCustomExpImgUrl(String shareCustomExpImgUrl) {
        this.shareCustomExpImgUrl = shareCustomExpImgUrl;
    }

    public String getShareCustomExpName() {
        return shareCustomExpName;
    }

    public void setShareCustomExpName(String shareCustomExpName) {
        this.shareCustomExpName = shareCustomExpName;
    }

    public String getShareCustomExpDetail() {
        return shareCustomExpDetail;
    }

    public void setShareCustomExpDetail(String shareCustomExpDetail) {
        this.shareCustomExpDetail = shareCustomExpDetail;
    }
}
