package com.telrilor;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host tooling (registered in robolectric.properties): a Resources made by the public constructor
 * (as SwipeBackActivity makes its own) inflates drawables with the system class loader. On a device
 * that loader holds the framework; under Robolectric it loads a second, uninstrumented copy of
 * android-all, so the framework's spinner AnimationScaleListDrawable "is not a Drawable" (Robolectric
 * issue 8253) and no ProgressBar inflates. Here the inflater takes the framework's own loader instead.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        ClassLoader loader = classLoader == ClassLoader.getSystemClassLoader() ? DrawableInflater.class.getClassLoader() : classLoader;
        Shadow.invokeConstructor(DrawableInflater.class, real,
                ClassParameter.from(Resources.class, res), ClassParameter.from(ClassLoader.class, loader));
    }
}
