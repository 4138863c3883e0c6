/*
 * Shared callback that pops the back stack of addMembersFragment's navigation controller when
 * invoked.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.navigation.fragment.findNavController

internal object PopBackStackAction : () -> Unit {
    override fun invoke() {
        addMembersFragment.findNavController().popBackStack()
    }
}
