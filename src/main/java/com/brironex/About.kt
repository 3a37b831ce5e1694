package com.brironex

import android.os.Bundle
import android.view.View
import com.android.white.base.FragmentBase
import com.choryan.quan.videowzproject.R
import t0.a_2

/**
 * Back and the close button both remove this fragment by its class name, so both must use the same
 * key.
 */
class About(layout: Int = R.layout.about_frag) : FragmentBase<a_2>(layout) {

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

    override fun createBinding(view: View): a_2 {
        return a_2.a(view)
    }

    override fun lazyLoad() {
        bind.d.text = "版本号:V1.0"
        bind.b.setOnClickListener { removeFullScreenFrag(About::class.java.name) }
    }

    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(About::class.java.name)
        // Returning true consumes the back press once the fragment is removed.
        return true
    }

    override fun getData() {
    }

}
