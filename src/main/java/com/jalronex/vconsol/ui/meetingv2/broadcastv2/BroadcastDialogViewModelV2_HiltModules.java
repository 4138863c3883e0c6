/*
 * Exposes BroadcastDialogViewModelV2 to Hilt's view-model factory. BindsModule provides the
 * instance in a map keyed by the class name, and KeyModule puts the same name into the key set
 * that the factory checks before the map. The two string literals must always match, including
 * after a rename or package move.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BroadcastDialogViewModelV2_HiltModules {
  private BroadcastDialogViewModelV2_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the view model's injectable constructor as the provider under this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogViewModelV2")
    @HiltViewModelMap
    public abstract ViewModel binds(BroadcastDialogViewModelV2 vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly.
      return "com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogViewModelV2";
    }
  }
}
