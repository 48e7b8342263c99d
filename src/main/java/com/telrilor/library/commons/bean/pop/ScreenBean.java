/*
 * One row of the sort popup: its id, whether it is the selected row, the text shown and the sort
 * type sent with the search when it is chosen.
 */
package com.telrilor.library.commons.bean.pop;

public class ScreenBean {

    private String id;
    private boolean select;
    private String reasonDesc;
    private String sortType;

    public ScreenBean(String id, boolean select, String reasonDesc, String sortType) {
        this.id = id;
        this.select = select;
        this.reasonDesc = reasonDesc;
        this.sortType = sortType;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getSortType() {
        return sortType;
    }
}
