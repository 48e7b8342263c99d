/*
 * Holds one label's name with mutable selected and sticky flags. The label popup flips the
 * selected flag on these same objects in place, so any list holding them sees the change.
 */
package com.telrilor.takeout2.store.bean;

public class LableBean {
    private String lableName;
    private boolean isSelected;
    private boolean isSticky;

    public LableBean(String lableName, boolean isSelected, boolean isSticky) {
        this.lableName = lableName;
        this.isSelected = isSelected;
        this.isSticky = isSticky;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public void setSticky(boolean sticky) {
        isSticky = sticky;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
