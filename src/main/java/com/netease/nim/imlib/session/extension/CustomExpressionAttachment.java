/*
 * Holds four strings for Custom_expression messages: an image URL, a name, a width and a height.
 * Each maps to a fixed JSON key, both when parsing and when packing.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomExpressionAttachment extends CustomAttachment {

    /**
     * The field name differs from its wire key customExpressionUrl. Only the constant url decides
     * which key is used.
     */
    private String expressionUrl;


    private String customExpressionName;
    /**
     * Width and height are kept and sent as strings, not numbers, so callers must convert them
     * before using them as sizes.
     */
    private String customExpressionWidth;
    private String customExpressionHeight;

    /**
     * These are the wire key names. parseData and packData both use them, so changing one changes
     * the format in both directions, and older payloads that use the previous key are no longer
     * read.
     */
    private static final String url = "customExpressionUrl";
    private static final String name = "customExpressionName";
    private static final String width = "customExpressionWidth";
    private static final String height = "customExpressionHeight";

    public CustomExpressionAttachment() {
        super(CustomAttachmentType.Custom_expression);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each field is overwritten, so a key missing from the input leaves that field null, since
        // getString gives null for an absent key.
        expressionUrl = data.getString(url);
        customExpressionName = data.getString(name);
        customExpressionWidth = data.getString(width);
        customExpressionHeight = data.getString(height);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same four keys that parseData reads, so a parse followed by a pack gives back
        // the same values.
        JSONObject data = new JSONObject();
        data.put(url, expressionUrl);
        data.put(name, customExpressionName);
        data.put(width, customExpressionWidth);
        data.put(height, customExpressionHeight);
        return data;
    }

    public String getExpressionUrl() {
        return expressionUrl;
    }

    public void setExpressionUrl(String expressionUrl) {
        this.expressionUrl = expressionUrl;
    }

    public String getCustomExpressionName() {
        return customExpressionName;
    }

    public void setCustomExpressionName(String customExpressionName) {
        this.customExpressionName = customExpressionName;
    }

    public String getCustomExpressionWidth() {
        return customExpressionWidth;
    }

    public void setCustomExpressionWidth(String customExpressionWidth) {
        this.customExpressionWidth = customExpressionWidth;
    }

    public String getCustomExpressionHeight() {
        return customExpressionHeight;
    }

    public void setCustomExpressionHeight(String customExpressionHeight) {
        this.customExpressionHeight = customExpressionHeight;
    }
}
