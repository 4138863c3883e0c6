/*
 * Injects the six dependencies of a SplashViewModel: HomeApis, shared preferences, the persistent
 * cookie store, branding configuration, the base URL string and profile configuration.
 * injectMembers pulls one value from each stored provider and passes it to the matching static
 * setter, which assigns it straight to the view model's field. SplashViewModel_Factory calls these
 * same static setters right after creating an instance, so any change to a setter affects both
 * paths.
 */
package com.jalronex.vconsol.ui.auth.splash;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Providers are held as given; nothing is fetched until injectMembers runs.
   */
  public SplashViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.homeApisProvider = homeApisProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  /**
   * Static twin of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SplashViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new SplashViewModel_MembersInjector(homeApisProvider, sharedPreferencesProvider, persistentCookieStoreProvider, brandingConfigurationProvider, baseUrlProvider, profileConfigurationProvider);
  }

  /**
   * Calls get() on each provider every time it runs, in declaration order, and overwrites whatever
   * the fields already hold. Calling it twice on one instance reassigns all six fields.
   */
  @Override
  public void injectMembers(SplashViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  /**
   * Writes the field directly, so SplashViewModel must declare homeApis with at least package
   * access; the same holds for every setter below.
   */
  public static void injectHomeApis(SplashViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectSharedPreferences(SplashViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPersistentCookieStore(SplashViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectBrandingConfiguration(SplashViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @Named("baseUrl")
  public static void injectBaseUrl(SplashViewModel instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  public static void injectProfileConfiguration(SplashViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
