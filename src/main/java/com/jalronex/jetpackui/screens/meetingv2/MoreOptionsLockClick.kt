/*
 * Function object that forwards each invocation to moreOptionsHelperV2.handleLockOptionClick.
 */
package com.jalronex.jetpackui.screens.meetingv2

internal object MoreOptionsLockClick : () -> Unit {
    override fun invoke() {
        moreOptionsHelperV2.handleLockOptionClick()
    }
}
