/*
 * Fills the theming and branding configuration fields of an AgendaFragment from two providers.
 * injectMembers draws one value from each Provider on every call, theming first and then branding.
 * It passes each value to a static inject method that writes straight into the fragment's field.
 * Those static methods can also be called on their own with values that are already available.
 */
package com.jalronex.vconsol.ui.agenda;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaFragment_MembersInjector implements MembersInjector<AgendaFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public AgendaFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  /**
   * Only wraps the constructor; it gives no caching or sharing beyond what the providers
   * themselves do.
   */
  public static MembersInjector<AgendaFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new AgendaFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(AgendaFragment instance) {
    // get is called on each injection, so whether fragments share one configuration object depends
    // on the provider behind it.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(AgendaFragment instance,
      ThemingConfiguration themingConfiguration) {
    // A direct field write with no null check; any earlier value is replaced.
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(AgendaFragment instance,
      BrandingConfiguration brandingConfiguration) {
    // The same direct write as above, for the branding field.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
