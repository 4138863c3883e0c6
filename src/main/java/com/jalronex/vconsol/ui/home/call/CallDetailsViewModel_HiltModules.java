/*
 * Registers CallDetailsViewModel with Hilt's view model support under its fully qualified class
 * name. BindsModule puts the view model into a string-keyed ViewModel map, and KeyModule adds the
 * same name to a key set. Both strings must match the class name, or the lookup will not find the
 * view model.
 */
package com.jalronex.vconsol.ui.home.call;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CallDetailsViewModel_HiltModules {
  private CallDetailsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.call.CallDetailsViewModel")
    public abstract ViewModel binds(CallDetailsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.call.CallDetailsViewModel";
    }
  }
}
