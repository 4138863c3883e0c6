/*
 * Declares the single method through which a ChatBaseFragment's fields get injected.
 */
package com.jalronex.vconsol.ui.home.chat;

public interface ChatBaseFragment_GeneratedInjector {
  void injectChatBaseFragment(ChatBaseFragment chatBaseFragment);
}
