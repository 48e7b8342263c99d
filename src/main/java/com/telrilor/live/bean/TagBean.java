/*
 * A tag text with its selection flag, both set through the only constructor, so no no-arg
 * constructor exists.
 */
package com.telrilor.live.bean;

public class TagBean {
    public String tag;
    public boolean isSelect;


    public TagBean(String tag, boolean isSelect) {
        this.tag = tag;
        this.isSelect = isSelect;
    }
}
