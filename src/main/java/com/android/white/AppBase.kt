/*
 * Keeps the running Application in instance from onCreate on; reading instance before that throws.
 */
package com.android.white

import android.app.Application

class AppBase : Application() {

    companion object {
        lateinit var instance: AppBase
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
