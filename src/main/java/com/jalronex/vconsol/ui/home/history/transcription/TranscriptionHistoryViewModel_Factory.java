/*
 * Builds TranscriptionHistoryViewModel instances for Dagger: get creates the object through its
 * no-argument constructor and then sets its isTablet, homeApis and profileConfiguration fields. It
 * reuses the static setters of TranscriptionHistoryViewModel_MembersInjector, so both classes must
 * agree on those field names.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscriptionHistoryViewModel_Factory implements Factory<TranscriptionHistoryViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public TranscriptionHistoryViewModel_Factory(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public TranscriptionHistoryViewModel get() {
    // Construction comes before injection, so the fields are still unset while the constructor
    // runs and must not be read there.
    TranscriptionHistoryViewModel instance = newInstance();
    // Each call to get pulls one value from every provider and returns a new view model.
    TranscriptionHistoryViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    TranscriptionHistoryViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    TranscriptionHistoryViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  public static TranscriptionHistoryViewModel_Factory create(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new TranscriptionHistoryViewModel_Factory(isTabletProvider, homeApisProvider, profileConfigurationProvider);
  }

  public static TranscriptionHistoryViewModel newInstance() {
    return new TranscriptionHistoryViewModel();
  }
}
