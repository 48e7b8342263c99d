package com.telrilor.app.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables built in code.
 */
public class DrawableUtils {

	/** A background that shows pressed while pressed (or selected) and normal otherwise. */
	public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		selector.addState(new int[]{android.R.attr.state_selected}, pressed);
		selector.addState(new int[]{}, normal);
		return selector;
	}
}
