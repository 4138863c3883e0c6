/*
 * Declares the single hook through which a ChatCreateOptionsBottomSheet receives its dependencies.
 */
package com.jalronex.vconsol.ui.home.chat.chatcreateoptions;

public interface ChatCreateOptionsBottomSheet_GeneratedInjector {
  void injectChatCreateOptionsBottomSheet(ChatCreateOptionsBottomSheet chatCreateOptionsBottomSheet);
}
