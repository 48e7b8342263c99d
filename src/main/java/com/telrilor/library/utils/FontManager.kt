/*
 * Loads the amount and icon typefaces from font resources once, on first access, through the
 * application instance; the non-null assertions make a missing font throw there instead of
 * yielding null.
 */
package com.telrilor.library.utils

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.telrilor.library.R
import com.telrilor.library.base.BaseApplication

object FontManager {
    val amountFont: Typeface =
        ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.amount_font)!!

    val iconFont: Typeface =
        ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.icon_font)!!
}
