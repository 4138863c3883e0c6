/*
 * Sets the brandingConfiguration field of a BroadcastDialogViewModelV2 from a Provider held since
 * construction. The static injectBrandingConfiguration does the plain assignment and is also used
 * by BroadcastDialogViewModelV2_Factory.get() just after building the view model. injectMembers
 * routes a Provider value through it.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastDialogViewModelV2_MembersInjector implements MembersInjector<BroadcastDialogViewModelV2> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public BroadcastDialogViewModelV2_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<BroadcastDialogViewModelV2> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new BroadcastDialogViewModelV2_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(BroadcastDialogViewModelV2 instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  // Writes the field with no null check, so a null from the Provider is stored as it is.
  public static void injectBrandingConfiguration(BroadcastDialogViewModelV2 instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
