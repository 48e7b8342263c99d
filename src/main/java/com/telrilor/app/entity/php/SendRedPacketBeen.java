package com.telrilor.app.entity.php;

/** The answer of an order's jumpapi: the address to open. */
public class SendRedPacketBeen extends BaseBean {
    public SendRedPacketData data;

    public static class SendRedPacketData {
        public String url;
    }
}
