/*
 * Answer of the IM app server's getRecognizeFilter: the words to recognise and to filter in chat
 * text, with the version of those lists ("1" as code on success).
 */
package com.netease.nim.imlib.main.model;

import java.util.List;

public class RecognizeFilterModel {
    private String code;
    private String version;
    private List<String> recognizeData;
    private List<String> filterData;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getRecognizeData() {
        return recognizeData;
    }

    public List<String> getFilterData() {
        return filterData;
    }
}
