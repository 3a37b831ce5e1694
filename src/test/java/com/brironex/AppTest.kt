/*
 * Robolectric tests of MainActivity: the first checks the four tab labels, that the grid shows at
 * start, that the answer tab fills the container and that the wallpaper tab brings the grid back.
 * The second opens the about screen, closes it by its button and by back, and checks that a
 * further back with nothing on top finishes the activity.
 */
package com.brironex

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Found by the class-name tag that showFullScreenFrag sets; null once removed.
     */
    private fun MainActivity.about(): Fragment? = supportFragmentManager.findFragmentByTag(About::class.java.name)

    @Test
    fun startShowsTabsAndWallpaperGrid() {
        val activity = launch()
        val tabs = listOf(R.id.tab_wallpaper, R.id.tab_answer, R.id.tab_puzzle, R.id.tab_about)
        assertEquals(listOf("壁纸", "答题", "拼图", "关于"), tabs.map { activity.findViewById<TextView>(it).text.toString() })
        assertTrue(activity.findViewById<android.view.View>(R.id.rv_wallpaper).isShown)
        activity.click(R.id.tab_answer)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is FragImageAnswer)
        activity.click(R.id.tab_wallpaper)
        assertTrue(activity.findViewById<android.view.View>(R.id.rv_wallpaper).isShown)
    }

    @Test
    fun aboutShowsVersionAndClosesByButtonAndBack() {
        val activity = launch()
        activity.click(R.id.tab_about)
        val view = activity.about()!!.requireView()
        assertEquals("版本号:V1.0", view.findViewById<TextView>(R.id.tv_version).text.toString())
        view.findViewById<android.view.View>(R.id.btn_close).performClick()
        // The removal is committed asynchronously, so the main looper must run before the check.
        idle()
        assertNull(activity.about())

        activity.click(R.id.tab_about)
        activity.onBackPressed()
        idle()
        assertNull(activity.about())
        // The first back was taken by the about screen, not by the activity.
        assertTrue(!activity.isFinishing)
        activity.onBackPressed()
        // With no full-screen fragment left, back falls through to the default and finishes.
        assertTrue(activity.isFinishing)
    }
}
