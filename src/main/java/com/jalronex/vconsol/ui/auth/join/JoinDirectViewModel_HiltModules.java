/*
 * Registers JoinDirectViewModel with Hilt's view-model lookup under one string key. KeyModule adds
 * the class name to the key set, and BindsModule puts the view model into the view-model map under
 * the same string. The two literal strings are identical, and changing one without the other
 * separates the key from its map entry.
 */
package com.jalronex.vconsol.ui.auth.join;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JoinDirectViewModel_HiltModules {
  /**
   * Private so this holder of the two nested modules is never instantiated.
   */
  private JoinDirectViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.jalronex.vconsol.ui.auth.join.JoinDirectViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.auth.join.JoinDirectViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(JoinDirectViewModel vm);
  }
}
