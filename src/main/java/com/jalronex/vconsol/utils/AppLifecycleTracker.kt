package com.jalronex.vconsol.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities (VCApplication registers it), so services can tell whether
 * the user is looking at the app.
 */
object AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    fun isAppInForeground(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
