/*
 * Writes three dependencies into the fields of an existing WebinarJoinViewModel: a
 * ProfileConfiguration, the SharedPreferences and the AuthApiServices. The injector stores one
 * Provider for each at construction. injectMembers reads each Provider once and calls the matching
 * static setter. WebinarJoinViewModel_Factory calls those same static setters directly after
 * building the view model, so changing a setter's name or parameters affects both paths.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebinarJoinViewModel_MembersInjector implements MembersInjector<WebinarJoinViewModel> {
  /**
   * The three Providers are held for the injector's lifetime and are read again on every
   * injectMembers call.
   */
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  public WebinarJoinViewModel_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
  }

  public static MembersInjector<WebinarJoinViewModel> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    return new WebinarJoinViewModel_MembersInjector(profileConfigurationProvider, sharedPreferencesProvider, apiServicesProvider);
  }

  @Override
  public void injectMembers(WebinarJoinViewModel instance) {
    // Sets profile configuration, then shared preferences, then API services. A Provider that
    // throws leaves the fields after it unset.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiServices(instance, apiServicesProvider.get());
  }

  /**
   * Plain field assignment with no check, so null is stored as given. The field must be reachable
   * from this package.
   */
  public static void injectProfileConfiguration(WebinarJoinViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * Replaces any earlier SharedPreferences reference on the instance.
   */
  public static void injectSharedPreferences(WebinarJoinViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Stores the API service reference that the view model uses after injection.
   */
  public static void injectApiServices(WebinarJoinViewModel instance,
      AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }
}
