/*
 * Carries one String, click, which stays null until setClick is called.
 */
package com.telrilor.app.event;

public class ClickEvent {

    private String click;

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
