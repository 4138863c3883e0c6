/*
 * Creates PreferencesViewModel objects, which need no dependencies. A single factory object, built
 * lazily in the holder class when create first runs, is shared, while every get builds a new view
 * model.
 */
package com.jalronex.vconsol.ui.home.profile.preferences;

import dagger.internal.Factory;

public final class PreferencesViewModel_Factory implements Factory<PreferencesViewModel> {
  @Override
  public PreferencesViewModel get() {
    return newInstance();
  }

  public static PreferencesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreferencesViewModel newInstance() {
    return new PreferencesViewModel();
  }

  private static final class InstanceHolder {
    private static final PreferencesViewModel_Factory INSTANCE = new PreferencesViewModel_Factory();
  }
}
