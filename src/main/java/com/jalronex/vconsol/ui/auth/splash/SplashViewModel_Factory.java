/*
 * Builds SplashViewModel instances for the dependency graph. get() first creates the view model
 * through newInstance() with its no-argument constructor. It then fills the six fields through the
 * static setters of SplashViewModel_MembersInjector rather than through constructor parameters.
 * The six providers are stored unchanged and are read on every get() call, so each new view model
 * receives whatever each provider returns at that moment.
 */
package com.jalronex.vconsol.ui.auth.splash;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public SplashViewModel_Factory(Provider<HomeApis> homeApisProvider,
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
   * The instance exists before any field is assigned, so the view model's constructor cannot use
   * the injected fields. All six are set afterwards, one provider read each, before the instance
   * is returned.
   */
  @Override
  public SplashViewModel get() {
    SplashViewModel instance = newInstance();
    SplashViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    SplashViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    SplashViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    SplashViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    SplashViewModel_MembersInjector.injectBaseUrl(instance, baseUrlProvider.get());
    SplashViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  public static SplashViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new SplashViewModel_Factory(homeApisProvider, sharedPreferencesProvider, persistentCookieStoreProvider, brandingConfigurationProvider, baseUrlProvider, profileConfigurationProvider);
  }

  /**
   * Kept apart from get() so that a bare view model can be built without touching any provider;
   * its fields stay unset until injected.
   */
  public static SplashViewModel newInstance() {
    return new SplashViewModel();
  }
}
