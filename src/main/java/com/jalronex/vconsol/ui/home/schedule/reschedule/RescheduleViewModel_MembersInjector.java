/*
 * Fills RescheduleViewModel's field-injected homeApis after construction. It does so from a held
 * provider through injectMembers, or directly through the static injectHomeApis that the factory
 * calls.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescheduleViewModel_MembersInjector implements MembersInjector<RescheduleViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public RescheduleViewModel_MembersInjector(
          Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<RescheduleViewModel> create(
      Provider<HomeApis> homeApisProvider) {
    return new RescheduleViewModel_MembersInjector(homeApisProvider);
  }

  @Override
  public void injectMembers(RescheduleViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because both classes are in the same
   * package.
   */
  public static void injectHomeApis(RescheduleViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
