/*
 * Lets the dependency container fill a CallingFragment's injected fields.
 */
package com.jalronex.vconsol.ui.home.chat;

public interface CallingFragment_GeneratedInjector {
  void injectCallingFragment(CallingFragment callingFragment);
}
