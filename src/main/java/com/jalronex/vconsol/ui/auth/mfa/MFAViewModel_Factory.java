/*
 * Creates MFAViewModel instances. get() calls the no-argument constructor, then sets the auth API
 * services, home APIs and profile configuration through the static setters of
 * MFAViewModel_MembersInjector. Because the fields are set after construction, the view model's
 * constructor cannot use them.
 */
package com.jalronex.vconsol.ui.auth.mfa;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MFAViewModel_Factory implements Factory<MFAViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public MFAViewModel_Factory(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public MFAViewModel get() {
    // One value is taken from each provider per get() call, so every call returns a new view model
    // with all three fields set.
    MFAViewModel instance = newInstance();
    MFAViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    MFAViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    MFAViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  public static MFAViewModel_Factory create(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new MFAViewModel_Factory(apiServicesProvider, homeApisProvider, profileConfigurationProvider);
  }

  /**
   * Returns the bare view model with none of its injected fields set.
   */
  public static MFAViewModel newInstance() {
    return new MFAViewModel();
  }
}
