/*
 * Dagger members injector for PrivacyPolicyFragment that sets three fields: theming configuration,
 * branding configuration and an isTablet flag. Each field has its own provider, and injectMembers
 * reads them in a fixed order, theming, branding, then isTablet, passing each value to a static
 * setter. The setters are public and static, so a value can be injected without building the
 * injector.
 */
package com.jalronex.vconsol.ui.about;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class PrivacyPolicyFragment_MembersInjector implements MembersInjector<PrivacyPolicyFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  /**
   * Supplies the boxed flag bound under the isTablet name; it is unboxed when injected.
   */
  private final Provider<Boolean> isTabletProvider;

  public PrivacyPolicyFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<PrivacyPolicyFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new PrivacyPolicyFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(PrivacyPolicyFragment instance) {
    // Each provider is read once per injectMembers call, in this order.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    // get returns a Boolean that is unboxed for the boolean parameter, so a null from the provider
    // throws NullPointerException here.
    injectIsTablet(instance, isTabletProvider.get());
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.about.PrivacyPolicyFragment.themingConfiguration")
  public static void injectThemingConfiguration(PrivacyPolicyFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.about.PrivacyPolicyFragment.brandingConfiguration")
  public static void injectBrandingConfiguration(PrivacyPolicyFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.about.PrivacyPolicyFragment.isTablet")
  @Named("isTablet")
  public static void injectIsTablet(PrivacyPolicyFragment instance, boolean isTablet) {
    // Direct field write, so PrivacyPolicyFragment.isTablet must not be private.
    instance.isTablet = isTablet;
  }
}
