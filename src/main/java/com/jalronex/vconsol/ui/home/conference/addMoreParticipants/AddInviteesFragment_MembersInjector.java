/*
 * Fills the fragment's themingConfiguration and brandingConfiguration fields from two providers.
 * injectMembers takes one value from each provider on every call and hands it to the static
 * setters. Other code can also call those setters directly with ready-made values. Theming is set
 * before branding.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddInviteesFragment_MembersInjector implements 
    MembersInjector<AddInviteesFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public AddInviteesFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<AddInviteesFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new AddInviteesFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(AddInviteesFragment instance) {
    // The providers are asked anew on each call, so whether fragments share these objects depends
    // on how the providers are bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * Assigns the field directly, so AddInviteesFragment must keep that field visible within this
   * package.
   */
  public static void injectThemingConfiguration(AddInviteesFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(AddInviteesFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
