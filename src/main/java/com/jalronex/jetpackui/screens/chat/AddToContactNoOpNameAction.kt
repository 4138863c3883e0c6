/*
 * A name-change handler that discards its text and changes no state.
 */
package com.jalronex.jetpackui.screens.chat

internal object AddToContactNoOpNameAction : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
