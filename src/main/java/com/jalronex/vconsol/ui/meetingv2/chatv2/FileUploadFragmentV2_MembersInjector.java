/*
 * Assigns the themingConfiguration field of a FileUploadFragmentV2 from a Provider stored at
 * construction. injectMembers fetches the value, and injectThemingConfiguration performs the field
 * write.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileUploadFragmentV2_MembersInjector implements MembersInjector<FileUploadFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public FileUploadFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<FileUploadFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new FileUploadFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(FileUploadFragmentV2 instance) {
    // The field is assigned after construction, so it is unset during the constructor.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(FileUploadFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
