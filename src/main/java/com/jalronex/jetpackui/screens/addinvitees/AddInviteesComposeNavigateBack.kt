/*
 * Callback bound to one AddInviteesFragment that, when invoked, pops that fragment's navigation
 * back stack to leave the screen.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesFragment

internal class AddInviteesComposeNavigateBack(private val fragment: AddInviteesFragment) : () -> Unit {
  override fun invoke() {
    fragment.findNavController().popBackStack()
  }
}
