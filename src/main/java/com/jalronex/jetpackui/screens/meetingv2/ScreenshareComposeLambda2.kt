package com.jalronex.jetpackui.screens.meetingv2

// No-op callback used by ScreenshareCompose.
internal object ScreenshareComposeLambda2 : () -> Unit {
    /**
     * Same no-op as ScreenshareComposeLambda1, but a separate instance that never equals it.
     */
    override fun invoke() {
    }
}
