/*
 * Lets the dependency container fill a CallInitialTabletFragment's injected fields.
 */
package com.jalronex.vconsol.ui.home.call.callinitialtablet;

public interface CallInitialTabletFragment_GeneratedInjector {
  void injectCallInitialTabletFragment(CallInitialTabletFragment callInitialTabletFragment);
}
