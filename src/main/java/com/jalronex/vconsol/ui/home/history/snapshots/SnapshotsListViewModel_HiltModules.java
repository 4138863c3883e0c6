/*
 * Registers SnapshotsListViewModel with Hilt. BindsModule adds it to the ViewModel map under its
 * fully qualified class name, and KeyModule adds that same name to the key set. The two strings
 * must stay identical for the map entry to be matched.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SnapshotsListViewModel_HiltModules {
  /**
   * Private, so this holder of the two modules is never instantiated.
   */
  private SnapshotsListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SnapshotsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel";
    }
  }
}
