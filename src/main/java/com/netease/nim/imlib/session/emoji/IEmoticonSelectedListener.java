/*
 * Callback for emoticon clicks: a plain emoji by key, a sticker by category, name, path and media,
 * or an expression model.
 */
package com.netease.nim.imlib.session.emoji;

import com.netease.nim.imlib.session.module.ExpressionModel;

/**
 * 表情点击回调接口
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String path, String stickerMedia);

    void onExpressLoveSelect(ExpressionModel model);

}
