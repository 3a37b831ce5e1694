package com.android.white.util

import android.os.Build

object a_2 {

    /** Makers whose systems set a wallpaper only through their own chooser. */
    private val chooserMakers = listOf("huawei", "honor", "xiaomi", "oppo", "vivo")

    fun a(): Boolean = Build.MANUFACTURER.lowercase() in chooserMakers
}
