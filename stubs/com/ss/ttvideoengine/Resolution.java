/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.Resolution): a video definition.
 */
package com.ss.ttvideoengine;

public enum Resolution {
    Standard
}
