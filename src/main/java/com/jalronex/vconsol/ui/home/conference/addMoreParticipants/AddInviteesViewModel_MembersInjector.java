/*
 * Sets the view model's brandingConfiguration and homeApis fields. injectMembers takes one value
 * from each provider and passes it to the static setters. AddInviteesViewModel_Factory calls those
 * setters directly after it constructs the view model, without creating an instance of this class.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddInviteesViewModel_MembersInjector implements MembersInjector<AddInviteesViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public AddInviteesViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<AddInviteesViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new AddInviteesViewModel_MembersInjector(brandingConfigurationProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(AddInviteesViewModel instance) {
    // Uses the same order as the factory: branding first, then homeApis, with each provider
    // queried once per call.
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  public static void injectBrandingConfiguration(AddInviteesViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  // Assigns the field directly with no null check, so a null from the provider is stored as it is.
  public static void injectHomeApis(AddInviteesViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
