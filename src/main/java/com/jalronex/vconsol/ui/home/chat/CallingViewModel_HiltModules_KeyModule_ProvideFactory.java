/*
 * Supplies the CallingViewModel key string to the container. create returns a single shared
 * factory kept in a nested holder class, and provide delegates to KeyModule, raising an error if
 * that method returns null.
 */
package com.jalronex.vconsol.ui.home.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CallingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CallingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CallingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
