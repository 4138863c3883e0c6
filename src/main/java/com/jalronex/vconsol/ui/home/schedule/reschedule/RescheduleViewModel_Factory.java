/*
 * Creates RescheduleViewModel instances for Dagger. get builds one with the no-argument
 * constructor, then sets its homeApis field through the members injector, taking a fresh value
 * from the provider on each call.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RescheduleViewModel_Factory implements Factory<RescheduleViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public RescheduleViewModel_Factory(
      Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public RescheduleViewModel get() {
    RescheduleViewModel instance = newInstance();
    RescheduleViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static RescheduleViewModel_Factory create(
      Provider<HomeApis> homeApisProvider) {
    return new RescheduleViewModel_Factory(homeApisProvider);
  }

  /**
   * Builds without injection, so homeApis stays null unless it is set afterwards.
   */
  public static RescheduleViewModel newInstance() {
    return new RescheduleViewModel();
  }
}
