package com.jalronex.vconsol.ui.home.chat

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.WindowManager

/**
 * Lets a call opened from its notification show over the lock screen, and puts the lock screen
 * back once the call is answered elsewhere, rejected or over.
 */
class CallHelper(private val activity: Activity) {

    private val lockScreenFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

    /** A call intent (it carries "callStatus") wakes the screen and lifts the keyguard. */
    fun checkIntent(intent: Intent?) {
        if (intent?.getStringExtra("callStatus") == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
            (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                .requestDismissKeyguard(activity, null)
        }
        activity.window.addFlags(lockScreenFlags)
    }

    fun turnKeyguardOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(false)
            activity.setTurnScreenOn(false)
        }
        activity.window.clearFlags(lockScreenFlags)
    }
}
