/*
 * Creates MeetingInviteViewModelV2 instances for Dagger. Each instance is constructed with no
 * arguments and then given a HomeApis from the stored provider through the members injector's
 * static setter.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingInviteViewModelV2_Factory implements Factory<MeetingInviteViewModelV2> {
  private final Provider<HomeApis> homeApisProvider;

  public MeetingInviteViewModelV2_Factory(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public MeetingInviteViewModelV2 get() {
    MeetingInviteViewModelV2 instance = newInstance();
    // The view model has no HomeApis until this line runs, so its constructor cannot use it.
    MeetingInviteViewModelV2_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static MeetingInviteViewModelV2_Factory create(Provider<HomeApis> homeApisProvider) {
    return new MeetingInviteViewModelV2_Factory(homeApisProvider);
  }

  public static MeetingInviteViewModelV2 newInstance() {
    return new MeetingInviteViewModelV2();
  }
}
