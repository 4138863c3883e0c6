/*
 * Flips the authenticated flag from its current state and posts secured as false alongside it.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.State

private class AdvancedAuthenticatedToggle(
    private val authenticatedState: State<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        scheduleViewModel.authenticatedMutableLiveData.postValue(!authenticatedState.value!!)
        // Stops authenticated and secured from both being on after this toggle.
        scheduleViewModel.securedMutableLiveData.postValue(false)
    }
}
