/*
 * Injects the themingConfiguration field into a ContentuploadPreviewFragmentV2 after the fragment
 * is constructed. injectMembers gets a value from the stored Provider and hands it to the static
 * injectThemingConfiguration, which overwrites any earlier value of the field.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentuploadPreviewFragmentV2_MembersInjector implements MembersInjector<ContentuploadPreviewFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContentuploadPreviewFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContentuploadPreviewFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContentuploadPreviewFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContentuploadPreviewFragmentV2 instance) {
    // Repeated calls on the same fragment fetch a new value and replace the old one.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContentuploadPreviewFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
