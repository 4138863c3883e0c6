/*
 * Creates CowatchPdfShareViewModelV2 objects. newInstance runs the empty constructor, and get()
 * then writes meetingApis through the members injector's static setter, using a fresh
 * Provider.get() result for each instance.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CowatchPdfShareViewModelV2_Factory implements Factory<CowatchPdfShareViewModelV2> {
  private final Provider<MeetingApis> meetingApisProvider;

  public CowatchPdfShareViewModelV2_Factory(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  @Override
  public CowatchPdfShareViewModelV2 get() {
    CowatchPdfShareViewModelV2 instance = newInstance();
    // This must happen before the caller runs initialize, which hands meetingApis to
    // CowatchPdfRepoV2.
    CowatchPdfShareViewModelV2_MembersInjector.injectMeetingApis(instance, meetingApisProvider.get());
    return instance;
  }

  public static CowatchPdfShareViewModelV2_Factory create(
      Provider<MeetingApis> meetingApisProvider) {
    return new CowatchPdfShareViewModelV2_Factory(meetingApisProvider);
  }

  public static CowatchPdfShareViewModelV2 newInstance() {
    return new CowatchPdfShareViewModelV2();
  }
}
