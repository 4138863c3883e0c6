/*
 * Declares the hook that injects dependencies into a CallDetailsFragment instance.
 */
package com.jalronex.vconsol.ui.home.call;

public interface CallDetailsFragment_GeneratedInjector {
  void injectCallDetailsFragment(CallDetailsFragment callDetailsFragment);
}
