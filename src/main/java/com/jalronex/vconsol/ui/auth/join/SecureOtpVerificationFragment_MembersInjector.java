/*
 * Fills the two injectable fields of the OTP verification fragment, theming configuration and
 * branding configuration, from the providers it was built with. injectMembers asks each provider
 * for one value per call and passes it to the matching static method, which assigns the field
 * directly. The static methods can also be called on their own with a ready value. The fields
 * belong to an existing instance and stay unset until injection has run.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecureOtpVerificationFragment_MembersInjector implements MembersInjector<SecureOtpVerificationFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public SecureOtpVerificationFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<SecureOtpVerificationFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new SecureOtpVerificationFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(SecureOtpVerificationFragment instance) {
    // Providers are queried here rather than in the constructor, so each injection gets whatever
    // value the provider returns at that moment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(SecureOtpVerificationFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(SecureOtpVerificationFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
