/*
 * Function object that forwards each invocation to moreOptionsHelperV2.handleTakeSnapShot.
 */
package com.jalronex.jetpackui.screens.meetingv2

internal object MoreOptionsTakeSnapShot : () -> Unit {
    override fun invoke() {
        moreOptionsHelperV2.handleTakeSnapShot()
    }
}
