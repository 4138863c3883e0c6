package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

/**
 * Hilt implements this to inject dependencies into a GroupInfoEditFragment instance.
 */
public interface GroupInfoEditFragment_GeneratedInjector {
  /**
   * Injects the members into the given {@link GroupInfoEditFragment}.
   * 
   * @param object The object which should be injected into.
   */
  void injectGroupInfoEditFragment(GroupInfoEditFragment object);
}
