/*
 * Callback asking preferencesViewModel, when non-null, to update chat configuration with true.
 */
package com.jalronex.jetpackui.screens.profile

object AutoAnswerOptionUpdate: () -> Unit {
    override fun invoke() {
        preferencesViewModel?.updateChatConfiguration(true)
    }
}
