/*
 * No-argument action that writes one fixed debug log line per invocation.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import android.util.Log

object BoxClickLogAction : () -> Unit {
    override fun invoke() {
        Log.d("TAG", "Box click: ")
    }
}
