/*
 * Gives MoreSettingsV2Fragment its ThemingConfiguration through Dagger member injection. The
 * instance path takes a fresh value from the stored Provider on every injectMembers call, then
 * hands it to the static helper that assigns the fragment's field directly. The static helper can
 * also be called on its own with a ready-made configuration, which skips the provider entirely.
 */
package com.jalronex.vconsol.ui.meetingv2.moresettingsv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreSettingsV2Fragment_MembersInjector implements MembersInjector<MoreSettingsV2Fragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MoreSettingsV2Fragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MoreSettingsV2Fragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MoreSettingsV2Fragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MoreSettingsV2Fragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(MoreSettingsV2Fragment instance,
      ThemingConfiguration themingConfiguration) {
    // Direct field assignment: the field stays unset until injection runs, so the fragment must
    // not read it before then.
    instance.themingConfiguration = themingConfiguration;
  }
}
