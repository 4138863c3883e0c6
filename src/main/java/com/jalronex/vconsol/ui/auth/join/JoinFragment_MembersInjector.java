/*
 * Sets the theming and branding configuration fields of a JoinFragment that already exists;
 * nothing here creates the fragment. injectMembers asks the theming provider first and the
 * branding provider second. It then writes each value straight into the fragment's field through a
 * static setter. The constructor and create take the theming provider first, even though the
 * fields are declared branding first.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinFragment_MembersInjector implements MembersInjector<JoinFragment> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  // Parameter order is theming then branding; because the two provider types differ, a swapped
  // call site fails to compile.
  public JoinFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<JoinFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new JoinFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  // Theming is injected before branding; each call asks both providers again and overwrites any
  // earlier values.
  @Override
  public void injectMembers(JoinFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  // Assigns the field directly, so JoinFragment's themingConfiguration field must be visible to
  // this package; the same applies to brandingConfiguration below.
  public static void injectThemingConfiguration(JoinFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(JoinFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
