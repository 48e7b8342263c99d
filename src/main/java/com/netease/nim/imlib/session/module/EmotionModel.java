/*
 * The sticker (emotion) store's data; an EmotionPackage is one sticker set the user keeps, stored
 * per account as JSON.
 */
package com.netease.nim.imlib.session.module;

import java.io.Serializable;

public class EmotionModel {

    public static class EmotionPackage implements Serializable {
    }
}
