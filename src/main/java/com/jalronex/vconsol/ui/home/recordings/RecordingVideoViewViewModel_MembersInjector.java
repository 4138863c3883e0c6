/*
 * Sets the homeApis field of a RecordingVideoViewViewModel. injectMembers fetches a value from the
 * provider on each call and passes it to the static injectHomeApis, which the factory also calls
 * directly after construction.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingVideoViewViewModel_MembersInjector implements MembersInjector<RecordingVideoViewViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public RecordingVideoViewViewModel_MembersInjector(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<RecordingVideoViewViewModel> create(
      Provider<HomeApis> homeApisProvider) {
    return new RecordingVideoViewViewModel_MembersInjector(homeApisProvider);
  }

  @Override
  public void injectMembers(RecordingVideoViewViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
  }

  public static void injectHomeApis(RecordingVideoViewViewModel instance, HomeApis homeApis) {
    // Plain field assignment, so a null argument is stored as is.
    instance.homeApis = homeApis;
  }
}
