/*
 * Builds KickoutDialogFragmentV2ViewModel objects for Dagger. get() constructs a bare instance
 * through newInstance() and then hands it the BrandingConfiguration taken from the stored
 * provider. It does this through the members injector's static setter, so both creation paths
 * assign the field the same way.
 */
package com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KickoutDialogFragmentV2ViewModel_Factory implements Factory<KickoutDialogFragmentV2ViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public KickoutDialogFragmentV2ViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public KickoutDialogFragmentV2ViewModel get() {
    KickoutDialogFragmentV2ViewModel instance = newInstance();
    // The provider is asked once per get() call, so whether view models share one
    // BrandingConfiguration depends on what that provider returns each time.
    KickoutDialogFragmentV2ViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static KickoutDialogFragmentV2ViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new KickoutDialogFragmentV2ViewModel_Factory(brandingConfigurationProvider);
  }

  public static KickoutDialogFragmentV2ViewModel newInstance() {
    return new KickoutDialogFragmentV2ViewModel();
  }
}
