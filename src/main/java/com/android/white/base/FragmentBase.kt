/*
 * Gives fragments one lifecycle order: the layout is inflated, bind is set in onViewCreated, and
 * only the first onResume runs lazyLoad then getData, so both can use bind. Full-screen fragments
 * sit in the activity's content view, tagged with their class name so they can be found and
 * removed again.
 */
package com.android.white.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Inflates [layout], binds it through [createBinding], and runs [lazyLoad] and [getData] once, when
 * first shown. Full-screen fragments are added over the whole activity, tagged with their class name.
 */
abstract class FragmentBase<VB : Any>(private val layout: Int) : Fragment() {

    companion object {
        /**
         * Added without the back stack; the class-name tag is what removeFullScreenFrag and
         * lookups by tag match.
         */
        fun showFullScreenFrag(activity: FragmentActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, fragment.javaClass.name)
                .commit()
        }
    }

    /**
     * Reading it before onViewCreated throws.
     */
    lateinit var bind: VB
    /**
     * Per instance, so a new instance of the fragment loads again.
     */
    private var loaded = false

    abstract fun statusBar()
    abstract fun createBinding(view: View): VB
    abstract fun lazyLoad()
    /**
     * MainActivity asks the topmost full-screen fragment first; true means back was handled.
     */
    abstract fun onKeyCodeBack(): Boolean
    abstract fun getData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = createBinding(view)
        // Runs after bind is set so it may use bound views.
        statusBar()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from another screen, skip loading.
        if (!loaded) {
            loaded = true
            lazyLoad()
            getData()
        }
    }

    fun showFullScreenFrag(fragment: Fragment) = showFullScreenFrag(requireActivity(), fragment)

    /**
     * Does nothing when no fragment carries the tag.
     */
    fun removeFullScreenFrag(tag: String) {
        val manager = requireActivity().supportFragmentManager
        manager.findFragmentByTag(tag)?.let { manager.beginTransaction().remove(it).commit() }
    }
}
