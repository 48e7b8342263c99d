/*
 * Posted when the server's global settings were reloaded, so the main pages redraw with them.
 */
package com.telrilor.library.commons.event;

public class MainPageControlEvent {
}
