/*
 * Creates ProfileViewModel instances and fills six of their fields from Dagger providers: branding
 * configuration, home APIs, SharedPreferences, a persistent cookie store, profile configuration
 * and a tablet flag. The constructor and create store the providers. get() builds the view model
 * with its no-argument constructor and then calls ProfileViewModel_MembersInjector's static
 * setters one by one. Every get() call queries all six providers again, so whether instances are
 * shared depends on how each provider is scoped.
 */
package com.jalronex.vconsol.ui.home.profile;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Supplies the tablet flag passed to injectIsTablet as the last step of get().
   */
  private final Provider<Boolean> isTabletProvider;

  public ProfileViewModel_Factory(Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Fields are set only after construction, so the view model's constructor cannot use any of
    // them; code that needs them must run later.
    ProfileViewModel instance = newInstance();
    ProfileViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    ProfileViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ProfileViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ProfileViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    ProfileViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    ProfileViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ProfileViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ProfileViewModel_Factory(brandingConfigurationProvider, homeApisProvider, sharedPreferencesProvider, persistentCookieStoreProvider, profileConfigurationProvider, isTabletProvider);
  }

  /**
   * Returns a view model with none of the six fields set; get() is the only path here that adds
   * them.
   */
  public static ProfileViewModel newInstance() {
    return new ProfileViewModel();
  }
}
