/*
 * A full-screen fragment that shows a fixed version label and closes itself from either the close
 * button or the back key, in both cases through removeFullScreenFrag keyed by its own class name.
 */
package com.brironex

import android.os.Bundle
import android.view.View
import com.android.white.base.FragmentBase
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.AboutFragBinding

class About(layout: Int = R.layout.about_frag) : FragmentBase<AboutFragBinding>(layout) {

    companion object {
        fun newInstance(): About {
            val args = Bundle()
            val instanceFragment = About()
            instanceFragment.arguments = args
            return instanceFragment
        }
    }

    override fun statusBar() {
    }

    override fun createBinding(view: View): AboutFragBinding {
        return AboutFragBinding.bind(view)
    }

    /**
     * Fills the view once the base class calls lazyLoad; both close paths pass the same class
     * name, so they remove the same entry.
     */
    override fun lazyLoad() {
        bind.tvVersion.text = "版本号:V1.0"
        bind.btnClose.setOnClickListener { removeFullScreenFrag(About::class.java.name) }
    }

    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(About::class.java.name)
        return true
    }

    override fun getData() {
    }

}
