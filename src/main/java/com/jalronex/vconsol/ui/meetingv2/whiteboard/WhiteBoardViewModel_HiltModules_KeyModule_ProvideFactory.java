/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> that returns the WhiteBoardViewModel key
 * string. create() always returns a single shared instance.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WhiteBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WhiteBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() ever returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(WhiteBoardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WhiteBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhiteBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
