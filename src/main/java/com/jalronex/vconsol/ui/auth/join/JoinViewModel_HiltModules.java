/*
 * Wires JoinViewModel into Hilt's view model map: the provided string marks it as Hilt-created,
 * and the binding supplies the instance stored under that same string.
 */
package com.jalronex.vconsol.ui.auth.join;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JoinViewModel_HiltModules {
  private JoinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Same text as the @StringKey in BindsModule and the class's full name; if one changes
      // alone, the key and the binding no longer pair up.
      return "com.jalronex.vconsol.ui.auth.join.JoinViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.auth.join.JoinViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(JoinViewModel vm);
  }
}
