/*
 * Serializable pair of a url and a localPath, both public and unchecked.
 */
package com.netease.nim.imlib.session.module;

import java.io.Serializable;

public class EmojiLocal implements Serializable {
    public String url;
    public String localPath;
}
