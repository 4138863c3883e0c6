/*
 * Sets the isTablet flag and the HomeApis field of a SnapshotsListViewModel. The values come
 * either from its two providers in injectMembers or directly through the static setters, which
 * SnapshotsListViewModel_Factory calls after construction.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SnapshotsListViewModel_MembersInjector implements MembersInjector<SnapshotsListViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SnapshotsListViewModel_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider) {
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<SnapshotsListViewModel> create(
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    return new SnapshotsListViewModel_MembersInjector(isTabletProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(SnapshotsListViewModel instance) {
    // Both providers are queried again on each call, isTablet first, then homeApis.
    injectIsTablet(instance, isTabletProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * The isTablet name qualifier selects the Boolean binding. That value is unboxed before this
   * method runs, so a null from the provider throws first.
   */
  @Named("isTablet")
  public static void injectIsTablet(SnapshotsListViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectHomeApis(SnapshotsListViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
