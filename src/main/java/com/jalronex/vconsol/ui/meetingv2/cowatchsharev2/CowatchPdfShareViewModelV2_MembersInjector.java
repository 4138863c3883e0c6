/*
 * Fills the PDF view model's meetingApis field from a Provider. injectMembers fetches a value on
 * each call and forwards it to the static injectMeetingApis, which does the single field write.
 * The factory calls that static method directly.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.api.MeetingApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchPdfShareViewModelV2_MembersInjector implements MembersInjector<CowatchPdfShareViewModelV2> {
  private final Provider<MeetingApis> meetingApisProvider;

  public CowatchPdfShareViewModelV2_MembersInjector(Provider<MeetingApis> meetingApisProvider) {
    this.meetingApisProvider = meetingApisProvider;
  }

  public static MembersInjector<CowatchPdfShareViewModelV2> create(
      Provider<MeetingApis> meetingApisProvider) {
    return new CowatchPdfShareViewModelV2_MembersInjector(meetingApisProvider);
  }

  @Override
  public void injectMembers(CowatchPdfShareViewModelV2 instance) {
    injectMeetingApis(instance, meetingApisProvider.get());
  }

  public static void injectMeetingApis(CowatchPdfShareViewModelV2 instance,
      MeetingApis meetingApis) {
    // Replaces any earlier value; this same-package assignment relies on the field being
    // package-visible.
    instance.meetingApis = meetingApis;
  }
}
