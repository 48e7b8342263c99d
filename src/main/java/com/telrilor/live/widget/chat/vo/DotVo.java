/*
 * A point of a line chart: its x label and y value.
 */
package com.telrilor.live.widget.chat.vo;

public class DotVo {
    public final String x;
    public final Double y;

    public DotVo(String x, Double y) {
        this.x = x;
        this.y = y;
    }
}
