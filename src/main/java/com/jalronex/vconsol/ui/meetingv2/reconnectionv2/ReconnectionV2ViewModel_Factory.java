/*
 * Produces a ReconnectionV2ViewModel in two steps: construction with no arguments in newInstance,
 * then assignment of a MeetingApis taken from the provider through the members injector's static
 * setter.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconnectionV2ViewModel_Factory implements Factory<ReconnectionV2ViewModel> {
  private final Provider<MeetingApis> meetingApisProvider;

  public ReconnectionV2ViewModel_Factory(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  @Override
  public ReconnectionV2ViewModel get() {
    ReconnectionV2ViewModel instance = newInstance();
    // meetingApis is assigned only after the constructor returns, so it is still unset while the
    // constructor runs and must not be used there.
    ReconnectionV2ViewModel_MembersInjector.injectMeetingApis(instance, meetingApisProvider.get());
    return instance;
  }

  public static ReconnectionV2ViewModel_Factory create(
      Provider<MeetingApis> meetingApisProvider) {
    return new ReconnectionV2ViewModel_Factory(meetingApisProvider);
  }

  public static ReconnectionV2ViewModel newInstance() {
    return new ReconnectionV2ViewModel();
  }
}
