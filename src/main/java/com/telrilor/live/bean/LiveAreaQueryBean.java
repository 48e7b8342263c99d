/*
 * The area search's request body: page and a store code or name.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveAreaQueryBean implements Serializable {
    private int pageNum;
    private int pageSize;
    private String codeOrName;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCodeOrName() {
        return codeOrName;
    }

    public void setCodeOrName(String codeOrName) {
        this.codeOrName = codeOrName;
    }
}
