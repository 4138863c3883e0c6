/*
 * Declares the single hook through which a ChatFilterBottomSheet receives its dependencies.
 */
package com.jalronex.vconsol.ui.home.chat.chatfilter;

public interface ChatFilterBottomSheet_GeneratedInjector {
  void injectChatFilterBottomSheet(ChatFilterBottomSheet chatFilterBottomSheet);
}
