/*
 * Posted by CommonApplication's network listener: 101 when a network comes up, 100 when it is lost.
 */
package com.telrilor.library.commons.event;

public class NetWorkStateChangeEvent {
    public int CurrentNetWorkStatus;

    public NetWorkStateChangeEvent(int currentNetWorkStatus) {
        CurrentNetWorkStatus = currentNetWorkStatus;
    }
}
