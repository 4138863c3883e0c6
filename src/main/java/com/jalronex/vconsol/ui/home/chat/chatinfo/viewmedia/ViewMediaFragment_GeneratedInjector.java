/*
 * Entry point a Hilt component implements to field-inject ViewMediaFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

public interface ViewMediaFragment_GeneratedInjector {
  void injectViewMediaFragment(ViewMediaFragment viewMediaFragment);
}
