/*
 * Fills the themingConfiguration field of a ChangeLayoutDialogFragmentV2 from a Provider captured
 * at construction. injectMembers fetches one value for each call and passes it to the static
 * injectThemingConfiguration, which only assigns the field.
 */
package com.jalronex.vconsol.ui.meetingv2.changeLayoutv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLayoutDialogFragmentV2_MembersInjector implements MembersInjector<ChangeLayoutDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChangeLayoutDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChangeLayoutDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChangeLayoutDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChangeLayoutDialogFragmentV2 instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Also callable on its own with an explicit value, which skips the Provider entirely.
   */
  public static void injectThemingConfiguration(ChangeLayoutDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
