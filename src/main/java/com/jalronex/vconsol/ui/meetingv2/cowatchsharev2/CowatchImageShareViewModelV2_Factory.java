/*
 * Builds CowatchImageShareViewModelV2 instances. get() calls the no-argument constructor through
 * newInstance, then fills the meetingApis field through the members injector. The view model's
 * constructor takes no arguments, so it cannot receive meetingApis any other way.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CowatchImageShareViewModelV2_Factory implements Factory<CowatchImageShareViewModelV2> {
  private final Provider<MeetingApis> meetingApisProvider;

  public CowatchImageShareViewModelV2_Factory(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  @Override
  public CowatchImageShareViewModelV2 get() {
    CowatchImageShareViewModelV2 instance = newInstance();
    // This must come before the instance is returned, because the view model's initialize passes
    // meetingApis into CowatchImageRepoV2; newInstance() alone leaves it null.
    CowatchImageShareViewModelV2_MembersInjector.injectMeetingApis(instance, meetingApisProvider.get());
    return instance;
  }

  public static CowatchImageShareViewModelV2_Factory create(
      Provider<MeetingApis> meetingApisProvider) {
    return new CowatchImageShareViewModelV2_Factory(meetingApisProvider);
  }

  public static CowatchImageShareViewModelV2 newInstance() {
    return new CowatchImageShareViewModelV2();
  }
}
