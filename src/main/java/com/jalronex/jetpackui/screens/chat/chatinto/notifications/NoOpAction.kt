/*
 * A singleton () -> Unit whose invoke body is empty, doing nothing.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
