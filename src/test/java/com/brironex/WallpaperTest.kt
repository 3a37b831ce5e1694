/*
 * Robolectric tests of the wallpaper grid and detail screen, with native graphics so pixels can be
 * compared. Images load through Glide on background threads, so waitFor polls while idling the
 * main looper; wallpapers reads back what WallpaperManager was given. Tests cover the grid's
 * count, cover width and pixel, setting both screens and saving a file, closing by button and by
 * back, and the chooser taken on listed manufacturers.
 */
package com.brironex

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperTest {

    private val activity = launch()
    /**
     * Extracted again on each read, so it always matches the current WallpaperManager instance.
     */
    private val wallpapers
        get() = Shadow.extract<ShadowWallpaperManager>(WallpaperManager.getInstance(activity))

    private fun centreColour(view: ImageView): Int {
        // Glide sets the drawable later; waiting for a BitmapDrawable means the image has arrived.
        waitFor { view.drawable is BitmapDrawable }
        return (view.drawable as BitmapDrawable).bitmap.centre()
    }

    /**
     * Decodes the raw drawable to get the expected centre pixel.
     */
    private fun colourOf(drawable: Int) =
        BitmapFactory.decodeResource(activity.resources, drawable).centre()

    /** Taps the third cover, hjpp_img3, and returns the detail screen. */
    private fun openDetail(): DetailFrag {
        // Position 2 is hjpp_img3, because the wallpaper names start at 1.
        activity.findViewById<RecyclerView>(R.id.rv_wallpaper).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag(DetailFrag::class.java.name) as DetailFrag
    }

    /**
     * Waits for the background work that done observes, then idles once more so any trailing
     * posts, such as a toast, run.
     */
    private fun DetailFrag.setWallpaperAndWait(done: () -> Boolean) {
        bind.btnSet.performClick()
        waitFor(done)
        idle()
    }

    @Test
    fun gridShowsOneGlideCoverPerWallpaper() {
        val grid = activity.findViewById<RecyclerView>(R.id.rv_wallpaper)
        assertEquals(14, grid.adapter!!.itemCount)
        val cover = grid.getChildAt(0).findViewById<ImageView>(R.id.siv_cover)
        // Cover width is 124 dp; at density 2 that would be 248 px.
        assertEquals((124 * activity.resources.displayMetrics.density).toInt(), cover.width)
        assertEquals(colourOf(R.drawable.hjpp_img1), centreColour(cover))
    }

    @Test
    fun detailShowsWallpaperAndSetsBothScreens() {
        val detail = openDetail()
        assertEquals(colourOf(R.drawable.hjpp_img3), centreColour(detail.bind.ivImage))

        // Waits until a system wallpaper has been set.
        detail.setWallpaperAndWait { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        // showedToast matches any toast in the test, so the in-progress toast can be checked after
        // the success toast.
        assertTrue(ShadowToast.showedToast("设置中...请稍后"))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // The lock screen was set as well.
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null)
        // Exactly one file, ending in .jpeg, in the app's picture_wallpaper folder.
        val saved = activity.getExternalFilesDir("picture_wallpaper")!!.listFiles()!!
        assertTrue(saved.single().name.endsWith(".jpeg"))

        detail.bind.btnClose.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DetailFrag::class.java.name))
        openDetail()
        // Back closes the detail screen without finishing the activity.
        activity.onBackPressed()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DetailFrag::class.java.name))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun makerNeedingChooserGetsAttachDataChooser() {
        // A manufacturer on PhoneMaker's list, matched after lower-casing.
        ShadowBuild.setManufacturer("Xiaomi")
        val started = shadowOf(activity)
        // Waits until an activity start has been recorded instead of a wallpaper.
        openDetail().setWallpaperAndWait { started.peekNextStartedActivity() != null }
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // A chooser titled for wallpaper setting wraps the attach-data intent.
        assertEquals("壁纸设置:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION") val attach = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals("content", attach.data!!.scheme)
        // A content URI under the app's file-provider authority.
        assertEquals("${activity.packageName}.fileprovider", attach.data!!.authority)
        // On this path nothing is set directly and no success toast appears.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertFalse(ShadowToast.showedToast("设置成功"))
    }
}
