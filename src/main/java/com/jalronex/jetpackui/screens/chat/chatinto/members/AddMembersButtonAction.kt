/*
 * A private singleton callback of type () -> Unit; invoking it changes nothing.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

private object AddMembersButtonAction : () -> Unit {
    override fun invoke() {
    }

}
