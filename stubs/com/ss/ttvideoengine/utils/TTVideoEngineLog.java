/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.utils.TTVideoEngineLog): turns the
 * native engine's log on; the stand-in engine has none.
 */
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    public static void turnOn(int flag, int level) {
    }
}
