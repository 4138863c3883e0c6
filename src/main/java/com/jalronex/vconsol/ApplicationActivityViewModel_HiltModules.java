/*
 * Registers ApplicationActivityViewModel with Hilt's ViewModel map in two halves. KeyModule adds
 * the class name to the key set, and BindsModule maps the same string to the instance, so both
 * strings must stay equal.
 */
package com.jalronex.vconsol;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ApplicationActivityViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private ApplicationActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ApplicationActivityViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ApplicationActivityViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ApplicationActivityViewModel vm);
  }
}
