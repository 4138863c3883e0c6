/*
 * Supplies the SnapshotsListViewModel key string from KeyModule.provide and rejects null through
 * checkNotNullFromProvides. One stateless instance of this factory is shared through a lazily
 * loaded holder class.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnapshotsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SnapshotsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SnapshotsListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on the first create call, which builds INSTANCE once.
   */
  private static final class InstanceHolder {
    private static final SnapshotsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SnapshotsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
