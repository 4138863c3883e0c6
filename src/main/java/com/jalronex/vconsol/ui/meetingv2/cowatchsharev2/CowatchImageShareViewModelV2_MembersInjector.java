/*
 * Assigns a MeetingApis object to the image view model's package-visible meetingApis field,
 * fetching it from the held Provider on each injectMembers call. The factory in this package calls
 * only the static injectMeetingApis, with a value it has already fetched.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchImageShareViewModelV2_MembersInjector implements MembersInjector<CowatchImageShareViewModelV2> {
  private final Provider<MeetingApis> meetingApisProvider;

  public CowatchImageShareViewModelV2_MembersInjector(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  public static MembersInjector<CowatchImageShareViewModelV2> create(
      Provider<MeetingApis> meetingApisProvider) {
    return new CowatchImageShareViewModelV2_MembersInjector(meetingApisProvider);
  }

  @Override
  public void injectMembers(CowatchImageShareViewModelV2 instance) {
    injectMeetingApis(instance, meetingApisProvider.get());
  }

  public static void injectMeetingApis(CowatchImageShareViewModelV2 instance,
      MeetingApis meetingApis) {
    // initialize reads this field, so it has to be set before initialize runs.
    instance.meetingApis = meetingApis;
  }
}
