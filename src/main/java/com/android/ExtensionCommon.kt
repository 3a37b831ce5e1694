/*
 * Converts a dp length to pixels with the system display metrics rather than any one context's
 * configuration.
 */
package com.android

import android.content.res.Resources
import android.util.TypedValue

object ExtensionCommon {

    /** This many dp in pixels. */
    fun Float.getDp(): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}
