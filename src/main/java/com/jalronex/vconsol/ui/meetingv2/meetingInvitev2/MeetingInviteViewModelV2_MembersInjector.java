/*
 * Sets the homeApis field of an already built MeetingInviteViewModelV2. The value comes from the
 * provider on each injectMembers() call and is written by the static injectHomeApis(), which the
 * view model's factory also uses.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingInviteViewModelV2_MembersInjector implements MembersInjector<MeetingInviteViewModelV2> {
  private final Provider<HomeApis> homeApisProvider;

  public MeetingInviteViewModelV2_MembersInjector(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<MeetingInviteViewModelV2> create(
      Provider<HomeApis> homeApisProvider) {
    return new MeetingInviteViewModelV2_MembersInjector(homeApisProvider);
  }

  @Override
  public void injectMembers(MeetingInviteViewModelV2 instance) {
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * Stores the value as given, without a null check.
   */
  public static void injectHomeApis(MeetingInviteViewModelV2 instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
