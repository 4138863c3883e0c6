/*
 * Sets the theming configuration on a ConferenceInfoFragment after the fragment has been created.
 * injectMembers asks the provider for a value on every call and hands it to the static
 * injectThemingConfiguration, which assigns the fragment's themingConfiguration field directly.
 * That field must therefore stay visible to this package.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceInfoFragment_MembersInjector implements MembersInjector<ConferenceInfoFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ConferenceInfoFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ConferenceInfoFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ConferenceInfoFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ConferenceInfoFragment instance) {
    // The provider is queried per injection, so each fragment gets whatever value the provider
    // returns at that moment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ConferenceInfoFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
