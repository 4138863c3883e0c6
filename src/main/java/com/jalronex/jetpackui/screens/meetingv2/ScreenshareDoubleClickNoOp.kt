package com.jalronex.jetpackui.screens.meetingv2

// No-op callback used by ScreenshareCompose.
internal object ScreenshareDoubleClickNoOp : () -> Unit {
    /**
     * Same no-op as ScreenshareLongClickNoOp, but a separate instance that never equals it.
     */
    override fun invoke() {
    }
}
