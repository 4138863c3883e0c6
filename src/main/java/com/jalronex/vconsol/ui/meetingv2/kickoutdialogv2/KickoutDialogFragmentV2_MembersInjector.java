/*
 * Supplies an already created KickoutDialogFragmentV2 with its two configuration fields.
 * injectMembers() pulls one ThemingConfiguration and one BrandingConfiguration from the providers
 * given at construction and stores them through two static setters. Theming is set before
 * branding, but neither setter reads the other field, so the order does not change the stored
 * values.
 */
package com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KickoutDialogFragmentV2_MembersInjector implements MembersInjector<KickoutDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public KickoutDialogFragmentV2_MembersInjector(
          Provider<ThemingConfiguration> themingConfigurationProvider,
          Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<KickoutDialogFragmentV2> create(
          Provider<ThemingConfiguration> themingConfigurationProvider,
          Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new KickoutDialogFragmentV2_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(KickoutDialogFragmentV2 instance) {
    // Each call asks both providers again, so injecting the same fragment twice overwrites both
    // fields with whatever the providers return at that moment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(KickoutDialogFragmentV2 instance,
          ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(KickoutDialogFragmentV2 instance,
          BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
