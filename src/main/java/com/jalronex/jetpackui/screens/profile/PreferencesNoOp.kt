package com.jalronex.jetpackui.screens.profile

/**
 * A single shared instance, usable wherever an empty callback is needed.
 */
object PreferencesNoOp: () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
