/*
 * Sets the themingConfiguration field of a HistoryAttachmentsFragment from a Dagger provider.
 * injectMembers asks the provider for a value on each call. The static injectThemingConfiguration
 * writes the same package-visible field directly, without a provider.
 */
package com.jalronex.vconsol.ui.home.history.attachments;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryAttachmentsFragment_MembersInjector implements MembersInjector<HistoryAttachmentsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public HistoryAttachmentsFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<HistoryAttachmentsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new HistoryAttachmentsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryAttachmentsFragment instance) {
    // The provider is read here, at injection time, not when the injector is constructed.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(HistoryAttachmentsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
