package com.brironex

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs what is posted to the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the app as its launcher does. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** Idles the main thread until [done] holds, for work that runs on Glide's threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}

fun Bitmap.centre() = getPixel(width / 2, height / 2)
