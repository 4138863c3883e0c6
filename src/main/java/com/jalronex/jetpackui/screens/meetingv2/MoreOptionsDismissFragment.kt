/*
 * Function object that dismisses meetingMoreOptionsV2Fragment each time it is invoked.
 */
package com.jalronex.jetpackui.screens.meetingv2

internal object MoreOptionsDismissFragment : () -> Unit {
    override fun invoke() {
        meetingMoreOptionsV2Fragment.dismiss()
    }
}
