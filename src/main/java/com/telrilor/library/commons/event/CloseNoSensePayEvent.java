/*
 * Marker object with no fields; only its type carries meaning to receivers.
 */
package com.telrilor.library.commons.event;

public class CloseNoSensePayEvent {
    public CloseNoSensePayEvent(){}
}
