/*
 * Declares the single hook through which the fragment receives its injected fields.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

public interface AddInviteesFragment_GeneratedInjector {
  void injectAddInviteesFragment(AddInviteesFragment addInviteesFragment);
}
