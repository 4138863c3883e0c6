/*
 * Lets the dependency container fill the injected fields of a CallsFragment.
 */
package com.jalronex.vconsol.ui.home.call;

public interface CallsFragment_GeneratedInjector {
  void injectCallsFragment(CallsFragment callsFragment);
}
