package com.telrilor.app.utils.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A list row's entry animation: the animators to play on the row's view.
 */
public interface BaseAnimation {

	Animator[] getAnimators(View view);
}
