/*
 * Fills the profile and theming configuration fields of a ConferenceShareInfoBottomSheet after it
 * has been created. The injector holds two providers and calls them only when injectMembers runs.
 * Each value then goes to a static setter that assigns the field directly. The setters take the
 * instance and the value explicitly, so they also work without an injector instance.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceShareInfoBottomSheet_MembersInjector implements MembersInjector<ConferenceShareInfoBottomSheet> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  // Holds the providers without resolving them; nothing is created until injection.
  public ConferenceShareInfoBottomSheet_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ConferenceShareInfoBottomSheet> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ConferenceShareInfoBottomSheet_MembersInjector(profileConfigurationProvider, themingConfigurationProvider);
  }

  // Profile configuration is written before theming configuration; if a provider throws, the later
  // field stays unset.
  @Override
  public void injectMembers(ConferenceShareInfoBottomSheet instance) {
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  // Direct field assignment with no null check.
  public static void injectProfileConfiguration(ConferenceShareInfoBottomSheet instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(ConferenceShareInfoBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
