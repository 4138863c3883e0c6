/*
 * Hook through which the injection component fills a ChatContactInfoFragment's fields.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

public interface ChatContactInfoFragment_GeneratedInjector {
  void injectChatContactInfoFragment(ChatContactInfoFragment chatContactInfoFragment);
}
