/*
 * Writes a HomeApis value into the base invitee-selection view model's field. injectMembers
 * fetches that value from the provider on each call. The static injectHomeApis is also what the
 * view model factory calls after constructing an instance.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ScheduleSelectInviteesBaseViewModel_MembersInjector implements MembersInjector<ScheduleSelectInviteesBaseViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public ScheduleSelectInviteesBaseViewModel_MembersInjector(
      Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<ScheduleSelectInviteesBaseViewModel> create(
      Provider<HomeApis> homeApisProvider) {
    return new ScheduleSelectInviteesBaseViewModel_MembersInjector(homeApisProvider);
  }

  @Override
  public void injectMembers(ScheduleSelectInviteesBaseViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseViewModel.homeApis")
  public static void injectHomeApis(ScheduleSelectInviteesBaseViewModel instance,
      HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
