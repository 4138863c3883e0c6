/*
 * A callback that passes its stored conversation id to membersFragment.moveToAddMembersFragment.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

internal class MoveToAddMembers(private val conversationId: String) : () -> Unit {
    override fun invoke() {
        membersFragment.moveToAddMembersFragment(conversationId)
    }
}
