/*
 * Callback that asks the nullable viewModel, when set, to add more participants.
 */
package com.jalronex.jetpackui.screens.addinvitees

internal object AddInviteesComposeAddParticipants : () -> Unit {
  override fun invoke() {
    viewModel?.addMoreParticipants()
  }
}
