/*
 * Assigns three fields of an existing HistoryAttachmentsViewModel: its profile configuration, a
 * boolean tablet flag, and the home API client. injectMembers reads the providers in that fixed
 * order, once each per call. The static setters write the package-visible fields directly, and
 * HistoryAttachmentsViewModel_Factory calls the same setters after constructing a view model, so
 * both paths fill the same fields.
 */
package com.jalronex.vconsol.ui.home.history.attachments;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HistoryAttachmentsViewModel_MembersInjector implements MembersInjector<HistoryAttachmentsViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public HistoryAttachmentsViewModel_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<HistoryAttachmentsViewModel> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    return new HistoryAttachmentsViewModel_MembersInjector(profileConfigurationProvider, isTabletProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(HistoryAttachmentsViewModel instance) {
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    // Unboxing happens here, so a null Boolean throws NullPointerException after
    // profileConfiguration is set but before homeApis is.
    injectIsTablet(instance, isTabletProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  public static void injectProfileConfiguration(HistoryAttachmentsViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  @Named("isTablet")
  public static void injectIsTablet(HistoryAttachmentsViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectHomeApis(HistoryAttachmentsViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
