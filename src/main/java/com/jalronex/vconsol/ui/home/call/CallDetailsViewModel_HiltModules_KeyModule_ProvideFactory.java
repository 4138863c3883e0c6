/*
 * Exposes the key string from KeyModule as a Dagger factory. create() returns one shared instance
 * held in a lazily initialised holder class, and provide() passes on the module's value after
 * checking that it is not null.
 */
package com.jalronex.vconsol.ui.home.call;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class CallDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CallDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CallDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CallDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
