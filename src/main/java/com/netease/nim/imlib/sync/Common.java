/*
 * The IM module's server settings: the adapter and base paths of the IM backend, the red-packet
 * service path with its client id and secret, and the NIM app key and secret. InitIM's setters fill
 * them from the environment; until then the paths are empty.
 */
package com.netease.nim.imlib.sync;

public class Common {
    /** IM 适配服务地址（以 "im/" 结尾），接口名直接拼在后面 */
    public static String AdapterPath = "";
    public static String BasePath = "";
    /** 红包服务地址（以 "/" 结尾） */
    public static String RedPacketPath = "";
    public static String XCoClient = "";
    public static String Secret = "";
    public static String appkey = "";
    public static String appSecret = "";
}
