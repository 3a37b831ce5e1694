package com.android.white

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ExtensionView {

    /** Posted to the main thread, so it may be called from any thread. */
    fun toast(text: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(AppBase.instance, text, Toast.LENGTH_SHORT).show() }
    }
}
