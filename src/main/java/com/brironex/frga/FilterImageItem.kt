package com.brironex.frga

import android.graphics.ColorMatrix

/** A filter named [name]; a null [colorMatrix] leaves the drawable [image] as it is. */
data class FilterImageItem(val name: String, val colorMatrix: ColorMatrix?, val image: Int = 0)
