/*
 * Hook through which the dependency graph injects an AddMembersFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

public interface AddMembersFragment_GeneratedInjector {
  void injectAddMembersFragment(AddMembersFragment addMembersFragment);
}
