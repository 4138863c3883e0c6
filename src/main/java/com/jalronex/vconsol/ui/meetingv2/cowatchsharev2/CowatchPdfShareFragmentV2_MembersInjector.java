/*
 * Injects ThemingConfiguration into CowatchPdfShareFragmentV2 through its themingConfiguration
 * field. The constructor stores the Provider, and injectMembers asks it for a value and passes it
 * to the static injectThemingConfiguration. That method does the single field write and can also
 * be used on its own.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CowatchPdfShareFragmentV2_MembersInjector implements MembersInjector<CowatchPdfShareFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CowatchPdfShareFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CowatchPdfShareFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CowatchPdfShareFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CowatchPdfShareFragmentV2 instance) {
    // get() is called at injection time, not at construction, so the provider is asked only when a
    // fragment is actually injected.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(CowatchPdfShareFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
