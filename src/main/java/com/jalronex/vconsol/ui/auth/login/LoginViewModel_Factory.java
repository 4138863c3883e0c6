/*
 * Creates LoginViewModel instances. get() builds a bare view model with its no-argument
 * constructor, then sets five fields through the static setters of LoginViewModel_MembersInjector:
 * the auth and home API services, shared preferences, and the profile and branding configurations.
 * Because the fields are set after construction, the view model's constructor cannot rely on them.
 */
package com.jalronex.vconsol.ui.auth.login;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public LoginViewModel_Factory(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public LoginViewModel get() {
    // Construction comes first, then injection in the same order as
    // LoginViewModel_MembersInjector.injectMembers. Each provider is queried once per get() call,
    // so every call yields a new view model holding whatever the providers return.
    LoginViewModel instance = newInstance();
    LoginViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    LoginViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    LoginViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    LoginViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    LoginViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor. No provider is queried here.
   */
  public static LoginViewModel_Factory create(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new LoginViewModel_Factory(apiServicesProvider, homeApisProvider, sharedPreferencesProvider, profileConfigurationProvider, brandingConfigurationProvider);
  }

  /**
   * Kept separate from get() so that a caller can obtain an unpopulated instance and inject its
   * fields itself.
   */
  public static LoginViewModel newInstance() {
    return new LoginViewModel();
  }
}
