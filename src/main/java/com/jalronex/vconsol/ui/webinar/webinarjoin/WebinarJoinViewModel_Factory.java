/*
 * Creates WebinarJoinViewModel instances for Dagger. It holds Providers for a
 * ProfileConfiguration, SharedPreferences and AuthApiServices. get() builds the view model with
 * its no-argument constructor, then fills its three fields through the static setters in
 * WebinarJoinViewModel_MembersInjector, so both classes must agree on the field set.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebinarJoinViewModel_Factory implements Factory<WebinarJoinViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  public WebinarJoinViewModel_Factory(Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public WebinarJoinViewModel get() {
    // The constructor takes no arguments, so the three fields are still unset inside the
    // constructor and are filled only by the steps below.
    WebinarJoinViewModel instance = newInstance();
    // Each Provider is read once per get() call, in this fixed order: profile, then preferences,
    // then API services.
    WebinarJoinViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    WebinarJoinViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    WebinarJoinViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    return instance;
  }

  public static WebinarJoinViewModel_Factory create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    return new WebinarJoinViewModel_Factory(profileConfigurationProvider, sharedPreferencesProvider, apiServicesProvider);
  }

  /**
   * Returns a bare view model with none of its three fields set. Callers must inject them before
   * use, as get() does.
   */
  public static WebinarJoinViewModel newInstance() {
    return new WebinarJoinViewModel();
  }
}
