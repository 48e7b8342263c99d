/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one sharing / sign-in platform, named.
 */
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();
}
