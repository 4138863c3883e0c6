package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

/**
 * Hilt implements this to inject dependencies into a GroupsInCommonFragment instance.
 */
public interface GroupsInCommonFragment_GeneratedInjector {
  /**
   * Injects the members into the given {@link GroupsInCommonFragment}.
   * 
   * @param object The object which should be injected into.
   */
  void injectGroupsInCommonFragment(GroupsInCommonFragment object);
}
