/*
 * Forwards a header done click to viewModel, and does nothing while viewModel is null.
 */
package com.jalronex.jetpackui.screens.schedule

object HeaderDoneClick : () -> Unit {
    override fun invoke() {
        viewModel?.handleDoneCLick()
    }
}
