/*
 * Fills CowatchShareBaseFragmentV2's themingConfiguration field. The injector keeps a Provider
 * from construction, and injectMembers asks it for a value at injection time and passes it to the
 * static injectThemingConfiguration. That method can also be called directly with a value the
 * caller already has.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchShareBaseFragmentV2_MembersInjector implements MembersInjector<CowatchShareBaseFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CowatchShareBaseFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CowatchShareBaseFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CowatchShareBaseFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CowatchShareBaseFragmentV2 instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(CowatchShareBaseFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    // A plain field write with no null check, so a null from the provider is stored as is.
    instance.themingConfiguration = themingConfiguration;
  }
}
