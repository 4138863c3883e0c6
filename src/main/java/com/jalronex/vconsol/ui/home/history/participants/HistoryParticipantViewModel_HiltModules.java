/*
 * Registers HistoryParticipantViewModel with Hilt's view model lookup: BindsModule files an
 * injected instance into the map of view models under a string key, and KeyModule adds that same
 * key to the key set.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HistoryParticipantViewModel_HiltModules {
  private HistoryParticipantViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.history.participants.HistoryParticipantViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HistoryParticipantViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay equal to the StringKey in BindsModule, which is the view model's fully qualified
      // class name.
      return "com.jalronex.vconsol.ui.home.history.participants.HistoryParticipantViewModel";
    }
  }
}
