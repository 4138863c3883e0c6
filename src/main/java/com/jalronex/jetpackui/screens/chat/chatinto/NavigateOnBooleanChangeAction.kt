/*
 * Whatever the Boolean, posts NavigateToChatBaseAction to the activity's UI thread; it is skipped
 * when the activity is null.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

object NavigateOnBooleanChangeAction : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        chatInfoFragment.activity?.runOnUiThread(
            NavigateToChatBaseAction
        )

    }
}
