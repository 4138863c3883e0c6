/*
 * Builds ApplicationActivityViewModel objects for Dagger. The constructor only stores eleven
 * providers. Each get() call creates a bare view model through newInstance, then asks every
 * provider for a value and passes it to the matching static setter on
 * ApplicationActivityViewModel_MembersInjector. Nothing is resolved when the factory is made: all
 * dependency lookups happen inside get(), once per call and in a fixed order. The view model is
 * not constructor-injected, so its fields stay unset until get() finishes.
 */
package com.jalronex.vconsol;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.api.ConfigurationApis;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationActivityViewModel_Factory implements Factory<ApplicationActivityViewModel> {
  /**
   * Providers are held rather than their values, so every get() fetches values at that moment.
   * Whether a provider hands back a shared or a fresh object depends on its own binding, not on
   * this class.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<ConfigurationApis> configurationApisProvider;

  private final Provider<AuthApiServices> authApiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Supplies the string that injectBaseUrl writes into the view model's baseUrl field under the
   * "baseUrl" name.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * This is a boxed Boolean, but injectIsTablet takes a primitive boolean, so a null from this
   * provider throws NullPointerException during unboxing in get().
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  /**
   * Only stores the providers. Calling get() on them here would build dependencies before any view
   * model is requested.
   */
  public ApplicationActivityViewModel_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeApis> homeApisProvider,
      Provider<ChatApis> chatApisProvider, Provider<ConfigurationApis> configurationApisProvider,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.homeApisProvider = homeApisProvider;
    this.chatApisProvider = chatApisProvider;
    this.configurationApisProvider = configurationApisProvider;
    this.authApiServicesProvider = authApiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.isTabletProvider = isTabletProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  @Override
  public ApplicationActivityViewModel get() {
    // Every call returns a new view model from the no-argument constructor, and the steps below
    // fill its fields on that object.
    ApplicationActivityViewModel instance = newInstance();
    // Reuses the injector's public static setters instead of holding an injector instance, so both
    // paths write the same fields the same way. Values are fetched one by one in this order, so a
    // provider that throws leaves the later fields unset on an instance that is then never
    // returned.
    ApplicationActivityViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectChatApis(instance, chatApisProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectConfigurationApis(instance, configurationApisProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectAuthApiServices(instance, authApiServicesProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectBaseUrl(instance, baseUrlProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    ApplicationActivityViewModel_MembersInjector.injectThemingConfiguration(instance, themingConfigurationProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor; providers are wired in through it.
   */
  public static ApplicationActivityViewModel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeApis> homeApisProvider,
      Provider<ChatApis> chatApisProvider, Provider<ConfigurationApis> configurationApisProvider,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ApplicationActivityViewModel_Factory(sharedPreferencesProvider, homeApisProvider, chatApisProvider, configurationApisProvider, authApiServicesProvider, persistentCookieStoreProvider, profileConfigurationProvider, baseUrlProvider, isTabletProvider, brandingConfigurationProvider, themingConfigurationProvider);
  }

  /**
   * Returns an object with none of its dependencies set. A caller that uses this directly must
   * fill the fields itself, for example through
   * ApplicationActivityViewModel_MembersInjector.injectMembers.
   */
  public static ApplicationActivityViewModel newInstance() {
    return new ApplicationActivityViewModel();
  }
}
