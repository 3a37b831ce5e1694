package com.android.white.util

import android.os.Build

object PhoneMaker {

    /** Makers whose systems set a wallpaper only through their own chooser. */
    private val chooserMakers = listOf("huawei", "honor", "xiaomi", "oppo", "vivo")

    fun needsWallpaperChooser(): Boolean = Build.MANUFACTURER.lowercase() in chooserMakers
}
