/*
 * Application entry point that enables Hilt injection, loads ThreeTen time-zone data, and
 * registers one activity lifecycle tracker for the whole process.
 */
package com.jalronex.di

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.jalronex.vconsol.utils.AppLifecycleTracker
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class VCApplication : Hilt_VCApplication() {
    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        this.registerActivityLifecycleCallbacks(AppLifecycleTracker)
    }
}
