/*
 * Sets the ThemingConfiguration field of a NotificationsFragment from a Dagger Provider.
 * injectMembers fetches one value per call and passes it to the static setter, which can also be
 * called directly with a value already in hand. The field is assigned directly, so it must be
 * visible within this package.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public NotificationsFragment_MembersInjector(Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new NotificationsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Provider.get runs on every injection. Whether the same instance comes back depends on the
    // binding's scope.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(NotificationsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
