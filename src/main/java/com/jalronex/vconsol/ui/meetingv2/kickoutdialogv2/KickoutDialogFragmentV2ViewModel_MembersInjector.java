/*
 * Fills the brandingConfiguration field of an existing KickoutDialogFragmentV2ViewModel.
 * injectMembers() fetches a value from the provider set in the constructor and passes it to the
 * static injectBrandingConfiguration(). The view model's factory also calls that setter directly.
 */
package com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KickoutDialogFragmentV2ViewModel_MembersInjector implements MembersInjector<KickoutDialogFragmentV2ViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public KickoutDialogFragmentV2ViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<KickoutDialogFragmentV2ViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new KickoutDialogFragmentV2ViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(KickoutDialogFragmentV2ViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * Writes the field directly, so it relies on field access from this package; a null argument is
   * stored as is, with no check.
   */
  public static void injectBrandingConfiguration(KickoutDialogFragmentV2ViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
