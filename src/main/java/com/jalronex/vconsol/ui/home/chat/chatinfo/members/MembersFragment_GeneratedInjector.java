/*
 * Hook through which the dependency graph injects a MembersFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members;

public interface MembersFragment_GeneratedInjector {
  void injectMembersFragment(MembersFragment membersFragment);
}
