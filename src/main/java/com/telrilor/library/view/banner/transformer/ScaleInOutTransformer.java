/*
 * Page transformer that scales each page about its centre, shrinking it as it moves away from the
 * centre slot, and hides pages more than one page away.
 */
package com.telrilor.library.view.banner.transformer;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        try {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);

            // Scale is 1 at position 0 and falls linearly toward 0 at ±1; for example, position
            // -0.25 gives 0.75 and position 0.25 gives |1 - 0.25| = 0.75.
            float scale = position < 0 ? position + 1f : Math.abs(1f - position);
            // Pages beyond one page width from centre get alpha 0; inside that range alpha is
            // computed as 2 - scale.
            page.setAlpha(position < -1f || position > 1f ? 0 : 1f - (scale - 1f));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
