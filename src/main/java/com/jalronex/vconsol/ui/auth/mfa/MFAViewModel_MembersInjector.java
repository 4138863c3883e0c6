/*
 * Sets the three injected fields of an MFAViewModel: the auth API services, home APIs and profile
 * configuration. injectMembers reads each stored provider once and hands the value to a static
 * setter. MFAViewModel_Factory.get() calls those same setters after constructing the view model,
 * so both routes fill the fields identically.
 */
package com.jalronex.vconsol.ui.auth.mfa;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MFAViewModel_MembersInjector implements MembersInjector<MFAViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public MFAViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<MFAViewModel> create(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new MFAViewModel_MembersInjector(apiServicesProvider, homeApisProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(MFAViewModel instance) {
    // Each setter writes one field and reads none, so no step depends on an earlier one. The order
    // matches MFAViewModel_Factory.get().
    injectApiServices(instance, apiServicesProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  /**
   * Plain field assignment: calling it again overwrites the previous value, and a null argument is
   * stored as given.
   */
  public static void injectApiServices(MFAViewModel instance, AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectHomeApis(MFAViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectProfileConfiguration(MFAViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
