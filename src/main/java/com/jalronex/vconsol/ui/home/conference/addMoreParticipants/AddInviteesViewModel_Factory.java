/*
 * Builds AddInviteesViewModel objects. get() creates each one with the no-argument constructor,
 * then sets its branding configuration and HomeApis fields through
 * AddInviteesViewModel_MembersInjector's static setters. Both fields are still null while the
 * constructor runs and are filled only after it returns.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddInviteesViewModel_Factory implements Factory<AddInviteesViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public AddInviteesViewModel_Factory(Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public AddInviteesViewModel get() {
    AddInviteesViewModel instance = newInstance();
    AddInviteesViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    AddInviteesViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static AddInviteesViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new AddInviteesViewModel_Factory(brandingConfigurationProvider, homeApisProvider);
  }

  // newInstance can also be used on its own, which yields a view model with both injected fields
  // unset.
  public static AddInviteesViewModel newInstance() {
    return new AddInviteesViewModel();
  }
}
