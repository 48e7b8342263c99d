package com.telrilor.app.utils.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The row slides up into place from its own height below.
 */
public class SlideInBottomAnimation implements BaseAnimation {

	@Override
	public Animator[] getAnimators(View view) {
		return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
	}
}
