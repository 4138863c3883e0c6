/*
 * Fills the theming and branding configuration fields of SecureAuthenticationFragment from Dagger
 * providers. The constructor or create captures the providers, and injectMembers then asks each
 * provider for a value and assigns it through the static helpers, theming first, then branding.
 * The helpers write the fields directly, so those fields must be visible from this package.
 */
package com.jalronex.vconsol.ui.home.schedule.secureauthentication;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecureAuthenticationFragment_MembersInjector implements MembersInjector<SecureAuthenticationFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public SecureAuthenticationFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<SecureAuthenticationFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new SecureAuthenticationFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(SecureAuthenticationFragment instance) {
    // Each call asks the providers again, so whether repeated injections share objects depends on
    // each provider's scope.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(SecureAuthenticationFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(SecureAuthenticationFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
