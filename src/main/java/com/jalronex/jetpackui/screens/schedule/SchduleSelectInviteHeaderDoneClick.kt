/*
 * Passes the header's done click to scheduleSelectInviteesBaseViewModel, and does nothing while
 * that is null.
 */
package com.jalronex.jetpackui.screens.schedule

object SchduleSelectInviteHeaderDoneClick: () -> Unit {
    override fun invoke() {
        scheduleSelectInviteesBaseViewModel?.handleDoneClick()
    }

}
