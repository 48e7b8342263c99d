/*
 * Loads an avatar from a URL into a circular image view with Glide. The image is centre-cropped to
 * a fixed square size, and the default avatar drawable is shown while it loads and if loading
 * fails.
 */
package com.netease.nim.imlib.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.telrilor.library.view.widget.CircleImageView;

public class ChatRoomImageView extends CircleImageView {

    /**
     * Read once, when the class is first loaded, through the context held by NimUIKit;
     * getDimension returns pixels as a float, and the cast drops the fraction, so 96.5 becomes 96.
     */
    public static final int DEFAULT_THUMB_SIZE = (int) NimUIKit.getContext().getResources().getDimension(R.dimen.avatar_max_size);

    public ChatRoomImageView(Context context) {
        super(context);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs) {
        // Passes a defStyle of 0 to the three-argument constructor, so XML inflation and code
        // construction go through the same path.
        this(context, attrs, 0);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAvatarByUrl(String url) {
        loadAvatar(url, DEFAULT_THUMB_SIZE);
    }

    private void loadAvatar(String url, int size) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.nim_avatar_default)
                .error(R.drawable.nim_avatar_default)
                .override(size, size);

        // With the application context, Glide ties the request to the application's lifecycle
        // rather than to the screen hosting this view; asBitmap decodes the result as a still
        // bitmap.
        Glide.with(getContext().getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(this);
    }
}
