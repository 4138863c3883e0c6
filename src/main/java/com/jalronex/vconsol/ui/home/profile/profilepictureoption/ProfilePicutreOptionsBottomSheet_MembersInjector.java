/*
 * Fills the bottom sheet's themingConfiguration and profileConfiguration fields from two
 * providers. injectMembers asks each provider for a value at call time, theming first and then
 * profile, and assigns the values directly to the instance's fields. Those fields therefore cannot
 * be private. The static inject methods let a caller set one field from a ready value without
 * going through a provider.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfilePicutreOptionsBottomSheet_MembersInjector implements MembersInjector<ProfilePicutreOptionsBottomSheet> {
  // Stored unqueried; the provider is read only when injectMembers runs, not at construction.
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ProfilePicutreOptionsBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<ProfilePicutreOptionsBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ProfilePicutreOptionsBottomSheet_MembersInjector(themingConfigurationProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(ProfilePicutreOptionsBottomSheet instance) {
    // Providers are queried on every call, so whether two sheets share a configuration object
    // depends on how each provider is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ProfilePicutreOptionsBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  // Overwrites any value already in the field; it performs no null check.
  public static void injectProfileConfiguration(ProfilePicutreOptionsBottomSheet instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
