package com.jalronex.jetpackui.uicomponents

/**
 * Invoking this does nothing, so it fits anywhere a no-argument callback is required.
 */
object VconsolLinkifyText6 : () -> Unit {
    override operator fun invoke() {
        // nothing needs to be done here
    }
}
