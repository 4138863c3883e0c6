/*
 * Dagger factory for BreakoutRoomdialogViewModelV2. get builds the view model with its no-argument
 * constructor, then sets its BrandingConfiguration through the static method of the matching
 * members injector. create wraps the provider in a new factory, and newInstance returns a view
 * model without any injection.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BreakoutRoomdialogViewModelV2_Factory implements Factory<BreakoutRoomdialogViewModelV2> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public BreakoutRoomdialogViewModelV2_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public BreakoutRoomdialogViewModelV2 get() {
    BreakoutRoomdialogViewModelV2 instance = newInstance();
    // Injection runs after construction, so the view model's constructor cannot use
    // brandingConfiguration. Each get call asks the provider for a value again.
    BreakoutRoomdialogViewModelV2_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static BreakoutRoomdialogViewModelV2_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new BreakoutRoomdialogViewModelV2_Factory(brandingConfigurationProvider);
  }

  public static BreakoutRoomdialogViewModelV2 newInstance() {
    return new BreakoutRoomdialogViewModelV2();
  }
}
