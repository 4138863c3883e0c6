/*
 * Declares one method that injects dependencies into a ChatOptionsFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions;

public interface ChatOptionsFragment_GeneratedInjector {
  void injectChatOptionsFragment(ChatOptionsFragment chatOptionsFragment);
}
