/*
 * Holds an attachment's int type, a DataBean with one user id, and expression fields: a URL, a
 * name, and a width and height kept as Strings. Getters return the stored references unchanged, so
 * data and every String may be null until set.
 */
package com.netease.nim.imlib.session.module;

public class AttachModel {

    private DataBean data;
    private int type;
    private String expressionUrl;
    private String customExpressionName;
    /**
     * Width and height are Strings, so anything sized from them has to parse them and handle null
     * or non-numeric text.
     */
    private String customExpressionWidth;
    private String customExpressionHeight;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Static nested, so it can be built without an AttachModel; its one field keeps the spelling
     * bussinessCardUserId.
     */
    public static class DataBean {

        private String bussinessCardUserId;

        public String getBussinessCardUserId() {
            return bussinessCardUserId;
        }

        public void setBussinessCardUserId(String bussinessCardUserId) {
            this.bussinessCardUserId = bussinessCardUserId;
        }
    }
}
