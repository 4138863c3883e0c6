/*
 * Builds RecordingVideoViewViewModel instances. get creates one with the no-argument constructor
 * and then sets its homeApis field through the members injector, so each instance from get has
 * that field filled.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingVideoViewViewModel_Factory implements Factory<RecordingVideoViewViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public RecordingVideoViewViewModel_Factory(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public RecordingVideoViewViewModel get() {
    RecordingVideoViewViewModel instance = newInstance();
    // The field is set after the constructor returns, so the constructor itself cannot use
    // homeApis.
    RecordingVideoViewViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static RecordingVideoViewViewModel_Factory create(Provider<HomeApis> homeApisProvider) {
    return new RecordingVideoViewViewModel_Factory(homeApisProvider);
  }

  /**
   * Returns an instance without any injection. Callers of this method must set homeApis
   * themselves.
   */
  public static RecordingVideoViewViewModel newInstance() {
    return new RecordingVideoViewViewModel();
  }
}
