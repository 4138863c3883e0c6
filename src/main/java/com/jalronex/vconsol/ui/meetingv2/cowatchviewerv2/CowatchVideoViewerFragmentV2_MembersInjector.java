/*
 * Sets the themingConfiguration field of a CowatchVideoViewerFragmentV2 for Dagger members
 * injection. A component calls injectMembers, which obtains the value from the stored provider, or
 * calls the static injectThemingConfiguration with a value it already has. Both routes end in one
 * plain field assignment.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchVideoViewerFragmentV2_MembersInjector implements MembersInjector<CowatchVideoViewerFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CowatchVideoViewerFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CowatchVideoViewerFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CowatchVideoViewerFragmentV2_MembersInjector(themingConfigurationProvider);}

  @Override
  public void injectMembers(CowatchVideoViewerFragmentV2 instance) {
    // Each injection calls get on the provider again, so the scope of the binding controls whether
    // fragments share one configuration.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());}

  public static void injectThemingConfiguration(CowatchVideoViewerFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;}}
