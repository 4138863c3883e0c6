package com.jalronex.jetpackui.uicomponents

/**
 * Invoking this does nothing, so it fits anywhere a no-argument callback is required.
 */
object VconsolLinkifyText1 : () -> Unit {
    override operator fun invoke() {
        // nothing needs to be done here
    }
}
