/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.ServerAddresses: the addresses of a
 * private NIM deployment. The in-memory SDK contacts no server, so it holds none.
 */
package com.netease.nimlib.sdk;

public class ServerAddresses {
}
