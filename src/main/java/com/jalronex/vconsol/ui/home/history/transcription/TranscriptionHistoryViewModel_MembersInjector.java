/*
 * Fills three fields of a TranscriptionHistoryViewModel from Dagger providers: a Boolean qualified
 * as "isTablet", a HomeApis and a ProfileConfiguration. injectMembers takes one value from each
 * provider per call and passes it to the static setter of the same name.
 * TranscriptionHistoryViewModel_Factory calls these setters directly after construction, so the
 * field names here and there must match and the fields must be visible within the package.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class TranscriptionHistoryViewModel_MembersInjector implements MembersInjector<TranscriptionHistoryViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public TranscriptionHistoryViewModel_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<TranscriptionHistoryViewModel> create(
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new TranscriptionHistoryViewModel_MembersInjector(isTabletProvider, homeApisProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(TranscriptionHistoryViewModel instance) {
    // The order matches TranscriptionHistoryViewModel_Factory.get, so both paths leave the view
    // model in the same state.
    injectIsTablet(instance, isTabletProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  /**
   * The qualifier selects the "isTablet" Boolean binding, as in the fragment's injector.
   */
  @Named("isTablet")
  public static void injectIsTablet(TranscriptionHistoryViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectHomeApis(TranscriptionHistoryViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectProfileConfiguration(TranscriptionHistoryViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
