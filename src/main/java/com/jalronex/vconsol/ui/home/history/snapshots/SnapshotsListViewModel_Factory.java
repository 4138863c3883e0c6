/*
 * Builds a SnapshotsListViewModel with its no-argument constructor, then sets its isTablet flag
 * and its HomeApis through SnapshotsListViewModel_MembersInjector, in that order. Each get call
 * returns a new instance.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapshotsListViewModel_Factory implements Factory<SnapshotsListViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SnapshotsListViewModel_Factory(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider) {
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public SnapshotsListViewModel get() {
    SnapshotsListViewModel instance = newInstance();
    // The provider's Boolean is unboxed here, so a null value throws a NullPointerException.
    SnapshotsListViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    SnapshotsListViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static SnapshotsListViewModel_Factory create(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider) {
    return new SnapshotsListViewModel_Factory(isTabletProvider, homeApisProvider);
  }

  /**
   * Leaves both injected fields unset; only get fills them.
   */
  public static SnapshotsListViewModel newInstance() {
    return new SnapshotsListViewModel();
  }
}
