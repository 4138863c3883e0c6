/*
 * Dagger members injector for BreakoutRoomdialogViewModelV2 that writes a BrandingConfiguration
 * into the view model's field. The static injectBrandingConfiguration is shared with
 * BreakoutRoomdialogViewModelV2_Factory.get, so construction through the factory and injection of
 * an existing instance set the field the same way.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreakoutRoomdialogViewModelV2_MembersInjector implements MembersInjector<BreakoutRoomdialogViewModelV2> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public BreakoutRoomdialogViewModelV2_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<BreakoutRoomdialogViewModelV2> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new BreakoutRoomdialogViewModelV2_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(BreakoutRoomdialogViewModelV2 instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectBrandingConfiguration(BreakoutRoomdialogViewModelV2 instance,
      BrandingConfiguration brandingConfiguration) {
    // Direct field write, so renaming the field or making it private on the view model breaks this
    // injector and the factory that calls it.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
