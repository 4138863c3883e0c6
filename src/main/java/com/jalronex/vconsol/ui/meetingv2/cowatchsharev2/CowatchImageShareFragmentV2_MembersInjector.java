/*
 * Injects a ThemingConfiguration into CowatchImageShareFragmentV2 through its field. The
 * constructor stores a Provider, and each injectMembers call pulls a value from it and hands that
 * value to the static setter. The setter can also be called alone when the value is already at
 * hand.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchImageShareFragmentV2_MembersInjector implements MembersInjector<CowatchImageShareFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CowatchImageShareFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CowatchImageShareFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CowatchImageShareFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CowatchImageShareFragmentV2 instance) {
    // Only the field is set and the fragment's constructor is not involved, so this must run
    // before the fragment reads themingConfiguration.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(CowatchImageShareFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
