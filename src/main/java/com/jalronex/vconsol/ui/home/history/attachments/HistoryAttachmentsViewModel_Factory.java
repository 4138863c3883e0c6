/*
 * Builds HistoryAttachmentsViewModel instances for Dagger in two steps: a no-argument constructor,
 * then field injection of the profile configuration, the tablet flag and the home API client
 * through the static setters of HistoryAttachmentsViewModel_MembersInjector. Each get call returns
 * a new view model and reads each of the three providers once.
 */
package com.jalronex.vconsol.ui.home.history.attachments;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryAttachmentsViewModel_Factory implements Factory<HistoryAttachmentsViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public HistoryAttachmentsViewModel_Factory(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public HistoryAttachmentsViewModel get() {
    // Fields are assigned only after construction, so the view model's constructor cannot use any
    // of them.
    HistoryAttachmentsViewModel instance = newInstance();
    HistoryAttachmentsViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    // The provider's Boolean is unboxed for the boolean parameter, so a null from it throws
    // NullPointerException and homeApis stays unset.
    HistoryAttachmentsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    HistoryAttachmentsViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static HistoryAttachmentsViewModel_Factory create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    return new HistoryAttachmentsViewModel_Factory(profileConfigurationProvider, isTabletProvider, homeApisProvider);
  }

  /**
   * Returns an object whose three fields are all still unset.
   */
  public static HistoryAttachmentsViewModel newInstance() {
    return new HistoryAttachmentsViewModel();
  }
}
