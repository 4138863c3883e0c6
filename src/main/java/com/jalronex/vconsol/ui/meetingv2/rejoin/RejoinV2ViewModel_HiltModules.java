/*
 * Lets Hilt's view-model factory build RejoinV2ViewModel. One module binds it into the ViewModel
 * map under its class name, and the other lists that name in the key set the factory checks first.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RejoinV2ViewModel_HiltModules {
  private RejoinV2ViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RejoinV2ViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Same string as the map key above; the two must stay in step.
      return "com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel";
    }
  }
}
