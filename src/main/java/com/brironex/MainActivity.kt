/*
 * Switches between a wallpaper grid built here and tab fragments shown in one container. Wallpaper
 * taps and the about tab open full-screen fragments over the window, and back is offered to the
 * topmost of those first. The wallpapers list drives both the cover URIs and, by position, the
 * XhBean handed to the detail screen.
 */
package com.brironex

import android.os.Bundle
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.white.base.FragmentBase
import com.android.white.bean.BeanTab2Data
import com.android.white.yxs.XhBean
import com.brironex.frga.HJPPFragment
import com.choryan.quan.videowzproject.R

/** Tabs 壁纸, 答题 and 拼图 over one container, and 关于 opened full screen. */
class MainActivity : FragmentActivity(R.layout.activity_main) {

    /** The bundled drawables that serve as wallpapers. */
    private val wallpapers = (1..14).map { "hjpp_img$it" }

    /**
     * Hidden while another tab fills the container.
     */
    private lateinit var grid: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        grid = findViewById(R.id.rv_wallpaper)
        // Two columns.
        grid.layoutManager = GridLayoutManager(this, 2)
        grid.adapter = AdapterFragTab2(list = wallpapers.map {
            BeanTab2Data("android.resource://$packageName/drawable/$it")
        }.toMutableList()).apply {
            // position indexes wallpapers, which holds the same order as the cover list.
            setOnItemClickListener { _, _, position ->
                FragmentBase.showFullScreenFrag(this@MainActivity, DetailFrag.newInstance(XhBean(wallpapers[position])))
            }
        }
        // null stands for the wallpaper grid.
        findViewById<Button>(R.id.tab_wallpaper).setOnClickListener { showTab(null) }
        findViewById<Button>(R.id.tab_answer).setOnClickListener { showTab(FragImageAnswer.newInstance()) }
        findViewById<Button>(R.id.tab_puzzle).setOnClickListener { showTab(HJPPFragment.newInstance()) }
        findViewById<Button>(R.id.tab_about).setOnClickListener {
            FragmentBase.showFullScreenFrag(this, About.newInstance())
        }
    }

    /** Shows [tab] in the container, or the wallpaper grid for null. */
    private fun showTab(tab: Fragment?) {
        // Only the grid's visibility changes; its adapter and scroll position are kept.
        grid.isVisible = tab == null
        // An empty Fragment replaces the previous tab, so nothing stays in the container while the
        // grid shows.
        supportFragmentManager.beginTransaction().replace(R.id.container, tab ?: Fragment()).commit()
    }

    /** Back goes to the topmost full-screen fragment first. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Full-screen fragments have the content view's id; the last one in the manager's list
        // counts as topmost.
        val top = supportFragmentManager.fragments.lastOrNull { it.id == android.R.id.content }
        // When there is none, or it returns anything but true, the default back handling runs.
        if ((top as? FragmentBase<*>)?.onKeyCodeBack() != true) super.onBackPressed()
    }
}
