/*
 * Thrown when a chart point lies above the chart's y maximum.
 */
package com.telrilor.live.widget.chat;

public class YCoordinateException extends Exception {

    public YCoordinateException(String message) {
        super(message);
    }
}
