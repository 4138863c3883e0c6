/*
 * Exposes the view-model key string from KeyModule.provide() as a Dagger Factory, and every get()
 * returns that same string. The holder class gives create() one shared instance, built the first
 * time create() is called.
 */
package com.jalronex.vconsol.ui.auth.join;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinDirectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("unchecked")
  public String get() {
    return provide();
  }

  public static JoinDirectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(JoinDirectViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is loaded on first access, which creates INSTANCE lazily without any locking
  // in create().
  private static final class InstanceHolder {
    private static final JoinDirectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinDirectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
