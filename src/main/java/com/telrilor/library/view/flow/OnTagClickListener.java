/*
 * Told which tag of a FlowTagLayout was tapped: the layout, the tag's view and its adapter position.
 */
package com.telrilor.library.view.flow;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
