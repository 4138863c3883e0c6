/*
 * Declares one method that injects dependencies into a ChatInitialFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinitialtablet;

public interface ChatInitialFragment_GeneratedInjector {
  void injectChatInitialFragment(ChatInitialFragment chatInitialFragment);
}
