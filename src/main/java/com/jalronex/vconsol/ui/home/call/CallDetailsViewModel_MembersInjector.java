/*
 * Assigns the BrandingConfiguration field of a CallDetailsViewModel that already exists.
 * injectMembers gets one value from the provider and passes it to the static setter.
 * CallDetailsViewModel_Factory also calls that setter directly after it constructs the view model.
 */
package com.jalronex.vconsol.ui.home.call;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallDetailsViewModel_MembersInjector implements MembersInjector<CallDetailsViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public CallDetailsViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<CallDetailsViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new CallDetailsViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(CallDetailsViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  // A plain field write with no null check, so a null from the provider is stored as it is, and
  // the field must stay accessible from this package.
  public static void injectBrandingConfiguration(CallDetailsViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
