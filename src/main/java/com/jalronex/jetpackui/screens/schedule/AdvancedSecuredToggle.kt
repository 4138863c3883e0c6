/*
 * Flips the secured flag from its current state and posts authenticated as false, the mirror of
 * the authenticated toggle.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.State

private class AdvancedSecuredToggle(
    private val securedState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        scheduleViewModel.authenticatedMutableLiveData.postValue(false)
        // A null state throws at !!.
        scheduleViewModel.securedMutableLiveData.postValue(!securedState.value!!)
    }
}
