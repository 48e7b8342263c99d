/*
 * Base of the message view holders that show a thumbnail (image, video). So far it gives the
 * longest edge a thumbnail may have, half the screen width, which the SDK options use as the
 * thumbnail size to prepare.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {

    public static int getImageMaxEdge() {
        return (int) (0.5 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
