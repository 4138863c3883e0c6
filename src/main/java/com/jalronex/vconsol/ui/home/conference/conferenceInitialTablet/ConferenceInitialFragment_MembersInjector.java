/*
 * Fills the profile and theming configuration fields of a ConferenceInitialFragment after the
 * fragment has been created. Two providers are held from construction. injectMembers resolves each
 * one at call time and hands the value to a static setter that writes the field directly. The
 * static setters can also be used alone by code that already has the values.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInitialTablet;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceInitialFragment_MembersInjector implements MembersInjector<ConferenceInitialFragment> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  // Stores the providers without calling them, so no dependency is created until injectMembers
  // runs.
  public ConferenceInitialFragment_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  // Same as the constructor; the returned injector is typed to the fragment.
  public static MembersInjector<ConferenceInitialFragment> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ConferenceInitialFragment_MembersInjector(profileConfigurationProvider, themingConfigurationProvider);
  }

  // Profile configuration is set before theming configuration; a provider that throws stops the
  // injection with the later field unset.
  @Override
  public void injectMembers(ConferenceInitialFragment instance) {
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  // Plain field write with no null check; whatever the caller passes, including null, is stored.
  public static void injectProfileConfiguration(ConferenceInitialFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(ConferenceInitialFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
