// Stand-in for the device's wallpaper service under Robolectric: it remembers the size suggested
// through suggestDesiredDimensions and answers it as the desired minimum size (Robolectric's
// WallpaperManager answers 0, on which DetailFrag's createScaledBitmap throws).
package com.brironex

import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWallpaperManager

@Implements(WallpaperManager::class)
class ShadowSizedWallpaperManager : ShadowWallpaperManager() {
    private var width = 0
    private var height = 0

    @Implementation
    protected fun suggestDesiredDimensions(minimumWidth: Int, minimumHeight: Int) {
        width = minimumWidth
        height = minimumHeight
    }

    @Implementation
    protected fun getDesiredMinimumWidth() = width

    @Implementation
    protected fun getDesiredMinimumHeight() = height
}
