/*
 * Declares the single hook through which a ChatFragment receives its injected dependencies.
 */
package com.jalronex.vconsol.ui.home.chat;

public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
