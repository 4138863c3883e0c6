/*
 * Creates the base invitee-selection view model for the dependency graph. get builds a bare
 * instance with newInstance, then sets its HomeApis field through the members injector, so the
 * field is filled before the instance is handed out.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleSelectInviteesBaseViewModel_Factory implements Factory<ScheduleSelectInviteesBaseViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public ScheduleSelectInviteesBaseViewModel_Factory(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public ScheduleSelectInviteesBaseViewModel get() {
    ScheduleSelectInviteesBaseViewModel instance = newInstance();
    ScheduleSelectInviteesBaseViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static ScheduleSelectInviteesBaseViewModel_Factory create(
      Provider<HomeApis> homeApisProvider) {
    return new ScheduleSelectInviteesBaseViewModel_Factory(homeApisProvider);
  }

  public static ScheduleSelectInviteesBaseViewModel newInstance() {
    return new ScheduleSelectInviteesBaseViewModel();
  }
}
