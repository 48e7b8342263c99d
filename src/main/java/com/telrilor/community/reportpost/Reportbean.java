/*
 * One report category: the label shown, the numeric type sent as regulateType, and a mutable
 * selection flag that defaults to false.
 */
package com.telrilor.community.reportpost;

public class Reportbean {
    public boolean isSelect = false;//是否被选中
    public String content;
    public int type;

    public Reportbean(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public Reportbean(String content, boolean isSelect, int type) {
        this.content = content;
        this.isSelect = isSelect;
        this.type = type;
    }
}
