/*
 * Callback sending profileViewModel to the terms and conditions page.
 */
package com.jalronex.jetpackui.screens.profile

object ProfileMoreOptionsTerms: () -> Unit {
    override fun invoke() {
        profileViewModel.moveToTermsAndConditionsPage()
    }
}
