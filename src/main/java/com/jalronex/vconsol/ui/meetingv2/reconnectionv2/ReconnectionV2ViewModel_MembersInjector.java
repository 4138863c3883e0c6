/*
 * Assigns a MeetingApis from the stored Provider to a ReconnectionV2ViewModel's field; the factory
 * in this package calls the static setter right after constructing the view model.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconnectionV2ViewModel_MembersInjector implements MembersInjector<ReconnectionV2ViewModel> {
  private final Provider<MeetingApis> meetingApisProvider;

  public ReconnectionV2ViewModel_MembersInjector(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  public static MembersInjector<ReconnectionV2ViewModel> create(
      Provider<MeetingApis> meetingApisProvider) {
    return new ReconnectionV2ViewModel_MembersInjector(meetingApisProvider);
  }

  @Override
  public void injectMembers(ReconnectionV2ViewModel instance) {
    // Each call asks the provider again, so repeated injection replaces the field with whatever
    // the provider now returns.
    injectMeetingApis(instance, meetingApisProvider.get());
  }

  public static void injectMeetingApis(ReconnectionV2ViewModel instance, MeetingApis meetingApis) {
    instance.meetingApis = meetingApis;
  }
}
