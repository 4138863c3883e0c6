/*
 * Fills the six injected fields of an SsoLoginFragment: persistent cookie store, profile
 * configuration, branding configuration, base URL string, shared preferences and theming
 * configuration. The providers handed to the constructor or to create() are stored as given.
 * injectMembers then calls get() on each one and passes the result to a static setter that assigns
 * the fragment's field directly. Each setter is public and static, so a single field can be set
 * without building an injector.
 */
package com.jalronex.vconsol.ui.auth.sso;

import android.content.SharedPreferences;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SsoLoginFragment_MembersInjector implements MembersInjector<SsoLoginFragment> {
  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order fails to compile
   * instead of mixing up fields.
   */
  public SsoLoginFragment_MembersInjector(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  /**
   * Same as the constructor; given the same providers, it yields an injector that behaves
   * identically.
   */
  public static MembersInjector<SsoLoginFragment> create(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new SsoLoginFragment_MembersInjector(persistentCookieStoreProvider, profileConfigurationProvider, brandingConfigurationProvider, baseUrlProvider, sharedPreferencesProvider, themingConfigurationProvider);
  }

  /**
   * Runs in field order, cookie store first and theming last. Every call re-fetches from all six
   * providers and overwrites the fields, so it must run before the fragment reads any of them.
   */
  @Override
  public void injectMembers(SsoLoginFragment instance) {
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Direct field writes require SsoLoginFragment to declare these fields with at least package
   * access; the same holds for every setter below.
   */
  public static void injectPersistentCookieStore(SsoLoginFragment instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectProfileConfiguration(SsoLoginFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectBrandingConfiguration(SsoLoginFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @Named("baseUrl")
  public static void injectBaseUrl(SsoLoginFragment instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  public static void injectSharedPreferences(SsoLoginFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectThemingConfiguration(SsoLoginFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
