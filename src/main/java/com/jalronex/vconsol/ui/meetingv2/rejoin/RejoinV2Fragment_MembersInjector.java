/*
 * Sets a RejoinV2Fragment's theming and branding configuration fields from two Dagger providers.
 * injectMembers calls each provider's get once per fragment, theming first, and passes the results
 * to the static setters. Those setters write the fragment's fields directly and can also be called
 * on their own.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RejoinV2Fragment_MembersInjector implements MembersInjector<RejoinV2Fragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public RejoinV2Fragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<RejoinV2Fragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new RejoinV2Fragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(RejoinV2Fragment instance) {
    // Each call asks the provider again; whether the fragment gets a shared object depends on how
    // that provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2Fragment.themingConfiguration")
  public static void injectThemingConfiguration(RejoinV2Fragment instance,
      ThemingConfiguration themingConfiguration) {
    // The direct assignment requires the fragment's field to be visible from this package, so it
    // cannot be private.
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2Fragment.brandingConfiguration")
  public static void injectBrandingConfiguration(RejoinV2Fragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
