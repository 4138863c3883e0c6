/*
 * Fills the injected fields of a SsoJoinFragment from five Dagger providers. The constructor, or
 * the equivalent static create, stores the providers. injectMembers then calls get on each
 * provider and assigns each result straight to the fragment's field through the matching static
 * inject method. Because assignment is direct, the target fields must be visible from this
 * package, and they are set in a fixed order: cookie store, profile configuration, base URL,
 * theming, then branding. The static inject methods can also be called one at a time to set a
 * single field.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class SsoJoinFragment_MembersInjector implements MembersInjector<SsoJoinFragment> {
  /**
   * Providers are held instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public SsoJoinFragment_MembersInjector(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<SsoJoinFragment> create(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new SsoJoinFragment_MembersInjector(persistentCookieStoreProvider, profileConfigurationProvider, baseUrlProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(SsoJoinFragment instance) {
    // Each provider is read at injection time, not at construction; whether get returns a shared
    // object or a new one depends on the binding behind the provider.
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * Records which field of the fragment this method writes.
   */
  @InjectedFieldSignature("com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment.persistentCookieStore")
  public static void injectPersistentCookieStore(SsoJoinFragment instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment.profileConfiguration")
  public static void injectProfileConfiguration(SsoJoinFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * Selects the String binding qualified as baseUrl rather than an unqualified String.
   */
  @InjectedFieldSignature("com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment.baseUrl")
  @Named("baseUrl")
  public static void injectBaseUrl(SsoJoinFragment instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment.themingConfiguration")
  public static void injectThemingConfiguration(SsoJoinFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment.brandingConfiguration")
  public static void injectBrandingConfiguration(SsoJoinFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
