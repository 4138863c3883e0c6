/*
 * Fills the injectable fields of the schedule advanced-options fragment from three providers
 * handed in by the dependency graph. injectMembers asks each provider for a value and passes it to
 * a static setter that writes straight into the fragment's field, so those fields must be visible
 * to this package. The static setters can also be called on their own to fill a single field.
 */
package com.jalronex.vconsol.ui.home.schedule.advancedoptions;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class ScheduleAdvancedOptionsFragment_MembersInjector implements MembersInjector<ScheduleAdvancedOptionsFragment> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleAdvancedOptionsFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ScheduleAdvancedOptionsFragment> create(
      Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleAdvancedOptionsFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleAdvancedOptionsFragment instance) {
    // Each provider is queried at injection time in this order: tablet flag, theming, then
    // branding. Whether a value is new or shared depends on how the provider was bound. The
    // Boolean from the tablet provider is unboxed here, so a null from it would throw.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * The Named qualifier ties this field to the Boolean bound under the name isTablet, not to any
   * other Boolean in the graph.
   */
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.advancedoptions.ScheduleAdvancedOptionsFragment.isTablet")
  @Named("isTablet")
  public static void injectIsTablet(ScheduleAdvancedOptionsFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.advancedoptions.ScheduleAdvancedOptionsFragment.themingConfiguration")
  public static void injectThemingConfiguration(ScheduleAdvancedOptionsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.advancedoptions.ScheduleAdvancedOptionsFragment.brandingConfiguration")
  public static void injectBrandingConfiguration(ScheduleAdvancedOptionsFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
