package com.jalronex.jetpackui.screens.meetingv2

// No-op callback used by ScreenshareCompose.
internal object ScreenshareLongClickNoOp : () -> Unit {
    /**
     * Does nothing. As an object it is one shared instance, so every use passes the same callback.
     */
    override fun invoke() {
    }
}
