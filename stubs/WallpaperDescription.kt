// Stand-in for Android's API-36 class android.app.wallpaper.WallpaperDescription, which Robolectric
// 4.18.1's wallpaper shadow names in its methods; nothing here uses it.
package android.app.wallpaper

class WallpaperDescription
