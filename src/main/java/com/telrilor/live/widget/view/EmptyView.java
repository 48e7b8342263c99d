/*
 * The draggable, otherwise empty window a co-host's video is put in.
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class EmptyView extends DragView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
